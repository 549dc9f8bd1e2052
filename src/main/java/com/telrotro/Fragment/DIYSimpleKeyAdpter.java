/*
 * Backs a list of downloadable keyboard key themes. Each row shows a preview image, a lock when
 * the theme folder is absent (except at position 0), and a mark on the last tapped theme. Tapping
 * a preview starts DownloadClickListener, whose permission and download callbacks come back into
 * dowloadnKeyClick, possibly after an interstitial through loadDataWithAds. dowloadnKeyClick
 * unzips the archive into a folder named after the item, copies default icons into that folder and
 * fills the image path fields. setKEy then saves those fields to the theme SharedPreferences and
 * passes them to DiyActivity.key, so the fields are shared state that must be filled before setKEy
 * runs.
 */
package com.telrotro.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.telrotro.Model.MainKeyModel;
import com.telrotro.activity.DiyActivity;
import com.bumptech.glide.Glide;
import com.telrotro.io.StreamUtils;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.prefixAd.DownloadClickIntAdmobAdLoader;
import com.telrotro.staticData.Data;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import stylish.emoji.fonts.keyboard.vn.R;

public class DIYSimpleKeyAdpter extends BaseAdapter {
    Context context;
    Activity activity;
    /**
     * Absolute paths of the current theme's images, filled by dowloadnKeyClick or by
     * DownloadPermissionCallback.doNext and read later by setKEy, so a later fill overwrites an
     * earlier one.
     */
    String key_unpresed_imagefile;
    String key_presed_imagefile;
    String del_imagefile;
    String delkey_presed_imagefile;
    String dot_imagefile;
    String dotkey_presed_imagefile;
    String spacekey_imagefile;
    String spacekey_presed_imagefile;
    /**
     * Stays null if both lookups in the constructor fail; getView then throws inside its try and
     * returns the passed view unchanged.
     */
    private LayoutInflater infalter;
    ArrayList<MainKeyModel> simpleKeyList;
    SharedPreferences prefs;
    SharedPreferences.Editor edit;
    private MainKeyModel itemName;
    private Random rand;
    private static final int BUFFER_SIZE = 8192;
    String menu_imagefile;
    String zoom_imagefile;
    String ic_user_imagefile;
    String ic_glf_imagefile;
    String ic_theme_imagefile;
    String ic_fancy_imagefile;
    String ic_setting_imagefile;
    String ic_voice_imagefile;
    String ic_emoji_imagefile;
    String ic_art_imagefile;
    String ic_volume_imagefile;
    String ic_keyboard_imagefile;
    String popup_bg_imagefile;

    /**
     * The inflater comes from the activity first and from the context if that call throws, for
     * example when activity2 is null. prefs and edit use THEME_PREFS in mode 0 (private); if that
     * fails both stay null, getView swallows the resulting exception and setKEy does not.
     */
    public DIYSimpleKeyAdpter(Context context2, ArrayList<MainKeyModel> arrayList, Activity activity2) {
        this.context = context2;
        this.simpleKeyList = arrayList;
        try {
            this.infalter = (LayoutInflater) activity2.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception e) {
            Context context3 = context2;
            if (context3 != null) {
                try {
                    this.infalter = (LayoutInflater) context3.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                } catch (Exception e2) {
                }
            }
        }
        this.activity = activity2;
        try {
            this.prefs = context2.getSharedPreferences(PreferenceKeys.THEME_PREFS, 0);
            this.edit = this.prefs.edit();
        } catch (Exception e3) {
        }
    }

    /**
     * Holds the preview, the selected-theme mark and the lock of one row; it is stored as the
     * row's tag so recycled rows skip the lookups.
     */
    class ViewHolder {
        ImageView diy_image_lock;
        ImageView image;
        ImageView imageView2;

        ViewHolder(View v) {
            this.image = v.findViewById(R.id.imageView1);
            this.imageView2 = v.findViewById(R.id.imageView2);
            this.diy_image_lock = v.findViewById(R.id.diy_image_lock);

        }
    }

    /**
     * Runs after the zip has been saved as Data.file_path + name + ".zip". The finally block
     * deletes the archive whether unzip succeeds, returns false or throws; on failure only the
     * progress bar is hidden and no preference changes.
     */
    final void dowloadnKeyClick(int position, CircleProgressBar progressBar_download) {
        File file = new File(Data.file_path + simpleKeyList.get(position).name + ".zip");
        String str = Data.file_path + simpleKeyList.get(position).name;
        boolean unzipped;
        try {
            unzipped = unzip(file.getPath(), str);
        } finally {
            file.delete();
        }
        if (!unzipped) {
            progressBar_download.setVisibility(View.GONE);
            return;
        }
        // The eight key images and popup_bg are expected inside the archive. The icons below are
        // copied from Data.Diy_Default_Key_Path and replace any file of the same name that the
        // archive held.
        key_unpresed_imagefile = Data.file_path + simpleKeyList.get(position).name + "/key_unpresed.png";
        key_presed_imagefile = Data.file_path + simpleKeyList.get(position).name + "/key_presed.png";
        del_imagefile = Data.file_path + simpleKeyList.get(position).name + "/delkey_unpresed.png";
        delkey_presed_imagefile = Data.file_path + simpleKeyList.get(position).name + "/delkey_presed.png";
        dot_imagefile = Data.file_path + simpleKeyList.get(position).name + "/dotkey_unpresed.png";
        dotkey_presed_imagefile = Data.file_path + simpleKeyList.get(position).name + "/dotkey_presed.png";
        spacekey_imagefile = Data.file_path + simpleKeyList.get(position).name + "/spacekey_unpresed.png";
        spacekey_presed_imagefile = Data.file_path + simpleKeyList.get(position).name + "/spacekey_presed.png";
        menu_imagefile = Data.file_path + simpleKeyList.get(position).name + "/ic_menu.png";
        copyFile(new File(Data.Diy_Default_Key_Path + "ic_menu.png"), new File(menu_imagefile));
        zoom_imagefile = Data.file_path + simpleKeyList.get(position).name + "/ic_zoom.png";
        copyFile(new File(Data.Diy_Default_Key_Path + "ic_zoom.png"), new File(zoom_imagefile));
        ic_user_imagefile = Data.file_path + simpleKeyList.get(position).name + "/ic_user.png";
        copyFile(new File(Data.Diy_Default_Key_Path + "ic_user.png"), new File(ic_user_imagefile));
        ic_glf_imagefile = Data.file_path + simpleKeyList.get(position).name + "/ic_glf.png";
        copyFile(new File(Data.Diy_Default_Key_Path + "ic_glf.png"), new File(ic_glf_imagefile));
        // copyFile catches its own exceptions; these blocks also catch anything thrown while the
        // path is built, such as a bad position.
        try {
            ic_theme_imagefile = Data.file_path + simpleKeyList.get(position).name + "/ic_theme.png";
            copyFile(new File(Data.Diy_Default_Key_Path + "ic_theme.png"), new File(ic_theme_imagefile));
        } catch (Exception e2) {
        }
        try {
            ic_fancy_imagefile = Data.file_path + simpleKeyList.get(position).name + "/ic_fancy.png";
            copyFile(new File(Data.Diy_Default_Key_Path + "ic_fancy.png"), new File(ic_fancy_imagefile));
        } catch (Exception e3) {
        }
        try {
            ic_setting_imagefile = Data.file_path + simpleKeyList.get(position).name + "/ic_setting.png";
            copyFile(new File(Data.Diy_Default_Key_Path + "ic_setting.png"), new File(ic_setting_imagefile));
        } catch (Exception e4) {
        }
        try {
            ic_voice_imagefile = Data.file_path + simpleKeyList.get(position).name + "/ic_voice.png";
            copyFile(new File(Data.Diy_Default_Key_Path + "ic_voice.png"), new File(ic_voice_imagefile));
        } catch (Exception e5) {
        }
        try {
            ic_emoji_imagefile = Data.file_path + simpleKeyList.get(position).name + "/ic_emoji.png";
            copyFile(new File(Data.Diy_Default_Key_Path + "ic_emoji.png"), new File(ic_emoji_imagefile));
        } catch (Exception e6) {
        }
        try {
            ic_art_imagefile = Data.file_path + simpleKeyList.get(position).name + "/ic_art.png";
            copyFile(new File(Data.Diy_Default_Key_Path + "ic_art.png"), new File(ic_art_imagefile));
        } catch (Exception e7) {
        }
        try {
            ic_volume_imagefile = Data.file_path + simpleKeyList.get(position).name + "/ic_volume.png";
            copyFile(new File(Data.Diy_Default_Key_Path + "ic_volume.png"), new File(ic_volume_imagefile));
        } catch (Exception e8) {
        }
        try {
            ic_keyboard_imagefile = Data.file_path + simpleKeyList.get(position).name + "/ic_keyboard.png";
            copyFile(new File(Data.Diy_Default_Key_Path + "ic_keyboard.png"), new File(ic_keyboard_imagefile));
        } catch (Exception e9) {
        }
        popup_bg_imagefile = Data.file_path + simpleKeyList.get(position).name + "/popup_bg.png";

        // Only the eight key images are checked, not popup_bg. If any is missing, setKEy is posted
        // with a 1000 ms delay on a Handler for the current thread's Looper, so the calling thread
        // must have one; the path fields are read when the runnable runs.
        if (!new File(key_unpresed_imagefile).exists() || !new File(key_presed_imagefile).exists() || !new File(del_imagefile).exists() || !new File(delkey_presed_imagefile).exists() || !new File(dot_imagefile).exists() || !new File(dotkey_presed_imagefile).exists() || !new File(spacekey_imagefile).exists() || !new File(spacekey_presed_imagefile).exists()) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    String str = Data.file_path + simpleKeyList.get(position).name;
                    setKEy(str);
                }
            }, 1000);
        } else {
            String keyPath = Data.file_path + simpleKeyList.get(position).name;
            setKEy(keyPath);
        }
        // Runs before a delayed setKEy fires, so the bar is hidden and the list refreshed (the
        // lock goes because the folder now exists) while the key images may still be pending.
        progressBar_download.setVisibility(View.GONE);
        notifyDataSetChanged();
    }

    /**
     * If an interstitial is already loaded, extraction waits for adfinished, which first starts
     * loading the next ad; otherwise extraction runs at once. DownloadCompleteListener calls this
     * when is_remove_ads is false.
     */
    final void loadDataWithAds(int i, CircleProgressBar progressBar_download) {
        if (DownloadClickIntAdmobAdLoader.isAdLoaded(this.context, true)) {

            DownloadClickIntAdmobAdLoader.showAd(this.context,true, new DownloadClickIntAdmobAdLoader.adfinish() {
                @Override
                public void adfinished() {
                    DownloadClickIntAdmobAdLoader.loadAd(context,true);
                    dowloadnKeyClick(i, progressBar_download);
                }
            });
        } else {
            dowloadnKeyClick(i, progressBar_download);
        }
    }

    /**
     * Saves the nine path fields under the _tmp keys plus key_select=true and from_key="sdcard",
     * using commit so the write finishes before DiyActivity.key is called. The fields must already
     * be set because str is only passed on to key, and context must be a DiyActivity or the cast
     * throws ClassCastException.
     */
    final void setKEy(String str) {

        this.edit.putString("key_presed_bitmap_tmp", this.key_presed_imagefile);
        this.edit.putString("key_unpresed_bitmap_tmp", this.key_unpresed_imagefile);
        this.edit.putString("del_unpresed_bitmap_tmp", this.del_imagefile);
        this.edit.putString("delkey_presed_bitmap_tmp", this.delkey_presed_imagefile);
        this.edit.putString("dot_unpresed_bitmap_tmp", this.dot_imagefile);
        this.edit.putString("dotkey_presed_bitmap_tmp", this.dotkey_presed_imagefile);
        this.edit.putString("spacekey_unpresed_tmp", this.spacekey_imagefile);
        this.edit.putString("spacekey_presed_tmp", this.spacekey_presed_imagefile);
        this.edit.putString("popup_bg_tmp", this.popup_bg_imagefile);
        this.edit.putBoolean("key_select", true);
        this.edit.putString("from_key", "sdcard");
        this.edit.commit();
        ((DiyActivity) this.context).key(this.context, str, this.key_unpresed_imagefile, this.key_presed_imagefile, this.del_imagefile, this.delkey_presed_imagefile, this.dot_imagefile, this.dotkey_presed_imagefile, this.spacekey_imagefile, this.spacekey_presed_imagefile, this.popup_bg_imagefile);
    }

    /**
     * Extracts every entry of srcFilePath under destFilePath and returns TRUE, or FALSE on any
     * IOException, including a rejected entry; files written before the failure stay on disk.
     * Runtime exceptions are not caught and reach the caller.
     */
    public static Boolean unzip(String srcFilePath, String destFilePath) {


        InputStream in = null;
        int BUFFER_SIZE = 8192;
        try {
            in = new BufferedInputStream(new FileInputStream(srcFilePath), BUFFER_SIZE);
            ZipInputStream zipIn = new ZipInputStream(in);
            byte[] buffer = new byte[BUFFER_SIZE];
            ZipEntry entry = null;
            String destCanonicalPath = new File(destFilePath).getCanonicalPath();
            while ((entry = zipIn.getNextEntry()) != null) {
                // Drops the archive's top-level folder from each entry path
                File file = new File(destFilePath, entry.getName().substring(entry.getName().indexOf("/") + 1));
                String fileCanonicalPath = file.getCanonicalPath();
                // Rejects entries that resolve outside the destination: with dest /x/theme,
                // "t/../../y.png" becomes /x/y.png, fails both tests, and unzip returns FALSE. The
                // separator suffix stops a sibling such as /x/theme2 from passing the prefix test.
                if (!fileCanonicalPath.equals(destCanonicalPath)
                        && !fileCanonicalPath.startsWith(destCanonicalPath + File.separator))
                    throw new IOException("Entry is outside of the target dir: " + entry.getName());
                // A directory entry creates itself and a file entry creates its parent, so
                // archives without explicit folder entries still extract.
                File dir = entry.isDirectory() ? file : file.getParentFile();
                if (!dir.isDirectory() && !dir.mkdirs())
                    throw new FileNotFoundException("Invalid path: " + dir.getAbsolutePath());
                if (entry.isDirectory())
                    continue;
                FileOutputStream fos = null;

                fos = new FileOutputStream(file);

                try {
                    int count;
                    // read returns -1 at the end of the current entry, not the archive, and
                    // getNextEntry then moves on to the next one.
                    while ((count = zipIn.read(buffer)) != -1) {
                        fos.write(buffer, 0, count);
                    }
                } finally {
                    fos.close();
                }
            }
            zipIn.close();
        } catch (IOException ex) {


            try {
                return Boolean.FALSE;
            } finally {
                {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            // ignore
                        }
                    }
                }
            }

        } finally {
            // Closing in also closes the source file on the success path and on runtime
            // exceptions.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
        return Boolean.TRUE;
    }

    /**
     * Copies file into file2 with StreamUtils.copy. An IOException, such as a missing default
     * icon, is ignored and any other exception is only printed, so the caller goes on and file2
     * may not exist.
     */
    public void copyFile(File file, File file2) {
        try {
            StreamUtils.copy(new FileInputStream(file), new FileOutputStream(file2));
        } catch (IOException unused) {
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getCount() {
        return this.simpleKeyList.size();
    }

    public Object getItem(int i) {
        return this.simpleKeyList.get(i);
    }

    public long getItemId(int i) {
        return 0;
    }

    /**
     * Binds one row by reusing the holder of a recycled view, loading the preview with Glide and
     * setting the mark and lock from stored state. Any exception is swallowed and the view is
     * returned as it is: partly bound, or null if inflation failed.
     */
    public View getView(final int position, View view, ViewGroup viewGroup) {
        try {
            ViewHolder holder;
            if (view == null) {
                view = this.infalter.inflate(R.layout.item_simplekeytheme, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Looked up on every bind instead of held in ViewHolder; this instance is what the
            // row's click listener later shows and hides.
            CircleProgressBar progressBar_download = view.findViewById(R.id.progress_download);

            // Both fields are reassigned on every bind, so they only reflect the last bound row.
            this.itemName = this.simpleKeyList.get(position);
            this.rand = new Random();
            Glide.with(this.context).load(this.itemName.preview_image).placeholder(R.drawable.ic_loading_key).into(holder.image);

            // mkdir creates only the last path segment, so this works only if the parent of
            // Data.file_path already exists.
            if (!new File(Data.file_path).exists()) {
                new File(Data.file_path).mkdir();
            }
            File file = new File(Data.file_path + simpleKeyList.get(position).name);
            // DownloadPermissionCallback.doNext writes key_name_tmp on each tap, so the mark
            // follows the latest tap even before its download ends.
            if (prefs.getString("key_name_tmp", "").equals(simpleKeyList.get(position).name)) {
                holder.imageView2.setVisibility(View.VISIBLE);
            } else {
                holder.imageView2.setVisibility(View.GONE);
            }
            if (file.exists()) {
                holder.diy_image_lock.setVisibility(View.GONE);
            } else if (position == 0) {
                holder.diy_image_lock.setVisibility(View.GONE);
            } else {
                holder.diy_image_lock.setVisibility(View.VISIBLE);
            }


            // A new listener is attached on every bind, so the captured position, folder and
            // progress bar match the row now shown.
            holder.image.setOnClickListener(new DownloadClickListener(this, position, file, progressBar_download));
        } catch (Exception e) {
        }
        return view;
    }
}
