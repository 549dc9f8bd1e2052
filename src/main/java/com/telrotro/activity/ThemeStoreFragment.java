/*
 * Shows an online theme catalogue as a two-column grid that loads 18 entries per request and
 * appends each page as the user scrolls to the bottom. GetRetroTheme fetches a page starting at
 * LastThemeCount and turns the reply into OnlineThemeModel entries in the static models buffer.
 * addDummyData then inserts ad rows, and publishLoadedThemes appends the buffer to the static
 * displayedThemes list that the adapter renders. The mLoading and isEnded flags stop the scroll
 * listener from starting a request while one is pending or after an empty page. Pull-to-refresh
 * and both retry controls clear the lists and counters, so they restart from the first page, while
 * helper methods swap the grid for a server-error view or a no-connection view.
 */
package com.telrotro.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.balysv.materialripple.MaterialRippleLayout;
import com.telrotro.Model.OnlineThemeModel;
import com.telrotro.Model.ThemeStoreModel;
import com.telrotro.Retrofit.ApiClient;
import com.telrotro.Retrofit.ApiService;
import com.bumptech.glide.Glide;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.staticData.Data;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stylish.emoji.fonts.keyboard.vn.R;

public class ThemeStoreFragment extends Fragment
{
    public static final String EXTRA_TEXT = "extra_text";
    /**
     * Buffer for the page being built from the latest reply, ad placeholders included; it is
     * replaced with a new list before each request and, being static, is shared across instances.
     */
    public static ArrayList<OnlineThemeModel> models;
    /**
     * Every entry shown so far; the adapter holds this list, so after setAdapter it is only
     * appended to or cleared in place, and each change needs a matching adapter notification.
     */
    public static ArrayList<OnlineThemeModel> displayedThemes = new ArrayList<>();
    RelativeLayout NoInternetlayout;
    RelativeLayout more_theme;
    ImageView more_server;
    ProgressBar simpleProgressBar;
    ProgressBar simpleProgressBar1;
    RelativeLayout relativeLayout1;
    RecyclerView gv;
    MaterialRippleLayout back_rel_layout;

    MaterialRippleLayout refresh_layout_click;
    private View rootView;
    private ThemeStoreAdpter adapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ImageView more_retry;
    private GridLayoutManager layoutManager;

    private boolean isFirst;

    /**
     * Number of entries at the front of models that publishLoadedThemes appends; addDummyData sets
     * it to the buffer size after ads are inserted.
     */
    private int lastLoadCount = 0;
    /**
     * True while a request is outstanding; the scroll listener starts no request while it is set,
     * and GetRetroTheme skips the bottom loader when it is already set.
     */
    private boolean mLoading = false;

    /**
     * Server-side offset for the next request; it grows by the raw size of each reply, not by the
     * entries kept after filtering, so themes skipped as already downloaded do not shift the
     * paging.
     */
    public int LastThemeCount = 0;
    /**
     * Set once a reply holds no themes, which stops scroll-triggered loads until a non-empty page
     * clears it.
     */
    public boolean isEnded = false;
    private int scroll_counter = 1;
    private PackageManager pm;

    /**
     * Re-notifies the adapter about the last displayed position so that row is bound again; it is
     * posted one second after each page is published and does nothing when the list is empty.
     */
    public class LastItemRefreshRunnable implements Runnable
    {
        @SuppressLint("WrongConstant")
        @Override
        public void run()
        {
            if (displayedThemes.size() != 0)
            {
                adapter.notifyItemChanged(displayedThemes.size() - 1);
            }
        }
    }

    // Inserts an ad placeholder every FONT_NATIVE_AD items, then publishes the loaded page
    private void addDummyData()
    {
        // Ads are skipped when the is_remove_ads preference is set, and also when the page has
        // fewer than Data.FONT_NATIVE_AD entries.
        if (!PreferenceManager.getBooleanData(getActivity(), "is_remove_ads"))
        {
            int count = 0;
            if (models.size() >= Data.FONT_NATIVE_AD)
            {
                // The bound uses the growing size, and count shifts each insertion past the
                // placeholders already added. For example, with Data.FONT_NATIVE_AD = 4 and 10
                // models, i = 4 inserts at 4 (count 1, size 11), i = 8 inserts at 9 (count 2, size
                // 12), and the loop ends at i = 12, leaving one placeholder after every four
                // themes. The size check keeps a placeholder from landing at the very end.
                for (int i = 1; i < models.size(); i++)
                {
                    try {
                        if (i % Data.FONT_NATIVE_AD == 0 && models.size() > i + count) {
                            models.add(i + count, new OnlineThemeModel("AD", "","","","",""));
                            count++;
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Counts the placeholders too, so publishLoadedThemes copies the whole buffer.
        lastLoadCount = models.size();
        publishLoadedThemes();
    }

    private void clearData()
    {
        // models is replaced after clearing, while displayedThemes is cleared in place because the
        // adapter keeps a reference to it.
        models.clear();
        models = new ArrayList<>();
        displayedThemes.clear();
        adapter.notifyDataSetChanged();
        // Resetting LastThemeCount makes the next fetch start from the first page.
        lastLoadCount = 0;
        LastThemeCount = 0;
    }

    private void findViewByIDs(View view)
    {
        more_theme = view.findViewById(R.id.more_theme);

        gv = view.findViewById(R.id.gridView1);
        simpleProgressBar = view.findViewById(R.id.simpleProgressBar);
        NoInternetlayout = view.findViewById(R.id.NoInternetlayout);
        refresh_layout_click = view.findViewById(R.id.refresh_layout_click);
        more_retry = view.findViewById(R.id.more_retry);
        simpleProgressBar1 = view.findViewById(R.id.simpleProgressBar1);
        relativeLayout1 = view.findViewById(R.id.relativeLayout1);
        mSwipeRefreshLayout = view.findViewById(R.id.activity_main_swipe_refresh_layout);
        more_server = view.findViewById(R.id.more_server);
        back_rel_layout = view.findViewById(R.id.back_rel_layout);
        more_theme.setClickable(true);

        // relativeLayout1 holds the progress bar shown while later pages load, so it starts
        // hidden.
        relativeLayout1.setVisibility(View.GONE);
    }

    private boolean isNetworkAvailable()
    {
        // Any failure while looking up the connectivity service is treated as no connection.
        boolean isAvailable = false;
        try
        {
            ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected())
            {
                isAvailable = true;
            }
        }
        catch (Exception e)
        {
        }
        return isAvailable;
    }

    private void onClick()
    {
        // Discards every loaded entry, rebuilds the adapter and requests the first page with the
        // full-screen spinner; the swipe indicator is dismissed at once because simpleProgressBar
        // shows the progress instead.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LastThemeCount = 0;
                isFirst = true;
                clearData();
                setAdapter();
                GetRetroTheme(LastThemeCount);
                mLoading = true;
                adapter.notifyDataSetChanged();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        gv.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int i, int i2)
            {
                super.onScrolled(recyclerView, i, i2);
                // The check is posted so it runs after the current layout pass, when the layout
                // manager's positions reflect the scroll.
                recyclerView.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        layoutManager.getChildCount();

                        int totalItemCount = layoutManager.getItemCount();
                        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                        // Loads the next page only when the last item is visible, a child has been
                        // laid out (findFirstVisibleItemPosition returns -1 otherwise), no request
                        // is pending and paging has not ended. For example, with 36 items and last
                        // visible position 35, 35 <= 35 triggers a request at offset
                        // LastThemeCount.
                        if (totalItemCount - 1 <= lastVisibleItem && firstVisibleItem >= 0 && ! mLoading && !isEnded)
                        {
                            scroll_counter ++;

                            models.clear();
                            models = new ArrayList<>();
                            lastLoadCount = 0;
                            GetRetroTheme(LastThemeCount);
                        }
                    }
                });
            }
        });
        // Retry acts only when a connection is available; clearData resets LastThemeCount first,
        // so the request restarts from the first page.
        refresh_layout_click.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (isNetworkAvailable())
                {
                    simpleProgressBar.setVisibility(View.VISIBLE);
                    clearData();
                    GetRetroTheme(LastThemeCount);
                }
            }
        });
        // Same retry behaviour as refresh_layout_click.
        more_retry.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (isNetworkAvailable())
                {
                    simpleProgressBar.setVisibility(View.VISIBLE);
                    clearData();
                    GetRetroTheme(LastThemeCount);
                }
            }
        });

    }

    public void GetRetroTheme(int start)
    {
        hideNetwordErrorLayout();

        // The first load uses the full-screen spinner; later pages show the bottom loader unless a
        // request is already pending.
        if (isFirst || NoInternetlayout.getVisibility() == View.VISIBLE)
        {
            simpleProgressBar.setVisibility(View.VISIBLE);
            isFirst = false;
        }
        else
        {
            if (!mLoading)
            {
                relativeLayout1.setVisibility(View.VISIBLE);
                simpleProgressBar1.setVisibility(View.VISIBLE);
            }
        }

        // The buffer is emptied before the request so the reply builds a fresh page.
        models.clear();
        lastLoadCount = 0;
        models = new ArrayList<>();
        mLoading = true;
        try
        {
            ApiService service = ApiClient.getClient().create(ApiService.class);
            // Offset and page size are sent as strings, with the page size fixed at 18.
            Call<ThemeStoreModel> call = service.getThemeStoreList(start+"","18");
            call.enqueue(new Callback<ThemeStoreModel>()
            {
                @Override
                public void onResponse(Call<ThemeStoreModel> call, Response<ThemeStoreModel> response)
                {
                    try
                    {
                        // A null body or list throws here and lands in the catch, which hides the
                        // loaders and shows the server-error layout.
                        List<ThemeStoreModel> retroFontList = response.body().getGravitythemeList();
                        relativeLayout1.setVisibility(View.GONE);
                        simpleProgressBar1.setVisibility(View.GONE);
                        simpleProgressBar.setVisibility(View.GONE);
                        mLoading = false;
                        // lastLoadCount set here is later overwritten by addDummyData with the
                        // buffer size.
                        LastThemeCount += retroFontList.size();
                        lastLoadCount = retroFontList.size();
                        for (int i = 0; i < retroFontList.size(); i++)
                        {
                            String title = retroFontList.get(i).getName();
                            String img = retroFontList.get(i).getPreviewImg();
                            String userhit = retroFontList.get(i).getUserHit();
                            String gravity = null;
                            // Each optional field is read in its own try, so a failing getter
                            // leaves only that field null instead of dropping the theme.
                            try
                            {
                                gravity = retroFontList.get(i).getGravity();
                            }
                            catch (Exception ignored)
                            {

                            }
                            String theme_smaal_review = null;
                            try
                            {
                                theme_smaal_review = retroFontList.get(i).getThemeSmallPreview();
                            }
                            catch (Exception ignored)
                            {

                            }
                            String theme_dwn_link = null;
                            try
                            {
                                theme_dwn_link = retroFontList.get(i).getThemeDirectDownloadLink();
                            }
                            catch (Exception ignored)
                            {

                            }
                            String downloadPathImage = Data.Theme_Download_Path + title;

                            File file = new File(downloadPathImage);

                            // Themes whose file already exists under Data.Theme_Download_Path are
                            // left out of the grid.
                            if (!file.exists())
                            {
                                models.add(new OnlineThemeModel(title,img,userhit,theme_smaal_review,theme_dwn_link,gravity));
                            }
                        }
                        addDummyData();

                        // Only an empty reply ends paging; a page filtered down to nothing still
                        // advances the offset and keeps paging open.
                        if(retroFontList.size() > 0)
                        {
                            isEnded = false;
                        }
                        else
                        {
                            isEnded = true;
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        relativeLayout1.setVisibility(View.GONE);
                        simpleProgressBar1.setVisibility(View.GONE);
                        simpleProgressBar.setVisibility(View.GONE);
                        mLoading = false;
                        showMoreThemeLayout();
                    }
                }

                @Override
                public void onFailure(Call<ThemeStoreModel> call, Throwable t)
                {
                    // A failed request hides every loader and shows the server-error layout.
                    relativeLayout1.setVisibility(View.GONE);
                    simpleProgressBar1.setVisibility(View.GONE);
                    simpleProgressBar.setVisibility(View.GONE);
                    showMoreThemeLayout();
                }
            });
        }
        catch (Exception e)
        {
            // Errors while building or queuing the call are handled like a failed request.
            relativeLayout1.setVisibility(View.GONE);
            simpleProgressBar1.setVisibility(View.GONE);
            simpleProgressBar.setVisibility(View.GONE);
            showMoreThemeLayout();
            e.printStackTrace();
        }
    }

    /**
     * Shows the grid and hides both error views; GetRetroTheme calls it before each fetch.
     */
    public void hideNetwordErrorLayout()
    {
        more_theme.setVisibility(View.GONE);
        NoInternetlayout.setVisibility(View.GONE);
        gv.setVisibility(View.VISIBLE);
    }

    /**
     * Copies the first lastLoadCount buffer entries onto displayedThemes and announces them as one
     * inserted range. For example, with 20 entries shown and a 12-entry page, start is 20 and
     * positions 20 to 31 are inserted. Any exception is swallowed.
     */
    public void publishLoadedThemes()
    {
        try
        {
            int start = displayedThemes.size();
            for (int i = 0; i < lastLoadCount; i++)
            {
                displayedThemes.add(models.get(i));
            }
            adapter.notifyItemRangeInserted(start, lastLoadCount);

            new Handler().postDelayed(new LastItemRefreshRunnable(),1000);
        }
        catch (Exception e)
        {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.activity_theme_store, container, false);
        pm = getActivity().getPackageManager();
        findViewByIDs(rootView);
        // A fresh instance starts with LastThemeCount 0 and so replaces the static list; a view
        // recreated on the same instance keeps the entries already loaded.
        if (LastThemeCount == 0)
        {
            displayedThemes = new ArrayList<>();
        }
        setAdapter();

        try
        {
            Glide.with(getActivity()).load(R.drawable.server_error).into(more_server);
        }
        catch (Exception e)
        {

        }




        // Fetches the first page only when paging has not ended and no request is pending, so a
        // recreated view does not start a second load.
        if(isEnded == false && mLoading == false)
        {
            isFirst = true;
            GetRetroTheme(LastThemeCount);
        }

        onClick();
        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }


    /**
     * Resets the page buffer, binds a new adapter to displayedThemes and installs a two-column
     * vertical grid, then scrolls to the top after the layout pass.
     */
    @SuppressLint("WrongConstant")
    public void setAdapter()
    {
        models = new ArrayList<>();
        adapter = new ThemeStoreAdpter(getActivity(), displayedThemes);

        gv.setItemViewCacheSize(10);

        layoutManager = new GridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false);
        // Ad placeholders, recognised by the name AD, span both columns; any other entry, or an
        // index error, takes one column.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
        {
            @Override
            public int getSpanSize(int position)
            {
                try
                {
                    if (displayedThemes != null && displayedThemes.size() > 0 && displayedThemes.get(position).getName().equals("AD"))
                    {
                        return 2;
                    }
                }
                catch (Exception ignored)
                {

                }
                return 1;
            }
        });

        gv.setLayoutManager(layoutManager);
        gv.setAdapter(adapter);
        gv.post(new Runnable()
        {
            @Override
            public void run()
            {
                gv.scrollToPosition(0);
            }
        });
    }

    /**
     * Shows the server-error view in place of the grid.
     */
    public void showMoreThemeLayout()
    {
        more_theme.setVisibility(View.VISIBLE);
        gv.setVisibility(View.GONE);
        NoInternetlayout.setVisibility(View.GONE);
    }

    /**
     * Shows the no-connection view in place of the grid.
     */
    public void showNetwordErrorLayout()
    {
        NoInternetlayout.setVisibility(View.VISIBLE);
        gv.setVisibility(View.GONE);
        more_theme.setVisibility(View.GONE);
    }
}
