/*
 * Shows sticker packs that have already been downloaded in a RecyclerView, one row per
 * EmojiDownloadedDataModel. Each row shows the pack name and a horizontal strip of up to five
 * sticker images read from the pack's folder, and has a delete button. Pressing delete asks for
 * confirmation. On yes it deletes the pack folder from disk, removes the item from the list,
 * raises StickerOnlineFragment's refresh flag and rebinds every row.
 */
package com.telrotro.sticker;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.telrotro.staticData.Data;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stylish.emoji.fonts.keyboard.vn.R;

public class DownloadedStickerAdapter extends RecyclerView.Adapter<DownloadedStickerAdapter.ViewHolder> {
    /**
     * This is the caller's list itself, not a copy, so deleting a pack here also removes it from
     * the caller's list.
     */
    List<EmojiDownloadedDataModel> emojiModels;
    private Context mContext;
    StickerTabImageSubDataAdapter tabImageListAdapter;
    /**
     * Rebuilt on each call to LoadSampelEmoji, so it only ever holds the paths for the row bound
     * most recently.
     */
    List<String> EmojiSubDataImagePath;

    public DownloadedStickerAdapter(Context context, List<EmojiDownloadedDataModel> imageModels) {
        this.mContext = context;
        this.emojiModels = imageModels;
    }


    @Override
    public DownloadedStickerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_downloaded_sticker, parent,
                        false);
        DownloadedStickerAdapter.ViewHolder viewHolder = new DownloadedStickerAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public long getItemId(int position) {
        // The item id is just the row index, so an id changes whenever an earlier item is removed.
        return position;
    }

    /**
     * Lists the files in the pack folder and hands their absolute paths to a
     * StickerTabImageSubDataAdapter, which is placed on the row's inner horizontal list. Any
     * exception is swallowed, which leaves the row without a preview strip.
     */
    private void LoadSampelEmoji(String emojithumb, DownloadedStickerAdapter.ViewHolder viewholder) {
        try {
            EmojiSubDataImagePath = new ArrayList<>();
            File filesdir = new File(emojithumb);
            // Files come in the order listFiles returns them. That order is not sorted, so which
            // five stickers are chosen can differ between devices.
            File[] files = filesdir.listFiles();

            File f = new File(emojithumb);
            if (!f.exists())
                f.mkdir();

            // An empty folder adds nothing, and the inner list keeps whatever adapter it already
            // had.
            if (files.length != 0) {

                // show at most the first five stickers of the pack
                if (files.length > 5) {
                    for (int i = 0; i < 5; i++) {
                        String imagePath = files[i].getAbsolutePath();
                        EmojiSubDataImagePath.add(imagePath);
                    }
                } else {
                    for (int i = 0; i < files.length; i++) {
                        String imagePath = files[i].getAbsolutePath();
                        EmojiSubDataImagePath.add(imagePath);
                    }
                }

                // A new inner adapter and layout manager are created on every bind; recycled rows
                // do not reuse the old ones.
                tabImageListAdapter = new StickerTabImageSubDataAdapter(mContext, EmojiSubDataImagePath, R.layout.emojisubdataimage);
                LinearLayoutManager innerlm = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                viewholder.Recycler_emoji_data.setAdapter(tabImageListAdapter);

                viewholder.Recycler_emoji_data.setLayoutManager(innerlm);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth-first: children go before their parent because File.delete only removes a
     * directory once it is empty. Failures are swallowed and nothing is reported back to the
     * caller.
     */
    void DeletePack(File file) {
        try {
            if (file.isDirectory()) {
                for (File child : file.listFiles()) {
                    DeletePack(child);
                }
            }
            file.delete();
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        return emojiModels.size();
    }

    /**
     * Holds the row's views. The ad-related views are looked up here but are only ever hidden in
     * onBindViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView Recycler_emoji_data;
        TextView txt_folder_name;
        MaterialRippleLayout img_delete;
        TemplateView admob_native_template;
        RelativeLayout admob_native_main_layout;
        RelativeLayout relmain;
        FrameLayout nativeUnit;

        public ViewHolder(View view) {
            super(view);

            Recycler_emoji_data = view.findViewById(R.id.emoji_data);
            img_delete = view.findViewById(R.id.img_delete);
            txt_folder_name = view.findViewById(R.id.txt_folder_name);
            admob_native_template = view.findViewById(R.id.admob_native_template);
            admob_native_main_layout = view.findViewById(R.id.admob_native_main_layout);
            relmain = view.findViewById(R.id.relmain);
            nativeUnit = view.findViewById(R.id.nativeUnit);
        }
    }


    /**
     * Reads the string resource by id and returns the full text of the builder that wraps it. The
     * Typeface argument is not applied to the text.
     */
    public CharSequence getSpannableString(Typeface font, int string) {
        SpannableStringBuilder stringBuilder = new
                SpannableStringBuilder().append(new
                SpannableString(mContext.getResources().getString(string)));
        CharSequence charSequence =
                stringBuilder.subSequence(0, stringBuilder.length());
        return charSequence;
    }

    @Override
    public void onBindViewHolder(final DownloadedStickerAdapter.ViewHolder holder, final int position) {

        try {
            // Whichever branch runs, each bind ends with both ad containers hidden and relmain
            // showing.
            holder.admob_native_main_layout.setVisibility(View.GONE);
            holder.admob_native_template.setVisibility(View.GONE);
            holder.relmain.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            holder.admob_native_main_layout.setVisibility(View.GONE);
            holder.admob_native_template.setVisibility(View.GONE);
            holder.relmain.setVisibility(View.VISIBLE);
        }
        holder.admob_native_main_layout.setVisibility(View.GONE);
        holder.admob_native_template.setVisibility(View.GONE);
        holder.relmain.setVisibility(View.VISIBLE);

        // The pack name on screen is also the folder name used for deletion below.
        holder.txt_folder_name.setText(emojiModels.get(position).getPack_name());
        // The preview images are read from getPackPath, which can be a different path from the one
        // that gets deleted.
        LoadSampelEmoji(emojiModels.get(position).getPackPath(), holder);
        holder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The dialog text comes from string resources (download_alert2, no, yes). "No"
                    // only dismisses the dialog.
                    new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_DayNight_Dialog_Alert).setMessage(getSpannableString(Typeface.DEFAULT, R.string.download_alert2)).setNegativeButton(getSpannableString(Typeface.DEFAULT, R.string.no), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton(getSpannableString(Typeface.DEFAULT, R.string.yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The flag is set before deletion, so it is raised even if deleting
                            // the files fails.
                            StickerOnlineFragment.isrefreshneeded = true;
                            try {
                                // The folder to delete is built as Data.sticker_sdcard_path plus
                                // the pack name; getPackPath is not used here.
                                File file = new File(Data.sticker_sdcard_path + emojiModels.get(position).getPack_name());
                                DeletePack(file);
                                // The position was captured when the row was bound. Removing the
                                // item shifts every later index down by one.
                                emojiModels.remove(position);
                                // Rebinding every row gives each delete listener its new position,
                                // so a second delete removes the right item.
                                notifyDataSetChanged();
                            } catch (Exception e) {
                            }
                        }
                    }).create().show();

                } catch (Exception e) {
                }
            }
        });
    }
}
