/*
 * Binds a list of image paths to grid cells, loading each one with Glide and hiding the cell's
 * spinner once the image is ready. The owning screen supplies the list through setData. It must do
 * so before the adapter is attached, since getItemCount and getItem read items directly. Clicks
 * report the bound position back through OnItemClickListener.
 */
package com.dalnevan.keyboard.in.keyboard.my_creation;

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

import com.telrotro.common.BaseClickListener;

import java.util.ArrayList;

import stylish.emoji.fonts.keyboard.vn.R;

@SuppressLint("WrongConstant")
public class MyCreationAdapter extends RecyclerView.Adapter<MyCreationAdapter.ViewHolder> {
    public Context context;
    public ArrayList<String> items;
    public OnItemClickListener listener;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ProgressBar progressBar;

        public ViewHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.iv_body);
            this.progressBar = view.findViewById(R.id.progressBar);
        }
    }

    public interface OnItemClickListener {
        void onClick(int i);
    }

    public MyCreationAdapter(Context context, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.listener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.emoji_rv_creation, parent, false));
    }

    public String getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The spinner is shown on every bind because a recycled holder may have hidden it for an
        // earlier item. If loading fails it stays visible, since onException leaves it alone.
        holder.progressBar.setVisibility(View.VISIBLE);
        Glide.with(this.context).load(this.items.get(position)).listener(new RequestListener<String, GlideDrawable>() {
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                return false;
            }

            // Returning false lets Glide put the image into the view as usual after the spinner is
            // hidden.
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                holder.progressBar.setVisibility(View.GONE);
                return false;
            }
        }).into(holder.image);
        holder.image.setOnClickListener(new BaseClickListener() {
            public void onViewClicked(View view) {
                // Reports the position captured at bind time, which the activity then uses as an
                // index into items through getItem.
                MyCreationAdapter.this.listener.onClick(position);
            }
        });
    }

    /**
     * Keeps a reference to the given list without copying it, so later changes to that list show
     * up after notifyDataSetChanged.
     */
    public void setData(ArrayList<String> items2) {
        this.items = items2;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
