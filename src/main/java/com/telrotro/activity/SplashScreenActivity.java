/*
 * Runs once at launch to record where the app was installed from, store the version code, seed
 * first-run defaults, and then hand over to ListOnlineThemeActivity. onCreate has to call
 * loadStartupObjects before gostart, because setupData and FirstRunSetupTask read and write
 * through the shared prefs and edit fields. First-run work happens on a background AsyncTask: it
 * writes default settings, fills the font table through DBManager, copies default DIY theme
 * assets, and starts ArtListFetchTask. That task posts the saved version code to the ArtMoji
 * category URL and caches the returned list in preferences. The activity finishes right after
 * starting the next screen, so the background tasks may keep running after it is gone.
 */
package com.telrotro.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.telrotro.Manager.ThemePrefrenceManager;
import com.telrotro.Model.FancyFont;
import com.telrotro.Utility.ObjectSerializer;
import com.telrotro.Utility.Utils;
import com.telrotro.db.DBManager;
import com.bumptech.glide.Glide;
import com.telrotro.io.StreamUtils;
import com.google.gson.Gson;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.service.SimpleIME;
import com.telrotro.staticData.Data;
import com.telrotro.staticData.allURL;
import com.google.firebase.perf.network.FirebasePerfHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpEntity;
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

public class SplashScreenActivity extends AppCompatActivity {
    /**
     * Static flags shared with other code; mIsInForegroundMod is true from onCreate until
     * onDestroy.
     */
    public static boolean isSPlashAppOpen = true;
    public static boolean mIsInForegroundMod = false;
    ArrayList<String> artData;
    private DBManager dbManager;
    androidx.appcompat.app.AlertDialog dialog;
    private SharedPreferences.Editor edit;
    Handler handler;
    private SharedPreferences prefs;
    Runnable runnable;

    Gson gson = new Gson();
    /**
     * Receives the art category names parsed in ArtListFetchTask; new names are appended and the
     * list is never cleared here.
     */
    ArrayList<String> artname = new ArrayList();

    private class ArtListFetchTask extends AsyncTask<String, String, String> {
        private ArtListFetchTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Returns the trimmed response body, or null when there is no entity or an IOException
         * occurs, so onPostExecute must handle null.
         */
        @Override
        protected String doInBackground(String... urls) {
            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(urls[0]);
                HttpParams httpParameters = httpClient.getParams();
                // Both the socket read and the connection wait are limited to 5000 ms, so a slow
                // server yields null rather than a long block.
                HttpConnectionParams.setSoTimeout(httpParameters, 5000);
                HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
                List<BasicNameValuePair> arrayList = new ArrayList<>();
                StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append("");
                // The leading empty string turns the saved value into text; if nothing was saved,
                // StringBuilder appends "null".
                stringBuilder2.append(PreferenceManager.getStringData(SplashScreenActivity.this, PreferenceKeys.APP_VERSION_CODE));
                arrayList.add(new BasicNameValuePair("version", stringBuilder2.toString()));
                httpPost.setEntity(new UrlEncodedFormEntity(arrayList));
                // The request runs through FirebasePerfHttpClient so that Firebase Performance
                // records it; the response status is not checked.
                HttpEntity entity = FirebasePerfHttpClient.execute(httpClient, httpPost).getEntity();
                if (entity != null) {
                    return EntityUtils.toString(entity).trim();
                }
                return null;
            } catch (MalformedURLException e2) {
                e2.printStackTrace();
                return null;
            } catch (IOException e3) {
                e3.printStackTrace();
                return null;
            }
        }

        @Override
        @SuppressLint({"NewApi"})
        protected void onPostExecute(String str) {

            super.onPostExecute(str);
            if (str != null) {
                // matches treats this text as a regular expression over the whole body, so only a
                // body equal to this error page (with each dot matching any character) is skipped.
                if (!str.matches("The page cannot be displayed because an internal server error has occurred.")) {
                    try {
                        JSONArray artjsonobj = new JSONObject(str).getJSONArray("artMoji_list");
                        // The full array is saved before the names are parsed, so "art_data" is
                        // stored even when the loop below fails.
                        PreferenceManager.saveData(SplashScreenActivity.this, "art_data", artjsonobj.toString());
                        // Takes the first key of each of the first five objects. With fewer than
                        // five entries, getJSONObject throws JSONException, which is caught, so
                        // "art_name" is not saved on that run.
                        for (int i = 0; i < 5; i++) {
                            SplashScreenActivity.this.artname.add(artjsonobj.getJSONObject(i).keys().next().toString());
                        }
                        PreferenceManager.saveData(SplashScreenActivity.this, "art_name", SplashScreenActivity.this.gson.toJson(SplashScreenActivity.this.artname));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private class FirstRunSetupTask extends AsyncTask<String, String, String> {
        /**
         * Set from the constructor argument; setupData always passes false.
         */
        public boolean permission = false;

        public FirstRunSetupTask(boolean permission) {
            this.permission = permission;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.w("msg", "setupData 4");
            // Runs the first-run defaults only while "isFrist_update_list_5" is unset or true;
            // otherwise it commits any pending edits and stops.
            if (SplashScreenActivity.this.prefs == null || SplashScreenActivity.this.edit == null || !SplashScreenActivity.this.prefs.getBoolean("isFrist_update_list_5", true)) {
                SplashScreenActivity.this.edit.commit();

                return null;
            }
            Log.w("msg", "setupData 5");
            SplashScreenActivity.this.edit.putBoolean("isdot_enable", true);
            SplashScreenActivity.this.edit.putBoolean("isdot_enable_game", true);
            SplashScreenActivity.this.edit.putBoolean("isfancy_lay_show", true);
            SplashScreenActivity.this.edit.putBoolean("isfont_store_enable", true);
            // This first group of flags is committed right away, before the longer default setup
            // below.
            SplashScreenActivity.this.edit.commit();
            Log.w("msg", "SetupFristTimeData");
            SplashScreenActivity.this.edit.putBoolean("notify", true);
            SplashScreenActivity.this.edit.putInt("flg", 0);
            SplashScreenActivity.this.edit.putBoolean("DiyActivity.key", false);
            SplashScreenActivity.this.edit.putBoolean("voice_lang", false);
            SplashScreenActivity.this.edit.putBoolean("soundEnable", false);
            SplashScreenActivity.this.edit.putBoolean("effect_on", true);

            // These four values go through PreferenceManager rather than this editor, so they are
            // saved apart from the commits on edit.
            PreferenceManager.saveData(SplashScreenActivity.this, "prevEnable", true);
            PreferenceManager.saveData(SplashScreenActivity.this, "keynumber_on", true);
            PreferenceManager.saveData(SplashScreenActivity.this, "vibEnable", false);
            PreferenceManager.saveData(SplashScreenActivity.this, "numeric_on", false);


            SplashScreenActivity.this.edit.putBoolean("touch_effect_on", true);
            try {
                // The first name listed in the "background" asset folder becomes the default
                // background path; on IOException the key is simply not written.
                String selectedFilePath = "background/" + SplashScreenActivity.this.getApplicationContext().getAssets().list("background")[0];
                Log.w("msg", "error path -------- " + selectedFilePath);
                SplashScreenActivity.this.edit.putString("iv_img_bg", selectedFilePath);
            } catch (IOException e) {
            }
            SplashScreenActivity.this.edit.putBoolean("onlineThemeSelected", false);
            Utils.onlineThemeSelected = false;
            SplashScreenActivity.this.edit.putInt("theme_no", 0);
            SplashScreenActivity.this.edit.putString("folderName", "staticTheme");

            try {
                // Inserts a fixed set of font names, each passed twice with two empty strings. Any
                // exception or OutOfMemoryError ends the inserts quietly, and close is then
                // skipped.
                SplashScreenActivity.this.dbManager.open();
                SplashScreenActivity.this.dbManager.insert("Default", "Default", "", "");
                SplashScreenActivity.this.dbManager.insert("v\u03b9s\u03b9\u0432\u2113\u03b5 \u0493\u03c3\u03b7\u0442",
                        "v\u03b9s\u03b9\u0432\u2113\u03b5 \u0493\u03c3\u03b7\u0442", "", "");
                SplashScreenActivity.this.dbManager.insert("\u0282\u0271ooth \u03ddont",
                        "\u0282\u0271ooth \u03ddont", "", "");
                SplashScreenActivity.this.dbManager.insert("Below Font", "Below Font", "", "");
                SplashScreenActivity.this.dbManager.insert("\u249d\u24ad\u249c\u24ae\u24ae",
                        "\u249d\u24ad\u249c\u24ae\u24ae", "", "");
                SplashScreenActivity.this.dbManager.insert("\u24d2\u24d8\u24e1\u24d2\u24db",
                        "\u24d2\u24d8\u24e1\u24d2\u24db", "", "");
                SplashScreenActivity.this.dbManager.insert("\ud83d\udce7\u264f\u2b55", "\ud83d\udce7\u264f\u2b55",
                        "", "");
                SplashScreenActivity.this.dbManager.insert("\uff55-\uff4c\uff49\uff47\uff48\uff54",
                        "\uff55-\uff4c\uff49\uff47\uff48\uff54", "", "");
                SplashScreenActivity.this.dbManager.insert("\u0492R\u0394IGHT", "\u0492R\u0394IGHT", "", "");
                SplashScreenActivity.this.dbManager.insert("\u1e98\u212e\u0457\u0491\u2202",
                        "\u1e98\u212e\u0457\u0491\u2202", "", "");
                SplashScreenActivity.this.dbManager.insert("nds\u0131p\u0259", "nds\u0131p\u0259", "", "");
                SplashScreenActivity.this.dbManager.insert("\u263d\ufe0e\u266b\ufe0e\ud83d\udf6e\ufe0e\ufe0e\ufe0e\ufe0e\ufe0e\ufe0e\ufe0e\u273f\ufe0e",
                        "\u263d\ufe0e\u266b\ufe0e\ud83d\udf6e\ufe0e\ufe0e\ufe0e\ufe0e\ufe0e\ufe0e\ufe0e\u273f\ufe0e",
                        "", "");
                SplashScreenActivity.this.dbManager.insert("\u2729\u2735\u0f06\u0f04", "\u2729\u2735\u0f06\u0f04",
                        "", "");
                SplashScreenActivity.this.dbManager.insert("\ud80c\udcd7\ud80c\udcf1\ud80c\udc21\ud80c\udd77",
                        "\ud80c\udcd7\ud80c\udcf1\ud80c\udc21\ud80c\udd77", "", "");
                SplashScreenActivity.this.dbManager.insert("\ud80c\uddfd\u2708\ufe0e\u262e\ufe0e\u2603\ufe0e",
                        "\ud80c\uddfd\u2708\ufe0e\u262e\ufe0e\u2603\ufe0e", "", "");
                SplashScreenActivity.this.dbManager.close();
            } catch (Exception | OutOfMemoryError e2) {
            }
            SplashScreenActivity.this.edit.putString("packName", SplashScreenActivity.this.getPackageName());
            ThemePrefrenceManager.setDefaultTheme(SplashScreenActivity.this);
            // Index 0 matches the theme_no value written above.
            Utils.setPhoto(SplashScreenActivity.this, 0);
            try {
                // Creates the DIY key folder, copies every file in the asset Key folder into it,
                // then copies the default keyboard image to the background path; an IOException
                // stops the copying without a report.
                new File(Data.Diy_Default_Key_Path).mkdirs();
                for (String name : getAssets().list("DiyDefaultThemeFile/Default/Key")) {
                    StreamUtils.copy(getAssets().open("DiyDefaultThemeFile/Default/Key/" + name), new FileOutputStream(Data.Diy_Default_Key_Path + name));
                }
                StreamUtils.copy(getAssets().open("DiyDefaultThemeFile/Default/Keyboard_image.jpg"), new FileOutputStream(Data.Diy_Default_Bg_Path));
            } catch (IOException e) {
            }
            // The art list fetch starts from this worker thread with the category URL; its result
            // is handled in ArtListFetchTask.onPostExecute.
            new ArtListFetchTask().execute(new String[]{allURL.ArtMoji_Category});
            // Clears the first-run flag before the remaining defaults are written; all of them
            // persist only at the final commit.
            SplashScreenActivity.this.edit.putBoolean("isFrist_update_list_5", false);


            try {
                // The fancy font array is stored twice: in serialized form under "FancyList" and
                // as JSON text under "FancyFontList".
                SplashScreenActivity.this.edit.putString("FancyList", ObjectSerializer.serialize(FancyFont.stringarr));
            } catch (IOException e3) {
            }
            JSONArray array = new JSONArray(FancyFont.FancyFontList);

            SplashScreenActivity.this.edit.putString("FancyFontList", array.toString());
            SplashScreenActivity.this.edit.putBoolean("swipeEnable", false);
            // Static Utils fields are set along with the preferences so the current process sees
            // the defaults without reading them back.
            Utils.swipeEnable = false;

            Utils.isWordPrediction = true;
            SplashScreenActivity.this.edit.putBoolean("isWordPrediction", Utils.isWordPrediction);
            SplashScreenActivity.this.edit.putBoolean("suggestionEnable", true);
            Utils.SuggestionView = true;
            SplashScreenActivity.this.edit.putBoolean("isEmojiSuggestion", true);

            // The final commit persists everything put since the earlier commit, including the
            // cleared "isFrist_update_list_5".
            SplashScreenActivity.this.edit.commit();
            return null;
        }

        @Override
        @SuppressLint({"NewApi"})
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

    private boolean KeyboardIsEnabled() {
        // Checks whether the text form of the enabled input method list contains this package
        // name.
        return ((InputMethodManager) getSystemService("input_method")).getEnabledInputMethodList().toString().contains(getApplicationContext().getPackageName());
    }

    private boolean KeyboardIsSet() {
        // unflattenFromString gives null for a missing or malformed setting, and equals then
        // returns false.
        ComponentName componentName = ComponentName.unflattenFromString(Settings.Secure.getString(getApplicationContext().getContentResolver(), "default_input_method"));
        return new ComponentName(getApplicationContext(), SimpleIME.class).equals(componentName);
    }

    private void hidenavView() {
        getWindow().getDecorView().setSystemUiVisibility(4098);
    }

    private void loadOpenAd() {

        checkUpdate();

    }

    /**
     * Returns true only when the installer package is one of the two listed store packages; a null
     * installer returns false.
     */
    public static boolean verifyInstallerId(Context context) {
        boolean z = false;
        List<String> validInstallers = new ArrayList(Arrays.asList(new String[]{"com.android.vending", "com.google.android.feedback"}));
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        if (installer != null && validInstallers.contains(installer)) {
            z = true;
        }
        return z;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.activity_splash_screen);
        // The result is saved as the strings "true" or "false", not as a boolean.
        if (verifyInstallerId(this)) {
            Log.w("msg", " app_from_playstore is from play store---------");
            PreferenceManager.saveData(this, "app_from_playstore", "true");
        } else {
            Log.w("msg", " app_from_playstore is from direct Download---------");
            PreferenceManager.saveData(this, "app_from_playstore", "false");
        }

        this.dbManager = new DBManager(this);
        getExternalFilesDir(null).getAbsolutePath();
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        Environment.getExternalStorageDirectory().getAbsolutePath();

        Data.checkAPILevel();
        mIsInForegroundMod = true;
        this.gson = new Gson();
        this.artname = new ArrayList();
        this.artData = new ArrayList();
        try {
            // Loads two drawables as a check; if either throws, CorruptedActivity opens and this
            // activity finishes.
            if (Build.VERSION.SDK_INT >= 21) {
                getDrawable(R.drawable.title_bg);
                getDrawable(R.drawable.pixel);
            }
        } catch (Exception e) {
            Intent intent = new Intent(this, CorruptedActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
        // Must come before gostart, which needs prefs and edit to be set.
        loadStartupObjects();

        int Themeno = PreferenceManager.getIntData(this, "theme_no");

        Log.w("msg", "ThemeNo==" + Themeno);

        // A saved theme number from 1 to 5 is reset, so a saved 3 becomes photo index 0 and
        // theme_no 0.
        if (Themeno == 1 || Themeno == 2 || Themeno == 3 || Themeno == 4 || Themeno == 5) {
            Utils.setPhoto(this, 0);
            PreferenceManager.saveData(this, "theme_no", (int) 0);
        }


        if (Data.remoteConfig.getBoolean(Data.hide_navigation_view_enabled)) {
            hidenavView();
        }
        // Runs before gostart so the version code that ArtListFetchTask posts is already saved.
        loadAppPkgAndVerCode();
        gostart();
        // Leads through checkUpdate to goKeyboardSetActivity, which starts the next screen and
        // finishes this one.
        loadOpenAd();
    }

    public void loadAppPkgAndVerCode() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        // The version code is saved both as a string, which the art fetch posts, and as an int
        // under a separate key.
        PreferenceManager.saveData(this, PreferenceKeys.APP_VERSION_CODE, packageInfo.versionCode + "");
        PreferenceManager.saveData(this, PreferenceKeys.VERSION_CODE, packageInfo.versionCode);
    }

    public void gostart() {
        Log.w("msg", "Font Keyboard goStarta Splash --- ");
        setupData();
    }

    public void loadStartupObjects() {
        this.prefs = getSharedPreferences(PreferenceKeys.THEME_PREFS, 0);
        if (this.prefs != null) {
            this.edit = this.prefs.edit();

        }
    }

    public void checkUpdate() {
        String moreapp = Data.remoteConfig.getString(Data.more_app);
        // An empty remote value falls back to the fixed MOREAPPTMP address.
        if (moreapp.equals("")) {
            Utils.more_app = allURL.MOREAPPTMP;
        } else {
            Utils.more_app = moreapp;
        }
        Log.w("msg", " splash 6 ");

        // The interstitial flag is only logged here; navigation continues whatever its value.
        Log.w("msg", " splash splash_interstitial_is_enabled==  " + Data.remoteConfig.getBoolean(Data.splash_interstitial_is_enabled));
        goKeyboardSetActivity();
    }

    public void goKeyboardSetActivity() {
        Intent intent = new Intent(this, ListOnlineThemeActivity.class);
        // fromKbd is false because this launch comes from the splash screen and not from the
        // keyboard.
        intent.putExtra("fromKbd", false);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        mIsInForegroundMod = false;
        // Dismisses the dialog only if it was created.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        super.onDestroy();
    }

    public void onBackPressed() {
        try {
            // Pending callbacks are removed only when a handler exists; any exception here is
            // ignored before the normal back handling.
            if (this.handler != null) {
                this.handler.removeCallbacks(this.runnable);
            }
        } catch (Exception e) {
        }
        super.onBackPressed();
    }

    public void onLowMemory() {
        super.onLowMemory();

        try {
            // System.gc is only a request; the Glide disk cache is cleared on a new thread because
            // Glide requires that call off the main thread.
            System.gc();

            new Thread(new Runnable() {
                public void run() {
                    Glide.get(SplashScreenActivity.this).clearDiskCache();
                }
            }).start();
        } catch (Exception e) {
        }
    }

    public void onResume() {
        super.onResume();

    }

    public void onPause() {
        super.onPause();

    }

    public void setupData() {
        // Starts setup only while "isFrist_update_list_4" is unset or true and both prefs and edit
        // exist; the task then checks its own "isFrist_update_list_5" flag.
        if (this.prefs == null || this.edit == null || !this.prefs.getBoolean("isFrist_update_list_4", true)) {
            Log.w("msg", "Font Keyboard setUp Splash  else--- ");
            return;
        }


        int sdkVersion = Build.VERSION.SDK_INT;

        // Newer platforms run the task on the thread pool executor so it does not wait behind
        // other tasks; failures to start are ignored in both branches.
        if (sdkVersion >= 11) {
            try {
                new FirstRunSetupTask(false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
            } catch (Exception e) {
            }
        } else {
            try {
                new FirstRunSetupTask(false).execute(new String[0]);
            } catch (Exception e2) {
            }
        }
    }
}
