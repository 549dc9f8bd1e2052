/*
 * Shows the sticker screen as two swipeable pages, an online list and a downloaded list, with a
 * tab strip above them. onCreate fills the ViewPager with the two fragments first, then builds the
 * strip from mDataList and binds it to that pager. Swiping moves the line, and tapping a title
 * moves the pager. Tab labels and pages are matched only by position.
 */
package com.telrotro.sticker;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.balysv.materialripple.MaterialRippleLayout;
import com.telrotro.Utility.FabricLog;
import com.telrotro.adapter.BaseThemeAdapter;
import com.telrotro.navigator.CommonNavigator;
import com.telrotro.indicatorbase.Indicator;
import com.telrotro.indicatorbase.IndicatorAdapter;
import com.telrotro.indicatorbase.PagerTitleView;
import com.telrotro.indicators.LineIndicator;
import com.telrotro.staticData.FabricLogKey;
import com.telrotro.titles.ColorTitleView;
import com.telrotro.magic.MagicIndicatorHelper;
import com.telrotro.util.DpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import stylish.emoji.fonts.keyboard.vn.R;

public class StickerActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private MagicIndicator magicIndicator;
    RelativeLayout layouttop;
    MaterialRippleLayout stick_page_back;
    /**
     * Labels drawn in the tab strip; index 0 must stay the online page and index 1 the downloaded
     * page, matching the addFragment order in setupViewPager.
     */
    String[] tabNames = {"ONLINE","DOWNLOADED"};

    private List<String> mDataList = Arrays.asList(tabNames);
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);


        FabricLog.Log(FabricLogKey.Activity_Log, FabricLogKey.Activity_Tag, FabricLogKey.Activity_Sticker);
        stick_page_back = findViewById(R.id.stick_page_back);
        layouttop = findViewById(R.id.layouttop);
        // The bar holding the back control is shown in this screen, while StickerMainFragment
        // hides its bar with the same id.
        layouttop.setVisibility(View.VISIBLE);

        viewPager = findViewById(R.id.viewpager);
        // The pager gets its adapter before the strip is bound to it below.
        setupViewPager(viewPager);

        magicIndicator = findViewById(R.id.tabs);
        initMagicIndicator7();
        stick_page_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * The navigator's adapter supplies one line indicator and one title view per entry in
     * mDataList. The navigator is then set on magicIndicator and bound to viewPager, so page
     * changes and tab taps stay in step.
     */
    private void initMagicIndicator7() {

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new IndicatorAdapter() {
            @Override
            public int getCount() {
                // With the current two labels this returns 2; the null check keeps the strip empty
                // rather than failing if the list is unset.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public Indicator getIndicator(Context context) {
                LineIndicator indicator = new LineIndicator(context);
                indicator.setMode(2);
                indicator.setLineHeight(DpUtils.dipToPx(context,2.5d));
                indicator.setLineWidth(DpUtils.dipToPx(context,45d));
                indicator.setRoundRadius(DpUtils.dipToPx(context,1.5d));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.diy_header_color));
                return indicator;
            }

            @Override
            public PagerTitleView getTitleView(Context context, final int index) {
                ColorTitleView colorFlipPagerTitleViewWord = new ColorTitleView(context);
                colorFlipPagerTitleViewWord.setText(mDataList.get(index));
                colorFlipPagerTitleViewWord.setTextSize(15);
                colorFlipPagerTitleViewWord.setNormalColor(getResources().getColor(R.color.diy_text_color));
                colorFlipPagerTitleViewWord.setSelectedColor(getResources().getColor(R.color.white));
                // Tapping a title jumps the pager to the same index, which lands on the matching
                // page only while mDataList and the adapter list share order.
                colorFlipPagerTitleViewWord.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return colorFlipPagerTitleViewWord;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        MagicIndicatorHelper.bind(magicIndicator, viewPager);

    }

    private void setupViewPager(ViewPager viewPager) {
        ActivityFragmentAdapter adapter = new ActivityFragmentAdapter(getSupportFragmentManager());
        adapter.addFragment(new StickerOnlineFragment(), getString(R.string.Online));
        adapter.addFragment(new StickerDownloadFragment(), getString(R.string.Saved));
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps fragments and titles in two parallel lists that addFragment grows together, so a
     * single position indexes both.
     */
    class ActivityFragmentAdapter extends BaseThemeAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ActivityFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance added earlier instead of building a new one; a position past
            // the list end throws IndexOutOfBoundsException.
            return mFragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // -2 is PagerAdapter.POSITION_NONE, so after notifyDataSetChanged the pager treats
            // every page as gone and rebuilds it.
            return -2;
        }
    }

}
