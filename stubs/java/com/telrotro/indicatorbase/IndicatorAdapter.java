// Replacement for MagicIndicator's CommonNavigatorAdapter (not served): the titles and the indicator of a
// CommonNavigator. The callers' navigator.IndicatorAdapter and navigatorbase.IndicatorAdapter are this one.
package com.telrotro.indicatorbase;

import android.content.Context;

public abstract class IndicatorAdapter {
    public abstract int getCount();

    public abstract PagerTitleView getTitleView(Context context, int index);

    public abstract Indicator getIndicator(Context context);
}
