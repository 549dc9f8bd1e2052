/*
 * Holds the image paths of the chosen album in a static list shared across screens, and picks the
 * image-read permission that matches the SDK.
 */
package com.zenneZa.library_gallery;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;

/** The images of the album picked in the gallery, and its permission check. */
public class GalleryHelper {
    public static ArrayList<String> albumImages = new ArrayList<>();

    public static String permission() {
        return Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    /**
     * Returns true only when the permission is already granted; otherwise it asks with request
     * code 100 and returns false, and the answer arrives later in the activity's
     * onRequestPermissionsResult.
     */
    public static boolean checkPermission(Activity activity) {
        if (activity.checkSelfPermission(permission()) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        activity.requestPermissions(new String[]{permission()}, 100);
        return false;
    }
}
