/*
 * Turns the fragment's sticker list into grid cells, each one either a native-ad container or a
 * sticker card. AD entries show the ad layout and hide the card. Stickers get a premium badge from
 * their lock flag, a Picasso preview loaded from allURL.URL_PREFIX, and click handlers that open
 * StickerDetailActivity with the row position. The adapter reads the list reference it is given,
 * so changes to that list show once the owner notifies it.
 */
package com.telrotro.sticker;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.preference.PreferenceManager;
import com.squareup.picasso.Picasso;
import com.telrotro.staticData.Data;
import com.telrotro.staticData.allURL;

import java.io.File;
import java.util.ArrayList;

import stylish.emoji.fonts.keyboard.vn.R;

public class StickerPreviewAdapter extends RecyclerView.Adapter<StickerPreviewAdapter.ViewHolder> {

    private Context mContext;
    ArrayList<EmojiModel> emojiModels;
    LayoutInflater inflater;
    /**
     * Shared by all rows, so two taps within 300 ms on any cells open only one screen.
     */
    private long mLastClickTime = 0;
    private ViewGroup parent;


    /**
     * Stores the caller's list reference; item count and binding read it directly.
     */
    public StickerPreviewAdapter(Context context, ArrayList<EmojiModel> emojiModelDataList) {
        mContext = context;
        this.emojiModels = emojiModelDataList;
        inflater = LayoutInflater.from(context);
    }

    public int getItemCount() {
        return emojiModels.size();
    }

    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        // Rows named "AD" are the placeholders the fragment inserts; they show the ad container
        // and hide the sticker card.
        if (emojiModels.get(position).getName().equals("AD")) {

            viewHolder.admob_native_main_layout.setVisibility(View.VISIBLE);
            viewHolder.mView.setVisibility(View.GONE);
            String Sticker_native_ad = "";
            // The native ad unit id comes from remote config, falling back to a string resource
            // when the config value is empty; which key is read depends on the play store flag and
            // the stored app_from_playstore value.
            if (Data.remoteConfig.getString(Data.is_play_store_download_required).equals("true")) {
                if (PreferenceManager.getStringData(mContext, "app_from_playstore").equals("true")) {
                    if (!Data.remoteConfig.getString(Data.admob_native_new_2).equals("")) {
                        Data.checkLog("admob download  & play store  native load  ");
                        Sticker_native_ad = Data.remoteConfig.getString(Data.admob_native_new_2);
                    } else {
                        Data.checkLog("admob download  & play store  native  load  else ");
                        Sticker_native_ad = mContext.getString(R.string.admob_native_play);
                    }
                } else {
                    if (!Data.remoteConfig.getString(Data.back_admob_native_new_2).equals("")) {
                        Data.checkLog("admob download  & play store no  native  load   ");
                        Sticker_native_ad = Data.remoteConfig.getString(Data.back_admob_native_new_2);
                    } else {
                        Data.checkLog("admob download  & play store no  native  load  else ");
                        Sticker_native_ad = mContext.getString(R.string.back_admob_native);
                    }
                }
            } else {
                if (!Data.remoteConfig.getString(Data.admob_native_new_2).equals("")) {
                    Data.checkLog("admob download no & app store   native  load   ");
                    Sticker_native_ad = Data.remoteConfig.getString(Data.admob_native_new_2);
                } else {
                    Data.checkLog("admob download no & app store   native  load  else ");
                    Sticker_native_ad = mContext.getString(R.string.admob_native_play);
                }
            }


        } else {
            if (new File(Data.sticker_file_path + "/" + emojiModels.get(position).getName()).exists()) {
                emojiModels.remove(emojiModels.get(position).getName());
            }

            // islock is a string parsed as an integer, and a non-numeric value throws. 1 shows the
            // premium badge; anything else hides it, which resets a holder that showed it before.
            if (Integer.valueOf(emojiModels.get(position).getIslock()) == 1) {
                if (viewHolder.img_premium.getVisibility() == View.GONE){
                    viewHolder.img_premium.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.img_premium.setVisibility(View.GONE);
            }

            // Loading and failure both show the same placeholder drawable.
            Picasso.with(mContext).load(allURL.URL_PREFIX + emojiModels.get(position).getSmallPreview())
                    .placeholder(R.drawable.sticker_big_placeholder).error(R.drawable.sticker_big_placeholder)
                    .into(viewHolder.img_preview);

            viewHolder.img_preview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps within 300 ms of the last accepted tap are dropped.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 300) {
                        return;
                    } else {
                        mLastClickTime = SystemClock.elapsedRealtime();
                    }
                    try {
                        // Only a tap on the preview image stores fromSticker as false before
                        // opening the detail screen.
                        PreferenceManager.saveData(mContext, "fromSticker", false);
                        Intent str = new Intent(mContext, StickerDetailActivity.class);
                        // The extra is the index in this adapter's list, counting the AD rows
                        // before it.
                        str.putExtra("position", position);
                        mContext.startActivity(str);
                    } catch (Exception e) {
                    }
                }
            });

            viewHolder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 300) {
                        return;
                    } else {
                        mLastClickTime = SystemClock.elapsedRealtime();
                    }
                    try {
                        Intent str = new Intent(mContext, StickerDetailActivity.class);
                        str.putExtra("position", position);
                        mContext.startActivity(str);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        this.parent = viewGroup;
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sticker, viewGroup, false));
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_preview, img_premium;
        com.telrotro.sticker.StickerListTemplateView admob_native_template;
        RelativeLayout admob_native_main_layout;
        androidx.cardview.widget.CardView mView;
        LinearLayout loaderContainer;
        public FrameLayout adPlaceholder;

        /**
         * One layout serves both kinds of row, so both the ad views and the sticker views are
         * looked up; the ad loader is centred.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            img_preview = itemView.findViewById(R.id.img_preview);
            img_premium = itemView.findViewById(R.id.img_premium);
            mView = itemView.findViewById(R.id.mView);
            admob_native_template = itemView.findViewById(R.id.admob_native_template);
            admob_native_main_layout = itemView.findViewById(R.id.admob_native_main_layout);
            loaderContainer = itemView.findViewById(R.id.admob_ad_loader_layout);
            loaderContainer.setGravity(Gravity.CENTER);
            adPlaceholder=itemView.findViewById(R.id.fl_adplaceholder);
        }
    }

}
