/*
 * Shows one wallpaper category as a three-column grid that pulls pages of items from the server as
 * the user scrolls. onCreateView builds the adapter over an empty list and starts the first
 * LoadWallpapersTask; the scroll listener and setMenuVisibility start later tasks. Each task POSTs
 * the category name and the count of items already received, parses the DIY_background array in
 * onPostExecute, appends to the shared list and refreshes the adapter. The shared flags asLoading
 * and isEnded keep the scroll listener and onCreateView from starting a request while one runs, or
 * after the server error page or an unexpected exception has ended paging.
 */
package com.telrotro.Fragment;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.Utility.Utils;
import com.telrotro.adapter.WallpaperDynamicFragmentAdapter;
import com.telrotro.staticData.Data;
import com.telrotro.staticData.allURL;
import com.google.firebase.perf.network.FirebasePerfHttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stylish.emoji.fonts.keyboard.vn.R;

@SuppressLint("ValidFragment")
public class WallpaperDynamicFragment extends Fragment {

    RelativeLayout relativeLayout1;

    private RecyclerView recyclerView;
    ArrayList<WallpaperCategorymodel> wallpaperCategorymodelArrayList;
    View view;
    private WallpaperDynamicFragmentAdapter wallpaperDynamicFragmentAdapter;
    String TabName;
    /**
     * True from onPreExecute until onPostExecute; every caller checks it before starting a
     * request, so scroll events that arrive during a load do not stack up more pages.
     */
    private boolean asLoading = false;
    /**
     * Set by setMenuVisibility before it loads an empty list; while true, the centre spinner is
     * used instead of the footer one and the ad placeholder is inserted, and the first parsed page
     * clears it.
     */
    private boolean isFirst;
    /**
     * Once true, neither onCreateView nor the scroll listener starts another request, and nothing
     * in this class resets it.
     */
    private boolean isEnded = false;
    /**
     * Running offset sent as the identifier parameter: the number of server items received so far.
     * After two pages of 12 it is 24, so the third request sends "24".
     */
    int LastThemeCounts = 0;
    private int scroll_counter = 1;
    GridLayoutManager mLayoutManager;
    ArrayList<WallpaperCategorymodel> wallpaperCategorymodels;
    ProgressBar simpleProgressBar, simpleProgressBar1;

    public WallpaperDynamicFragment() {
    }

    /**
     * Used by newInstance; because the system recreates fragments through the empty constructor,
     * TabName would be null after such a recreation.
     */
    @SuppressLint("ValidFragment")
    public WallpaperDynamicFragment(String tabName, ArrayList<WallpaperCategorymodel> wallpaperCategorymodels) {
        this.wallpaperCategorymodels = wallpaperCategorymodels;
        this.TabName = tabName;
    }

    private void clickData() {

        // The check is posted to the RecyclerView, so the layout manager is queried on a later
        // main-thread pass rather than inside the scroll callback.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {

                        // With 30 items, totalItemCount - 1 is 29, so a load starts once position
                        // 29, the last one, is visible.
                        int totalItemCount = mLayoutManager.getItemCount();
                        int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                        int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();

                        // Load the next page once the end of the list is reached
                        if (totalItemCount - 1 <= lastVisibleItem) {
                            // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1)
                            // when nothing is laid out, so an empty or unlaid grid does not
                            // trigger a load.
                            if (firstVisibleItem >= 0) {
                                if (!asLoading && !isEnded) {
                                    scroll_counter++;
                                    // The offset is read at this point, so it already includes
                                    // every page that has been appended.
                                    String[] params = {allURL.DefURL + allURL.getCategoryRefresh, LastThemeCounts + ""};
                                    LoadWallpapersTask loadWallpapersTask = new LoadWallpapersTask();
                                    loadWallpapersTask.execute(params);
                                }
                            }
                        }
                    }
                });

            }
        });
    }


    /**
     * Factory used for each tab; TabName becomes the category sent with every request.
     */
    public static WallpaperDynamicFragment newInstance(String tabName, ArrayList<WallpaperCategorymodel> wallpaperCategorymodels) {
        return new WallpaperDynamicFragment(tabName, wallpaperCategorymodels);
    }

    private void showMoreThemeLayout() {
        recyclerView.setVisibility(View.GONE);
    }
    public void hideNetwordErrorLayout() {
        recyclerView.setVisibility(View.VISIBLE);
    }

    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setAdapter must run before the first task, because onPostExecute appends to the list
        // that setAdapter creates and notifies its adapter.
        view = inflater.inflate(R.layout.wallpaper_fragment_data, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);

        simpleProgressBar = view.findViewById(R.id.simpleProgressBar);
        simpleProgressBar1 = view.findViewById(R.id.simpleProgressBar1);
        relativeLayout1 = view.findViewById(R.id.relativeLayout1);
        setAdapter();
        // Unless setMenuVisibility has already set isFirst, this load runs with it false, so it
        // uses the footer spinner and adds no ad placeholder.
        if (!asLoading && !isEnded) {
            String[] params = {allURL.DefURL + allURL.getCategoryRefresh, LastThemeCounts + ""};
            LoadWallpapersTask loadWallpapersTask = new LoadWallpapersTask();
            loadWallpapersTask.execute(params);
        }
        clickData();
        return view;
    }


    /**
     * Fetches one page for TabName on a background thread and appends it to the shared list on the
     * main thread, reading and writing the fragment's fields directly.
     */
    private class LoadWallpapersTask extends AsyncTask<String, Void, String> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // The first load shows the centre spinner; later pages show the footer layout with its
            // own spinner.
            if (isFirst) {
                simpleProgressBar.setVisibility(View.VISIBLE);
            } else {
                if (asLoading)
                    return;
                relativeLayout1.setVisibility(View.VISIBLE);
                simpleProgressBar1.setVisibility(View.VISIBLE);
            }
            asLoading = true;

        }


        @Override
        public String doInBackground(String... str) {
            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(str[0]);
                HttpParams httpParameters = httpclient.getParams();

                // Socket and connect timeouts are both 5000 ms, so a stalled server ends in an
                // IOException, and the method then returns null.
                HttpConnectionParams.setSoTimeout(httpParameters, 5000);
                HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);


                // Form fields: identifier carries the offset, pack_limit the page size from
                // Data.WALLPAPER_LIMT, and category the tab name.
                List<NameValuePair> nameValuePairs = new ArrayList();
                nameValuePairs.add(new BasicNameValuePair("identifier", "" + str[1]));
                nameValuePairs.add(new BasicNameValuePair("pack_limit", "" + Data.WALLPAPER_LIMT));
                nameValuePairs.add(new BasicNameValuePair("category", "" + TabName));

                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                // The request goes through the Firebase Performance wrapper so that the call is
                // recorded as a network trace; the body is returned trimmed.
                HttpResponse response = FirebasePerfHttpClient.execute(httpclient, httppost);
                HttpEntity resEntity = response.getEntity();
                String _response = null;
                if (resEntity != null) {
                    _response = EntityUtils.toString(resEntity);
                    return _response.trim();
                }

            } catch (IOException ignored) {
            }

            // Null means no body or an I/O failure; onPostExecute then only hides the spinners and
            // leaves isEnded false, so a later scroll to the end can try again.
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // Spinners and the loading flag are reset before parsing, so a failed parse never
            // leaves the fragment stuck in the loading state.
            simpleProgressBar.setVisibility(View.GONE);
            relativeLayout1.setVisibility(View.GONE);
            simpleProgressBar1.setVisibility(View.GONE);
            asLoading = false;
            if (result != null) {

                try {

                    // String.matches requires the whole response to match this text as a regular
                    // expression; a response equal to that server error page ends paging.
                    if (!result.matches("The page cannot be displayed because an internal server error has occurred.")) {

                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            JSONArray jsonArray = jsonObject.getJSONArray("DIY_background");
                            // Counted before the ad placeholder is added, so the offset tracks
                            // only items that came from the server.
                            LastThemeCounts = LastThemeCounts + jsonArray.length();
                            for (int lo = 0; lo < jsonArray.length(); lo++) {
                                JSONObject object = jsonArray.getJSONObject(lo);
                                wallpaperCategorymodelArrayList.add(new WallpaperCategorymodel(object.getInt("id"),
                                        object.getString("category"), object.getString("preview_img"), object.getString("background_img")
                                ));
                            }

                            // Empty placeholder item at position 2 for the list ad
                            if (isFirst && Data.remoteConfig.getBoolean(Data.is_wallpaper_list_ad_enabled)) {
                                // Inserting at index 2 needs at least two items already in the
                                // list; with fewer, the IndexOutOfBoundsException falls to the
                                // outer catch, which sets isEnded.
                                wallpaperCategorymodelArrayList.add(2, new WallpaperCategorymodel(
                                        0,
                                        "",
                                        "",
                                        ""
                                ));
                            }


                            if (isFirst) {


                                isFirst = false;
                            }

                            // notifyDataSetChanged rebinds the whole grid, because both the
                            // appended items and the inserted placeholder shift positions.
                            wallpaperDynamicFragmentAdapter.notifyDataSetChanged();
                            if (wallpaperCategorymodelArrayList.size() == 0) {
                                showMoreThemeLayout();
                            } else {
                                hideNetwordErrorLayout();
                            }
                        } catch (JSONException e) {
                            // A malformed body leaves isEnded false and the offset unchanged, so
                            // the next scroll to the end asks for the same offset again.
                            if (wallpaperCategorymodelArrayList.size() == 0) {
                                showMoreThemeLayout();
                            } else {
                                hideNetwordErrorLayout();
                            }
                        }
                    } else {
                        // The server error page is taken as the end of the category; the grid is
                        // hidden only when nothing was ever loaded.
                        isEnded = true;
                        if (wallpaperCategorymodelArrayList.size() <= 0) {
                            showMoreThemeLayout();
                        }
                    }
                } catch (Exception e) {
                    // Any other exception during parsing or insertion also stops paging for this
                    // fragment.
                    isEnded = true;
                    if (wallpaperCategorymodelArrayList.size() <= 0) {
                        showNetwordErrorLayout();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @SuppressLint("WrongConstant")
    public void setAdapter() {
        wallpaperCategorymodelArrayList = new ArrayList<>();
        // Keeps up to ten off-screen item views bound, so short scrolls back do not have to rebind
        // them.
        recyclerView.setItemViewCacheSize(10);
        wallpaperDynamicFragmentAdapter = new WallpaperDynamicFragmentAdapter(getActivity(), wallpaperCategorymodelArrayList);
        // Three columns, orientation 1 (vertical), not reversed; the span lookup always returns 1,
        // so every item, the ad placeholder included, takes a single cell.
        mLayoutManager = new GridLayoutManager(getActivity(), 3, 1, false);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return 1;
            }
        });
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(wallpaperDynamicFragmentAdapter);
        // The scroll reset is posted so that it runs after the manager and the adapter have been
        // attached.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(0);
            }
        });
    }


    /**
     * Used as a visibility signal from the pager: when the tab becomes visible with a network and
     * an empty list, it reloads; the catch absorbs failures such as a null list before
     * onCreateView has run setAdapter.
     */
    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
            try {
                if (getActivity() != null) {
                    if (Utils.isNetworkAvailable(getActivity())) {
                        if (wallpaperCategorymodelArrayList.size() == 0) {
                            hideNetwordErrorLayout();
                            // Marks this as a first load, so the centre spinner and the ad
                            // placeholder are used.
                            isFirst = true;
                            String[] params = {allURL.DefURL + allURL.getCategoryRefresh, LastThemeCounts + ""};
                            LoadWallpapersTask loadWallpapersTask = new LoadWallpapersTask();
                            loadWallpapersTask.execute(params);
                        }
                    } else {
                        if (wallpaperCategorymodelArrayList.size() == 0) {
                            showNetwordErrorLayout();
                        }
                    }

                }
            } catch (Exception ignored) {
            }

        }
    }


    /**
     * Has the same effect as showMoreThemeLayout: both only hide the grid.
     */
    public void showNetwordErrorLayout() {
        recyclerView.setVisibility(View.GONE);
    }
}
