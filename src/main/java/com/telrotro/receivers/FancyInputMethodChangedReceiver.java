package com.telrotro.receivers;

import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import com.telrotro.activity.SetUpActivity;
import com.telrotro.setup.ImeSetupChecker;

import java.util.TimerTask;

/**
 * Polls (on Utils.timer) while the user is in the system keyboard settings: once this keyboard is enabled it
 * stops and, if asked to, brings the setup screen back to the front.
 */
public class FancyInputMethodChangedReceiver extends TimerTask {
    private final Context context;
    private final boolean returnToSetup;

    public FancyInputMethodChangedReceiver(Context context, boolean returnToSetup) {
        this.context = context;
        this.returnToSetup = returnToSetup;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && ImeSetupChecker.isImeEnabled(context, imm)) {
            cancel();
            if (returnToSetup) {
                context.startActivity(new Intent(context, SetUpActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
            }
        }
    }
}
