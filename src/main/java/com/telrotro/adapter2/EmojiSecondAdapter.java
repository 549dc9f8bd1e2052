/*
 * Adapts a list of EmojiItem entries for an adapter view, filling each rv_emoji1 row with two SVG
 * images that Glide decodes via AndroidSVG: the body image named by the "body_emoji" preference
 * and the item's preview. A holder stored in each row's tag lets recycled rows skip view lookups.
 * A tap on the body image copies the row's preview into the ZenneZaActivity.emojiViews slot chosen
 * by ZenneZaActivity.selectedPosition. It then sets ZenneZaActivity.selectedView to its noseView
 * and makes its deleteView visible, so those static fields have to be initialised before a tap.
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
import com.telrotro.preference.PreferenceKeys;
import com.bumptech.glide.request.target.Target;
import com.caverock.androidsvg.SVG;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import stylish.emoji.fonts.keyboard.vn.R;

public class EmojiSecondAdapter extends BaseAdapter {

    Context context;
    ArrayList<EmojiItem> emojis;
    Activity activity;
    /**
     * Opened on PreferenceKeys.THEME_PREFS when the adapter is built; the "body_emoji" key is read
     * again on each bind, so changing it affects rows bound afterwards.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    public HashMap<Integer, Boolean> checkedItems = new HashMap<>();
    public boolean premiumEnabled = false;
    public String premiumKey = "EMOJI_PREMIUM";

    public EmojiSecondAdapter(Activity activity, Context context, ArrayList<EmojiItem> emojis) {
        this.context = context;
        this.activity = activity;
        this.emojis = emojis;
        this.preferences = context.getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE);
        this.editor = preferences.edit();
    }

    @Override
    public int getCount() {
        return emojis.size();
    }

    @Override
    public Object getItem(int position) {
        return emojis.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, e.g. the row at index 2 reports id 2 regardless of its
        // item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            final EmojiSecondViewHolder holder;
            // Inflation happens only without a recycled view; the holder is put in the tag so
            // later binds of that view fetch it back instead of searching the tree again.
            if (convertView == null) {
                convertView = this.activity.getLayoutInflater().inflate(R.layout.rv_emoji1, null);
                holder = new EmojiSecondViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (EmojiSecondViewHolder) convertView.getTag();
            }

            // No image loads start for a finishing activity, though the click listener is still
            // set below.
            if (!activity.isFinishing()) {
                Glide.with(context)
                        .using(Glide.buildStreamModelLoader(Uri.class, context), InputStream.class)
                        .from(Uri.class).as(SVG.class)
                        .transcode(new SvgDrawableTranscoder(), PictureDrawable.class)
                        .sourceEncoder(new StreamEncoder())
                        .cacheDecoder(new FileToStreamDecoder<>(new SvgStreamDecoder()))
                        .decoder(new SvgStreamDecoder())
                        .listener(new SvgRequestListener<Uri>() {
                            // Called only on a successful body load; it hides the progress bar and
                            // returns whatever SvgRequestListener returns, so a failed load leaves
                            // the bar showing.
                            @Override
                            public boolean
                            onResourceReady(PictureDrawable resource, Uri model, Target<PictureDrawable> target, boolean isFirstResource, boolean isFromMemoryCache) {
                                holder.progressView.setVisibility(View.GONE);
                                return super.onResourceReady(resource, model, target, isFirstResource, isFromMemoryCache);
                            }
                        }).diskCacheStrategy(DiskCacheStrategy.NONE).load(Uri.parse(preferences.getString("body_emoji", "http://emoji-assets.example/EmojiFaces/Face/00.svg"))).into(holder.bodyView);


                // Unlike the body load (NONE), the preview load stores the source SVG on disk
                // (SOURCE); R.drawable.ambilwarna_target fills the face view until the preview
                // decodes.
                Glide.with(context)
                        .using(Glide.buildStreamModelLoader(Uri.class, context), InputStream.class)
                        .from(Uri.class).as(SVG.class)
                        .transcode(new SvgDrawableTranscoder(), PictureDrawable.class)
                        .sourceEncoder(new StreamEncoder())
                        .cacheDecoder(new FileToStreamDecoder<>(new SvgStreamDecoder()))
                        .decoder(new SvgStreamDecoder())
                        .listener(new SvgRequestListener<>())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .load(Uri.parse(emojis.get(position).getPreviewImage()))
                        .placeholder(R.drawable.ambilwarna_target)
                        .into(holder.faceView);
            }

            // The listener is replaced on every bind and captures the current position, so a
            // recycled row acts for the item it now shows.
            holder.bodyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Just one index can match: with four emojiViews and selectedPosition 2 the
                    // preview lands in emojiViews.get(2), while a selectedPosition of -1 or 4
                    // changes nothing.
                    for (int i = 0; i < ZenneZaActivity.emojiViews.size(); i++) {
                        if (i == ZenneZaActivity.selectedPosition) {
                            Glide.with(context)
                                    .using(Glide.buildStreamModelLoader(Uri.class, context), InputStream.class)
                                    .from(Uri.class).as(SVG.class)
                                    .transcode(new SvgDrawableTranscoder(), PictureDrawable.class)
                                    .sourceEncoder(new StreamEncoder())
                                    .cacheDecoder(new FileToStreamDecoder<>(new SvgStreamDecoder()))
                                    .decoder(new SvgStreamDecoder())
                                    .listener(new SvgRequestListener<>())
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .load(Uri.parse(emojis.get(position).getPreviewImage()))
                                    .into(ZenneZaActivity.emojiViews.get(i));
                        }
                    }
                    // Runs whether or not the loop found a matching view.
                    ZenneZaActivity.selectedView = ZenneZaActivity.noseView;
                    ZenneZaActivity.deleteView.setVisibility(View.VISIBLE);

                }
            });
        } catch (Exception ignored) {
        }
        return convertView;
    }

    /**
     * Holds the five child views looked up once per inflated row.
     */
    class EmojiSecondViewHolder {
        public ImageView faceView;
        public ImageView bodyView;
        public ImageView checkView;
        public ImageView premiumView;
        public ProgressBar progressView;


        EmojiSecondViewHolder(View itemView) {
            faceView = itemView.findViewById(R.id.iv_face);
            bodyView = itemView.findViewById(R.id.iv_body);
            checkView = itemView.findViewById(R.id.iv_checkbox);
            premiumView = itemView.findViewById(R.id.iv_premium);
            progressView = itemView.findViewById(R.id.progressBar);
        }
    }
}
