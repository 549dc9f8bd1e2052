// Replacement for MagicIndicator's CommonNavigator (not served): a strip of titles from an IndicatorAdapter with the
// adapter's indicator drawn over it. Adjust mode shares the width equally between titles; otherwise the strip
// scrolls horizontally and keeps the selected title at scrollPivotX of the width. The callers'
// commonnavigator.CommonNavigator is this one.
package com.telrotro.navigator;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import com.telrotro.indicatorbase.Indicator;
import com.telrotro.indicatorbase.IndicatorAdapter;
import com.telrotro.indicatorbase.PagerTitleView;
import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout {
    private boolean mAdjustMode;
    private float mScrollPivotX = 0.5f;
    private IndicatorAdapter mAdapter;
    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private Indicator mIndicator;
    private int mCurrentIndex;
    private final List<Rect> mPositions = new ArrayList<>();

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public void setScrollPivotX(float scrollPivotX) {
        mScrollPivotX = scrollPivotX;
    }

    public void setAdapter(IndicatorAdapter adapter) {
        // The titles are built once here. MagicIndicator's CommonNavigator registers an observer
        // on the adapter and rebuilds when notifyDataSetChanged is called. With this stub, later
        // adapter changes need another setAdapter call.
        mAdapter = adapter;
        init();
    }

    private void init() {
        removeAllViews();
        mScrollView = null;
        FrameLayout strip = new FrameLayout(getContext());
        if (mAdjustMode) {
            addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            mScrollView = new HorizontalScrollView(getContext());
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.setFillViewport(true);
            addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mScrollView.addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        mTitleContainer = new LinearLayout(getContext());
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        strip.addView(mTitleContainer, new LayoutParams(mAdjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT));
        mIndicator = null;
        if (mAdapter == null) return;
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            PagerTitleView title = mAdapter.getTitleView(getContext(), i);
            if (!(title instanceof View)) continue;
            LinearLayout.LayoutParams lp = mAdjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            mTitleContainer.addView((View) title, lp);
        }
        mIndicator = mAdapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            strip.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mCurrentIndex = Math.min(mCurrentIndex, Math.max(count - 1, 0));
        selectTitles(mCurrentIndex);
    }

    private void selectTitles(int index) {
        int count = mTitleContainer == null ? 0 : mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            PagerTitleView title = (PagerTitleView) mTitleContainer.getChildAt(i);
            if (i == index) title.onSelected(i, count);
            else title.onDeselected(i, count);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mTitleContainer == null) return;
        mPositions.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            mPositions.add(new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom()));
        }
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositions);
            mIndicator.onPageScrolled(mCurrentIndex, 0, 0);
        }
        scrollToIndex(mCurrentIndex, 0);
    }

    private void scrollToIndex(int index, float offset) {
        if (mScrollView == null || mPositions.isEmpty()) return;
        Rect a = mPositions.get(Math.min(index, mPositions.size() - 1));
        Rect b = mPositions.get(Math.min(index + 1, mPositions.size() - 1));
        float center = a.exactCenterX() + (b.exactCenterX() - a.exactCenterX()) * offset;
        // The strip jumps straight to the new scroll position. MagicIndicator's CommonNavigator
        // can scroll smoothly instead.
        mScrollView.scrollTo((int) (center - mScrollView.getWidth() * mScrollPivotX), 0);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mIndicator != null) mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        int count = mTitleContainer == null ? 0 : mTitleContainer.getChildCount();
        // Enter and leave are only sent for the pair at position and position + 1, and always with
        // leftToRight set to true. MagicIndicator works out the real scroll direction and passes
        // it instead.
        if (positionOffset > 0 && position + 1 < count) {
            ((PagerTitleView) mTitleContainer.getChildAt(position)).onLeave(position, count, positionOffset, true);
            ((PagerTitleView) mTitleContainer.getChildAt(position + 1)).onEnter(position + 1, count, positionOffset, true);
        }
        scrollToIndex(position, positionOffset);
    }

    public void onPageSelected(int position) {
        mCurrentIndex = position;
        if (mIndicator != null) mIndicator.onPageSelected(position);
        selectTitles(position);
    }

    public void onPageScrollStateChanged(int state) {
        if (mIndicator != null) mIndicator.onPageScrollStateChanged(state);
        if (state == 0) selectTitles(mCurrentIndex);
    }
}
