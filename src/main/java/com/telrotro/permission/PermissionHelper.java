/*
 * Returns ContextCompat's check for one permission: PERMISSION_GRANTED or PERMISSION_DENIED.
 */
package com.telrotro.permission;

import android.app.Activity;

import androidx.core.content.ContextCompat;

public class PermissionHelper {
    public static int checkPermission(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission);
    }
}
