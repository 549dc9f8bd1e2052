/*
 * Binds wallpaper categories into a RecyclerView of preview cards, turning position 2 into a
 * native ad slot when the remote config flag is_wallpaper_list_ad_enabled is on. Preview images
 * load through Glide from allURL.DefURL plus each model's preview path. Tapping a card that is not
 * the ad slot stores the position, category title and whole list in static fields of allURL and
 * Data, then starts WallpaperFullScreenActivity. The two private ad methods only evaluate remote
 * config keys and string resources.
 */
package com.telrotro.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.telrotro.Fragment.WallpaperCategorymodel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.telrotro.activity.WallpaperFullScreenActivity;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.staticData.Data;
import com.telrotro.staticData.allURL;

import java.util.ArrayList;

import stylish.emoji.fonts.keyboard.vn.R;

public class WallpaperDynamicFragmentAdapter extends RecyclerView.Adapter<WallpaperDynamicFragmentAdapter.MyViewHolder> {
    Context mContext;
    private ArrayList<WallpaperCategorymodel> wallpaperCategorymodelArrayList;

    public WallpaperDynamicFragmentAdapter(Context context, ArrayList<WallpaperCategorymodel> wallpaperCategorymodelArrayList) {
        this.wallpaperCategorymodelArrayList = wallpaperCategorymodelArrayList;
        this.mContext = context;
    }

    /**
     * Reads admob_native_new_2 when a Play Store download is not required, or when it is required
     * and the stored app_from_playstore flag is "true"; otherwise reads back_admob_native_new_2.
     * In each branch an empty remote value falls back to the matching string resource.
     */
    private void loadNativeAd(final MyViewHolder holder) {
        if (Data.remoteConfig.getString(Data.is_play_store_download_required).equals("true")) {
            if (PreferenceManager.getStringData(mContext, "app_from_playstore").equals("true")) {
                if (!Data.remoteConfig.getString(Data.admob_native_new_2).equals(""))
                    Data.remoteConfig.getString(Data.admob_native_new_2);
                else
                    mContext.getString(R.string.admob_native_play);
            } else {
                if (!Data.remoteConfig.getString(Data.back_admob_native_new_2).equals(""))
                    Data.remoteConfig.getString(Data.back_admob_native_new_2);
                else
                    mContext.getString(R.string.back_admob_native);
            }
        } else {
            if (!Data.remoteConfig.getString(Data.admob_native_new_2).equals(""))
                Data.remoteConfig.getString(Data.admob_native_new_2);
            else
                mContext.getString(R.string.admob_native_play);
        }
    }

    /**
     * Same branch structure as loadNativeAd, but every branch resolves to back_admob_native_new_2,
     * falling back to the back_admob_native string when the remote value is empty.
     */
    private void loadNativeAdReload(final MyViewHolder holder) {
        if (Data.remoteConfig.getString(Data.is_play_store_download_required).equals("true")) {
            if (PreferenceManager.getStringData(mContext, "app_from_playstore").equals("true")) {
                if (!Data.remoteConfig.getString(Data.back_admob_native_new_2).equals(""))
                    Data.remoteConfig.getString(Data.back_admob_native_new_2);
                else
                    mContext.getString(R.string.back_admob_native);
            } else {
                if (!Data.remoteConfig.getString(Data.back_admob_native_new_2).equals(""))
                    Data.remoteConfig.getString(Data.back_admob_native_new_2);
                else
                    mContext.getString(R.string.back_admob_native);
            }
        } else {
            if (!Data.remoteConfig.getString(Data.back_admob_native_new_2).equals(""))
                Data.remoteConfig.getString(Data.back_admob_native_new_2);
            else
                mContext.getString(R.string.back_admob_native);
        }
    }

    @Override
    public int getItemCount() {
        return wallpaperCategorymodelArrayList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Only the third item (index 2) can become the ad slot; since holders are recycled, both
        // branches set the visibility of the ad container and the card so a reused view does not
        // keep the other row's state.
        if (position == 2 && Data.remoteConfig.getBoolean(Data.is_wallpaper_list_ad_enabled)) {
            holder.admob_native_main_layout.setVisibility(View.VISIBLE);
            holder.mView.setVisibility(View.GONE);
            holder.admob_native_template.setVisibility(View.GONE);
            // The loader container is centered while the ad template itself stays hidden.
            holder.loaderContainer.setGravity(Gravity.CENTER);
            loadNativeAd(holder);
        } else {
            holder.admob_native_main_layout.setVisibility(View.GONE);
            holder.mView.setVisibility(View.VISIBLE);
        }


        // The preview is loaded for every position, including the ad slot whose card is hidden.
        Glide.with(mContext)
                .load(allURL.DefURL + (wallpaperCategorymodelArrayList.get(position).getPreview_img()))
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // Failure swaps in the bundled placeholder but leaves the spinner visible;
                        // only a successful load hides it.
                        holder.img_wallpaper_preview.setImageResource(R.drawable.ic_wallpaper_fra);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFirstResource, boolean isFromMemoryCache) {
                        holder.progress_circular.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(holder.img_wallpaper_preview);

        holder.font_ripple_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The negation of the ad-slot test used in binding, so taps on the ad slot do
                // nothing; the flag is read again at tap time rather than remembered from binding.
                if (position != 2 || !Data.remoteConfig.getBoolean(Data.is_wallpaper_list_ad_enabled)) {
                    Intent intent = new Intent(mContext, WallpaperFullScreenActivity.class);
                    // The next screen's data travels through static fields rather than intent
                    // extras, and they are set before startActivity so they are in place when that
                    // activity starts.
                    allURL.CATEGORY_POSITION = position;
                    allURL.CATEGORY_TITLE = wallpaperCategorymodelArrayList.get(position).getCategory();
                    Data.arrayItemCategory = wallpaperCategorymodelArrayList;
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Every row uses wallpaper_data, which contains both the card and the ad container;
        // viewType is not consulted, so the ad slot is a visibility switch inside the same layout.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallpaper_data, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Caches one row's card views and ad views; loaderContainer is the view with id
     * admob_ad_loader_layout.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img_wallpaper_preview;
        ProgressBar progress_circular;
        WallpaperListTemplateView admob_native_template;
        RelativeLayout admob_native_main_layout;
        LinearLayout loaderContainer;
        MaterialRippleLayout font_ripple_lay;
        CardView mView;

        public MyViewHolder(View itemView) {
            super(itemView);

            img_wallpaper_preview = itemView.findViewById(R.id.img_wallpaper_preview);
            progress_circular = itemView.findViewById(R.id.progress_circular);
            font_ripple_lay = itemView.findViewById(R.id.font_ripple_lay);
            mView = itemView.findViewById(R.id.mView);

            admob_native_template = itemView.findViewById(R.id.admob_native_template);
            admob_native_main_layout = itemView.findViewById(R.id.admob_native_main_layout);
            loaderContainer = itemView.findViewById(R.id.admob_ad_loader_layout);
        }
    }
}
