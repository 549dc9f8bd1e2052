/*
 * Checks, by package name, whether the app's own input method is in the system's enabled list and
 * whether it is the current default. Each call reads the enabled list and the secure settings
 * again, so nothing is cached.
 */
package com.telrotro.setup;

import android.content.Context;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

/**
 * Whether this app's keyboard is enabled / the selected input method (AOSP UncachedInputMethodManagerUtils).
 * The tree calls the enabled check under two names (isImeEnabled, isThisImeEnabled).
 */
public final class ImeSetupChecker {

    private ImeSetupChecker() {
    }

    public static boolean isImeEnabled(Context context, InputMethodManager imm) {
        final String packageName = context.getPackageName();
        // Any enabled input method from this package counts, and an empty list gives false.
        for (final InputMethodInfo imi : imm.getEnabledInputMethodList()) {
            if (packageName.equals(imi.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isThisImeEnabled(Context context, InputMethodManager imm) {
        return isImeEnabled(context, imm);
    }

    public static boolean isImeSelected(Context context, InputMethodManager imm) {
        final String currentImeId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD);
        for (final InputMethodInfo imi : imm.getEnabledInputMethodList()) {
            if (context.getPackageName().equals(imi.getPackageName())) {
                // The default id from secure settings is compared only with the first enabled
                // match from this package; a null setting gives false.
                return imi.getId().equals(currentImeId);
            }
        }
        return false;
    }
}
