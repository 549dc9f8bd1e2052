/*
 * Lists the app's sticker pack folders in a three-column grid, with a "New Pack" entry first, and
 * lets the user pick where a sticker goes. initData builds the list, drops names that
 * FavoritesStore reports, and wires one click handler whose path depends on whether a "path" extra
 * was passed. With a source file, picking a pack copies the file into it on a CopyStickersTask.
 * Picking "New Pack" first asks for a name through showNewPackDialog, then creates the folder and
 * copies. Without a source file, an existing pack gets a sticker through AddStickerTask, and the
 * banner ad follows the activity lifecycle.
 */
package com.dalnevan.keyboard.in.keyboard.activity;

import android.view.WindowManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnevan.keyboard.in.keyboard.BaseActivity;
import com.dalnevan.keyboard.in.keyboard.whatsapp_api.utils.WAFileUtils;
import com.telrotro.activity.Nav_ZenneZaActivity;
import com.telrotro.adapter2.StickerPackAdapter;
import com.telrotro.util.FileRemover;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.prefixAd.BannerAds;
import com.telrotro.prefixAd.DownloadClickIntAdmobAdLoader;
import com.telrotro.staticData.Data;
import com.telrotro.stickerpack.AddStickerTask;
import com.telrotro.stickers.FavoritesStore;
import com.telrotro.stickerpack.OnPackClickListener;
import com.telrotro.stickerpack.PackDialogs;
import com.telrotro.stickerpack.PackRepository;
import com.telrotro.view.CustomTextViewSubTitle;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import stylish.emoji.fonts.keyboard.vn.R;

@SuppressLint("WrongConstant")
public class PackSelectionActivity extends BaseActivity {
    /**
     * Holds the list shown in the grid; the click handler reads adapter.packs by position, so
     * positions refer to the filtered list, not the raw folder listing.
     */
    public StickerPackAdapter adapter;
    public ImageView backButton;
    private FrameLayout bannerContainer;
    /**
     * Created in initData and consulted by filterExistingPacks to hide packs by folder name.
     */
    public FavoritesStore packChecker;
    public RecyclerView packsRecycler;
    /**
     * Taken from the "path" extra; null selects the branches that open WAStickersActivity or run
     * AddStickerTask instead of copying a file.
     */
    public String sourcePath;
    public String tag = PackSelectionActivity.class.getSimpleName();

    /**
     * Confirm button of the new-pack dialog; forwards the typed name to
     * PackDialogs.submitPackName, possibly after an interstitial ad.
     */
    public final class AddPackClickListener implements View.OnClickListener {
        private final Context context;
        private final AlertDialog dialog;
        private final EditText nameInput;
        private final PackDialogs.PackNameCallback callback;

        public AddPackClickListener(EditText editText, Context context, AlertDialog dialog, PackDialogs.PackNameCallback packNameCallback) {
            this.nameInput = editText;
            this.context = context;
            this.dialog = dialog;
            this.callback = packNameCallback;
        }

        @Override
        public final void onClick(View view) {
            // The ad is tried only when the remote flag is on and the user has not set
            // is_remove_ads; in every branch the name reaches submitPackName once, directly or
            // after adfinished is called.
            if (Data.remoteConfig.getBoolean(Data.is_zenneza_interstrial_enable) && !PreferenceManager.getBooleanData(PackSelectionActivity.this.activity, "is_remove_ads")) {
                if(DownloadClickIntAdmobAdLoader.isAdLoaded(PackSelectionActivity.this.activity,true)) {
                    DownloadClickIntAdmobAdLoader.showAd(PackSelectionActivity.this.activity, true, new DownloadClickIntAdmobAdLoader.adfinish() {
                        @Override
                        public void adfinished() {
                            // Starts loading the next interstitial before submitting, so a later
                            // click can find one ready.
                            DownloadClickIntAdmobAdLoader.loadAd(PackSelectionActivity.this.activity,true);
                            PackDialogs.submitPackName(PackSelectionActivity.AddPackClickListener.this.nameInput, PackSelectionActivity.AddPackClickListener.this.context, PackSelectionActivity.AddPackClickListener.this.dialog, PackSelectionActivity.AddPackClickListener.this.callback, view);
                        }
                    });
                }else {
                    PackDialogs.submitPackName(this.nameInput, this.context, this.dialog, this.callback, view);
                }
                // Returning here keeps the unconditional call below from submitting the name a
                // second time.
                return;
            }
            PackDialogs.submitPackName(this.nameInput, this.context, this.dialog, this.callback,view);
        }
    }

    /**
     * Cancel button of the new-pack dialog; it closes the dialog without calling the callback, so
     * no folder is created.
     */
    public final class DismissClickListener implements View.OnClickListener {
        private final AlertDialog dialog;

        public DismissClickListener(AlertDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public final void onClick(View view) {
            this.dialog.dismiss();
        }
    }

    /**
     * Copies one file off the UI thread behind a progress dialog. These fields shadow the
     * activity's sourcePath, so the task uses the paths given to its constructor.
     */
    public class CopyStickersTask extends AsyncTask<Void, Void, Boolean> {
        public ProgressDialog progressDialog;
        public String sourcePath;
        public String destinationPath;

        public CopyStickersTask(String sourcePath, String destinationPath) {
            this.sourcePath = sourcePath;
            this.destinationPath = destinationPath;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return copyFiles();
        }

        /**
         * An IOException logs both paths and the error and yields false, which makes onPostExecute
         * show a toast instead of opening the pack.
         */
        public Boolean copyFiles() {
            try {
                FileRemover.copyFile(sourcePath, destinationPath);
                return Boolean.TRUE;
            } catch (IOException e) {
                Log.i(tag, new StringBuilder("doInBackground: Source path: ").append(sourcePath).toString());
                Log.i(tag, new StringBuilder("doInBackground: Destination path: ").append(destinationPath).toString());
                Log.e(tag, new StringBuilder("doInBackground: Error: ").append(e.toString()).toString());
                return Boolean.FALSE;
            } catch (Throwable th) {
                th.printStackTrace();
                return true;
            }
        }

        @Override
        public void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            progressDialog.dismiss();
            if (success) {
                activity.startActivity(WAStickersActivity.createIntent(activity, false, false, new File(destinationPath).getParent()));
                PackSelectionActivity.this.finish();
            } else {
                Toast.makeText(PackSelectionActivity.this, "Something went wrong...", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Please wait...");
            // Not cancelable, so the user cannot dismiss it while the copy is still running.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Hides system bars only when the remote config flag is set.
     */
    private void hideView() {
        if (Data.remoteConfig.getBoolean(Data.hide_navigation_view_enabled)) {
            hidenavView();
        }
    }

    private void hidenavView() {
        getWindow().getDecorView().setSystemUiVisibility(4098);
    }

    /**
     * Keeps, in their original order, the entries whose last path segment FavoritesStore.contains
     * reports false, logging each decision. For ["New Pack", "/p/A", "/p/B"] with the store
     * holding "B", the result is ["New Pack", "/p/A"]. The placeholder is checked by its own text
     * like any other name, and an empty input gives an empty list.
     */
    private ArrayList<String> filterExistingPacks(ArrayList<String> packs) {
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < packs.size(); i++) {
            String name = new File(packs.get(i)).getName();
            if (!this.packChecker.contains(name)) {
                Log.i(this.tag, "filterPacks: " + name + " not exist");
                arrayList.add(packs.get(i));
            } else {
                Log.i(this.tag, "filterPacks: " + name + " exist");
            }
        }
        return arrayList;
    }

    /**
     * The banner loads only when the remote banner flag is on and is_remove_ads is not set;
     * otherwise its container is hidden.
     */
    public void checkAndShowAdWithRemote() {
        if (!Data.remoteConfig.getBoolean(Data.is_zenneza_banner_enable) || PreferenceManager.getBooleanData(this, "is_remove_ads")) {
            BannerAds.hideLay(this, bannerContainer, true);
        } else {
            BannerAds.loadAdmob_BannerADs(this, bannerContainer, true);
        }
    }

    @Override
    public void setListeners() {
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PackSelectionActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public void bindViews() {
        this.backButton = findViewById(R.id.iv_back);
        this.packsRecycler = findViewById(R.id.rv_packs);
        // Three columns per row.
        this.packsRecycler.setLayoutManager(new GridLayoutManager(this.activity, 3));
    }

    @Override
    public void initData() {
        Log.i("Event_Log", this.tag);
        this.sourcePath = getIntent().getStringExtra("path");
        this.packChecker = new FavoritesStore(this.activity);
        // One entry per item that FileRemover.listFiles finds in the packs directory.
        ArrayList<String> packPaths = FileRemover.listFiles(PackRepository.getPacksDir(this.activity));
        // Inserted at index 0 so that a click on position 0 means "create a new pack".
        packPaths.add(0, "New Pack");
        Log.i(this.tag, new StringBuilder("initData: ").append(packPaths.size()).toString());
        this.adapter = new StickerPackAdapter(this.activity, Boolean.valueOf(false), Boolean.valueOf(true), new OnPackClickListener() {
            @Override
            public void onPackClick(int position) {
                // Position 0 is the "New Pack" entry
                if (position == 0) {
                    // No source file: open WAStickersActivity with no folder instead of asking for
                    // a name.
                    if (PackSelectionActivity.this.sourcePath == null) {
                        PackSelectionActivity.this.activity.startActivity(WAStickersActivity.createIntent(PackSelectionActivity.this.activity, true, false, null));
                        return;
                    }
                    PackSelectionActivity.this.showNewPackDialog(PackSelectionActivity.this.activity, new PackDialogs.PackNameCallback() {
                        @Override
                        public void onPackName(String str) {
                            // The typed name becomes a folder directly under the packs directory;
                            // if that folder already exists, a toast is shown and nothing is
                            // created or copied.
                            File file = new File(PackRepository.getPacksDir(PackSelectionActivity.this.activity), str);
                            Log.i(PackSelectionActivity.this.tag, new StringBuilder("createPack: ").append(file.getPath()).toString());
                            if (file.exists()) {
                                Toast.makeText(PackSelectionActivity.this.activity, "Pack Already Exists..", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            file.mkdir();
                            // The copy keeps the source file's name: source "/a/b/cat.png" and
                            // name "Fun" give "<packsDir>/Fun/cat.png".
                            String destinationPath = file.getPath() + File.separator + new File(PackSelectionActivity.this.sourcePath).getName();
                            new CopyStickersTask(PackSelectionActivity.this.sourcePath, destinationPath).execute(new Void[0]);
                        }
                    });
                } else if (FileRemover.listFiles(PackSelectionActivity.this.adapter.packs.get(position)).size() == 10) {
                    // Reached when the chosen pack's folder lists exactly 10 files; nothing is
                    // added and the user is asked to pick again.
                    Toast.makeText(PackSelectionActivity.this, "This pack already has 10 stickers, Choose another pack or create new.", Toast.LENGTH_SHORT).show();
                } else {
                    if (PackSelectionActivity.this.sourcePath == null) {
                        // No source file: AddStickerTask adds to the chosen pack folder under a
                        // random identifier, and its callback toasts the outcome and then restarts
                        // Nav_ZenneZaActivity.
                        AddStickerTask addStickerTask = new AddStickerTask(PackSelectionActivity.this.activity, new File(PackSelectionActivity.this.adapter.packs.get(position)), WAFileUtils.generateRandomIdentifier(), new AddStickerTask.AddStickerCallback() {
                            @Override
                            public void onComplete(boolean success) {
                                Activity activity;
                                String str;
                                if (success) {
                                    activity = PackSelectionActivity.this.activity;
                                    str = "Sticker Added successfully..";
                                } else {
                                    activity = PackSelectionActivity.this.activity;
                                    str = "Failed..";
                                }
                                Toast.makeText(activity, str, Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(PackSelectionActivity.this.activity, Nav_ZenneZaActivity.class);
                                // NEW_TASK together with CLEAR_TASK empties the back stack, so
                                // Back cannot return to this screen after a sticker is added.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                PackSelectionActivity.this.activity.startActivity(intent);
                            }
                        });
                        Void[] params = new Void[0];
                        addStickerTask.execute(params);
                        // Stops the copy below from running, since new File(null) would throw on a
                        // null sourcePath.
                        return;
                    }
                    // Destination is the selected pack path plus the source file name, e.g. "/p/A"
                    // and "cat.png" give "/p/A/cat.png".
                    String str = PackSelectionActivity.this.adapter.packs.get(position) + File.separator + new File(PackSelectionActivity.this.sourcePath).getName();
                    new CopyStickersTask(PackSelectionActivity.this.sourcePath, str).execute(new Void[0]);
                }
            }
        });
        // Filtering happens before setAdapter, so hidden packs never appear in the grid or take a
        // position.
        this.adapter.setPacks(filterExistingPacks(packPaths));
        this.packsRecycler.setAdapter(this.adapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Full screen; bannerContainer must be looked up before checkAndShowAdWithRemote uses it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.emoji_activity_pack_selection);
        bannerContainer = findViewById(R.id.bannerUnit);
        hideView();
        checkAndShowAdWithRemote();
        // Preloads the interstitial so AddPackClickListener can find one ready on its first click.
        DownloadClickIntAdmobAdLoader.loadAd(this, true);
    }

    @Override
    protected void onDestroy() {
        // Errors from ad teardown are swallowed so super.onDestroy still runs.
        try {
            BannerAds.destroyFbAd();
            BannerAds.destroyAd(true);
        } catch (Exception unused) {
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with resumeAd in onResume so the banner is paused only while the screen is not in
        // the foreground.
        BannerAds.pauseAd(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BannerAds.resumeAd(true);
    }

    /**
     * The context is cast to Activity, so callers must pass an Activity. The dialog is not
     * cancelable and closes only through its two buttons: yes forwards the name to
     * packNameCallback, and no just dismisses it.
     */
    public void showNewPackDialog(Context context, PackDialogs.PackNameCallback packNameCallback) {
        View inflate = ((Activity) context).getLayoutInflater().inflate(R.layout.emoji_layout_new_sticker_pack, null);
        CustomTextViewSubTitle customTextViewSubTitle = inflate.findViewById(R.id.tv_preview_title);
        EditText editText = inflate.findViewById(R.id.et_pack_name);
        RelativeLayout relativeLayout = inflate.findViewById(R.id.iv_yes);
        RelativeLayout relativeLayout2 = inflate.findViewById(R.id.iv_no);
        AlertDialog.Builder aVar = new AlertDialog.Builder(context, R.style.CustomDialogTheme);
        aVar.setView(inflate);
        aVar.setCancelable(false);
        AlertDialog show = aVar.create();
        show.show();
        relativeLayout.setOnClickListener(new AddPackClickListener(editText, context, show, packNameCallback));
        relativeLayout2.setOnClickListener(new DismissClickListener(show));

    }

    @Override
    public void setupViews() {
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
