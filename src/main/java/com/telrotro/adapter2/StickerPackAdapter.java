/*
 * Shows sticker packs, given as paths, in a RecyclerView, each row with a thumbnail from the first
 * file FileRemover.listFiles returns for the path, the path's last segment as its name, and a
 * favorite toggle stored in FavoritesStore keyed by the path. When showFirstPack is false, row 0
 * is an add-pack entry with name and toggle hidden, and its tap goes to PackActionListener. In
 * selection mode every row tap, row 0 included, goes to the OnPackClickListener instead; otherwise
 * a tap opens WAStickersActivity for that pack. setPacks must be called before the RecyclerView
 * asks for the item count.
 */
package com.telrotro.adapter2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnevan.keyboard.in.keyboard.activity.WAStickersActivity;
import com.telrotro.util.FileRemover;
import com.bumptech.glide.Glide;
import com.telrotro.stickers.FavoritesStore;
import com.telrotro.stickerpack.OnPackClickListener;

import java.io.File;
import java.util.ArrayList;

import stylish.emoji.fonts.keyboard.vn.R;

@SuppressLint("WrongConstant")
public class StickerPackAdapter extends RecyclerView.Adapter<StickerPackAdapter.PackViewHolder> {

    public Activity activity;
    public FavoritesStore favorites;
    public Boolean showFirstPack;
    public Boolean selectionMode;
    public OnPackClickListener selectionListener;
    public ArrayList<String> packs;
    public PackActionListener listener;

    public StickerPackAdapter(Activity activity, Boolean showFirstPack, Boolean selectionMode, OnPackClickListener selectionListener) {
        this.activity = activity;
        this.showFirstPack = showFirstPack;
        this.selectionMode = selectionMode;
        this.selectionListener = selectionListener;
        this.favorites = new FavoritesStore(this.activity);
    }

    @Override
    public void onBindViewHolder(final PackViewHolder holder, final int position) {
        // The name is the last path segment: for a path ending in /packs/Cats it is Cats.
        final String path = this.packs.get(position);
        String name = new File(path).getName();

        // Without showFirstPack, position 0 is the "add pack" entry
        if (position == 0 && !showFirstPack) {
            holder.favView.setVisibility(View.GONE);
            holder.nameView.setVisibility(View.GONE);

        } else {
            holder.nameView.setVisibility(View.VISIBLE);
            holder.nameView.setText(name);
            holder.favView.setVisibility(View.VISIBLE);

            ArrayList<String> stickers = FileRemover.listFiles(path);
            // An empty pack loads no thumbnail, so the row keeps whatever its image view already
            // shows.
            if (stickers.size() > 0) {
                Glide.with(activity).load(stickers.get(0))
                        .placeholder(R.drawable.emoji_sticker_thumb)
                        .into(holder.thumbView);
            }

            if (favorites.isFavorite(path)) {
                holder.favView.setSelected(true);

            } else {
                holder.favView.setSelected(false);
            }
        }

        // The toggle flips the stored state, then reads it back for the selected flag, so the view
        // shows what FavoritesStore holds after the change.
        holder.favView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (favorites.isFavorite(path)) {
                    favorites.removeFavorite(path);

                } else {
                    favorites.addFavorite(path);
                }

                holder.favView.setSelected(favorites.isFavorite(path));
            }
        });


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Selection mode is checked first, so even the add-pack row reports onPackClick
                // rather than onAddPackClicked.
                if (selectionMode) {
                    selectionListener.onPackClick(position);

                } else {
                    // listener comes from setListener and must be set before the add-pack row is
                    // tapped.
                    if (position == 0 && !showFirstPack) {
                        listener.onAddPackClicked();

                    } else {
                        activity.startActivity(WAStickersActivity.createIntent(activity, false, false, path));
                    }
                }
            }
        });
    }

    @Override
    public PackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PackViewHolder(this, LayoutInflater.from(activity).inflate(R.layout.emoji_rv_packs, parent, false));
    }

    /**
     * The list is stored by reference; the adapter issues no change notification itself.
     */
    public void setPacks(ArrayList<String> packs) {
        this.packs = packs;
    }

    public void setListener(PackActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.packs.size();
    }

    /**
     * Returning the position makes each row its own view type, so a holder is only rebound to the
     * position it was created for; row 0 and row 5 never share a holder.
     */
    @Override
    public int getItemViewType(int position) {
        return (getItemCount() > 0) ? position : super.getItemViewType(position);
    }

    public class PackViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbView;
        public ImageView favView;
        public TextView nameView;

        public PackViewHolder(StickerPackAdapter adapter, View v) {
            super(v);
            this.thumbView = v.findViewById(R.id.iv_thumb);
            this.favView = v.findViewById(R.id.iv_fav);
            this.nameView = v.findViewById(R.id.et_name);
        }
    }

    public interface PackActionListener {
        void onAddPackClicked();
    }
}
