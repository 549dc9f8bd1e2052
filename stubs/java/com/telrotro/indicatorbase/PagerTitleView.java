// Replacement for MagicIndicator's IPagerTitleView (not served): one title of the tab strip.
// The callers' navigator.PagerTitleView and navigatorbase.PagerTitleView are this one.
package com.telrotro.indicatorbase;

public interface PagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** The page of this title is being scrolled away from; leavePercent goes 0 → 1. */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** The page of this title is being scrolled towards; enterPercent goes 0 → 1. */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
