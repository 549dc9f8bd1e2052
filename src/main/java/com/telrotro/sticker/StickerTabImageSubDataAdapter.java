/*
 * Shows a list of image path strings in cells inflated from a layout id supplied by the caller.
 * Each cell is expected to hold an ImageView with id img_emoji. Glide loads every path the same
 * way whatever its extension. Only gif paths also get their preview forced to 130 by 130 pixels
 * before loading.
 */
package com.telrotro.sticker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import stylish.emoji.fonts.keyboard.vn.R;

public class StickerTabImageSubDataAdapter extends RecyclerView.Adapter<StickerTabImageSubDataAdapter.ViewHolder> {

    private Context mContext;
    List<String> emojiModels;
    int ResourceLayout;

    /**
     * layoutResId must name a layout containing R.id.img_emoji, otherwise the holder's image view
     * is null and binding throws into the catch.
     */
    public StickerTabImageSubDataAdapter(Context mContext, List<String> emojiModels, int layoutResId) {
        this.mContext = mContext;
        this.emojiModels = emojiModels;
        this.ResourceLayout = layoutResId;
    }

    @Override
    public int getItemCount() {
        return this.emojiModels.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // The extension is the text after the last dot: "a.b.GIF" gives "GIF", which
        // equalsIgnoreCase matches to "gif". A path with no dot yields the whole path, and an
        // empty path yields "".
        String file_extn = this.emojiModels.get(position).split("\\.")[this.emojiModels.get(position).split("\\.").length - 1];
        try {
            if (file_extn.equalsIgnoreCase("gif")) {
                // These are raw pixel values written into the view's existing layout params.
                viewHolder.img_preview.getLayoutParams().height = 130;
                viewHolder.img_preview.getLayoutParams().width = 130;
                Glide.with(this.mContext).load(this.emojiModels.get(position)).into(viewHolder.img_preview);
            } else if (file_extn.equalsIgnoreCase("png")) {
                Glide.with(this.mContext).load(this.emojiModels.get(position)).into(viewHolder.img_preview);
            } else if (file_extn.equalsIgnoreCase("webp")) {
                Glide.with(this.mContext).load(this.emojiModels.get(position)).into(viewHolder.img_preview);
            } else {
                Glide.with(this.mContext).load(this.emojiModels.get(position)).into(viewHolder.img_preview);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public StickerTabImageSubDataAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(this.ResourceLayout, parent, false);
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_preview;

        public ViewHolder(View itemView) {
            super(itemView);
            this.img_preview = itemView.findViewById(R.id.img_emoji);
        }
    }
}
