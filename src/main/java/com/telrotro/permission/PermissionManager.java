package com.telrotro.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

/** Runs a task once the given runtime permissions are granted (asks for them through Dexter). */
public class PermissionManager {

    public interface callBack {
        void doNext();

        void noPermission(boolean isNotShowAgain);
    }

    public static void doPermissionTask(Context context, final callBack callBack, String... permissions) {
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
