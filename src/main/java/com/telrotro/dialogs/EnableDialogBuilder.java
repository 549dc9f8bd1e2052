package com.telrotro.dialogs;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * The "enable the keyboard" prompt of the setup guide: a title, a message and one button whose listener gets
 * this builder (a SweetAlertDialog-style builder). The tree calls the same setters under several spellings
 * (setStyle/setDialogType/setAlertType, setCancelable/setCancelableDialog/withCancelable, setTitle/setTitleText,
 * setMessage/setMessageText/setContentText, setPositiveButton/setConfirmButton): all of them are here.
 */
public class EnableDialogBuilder {

    public interface EnableClickListener {
        void onClick(EnableDialogBuilder builder);
    }

    private final AlertDialog.Builder builder;
    private AlertDialog dialog;

    public EnableDialogBuilder(Activity activity) {
        builder = new AlertDialog.Builder(activity);
    }

    /** The dialog type of the original builder only chose its icon. */
    public EnableDialogBuilder setStyle(int style) {
        builder.setIcon(android.R.drawable.ic_dialog_info);
        return this;
    }

    public EnableDialogBuilder setDialogType(int style) {
        return setStyle(style);
    }

    public EnableDialogBuilder setAlertType(int style) {
        return setStyle(style);
    }

    public EnableDialogBuilder setShowIcon(boolean showIcon) {
        builder.setIcon(showIcon ? android.R.drawable.ic_dialog_info : 0);
        return this;
    }

    public EnableDialogBuilder setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public EnableDialogBuilder setCancelableDialog(boolean cancelable) {
        return setCancelable(cancelable);
    }

    public EnableDialogBuilder withCancelable(boolean cancelable) {
        return setCancelable(cancelable);
    }

    public EnableDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public EnableDialogBuilder setTitleText(String title) {
        return setTitle(title);
    }

    public EnableDialogBuilder setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public EnableDialogBuilder setMessageText(String message) {
        return setMessage(message);
    }

    public EnableDialogBuilder setContentText(String message) {
        return setMessage(message);
    }

    public EnableDialogBuilder setPositiveButton(String text, final EnableClickListener listener) {
        builder.setPositiveButton(text, (d, which) -> listener.onClick(EnableDialogBuilder.this));
        return this;
    }

    public EnableDialogBuilder setConfirmButton(String text, EnableClickListener listener) {
        return setPositiveButton(text, listener);
    }

    public EnableDialogBuilder show() {
        dialog = builder.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
