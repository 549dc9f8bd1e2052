/*
 * Shows a swipeable pager of wallpapers for the category named in allURL.CATEGORY_TITLE and opens
 * it at allURL.CATEGORY_POSITION. Items come from the shared Data.arrayItemCategory list when it
 * is non-empty; otherwise a JSON feed is fetched over HTTP and filtered by category name in
 * loadData. Three floating buttons (set as, download, share) each ask for storage permissions and
 * then call DownloadWallpaper, which saves the current page's image unless the file already
 * exists. It then opens an attach-data chooser, a share chooser or just a toast, sometimes showing
 * an interstitial ad first. A blocking custom dialog covers loading, and a separate ProgressDialog
 * shows download percentage.
 */
package com.telrotro.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.balysv.materialripple.MaterialRippleLayout;
import com.telrotro.Fragment.WallpaperCategorymodel;
import com.telrotro.Helper.LegacyCompatFileProvider;
import com.telrotro.Helper.MimeTypeUtils;
import com.telrotro.Utility.Utils;
import com.telrotro.adapter.WallpaperAdapterSubCategory;
import com.telrotro.downloader.DownloadBuilder;
import com.telrotro.downloader.DownloadCancelListener;
import com.telrotro.downloader.DownloadCompleteListener;
import com.telrotro.downloader.DownloadError;
import com.telrotro.downloader.DownloadPauseListener;
import com.telrotro.downloader.DownloadProgress;
import com.telrotro.downloader.DownloadProgressListener;
import com.telrotro.downloader.DownloadStartListener;
import com.telrotro.permission.PermissionManager;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.prefixAd.DownloadClickIntAdmobAdLoader;
import com.telrotro.staticData.Data;
import com.telrotro.staticData.allURL;
import com.telrotro.view.CustomTextViewMainTitle;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stylish.emoji.fonts.keyboard.vn.R;

/**
 * Implements the click listener so the three floating buttons share one onClick that dispatches on
 * view id.
 */
public class WallpaperFullScreenActivity extends AppCompatActivity implements View.OnClickListener{

    MaterialRippleLayout font_ripple_lay;
    CustomTextViewMainTitle txt_wallpaper;
    private ViewPager mViewPager;
    private WallpaperAdapterSubCategory mWallpaperAdapterSubCategory;
    private AsyncHttpClient client;
    /**
     * Blocking loading dialog created by ShowProgressDialog at the start of onCreate;
     * DismissProgressDialog dereferences it, so it must exist before any dismiss path runs.
     */
    private Dialog dialog;

    FloatingActionsMenu multiple_actions_down;
    FloatingActionButton button_set_wallpaper,button_download,action_share;

    /**
     * Source of the current page's image path; either replaced by the shared Data list itself
     * (assignment shares the reference) or filled by loadData from the HTTP response.
     */
    private ArrayList<WallpaperCategorymodel> wallpaperModelArrayList = new ArrayList<WallpaperCategorymodel>();

    /**
     * Set to the index of the page at the left edge while scrolling; the download code reads
     * mViewPager.getCurrentItem() instead.
     */
    int VPPosition = 0;
    private String TAG="msg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_activity_subcategory);

        // Shown before any content exists; it is dismissed on every exit path below: cached data,
        // no network, HTTP failure, or after parsing.
        ShowProgressDialog();
        font_ripple_lay=findViewById(R.id.font_ripple_lay);
        txt_wallpaper = findViewById(R.id.txt_wallpaper);
        // For example a title of "nature" produces "NATURE WALLPAPERS".
        String title=allURL.CATEGORY_TITLE.toUpperCase();
        txt_wallpaper.setText(title+" WALLPAPERS");
        mViewPager = findViewById(R.id.pager);
        multiple_actions_down=findViewById(R.id.multiple_actions_down);
        button_set_wallpaper=findViewById(R.id.button_set_wallpaper);
        button_download=findViewById(R.id.button_download);
        action_share=findViewById(R.id.action_share);

        // Enables vector drawables loaded from resources; any exception is ignored so the screen
        // still opens.
        try {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        }
        catch (Exception e)
        {
        }
        hideView();

        // A non-empty shared list means the category items are already in memory, so no request is
        // made.
        if(Data.arrayItemCategory.size() != 0) {
            mWallpaperAdapterSubCategory = new WallpaperAdapterSubCategory(WallpaperFullScreenActivity.this, Data.arrayItemCategory);
            mViewPager.setAdapter(mWallpaperAdapterSubCategory);
            // After this assignment the adapter and the download code index the same list, so page
            // i always maps to element i.
            wallpaperModelArrayList=Data.arrayItemCategory;
            mViewPager.setCurrentItem(allURL.CATEGORY_POSITION);
            DismissProgressDialog();
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                    VPPosition = i;
                }

                @Override
                public void onPageSelected(int i) {

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
        else {
            // Without a network connection the dialog is closed and the pager is left with no
            // adapter.
            if (Utils.isNetworkConnected(WallpaperFullScreenActivity.this)) {
                GetAllAppData(allURL.DefURL + allURL.getCategory);
            }
            else
            {
                DismissProgressDialog();
            }
        }


        // All three buttons route to onClick, which tells them apart by id.
        button_set_wallpaper.setOnClickListener(this);
        button_download.setOnClickListener(this);
        action_share.setOnClickListener(this);


        // The ripple layout acts as a back control and just closes the activity.
        font_ripple_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    /**
     * ToastMsG is shown after a completed download when it is not empty. Operation picks the
     * follow-up and is compared ignoring case against "setwallpaper", "Download" and "share". The
     * file name depends on the category and the current page, so each page has its own cached
     * file.
     */
    private void DownloadWallpaper(final String ToastMsG, final String Operation) {
        // For example the category "Nature" on page 3 gives "Wallpaper_Nature3.jpg".
        final String fname = "Wallpaper_" + allURL.CATEGORY_TITLE + mViewPager.getCurrentItem() + ".jpg";
        final String wallpaperDirectory;
        // Android 13 and above use the app-specific external files directory, while older versions
        // use the public Pictures directory. The share branch repeats this choice, so the two must
        // stay in step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            wallpaperDirectory = this.getExternalFilesDir(null).getAbsolutePath();
        }else {
            wallpaperDirectory = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES)
                    .getAbsolutePath();
        }
        // mkdirs also creates any missing parent directories.
        File directory = new File(wallpaperDirectory);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        // Create a new file for  this wallpaper

        File file = new File(wallpaperDirectory + File.separator + fname);
        String substring = "";
        Log.w(TAG, ""+fname);
        // An existing file acts as a cache: the network is skipped and the follow-up runs at once
        // in the else branch.
        if (!file.exists()) {

            try {
                // The image URL is DefURL followed by the current item's background_img; if that
                // lookup throws, substring stays empty and is passed to the downloader as is.
                substring = allURL.DefURL + wallpaperModelArrayList.get(mViewPager.getCurrentItem()).getBackground_img();
            }
            catch (Exception e)
            {}


            Log.w(TAG, "wallpaper download ---" + substring);

            // The listeners below run when the download starts or resumes, pauses, is cancelled,
            // makes progress, completes or fails.
            DownloadBuilder.download(substring, wallpaperDirectory, fname).build()
                   .setOnStartOrResumeListener(new DownloadStartListener() {
                        @Override
                        public void onStartOrResume() {
                            // The progress dialog is attached to this activity's window, so it is
                            // not created once the activity is finishing.
                            if (!WallpaperFullScreenActivity.this.isFinishing()) {
                                // A fresh dialog replaces mProgressDialog on each start or resume.
                                WallpaperFullScreenActivity.this.mProgressDialog = new ProgressDialog(WallpaperFullScreenActivity.this);
                                WallpaperFullScreenActivity.this.mProgressDialog.setProgressStyle(1);
                                WallpaperFullScreenActivity.this.mProgressDialog.setTitle(R.string.wallpaper_set);
                                WallpaperFullScreenActivity.this.mProgressDialog.setCancelable(true);
                                WallpaperFullScreenActivity.this.mProgressDialog.show();
                            }
                        }
                    }).setOnPauseListener(new DownloadPauseListener() {
                        @Override
                        public void onPause() {
                            if (WallpaperFullScreenActivity.this.mProgressDialog != null) {
                                WallpaperFullScreenActivity.this.mProgressDialog.dismiss();
                            }
                        }
                    }).setOnCancelListener(new DownloadCancelListener() {
                        @Override
                        public void onCancel() {
                            if (WallpaperFullScreenActivity.this.mProgressDialog != null) {
                                WallpaperFullScreenActivity.this.mProgressDialog.cancel();
                            }
                        }
                    }).setOnProgressListener(new DownloadProgressListener() {
                        @Override
                        public void onProgress(DownloadProgress downloadProgress) {
                            try {
                                // Both byte counts are cast to int before the division; for
                                // example 512000 of 1024000 bytes gives 51200000 / 1024000 = 50
                                // percent. Exceptions, such as a null dialog, are caught and the
                                // update is skipped.
                                Integer totalBytes = (int) downloadProgress.totalBytes;
                                int percent = (int) ((((float) ((int) downloadProgress.currentBytes)) * 100.0f) / ((float) totalBytes.intValue()));
                                WallpaperFullScreenActivity.this.mProgressDialog.setProgress(percent);
                                // The dialog closes as soon as the count reaches 100, even before
                                // the completion callback runs.
                                if (percent == 100) {
                                    WallpaperFullScreenActivity.this.mProgressDialog.dismiss();
                                }
                            } catch (Exception e) {
                            }
                        }
                    }).start(new DownloadCompleteListener() {
                        @Override
                        public void onDownloadComplete() {
                            if (WallpaperFullScreenActivity.this.mProgressDialog != null) {
                                WallpaperFullScreenActivity.this.mProgressDialog.dismiss();
                            }

                            Log.w(TAG, "wallpaper download comp---" );
                            // The blocking loading dialog is also closed here; the isShowing guard
                            // makes this harmless if it is already gone.
                            DismissProgressDialog();

                            // An empty ToastMsG, as passed for set-wallpaper, shows no toast.
                            if (!ToastMsG.equalsIgnoreCase("")) {
                                Toast.makeText(WallpaperFullScreenActivity.this, ToastMsG, Toast.LENGTH_SHORT).show();
                            }


                            // When the remote flag is on, the user has not removed ads and an ad
                            // is loaded, the ad is shown first and the chooser opens only from
                            // adfinished. In every other case the same chooser opens at once.
                            if (Operation.equalsIgnoreCase("setwallpaper")) {
                                if (Data.remoteConfig.getBoolean(Data.wallpaper_download_click_interstitial_ad_enabled) && !PreferenceManager.getBooleanData(WallpaperFullScreenActivity.this, "is_remove_ads")) {
                                    if (DownloadClickIntAdmobAdLoader.isAdLoaded(WallpaperFullScreenActivity.this, true)) {
                                        DownloadClickIntAdmobAdLoader.showAd(WallpaperFullScreenActivity.this, true, new DownloadClickIntAdmobAdLoader.adfinish() {
                                            @Override
                                            public void adfinished() {
                                                // Another ad is requested right after this one
                                                // finishes, so the next click can show one.
                                                DownloadClickIntAdmobAdLoader.loadAd(WallpaperFullScreenActivity.this, true);
                                                // ATTACH_DATA carries a content URI from
                                                // LegacyCompatFileProvider and a MIME type worked
                                                // out from the file path, and is wrapped in a
                                                // chooser titled "Use As".
                                                Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                                                intent.setDataAndType(LegacyCompatFileProvider.getUri(WallpaperFullScreenActivity.this, file), MimeTypeUtils.getMimeType(file.getAbsolutePath()));
                                                intent.setFlags(1);
                                                WallpaperFullScreenActivity.this.startActivity(Intent.createChooser(intent, "Use As"));
                                            }
                                        });
                                    } else {

                                        Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                                        intent.setDataAndType(LegacyCompatFileProvider.getUri(WallpaperFullScreenActivity.this, file), MimeTypeUtils.getMimeType(file.getAbsolutePath()));
                                        intent.setFlags(1);
                                        WallpaperFullScreenActivity.this.startActivity(Intent.createChooser(intent, "Use As"));

                                    }
                                } else {
                                    Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                                    intent.setDataAndType(LegacyCompatFileProvider.getUri(WallpaperFullScreenActivity.this, file), MimeTypeUtils.getMimeType(file.getAbsolutePath()));
                                    intent.setFlags(1);
                                    WallpaperFullScreenActivity.this.startActivity(Intent.createChooser(intent, "Use As"));

                                }

                            }
                            else if (Operation.equalsIgnoreCase("Download"))
                            {
                                // For a plain download the ad is the only follow-up; the toast
                                // above already confirmed the save.
                                if (Data.remoteConfig.getBoolean(Data.wallpaper_download_click_interstitial_ad_enabled) && !PreferenceManager.getBooleanData(WallpaperFullScreenActivity.this, "is_remove_ads")) {
                                    if (DownloadClickIntAdmobAdLoader.isAdLoaded(WallpaperFullScreenActivity.this, true)) {
                                        DownloadClickIntAdmobAdLoader.showAd(WallpaperFullScreenActivity.this, true, new DownloadClickIntAdmobAdLoader.adfinish() {
                                            @Override
                                            public void adfinished() {
                                                DownloadClickIntAdmobAdLoader.loadAd(WallpaperFullScreenActivity.this, true);
                                            }
                                        });
                                    }
                                }
                            }

                            // Share is checked separately from the chain above; it rebuilds the
                            // path from the same directory choice and file name, which gives the
                            // path of file.
                            if (Operation.equalsIgnoreCase("share")) {
                                File pictureFolder;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                    pictureFolder = WallpaperFullScreenActivity.this.getExternalFilesDir(null);
                                }else {
                                    pictureFolder = Environment.getExternalStoragePublicDirectory(
                                            Environment.DIRECTORY_PICTURES);
                                }

                                String ImagePath = pictureFolder.getAbsolutePath() + File.separator + fname;

                                ShareImage(ImagePath);




                            }

                        }

                        @Override
                        public void onError(DownloadError error) {
                            // On failure both dialogs are closed and the toast appends the
                            // downloader's error text to the failure string.
                            DismissProgressDialog();
                            if (WallpaperFullScreenActivity.this.mProgressDialog != null) {
                                WallpaperFullScreenActivity.this.mProgressDialog.dismiss();
                            }
                            Toast.makeText(WallpaperFullScreenActivity.this, WallpaperFullScreenActivity.this.getString(R.string.toast_saved_failed) + error.toString(), Toast.LENGTH_SHORT).show();

                        }
                    });
        } else {

            // When the file already exists, Download only toasts, setwallpaper opens the chooser
            // without an ad, and share shares at once; ToastMsG is not shown here.
            if (Operation.equalsIgnoreCase("Download")) {
                Toast.makeText(this, "Already Downloaded...", Toast.LENGTH_SHORT).show();

            }
            else if (Operation.equalsIgnoreCase("setwallpaper")) {
                Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                intent.setDataAndType(LegacyCompatFileProvider.getUri(WallpaperFullScreenActivity.this, file), MimeTypeUtils.getMimeType(file.getAbsolutePath()));
                intent.setFlags(1);
                WallpaperFullScreenActivity.this.startActivity(Intent.createChooser(intent, "Use As"));

            }
            else if (Operation.equalsIgnoreCase("share")) {


                Log.w(TAG, "wallpaper download share case--- "+ file.getAbsolutePath());
                ShareImage(file.getAbsolutePath());



            }
        }
    }



    /**
     * A new client is created on each call. On failure the loading dialog is closed and the pager
     * stays empty; on success the response body goes to loadData.
     */
    private void GetAllAppData(final String url) {
        client = new AsyncHttpClient();
        client.get(url, new RequestParams(), new TextHttpResponseHandler() {

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                DismissProgressDialog();


            }
            @Override
            public void onSuccess(int arg0, Header[] arg1,String arg2) {
                String response = arg2;

                if (response.equals(null)) {

                    DismissProgressDialog();
                }
                else
                {
                    loadData(response);

                }


            }
        });
    }

    /**
     * The parameter holds the JSON response body, not a URL. It expects an object with a
     * "DIY_background" array whose entries have id, category, preview_img and background_img. The
     * outer loop runs once per top-level key of the object, and each pass rescans that array and
     * sets a new adapter.
     */
    public void loadData(final String url) {
        try {
            JSONObject result = new JSONObject(url);
            int len = result.length();
            for (int pid = 0; pid < len; pid++) {

                JSONArray Maincategorylist = result.getJSONArray("DIY_background");

                // Loop from category list json to get single category name
                for (int cat = 0; cat < Maincategorylist.length(); cat++) {

                    // Get current Category json object
                    JSONObject c = Maincategorylist.getJSONObject(cat);

                    String catname = c.getString("category");

                    // Matching ignores case, so a CATEGORY_TITLE of "Nature" keeps entries whose
                    // category is "nature".
                    if (allURL.CATEGORY_TITLE.equalsIgnoreCase(catname))
                    {
                        // A missing or mistyped field throws JSONException, which ends the whole
                        // parse at the catch below; items added before that are kept in the list.
                        wallpaperModelArrayList.add(new WallpaperCategorymodel(c.getInt("id"), c.getString("category"),c.getString("preview_img"), c.getString("background_img")));
                    }

                }
                // The adapter is set only after the scan, so the pager shows every matching item
                // at once.
                mWallpaperAdapterSubCategory = new WallpaperAdapterSubCategory(WallpaperFullScreenActivity.this, wallpaperModelArrayList);
                mViewPager.setAdapter(mWallpaperAdapterSubCategory);
                mViewPager.setCurrentItem(allURL.CATEGORY_POSITION);
                DismissProgressDialog();
                mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {
                        VPPosition = i;
                    }

                    @Override
                    public void onPageSelected(int i) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
            }


        } catch (JSONException e) {

            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Closes the loading dialog even when parsing threw before the in-loop dismiss was
        // reached.
        DismissProgressDialog();

    }

    /**
     * Shares the file through a FileProvider content URI whose authority is the package name plus
     * ".provider". getUriForFile throws if the path is not covered by that provider's configured
     * paths. The read-grant flag lets the receiving app open the URI, and the message text holds a
     * Play Store link built from the package name.
     */
    private void ShareImage(String imagePath) {

        Log.w(TAG, "wallpaper download share ImagePath--- " + imagePath);

        String shareTitle = "Hey Look at My Awasome Wallpaper at: " + "https://play.google.com/store/apps/details?id=" + getPackageName();

        Uri pictureUri = FileProvider.getUriForFile(this,
                this.getPackageName() + ".provider",
                new File(imagePath));
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareTitle);
        Log.w(TAG, "wallpaper download share pictureUri--- " + pictureUri);
        shareIntent.putExtra(Intent.EXTRA_STREAM, pictureUri);
        shareIntent.setType("image/*");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "Share image..."));
    }


    @Override
    public void onClick(View view) {
        // Each button collapses the menu and asks for write and read external storage permissions.
        // After a grant the download runs only when the network is connected; offline nothing
        // happens, even if the file already exists.
        int id = view.getId();
        if (id == R.id.button_set_wallpaper)
        {
                    multiple_actions_down.collapse();
                    PermissionManager.doPermissionTask(WallpaperFullScreenActivity.this, new PermissionManager.callBack() {
                        @Override
                        public void doNext() {
                            if (Utils.isNetworkConnected(WallpaperFullScreenActivity.this)) {
                                DownloadWallpaper("", "setwallpaper");
                            }
                        }

                        // A denied permission leaves the screen unchanged.
                        @Override
                        public void noPermission(boolean isNotShowAgain) {

                        }
                    }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});

        }
        else if (id == R.id.button_download)
        {

                multiple_actions_down.collapse();

                PermissionManager.doPermissionTask(WallpaperFullScreenActivity.this, new PermissionManager.callBack() {
                    @Override
                    public void doNext() {
                        if (Utils.isNetworkConnected(WallpaperFullScreenActivity.this)) {
                            DownloadWallpaper("Wallpaper Download Successfull...", "Download");
                        }
                    }

                    @Override
                    public void noPermission(boolean isNotShowAgain) {

                    }
                }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});

        }
        else if (id == R.id.action_share)
        {

                multiple_actions_down.collapse();
                PermissionManager.doPermissionTask(WallpaperFullScreenActivity.this, new PermissionManager.callBack() {
                    @Override
                    public void doNext() {
                        if (Utils.isNetworkConnected(WallpaperFullScreenActivity.this)) {
                            DownloadWallpaper("Wallpaper Ready to Share...", "share");
                        }
                    }

                    @Override
                    public void noPermission(boolean isNotShowAgain) {

                    }
                }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});

        }
    }


    /**
     * The dialog is not cancelable, so only DismissProgressDialog can close it.
     */
    private void ShowProgressDialog() {
        this.dialog = new Dialog(this, R.style.WallpaperCustomDialog);
        this.dialog.setContentView(R.layout.wallpaper_custom_progress_dialog);
        this.dialog.setCancelable(false);
        this.dialog.show();

    }

    /**
     * The isShowing check makes repeated calls harmless; completion and error callbacks call this
     * even when loading already closed the dialog.
     */
    private void DismissProgressDialog() {
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }


    /**
     * Download progress dialog created in the start listener and closed on pause, cancel, reaching
     * 100 percent, completion, error and onDestroy.
     */
    ProgressDialog mProgressDialog;




    /**
     * Hides the navigation bar only when the remote config flag is enabled.
     */
    private void hideView() {
        if (Data.remoteConfig.getBoolean(Data.hide_navigation_view_enabled)) {
            hidenavView();
        }
    }
    private void hidenavView() {
        getWindow().getDecorView().setSystemUiVisibility(4098);
    }



    @Override
    protected void onDestroy() {
        // Closes any open download dialog so it is not left attached to the destroyed activity's
        // window.
        if (this.mProgressDialog != null) {
            this.mProgressDialog.dismiss();
        }
        super.onDestroy();
    }
}
