/*
 * Adapts ViewPager's page-object model to one view per page. Subclasses build the view in
 * getView(position) and supply getCount. This class adds that view to the container, returns the
 * same view as the page's key, and removes it again when the page is destroyed.
 */
package com.telrotro.emoji;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

// Base of the keyboard's paged panels: each page is the view getView(position) builds.
public abstract class EmojiPagerAdapter extends PagerAdapter {
    protected Context context;

    public EmojiPagerAdapter(Context context) {
        this.context = context;
    }

    public abstract View getView(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = getView(position);
        container.addView(v);
        return v;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the view itself, so an identity check is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
