package com.telrotro.dialogs;

import android.app.Activity;

/** The "switch to the keyboard" prompt of the setup guide; its button's listener gets this builder. */
public class SwitchDialogBuilder extends KeyboardGuideDialogBuilder<SwitchDialogBuilder> {

    public interface DialogButtonListener {
        void onClick(SwitchDialogBuilder builder);
    }

    public SwitchDialogBuilder(Activity activity) {
        super(activity);
    }

    public SwitchDialogBuilder setPositiveButton(String text, final DialogButtonListener listener) {
        return positiveButton(text, () -> listener.onClick(this));
    }

    public SwitchDialogBuilder setConfirmButton(String text, DialogButtonListener listener) {
        return setPositiveButton(text, listener);
    }
}
