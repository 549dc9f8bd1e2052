/*
 * Shows a font tab and a theme-store tab in a ViewPager, with a line-indicator title strip above
 * it. TabPagerAdapter creates a new fragment for each position. initMagicIndicator7 builds a
 * navigator whose titles come from mDataList and binds it to the pager through
 * MagicIndicatorHelper. The indicator then follows page changes, and tapping a title selects that
 * page.
 */
package com.telrotro.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telrotro.activity.ThemeStoreFragment;
import com.telrotro.navigator.CommonNavigator;
import com.telrotro.indicatorbase.IndicatorAdapter;
import com.telrotro.indicatorbase.Indicator;
import com.telrotro.indicatorbase.PagerTitleView;
import com.telrotro.indicators.LineIndicator;
import com.telrotro.titles.ColorTitleView;
import com.telrotro.magic.MagicIndicatorHelper;
import com.telrotro.util.DpUtils;

import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import stylish.emoji.fonts.keyboard.vn.R;

public class MainThemeFragment extends Fragment implements ViewPager.OnPageChangeListener {
    public Context mContext;
    ImageView iv_top_bg;
    /**
     * This array drives both the page count and the page titles. mDataList, a fixed-size list view
     * over the same array, supplies the indicator titles.
     */
    String[] tabNames = {"FONT", "THEME"};
    private ViewPager pager;
    private TabPagerAdapter adapter;
    private MagicIndicator magicIndicator;
    private List<String> mDataList = Arrays.asList(tabNames);


    public MainThemeFragment() {

    }

    @SuppressLint("ValidFragment")
    public MainThemeFragment(Context mContext) {
        this.mContext = mContext;
    }
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Selecting the page that was just reported as selected.
     */
    @Override
    public void onPageSelected(int position) {
        pager.setCurrentItem(position);
    }

    private class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Each call returns a new fragment. Any position other than 0 or 1 falls back to the font
         * tab.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    NewFontTabFragment fontFragment = new NewFontTabFragment();
                    return fontFragment;
                case 1:
                    ThemeStoreFragment themeStoreFragment = new ThemeStoreFragment();
                    return themeStoreFragment;
            }
            NewFontTabFragment fontFragment = new NewFontTabFragment();
            return fontFragment;
        }

        @Override
        public int getCount() {
            return tabNames.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabNames[position].toUpperCase();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_theme, container, false);

        pager = view.findViewById(R.id.viewPager);
        setRetainInstance(true);
        // The child fragment manager keeps the page fragments nested within this fragment's
        // lifecycle.
        adapter = new TabPagerAdapter(getChildFragmentManager());
        pager.setAdapter(adapter);
        // A limit of 6 is above the two pages, so both stay alive instead of being destroyed when
        // off screen.
        pager.setOffscreenPageLimit(6);
        pager.setOnPageChangeListener(this);
        initMagicIndicator7(view);
        pager.setCurrentItem(0);

        return view;
    }

    private void initMagicIndicator7(View rootView) {
        magicIndicator = rootView.findViewById(R.id.magic_indicator7);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Adjust mode spreads the titles across the navigator's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new IndicatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public Indicator getIndicator(Context context) {
                LineIndicator indicator = new LineIndicator(context);
                indicator.setMode(2);
                indicator.setLineHeight(DpUtils.dipToPx(context, 2.0));
                indicator.setLineWidth(DpUtils.dipToPx(context, 20.0));
                indicator.setRoundRadius(DpUtils.dipToPx(context, 1.0));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getActivity().getResources().getColor(R.color.diy_header_color));
                return indicator;
            }

            @Override
            public PagerTitleView getTitleView(Context context, final int index) {
                ColorTitleView titleView = new ColorTitleView(context);
                int padding = DpUtils.dipToPx(context, 11.0);
                // Width is the screen width divided by the length of the first tab name, "FONT",
                // which is 4 characters. On a 1080-pixel-wide screen that gives 1080 / 4 = 270 px
                // per title.
                int width = Resources.getSystem().getDisplayMetrics().widthPixels / tabNames[0].length();
                titleView.setWidth(width );
                titleView.setPadding(padding, 0, padding, 0);
                titleView.setTextSize(15.0f);
                titleView.setText(mDataList.get(index));
                titleView.setNormalColor(Color.parseColor("#9e9e9e"));
                titleView.setSelectedColor(Color.parseColor("#ffffff"));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // `index` is final so the click listener can capture it and switch the
                        // pager to this title's page.
                        pager.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        MagicIndicatorHelper.bind(magicIndicator, pager);
    }

}
