/*
 * Backs a list of gravity effect choices, showing each entry's preview, a tick on the selected
 * entry and a lock on entries with nothing under the effect directory yet. Tapping entry 0 turns
 * the effect off. Tapping any other entry marks it selected, downloads its zip when needed and
 * hands it to openAfterAd, which extracts the zip and stores the folder path. Every path then
 * opens KeyboardOpenTestActivity after 200 ms. Selection lives only in the effect_on, effect_pos
 * and effect_path preference keys, which getView reads back on each redraw triggered by
 * notifyDataSetChanged.
 */
package com.telrotro.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.telrotro.Model.GravityThemeModel;
import com.bumptech.glide.Glide;
import com.telrotro.downloader.DownloadBuilder;
import com.telrotro.downloader.DownloadCancelListener;
import com.telrotro.downloader.DownloadCompleteListener;
import com.telrotro.downloader.DownloadError;
import com.telrotro.downloader.DownloadPauseListener;
import com.telrotro.downloader.DownloadProgress;
import com.telrotro.downloader.DownloadProgressListener;
import com.telrotro.downloader.DownloadStartListener;
import com.telrotro.zip.ZipExtractor;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.staticData.Data;

import java.io.File;
import java.util.ArrayList;

import stylish.emoji.fonts.keyboard.vn.R;

public class GravityListDataAdapter extends BaseAdapter {
    /**
     * One editor shared by every click handler and download callback; each batch of writes ends
     * with commit, which saves synchronously.
     */
    private final SharedPreferences.Editor edit1;
    private final SharedPreferences prefs1;
    Context context;
    ArrayList<GravityThemeModel> models;
    /**
     * Holds one extracted entry per effect name, plus a temporary name.zip while a download is in
     * progress. It is built once here and created on disk only when a non-zero entry is clicked.
     */
    private File DIRPath;
    private final LayoutInflater infalter;

    public GravityListDataAdapter(Context c, ArrayList<GravityThemeModel> models) {
        this.context = c;
        this.models = models;

        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs1 = c.getSharedPreferences(PreferenceKeys.THEME_PREFS, 0);
        this.edit1 = prefs1.edit();
        this.DIRPath = new File(Data.effect_file_path + "/" + "GravityEffect" + "/");

        infalter = (LayoutInflater) c
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public int getCount() {
        return models.size();
    }

    public Object getItem(int position) {
        return models.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids stay meaningful only while the models list keeps
        // its order.
        return position;
    }

    /**
     * Reuses the row's holder through the view tag, so findViewById runs once per inflated row.
     * Tick and lock visibility are set in both branches so a recycled row does not keep another
     * item's state.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {

        GravityItemViewHolder holder = null;

        if (convertView == null) {
            convertView = infalter.inflate(R.layout.item_effectlist, null);
            holder = new GravityItemViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (GravityItemViewHolder) convertView.getTag();
        }

        // A stored effect_pos that is missing defaults to 0, so the off entry is ticked on first
        // run.
        if (position == prefs1.getInt("effect_pos", 0))
            holder.imageTick.setVisibility(View.VISIBLE);
        else
            holder.imageTick.setVisibility(View.GONE);

        // Position 0 is the "no effect" entry
        if (position == 0) {
            Glide.with(context).load(R.drawable.off_effect).placeholder(R.drawable.ic_loading_effect).into(holder.image);
            holder.progressBar_download.setVisibility(View.GONE);
        } else
            Glide.with(context).load(models.get(position).getPreview()).placeholder(R.drawable.ic_loading_effect).into(holder.image);

        // An entry counts as downloaded only when something named exactly getName() exists. The
        // zip is saved as name plus .zip, so it does not count.
        File file = new File(DIRPath.getAbsolutePath() + "/" + models.get(position).getName());

        if (!file.exists()) {
            // The off entry never shows a lock, even though nothing exists on disk for it.
            if (position == 0)
                holder.diy_image_lock.setVisibility(View.GONE);
            else
                holder.diy_image_lock.setVisibility(View.VISIBLE);
        } else
            holder.diy_image_lock.setVisibility(View.GONE);


        final GravityItemViewHolder finalHolder = holder;

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // mkdir creates only one level, so Data.file_path must be made before
                // Data.effect_file_path, and that before DIRPath.
                File direct = new File(Data.file_path);

                if (!direct.exists()) {
                    direct.mkdir();
                }

                File direct1 = new File(Data.effect_file_path);

                if (!direct1.exists()) {
                    direct1.mkdir();
                }

                // The off entry only clears effect_on and resets effect_pos; effect_path keeps
                // whatever was stored before.
                if (position == 0) {
                    edit1.putBoolean("effect_on", false);
                    edit1.putInt("effect_pos", position);
                    edit1.commit();

                    // A no-argument Handler binds to the calling thread's looper, here the UI
                    // thread, so the activity starts there 200 ms after the commit.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent i = new Intent(context, KeyboardOpenTestActivity.class);
                            context.startActivity(i);
                        }
                    }, 200);

                } else {
                    // The entry is marked selected before any download; onError below reverts to
                    // entry 0 if it fails.
                    edit1.putBoolean("effect_on", true);
                    edit1.putInt("effect_pos", position);
                    edit1.commit();

                    if (!DIRPath.exists()) {
                        DIRPath.mkdir();
                    }

                    final String filename = DIRPath.getAbsolutePath() + "/" + models.get(position).getName();

                    File file = new File(filename);

                    if (!file.exists()) {
                        finalHolder.progressBar_download.setVisibility(View.VISIBLE);


                        // Saves the file as DIRPath/name.zip. Completion passes the captured
                        // holder and position to openAfterAd.
                        DownloadBuilder.download(models.get(position).getZipFilePath(), DIRPath.getAbsolutePath(), models.get(position).getName() + ".zip")
                                .build()
                                .setOnStartOrResumeListener(new DownloadStartListener() {
                                    @Override
                                    public void onStartOrResume() {

                                    }
                                })
                                .setOnPauseListener(new DownloadPauseListener() {
                                    @Override
                                    public void onPause() {

                                    }
                                })
                                .setOnCancelListener(new DownloadCancelListener() {
                                    @Override
                                    public void onCancel() {

                                    }
                                })
                                .setOnProgressListener(new DownloadProgressListener() {
                                    @Override
                                    public void onProgress(DownloadProgress j1) {

                                        long progress1 = j1.currentBytes;
                                        long total1 = j1.totalBytes;
                                        // Multiplying before dividing keeps integer precision:
                                        // 512000 of 2048000 bytes gives 51200000 / 2048000 = 25
                                        // percent. Using long keeps the product in range for large
                                        // files.
                                        long progressPercentage = (progress1 * 100) / (total1);

                                        finalHolder.progressBar_download.setProgress((int) progressPercentage);

                                    }
                                })
                                .start(new DownloadCompleteListener() {
                                    @Override
                                    public void onDownloadComplete() {

                                        GravityListDataAdapter.this.openAfterAd(finalHolder, position);

                                    }

                                    @Override
                                    public void onError(DownloadError a1) {
                                        // On failure the bar is hidden and selection falls back to
                                        // entry 0, and the refresh moves the tick back to it.
                                        finalHolder.progressBar_download.setVisibility(View.GONE);
                                        edit1.putBoolean("effect_on", false);
                                        edit1.putInt("effect_pos", 0);
                                        edit1.commit();
                                        notifyDataSetChanged();
                                    }
                                });

                    } else {

                        // The entry is already on disk, so only the path is stored before opening
                        // the test activity.
                        String[] s12 = new String[1];
                        s12[0] = models.get(position).getName();
                        edit1.putString("effect_path", DIRPath.getAbsolutePath() + "/" + s12[0]);
                        edit1.commit();
                        notifyDataSetChanged();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent i = new Intent(context, KeyboardOpenTestActivity.class);
                                context.startActivity(i);
                            }
                        }, 200);

                    }
                }
                // Runs on every click, even while a download is still pending, so the tick moves
                // to the tapped entry immediately.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * Extracts DIRPath/name.zip into DIRPath, deletes the zip, hides the progress bar, stores
     * effect_path, refreshes the list and opens the test activity after 200 ms. An extraction
     * exception is only printed, so the zip is still deleted and effect_path still stored
     * afterwards.
     */
    public void openAfterAd(final GravityItemViewHolder finalHolder, final int position) {


        try {
            try {
                String filename1 = DIRPath.getAbsolutePath() + "/" + models.get(position).getName() + ".zip";
                ZipExtractor.extract(filename1, DIRPath.getAbsolutePath(), "");

            } catch (Exception e) {
                e.printStackTrace();

            }
        } finally {

        }

        // Once the zip is removed, only the extracted content remains under DIRPath for getView's
        // existence check.
        File Deleteimagezip = new File(DIRPath.getAbsolutePath() + "/" + models.get(position).getName() + ".zip");
        Deleteimagezip.delete();

        finalHolder.progressBar_download.setVisibility(View.GONE);

        String[] s1 = new String[1];
        s1[0] = models.get(position).getName();
        edit1.putString("effect_path", DIRPath.getAbsolutePath() + "/" + s1[0]);
        edit1.commit();
        notifyDataSetChanged();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(context, KeyboardOpenTestActivity.class);
                context.startActivity(i);
            }
        }, 200);

    }

    /**
     * Caches the preview, lock, tick and progress views of one item_effectlist row, looked up by
     * id once when the row is inflated.
     */
    class GravityItemViewHolder {
        ImageView image;
        ImageView diy_image_lock;
        ImageView imageTick;
        private final CircleProgressBar progressBar_download;

        GravityItemViewHolder(View v) {
            image = v.findViewById(R.id.imageView1);
            imageTick = v.findViewById(R.id.imageTick);
            progressBar_download = v.findViewById(R.id.progress_download);
            diy_image_lock = v.findViewById(R.id.diy_image_lock);
        }
    }


}
