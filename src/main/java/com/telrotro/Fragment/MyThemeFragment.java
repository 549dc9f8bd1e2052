/*
 * Builds the two theme lists on the "my themes" screen: a grid holding one bundled asset theme, an
 * optional ad placeholder and the downloaded themes, and a two-column recycler of do-it-yourself
 * themes read from storage. After the view is created, a worker thread prepares the views on the
 * main thread and asks for storage permission. Whether permission is granted or not, it then
 * starts ThemeLoadTask. The task replaces the static lists in onPreExecute, fills them from assets
 * and storage in doInBackground, and binds fresh adapters in onPostExecute. The isLoading flag
 * stops a second task while one runs. Data.isMyThemeRefreshNeeded triggers a reload on resume or
 * when the fragment becomes visible.
 */
package com.telrotro.Fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.telrotro.Model.StaticThemeModel;
import com.telrotro.Utility.Utils;
import com.telrotro.activity.ThemeStoreFragment;
import com.telrotro.adapter.CustomThemeAdapter;
import com.telrotro.adapter.MyThemeAdapter;
import com.telrotro.crashLog.LogException;
import com.telrotro.permission.PermissionManager;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.staticData.Data;
import com.telrotro.view.CustomTextViewSubTitle;
import com.telrotro.view.ExpandableHeightGridView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stylish.emoji.fonts.keyboard.vn.R;

public class MyThemeFragment extends Fragment {

    Activity activity;
    private ExpandableHeightGridView defaulttheme_gridView;
    /**
     * Static, so it outlives any one fragment instance. Its order is the bundled theme first, then
     * the optional ad entry, then the downloaded themes in directory-listing order. Each load
     * assigns a new list here instead of clearing the old one.
     */
    public static ArrayList<StaticThemeModel> assetThemeData = new ArrayList<StaticThemeModel>();
    private AssetManager assetManager;
    private String folder_name;
    /**
     * Null until the first onPostExecute runs. ThemeRefreshRunnable treats null as a pending
     * refresh, and onResume relies on its catch block when this is still null.
     */
    public static MyThemeAdapter adapter;
    public static CustomThemeAdapter customThemeAdapter;
    /**
     * Set by ThemeInitRunnable. folderName always ends up as "staticTheme", because the replace
     * finds no ".png" in it.
     */
    public static String folderName, packName;
    public static int folderPosition;
    public Context mContext;
    private String[] imgPath;
    ProgressBar static_progress;
    /**
     * Holds one model per entry under Data.DiyDefaultTheme, sorted by name. This list is also
     * replaced by a new one on each load.
     */
    public static ArrayList<StaticThemeModel> CustomThemeData = new ArrayList<StaticThemeModel>();
    RecyclerView diy_customRecyler;
    /**
     * Decides whether the custom-theme title and section are shown after a load. It is set when
     * any DIY entry is found and cleared when the scan adds none.
     */
    boolean checkCustomThemeExist = false;
    /**
     * isInit is set once doInBackground has started. isLoading is true from onPreExecute until
     * onPostExecute. isDefThemeInit records whether read permission was present during the last
     * scan.
     */
    public boolean isInit = false;
    public boolean isLoading = false;
    RelativeLayout diy_customizeLayout;
    public boolean isDefThemeInit = false;
    /**
     * Bound to the looper of the thread that constructs the fragment. The worker runnables post
     * through it so that view changes and AsyncTask.execute happen on the main thread.
     */
    Handler mainHandler = new Handler();
    View v;
    MaterialRippleLayout imgcustomize_layout_click;
    CustomTextViewSubTitle titleThemeCustom;

    /**
     * On API 33 and later this returns true with no check. Below that, READ_EXTERNAL_STORAGE must
     * be granted. The result decides whether doInBackground scans storage at all.
     */
    private boolean isHasAndroidPermissions(Context mContext) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return true;
        } else {
            return PermissionManager.hasPermissions(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    /**
     * FolderName is the bare folder name, not a full path; it is appended to
     * Data.Theme_Download_Path.
     */
    public boolean CheckZIPisReady(String FolderName) {
        // Starts as true, and the loop clears it at the first of the 16 required files that is
        // missing. For example, if only "/popup_bg.png" is absent from the folder, the result is
        // false and the theme is left out of the grid.
        boolean IsFoundZIPisReady = true;
        String items[] = {
                "/keyboard_image.webp",
                "/key_unpresed.png",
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
                "/popup_bg.png"
        };

        for (int i = 0; i < items.length; i++) {
            if (!new File(Data.Theme_Download_Path + FolderName + items[i]).exists()) {
                IsFoundZIPisReady = false;
                break;
            }
        }
        return IsFoundZIPisReady;
    }

    /**
     * Parses a downloaded theme's config JSON and appends one model to assetThemeData. It reads
     * the field folder_name, which the caller must set to the full folder path first;
     * folderpotision is the bare folder name. It returns pkg_name on success, null when nothing is
     * added, and the host package name when parsing throws.
     */
    public String addDataTODataModel(String json, String folderpotision, String folderprehistory_Path) {
        try {
            // loadJSONFromAsset returns null when config.json is missing or unreadable, so such a
            // folder adds nothing.
            if (json == null || json.length() == 0) {
                return null;
            }
            int text_shadow_value = -1, textsize = -1, suggestiontextsize = -1, keyboardHeight = 50;
            int textcolor, hintcolor, live_preview_color = -1;
            String keyboard_gif_bigPreview = "", gif_bg_image = "";
            String keyboard_gif_smallPreview = "";

            boolean isPreviewColorChange, text_shadow, menu_color_check_save, prevEnable;

            JSONObject obj = new JSONObject(json);
            int menu_color_final, effect_pos = 0, touch_effect_pos = 0;

            // Two layouts are accepted. One has a "Themes" array whose first element carries
            // colors as color strings. The other is a flat object whose colors are stored as
            // integers.
            if (obj.has("Themes")) {
                JSONArray Themes = obj.getJSONArray("Themes");

                // An empty "Themes" array falls through to the final return null without adding a
                // model.
                if (Themes.length() > 0) {
                    JSONObject c = Themes.getJSONObject(0);
                    String packName = "";

                    // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
                    // IllegalArgumentException otherwise. The generic catch turns that into a
                    // returned package name with no model added.
                    textcolor = Color.parseColor(c.getString("text_color"));
                    hintcolor = Color.parseColor(c.getString("hint_color"));
                    packName = c.getString("pkg_name");
                    String font_file = c.getString("font_file");

                    // In this layout only the preview switch, the two effect positions and the
                    // sound id come from preferences; every other model field gets a fixed
                    // default.
                    prevEnable = PreferenceManager.getBooleanData(mContext, "prevEnable", true);
                    effect_pos = PreferenceManager.getIntData(mContext, "effect_pos", 0);
                    touch_effect_pos = PreferenceManager.getIntData(mContext, "touch_effect_pos", 0);

                    // The preview image is keyboard_image.webp inside the folder, a file
                    // CheckZIPisReady has already confirmed exists. The effect and gravity paths
                    // point into the same folder.
                    assetThemeData.add(new StaticThemeModel(getActivity(), folderpotision, folder_name, folder_name + "/keyboard_image.webp", folderprehistory_Path, packName, textcolor, hintcolor, folder_name + "/" + font_file,
                            false, false,
                            false, true,
                            true, prevEnable,
                            -1, -1, 255,
                            PreferenceManager.getIntData(mContext, "selectedSountID", 0), effect_pos, touch_effect_pos, 50,
                            14, -1,
                            "", "", "", folder_name + "/gravity_object", folder_name + "/Effect",
                            Utils.KeyboardHeight, true, "template"));

                    return c.getString("pkg_name");
                }
            } else {
                // Every key here is read with obj.get, which throws JSONException when the key is
                // absent. One missing key therefore drops the whole theme.
                if (obj.length() > 0) {
                    // Colors are ARGB ints written as decimal text; for example "-1" parses to
                    // 0xFFFFFFFF, which is opaque white.
                    textcolor = Integer.parseInt(obj.get("text_color").toString());
                    hintcolor = Integer.parseInt(obj.get("hint_color").toString());
                    String packName = obj.get("pkg_name").toString();
                    String font_path = obj.get("font_path").toString();

                    String preview_icon = "";
                    // A JPEG preview is preferred over a GIF. If neither exists, preview_icon
                    // stays empty.
                    if (new File(folder_name + "/DiyPreview.jpg").exists()) {
                        preview_icon = folder_name + "/DiyPreview.jpg";
                    } else if (new File(folder_name + "/DiyPreview.gif").exists()) {
                        preview_icon = folder_name + "/DiyPreview.gif";
                    }

                    isPreviewColorChange = Boolean.parseBoolean(obj.get("isPreviewColorChange").toString());
                    menu_color_check_save = Boolean.parseBoolean(obj.get("menu_color_check_save").toString());
                    text_shadow = Boolean.parseBoolean(obj.get("text_shadow").toString());
                    prevEnable = Boolean.parseBoolean(obj.get("prevEnable").toString());

                    live_preview_color = Integer.parseInt(obj.get("live_preview_color").toString());
                    menu_color_final = Integer.parseInt(obj.get("menu_color_final").toString());
                    int KeyTrans = Integer.parseInt(obj.get("KeyTrans").toString());
                    int selectedSountID = Integer.parseInt(obj.get("selectedSountID").toString());

                    // In this layout the effect and gravity paths stay empty, unlike the template
                    // branch above.
                    String effect_path = "";
                    String gravity_object_path = "";

                    effect_pos = PreferenceManager.getIntData(mContext, "effect_pos", 0);
                    touch_effect_pos = PreferenceManager.getIntData(mContext, "touch_effect_pos", 0);

                    // The sound id stored in preferences wins over the one in the JSON; the JSON
                    // value is used only as the fallback default.
                    selectedSountID = PreferenceManager.getIntData(mContext, "selectedSountID", selectedSountID);

                    suggestiontextsize = Integer.parseInt(obj.get("suggestiontextsize").toString());
                    textsize = Integer.parseInt(obj.get("textsize").toString());
                    text_shadow_value = Integer.parseInt(obj.get("text_shadow_value").toString());
                    keyboard_gif_bigPreview = obj.get("keyboard_gif_bigPreview").toString();
                    keyboard_gif_smallPreview = obj.get("keyboard_gif_smallPreview").toString();
                    gif_bg_image = obj.get("gif_bg_image").toString();
                    keyboardHeight = Integer.parseInt(obj.get("keyboardHeight").toString());

                    assetThemeData.add(new StaticThemeModel(getActivity(), folderpotision, folder_name, preview_icon, folderprehistory_Path, packName, textcolor, hintcolor, font_path,
                            isPreviewColorChange, menu_color_check_save,
                            text_shadow, false,
                            false, prevEnable,
                            live_preview_color, menu_color_final, KeyTrans,
                            selectedSountID, effect_pos, touch_effect_pos, suggestiontextsize,
                            textsize, text_shadow_value,
                            keyboard_gif_bigPreview, keyboard_gif_smallPreview, gif_bg_image, effect_path, gravity_object_path,
                            keyboardHeight, true, "template"));

                    return packName;
                }
            }

        } catch (JSONException e) {
            // Both catch blocks return the host package name. Any model that would have been built
            // in the try is not added.
            return getActivity().getPackageName();
        } catch (Exception e) {
            return getActivity().getPackageName();
        }
        return null;
    }

    /**
     * Fills an existing DIY model in place rather than creating one. pkg_name is optional and
     * stays "" when absent. getInt, getString and getBoolean throw on a missing key or a
     * mismatched type, and that exception is only printed.
     */
    public void addDataTODataModelDiy(StaticThemeModel staticThemeModel, String json) {
        try {
            if (json == null || json.length() == 0) {
                return;
            }
            // If parsing fails, the caller still adds the model, keeping whatever fields were set
            // before the failure.
            JSONObject obj = new JSONObject(json);

            String packName = "";

            try {
                packName = obj.getString("pkg_name");
            } catch (Exception ignored) {

            }

            // All values up to textsize are read before any model field is assigned. A failure in
            // that range therefore leaves the model untouched, while a failure at prevEnable or
            // keyboardHeight leaves it partly filled.
            int textcolor = obj.getInt("text_color");
            int hintcolor = obj.getInt("hint_color");
            int live_preview_color = obj.getInt("live_preview_color");

            String font_path = obj.getString("font_path");
            String keyboard_gif_bigPreview = obj.getString("keyboard_gif_bigPreview");
            String keyboard_gif_smallPreview = obj.getString("keyboard_gif_smallPreview");
            String gif_bg_image = obj.getString("gif_bg_image");

            boolean isPreviewColorChange = obj.getBoolean("isPreviewColorChange");
            boolean menu_color_check_save = obj.getBoolean("menu_color_check_save");
            boolean text_shadow = obj.getBoolean("text_shadow");

            int menu_color_final = obj.getInt("menu_color_final");
            int text_shadow_value = obj.getInt("text_shadow_value");
            int KeyTrans = obj.getInt("KeyTrans");
            int selectedSountID = obj.getInt("selectedSountID");

            int suggestiontextsize = obj.getInt("suggestiontextsize");
            int textsize = obj.getInt("textsize");

            staticThemeModel.textColor = textcolor;
            staticThemeModel.hintColor = hintcolor;
            staticThemeModel.fontPath = font_path;
            staticThemeModel.prevEnable = obj.getBoolean("prevEnable");
            staticThemeModel.packName = packName;

            staticThemeModel.isPreviewColorChange = isPreviewColorChange;
            staticThemeModel.live_preview_color = live_preview_color;
            staticThemeModel.menu_color_check_save = menu_color_check_save;
            staticThemeModel.menu_color_final = menu_color_final;
            staticThemeModel.KeyTrans = KeyTrans;
            staticThemeModel.selectedSountID = selectedSountID;
            staticThemeModel.text_shadow = text_shadow;
            staticThemeModel.text_shadow_value = text_shadow_value;

            staticThemeModel.keyboard_gif_bigPreview = keyboard_gif_bigPreview;
            staticThemeModel.keyboard_gif_smallPreview = keyboard_gif_smallPreview;
            staticThemeModel.gif_bg_image = gif_bg_image;
            staticThemeModel.suggestiontextsize = suggestiontextsize;
            staticThemeModel.textsize = textsize;
            staticThemeModel.keyboardHeight = obj.getInt("keyboardHeight");

            return;

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests WRITE_EXTERNAL_STORAGE. Both callbacks start a load when none is running, so a
     * denial only affects the storage scan, which checks READ_EXTERNAL_STORAGE separately.
     */
    public void getThemeListData() {
        PermissionManager.doPermissionTask(getContext(), new PermissionManager.callBack() {
            @Override
            public void doNext() {
                if (!isLoading)
                    new ThemeLoadTask().execute();
            }

            @Override
            public void noPermission(boolean checkNeverAskForAll) {
                if (!isLoading)
                    new ThemeLoadTask().execute();
            }
        }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    public void hideCustomThemeTitle() {
        // Null until onViewCreated has looked the layout up.
        if (diy_customizeLayout != null) {
            diy_customizeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reads path + "/config.json" by memory-mapping the whole file and decoding it with the
     * platform default charset. It returns null when the file cannot be opened, mapped or decoded,
     * and the finally block closes the stream in every case.
     */
    public String loadJSONFromAsset(String path) {
        String json = null;
        try {
            File file = new File(path + "/config.json");
            FileInputStream is = new FileInputStream(file);
            try {
                FileChannel fc = is.getChannel();
                MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
                json = Charset.defaultCharset().decode(bb).toString();
            } catch (Exception e) {
            } finally {
                is.close();
            }
        } catch (IOException ex) {

        }
        return json;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.my_theme_fragment, container, false);

        return v;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onResume() {

        // A pending refresh starts a full reload, unless one is already running. Otherwise the
        // existing adapters are only told their data may have changed.
        if (Data.isMyThemeRefreshNeeded) {
            if (!isLoading)
                new ThemeLoadTask().execute();
        } else {
            try {
                // Before the first load these adapters are null; the resulting exception is
                // swallowed by the catch below.
                adapter.notifyDataSetChanged();
                customThemeAdapter.notifyDataSetChanged();
                // When the last custom theme is gone, the DIY section is hidden without a reload.
                if (CustomThemeData != null && CustomThemeData.size() == 0) {
                    hideCustomThemeTitle();
                }
            } catch (Exception ignored) {

            }
        }

        super.onResume();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        static_progress = view.findViewById(R.id.static_progress);
        diy_customizeLayout = view.findViewById(R.id.diy_customizeLayout);
        defaulttheme_gridView = view.findViewById(R.id.defaulttheme_gridView);
        diy_customRecyler = view.findViewById(R.id.diy_customRecyler);
        imgcustomize_layout_click = view.findViewById(R.id.imgcustomize_layout_click);
        titleThemeCustom = view.findViewById(R.id.titleThemeCustom);

        imgcustomize_layout_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ThemeStoreFragment is a fragment of the hub, not an activity
                ((com.telrotro.activity.ListOnlineThemeActivity) getActivity()).changeFragment(new ThemeStoreFragment(), ThemeStoreFragment.class.getSimpleName());
            }
        });

        // Captured here because ThemeInitRunnable and ThemeLoadTask read these fields from other
        // threads and callbacks.
        activity = getActivity();
        mContext = getContext();
        // Runs off the main thread; only the view setup and the task start are posted back to the
        // main thread.
        new Thread(new ThemeInitRunnable()).start();
    }

    @Override
    public void setUserVisibleHint(boolean isFragmentVisible_) {
        super.setUserVisibleHint(isFragmentVisible_);

        // Each time the fragment becomes visible, a worker thread decides whether a reload is due.
        if (isFragmentVisible_) {
            new Thread(new ThemeRefreshRunnable()).start();
        }
    }

    class ThemeRefreshRunnable implements Runnable {

        @Override
        public void run() {
            // A null adapter means no load has finished yet, so a refresh is marked as pending.
            if (adapter == null) {
                Data.isMyThemeRefreshNeeded = true;
            }
            boolean hasPermission = isHasAndroidPermissions(getContext());
            // Reload when a refresh is pending, when the permission dialog is open without permission,
            // or when the downloaded themes were never loaded
            if ((isResumed() && Data.isMyThemeRefreshNeeded)
                    || (Data.isPermiationDialogOpen && !hasPermission)
                    || (isInit && !isDefThemeInit && !Data.isPermiationDialogOpen)) {
                // Posted because AsyncTask.execute must be called on the main thread, and this
                // code runs on a worker thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        getThemeListData();
                    }
                });
            }
        }
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker.
     * Results reach the UI through the static lists rather than the returned value.
     */
    private class ThemeLoadTask extends AsyncTask<String, Void, ArrayList<StaticThemeModel>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The loading flag is set and the pending refresh is cleared before any work starts,
            // so requests that arrive during the load are ignored.
            isLoading = true;
            Data.isMyThemeRefreshNeeded = false;
            // New lists are assigned instead of clearing the old ones, so the adapters still bound
            // to the old lists keep their data until onPostExecute binds new adapters.
            assetThemeData = new ArrayList<StaticThemeModel>();
            CustomThemeData = new ArrayList<StaticThemeModel>();
            diy_customRecyler.setVisibility(View.GONE);
            defaulttheme_gridView.setVisibility(View.GONE);
            // Captured on the main thread for use in doInBackground.
            assetManager = mContext.getAssets();
        }


        @Override
        protected ArrayList<StaticThemeModel> doInBackground(String... strings) {
            isInit = true;

            try {
                // The first file name in assets/staticTheme becomes the bundled theme. Its name up
                // to the first dot becomes the model's folder name; for example, "default.webp"
                // gives "default".
                imgPath = assetManager.list("staticTheme");
                String folderName = null;
                try {
                    String na = imgPath[0];
                    folderName = na.split("\\.")[0];
                } catch (Exception ignored) {

                }
                int effect_pos = 0, touch_effect_pos = 0;
                effect_pos = PreferenceManager.getIntData(mContext, "effect_pos", 0);
                touch_effect_pos = PreferenceManager.getIntData(mContext, "touch_effect_pos", 0);

                assetThemeData.add(new StaticThemeModel(mContext, folderName, "", "file:///android_asset/staticTheme/" + imgPath[0], "file:///android_asset/staticTheme/" + imgPath[0], "", Color.parseColor("#30424b"), Color.parseColor("#30424b"), "Default",
                        false, false,
                        false, PreferenceManager.getBooleanData(mContext, "effect_on", false),
                        PreferenceManager.getBooleanData(mContext, "touch_effect_on", false),
                        PreferenceManager.getBooleanData(mContext, "prevEnable", true), -1, -1, 255,
                        PreferenceManager.getIntData(mContext, "selectedSountID", 0), effect_pos, touch_effect_pos, 50,
                        14, -1,
                        "", "", "", "", "",
                        Utils.KeyboardHeight, true, "static"));

                // When the remote flag is on, a placeholder entry named "ads_data" with empty
                // paths takes the second grid slot.
                if (Data.remoteConfig.getBoolean(Data.listdefaultTheme_native_ad_enabled)) {
                    assetThemeData.add(new StaticThemeModel(mContext, "ads_data", "", "", "", "", -1, -1, "",
                            false, false,
                            false, false,
                            false, false,
                            -1, -1, 0, 0, 0, 0,
                            50, 14,
                            -1,
                            "", "", "", "", "",
                            Utils.KeyboardHeight, false, "static"));

                }
            } catch (IOException e) {
            }
            try {
                // Without read permission, only the asset entries are returned. The false value
                // lets ThemeRefreshRunnable trigger a reload once the permission dialog is no
                // longer open.
                isDefThemeInit = isHasAndroidPermissions(mContext);
                if (!isDefThemeInit) {
                    return assetThemeData;
                }
                try {
                    // mkdir creates only the last directory level, so the parent directories must
                    // already exist.
                    if (!new File(Data.Theme_Download_Path).exists()) {
                        new File(Data.Theme_Download_Path).mkdir();
                    }
                    File f = new File(Data.Theme_Download_Path);
                    File[] file = f.listFiles();
                    // An empty or unlistable download directory skips the per-folder scan, and the
                    // DIY scan below still runs.
                    if (file == null || f.listFiles().length <= 0) {
                    } else {
                        for (int i = 0; i < file.length; i++) {
                            // Set for every entry because addDataTODataModel reads this field to
                            // build paths.
                            folder_name = Data.Theme_Download_Path + file[i].getName();
                            StaticThemeModel themeModel = new StaticThemeModel();
                            if (new File(Data.Theme_Download_Path + file[i].getName()).exists()) {
                                // Three kinds are tested in order: album image, GIF and resized
                                // DIY background. A folder containing both an album and a GIF is
                                // treated as an album. Only the first two kinds require the full
                                // file set from CheckZIPisReady.
                                if (new File(Data.Theme_Download_Path + file[i].getName() + "/" + Data.DefaultThemeAlbum).exists()) {
                                    if (CheckZIPisReady(file[i].getName()) ) {
                                        String pack = addDataTODataModel(loadJSONFromAsset(folder_name), file[i].getName(), Data.Theme_Download_Path + file[i].getName() + "/" + Data.DefaultThemeAlbum);
                                    }
                                } else if (new File(Data.Theme_Download_Path + file[i].getName() + "/" + Data.DefaultThemeGif).exists()) {
                                    if (CheckZIPisReady(file[i].getName()) ) {
                                        String pack = addDataTODataModel(loadJSONFromAsset(folder_name), file[i].getName(), Data.Theme_Download_Path + file[i].getName() + "/" + Data.DefaultThemeGif);
                                    }
                                } else if (new File(Data.Theme_Download_Path + file[i].getName() + "/" + Data.DiyThemeDiyBgResizeName).exists()) {
                                    String bg_image;
                                    if (new File(Data.Theme_Download_Path + file[i].getName() + "/" + Data.DiyThemeDiyBgResizeName).exists()) {
                                        bg_image = Data.Theme_Download_Path + file[i].getName() + "/" + Data.DiyThemeDiyBgResizeName;
                                    } else {
                                        bg_image = Data.Theme_Download_Path + file[i].getName() + "/DiyGifBg.gif";
                                    }

                                    // For DIY-style downloads, the resized background path is
                                    // passed as the third argument.
                                    String pack = addDataTODataModel(loadJSONFromAsset(folder_name), file[i].getName(), bg_image);
                                }
                            }
                        }
                    }

                    // Paths below are built by appending names straight to Data.DiyDefaultTheme,
                    // so it must end with a separator.
                    File diffolder = new File(Data.DiyDefaultTheme);

                    if (diffolder.exists()) {
                        File diyftheme[] = diffolder.listFiles();
                        if (diyftheme != null && diyftheme.length > 1) {
                            // listFiles gives no defined order, so the entries are sorted by name.
                            // String.compareTo is case-sensitive, so "B" sorts before "a".
                            Arrays.sort(diyftheme, new Comparator<File>() {
                                @Override
                                public int compare(File o1, File o2) {
                                    return o1.getName().compareTo(o2.getName());
                                }
                            });
                        }

                        if (diyftheme != null && diyftheme.length > 0) {
                            for (int i = 0; i < diyftheme.length; i++) {
                                StaticThemeModel themeModel = new StaticThemeModel();

                                // Every existing entry yields one model and marks that custom
                                // themes exist, even when its key, preview or config files are
                                // absent. Any file that is missing leaves its path at the model's
                                // default.
                                if (diyftheme[i] != null && diyftheme.length != 0 && new File(Data.DiyDefaultTheme + diyftheme[i].getName() + "/").exists()) {
                                    checkCustomThemeExist = true;
                                    if (new File(Data.DiyDefaultTheme + diyftheme[i].getName() + "/").exists()) {
                                        themeModel.folderName = diyftheme[i].getAbsolutePath();
                                        themeModel.name = diyftheme[i].getName();
                                    }

                                    if (new File(Data.DiyDefaultTheme + diyftheme[i].getName() + "/" + Data.DiyThemeKeyName).exists()) {
                                        themeModel.keyPath = Data.DiyDefaultTheme + diyftheme[i].getName() + "/" + Data.DiyThemeKeyName;
                                    }
                                    if (new File(Data.DiyDefaultTheme + diyftheme[i].getName() + "/" + Data.DiyThemePreviewName).exists()) {
                                        themeModel.itemPath = Data.DiyDefaultTheme + diyftheme[i].getName() + "/" + Data.DiyThemePreviewName;
                                    } else if (new File(Data.DiyDefaultTheme + diyftheme[i].getName() + "/" + Data.DiyThemeGifPreviewName).exists()) {
                                        themeModel.itemPath = Data.DiyDefaultTheme + diyftheme[i].getName() + "/" + Data.DiyThemeGifPreviewName;
                                    }

                                    if (new File(Data.DiyDefaultTheme + diyftheme[i].getName() + "/" + Data.DiyThemeDiyBgName).exists()) {
                                        themeModel.bgPath = Data.DiyDefaultTheme + diyftheme[i].getName() + "/" + Data.DiyThemeDiyBgName;
                                    }

                                    if (new File(Data.DiyDefaultTheme + diyftheme[i].getName() + "/" + Data.DiyThemeDiyBgResizeName).exists()) {
                                        themeModel.resizebgPath = Data.DiyDefaultTheme + diyftheme[i].getName() + "/" + Data.DiyThemeDiyBgResizeName;
                                    }

                                    // Marks the model as a storage theme of the "Diy" kind.
                                    themeModel.fromAsset = false;
                                    themeModel.from = "Diy";
                                    // The config is parsed only when it is present; otherwise the
                                    // model keeps its defaults.
                                    if (new File(Data.DiyDefaultTheme + diyftheme[i].getName() + "/" + Data.DiyThemeDiyConfigName).exists()) {
                                        addDataTODataModelDiy(themeModel, loadJSONFromAsset(diyftheme[i].getAbsolutePath()));
                                    }
                                    CustomThemeData.add(themeModel);
                                }
                            }
                        }

                        // Clears the flag when the folder exists but none of its entries produced
                        // a model.
                        if (CustomThemeData.size() == 0) {
                            checkCustomThemeExist = false;
                        }
                    }
                } catch (Exception ex) {
                    // The error is logged, and the assets and downloaded themes collected so far
                    // are still returned.
                    LogException.logError("Error in getThemeData", ex);
                }

            } catch (OutOfMemoryError e) {
            } catch (Exception ex) {
                LogException.logError("Error in getThemeData", ex);
            }

            return assetThemeData;
        }

        @Override
        protected void onPostExecute(ArrayList<StaticThemeModel> themeList) {


            // Runs on the main thread. It hides the progress bar and clears isLoading, so later
            // requests can start a new load.
            defaulttheme_gridView.setVisibility(View.VISIBLE);
            static_progress.setVisibility(View.GONE);
            isLoading = false;

            try {
                // New adapters are built over the new lists on every load. The static fields are
                // updated so that onResume notifies the current adapters.
                adapter = new MyThemeAdapter(activity, assetThemeData);
                defaulttheme_gridView.setAdapter(adapter);
                customThemeAdapter = new CustomThemeAdapter(activity, CustomThemeData);
                diy_customRecyler.setAdapter(customThemeAdapter);
                diy_customRecyler.setVisibility(View.VISIBLE);


                {
                    // The title and DIY section are shown only when the scan found a custom theme.
                    if (checkCustomThemeExist) {
                        diy_customizeLayout.setVisibility(View.VISIBLE);
                        titleThemeCustom.setVisibility(View.VISIBLE);
                    } else {
                        diy_customizeLayout.setVisibility(View.GONE);
                        titleThemeCustom.setVisibility(View.GONE);
                    }

                }
            } catch (Exception ignored) {

            }
            super.onPostExecute(themeList);
        }

    }

    /**
     * Started from onViewCreated on a worker thread. It sets up the lists and then starts the
     * first load.
     */
    class ThemeInitRunnable implements Runnable {

        @Override
        public void run() {
            packName = "staticTheme";
            folderName = "staticTheme".replace(".png", "");
            // Reads an extra from the host activity's intent, falling back to 0 when it is absent.
            folderPosition = getActivity().getIntent().getIntExtra("folderPosition", 0);

            // View configuration is posted to the main thread, since views may only be changed
            // there.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {

                    defaulttheme_gridView.setExpanded(true);
                    defaulttheme_gridView.setFocusable(false);

                    // Custom themes appear in two columns. Nested scrolling is turned off for this
                    // list.
                    diy_customRecyler.setLayoutManager(new GridLayoutManager(mContext, 2));
                    diy_customRecyler.setHasFixedSize(true);
                    diy_customRecyler.setNestedScrollingEnabled(false);

                }
            });

            // Uses the same permission flow as getThemeListData. Either outcome posts a task start
            // to the main handler.
            PermissionManager.doPermissionTask(mContext, new PermissionManager.callBack() {
                @Override
                public void doNext() {
                    // The start is skipped when a load is already running.
                    if (!isLoading) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                new ThemeLoadTask().execute();
                            }
                        });
                    }
                }

                @Override
                public void noPermission(boolean checkNeverAskForAll) {
                    if (!isLoading) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                new ThemeLoadTask().execute();
                            }
                        });
                    }
                }
            }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }
    }
}
