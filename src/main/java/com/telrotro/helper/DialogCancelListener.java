/*
 * Click handler for a share dialog's cancel button. It closes the dialog if one was given and then
 * reports false to the callback, which must not be null.
 */
package com.telrotro.helper;

import androidx.appcompat.app.AlertDialog;
import android.view.View;

import com.telrotro.stickerpack.PackDialogs;

public class DialogCancelListener implements View.OnClickListener {
    private final AlertDialog dialog;
    private final PackDialogs.ShareDialogCallback callback;

    public DialogCancelListener(AlertDialog dialog, PackDialogs.ShareDialogCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
        callback.onResult(false);
    }
}
