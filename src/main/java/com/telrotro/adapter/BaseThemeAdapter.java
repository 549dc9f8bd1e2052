/*
 * Common base for fragment pager adapters that only passes the FragmentManager to
 * FragmentStatePagerAdapter.
 */
package com.telrotro.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public abstract class BaseThemeAdapter extends FragmentStatePagerAdapter {

    public BaseThemeAdapter(FragmentManager fm) {
        super(fm);
    }
}
