/*
 * Supplies one WallpaperDynamicFragment per tab name, each built from that name and the shared
 * category list, and uses the name as the tab title. As a FragmentStatePagerAdapter it may destroy
 * off-screen fragments and later rebuild them through getItem.
 */
package com.telrotro.adapter;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.telrotro.Fragment.WallpaperCategorymodel;
import com.telrotro.Fragment.WallpaperDynamicFragment;

import java.util.ArrayList;
import java.util.List;

public class WallpaperTabAdapter extends FragmentStatePagerAdapter {
    private List<String> TabDataList;
    ArrayList<WallpaperCategorymodel> wallpaperCategorymodelArrayList;

    public WallpaperTabAdapter(FragmentManager fm, List<String> dataList, ArrayList<WallpaperCategorymodel> wallpaperCategorymodelArrayList) {
        super(fm);
        this.TabDataList = dataList;
        this.wallpaperCategorymodelArrayList = wallpaperCategorymodelArrayList;
    }

    @Override
    public int getCount() {
        return TabDataList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Called whenever a page needs a new fragment; every tab receives the same list instance.
        return WallpaperDynamicFragment.newInstance(TabDataList.get(position), wallpaperCategorymodelArrayList);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TabDataList.get(position);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // Any exception while restoring saved fragment state is caught and dropped, so a failed
        // restore does not propagate to the pager's caller.
        try {
            super.restoreState(state, loader);
        } catch (Exception e) {
        }
    }
}
