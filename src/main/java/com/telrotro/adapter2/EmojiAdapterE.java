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
import com.telrotro.emoji.EmojiItem;
import com.telrotro.emoji.SvgDrawableTranscoder;
import com.telrotro.emoji.SvgRequestListener;
import com.telrotro.emoji.SvgStreamDecoder;
import com.telrotro.preference.PreferenceKeys;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import stylish.emoji.fonts.keyboard.vn.R;

public class EmojiAdapterE extends BaseAdapter {
    public HashMap<Integer, Boolean> selectedItems = new HashMap<>();
    Context context;
    ArrayList<EmojiItem> items;
    Activity activity;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    public boolean premiumEnabled = false;
    public String premiumKey = "EMOJI_PREMIUM";


    public EmojiAdapterE(Activity activity, Context context, ArrayList<EmojiItem> items) {
        this.context = context;
        this.activity = activity;
        this.items = items;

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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            EmojiHolderE holder;

            if (convertView == null) {
                convertView = activity.getLayoutInflater().inflate(R.layout.rv_emoji1, null);

                holder = new EmojiHolderE(convertView);
                convertView.setTag(holder);
            } else {
                holder = (EmojiHolderE) convertView.getTag();
            }

            final EmojiHolderE viewHolder = holder;

            if (!activity.isFinishing()) {

                com.telrotro.a3.i.w(context)
                        .x(com.telrotro.a3.i.e(Uri.class, context), InputStream.class)
                        .c(Uri.class)
                        .a(com.telrotro.d4.h.class)
                        .K(new SvgDrawableTranscoder(), PictureDrawable.class)
                        .C(new com.telrotro.l3.o())
                        .f(new com.telrotro.r3.c<>(new SvgStreamDecoder()))
                        .h(new SvgStreamDecoder())
                        .r(new SvgRequestListener<Uri>() {
                            @Override
                            public boolean onResourceReady(PictureDrawable resource, Uri model, com.telrotro.a4.h<PictureDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                viewHolder.progressBar.setVisibility(View.GONE);
                                return super.onResourceReady(resource, model, target, isFromMemoryCache, isFirstResource);
                            }
                        })
                        .i(com.telrotro.g3.b.NONE)
                        .s(Uri.parse(prefs.getString("body_emoji", "http://cdn.example/EmojiFaces/Face/00.svg")))
                        .n(holder.bodyView);

                com.telrotro.a3.i.w(context)
                        .x(com.telrotro.a3.i.e(Uri.class, context), InputStream.class)
                        .c(Uri.class)
                        .a(com.telrotro.d4.h.class)
                        .K(new SvgDrawableTranscoder(), PictureDrawable.class)
                        .C(new com.telrotro.l3.o())
                        .f(new com.telrotro.r3.c<>(new SvgStreamDecoder()))
                        .h(new SvgStreamDecoder())
                        .r(new SvgRequestListener<Uri>())
                        .i(com.telrotro.g3.b.SOURCE)
                        .s(Uri.parse(items.get(position).getPreviewImage()))
                        .v(R.drawable.ambilwarna_target)
                        .n(holder.faceView);


            }

            holder.bodyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < ZenneZaActivity.emojiViews.size(); i++) {
                        if (i == ZenneZaActivity.selectedPosition) {
                            com.telrotro.a3.i.w(context)
                                    .x(com.telrotro.a3.i.e(Uri.class, context), InputStream.class)
                                    .c(Uri.class)
                                    .a(com.telrotro.d4.h.class)
                                    .K(new SvgDrawableTranscoder(), PictureDrawable.class)
                                    .C(new com.telrotro.l3.o())
                                    .f(new com.telrotro.r3.c<>(new SvgStreamDecoder()))
                                    .h(new SvgStreamDecoder())
                                    .r(new SvgRequestListener<Uri>())
                                    .i(com.telrotro.g3.b.SOURCE)
                                    .s(Uri.parse(items.get(position).getPreviewImage()))
                                    .n(ZenneZaActivity.emojiViews.get(i));
                        }
                    }
                    ZenneZaActivity.selectedView = ZenneZaActivity.handView;
                    ZenneZaActivity.deleteView.setVisibility(View.VISIBLE);
                }
            });

        } catch (Exception e) {

        }

        return convertView;
    }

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
