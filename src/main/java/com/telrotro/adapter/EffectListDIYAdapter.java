/*
 * Backs the touch-effect grid on the DIY screen and keeps its choice in the "_tmp" preference
 * keys. Each row shows a preview, a tick on the row whose index equals "touch_effect_pos_tmp", and
 * a lock while no folder named after the effect exists under Data.effect_file_path. Row 0 is the
 * off entry, and tapping it only records that the effect is off. Tapping any other row asks for
 * storage permission; if the effect's folder is absent, it then downloads and extracts the
 * effect's zip. After that it records the folder path, updates Utils.themeSaveTmpModel, and asks
 * the callback and the hosting DiyActivity to refresh, so the context passed in must be a
 * DiyActivity.
 */
package com.telrotro.adapter;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.telrotro.Fragment.EffectThemeFragment;
import com.telrotro.Model.EffectThemeModel;
import com.telrotro.Utility.Utils;
import com.bumptech.glide.Glide;
import com.telrotro.activity.DiyActivity;
import com.telrotro.zip.ZipExtractor;
import com.telrotro.downloader.DownloadBuilder;
import com.telrotro.permission.PermissionManager;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.prefixAd.DownloadClickIntAdmobAdLoader;
import com.telrotro.priority.DownloadPriority;
import com.telrotro.staticData.Data;
import com.telrotro.downloader.DownloadError;
import com.telrotro.downloader.DownloadCompleteListener;
import com.telrotro.listener.DownloadProgressListener;

import java.io.File;
import java.util.ArrayList;

import stylish.emoji.fonts.keyboard.vn.R;

public class EffectListDIYAdapter extends BaseAdapter {
    Context context;
    ArrayList<EffectThemeModel> models;
    /**
     * Preferences under PreferenceKeys.THEME_PREFS. edit1 is one editor kept for the adapter's
     * lifetime and shared by every click and download callback, and each of those commits its own
     * writes.
     */
    private SharedPreferences prefs1;
    SharedPreferences.Editor edit1;
    /**
     * Directory that holds both the downloaded "<name>.zip" files and the folders taken from them.
     * A folder named exactly after an effect counts as that effect being present.
     */
    File DIRPath;
    /**
     * Told after a selection is stored, so the screen can apply the new effect.
     */
    DiyActivity.touchEffectCallback effectCallback;
    /**
     * Fragment whose layout inflater inflates the rows and whose host activity is handed to Glide.
     */
    EffectThemeFragment activity;

    /**
     * Keeps the caller's list by reference, so later changes to it must be followed by
     * notifyDataSetChanged.
     */
    public EffectListDIYAdapter(Context context, EffectThemeFragment activity, ArrayList<EffectThemeModel> effectThemeArrayList, DiyActivity.touchEffectCallback effectCallback) {
        try {
            this.context = context;
            this.activity = activity;
            models = effectThemeArrayList;
            prefs1 = context.getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE);
            edit1 = prefs1.edit();
            DIRPath = new File(Data.effect_file_path + "/");//creating a file object for given directory path
            this.effectCallback = effectCallback;
        } catch (Exception e) {
        }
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
        // Declared final so the click and download listeners created below can reach this row's
        // views.
        final DiyItemViewHolder holder;
        try {
            // View recycling: a new row gets a holder stored as its tag, and a reused row gets its
            // holder back from that tag.
            if (view == null) {
                view = activity.getLayoutInflater().inflate(R.layout.item_diy_effect, null);
                holder = new DiyItemViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (DiyItemViewHolder) view.getTag();
            }

            // The tick follows the stored temporary position. With nothing stored the default is
            // 0, so the off entry is ticked.
            if (position == prefs1.getInt("touch_effect_pos_tmp", 0)) {
                holder.imageTick.setVisibility(View.VISIBLE);
            } else {
                holder.imageTick.setVisibility(View.GONE);
            }

            // Row 0 shows the bundled off image and hides the download bar. Other rows load the
            // model's preview through Glide with a loading placeholder.
            if (position == 0) {
                Glide.with(activity.getActivity())
                        .load(R.drawable.off_effect)
                        .placeholder(R.drawable.ic_loading_effect)
                        .into(holder.image);

                holder.progressBar_download.setVisibility(View.GONE);
            } else {
                Glide.with(activity.getActivity())
                        .load(models.get(position).getPreview())
                        .placeholder(R.drawable.ic_loading_effect)
                        .into(holder.image);

            }

            // The lock shows only for rows other than 0 whose folder is absent, e.g. a model named
            // X with no DIRPath/X directory.
            String path = DIRPath.getAbsolutePath() + "/" + models.get(position).getName();//pathname of directory
            File reedFile = new File(path);
            if (!reedFile.exists()) {
                if (position == 0) {
                    holder.diy_image_lock.setVisibility(View.GONE);
                } else {
                    holder.diy_image_lock.setVisibility(View.VISIBLE);
                }
            } else {
                holder.diy_image_lock.setVisibility(View.GONE);
            }
            // A new listener is set on every bind, so it captures this row's position and holder
            // rather than those of the row the view was first made for.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Off entry: it needs no permission or file, and touch_effect_path_tmp keeps
                    // its old value.
                    if (position == 0) {
                        edit1.putBoolean("touch_effect_on_tmp", false);
                        edit1.putInt("touch_effect_pos_tmp", position);
                        edit1.commit();
                    } else {
                        // Selection and any download happen only in doNext. noPermission is empty,
                        // so a refusal changes no preference.
                        PermissionManager.doPermissionTask(context, new PermissionManager.callBack() {
                            @Override
                            public void doNext() {
                                // The on flag and position are committed before the file check,
                                // for both the download path and the already-present path.
                                edit1.putBoolean("touch_effect_on_tmp", true);
                                edit1.putInt("touch_effect_pos_tmp", position);
                                edit1.commit();
                                // mkdir creates only the last directory level. The download and
                                // the extraction below both write into it.
                                if (!DIRPath.exists()) {
                                    DIRPath.mkdir();
                                }
                                String path = DIRPath.getAbsolutePath() + "/" + models.get(position).getName();//pathname of directory
                                File reedFile = new File(path);
                                // An absent folder means the effect must be fetched. The zip is
                                // saved as "<name>.zip" in the directory where that folder is
                                // expected to appear once it is extracted.
                                if (!reedFile.exists()) {
                                    holder.progressBar_download.setVisibility(View.VISIBLE);
                                    DownloadBuilder.download(models.get(position).getZipFilePath(), DIRPath.getAbsolutePath(), models.get(position).getName() + ".zip")
                                            .setTag("downloadTest")
                                            .setPriority(DownloadPriority.MEDIUM)
                                            .build()
                                            .setOnProgressListener(new DownloadProgressListener() {
                                                @Override
                                                public void onProgress(long downloadedBytes, long totalBytes) {

                                                    // Updates are skipped when the total is not
                                                    // positive. For example, 512 of 2048 bytes gives
                                                    // 51200 / 2048 = 25 percent.
                                                    if (totalBytes > 0) {
                                                        long progress = (downloadedBytes * 100) / totalBytes;

                                                        holder.progressBar_download.setProgress((int) progress);

                                                    }


                                                }
                                            })
                                            .start(new DownloadCompleteListener() {
                                                @Override
                                                public void onDownloadComplete() {
                                                    // An interstitial is shown only if one is already
                                                    // loaded, and another is loaded once it finishes.
                                                    // The steps after this block do not wait for the
                                                    // ad's callback.
                                                    if (DownloadClickIntAdmobAdLoader.isAdLoaded(context, true)) {
                                                        DownloadClickIntAdmobAdLoader.showAd(context, true, new DownloadClickIntAdmobAdLoader.adfinish() {
                                                            @Override
                                                            public void adfinished() {
                                                                DownloadClickIntAdmobAdLoader.loadAd(context, true);
                                                            }
                                                        });
                                                    }
                                                    try {
                                                        ZipExtractor zipExtractor = new ZipExtractor();
                                                        String zipFilePath = DIRPath.getAbsolutePath() + "/" + models.get(position).getName() + ".zip";
                                                        // Passes the zip and DIRPath to ZipExtractor. The
                                                        // steps below run even if this call throws.
                                                        ZipExtractor.extract(zipFilePath, DIRPath.getAbsolutePath(), "");
                                                    } catch (Exception e) {
                                                    }
                                                    holder.progressBar_download.setVisibility(View.GONE);
                                                    String str2 = models.get(position).getName();
                                                    // Stores the folder path, e.g. DIRPath/X for a model
                                                    // named X. Committing the position again points the
                                                    // tick back at this row even if another row was
                                                    // tapped during the download.
                                                    edit1.putString("touch_effect_path_tmp", DIRPath.getAbsolutePath() + "/" + str2);
                                                    edit1.putInt("touch_effect_pos_tmp", position);
                                                    edit1.commit();
                                                    notifyDataSetChanged();
                                                    // Utils.themeSaveTmpModel is a shared static that
                                                    // may be null. When it is present, it receives the
                                                    // same on flag, path and position as the
                                                    // preferences.
                                                    if (Utils.themeSaveTmpModel != null) {
                                                        Utils.themeSaveTmpModel.effect_on = true;
                                                        Utils.themeSaveTmpModel.touch_effect_path = DIRPath.getAbsolutePath() + "/" + str2;
                                                        Utils.themeSaveTmpModel.effect_pos = position;
                                                    }
                                                    // The callback runs first. The context is then cast
                                                    // to DiyActivity to show the preview, which requires
                                                    // that the adapter was built with one.
                                                    effectCallback.changetouchEffect();
                                                    ((DiyActivity) context).showPreview();
                                                }

                                                @Override
                                                public void onError(DownloadError downloadError) {
                                                    // On failure only the bar is hidden and a toast
                                                    // shown. The on flag and position committed in
                                                    // doNext stay as written.
                                                    holder.progressBar_download.setVisibility(View.GONE);
                                                    Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
                                                }
                                            });

                                } else {
                                    // Effect already on disk: this branch does the same storing,
                                    // model update and callbacks as after a download, without
                                    // fetching anything.
                                    String str2 = models.get(position).getName();
                                    edit1.putString("touch_effect_path_tmp", DIRPath.getAbsolutePath() + "/" + str2);
                                    edit1.putInt("touch_effect_pos_tmp", position);
                                    edit1.commit();
                                    notifyDataSetChanged();
                                    if (Utils.themeSaveTmpModel != null) {
                                        Utils.themeSaveTmpModel.effect_on = true;
                                        Utils.themeSaveTmpModel.touch_effect_path = DIRPath.getAbsolutePath() + "/" + str2;
                                        Utils.themeSaveTmpModel.effect_pos = position;
                                    }
                                    effectCallback.changetouchEffect();
                                    ((DiyActivity) context).showPreview();
                                }

                            }

                            @Override
                            public void noPermission(boolean permgranted) {

                            }
                        }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});

                    }
                    // Redraws on every tap, right after the listener's own work has been started.
                    // The download and already-present branches redraw again once their selection
                    // is final.
                    notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
        }
        return view;
    }

    /**
     * Holds the four child views of one row, so reused rows skip findViewById.
     */
    class DiyItemViewHolder {
        ImageView image, imageTick, diy_image_lock;

        final CircleProgressBar progressBar_download;

        DiyItemViewHolder(View view) {
            this.image = view.findViewById(R.id.imageView1);
            this.imageTick = view.findViewById(R.id.imageTick);
            this.diy_image_lock = view.findViewById(R.id.diy_image_lock);
            this.progressBar_download = view.findViewById(R.id.progress_download);
        }
    }
}
