// Replacement for Tenor core's GlideTaskParams (not served): the target view, the image path/URL, a listener and
// an optional placeholder for one GIF load.
package com.tenor.android.core.loader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class GlideTaskParams<T extends ImageView> {
    private final T target;
    private final String path;
    private IDrawableLoaderTaskListener<T, Drawable> listener;
    private int placeholder;

    public GlideTaskParams(T target, String path) {
        this.target = target;
        this.path = path;
    }

    public T getTarget() {
        return target;
    }

    public String getPath() {
        return path;
    }

    public void setListener(IDrawableLoaderTaskListener<T, Drawable> listener) {
        this.listener = listener;
    }

    public IDrawableLoaderTaskListener<T, Drawable> getListener() {
        return listener;
    }

    public void setPlaceholder(int placeholder) {
        this.placeholder = placeholder;
    }

    public int getPlaceholder() {
        return placeholder;
    }
}
