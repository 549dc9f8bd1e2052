package com.telrotro.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Runs a task once the given runtime permissions are granted (asks for them through Dexter). */
public class PermissionManager {

    public interface callBack {
        void doNext();

        void noPermission(boolean isNotShowAgain);
    }

    /** The permissions to ask for on this SDK (Dexter answers an empty list with an error only: callers run their granted code then). */
    public static String[] toAsk(String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+ never grants the storage permissions; the app's folders are app-specific there (Data.checkAPILevel).
            List<String> others = new ArrayList<>(Arrays.asList(permissions));
            others.removeAll(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE));
            permissions = others.toArray(new String[0]);
        }
        return permissions;
    }

    public static void doPermissionTask(Context context, final callBack callBack, String... permissions) {
        permissions = toAsk(permissions);
        if (hasPermissions(context, permissions)) {
            callBack.doNext();
            return;
        }
        Dexter.withContext(context).withPermissions(permissions).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    callBack.doNext();
                } else {
                    callBack.noPermission(report.isAnyPermissionPermanentlyDenied());
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                token.continuePermissionRequest();
            }
        }).check();
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
