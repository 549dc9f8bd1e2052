package com.telrotro.imageloader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * The app's name for Glide 3's entry points (Glide.with / Glide.get); everything after them is Glide's own API.
 * Glide 3.8 looks for the old support-library FragmentActivity when given a plain Context, so a Context is passed
 * on as its Activity or as the application context.
 */
public class ImageRequestManager {

    public static RequestManager with(Context context) {
        if (context instanceof Activity) {
            return Glide.with((Activity) context);
        }
        return Glide.with(context instanceof Application ? context : context.getApplicationContext());
    }

    public static RequestManager withContext(Context context) {
        return with(context);
    }

    public static RequestManager withActivity(Activity activity) {
        return with(activity);
    }

    public static RequestManager forActivity(Activity activity) {
        return with(activity);
    }

    public static Glide get(Context context) {
        return Glide.get(context);
    }
}
