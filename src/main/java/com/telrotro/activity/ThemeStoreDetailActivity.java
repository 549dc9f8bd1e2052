/*
 * Shows one online keyboard theme: a preview (static image, GIF or looping video), a single action
 * button, a banner ad and a grid of recommended themes. Theme details come either from a
 * Gson-encoded OnlineThemeModel intent extra or, when the fromThemeStore preference is set, from
 * an HTTP POST to THEME_URL whose response overwrites the same fields. The action button's text
 * doubles as the screen's state. Text containing QUICK DOWNLOAD runs a permission check, an ad if
 * one is loaded, a ZIP download and extraction, and a check for 15 required files, after which the
 * text becomes APPLY. Applying writes the theme's file paths into preferences on a background
 * task, sets APPLIED and opens a keyboard test screen; it requires this app's keyboard to be
 * enabled and selected, and dialogs send the user to system settings otherwise.
 */
package com.telrotro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.balysv.materialripple.MaterialRippleLayout;
import com.telrotro.Manager.ThemePrefrenceManager;
import com.telrotro.Model.OnlineThemeModel;
import com.telrotro.Model.ThemeSaveModel;
import com.telrotro.Model.ThemeStoreModel;
import com.telrotro.Retrofit.ApiClient;
import com.telrotro.Retrofit.ApiService;
import com.telrotro.Utility.Utils;
import com.telrotro.dialogs.EnableDialogBuilder;
import com.telrotro.dialogs.SwitchDialogBuilder;
import com.telrotro.downloader.DownloadBuilder;
import com.telrotro.downloader.DownloadCancelListener;
import com.telrotro.downloader.DownloadCompleteListener;
import com.telrotro.downloader.DownloadError;
import com.telrotro.downloader.DownloadPauseListener;
import com.telrotro.downloader.DownloadProgress;
import com.telrotro.downloader.DownloadProgressListener;
import com.telrotro.downloader.DownloadStartListener;
import com.telrotro.util.FileRemover;
import com.telrotro.setup.ImeSetupChecker;
import com.telrotro.setup.WeakContextHandler;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.telrotro.permission.PermissionManager;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.prefixAd.BannerAds;
import com.telrotro.prefixAd.DownloadClickIntAdmobAdLoader;
import com.telrotro.service.SimpleIME;
import com.telrotro.staticData.Data;
import com.telrotro.view.ExpandableHeightGridView;
import com.telrotro.view.FontTextView;
import com.telrotro.sticker.ThemeDetailBottomTemplateView;
import com.google.firebase.perf.network.FirebasePerfHttpClient;
import com.tenor.android.core.loader.GlideTaskParams;
import com.tenor.android.core.loader.IDrawableLoaderTaskListener;
import com.tenor.android.core.loader.gif.GifLoader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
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
 * It Shows Theme Store Detail
 *
 */

public class ThemeStoreDetailActivity extends AppCompatActivity {

    /**
     * Theme name; it doubles as the folder name under Data.Theme_Download_Path, the downloaded
     * ZIP's file name and the title, and NotificationThemeFetchTask may replace it with the
     * server's value.
     */
    private String theme_name;
    ImageView small_preview;
    /**
     * Set by SetThemeInBgTask to the matching theme folder plus "/config"; loadJSONFromAsset
     * appends ".json" to it.
     */
    private String folder_name;
    MaterialRippleLayout theme_back_lay;
    private String theme_direct_download_link;
    /**
     * Preview location; the text after its last '.' decides in loadImg whether it is shown as a
     * GIF, a looping video or a static image.
     */
    private String img_preview;

    VideoView video_preview;
    OnlineThemeModel obj;
    RelativeLayout lay_downloaddir;
    FontTextView button_downloaddir;
    MaterialRippleLayout ripple_download_direct;

    /**
     * Both are set by PreviewSizeTask to one third of the display height and are used as the
     * preview height and Glide's override size.
     */
    int width, height;
    private ScrollView scroll_view1;

    public FontTextView app_title;
    FrameLayout contentmove_framelayout;
    ProgressBar progress;

    private ThemeStoreDetailAdapter adapter;
    private ExpandableHeightGridView theme_grid;
    ProgressBar progressBar;
    TextView more_theme;
    /**
     * Created while the activity is constructed, so it posts to the main thread;
     * DeferredLoadRunnable uses it to move work from its background thread back onto the UI
     * thread.
     */
    Handler handler = new Handler();
    private PackageManager pm;

    /**
     * Endpoint that NotificationThemeFetchTask posts the theme name to when the fromThemeStore
     * preference is set.
     */
    private String THEME_URL = "http://themes.example/TelroTro/getnotificationGravityTheme.php";
    private ProgressDialog progressDialog;

    /**
     * effect is the file name the effect ZIP is saved under in Data.Effect_Download_Path, and
     * effect_name is the folder it is unzipped into.
     */
    private String effect;
    private String effect_name;
    private FrameLayout admob_banner;
    ThemeDetailBottomTemplateView admob_native_template;
    /**
     * Set from the "gravity" key of the fetched theme; download_gravityzip replaces the word
     * "density" in it with a density bucket from checkdensity.
     */
    private String effect_download_link;
    /**
     * The value "Animated" makes applying use keyboard_image.gif instead of keyboard_image.webp.
     */
    private String from_flg = "";
    /**
     * Time of the last accepted tap on the action button, in SystemClock.elapsedRealtime
     * milliseconds.
     */
    private long mLastClickTime = 0;

    /**
     * True from the start of download_theme until the download completes, fails or is cancelled;
     * the click listener checks it so a second tap does not start another download.
     */
    public boolean isDowloading = false;
    /**
     * Recommended themes shown in the grid; GetRetroTheme only appends to it.
     */
    private ArrayList<OnlineThemeModel> models = new ArrayList<>();

    private boolean isGif = false;
    /**
     * Read buffer for unzip: 1024 * 8 = 8192 bytes.
     */
    private int BUFFER_SIZE = 1024 * 8;
    /**
     * Holds the id returned by the last started download; onBackPressed cancels all downloads only
     * when it is nonzero.
     */
    private int downloadId = 0;

    /**
     * Compared with contains, so button text that merely includes these words still selects the
     * download branch.
     */
    String QuickDownloadText = "QUICK DOWNLOAD";

    /**
     * Delegates to FileRemover.copyFile by path; an IOException is printed and not rethrown, so
     * copyDirectoryImpl goes on with the next file.
     */
    static void copyFiles(File sourceFile, File destinationFile) {
        try {
            FileRemover.copyFile(sourceFile.getPath(), destinationFile.getPath());
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // A nonzero id means this screen started at least one download, so leaving cancels every
        // download DownloadBuilder is running.
        if (downloadId != 0) {
            DownloadBuilder.cancelAll();
        }
        finish();
    }

    /**
     * Order matters: views are looked up before any method touches them, and getExtras runs before
     * initData and themeDataLoad because both read theme_name and img_preview. In the fetch case
     * those fields still hold the intent values here, since the POST result arrives later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_store_detail);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        findViewByIds();
        initializeView();
        getExtras();
        initData();
        replaceData();
        themeDataLoad();
        checkAndShowAdWithRemote();
        // The new thread only posts to the main handler, so loadService and loadData run on the UI
        // thread after the work already queued there.
        new Thread(new DeferredLoadRunnable()).start();
        setAllClick();
    }

    private void initializeView() {
        theme_grid.setExpanded(true);
        // Keeps the grid from taking focus inside the scroll view; setAllClick then scrolls to the
        // top.
        theme_grid.setFocusable(false);
    }

    private void getExtras() {
        // The extra holds the theme model as JSON; Gson maps it onto OnlineThemeModel.
        this.obj = new Gson().fromJson(getIntent().getStringExtra("OnlineThemeModel"), OnlineThemeModel.class);
        this.from_flg = getIntent().getStringExtra("from_flg");
        this.theme_name = getIntent().getStringExtra("name");
        // With fromThemeStore set, preview and download link come only from the asynchronous
        // fetch; otherwise they are copied from the intent model at once.
        if (PreferenceManager.getBooleanData(this, "fromThemeStore")) {
            Log.w("msg", "themestore detial get else ");
            new NotificationThemeFetchTask().execute(new String[]{this.THEME_URL});
        } else {
            Log.w("msg", "themestore detial get ");
            this.img_preview = this.obj.getTheme_small_preview();
            this.theme_direct_download_link = this.obj.getTheme_direct_download_link();
        }
        Log.w("msg", "effect_download_link -" + this.effect_download_link);
        Log.w("msg", "from_flg -" + this.from_flg);
        Log.w("msg", "img_preview -" + this.img_preview);
        Log.w("msg", "theme_name -" + this.theme_name);
        Log.w("msg", "theme_direct_download_link -" + this.theme_direct_download_link);
    }

    private void replaceData() {
    }

    /**
     * Runs at startup and again after an effect download finishes or fails, to rebuild the
     * preview.
     */
    private void themeDataLoad() {
        if (Build.VERSION.SDK_INT >= 3) {
            // The check passes on API level 3 and later; PreviewSizeTask measures the display and
            // then calls loadImg.
            new PreviewSizeTask().execute(new Void[0]);
        }
        try {
            // Concatenating with "" turns a null name into the text "null" instead of throwing.
            this.app_title.setText("" + this.theme_name);
        } catch (Exception e2) {
        }
    }

    /**
     * Picks the button text for a theme already on disk: the keyboard_image.webp file marks it as
     * downloaded, and it counts as applied when the saved ic_menu path contains this theme's
     * folder. For example, with theme_name "Blue" and ic_menu set to the Blue folder's
     * Top_Icons/ic_setting11.webp, the text becomes APPLIED.
     */
    private void initData() {
        this.pm = getPackageManager();
        String imgbg = Data.Theme_Download_Path + this.theme_name + "/keyboard_image.webp";
        if (new File(imgbg).exists()) {
            if (PreferenceManager.getStringData(this, "ic_menu").contains(Data.Theme_Download_Path + this.theme_name)) {
                this.button_downloaddir.setText("APPLIED");
            } else {
                this.button_downloaddir.setText("APPLY");
            }
            this.ripple_download_direct.setClickable(false);
        }
    }

    /**
     * Wires the back and action buttons; the scroll is posted so it runs after the first layout,
     * when the scroll view's content has been measured.
     */
    private void setAllClick() {
        this.theme_back_lay.setOnClickListener(new BackClickListener());
        this.ripple_download_direct.setOnClickListener(new ApplyOrDownloadClickListener());
        this.scroll_view1.post(new Runnable() {
            @Override
            public void run() {
                ThemeStoreDetailActivity.this.scroll_view1.fullScroll(View.FOCUS_UP);
            }
        });
    }

    /**
     * The banner loads only when the remote flag for this screen is on and the is_remove_ads
     * preference is false; every other case hides the banner layout. The all-screens remote flag
     * is passed through in both cases.
     */
    public void checkAndShowAdWithRemote() {
        if (Data.remoteConfig.getBoolean(Data.is_theme_detail_screen_bottom_ad_enabled)) {
            if (!PreferenceManager.getBooleanData(this, "is_remove_ads")) {
                BannerAds.loadAdmob_BannerADs(this, this.admob_banner, Data.remoteConfig.getBoolean(Data.is_all_screen_bottom_ad_enabled));
                return;
            }
        }
        BannerAds.hideLay(this, this.admob_banner, Data.remoteConfig.getBoolean(Data.is_all_screen_bottom_ad_enabled));
    }

    private void loadData() {
        // Hides the native ad template; DeferredLoadRunnable calls this after onCreate.
        this.admob_native_template.setVisibility(View.GONE);
    }

    @SuppressLint({"WrongConstant"})
    public void setDownloadedThemeInBg() {
        if (!this.from_flg.equals("Animated")) {
            File keyboardImage = new File(Data.Theme_Download_Path + this.theme_name + "/keyboard_image.webp");
            Log.w("msg", "Keyboard_image== " + keyboardImage.exists());
            if (!new File(Data.Theme_Download_Path + this.theme_name + "/keyboard_image.webp").exists()) {
                if (new File(Data.Theme_Download_Path + this.theme_name).exists()) {
                    deleteRecursive(new File(Data.Theme_Download_Path + this.theme_name));
                }
                Toast.makeText(this, "Theme is not downloaded yet try again ! ", Toast.LENGTH_LONG).show();
                return;
            }
        } else if (!new File(Data.Theme_Download_Path + this.theme_name + "/keyboard_image.gif").exists()) {
            if (new File(Data.Theme_Download_Path + this.theme_name).exists()) {
                deleteRecursive(new File(Data.Theme_Download_Path + this.theme_name));
            }
            Toast.makeText(this, "Theme is not downloaded yet try again ! ", Toast.LENGTH_LONG).show();
            return;
        }
        new SetThemeInBgTask(this).execute(new Void[0]);
    }

    /**
     * Deletes children first because File.delete fails on a directory that still has entries; a
     * plain file skips the loop and is deleted directly.
     */
    void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }
        fileOrDirectory.delete();
    }

    /**
     * Points the keyboard at the downloaded theme by writing preference entries that hold paths to
     * files inside the theme folder, then loads the theme's config JSON into a ThemeSaveModel. A
     * progress dialog covers the work, and on completion the button reads APPLIED and the keyboard
     * test screen opens.
     */
    public class SetThemeInBgTask extends AsyncTask<Void, Void, Boolean> {
        public ProgressDialog p;

        public SetThemeInBgTask(Context activity) {
            this.p = new ProgressDialog(activity);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            if (!ThemeStoreDetailActivity.this.from_flg.equals("Animated")) {
                PreferenceManager.saveData(ThemeStoreDetailActivity.this, "keyboard_bg_path", Data.Theme_Download_Path + ThemeStoreDetailActivity.this.theme_name + "/keyboard_image.webp");
                PreferenceManager.saveData(ThemeStoreDetailActivity.this, "iv_img_bg", Data.Theme_Download_Path + ThemeStoreDetailActivity.this.theme_name + "/keyboard_image.webp");
            } else {
                PreferenceManager.saveData(ThemeStoreDetailActivity.this, "keyboard_bg_path", Data.Theme_Download_Path + ThemeStoreDetailActivity.this.theme_name + "/keyboard_image.gif");
                PreferenceManager.saveData(ThemeStoreDetailActivity.this, "iv_img_bg", Data.Theme_Download_Path + ThemeStoreDetailActivity.this.theme_name + "/keyboard_image.gif");
            }
            // These flags mark the active theme as a downloaded custom theme rather than a DIY
            // one.
            PreferenceManager.saveData(ThemeStoreDetailActivity.this, "DiyActivity.key", false);
            PreferenceManager.saveData(ThemeStoreDetailActivity.this, "custom_theme", true);
            PreferenceManager.saveData(ThemeStoreDetailActivity.this, "onlineThemeSelected", true);
            PreferenceManager.saveData(ThemeStoreDetailActivity.this, "diy_bg", true);
            PreferenceManager.saveData(ThemeStoreDetailActivity.this, "effect_path", Data.Theme_Download_Path + ThemeStoreDetailActivity.this.theme_name + "/gravity_object");
            // The Effect subfolder is optional; an empty touch_effect_path records that the theme
            // has none.
            if (new File(Data.Theme_Download_Path + ThemeStoreDetailActivity.this.theme_name + "/Effect/").exists()) {
                PreferenceManager.saveData(ThemeStoreDetailActivity.this, "touch_effect_path", Data.Theme_Download_Path + ThemeStoreDetailActivity.this.theme_name + "/Effect");
            } else {
                PreferenceManager.saveData(ThemeStoreDetailActivity.this, "touch_effect_path", "");
            }
            PreferenceManager.saveData(ThemeStoreDetailActivity.this, "iv_img_bg", Data.Theme_Download_Path + ThemeStoreDetailActivity.this.theme_name + "/keyboard_image.webp");
            // Scans the download folder for a directory whose name equals theme_name; only a match
            // sets folder_name and custom_theme_path, otherwise folder_name keeps its earlier
            // value.
            File f = new File(Data.Theme_Download_Path);
            File[] files = f.listFiles();
            if (f.listFiles().length > 0) {
                for (int i = 0; i < files.length; i++) {
                    Log.w("msg", "Theme_pkg_name==" + ThemeStoreDetailActivity.this.theme_name);
                    Log.w("msg", "Theme_getName==" + files[i].getName());
                    if (ThemeStoreDetailActivity.this.theme_name.equals(files[i].getName())) {
                        ThemeStoreDetailActivity.this.folder_name = Data.Theme_Download_Path + files[i].getName() + "/config";
                        PreferenceManager.saveData(ThemeStoreDetailActivity.this, "custom_theme_path", Data.Theme_Download_Path + files[i].getName());
                    }
                }
            }
            // Any failure reading or parsing the config, including a null result from
            // loadJSONFromAsset, is swallowed, so the key image paths below are still written.
            try {
                String s = ThemeStoreDetailActivity.this.loadJSONFromAsset(ThemeStoreDetailActivity.this.folder_name);
                ThemeStoreDetailActivity.this.addDataTODataModel(s);
            } catch (Exception e2) {
            }
            // Each key image preference points at a file that CheckZIPisReady requires before the
            // APPLY branch of the click listener gets here.
            PreferenceManager.saveData(ThemeStoreDetailActivity.this, "key_unpresed_bitmap", Data.Theme_Download_Path + ThemeStoreDetailActivity.this.theme_name + "/key_unpresed.png");
            PreferenceManager.saveData(ThemeStoreDetailActivity.this, "key_presed_bitmap", Data.Theme_Download_Path + ThemeStoreDetailActivity.this.theme_name + "/key_presed.png");
            PreferenceManager.saveData(ThemeStoreDetailActivity.this, "del_unpresed_bitmap", Data.Theme_Download_Path + ThemeStoreDetailActivity.this.theme_name + "/delkey_unpresed.png");
            PreferenceManager.saveData(ThemeStoreDetailActivity.this, "delkey_presed_bitmap", Data.Theme_Download_Path + ThemeStoreDetailActivity.this.theme_name + "/delkey_presed.png");
            PreferenceManager.saveData(ThemeStoreDetailActivity.this, "dot_unpresed_bitmap", Data.Theme_Download_Path + ThemeStoreDetailActivity.this.theme_name + "/dotkey_unpresed.png");
            PreferenceManager.saveData(ThemeStoreDetailActivity.this, "dotkey_presed_bitmap", Data.Theme_Download_Path + ThemeStoreDetailActivity.this.theme_name + "/dotkey_presed.png");
            PreferenceManager.saveData(ThemeStoreDetailActivity.this, "dotkey_presed_bitmap", Data.Theme_Download_Path + ThemeStoreDetailActivity.this.theme_name + "/dotkey_presed.png");
            PreferenceManager.saveData(ThemeStoreDetailActivity.this, "spacekey_unpresed", Data.Theme_Download_Path + ThemeStoreDetailActivity.this.theme_name + "/spacekey_unpresed.png");
            PreferenceManager.saveData(ThemeStoreDetailActivity.this, "spacekey_presed", Data.Theme_Download_Path + ThemeStoreDetailActivity.this.theme_name + "/spacekey_presed.png");
            PreferenceManager.saveData(ThemeStoreDetailActivity.this, "ic_menu", Data.Theme_Download_Path + ThemeStoreDetailActivity.this.theme_name + "/Top_Icons/ic_setting11.webp");
            PreferenceManager.saveData(ThemeStoreDetailActivity.this, "ic_theme", Data.Theme_Download_Path + ThemeStoreDetailActivity.this.theme_name + "/Top_Icons/ic_theme11.webp");
            PreferenceManager.saveData(ThemeStoreDetailActivity.this, "ic_fancy", Data.Theme_Download_Path + ThemeStoreDetailActivity.this.theme_name + "/Top_Icons/ic_fancy11.webp");
            PreferenceManager.saveData(ThemeStoreDetailActivity.this, "ic_emoji", Data.Theme_Download_Path + ThemeStoreDetailActivity.this.theme_name + "/Top_Icons/ic_emoji11.webp");
            PreferenceManager.saveData(ThemeStoreDetailActivity.this, "ic_voice", Data.Theme_Download_Path + ThemeStoreDetailActivity.this.theme_name + "/Top_Icons/ic_voice11.webp");
            PreferenceManager.saveData(ThemeStoreDetailActivity.this, "ic_keyboard", Data.Theme_Download_Path + ThemeStoreDetailActivity.this.theme_name + "/Top_Icons/ic_keyboard11.webp");
            PreferenceManager.saveData(ThemeStoreDetailActivity.this, "popup_bg", Data.Theme_Download_Path + ThemeStoreDetailActivity.this.theme_name + "/popup_bg.png");
            PreferenceManager.saveData(ThemeStoreDetailActivity.this, PreferenceKeys.IMAGE_PREVIEW_COLOR, false);
            PreferenceManager.saveData(ThemeStoreDetailActivity.this, "KeyTrans", 255);
            return Boolean.valueOf(false);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!ThemeStoreDetailActivity.this.isFinishing()) {
                this.p.setMessage("Saving image to SD Card");
                this.p.setIndeterminate(false);
                this.p.setProgressStyle(0);
                this.p.setCancelable(false);
                this.p.show();
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            this.p.dismiss();
            ThemeStoreDetailActivity.this.button_downloaddir.setText("APPLIED");
            ThemeStoreDetailActivity.this.ripple_download_direct.setClickable(false);
            ThemeStoreDetailActivity.this.showSoftKeyboard();
        }
    }

    /**
     * Chooses its action from the current button text: APPLY applies a ready theme, text
     * containing QuickDownloadText starts a download, and any other text, such as APPLIED, a
     * progress number or "Extracting...", opens the keyboard test screen.
     */
    private class ApplyOrDownloadClickListener implements View.OnClickListener {
        public ApplyOrDownloadClickListener() {
        }

        @Override
        public void onClick(View view) {
            // Ignores repeated taps within half a second
            if (SystemClock.elapsedRealtime() - ThemeStoreDetailActivity.this.mLastClickTime < 500) {
                return;
            }
            // Only an accepted tap updates the time, so a burst of taps counts from the first one.
            ThemeStoreDetailActivity.this.mLastClickTime = SystemClock.elapsedRealtime();
            Log.w("msg", "themedetail KeyboardIsSet  else- ");
            if (ThemeStoreDetailActivity.this.button_downloaddir.getText().equals("APPLY")) {
                // If a required theme file is missing, the tap does nothing.
                if (ThemeStoreDetailActivity.this.CheckZIPisReady()) {
                    // Applying needs this app's keyboard to be both enabled and the default;
                    // enabled but not default opens the system keyboard picker, and not enabled
                    // opens input method settings.
                    if (ThemeStoreDetailActivity.this.KeyboardIsEnabled() && ThemeStoreDetailActivity.this.KeyboardIsSet()) {
                        ThemeStoreDetailActivity.this.setDownloadedThemeInBg();
                    } else if (ThemeStoreDetailActivity.this.KeyboardIsEnabled()) {
                        new SwitchDialogBuilder(ThemeStoreDetailActivity.this).setDialogType(3).setCancelable(true).setTitle("Switch Font Keyboard \uD83C\uDF1F \uD83C\uDF1F \uD83C\uDF1F ").setMessage("").setPositiveButton("Go to Switch", new SwitchDialogBuilder.DialogButtonListener() {
                            @Override
                            public void onClick(final SwitchDialogBuilder dialogBuilder) {
                                dialogBuilder.dismiss();
                                // "input_method" is the system service name for
                                // InputMethodManager.
                                InputMethodManager imeManager = (InputMethodManager) ThemeStoreDetailActivity.this.getSystemService("input_method");
                                if (imeManager != null) {
                                    imeManager.showInputMethodPicker();
                                } else {
                                    Toast.makeText(ThemeStoreDetailActivity.this, "Error", Toast.LENGTH_LONG).show();
                                }
                            }
                        }).show();
                    } else {
                        final InputMethodManager mImmInHandler = (InputMethodManager) ThemeStoreDetailActivity.this.getSystemService("input_method");
                        // The poll handler is created before the dialog so it can start watching
                        // right after the settings screen opens and return here once the keyboard
                        // is enabled.
                        final ImeSettingsPollHandler mHandler = new ImeSettingsPollHandler(ThemeStoreDetailActivity.this, mImmInHandler);
                        new EnableDialogBuilder(ThemeStoreDetailActivity.this).setDialogType(3).setCancelable(true).setTitle("Enable Font Keyboard \uD83C\uDF1F \uD83C\uDF1F \uD83C\uDF1F ").setMessage("").setPositiveButton("Go to Enable", new EnableDialogBuilder.EnableClickListener() {
                            @Override
                            public void onClick(EnableDialogBuilder dialogBuilder) {
                                dialogBuilder.dismiss();
                                Log.w("msg", "invokeLanguageAndInputSettings== ");
                                Intent intent = new Intent();
                                intent.setAction("android.settings.INPUT_METHOD_SETTINGS");
                                intent.addCategory("android.intent.category.DEFAULT");
                                ThemeStoreDetailActivity.this.startActivity(intent);
                                mHandler.startPollingImeSettings();
                            }
                        }).show();
                    }
                }
            } else if (ThemeStoreDetailActivity.this.button_downloaddir.getText().toString().contains(ThemeStoreDetailActivity.this.QuickDownloadText)) {
                try {
                    // isDowloading is checked here and again in doNext, because the permission
                    // callback may arrive later, after another download has begun.
                    if (!ThemeStoreDetailActivity.this.isDowloading) {
                        PermissionManager.doPermissionTask(ThemeStoreDetailActivity.this, new PermissionManager.callBack() {
                            @Override
                            public void noPermission(boolean isRefresh) {
                            }

                            @Override
                            public void doNext() {
                                try {
                                    if (!ThemeStoreDetailActivity.this.isDowloading) {
                                        Log.w("msg", "themedetail theme Download");
                                        // When an ad is ready, the download waits until it
                                        // finishes and the next ad is requested; otherwise the
                                        // download starts at once.
                                        if (DownloadClickIntAdmobAdLoader.isAdLoaded(ThemeStoreDetailActivity.this, true)) {
                                            DownloadClickIntAdmobAdLoader.showAd(ThemeStoreDetailActivity.this, true, new DownloadClickIntAdmobAdLoader.adfinish() {
                                                @Override
                                                public void adfinished() {
                                                    DownloadClickIntAdmobAdLoader.loadAd(ThemeStoreDetailActivity.this, true);
                                                    ThemeStoreDetailActivity.this.download_theme();
                                                }
                                            });
                                        } else {
                                            ThemeStoreDetailActivity.this.download_theme();
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
                    }
                } catch (Exception e) {
                }
            } else {
                ThemeStoreDetailActivity.this.showSoftKeyboard();
            }
        }
    }

    /**
     * Polls every 200 ms, after the user is sent to input method settings, until this app's
     * keyboard is enabled, then brings ThemeStoreDetailActivity back to the front. It holds its
     * owner through WeakContextHandler and stops as soon as getOwnerInstance returns null.
     */
    private static final class ImeSettingsPollHandler extends WeakContextHandler<ThemeStoreDetailActivity> {
        private static final long IME_SETTINGS_POLLING_INTERVAL = 200;
        private static final int MSG_POLLING_IME_SETTINGS = 0;
        private final InputMethodManager mImmInHandler;

        public ImeSettingsPollHandler(ThemeStoreDetailActivity settingsActivity, InputMethodManager immInHandler) {
            super(settingsActivity);
            this.mImmInHandler = immInHandler;
        }

        @Override
        public void handleMessage(Message msg) {
            ThemeStoreDetailActivity settingsActivity = getOwnerInstance();
            if (settingsActivity == null) {
                return;
            }
            if (msg.what != 0) {
                return;
            }
            if (ImeSetupChecker.isThisImeEnabled(settingsActivity, this.mImmInHandler)) {
                settingsActivity.invokeSetupWizardOfThisIme();
            } else {
                startPollingImeSettings();
            }
        }

        public void startPollingImeSettings() {
            // Queues message 0 for delivery 200 ms from now.
            sendMessageDelayed(obtainMessage(0), 200);
        }

        public void cancelPollingImeSettings() {
            // Drops any queued poll so the loop stops.
            removeMessages(0);
        }
    }

    /**
     * Looks for this app's package name in the string form of the enabled input method list; if
     * the lookup throws, the list counts as empty and the result is false.
     */
    private boolean KeyboardIsEnabled() {
        boolean KeyboardIsSet;
        String listOfKeyboards = "";
        InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
        try {
            listOfKeyboards = imm.getEnabledInputMethodList().toString();
            Log.w("msg", "KeyboardIsEnabled list " + listOfKeyboards);
        } catch (Exception ex) {
            listOfKeyboards = "";
        }
        if (listOfKeyboards.contains(getApplicationContext().getPackageName())) {
            KeyboardIsSet = true;
        } else {
            KeyboardIsSet = false;
        }
        return KeyboardIsSet;
    }

    private boolean KeyboardIsSet() {
        // The default_input_method secure setting holds the current keyboard as a flattened
        // component name; the result is true only when it names this app's SimpleIME service.
        ComponentName CheckComp = ComponentName.unflattenFromString(Settings.Secure.getString(getContentResolver(), "default_input_method"));
        if (new ComponentName(this, SimpleIME.class).equals(CheckComp)) {
            return true;
        }
        return false;
    }

    /**
     * Resets the key text size to 6 dp in pixels, turns text shadow off and stores KeyTrans as
     * 255, then opens KeyboardOpenTestActivity 200 ms later so the user can try the applied theme.
     */
    private void showSoftKeyboard() {
        Utils.keypadtextSize = (int) Utils.dp2px(getResources(), 6.0f);
        PreferenceManager.saveData(this, "text_shadow_value", 0);
        PreferenceManager.saveData(this, "text_shadow", false);
        PreferenceManager.saveData(this, "KeyTrans", 255);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intKeyboard = new Intent(ThemeStoreDetailActivity.this, KeyboardOpenTestActivity.class);
                ThemeStoreDetailActivity.this.startActivity(intKeyboard);
            }
        }, 200);
    }

    /**
     * Closes the screen without cancelling downloads, unlike onBackPressed.
     */
    private class BackClickListener implements View.OnClickListener {
        public BackClickListener() {
        }

        @Override
        public void onClick(View view) {
            ThemeStoreDetailActivity.this.finish();
        }
    }

    /**
     * Sizes the preview from the display: both width and height are one third of the display
     * height, so a 2400-pixel-tall display gives 800 by 800. onPostExecute gives the video view
     * full width (-1 is MATCH_PARENT) and that height, then loads the preview.
     */
    private class PreviewSizeTask extends AsyncTask<Void, Void, Void> {
        private PreviewSizeTask() {
        }

        @Override
        protected Void doInBackground(Void... voids) {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            ThemeStoreDetailActivity.this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            ThemeStoreDetailActivity.this.width = displaymetrics.heightPixels / 3;
            ThemeStoreDetailActivity.this.height = displaymetrics.heightPixels / 3;
            return null;
        }

        @Override
        protected void onPostExecute(Void params) {
            ThemeStoreDetailActivity.this.video_preview.setLayoutParams(new RelativeLayout.LayoutParams(-1, ThemeStoreDetailActivity.this.height));
            ThemeStoreDetailActivity.this.loadImg();
        }
    }

    /**
     * Extracts a ZIP into outputDir, dropping each entry's first path segment: entry
     * "Blue/key_presed.png" becomes outputDir/key_presed.png, and an entry with no '/' keeps its
     * whole name because indexOf returns -1. Returns false on the first IOException and true
     * otherwise; download callers ignore the result and rely on a later file check.
     */
    public boolean unzip(String inputFilePath, String outputDir) {
        ZipInputStream is = null;
        try {
            is = new ZipInputStream(new BufferedInputStream(new FileInputStream(inputFilePath)));
            byte[] bufferByte = new byte[BUFFER_SIZE];
            String canonicalOut = new File(outputDir).getCanonicalPath();
            ZipEntry zipEntry;
            while ((zipEntry = is.getNextEntry()) != null) {
                // Entries are written without their leading top-level folder
                String entryName = zipEntry.getName();
                String packegename = entryName.substring(entryName.indexOf("/") + 1);
                File file = new File(outputDir, packegename);
                String canonicalFile = file.getCanonicalPath();
                // An entry whose canonical path is not outputDir or inside it, for example one
                // containing "../", is skipped rather than written.
                if (!canonicalFile.equals(canonicalOut) && !canonicalFile.startsWith(canonicalOut + File.separator)) {
                    continue;
                }
                File rootDir;
                // Directory entries create themselves, file entries create their parent; a
                // directory that cannot be created raises an exception that ends extraction with
                // false.
                if (zipEntry.isDirectory()) {
                    rootDir = file;
                } else {
                    rootDir = file.getParentFile();
                }
                if (!rootDir.isDirectory() && !rootDir.mkdirs()) {
                    throw new FileNotFoundException("Invalid path: " + rootDir.getAbsolutePath());
                }
                if (zipEntry.isDirectory()) {
                    continue;
                }
                FileOutputStream os = new FileOutputStream(file);
                try {
                    int nByteCount;
                    while ((nByteCount = is.read(bufferByte)) != -1) os.write(bufferByte, 0, nByteCount);
                } finally {
                    os.close();
                }
            }
            return true;
        } catch (IOException e) {
            Log.w("msg", "Error_Theme" + e.getMessage());
            return false;
        } finally {
            if (is != null) try {
                is.close();
            } catch (IOException ignore) {
            }
        }
    }

    /**
     * Request code 1994 restarts download_theme when that result comes back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1994) {
            download_theme();
        }
    }

    /**
     * Downloads a density-specific effect ZIP, unzips it into a folder named effect_name and
     * records that folder in effect_path_tmp with effect_on_tmp set to true. The effect directory
     * is created first if missing.
     */
    private void download_gravityzip() {
        Log.w("data", "Gravbox not download_theme---");
        if (!new File(Data.Effect_Download_Path).exists()) {
            new File(Data.Effect_Download_Path).mkdir();
        }
        // The word "density" in the link is replaced by the checkdensity bucket, so a 480 dpi
        // screen requests the "xxhdpi" variant.
        this.downloadId = DownloadBuilder.download(ThemeStoreDetailActivity.this.effect_download_link.replace("density", checkdensity(ThemeStoreDetailActivity.this)), Data.Effect_Download_Path, ThemeStoreDetailActivity.this.effect).build().setOnStartOrResumeListener(new DownloadStartListener() {
            @Override
            public void onStartOrResume() {
            }
        }).setOnPauseListener(new DownloadPauseListener() {
            @Override
            public void onPause() {
            }
        }).setOnCancelListener(new DownloadCancelListener() {
            @Override
            public void onCancel() {
            }
        }).start(new DownloadCompleteListener() {
            @Override
            @SuppressLint({"WrongConstant"})
            public void onDownloadComplete() {
                ThemeStoreDetailActivity.this.progress.setVisibility(View.GONE);
                try {
                    String mSdCardDirectoryName = Data.Effect_Download_Path;
                    String mSdCardFileName = mSdCardDirectoryName + ThemeStoreDetailActivity.this.effect;
                    String outpath = mSdCardDirectoryName + ThemeStoreDetailActivity.this.effect_name;
                    File zipfile = new File(mSdCardFileName);
                    try {
                        // The ZIP is deleted in the finally block whether extraction succeeds or
                        // not.
                        ThemeStoreDetailActivity.this.unzip(mSdCardFileName, outpath);
                    } finally {
                        zipfile.delete();
                    }
                    ThemeStoreDetailActivity.this.themeDataLoad();
                    String folder = Data.Effect_Download_Path + ThemeStoreDetailActivity.this.effect_name;
                    Log.w("data", " Gravbox final comp---" + folder);
                    PreferenceManager.saveData(ThemeStoreDetailActivity.this, "effect_path_tmp", folder);
                    PreferenceManager.saveData(ThemeStoreDetailActivity.this, "effect_on_tmp", true);
                    ThemeStoreDetailActivity.this.applyMove();
                } catch (Exception e2) {
                }
            }

            @Override
            public void onError(DownloadError error) {
                Toast.makeText(ThemeStoreDetailActivity.this, "Server not connected try again !" + error.toString(), Toast.LENGTH_SHORT).show();
                ThemeStoreDetailActivity.this.themeDataLoad();
            }
        });
    }

    private void applyMove() {
    }

    /**
     * Returns true when PackageManager finds the package and false when it throws
     * NameNotFoundException.
     */
    private boolean isAppInsatlled(String uri) {
        try {
            this.pm.getPackageInfo(uri, 1);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Downloads the theme ZIP to Data.Theme_Download_Path as theme_name + ".zip", unzips it into a
     * folder named theme_name and deletes the ZIP. If all required files are then present the
     * button becomes APPLY; otherwise the folder is removed and the button returns to
     * QuickDownloadText. A theme whose keyboard_image.webp already exists is not downloaded again.
     */
    private void download_theme() {
        // Logs the last path segment of the link without ".zip"; the segment keeps its leading
        // slash, so a link ending in "/blue.zip" logs "/blue".
        Log.w("msg", "file_Name=== " + this.theme_direct_download_link.substring(this.theme_direct_download_link.lastIndexOf("/")).replace(".zip", ""));
        this.isDowloading = true;
        if (!new File(Data.Theme_Download_Path).exists()) {
            // mkdir creates only the last directory level of the path.
            new File(Data.Theme_Download_Path).mkdir();
        }
        if (new File(Data.Theme_Download_Path + this.theme_name + "/keyboard_image.webp").exists()) {
            this.button_downloaddir.setText("APPLY");
            this.isDowloading = false;
            return;
        }
        if (!this.button_downloaddir.getText().equals("APPLY")) {
            Log.w("msg", "Theme_Download_Path==" + Data.Theme_Download_Path + this.theme_name + ".zip");
            this.downloadId = DownloadBuilder.download(this.theme_direct_download_link, Data.Theme_Download_Path, this.theme_name + ".zip").build().setOnStartOrResumeListener(new DownloadStartListener() {
                @Override
                public void onStartOrResume() {
                    // Each start or resume sets the flag again and shows the shared progress
                    // dialog.
                    ThemeStoreDetailActivity.this.isDowloading = true;
                    ThemeStoreDetailActivity.this.showProgressDialog();
                }
            }).setOnPauseListener(new DownloadPauseListener() {
                @Override
                public void onPause() {
                }
            }).setOnCancelListener(new DownloadCancelListener() {
                @Override
                public void onCancel() {
                    ThemeStoreDetailActivity.this.isDowloading = false;
                }
            }).setOnProgressListener(new DownloadProgressListener() {
                @Override
                public void onProgress(DownloadProgress progress) {
                    // The button stays hidden while the percentage is between 1 and 99, is visible
                    // at 0, and at 100 shows "Extracting..." until completion.
                    ThemeStoreDetailActivity.this.button_downloaddir.setVisibility(View.GONE);
                    // Percentage is currentBytes * 100 / totalBytes in float, truncated to int:
                    // 512 of 2048 bytes gives 25.
                    Integer progressPercent = (int) (((float) ((int) progress.currentBytes)) * 100.0f / ((float) ((int) progress.totalBytes)));
                    if (progressPercent.intValue() > 0) {
                        ThemeStoreDetailActivity.this.button_downloaddir.setText(progressPercent + "");
                    } else {
                        ThemeStoreDetailActivity.this.button_downloaddir.setVisibility(View.VISIBLE);
                    }
                    if (progressPercent.intValue() == 100) {
                        ThemeStoreDetailActivity.this.button_downloaddir.setVisibility(View.VISIBLE);
                        ThemeStoreDetailActivity.this.button_downloaddir.setText("Extracting...");
                    }
                }
            }).start(new DownloadCompleteListener() {
                @Override
                @SuppressLint({"WrongConstant"})
                public void onDownloadComplete() {
                    Log.w("msg", "onDownloadComplete");
                    ThemeStoreDetailActivity.this.dismissProgressDialog();
                    try {
                        ThemeStoreDetailActivity.this.button_downloaddir.setVisibility(View.VISIBLE);
                        String mSdCardDirectoryName = Data.Theme_Download_Path;
                        String mSdCardFileName = mSdCardDirectoryName + ThemeStoreDetailActivity.this.theme_name + ".zip";
                        String outpath = mSdCardDirectoryName + ThemeStoreDetailActivity.this.theme_name;
                        File zipfile = new File(mSdCardFileName);
                        try {
                            ThemeStoreDetailActivity.this.unzip(mSdCardFileName, outpath);
                        } finally {
                            zipfile.delete();
                        }
                        // Only a complete file set counts as success; it also sets the flag
                        // telling the downloaded-themes list to refresh.
                        if (ThemeStoreDetailActivity.this.CheckZIPisReady()) {
                            ThemeStoreDetailActivity.this.isDowloading = false;
                            Data.isMyThemeRefreshNeeded = true;
                            ThemeStoreDetailActivity.this.button_downloaddir.setText("APPLY");
                            return;
                        }
                        ThemeStoreDetailActivity.this.isDowloading = false;
                        // An incomplete extraction deletes the theme folder so the next attempt
                        // starts from nothing.
                        ThemeStoreDetailActivity.this.deleteRecursive(new File(Data.Theme_Download_Path + ThemeStoreDetailActivity.this.theme_name));
                        Toast.makeText(ThemeStoreDetailActivity.this, "Can not Downloaded  try again later ! ", Toast.LENGTH_LONG).show();
                        ThemeStoreDetailActivity.this.button_downloaddir.setText(ThemeStoreDetailActivity.this.QuickDownloadText);
                    } catch (Exception e2) {
                        ThemeStoreDetailActivity.this.isDowloading = false;
                        ThemeStoreDetailActivity.this.button_downloaddir.setText(ThemeStoreDetailActivity.this.QuickDownloadText);
                    }
                }

                @Override
                public void onError(DownloadError error) {
                    ThemeStoreDetailActivity.this.dismissProgressDialog();
                    ThemeStoreDetailActivity.this.isDowloading = false;
                    Toast.makeText(ThemeStoreDetailActivity.this, "Server not connected !", Toast.LENGTH_SHORT).show();
                    ThemeStoreDetailActivity.this.button_downloaddir.setText(ThemeStoreDetailActivity.this.QuickDownloadText);
                    ThemeStoreDetailActivity.this.lay_downloaddir.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Creates destDir if needed, then requires sourceDir to exist and neither path to be a plain
     * file, throwing IllegalArgumentException otherwise. Because destDir is created first, it
     * exists even when the source check then fails.
     */
    public static void copyDirectory(File sourceDir, File destDir) {
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        if (!sourceDir.exists()) {
            throw new IllegalArgumentException("sourceDir does not exist");
        } else if (sourceDir.isFile() || destDir.isFile()) {
            throw new IllegalArgumentException("Either sourceDir or destDir is not a directory");
        } else {
            copyDirectoryImpl(sourceDir, destDir);
        }
    }

    /**
     * A null or empty listing copies nothing; subfolders recurse through copyDirectory, which
     * checks and creates them again, and files go through copyFiles.
     */
    private static void copyDirectoryImpl(File sourceDir, File destDir) {
        File[] files = sourceDir.listFiles();
        if (files != null && files.length > 0) {
            for (File source : files) {
                if (source.isDirectory()) {
                    File dest = new File(destDir, source.getName());
                    System.out.println("CREATED DIR: " + dest.getAbsolutePath());
                    dest.mkdir();
                    copyDirectory(source, dest);
                } else {
                    copyFiles(source, new File(destDir + "/", source.getName()));
                }
            }
        }
    }

    /**
     * Copies with a 1 KB buffer and closes both streams once read returns zero or -1.
     */
    public static void copyFile(File sourceFile, File destFile) throws IOException {
        InputStream in = new FileInputStream(sourceFile);
        OutputStream out = new FileOutputStream(destFile);
        byte[] bufferByte = new byte[1024];
        while (true) {
            int nByteCount = in.read(bufferByte);
            if (nByteCount > 0) {
                out.write(bufferByte, 0, nByteCount);
            } else {
                in.close();
                out.close();
                return;
            }
        }
    }

    /**
     * A theme counts as ready only when all 15 listed key images, top bar icons and the popup
     * background exist in its folder; the first missing file returns false. The keyboard
     * background image is not in this list and is checked separately.
     */
    public boolean CheckZIPisReady() {
        String[] str = new String[]{"/key_unpresed.png", "/key_presed.png", "/delkey_unpresed.png", "/delkey_presed.png", "/dotkey_unpresed.png", "/dotkey_presed.png", "/spacekey_unpresed.png", "/spacekey_presed.png", "/Top_Icons/ic_theme11.webp", "/Top_Icons/ic_fancy11.webp", "/Top_Icons/ic_setting11.webp", "/Top_Icons/ic_emoji11.webp", "/Top_Icons/ic_voice11.webp", "/Top_Icons/ic_keyboard11.webp", "/popup_bg.png"};
        for (int i = 0; i < str.length; i++) {
            Log.w("msg", "ThemeDeatil==" + new File(Data.Theme_Download_Path + this.theme_name + str[i]).exists());
            if (!new File(Data.Theme_Download_Path + this.theme_name + str[i]).exists()) {
                Log.w("msg", "ThemeDeatil==");
                return false;
            }
        }
        return true;
    }

    /**
     * The dialog is created once and reused for every later show; it is shown only while the
     * activity is not finishing.
     */
    private void showProgressDialog() {
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this);
            this.progressDialog.setTitle("Downloading Theme");
            this.progressDialog.setMessage("Loading...");
            this.progressDialog.setProgressStyle(0);
            this.progressDialog.setCanceledOnTouchOutside(false);
        }
        if (!isFinishing() && this.progressDialog != null) {
            this.progressDialog.show();
        }
    }

    private void dismissProgressDialog() {
        // Safe to call when no dialog was ever created or it is already hidden, which is why
        // onDestroy and both download callbacks can all use it.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * Fetches the theme's details from THEME_URL by posting its name, showing progressBar
     * meanwhile. Each entry in the response's notification_theme_list overwrites the preview,
     * download link, effect link and name, so the last entry wins.
     */
    private class NotificationThemeFetchTask extends AsyncTask<String, String, String> {
        public NotificationThemeFetchTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ThemeStoreDetailActivity.this.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... urls) {
            String result = null;
            HttpClient Client = new DefaultHttpClient();
            String URL = urls[0];
            HttpParams httpParameters = Client.getParams();
            // Both the socket read timeout and the connect timeout are 5000 ms.
            HttpConnectionParams.setSoTimeout(httpParameters, 5000);
            HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
            HttpPost httpPost = new HttpPost(URL);
            List<NameValuePair> name = new ArrayList<>();
            try {
                name.add(new BasicNameValuePair("name", ThemeStoreDetailActivity.this.theme_name));
            } catch (Exception e) {
            }
            try {
                httpPost.setEntity(new UrlEncodedFormEntity(name));
                // FirebasePerfHttpClient.execute runs the request through the Apache client with
                // Firebase Performance network tracing.
                HttpResponse response = FirebasePerfHttpClient.execute(Client, httpPost);
                HttpEntity httpEntity = response.getEntity();
                if (httpEntity != null) {
                    result = EntityUtils.toString(httpEntity);
                }
                if (result != null) {
                    return result.trim();
                }
                return result;
            } catch (IOException e2) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            ThemeStoreDetailActivity.this.progressBar.setVisibility(View.GONE);
            Log.w("msg", "result_isServerReachable ");
            Log.w("msg", "result " + result);
            // matches compares the whole body with that server error text, so only an exact match
            // is skipped.
            if (result != null && !result.matches("The page cannot be displayed because an internal server error has occurred.")) {
                try {
                    JSONArray mainResultTabs = new JSONObject(result).getJSONArray("notification_theme_list");
                    for (int i = 0; i < mainResultTabs.length(); i++) {
                        JSONObject colorform = mainResultTabs.getJSONObject(i);
                        String name = colorform.getString("name");
                        // These values are not kept, but getString throws when a key is missing,
                        // which ends the whole loop in the JSONException catch.
                        colorform.getString("preview_img");
                        colorform.getString("user_hit");
                        String theme_small_preview = null;
                        String theme_direct_download_link = null;
                        // theme_small_preview and theme_direct_download_link are optional and stay
                        // null when absent, while gravity below is required.
                        try {
                            theme_small_preview = colorform.getString("theme_small_preview");
                        } catch (JSONException e) {
                        }
                        try {
                            theme_direct_download_link = colorform.getString("theme_direct_download_link");
                        } catch (JSONException e2) {
                        }
                        String gravity = colorform.getString("gravity");
                        Log.w("msg", "models size : " + ThemeStoreDetailActivity.this.models.size());
                        ThemeStoreDetailActivity.this.img_preview = theme_small_preview;
                        ThemeStoreDetailActivity.this.theme_direct_download_link = theme_direct_download_link;
                        ThemeStoreDetailActivity.this.effect_download_link = gravity;
                        ThemeStoreDetailActivity.this.theme_name = name;
                        ThemeStoreDetailActivity.this.more_theme.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e3) {
                }
            }
        }
    }

    /**
     * Reads the file at assetName + ".json" from the file system by memory-mapping it and decoding
     * it with the platform default charset. Returns null when the file cannot be opened or
     * decoding fails.
     */
    public String loadJSONFromAsset(String assetName) {
        String json = null;
        File file = new File(assetName + ".json");
        try {
            FileInputStream stream = new FileInputStream(file);
            String content;
            try {
                FileChannel fc = stream.getChannel();
                MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
                content = Charset.defaultCharset().decode(bb).toString();
            } catch (Exception e) {
                // Returns null from inside the try; the finally block still closes the stream.
                return json;
            } finally {
                stream.close();
            }
            json = content;
        } catch (IOException e2) {
        }
        return json;
    }

    /**
     * Reads the "Themes" array from the config JSON and, for each entry, stores its pkg_name as
     * folderName, turns effect_on on and builds a ThemeSaveModel that
     * ThemePrefrenceManager.setTheme stores. With several entries, each overwrites the previous
     * one and the last stays in Utils.themeSaveModel.
     */
    public void addDataTODataModel(String strJSON) {
        // An empty string is skipped; parsing errors and bad colour strings are swallowed by the
        // catch below.
        if (strJSON.length() != 0) {
            try {
                JSONArray mainResultTabs = new JSONObject(strJSON).getJSONArray("Themes");
                Log.w("msg", "mainResultTabs==" + mainResultTabs);
                for (int i = 0; i < mainResultTabs.length(); i++) {
                    JSONObject anObject = mainResultTabs.getJSONObject(i);
                    PreferenceManager.saveData(this, "folderName", anObject.getString("pkg_name"));
                    PreferenceManager.saveData(this, "effect_on", true);
                    if (!this.from_flg.equals("Animated")) {
                        // Text and hint colours come from the entry through Color.parseColor,
                        // which throws on an invalid string, and the font path is the theme folder
                        // plus the entry's font_file. The background path matches the theme type,
                        // .webp here and .gif in the Animated branch.
                        Utils.themeSaveModel = new ThemeSaveModel(this, this.theme_name, Data.Theme_Download_Path + this.theme_name + "/keyboard_image.webp", false, "sd_card", anObject.getString("pkg_name"), Color.parseColor(anObject.getString("text_color")), Color.parseColor(anObject.getString("hint_color")), Data.Theme_Download_Path + this.theme_name + "/" + anObject.getString("font_file"), false, false, false, false, false, PreferenceManager.getBooleanData(this, "prevEnable", true), -1, -1, 255, PreferenceManager.getIntData(this, "selectedSountID", 0), 0, 0, 50, 14, -1, "", "", "", "", "", 0);
                    } else {
                        Utils.themeSaveModel = new ThemeSaveModel(this, this.theme_name, Data.Theme_Download_Path + this.theme_name + "/keyboard_image.gif", false, "sd_card", anObject.getString("pkg_name"), Color.parseColor(anObject.getString("text_color")), Color.parseColor(anObject.getString("hint_color")), Data.Theme_Download_Path + this.theme_name + "/" + anObject.getString("font_file"), false, false, false, false, false, PreferenceManager.getBooleanData(this, "prevEnable", true), -1, -1, 255, PreferenceManager.getIntData(this, "selectedSountID", 0), 0, 0, 50, 14, -1, "", "", "", "", "", 0);
                    }
                    ThemePrefrenceManager.setTheme(this, Utils.themeSaveModel, false);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Requests recommended themes for this app's package, theme name and saved app version code
     * via Retrofit, then fills the grid. The callback runs asynchronously; any failure, empty
     * response or exception hides the more_theme label.
     */
    public void GetRetroTheme() {
        try {
            Log.w("msg", "Theme_NAme== " + this.theme_name);
            ApiClient.getClient().create(ApiService.class).getRecommThemeList(getPackageName(), this.theme_name, "" + PreferenceManager.getStringData(this, PreferenceKeys.APP_VERSION_CODE)).enqueue(new Callback<ThemeStoreModel>() {
                @Override
                public void onResponse(Call<ThemeStoreModel> call, Response<ThemeStoreModel> response) {
                    try {
                        List<ThemeStoreModel> movies = response.body().getRecommended_theme_list();
                        Log.w("msg", "Number of movies received: " + movies.size());
                        for (int position = 0; position < movies.size(); position++) {
                            String name = movies.get(position).getName();
                            String preview_img = movies.get(position).getPreviewImg();
                            String user_hit = movies.get(position).getUserHit();
                            String gravity = null;
                            try {
                                gravity = movies.get(position).getGravity();
                            } catch (Exception e) {
                            }
                            String theme_small_preview2 = null;
                            try {
                                theme_small_preview2 = movies.get(position).getThemeSmallPreview();
                            } catch (Exception e2) {
                            }
                            String theme_direct_download_link2 = null;
                            try {
                                theme_direct_download_link2 = movies.get(position).getThemeDirectDownloadLink();
                            } catch (Exception e3) {
                            }
                            Log.w("msg", "theme detail-- " + ThemeStoreDetailActivity.this.theme_name);
                            Log.w("msg", "theme name-- " + name);
                            // Skips the current theme and any theme whose folder already exists
                            // locally, so the grid lists only themes not yet downloaded.
                            if (!ThemeStoreDetailActivity.this.theme_name.equals(name)) {
                                File Manager = new File(Data.Theme_Download_Path + name);
                                if (!Manager.exists()) {
                                    ThemeStoreDetailActivity.this.models.add(new OnlineThemeModel(name, preview_img, user_hit, theme_small_preview2, theme_direct_download_link2, gravity));
                                }
                            }
                            // The label and adapter are refreshed on every pass of the loop, so
                            // after the last pass they reflect the full list.
                            if (ThemeStoreDetailActivity.this.models.size() != 0) {
                                ThemeStoreDetailActivity.this.more_theme.setVisibility(View.VISIBLE);
                            } else {
                                ThemeStoreDetailActivity.this.more_theme.setVisibility(View.GONE);
                            }
                            ThemeStoreDetailActivity.this.adapter = new ThemeStoreDetailAdapter(ThemeStoreDetailActivity.this, ThemeStoreDetailActivity.this.models);
                            ThemeStoreDetailActivity.this.theme_grid.setAdapter(ThemeStoreDetailActivity.this.adapter);
                        }
                    } catch (Exception e5) {
                        ThemeStoreDetailActivity.this.more_theme.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<ThemeStoreModel> call, Throwable t) {
                    ThemeStoreDetailActivity.this.more_theme.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            this.more_theme.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    private void loadService() {
        GetRetroTheme();
    }

    /**
     * Maps screen density in dpi to a folder bucket: above 320 and at least 640, or exactly 560,
     * gives "xxxhdpi"; above 320 otherwise gives "xxhdpi"; 320 or less gives "xhdpi". For example,
     * 480 gives "xxhdpi", 560 gives "xxxhdpi" and 320 gives "xhdpi". Any exception falls back to
     * "xhdpi".
     */
    private String checkdensity(Activity c) {
        try {
            int density = c.getResources().getDisplayMetrics().densityDpi;
            return density > 320 ? density == 560 ? "xxxhdpi" : density >= 640 ? "xxxhdpi" : "xxhdpi" : "xhdpi";
        } catch (Exception e) {
            return "xhdpi";
        }
    }

    /**
     * Chooses the preview display by the exact lowercase suffix from the last '.': ".gif" loads
     * through GifLoader into small_preview, ".webm", ".mp4", ".mov" and ".3gp" play in the video
     * view, and anything else goes to Glide at width by height. A null img_preview or one without
     * a '.' throws, and the catch hides the video view.
     */
    public void loadImg() {
        try {
            int i = this.img_preview.lastIndexOf(".");
            String extension = "" + this.img_preview.substring(this.img_preview.lastIndexOf("."));
            if (i != -1 && extension.matches(".gif")) {
                this.small_preview.setLayoutParams(new RelativeLayout.LayoutParams(-1, this.height));
                GlideTaskParams<ImageView> params = new GlideTaskParams<>(this.small_preview, "" + this.img_preview);
                params.setListener(new IDrawableLoaderTaskListener<ImageView, Drawable>() {
                    @Override
                    public void success(ImageView param, Drawable drawable) {
                        param.setImageDrawable(drawable);
                    }

                    @Override
                    public void failure(ImageView param, Drawable drawable) {
                    }
                });
                this.video_preview.setVisibility(View.GONE);
                GifLoader.loadGif(this, params);
            } else if (i != -1 && (extension.matches(".webm") || extension.matches(".mp4") || extension.matches(".mov") || extension.matches(".3gp"))) {
                // Set only for video previews; onResume uses it to restart playback.
                this.isGif = true;
                this.video_preview.setVisibility(View.VISIBLE);
                this.video_preview.setVideoPath(this.img_preview);
                this.video_preview.start();
                // Restarting on completion and turning on looping once prepared both keep the
                // video repeating.
                this.video_preview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        Log.wtf("msg", "onCompletion ");
                        mediaPlayer.start();
                    }
                });
                this.video_preview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        Log.wtf("msg", "onPrepared ");
                        mediaPlayer.setLooping(true);
                    }
                });
            } else {
                this.video_preview.setVisibility(View.GONE);
                // The same loading drawable is used as placeholder and error image, and the image
                // is requested at the width and height from PreviewSizeTask.
                Glide.with(this).load(this.img_preview).placeholder(R.drawable.theme_loding).error(R.drawable.theme_loding).override(this.width, this.height).into(this.small_preview);
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.video_preview.setVisibility(View.GONE);
        }
    }

    /**
     * Brings this screen back once polling sees the keyboard enabled; SINGLE_TOP with CLEAR_TOP
     * reuses the existing instance on top of the task instead of stacking a new one.
     */
    void invokeSetupWizardOfThisIme() {
        Intent intent = new Intent();
        intent.setClass(this, ThemeStoreDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Dismissing first means no progress dialog stays attached to the destroyed window.
        dismissProgressDialog();
        BannerAds.destroyAd(true);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BannerAds.pauseAd(true);
    }

    @Override
    public void onResume() {
        // For a video preview, the path is set again and playback restarted with the same looping
        // listeners as loadImg; any exception is ignored so resuming the banner ad still happens.
        try {
            if (this.video_preview != null) {
                this.video_preview.resume();
                if (this.isGif && this.img_preview != null) {
                    this.video_preview.setVideoPath(this.img_preview);
                    this.video_preview.start();
                    this.video_preview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            Log.wtf("msg", "onCompletion ");
                            mediaPlayer.start();
                        }
                    });
                    this.video_preview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            Log.wtf("msg", "onPrepared ");
                            mediaPlayer.setLooping(true);
                        }
                    });
                }
            }
        } catch (Exception e) {
        }
        BannerAds.resumeAd(true);
        super.onResume();
    }

    void findViewByIds() {
        this.small_preview = findViewById(R.id.small_preview);
        this.video_preview = findViewById(R.id.video_preview);
        this.lay_downloaddir = findViewById(R.id.lay_downloaddir);
        this.theme_back_lay = findViewById(R.id.theme_back_lay);
        this.button_downloaddir = findViewById(R.id.button_downloaddir);
        this.ripple_download_direct = findViewById(R.id.ripple_download_diract);
        this.scroll_view1 = findViewById(R.id.scroll_view1);
        this.app_title = findViewById(R.id.app_title);
        this.contentmove_framelayout = findViewById(R.id.contentmove_framelayout);
        this.progress = findViewById(R.id.progress);
        this.theme_grid = findViewById(R.id.theme_grid);
        this.progressBar = findViewById(R.id.progressBar);
        this.more_theme = findViewById(R.id.more_theme);
        this.admob_banner = findViewById(R.id.admob_banner);
        this.admob_native_template = findViewById(R.id.admob_native_template);
    }

    /**
     * Requests storage permission and, once granted, downloads the effect ZIP; an exception from
     * the permission helper is ignored.
     */
    private void ZipRequest() {
        Log.w("msg", "Gravbox ZipRequest1---");
        try {
            PermissionManager.doPermissionTask(this, new PermissionManager.callBack() {
                @Override
                public void noPermission(boolean isRefresh) {
                }

                @Override
                public void doNext() {
                    Log.w("msg", "Gravbox download_theme1---");
                    ThemeStoreDetailActivity.this.download_gravityzip();
                }
            }, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
        } catch (Exception e) {
        }
    }

    /**
     * Runs on a new thread from onCreate, but only posts loadService and loadData to the main
     * handler, so both run on the UI thread once onCreate and the work queued before them have
     * finished.
     */
    class DeferredLoadRunnable implements Runnable {
        @Override
        public void run() {
            ThemeStoreDetailActivity.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    ThemeStoreDetailActivity.this.loadService();
                    ThemeStoreDetailActivity.this.loadData();
                }
            });
        }
    }
}
