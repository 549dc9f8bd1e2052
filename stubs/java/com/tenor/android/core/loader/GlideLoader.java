// Replacement for Tenor core's GlideLoader (not served), on Glide 3 (served): applyDimens sizes the request to the
// target view's fixed layout size and sets the placeholder; load runs it into the target, playing the GIF and
// telling the params' listener success or failure.
package com.tenor.android.core.loader;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.bumptech.glide.GifRequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ImageViewTarget;

public class GlideLoader {

    public static <T extends ImageView> GifRequestBuilder<?> applyDimens(GifRequestBuilder<?> request, GlideTaskParams<T> params) {
        ViewGroup.LayoutParams lp = params.getTarget().getLayoutParams();
        if (lp != null && lp.width > 0 && lp.height > 0) request.override(lp.width, lp.height);
        if (params.getPlaceholder() != 0) request.placeholder(params.getPlaceholder());
        return request;
    }

    public static <T extends ImageView> void load(GifRequestBuilder<?> request, final GlideTaskParams<T> params) {
        request.into(new ImageViewTarget<GifDrawable>(params.getTarget()) {
            @Override
            protected void setResource(GifDrawable resource) {
                view.setImageDrawable(resource);
            }

            @Override
            public void onResourceReady(GifDrawable resource, GlideAnimation<? super GifDrawable> animation) {
                super.onResourceReady(resource, animation);
                resource.start();
                if (params.getListener() != null) params.getListener().success(params.getTarget(), resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                if (params.getListener() != null) params.getListener().failure(params.getTarget(), errorDrawable);
            }
        });
    }
}
