/*
 * Shows one sticker pack, downloads and unpacks its archive, and hands the stickers to WhatsApp as
 * a sticker pack. The pack comes either from StickerOnlineFragment.displayedStickers at the
 * intent's position or, when the "fromSticker" preference is set, from a POST to THEME_URL that
 * NotificationStickerLoader parses into models. The text of button_download acts as the screen's
 * state: "Download" starts Download_Emoji, whose download callbacks move it through
 * "Extracting..." to "Add to Whatsapp", and a later tap runs addPack, which builds the pack on a
 * background StickerPackTask. createStickerPack registers the pack with StickerPacksManager and
 * the content provider, then sends an intent with request code 104, and an OK result in
 * onActivityResult turns the button into "Done".
 */
package com.telrotro.sticker;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.balysv.materialripple.MaterialRippleLayout;
import com.dalnevan.keyboard.in.keyboard.whatsapp_api.StickerContentProvider;
import com.dalnevan.keyboard.in.keyboard.whatsapp_api.StickerPack;
import com.dalnevan.keyboard.in.keyboard.whatsapp_api.StickerPacksManager;
import com.dalnevan.keyboard.in.keyboard.whatsapp_api.identities.StickerPacksContainer;
import com.dalnevan.keyboard.in.keyboard.whatsapp_api.utils.WAConstants;
import com.dalnevan.keyboard.in.keyboard.whatsapp_api.utils.WAFileUtils;
import com.telrotro.downloader.DownloadBuilder;
import com.telrotro.downloader.DownloadCancelListener;
import com.telrotro.downloader.DownloadCompleteListener;
import com.telrotro.downloader.DownloadError;
import com.telrotro.downloader.DownloadPauseListener;
import com.telrotro.downloader.DownloadProgress;
import com.telrotro.downloader.DownloadProgressListener;
import com.telrotro.downloader.DownloadStartListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.telrotro.permission.PermissionManager;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.staticData.Data;
import com.telrotro.staticData.allURL;
import com.telrotro.util.FileRemover;
import com.telrotro.util.PermissionDialogs;
import com.telrotro.view.CustomProgress;
import com.telrotro.view.FontTextView;
import com.telrotro.zip.ZipExtractor;
import com.google.firebase.perf.network.FirebasePerfHttpClient;
import com.telrotro.Utility.Utils;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stylish.emoji.fonts.keyboard.vn.R;

/**
 * All state lives in instance fields shared by the UI callbacks, the download listeners and the
 * background pack task. Name and DIRPath together name the archive DIRPath/Name.zip, its extracted
 * folder DIRPath/Name and the folder addPack reads.
 */
public class StickerDetailActivity extends AppCompatActivity {
    /**
     * Pack name shown in both title views, and also used as the archive name, the extracted folder
     * name and the name sent to WhatsApp. It stays null if the lookup in onCreate or in the loader
     * throws.
     */
    String Name;
    /**
     * Its text is compared in the click handler and in Download_Emoji to choose the next step. The
     * literal strings set on it ("Download", "Extracting...", "Add to Whatsapp", "Done") must
     * therefore match those comparisons exactly.
     */
    FontTextView button_download;
    FontTextView button_send;
    CustomProgress customProgress;
    ProgressDialog dialog;
    FontTextView diy_title;
    FontTextView txt_pack_name;
    /**
     * Root folder for downloads, set from Data.sticker_sdcard_path on each Download_Emoji call.
     * addPack dereferences it, so it relies on Download_Emoji having run first.
     */
    private File DIRPath;
    private ImageView img_premium;
    private ImageView img_sample;
    ImageView img_preview;
    /**
     * Full big-preview URL, built from allURL.URL_PREFIX plus the pack's relative path and loaded
     * into img_sample.
     */
    private String link;
    public final String TAG = StickerDetailActivity.class.getSimpleName();
    /**
     * Index into StickerOnlineFragment.displayedStickers, taken from the "position" extra; it only
     * matters when the pack comes from that list.
     */
    private int Position;
    /**
     * Parsed from the pack's islock string.
     */
    private int isLock;
    private ImageView iv_videoad_icon;
    /**
     * Packs parsed from the notification response; only the first entry is read for display and
     * download.
     */
    private ArrayList<EmojiModel> models = new ArrayList<>();
    private RelativeLayout adView11;
    /**
     * Endpoint that NotificationStickerLoader posts the pack name to.
     */
    private String THEME_URL = "http://api.example/TelroTro/getnotificationStickerStoreData.php";
    private RelativeLayout lay_preview;
    ProgressBar progress_sticker;
    MaterialRippleLayout rel_remove_ad;
    MaterialRippleLayout share_ripple_lay;
    MaterialRippleLayout sticker_ripple_lay;
    String theme_name;
    FrameLayout frameLayout;
    FrameLayout nativeUnit;
    FrameLayout nativeUnit1;
    ThemeDetailBottomTemplateView admob_native_template_bottom;
    TemplateView admob_native_template;
    RelativeLayout admob_native_main_layout;
    RelativeLayout admob_native_bottom_main_layout;
    RelativeLayout rel_banner;


    /**
     * Collects the extracted sticker files of the current pack from DIRPath/Name/Name/. Only when
     * at least 3 exist and a WhatsApp or WhatsApp Business launch intent is found does it pass
     * them to saveStickerPack; otherwise a toast explains why it stopped.
     */
    private void addPack() {


        ArrayList<String> medialist = FileRemover.listFiles(DIRPath.getAbsolutePath() + File.separator + Name + File.separator + Name + File.separator);

        Log.w("msg", "whastapp loadFiles 1 ---- " + DIRPath.getAbsolutePath() + File.separator + Name + File.separator + Name + File.separator);


        // Fewer than 3 files ends here. For example, 2 extracted stickers never reach
        // saveStickerPack.
        if (medialist.size() < 3) {
            Toast.makeText(this,"Pack must have at least 3 stickers to add on WhatsApp",Toast.LENGTH_SHORT).show();

        } else if (getPackageManager().getLaunchIntentForPackage("com.whatsapp") == null && getPackageManager().getLaunchIntentForPackage("com.whatsapp.w4b") == null) {
            Toast.makeText(this,"WhatsApp have not been installed...",Toast.LENGTH_SHORT).show();

        } else {

            // Raw list of file Uris, one per listed path, in listing order. The first entry later
            // becomes the tray icon source and the fourth StickerPack constructor argument.
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < medialist.size(); i++) {
                Log.w("msg", "whastapp add 1 ---- " + medialist.get(i));
                Log.w("msg", "whastapp add size ---- " + medialist.size());

                Uri uri;
                // A path that fails to convert adds a null entry instead of stopping the loop.
                try {
                    uri = Uri.fromFile(new File(medialist.get(i).toString()));
                } catch (Exception e) {
                    uri = null;
                }

                Log.w("msg", "whastapp add ---- " + uri);
                arrayList.add(uri);
                Log.i("TAGGGG", "onActivityResult: "+uri);

            }
            String packName = Name;
            // The publisher is the name plus the current millisecond clock, so Name "Cats" at
            // clock 1000 gives "Cats_1000". Repeated adds of the same pack therefore get different
            // publisher values.
            String publisher = packName + "_" + System.currentTimeMillis();

            saveStickerPack(arrayList, packName, publisher);
        }
    }

    /**
     * Compares canonical paths, which resolve ".." segments and symbolic links, and accepts the
     * file only if it equals base or starts with base plus a separator. The separator matters:
     * with base /s/packs, /s/packs/a passes but /s/packs2 fails even though it shares the prefix.
     * An IOException while resolving either path counts as outside.
     */
    private static boolean isInsideDirectory(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.equals(basePath) || filePath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Opens the archive and checks each entry name against base with isInsideDirectory before
     * anything is extracted. The first entry that resolves outside, such as "../x.webp", makes it
     * return false. An archive that cannot be opened or read also returns false, and the finally
     * block closes the ZipFile on every exit.
     */
    private static boolean zipEntriesStayInside(String zipPath, File base) {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zipPath);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (!isInsideDirectory(base, new File(base, entry.getName()))) {
                    return false;
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Stores the whole pack as one Gson JSON string under the key "stickerPack" and inserts it
     * through the content resolver at StickerContentProvider.AUTHORITY_URI. The returned Uri is
     * not used.
     */
    private void insertStickerPackInContentProvider(StickerPack stickerPack) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("stickerPack", new Gson().toJson(stickerPack));
        getContentResolver().insert(StickerContentProvider.AUTHORITY_URI, contentValues);
    }

    /**
     * Writes the bitmap as Share_Image.png in the app's external Pictures folder, replacing the
     * previous share image each time. It returns a content Uri from the FileProvider whose
     * authority is the package name plus ".provider". If writing fails it returns null, which
     * leaves the share intent's stream extra null. PNG is lossless, so the quality value 90 has no
     * effect.
     */
    private Uri saveImageExternal(Bitmap image) {
        Uri uri = null;
        try {
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Share_Image.png");
            FileOutputStream stream = new FileOutputStream(file);
            image.compress(Bitmap.CompressFormat.PNG, 90, stream);
            stream.close();
            uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
        } catch (IOException e) {
        }
        return uri;
    }

    /**
     * Shows a non-cancelable spinner dialog and builds the pack on a new thread through
     * StickerPackTask, which dismisses the dialog when done. Nothing happens if the activity is
     * finishing, and any exception during setup is swallowed. The second and third arguments reach
     * createStickerPack as the pack name and the publisher.
     */
    private void saveStickerPack(List<Uri> list, String pack_id, String identifier) {

        Log.w("msg", "whastapp saveStickerPack ---- " + list);

        try {
            if (!isFinishing()) {
                ProgressDialog progress_dialog = new ProgressDialog(this);
                progress_dialog.setMessage("Wait TouchA moment while we process your stickers...");
                progress_dialog.setTitle("Processing images");
                // Style 0 is ProgressDialog.STYLE_SPINNER.
                progress_dialog.setProgressStyle(0);
                progress_dialog.show();
                progress_dialog.setCancelable(false);
                new Thread(new StickerPackTask(this, pack_id, identifier, list, progress_dialog)).start();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Acts on the current button text. "Add to Whatsapp" schedules addPack, "Done" closes the
     * screen, and any other text downloads Name.zip into DIRPath unless the archive or the
     * extracted folder already exists. The download listeners carry out the rest: progress
     * display, archive check, extraction, zip deletion and the switch to "Add to Whatsapp".
     * Exceptions thrown while setting this up are only logged.
     */
    public void Download_Emoji() {


        Log.w("msg", "Download_Emoji ---");
        // Set before any branch, so the static flag is raised even when no download starts.
        StickerOnlineFragment.isrefreshneeded = true;


        DIRPath = new File(Data.sticker_sdcard_path + "/");
        Log.w("msg", "DIRPath ---" + DIRPath);
        // mkdir creates only the last folder, so the parent of Data.sticker_sdcard_path must
        // already exist.
        if (!DIRPath.exists()) {
            DIRPath.mkdir();
        }
        try {
            if (button_download.getText().equals("Add to Whatsapp")) {
                try {
                    Handler handler = new Handler();
                    // addPack runs one second later on the looper of the thread that called
                    // Download_Emoji.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            addPack();
                        }
                    }, 1000);
                } catch (Exception ex) {
                    button_download.setText("Download");
                    Toast.makeText(StickerDetailActivity.this,"Download Fail,Retry Sometime Later...", Toast.LENGTH_SHORT).show();
                }
            } else if (button_download.getText().equals("Done")) {
                finish();
            } else if (!isInsideDirectory(DIRPath, new File(DIRPath.getAbsolutePath() + File.separator + Name))
                    || !isInsideDirectory(DIRPath, new File(DIRPath.getAbsolutePath() + File.separator + Name + ".zip"))) {
                // Reached when the folder path or the archive path built from Name resolves
                // outside DIRPath, for example a Name of "../other". The button is reset and
                // nothing is downloaded.
                button_download.setText("Download");
                Toast.makeText(StickerDetailActivity.this,"Download Fail,Retry Sometime Later...", Toast.LENGTH_SHORT).show();
            } else {
                File file = new File(Name + ".zip");
                File file2 = new File(DIRPath.getAbsolutePath() + File.separator + Name);
                // If either path already exists, no download starts and the button text is left as
                // it is.
                if (file.exists() || file2.exists()) {

                } else {
                    Log.w("msg", "DIRPath file ---");

                    EmojiModel emojiModel = null;
                    // The model comes from the same source onCreate used: the first notification
                    // model when "fromSticker" is set, otherwise the list entry at Position.
                    if (PreferenceManager.getBooleanData(this, "fromSticker")) {
                        emojiModel = models.get(0);
                    } else {
                        emojiModel = StickerOnlineFragment.displayedStickers.get(Position);
                    }

                    // The download target is DIRPath/Name.zip, fetched from the model's zip URL.
                    // The start, pause and cancel listeners only log.
                    DownloadBuilder.download(
                            emojiModel.getZipData(),
                            DIRPath.getAbsolutePath(),
                            Name + ".zip")
                            .build()
                            .setOnStartOrResumeListener(new DownloadStartListener() {
                                @Override
                                public void onStartOrResume() {
                                    Log.w("msg", "onStartOrResume ---");
                                }
                            })
                            .setOnPauseListener(new DownloadPauseListener() {
                                @Override
                                public void onPause() {
                                    Log.w("msg", "onPause ---");
                                }
                            })
                            .setOnCancelListener(new DownloadCancelListener() {
                                @Override
                                public void onCancel() {
                                    Log.w("msg", "onCancel ---");
                                }
                            })
                            .setOnProgressListener(new DownloadProgressListener() {
                                @Override
                                public void onProgress(DownloadProgress progress) {

                                    // Progress is shown only while the extracted folder is absent.
                                    // Once the folder exists, each tick just re-enables the button
                                    // and restores the "Add to Whatsapp" state.
                                    if (!new File(DIRPath.getAbsolutePath() + File.separator + Name).exists()) {
                                        // The first progress tick swaps both buttons for the
                                        // progress view.
                                        if (customProgress.getVisibility() == View.GONE) {
                                            customProgress.setVisibility(View.VISIBLE);
                                            button_download.setVisibility(View.GONE);
                                            button_send.setVisibility(View.GONE);
                                        }
                                        // The percentage is currentBytes times 100 divided by
                                        // totalBytes in float math, then truncated. For example,
                                        // 512 of 2048 bytes gives 25. Both byte counts are first
                                        // cast to int.
                                        Integer progspeed = Integer.valueOf((int) progress.totalBytes);
                                        float current_progress = Integer.valueOf((int) progress.currentBytes).intValue();
                                        int progressPercentage = (int) ((current_progress * 100.0f) / progspeed);
                                        customProgress.setSpeed((int) progressPercentage);

                                        // At exactly 100, the progress view is hidden and the
                                        // button shows "Extracting..." until the delayed step in
                                        // onDownloadComplete replaces that text.
                                        if (progressPercentage == 100) {
                                            customProgress.setVisibility(View.GONE);
                                            button_download.setVisibility(View.VISIBLE);
                                            button_download.setText("Extracting...");
                                        }
                                    } else {
                                        button_download.setClickable(true);
                                        button_download.setText("Add to Whatsapp");
                                    }
                                }
                            })
                            .start(new DownloadCompleteListener() {
                                @Override
                                public void onDownloadComplete() {
                                    Log.w("msg", "onDownloadComplete ---");
                                    // Extraction happens only while the extracted folder is
                                    // absent; otherwise the pack is treated as ready.
                                    File file2 = new File(DIRPath.getAbsolutePath() + File.separator + Name);
                                    if (!file2.exists()) {


                                        button_download.setText("Extracting...");
                                        customProgress.setVisibility(View.GONE);
                                        button_download.setVisibility(View.VISIBLE);
                                        new ZipExtractor();
                                        // The archive is checked before extraction. If any entry
                                        // would land outside DIRPath, the zip is deleted, the
                                        // button goes back to "Download", and the listener returns
                                        // without extracting.
                                        if (!zipEntriesStayInside(DIRPath.getAbsolutePath() + File.separator + Name + ".zip", DIRPath)) {
                                            new File(DIRPath.getAbsolutePath() + File.separator + Name + ".zip").delete();
                                            button_download.setText("Download");
                                            Toast.makeText(StickerDetailActivity.this,"Download Fail,Retry Sometime Later...", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        // Unpacks into DIRPath itself. addPack later reads the
                                        // stickers from DIRPath/Name/Name/, so the archive's
                                        // internal layout decides whether they are found.
                                        ZipExtractor.extract(DIRPath.getAbsolutePath() + File.separator + Name + ".zip",
                                                DIRPath.getAbsolutePath(), "");
                                        try {
                                            Handler handler = new Handler();
                                            // After a one-second delay, the archive is deleted, a
                                            // toast names the pack and the button becomes "Add to
                                            // Whatsapp". An exception in this step falls back to
                                            // "Download".
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        File file3 = new File(DIRPath.getAbsolutePath() + File.separator + Name + ".zip");
                                                        file3.delete();
                                                        Toast.makeText(StickerDetailActivity.this,"Pack " + Name + " Downloaded..", Toast.LENGTH_SHORT).show();
                                                        button_download.setClickable(true);
                                                        button_download.setText("Add to Whatsapp");
                                                    } catch (Exception ex) {
                                                        button_download.setText("Download");
                                                        Toast.makeText(StickerDetailActivity.this,"Download Fail,Retry Sometime Later...", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            }, 1000);
                                        } catch (Exception ex) {

                                            // If scheduling the delayed step throws, the state is
                                            // judged from disk: an existing extracted folder still
                                            // counts as a finished download.
                                            if (!new File(DIRPath.getAbsolutePath() + File.separator + Name).exists()) {
                                                button_download.setText("Download");
                                                Toast.makeText(StickerDetailActivity.this,"Download Fail,Retry Sometime Later..", Toast.LENGTH_SHORT).show();
                                            } else {
                                                button_download.setClickable(true);
                                                button_download.setText("Add to Whatsapp");
                                            }

                                        }
                                    } else {

                                        // The folder is already present, so both branches
                                        // re-enable the button with the same "Add to Whatsapp"
                                        // text.
                                        button_download.setClickable(true);
                                        File is = new File(DIRPath.getAbsolutePath() + File.separator + Name);
                                        if (!is.exists()) {
                                            button_download.setText("Add to Whatsapp");
                                        } else {

                                            button_download.setText("Add to Whatsapp");

                                        }
                                    }
                                }

                                @Override
                                public void onError(DownloadError error) {
                                    // After a download error, an already extracted folder still
                                    // counts as ready and the button offers adding. Otherwise it
                                    // goes back to "Download" with a toast.
                                    Log.w("msg", "onError ---" + error.getErrorMessage());
                                    Log.w("msg", "onError1 ---" + error.getErrorDetails());
                                    File file2 = new File(DIRPath.getAbsolutePath() + File.separator + Name);
                                    if (!file2.exists()) {
                                        button_download.setText("Download");
                                        Toast.makeText(StickerDetailActivity.this,"Download Fail,Retry Sometime Later", Toast.LENGTH_SHORT).show();
                                    } else {
                                        button_download.setClickable(true);
                                        button_download.setText("Add to Whatsapp");
                                    }
                                }
                            });
                }
            }
        } catch (Exception ex) {
            Log.w("msg", "error ---" + ex.toString());
        }
    }

    /**
     * Runs on the StickerPackTask thread. It creates a pack folder under
     * WAConstants.STICKERS_DIRECTORY_PATH and copies one fixed webp from a fixed source folder
     * into it; a failed copy is printed and the build continues. It then saves the given stickers
     * there through StickerPacksManager, writes a tray icon from the first sticker, adds the pack
     * to the shared container and saves the container as JSON. Finally it inserts the pack into
     * the content provider and asks WhatsApp to enable it. A caught exception is only logged, and
     * the dialog is dismissed afterwards either way.
     */
    public void createStickerPack(String packName, String publisher, List<Uri> list, ProgressDialog progressDialog) {
        try {
            // A dot plus a random identifier. The same value names the pack folder and is sent to
            // WhatsApp as sticker_pack_id, so the two must stay equal.
            String packIdentifier = "." + WAFileUtils.generateRandomIdentifier();
            String sourcePath = Data.file_path_without + "/.emojiPack/Dinosaur/Dinosaur/";
            new File(WAConstants.STICKERS_DIRECTORY_PATH + packIdentifier).mkdirs();
            try {
                FileRemover.copyFile(sourcePath + "1618540382.webp", WAConstants.STICKERS_DIRECTORY_PATH + packIdentifier + "/1618540382.webp");
            } catch (IOException e) {
                e.printStackTrace();
            }
            // An empty list would throw here and be caught below. addPack only calls this path
            // with at least 3 entries.
            StickerPack stickerPack = new StickerPack(packIdentifier, packName, publisher, list.toArray()[0].toString(), "", "", "", "");
            stickerPack.setStickers(StickerPacksManager.saveStickerPackFilesLocally(stickerPack.identifier, list, this));
            StringBuilder packPath = new StringBuilder();
            packPath.append(WAConstants.STICKERS_DIRECTORY_PATH);
            packPath.append(packIdentifier);
            Log.w("msg", " whatsapp web file aa--------" + packPath.toString());
            String packDirectory = packPath.toString();
            String trayImageFileName = WAFileUtils.generateRandomIdentifier() + ".png";
            // The tray icon gets its own random file name ending in .png inside the pack folder;
            // only that file name is stored on the pack.
            StickerPacksManager.createStickerPackTrayIconFile(list.get(0), Uri.parse(packDirectory + "/" + trayImageFileName), this);
            stickerPack.trayImageFile = trayImageFileName;
            Log.w("msg", "stickerPack :: " + stickerPack);
            Log.w("msg", " StickerPacksManager.stickerPacksContainer :: " + StickerPacksManager.stickerPacksContainer);
            Log.w("msg", " StickerPacksManager.stickerPacksContainer11 :: " + StickerPacksManager.stickerPacksContainer);
            Log.w("msg", "sb6 :: " + trayImageFileName);
            // The shared static container must already exist; onCreate and the download click both
            // create it when it is null.
            StickerPacksManager.stickerPacksContainer.addStickerPack(stickerPack);
            StickerPacksManager.saveStickerPacksToJson(StickerPacksManager.stickerPacksContainer);
            insertStickerPackInContentProvider(stickerPack);
            // Name is read from the field here, not from the packName parameter. Both hold the
            // same value when the call comes through addPack.
            addStickerPackToWhatsApp(packIdentifier, Name);


        } catch (Exception e) {
            Log.w("msg", "aaa == "+e.toString());
        }
        progressDialog.dismiss();

    }

    /**
     * Sends WhatsApp's enable-sticker-pack action with the pack id, this app's content provider
     * authority and the pack name. Request code 104 lets onActivityResult pick out the reply. If
     * no app handles the action, a long toast reports the failure.
     */
    public void addStickerPackToWhatsApp(String identifier, String packName) {
        Log.w("msg", "addStickerPackToWhatsApp == " + identifier);
        Intent intent = new Intent();
        intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        intent.putExtra("sticker_pack_id", identifier);
        intent.putExtra("sticker_pack_authority", "stylish.emoji.fonts.keyboard.vn.stickercontentprovider");

        intent.putExtra("sticker_pack_name", packName);

        try {
            startActivityForResult(intent, 104);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.error_adding_sticker_pack, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Calls addPack directly when PermissionManager.toAsk returns no storage permission left to
     * request; otherwise it asks for them through Dexter. If all are granted, addPack runs. A
     * permanent denial opens the settings dialog, and any other result shows a toast. The
     * rationale callback continues the request without showing anything. As on the button path,
     * addPack here needs DIRPath to be set.
     */
    public void checkReadWritePermission() {
        String[] permissions = PermissionManager.toAsk("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        if (permissions.length == 0) {
            addPack();
            return;
        }

        Dexter.withActivity(this)
                .withPermissions(permissions)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, final PermissionToken token) {
                        token.continuePermissionRequest();
                    }

                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {


                        if (report.areAllPermissionsGranted()) {
                            addPack();
                        } else if (report.isAnyPermissionPermanentlyDenied()) {
                            PermissionDialogs.showSettingsDialog(StickerDetailActivity.this);
                        } else {
                            Toast.makeText(StickerDetailActivity.this, "Storage Permission not granted..", Toast.LENGTH_SHORT).show();
                        }


                    }
                }).check();


    }

    /**
     * Handles only request code 104 from addStickerPackToWhatsApp. Result 0 (RESULT_CANCELED) with
     * a reply intent shows the validation toast when the intent carries a validation_error extra;
     * with no intent it shows the add-failed toast. Result -1 (RESULT_OK) sets the button to
     * "Done", so the next tap closes the screen. Any exception is printed and dropped.
     */
    @Override
    public void onActivityResult(int i, int resultCode, Intent intent) {
        super.onActivityResult(i, resultCode, intent);
        try {
            Log.w("msg", "fffff onActivityResult intent -- " + intent);
            Log.w("msg", "fffff onActivityResult i, -- " + i);
            Log.w("msg", "fffff onActivityResult i2k," + resultCode);


            if (i != 104) {

                return;
            }
            Log.w("msg", "i == 104 ");
            String logTag = TAG;
            StringBuilder logMessage = new StringBuilder();
            logMessage.append("onActivityResult: ");
            logMessage.append(resultCode);

            Log.e(logTag, logMessage.toString());
            if (resultCode == 0) {
                Log.w("msg", "i2 == 0 ");

                if (intent != null) {

                    Log.w("msg", "whastapp onActiv ---- ");

                    String errorKey = "validation_error";
                    String validationError = intent.getStringExtra(errorKey);
                    if (validationError != null) {
                        Toast.makeText(this, R.string.title_validation_error, Toast.LENGTH_SHORT).show();
                        String validationTag = TAG;
                        StringBuilder validationMessage = new StringBuilder();
                        validationMessage.append("Validation failed:");
                        validationMessage.append(validationError);
                        Log.e(validationTag, validationMessage.toString());
                    }
                } else {
                    Toast.makeText(this, R.string.add_pack_fail, Toast.LENGTH_SHORT).show();
                }
            } else if (resultCode == -1) {
                try {
                    button_download.setText("Done");
                } catch (Exception e) {
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Builds the screen, loads the pack from one of two sources and wires the three click
     * listeners.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_sticker_detail);
        // The shared container is built from the stored packs only when nothing has created it
        // yet; createStickerPack later adds to this same object.
        if (StickerPacksManager.stickerPacksContainer == null) {
            StickerPacksManager.stickerPacksContainer = new StickerPacksContainer("", "", StickerPacksManager.getStickerPacks(this));
        }
        img_preview = findViewById(R.id.img_preview);
        img_premium = findViewById(R.id.img_premium);
        img_sample = findViewById(R.id.img_sample);
        txt_pack_name = findViewById(R.id.txt_pack_name);
        button_download = findViewById(R.id.button_download);
        button_send = findViewById(R.id.button_send);

        sticker_ripple_lay = findViewById(R.id.sticker_ripple_lay);
        share_ripple_lay = findViewById(R.id.share_ripple_lay);

        lay_preview = findViewById(R.id.lay_preview);
        progress_sticker = findViewById(R.id.progresssticker);
        customProgress = findViewById(R.id.customProgress);
        rel_remove_ad = findViewById(R.id.rel_remove_ad);
        iv_videoad_icon = findViewById(R.id.iv_videoad_icon);
        diy_title = findViewById(R.id.diy_title);

        frameLayout = findViewById(R.id.adView);
        nativeUnit = findViewById(R.id.nativeUnit);
        nativeUnit1 = findViewById(R.id.nativeUnit1);
        admob_native_template_bottom = findViewById(R.id.admob_native_template_bottom);
        admob_native_template = findViewById(R.id.admob_native_template);
        admob_native_main_layout = findViewById(R.id.admob_native_main_layout);
        admob_native_bottom_main_layout = findViewById(R.id.admob_native_bottom_main_layout);
        rel_banner = findViewById(R.id.rel_banner);

        // Remote-config flags only change visibility here. The native ad area is hidden when its
        // flag is off, and the banner layout is shown when the bottom-ad flag is on and its type
        // is "banner".
        if (!Data.remoteConfig.getBoolean(Data.is_theme_detail_ad_enabled)) {
            admob_native_main_layout.setVisibility(View.GONE);
            admob_native_template.setVisibility(View.GONE);
        }

        if (Data.remoteConfig.getBoolean(Data.is_all_activity_bottom_ad_enabled)) {
            if (Data.remoteConfig.getString(Data.all_activity_bottom_ad).equals("banner")) {
                LoadAds();
            }
        }

        // The progress view displays a percentage in a rectangle; the download progress listener
        // feeds it through setSpeed.
        customProgress.setMaximumPercentage(1.0f);
        customProgress.useRectangleShape();
        customProgress.setShowingPercentage(true);
        dialog = new ProgressDialog(this);
        dialog.setTitle("Load Ad");
        dialog.setMessage("Please Wait, Video is Loading...");

        rel_remove_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.w("msg", "onlickPro");
            }
        });

        // The remove-ad row is shown only when the pro-app flag is on; its click only logs.
        if (Data.remoteConfig.getBoolean(Data.is_pro_app_enabled)) {
            rel_remove_ad.setVisibility(View.VISIBLE);

        } else {
            rel_remove_ad.setVisibility(View.GONE);
        }

        button_download.setClickable(true);


        if (isLock == 1 && Data.remoteConfig.getBoolean(Data.is_premium_theme_enabled)) {
            img_premium.setVisibility(View.VISIBLE);
            Glide.with(this).load(R.drawable.ic_reward_video_ads).into(iv_videoad_icon);
        } else {
            Glide.with(this).load(R.drawable.ic_theme_direct_download_free).into(iv_videoad_icon);
            img_premium.setVisibility(View.GONE);
        }


        try {
            // Without the "fromSticker" preference, the pack comes from the static list at the
            // intent's position. With it, the "name" extra is posted by NotificationStickerLoader
            // and the screen fills in when the response arrives. A null list or any exception here
            // closes the screen, while an empty list leaves it blank.
            if (!PreferenceManager.getBooleanData(this, "fromSticker")) {

                Log.w("msg", "sticker from adapter");
                if (StickerOnlineFragment.displayedStickers != null) {
                    if (StickerOnlineFragment.displayedStickers.size() > 0) {


                        // Defaults to 0 when the extra is missing.
                        Position = getIntent().getIntExtra("position", 0);

                        Log.w("msg", "Sticker position : " + Position);

                        // If getName throws, neither field is set. If only the islock parse fails,
                        // Name is set and isLock keeps its old value.
                        try {
                            Name = StickerOnlineFragment.displayedStickers.get(Position).getName();
                            isLock = Integer.valueOf(StickerOnlineFragment.displayedStickers.get(Position).getIslock());
                        } catch (Exception ignored) {
                        }

                        txt_pack_name.setText(Name);
                        diy_title.setText(Name);

                        try {
                            Glide.with(StickerDetailActivity.this).load(StickerOnlineFragment.displayedStickers.get(Position).getPreviewImage()).placeholder(R.drawable.stickers_placeholder).into(img_preview);
                        } catch (Exception e) {
                        }
                        // This get sits outside the inner try, so an out-of-range Position throws
                        // into the outer catch, which calls finish().
                        link = allURL.URL_PREFIX + StickerOnlineFragment.displayedStickers.get(Position).getBigPreview();
                        progress_sticker.setVisibility(View.VISIBLE);

                        Log.w("msg", "preview Link== " + link);
                        // Both listener methods return false, so Glide still applies the image or
                        // its own error handling. The spinner is hidden only on success.
                        Glide.with(this).load(link).listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                progress_sticker.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                return false;
                            }
                        }).into(img_sample);

                    }
                } else {
                    finish();
                }
            } else {
                Log.w("msg", "sticker from notification");
                theme_name = getIntent().getStringExtra("name");
                // The request runs on AsyncTask's background thread, and Name stays null until
                // onPostExecute sets it.
                new NotificationStickerLoader().execute(THEME_URL);
            }
        } catch (Exception e1) {
            finish();
        }


        // Needs a network connection, otherwise a toast is shown and the button stays clickable.
        // The button is made unclickable at once. Then "Done" closes the screen, "Extracting..."
        // is ignored, and any other text goes through the storage permission request. On success,
        // doNext re-enables the button and calls Download_Emoji; on refusal, noPermission does
        // nothing.
        button_download.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Utils.isNetworkAvailable(StickerDetailActivity.this)) {
                    button_download.setClickable(false);
                    if (button_download.getText().equals("Done")) {
                        finish();
                    } else if (button_download.getText().equals("Extracting...")) {

                    } else {

                        try {
                            PermissionManager.doPermissionTask(StickerDetailActivity.this, new PermissionManager.callBack() {
                                @Override
                                public void doNext() {
                                    // Rebuilds the shared container if it is null and prepares the
                                    // WhatsApp sticker folders before downloading.
                                    if (StickerPacksManager.stickerPacksContainer == null) {
                                        StickerPacksManager.stickerPacksContainer = new StickerPacksContainer("", "", StickerPacksManager.getStickerPacks(StickerDetailActivity.this));
                                    }
                                    WAFileUtils.initializeDirectories(StickerDetailActivity.this);

                                    try {
                                        button_download.setClickable(true);
                                        Download_Emoji();
                                    } catch (Exception ex) {
                                        Toast.makeText(StickerDetailActivity.this,"Try Again", Toast.LENGTH_SHORT).show();
                                    }

                                }

                                @Override
                                public void noPermission(boolean dontAskAgan) {

                                }
                            }, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                                    "android.permission.READ_EXTERNAL_STORAGE"});

                        } catch (Exception ex) {
                            Toast.makeText(StickerDetailActivity.this,"Try Again", Toast.LENGTH_SHORT).show();
                        }

                    }

                } else {
                    button_download.setClickable(true);
                    Toast.makeText(StickerDetailActivity.this,"No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Renders lay_preview through its drawing cache into a bitmap while the cache is enabled.
        // It saves the bitmap with saveImageExternal and sends it with the share text through a
        // chooser.
        share_ripple_lay.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                lay_preview.setDrawingCacheEnabled(true);
                Bitmap bm = Bitmap.createBitmap(lay_preview.getDrawingCache());
                lay_preview.setDrawingCacheEnabled(false);

                final Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                // setFlags replaces all flags, so the inner intent carries only
                // FLAG_ACTIVITY_CLEAR_TASK; the chooser itself gets FLAG_ACTIVITY_NEW_TASK.
                sharingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text) +
                        "\nhttps://play.google.com/store/apps/details?id=my.photo.picture.keyboard.keyboard.theme\n");
                sharingIntent.putExtra(Intent.EXTRA_STREAM, saveImageExternal(bm));
                sharingIntent.setType("image/*");
                Intent chooserIntent = Intent.createChooser(sharingIntent, "Share via");
                chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(chooserIntent);
            }
        });


        // Tapping this row only finishes the activity.
        sticker_ripple_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    /**
     * Glide's request manager for this activity is told to stop only when the activity is really
     * finishing, not when it is destroyed for a configuration change. Errors are ignored.
     */
    @Override
    protected void onDestroy() {
        if (isFinishing()) {
            try {
                Glide.with(this).onDestroy();
            } catch (Exception e) {
            }
        }
        super.onDestroy();
    }

    /**
     * Only switches visibility: the bottom native area is hidden and the banner containers are
     * shown.
     */
    private void LoadAds() {
        admob_native_bottom_main_layout.setVisibility(View.GONE);
        rel_banner.setVisibility(View.VISIBLE);
        frameLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Carries the arguments from saveStickerPack to createStickerPack on the worker thread,
     * holding a reference to the activity until run returns.
     */
    public final class StickerPackTask implements Runnable {
        private final StickerDetailActivity activity;
        private final String packName;
        private final String publisher;
        /**
         * Raw list of file Uris from addPack, passed through unchanged.
         */
        private final List stickers;
        private final ProgressDialog dialog;

        public StickerPackTask(StickerDetailActivity activity, String packName, String publisher, List stickers, ProgressDialog dialog) {
            this.activity = activity;
            this.packName = packName;
            this.publisher = publisher;
            this.stickers = stickers;
            this.dialog = dialog;
        }

        @Override
        public final void run() {
            activity.createStickerPack(packName, publisher, stickers, dialog);
        }
    }

    /**
     * Fetches the pack named by theme_name for the notification path. The POST runs off the main
     * thread, while the parsing and view updates run in onPostExecute on the main thread and fill
     * models for Download_Emoji.
     */
    private class NotificationStickerLoader extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strUrl) {
            // Apache HTTP client with 5-second connect and read timeouts. The request body is the
            // single form field "name" set to theme_name.
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(strUrl[0]);
            HttpParams httpParameters = httpClient.getParams();
            HttpConnectionParams.setSoTimeout(httpParameters, 5000);
            HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            try {
                nameValuePairs.add(new BasicNameValuePair("name", theme_name));
            } catch (Exception e) {
            }
            try {
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                // Executed through FirebasePerfHttpClient on httpClient. A missing body or an
                // IOException yields null, which onPostExecute skips.
                HttpEntity entity = FirebasePerfHttpClient.execute(httpClient, httppost).getEntity();
                if (entity != null) {
                    String result_isServerReachable = EntityUtils.toString(entity);
                    String response = result_isServerReachable.trim();
                    return response;
                }
                return null;
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result_isServerReachable) {
            JSONObject jsonobject = null;
            JSONArray jsonarray = null;
            super.onPostExecute(result_isServerReachable);
            Log.w("msg", "result_isServerReachable ");
            Log.w("msg", "result " + result_isServerReachable);
            // Null is skipped, and so is the server's fixed internal-error text, without changing
            // the screen. matches treats that text as a regular expression that must cover the
            // whole response.
            if (result_isServerReachable != null && !result_isServerReachable.matches("The page cannot be displayed because an internal server error has occurred.")) {
                try {
                    jsonobject = new JSONObject(result_isServerReachable);
                    // Expects a top-level object with a notification_sticker array; each element
                    // is appended to models.
                    jsonarray = jsonobject.getJSONArray("notification_sticker");
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject stickerObject = jsonarray.getJSONObject(i);
                        // paths are relative to URL_PREFIX, as in StickerDataLoader; a missing key ends the parsing
                        models.add(new EmojiModel(stickerObject.getString("id"),
                                stickerObject.getString("name"),
                                allURL.URL_PREFIX + stickerObject.getString("preview_image"),
                                stickerObject.getString("sticker_count"),
                                allURL.URL_PREFIX + stickerObject.getString("zip_data"),
                                stickerObject.getString("thumb_type"),
                                stickerObject.getString("big_preview"),
                                stickerObject.getString("islock"),
                                stickerObject.getString("small_preview"),
                                stickerObject.getString("big_preview")));

                        Log.w("msg", "models size : " + models.size());

                        // Each iteration reloads the screen from models.get(0), so only the first
                        // sticker in the response is shown, however many the array holds.
                        try {
                            Name = models.get(0).getName();
                            isLock = Integer.valueOf(models.get(0).getIslock());
                        } catch (Exception ignored) {
                        }
                        txt_pack_name.setText(Name);
                        diy_title.setText(Name);
                        try {
                            Glide.with(StickerDetailActivity.this).load(models.get(0).getPreviewImage()).placeholder(R.drawable.stickers_placeholder).into(img_preview);
                        } catch (Exception e) {
                        }
                        // As in onCreate, the big preview path is joined to allURL.URL_PREFIX, and
                        // the spinner is hidden only when the image loads.
                        link = allURL.URL_PREFIX + models.get(0).getBigPreview();
                        progress_sticker.setVisibility(View.VISIBLE);
                        Log.w("msg", "Link== " + link);

                        Glide.with(StickerDetailActivity.this).load(link).listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                progress_sticker.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                return false;
                            }
                        }).into(img_sample);
                    }
                } catch (JSONException e) {
                    // a malformed response is ignored
                }
            }
        }
    }
}
