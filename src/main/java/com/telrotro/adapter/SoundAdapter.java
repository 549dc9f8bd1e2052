/*
 * Backs a list or grid of sound choices in which each cell shows a sound icon, and a selected
 * marker appears on the cell whose position matches the saved preference. The item count comes
 * from the array given to the constructor, while the icons are read from Utils.soundImageList, so
 * that list must have at least as many entries.
 */
package com.telrotro.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telrotro.Utility.Utils;
import com.telrotro.preference.PreferenceKeys;

import stylish.emoji.fonts.keyboard.vn.R;

public class SoundAdapter extends BaseAdapter {
    Context mContext = null;
    private final SharedPreferences prefs;
    int[] soundList;
    private final SharedPreferences.Editor edit;

    public SoundAdapter(Context context, int[] Images) {
        mContext = context;

        soundList = Images;
        // Mode 0 is Context.MODE_PRIVATE.
        prefs = mContext.getSharedPreferences(PreferenceKeys.THEME_PREFS, 0);
        edit = this.prefs.edit();
        this.infalter = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    private LayoutInflater infalter;

    @Override
    public int getCount() {

        return soundList.length;
    }

    @Override
    public String getItem(int position) {

        // Every position returns the same string, so the result identifies no item and the
        // position has to be used instead.
        return "none";
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = convertView;
        SoundItemHolder holder = null;

        // Recycled cells keep their holder in the view tag, so findViewById runs only when a cell
        // is first inflated.
        if (view == null) {

            view = infalter.inflate(R.layout.item_sound, null);

            holder = new SoundItemHolder();

            holder.ivImage = view.findViewById(R.id.ivImage);
            holder.ivSelected = view.findViewById(R.id.ivSelected);
            holder.rl = view.findViewById(R.id.layouts);


            view.setTag(holder);

        } else {
            holder = (SoundItemHolder) view.getTag();
        }

        holder.ivImage.setImageResource(Utils.soundImageList[position]);

        // With nothing saved, the default of 1 marks the second cell as selected.
        if (position == prefs.getInt("selectedSountID", 1)) {
            holder.ivSelected.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelected.setVisibility(View.GONE);
        }

        return view;

    }

    class SoundItemHolder {
        protected ImageView ivImage, ivSelected;
        FrameLayout rl;
    }

}
