/*
 * Supplies rows for a list or grid of emoji items from the rv_emoji1 layout, caching each row's
 * child views in a ViewHolder kept as the row tag. Each bind first loads the "body_emoji" SVG URL
 * from the theme preferences into the body view, then the item's preview SVG into the face view,
 * both through Glide. A tap on the body view puts that row's preview into the ZenneZaActivity
 * emoji view indexed by ZenneZaActivity.selectedPosition, sets ZenneZaActivity.selectedView to
 * capView and shows deleteView. The items list passed in is read directly by getCount and getItem.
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
import com.bumptech.glide.load.resource.file.FileToStreamDecoder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telrotro.emoji.EmojiItem;
import com.telrotro.emoji.SvgDrawableTranscoder;
import com.telrotro.emoji.SvgRequestListener;
import com.telrotro.emoji.SvgStreamDecoder;
import com.bumptech.glide.load.model.StreamEncoder;
import com.bumptech.glide.Glide;
import com.telrotro.preference.PreferenceKeys;
import com.caverock.androidsvg.SVG;
import com.bumptech.glide.request.target.Target;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import stylish.emoji.fonts.keyboard.vn.R;

public class ThemeEmojiAdapter extends BaseAdapter {
    public HashMap<Integer, Boolean> selectedPositions = new HashMap<>();
    public boolean multiSelect = false;
    public String premiumKey = "EMOJI_PREMIUM";

    Context context;
    Activity activity;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    ArrayList<EmojiItem> items;

    public ThemeEmojiAdapter(Activity activity, Context context, ArrayList<EmojiItem> items) {
        this.context = context;
        this.activity = activity;
        this.items = items;

        // Mode 0 is Context.MODE_PRIVATE. Because prefs is consulted on each bind, rebinding is
        // enough to pick up a changed "body_emoji" URL.
        prefs = context.getSharedPreferences(PreferenceKeys.THEME_PREFS, 0);
        prefsEditor = prefs.edit();


    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * The id equals the position, so it follows the slot and not the EmojiItem once the list is
     * modified.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, final View convertView, ViewGroup parent) {
        View row = convertView;
        try {
            ViewHolder holder;

            // A new row is inflated only when convertView is null. Otherwise its tag must be this
            // adapter's ViewHolder for the cast to work.
            if (row == null) {
                // A null root leaves the view unattached to parent.
                row = activity.getLayoutInflater().inflate(R.layout.rv_emoji1, null);
                holder = new ViewHolder(row);
                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }



            // Once the activity is finishing, no loads are started, but the row is still returned
            // with its click listener.
            if (!activity.isFinishing()) {

                // A final copy lets the body-load listener hide this row's progress bar after
                // getView ends.
                final ThemeEmojiAdapter.ViewHolder finalHolder = holder;
                // The progress bar here follows the body image. DiskCacheStrategy.NONE means that
                // image is never kept on disk and is fetched again on every bind, with the
                // built-in URL used when the preference is missing.
                Glide.with(context)
                        .using(Glide.buildStreamModelLoader(Uri.class, context), InputStream.class)
                        .from(Uri.class)
                        .as(SVG.class)
                        .transcode(new SvgDrawableTranscoder(), PictureDrawable.class)
                        .sourceEncoder(new StreamEncoder())
                        .cacheDecoder(new FileToStreamDecoder<>(new SvgStreamDecoder()))
                        .decoder(new SvgStreamDecoder())
                        .listener(new SvgRequestListener<Uri>() {
                            // Hides the progress bar once the body image is ready and passes
                            // through the base listener's return value.
                            @Override
                            public boolean onResourceReady(PictureDrawable resource, Uri model, Target<PictureDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                finalHolder.progressBar.setVisibility(View.GONE);
                                return super.onResourceReady(resource, model, target, isFromMemoryCache, isFirstResource);
                            }
                        })
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .load(Uri.parse(prefs.getString("body_emoji", "http://emojiassets.example/assets/EmojiFaces/Face/00.svg")))
                        .into(holder.bodyView);

                // The preview travels from Uri to InputStream, is decoded to SVG and transcoded to
                // PictureDrawable. Under DiskCacheStrategy.SOURCE, StreamEncoder stores the
                // fetched bytes, and FileToStreamDecoder reads them back through SvgStreamDecoder
                // on later loads.
                Glide.with(context)
                        .using(Glide.buildStreamModelLoader(Uri.class, context), InputStream.class)
                        .from(Uri.class)
                        .as(SVG.class)
                        .transcode(new SvgDrawableTranscoder(), PictureDrawable.class)
                        .sourceEncoder(new StreamEncoder())
                        .cacheDecoder(new FileToStreamDecoder<>(new SvgStreamDecoder()))
                        .decoder(new SvgStreamDecoder())
                        .listener(new SvgRequestListener<Uri>() {

                        })
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .load(Uri.parse(items.get(position).getPreviewImage()))
                        .placeholder(R.drawable.ambilwarna_target)
                        .into(holder.faceView);
            }
            // The listener is reattached on every bind so the captured position follows the row's
            // current item. It runs outside getView, so exceptions it throws are not caught there.
            holder.bodyView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The loop acts only at index selectedPosition. For example, with 5 views and
                    // selectedPosition 0, only emojiViews.get(0) gets the preview, and an index of
                    // 5 or more loads nothing.
                    for (int i = 0; i < ZenneZaActivity.emojiViews.size(); i++) {
                        if (i == ZenneZaActivity.selectedPosition) {
                            Glide.with(context)
                                    .using(Glide.buildStreamModelLoader(Uri.class, context), InputStream.class)
                                    .from(Uri.class)
                                    .as(SVG.class)
                                    .transcode(new SvgDrawableTranscoder(), PictureDrawable.class)
                                    .sourceEncoder(new StreamEncoder())
                                    .cacheDecoder(new FileToStreamDecoder<>(new SvgStreamDecoder()))
                                    .decoder(new SvgStreamDecoder())
                                    .listener(new SvgRequestListener<Uri>() {

                                    })
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .load(Uri.parse(items.get(position).getPreviewImage()))
                                    .into(ZenneZaActivity.emojiViews.get(i));

                        }
                    }

                    // Runs on every click, whether or not any emoji view matched.
                    ZenneZaActivity.selectedView = ZenneZaActivity.capView;
                    ZenneZaActivity.deleteView.setVisibility(View.VISIBLE);

                }
            });

        } catch (Exception ex) {
        }
        // The catch above ignores any binding failure, so the row comes back partly bound, or null
        // if it was never inflated.
        return row;
    }

    /**
     * Finds the row's child views once, at creation, so recycled rows reuse these references.
     */
    class ViewHolder {
        public ImageView faceView, bodyView, checkView, premiumView;
        public ProgressBar progressBar;

        ViewHolder(View v) {
            faceView = v.findViewById(R.id.iv_face);
            bodyView = v.findViewById(R.id.iv_body);
            checkView = v.findViewById(R.id.iv_checkbox);
            premiumView = v.findViewById(R.id.iv_premium);
            progressBar = v.findViewById(R.id.progressBar);
        }
    }

}
