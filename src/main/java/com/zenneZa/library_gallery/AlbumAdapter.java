/*
 * Shows a list of image file paths as square, center-cropped thumbnails loaded by Glide, and
 * reports a tapped image to the listener. Cells are plain ImageViews built in code. The list is
 * held by reference, so the caller's later changes appear after a notify call.
 */
package com.zenneZa.library_gallery;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/** Grid of an album's images; a tap hands back the image's path. */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.Holder> {

    public interface OnAlbumClickListener {
        void onImageClick(String filePath);
    }

    private final Activity activity;
    private final ArrayList<String> images;
    private final OnAlbumClickListener listener;

    public AlbumAdapter(Activity activity, ArrayList<String> images, OnAlbumClickListener listener) {
        this.activity = activity;
        this.images = images;
        this.listener = listener;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(ImageView image) {
            super(image);
            this.image = image;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(activity);
        // Each cell's side is a third of the screen width, so on a 1080 px wide screen each cell
        // is 360 px and three of them fill a row.
        int size = parent.getResources().getDisplayMetrics().widthPixels / 3;
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        Glide.with(activity).load(new File(images.get(position))).into(holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onImageClick(android.net.Uri.fromFile(new File(images.get(position))).toString());
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }
}
