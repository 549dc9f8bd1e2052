package com.telrotro.dialogs;

import android.app.Activity;

/** The "enable the keyboard" prompt of the setup guide; its button's listener gets this builder. */
public class EnableDialogBuilder extends KeyboardGuideDialogBuilder<EnableDialogBuilder> {

    public interface EnableClickListener {
        void onClick(EnableDialogBuilder builder);
    }

    public EnableDialogBuilder(Activity activity) {
        super(activity);
    }

    public EnableDialogBuilder setPositiveButton(String text, final EnableClickListener listener) {
        return positiveButton(text, () -> listener.onClick(this));
    }

    public EnableDialogBuilder setConfirmButton(String text, EnableClickListener listener) {
        return setPositiveButton(text, listener);
    }
}
