package com.telrotro.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class LayoutUtils {

    /** Sizes the view as w x h of a 1080-wide design, scaled to the screen width. */
    public static void setSize(Context context, View view, int w, int h) {
        int screen = context.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = screen * w / 1080;
        params.height = screen * h / 1080;
        view.setLayoutParams(params);
    }
}
