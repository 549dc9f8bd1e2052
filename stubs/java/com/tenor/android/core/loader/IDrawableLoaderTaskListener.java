// Replacement for Tenor core's IDrawableLoaderTaskListener (not served): told when a GIF load succeeds or fails.
package com.tenor.android.core.loader;

public interface IDrawableLoaderTaskListener<T, D> {
    void success(T target, D drawable);

    void failure(T target, D errorDrawable);
}
