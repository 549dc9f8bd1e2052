/*
 * Pages through wallpaper categories, one full-size background image per page. instantiateItem
 * inflates a page, adds it to the container and returns the page view itself as the key, which is
 * why isViewFromObject compares by identity and destroyItem removes that same object. Each image
 * is fetched with Glide from allURL.DefURL plus the model's background path, with the preview path
 * loaded as a thumbnail first.
 */
package com.telrotro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.telrotro.Fragment.WallpaperCategorymodel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.telrotro.staticData.allURL;

import java.util.ArrayList;

import stylish.emoji.fonts.keyboard.vn.R;

public class WallpaperAdapterSubCategory extends PagerAdapter {

    Context mContext;
    LayoutInflater mLayoutInflater;
    private ArrayList<WallpaperCategorymodel> wallpaperModels;
    /**
     * Overwritten by every instantiateItem call, so it refers to the most recently built page, not
     * necessarily the visible one.
     */
    private ImageView imageView;
    ProgressBar progress_circular;

    public WallpaperAdapterSubCategory(Context context, ArrayList<WallpaperCategorymodel> wallpaperModels) {
        this.mContext = context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.wallpaperModels = wallpaperModels;
    }

    @Override
    public int getCount() {
        return wallpaperModels.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = mLayoutInflater.inflate(R.layout.wallpaper_pager_item, container, false);
        imageView = itemView.findViewById(R.id.imageView);
        progress_circular = itemView.findViewById(R.id.progress_circular);
        // Final locals capture this page's own views so the listener below updates the right page
        // even after the fields are overwritten.
        final ImageView pageImageView = imageView;
        final ProgressBar pageProgress = progress_circular;


        Glide.with(mContext)
                .load(allURL.DefURL + (wallpaperModels.get(position).getBackground_img()))
                .listener(new RequestListener<String, GlideDrawable>() {
                    // On a failed load the page shows the bundled fallback image; returning false
                    // from either callback leaves Glide's own handling of the target in place.
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        pageImageView.setImageResource(R.drawable.ic_wallpaper_fra);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFirstResource, boolean isFromMemoryCache) {
                        // The spinner is hidden only on success, so after an error it stays
                        // visible over the fallback image.
                        pageProgress.setVisibility(View.INVISIBLE);
                        return false;
                    }
                })
                .thumbnail(Glide.with(mContext).load(allURL.DefURL + wallpaperModels.get(position).getPreview_img()))
                .into(imageView);

        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of wallpaper_pager_item to be a RelativeLayout.
        container.removeView((RelativeLayout) object);
    }
}
