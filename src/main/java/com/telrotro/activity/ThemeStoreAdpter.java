/*
 * Lists online keyboard themes in a RecyclerView, binding each OnlineThemeModel either to a card
 * that shows its screenshot through Glide and its name, or to an ad container when the item's name
 * is "AD". A tap on any clickable part of a theme card passes a shared 400 ms debounce and then
 * calls passIntent, which serializes the model to JSON with Gson and opens
 * ThemeStoreDetailActivity. The list lives in a static field, so constructing another adapter
 * replaces the list that every instance reads. A separate unzip helper extracts a theme archive
 * into a folder and reports whether it succeeded.
 */
package com.telrotro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.telrotro.Model.OnlineThemeModel;
import com.google.gson.Gson;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.bumptech.glide.Glide;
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

public class ThemeStoreAdpter extends RecyclerView.Adapter<ThemeStoreAdpter.ThemeViewHolder> {
    /**
     * Static, so it is shared by all instances and replaced by each constructor call; getItemCount
     * treats null as an empty list.
     */
    public static ArrayList<OnlineThemeModel> data;
    private ViewGroup parentViewGroup;
    LayoutInflater inflater;
    private Activity activity;
    private SharedPreferences prefs;
    private SharedPreferences.Editor edit;
    private Random rand;
    /**
     * Elapsed-realtime stamp of the last accepted tap, shared by all four listeners of every row,
     * so an accepted tap anywhere in the list blocks further taps for 400 ms.
     */
    private long mLastClickTime = 0;
    private int downloadId = 0;


    public ThemeStoreAdpter(Activity a, ArrayList<OnlineThemeModel> data) {
        activity = a;
        ThemeStoreAdpter.data = data;
        inflater = LayoutInflater.from(a);
        // The editor is created once here and kept for the adapter's lifetime.
        prefs = activity.getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE);
        edit = prefs.edit();
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a NullPointerException.
        if (data == null)
            return 0;
        return data.size();
    }

    public void passIntent(final OnlineThemeModel model, int i) {
        Gson serializer = new Gson();
        // The model travels as a Gson JSON string under "OnlineThemeModel" with its name as a
        // separate extra, and "from_flg" is always "Trending" from this adapter.
        Intent intent = new Intent(activity, ThemeStoreDetailActivity.class);
        intent.putExtra("name", model.getName());
        intent.putExtra("OnlineThemeModel", serializer.toJson(model));
        intent.putExtra("from_flg", "Trending");
        activity.startActivity(intent);
    }

    /**
     * Extracts every entry of the zip at zipname beneath location with the first path segment of
     * each entry removed, and returns true only if the whole archive was read without an
     * IOException.
     */
    public boolean unzip(String zipname, String location) {     //for unzip file
        InputStream is;
        ZipInputStream zis = null;
        try {
            is = new BufferedInputStream(new FileInputStream(zipname));
            zis = new ZipInputStream(is);
            ZipEntry ze;
            byte[] buffer = new byte[8192];
            int count;
            // Canonical form of the target folder, compared against each entry's resolved path
            // below.
            String root = new File(location).getCanonicalPath();
            while ((ze = zis.getNextEntry()) != null) {
                String name = ze.getName();
                // Drops everything up to the first slash, so "theme/res/a.png" becomes
                // "res/a.png"; a name without a slash gives indexOf -1, and -1 + 1 = 0 keeps the
                // whole name.
                String d = name.substring(name.indexOf("/") + 1);
                File f = new File(location, d);
                // reject entries that resolve outside the target folder
                String target = f.getCanonicalPath();
                // With root /data/t, an entry resolving to /etc aborts extraction with false;
                // requiring the separator after root keeps /data/t2 from passing as a child of
                // /data/t.
                if (!target.equals(root) && !target.startsWith(root + File.separator))
                    throw new IOException("Invalid entry: " + name);
                // A directory entry is itself the folder to create, while a file entry needs its
                // parent folder; if mkdirs fails, extraction stops and the method returns false.
                File dir = ze.isDirectory() ? f : f.getParentFile();
                if (!dir.isDirectory() && !dir.mkdirs())
                    throw new FileNotFoundException("Invalid path: "
                        + dir.getAbsolutePath());
                if (ze.isDirectory())
                    continue;
                FileOutputStream fout = new FileOutputStream(f);
                try {
                    // Reads in 8192-byte chunks until -1, which marks the end of the current
                    // entry, not of the archive.
                    while ((count = zis.read(buffer)) != -1)
                        fout.write(buffer, 0, count);
                } finally {
                    // Closing in finally releases the output file even when a write throws.
                    fout.close();
                }

            }
        } catch (IOException ignored) {
            // Any I/O failure, including a rejected entry, turns into false; files written before
            // the failure stay on disk.
            return false;
        } finally {
            // zis stays null when opening the file failed, leaving nothing to close.
            if (zis != null)
                try {
                    zis.close();
                } catch (IOException ignored) {
                }
        }
        return true;

    }

    @Override
    public void onBindViewHolder(final ThemeViewHolder holder, final int position) {
        // A placeholder row named "AD" shows the ad container and hides the theme card.
        if (data.get(position).getName().equals("AD")) {
            holder.admob_native_main_layout.setVisibility(View.VISIBLE);
            holder.mView.setVisibility(View.GONE);

            // The ad unit string consulted depends on this remote config flag and, when it is
            // "true", on the stored "app_from_playstore" preference; each branch falls back to a
            // string resource when the remote value is empty and logs which path it took.
            if (!Data.remoteConfig.getString(Data.is_play_store_download_required).equals("true")) {

                if (!Data.remoteConfig.getString(Data.admob_native_new_2).equals("")) {
                    Data.checkLog("admob download no & app store   native  load   ");
                    Data.remoteConfig.getString(Data.admob_native_new_2);
                } else {
                    Data.checkLog("admob download no & app store   native  load  else ");
                    activity.getString(R.string.admob_native_play);
                }

            } else {
                if (PreferenceManager.getStringData(activity, "app_from_playstore").equals("true")) {
                    if (!Data.remoteConfig.getString(Data.admob_native_new_2).equals("")) {
                        Data.checkLog("admob download  & play store  native load  ");
                        Data.remoteConfig.getString(Data.admob_native_new_2);
                    } else {
                        Data.checkLog("admob download  & play store  native  load  else ");
                        activity.getString(R.string.admob_native_play);
                    }
                } else {
                    if (!Data.remoteConfig.getString(Data.back_admob_native_new_2).equals("")) {
                        Data.checkLog("admob download  & play store no  native  load   ");
                        Data.remoteConfig.getString(Data.back_admob_native_new_2);
                    } else {
                        Data.checkLog("admob download  & play store no  native  load  else ");
                        activity.getString(R.string.back_admob_native);
                    }
                }
            }
        } else {
            // Visibilities are set in both branches so each row shows exactly one of the two
            // layouts.
            holder.mView.setVisibility(View.VISIBLE);
            holder.admob_native_main_layout.setVisibility(View.GONE);
            // An exception while binding leaves the row partly bound instead of crashing the list.
            try {
                final OnlineThemeModel model = data.get(position);

                holder.line.setVisibility(View.VISIBLE);

                rand = new Random();
                // The loading drawable serves as both placeholder and error image.
                Glide.with(activity).load(model.screenshot).placeholder(R.drawable.theme_loding).error(R.drawable.theme_loding).into(holder.image);
                holder.liner11.setVisibility(View.VISIBLE);
                holder.tv.setText(model.name);
                holder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With taps at 1000 ms and 1300 ms elapsed time, the second is ignored
                        // because 300 < 400; a tap at 1450 ms is accepted because 450 ms have
                        // passed.
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 400) {
                            return;
                        }
                        mLastClickTime = SystemClock.elapsedRealtime();
                        try {
                            passIntent(model, position);
                        } catch (Exception e) {
                            passIntent(model, position);
                        }
                    }
                });
                // The text area, the options layout and the ripple layout open the same detail
                // screen under the same shared debounce.
                holder.liner11.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 400) {
                            return;
                        }
                        mLastClickTime = SystemClock.elapsedRealtime();
                        try {
                            passIntent(model, position);
                        } catch (Exception e) {
                            passIntent(model, position);
                        }
                    }
                });
                holder.optionLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 400) {
                            return;
                        }
                        mLastClickTime = SystemClock.elapsedRealtime();
                        try {
                            passIntent(model, position);
                        } catch (Exception e) {
                            passIntent(model, position);
                        }
                    }
                });
                holder.set_layout_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 400) {
                            return;
                        }
                        mLastClickTime = SystemClock.elapsedRealtime();
                        try {
                            passIntent(model, position);
                        } catch (Exception e) {
                            passIntent(model, position);
                        }
                    }
                });
            } catch (Exception ignored) {

            }
        }
    }

    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Each call inflates itemstore_online_theme without attaching it, leaving attachment to
        // the RecyclerView.
        parentViewGroup = viewGroup;
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.itemstore_online_theme, viewGroup, false);
        return new ThemeViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item ID.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is reused only for
        // the same position.
        return position;
    }

    /**
     * Looks up the item layout's views once for reuse in onBindViewHolder; one layout holds both
     * the theme card and the ad container.
     */
    class ThemeViewHolder extends RecyclerView.ViewHolder {
        public CardView mView;
        public FrameLayout adPlaceholder;
        RelativeLayout admob_native_main_layout;
        ImageView image, ic_premium;
        TextView tv;
        LinearLayout optionLayout;
        MaterialRippleLayout set_layout_click;
        View rootView;
        private RelativeLayout liner11, line;

        public ThemeViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            line = rootView.findViewById(R.id.line);
            liner11 = rootView.findViewById(R.id.liner);
            optionLayout = rootView.findViewById(R.id.optionLayout);
            mView = rootView.findViewById(R.id.mView);
            image = rootView.findViewById(R.id.imageView1);
            ic_premium = rootView.findViewById(R.id.ic_premium);
            tv = rootView.findViewById(R.id.textView1);
            set_layout_click = rootView.findViewById(R.id.set_layout_click);


            admob_native_main_layout = itemView.findViewById(R.id.admob_native_main_layout);
            adPlaceholder = itemView.findViewById(R.id.fl_adplaceholder);
        }
    }
}
