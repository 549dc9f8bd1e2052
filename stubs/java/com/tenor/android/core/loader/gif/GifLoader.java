// Replacement for Tenor core's GifLoader (not served): loads params' path as an animated GIF (Glide 3, source
// cached) into its target.
package com.tenor.android.core.loader.gif;

import android.content.Context;
import android.widget.ImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tenor.android.core.loader.GlideLoader;
import com.tenor.android.core.loader.GlideTaskParams;

public class GifLoader {
    public static <T extends ImageView> void loadGif(Context context, GlideTaskParams<T> params) {
        GlideLoader.load(GlideLoader.applyDimens(Glide.with(context).load(params.getPath()).asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE), params), params);
    }
}
