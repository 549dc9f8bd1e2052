/*
 * PagerAdapter over an in-memory list of views that callers add and remove at run time, with the
 * list order giving the page order.
 */
package com.telrotro.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class StickerSubDataAdapter extends PagerAdapter
{

    private ArrayList<View> views = new ArrayList<View>();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = views.get(position);
        container.addView(v);
        return v;
    }

    @Override
    public int getItemPosition(Object object) {
        // Views no longer in the list report POSITION_NONE, so the pager drops their pages when it
        // is notified of a change.
        int index = views.indexOf(object);
        if (index == -1)
            return POSITION_NONE;
        else
            return index;
    }


    public int addView(View v) {
        return addView(v, views.size());
    }

    public int addView(View v, int position) {
        // Inserting shifts later views up by one; for example, adding at 1 into [A, B] gives [A,
        // new, B].
        views.add(position, v);
        return position;
    }

    public int removeView(ViewPager pager, View v) {
        // A view not in the list gives index -1, and ArrayList.remove(-1) throws
        // IndexOutOfBoundsException.
        return removeView(pager, views.indexOf(v));
    }

    public int removeView(ViewPager pager, int position) {
        // Detaching and reattaching the adapter makes the pager rebuild all pages from the
        // shortened list.
        pager.setAdapter(null);
        views.remove(position);
        pager.setAdapter(this);
        return position;
    }

    public View getView(int position) {
        return views.get(position);
    }
    @Override
    public int getCount() {
        return views.size();
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView(views.get(position));
    }
}
