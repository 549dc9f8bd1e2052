/*
 * Backs a list of keyboard themes with preview cards and, on a tap, either guides the user to
 * enable or switch to this app's input method or opens an options dialog for the theme. Built-in
 * themes are applied by resetting preference flags in checkbg_alert. Downloaded template and Diy
 * themes are applied by scanning the theme download folder, recording asset paths in preferences
 * and building a ThemeSaveModel handed to ThemePrefrenceManager.setTheme. Both apply paths show
 * the shared progress dialog, finish in a background AsyncTask, then dismiss it and open
 * KeyboardOpenTestActivity after 200 ms. Utils.themeSaveModel is global state: every row compares
 * its name with it to draw the selection mark, and applying a downloaded theme replaces it.
 */
package com.telrotro.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.telrotro.Fragment.MyThemeFragment;
import com.telrotro.Manager.ThemePrefrenceManager;
import com.telrotro.Model.StaticThemeModel;
import com.telrotro.Model.ThemeSaveModel;
import com.telrotro.Utility.Utils;
import com.telrotro.activity.DiyActivity;
import com.telrotro.activity.KeyboardOpenTestActivity;
import com.telrotro.activity.ListOnlineThemeActivity;
import com.telrotro.dialogs.EnableDialogBuilder;
import com.telrotro.dialogs.SwitchDialogBuilder;
import com.telrotro.dialog.ThemeOptionsDialogBuilder;
import com.telrotro.fileutils.FileNameUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.telrotro.setup.ImeSetupChecker;
import com.telrotro.setup.WeakContextHandler;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.prefixAd.DownloadClickIntAdmobAdLoader;
import com.telrotro.service.SimpleIME;
import com.telrotro.staticData.Data;
import com.telrotro.staticData.FabricLogKey;
import com.telrotro.staticData.allURL;
import com.telrotro.sticker.TemplateView;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.tenor.android.core.loader.GlideLoader;
import com.tenor.android.core.loader.GlideTaskParams;
import com.tenor.android.core.loader.IDrawableLoaderTaskListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import stylish.emoji.fonts.keyboard.vn.R;

/**
 * A ListView-style adapter. Rows whose from field is "template" or "Diy" are downloaded themes and
 * use the template paths; every other row is a built-in theme.
 */
public class MyThemeAdapter extends BaseAdapter {
    LayoutInflater inflater;
    /**
     * Static, so the list is shared by every holder of this class, and the last constructor call
     * decides which list it is. Removals in uninstallAppData and removePos change the caller's
     * list object itself.
     */
    public static ArrayList<StaticThemeModel> staticThemeData;
    private ProgressDialog progressDialog;
    /**
     * One editor over the THEME_PREFS file, reused for every write. Changes reach disk only
     * through its commit calls, which block until written.
     */
    private SharedPreferences.Editor edit;
    private final Activity activity;
    private final SharedPreferences prefs1;
    /**
     * A row whose name appears here gets a " (Default)" suffix in its dialog title, and in the
     * template dialog it is not offered for deletion.
     */
    private final ArrayList<String> defaultThemeName = new ArrayList<>();
    // never changed, so the default photo 0 is always applied
    private int tmpPos = 0;

    /**
     * The progress dialog is created once here and reused by every apply flow, so each flow
     * overwrites its title and message before showing it.
     */
    public MyThemeAdapter(Activity activitys, ArrayList<StaticThemeModel> name) {
        super();
        this.activity = activitys;
        MyThemeAdapter.staticThemeData = name;
        prefs1 = activitys.getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE);
        edit = prefs1.edit();
        progressDialog = new ProgressDialog(activitys);
        // "layout_inflater" is the literal value of Context.LAYOUT_INFLATER_SERVICE.
        inflater = ((LayoutInflater) activity.getSystemService("layout_inflater"));
    }

    /**
     * Turns the whole list of enabled input methods into one string and looks for this package
     * name as a substring. A failed lookup leaves the string empty, so the answer is then false.
     */
    private boolean KeyboardIsEnabled() {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        String list = "";
        try {
            list = inputMethodManager.getEnabledInputMethodList().toString();
            Log.w("msg", "KeyboardIsEnabled list " + list);
        } catch (Exception e) {
            list = "";
        }
        boolean first = false;
        // The test is a substring match on the list's text, not a comparison of component names.
        if (list.contains(activity.getPackageName())) {
            first = true;
        }
        return first;
    }

    /**
     * True only when the system's current default input method is this app's SimpleIME service.
     */
    private boolean KeyboardIsSet() {
        String curIme = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        // unflattenFromString turns a "package/class" string into a ComponentName. The equals
        // check below is false when it returns null, so an unset default reads as not set.
        ComponentName cn_ = ComponentName.unflattenFromString(curIme);
        boolean first = false;
        ComponentName myKeyboardIME = new ComponentName(activity, SimpleIME.class);
        if (myKeyboardIME.equals(cn_)) {
            first = true;
        }
        return first;
    }

    /**
     * Marks a built-in theme as current. It clears the online, Diy, key and colour flags, stores
     * position as theme_no, blanks the background and key image names and resets selected_pos to
     * 0, then applies the photo in the background.
     */
    private void checkbg_alert(final int position) {
        // ListOnlineThemeActivity.folderName is read from a static field at call time, so whatever
        // value it holds now is written.
        edit.putString("folderName", ListOnlineThemeActivity.folderName);
        edit.putBoolean("onlineThemeSelected", false);
        edit.putString("packName", activity.getPackageName());
        Utils.onlineThemeSelected = false;
        edit.putBoolean("DiyActivity.key", false);
        edit.putBoolean("key_select", false);
        edit.putBoolean("color_select", false);
        edit.putInt("theme_no", position);
        edit.putString("bg_name_tmp", "");
        edit.putString("bg_name", "");
        edit.putString("key_name", "");
        edit.putString("key_name_tmp", "");
        edit.putInt("selected_pos", 0);
        // The commit is synchronous, so these flags are on disk before the task below starts.
        edit.commit();


        // Runs the photo change off the UI thread. doInBackground swallows every exception, so
        // onPostExecute always runs and always closes the dialog.
        class ThemeApplyTask extends AsyncTask<Void, Void, Void> {

            public ThemeApplyTask() {

            }

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    edit.putBoolean("bg_select", false);
                    edit.commit();
                    // tmpPos is passed to setPhoto as the photo index.
                    Utils.setPhoto(activity.getApplicationContext(), tmpPos);
                } catch (Exception ex) {
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // onPostExecute runs on the main thread, so this Handler is bound to the main
                    // looper. The 200 ms delay lets the dialog finish dismissing before the test
                    // activity opens.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent k = new Intent(activity, KeyboardOpenTestActivity.class);
                            activity.startActivity(k);
                        }
                    }, 200);
                } catch (Exception ex) {
                }
            }
        }

        new ThemeApplyTask().execute();
    }

    /**
     * Applies a built-in theme, putting an interstitial ad in front of it when one is already
     * loaded. With an ad, the theme is applied only after the ad-finished callback, and the next
     * ad is requested first. Without one, the same steps run at once.
     */
    private void loadDataWithAds(final int position) {
        if (DownloadClickIntAdmobAdLoader.isAdLoaded(activity, true)) {
            DownloadClickIntAdmobAdLoader.showAd(activity, true, new DownloadClickIntAdmobAdLoader.adfinish() {
                @Override
                public void adfinished() {
                    DownloadClickIntAdmobAdLoader.loadAd(activity, true);
                    progressDialog.setTitle("Set Photo");
                    progressDialog.setMessage("Loading...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    // MyThemeFragment.customThemeAdapter is a static adapter for another list. It
                    // is refreshed so its selection marks match the newly chosen theme.
                    MyThemeFragment.customThemeAdapter.notifyDataSetChanged();
                    checkbg_alert(position);
                    // checkbg_alert only starts its task, so setDefaultTheme runs on the UI thread
                    // before the background photo change finishes.
                    ThemePrefrenceManager.setDefaultTheme(activity);
                    notifyDataSetChanged();
                }

            });
        } else {
            progressDialog.setTitle("Set Photo");
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            MyThemeFragment.customThemeAdapter.notifyDataSetChanged();
            checkbg_alert(position);
            ThemePrefrenceManager.setDefaultTheme(activity);
            notifyDataSetChanged();
        }
    }

    /**
     * Drops the entry at index 1, the slot getView checks for the "ads_data" placeholder. The size
     * check leaves lists of 0 or 1 entries alone, and any exception is swallowed.
     */
    private void removePos() {
        try {
            if (staticThemeData.size() >= 2) {
                staticThemeData.remove(1);
                notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }


    @Override
    public int getCount() {
        // The count is read from the shared static list, so a removal made through another holder
        // shows up on the next layout pass.
        return staticThemeData.size();
    }

    @Override
    public Object getItem(int position) {
        return staticThemeData.get(position);
    }

    /**
     * Reads a theme config shaped as {"Themes":[{...}]} and uses only the first element. It writes
     * its text_color and hint_color into the intent as parsed colour ints and returns its
     * pkg_name. For example, text_color "#ffffff" becomes the int -1. The result is null for null
     * or empty input, an empty array, a missing key or a colour Color.parseColor rejects. If
     * hint_color fails after text_color parsed, the textColor extra is already in the intent.
     */
    public String getDirectThemePackName(String json, Intent intent) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            JSONArray m_jArry = new JSONObject(json).getJSONArray("Themes");
            if (m_jArry.length() > 0) {
                JSONObject jo_inside = m_jArry.getJSONObject(0);
                intent.putExtra("textColor", Color.parseColor(jo_inside.getString("text_color")));
                intent.putExtra("hintColor", Color.parseColor(jo_inside.getString("hint_color")));
                return jo_inside.getString("pkg_name");
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so they change when rows are removed.
        return (long) position;
    }

    /**
     * Handles a tap in three states. If the keyboard is enabled and is the default, it opens the
     * options dialog. If it is enabled but not the default, it offers the system input-method
     * picker. If it is not enabled, it sends the user to input settings and polls until it is
     * enabled. stringData is not read here; the row is looked up again by position.
     */
    private void setKeyboardClick(ViewHolder finalViewHolder, final int position, final StaticThemeModel stringData) {
        if (KeyboardIsEnabled() && KeyboardIsSet()) {
            // The bounds check guards against a stale position after a removal. A position out of
            // range goes to the else branch, and the exception it raises there is caught.
            if (position < staticThemeData.size() && !staticThemeData.get(position).from.equals("template")
                    && !staticThemeData.get(position).from.equals("Diy")) {
                try {
                    setStaticTheme(finalViewHolder, position);
                } catch (Exception e) {
                }
            } else {
                try {
                    setTemplateTheme(position);
                } catch (Exception e) {
                }
            }
        } else if (KeyboardIsEnabled()) {
            // isFirstSetup records which setup dialog was last shown: false for the switch prompt,
            // true for the enable prompt below.
            PreferenceManager.saveData(activity, "isFirstSetup", false);
            new SwitchDialogBuilder(activity).setDialogType(3).setShowIcon(true).setTitleText("Switch Font Keyboard \ud83c\udf1f \ud83c\udf1f \ud83c\udf1f ").setMessageText("").setConfirmButton("Go to Switch", new SwitchDialogBuilder.DialogButtonListener() {
                @Override
                public void onClick(SwitchDialogBuilder dialog) {
                    dialog.dismiss();
                    InputMethodManager imeManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // getSystemService can return null, so the toast covers the case where the
                    // manager is missing.
                    if (imeManager != null) {
                        imeManager.showInputMethodPicker();
                    } else {
                        Toast.makeText(activity, "Error", Toast.LENGTH_LONG).show();
                    }
                }

            }).show();
        } else {
            final InputMethodManager mImm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The poller is built before the dialog, but polling only starts after the settings
            // screen has been launched from the confirm button.
            final ImeSettingsPoller mHandler = new ImeSettingsPoller(activity, mImm);
            PreferenceManager.saveData(activity, "isFirstSetup", true);
            new EnableDialogBuilder(activity).setDialogType(3).setShowIcon(true).setTitleText("Enable Font Keyboard \ud83c\udf1f \ud83c\udf1f \ud83c\udf1f ").setMessageText("").setConfirmButton("Go to Enable", new EnableDialogBuilder.EnableClickListener() {
                @Override
                public void onClick(EnableDialogBuilder emojiPreference) {
                    emojiPreference.dismiss();
                    Log.w("msg", "invokeLanguageAndInputSettings== ");
                    Intent invokeLanguageAndInputSettings = new Intent();
                    // These are the literal values of Settings.ACTION_INPUT_METHOD_SETTINGS and
                    // Intent.CATEGORY_DEFAULT.
                    invokeLanguageAndInputSettings.setAction("android.settings.INPUT_METHOD_SETTINGS");
                    invokeLanguageAndInputSettings.addCategory("android.intent.category.DEFAULT");
                    activity.startActivity(invokeLanguageAndInputSettings);
                    mHandler.startPollingImeSettings();
                }
            }).show();
        }
    }

    /**
     * Called by the poller once the keyboard is enabled. CLEAR_TOP together with SINGLE_TOP brings
     * back an existing ListOnlineThemeActivity and removes anything above it, instead of stacking
     * a new copy.
     */
    void invokeSetupWizardOfThisIme() {
        final Intent intent = new Intent();
        intent.setClass(activity, ListOnlineThemeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        activity.startActivity(intent);
    }

    /**
     * A share task. doInBackground returns the bitmapUri field as it is, and onPostExecute sends a
     * plain-text share made from the share_text string and this app's store link. Any failure,
     * including OutOfMemoryError, becomes a "Share File Failed" toast.
     */
    public class Share_Static_Theme extends AsyncTask<Void, Void, Uri> {
        Context context;
        int themeNo;
        Uri bitmapUri;
        String type;

        public Share_Static_Theme(Context context, int themeNo, String type) {
            this.type = type;
            this.themeNo = themeNo;
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            final Intent intent = new Intent(Intent.ACTION_SEND);
            if (!type.matches("all")) {
                intent.setPackage(type);
            }
        }

        @Override
        protected Uri doInBackground(Void... params) {
            context.getAssets();
            return bitmapUri;
        }

        @Override
        protected void onPostExecute(Uri aVoid) {
            super.onPostExecute(aVoid);
            try {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, "Keyboard Theme");
                // The link is built from getPackageName, so it always names the running app, not
                // the theme.
                share.putExtra(Intent.EXTRA_TEXT, new StringBuilder(context.getApplicationContext().getResources().getString(R.string.share_text)).append("\n\nhttps://play.google.com/store/apps/details?id=" + context.getApplicationContext().getPackageName()).toString());
                context.startActivity(share);
            } catch (Resources.NotFoundException ex) {
                Toast.makeText(context, "Share File Failed", Toast.LENGTH_LONG).show();
            } catch (Exception | OutOfMemoryError e4) {
                Toast.makeText(context, "Share File Failed", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The host should call this while finishing, so the shared progress dialog is not left
     * attached to a window that is going away.
     */
    public void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Acts only when type is exactly "static"; String.matches needs the whole string to match, so
     * "sdcard" or null sends nothing. The shared text depends only on the share_text resource and
     * the app's package, so dirPath, packageName and themeNo do not change it.
     */
    @SuppressLint("WrongConstant")
    public void shareApp(Context context, String dirPath, final String packageName, int themeNo, String type) {
        if (type != null && type.matches("static")) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, "Keyboard Theme");
            share.putExtra(Intent.EXTRA_TEXT, new StringBuilder(context.getApplicationContext().getResources().getString(R.string.share_text)).append("\n\nhttps://play.google.com/store/apps/details?id=" + context.getApplicationContext().getPackageName()).toString());
            context.startActivity(share);
        }
    }

    /**
     * Deletes depth-first, children before their parent, because File.delete fails on a directory
     * that is not empty. Results of delete are not checked.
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
     * Asks for confirmation, then removes a theme. A "plugintheme" row starts the system
     * uninstaller for its package. Any other type, such as the "downloadedTheme" passed from
     * setTemplateTheme, deletes the theme's folder from disk. In both cases the row leaves the
     * list at once, without waiting for the uninstall or delete result.
     */
    public void uninstallAppData(final int position, final String type, final String pkgName) {

        new androidx.appcompat.app.AlertDialog.Builder(this.activity, R.style.AlertDialogTheme)
                .setMessage(R.string.download_alert2)
                .setNegativeButton(getSpannableString(Typeface.DEFAULT, R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(getSpannableString(Typeface.DEFAULT, R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // matches is a regex over the whole string, so only the exact text
                        // "plugintheme" takes this branch.
                        if (type.matches("plugintheme")) {

                            // If the theme being removed is the current one, the keyboard falls
                            // back to photo 0 and the default theme before the theme goes away.
                            if (Utils.themeSaveModel.getThemeName().equals(staticThemeData.get(position).getName())) {
                                Utils.setPhoto(activity, 0);
                                ThemePrefrenceManager.setDefaultTheme(activity);
                                PreferenceManager.saveData(activity, "onlineThemeSelected", false);
                                PreferenceManager.saveData(activity, "diy_bg", false);
                                notifyDataSetChanged();
                            }

                            Intent i = new Intent(Intent.ACTION_DELETE);
                            i.setData(Uri.parse("package:" + staticThemeData.get(position).getPackName()));
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(i);
                            // Removing shifts every later row down one index. The refresh re-binds
                            // them, so their click handlers pick up the new positions.
                            staticThemeData.remove(position);
                            notifyDataSetChanged();
                        } else {
                            // The folder is deleted before the selection check. A failure in the
                            // check or the reset is swallowed, and the row is still removed.
                            deleteRecursive(new File(staticThemeData.get(position).folderName));
                            try {
                                if (Utils.themeSaveModel.getThemeName().equals(staticThemeData.get(position).getName())) {
                                    Utils.setPhoto(activity, 0);
                                    ThemePrefrenceManager.setDefaultTheme(activity);
                                    PreferenceManager.saveData(activity, "onlineThemeSelected", false);
                                    PreferenceManager.saveData(activity, "diy_bg", false);
                                    PreferenceManager.saveData(activity, "DiyActivity.key", false);
                                    // Clearing ic_menu removes the stored top-bar icon path that
                                    // pointed into the deleted folder.
                                    PreferenceManager.saveData(activity, "ic_menu", "");
                                }
                            } catch (Exception e) {
                            }

                            staticThemeData.remove(position);
                            notifyDataSetChanged();
                        }
                    }
                })
                .create()
                .show();

    }


    /**
     * Wraps the string resource in a SpannableStringBuilder and returns it whole as a
     * CharSequence. The typeface argument does not change the result.
     */
    public CharSequence getSpannableString(Typeface typeface, int resId) {
        SpannableStringBuilder mCharSequence = new SpannableStringBuilder().append(new SpannableString(activity.getResources().getString(resId)));
        return mCharSequence.subSequence(0, mCharSequence.length());
    }

    /**
     * Opens the options dialog for a built-in theme. It can be applied and edited but not deleted,
     * and sharing sends the app link.
     */
    void setStaticTheme(final ViewHolder viewHolder, final int position) {
        boolean isSelected = false;
        // A name of a single space on either side counts as not selected; otherwise selection
        // means equal names.
        if (Utils.themeSaveModel.getThemeName().equals(null) || Utils.themeSaveModel.getThemeName().equals(" ") || staticThemeData.get(position).getName().equals(" ")) {
            isSelected = false;
        } else {
            isSelected = Utils.themeSaveModel.getThemeName().equals(staticThemeData.get(position).getName());
        }

        String themeName;
        // Static Themes Default Theme Name
        if (!defaultThemeName.contains(staticThemeData.get(position).name)) {
            // replace drops every "Keyboard" substring but keeps nearby spaces, so "Neon Keyboard"
            // becomes "Neon " with a trailing space.
            themeName = staticThemeData.get(position).getName().replace("Keyboard", "");
        } else {
            themeName = staticThemeData.get(position).getName().replace("Keyboard", "") + " (Default)";
        }

        // The large preview is found by rewriting the path, so ".../staticTheme/t1.jpg" becomes
        // ".../staticThemeBigPreview/t1.jpg". If that file is missing, only the theme_loding
        // placeholder shows.
        AlertDialog alertDialog = new ThemeOptionsDialogBuilder(activity)
                .setEditable(true)
                .setSelected(isSelected)
                .setDeletable(false)
                .setThemeName(themeName)
                .setPreviewImage(staticThemeData.get(position).getItemPath().replace("staticTheme", "staticThemeBigPreview"), R.drawable.theme_loding)
                .setOnApplyClickListener(new ThemeOptionsDialogBuilder.ThemeApplyClickListener() {
                    @Override
                    public void onClick(ThemeOptionsDialogBuilder builder) {
                        builder.dismiss();

                        // The interstitial path is used only when the remote-config flag is on and
                        // the user has not removed ads. Otherwise the theme is applied directly.
                        if (Data.remoteConfig.getBoolean(Data.theme_apply_button_click_interstitial_ad_enabled) &&
                                !PreferenceManager.getBooleanData(activity, "is_remove_ads")) {
                            loadDataWithAds(position);
                        } else {
                            progressDialog.setTitle("Set Photo");
                            progressDialog.setMessage("Loading...");
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                            MyThemeFragment.customThemeAdapter.notifyDataSetChanged();
                            checkbg_alert(position);
                            ThemePrefrenceManager.setDefaultTheme(activity);
                            notifyDataSetChanged();
                        }

                    }
                })
                .setOnEditClickListener(new ThemeOptionsDialogBuilder.ThemeEditClickListener() {
                    @Override
                    public void onClick(ThemeOptionsDialogBuilder builder) {
                        builder.dismiss();
                        // Opens the Diy editor on this built-in theme. fromTheme "static" and the
                        // position tell the editor which theme to load, with white text and hint
                        // colours as the starting point.
                        Intent i = new Intent(activity, DiyActivity.class);
                        i.putExtra("thmeEdit", true);
                        i.putExtra("position", position);
                        i.putExtra("fromTheme", "static");
                        i.putExtra("fromDiyList", false);
                        i.putExtra("textColor", Color.parseColor("#ffffff"));
                        i.putExtra("hintColor", Color.parseColor("#ffffff"));
                        activity.startActivity(i);
                    }
                })
                .setOnShareClickListener(new ThemeOptionsDialogBuilder.ThemeShareClickListener() {
                    @Override
                    public void onClick(ThemeOptionsDialogBuilder builder) {
                        builder.dismiss();
                        // The theme name goes in the dirPath slot. With type "static" the share is
                        // always sent.
                        shareApp(activity, staticThemeData.get(position).getName(), activity.getPackageName(), position, "static");
                    }
                });

        alertDialog.show();

        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }

    /**
     * Opens the options dialog for a downloaded template or Diy theme. Apply writes every asset
     * path to preferences and rebuilds the saved model, edit opens the Diy editor on the theme's
     * folder, and delete goes through uninstallAppData.
     */
    private void setTemplateTheme(final int position) {

        // Unlike setStaticTheme, this compares names directly, with no special case for blank
        // names.
        boolean isSelected = Utils.themeSaveModel.getThemeName().equals(staticThemeData.get(position).getName());

        String themeFileName = "";

        // Preview fallback order: album_icon.gif, ThemePreview.webp, DiyBg.jpg, and finally
        // album_icon.webp, which is not checked for existence.
        if (new File(staticThemeData.get(position).folderName + "/album_icon.gif").exists()) {
            themeFileName = staticThemeData.get(position).folderName + "/album_icon.gif";
        } else {
            if (new File(staticThemeData.get(position).folderName + "/ThemePreview.webp").exists()) {
                themeFileName = staticThemeData.get(position).folderName + "/ThemePreview.webp";
            } else if (new File(staticThemeData.get(position).folderName + "/DiyBg.jpg").exists()) {
                themeFileName = staticThemeData.get(position).folderName + "/DiyBg.jpg";
            } else {
                themeFileName = staticThemeData.get(position).folderName + "/album_icon.webp";
            }
        }

        String themeName;
        boolean menu_color_check;
        if (!defaultThemeName.contains(staticThemeData.get(position).name)) {

            themeName = staticThemeData.get(position).getName().replace("Keyboard", "");
            // menu_color_check decides whether the dialog offers Delete, so themes listed as
            // defaults cannot be deleted from here.
            menu_color_check = true;
        } else {

            themeName = staticThemeData.get(position).getName().replace("Keyboard", "") + " (Default)";
            menu_color_check = false;
        }
        String GifThemePath = "";
        Boolean isGifTheme = false;
        // A theme counts as GIF when its itemPath is not empty and its extension is "gif" in any
        // case. That path is given to the dialog for the animated preview.
        if (!staticThemeData.get(position).itemPath.equals("") && FileNameUtils.getExtension(staticThemeData.get(position).itemPath).equalsIgnoreCase("gif")) {
            isGifTheme = true;
            GifThemePath = staticThemeData.get(position).itemPath;
        }
        // A copy made for the anonymous listener below.
        Boolean finalIsGifTheme = isGifTheme;
        ThemeOptionsDialogBuilder optionsDialog = new ThemeOptionsDialogBuilder(activity)
                .setEditable(true)
                .setSelected(isSelected)
                .setDeletable(menu_color_check)
                .setDownloadVisible(false)
                .setGifTheme(isGifTheme, GifThemePath)
                .setThemeName(themeName)
                .setPreviewImage(themeFileName, R.drawable.theme_loding)
                .setOnApplyClickListener(new ThemeOptionsDialogBuilder.ThemeApplyClickListener() {
                    @Override
                    public void onClick(ThemeOptionsDialogBuilder builder) {
                        builder.dismiss();
                        progressDialog.setTitle("Set Photo");
                        progressDialog.setMessage("Loading...");
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        // Refreshes the other theme list right away so its selection mark clears
                        // before the new theme is stored.
                        MyThemeFragment.customThemeAdapter.notifyDataSetChanged();

                        // A one-slot holder set inside the folder scan. If no folder name matches
                        // the theme name, it stays null, and loadJSONFromAsset then looks for
                        // "null.json" and returns null.
                        final String[] config_file = new String[1];

                        progressDialog.setTitle("Set Photo");
                        progressDialog.setMessage("Loading...");
                        progressDialog.setCancelable(false);
                        progressDialog.show();

                        try {

                            // These flags mark the current theme as a downloaded custom one and
                            // clear the static background and key names, so preferences left by an
                            // earlier built-in theme do not override it.
                            PreferenceManager.saveData(activity, PreferenceKeys.IMAGE_PREVIEW_COLOR, false);
                            PreferenceManager.saveData(activity, "onlineThemeSelected", true);
                            PreferenceManager.saveData(activity, "diy_bg", false);
                            PreferenceManager.saveData(activity, "DiyActivity.key", false);
                            PreferenceManager.saveData(activity, "custom_theme", true);

                            PreferenceManager.saveData(activity, "bg_name_tmp", "");
                            PreferenceManager.saveData(activity, "bg_name", "");
                            PreferenceManager.saveData(activity, "key_name_tmp", "");
                            PreferenceManager.saveData(activity, "key_name", "");

                            File config_diretory = new File(Data.Theme_Download_Path);
                            // Each entry under Theme_Download_Path stands for one theme and is
                            // matched to the row by its folder name.
                            File config_list[] = config_diretory.listFiles();
                            if (config_diretory.listFiles().length > 0) {
                                for (int i = 0; i < config_list.length; i++) {

                                    File font_file_directory = config_list[i];
                                    // For a regular file listFiles gives null, but the list is
                                    // only read when the name matches, which is the theme folder.
                                    File font_file_list[] = font_file_directory.listFiles();

                                    // For the matching folder, the config path and the folder
                                    // itself are stored. Every font file in it is then written to
                                    // font_path, so with several fonts the last one listed wins.
                                    if (staticThemeData.get(position).getName().equals(config_list[i].getName())) {
                                        config_file[0] = Data.Theme_Download_Path + config_list[i].getName() + "/config";
                                        PreferenceManager.saveData(activity, "custom_theme_path", Data.Theme_Download_Path + config_list[i].getName());
                                        for (int j = 0; j < font_file_list.length; j++) {
                                            File file = font_file_list[j];
                                            // Only all-lowercase or all-uppercase extensions are
                                            // accepted, so "a.ttf" and "a.TTF" count but "a.Ttf"
                                            // does not.
                                            if (file.getName().endsWith(".ttf") || file.getName().endsWith(".otf") || file.getName().endsWith(".TTF") || file.getName().endsWith(".OTF")) {

                                                PreferenceManager.saveData(activity, "font_path", Data.Theme_Download_Path + config_list[i].getName() + "/" + file.getName());

                                            }
                                        }
                                    }
                                }
                            }

                            // For a still background, iv_img_bg points at keyboard_image.webp, or
                            // at DiyPreview.jpg if only that exists. For a GIF theme the fixed
                            // names DiyGifBg.gif and DiyPreview.gif are stored without checking
                            // they exist.
                            if (!finalIsGifTheme.equals(true)) {

                                if (new File(Data.Theme_Download_Path + staticThemeData.get(position).getName() + "/keyboard_image.webp").exists()) {
                                    PreferenceManager.saveData(activity, "iv_img_bg", Data.Theme_Download_Path + staticThemeData.get(position).getName() + "/keyboard_image.webp");

                                } else if (new File(Data.Theme_Download_Path + staticThemeData.get(position).getName() + "/DiyPreview.jpg").exists()) {
                                    PreferenceManager.saveData(activity, "iv_img_bg", Data.Theme_Download_Path + staticThemeData.get(position).getName() + "/DiyPreview.jpg");
                                }

                            } else {
                                PreferenceManager.saveData(activity, "keyboardGif_bg_image", Data.Theme_Download_Path + staticThemeData.get(position).getName() + "/DiyGifBg.gif");
                                PreferenceManager.saveData(activity, "keyboard_bg_path", Data.Theme_Download_Path + staticThemeData.get(position).getName() + "/DiyPreview.gif");
                            }

                            // The gravity and touch effect folders are stored and both effects are
                            // switched on, whether or not those folders exist.
                            PreferenceManager.saveData(activity, "effect_path", Data.Theme_Download_Path + staticThemeData.get(position).getName() + "/gravity_object");
                            PreferenceManager.saveData(activity, "touch_effect_path", Data.Theme_Download_Path + staticThemeData.get(position).getName() + "/Effect");
                            PreferenceManager.saveData(activity, "effect_on", true);
                            PreferenceManager.saveData(activity, "touch_effect_on", true);

                            // A "Key" subfolder means the theme was saved in the download layout,
                            // so the model is built from the row's own fields. Otherwise the model
                            // comes from the theme's config.json.
                            if (new File(Data.Theme_Download_Path + staticThemeData.get(position).getName() + "/Key").exists()) {
                                addDataTODataModelDownload(position);
                            } else {
                                // A null result here makes addDataTODataModel throw on length().
                                // The outer catch then only dismisses the dialog, and
                                // ThemeSetupTask is not started.
                                String val2 = loadJSONFromAsset(config_file[0]);
                                addDataTODataModel(val2, position);
                            }


                            // Writes the key and icon image paths in the background, then sets
                            // keyboard_bg_path. For GIF themes this can overwrite the path set
                            // above when keyboard_image.webp or DiyPreview.jpg is also present.
                            // Any exception falls back to the default theme, and onPostExecute
                            // always closes the dialog, refreshes and opens the test activity.
                            class ThemeSetupTask extends AsyncTask<Void, Void, Void> {

                                public ThemeSetupTask() {

                                }

                                @Override
                                protected Void doInBackground(Void... params) {
                                    try {
                                        if (staticThemeData != null) {
                                            // A Top_Icons folder takes priority over a Key folder.
                                            // These match the two folder layouts read by
                                            // setTemplate and setTemplateDownload.
                                            if (new File(Data.Theme_Download_Path + staticThemeData.get(position).getName() + "/Top_Icons").exists()) {
                                                setTemplate(staticThemeData.get(position).getName());
                                            } else if (new File(Data.Theme_Download_Path + staticThemeData.get(position).getName() + "/Key").exists()) {
                                                setTemplateDownload(staticThemeData.get(position).getName());
                                            }
                                        }
                                        if (staticThemeData != null && position <= staticThemeData.size()) {

                                            if (new File(Data.Theme_Download_Path + staticThemeData.get(position).getName() + "/keyboard_image.webp").exists()) {
                                                PreferenceManager.saveData(activity, "keyboard_bg_path", Data.Theme_Download_Path + staticThemeData.get(position).getName() + "/keyboard_image.webp");
                                            } else if (new File(Data.Theme_Download_Path + staticThemeData.get(position).getName() + "/DiyPreview.jpg").exists()) {
                                                PreferenceManager.saveData(activity, "keyboard_bg_path", Data.Theme_Download_Path + staticThemeData.get(position).getName() + "/DiyPreview.jpg");
                                            }

                                        }
                                    } catch (Exception ex) {
                                        ThemePrefrenceManager.setDefaultTheme(activity);
                                    }
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void result) {
                                    super.onPostExecute(result);
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    // The refresh runs after the model is replaced, so the check
                                    // mark moves to this row.
                                    notifyDataSetChanged();
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Intent k = new Intent(activity, KeyboardOpenTestActivity.class);
                                            activity.startActivity(k);
                                        }
                                    }, 200);


                                }
                            }


                            // Started only after the saved model is set above, so a failed config
                            // parse skips this task.
                            new ThemeSetupTask().execute();

                        } catch (Exception e) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }

                    }
                })
                .setOnEditClickListener(new ThemeOptionsDialogBuilder.ThemeEditClickListener() {
                    @Override
                    public void onClick(ThemeOptionsDialogBuilder builder) {
                        // Builds the Diy editor intent for a downloaded theme: fromTheme "sdcard",
                        // the theme's folder path and folderName, any font found, and the pkg_name
                        // and colours read from its config.json. Any exception is swallowed and
                        // the editor does not open.
                        builder.dismiss();
                        try {

                            final String[] config_file = new String[1];
                            Intent i = new Intent(activity, DiyActivity.class);
                            i.putExtra("thmeEdit", true);
                            i.putExtra("position", position);
                            i.putExtra("fromTheme", "sdcard");
                            i.putExtra("fromDiyList", false);
                            i.putExtra("keyPath", Data.Theme_Download_Path + staticThemeData.get(position).getName());
                            i.putExtra("folderName", staticThemeData.get(position).folderName);


                            File config_diretory = new File(Data.Theme_Download_Path);

                            File config_list[] = config_diretory.listFiles();
                            if (config_diretory.listFiles().length > 0) {
                                for (int k = 0; k < config_list.length; k++) {

                                    File font_file_directory = config_list[k];
                                    File font_file_list[] = font_file_directory.listFiles();

                                    if (staticThemeData.get(position).getName().equals(config_list[k].getName())) {
                                        config_file[0] = Data.Theme_Download_Path + config_list[k].getName() + "/config";
                                        for (int j = 0; j < font_file_list.length; j++) {
                                            File file = font_file_list[j];
                                            if (file.getName().endsWith(".ttf") || file.getName().endsWith(".otf") || file.getName().endsWith(".TTF") || file.getName().endsWith(".OTF")) {

                                                // With several font files, each putExtra replaces
                                                // the last, so the last font listed is sent.
                                                i.putExtra("fontPath", Data.Theme_Download_Path + config_list[k].getName() + "/" + file.getName());

                                                String fontFilePath = Data.Theme_Download_Path + config_list[k].getName() + "/" + file.getName();
                                                File file1 = new File(fontFilePath);
                                                // When the font file is missing, it is downloaded in
                                                // the background under its bare file name.
                                                if (!file1.exists()) {
                                                    new FontDownloadTask(file.getName()).execute();
                                                }

                                            }
                                        }

                                    }
                                }
                            }

                            String val2 = loadJSONFromAsset(config_file[0]);

                            // Writes textColor and hintColor into the intent as well. If the
                            // config cannot be read, packName is null and no colour extras are
                            // added.
                            String packname = getDirectThemePackName(val2, i);

                            i.putExtra("packName", packname);


                            activity.startActivity(i);
                        } catch (Exception ex) {
                        }
                    }
                })
                .setOnShareClickListener(new ThemeOptionsDialogBuilder.ThemeShareClickListener() {
                    @Override
                    public void onClick(ThemeOptionsDialogBuilder builder) {
                        builder.dismiss();
                        boolean isLogAviable = FabricLogKey.isLogAviable;
                        shareApp(activity, staticThemeData.get(position).getName(), staticThemeData.get(position).packName, position, "sdcard");
                    }
                })
                .setOnDeleteClickListener(new ThemeOptionsDialogBuilder.ThemeDeleteClickListener() {
                    @Override
                    public void onClick(ThemeOptionsDialogBuilder builder) {
                        builder.dismiss();
                        // The "downloadedTheme" type sends uninstallAppData down its folder-delete
                        // branch, not the uninstaller.
                        uninstallAppData(position, "downloadedTheme", staticThemeData.get(position).packName);
                    }
                });

        optionsDialog.show();


    }

    /**
     * Binds one row. A recycled view keeps its ViewHolder in its tag, so findViewById runs only
     * once per inflated view. Index 1 holding an entry named "ads_data" is the ad slot; every
     * other row shows the theme card. Visibility is set in every branch because recycled views
     * keep their earlier state.
     */
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder viewHolder;
        View v = view;
        if (view == null) {
            v = this.inflater.inflate(R.layout.item_default_theme, null);
            viewHolder = new ViewHolder(v);
            v.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) v.getTag();
        }
//        init Admob Native
        if (position == 1 && staticThemeData.get(position).getName().equals("ads_data")) {
            if (Data.remoteConfig.getBoolean(Data.listdefaultTheme_native_ad_enabled) && !PreferenceManager.getBooleanData(activity, "is_remove_ads")) {
                viewHolder.admob_native_main_layout.setVisibility(View.VISIBLE);
                viewHolder.cardviewTheme.setVisibility(View.GONE);
                viewHolder.admob_native_template.setVisibility(View.GONE);
                viewHolder.admob_native_main_layout.setVisibility(View.VISIBLE);
                viewHolder.admob_native_main_layout.setVisibility(View.GONE);
            } else {
                viewHolder.admob_native_main_layout.setVisibility(View.GONE);
                viewHolder.cardviewTheme.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.admob_native_main_layout.setVisibility(View.GONE);
            viewHolder.cardviewTheme.setVisibility(View.VISIBLE);
        }
        boolean isSelected = false;
        // Any failure in the lookup, such as no saved model, leaves the row unselected.
        try {
            isSelected = Utils.themeSaveModel.getThemeName().equals(staticThemeData.get(position).getName());
        } catch (Exception ex) {
        }
        final StaticThemeModel index = (StaticThemeModel) getItem(position);

        // Downloaded themes use bgPath for the card image; built-in themes use itemPath.
        if (staticThemeData.get(position).from.equals("template") || staticThemeData.get(position).from.equals("Diy")) {
            handleDiractThemeView(viewHolder, index, position, isSelected);


            // GIF themes also get an animated preview from the file at itemPath, loaded into
            // imagePreviewBg through Glide. Load errors are swallowed so the rest of the row still
            // binds.
            if (!staticThemeData.get(position).itemPath.equals("") && FileNameUtils.getExtension(staticThemeData.get(position).itemPath).equalsIgnoreCase("gif")) {
                try {
                    GlideTaskParams params2 = new GlideTaskParams<>(viewHolder.imagePreviewBg, "" + Uri.fromFile(new File(index.getItemPath())));
                    params2.setListener(new IDrawableLoaderTaskListener<ImageView, Drawable>() {
                        @Override
                        public void success(final ImageView key, final Drawable value) {
                        }

                        @Override
                        public void failure(final ImageView key, final Drawable value) {
                            // On failure, the drawable passed to the listener is shown in the
                            // view.
                            key.setImageDrawable(value);
                        }
                    });

                    GlideLoader.load(
                            GlideLoader.applyDimens(Glide
                                    .with(activity)
                                    .load(params2.getPath())
                                    .asGif()
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE), params2),
                            params2);
                } catch (IllegalArgumentException ex) {
                } catch (Exception ex) {
                }
            }
        } else {
            handleStaticThemeView(viewHolder, index, position, isSelected);
        }
        // Listeners are set again on every bind so a recycled view captures the current position
        // and model. All three targets lead to the same handler.
        viewHolder.set_layout_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setKeyboardClick(viewHolder, position, index);
            }
        });
        viewHolder.cardviewTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setKeyboardClick(viewHolder, position, index);
            }
        });
        viewHolder.optionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setKeyboardClick(viewHolder, position, index);
            }
        });

        return v;
    }

    /**
     * Fills in a downloaded theme's card. A name starting with a digit is shown as "Download
     * Theme" plus the 1-based position, so position 2 shows "Download Theme 3"; other names are
     * shown as they are.
     */
    public void handleDiractThemeView(ViewHolder viewHolder, StaticThemeModel index, int position, boolean isSelected) {
        if (Character.isDigit(index.getName().charAt(0)))
            viewHolder.textView1.setText("Download Theme " + (position + 1));
        else
            viewHolder.textView1.setText(index.getName());

        // A GIF background is loaded from a File as an animated drawable. Any other path is loaded
        // as a still image with the loading placeholder.
        if (!staticThemeData.get(position).getBgPath().endsWith(".gif")) {
            Glide.with(activity)
                    .load(staticThemeData.get(position).getBgPath())
                    .placeholder(R.drawable.theme_loding)
                    .into(viewHolder.image);
        } else
            Glide.with(activity).load(new File(staticThemeData.get(position).getBgPath())).asGif().into(viewHolder.image);

        try {
            // The mask and check mark are shown together, only on the selected row.
            if (isSelected) {
                viewHolder.iv_checkbox.setVisibility(View.VISIBLE);
                viewHolder.vMask.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_checkbox.setVisibility(View.GONE);
                viewHolder.vMask.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Fills in a built-in theme's card from itemPath. The extension is the text after the last
     * dot, so "a.b.jpg" gives "jpg", and a path with no dot is compared whole. Only jpg and gif
     * are loaded; other extensions skip image loading.
     */
    public void handleStaticThemeView(ViewHolder viewHolder, final StaticThemeModel index, int position, boolean isSelected) {
        String[] split = index.getItemPath().split("\\.");
        String extension = split[split.length - 1];

        viewHolder.textView1.setText(index.getName());
        if (extension.equalsIgnoreCase("jpg")) {
            try {
                // A jpg is loaded from the path parsed as a Uri, with the loading placeholder. A
                // GIF below is loaded from the plain string as an animated drawable.
                Glide.with(activity)
                        .load(Uri.parse(index.getItemPath()))
                        .placeholder(R.drawable.theme_loding)
                        .into(viewHolder.image);
            } catch (Exception ignored) {
            }
        } else if (extension.equalsIgnoreCase("gif")) {
            Glide.with(activity)
                    .load(index.getItemPath()).asGif()
                    .into(viewHolder.image);
        }


        if (isSelected) {
            viewHolder.iv_checkbox.setVisibility(View.VISIBLE);
            viewHolder.vMask.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_checkbox.setVisibility(View.GONE);
            viewHolder.vMask.setVisibility(View.GONE);

        }

        viewHolder.textView1.setText(index.getName());
    }

    /**
     * Builds the saved model from a theme's config.json text and applies it. Each element of the
     * Themes array saves its pkg_name as folderName and onlineTheme and calls setTheme, so with
     * several elements the last one wins. val2 must not be null. A missing key or bad colour stops
     * the rest of the loop and is swallowed.
     */
    public void addDataTODataModel(String val2, int position) {
        if (val2.length() != 0) {
            try {
                JSONObject obj = new JSONObject(val2);
                JSONArray m_jArry = obj.getJSONArray("Themes");

                for (int i = 0; i < m_jArry.length(); i++) {
                    JSONObject jo_inside = m_jArry.getJSONObject(i);
                    try {
                        // Only a NullPointerException is caught here. A missing pkg_name throws a
                        // JSONException, which ends the whole loop.
                        PreferenceManager.saveData(activity, "folderName", jo_inside.getString("pkg_name"));
                        PreferenceManager.saveData(activity, "onlineTheme", jo_inside.getString("pkg_name"));
                    } catch (NullPointerException e) {
                    }


                    // If keyboard_image.gif exists, the model's background is that GIF; otherwise
                    // it is keyboard_image.webp. The font path joins the theme folder with the
                    // config's font_file.
                    if (!new File(Data.Theme_Download_Path + staticThemeData.get(position).getName() + "/keyboard_image.gif").exists()) {

                        Utils.themeSaveModel = new ThemeSaveModel(activity,
                                staticThemeData.get(position).getName(),
                                Data.Theme_Download_Path + staticThemeData.get(position).getName() + "/keyboard_image.webp",
                                false,
                                "sd_card",
                                jo_inside.getString("pkg_name"),
                                Color.parseColor(jo_inside.getString("text_color")),
                                Color.parseColor(jo_inside.getString("hint_color")),
                                Data.Theme_Download_Path + staticThemeData.get(position).getName() + "/" + jo_inside.getString("font_file"),
                                false,
                                false,
                                false,
                                false,
                                false,
                                PreferenceManager.getBooleanData(activity, "prevEnable", true),
                                -1,
                                -1,
                                255,
                                PreferenceManager.getIntData(activity, "selectedSountID", 0),
                                0,
                                0,
                                50,
                                14,
                                -1,
                                "",
                                "",
                                "",
                                "",
                                "",
                                0
                        );
                    } else {
                        Utils.themeSaveModel = new ThemeSaveModel(activity,
                                staticThemeData.get(position).getName(),
                                Data.Theme_Download_Path + staticThemeData.get(position).getName() + "/keyboard_image.gif",
                                false,
                                "sd_card",
                                jo_inside.getString("pkg_name"),
                                Color.parseColor(jo_inside.getString("text_color")),
                                Color.parseColor(jo_inside.getString("hint_color")),
                                Data.Theme_Download_Path + staticThemeData.get(position).getName() + "/" + jo_inside.getString("font_file"),
                                false,
                                false,
                                false,
                                false,
                                false,
                                PreferenceManager.getBooleanData(activity, "prevEnable", true),
                                -1,
                                -1,
                                255,
                                PreferenceManager.getIntData(activity, "selectedSountID", 0),
                                0,
                                0,
                                50,
                                14,
                                -1,
                                "",
                                "",
                                "",
                                "",
                                "",
                                0
                        );
                    }

                    // The false argument is passed through to setTheme as given. This call is what
                    // moves the applied theme into the keyboard's stored preferences.
                    ThemePrefrenceManager.setTheme(activity, Utils.themeSaveModel, false);

                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Builds and applies the saved model from the row's own fields, for themes saved in the Key
     * folder layout. A GIF itemPath takes the background from itemPath, with DiySmallPreview.gif
     * and DiyGifBg.gif from the theme folder. Otherwise bgPath and the row's own preview and GIF
     * background fields are used.
     */
    public void addDataTODataModelDownload(int position) {
        PreferenceManager.saveData(activity, "folderName", staticThemeData.get(position).packName);
        PreferenceManager.saveData(activity, "onlineTheme", staticThemeData.get(position).packName);
        // getExtension on itemPath decides all three paths below. Comparison ignores case, so
        // "GIF" counts.
        String extension = FileNameUtils.getExtension(staticThemeData.get(position).itemPath);
        String keyboard_bg_path;
        String keyboard_preview_path;
        String gif_bg_image;
        if (extension.equalsIgnoreCase("gif")) {
            keyboard_bg_path = staticThemeData.get(position).itemPath;
        } else {
            keyboard_bg_path = staticThemeData.get(position).bgPath;
        }
        if (extension.equalsIgnoreCase("gif")) {
            keyboard_preview_path = staticThemeData.get(position).folderName + "/DiySmallPreview.gif";
        } else {
            keyboard_preview_path = staticThemeData.get(position).keyboard_gif_smallPreview;
        }
        if (extension.equalsIgnoreCase("gif")) {
            gif_bg_image = staticThemeData.get(position).folderName + "/DiyGifBg.gif";
        } else {
            gif_bg_image = staticThemeData.get(position).gif_bg_image;
        }
        Utils.themeSaveModel = new ThemeSaveModel(this.activity,
                staticThemeData.get(position).name,
                keyboard_bg_path,
                false,
                "sd_card",
                staticThemeData.get(position).packName,
                staticThemeData.get(position).textColor,
                staticThemeData.get(position).hintColor,
                staticThemeData.get(position).fontPath,
                staticThemeData.get(position).isPreviewColorChange,
                staticThemeData.get(position).menu_color_check_save,
                staticThemeData.get(position).text_shadow,
                false,
                false,
                staticThemeData.get(position).prevEnable,

                staticThemeData.get(position).live_preview_color,
                staticThemeData.get(position).menu_color_final,

                staticThemeData.get(position).KeyTrans,
                staticThemeData.get(position).selectedSountID,
                0,
                0,
                staticThemeData.get(position).suggestiontextsize,
                staticThemeData.get(position).textsize,
                staticThemeData.get(position).text_shadow_value,
                staticThemeData.get(position).keyboard_gif_bigPreview,
                keyboard_preview_path,
                gif_bg_image,
                "",
                "",
                Utils.DynamicKeyboardHeight
        );

        ThemePrefrenceManager.setTheme(this.activity, Utils.themeSaveModel, false);

    }


    /**
     * Points every key, delete, dot, space and top-bar icon preference at the Top_Icons layout.
     * Key images sit in the theme folder's root as png, icons are webp under Top_Icons, and the
     * keys are FabricLogKey constants. Files are not checked for existence.
     */
    private void setTemplate(String getName) {
        PreferenceManager.saveData(activity, FabricLogKey.from_key, "sdcard");
        PreferenceManager.saveData(activity, FabricLogKey.from_bg, "sdcard");

        PreferenceManager.saveData(activity, FabricLogKey.key_unpresed_bitmap, Data.Theme_Download_Path + getName + "/key_unpresed.png");
        PreferenceManager.saveData(activity, FabricLogKey.key_presed_bitmap, Data.Theme_Download_Path + getName + "/key_presed.png");
        PreferenceManager.saveData(activity, FabricLogKey.del_unpresed_bitmap, Data.Theme_Download_Path + getName + "/delkey_unpresed.png");
        PreferenceManager.saveData(activity, FabricLogKey.delkey_presed_bitmap, Data.Theme_Download_Path + getName + "/delkey_presed.png");
        PreferenceManager.saveData(activity, FabricLogKey.dot_unpresed_bitmap, Data.Theme_Download_Path + getName + "/dotkey_unpresed.png");
        PreferenceManager.saveData(activity, FabricLogKey.dotkey_presed_bitmap, Data.Theme_Download_Path + getName + "/dotkey_presed.png");
        PreferenceManager.saveData(activity, FabricLogKey.spacekey_presed, Data.Theme_Download_Path + getName + "/spacekey_presed.png");
        PreferenceManager.saveData(activity, FabricLogKey.spacekey_unpresed, Data.Theme_Download_Path + getName + "/spacekey_unpresed.png");

        PreferenceManager.saveData(activity, FabricLogKey.ic_menu, Data.Theme_Download_Path + getName + "/Top_Icons/ic_setting11.webp");
        PreferenceManager.saveData(activity, FabricLogKey.ic_theme, Data.Theme_Download_Path + getName + "/Top_Icons/ic_theme11.webp");
        PreferenceManager.saveData(activity, FabricLogKey.ic_fancy, Data.Theme_Download_Path + getName + "/Top_Icons/ic_fancy11.webp");
        PreferenceManager.saveData(activity, FabricLogKey.ic_emoji, Data.Theme_Download_Path + getName + "/Top_Icons/ic_emoji11.webp");
        PreferenceManager.saveData(activity, FabricLogKey.ic_voice, Data.Theme_Download_Path + getName + "/Top_Icons/ic_voice11.webp");
        PreferenceManager.saveData(activity, FabricLogKey.ic_keyboard, Data.Theme_Download_Path + getName + "/Top_Icons/ic_keyboard11.webp");

        PreferenceManager.saveData(activity, FabricLogKey.popup_bg, Data.Theme_Download_Path + getName + "/popup_bg.png");
    }

    /**
     * The Key layout: every key and icon image is a png under the Key subfolder, stored under
     * literal preference keys. This layout also stores the zoom, user, glf, art, volume and
     * setting icons. popup_bg stays in the theme's root, as in setTemplate.
     */
    private void setTemplateDownload(String getName) {
        PreferenceManager.saveData(activity, FabricLogKey.from_key, "sdcard");
        PreferenceManager.saveData(activity, FabricLogKey.from_bg, "sdcard");

        PreferenceManager.saveData(activity, "key_unpresed_bitmap", Data.Theme_Download_Path + getName + "/Key/key_unpresed.png");
        PreferenceManager.saveData(activity, "key_presed_bitmap", Data.Theme_Download_Path + getName + "/Key/key_presed.png");
        PreferenceManager.saveData(activity, "del_unpresed_bitmap", Data.Theme_Download_Path + getName + "/Key/delkey_unpresed.png");
        PreferenceManager.saveData(activity, "delkey_presed_bitmap", Data.Theme_Download_Path + getName + "/Key/delkey_presed.png");
        PreferenceManager.saveData(activity, "dot_unpresed_bitmap", Data.Theme_Download_Path + getName + "/Key/dotkey_unpresed.png");
        PreferenceManager.saveData(activity, "dotkey_presed_bitmap", Data.Theme_Download_Path + getName + "/Key/dotkey_presed.png");
        PreferenceManager.saveData(activity, "spacekey_unpresed", Data.Theme_Download_Path + getName + "/Key/spacekey_unpresed.png");
        PreferenceManager.saveData(activity, "spacekey_presed", Data.Theme_Download_Path + getName + "/Key/spacekey_presed.png");

        PreferenceManager.saveData(activity, "ic_menu", Data.Theme_Download_Path + getName + "/Key/ic_menu.png");
        PreferenceManager.saveData(activity, "ic_zoom", Data.Theme_Download_Path + getName + "/Key/ic_zoom.png");
        PreferenceManager.saveData(activity, "ic_user", Data.Theme_Download_Path + getName + "/Key/ic_user.png");
        PreferenceManager.saveData(activity, "ic_glf", Data.Theme_Download_Path + getName + "/Key/ic_glf.png");
        PreferenceManager.saveData(activity, "ic_theme", Data.Theme_Download_Path + getName + "/Key/ic_theme.png");
        PreferenceManager.saveData(activity, "ic_fancy", Data.Theme_Download_Path + getName + "/Key/ic_fancy.png");
        PreferenceManager.saveData(activity, "ic_setting", Data.Theme_Download_Path + getName + "/Key/ic_setting.png");
        PreferenceManager.saveData(activity, "ic_emoji", Data.Theme_Download_Path + getName + "/Key/ic_emoji.png");
        PreferenceManager.saveData(activity, "ic_art", Data.Theme_Download_Path + getName + "/Key/ic_art.png");
        PreferenceManager.saveData(activity, "ic_volume", Data.Theme_Download_Path + getName + "/Key/ic_volume.png");
        PreferenceManager.saveData(activity, "ic_voice", Data.Theme_Download_Path + getName + "/Key/ic_voice.png");
        PreferenceManager.saveData(activity, "ic_keyboard", Data.Theme_Download_Path + getName + "/Key/ic_keyboard.png");

        PreferenceManager.saveData(activity, "popup_bg", Data.Theme_Download_Path + getName + "/popup_bg.png");
    }

    /**
     * True only when all 15 Top_Icons layout files exist. The loop stops at the first missing one
     * and returns false, so a folder missing only popup_bg.png is not ready.
     */
    public boolean CheckZIPisReady(String getName) {
        boolean isReady = false;
        try {
            String[] imageArray = new String[]{"/key_unpresed.png",
                    "/key_presed.png",
                    "/delkey_unpresed.png",
                    "/delkey_presed.png",
                    "/dotkey_unpresed.png",
                    "/dotkey_presed.png",
                    "/spacekey_unpresed.png",
                    "/spacekey_presed.png",
                    "/Top_Icons/ic_theme11.webp",
                    "/Top_Icons/ic_fancy11.webp",
                    "/Top_Icons/ic_setting11.webp",
                    "/Top_Icons/ic_emoji11.webp",
                    "/Top_Icons/ic_voice11.webp",
                    "/Top_Icons/ic_keyboard11.webp",
                    "/popup_bg.png"};
            for (int i = 0; i < imageArray.length; i++) {
                File file = new File(Data.Theme_Download_Path + getName + imageArray[i]);
                if (file.exists())
                    isReady = true;
                else {
                    isReady = false;
                    break;
                }
            }
        } catch (Exception ex) {
        }
        return isReady;
    }

    /**
     * Reads a whole file from the file system, not from app assets: the path gets ".json" added,
     * so "/t/config" reads "/t/config.json". The file is memory-mapped and decoded with the
     * platform default charset. The result is null when the file is missing or unreadable, and the
     * stream is closed in every case.
     */
    public String loadJSONFromAsset(String filepath) {
        String fileNamePath = filepath + ".json";
        String json = null;
        try {
            File fl = new File(fileNamePath);
            FileInputStream fin = new FileInputStream(fl);
            try {
                FileChannel fc = fin.getChannel();
                MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
                json = Charset.defaultCharset().decode(bb).toString();
            } catch (Exception ex) {
                return json;
            } finally {
                fin.close();
            }
        } catch (IOException ex) {
            return json;
        }
        return json;
    }

    /**
     * Downloads one font by its file name from allURL.Download_Font into Data.file_path plus
     * Data.font_file_path. It copies in 1 KB chunks and publishes percentage progress, which
     * nothing here reads. All failures are swallowed, and a partial file can remain.
     */
    private class FontDownloadTask extends AsyncTask<Integer, String, String> {
        String font_path;
        /**
         * Holds the byte count of the most recent read; -1 ends the copy loop.
         */
        private int count;

        public FontDownloadTask(String font_path) {
            this.font_path = font_path;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Integer... params) {
            try {
                Log.w("msg", "Download_Font url== " + allURL.Download_Font + font_path);
                URL url = new URL(allURL.Download_Font + font_path);
                // This first connection is only used for the content length. The data is read
                // through a second stream opened on the same URL.
                URLConnection conn = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                conn.connect();
                // used to report a 0-100% progress
                int lenghtOfFile = conn.getContentLength();

                // download the file
                InputStream input = new BufferedInputStream(FirebasePerfUrlConnection.openStream(url), 8192);
                // Output stream
                OutputStream output = new FileOutputStream(Data.file_path + Data.font_file_path + font_path);

                byte data[] = new byte[1024];


                long total = 0;

                while ((count = input.read(data)) != -1) {
                    // Progress is total times 100 over the reported length: 512 of 2048 bytes
                    // gives 25.
                    total += count;
                    // publishing the progress....
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
        }
    }

    // Polls until this keyboard has been enabled, then opens the theme list
    private final class ImeSettingsPoller extends WeakContextHandler<Context> {
        private static final int MSG_POLLING_IME_SETTINGS = 0;
        private static final long IME_SETTINGS_POLLING_INTERVAL = 200;
        private final InputMethodManager mImmInHandler;

        public ImeSettingsPoller(Context context, InputMethodManager imm) {
            super(context);
            mImmInHandler = imm;
        }

        public void startPollingImeSettings() {
            // Each call queues one message; handleMessage re-posts it, and that is what keeps the
            // check repeating.
            sendMessageDelayed(obtainMessage(MSG_POLLING_IME_SETTINGS), IME_SETTINGS_POLLING_INTERVAL);
        }

        public void cancelPollingImeSettings() {
            // Removes any queued check, which stops the loop.
            removeMessages(MSG_POLLING_IME_SETTINGS);
        }

        @Override
        public void handleMessage(final Message msg) {
            // Polling ends without further posts once the activity is gone or finishing.
            if (activity == null || activity.isFinishing()) {
                return;
            }

            switch (msg.what) {
                case MSG_POLLING_IME_SETTINGS: {
                    if (ImeSetupChecker.isImeEnabled(activity, mImmInHandler)) {
                        // Returning without a new post ends the loop after opening the theme list
                        // once.
                        invokeSetupWizardOfThisIme();
                        return;
                    }

                    startPollingImeSettings();
                    break;
                }
            }
        }
    }


    /**
     * Holds the views for one row, found once when the row is inflated. It is kept in the view's
     * tag, not used by a RecyclerView. The ad views and the theme card share one layout, and
     * getView switches between them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView image;
        ImageView imagePreviewBg;
        TextView textView1;
        RelativeLayout liner1;
        ImageView vMask, iv_checkbox;
        LinearLayout optionLayout;
        CardView cardviewTheme;
        LinearLayout loaderContainer;
        TemplateView admob_native_template;
        RelativeLayout admob_native_main_layout;
        MaterialRippleLayout set_layout_click;

        public ViewHolder(View v) {
            super(v);

            this.rootView = v;
            this.image = rootView.findViewById(R.id.imageView1);
            this.imagePreviewBg = rootView.findViewById(R.id.imagePreviewBg);
            this.textView1 = rootView.findViewById(R.id.textView1);
            this.liner1 = rootView.findViewById(R.id.liner1);
            this.vMask = rootView.findViewById(R.id.rl_black_mask);
            this.iv_checkbox = rootView.findViewById(R.id.iv_checkbox);

            this.optionLayout = rootView.findViewById(R.id.optionLayout);

            this.cardviewTheme = rootView.findViewById(R.id.cardviewTheme);
            this.admob_native_template = rootView.findViewById(R.id.admob_native_template);
            this.admob_native_main_layout = rootView.findViewById(R.id.admob_native_main_layout);
            this.loaderContainer = rootView.findViewById(R.id.admob_ad_loader_layout);
            this.set_layout_click = rootView.findViewById(R.id.set_layout_click);

        }
    }
}
