/*
 * Backs the keyboard's touch-effect list and stores the choice in touch_effect_on,
 * touch_effect_pos and touch_effect_path, the keys without the "_tmp" suffix that
 * EffectListDIYAdapter uses. Rows show a preview, a tick for the stored position, and a lock while
 * the effect's folder under Data.effect_file_path is absent; row 0 is the off entry. A tap stores
 * the new selection and, when the folder is absent, fetches the effect's zip and finishes it
 * through openAfterAd. Every path then opens KeyboardOpenTestActivity after 200 ms. The previous
 * on flag and position are read before each download, so a failed download can put them back.
 */
package com.telrotro.adapter;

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
import com.telrotro.Model.EffectThemeModel;
import com.bumptech.glide.Glide;
import com.telrotro.activity.KeyboardOpenTestActivity;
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

public class EffectlistAdapter extends BaseAdapter {
    Context context;
    /**
     * Directory that holds the downloaded zips and the folders taken from them.
     */
    private File DIRPath;
    ArrayList<EffectThemeModel> models;
    private final SharedPreferences prefs1;
    /**
     * A single editor shared by the click listener, the download callbacks and openAfterAd, and
     * each writer commits its own changes.
     */
    private final SharedPreferences.Editor edit1;
    private final LayoutInflater infalter;


    public EffectlistAdapter(Context context, ArrayList<EffectThemeModel> effectlist) {
        this.context = context;
        this.models = effectlist;
        prefs1 = context.getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE);
        edit1 = prefs1.edit();
        DIRPath = new File(Data.effect_file_path + "/");//creating a file object for given directory path
        // Rows are inflated with this system inflater and a null parent.
        infalter = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
    }


    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int i) {
        return models.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ItemViewHolder holder;
        // A new row stores its holder as the tag, and a reused row reads it back.
        if (view == null) {
            view = infalter.inflate(R.layout.item_effectlist, null);
            holder = new ItemViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ItemViewHolder) view.getTag();
        }
        // The default of 0 ticks the off entry when no position is stored.
        if (position == prefs1.getInt("touch_effect_pos", 0)) {
            holder.imageTick.setVisibility(View.VISIBLE);
        } else {
            holder.imageTick.setVisibility(View.GONE);
        }
        String path = DIRPath.getAbsolutePath() + "/" + models.get(position).getName();//pathname of directory
        File reedFile = new File(path);
        // The lock shows only for rows other than 0 whose DIRPath/<name> folder does not exist.
        if (!reedFile.exists()) {
            if (position == 0) {
                holder.diy_image_lock.setVisibility(View.GONE);
            } else {
                holder.diy_image_lock.setVisibility(View.VISIBLE);
            }
        } else {
            holder.diy_image_lock.setVisibility(View.GONE);
        }
        // Row 0 shows the bundled off image and hides the download bar.
        if (position == 0) {
            Glide.with(context)
                    .load(R.drawable.off_effect)
                    .placeholder(R.drawable.ic_loading_effect)
                    .into(holder.image);

            holder.progressBar_download.setVisibility(View.GONE);
        } else {
            Glide.with(context)
                    .load(models.get(position).getPreview())
                    .placeholder(R.drawable.ic_loading_effect)
                    .into(holder.image);

        }

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Off entry: clears the on flag and moves the tick to 0 while leaving
                // touch_effect_path unchanged, then opens the test screen after 200 ms.
                if (position == 0) {
                    edit1.putBoolean("touch_effect_on", false);
                    edit1.putInt("touch_effect_pos", position);
                    edit1.commit();

                    // The Handler is bound to the thread running onClick, so the activity starts
                    // on that thread after the delay.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(context, KeyboardOpenTestActivity.class);
                            context.startActivity(intent);
                        }
                    }, 200);

                } else {
                    // These are read before being overwritten, so onError below can restore the
                    // selection that was active before this tap.
                    final boolean prevEffectOn = prefs1.getBoolean("touch_effect_on", false);
                    final int prevEffectPos = prefs1.getInt("touch_effect_pos", 0);
                    edit1.putBoolean("touch_effect_on", true);
                    edit1.putInt("touch_effect_pos", position);
                    edit1.commit();
                    if (!DIRPath.exists()) {
                        DIRPath.mkdir();
                    }
                    String path = DIRPath.getAbsolutePath() + "/" + models.get(position).getName();//pathname of directory
                    File reedFile = new File(path);
                    // Folder absent: downloads "<name>.zip" into DIRPath and lets openAfterAd
                    // finish the job. Otherwise only the path is stored.
                    if (!reedFile.exists()) {
                        holder.progressBar_download.setVisibility(View.VISIBLE);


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
                                    public void onProgress(DownloadProgress progress) {
                                        // Percent done. For example, 300 of 1200 bytes gives 30000
                                        // / 1200 = 25.
                                        long progress1 = (progress.currentBytes * 100) / progress.totalBytes;

                                        holder.progressBar_download.setProgress((int) progress1);
                                    }
                                })
                                .start(new DownloadCompleteListener() {
                                    @Override
                                    public void onDownloadComplete() {
                                        // Completion hands the same holder and position to
                                        // openAfterAd.
                                        openAfterAd(holder, position);
                                    }

                                    @Override
                                    public void onError(DownloadError downloadError) {
                                        holder.progressBar_download.setVisibility(View.GONE);
                                        // Restores the values read before the tap and redraws,
                                        // which moves the tick back. touch_effect_path was never
                                        // written for this row, so it still names the previous
                                        // effect.
                                        edit1.putBoolean("touch_effect_on", prevEffectOn);
                                        edit1.putInt("touch_effect_pos", prevEffectPos);
                                        edit1.commit();
                                        notifyDataSetChanged();
                                    }
                                });
                    } else {
                        // Effect already on disk: only the path needs storing, because the on flag
                        // and position were committed above.
                        String str2 = models.get(position).getName();
                        edit1.putString("touch_effect_path", DIRPath.getAbsolutePath() + "/" + str2);
                        edit1.commit();
                        notifyDataSetChanged();

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(context, KeyboardOpenTestActivity.class);
                                context.startActivity(intent);
                            }
                        }, 200);

                    }
                }
                // Redraws at once so the tick moves to the tapped row. The branches above redraw
                // again when their work ends.
                notifyDataSetChanged();
            }
        });
        return view;
    }

    /**
     * Holds the four child views of one row, so reused rows skip findViewById.
     */
    class ItemViewHolder {
        ImageView image, imageTick, diy_image_lock;
        private final CircleProgressBar progressBar_download;

        ItemViewHolder(View view) {
            this.image = view.findViewById(R.id.imageView1);
            this.imageTick = view.findViewById(R.id.imageTick);
            this.diy_image_lock = view.findViewById(R.id.diy_image_lock);
            this.progressBar_download = view.findViewById(R.id.progress_download);
        }
    }


    /**
     * Finishes a download for one row. It hands the zip to ZipExtractor, then deletes the zip so
     * only the folder remains for the lock check. It hides the bar, stores the folder path,
     * redraws, and opens the test screen after 200 ms. The deletion runs even when extraction
     * threw.
     */
    public void openAfterAd(ItemViewHolder holder, int position) {
        try {
            ZipExtractor zipExtractor = new ZipExtractor();
            String zipFilePath = DIRPath.getAbsolutePath() + "/" + models.get(position).getName() + ".zip";
            ZipExtractor.extract(zipFilePath, DIRPath.getAbsolutePath(), "");
        } catch (Exception e) {
        }
        File file = new File(DIRPath.getAbsolutePath() + "/" + models.get(position).getName() + ".zip");
        file.delete();
        holder.progressBar_download.setVisibility(View.GONE);
        String str2 = models.get(position).getName();
        edit1.putString("touch_effect_path", DIRPath.getAbsolutePath() + "/" + str2);
        edit1.commit();
        notifyDataSetChanged();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, KeyboardOpenTestActivity.class);
                context.startActivity(intent);
            }
        }, 200);

    }

}
