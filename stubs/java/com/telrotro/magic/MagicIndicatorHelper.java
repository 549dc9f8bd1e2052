// Replacement for MagicIndicator's ViewPagerHelper (not served): binds a MagicIndicator to a ViewPager. The callers'
// indicatorbinding.MagicIndicatorHelper and indicatorhelper.MagicIndicatorHelper are this one.
package com.telrotro.magic;

import androidx.viewpager.widget.ViewPager;
import net.lucode.hackware.magicindicator.MagicIndicator;

public class MagicIndicatorHelper {
    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
        // MagicIndicator's ViewPagerHelper only adds the listener. This stub also passes the
        // pager's current page to the indicator straight away.
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
    }
}
