/*
 * Switches the ImageView receiving a PictureDrawable to a software layer when the load succeeds,
 * and back to no layer when it fails. Both callbacks return false, so Glide still applies the
 * drawable or its error handling itself.
 */
package com.telrotro.emoji;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;

import android.annotation.TargetApi;
import android.graphics.drawable.PictureDrawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SvgRequestListener<T> implements RequestListener<T, PictureDrawable> {

    @Override
    public boolean onResourceReady(PictureDrawable resource, T model, Target<PictureDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

        // The cast needs an ImageViewTarget; any other target type throws ClassCastException.
        ImageView view = (ImageView) ((com.bumptech.glide.request.target.ImageViewTarget) target).getView();
        // Picture drawables are drawn in software
        if (Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // False lets Glide set the drawable on the target as usual.
        return false;
    }

    @Override
    public boolean onException(Exception e, T model, Target<PictureDrawable> target, boolean isFirstResource) {

        ImageView view = (ImageView) ((com.bumptech.glide.request.target.ImageViewTarget) target).getView();
        if (Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT) {
            // On failure the view returns to having no extra layer.
            view.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        return false;
    }
    
}
