/*
 * Shows one list or grid row per EmojiItem with its SVG preview in faceView, plus a check mark on
 * the row whose position is stored under "selected_pos_face". Tapping a row's bodyView saves that
 * item's preview URI as "body_emoji" and its position as "selected_pos_face", redraws the rows,
 * loads the preview into the ZenneZaActivity.emojiViews entry at selectedPosition and points
 * selectedView at faceView. The saved "body_emoji" value is the body image that the other adapters
 * in this package read from the same THEME_PREFS file. Recycled rows keep a SelectableViewHolder
 * as their tag.
 */
package com.telrotro.adapter2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dalnevan.keyboard.in.keyboard.activity.ZenneZaActivity;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.file.FileToStreamDecoder;
import com.telrotro.emoji.EmojiItem;
import com.telrotro.emoji.SvgDrawableTranscoder;
import com.telrotro.emoji.SvgRequestListener;
import com.telrotro.emoji.SvgStreamDecoder;
import com.bumptech.glide.load.model.StreamEncoder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.telrotro.preference.PreferenceKeys;
import com.caverock.androidsvg.SVG;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import stylish.emoji.fonts.keyboard.vn.R;

/**
 * The list is stored as given, not copied, so the caller's later edits show through getCount and
 * getView.
 */
public class SelectableEmojiAdapter2 extends BaseAdapter {

    // context used for preferences and image loading
    Context context;

    // the activity from where this adapter gets called
    Activity activity;

    // shared preferences of the adapter
    SharedPreferences prefs;

    // editor for the shared preferences of the adapter
    SharedPreferences.Editor prefsEditor;

    // list of items
    ArrayList<EmojiItem> items;

    public HashMap<Integer,Boolean> selectedPositions = new HashMap<>();

    public boolean isSelected = false;

    public String premiumKey = "EMOJI_PREMIUM";

    /*************************************
     * Public methods
     *************************************/

    // Constructor
    public SelectableEmojiAdapter2(Activity activity, Context context, ArrayList<EmojiItem> items) {
        // The activity supplies the inflater and the isFinishing check; the context supplies
        // preferences and the Glide loads.
        this.context = context;
        this.activity = activity;
        this.items = items;
        prefs = context.getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE);
        // This one editor is kept and reused by each row's tap handler.
        prefsEditor = prefs.edit();
    }

    /** Returns the size of the dataset */
    @Override
    public int getCount() {
        // An empty list gives zero rows and no getView calls.
        return items.size();
    }

    /** Returns the object at the position */
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }


    /** Returns the id of the object at the position */
    @Override
    public long getItemId(int position) {
        // Ids are positions, so they follow list order and are also what the "selected_pos_face"
        // preference stores.
        return position;
    }


    /** Populates the view for each item */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent){

        // The bind runs in one try; any exception is dropped and convertView is returned as
        // reached, null if inflation failed.
        try{
            final SelectableViewHolder holder;

            // Check for recycled view
            if(convertView == null) {
                // A new row is inflated and given its holder as its tag once, so lookups are not
                // repeated when the row is recycled.
                convertView = activity.getLayoutInflater().inflate
                        (R.layout.rv_emoji1, null);
                holder = new SelectableViewHolder(convertView);
                convertView.setTag(holder);
            }
            else {
                // This cast relies on convertView coming from this adapter, the only source of
                // SelectableViewHolder tags.
                holder = (SelectableViewHolder) convertView.getTag();
            }

            // The check mark sits on the stored position, or on position 0 when nothing is stored.
            // If 4 is stored, only row 4 shows it. Both branches set visibility, so a recycled row
            // never keeps an old mark.
            if (position == prefs.getInt("selected_pos_face", 0) ) {
                holder.checkboxView.setVisibility(View.VISIBLE);
            }
            else{
                holder.checkboxView.setVisibility(View.GONE);
            }

            // Load and set the image for the views
            if (!activity.isFinishing()) {
                // The preview URI is streamed, decoded to an SVG and transcoded to a
                // PictureDrawable, with the placeholder shown until it is ready. Loading into a
                // reused faceView replaces its request for the row's earlier position.
                Glide.with(context)
                        .using(Glide.buildStreamModelLoader(Uri.class, context), InputStream.class)
                        .from(Uri.class)
                        .as(SVG.class)
                        .transcode(new SvgDrawableTranscoder(), PictureDrawable.class)
                        .sourceEncoder(new StreamEncoder())
                        .cacheDecoder(new FileToStreamDecoder<>(new SvgStreamDecoder()))
                        .decoder(new SvgStreamDecoder())
                        .listener(new SvgRequestListener<Uri>(){
                            @Override
                            public boolean onResourceReady(PictureDrawable resource, Uri model, Target<PictureDrawable> target, boolean isFirstResource, boolean isFromMemoryCache) {
                                // The spinner is hidden only here; nothing shows it again on a
                                // recycled row.
                                holder.progressBar.setVisibility(View.GONE);
                                return super.onResourceReady(resource, model, target, isFirstResource, isFromMemoryCache);
                            }
                        })
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .load(Uri.parse(items.get(position).getPreviewImage()))
                        .placeholder(R.drawable.ambilwarna_target)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(holder.faceView);
            }

            holder.bodyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The tapped preview URI becomes the body image that the other adapters load
                    // from the same preferences.
                    prefsEditor.putString("body_emoji", items.get(position).getPreviewImage());
                    prefsEditor.putInt("selected_pos_face", position);
                    // The rows are rebound on a later layout pass, after apply below has put the
                    // new position into memory, so the check mark moves to the tapped row.
                    notifyDataSetChanged();
                    // apply updates the in-memory values at once and writes them to disk in the
                    // background; commit writes them synchronously.
                    prefsEditor.apply();
                    prefsEditor.commit();


                    // Only index selectedPosition is loaded, so at most one view changes. With 3
                    // views and selectedPosition 2, only emojiViews.get(2) is loaded; with 3, none
                    // is.
                    for(int i = 0; i<ZenneZaActivity.emojiViews.size(); i++){
                        if(i == ZenneZaActivity.selectedPosition){
                            Glide.with(context)
                                    .using(Glide.buildStreamModelLoader(Uri.class, context), InputStream.class)
                                    .from(Uri.class)
                                    .as(SVG.class)
                                    .transcode(new SvgDrawableTranscoder(), PictureDrawable.class)
                                    .sourceEncoder(new StreamEncoder())
                                    .cacheDecoder(new FileToStreamDecoder<>(new SvgStreamDecoder()))
                                    .decoder(new SvgStreamDecoder())
                                    .listener(new SvgRequestListener<Uri>())
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .load(Uri.parse(items.get(position).getPreviewImage()))
                                    .into(ZenneZaActivity.emojiViews.get(i));
                        }
                    }

                    // This tap does not change deleteView.
                    ZenneZaActivity.selectedView = ZenneZaActivity.faceView;

                }
            });
        }
        catch(Exception e){

        }
        return convertView;
    }

    /*
        Holds the views of one item
    */
    class SelectableViewHolder {
        public ImageView faceView;
        public ImageView checkboxView;
        public ImageView bodyView;
        public ImageView premiumView;
        public ProgressBar progressBar;

        /**
         * Views are found once per inflated row; an id missing from rv_emoji1 leaves a null field,
         * which throws into getView's catch on first use.
         */
        SelectableViewHolder(View view) {
            faceView = view.findViewById(R.id.iv_face);
            checkboxView = view.findViewById(R.id.iv_checkbox);
            bodyView = view.findViewById(R.id.iv_body);
            premiumView = view.findViewById(R.id.iv_premium);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }

}
