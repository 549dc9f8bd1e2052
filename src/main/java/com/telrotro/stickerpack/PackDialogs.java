/*
 * Static helpers and callback interfaces for the pack dialogs: confirming a share choice, checking
 * a typed pack name, and asking before a pack is deleted. Each helper dismisses or shows the
 * dialog, then hands the outcome to the caller's callback.
 */
package com.telrotro.stickerpack;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

public class PackDialogs {

    public interface ShareDialogCallback {
        void onResult(boolean confirmed);
    }

    public interface PackNameCallback {
        void onPackName(String name);
    }

    public interface DialogCallback {
        void onConfirm();
    }

    /**
     * Dismisses the dialog only when it is non-null, then always reports confirmation to the
     * callback.
     */
    public static void handleSelection(AlertDialog dialog, ShareDialogCallback callback, View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
        callback.onResult(true);
    }

    public static void submitPackName(EditText editText, Context context, AlertDialog dialog, PackNameCallback callback, View view) {
        String name = editText.getText().toString().trim();
        // Input made only of whitespace trims to empty, so the dialog stays open with a toast and
        // the callback is not called.
        if (name.isEmpty()) {
            Toast.makeText(context, "Please write pack name...", Toast.LENGTH_SHORT).show();
            return;
        }
        dialog.dismiss();
        callback.onPackName(name);
    }

    public static void showDeleteDialog(Activity activity, final DialogCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("Are you sure want to delete this pack?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only Yes reaches the callback, because No has a null listener and just
                        // closes the dialog.
                        callback.onConfirm();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }
}
