/*
 * Lists mask images in a RecyclerView, turning each item string into an asset path and loading it
 * through Glide while a progress bar shows. One row, tracked by selectedPosition, shows its
 * selection view; a click moves that mark, rebinds the old and new rows, and then reports the
 * position to the OnItemClickListener passed to the constructor.
 */
package com.telrotro.adapter2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.utils.AssetUtils;

import java.util.ArrayList;

import stylish.emoji.fonts.keyboard.vn.R;

@SuppressLint("WrongConstant")
public class MaskAdapter extends RecyclerView.Adapter<MaskAdapter.MaskViewHolder> {

    public Context context;
    public ArrayList<String> items;
    public OnItemClickListener listener;
    /**
     * Index of the marked row; it starts at 0, so the first row is marked before any click.
     */
    public int selectedPosition = 0;

    public MaskAdapter(Context context, ArrayList<String> items, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public MaskViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflated against the parent for layout parameters but not attached, since RecyclerView
        // attaches the view itself.
        return new MaskViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.emoji_rv_mask, parent, false));
    }

    @Override
    public void onBindViewHolder(final MaskViewHolder holder, final int position) {

        // Shown again on each bind because a recycled holder may have hidden it for an earlier
        // item.
        holder.progressBar.setVisibility(View.VISIBLE);

        // Both branches are needed since holders are reused; setting only VISIBLE would leave a
        // stale mark on a recycled row.
        if (selectedPosition == position) {
            holder.selectView.setVisibility(View.VISIBLE);
        } else {
            holder.selectView.setVisibility(View.GONE);
        }

        // Each item is mapped to a path Glide can load by AssetUtils.getAssetPath.
        Glide.with(context)
                .load(AssetUtils.getAssetPath(items.get(position)))
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // Returning false from either callback lets Glide go on to update the
                        // target as usual; the listener only hides the progress bar.
                        holder.progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(holder.bodyView);

        holder.itemView.setOnClickListener(new com.telrotro.common.BaseClickListener() {
            @Override
            public void onViewClicked(View v) {
                // Rebinds the old row first, then assigns and rebinds the new one: with
                // selectedPosition 2 and a click on row 5, row 2 hides its mark and row 5 shows
                // it. Clicking the row already marked rebinds it twice with no visible change.
                notifyItemChanged(selectedPosition);
                notifyItemChanged(selectedPosition = position);
                // Called after selectedPosition is updated, so a listener reading it sees the new
                // index.
                listener.onClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the image, progress bar and selection view of one emoji_rv_mask row.
     */
    public class MaskViewHolder extends RecyclerView.ViewHolder {
        public ImageView bodyView;
        public ProgressBar progressBar;
        public View selectView;

        public MaskViewHolder(View itemView) {
            super(itemView);

            bodyView = itemView.findViewById(R.id.iv_body);
            progressBar = itemView.findViewById(R.id.progressBar);
            selectView = itemView.findViewById(R.id.view_select);
        }
    }

    /**
     * Receives the position of a clicked row.
     */
    public interface OnItemClickListener {
        void onClick(int position);
    }
}
