/*
 * Subclasses implement onViewClicked, and onClick forwards to it unless under 500 ms have passed
 * since the last forwarded click.
 */
package com.telrotro.common;

import android.os.SystemClock;
import android.view.View;

/** Click listener that ignores a second click within 500 ms. */
public abstract class BaseClickListener implements View.OnClickListener {
    private long lastClick;

    public abstract void onViewClicked(View view);

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        // lastClick starts at 0 and elapsedRealtime counts from boot, so the first click passes;
        // blocked clicks do not reset the timer.
        if (now - lastClick < 500) {
            return;
        }
        lastClick = now;
        onViewClicked(view);
    }
}
