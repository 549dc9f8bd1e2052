/*
 * Loads the full wallpaper list once, derives the tab titles from its categories and shows them as
 * a MagicIndicator tab strip over a ViewPager. onCreateView records a third of the screen size in
 * the static width and height and wires the retry button. It then starts LoadCategoriesTask when a
 * network is connected, and otherwise shows the no-network layout. The task fetches JSON on a
 * background thread, turns each DIY_background entry into a model and each new uppercase category
 * into a tab title, then builds the indicator and a WallpaperTabAdapter over both lists.
 */
package com.telrotro.Fragment;

import android.content.Context;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.balysv.materialripple.MaterialRippleLayout;
import com.telrotro.Utility.Utils;
import com.telrotro.adapter.WallpaperTabAdapter;
import com.telrotro.navigator.CommonNavigator;
import com.telrotro.indicatorbase.IndicatorAdapter;
import com.telrotro.indicatorbase.Indicator;
import com.telrotro.indicatorbase.PagerTitleView;
import com.telrotro.indicators.LineIndicator;
import com.telrotro.staticData.allURL;
import com.telrotro.magic.MagicIndicatorHelper;
import com.telrotro.util.DpUtils;
import com.telrotro.titles.ColorTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.json.JSONArray;
import org.json.JSONObject;

import stylish.emoji.fonts.keyboard.vn.R;

public class WallpaperFragment extends Fragment {

    private View rootView;
    private RelativeLayout top;
    MaterialRippleLayout font_ripple_lay;
    private MaterialRippleLayout back_rel_layout;
    AppCompatImageView BackButton;
    /**
     * Tab titles build up here across reloads and are never cleared, so a retry adds only
     * categories that are not already present.
     */
    private List TabDataList = new ArrayList();
    private ArrayList<WallpaperCategorymodel> wallpaperCategorymodelArrayList = new ArrayList<>();
    private MagicIndicator magic_indicator;
    private ViewPager viewpager;
    /**
     * A third of the screen's width and height in pixels, written in onCreateView and readable
     * from other classes.
     */
    public static int width;
    public static int height;
    private MaterialRippleLayout refresh_layout_click;
    private RelativeLayout relativeLayout;


    ProgressBar progressBar;

    /**
     * Builds the tab strip for the given titles: one line indicator under the selected tab and one
     * colour-changing title for each entry.
     */
    private void initMagicIndicator(final List<String> tabDataList) {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new IndicatorAdapter() {
            @Override
            public int getCount() {
                // A null list yields zero tabs instead of throwing.
                return tabDataList == null ? 0 : tabDataList.size();
            }

            @Override
            public Indicator getIndicator(Context context) {
                LineIndicator indicator = new LineIndicator(context);
                indicator.setMode(2);
                indicator.setLineHeight(DpUtils.dipToPx(context, 2.5));
                indicator.setLineWidth(DpUtils.dipToPx(context, 45.0));
                indicator.setRoundRadius(DpUtils.dipToPx(context, 1.5));
                // An accelerating start and a decelerating end (factor 2) shape the line's motion
                // between tabs.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.diy_header_color));
                return indicator;
            }

            @Override
            public PagerTitleView getTitleView(Context context, final int index) {
                ColorTitleView commonPagerTitleView = new ColorTitleView(context);
                commonPagerTitleView.setNormalColor(getResources().getColor(R.color.diy_text_color));
                commonPagerTitleView.setSelectedColor(getResources().getColor(R.color.white));
                // Titles are the uppercase category names; an index here matches the pager page,
                // since the adapter is built from the same TabDataList.
                commonPagerTitleView.setText((CharSequence) tabDataList.get(index));
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Clicking a title selects the page with the same index; any exception
                            // from the pager is ignored.
                            viewpager.setCurrentItem(index);
                        } catch (Exception ignored) {
                        }
                    }
                });

                return commonPagerTitleView;
            }
        });
        magic_indicator.setNavigator(commonNavigator);


        // Links page changes to the indicator; a failure is ignored and the tab strip is still
        // shown.
        try {
            MagicIndicatorHelper.bind(magic_indicator, viewpager);
        } catch (Exception ignored) {

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.wallpaper_activity_first, container, false);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Example: a 1080 × 2160 pixel display gives a width of 360 and a height of 720; integer
        // division drops any remainder.
        width = size.x / 3;
        height = size.y / 3;
        back_rel_layout = rootView.findViewById(R.id.back_rel_layout);
        BackButton = rootView.findViewById(R.id.BackButton);
        relativeLayout = rootView.findViewById(R.id.no_network);
        top = rootView.findViewById(R.id.top);
        font_ripple_lay = rootView.findViewById(R.id.font_ripple_lay);
        magic_indicator = rootView.findViewById(R.id.magic_indicator);
        progressBar = rootView.findViewById(R.id.progressBar);
        viewpager = rootView.findViewById(R.id.viewpager);
        refresh_layout_click = rootView.findViewById(R.id.refresh_layout_click);
        // The top bar stays hidden in this fragment.
        top.setVisibility(View.GONE);

        // Retry: with a network it hides the no-network layout, shows the spinner and reloads the
        // categories; without one it keeps the message visible.
        refresh_layout_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetworkAvailable(getActivity())) {
                    relativeLayout.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    String[] params = {allURL.DefURL + allURL.getCategory};
                    LoadCategoriesTask loadPokemonsTask = new LoadCategoriesTask();
                    loadPokemonsTask.execute(params);
                } else {
                    progressBar.setVisibility(View.GONE);
                    relativeLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // The initial load runs only when connected; the catch ignores a failure to start the
        // task.
        if (Utils.isNetworkConnected(getActivity())) {
            try {
                String[] params = {allURL.DefURL + allURL.getCategory};
                LoadCategoriesTask loadPokemonsTask = new LoadCategoriesTask();
                loadPokemonsTask.execute(params);
            } catch (Exception ignored) {
            }
        } else {
            relativeLayout.setVisibility(View.VISIBLE);
        }
        return rootView;

    }

    /**
     * Fetches the category list with Utils.getJSONString and turns it into tabs on the main
     * thread.
     */
    private class LoadCategoriesTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public String doInBackground(String... str) {
            return Utils.getJSONString(str[0]);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
                try {

                    // A null or empty body shows the no-network layout and leaves the progress bar
                    // as it was.
                    if (result != null && result.length() != 0) {
                        try {
                            // The model list is replaced on each load, while TabDataList keeps
                            // growing.
                            wallpaperCategorymodelArrayList = new ArrayList<>();
                            JSONObject jsonObject = new JSONObject(result);
                            JSONArray jsonArray = jsonObject.getJSONArray("DIY_background");
                            for (int j = 0; j < jsonArray.length(); j++) {
                                // The spinner is hidden inside the loop, so it goes away only when
                                // the array has at least one entry.
                                progressBar.setVisibility(View.GONE);
                                JSONObject after_jsonObject = jsonArray.getJSONObject(j);
                                // Categories are compared after toUpperCase, so "Nature" and
                                // "NATURE" share one tab. Example: entries with categories a, b, a
                                // give the tabs A and B and three models.
                                if (!TabDataList.contains(after_jsonObject.getString("category").toUpperCase())) {
                                    TabDataList.add(after_jsonObject.getString("category").toUpperCase());
                                }
                                wallpaperCategorymodelArrayList.add(new WallpaperCategorymodel(after_jsonObject.getInt("id"),
                                        after_jsonObject.getString("category"), after_jsonObject.getString("preview_img"), after_jsonObject.getString("background_img")
                                ));
                            }
                            if (TabDataList == null) {
                                return;
                            }
                            if (wallpaperCategorymodelArrayList == null) {
                                return;
                            }
                            // The indicator and the adapter get the same title list, so tab
                            // positions and page positions line up; every tab page is given the
                            // full model list.
                            initMagicIndicator(TabDataList);
                            WallpaperTabAdapter mAdapter = new WallpaperTabAdapter(getChildFragmentManager(), TabDataList, wallpaperCategorymodelArrayList);
                            viewpager.setAdapter(mAdapter);


                        } catch (org.json.JSONException e) {
                        }
                    } else {
                        relativeLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ignored) {
                }

        }
    }
}
