/*
 * Binds a list of ArtMojiModel items to a RecyclerView. Each row shows the text moji and loads its
 * preview image with Glide. Its listeners either copy the text to the system clipboard or open a
 * share chooser with it as plain text. The list is held by reference, so changes to it show only
 * after the caller notifies the adapter.
 */
package com.telrotro.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.Model.ArtMojiModel;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import stylish.emoji.fonts.keyboard.vn.R;

// ArtMoji grid of ArtMojiActivity: preview image + text; a tap copies the text moji, the share icon sends it.
public class ArtMojiAdpter extends RecyclerView.Adapter<ArtMojiAdpter.Holder> {
    private final Context context;
    /**
     * Glide loads and the share chooser use this activity; inflation, the clipboard and toasts use
     * context.
     */
    private final Activity activity;
    private final ArrayList<ArtMojiModel> models;

    public ArtMojiAdpter(Context context, Activity activity, ArrayList<ArtMojiModel> models) {
        this.context = context;
        this.activity = activity;
        this.models = models;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_art_moji, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final ArtMojiModel model = models.get(position);
        holder.text.setText(model.textPreview);
        // The placeholder shows while loading; into() on a recycled row's ImageView replaces that
        // view's earlier request.
        Glide.with(activity).load(model.preview).placeholder(R.drawable.theme_loding).into(holder.preview);
        // Listeners are reassigned on every bind, so a recycled row acts on its current model,
        // which is captured here as final.
        holder.itemView.setOnClickListener(v -> {
            ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("label", model.textPreview));
            Toast.makeText(context, "Copied to clipboard!", Toast.LENGTH_SHORT).show();
        });
        holder.share.setOnClickListener(v -> {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, model.textPreview);
            activity.startActivity(Intent.createChooser(sendIntent, "Share ArtMoji"));
        });
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView preview;
        final TextView text;
        final ImageView share;

        /**
         * Looks up the three child views once per row, so binds avoid repeated findViewById calls.
         */
        Holder(View itemView) {
            super(itemView);
            preview = itemView.findViewById(R.id.art_preview);
            text = itemView.findViewById(R.id.art_text);
            share = itemView.findViewById(R.id.art_share);
        }
    }
}
