/*
 * Shows a list of downloadable fancy fonts and applies the one the user taps to the app's
 * keyboard. Each font's text file is read from local storage or downloaded over HTTP, decoded line
 * by line, and turned into a letter-to-glyph map. That map is saved to shared preferences and kept
 * in the static fields `stringarr` and `myValues`. A tap works only once this keyboard is both
 * enabled and chosen as the default; otherwise the code shows a switch or enable dialog instead.
 * The enable path polls the IME settings until the keyboard turns on, then opens the theme list
 * screen.
 */
package com.telrotro.Fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.Model.FontFreeModel;
import com.telrotro.Utility.ObjectSerializer;
import com.telrotro.Utility.Utils;
import com.bumptech.glide.Glide;
import com.telrotro.activity.KeyboardOpenTestActivity;
import com.telrotro.activity.ListOnlineThemeActivity;
import com.telrotro.db.DBManager;
import com.google.gson.Gson;
import com.telrotro.dialogs.EnableDialogBuilder;
import com.telrotro.dialogs.SwitchDialogBuilder;
import com.telrotro.setup.ImeSetupChecker;
import com.telrotro.setup.WeakContextHandler;
import com.telrotro.permission.PermissionManager;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.prefixAd.DownloadClickIntAdmobAdLoader;
import com.telrotro.service.SimpleIME;
import com.telrotro.staticData.Data;
import com.telrotro.view.DonutProgress;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import stylish.emoji.fonts.keyboard.vn.R;

/**
 * Every row uses the same layout. Rows whose model font name is "AD" show only the native-ad
 * container; all other rows show a font preview. Applying a font rewrites the static map fields,
 * which other keyboard code can read without an adapter instance.
 */
public class FontDataTabAdpter extends RecyclerView.Adapter<FontDataTabAdpter.FontViewHolder> {
    Context con;
    private static final int AD_TYPE = 1;
    private static final int CONTENT_TYPE = 2;
    ArrayList<FontFreeModel> fontitems;

    private Activity activity;
    /**
     * Set on every bind to the cached text file of the row just bound, and later read by the
     * download task's dialog and progress checks.
     */
    File file_exist;
    LayoutInflater inflater;
    /**
     * Holds the THEME_PREFS store. The "selected_name" value in it decides which row shows the
     * selection mask, and `edit` writes the font choice back to the same store.
     */
    SharedPreferences prefs;
    private DBManager dbManager;
    private SharedPreferences.Editor edit;
    private ViewGroup parentView;
    /**
     * Folder "Fancy_Font" under `Data.file_path`; set during binding and used as the download
     * target and as the base for the folder-containment check.
     */
    File file;
    /**
     * Holds exactly one decoded glyph array after `setFancyFont` runs; `SelectFancyFonts` always
     * reads element 0.
     */
    public static ArrayList<String[]> stringarr = new ArrayList<>();
    /**
     * Maps a character code, such as 97 for 'a', to the glyph string that replaces it. It is
     * static and is reset to an empty map each time an adapter is constructed.
     */
    public static HashMap<Integer, String> myValues = null;
    private RelativeLayout adView1;



    /**
     * Opens the THEME_PREFS store once and keeps a single editor for it; all later `edit.put*`
     * calls in this class write through that editor and take effect only on `commit`.
     */
    public FontDataTabAdpter(Context c, Activity activity, ArrayList<FontFreeModel> fontModels) {
        con = c;
        this.activity = activity;
        this.fontitems = fontModels;
        prefs = activity.getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE);
        edit = prefs.edit();
        inflater = LayoutInflater.from(c);
        myValues = new HashMap();
    }

    /**
     * Finds every child view up front. Ad rows and font rows share one layout, so a holder always
     * has both the ad container and the font widgets.
     */
    class FontViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layoutad;
        RelativeLayout admob_native_main_layout;
       public FrameLayout adPlaceholder;

        RelativeLayout diy_image_lock;
        RoundedImageView font_image;
        RelativeLayout masking_aly;
        ImageView iv_checkbox;
        TextView font_txt;
        RelativeLayout liner;

        public FontViewHolder(View v) {
            super(v);
            diy_image_lock = v.findViewById(R.id.diy_image_lock);
            font_image = v.findViewById(R.id.font_image);
            masking_aly = v.findViewById(R.id.masking_aly);
            iv_checkbox = v.findViewById(R.id.iv_checkbox);
            font_txt = v.findViewById(R.id.font_txt);

            liner = v.findViewById(R.id.liner);
            layoutad = v.findViewById(R.id.layoutad);
            admob_native_main_layout = v.findViewById(R.id.admob_native_main_layout);

            adPlaceholder = v.findViewById(R.id.fl_adplaceholder);
        }


        /**
         * Fills a font row with its mask, preview image, name and lock icon, and attaches the tap
         * handler that applies the font at this position.
         */
        public void setViewDetails(final FontFreeModel fff, final int position) {

            Log.w("msg","Show Fancy firstTimeDownload name----------------"+fff.getFont_name());
            Log.w("msg","Show Fancy firstTimeDownload name----------------"+prefs.getString("selected_name","Default"));
            // The mask marks the applied font: it shows only when this model's font name equals
            // the saved "selected_name", which is "Default" when nothing has been saved yet.
            if (fff.getFont_name().equals(prefs.getString("selected_name","Default"))) {
                masking_aly.setVisibility(View.VISIBLE);
                Log.w("msg","Show Fancy firstTimeDownload default----------------");
            } else {
                Log.w("msg","Show Fancy firstTimeDownload extra----------------");
                masking_aly.setVisibility(View.GONE);
            }
            // Position 0 is always the built-in default font, with a bundled preview and a fixed
            // label; every other row loads its preview URL through Glide.
            if (position == 0) {
                font_txt.setText("Default");
                Log.w("msg","Show Fancy firstTimeDownload default image----------------");
                font_image.setImageResource(R.drawable.default_preview_image0);
            } else {
                Log.w("msg","Show Fancy firstTimeDownload  extra image----------------");
                Glide.with(con).load(fontitems.get(position).getPreview_img()).into(font_image);
                font_txt.setText(fff.getFont_name());
            }
            liner.setVisibility(View.VISIBLE);

            // Creates the base storage folder if it is missing, with `mkdir`, which does not
            // create missing parents. The Fancy_Font subfolder itself is created only when a
            // download starts.
            file = new File(Data.file_path + "Fancy_Font");
            File vnsLoad = new File(Data.file_path);
            if (!vnsLoad.exists()) {
                vnsLoad.mkdir();
            }
            file_exist = new File(file + "/" + fff.getName() + ".txt");
            Log.w("msg","Show Fancy firstTimeDownload file_exist----------------"+file_exist);
            // The lock icon shows for any row except position 0 whose "<name>.txt" file has not
            // yet been saved under Fancy_Font. For example, once "abc.txt" exists, the row for
            // name "abc" is unlocked.
            if (!file_exist.exists()) {
                if (position == 0) {
                    diy_image_lock.setVisibility(View.GONE);
                } else {
                    diy_image_lock.setVisibility(View.VISIBLE);
                }
            } else {
                diy_image_lock.setVisibility(View.GONE);
            }

            // The tap behaves in one of three ways. If the keyboard is enabled and set as default,
            // the font is applied. If it is enabled but not the default, the user is asked to
            // switch to it. If it is not enabled, the user is sent to enable it first.
            liner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both callbacks go on to `setTelroTro`, so a denied storage permission here
                    // does not stop the apply step; that method asks again on its own for any
                    // non-default row.
                    if (KeyboardIsEnabled() && KeyboardIsSet()){
                        PermissionManager.doPermissionTask(con, new PermissionManager.callBack() {
                            @Override
                            public void doNext() {
                                Log.w("msg","permission check---");
                                setTelroTro(position);
                            }

                            @Override
                            public void noPermission(boolean mPermissionDenied) {
                                Log.w("msg","permission check else---");
                                setTelroTro(position);
                            }
                        }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
                    }
                    else if (KeyboardIsEnabled()) {
                        // Records "isFirstSetup" as false because the keyboard is already enabled,
                        // and only the default input method still has to change.
                        PreferenceManager.saveData(activity, "isFirstSetup", false);
                        new SwitchDialogBuilder(activity)
                                .setAlertType(3)
                                .withCancelable(true)
                                .setTitleText("Switch Font Keyboard \uD83C\uDF1F \uD83C\uDF1F \uD83C\uDF1F ")
                                .setContentText("")
                                .setConfirmButton("Go to Switch", new SwitchDialogBuilder.DialogButtonListener() {
                                    @Override
                                    public void onClick(SwitchDialogBuilder dialog) {
                                        dialog.dismiss();
                                        // Opens the system input-method picker so the user can
                                        // pick this keyboard; if the service is unavailable, only
                                        // a toast appears.
                                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                        if (imm != null) {
                                            imm.showInputMethodPicker();
                                        } else {
                                            Toast.makeText(activity, "Error", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                })
                                .show();
                    } else {
                        final InputMethodManager imm = (InputMethodManager) activity
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The handler is built before the dialog so the click callback can start
                        // polling once the settings screen is open.
                        final ImeSettingsHandler imeHandler = new ImeSettingsHandler(activity, imm);
                        // Stores true here, in contrast with the switch path above, so later code
                        // can tell that the user started from a keyboard that was not enabled.
                        PreferenceManager.saveData(activity, "isFirstSetup", true);
                        new EnableDialogBuilder(activity)
                                .setAlertType(3)
                                .withCancelable(true)
                                .setTitleText("Enable Font Keyboard \uD83C\uDF1F \uD83C\uDF1F \uD83C\uDF1F ")
                                .setContentText("")
                                .setConfirmButton("Go to Enable", new EnableDialogBuilder.EnableClickListener() {
                                    @Override
                                    public void onClick(EnableDialogBuilder dialog) {
                                        dialog.dismiss();
                                            Log.w("msg","invokeLanguageAndInputSettings== ");
                                            Intent intent = new Intent();
                                            intent.setAction(android.provider.Settings.ACTION_INPUT_METHOD_SETTINGS);
                                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                                            activity.startActivity(intent);
                                            // Polling starts after the settings activity is
                                            // launched; the handler checks every 200 ms until this
                                            // keyboard shows up as enabled.
                                            imeHandler.startPollingImeSettings();

                                    }
                                })
                                .show();
                    }

                }
            });
        }
    }

    /**
     * Checks by substring: the `toString()` of the enabled IME list must contain this app's
     * package name. If the lookup throws, `list` stays empty and the result is false.
     */
    private boolean KeyboardIsEnabled() {
        InputMethodManager imManager = (InputMethodManager) con.getSystemService(Context.INPUT_METHOD_SERVICE);
        String list = "";
        try {
            list = imManager.getEnabledInputMethodList().toString();
            Log.w("msg","KeyboardIsEnabled list "+list);
        } catch (Exception e) {
        }
        return list.contains(con.getPackageName());
    }

    /**
     * Reads the system's default input method as a flattened component name and compares it with
     * this app's SimpleIME component; any other keyboard, or a setting that does not parse, gives
     * false.
     */
    private boolean KeyboardIsSet() {
        final ComponentName cn = ComponentName.unflattenFromString(Settings.Secure.getString(con
                        .getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD));
        return new ComponentName(con, SimpleIME.class).equals(cn);
    }


    @Override
    public int getItemCount() {
        return fontitems.size();
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    /**
     * Every position gets its own view type, so RecyclerView only recycles a holder for the same
     * position; `onCreateViewHolder` ignores the type and always inflates the same layout.
     */
    @Override
    public int getItemViewType(final int position) {
        return position;
    }

    /**
     * Hides the soft keyboard for whatever view has focus in the window. The context must be an
     * AppCompatActivity because of the cast, and a null window or service is caught and ignored.
     */
    public void hideKeyboard(Context activity) {
        try {
            InputMethodManager imm = (InputMethodManager)
                    activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            View currentFocusedView = ((AppCompatActivity) activity).getWindow().getCurrentFocus();
            if (currentFocusedView != null && currentFocusedView.getWindowToken() != null) {
                IBinder token = currentFocusedView.getWindowToken();
                imm.hideSoftInputFromWindow(token, 0);
            }
        } catch (NullPointerException e) {
        }
    }

    private ImeSettingsHandler handler;

    /**
     * Re-posts one delayed message to itself until the checker reports this IME enabled, then
     * opens the theme list. `cancelPollingImeSettings` drops any pending check.
     */
    private final class ImeSettingsHandler extends WeakContextHandler<Context> {
        private static final int MSG_POLLING_IME_SETTINGS = 0;
        private static final long IME_SETTINGS_POLLING_INTERVAL = 200;
        private final InputMethodManager mImmInHandler;

        public ImeSettingsHandler(Context context, InputMethodManager imm) {
            super(context);
            mImmInHandler = imm;
        }

        @Override
        public void handleMessage(Message msg) {
            // The outer adapter's activity is checked, not the handler's weak context, before any
            // polling work is done.
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case MSG_POLLING_IME_SETTINGS:
                    // On success the loop ends without scheduling another message; otherwise a new
                    // check is queued 200 ms later, so at most one poll message is waiting at any
                    // time.
                    if (ImeSetupChecker.isThisImeEnabled(activity, mImmInHandler)) {
                        invokeSetupWizardOfThisIme();
                        return;
                    }
                    startPollingImeSettings();
                    break;
            }
        }

        /**
         * Queues a message with what = 0; `handleMessage` treats it as one polling tick.
         */
        public void startPollingImeSettings() {
            sendMessageDelayed(
                    obtainMessage(MSG_POLLING_IME_SETTINGS),
                    IME_SETTINGS_POLLING_INTERVAL);
        }

        /**
         * Removes only polling messages, so a tick that is already running still finishes and may
         * queue one more.
         */
        public void cancelPollingImeSettings() {
            removeMessages(MSG_POLLING_IME_SETTINGS);
        }

    }


    /**
     * The flags bring an existing ListOnlineThemeActivity to the front and clear the activities
     * above it rather than stacking a new copy on top.
     */
    void invokeSetupWizardOfThisIme() {
        final Intent intent = new Intent();
        intent.setClass(activity, ListOnlineThemeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        activity.startActivity(intent);
    }


    /**
     * Splits rows by model font name: "AD" rows show the ad container and hide the font row; all
     * others hide the ad container and are filled by `setViewDetails`.
     */
    @Override
    public void onBindViewHolder(FontViewHolder holder, int position) {

        Log.w("msg","Show Font position --- "+position);
        Log.w("msg","Show Font NAme --- "+fontitems.get(position).getFont_name());
        if (!fontitems.get(position).getFont_name().equals("AD")) {
            holder.admob_native_main_layout.setVisibility(View.GONE);
            holder.setViewDetails(fontitems.get(position), position);
        } else {
            holder.admob_native_main_layout.setVisibility(View.VISIBLE);
            holder.liner.setVisibility(View.GONE);
            // Picks an ad unit id in three steps. First, the remote flag says whether a Play Store
            // install matters. Second, the saved "app_from_playstore" value picks the play or back
            // key. Third, if that remote key is empty, the bundled string resource is read
            // instead.
            if (Data.remoteConfig.getString(Data.is_play_store_download_required).equals("true")) {
                if (PreferenceManager.getStringData(activity, "app_from_playstore").equals("true")) {
                    if (!Data.remoteConfig.getString(Data.admob_native_new_2).equals("")) {
                        Data.checkLog("admob download  & play store  native load  ");
                        Data.remoteConfig.getString(Data.admob_native_new_2); //admob play store native remote
                    } else {
                        Data.checkLog("admob download  & play store  native  load  else ");
                        activity.getString(R.string.admob_native_play);
                    }
                } else {
                    if (!Data.remoteConfig.getString(Data.back_admob_native_new_2).equals("")) {   //admob back native remote
                        Data.checkLog("admob download  & play store no  native  load   ");
                        Data.remoteConfig.getString(Data.back_admob_native_new_2); //back admob play store native remote
                    } else {
                        Data.checkLog("admob download  & play store no  native  load  else ");
                        activity.getString(R.string.back_admob_native);
                    }
                }
            } else {
                if (!Data.remoteConfig.getString(Data.admob_native_new_2).equals("")) { //admob play store native remote
                    Data.checkLog("admob download no & app store   native  load   ");
                    Data.remoteConfig.getString(Data.admob_native_new_2); //play store native remote
                } else {
                    Data.checkLog("admob download no & app store   native  load  else ");
                    activity.getString(R.string.admob_native_play);
                }
            }
        }

    }


    /**
     * Keeps the parent view in `parentView` and inflates the shared row layout without attaching
     * it, as RecyclerView requires.
     */
    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        parentView = parent;
        View view;
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_online_fancyfont, parent, false);

        return new FontViewHolder(view);
    }


    /**
     * Serializes the map with Gson, where integer keys become JSON strings; for example {97 ->
     * "x"} is stored as {"97":"x"}. The result is saved under "hashString" with `apply`, which
     * writes asynchronously.
     */
    private void saveMap(HashMap<Integer, String> inputMap) {
        Log.w("msg","Fancy store fonts inputMap-- "+inputMap);
        String hashMapString = new Gson().toJson(inputMap);
        Log.w("msg","Fancy store fonts hashMapString-- "+hashMapString);

        SharedPreferences pSharedPref = con.getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE);
        pSharedPref.edit().putString("hashString", hashMapString).apply();
        pSharedPref.edit().commit();
    }


    /**
     * Rebuilds `myValues` from the first array in `stringarr`. It turns on fancy-font mode in the
     * static flags and commits "isapply_fancy" and "selected_name" right away, so the selection
     * survives even if the mapping below fails.
     */
    public void SelectFancyFonts(int position,String name) {
        Log.w("msg","Fancy store fonts file SelectFancyFonts "+position);
        // Clears the old mapping first, so letters missing from the new font leave no glyphs from
        // the previous one behind.
        myValues.clear();
        Utils.CurrentLang = 0;
        Utils.SelectedFancyFont = 0;
        SimpleIME.isFancyFontDisplay = true;

        edit.putBoolean("isapply_fancy", true);
        edit.putString("selected_name", name);
        edit.commit();

        int index = 0;
        try {
            if (stringarr != null) {
                // The glyph array is read strictly in file order: index 0 maps to 'a', and each
                // later line maps to the next character.
                String[] fancyPair = stringarr.get(0);
                int big_char = 'a';
                // Lowercase comes first: 'a' (97) takes index 0 and 'z' (122) takes index 25.
                for (int k = big_char; k <= 'z'; k++) {
                    Log.w("msg","Fancy store fonts file value first "+fancyPair[index]);
                    myValues.put(k, fancyPair[index]);
                    index += 1;
                }
                // Uppercase continues the same index: 'A' (65) takes index 26 and 'Z' (90) takes
                // index 51, so the two loops use 52 entries in all.
                big_char = 'A';
                for (int k = big_char; k <= 'Z'; k++) {
                    Log.w("msg","Fancy store fonts file value second "+fancyPair[index]);
                    myValues.put(k, fancyPair[index]);
                    index += 1;
                }
                // Digit codes 48 to 57 ('0' to '9') are mapped only when position is 0, taking the
                // next ten indices after 'Z'.
                if (position == 0){
                    big_char = 48;
                    for (int k = big_char; k <= 57; k++) {
                        Log.w("msg","Fancy store fonts file value third "+fancyPair[index]);
                        myValues.put(k, fancyPair[index]);
                        index += 1;
                    }
                }
            }

            // The map is saved only if every read above succeeded; any exception, such as a null
            // or missing entry, is logged and the previous "hashString" value stays.
            saveMap(myValues);
        } catch (Exception e) {
            Log.w("msg","Fancy store fonts file value error "+e.getMessage());
        }
    }



    /**
     * Applies a font whose file already exists under Fancy_Font. In one pass it copies the file to
     * `Data.FONT_DEF_PATH` and decodes its lines into a 54-slot array.
     */
    private void alreadyDownloadFont(File file_path, int position, final String fontname) {

        // 54 slots cover the 52 letters that `SelectFancyFonts` maps in every case, plus two spare
        // entries.
        final String[] fancy_font1 = new String[54];
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new FileInputStream(file_path);

            new File(Data.FONT_DEF_PATH).mkdirs(); // FONT_DEF_PATH is a folder: copy the font into it
            // Opens with `false`, so an earlier copy of the same font name is overwritten rather
            // than appended to.
            os = new FileOutputStream(Data.FONT_DEF_PATH + fontname + ".txt",false);
            Log.w("msg","Show Fancy store output--------"+os);
            byte[] buf = new byte[4096];
            int len;
            int i = 0;
            while (true) {
                BufferedReader reader;
                try {
                    // Reads up to 4096 bytes at a time; each chunk is written to the copy before
                    // it is parsed, so the copy gets the raw bytes.
                    if ((len = is.read(buf)) == -1) {
                        break;
                    }
                    os.write(buf, 0, len);

                    // Only the bytes just read are wrapped, using `len` and not the full buffer
                    // length, so old bytes from an earlier, larger read are not parsed again.
                    InputStream stream = new ByteArrayInputStream(buf, 0, len);
                    reader = new BufferedReader(new InputStreamReader(stream));
                } catch (IOException e) {
                    // a failed read or write goes on with the next read
                    continue;
                }

                try {
                    String str;
                    while ((str = reader.readLine()) != null) {
                        String nstr = str;
                        try {
                            // Lines with a bad escape fall back to their raw text rather than
                            // aborting the whole font.
                            str = decodeUnicode(nstr);
                        } catch (Exception e2) {
                            str = nstr;
                        }
                        // `i` runs on across chunks, so line numbering continues through the whole
                        // file and is not reset for each chunk.
                        fancy_font1[i++] = str;
                    }
                } catch (IOException e) {
                    continue;
                }
                // the lines collected so far are applied after every chunk
                try {
                    this.setFancyFont(fancy_font1, position, fontname);

                } catch (Exception e2) {
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    private static String decodeUnicode(final String utfString) {
        int len = utfString.length();
        StringBuffer buffer = new StringBuffer(len);
        int i = 0;
        while (i < len) {
            char aChar = utfString.charAt(i++);
            if (aChar == '\\') {
                aChar = utfString.charAt(i++);
                if (aChar == 'u') {
                    int value = 0;
                    for (int j = 0; j < 4; j++) {
                        aChar = utfString.charAt(i++);
                        switch (aChar) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                value = (value << 4) + aChar - '0';
                                break;
                            case 'a':
                            case 'b':
                            case 'c':
                            case 'd':
                            case 'e':
                            case 'f':
                                // Letter digits count from 10: 'c' gives 10 + 2 = 12, and
                                // uppercase 'C' does the same in the next case.
                                value = (value << 4) + 10 + aChar - 'a';
                                break;
                            case 'A':
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'E':
                            case 'F':
                                value = (value << 4) + 10 + aChar - 'A';
                                break;
                            default:
                                // Any non-hex char inside the four digits throws, so a caller must
                                // catch the exception or fail the whole line.
                                throw new IllegalArgumentException("Malformed   \\uxxxx   encoding.");
                        }
                    }
                    buffer.append((char) value);
                } else {
                    // Only these four letters are turned into control chars; for example "\\"
                    // appends a single backslash.
                    if (aChar == 't')
                        aChar = '\t';
                    else if (aChar == 'r')
                        aChar = '\r';
                    else if (aChar == 'n')
                        aChar = '\n';
                    else if (aChar == 'f')
                        aChar = '\f';
                    buffer.append(aChar);
                }
            } else
                buffer.append(aChar);
        }
        return buffer.toString();
    }


    /**
     * Downloads the font file on a background task into Fancy_Font as "<name>.txt", decoding lines
     * as they stream in. On success it applies the font on the main thread; on any failure the
     * file is removed and nothing is applied.
     */
    private void firstTimeDownload(final int position) {
        try {
            final AsyncTask<Integer, Integer, Boolean> at = new AsyncTask<Integer, Integer, Boolean>() {

                Dialog dialog;

                DonutProgress prog;
                String[] fancy_font1;
                @Override
                protected void onPreExecute() {
                    fancy_font1 = new String[54];
                    // The full-screen progress dialog cannot be cancelled, and it only appears
                    // when `file_exist` is missing; otherwise the download runs with no dialog.
                    if (!file_exist.exists()) {
                        dialog = new Dialog(con, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                        dialog.setCancelable(false);
                        View view = activity.getLayoutInflater().inflate(R.layout.dialog_dictionary_downloading_, null);
                        prog = view.findViewById(R.id.donut_prog);
                        dialog.setContentView(view);
                        dialog.show();
                    }
                    super.onPreExecute();
                }

                @Override
                protected Boolean doInBackground(Integer... sub) {
                    // Creates the Fancy_Font folder here, on the worker thread, before the target
                    // file is opened inside it.
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    int count;
                    InputStream is = null;
                    HttpURLConnection connection = null;
                    File partial = null;
                    try {
                        URL url = new URL(fontitems.get(position).getFont_file());
                        Log.w("msg", "Fancy store fonts pos url get -- " + url);
                        // The connection is wrapped for Firebase Performance monitoring before it
                        // is used.
                        connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                        // Asking for identity encoding means the content length counts the same
                        // raw bytes that the loop reads, so the percentage lines up.
                        connection.setRequestProperty("Accept-Encoding", "identity");
                        connection.connect();
                        // Any status other than 200 stops here, before a target file is created,
                        // so a failed response leaves no empty file behind.
                        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                            return false;
                        }
                        // This is -1 when the server sends no length; progress is then skipped
                        // rather than divided by a bad value.
                        int fileLength = connection.getContentLength();
                        is = connection.getInputStream();
                        FontFreeModel ll = fontitems.get(position);
                        File target = new File(file + "/" + ll.getName() + ".txt");
                        // The target is written only if its canonical path stays inside
                        // Fancy_Font; a model name that resolves outside the folder aborts the
                        // download.
                        if (!isInFontFolder(target)) {
                            return false;
                        }
                        OutputStream os = new FileOutputStream(target,false);
                        // From here until the read loop ends, `partial` points at the target, so
                        // an early return or exception lets `finally` delete the half-written
                        // file.
                        partial = target;
                        Log.w("msg","Show Fancy firstTimeDownload output----------------"+os);
                        byte data[] = new byte[4096];
                        long total = 0;
                        int i = 0;
                        while ((count = is.read(data)) != -1) {
                            // Checked before each write, so a cancelled task stops after at most
                            // one more 4096-byte read; the partial file is then deleted in
                            // `finally`.
                            if (isCancelled()) {
                                Log.w("msg", "Fancy store fonts download task -- ");
                                is.close();
                                return false;
                            }
                            total += count;
                            // `total` is a long, so `total * 100` cannot overflow an int; for
                            // example 2000 of 8000 bytes gives 2000 * 100 / 8000 = 25 percent.
                            if (fileLength > 0) {
                                publishProgress((int) (total * 100 / fileLength));
                            }
                            os.write(data, 0, count);
                            InputStream stream = new ByteArrayInputStream(data, 0, count);
                            BufferedReader reader;
                            reader = new BufferedReader(new InputStreamReader(stream));
                            String str;
                            // A bad escape here throws out of the loop and into the general catch,
                            // so the whole download is reported as failed and the file is deleted.
                            while ((str = reader.readLine()) != null) {
                                str = decodeUnicode(str);
                                fancy_font1[i++] = str;
                            }
                        }
                        // Cleared only after the whole stream is read, which keeps the finished
                        // file from deletion.
                        partial = null;
                    } catch (MalformedURLException e1) {
                        Log.w("msg", "Fancy store fonts download task e1 -- " + e1.getMessage());
                        return false;
                    } catch (IOException e2) {
                        Log.w("msg", "Fancy store fonts download task e2 -- " + e2.getMessage());
                        return false;
                    } catch (Exception e3) {
                        Log.w("msg", "Fancy store fonts download task e3 -- " + e3.getMessage());
                        return false;
                    } finally {
                        // Cleanup runs in a fixed order: delete the partial file, close the
                        // stream, then disconnect. A close failure returns false, which replaces
                        // any earlier true result.
                        if (partial != null)
                            partial.delete();
                        try {
                            if (is != null)
                                is.close();
                        } catch (IOException e) {
                            return false;
                        }
                        if (connection != null)
                            connection.disconnect();
                    }
                    return true;
                }

                @Override
                protected void onProgressUpdate(Integer... progress) {
                    // Updates the dialog only while `file_exist` is still missing, and a null
                    // `prog` is skipped.
                    if (!file_exist.exists()) {
                        Log.w("msg", "Fancy store fonts file not  exist ");
                        try {
                            if (prog != null) {
                                prog.setProgress(progress[0]);
                            }
                        } catch (Exception e) {
                        }
                    }
                    super.onProgressUpdate(progress);
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    try {
                        if (dialog != null) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    } catch (Exception e) {
                    }
                    // The font is applied only after the dialog is dismissed and only on success;
                    // `setFancyFont` then stores the lines decoded during the download.
                    if (result) {
                        Log.w("msg", "Fancy store fonts file  exist " + result);
                        try {
                            setFancyFont(fancy_font1, position, fontitems.get(position).getFont_name());
                        } catch (Exception e) {
                        }
                    }
                    super.onPostExecute(result);
                }
            };
            at.execute(position);
        } catch (Exception e) {
        }

    }

    /**
     * Compares canonical paths, so "." and ".." are resolved first. For example, with Fancy_Font
     * at "/x/Fancy_Font", "/x/Fancy_Font/a.txt" passes, while "/x/Fancy_Font/../b.txt" becomes
     * "/x/b.txt" and fails. The trailing separator keeps a sibling such as "/x/Fancy_Font2" out.
     */
    private boolean isInFontFolder(File target) {
        try {
            String base = file.getCanonicalPath() + File.separator;
            return target.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Stores the decoded glyph array both in the static `stringarr` and, serialized, under
     * "FancyList", then rebuilds the letter map. It commits, redraws the list and the keyboard,
     * and after one second opens the keyboard test screen.
     */
    private void setFancyFont(String[] fancy_font,int position,String fontname) {
        // A new list replaces the old one rather than appending, so `stringarr.get(0)` is always
        // the font just applied.
        stringarr = new ArrayList<>();
        stringarr.add(fancy_font);

        try {
            Log.w("msg", "Fancy store fonts file stringarr size " + stringarr.size());

            // If serialization throws an IOException, `SelectFancyFonts` is skipped as well, and
            // the map from the previous font stays in place.
            edit.putString("FancyList", ObjectSerializer.serialize(stringarr));

            SelectFancyFonts(position,fontname);

        } catch (IOException e) {
        }
        edit.commit();
        // Rebinding every row moves the selection mask to the row whose name was just saved as
        // "selected_name".
        notifyDataSetChanged();
        ((SimpleIME) SimpleIME.ims).refreshKeyboard();
        // The test screen opens after a 1000 ms delay on the calling thread's looper, after the
        // keyboard refresh call above.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(con,KeyboardOpenTestActivity.class);
                con.startActivity(intent);
            }
        }, 1000);

    }

    /**
     * Applies the tapped row. Position 0 turns off fancy fonts at once; any other position asks
     * for write permission, records the font in the database, then uses the cached file or
     * downloads it.
     */
    private void setTelroTro(int position) {
        hideKeyboard(con);
        // Hides any open soft keyboard first; the cast inside `hideKeyboard` needs `con` to be an
        // AppCompatActivity.
        if (position == 0) {
            Utils.CurrentLang = 0;
            Utils.SelectedFancyFont = 0;
            SimpleIME.isFancyFontDisplay = false;
            edit.putBoolean("isapply_fancy",false);
            edit.commit();
            // "selected_name" becomes "Default", so after the rebind the mask shows on the row
            // whose model font name is "Default".
            edit.putInt("selected_pos",position);
            edit.putString("selected_name","Default");
            edit.commit();
            notifyDataSetChanged();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(con, KeyboardOpenTestActivity.class);
                    con.startActivity(intent);
                }
            }, 1000);
        } else {
            // If permission is denied, `noPermission` does nothing, so a non-default font is
            // neither stored nor applied.
            PermissionManager.doPermissionTask(con, new PermissionManager.callBack() {
                @Override
                public void doNext() {
                    Data.checkFolderisEmpty(Data.file_path + "Fancy_Font");
                    // These two values are put on the shared editor but are only written when a
                    // later `commit` on the same editor runs.
                    edit.putString("from_font", "online");
                    edit.putString("font_style", "online");

                    File file = new File(Data.file_path);
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    Log.w("msg", "Show Font Path --- " + Data.file_path);

                    try {
                        dbManager = new DBManager(con);
                        dbManager.open();
                        FontFreeModel ll = fontitems.get(position);
                        // Inserts the font only when no row exists yet for its name, so applying
                        // the same font again adds no duplicate; insert errors are ignored.
                        if (dbManager.GetUserByUserId(ll.getName()).size() <= 0) {
                            try {
                                dbManager.insert(ll.getName(), ll.getFont_name(), ll.getFont_file(), ll.getPreview_img());
                            } catch (Exception ee) {
                            }
                        }
                        dbManager.close();
                    } catch (SQLException e) {

                    }

                    File file_path = new File(
                            FontDataTabAdpter.this.file + "/" + fontitems.get(position).getName()+ ".txt");
                    // The cached file is used only if it exists and lies inside Fancy_Font;
                    // otherwise the font is downloaded fresh.
                    if (file_path.exists() && isInFontFolder(file_path)) {
                        Log.w("msg","Show Fancy store file file_exist----------------"+file_path);
                        alreadyDownloadFont(file_path,position,fontitems.get(position).getFont_name());
                    } else {
                        Log.w("msg","Show Fancy firstTimeDownload----------------");
                        // An interstitial ad is shown first only when the remote flag is on, ads
                        // are not removed and an ad is loaded. The download then starts in the
                        // ad's finish callback, after a new ad load is requested; in every other
                        // case the download starts at once.
                        if (Data.remoteConfig.getBoolean(Data.is_download_font_interstrial_enable)) {
                            if (!PreferenceManager.getBooleanData(con, "is_remove_ads")) {
                                if (DownloadClickIntAdmobAdLoader.isAdLoaded(con, true)) {
                                    DownloadClickIntAdmobAdLoader.showAd(con, true, new DownloadClickIntAdmobAdLoader.adfinish() {
                                        @Override
                                        public void adfinished() {
                                            DownloadClickIntAdmobAdLoader.loadAd(con, true);
                                            Log.w("msg","Fancy storefile  firstTimeDownload--------------");
                                            firstTimeDownload(position);
                                        }
                                    });
                                } else {
                                    Log.w("msg","Fancy storefile  firstTimeDownload else--------------");
                                    firstTimeDownload(position);
                                }
                            }
                            else{
                                Log.w("msg","Fancy storefile  firstTimeDownload else 1--------------");
                                firstTimeDownload(position);
                            }
                        } else {
                            Log.w("msg","Fancy storefile  firstTimeDownload else 1--------------");
                            firstTimeDownload(position);
                        }
                    }
                }

                @Override
                public void noPermission(boolean mPermissionDenied) {

                }

            }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }

    }
}
