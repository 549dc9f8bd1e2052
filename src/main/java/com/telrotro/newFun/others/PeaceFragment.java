/*
 * Shows a tab strip of symbol categories above a child container and swaps a SymbolsFragment into
 * that container for the selected tab. Tab position p maps to symbol type p + 1: Stars, the first
 * tab, is type 1 and Circles, the tenth, is type 10. Reselecting the current tab does nothing.
 */
package com.telrotro.newFun.others;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import stylish.emoji.fonts.keyboard.vn.R;

// Symbols tab of InstaBioCreatorActivity: one tab per SymbolsFragment symbol type (1..10).
public class PeaceFragment extends Fragment {
    /**
     * Tab order defines the type numbers, so inserting or reordering a title shifts every later
     * tab's type.
     */
    private static final String[] TITLES = {"Stars", "Arrows", "Hearts", "Zodiac", "Weather", "Chess", "Checks", "Misc", "Triangles", "Circles"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_fragment_peace, container, false);
        TabLayout tabs = view.findViewById(R.id.peace_tabs);
        for (String title : TITLES) {
            tabs.addTab(tabs.newTab().setText(title));
        }
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions start at 0 and types start at 1, so the second tab, Arrows, loads type
                // 2.
                showSymbols(tab.getPosition() + 1);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The first tab is selected when it is added, before the listener exists, so its type is
        // loaded here directly.
        showSymbols(1);
        return view;
    }

    private void showSymbols(int symbolType) {
        // The child fragment manager ties the symbol fragment to this fragment's lifecycle, and
        // replace keeps only one in the container.
        getChildFragmentManager().beginTransaction().replace(R.id.peace_container, SymbolsFragment.newInstance(symbolType)).commit();
    }
}
