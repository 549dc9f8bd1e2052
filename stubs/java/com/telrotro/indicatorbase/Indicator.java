// Replacement for MagicIndicator's IPagerIndicator (not served): the line/shape drawn under the selected title.
// The callers' navigator.Indicator and navigatorbase.Indicator are this one.
package com.telrotro.indicatorbase;

import android.graphics.Rect;
import java.util.List;

/**
 * Titles arrive as Rects, without the text content bounds that MagicIndicator's PositionData also
 * carries.
 */
public interface Indicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** The bounds of each title (left/right edges within the navigator). */
    void onPositionDataProvide(List<Rect> titleBounds);
}
