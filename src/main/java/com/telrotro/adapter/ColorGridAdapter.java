/*
 * Shows an array of colour ints as a grid of circular swatches. Each cell is a padded
 * RelativeLayout with a centred ImageView of fixed size, whose background is the circular shape
 * drawable tinted with that cell's colour.
 */
package com.telrotro.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import stylish.emoji.fonts.keyboard.vn.R;

public class ColorGridAdapter extends BaseAdapter {


    Context mContext = null;
    int[] dialogColors;
    int colorSize;

    public ColorGridAdapter(Context mContext, int[] dialogColors) {
        this.mContext = mContext;
        this.dialogColors = dialogColors;
        // color_size is read as pixels and truncated to int. It sets both the width and height of
        // each swatch.
        colorSize = (int) mContext.getResources().getDimension(R.dimen.color_size);

    }


    @Override
    public int getCount() {
        return dialogColors.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the colour boxed as an Integer; getView casts it back.
        return dialogColors[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        RelativeLayout relativeLayout = new RelativeLayout(mContext);

        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeLayout.setLayoutParams(layoutParams);

        // The padding is 10 raw pixels on each side, not scaled by density.
        relativeLayout.setPadding(10, 10, 10, 10);


        ImageView imageView = new ImageView(mContext);
        // mutate gives this cell its own drawable state, so setColor does not tint other users of
        // the same resource. The cast requires circular_shape to be a shape drawable.
        GradientDrawable drawable = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.circular_shape).mutate();
        drawable.setColor((int) getItem(position));

        // setBackground exists from API 16; older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            imageView.setBackground(drawable);
        } else {
            imageView.setBackgroundDrawable(drawable);
        }

        RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(colorSize, colorSize);
        imageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(imageLayoutParams);
        relativeLayout.addView(imageView);


        return relativeLayout;
    }
}
