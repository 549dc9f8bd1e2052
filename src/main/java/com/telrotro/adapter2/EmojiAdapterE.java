/*
 * Shows one row per EmojiItem, each drawing a face preview and a body image, all from SVG files
 * loaded by URI. getView recycles rows through an EmojiHolderE kept as the view tag, runs two
 * Glide SVG loads per row and wires a click on the body image. A click loads the row's preview
 * into the ZenneZaActivity.emojiViews slot whose index is ZenneZaActivity.selectedPosition, makes
 * handView the selected view and shows deleteView, all through static fields of that activity. The
 * body URI is read from the "body_emoji" theme preference, so every row shares one body image.
 */
package com.telrotro.adapter2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.model.StreamEncoder;
import com.bumptech.glide.load.resource.file.FileToStreamDecoder;
import com.caverock.androidsvg.SVG;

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
import com.telrotro.emoji.EmojiItem;
import com.telrotro.emoji.SvgDrawableTranscoder;
import com.telrotro.emoji.SvgRequestListener;
import com.telrotro.emoji.SvgStreamDecoder;
import com.telrotro.preference.PreferenceKeys;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import stylish.emoji.fonts.keyboard.vn.R;

/**
 * BaseAdapter backed by the caller's list; since only the reference is kept, additions or removals
 * by the caller appear on the next getCount or getView.
 */
public class EmojiAdapterE extends BaseAdapter {
    public HashMap<Integer, Boolean> selectedItems = new HashMap<>();
    Context context;
    ArrayList<EmojiItem> items;
    Activity activity;
    /**
     * Theme preferences; getView reads the "body_emoji" URI from them.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    public boolean premiumEnabled = false;
    public String premiumKey = "EMOJI_PREMIUM";


    public EmojiAdapterE(Activity activity, Context context, ArrayList<EmojiItem> items) {
        this.context = context;
        this.activity = activity;
        this.items = items;

        // Opened once, yet getView reads it on every bind, so a changed "body_emoji" takes effect
        // when rows are rebound.
        prefs = context.getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(final int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions and therefore follow a row only while the list order stays
        // fixed.
        return position;
    }

    /**
     * Reuses convertView when given and inflates rv_emoji1 otherwise; exceptions during binding
     * are swallowed, so the view is returned as far as it got bound, or null if inflation threw.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            EmojiHolderE holder;

            if (convertView == null) {
                // Tagging the new view with its holder lets recycled views skip findViewById.
                convertView = activity.getLayoutInflater().inflate(R.layout.rv_emoji1, null);

                holder = new EmojiHolderE(convertView);
                convertView.setTag(holder);
            } else {
                // A recycled view brings back the holder tagged at inflation; if the tag is
                // missing, this cast throws and the catch below silences it.
                holder = (EmojiHolderE) convertView.getTag();
            }

            // Final alias so the listener below can reach this row's progress bar.
            final EmojiHolderE viewHolder = holder;

            // Skips both image loads when the activity is finishing; the click handler further
            // down is set regardless.
            if (!activity.isFinishing()) {

                // Body image through the SVG pipeline: Uri to InputStream, SvgStreamDecoder to
                // SVG, SvgDrawableTranscoder to PictureDrawable; DiskCacheStrategy.NONE keeps the
                // disk cache out of this request, so the file is fetched again unless
                // memory-cached.
                Glide.with(context)
                        .using(Glide.buildStreamModelLoader(Uri.class, context), InputStream.class)
                        .from(Uri.class)
                        .as(SVG.class)
                        .transcode(new SvgDrawableTranscoder(), PictureDrawable.class)
                        .sourceEncoder(new StreamEncoder())
                        .cacheDecoder(new FileToStreamDecoder<>(new SvgStreamDecoder()))
                        .decoder(new SvgStreamDecoder())
                        .listener(new SvgRequestListener<Uri>() {
                            @Override
                            public boolean onResourceReady(PictureDrawable resource, Uri model, Target<PictureDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                // The progress bar is hidden here only, when the body image
                                // becomes ready.
                                viewHolder.progressBar.setVisibility(View.GONE);
                                return super.onResourceReady(resource, model, target, isFromMemoryCache, isFirstResource);
                            }
                        })
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .load(Uri.parse(prefs.getString("body_emoji", "http://cdn.example/EmojiFaces/Face/00.svg")))
                        .into(holder.bodyView);

                // Face preview with DiskCacheStrategy.SOURCE: the raw stream is saved by
                // StreamEncoder and read back through FileToStreamDecoder, so repeated binds of
                // one preview URI decode from disk; the placeholder shows meanwhile.
                Glide.with(context)
                        .using(Glide.buildStreamModelLoader(Uri.class, context), InputStream.class)
                        .from(Uri.class)
                        .as(SVG.class)
                        .transcode(new SvgDrawableTranscoder(), PictureDrawable.class)
                        .sourceEncoder(new StreamEncoder())
                        .cacheDecoder(new FileToStreamDecoder<>(new SvgStreamDecoder()))
                        .decoder(new SvgStreamDecoder())
                        .listener(new SvgRequestListener<Uri>())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .load(Uri.parse(items.get(position).getPreviewImage()))
                        .placeholder(R.drawable.ambilwarna_target)
                        .into(holder.faceView);


            }

            // Re-set on each bind so a recycled view's click uses the current position rather than
            // an earlier one.
            holder.bodyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Loads into at most one slot, the one at ZenneZaActivity.selectedPosition:
                    // with emojiViews of size 4 and selectedPosition 3, only index 3 is loaded; a
                    // value of 4 or more, or below 0, loads nothing.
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
                                    .listener(new SvgRequestListener<Uri>())
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .load(Uri.parse(items.get(position).getPreviewImage()))
                                    .into(ZenneZaActivity.emojiViews.get(i));
                        }
                    }
                    // Runs whether or not a slot matched, so handView becomes the selected view
                    // even when nothing was loaded.
                    ZenneZaActivity.selectedView = ZenneZaActivity.handView;
                    ZenneZaActivity.deleteView.setVisibility(View.VISIBLE);
                }
            });

        } catch (Exception e) {

        }

        return convertView;
    }

    /**
     * Holds the child views of one rv_emoji1 row for reuse across binds.
     */
    class EmojiHolderE {
        public ImageView faceView;
        public ImageView bodyView;
        public ImageView premiumView;
        public ImageView checkView;
        public ProgressBar progressBar;

        EmojiHolderE(View view) {
            faceView = view.findViewById(R.id.iv_face);
            bodyView = view.findViewById(R.id.iv_body);
            premiumView = view.findViewById(R.id.iv_premium);
            checkView = view.findViewById(R.id.iv_checkbox);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }
}
