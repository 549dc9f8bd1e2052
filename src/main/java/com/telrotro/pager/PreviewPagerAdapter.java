/*
 * Pages through image files, one ImageView per path in the list. Glide loads each image with its
 * disk cache turned off, so a file rewritten at the same path is read again from disk.
 * getItemPosition reports every page as gone, so notifyDataSetChanged rebuilds all pages from the
 * current list.
 */
package com.telrotro.pager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.ArrayList;

/** One page per saved emoji PNG. */
public class PreviewPagerAdapter extends PagerAdapter {
    private final Activity activity;
    /**
     * File paths. The list is kept as passed in, and its size is the page count.
     */
    private final ArrayList<String> images;

    public PreviewPagerAdapter(Activity activity, ArrayList<String> images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        // DiskCacheStrategy.NONE neither writes to nor reads from Glide's disk cache for this
        // file.
        Glide.with(activity).load(new File(images.get(position))).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager destroy and re-create each page on notifyDataSetChanged,
        // so removed or replaced images disappear.
        return POSITION_NONE;
    }
}
