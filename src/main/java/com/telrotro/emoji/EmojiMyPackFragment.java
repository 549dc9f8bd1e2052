/*
 * Shows the user's sticker packs in two three-column grids, one for all packs and one for
 * favorites, with two image buttons that switch which grid is visible. onViewCreated binds the
 * views and click listeners, and onResume rebuilds both adapters from the pack repository and
 * favorites store, then selects the all-packs tab. The add button checks storage permissions and
 * starts a chain of activities for result: gallery (101), then crop (102), then
 * EraserErrorActivity (103), and a successful last step opens pack selection. The request codes
 * tested in onActivityResult must stay equal to those passed to startActivityForResult.
 */
package com.telrotro.emoji;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenneZa.library_eraser.EraserErrorActivity;
import com.zenneZa.library_gallery.GalleryActivity;
import com.dalnevan.keyboard.in.keyboard.activity.PackSelectionActivity;
import com.dalnevan.keyboard.in.keyboard.activity.WAStickersActivity;
import com.dalnevan.keyboard.in.keyboard.library_image_crop.ImageCropActivity;
import com.telrotro.adapter2.StickerPackAdapter;
import com.telrotro.analytics.Analytics;
import com.telrotro.util.FileRemover;
import com.telrotro.permission.PermissionManager;
import com.telrotro.util.PermissionDialogs;
import com.telrotro.stickers.FavoritesStore;
import com.telrotro.stickerpack.OnPackClickListener;
import com.telrotro.stickerpack.PackRepository;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stylish.emoji.fonts.keyboard.vn.R;

public class EmojiMyPackFragment extends Fragment implements View.OnClickListener {

    public static final String TAG = EmojiMyPackFragment.class.getSimpleName();
    /**
     * Created anew on every initData call and read by showTab whenever the favorites tab is
     * chosen.
     */
    public FavoritesStore favoritesStore;
    public ImageView fabAdd;
    /**
     * Host activity, set in onViewCreated; intents, toasts, adapters and layout managers are all
     * built from it, so none of that code may run before the view exists.
     */
    public Activity activity;
    public ProgressBar progressBar;
    /**
     * Two instances of one adapter class: the all-packs one gets FALSE for both boolean
     * constructor arguments, the favorites one gets TRUE for the first.
     */
    public StickerPackAdapter favPacksAdapter, allPacksAdapter;
    public RecyclerView allPacksRecycler, favPacksRecycler;
    public ImageView viewFavButton, viewAllButton;
    public TextView noFavText;
    /**
     * Copied from the "param1" and "param2" fragment arguments in onCreate; both stay null when no
     * arguments bundle was supplied.
     */
    public String firstParam;
    public String secondParam;

    /**
     * Opens the gallery under request code 101 at once when PermissionManager.toAsk returns an
     * empty array; otherwise requests the returned permissions through Dexter and opens the
     * gallery only if every one is granted.
     */
    private void checkPermissionAndOpenGallery() {
        String[] permissions = PermissionManager.toAsk(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // With nothing to request, Dexter is skipped, and the return keeps the request below from
        // also running.
        if (permissions.length == 0) {
            EmojiMyPackFragment.this.startActivityForResult(new Intent(activity, GalleryActivity.class), 101);
            return;
        }
        Dexter.withContext(activity)
                .withPermissions(permissions)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissionRequests, PermissionToken permissionToken) {
                        // Goes straight on to the system prompt without showing a rationale of its
                        // own.
                        permissionToken.continuePermissionRequest();
                    }

                    @SuppressLint("WrongConstant")
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            EmojiMyPackFragment.this.startActivityForResult(new Intent(activity, GalleryActivity.class), 101);
                            return;
                        }
                        // Once a permission is permanently denied the system prompt no longer
                        // appears, so the user gets the settings dialog instead of the plain
                        // toast.
                        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                            PermissionDialogs.showSettingsDialog(activity);
                        } else {
                            Toast.makeText(activity, "Storage Permission not granted..", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).check();
    }

    private void setClickListeners() {
        viewAllButton.setOnClickListener(this);
        viewFavButton.setOnClickListener(this);
        fabAdd.setOnClickListener(this);
    }

    private void initViews(View view) {
        viewAllButton = view.findViewById(R.id.view_all);
        viewFavButton = view.findViewById(R.id.view_fav);
        allPacksRecycler = view.findViewById(R.id.rv_packs);
        favPacksRecycler = view.findViewById(R.id.rv_fav_packs);
        progressBar = view.findViewById(R.id.progressBar);
        fabAdd = view.findViewById(R.id.fab_add);
        noFavText = view.findViewById(R.id.tv_no_fav);
        // Both grids use three columns; the layout managers need activity, which onViewCreated
        // sets before calling this.
        allPacksRecycler.setLayoutManager(new GridLayoutManager(activity, 3));
        favPacksRecycler.setLayoutManager(new GridLayoutManager(activity, 3));
    }

    /**
     * Runs on every onResume, so both adapters are recreated and reattached each time the fragment
     * returns, re-reading the repository each time.
     */
    private void initData() {
        favoritesStore = new FavoritesStore(activity);
        // Pack names come from FileRemover.listFiles over what PackRepository.load returns for
        // this activity.
        ArrayList<String> stringArrayList = FileRemover.listFiles(PackRepository.load(activity));
        Boolean bool = Boolean.FALSE;
        // Places "New Pack" at index 0, so stored packs start at position 1; for example, stored
        // packs A and B give the list [New Pack, A, B].
        stringArrayList.add(0, "New Pack");
        // The pack-click callback does nothing; this grid's add action arrives through the
        // PackActionListener set below.
        allPacksAdapter = new StickerPackAdapter(activity, bool, bool, new OnPackClickListener() {
            @Override
            public void onPackClick(int position) {
            }
        });
        allPacksAdapter.setPacks(stringArrayList);
        allPacksAdapter.setListener(new StickerPackAdapter.PackActionListener() {

            @Override
            public void onAddPackClicked() {
                Analytics.logNewPackClick();
                Activity activity = EmojiMyPackFragment.this.activity;
                // Opens WAStickersActivity through its createIntent factory with FALSE, TRUE and a
                // null last argument.
                activity.startActivity(WAStickersActivity.createIntent(activity, Boolean.FALSE, Boolean.TRUE, null));
            }
        });
        allPacksRecycler.setAdapter(allPacksAdapter);
        // Gets no packs here; showTab fills it from the favorites store each time the favorites
        // tab is picked.
        favPacksAdapter = new StickerPackAdapter(activity, Boolean.TRUE, bool, new OnPackClickListener() {
            @Override
            public void onPackClick(int position) {
            }
        });
        favPacksRecycler.setAdapter(favPacksAdapter);
        // Resets to the all-packs tab after each rebuild, so coming back to the fragment always
        // lands on that tab.
        showTab(viewAllButton);
    }

    /**
     * Chooses by the clicked view's id: each branch swaps the pressed and unpressed images on both
     * buttons and shows one grid while hiding the other. Only the favorites branch reloads data;
     * ids other than the two buttons do nothing.
     */
    @SuppressLint("WrongConstant")
    private void showTab(View view) {
        switch (view.getId()) {
            case R.id.view_all:
                this.viewAllButton.setImageResource(R.drawable.emoji_all_press);
                this.viewFavButton.setImageResource(R.drawable.emoji_favorites_unpress);
                // The all-packs list always contains the "New Pack" entry, so the empty-state text
                // is simply hidden here.
                this.noFavText.setVisibility(View.GONE);
                this.allPacksRecycler.setVisibility(View.VISIBLE);
                this.favPacksRecycler.setVisibility(View.GONE);
                this.allPacksAdapter.notifyDataSetChanged();
                return;
            case R.id.view_fav:
                this.viewAllButton.setImageResource(R.drawable.emoji_all_unpress);
                this.viewFavButton.setImageResource(R.drawable.emoji_favorites_press);
                this.allPacksRecycler.setVisibility(View.GONE);
                this.favPacksRecycler.setVisibility(View.VISIBLE);
                ArrayList<String> favorites = this.favoritesStore.getFavorites();
                this.favPacksAdapter.setPacks(favorites);
                this.favPacksAdapter.notifyDataSetChanged();
                // The count is read back from the adapter after setPacks; with zero favorites the
                // grid stays visible and noFavText is shown.
                if (this.favPacksAdapter.getItemCount() > 0) {
                    this.noFavText.setVisibility(View.GONE);
                    return;
                }
                this.noFavText.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }

    /**
     * Advances the 101, 102, 103 chain: result -1 (RESULT_OK) starts the next step, 0
     * (RESULT_CANCELED) stops without a message, and any other code shows a generic error toast.
     * For example, picking an image returns 101 with -1, which launches the crop screen under 102.
     * Request codes other than these three are ignored.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i == 101) {
            if (i2 == -1) {
                // Only the path part of the returned URI is kept, and the crop screen receives it
                // as the "selected_phone_image" extra.
                File file = new File(intent.getData().getPath());
                file.toString();
                Intent intent2 = new Intent(activity, ImageCropActivity.class);
                intent2.putExtra("selected_phone_image", file.getPath());
                EmojiMyPackFragment.this.startActivityForResult(intent2, 102);
            } else if (i2 != 0) {
                Toast.makeText(this.activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            }
        } else if (i == 102) {
            if (i2 != -1) {
                if (i2 != 0) {
                    Toast.makeText(this.activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                }
            } else EmojiMyPackFragment.this.startActivityForResult(new Intent(this.activity, EraserErrorActivity.class), 103);
        } else if (i != 103) {
        } else {
            if (i2 == -1) {
                // Launched with plain startActivity, so its outcome is not reported back to this
                // method.
                startActivity(new Intent(this.activity, PackSelectionActivity.class));
            } else if (i2 != 0) {
                Toast.makeText(this.activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // One handler for all three views registered in setClickListeners: the add button starts
        // the permission flow and either tab button goes to showTab.
        int id = view.getId();
        if (id == R.id.fab_add) {
            checkPermissionAndOpenGallery();
        } else if (id == R.id.view_all || id == R.id.view_fav) {
            showTab(view);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            this.firstParam = getArguments().getString("param1");
            this.secondParam = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        return inflater.inflate(R.layout.emoji_fragment_my_pack, viewGroup, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lifecycle order puts this after onViewCreated, so the views and activity that initData
        // uses are already set.
        EmojiMyPackFragment.this.initData();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Must come before initViews, which passes activity to the grid layout managers.
        this.activity = getActivity();
        EmojiMyPackFragment.this.initViews(view);
        EmojiMyPackFragment.this.setClickListeners();
    }
}
