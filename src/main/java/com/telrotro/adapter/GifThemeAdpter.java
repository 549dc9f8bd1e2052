/*
 * Binds a list of GIF keyboard backgrounds into cards, each showing a preview image and the small
 * GIF loaded from the remote URL prefix, a check mark when its name matches the stored
 * "gif_name_tmp" preference, and a lock icon until its preview file exists under the local
 * DIYGIFBackground folder. Entries named "AD" hide the card and show the native ad container
 * instead. Tapping a card, once storage permissions are granted, records the choice in the theme
 * preferences, opens the host dialog and queues downloads of the preview, big GIF and small GIF
 * into per-item folders. When the big GIF is already on disk, the host DiyActivity receives its
 * path at once and the dialog closes. After a fresh download, an interstitial may be shown first
 * unless ads are removed. State is shared through the preferences editor, the bg_imagefile field
 * and static Data fields.
 */
package com.telrotro.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.telrotro.Fragment.GifBackgroundThemeFragment;
import com.telrotro.Model.GifBackgroundThemeModel;
import com.bumptech.glide.Glide;
import com.telrotro.activity.DiyActivity;
import com.telrotro.downloader.DownloadBuilder;
import com.telrotro.gifloader.GifLoader2;
import com.telrotro.permission.PermissionManager;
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

public class GifThemeAdpter extends  RecyclerView.Adapter<GifThemeAdpter.GifViewHolder> {
    /**
     * Overwritten on every bind, so it holds the most recently bound item rather than the tapped
     * one; the click handler reads data.get(position) instead.
     */
    public GifBackgroundThemeModel itemName = null;
    private GifBackgroundThemeFragment activity;
    Context con;
    private SharedPreferences.Editor edit;
    private File myDir;
    private LayoutInflater inflater;
    private ArrayList<GifBackgroundThemeModel> data;
    private String bg_imagefile;
    /**
     * Host dialog callbacks: show() is called when a tap starts, and dismiss() is called when the
     * big GIF is applied or its download fails.
     */
    DiyActivity.gifDialogInterface mGifDialogInterface;
    SharedPreferences prefs;

    public GifThemeAdpter(Context con, GifBackgroundThemeFragment activity, ArrayList<GifBackgroundThemeModel> data, DiyActivity.gifDialogInterface mGifDialogInterface) {
        try {
            this.con = con;
            this.activity = activity;
            this.data = data;
            this.inflater = LayoutInflater.from(con);
            // Preferences come from the fragment's host activity, so the fragment must already be
            // attached when the adapter is built; the catch below leaves the remaining fields
            // unset if this lookup throws.
            prefs = this.activity.getActivity().getSharedPreferences(PreferenceKeys.THEME_PREFS, 0);
            this.edit = prefs.edit();
            this.mGifDialogInterface = mGifDialogInterface;
        } catch (Exception e) {
        }
    }


    /**
     * Each row is either an ad slot, recognised by the exact name "AD", or a GIF item whose
     * visuals and tap handler are rebuilt on every bind.
     */
    @Override
    public void onBindViewHolder(GifViewHolder holder, final int position) {

        if (this.data.get(position).getName().equals("AD")) {
            holder.mView.setVisibility(View.GONE);
            holder.admob_native_main_layout.setVisibility(View.VISIBLE);

            // Walks the native ad unit choice: whether the remote flag requires a Play Store
            // install, whether the "app_from_playstore" preference is "true", and falling back to
            // a string resource when the remote key is empty. Each branch logs which case was
            // taken.
            if (Data.remoteConfig.getString(Data.is_play_store_download_required).equals("true")) {
                if (com.telrotro.preference.PreferenceManager.getStringData(con,"app_from_playstore").equals("true")) {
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
            } else {
                if (!Data.remoteConfig.getString(Data.admob_native_new_2).equals("")) {
                    Data.checkLog("admob download no & app store   native  load   ");
                    Data.remoteConfig.getString(Data.admob_native_new_2);
                } else {
                    Data.checkLog("admob download no & app store   native  load  else ");
                    activity.getString(R.string.admob_native_play);


                }
            }

        } else {

            holder.mView.setVisibility(View.VISIBLE);
            holder.admob_native_main_layout.setVisibility(View.GONE);


            this.itemName = this.data.get(position);

            // Only the root download folder is created here, with mkdir, so its parent must
            // already exist.
            File file_path = new File(Data.file_path);

            if (!file_path.exists()) {
                file_path.mkdir();
            }

            //load preview image
            Glide.with(con).load(allURL.URL_PREFIX + this.itemName.getImgPreview()).placeholder((int) R.drawable.theme_loding).error((int) R.drawable.theme_loding).into(holder.gif_imageView1);

            //load gif using GifLoader2
            GifLoader2.with(holder.gif_imageView1).load(allURL.URL_PREFIX + this.itemName.getGIF_Small_Bg()).start();

            // String.matches treats the item name as a regular expression that must cover the
            // whole stored value, so a plain name behaves as an exact comparison.
            if (prefs.getString("gif_name_tmp", "").matches(((GifBackgroundThemeModel)this.data.get(position)).getName())) {
                holder.imageView2.setVisibility(View.VISIBLE);
            } else {
                holder.imageView2.setVisibility(View.GONE);
            }


            // Derives the local preview location from the remote path. For example,
            // "/DIYGIFBackground/cat1/a.png" becomes "cat1/a.png", then the file part "/a.png" and
            // the folder "cat1". A path with no slash left after the prefix is stripped makes
            // substring(-1) throw.
            String bg_image_name = ((GifBackgroundThemeModel)this.data.get(position)).getImgPreview().replace("/DIYGIFBackground/", "");
            String bg_image_name2 = bg_image_name.substring(bg_image_name.lastIndexOf("/"));
            String folder_name = bg_image_name.replace(bg_image_name2, "");

            File image = new File(Data.file_path+"DIYGIFBackground/" + folder_name, bg_image_name2);


            // A missing preview file means the item has never been tapped on this device, so the
            // lock stays visible.
            if (!image.exists()) {
                holder.diy_image_lock.setVisibility(View.VISIBLE);
            } else {
                holder.diy_image_lock.setVisibility(View.GONE);
            }


            holder.gif_imageView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Everything after the tap runs only once both storage permissions are
                    // granted; a refusal does nothing.
                    PermissionManager.doPermissionTask(con, new PermissionManager.callBack() {
                        @Override
                        public void doNext() {
                            // The selection is committed and the list redrawn before any download,
                            // so the check mark moves to this card immediately.
                            edit.putBoolean("gif_select", true);
                            edit.putBoolean("bg_select", false);
                            edit.putString("gif_name_tmp", ((GifBackgroundThemeModel) GifThemeAdpter.this.data.get(position)).getName());
                            edit.putString("from_bg", "sdcard");
                            edit.commit();
                            notifyDataSetChanged();

                            // mkdirs creates the DIYGIFBackground parent, which lets the
                            // single-level mkdir calls on per-item folders below succeed; a folder
                            // part with more than one level would not be created by them.
                            myDir = new File(Data.file_path+"DIYGIFBackground");
                            myDir.mkdirs();

                            // The dialog stays open until dowloadnGifClick or the big GIF error
                            // handler closes it; the preview and small GIF downloads never close
                            // it.
                            mGifDialogInterface.show();

                            {
                                String bg_image_name = ((GifBackgroundThemeModel)GifThemeAdpter.this.data.get(position)).getImgPreview().replace("/DIYGIFBackground/", "");
                                String bg_image_name2 = bg_image_name.substring(bg_image_name.lastIndexOf("/"));
                                String folder_name2 = bg_image_name.replace(bg_image_name2, "");

                                File folder = new File(Data.file_path + "DIYGIFBackground/" + folder_name2);
                                folder.mkdir();

                                File image = new File(Data.file_path + "DIYGIFBackground/" + folder_name2, bg_image_name2);

                                // The stored path joins the folder with the slash-prefixed file
                                // part. For example, "cat1" and "/a.png" give
                                // ".../DIYGIFBackground/cat1/a.png".
                                edit.putString("gif_bg_image", Data.file_path + "DIYGIFBackground/" + folder_name2 + bg_image_name2);
                                edit.commit();

                                if (!image.exists()) {
                                    // Fire-and-forget preview download at IMMEDIATE priority,
                                    // saved under the file part with its slash removed; its
                                    // callbacks are empty, so nothing waits for it.
                                    DownloadBuilder.download(allURL.URL_PREFIX + ((GifBackgroundThemeModel)GifThemeAdpter.this.data.get(position)).getImgPreview(), Data.file_path + "DIYGIFBackground/" + folder_name2, bg_image_name2.replace("/", "")).setTag("downloadTest").setPriority(DownloadPriority.IMMEDIATE).build().setOnProgressListener(new DownloadProgressListener() {
                                        public void onProgress(long downloadId, long bytesDownloaded) {
                                        }
                                    }).start(new DownloadCompleteListener() {
                                        @Override
                                        public void onDownloadComplete() {
                                        }

                                        @Override
                                        public void onError(DownloadError error) {
                                        }
                                    });
                                }

                                {

                                    String bg_image_name3 = ((GifBackgroundThemeModel)GifThemeAdpter.this.data.get(position)).getGIF_Big_Bg().replace("/DIYGIFBackground/", "");

                                    String bg_image_name4 = bg_image_name3.substring(bg_image_name3.lastIndexOf("/"));
                                    String folder_name3 = bg_image_name3.replace(bg_image_name4, "");
                                    File folder3 = new File(Data.file_path + "DIYGIFBackground/" + folder_name3);
                                    folder3.mkdir();
                                    // Set before the download starts because dowloadnGifClick
                                    // reads this field when it finishes, possibly from the
                                    // completion callback.
                                    bg_imagefile = (Data.file_path + "DIYGIFBackground/" + folder_name3 + bg_image_name4);
                                    File image2 = new File(Data.file_path + "DIYGIFBackground/" + folder_name3, bg_image_name4);

                                    // The same big GIF path is stored under two keys that the
                                    // keyboard side reads.
                                    edit.putString("keyboard_gif_bigPreview", bg_imagefile);
                                    edit.putString("bg_bitmap_tmp", bg_imagefile);
                                    edit.commit();

                                    if (!image2.exists()) {
                                        // Only this download drives the finish: on success the ad
                                        // path or the direct apply runs, and on error the dialog
                                        // is closed without applying.
                                        DownloadBuilder.download(allURL.URL_PREFIX + ((GifBackgroundThemeModel)GifThemeAdpter.this.data.get(position)).getGIF_Big_Bg(), Data.file_path + "DIYGIFBackground/" + folder_name3, bg_image_name4.replace("/", "")).setTag("downloadTest").setPriority(DownloadPriority.MEDIUM).build().setOnProgressListener(new DownloadProgressListener() {
                                            public void onProgress(long downloadId, long bytesDownloaded) {
                                            }
                                        }).start(new DownloadCompleteListener() {
                                            @Override
                                            public void onDownloadComplete() {
                                                // The "is_remove_ads" flag skips the interstitial;
                                                // without it, loadDataWithAds decides whether one is
                                                // shown.
                                                if (!PreferenceManager.getBooleanData(con, "is_remove_ads")) {

                                                    loadDataWithAds();

                                                } else {

                                                    dowloadnGifClick();
                                                }
                                            }

                                            @Override
                                            public void onError(DownloadError error) {
                                                mGifDialogInterface.dismiss();

                                            }
                                        });

                                    } else {
                                        // When the big GIF already exists it is applied at once,
                                        // with no interstitial.
                                        dowloadnGifClick();
                                    }
                                }

                                // Same path derivation for the small GIF. Its folder is not
                                // created here, so it relies on matching the preview or big GIF
                                // folder, or on the downloader.
                                String bg_image_name5 = ((GifBackgroundThemeModel)GifThemeAdpter.this.data.get(position)).getGIF_Small_Bg().replace("/DIYGIFBackground/", "");
                                String bg_image_name6 = bg_image_name5.substring(bg_image_name5.lastIndexOf("/"));
                                String folder_name4 = bg_image_name5.replace(bg_image_name6, "");
                                File image3 = new File(Data.file_path + "DIYGIFBackground/" + folder_name4, bg_image_name6);

                                // The path is stored before the file exists, so readers may see it
                                // while the download is still pending.
                                edit.putString("keyboard_gif_smallPreview", Data.file_path + "DIYGIFBackground/" + folder_name4 + bg_image_name6);
                                edit.commit();

                                if (!image3.exists()) {
                                    DownloadBuilder.download(allURL.URL_PREFIX + ((GifBackgroundThemeModel)GifThemeAdpter.this.data.get(position)).getGIF_Small_Bg(), Data.file_path + "DIYGIFBackground/" + folder_name4, bg_image_name6.replace("/", "")).setTag("downloadTest").setPriority(DownloadPriority.IMMEDIATE).build().setOnProgressListener(new DownloadProgressListener() {
                                        public void onProgress(long downloadId, long bytesDownloaded) {
                                        }
                                    }).start(new DownloadCompleteListener() {
                                        @Override
                                        public void onDownloadComplete() {
                                        }

                                        @Override
                                        public void onError(DownloadError error) {
                                        }
                                    });
                                }
                            }

                        }

                        @Override
                        public void noPermission(boolean beforeRequest) {

                        }

                    }, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"});
                }
            });
        }

    }

    /**
     * Shows the interstitial only if one is already loaded, then requests the next one and applies
     * the GIF from its finish callback. Otherwise it applies the GIF straight away.
     */
    private void loadDataWithAds() {
        if (DownloadClickIntAdmobAdLoader.isAdLoaded(con, true)) {
            DownloadClickIntAdmobAdLoader.showAd(con, true, new DownloadClickIntAdmobAdLoader.adfinish() {
                @Override
                public void adfinished() {
                    DownloadClickIntAdmobAdLoader.loadAd(con, true);
                    dowloadnGifClick();
                }
            });
        } else {
            dowloadnGifClick();
        }
    }

    /**
     * Requires the adapter's Context to be a DiyActivity, or the cast throws. It passes the big
     * GIF path last set by a tap, closes the dialog and raises the static selection flag.
     */
    private void dowloadnGifClick() {

        ((DiyActivity) con).setGifKeyboardBackgrounds(bg_imagefile);
        mGifDialogInterface.dismiss();
        Data.diyGfSelected = true;
    }

    @Override
    public GifViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        this.parentGroup = parent;
        View itemVIew = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_diygif_background, parent, false);
        return new GifViewHolder(itemVIew);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * Returning the position makes every row its own view type, so a holder is only recycled for
     * the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }

    private ViewGroup parentGroup;

    /**
     * Caches the card's views: the card and ad container toggle visibility, the preview view also
     * shows the GIF and takes taps, and the check mark and lock icons reflect the selection and
     * download state.
     */
    class GifViewHolder extends RecyclerView.ViewHolder {

        CardView mView;
        RelativeLayout admob_native_main_layout;
        ImageView gif_imageView1, imageViewmask1, imageView2;

        ImageView diy_image_lock;
        final CircleProgressBar progressBar_download;
        public FrameLayout placeholderLayout;


        public GifViewHolder(View itemView) {
            super(itemView);

            gif_imageView1 = itemView.findViewById(R.id.gif_imageView1);
            imageViewmask1 = itemView.findViewById(R.id.imageViewmask1);
            imageView2 = itemView.findViewById(R.id.imageView2);
            progressBar_download = itemView.findViewById(R.id.progress_download);
            diy_image_lock = itemView.findViewById(R.id.diy_image_lock);
            mView = itemView.findViewById(R.id.mView);
            admob_native_main_layout = itemView.findViewById(R.id.admob_native_main_layout);
            placeholderLayout = itemView.findViewById(R.id.fl_adplaceholder);


        }

    }


}
