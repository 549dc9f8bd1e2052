/*
 * Accepts broadcasts and does nothing with them, since onReceive has an empty body.
 */
package com.telrotro.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ShortcutReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
