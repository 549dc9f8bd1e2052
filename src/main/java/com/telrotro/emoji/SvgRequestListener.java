package com.telrotro.emoji;

import android.annotation.TargetApi;
import android.graphics.drawable.PictureDrawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SvgRequestListener<T> implements com.telrotro.listener.GlideRequestListener<T, PictureDrawable> {

    @Override
    public boolean onResourceReady(PictureDrawable resource, T model, com.telrotro.target.Target<PictureDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

        ImageView view = (ImageView) ((com.bumptech.glide.request.target.b) target).getView();
        // Picture drawables are drawn in software
        if (Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        return false;
    }

    @Override
    public boolean onException(Exception e, T model, com.telrotro.target.Target<PictureDrawable> target, boolean isFirstResource) {

        ImageView view = (ImageView) ((com.bumptech.glide.request.target.b) target).getView();
        if (Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT) {
            view.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        return false;
    }
    
}
