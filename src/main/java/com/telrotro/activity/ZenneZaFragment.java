/*
 * Fragment hosting a two-tab pager labelled "Emoji Gifs" and "My Pack". onCreateView first makes
 * sure the shared sticker pack container and the sticker directories exist. setTab then binds the
 * views, styles the tab strip, wires the back button to open ListOnlineThemeActivity and attaches
 * the pager to the tabs.
 */
package com.telrotro.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.balysv.materialripple.MaterialRippleLayout;
import com.dalnevan.keyboard.in.keyboard.whatsapp_api.StickerPacksManager;
import com.dalnevan.keyboard.in.keyboard.whatsapp_api.identities.StickerPacksContainer;
import com.dalnevan.keyboard.in.keyboard.whatsapp_api.utils.WAFileUtils;
import com.telrotro.emojigif.EmojiGifsFragment;
import com.telrotro.emoji.EmojiMyPackFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import stylish.emoji.fonts.keyboard.vn.R;

public class ZenneZaFragment extends Fragment {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    MaterialRippleLayout back_rel_layout;
    private void setTab(View view) {
        viewPager = view.findViewById(R.id.viewpager);
        tabLayout = view.findViewById(R.id.tablayout);
        back_rel_layout = view.findViewById(R.id.back_rel_layout);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#00fcff"));
        // Converts a 1 dp indicator height to pixels, truncating: density 3.0 gives 3 px and
        // density 1.5 gives 1 px.
        final float scale = getResources().getDisplayMetrics().density;
        int pixels = (int) (1.0f * scale);
        tabLayout.setSelectedTabIndicatorHeight(pixels);
        tabLayout.setTabTextColors(Color.parseColor("#909eb2"), Color.parseColor("#00fcff"));
        back_rel_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ListOnlineThemeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        // Order matters: the adapter is set before setupWithViewPager builds tabs from its page
        // count, and setupTabIcons relabels tabs 0 and 1, which exist only after that.
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();
    }
    private void setupTabIcons() {
        tabLayout.getTabAt(0).setText("Emoji Gifs");
        tabLayout.getTabAt(1).setText("My Pack");
        // Selecting a tab moves the pager to the same position; reselecting or unselecting a tab
        // does nothing.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }
    private void setupViewPager(ViewPager viewPager) {
        // The child fragment manager is used because the pages live inside this fragment.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new EmojiGifsFragment());
        adapter.addFragment(new EmojiMyPackFragment());
        try {
            viewPager.setAdapter(adapter);
        } catch (Exception e) {

        }
    }
    /**
     * Pages are served in the order they were added; a position indexes straight into the list.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList();

        public ViewPagerAdapter(androidx.fragment.app.FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return this.mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return this.mFragmentList.size();
        }

        public void addFragment(Fragment fragment) {
            this.mFragmentList.add(fragment);
        }
    }
    public void initData() {
        // The static container is built only once; later fragments reuse it while the field stays
        // non-null.
        if (StickerPacksManager.stickerPacksContainer == null) {
            StickerPacksManager.stickerPacksContainer =
                    new StickerPacksContainer("", "", StickerPacksManager.getStickerPacks(getActivity()));
        }
        WAFileUtils.initializeDirectories(getActivity());
        String isFrom = getActivity().getIntent().getStringExtra("isFrom");
        if (isFrom != null) {
            isFrom.equals("main");
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_zenneza, container, false);
        // initData relies on getActivity(), which is non-null here because onCreateView runs while
        // the fragment is attached.
        initData();
        setTab(rootView);
        return rootView;
    }
}
