/*
 * Shows a pack's stickers, given as paths, in a RecyclerView and reports taps to a
 * StickerClickListener. With showHeader set, row 0 shows the tray icon, compressed to PNG bytes,
 * instead of loading its path. Row 0 can also act as an add item when showAddItem is set;
 * setSelectable decides whether taps on that row are reported when it is not an add marker. Every
 * image load bypasses Glide's memory and disk caches, so each bind reads the image again.
 */
package com.telrotro.adapter2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.telrotro.stickers.FavoritesStore;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import stylish.emoji.fonts.keyboard.vn.R;

public class WaStickerAdapter extends RecyclerView.Adapter<WaStickerAdapter.StickerViewHolder> {

    public ArrayList<String> stickers;
    public boolean hasFooter;
    public Activity activity;
    public boolean showAddItem;
    public boolean showHeader;
    public boolean enabled = true;
    public FavoritesStore favorites;
    public String trayName = null;
    public Bitmap trayIcon;
    public StickerClickListener clickListener;

    public WaStickerAdapter(Activity activity, boolean showHeader, boolean hasFooter, ArrayList<String> stickers) {
        this.activity = activity;
        this.showHeader = showHeader;
        this.hasFooter = hasFooter;
        this.stickers = stickers;
        this.favorites = new FavoritesStore(activity);
    }

    @Override
    public void onBindViewHolder(final StickerViewHolder holder, final int position) {
        // The path is read even for the header row, so stickers must hold an entry at index 0 when
        // showHeader is set.
        final String path = stickers.get(position);

        if (showHeader && position == 0) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // With no tray icon the stream stays empty and Glide receives a zero-length array.
            if (trayIcon != null) {
                trayIcon.compress(Bitmap.CompressFormat.PNG, 100, output);
            }
            Glide.with(activity).load(output.toByteArray()).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true).placeholder(R.drawable.emoji_sticker_thumb).into(holder.thumbView);
        } else {
            Glide.with(activity).load(path).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                    .placeholder(R.drawable.emoji_sticker_thumb).into(holder.thumbView);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cases for row 0 with showAddItem: path "New Stickers" or "New Bitmap" reports
                // (0, true); any other path reports (0, false) only after setSelectable(false),
                // and is ignored while enabled stays true. Every other row, and row 0 without
                // showAddItem, reports (position, false).
                if (position == 0 && showAddItem) {
                    if (path.equals("New Stickers") || path.equals("New Bitmap")) {
                        clickListener.onStickerClick(position, true);

                    } else {
                        if (!enabled) {
                            clickListener.onStickerClick(position, false);
                        }
                    }

                } else {
                    clickListener.onStickerClick(position, false);
                }
            }
        });
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StickerViewHolder(this, LayoutInflater.from(activity).inflate(R.layout.emoji_rv_wa_stickers, parent, false));
    }

    public void setShowAddItem(boolean showAddItem) {
        this.showAddItem = showAddItem;
    }

    public void setSelectable(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTrayIcon(Bitmap trayIcon) {
        this.trayIcon = trayIcon;
    }

    public void setTrayName(String trayName) {
        this.trayName = trayName;
    }

    /**
     * Must be set before any tap, since the row click handler calls it directly.
     */
    public void setClickListener(StickerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    /**
     * Each position gets its own view type, so a holder is reused only for the row it was first
     * bound to.
     */
    @Override
    public int getItemViewType(int position) {
        return (getItemCount() > 0) ? position : super.getItemViewType(position);
    }

    public interface StickerClickListener {
        void onStickerClick(int position, boolean addNew);
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbView;

        public StickerViewHolder(WaStickerAdapter adapter, View v) {
            super(v);
            this.thumbView = v.findViewById(R.id.iv_thumb);
        }
    }
}
