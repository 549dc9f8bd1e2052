/*
 * Lets the user build a local sticker pack and hand it to WhatsApp, one screen that switches
 * between saving a new pack, adding it to WhatsApp and deleting it. initData decides the mode from
 * the intent extras, the pack directory and the saved-pack store, then rebuilds the sticker grid;
 * actionState routes the single action button to createNewPack, addPack or deletePack. Adding a
 * sticker chains activities by request code: gallery (101), crop (102), eraser (103), then an
 * AddStickerTask that writes into packPath, after which initData runs again. Exporting runs
 * processStickerPack on a worker thread, registers the pack in the shared StickerPacksManager
 * container and content provider, and asks WhatsApp to enable it (104); a successful reply saves
 * the pack name so the next initData shows delete mode.
 */
package com.dalnevan.keyboard.in.keyboard.activity;

import android.util.Log;
import android.view.WindowManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenneZa.library_eraser.EraserErrorActivity;
import com.zenneZa.library_gallery.GalleryActivity;
import com.dalnevan.keyboard.in.keyboard.BaseActivity;
import com.dalnevan.keyboard.in.keyboard.library_image_crop.ImageCropActivity;
import com.dalnevan.keyboard.in.keyboard.my_creation.EmojiPreviewActivity;
import com.dalnevan.keyboard.in.keyboard.whatsapp_api.StickerContentProvider;
import com.dalnevan.keyboard.in.keyboard.whatsapp_api.StickerPack;
import com.dalnevan.keyboard.in.keyboard.whatsapp_api.StickerPacksManager;
import com.dalnevan.keyboard.in.keyboard.whatsapp_api.identities.StickerPacksContainer;
import com.dalnevan.keyboard.in.keyboard.whatsapp_api.utils.WAConstants;
import com.dalnevan.keyboard.in.keyboard.whatsapp_api.utils.WAFileUtils;
import com.telrotro.activity.Nav_ZenneZaActivity;
import com.telrotro.adapter2.WaStickerAdapter;
import com.telrotro.stickerpack.AddStickerTask;
import com.telrotro.stickers.FavoritesStore;
import com.telrotro.stickerpack.PackDialogs;
import com.telrotro.stickerpack.PackRepository;
import com.google.gson.Gson;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.prefixAd.BannerAds;
import com.telrotro.prefixAd.DownloadClickIntAdmobAdLoader;
import com.telrotro.eraserview.EraserView;
import com.telrotro.staticData.Data;
import com.telrotro.util.FileRemover;
import com.telrotro.permission.PermissionManager;
import com.telrotro.util.PermissionDialogs;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import stylish.emoji.fonts.keyboard.vn.R;

@SuppressLint({"WrongConstant"})
public class WAStickersActivity extends BaseActivity {
    // Selects what the action button does in onPrimaryActionClick: 0 saves a new pack, 1 adds the
    // pack to WhatsApp, 2 deletes it. initData sets it on every run, together with the matching
    // icon, label and background.
    public int actionState = 1;
    public final String TAG4 = WAStickersActivity.class.getSimpleName();
    public CardView addWaPackCard;
    public LinearLayout addToWhatsAppLayout;
    public ImageView backButton, coverImage, actionTypeIcon, actionIconView;
    public TextView actionTypeText, actionLabelView;
    public EditText nameEdit, descriptionEdit;
    public RecyclerView stickersRecyclerView;
    public FavoritesStore stickerPackStorage;
    public WaStickerAdapter stickerAdapter;
    // Passed to the adapter's setShowAddItem; only the new-sticker branch of initData clears it.
    public boolean showSaveOption = true;
    public boolean isNewPack = false;
    public boolean isNewStickerPack = false;
    // Directory of the pack being edited. It is taken from the intent for existing packs, or set
    // by the grid's add tile once the pack directory is made, and it stays null until then for a
    // new pack.
    public String packPath = null;
    // File paths shown in the grid; in several modes initData puts a placeholder string at index 0
    // for the add tile, and the click listener and DeletePackTask work on this list.
    public ArrayList<String> stickerPaths = new ArrayList<>();
    FrameLayout bannerContainer;
    // Builds the launch intent; the three extra keys here are the ones initData and the
    // else-branch read back, so they have to stay in step.
    public static Intent createIntent(Context context, Boolean isnewstickerpack, Boolean isnewpack, String path) {
        Intent newIntent = new Intent(context, WAStickersActivity.class);
        newIntent.putExtra("packpath", path);
        newIntent.putExtra("isnewstickerpack", isnewstickerpack);
        newIntent.putExtra("isnewpack", isnewpack);
        return newIntent;
    }

    private void hideView() {
        // The navigation bar is hidden only when the remote config flag is on.
        if (Data.remoteConfig.getBoolean(Data.hide_navigation_view_enabled)) {
            hidenavView();
        }
    }

    private void hidenavView() {
        WAStickersActivity.this.getWindow().getDecorView().setSystemUiVisibility(4098);
    }

    // Serializes the whole pack with Gson under the "stickerPack" key and inserts it at the
    // provider's authority URI, so the provider can serve the pack once WhatsApp asks for it.
    private void insertStickerPackInContentProvider(StickerPack pack) {
        ContentValues value = new ContentValues();
        value.put("stickerPack", new Gson().toJson(pack));
        this.getContentResolver().insert(StickerContentProvider.AUTHORITY_URI, value);
    }

    // Save mode (actionState 0): the name must be non-blank, not already in the saved-pack store
    // and without a directory, and the eraser must hold a sticker bitmap; each failed check only
    // shows a toast. Only when all pass does AddStickerTask write the sticker into the new
    // directory.
    private void createNewPack() {
        String name = this.nameEdit.getText().toString();
        String data = this.descriptionEdit.getText().toString();
        if (name.trim().isEmpty()) {
            Toast.makeText(this, "Please write pack name...", Toast.LENGTH_SHORT).show();
        } else if (this.stickerPackStorage.hasPack(name)) {
            Toast.makeText(this, "Pack name already exist", Toast.LENGTH_SHORT).show();
        } else {
            File file = new File(PackRepository.getPacksDir(this.activity), name);
            if (file.exists()) {
                Toast.makeText(this, "Pack Already Exists..", Toast.LENGTH_SHORT).show();
            } else if (EraserView.getSticker() != null) {
                new AddStickerTask(this.activity, file, name, new AddStickerTask.AddStickerCallback() {
                    @Override
                    public void onComplete(boolean isSuccess) {
                        if (isSuccess) {
                            WAStickersActivity.this.nameEdit.setEnabled(false);
                            Toast.makeText(WAStickersActivity.this.activity, "Sticker Added successfully..", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(WAStickersActivity.this.activity, "Failed..", Toast.LENGTH_SHORT).show();
                        }
                        // Runs on success and on failure alike, clearing the task and returning to
                        // the main screen.
                        Intent intent = new Intent(WAStickersActivity.this.activity, Nav_ZenneZaActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        WAStickersActivity.this.activity.startActivity(intent);
                    }
                }).execute(new Void[0]);
            } else {
                Toast.makeText(this.activity, "You don't have stickers", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void checkReadWritePermission() {
        // When PermissionManager returns an empty array nothing needs asking and the gallery opens
        // at once; otherwise Dexter asks for what is left.
        String[] permissions = PermissionManager.toAsk("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        if (permissions.length == 0) {
            startActivityForResult(new Intent(WAStickersActivity.this.activity, GalleryActivity.class), 101);
            return;
        }
        Dexter.withActivity(this.activity)
                .withPermissions(permissions)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        // Continues the request straight away instead of showing a rationale
                        // screen first.
                        permissionToken.continuePermissionRequest();
                    }

                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        if (!multiplePermissionsReport.areAllPermissionsGranted()) {
                            // A permanent denial can only be undone in system settings, so a
                            // dialog leading there is shown; a plain denial just shows a toast.
                            if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                                PermissionDialogs.showSettingsDialog(WAStickersActivity.this.activity);
                            } else {
                                Toast.makeText(WAStickersActivity.this.activity, "Storage Permission not granted..", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Request code 101 is handled in onActivityResult, which sends the
                            // chosen image on to cropping.
                            startActivityForResult(new Intent(WAStickersActivity.this.activity, GalleryActivity.class), 101);
                        }
                    }
                }).check();
    }

    // Shows a dialog the user cannot dismiss and hands the work to SaveRunnable on a new thread;
    // processStickerPack dismisses the dialog when it ends.
    private void saveStickerPack(List<Uri> list, String str, String str2) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Wait TouchA moment while we process your stickers...");
        progressDialog.setTitle("Processing images");
        progressDialog.setProgressStyle(0);
        progressDialog.show();
        progressDialog.setCancelable(false);
        new Thread(new SaveRunnable(this, str, str2, list, progressDialog)).start();
    }

    // Undoes an empty pack after a cancelled or failed pick: the directory is found by the current
    // name, and only when it can be listed and holds no files is the cover reset and the directory
    // removed. A pack that already holds stickers is left as it is.
    private void resetEmptyPack() {
        File file = new File(PackRepository.getPacksDir(this.activity), nameEdit.getText().toString());
        ArrayList<String> images = FileRemover.listFiles(file.getPath());
        if (images != null && images.isEmpty()) {
            coverImage.setImageResource(R.drawable.emoji_sticker_thumb);
            // Layout params sizes are in pixels, so the cover becomes 120 by 120 pixels.
            coverImage.getLayoutParams().height = 120;
            coverImage.getLayoutParams().width = 120;
            FileRemover.delete(file.getPath());
        }
    }

    // Deletes only after the user confirms in the dialog; the files are removed on a background
    // task.
    private void deletePack() {
        PackDialogs.showDeleteDialog(this.activity, new PackDialogs.DialogCallback() {
            @Override
            public void onConfirm() {
                new DeletePackTask().execute(new Void[0]);
            }
        });
    }

    // Add mode (actionState 1): WhatsApp needs at least three stickers, so a pack with two files
    // stops here with a toast. Either the consumer or the business package must be installed,
    // judged by whether it has a launch intent.
    private void addPack() {
        ArrayList<String> stickers = FileRemover.listFiles(packPath);
        int i = 0;
        if (stickers.size() < 3) {
            Toast.makeText(this.activity, "Pack must have at least 3 stickers to add on WhatsApp", Toast.LENGTH_SHORT).show();
        } else if (getPackageManager().getLaunchIntentForPackage("com.whatsapp") != null || getPackageManager().getLaunchIntentForPackage("com.whatsapp.w4b") != null) {
            ArrayList<Uri> arrayList = new ArrayList<>();
            while (i < stickers.size()) {
                Uri uri = null;
                try {
                    // Each file path becomes a file URI; if building one throws, null is added for
                    // that slot, so the list still has one entry per file.
                    uri = Uri.fromFile(new File(stickers.get(i).toString()));
                } catch (Exception unused) {
                }
                arrayList.add(uri);
                Objects.toString(uri);
                i++;
            }
            String name = this.nameEdit.getText().toString();
            // The second string is the name plus an underscore and the current milliseconds, for
            // example Cats_123456, and reaches the StickerPack constructor's third argument; the
            // id WhatsApp receives is generated later in processStickerPack.
            saveStickerPack(arrayList, name, new StringBuilder(name).append("_").append(System.currentTimeMillis()).toString());
        } else {
            Toast.makeText(this.activity, "WhatsApp have not been installed...", Toast.LENGTH_SHORT).show();
        }
    }

    public void onPrimaryActionClick(View view) {
        if (this.actionState != 0) {
            if (this.actionState == 1) {
                // The interstitial is shown only when the remote flag is on, ads have not been
                // removed and an ad is loaded; in every other case addPack runs at once.
                if (Data.remoteConfig.getBoolean(Data.is_zenneza_interstrial_enable) && !PreferenceManager.getBooleanData(this.activity, "is_remove_ads")) {
                    if (DownloadClickIntAdmobAdLoader.isAdLoaded(this.activity, true)) {
                        DownloadClickIntAdmobAdLoader.showAd(this.activity, true, new DownloadClickIntAdmobAdLoader.adfinish() {
                            @Override
                            public void adfinished() {
                                // Loads the next interstitial before exporting, so a later tap can
                                // show an ad again.
                                DownloadClickIntAdmobAdLoader.loadAd(WAStickersActivity.this.activity, true);
                                addPack();
                            }
                        });
                    } else {
                        addPack();
                    }
                } else {
                    addPack();
                }
            } else if (this.actionState == 2) {
                deletePack();
            }
        } else {
            createNewPack();
        }
    }

    // Sends WhatsApp's enable-sticker-pack intent carrying the pack id, the authority of this
    // app's sticker provider and the pack name; the reply comes back under request code 104. If no
    // app handles the action, a long toast is shown instead of a crash.
    public void addStickerPackToWhatsApp(String str, String str2) {
        Intent intent = new Intent();
        intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        intent.putExtra("sticker_pack_id", str);
        intent.putExtra("sticker_pack_authority", "stylish.emoji.fonts.keyboard.vn.stickercontentprovider");
        intent.putExtra("sticker_pack_name", str2);
        try {
            startActivityForResult(intent, 104);
        } catch (ActivityNotFoundException unused) {
            Toast.makeText(this, R.string.error_adding_sticker_pack, Toast.LENGTH_LONG).show();
        }
    }

    // Carries the pack arguments onto the worker thread started by saveStickerPack and calls
    // processStickerPack there.
    public final class SaveRunnable implements Runnable {
        private final WAStickersActivity activity;
        private final String packName;
        private final String packIdentifier;
        private final List stickerUris;
        private final ProgressDialog progressDialog;

        public SaveRunnable(WAStickersActivity context, String name, String identifier, List uris, ProgressDialog dialog) {
            activity = context;
            packName = name;
            packIdentifier = identifier;
            stickerUris = uris;
            progressDialog = dialog;
        }

        @Override
        public final void run() {
            activity.processStickerPack(packName, packIdentifier, stickerUris, progressDialog);
        }
    }

    // Routes taps on the action button to onPrimaryActionClick.
    public final class ActionClickListener implements View.OnClickListener {
        private WAStickersActivity activity;

        public ActionClickListener(WAStickersActivity context) {
            activity = context;
        }

        @Override
        public final void onClick(View view) {
            activity.onPrimaryActionClick(view);
        }
    }

    // Compares the trimmed directory names in the packs folder with the trimmed name, ignoring
    // case, so "Cats" matches a folder named "cats ".
    public boolean isPackAlreadyExist(String name) {
        ArrayList<String> packs = FileRemover.listFiles(PackRepository.getPacksDir(activity));
        for (int i = 0; i < packs.size(); i++) {
            String filename = new File((String) packs.get(i)).getName();
            if (filename.trim().equalsIgnoreCase(name.trim())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView((int) R.layout.new_activity_wa_stickers);
        bannerContainer = findViewById(R.id.bannerUnit);

        hideView();

        // The pack container is shared and static; it is built from the stored packs only once,
        // and processStickerPack adds to it later.
        if (StickerPacksManager.stickerPacksContainer == null) {
            StickerPacksManager.stickerPacksContainer = new StickerPacksContainer("", "", StickerPacksManager.getStickerPacks(this));
        }
        checkAndShowAdWithRemote();
        // Preloads the interstitial that onPrimaryActionClick may show before exporting.
        DownloadClickIntAdmobAdLoader.loadAd(this, true);
    }

    // Called again after every sticker add, preview return and WhatsApp success, so each run
    // rebuilds the list, the adapter and the button state. It uses the views from bindViews, so
    // those must be bound first.
    @Override
    public void initData() {
        stickerPackStorage = new FavoritesStore(activity);
        isNewStickerPack = getIntent().getBooleanExtra("isnewstickerpack", false);
        isNewPack = getIntent().getBooleanExtra("isnewpack", false);
        // Entered from the eraser with a fresh bitmap: the list starts with only a "New Bitmap"
        // placeholder, the adapter's add item is hidden and the button saves the pack.
        if (isNewStickerPack) {
            showSaveOption = false;
            actionState = 0;

            stickerPaths.add(0, "New Bitmap");
            stickerAdapter = new WaStickerAdapter(activity, isNewStickerPack, isNewPack, stickerPaths);
            stickerAdapter.setTrayIcon(EraserView.getSticker());
            stickerAdapter.setSelectable(true);
            // A name already in the saved-pack store switches to delete mode and drops the
            // placeholder, so the list holds only real entries when DeletePackTask removes files.
            if (stickerPackStorage.hasPack(nameEdit.getText().toString())) {
                stickerPaths.remove(0);
                actionState = 2;
                actionIconView.setImageResource(R.drawable.emoji_ic_delete_wa_pack);
                addToWhatsAppLayout.setBackgroundResource(R.drawable.emoji_shape_delete);
                actionLabelView.setText("Delete Pack");
                stickerAdapter.setSelectable(false);
            }
            nameEdit.setEnabled(true);
            descriptionEdit.setEnabled(true);

            try {
                coverImage.setImageBitmap(EraserView.getSticker());
                coverImage.getLayoutParams().height = 120;
                coverImage.getLayoutParams().width = 120;
            } catch (Exception e) {

            }
            if (actionState != 2) {
                actionIconView.setImageResource(R.drawable.ic_save_erased_sticker);
                actionLabelView.setText("Save Pack");
                addToWhatsAppLayout.setBackgroundResource(R.drawable.emoji_shape_save_pack);
            }
            addToWhatsAppLayout.setAlpha(1.0f);
        } else if (isNewPack) {
            String str = this.packPath;
            if (str != null) {
                this.actionState = 1;
                this.stickerPaths = FileRemover.listFiles(str);
                this.actionIconView.setImageResource(R.drawable.emoji_ic_add_image);
                this.addToWhatsAppLayout.setBackgroundResource(R.drawable.emoji_shape_wa);
                this.actionLabelView.setText("Add to Whatsapp");
                this.addToWhatsAppLayout.setAlpha(1.0f);
                this.nameEdit.setEnabled(false);
                this.descriptionEdit.setEnabled(false);
                this.nameEdit.setKeyListener(null);
                this.addToWhatsAppLayout.setClickable(true);
                this.addToWhatsAppLayout.setEnabled(true);

                if (!stickerPaths.isEmpty()) {
                    try {
                        coverImage.setImageBitmap(EraserView.getSticker());
                        coverImage.getLayoutParams().height = 120;
                        coverImage.getLayoutParams().width = 120;
                    } catch (Exception e) {
                    }
                }
            } else {
                this.actionState = 0;
                this.actionIconView.setImageResource(R.drawable.ic_save_erased_sticker);
                this.actionLabelView.setText("Save Pack");
                this.addToWhatsAppLayout.setBackgroundResource(R.drawable.emoji_shape_save_pack);
                this.addToWhatsAppLayout.setClickable(false);
                this.addToWhatsAppLayout.setEnabled(false);
                this.addToWhatsAppLayout.setAlpha(0.5f);
                try {
                    coverImage.setImageBitmap(EraserView.getSticker());
                    coverImage.getLayoutParams().height = 120;
                    coverImage.getLayoutParams().width = 120;
                } catch (Exception unused) {
                }
            }

            // A placeholder is put at index 0 in either sub-case, so the adapter's first cell is
            // the add tile; the stored-name check below removes it again in delete mode.
            this.stickerPaths.add(0, "New Bitmap");
            this.stickerAdapter = new WaStickerAdapter(this.activity, this.isNewStickerPack, this.isNewPack, this.stickerPaths);
            this.stickerAdapter.setSelectable(true);
            if (this.stickerPackStorage.hasPack(this.nameEdit.getText().toString())) {
                this.stickerPaths.remove(0);
                this.actionState = 2;
                this.actionIconView.setImageResource(R.drawable.emoji_ic_delete_wa_pack);
                this.addToWhatsAppLayout.setBackgroundResource(R.drawable.emoji_shape_delete);
                this.actionLabelView.setText("Delete Pack");
                this.stickerAdapter.setSelectable(false);
            }
            this.nameEdit.setEnabled(true);
            this.descriptionEdit.setEnabled(true);
        } else {
            this.nameEdit.setEnabled(false);
            this.descriptionEdit.setEnabled(false);

            // Existing pack opened by path: the name is taken from the directory name and cannot
            // be edited.
            this.packPath = getIntent().getStringExtra("packpath");


            this.addToWhatsAppLayout.setAlpha(1.0f);
            this.nameEdit.setKeyListener(null);
            this.nameEdit.setText(new File(this.packPath).getName());

            this.stickerPaths = FileRemover.listFiles(this.packPath);
            if (!this.stickerPaths.isEmpty()) {
                this.coverImage.setImageResource(R.drawable.emoji_sticker_thumb);
            }
            this.stickerAdapter = new WaStickerAdapter(this.activity, this.isNewStickerPack, this.isNewPack, this.stickerPaths);
            // Packs already saved open in delete mode; the rest get a "New Stickers" add tile and
            // export to WhatsApp.
            if (this.stickerPackStorage.hasPack(this.nameEdit.getText().toString())) {
                this.actionState = 2;
                this.actionIconView.setImageResource(R.drawable.emoji_ic_delete_wa_pack);
                this.addToWhatsAppLayout.setBackgroundResource(R.drawable.emoji_shape_delete);
                this.actionLabelView.setText("Delete Pack");
                this.stickerAdapter.setSelectable(false);
            } else {
                this.stickerPaths.add(0, "New Stickers");
                this.actionState = 1;
                this.actionIconView.setImageResource(R.drawable.emoji_ic_add_image);
                this.addToWhatsAppLayout.setBackgroundResource(R.drawable.emoji_shape_wa);
                this.actionLabelView.setText("Add to Whatsapp");
                this.stickerAdapter.setSelectable(true);
            }
        }
        this.stickerAdapter.setShowAddItem(showSaveOption);
        if (this.packPath != null) {
            this.stickerAdapter.setTrayName(packPath);
        }
        this.stickersRecyclerView.setAdapter(this.stickerAdapter);
        this.stickerAdapter.setClickListener(new WaStickerAdapter.StickerClickListener() {
            @Override
            public void onStickerClick(int position, boolean isAddSticker) {
                if (isAddSticker) {
                    String name = WAStickersActivity.this.nameEdit.getText().toString();
                    if (name.trim().isEmpty()) {
                        Toast.makeText(WAStickersActivity.this, "Please enter pack name..", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (isPackAlreadyExist(name) && WAStickersActivity.this.isNewPack && WAStickersActivity.this.stickerPaths.size() <= 1) {
                        Toast.makeText(WAStickersActivity.this, "Pack already exist..", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        File file = new File(PackRepository.getPacksDir(WAStickersActivity.this.activity), name);
                        if (!file.exists()) {
                            file.mkdir();
                        }
                        // The first add fixes packPath to the new directory; later adds reuse it,
                        // and initData will find it non-null.
                        if (WAStickersActivity.this.packPath == null) {
                            WAStickersActivity.this.packPath = file.getPath();
                        }
                        checkReadWritePermission();
                        return;
                    }
                } else {
                    ArrayList<String> bms = new ArrayList<>();
                    bms.addAll(stickerPaths);
                    Intent intent = null;
                    // the first item is the "add" tile when the adapter shows it
                    if (WAStickersActivity.this.stickerAdapter.enabled) {
                        // Dropping the placeholder and shifting the index keeps both aligned with
                        // the real files, for example tapping cell 3 opens image 2.
                        bms.remove(0);
                        position--;
                    }
                    // Previews open only when the pack has a directory; the result (105) resets an
                    // empty pack and reloads.
                    if (WAStickersActivity.this.packPath != null) {
                        intent = new Intent(WAStickersActivity.this.activity, EmojiPreviewActivity.class);
                        intent.putExtra("position", position);
                        intent.putExtra("images", bms);
                        intent.putExtra("isFromFav", false);
                        WAStickersActivity.this.startActivityForResult(intent, 105);
                    }
                }
            }
        });
    }

    // Runs on the worker thread. The pack id is a dot followed by a random identifier; the sticker
    // files are saved under that id and the tray icon is made from the first URI, so the list must
    // not be empty, which addPack ensures with its three-sticker minimum.
    public void processStickerPack(String str, String str2, List list, ProgressDialog progressDialog) {
        try {
            String str3 = "." + WAFileUtils.generateRandomIdentifier();
            StickerPack stickerPack = new StickerPack(str3, str, str2, list.toArray()[0].toString(), "", "", "", "");
            List saveStickerPackFilesLocally = StickerPacksManager.saveStickerPackFilesLocally(stickerPack.identifier, list, activity);
            stickerPack.setStickers(saveStickerPackFilesLocally);
            String trayImageFile = WAFileUtils.generateRandomIdentifier() + ".png";
            // The tray path is the stickers directory constant, the id and a random PNG name
            // joined directly, for example id .ab12 with cd34.png gives that directory plus
            // .ab12/cd34.png.
            StickerPacksManager.createStickerPackTrayIconFile((Uri) list.get(0), Uri.parse(WAConstants.STICKERS_DIRECTORY_PATH + str3 + "/" + trayImageFile), activity);
            stickerPack.trayImageFile = trayImageFile;
            // The pack is added to the shared container and written to JSON before it goes into
            // the provider, and only then is WhatsApp asked to enable it by that id.
            StickerPacksManager.stickerPacksContainer.addStickerPack(stickerPack);
            StickerPacksManager.saveStickerPacksToJson(StickerPacksManager.stickerPacksContainer);
            insertStickerPackInContentProvider(stickerPack);
            addStickerPackToWhatsApp(str3, stickerPack.name);
        } catch (Exception unused) {
        }
        // Reached whether or not a step above threw, because any exception is caught, so the
        // dialog is always closed.
        progressDialog.dismiss();
    }

    // Deletes the pack's files in the background, then on the UI thread clears its favourite
    // entry, the folder and the saved name, and returns to the main screen.
    public class DeletePackTask extends AsyncTask<Void, Void, Void> {
        public Void deleteStickerFiles() {
            // Goes over stickerPaths; in delete mode initData leaves no placeholder in it, so
            // every entry is a file path.
            for (int k = 0; k < WAStickersActivity.this.stickerPaths.size(); k++) {
                FileRemover.delete((String) WAStickersActivity.this.stickerPaths.get(k));
            }
            return null;
        }

        @Override
        protected Void doInBackground(Void... voidArr) {
            return deleteStickerFiles();
        }

        @Override
        public void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            Toast.makeText(WAStickersActivity.this, "Pack deleted successfully..", Toast.LENGTH_SHORT).show();
            if (WAStickersActivity.this.stickerPackStorage.isFavorite(WAStickersActivity.this.packPath)) {
                WAStickersActivity.this.stickerPackStorage.removeFavorite(WAStickersActivity.this.packPath);
            }
            File file = new File(WAStickersActivity.this.packPath);

            if (file.exists()) {
                // File.delete removes a directory only when it is empty, so it relies on the files
                // having been deleted in doInBackground first.
                file.delete();
            }
            // Removing the name from the store means reopening the folder path would no longer
            // show delete mode.
            WAStickersActivity.this.stickerPackStorage.removePack(WAStickersActivity.this.nameEdit.getText().toString());

            Intent intent = new Intent(WAStickersActivity.this.activity, Nav_ZenneZaActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            WAStickersActivity.this.activity.startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result codes follow Activity: -1 is RESULT_OK and 0 is RESULT_CANCELED. Each request
        // code is one step of the add-sticker chain or the WhatsApp reply, and any exception here
        // is caught.
        super.onActivityResult(requestCode, resultCode, data);
        int i = resultCode;
        try {
            if (requestCode == 101) {
                try {
                    if (i == -1) {
                        // The picked image's URI path is treated as a file path and handed to the
                        // cropper under request code 102.
                        File file = new File(data.getData().getPath());
                        file.toString();
                        Intent intent = new Intent(this.activity, ImageCropActivity.class);
                        intent.putExtra("selected_phone_image", file.getPath());
                        startActivityForResult(intent, 102);
                    } else if (i == 0) {
                        // Cancelling the pick leaves a possibly empty pack folder, which
                        // resetEmptyPack removes.
                        resetEmptyPack();
                    } else {
                        try {
                            resetEmptyPack();
                        } catch (Exception unused4) {
                        }
                        Toast.makeText(this.activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception unused) {
                }
            } else if (requestCode != 102) {
                if (requestCode == 103) {
                    if (i == -1) {
                        try {
                            // The erased sticker is written into packPath under a random file
                            // name; on success initData reruns so the grid and the button reflect
                            // the new file.
                            new AddStickerTask(this.activity, new File(this.packPath), WAFileUtils.generateRandomIdentifier(), new AddStickerTask.AddStickerCallback() {
                                @Override
                                public void onComplete(boolean isSuccess) {
                                    if (isSuccess) {
                                        Toast.makeText(WAStickersActivity.this.activity, "Sticker Added successfully..", Toast.LENGTH_SHORT).show();
                                        WAStickersActivity.this.initData();
                                        return;
                                    }
                                    Toast.makeText(WAStickersActivity.this.activity, "Failed..", Toast.LENGTH_SHORT).show();
                                }
                            }).execute(new Void[0]);
                        } catch (Exception failed) {
                            Toast.makeText(this.activity, "Failed..", Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }
                    if (i == 0) {
                        resetEmptyPack();
                        return;
                    }
                    try {
                        Toast.makeText(this.activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                        return;
                    } catch (Resources.NotFoundException e) {
                        return;
                    }
                } else if (requestCode != 104) {
                    if (requestCode == 105) {
                        resetEmptyPack();
                        initData();
                    }
                } else {
                    Log.i(TAG4, "onActivityResult: " + i);
                    // A cancelled WhatsApp reply reports a validation error only if it carries the
                    // "validation_error" extra; with no data at all a generic failure toast is
                    // shown.
                    if (resultCode == 0) {
                        if (data != null) {
                            if (data.getStringExtra("validation_error") != null) {
                                Toast.makeText(this, R.string.title_validation_error, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, R.string.add_pack_fail, Toast.LENGTH_SHORT).show();
                        }
                    } else if (i == -1) {
                        // Saving the name marks the pack as exported; the next initData sees it in
                        // the store and switches to delete mode.
                        stickerPackStorage.savePack(nameEdit.getText().toString());
                        initData();
                    }
                }
            } else if (i == -1) {
                // After a successful crop the eraser opens next, and its result returns under 103.
                startActivityForResult(new Intent(this.activity, EraserErrorActivity.class), 103);
            } else if (i == 0) {
                resetEmptyPack();
            } else {
                try {
                    resetEmptyPack();
                } catch (Exception unused3) {
                }
                try {
                    Toast.makeText(this.activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                } catch (Resources.NotFoundException e2) {
                }
            }
        } catch (Exception e3) {
        }
    }

    @Override
    public void setupViews() {
    }

    @Override
    public void bindViews() {
        backButton = findViewById(R.id.iv_back);
        coverImage = findViewById(R.id.iv_cover);
        addWaPackCard = findViewById(R.id.card_add_wa_pack);
        addToWhatsAppLayout = findViewById(R.id.cl_add_to_wa);
        actionTypeIcon = findViewById(R.id.iv_action_type);
        actionTypeText = findViewById(R.id.tv_action_type);
        stickersRecyclerView = findViewById(R.id.rv_stickers);
        nameEdit = findViewById(R.id.et_name);
        descriptionEdit = findViewById(R.id.et_description);
        actionIconView = findViewById(R.id.iv_action_type);
        actionLabelView = findViewById(R.id.tv_action_type);
        // Both action icon fields and both action text fields are bound to the same views, so
        // setting either one changes the same view; the grid has three columns.
        stickersRecyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
    }

    @Override
    public void setListeners() {
        // The action button goes through ActionClickListener, and back goes through onBackPressed
        // so empty packs are cleaned up.
        addToWhatsAppLayout.setOnClickListener(new ActionClickListener(this));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected void onDestroy() {
        try {
            // Banner ads are released before the activity is destroyed; any error while doing so
            // is ignored.
            BannerAds.destroyFbAd();
            BannerAds.destroyAd(true);
        } catch (Exception unused) {
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        try {
            if (this.packPath != null) {
                // Leaving with an empty pack folder removes it, so half-started packs do not stay
                // on disk.
                if (FileRemover.listFiles(this.packPath).size() <= 0) {
                    new File(this.packPath).delete();
                }
            }
        } catch (Exception ignored) {

        }

        // As the last activity in its task, back opens the main screen in a fresh task instead of
        // closing the app.
        if (isTaskRoot()) {
            Intent intent = new Intent(activity, Nav_ZenneZaActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    public void checkAndShowAdWithRemote() {

        // The banner loads only when the remote flag is on and ads were not removed; otherwise its
        // container is hidden.
        if (Data.remoteConfig.getBoolean(Data.is_zenneza_banner_enable) && !PreferenceManager.getBooleanData(this, "is_remove_ads")) {
            BannerAds.loadAdmob_BannerADs(this, bannerContainer, true);
        } else {
            BannerAds.hideLay(this, bannerContainer, true);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner follows the activity's lifecycle, resumed here and paused in onPause.
        BannerAds.resumeAd(true);
    }

    @Override
    public void onPause() {
        super.onPause();

        BannerAds.pauseAd(true);
    }
}
