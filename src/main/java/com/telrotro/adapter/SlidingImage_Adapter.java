/*
 * Pages a ViewPager through help screens, where each page pairs the image from the model list with
 * the caption at the same index of the text array. The page count comes from the model list, so
 * the text array must be at least that long. The skip, cancel and back buttons on every page close
 * the hosting screen, so the context passed in must be an Activity.
 */
package com.telrotro.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.telrotro.Model.HelpImageModel;
import com.bumptech.glide.Glide;
import com.telrotro.view.CustomTextViewSubTitle;

import java.util.ArrayList;

import stylish.emoji.fonts.keyboard.vn.R;

public class SlidingImage_Adapter extends PagerAdapter {

    private String[] textarray;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Reassigned on each instantiateItem, so it refers to the back button of the page created most
     * recently.
     */
    private RelativeLayout btnback;

    private ArrayList<HelpImageModel> helpImageModelArrayList;


    public SlidingImage_Adapter(Context context, ArrayList<HelpImageModel> helpImageModelArrayList, String[] textarray) {
        this.context = context;
        this.helpImageModelArrayList = helpImageModelArrayList;
        this.textarray = textarray;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return helpImageModelArrayList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        // Inflated without attaching so it can be added at index 0 below and returned as the page
        // key.
        View fv = inflater.inflate(R.layout.item_help_layout, view, false);
        ImageView imageView = fv.findViewById(R.id.image);
        TextView textView = fv.findViewById(R.id.text1);
        RelativeLayout btnskip = fv.findViewById(R.id.btnskip);
        RelativeLayout btncancel = fv.findViewById(R.id.btncancel);
        btnskip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity) context).finish();
            }
        });
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity) context).finish();
            }
        });

        btnback = fv.findViewById(R.id.btnback);

        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity) context).finish();
            }
        });
        // Glide loads the drawable asynchronously into this page's ImageView.
        Glide.with(context).load(helpImageModelArrayList.get(position).getImage_drawable()).into(imageView);
        textView.setText(textarray[position]);
        view.addView(fv, 0);
        return fv;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Pages are keyed by their own root view, matching what instantiateItem returns.
        return view.equals(o);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        // Returning null here and ignoring restoreState means no paging state is kept when the
        // pager is recreated.
        return null;
    }
}
