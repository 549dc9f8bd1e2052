/*
 * Shows a grid of GIF keyboard backgrounds and, when one is tapped, saves it as the chosen GIF
 * background in the theme preferences and downloads any of its files that are missing. getView
 * inflates or reuses a row and loads the preview into it. It marks the row that matches the saved
 * selection and shows a lock icon when the preview file is not yet on local storage. The click
 * handler writes the selection keys, shows the dialog, then queues up to three downloads. Applying
 * the background to the activity, optionally after an interstitial ad, happens only once the big
 * GIF file exists or has finished downloading.
 */
package com.telrotro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.telrotro.Model.GIFModel;
import com.bumptech.glide.Glide;
import com.telrotro.activity.DiyActivity;
import com.telrotro.downloader.DownloadBuilder;
import com.telrotro.gifloader.GifLoader2;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.prefixAd.DownloadClickIntAdmobAdLoader;
import com.telrotro.priority.DownloadPriority;
import com.telrotro.staticData.Data;
import com.telrotro.staticData.allURL;
import com.telrotro.downloader.DownloadError;
import com.telrotro.downloader.DownloadCompleteListener;
import com.telrotro.listener.DownloadProgressListener;

import java.io.File;
import java.util.ArrayList;

import stylish.emoji.fonts.keyboard.vn.R;

/**
 * The context passed in must be a DiyActivity, because the click and completion paths cast
 * mContext to it to apply the background.
 */
public class GIFThemeAdpterData extends BaseAdapter {
    Context mContext;
    private GIFModel itemName;
    Activity activity;
    ArrayList<GIFModel> models;
    private File myDir;
    /**
     * Local path of the big GIF background from the most recent tap; the download callback reads
     * it when it runs, so it applies whichever item was tapped last.
     */
    private String bg_imagefile;
    DiyActivity.gifDialogInterface mGifDialogInterface;
    /**
     * Shared editor on THEME_PREFS, reused by every click; each group of puts is followed by
     * commit so the values are written synchronously.
     */
    private SharedPreferences.Editor edit;
    SharedPreferences prefs;

    public GIFThemeAdpterData(Context mContext, Activity activity1, ArrayList<GIFModel> models1, DiyActivity.gifDialogInterface mGifDialogInterface) {
        try {
            this.mContext = mContext;
            this.activity = activity1;
            this.models = models1;
            // Mode 0 is Context.MODE_PRIVATE.
            this.prefs = activity1.getSharedPreferences(PreferenceKeys.THEME_PREFS, 0);
            this.edit = prefs.edit();
            this.mGifDialogInterface = mGifDialogInterface;
        } catch (Exception e) {

        }

    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just list positions, so they are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(final int position1, View view, ViewGroup parent) {
        try {
            ViewHolder vh;
            // Standard view recycling: a new row is inflated only when there is no convertView,
            // and its ViewHolder is stored as the tag for later reuse.
            if (view == null) {
                view = activity.getLayoutInflater().inflate(R.layout.item_diygif_background, null);
                vh = new ViewHolder(view);
                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();
            }

            itemName = models.get(position1);
            // Makes sure the base download folder exists before any local file checks or downloads
            // under it.
            File folder = new File(Data.file_path);
            if (!folder.exists())
                folder.mkdir();

            // Glide shows the static preview, with the same drawable as placeholder and error
            // image, and GifLoader2 then loads the small animated GIF into the same ImageView.
            Glide.with(mContext).load(allURL.URL_PREFIX + itemName.getImgPreview()).placeholder(R.drawable.theme_loding).error(R.drawable.theme_loding).into(vh.gif_imageView1);
            GifLoader2.with(vh.gif_imageView1).load(allURL.URL_PREFIX + itemName.getGifSmallBg()).start();


            // The checkmark shows only for the item whose name was saved under gif_name_tmp on the
            // last tap; String.matches treats the model name as a regular expression pattern.
            if (prefs.getString("gif_name_tmp", "").matches(models.get(position1).getName())) {
                vh.imageView2.setVisibility(View.VISIBLE);
            } else {
                vh.imageView2.setVisibility(View.GONE);
            }

            // Turns the remote relative path into a local file, e.g. "/DIYGIFBackground/cat/a.png"
            // gives id "cat/a.png", fileName "/a.png", path "cat", so the file is Data.file_path +
            // "DIYGIFBackground/cat/a.png"; id must contain a slash or substring(-1) throws.
            String id = models.get(position1).getImgPreview().replace("/DIYGIFBackground/", "");
            String fileName = id.substring(id.lastIndexOf("/"));
            String path = id.replace(fileName, "");
            File myDir1 = new File(Data.file_path + "DIYGIFBackground/" + path, fileName);
            // Lock icon appears while the preview file has not been downloaded yet.
            if (!myDir1.exists()) {
                vh.diy_image_lock.setVisibility(View.VISIBLE);
            } else {
                vh.diy_image_lock.setVisibility(View.GONE);
            }

            vh.gif_imageView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks a GIF (not a still image) as selected and records this item's name;
                    // notifyDataSetChanged then redraws every row so the checkmark moves here.
                    edit.putBoolean("gif_select", true);
                    edit.putBoolean("bg_select", false);
                    edit.putString("gif_name_tmp", models.get(position1).getName());
                    edit.putString("from_bg", "sdcard");
                    edit.commit();
                    notifyDataSetChanged();
                    myDir = new File(Data.file_path + "DIYGIFBackground");
                    myDir.mkdirs();
                    // The dialog stays up until the big background finishes, fails, or is found
                    // already on disk.
                    mGifDialogInterface.show();

                    String id = models.get(position1).getImgPreview().replace("/DIYGIFBackground/", "");
                    String fileName = id.substring(id.lastIndexOf("/"));
                    String path = id.replace(fileName, "");

                    File folder = new File(Data.file_path + "DIYGIFBackground/" + path);
                    folder.mkdir();
                    File myDir1 = new File(Data.file_path + "DIYGIFBackground/" + path, fileName);
                    // The saved path is built from the same pieces as myDir1, so it points at the
                    // file even before its download finishes.
                    edit.putString("gif_bg_image", Data.file_path + "DIYGIFBackground/" + path + fileName);
                    edit.commit();
                    if (!myDir1.exists()) {
                        // The download target is the folder plus the name with its leading slash
                        // removed, e.g. "a.png"; its completion and error callbacks do nothing.
                        DownloadBuilder.download(allURL.URL_PREFIX + models.get(position1).getImgPreview(), Data.file_path + "DIYGIFBackground/" + path, fileName.replace("/", "")).setTag("downloadTest")
                                .setPriority(DownloadPriority.IMMEDIATE).build()
                                .setOnProgressListener(new DownloadProgressListener() {
                                    @Override
                                    public void onProgress(long progress, long totalBytes) {

                                    }
                                })
                                .start(new DownloadCompleteListener() {
                                    @Override
                                    public void onDownloadComplete() {

                                    }

                                    @Override
                                    public void onError(DownloadError error) {

                                    }
                                });
                    }


                    String id2 = models.get(position1).getGifBigBg().replace("/DIYGIFBackground/", "");
                    String fileName2 = id2.substring(id2.lastIndexOf("/"));
                    String path1 = id2.replace(fileName2, "");

                    File folder1 = new File(Data.file_path + "DIYGIFBackground/" + path1);
                    folder1.mkdir();

                    // bg_imagefile is saved under two keys and is also the file applied to the
                    // keyboard once it is available.
                    bg_imagefile = Data.file_path + "DIYGIFBackground/" + path1 + fileName2;
                    File myDir2 = new File(Data.file_path + "DIYGIFBackground/" + path1, fileName2);

                    edit.putString("keyboard_gif_bigPreview", bg_imagefile);
                    edit.putString("bg_bitmap_tmp", bg_imagefile);
                    edit.commit();

                    // If the big GIF is missing it is downloaded at MEDIUM priority and applied in
                    // the completion callback; otherwise it is applied and the dialog dismissed
                    // right away.
                    if (!myDir2.exists()) {
                        DownloadBuilder.download(allURL.URL_PREFIX + models.get(position1).getGifBigBg(), Data.file_path + "DIYGIFBackground/" + path1, fileName2.replace("/", "")).setTag("downloadTest")
                                .setPriority(DownloadPriority.MEDIUM).build()
                                .setOnProgressListener(new DownloadProgressListener() {
                                    @Override
                                    public void onProgress(long progress, long totalBytes) {

                                    }
                                })
                                .start(new DownloadCompleteListener() {
                                    @Override
                                    public void onDownloadComplete() {
                                        // Users with is_remove_ads set skip the interstitial; the
                                        // rest go through loadDataWithAds, which still applies the
                                        // background afterwards.
                                        boolean settings = PreferenceManager.getBooleanData(mContext, "is_remove_ads");
                                        if (!settings) {
                                            loadDataWithAds();
                                        } else {
                                            dowloadnGifClick();
                                        }

                                    }

                                    @Override
                                    public void onError(DownloadError error) {
                                        // On a failed download the dialog closes and the
                                        // background is not applied, but the selection keys
                                        // written above stay saved.
                                        mGifDialogInterface.dismiss();
                                    }
                                });

                    } else {
                        ((DiyActivity) mContext).setGifKeyboardBackgrounds(bg_imagefile);
                        mGifDialogInterface.dismiss();
                        Data.diyGfSelected = true;
                    }

                    // The small GIF path is saved and downloaded the same way as the preview, with
                    // no follow-up when it completes.
                    String id3 = models.get(position1).getGifSmallBg().replace("/DIYGIFBackground/", "");
                    String fileName3 = id3.substring(id3.lastIndexOf("/"));
                    String path3 = id3.replace(fileName3, "");
                    edit.putString("keyboard_gif_smallPreview", Data.file_path + "DIYGIFBackground/" + path3 + fileName3);
                    edit.commit();
                    File myDir3 = new File(Data.file_path + "DIYGIFBackground/" + path3, fileName3);
                    if (!myDir3.exists()) {
                        DownloadBuilder.download(allURL.URL_PREFIX + models.get(position1).getGifSmallBg(), Data.file_path + "DIYGIFBackground/" + path3, fileName3.replace("/", "")).setTag("downloadTest")
                                .setPriority(DownloadPriority.IMMEDIATE).build()
                                .setOnProgressListener(new DownloadProgressListener() {
                                    @Override
                                    public void onProgress(long progress, long totalBytes) {

                                    }
                                })
                                .start(new DownloadCompleteListener() {
                                    @Override
                                    public void onDownloadComplete() {

                                    }

                                    @Override
                                    public void onError(DownloadError error) {

                                    }
                                });
                    }


                }
            });
        } catch (Exception e) {

        }
        return view;
    }

    /**
     * Shows the interstitial only if one is already loaded, queues the next one after it closes,
     * then applies the background; with no ad ready it applies at once.
     */
    private void loadDataWithAds() {
        if (DownloadClickIntAdmobAdLoader.isAdLoaded(mContext, true)) {
            DownloadClickIntAdmobAdLoader.showAd(mContext, true, new DownloadClickIntAdmobAdLoader.adfinish() {
                @Override
                public void adfinished() {
                    DownloadClickIntAdmobAdLoader.loadAd(mContext, true);
                    dowloadnGifClick();

                }
            });
        } else {
            dowloadnGifClick();
        }
    }

    /**
     * Final step of a selection: hands the big GIF path to the activity, closes the dialog and
     * sets the global flag that a DIY GIF was chosen.
     */
    private void dowloadnGifClick() {
        ((DiyActivity) mContext).setGifKeyboardBackgrounds(bg_imagefile);
        mGifDialogInterface.dismiss();
        Data.diyGfSelected = true;
    }

    class ViewHolder {

        ImageView imageView2;
        ImageView imageViewmask1, diy_image_lock;
        ImageView gif_imageView1;

        final CircleProgressBar progressBar_download;


        ViewHolder(View view) {
            gif_imageView1 = view.findViewById(R.id.gif_imageView1);
            imageViewmask1 = view.findViewById(R.id.imageViewmask1);
            imageView2 = view.findViewById(R.id.imageView2);
            progressBar_download = view.findViewById(R.id.progress_download);
            diy_image_lock = view.findViewById(R.id.diy_image_lock);

        }

    }
}
