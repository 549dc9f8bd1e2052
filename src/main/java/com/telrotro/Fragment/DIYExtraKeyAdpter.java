/*
 * Drives a RecyclerView list of downloadable keyboard key themes, with rows named "AD" shown as ad
 * slots instead of key tiles. Binding loads each preview with Glide. It shows a check mark on the
 * item whose name matches the saved "key_name_tmp", and a lock on items whose extracted folder
 * does not exist yet. A tap runs through ImageClickListener, PermissionCallback and
 * DownloadCallback back into dowloadnKeyClick or loadDataWithAds. Those unzip the archive into
 * Data.file_path plus the item name, copy default icons into it, and call setKEy. setKEy saves the
 * image paths to the theme preferences and passes them to DiyActivity.key. The path fields are
 * shared state: they must be assigned, either by dowloadnKeyClick or by PermissionCallback.doNext,
 * before setKEy reads them.
 */
package com.telrotro.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.telrotro.Model.MainKeyModel;
import com.telrotro.activity.DiyActivity;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.prefixAd.DownloadClickIntAdmobAdLoader;
import com.bumptech.glide.Glide;
import com.telrotro.staticData.Data;
import com.telrotro.io.StreamUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import stylish.emoji.fonts.keyboard.vn.R;

public class DIYExtraKeyAdpter extends RecyclerView.Adapter<DIYExtraKeyAdpter.KeyViewHolder> {

    Context context;
    ArrayList<MainKeyModel> extraKeyList;
    private final LayoutInflater infalter;
    Activity activity;
    private Random rand;
    /**
     * Holds the item bound most recently; each non-ad bind overwrites it, so it is only meaningful
     * inside that bind call.
     */
    private MainKeyModel itemName;
    private LayoutInflater layoutInflater;
    private ViewGroup parentGroup;
    private static final int BUFFER_SIZE = 8192;
    int res[] = {R.drawable.key_loading1, R.drawable.key_loading2, R.drawable.key_loading3,
            R.drawable.key_loading4, R.drawable.key_loading5, R.drawable.key_loading6};
    /**
     * Editor shared with PermissionCallback; its puts only reach the preference file once commit
     * runs, in setKEy or doNext.
     */
    SharedPreferences.Editor edit;
    SharedPreferences prefs;
    /**
     * This and the following path fields hold absolute file paths inside the extracted theme
     * folder. One of two callers sets them right before setKEy reads them, so their values always
     * belong to the last item applied.
     */
    String key_presed_imagefile;
    String key_unpresed_imagefile;
    String del_imagefile;
    String delkey_presed_imagefile;
    String dot_imagefile;
    String dotkey_presed_imagefile;
    String spacekey_imagefile;
    String spacekey_presed_imagefile;
    String popup_bg_imagefile;
    String ic_theme_imagefile;
    String ic_fancy_imagefile;
    String ic_setting_imagefile;
    String ic_volume_imagefile;
    String ic_user_imagefile;
    String ic_glf_imagefile;
    String ic_art_imagefile;
    String ic_emoji_imagefile;
    String ic_keyboard_imagefile;
    String ic_voice_imagefile;
    String zoom_imagefile;
    String  menu_imagefile;


    public DIYExtraKeyAdpter(Context context, ArrayList<MainKeyModel> extraKeyList
            , Activity activity) {
        this.context = context;
        this.extraKeyList = extraKeyList;
        infalter = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        layoutInflater = LayoutInflater.from(context);
        // Private theme preference file; it also holds "key_name_tmp", which marks the selected
        // row at bind time.
        prefs = context.getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE);
        edit = prefs.edit();
    }

    @Override
    public int getItemCount() {
        return extraKeyList.size();
    }

    @Override
    public KeyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.parentGroup = parent;
        final View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_keytheme, parent, false);
        return new KeyViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes if the list is reordered or shifted.
        return position;
    }

    @Override
    public void onBindViewHolder(KeyViewHolder holder, final int position) {
        // Items named "AD" become ad slots; name must be non-null or equals throws a
        // NullPointerException.
        if (extraKeyList.get(position).name.equals("AD")) {
            try {

                holder.mView_lay.setVisibility(View.GONE);
            } catch (Exception e) {

            }

            // Both containers are set in each branch because holders are recycled between ad rows
            // and key rows; setting only one would leave the other's state from a previous row.
            holder.admob_native_main_layout.setVisibility(View.VISIBLE);
            if (Data.remoteConfig.getString(Data.is_play_store_download_required).equals("true")) {
                if (PreferenceManager.getStringData(context, "app_from_playstore").equals("true")) {
                    if (!Data.remoteConfig.getString(Data.admob_native_new_2).equals("")) {
                        Data.checkLog("admob download  & play store  native load  ");
                        Data.remoteConfig.getString(Data.admob_native_new_2);

                    } else {
                        Data.checkLog("admob download  & play store  native  load  else ");
                        context.getString(R.string.admob_native_play);
                    }
                } else {
                    if (!Data.remoteConfig.getString(Data.back_admob_native_new_2).equals("")) {
                        Data.checkLog("admob download  & play store no  native  load   ");
                        Data.remoteConfig.getString(Data.back_admob_native_new_2);

                    } else {
                        Data.checkLog("admob download  & play store no  native  load  else ");
                        context.getString(R.string.back_admob_native);

                    }
                }
            } else {
                if (!Data.remoteConfig.getString(Data.admob_native_new_2).equals("")) {
                    Data.checkLog("admob download no & app store   native  load   ");
                    Data.remoteConfig.getString(Data.admob_native_new_2);


                } else {
                    Data.checkLog("admob download no & app store   native  load  else ");
                    context.getString(R.string.admob_native_play);

                }
            }

        } else {
            try {
                holder.mView_lay.setVisibility(View.VISIBLE);
            } catch (Exception e) {

            }
            holder.admob_native_main_layout.setVisibility(View.GONE);

            itemName = extraKeyList.get(position);
            rand = new Random();
            // The placeholder drawable shows until the preview image loads.
            Glide.with(context).load(itemName.preview_image)
                    .placeholder(R.drawable.ic_loading_key)
                    .into(holder.image);

            // mkdir creates only the last directory level, so the parent of Data.file_path must
            // already exist for this to succeed.
            if (!new File(Data.file_path).exists()) {
                new File(Data.file_path).mkdir();
            }
            // Extracted theme folder named after the item, with no extension; its existence is
            // what marks the theme as already downloaded.
            final File file = new File(Data.file_path + extraKeyList.get(position).name);

            // Only the row whose name equals the saved "key_name_tmp", written by
            // PermissionCallback.doNext on tap, shows the check mark.
            if (prefs.getString("key_name_tmp", "").equals(extraKeyList.get(position).name)) {
                holder.imageView2.setVisibility(View.VISIBLE);
            } else {
                holder.imageView2.setVisibility(View.GONE);
            }

            if (!file.exists()) {
                // Position 0 never shows a lock, even when its folder is missing; for example, a
                // missing folder at position 3 shows the lock, at position 0 it does not.
                if (position == 0) {
                    holder.diy_image_lock.setVisibility(View.GONE);
                } else {
                    holder.diy_image_lock.setVisibility(View.VISIBLE);
                }
            } else {

                holder.diy_image_lock.setVisibility(View.GONE);
            }
            try {
                // A new listener is created on each bind, capturing this row's position, folder
                // and holder.
                holder.image.setOnClickListener(new ImageClickListener(this, position, file, holder));
            } catch (Exception e) {

            }
        }
    }

    /**
     * One layout holds both the key tile (mView_lay) and the ad container, and binding shows
     * exactly one of them.
     */
    class KeyViewHolder extends RecyclerView.ViewHolder {
        ImageView image, imageView2, diy_image_lock;
        final CircleProgressBar progressBar_download;
        RelativeLayout mView_lay;
        RelativeLayout admob_native_main_layout;

        FrameLayout adPlaceholder;

        KeyViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imageView1);
            imageView2 = itemView.findViewById(R.id.imageView2);
            diy_image_lock = itemView.findViewById(R.id.diy_image_lock);
            progressBar_download = itemView.findViewById(R.id.progress_download);
            admob_native_main_layout = itemView.findViewById(R.id.admob_native_main_layout);
            mView_lay = itemView.findViewById(R.id.mView_lay);

            adPlaceholder = itemView.findViewById(R.id.fl_adplaceholder);

        }
    }


    /**
     * Expects the archive at Data.file_path + name + ".zip" to be fully downloaded. It extracts
     * the archive into the folder of the same name and builds the key image paths. It then copies
     * the shared default icons into that folder and applies the theme through setKEy.
     */
    final void dowloadnKeyClick(final int position, final CircleProgressBar progressBar_download) {

        String download_key_ziiped_path = Data.file_path + extraKeyList.get(position).name + ".zip";

        String output = Data.file_path + extraKeyList.get(position).name;

        final File file = new File(download_key_ziiped_path);

        boolean unzipped;
        try {
            unzipped = unzip(download_key_ziiped_path, output);

        } finally {
            // The finally block deletes the archive whether extraction succeeded, returned false
            // or threw, so a failed archive must be downloaded again.
            file.delete();
        }
        // On failure, the path fields keep their previous values and setKEy is not called; only
        // the progress bar is hidden.
        if (!unzipped) {
            progressBar_download.setVisibility(View.GONE);
            return;
        }
        // These eight key images must come from the archive itself; the existence check below
        // looks only at them.
        key_unpresed_imagefile = Data.file_path + extraKeyList.get(position).name + "/key_unpresed.png";
        key_presed_imagefile = Data.file_path + extraKeyList.get(position).name + "/key_presed.png";
        del_imagefile = Data.file_path + extraKeyList.get(position).name + "/delkey_unpresed.png";
        delkey_presed_imagefile = Data.file_path + extraKeyList.get(position).name + "/delkey_presed.png";
        dot_imagefile = Data.file_path + extraKeyList.get(position).name + "/dotkey_unpresed.png";
        dotkey_presed_imagefile = Data.file_path + extraKeyList.get(position).name + "/dotkey_presed.png";
        spacekey_imagefile = Data.file_path + extraKeyList.get(position).name + "/spacekey_unpresed.png";
        spacekey_presed_imagefile = Data.file_path + extraKeyList.get(position).name + "/spacekey_presed.png";

        menu_imagefile = Data.file_path + extraKeyList.get(position).name + "/ic_menu.png";
        // Each default icon comes from Data.Diy_Default_Key_Path, so every theme folder ends up
        // with the same toolbar icons. copyFile swallows errors, so a missing source just leaves
        // that icon absent.
        copyFile(new File(Data.Diy_Default_Key_Path + "ic_menu.png"), new File(menu_imagefile));

        zoom_imagefile = Data.file_path + extraKeyList.get(position).name + "/ic_zoom.png";

        copyFile(new File(Data.Diy_Default_Key_Path + "ic_zoom.png"), new File(zoom_imagefile));

        ic_user_imagefile = Data.file_path + extraKeyList.get(position).name + "/ic_user.png";
        copyFile(new File(Data.Diy_Default_Key_Path + "ic_user.png"), new File(ic_user_imagefile));

        ic_glf_imagefile = Data.file_path + extraKeyList.get(position).name + "/ic_glf.png";
        copyFile(new File(Data.Diy_Default_Key_Path + "ic_glf.png"), new File(ic_glf_imagefile));

        try {
            ic_theme_imagefile = Data.file_path + extraKeyList.get(position).name + "/ic_theme.png";
            copyFile(new File(Data.Diy_Default_Key_Path + "ic_theme.png"), new File(ic_theme_imagefile));
        } catch (Exception e) {

        }
        try {
            ic_fancy_imagefile = Data.file_path + extraKeyList.get(position).name + "/ic_fancy.png";
            copyFile(new File(Data.Diy_Default_Key_Path + "ic_fancy.png"), new File(ic_fancy_imagefile));
        } catch (Exception e) {

        }
        try {
            ic_setting_imagefile = Data.file_path + extraKeyList.get(position).name + "/ic_setting.png";
            copyFile(new File(Data.Diy_Default_Key_Path + "ic_setting.png"), new File(ic_setting_imagefile));
        } catch (Exception e) {

        }
        try {
            ic_voice_imagefile = Data.file_path + extraKeyList.get(position).name + "/ic_voice.png";
            copyFile(new File(Data.Diy_Default_Key_Path + "ic_voice.png"), new File(ic_voice_imagefile));
        } catch (Exception e) {

        }
        try {
            ic_emoji_imagefile = Data.file_path + extraKeyList.get(position).name + "/ic_emoji.png";
            copyFile(new File(Data.Diy_Default_Key_Path + "ic_emoji.png"), new File(ic_emoji_imagefile));
        } catch (Exception e) {

        }
        try {
            ic_art_imagefile = Data.file_path + extraKeyList.get(position).name + "/ic_art.png";
            copyFile(new File(Data.Diy_Default_Key_Path + "ic_art.png"), new File(ic_art_imagefile));
        } catch (Exception e) {

        }
        try {
            ic_volume_imagefile = Data.file_path + extraKeyList.get(position).name + "/ic_volume.png";
            copyFile(new File(Data.Diy_Default_Key_Path + "ic_volume.png"), new File(ic_volume_imagefile));
        } catch (Exception e) {

        }
        try {

            ic_keyboard_imagefile = Data.file_path + extraKeyList.get(position).name + "/ic_keyboard.png";
            copyFile(new File(Data.Diy_Default_Key_Path + "ic_keyboard.png"), new File(ic_keyboard_imagefile));
        } catch (Exception e) {

        }


        // The popup background path is recorded but is not part of the existence check below.
        popup_bg_imagefile = Data.file_path + extraKeyList.get(position).name + "/popup_bg.png";

        // If all eight key images exist, the theme is applied at once; otherwise setKEy is retried
        // after 1000 ms.
        if (new File(key_unpresed_imagefile).exists() && new File(key_presed_imagefile).exists()
                && new File(del_imagefile).exists() && new File(delkey_presed_imagefile).exists() &&
                new File(dot_imagefile).exists() && new File(dotkey_presed_imagefile).exists() &&
                new File(spacekey_imagefile).exists() && new File(spacekey_presed_imagefile).exists()

                ) {

            setKEy(Data.file_path + extraKeyList.get(position).name);

        } else {

            // A no-argument Handler binds to the current thread's Looper, so this method must run
            // on a thread that has one, such as the main thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {


                    // The delayed call reads the path fields when it runs, so it uses whatever
                    // values they hold after the delay.
                    setKEy(Data.file_path + extraKeyList.get(position).name);

                }
            }, 1000);
        }

        progressBar_download.setVisibility(View.GONE);

        // Rebinding lets the lock disappear now that the theme folder exists.
        this.notifyDataSetChanged();
    }


    /**
     * sent_path is only forwarded to DiyActivity.key; the stored preferences come from the path
     * fields. commit writes synchronously before the activity is called. context must be a
     * DiyActivity or the cast throws ClassCastException.
     */
    final void setKEy(String sent_path) {

        DIYExtraKeyAdpter.this.edit.putString("key_presed_bitmap_tmp", key_presed_imagefile);
        DIYExtraKeyAdpter.this.edit.putString("key_unpresed_bitmap_tmp", key_unpresed_imagefile);
        DIYExtraKeyAdpter.this.edit.putString("del_unpresed_bitmap_tmp", del_imagefile);
        DIYExtraKeyAdpter.this.edit.putString("delkey_presed_bitmap_tmp", delkey_presed_imagefile);
        DIYExtraKeyAdpter.this.edit.putString("dot_unpresed_bitmap_tmp", dot_imagefile);
        DIYExtraKeyAdpter.this.edit.putString("dotkey_presed_bitmap_tmp", dotkey_presed_imagefile);
        DIYExtraKeyAdpter.this.edit.putString("spacekey_unpresed_tmp", spacekey_imagefile);
        DIYExtraKeyAdpter.this.edit.putString("spacekey_presed_tmp", spacekey_presed_imagefile);
        DIYExtraKeyAdpter.this.edit.putString("popup_bg_tmp", popup_bg_imagefile);

        // "key_select" set to true and "from_key" set to "sdcard" are saved together with the
        // paths in the same commit.
        DIYExtraKeyAdpter.this.edit.putBoolean("key_select", true);

        DIYExtraKeyAdpter.this.edit.putString("from_key", "sdcard");
        DIYExtraKeyAdpter.this.edit.commit();
        ((DiyActivity) context).key(
                context,
                sent_path,
                key_unpresed_imagefile,
                key_presed_imagefile,
                del_imagefile,
                delkey_presed_imagefile,
                dot_imagefile,
                dotkey_presed_imagefile,
                spacekey_imagefile,
                spacekey_presed_imagefile,
                popup_bg_imagefile
        );

    }


    /**
     * When an ad is ready, it is shown first, and the theme is applied only after the ad-finished
     * callback, which also requests the next ad. Without a ready ad, the theme is applied
     * immediately.
     */
    final void loadDataWithAds(final int position, final CircleProgressBar progressBar_download) {


        if (DownloadClickIntAdmobAdLoader.isAdLoaded(context, true)) {

            DownloadClickIntAdmobAdLoader.showAd(context, true, new DownloadClickIntAdmobAdLoader.adfinish() {
                @Override
                public void adfinished() {

                    DownloadClickIntAdmobAdLoader.loadAd(context, true);
                    dowloadnKeyClick(position, progressBar_download);

                }
            });

        } else {

            dowloadnKeyClick(position, progressBar_download);
        }


    }

    /**
     * Returns TRUE when every entry was written and FALSE on any IOException; entries written
     * before the failure stay on disk.
     */
    public static Boolean unzip(String zipFile, String extractFolder) {
        ZipInputStream zip = null;
        try {
            zip = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));

            String basePath = new File(extractFolder).getCanonicalPath();
            byte data[] = new byte[BUFFER_SIZE];
            ZipEntry zipEntry = null;

            while ((zipEntry = zip.getNextEntry()) != null) {
                // entries are stored under a top-level folder, which is dropped
                String name = zipEntry.getName();
                // Drops everything up to the first "/"; for example, "theme1/key_presed.png"
                // becomes "key_presed.png". A name with no "/" is kept whole, because indexOf
                // returns -1 and substring(0) returns the full string.
                String tmp = name.substring(name.indexOf("/") + 1);

                File file_ = new File(extractFolder, tmp);

                // refuse entries that would land outside the target folder
                String entryPath = file_.getCanonicalPath();
                // Canonical paths are compared, so an entry like "t/../../x" that resolves outside
                // the target folder throws, is caught below, and makes the method return FALSE. An
                // entry "t/" maps to the folder itself and is allowed.
                if (!entryPath.equals(basePath) && !entryPath.startsWith(basePath + File.separator))
                    throw new FileNotFoundException("Invalid path: " + entryPath);

                // For a file entry, its parent directory is created; a directory entry creates
                // itself and is then skipped.
                File dir = zipEntry.isDirectory() ? file_ : file_.getParentFile();

                if (!dir.isDirectory() && !dir.mkdirs())
                    throw new FileNotFoundException("Invalid path: " + dir.getAbsolutePath());
                if (zipEntry.isDirectory())
                    continue;

                FileOutputStream fout = new FileOutputStream(file_);
                try {
                    int count;
                    // read returns -1 at the end of the current entry, so this loop copies exactly
                    // one entry per file.
                    while ((count = zip.read(data)) != -1) {
                        fout.write(data, 0, count);
                    }

                } finally {
                    fout.close();
                }
            }

        } catch (IOException ioe) {
            return Boolean.FALSE;
        } finally {

            try {
                if (zip != null) {
                    // The stream is closed on every path, including failures; errors while closing
                    // are ignored.
                    zip.close();
                }
            } catch (IOException e) {
            }

        }

        return Boolean.TRUE;
    }


    /**
     * Overwrites dst with the contents of src. An IOException, such as a missing source, is
     * ignored silently; any other exception is printed and not rethrown.
     */
    public void copyFile(File src, File dst) {
        FileInputStream f0;
        try {
            f0 = new FileInputStream(src);
            StreamUtils.copy(f0, new FileOutputStream(dst));
        } catch (IOException e) {
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }


}
