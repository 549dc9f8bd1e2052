/*
 * Binds a list of StickerEmojiModel entries to image cells and picks a loader from the thumbnail
 * path's extension. Paths ending in ".gif" go through GifLoader, with a listener that sets the
 * decoded drawable on the view. All other paths go straight to Glide. Both loaders show the
 * sticker placeholder first. Two share helpers launch send intents through the stored context, and
 * onBindViewHolder does not call them. Each step that throws is caught and dropped, so a bad path
 * leaves the cell unloaded or the share not started.
 */
package com.telrotro.sticker;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.Utility.GifskeyUtils;
import com.bumptech.glide.Glide;
import com.tenor.android.core.loader.GlideTaskParams;
import com.tenor.android.core.loader.IDrawableLoaderTaskListener;
import com.tenor.android.core.loader.gif.GifLoader;

import java.io.File;
import java.util.List;

import stylish.emoji.fonts.keyboard.vn.R;

public class StickerTabImageDetailAdapter extends RecyclerView.Adapter<StickerTabImageDetailAdapter.ViewHolder> {

    private Context mContext;
    List<StickerEmojiModel> emojiModels;

    public StickerTabImageDetailAdapter(Context mContext, List<StickerEmojiModel> emojiModels) {
        this.mContext = mContext;
        this.emojiModels = emojiModels;
    }

    /**
     * Parses the path directly as a Uri and sends it as the image stream, so the caller must pass
     * a string the receiving app can open. The send intent is wrapped in a chooser titled "Share
     * Emoji".
     */
    private void ShareImage(String path) {
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setType("image/*");
            intent.putExtra("android.intent.extra.STREAM", Uri.parse(path));
            this.mContext.startActivity(Intent.createChooser(intent, "Share Emoji"));
        } catch (Exception exc) {
        }
    }

    @Override
    public int getItemCount() {
        return this.emojiModels.size();
    }

    /**
     * Copies the gif at the given file path into a fresh ".gif" file from GifskeyUtils. It then
     * shares that copy through the FileProvider authority, so the receiver gets a content Uri
     * rather than a raw path, and no chooser is shown. If the copy or the Uri lookup throws, the
     * catch ends the share with no intent started.
     */
    public void shareGif(String str) {
        try {
            File source = new File(str);
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("image/gif");
            // Copy the gif into a file that can be shared through the FileProvider
            File target = GifskeyUtils.makeDirectoryAndCreateFile(this.mContext, ".gif");
            GifskeyUtils.copyFile(source, target);
            intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this.mContext, "stylish.emoji.fonts.keyboard.vn.provider", target));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.mContext.startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        this.emojiModels.get(position).getName().split("\\.");
        try {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("");
            // The suffix keeps its dot, so "/stickers/smile.gif" gives ".gif". For a path with no
            // dot, lastIndexOf returns -1, substring throws, and the catch skips loading.
            stringBuilder.append(this.emojiModels.get(position).getThumb_path().substring(this.emojiModels.get(position).getThumb_path().lastIndexOf(".")));
            // The comparison is case-sensitive, so ".GIF" falls through to the Glide branch.
            if ((stringBuilder.toString()).matches(".gif")) {
                // GifLoader receives the target view and the thumbnail path converted to a file
                // Uri string.
                GlideTaskParams glideTaskParams = new GlideTaskParams(viewHolder.img_preview, "" + Uri.fromFile(new File(this.emojiModels.get(position).getThumb_path())));
                glideTaskParams.setListener(new IDrawableLoaderTaskListener<ImageView, Drawable>() {
                    @Override
                    public void success(ImageView imageView, Drawable drawable) {
                        imageView.setImageDrawable(drawable);
                    }

                    @Override
                    public void failure(ImageView imageView, Drawable drawable) {

                    }
                });
                glideTaskParams.setPlaceholder(R.drawable.sticker_placeholder);
                GifLoader.loadGif(this.mContext, glideTaskParams);
            } else {
                Glide.with(this.mContext).load(this.emojiModels.get(position).getThumb_path()).placeholder(R.drawable.sticker_placeholder).into(viewHolder.img_preview);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public StickerTabImageDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The fixed layout must contain R.id.img_emoji for the holder to find its image view.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.emojitabdetailimageee, parent, false);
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
