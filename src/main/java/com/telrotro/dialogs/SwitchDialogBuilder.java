package com.telrotro.dialogs;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * The "switch to the keyboard" prompt of the setup guide: a title, a message and one button whose listener gets
 * this builder (a SweetAlertDialog-style builder). The tree calls the same setters under several spellings
 * (setStyle/setDialogType/setAlertType, setCancelable/setCancelableDialog/withCancelable, setTitle/setTitleText,
 * setMessage/setMessageText/setContentText, setPositiveButton/setConfirmButton): all of them are here.
 */
public class SwitchDialogBuilder {

    public interface DialogButtonListener {
        void onClick(SwitchDialogBuilder builder);
    }

    private final AlertDialog.Builder builder;
    private AlertDialog dialog;

    public SwitchDialogBuilder(Activity activity) {
        builder = new AlertDialog.Builder(activity);
    }

    /** The dialog type of the original builder only chose its icon. */
    public SwitchDialogBuilder setStyle(int style) {
        builder.setIcon(android.R.drawable.ic_dialog_info);
        return this;
    }

    public SwitchDialogBuilder setDialogType(int style) {
        return setStyle(style);
    }

    public SwitchDialogBuilder setAlertType(int style) {
        return setStyle(style);
    }

    public SwitchDialogBuilder setShowIcon(boolean showIcon) {
        builder.setIcon(showIcon ? android.R.drawable.ic_dialog_info : 0);
        return this;
    }

    public SwitchDialogBuilder setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public SwitchDialogBuilder setCancelableDialog(boolean cancelable) {
        return setCancelable(cancelable);
    }

    public SwitchDialogBuilder withCancelable(boolean cancelable) {
        return setCancelable(cancelable);
    }

    public SwitchDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public SwitchDialogBuilder setTitleText(String title) {
        return setTitle(title);
    }

    public SwitchDialogBuilder setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public SwitchDialogBuilder setMessageText(String message) {
        return setMessage(message);
    }

    public SwitchDialogBuilder setContentText(String message) {
        return setMessage(message);
    }

    public SwitchDialogBuilder setPositiveButton(String text, final DialogButtonListener listener) {
        builder.setPositiveButton(text, (d, which) -> listener.onClick(SwitchDialogBuilder.this));
        return this;
    }

    public SwitchDialogBuilder setConfirmButton(String text, DialogButtonListener listener) {
        return setPositiveButton(text, listener);
    }

    public SwitchDialogBuilder show() {
        dialog = builder.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
