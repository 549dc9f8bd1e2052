// Replacement for the GIF loader the app calls GifLoader2 (not served): with(imageView).load(url or file).start()
// plays the animated GIF in the view, through Glide 3's asGif (served). The callers' gif.GifLoader2 and
// gifview.GifLoader2 are this one.
package com.telrotro.gifloader;

import android.widget.ImageView;
import com.bumptech.glide.Glide;
import java.io.File;

public class GifLoader2 {
    private final ImageView view;
    private Object source;

    private GifLoader2(ImageView view) {
        this.view = view;
    }

    public static GifLoader2 with(ImageView view) {
        return new GifLoader2(view);
    }

    public GifLoader2 load(String pathOrUrl) {
        source = pathOrUrl;
        return this;
    }

    public GifLoader2 load(File file) {
        source = file;
        return this;
    }

    public void start() {
        Glide.with(view.getContext()).load(source).asGif().into(view);
    }
}
