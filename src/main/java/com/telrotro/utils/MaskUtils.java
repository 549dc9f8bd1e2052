/*
 * Cuts an image to a mask's shape. The image is drawn onto a new ARGB bitmap of its own size, then
 * the mask is drawn over it unscaled at the top-left with DST_IN, which scales each covered image
 * pixel by the mask's alpha. Pixels outside the mask's bounds are not touched by that second draw.
 */
package com.telrotro.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public class MaskUtils {

    /** Keeps the pixels of the image where the mask is opaque. */
    public static Bitmap applyMask(Bitmap image, Bitmap mask) {
        Bitmap result = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(image, 0, 0, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, 0, 0, paint);
        return result;
    }
}
