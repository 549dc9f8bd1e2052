/*
 * Main-looper Handler that reaches its owner only through a weak reference, so queued messages do
 * not keep the owner alive.
 */
package com.telrotro.setup;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/** A Handler that holds its owner weakly (AOSP LeakGuardHandlerWrapper). */
public class WeakContextHandler<T> extends Handler {
    private final WeakReference<T> mOwnerInstanceRef;

    public WeakContextHandler(T ownerInstance) {
        super(Looper.getMainLooper());
        mOwnerInstanceRef = new WeakReference<>(ownerInstance);
    }

    /**
     * Returns null once the owner has been collected, so callers must check.
     */
    public T getOwnerInstance() {
        return mOwnerInstanceRef.get();
    }
}
