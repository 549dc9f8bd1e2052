/*
 * Wraps an AlertDialog.Builder in a chainable API that the setup guide's enable and switch prompts
 * share. Each setter passes its value to the Android builder and returns the subclass type through
 * self(), so calls chain without casts. The alias setters only call their main setter. Everything
 * must be set before show(), which builds and displays the dialog and keeps it so that dismiss()
 * can close it later.
 */
package com.telrotro.dialogs;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * What the setup guide's two prompts (EnableDialogBuilder, SwitchDialogBuilder) share: a SweetAlertDialog-style
 * builder with a title, a message and one button. The tree calls the same setters under several spellings
 * (setStyle/setDialogType/setAlertType, setCancelable/setCancelableDialog/withCancelable, setTitle/setTitleText,
 * setMessage/setMessageText/setContentText).
 */
public abstract class KeyboardGuideDialogBuilder<T extends KeyboardGuideDialogBuilder<T>> {

    /**
     * Collects every setting. Changes made after show() don't reach the dialog already on screen.
     */
    private final AlertDialog.Builder builder;
    /**
     * Stays null until show() runs, so dismiss() is a no-op before that.
     */
    private AlertDialog dialog;

    KeyboardGuideDialogBuilder(Activity activity) {
        builder = new AlertDialog.Builder(activity);
    }

    /**
     * The cast holds because each subclass passes itself as T, as EnableDialogBuilder and
     * SwitchDialogBuilder do.
     */
    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    /** The dialog type of the original builder only chose its icon. */
    public T setStyle(int style) {
        builder.setIcon(android.R.drawable.ic_dialog_info);
        return self();
    }

    public T setDialogType(int style) {
        return setStyle(style);
    }

    public T setAlertType(int style) {
        return setStyle(style);
    }

    /**
     * An icon id of 0 removes the icon, so false undoes an earlier setStyle.
     */
    public T setShowIcon(boolean showIcon) {
        builder.setIcon(showIcon ? android.R.drawable.ic_dialog_info : 0);
        return self();
    }

    public T setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return self();
    }

    public T setCancelableDialog(boolean cancelable) {
        return setCancelable(cancelable);
    }

    public T withCancelable(boolean cancelable) {
        return setCancelable(cancelable);
    }

    public T setTitle(String title) {
        builder.setTitle(title);
        return self();
    }

    public T setTitleText(String title) {
        return setTitle(title);
    }

    public T setMessage(String message) {
        builder.setMessage(message);
        return self();
    }

    public T setMessageText(String message) {
        return setMessage(message);
    }

    public T setContentText(String message) {
        return setMessage(message);
    }

    /**
     * Package-private so that subclasses can wrap their own listener type as a Runnable.
     * AlertDialog closes the dialog after the click runs.
     */
    T positiveButton(String text, Runnable onClick) {
        builder.setPositiveButton(text, (d, which) -> onClick.run());
        return self();
    }

    /**
     * Builder.show() creates the dialog and displays it in one step. The result is kept for
     * dismiss().
     */
    public T show() {
        dialog = builder.show();
        return self();
    }

    /**
     * Does nothing if the dialog was never shown or is already closed.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
