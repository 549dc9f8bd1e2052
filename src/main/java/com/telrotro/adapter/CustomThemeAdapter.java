/*
 * Shows the user's saved custom keyboard themes as cards in a RecyclerView and handles tapping a
 * card, which opens an options dialog to apply, edit, share or delete that theme. Applying may
 * first show an interstitial ad. It then goes through completeProceessApply, which either writes
 * the theme's background and key image paths into the theme SharedPreferences or prompts the user
 * to enable or switch to this keyboard. In the enable case, ImeSettingsHandler polls every 200 ms
 * until the keyboard is enabled. Rows, the options dialog and applying all compare against the
 * static Utils.themeSaveModel by theme name, and every write goes through one shared editor over
 * THEME_PREFS.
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
import android.graphics.Bitmap;
import android.graphics.Typeface;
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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.telrotro.setup.ImeSetupChecker;
import com.telrotro.setup.WeakContextHandler;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.prefixAd.DownloadClickIntAdmobAdLoader;
import com.telrotro.service.SimpleIME;
import com.telrotro.staticData.Data;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import stylish.emoji.fonts.keyboard.vn.R;

public class CustomThemeAdapter extends RecyclerView.Adapter<CustomThemeAdapter.ViewHolder> {

    /**
     * Host activity, used as the Context for dialogs, preferences, Glide and every activity
     * launch.
     */
    Activity activity;
    /**
     * Backing rows; every position in this class indexes this list, and deleting a theme removes
     * its row from it.
     */
    ArrayList<StaticThemeModel> dataList;
    /**
     * Created once in the constructor and reused on every apply.
     */
    private ProgressDialog progressDialog;
    /**
     * Theme preferences file named by PreferenceKeys.THEME_PREFS, opened in private mode (0).
     */
    private final SharedPreferences prefs1;
    /**
     * Shared editor for every write in this class; puts only reach storage when commit() runs, so
     * a put without a later commit stays pending on this object.
     */
    private SharedPreferences.Editor edit;
    /**
     * Sized to the row count at construction time and not resized when rows are removed.
     */
    private Bitmap[] mBitmap;
    /**
     * Holds the latest poller so that a new enable prompt can cancel the previous one's pending
     * message before replacing it.
     */
    private ImeSettingsHandler imeSettingsHandler;


    /**
     * Caches the views of one item_my_theme card so that binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        View v;

        ImageView image;
        TextView textView1;
        RelativeLayout liner1;
        RelativeLayout rel_more, rel_bottom;
        RelativeLayout liner;
        ImageView vMask;
        LinearLayout optionLayout;
        ImageView iv_checkbox;
        ImageView imagePreviewBg;
        CardView cardviewTheme;
        MaterialRippleLayout set_layout_click;


        public ViewHolder(View v) {
            super(v);

            this.v = v;
            this.image = v.findViewById(R.id.imageView1);
            this.textView1 = this.v.findViewById(R.id.textView1);

            this.liner1 = this.v.findViewById(R.id.liner1);
            this.rel_more = this.v.findViewById(R.id.rel_more);
            this.rel_bottom = this.v.findViewById(R.id.rel_bottom);
            this.liner = this.v.findViewById(R.id.liner);

            this.vMask = this.v.findViewById(R.id.rl_black_mask);
            this.optionLayout = this.v.findViewById(R.id.optionLayout);

            this.iv_checkbox = this.v.findViewById(R.id.iv_checkbox);
            this.imagePreviewBg = this.v.findViewById(R.id.imagePreviewBg);
            this.cardviewTheme = this.v.findViewById(R.id.cardviewTheme);

            this.set_layout_click = this.v.findViewById(R.id.set_layout_click);

        }


    }

    /**
     * Opens the theme preferences and, unless the user has removed ads, starts loading an
     * interstitial now so it may be ready when a theme is applied.
     */
    public CustomThemeAdapter(Activity activity, ArrayList<StaticThemeModel> dataList) {
        this.activity = activity;
        this.dataList = dataList;
        this.progressDialog = new ProgressDialog(activity);
        prefs1 = activity.getSharedPreferences(PreferenceKeys.THEME_PREFS, 0);
        edit = prefs1.edit();
        mBitmap = new Bitmap[dataList.size()];


        if (!PreferenceManager.getBooleanData(activity, "is_remove_ads")) {
            DownloadClickIntAdmobAdLoader.loadAd(activity, true);
        }
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Returns the row as Object; onBindViewHolder casts it back to StaticThemeModel.
     */
    private Object getItem(int position) {
        return dataList.get(position);
    }


    /**
     * Rebinds one card: thumbnail, title, the applied-theme mark and the click handlers. The
     * position captured here is what the click listeners later use.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Sets FLAG_NOT_TOUCH_MODAL on the activity window on every bind; with this flag, touches
        // outside the window go to the windows behind it.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        // The more-options area is hidden for every row.
        holder.rel_more.setVisibility(View.GONE);

        final StaticThemeModel itemName = (StaticThemeModel) getItem(position);


        // The resized background loads with memory and disk caching off, so a file rewritten at
        // the same path is read fresh. Only .gif themes also load the small animated preview. A
        // null itemPath throws at endsWith, and the catch then skips the title as well.
        try {
            if (!dataList.get(position).itemPath.endsWith(".gif")) {
                Glide.with(activity).load(new File(itemName.resizebgPath)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.theme_loding).into(holder.image);
            } else {
                Glide.with(activity).load(new File(itemName.resizebgPath)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.theme_loding).into(holder.image);

                Glide.with(activity).load(dataList.get(position).keyboard_gif_smallPreview).asGif().into(holder.imagePreviewBg);
            }
            holder.textView1.setText(dataList.get(position).name);
        } catch (Exception e) {

        }


        try {
            // Shows the check mark and dark mask only on the row whose name equals the applied
            // theme's name. If themeSaveModel or its name is null, the catch hides both.
            if (Utils.themeSaveModel.getThemeName().equals(dataList.get(position).getName())) {
                holder.iv_checkbox.setVisibility(View.VISIBLE);
                holder.vMask.setVisibility(View.VISIBLE);
            } else {
                holder.iv_checkbox.setVisibility(View.GONE);
                holder.vMask.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            holder.iv_checkbox.setVisibility(View.GONE);
            holder.vMask.setVisibility(View.GONE);
        }


        // The card and its option area both open the same dialog for this row.
        holder.cardviewTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setKeyboardClick(position, itemName, holder);
            }
        });
        holder.optionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setKeyboardClick(position, itemName, holder);
            }
        });
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_theme, parent, false);

        return new ViewHolder(v);
    }


    /**
     * Reads a file on disk, not an app asset: the path is text plus ".json". For example,
     * folderName "/a/t1" plus "/config" reads "/a/t1/config.json". It memory-maps the whole file
     * read-only and decodes it with the platform default charset. Returns null if the file cannot
     * be opened or if mapping or decoding fails.
     */
    public String loadJSONFromAsset(String text) {
        String str = null;
        String text1 = text + ".json";
        try {
            File file = new File(text1);
            FileInputStream stream = new FileInputStream(file);

            String content;
            try {
                FileChannel fc = stream.getChannel();
                MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
                content = Charset.defaultCharset().decode(bb).toString();
            } catch (Exception e) {
                return str;
            } finally {
                // Closes the stream on both success and failure; the mapped buffer has already
                // been decoded into a String by this point.
                stream.close();
            }
            str = content;

        } catch (IOException e) {

        }
        return str;
    }

    /**
     * Deletes depth-first, children before their parent, because File.delete does not remove a
     * directory that still has entries. A directory that listFiles cannot read makes the loop
     * throw, and uninstallAppData catches that.
     */
    void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();
    }


    /**
     * Parses the theme's config JSON and makes it the applied theme. An empty string does nothing,
     * and a null string throws at length(), which completeProceessApply catches. pkg_name,
     * text_color, hint_color and font_path come from the JSON; every other field comes from the
     * row at position.
     */
    public void addDataTODataModelDiy(String text, int position) {
        if (text.length() != 0) {
            try {
                JSONObject jObj = new JSONObject(text);
                try {
                    // A missing pkg_name throws JSONException here, before the commit below, so
                    // neither key is saved and the model is not replaced.
                    edit.putString("folderName", jObj.getString("pkg_name"));
                    edit.putString("onlineTheme", jObj.getString("pkg_name"));
                } catch (NullPointerException e) {

                }
                edit.commit();
                Utils.themeSaveModel = new ThemeSaveModel(
                        activity,
                        dataList.get(position).getName(),
                        dataList.get(position).itemPath,
                        true,
                        "diy",
                        jObj.getString("pkg_name"),
                        jObj.getInt("text_color"),
                        jObj.getInt("hint_color"),
                        jObj.getString("font_path"),
                        dataList.get(position).isPreviewColorChange,
                        dataList.get(position).menu_color_check_save,
                        dataList.get(position).text_shadow,
                        dataList.get(position).effect_on,
                        dataList.get(position).touch_effect_on,
                        dataList.get(position).prevEnable,
                        dataList.get(position).live_preview_color,
                        dataList.get(position).menu_color_final,
                        dataList.get(position).KeyTrans,
                        dataList.get(position).selectedSountID,
                        dataList.get(position).effect_pos,
                        dataList.get(position).touch_effect_pos,
                        dataList.get(position).suggestiontextsize,
                        dataList.get(position).textsize,
                        dataList.get(position).text_shadow_value,
                        dataList.get(position).keyboard_gif_bigPreview,
                        dataList.get(position).keyboard_gif_smallPreview,
                        dataList.get(position).gif_bg_image,
                        dataList.get(position).effect_path,
                        dataList.get(position).touch_effect_path,
                        dataList.get(position).keyboardHeight

                );

                // Persists the new model through ThemePrefrenceManager, passing false as the flag
                // argument.
                ThemePrefrenceManager.setTheme(activity, Utils.themeSaveModel, false);

            } catch (JSONException e) {
                // This put is not committed here; it stays pending on the shared editor until the
                // next commit() call, such as the one after an edit tap.
                edit.putString("folderName", activity.getPackageName());
            }


            catch (Exception e) {
            }

        }
    }

    /**
     * Returns the text of a string resource as a CharSequence for dialog button labels.
     */
    public CharSequence getSpannableString(Typeface custumTypeface, int rsourceId) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        SpannableString spannableString = new SpannableString(activity.getResources().getString(rsourceId));
        ssb.append(spannableString);
        return ssb.subSequence(0, ssb.length());
    }

    /**
     * Asks for confirmation, then deletes the theme folder and removes the row. The folder is
     * deleted even if a later step fails, because each step has its own try.
     */
    public void uninstallAppData(final int position, final String s, String onlineTheme, final ViewHolder holder) {

        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity, R.style.AlertDialogTheme);
        builder.setMessage(R.string.download_alert2);
        builder.setNegativeButton(getSpannableString(Typeface.DEFAULT, R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(getSpannableString(Typeface.DEFAULT, R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    deleteRecursive(new File(dataList.get(position).folderName));
                } catch (Exception e) {

                }
                try {

                    Log.w("msg", "uninstallAppData getThemeName " + Utils.themeSaveModel.getThemeName());
                    Log.w("msg", "uninstallAppData getThemeName " + dataList.get(position).getName());
                    // The comparison reads dataList.get(position), so it must run before the row
                    // is removed below.
                    if (Utils.themeSaveModel.getThemeName().equals(dataList.get(position).getName())) {
                        // Takes a fresh editor before resetting, because the deleted theme was the
                        // applied one.
                        edit = prefs1.edit();
                        Utils.setPhoto(activity, 0);

                        // The device falls back to the default theme, and the three flags that
                        // completeProceessApply sets to true are cleared.
                        ThemePrefrenceManager.setDefaultTheme(activity);
                        edit.putBoolean("onlineThemeSelected", false);
                        edit.putBoolean("diy_bg", false);
                        edit.putBoolean("DiyActivity.key", false);
                        edit.commit();
                    }
                    dataList.remove(position);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                try {
                    // A full refresh rebinds every card, so click listeners get the shifted
                    // positions. The fragment's static adapter is refreshed as well, and the catch
                    // covers the case where it is null.
                    notifyDataSetChanged();
                    MyThemeFragment.adapter.notifyDataSetChanged();
                } catch (Exception e1) {
                }
                dialog.dismiss();
            }
        });
        androidx.appcompat.app.AlertDialog confirmDialog = builder.create();
        confirmDialog.show();
    }


    /**
     * Builds the options dialog for one row; its check mark is set when this row is the applied
     * theme. A theme counts as animated when itemPath ends in ".gif", and then the large gif
     * preview is passed in. The title drops the substring "Keyboard", so "Neon Keyboard" becomes
     * "Neon ".
     */
    private void setKeyboardClick(final int pos, StaticThemeModel staticThemeModel, final ViewHolder holder) {
        final boolean isEqual;
        isEqual = Utils.themeSaveModel.getThemeName().equals(dataList.get(pos).getName());

        boolean itemGifVer = false;
        String keyboardGifBigPreivew = "";
        if (dataList.get(pos).itemPath != null && dataList.get(pos).itemPath.endsWith(".gif")) {
            itemGifVer = true;
            keyboardGifBigPreivew = dataList.get(pos).keyboard_gif_bigPreview;
        }
        Log.w("msg", "isGifTheme " + itemGifVer);
        AlertDialog alertDialog = new ThemeOptionsDialogBuilder(activity)
                .setShowApply(true)
                .setChecked(isEqual)
                .setShowAds(true)
                .setShowDownload(false)
                .setShowEdit(true)
                .setGifPreview(itemGifVer, keyboardGifBigPreivew)
                .setTitleText(dataList.get(pos).name.replace("Keyboard", ""))
                .setPreviewImage(dataList.get(pos).bgPath, R.drawable.theme_loding)
                .setOnApplyClickListener(new ThemeOptionsDialogBuilder.OnApplyClickListener() {
                    @Override
                    public void onClick(final ThemeOptionsDialogBuilder dialog) {
                        dialog.dismiss();
                        // The ad runs only when the remote flag is on and the user has not removed
                        // ads. In every other case, applying goes straight to
                        // completeProceessApply.
                        if (Data.remoteConfig.getBoolean(Data.theme_apply_button_click_interstitial_ad_enabled)) {
                            if (!PreferenceManager.getBooleanData(activity, "is_remove_ads")) {
                                loadDataWithAds(dialog, pos);
                            } else {
                                completeProceessApply(dialog, pos);
                            }
                        } else {
                            completeProceessApply(dialog, pos);
                        }
                    }
                }).setOnEditClickListener(new ThemeOptionsDialogBuilder.OnEditClickListener() {
                    @Override
                    public void onClick(ThemeOptionsDialogBuilder dialog) {
                        dialog.dismiss();
                        // Flushes any put still pending on the shared editor before DiyActivity
                        // starts.
                        edit.commit();

                        // Opens the editor on this theme with thmeEdit true, passing the row index
                        // and the row's paths, colors, menu color and shadow settings as extras.
                        Intent intent = new Intent(activity, DiyActivity.class);
                        intent.putExtra("thmeEdit", true);
                        intent.putExtra("position", pos);
                        intent.putExtra("fromTheme", "diy");
                        intent.putExtra("keyPath", dataList.get(pos).keyPath);
                        intent.putExtra("folderName", dataList.get(pos).folderName);
                        intent.putExtra("packName", dataList.get(pos).packName);
                        intent.putExtra("fontPath", dataList.get(pos).fontPath);
                        intent.putExtra("textColor", dataList.get(pos).textColor);
                        intent.putExtra("hintColor", dataList.get(pos).hintColor);
                        intent.putExtra("menu_color_check_save", dataList.get(pos).menu_color_check_save);
                        intent.putExtra("menu_color_final", dataList.get(pos).menu_color_final);
                        intent.putExtra("text_shadow", dataList.get(pos).text_shadow);
                        intent.putExtra("text_shadow_value", dataList.get(pos).text_shadow_value);
                        intent.putExtra("fromDiyList", false);

                        Log.w("msg", "name==" + dataList.get(pos).itemPath);
                        activity.startActivity(intent);
                    }
                }).setOnShareClickListener(new ThemeOptionsDialogBuilder.OnShareClickListener() {
                    @Override
                    public void onClick(final ThemeOptionsDialogBuilder dialog) {
                        dialog.dismiss();
                        // Shares the row's name; shareApp swaps in "all" as the target, so the
                        // preview ImageView and the "sdcard" argument do not shape the text.
                        shareApp(activity, staticThemeModel.name, activity.getPackageName(), pos, "sdcard", holder.imagePreviewBg);
                    }
                }).setOnDeleteClickListener(new ThemeOptionsDialogBuilder.OnDeleteClickListener() {
                    @Override
                    public void onClick(final ThemeOptionsDialogBuilder dialog) {
                        dialog.dismiss();
                        // The delete confirmation runs in uninstallAppData; the theme is only
                        // removed if the user confirms there.
                        uninstallAppData(pos, "Diy", dataList.get(pos).packName, holder);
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
     * Shows the preloaded interstitial if one is ready. After it closes, the next ad starts
     * loading and the theme is applied. With no ad ready, the theme applies at once, so a missing
     * ad never blocks applying.
     */
    private void loadDataWithAds(final ThemeOptionsDialogBuilder dialog, final int position) {
        if (DownloadClickIntAdmobAdLoader.isAdLoaded(activity, true)) {
            DownloadClickIntAdmobAdLoader.showAd(activity, true, new DownloadClickIntAdmobAdLoader.adfinish() {
                @Override
                public void adfinished() {
                    DownloadClickIntAdmobAdLoader.loadAd(activity, true);
                    completeProceessApply(dialog, position);
                }
            });
        } else {
            completeProceessApply(dialog, position);
        }
    }


    /**
     * Shares a plain-text invitation from onPostExecute on the main thread. doInBackground does no
     * work and returns bitmapUri1, which nothing here sets, so uri2 is null.
     */
    class ShareAppTask extends AsyncTask<Void, Void, Uri> {

        Context con;
        Uri bitmapUri1;
        String onlineTheme;
        String type;
        ImageView imagePreviewBg;
        String name;

        int tmpPos;

        /**
         * The constructor's name argument is stored as type, the target package, while text is
         * wrapped in asterisks to become name. For example, text "Neon" gives "*Neon*".
         */
        public ShareAppTask(Context context, int pos, String text, String onlineTheme, String name, ImageView imagePreviewBg) {
            this.type = name;
            this.con = context;
            this.onlineTheme = onlineTheme;
            this.tmpPos = pos;
            this.imagePreviewBg = imagePreviewBg;
            this.name = "*" + text + "*";

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Uri doInBackground(Void... params) {


            return bitmapUri1;
        }

        @Override
        protected void onPostExecute(Uri uri2) {
            super.onPostExecute(uri2);

            Intent shareIntent = new Intent("android.intent.action.SEND");

            // matches() with the regex "all" is true only for the exact string "all"; any other
            // value restricts the intent to that package.
            if (!type.matches("all")) {
                shareIntent.setPackage(type);
            }

            try {
                shareIntent.setType("text/plain");
                // The message is share_text1, then the starred theme name, then app_name2, then a
                // blank line and the store listing address built from this app's package name.
                shareIntent.putExtra("android.intent.extra.TEXT", new StringBuilder(con.getApplicationContext().getResources().getString(R.string.share_text1)).append(name).append(con.getResources().getString(R.string.app_name2)).append("\n\n" + "https://play.google.com/store/apps/details?id=" + activity.getPackageName()).toString());
                con.startActivity(shareIntent);
            } catch (OutOfMemoryError | Exception unused) {
                Toast.makeText(con, "Share File Faild", Toast.LENGTH_LONG).show();
            }
        }
    }

    @SuppressLint({"WrongConstant"})
    public void shareApp(Context context, String str, String str2, int i, String str3, ImageView imagePreviewBg) {
        // Maps the arguments: str becomes the shared name, str2 becomes onlineTheme and i becomes
        // the position, with the target fixed to "all". str3 is not passed on.
        new ShareAppTask(context, i, str, str2, "all", imagePreviewBg).execute(new Void[0]);
    }

    /**
     * Runs one of three branches based on the keyboard's state. If the keyboard is enabled and set
     * as default, the theme is applied. If it is enabled but not the default, the user is asked to
     * switch. If it is not enabled, the user is sent to input settings and polling starts.
     */
    private void completeProceessApply(final ThemeOptionsDialogBuilder dialog, final int position) {
        if (KeyboardIsEnabled() && KeyboardIsSet()) {
            progressDialog.setTitle("Set Photo");
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            // The progress dialog is shown and then dismissed within this same main-thread call,
            // since every step in between is synchronous.
            progressDialog.show();
            setBgPath(dataList.get(position).itemPath, dataList.get(position).name, dataList.get(position).gif_bg_image);
            setKeyPath(dataList.get(position).keyPath);
            // These are the same three flags that uninstallAppData clears when the applied theme
            // is deleted.
            edit.putBoolean("onlineThemeSelected", true);
            edit.putBoolean("DiyActivity.key", true);
            edit.putBoolean("diy_bg", true);
            edit.commit();
            // Rebinding happens on a later layout pass, after themeSaveModel has been replaced
            // below, so the check mark moves to this row.
            notifyDataSetChanged();
            MyThemeFragment.adapter.notifyDataSetChanged();
            try {
                addDataTODataModelDiy(loadJSONFromAsset(dataList.get(position).folderName + "/config"), position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // After 200 ms the options dialog closes and KeyboardOpenTestActivity opens, where the
            // new theme can be tried.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();

                    Intent launchIntent = new Intent(activity, KeyboardOpenTestActivity.class);
                    activity.startActivity(launchIntent);
                }
            }, 200);
            progressDialog.dismiss();

        } else if (KeyboardIsEnabled()) {
            // Records isFirstSetup as false because the keyboard is already enabled; only
            // switching to it remains.
            PreferenceManager.saveData(activity, "isFirstSetup", false);

            new SwitchDialogBuilder(activity).setDialogType(3).setCancelableDialog(true).setTitleText("Switch Font Keyboard \uD83C\uDF1F \uD83C\uDF1F \uD83C\uDF1F ").setMessageText("").setConfirmButton("Go to Switch", new SwitchDialogBuilder.DialogButtonListener() {
                @Override
                public void onClick(SwitchDialogBuilder dialog) {
                    dialog.dismiss();
                    InputMethodManager imeManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Opens the system input method picker; if the service is unavailable, shows
                    // an error toast instead.
                    if (imeManager != null) {
                        imeManager.showInputMethodPicker();
                    } else {
                        Toast.makeText(activity, "Error", Toast.LENGTH_LONG).show();
                    }
                }

            }).show();


        } else {

            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Cancels the earlier poller's pending message so that only one poller runs.
            if (imeSettingsHandler != null) {
                imeSettingsHandler.cancelPollingImeSettings();
            }
            imeSettingsHandler = new ImeSettingsHandler(activity, imm);
            final ImeSettingsHandler settingsHandler = imeSettingsHandler;
            // Records isFirstSetup as true, because the keyboard is not yet enabled.
            PreferenceManager.saveData(activity, "isFirstSetup", true);
            new EnableDialogBuilder(activity).setDialogType(3).setCancelableDialog(true).setTitleText("Enable Font Keyboard \uD83C\uDF1F \uD83C\uDF1F \uD83C\uDF1F ").setMessageText("").setConfirmButton("Go to Enable", new EnableDialogBuilder.EnableClickListener() {
                @Override
                public void onClick(EnableDialogBuilder dialog) {
                    dialog.dismiss();
                    Log.w("msg", "invokeLanguageAndInputSettings== ");
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_INPUT_METHOD_SETTINGS);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    activity.startActivity(intent);
                    // Polling starts right after the settings screen opens. When the keyboard
                    // shows up as enabled, the handler opens the online theme list.
                    settingsHandler.startPollingImeSettings();


                }

            }).show();
        }
    }

    /**
     * Reads the default input method setting, which holds a flattened "package/class" name, and
     * compares its component with this app's SimpleIME component.
     */
    private boolean KeyboardIsSet() {
        ComponentName componentName = ComponentName.unflattenFromString(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD));
        return new ComponentName(activity, SimpleIME.class).equals(componentName);
    }

    /**
     * True when the text of the enabled input method list contains this package name, which is a
     * substring test. If the system call throws, the list stays empty and the result is false.
     */
    private boolean KeyboardIsEnabled() {

        String imeList = "";
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            imeList = imm.getEnabledInputMethodList().toString();
            Log.w("msg", "KeyboardIsEnabled list " + imeList);
        } catch (Exception e) {

        }
        return imeList.contains(activity.getPackageName());
    }

    /**
     * A non-empty, non-gif path is stored only as keyboard_bg_path. A gif or empty path also
     * stores the gif background image. A null bigPath throws, and the catch stores the default DIY
     * background path instead. smallpath is not read.
     */
    private void setBgPath(String bigPath, String smallpath, String smallGifPath) {


        try {

            if (!bigPath.equals("") && !bigPath.endsWith(".gif")) {
                edit.putString("keyboard_bg_path", bigPath);
            } else {
                edit.putString("keyboardGif_bg_image", smallGifPath);
                edit.putString("keyboard_bg_path", bigPath);
            }
        } catch (Exception e) {
            edit.putString("keyboard_bg_path", Data.Diy_Default_Bg_Path);

        }
        edit.commit();

    }

    /**
     * Points each of the 21 key and icon image keys at a file inside keyPath. For example, keyPath
     * "/t/keys" gives key_presed_bitmap "/t/keys/key_presed.png". Some keys do not match their
     * file names: del_unpresed_bitmap maps to delkey_unpresed.png, and dot_unpresed_bitmap maps to
     * dotkey_unpresed.png.
     */
    private void setKeyPath(String keyPath) {
        edit.putString("key_presed_bitmap", keyPath + "/key_presed.png");
        edit.putString("key_unpresed_bitmap", keyPath + "/key_unpresed.png");
        edit.putString("del_unpresed_bitmap", keyPath + "/delkey_unpresed.png");
        edit.putString("delkey_presed_bitmap", keyPath + "/delkey_presed.png");
        edit.putString("dot_unpresed_bitmap", keyPath + "/dotkey_unpresed.png");
        edit.putString("dotkey_presed_bitmap", keyPath + "/dotkey_presed.png");
        edit.putString("spacekey_unpresed", keyPath + "/spacekey_unpresed.png");
        edit.putString("spacekey_presed", keyPath + "/spacekey_presed.png");
        edit.putString("ic_menu", keyPath + "/ic_menu.png");
        edit.putString("ic_zoom", keyPath + "/ic_zoom.png");
        edit.putString("ic_user", keyPath + "/ic_user.png");
        edit.putString("ic_glf", keyPath + "/ic_glf.png");
        edit.putString("ic_theme", keyPath + "/ic_theme.png");
        edit.putString("ic_fancy", keyPath + "/ic_fancy.png");
        edit.putString("ic_setting", keyPath + "/ic_setting.png");
        edit.putString("ic_emoji", keyPath + "/ic_emoji.png");
        edit.putString("ic_art", keyPath + "/ic_art.png");
        edit.putString("ic_volume", keyPath + "/ic_volume.png");
        edit.putString("ic_voice", keyPath + "/ic_voice.png");
        edit.putString("ic_keyboard", keyPath + "/ic_keyboard.png");
        edit.putString("popup_bg", keyPath + "/popup_bg.png");

        edit.commit();
    }

    /**
     * Called by the poller once the keyboard is enabled. CLEAR_TOP together with SINGLE_TOP reuses
     * an existing ListOnlineThemeActivity, clearing the activities above it, instead of stacking a
     * new copy.
     */
    void invokeSetupWizardOfThisIme() {
        final Intent intent = new Intent();
        intent.setClass(activity, ListOnlineThemeActivity.class);
        intent.setFlags(
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }


    // Polls until this keyboard is enabled, then opens the theme list.
    private final class ImeSettingsHandler extends WeakContextHandler<Context> {
        /**
         * The only message code; any other code is ignored.
         */
        private static final int MSG_POLLING_IME_SETTINGS = 0;
        /**
         * Delay in milliseconds between two checks.
         */
        private static final long IME_SETTINGS_POLLING_INTERVAL = 200;
        /**
         * Kept from construction so that each check reuses the same InputMethodManager.
         */
        private final InputMethodManager mImmInHandler;

        public ImeSettingsHandler(Context context, InputMethodManager imm) {
            super(context);
            mImmInHandler = imm;
        }

        @Override
        public void handleMessage(Message msg) {
            final Activity mActivity = activity;
            if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case MSG_POLLING_IME_SETTINGS:
                    if (ImeSetupChecker.isThisImeEnabled(mActivity, mImmInHandler)) {
                        invokeSetupWizardOfThisIme();
                    } else {
                        startPollingImeSettings();
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Removes any pending check before queueing a new one, so at most one check message is
         * waiting at a time.
         */
        public void startPollingImeSettings() {
            cancelPollingImeSettings();
            sendMessageDelayed(obtainMessage(MSG_POLLING_IME_SETTINGS),
                    IME_SETTINGS_POLLING_INTERVAL);
        }

        /**
         * Removes pending checks only; a check that is already running still completes.
         */
        public void cancelPollingImeSettings() {
            removeMessages(MSG_POLLING_IME_SETTINGS);
        }
    }
}
