/*
 * Converts dp to whole pixels rounded to the nearest: 10 dp at density 2.75 is 27.5, and adding
 * 0.5 then casting gives 28.
 */
package com.telrotro.util;

import android.content.Context;

/** dp → px (MagicIndicator's UIUtil.dip2px). */
public class DpUtils {
    public static int dipToPx(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5d);
    }
}
