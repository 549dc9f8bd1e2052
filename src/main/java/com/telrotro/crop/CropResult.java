package com.telrotro.crop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;

/** The bitmap the crop screen hands to the eraser, and the eraser's layout state. */
public class CropResult {
    public static Bitmap croppedBitmap;
    public static Bitmap sourceBitmap;
    public static int scaledHeight;
    public static boolean needsReset;
    public static boolean needsRefresh;

    public static ProgressDialog createProgressDialog(Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("Please wait...");
        return dialog;
    }
}
