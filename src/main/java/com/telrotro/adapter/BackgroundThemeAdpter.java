/*
 * Lays out sections of background models as rows for a grid. Each section gets a header row
 * followed by rows of numberOfCols cells. When BackgroundThemeFragment.checkDef is false, the
 * first section opens with camera and gallery tiles ahead of its models. getCount must run before
 * getView and getItem, because it fills headerPositions and the two position maps they look up.
 * Clicking a model cell goes through setClick: after the storage permission it records the choice
 * in the theme preferences, downloads the image when no local copy exists, may show an
 * interstitial ad, and then hands the decoded bitmap to the hosting DiyActivity as the keyboard
 * background.
 */
package com.telrotro.adapter;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.telrotro.Fragment.BackgroundThemeFragment;
import com.telrotro.Model.GenericModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.telrotro.activity.DiyActivity;
import com.telrotro.permission.PermissionManager;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.prefixAd.DownloadClickIntAdmobAdLoader;
import com.squareup.picasso.Picasso;
import com.telrotro.staticData.Data;
import com.telrotro.staticData.allURL;
import com.telrotro.downloader.DownloadError;
import com.telrotro.downloader.DownloadCompleteListener;
import com.telrotro.view.CustomTextViewSubTitle;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import stylish.emoji.fonts.keyboard.vn.R;

public class BackgroundThemeAdpter extends ArrayAdapter<Map<String, List<Object>>> {

    /**
     * Path of the picked background. setClick sets it and dowloadnBackgroundClick reads it once
     * the download finishes, so a second click before then replaces the path that gets applied.
     */
    private String bg_imagefile;
    Context context;
    private SharedPreferences.Editor edit;
    private File myDir, myDir1;
    private Random rand;
    View.OnClickListener mItemClickListener;
    Map<String, String> sectionHeaderTitles;
    private SharedPreferences prefs;
    private BackgroundThemeFragment activity;
    private ProgressDialog progressDialog;
    String background;
    String preview;
    List<Map<String, List<Object>>> items = new ArrayList<>();
    LayoutInflater layoutInflater;
    /**
     * Row positions that hold section headers, kept as strings and cleared and rebuilt on every
     * getCount call.
     */
    List<String> headerPositions = new ArrayList<>();
    /**
     * Maps a section name to "start,end", where start is the header row and end is the last item
     * row, both inclusive; getItemTypeAtPosition parses it.
     */
    Map<String, String> itemTypePositionsMap = new LinkedHashMap<>();
    /**
     * Maps a section name to its header row position; the section's item rows begin one past it.
     */
    Map<String, Integer> offsetForItemTypeMap = new LinkedHashMap<>();
    /**
     * Set when row 1 is drawn or clicked; while set, row 1 draws the camera and gallery tiles in
     * its first columns.
     */
    boolean checkPos=false;
    /**
     * Cells per row; getCount and getItem divide and multiply by it, so it has to be above zero.
     */
    int numberOfCols;
    /**
     * Images for the camera tile (column 0) and the gallery tile (column 1); the length of this
     * array is the number of model slots those tiles take.
     */
    int[] defaultBg = new int[]{R.drawable.ic_camera, R.drawable.ic_gallery};

    /**
     * The same list goes to ArrayAdapter and into items, but getCount counts rows built from it
     * rather than its entries.
     */
    public BackgroundThemeAdpter(LayoutInflater layoutInflater, Context context, BackgroundThemeFragment backgroundFragment, int resource, List<Map<String, List<Object>>> items,  Map<String, String> headerTitles, int numOfColumns, View.OnClickListener itemClickListener) {
        super(context, resource, items);
        this.items = items;
        this.numberOfCols = numOfColumns;
        try {
            this.layoutInflater = layoutInflater;
            this.mItemClickListener = itemClickListener;
            this.sectionHeaderTitles = headerTitles;
            this.context = context;
            this.activity = backgroundFragment;

            // Mode 0 is private mode; the editor made here is reused by every setClick.
            this.prefs = this.context.getSharedPreferences(PreferenceKeys.THEME_PREFS, 0);
            this.edit = this.prefs.edit();

            progressDialog = new ProgressDialog(context);
        } catch (Exception e) {
        }
    }

    /**
     * Applies bg_imagefile as the keyboard background; context must be a DiyActivity, since the
     * loaded bitmap is handed to it through a cast.
     */
    private void dowloadnBackgroundClick() {
        try {
            Glide.with(context).load(this.bg_imagefile).asBitmap().into(new SimpleTarget<Bitmap>() {
                public void onLoadFailed(Exception exc, Drawable drawable) {
                    Toast.makeText(BackgroundThemeAdpter.this.context, "Error", Toast.LENGTH_SHORT).show();
                    super.onLoadFailed(exc, drawable);

                }

                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> cVar) {
                    ((DiyActivity) BackgroundThemeAdpter.this.context).setKeyboardBackgrounds(bitmap);

                }
            });
            // These steps do not wait for onResourceReady; the dialog closes and the DiyActivity
            // list refreshes as soon as the load is queued.
            hideProgressDialog();
            BackgroundThemeAdpter.this.notifyDataSetChanged();

            Data.diyGfSelected = false;
            ((DiyActivity) BackgroundThemeAdpter.this.context).refreshDiyBgAdapter();
        } catch (Exception e) {
            try {
                hideProgressDialog();
            } catch (Exception e2) {
            }
            // Reached only if the first attempt threw. It retries the same path as a file Uri with
            // both Glide caches skipped, and refreshes only inside the callbacks, after the load
            // ends.
            Context applicationContext = BackgroundThemeAdpter.this.context.getApplicationContext();
            Glide.with(applicationContext).load(Uri.fromFile(new File(BackgroundThemeAdpter.this.bg_imagefile))).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    BackgroundThemeAdpter.this.notifyDataSetChanged();
                    Data.diyGfSelected = false;
                    ((DiyActivity) BackgroundThemeAdpter.this.context).refreshDiyBgAdapter();
                }

                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    ((DiyActivity) BackgroundThemeAdpter.this.context).setKeyboardBackgrounds(resource);
                    BackgroundThemeAdpter.this.notifyDataSetChanged();
                    Data.diyGfSelected = false;
                    ((DiyActivity) BackgroundThemeAdpter.this.context).refreshDiyBgAdapter();
                }
            });
        }
    }

    /**
     * Maps a section key to its display title. With no title map the key itself is shown, and a
     * key missing from a given map yields null.
     */
    private String getHeaderForSection(String section) {
        if (this.sectionHeaderTitles != null) {
            return this.sectionHeaderTitles.get(section);
        }
        return section;
    }

    /**
     * If an interstitial is ready, it is shown first and the background is applied only in
     * adfinished, after the next ad has been requested; otherwise the background is applied at
     * once.
     */
    private void loadDataWithAds() {
        if (DownloadClickIntAdmobAdLoader.isAdLoaded(getContext(), true)) {
            DownloadClickIntAdmobAdLoader.showAd(getContext(), true, new DownloadClickIntAdmobAdLoader.adfinish() {
                @Override
                public void adfinished() {
                    DownloadClickIntAdmobAdLoader.loadAd(getContext(), true);
                    dowloadnBackgroundClick();
                }
            });
        } else {
            dowloadnBackgroundClick();
        }
    }


    /**
     * Walks the sections in order and assigns row positions, filling headerPositions and both maps
     * as it goes. Example with 3 columns, checkDef false and a first section of 7 models: 2 tiles
     * make 9 cells, so 3 rows. The header is at 0, the item rows are 1 to 3, "0,3" is stored, and
     * the next section starts at 4.
     */
    public int getCount() {
        int numberOfChildren = 0;
        headerPositions.clear();
        for (Map<String, List<Object>> item : items) {
            for (String str : item.keySet()) {
                List<Object> cont = item.get(str);
                // each non-empty section takes one header row plus ceil(size / numberOfCols) item rows, tiles included
                int size = cont.size() + (cont.isEmpty() ? 0 : tilesBeforeModels(numberOfChildren));
                int columns = size % numberOfCols == 0 ? size / numberOfCols : (size / numberOfCols) + 1;
                // An empty section takes no rows and gets no header row.
                if (columns > 0) {
                    headerPositions.add(String.valueOf(numberOfChildren));
                    offsetForItemTypeMap.put(str, numberOfChildren);
                    itemTypePositionsMap.put(str, numberOfChildren + "," + (numberOfChildren + columns));
                    ++numberOfChildren;
                }
                numberOfChildren += columns;
            }
        }
        return numberOfChildren;
    }

    // the camera and gallery tiles come before the models of the section at the top when it holds the DEFAULT backgrounds
    private int tilesBeforeModels(int sectionOffset) {
        return sectionOffset == 0 && !BackgroundThemeFragment.checkDef ? defaultBg.length : 0;
    }

    /**
     * Returns the first section whose inclusive range holds the position, or "Unknown" past the
     * last row; it relies on the ranges from the latest getCount.
     */
    public String getItemTypeAtPosition(int position) {
        for (String itemType : itemTypePositionsMap.keySet()) {
            String[] s = itemTypePositionsMap.get(itemType).split(",");
            int start = Integer.valueOf(s[0]);
            int end = Integer.valueOf(s[1]);
            if (position >= start && position <= end) {
                return itemType;
            }
        }
        return "Unknown";
    }


    /**
     * Unboxes the stored offset, so a section never recorded by getCount throws a
     * NullPointerException here.
     */
    public int getOffsetForItemType(String itemType) {
        return offsetForItemTypeMap.get(itemType);
    }


    /**
     * Builds a fresh view on every call instead of reusing convertView. A header row shows the
     * section title; any other row is a LinearLayout of numberOfCols cells filled from the slice
     * getItem returns.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            if (!isHeaderPosition(position)) {


                LinearLayout rowItem=(LinearLayout) layoutInflater.inflate(R.layout.row_item, null);

                Map<String, List<Object>> data = (Map<String, List<Object>>) getItem(position);

                if (data != null) {
                    String itemType = getItemTypeAtPosition(position);
                    final List<Object> cont = data.get(itemType);


                    // Position 1 is the first item row of the top section.
                    if(position==1){
                        checkPos=true;
                    }

                    for (int i = 0; i < numberOfCols; i++) {

                        FrameLayout view2 = (FrameLayout) layoutInflater.inflate(R.layout.grid_item, rowItem, false);

                        ImageView icon=view2.findViewWithTag("camera_image");
                        ImageView imgLock = view2.findViewWithTag("imglock");
                        final ImageView imgtick=view2.findViewWithTag("imgTick");

                       // the first item row starts with the camera and gallery tiles, models follow after them
                       if(position==1&&checkPos){

                          // Columns 0 and 1 hold the tiles. Column 0 starts the camera capture;
                          // column 1 asks for storage permission and then opens the image picker
                          // through the fragment.
                          if(i<defaultBg.length){
                               icon.setImageResource(defaultBg[i]);
                              final int columnIndex = i;
                              icon.setOnClickListener(new View.OnClickListener() {
                                  @Override
                                  public void onClick(View v) {



                                      if(columnIndex ==0){
                                          activity.getCaptureImageNew();
                                      }else{
                                          PermissionManager.doPermissionTask(context, new PermissionManager.callBack() {
                                              @Override
                                              public void noPermission(boolean permissionGranted) {

                                              }

                                              @Override
                                              public void doNext() {
                                                  activity.getImage();
                                              }
                                          },Manifest.permission.WRITE_EXTERNAL_STORAGE);

                                      }

                                  }
                              });


                          }else{
                              try {
                                  // Models are drawn beside the tiles only when getCount also
                                  // counted the tiles; with checkDef true, the cells after the
                                  // tiles stay empty. The slice from getItem for row 1 starts at
                                  // model 0, so column i shows model i - 2.
                                  if (BackgroundThemeFragment.checkDef == false) {
                                      final GenericModel model = (GenericModel) cont.get(i - 2);

                                      rand = new Random();
                                      icon.setTag(R.id.image, Integer.valueOf(i - 2));

                                      Picasso.with(context).load(allURL.URL_PREFIX + model.getBackground()).placeholder(R.drawable.ic_loading_image).into(icon);


                                      imgLock.setImageResource(R.drawable.diy_image_lock);

                                      File em=new File(Data.file_path + "/DIYBackground/",  model.getName());

                                      File file = new File(Data.file_path + "/DIYBackground/",  model.getName()+ ".webp");

                                       // The lock hides only once a file named after the model
                                       // with a .webp ending sits in DIYBackground.
                                       if (!file.exists()) {
                                          imgLock.setVisibility(View.VISIBLE);
                                      } else {
                                          imgLock.setVisibility(View.GONE);
                                      }

                                      icon.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {



                                              setClick(model, position);

                                          }
                                      });

                                  }
                              }catch (Exception e){
                                  // When the slice runs out, cont.get throws here. Clearing
                                  // checkPos sends the remaining columns to the plain branch,
                                  // where i is also past the slice, so they get no model.
                                  checkPos=false;
                              }
                          }
                      } else {
                          // Rows after the first map column i straight to slice entry i; the last
                          // row of a section may hold fewer models than columns, and its trailing
                          // cells get no image.
                          if ( i < cont.size()) {
                            final GenericModel model = (GenericModel) cont.get(i);
                            preview = model.getPreview();
                            background = model.getBackground();


                            // The tick marks the model whose preview matches the last pick that
                            // setClick saved under bg_name_tmp.
                            if (prefs.getString("bg_name_tmp", "").equals(preview)) {

                                imgtick.setVisibility(View.VISIBLE);

                            } else {

                                imgtick.setVisibility(View.GONE);
                            }

                            rand = new Random();

                            icon.setTag(R.id.image, Integer.valueOf(i));

                            Picasso.with(context).load(allURL.URL_PREFIX + model.getBackground()).placeholder(R.drawable.ic_loading_image).into(icon);


                            imgLock.setImageResource(R.drawable.diy_image_lock);

                            File file = new File(Data.file_path + "/DIYBackground/",  model.getName()+ ".webp");

                            if (!file.exists()) {

                                imgLock.setVisibility(View.VISIBLE);
                            } else {
                                imgLock.setVisibility(View.GONE);
                            }


                            icon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    setClick(model, position);

                                }
                            });

                        }
                     }


                     // Row and column tags let a cell be traced back to its place in the grid.
                     view2.setTag(R.id.row, Integer.valueOf(position));
                     view2.setTag(R.id.col, Integer.valueOf(i));

                       rowItem.addView(view2);

                    }
                }
                return rowItem;

           }
            else {
                convertView=layoutInflater.inflate(R.layout.grid_header_view, null);

                CustomTextViewSubTitle myTextView = convertView.findViewById(R.id.headerText);
                myTextView.setText(getHeaderForSection(getItemTypeAtPosition(position)));


            }

       } catch (Exception e)
       {
       }
        // After an exception this returns the passed-in convertView; for a header row it returns
        // the newly inflated header view.
        return convertView;

    }









    public void hideProgressDialog() {
        if (progressDialog != null) {

            progressDialog.dismiss();

        }
    }

    /**
     * Depends on headerPositions from the latest getCount.
     */
    public boolean isHeaderPosition(int position) {
        return headerPositions.contains(String.valueOf(position));
    }




    /**
     * Position 1 sets checkPos so the top row keeps its tiles when it is redrawn.
     */
    public void setClick(final GenericModel model, final int position) {

        if(position==1){
            checkPos=true;

        }

        // All work happens in doNext after the storage permission check; noPermission does
        // nothing.
        PermissionManager.doPermissionTask(context, new PermissionManager.callBack() {
            @Override
            public void noPermission(boolean permissionGranted) {

            }

            @Override
            public void doNext() {
                try {
                    // Records the pick: the tick in getView follows bg_name_tmp, and both blur
                    // values are reset to 0 for the new background.
                    edit.putBoolean("bg_select", true);
                    edit.putString("bg_name_tmp", model.getPreview());
                    edit.putString("from_bg", "sdcard");
                    edit.putInt("blur_progress", 0);
                    edit.putInt("blur_progress_per", 0);
                    edit.commit();

                    myDir = new File(Data.file_path);
                    if (!myDir.exists()) {
                        myDir.mkdirs();
                    }

                    myDir1 = new File(Data.file_path + "/DIYBackground");
                    if (!myDir1.exists()) {
                        myDir1.mkdirs();
                    }
                    myDir1.mkdirs();

                    bg_imagefile = Data.file_path + model.getPreview();
                    // Takes the preview's extension from its last dot: name "ocean" with preview
                    // "bg/ocean.webp" gives "/ocean.webp" inside DIYBackground. A preview without
                    // a dot makes substring throw; the outer catch swallows it, so nothing is
                    // downloaded or stored.
                    String fileextn = model.getPreview().substring(model.getPreview().lastIndexOf("."));
                    final String filepath = "/"+ model.getName() + fileextn;

                    // A local name.webp file means no download is needed, and the background is
                    // applied straight away.
                    File file = new File(Data.file_path + "/DIYBackground/",  model.getName() + ".webp");
                    if (!file.exists()) {

                        if(progressDialog!=null)
                        {
                            progressDialog.setTitle("Downloading Background");
                            progressDialog.setMessage("Loading...");
                            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.show();
                        }





                        // Downloads the preview into DIYBackground under the name plus extension.
                        // On success the background is applied, after an interstitial unless the
                        // is_remove_ads flag is set; on error only the dialog closes.
                        com.telrotro.downloader.DownloadBuilder.download(allURL.URL_PREFIX+model.getPreview(), Data.file_path + "/DIYBackground", filepath)
                                .setTag("downloadTest")
                                .setPriority(com.telrotro.priority.DownloadPriority.IMMEDIATE)
                                .build() .setOnProgressListener(new com.telrotro.listener.DownloadProgressListener() {
                            @Override
                            public void onProgress(long currentBytes, long totalBytes) {

                            }
                        }) .start(new DownloadCompleteListener() {
                            @Override
                            public void onDownloadComplete() {
                                if (!PreferenceManager.getBooleanData(context, "is_remove_ads")) {
                                    loadDataWithAds();
                                } else {
                                    dowloadnBackgroundClick();
                                }
                            }

                            @Override
                            public void onError(DownloadError error) {

                                hideProgressDialog();

                            }
                        });









                    } else {
                        // Same steps as dowloadnBackgroundClick, with the file already present.
                        try {
                            Glide.with(context).load(bg_imagefile).asBitmap().into(new SimpleTarget<Bitmap>() {
                                public void onLoadFailed(Exception exc, Drawable drawable) {
                                    Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
                                    super.onLoadFailed(exc, drawable);

                                }

                                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> cVar) {
                                    ((DiyActivity) context).setKeyboardBackgrounds(bitmap);

                                }
                            });
                            progressDialog.dismiss();
                            notifyDataSetChanged();

                            Data.diyGfSelected = false;
                            ((DiyActivity) context).refreshDiyBgAdapter();
                        } catch (Exception e) {
                            Context applicationContext = context.getApplicationContext();
                            Glide.with(applicationContext).load(Uri.fromFile(new File(bg_imagefile))).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                    super.onLoadFailed(e, errorDrawable);

                                    hideProgressDialog();
                                    notifyDataSetChanged();

                                    Data.diyGfSelected = false;
                                    ((DiyActivity) context).refreshDiyBgAdapter();
                                }

                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {


                                    ((DiyActivity) context).setKeyboardBackgrounds(resource);

                                      hideProgressDialog();
                                    notifyDataSetChanged();

                                    Data.diyGfSelected = false;
                                    ((DiyActivity) context).refreshDiyBgAdapter();
                                }
                            });
                        }
                    }

                    // Runs right after the download is started or the load is queued, not after
                    // either ends.
                    edit.putString("bg_bitmap_tmp", bg_imagefile);
                    edit.commit();

                } catch (Exception e) {
                }

            }
        },Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Redraws at once, which may come before doNext has written bg_name_tmp while permission
        // is still being asked.
        notifyDataSetChanged();
   }



    /**
     * Returns the slice of a section's models shown in one item row, as a one-entry map from the
     * section key to a sublist. It returns null for headers, unknown positions, or a start past
     * the list. Example with 3 columns and 2 tiles in the top section: row 1 gives models 0 to 2
     * but shows only model 0 beside the tiles; row 2 starts at 3 - 2 = 1 and gives models 1 to 3;
     * row 3 gives models 4 to 6.
     */
    @Override
    public Map<String, List<Object>> getItem(int position) {

        if (!isHeaderPosition(position)) {

            String itemType = getItemTypeAtPosition(position);

            List<Object> cont = null;
            // Takes the list from the first map holding the section key.
            for (Map<String, List<Object>> item : items) {
                if (item.containsKey(itemType)) {
                    cont = item.get(itemType);
                    break;
                }
            }
            if (cont != null) {
                try {
                    int start = (position - getOffsetForItemType(itemType) - 1) * numberOfCols
                            - (position > 1 ? tilesBeforeModels(getOffsetForItemType(itemType)) : 0);
                    List<Object> dataSubList = cont.subList(start, start + numberOfCols < cont.size() ? start + numberOfCols : cont.size());
                    Map<String, List<Object>> result = new HashMap<>();
                    result.put(itemType, dataSubList);
                    return result;
                } catch (Exception e) {
                    return null;
                }
            }
        }

        return null;


    }
}
