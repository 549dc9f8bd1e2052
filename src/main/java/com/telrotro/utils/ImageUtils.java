/*
 * Static bitmap helpers: save a bitmap as a PNG file in a directory, render a view into a new
 * bitmap, decode a bitmap from a file path or content Uri, and resize one. The save and load
 * methods catch every exception, print it and return null, so callers must check for null rather
 * than expect an exception.
 */
package com.telrotro.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class ImageUtils {

    public static String saveBitmap(Context context, Bitmap bitmap, String dir, String name) {
        File folder = new File(dir);
        // The result of mkdirs is not checked; if the folder cannot be made, opening the stream
        // fails and the method returns null.
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return file.getPath();
    }

    public static Bitmap captureView(View view) {
        // A zero width or height, as before the first layout, is raised to 1 because createBitmap
        // rejects zero sizes, so such a view gives a 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap getBitmap(View view) {
        return captureView(view);
    }

    public static Bitmap loadBitmap(Context context, Uri uri) {
        try {
            // A Uri without a scheme is treated as a plain file path.
            if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
                return BitmapFactory.decodeFile(uri.getPath());
            }
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Height comes before width in this signature, while createScaledBitmap takes width first.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int height, int width) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
