/*
 * Starts a camera capture into a new timestamp-named JPEG under the app's external files
 * directory.
 */
package com.telrotro.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

public class CameraUtils {

    public static Uri openCamera(Activity activity, int requestCode) {
        File file = new File(activity.getExternalFilesDir(null), "camera_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
        // The camera gets a content URI with write permission, but the caller gets a file URI for
        // the same file, to read after the result comes back.
        return Uri.fromFile(file);
    }
}
