/*
 * Shows a two-column grid of fonts fetched page by page from a server, with ad placeholder cells
 * mixed in. FontLoadTask posts the current offset LastThemeCount and a page size, parses the JSON
 * reply into the static models list, and hands it to addDummyData. addDummyData inserts "AD" items
 * and calls publishModels, which appends them to displayedFonts and refreshes the adapter a second
 * later. Loads start from onCreateView, from setMenuVisibility when the tab is shown with nothing
 * loaded, from the retry button, and from the scroll listener when the last row is visible.
 * mLoading blocks overlapping loads and isEnded stops paging, while the view switches among the
 * grid, a no-network layout and more_theme.
 */
package com.telrotro.Fragment;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.AsyncTask;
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

import com.telrotro.Model.FontFreeModel;
import com.telrotro.Utility.Utils;
import com.bumptech.glide.Glide;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.staticData.Data;
import com.telrotro.staticData.allURL;
import com.google.firebase.perf.network.FirebasePerfHttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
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

public class NewFontTabFragment
        extends Fragment {
    public static final String EXTRA_TEXT = "New";
    /**
     * Everything published so far, accumulated across pages and passed to the adapter; models is
     * emptied before each load, but this list keeps growing until retry clears it.
     */
    public ArrayList<FontFreeModel> displayedFonts = new ArrayList<>();
    /**
     * Holds only the page currently being processed; it is static, so every instance of this
     * fragment shares it, and it is replaced with a new list before each load.
     */
    public static ArrayList<FontFreeModel> models;
    RelativeLayout NoInternetlayout;
    private FontDataTabAdpter adapter;
    RecyclerView gv;
    GridLayoutManager layoutManager;
    ImageView more_retry;
    ImageView more_server;
    RelativeLayout more_theme;
    SharedPreferences prefs;
    RelativeLayout relativeLayout1;
    ProgressBar simpleProgressBar;
    ProgressBar simpleProgressBar1;
    View v;
    private int counter;
    /**
     * How many leading items of models publishModels copies; addDummyData sets it to the size of
     * models after the ads are in.
     */
    private int loadedCount;
    /**
     * True from onPreExecute until onPostExecute; onCreateView, setMenuVisibility and the scroll
     * listener check it before starting a load.
     */
    private boolean mLoading;
    /**
     * Number of fonts received so far, sent as the identifier field so the server returns the next
     * page; each parsed page adds its length.
     */
    public int LastThemeCount = 0;
    /**
     * Set when the server returns its error text or a reply with no body; the scroll listener
     * stops requesting pages until retry or setMenuVisibility clears it.
     */
    public boolean isEnded = false;
    /**
     * While true, the next parsed page gets a "Default" item at index 0; cleared as soon as that
     * item is added.
     */
    private boolean isFirst = true;
    private int scroll_counter = 1;

    public NewFontTabFragment() {
        counter = 0;
        mLoading = false;
        loadedCount = 0;
    }

    // Inserts "AD" placeholder items at regular intervals, then publishes the loaded items.
    private void addDummyData() {
        // Ads are inserted only when the remote config flag is on and the is_remove_ads preference
        // is false.
        if (Data.remoteConfig.getBoolean(Data.is_font_small_native_enable) && !PreferenceManager.getBooleanData(getActivity(), "is_remove_ads")) {
            int adCount = 0;
            // With fewer items than the interval, no ad is inserted. Each insert index is i plus
            // the ads already added, because earlier inserts shift later items. For example, with
            // an interval of 4 and 10 items, ads go in at 4 and then 9, and at i = 12 the loop
            // ends because the list now has 12 items.
            if (models.size() >= Data.FONT_NATIVE_AD)
                for (int i = 1; i < models.size(); i++) {
                    try {
                        if (i % Data.FONT_NATIVE_AD == 0 && models.size() > (adCount + i)) {
                            models.add((adCount + i), new FontFreeModel("", "", "", "", "AD"));
                            adCount++;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
        }
        // The count includes the inserted ads, so publishModels copies the whole list.
        loadedCount = models.size();
        publishModels();
    }

    private void clickData() {
        // The check runs in a posted Runnable so the positions are read after the pending layout
        // pass.
        gv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                   @Override
                                   public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                       super.onScrolled(recyclerView, dx, dy);
                                       recyclerView.post(new Runnable() {
                                           @Override
                                           public void run() {
                                               int totalItemCount = layoutManager.getItemCount();
                                               int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                                               int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                                               // Load the next page once the end of the list is reached
                                               if (!(totalItemCount - 1 <= lastVisibleItem) || !(firstVisibleItem >= 0) || mLoading || isEnded) {
                                                   // Stops unless the last item is visible, a first
                                                   // position exists (it is -1 when nothing is laid
                                                   // out), no load is running and the end has not been
                                                   // reached.
                                                   return;
                                               }

                                               scroll_counter++;

                                               // Only models is reset; items already shown stay in
                                               // displayedFonts, and the new page is appended after
                                               // them.
                                               models.clear();
                                               loadedCount = 0;
                                               models = new ArrayList<FontFreeModel>();
                                               // execute runs onPreExecute at once on this thread,
                                               // which sets mLoading, so further scroll callbacks
                                               // return early until this page finishes.
                                               FontLoadTask fontLoadTask = new FontLoadTask();
                                               // Later pages use the FONT_SECOND_TIME page size,
                                               // while the first load and retries use
                                               // THEME_LOAD_AT_TIME.
                                               fontLoadTask.execute(new String[]{allURL.allFont, "" + LastThemeCount, Data.FONT_SECOND_TIME});
                                           }
                                       });
                                   }
                               }
        );

        more_retry.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Does nothing while offline; otherwise it empties the grid and allows paging again.
            // LastThemeCount is not reset, so the request continues from the offset already
            // reached.
            if (Utils.isNetworkAvailable(getActivity())) {
                simpleProgressBar.setVisibility(View.VISIBLE);
                models.clear();
                loadedCount = 0;
                models = new ArrayList<FontFreeModel>();
                isEnded = false;
                displayedFonts.clear();
                adapter.notifyDataSetChanged();
                FontLoadTask fontLoadTask = new FontLoadTask();
                fontLoadTask.execute(new String[]{allURL.allFont, "" + LastThemeCount, Data.THEME_LOAD_AT_TIME});
            }
            }
        });
    }

    /**
     * Must run before setAdapter and clickData, which use gv and the other views found here.
     */
    private void viewId() {
        more_theme = v.findViewById(R.id.more_theme);
        gv = v.findViewById(R.id.gridView1);
        simpleProgressBar = v.findViewById(R.id.simpleProgressBar);
        NoInternetlayout = v.findViewById(R.id.NoInternetlayout);
        more_server = v.findViewById(R.id.more_server);
        more_retry = v.findViewById(R.id.more_retry);
        simpleProgressBar1 = v.findViewById(R.id.simpleProgressBar1);
        relativeLayout1 = v.findViewById(R.id.relativeLayout1);
    }

    /**
     * Shows the grid and hides both the no-network and more_theme layouts.
     */
    public void hideNetwordErrorLayout() {
        more_theme.setVisibility(View.GONE);
        NoInternetlayout.setVisibility(View.GONE);
        gv.setVisibility(View.VISIBLE);
    }

    /**
     * Appends the first loadedCount items of models to displayedFonts, then notifies the adapter
     * after 1000 ms through FontDelayedNotifier. If the loop throws, the catch drops the rest
     * silently, and the refresh is never scheduled.
     */
    public void publishModels() {
        try {
            for (int i = 0; i < loadedCount; i++) {
                displayedFonts.add(models.get(i));
            }
            // new Handler() binds to the calling thread's looper; this is reached from
            // onPostExecute, on the main thread.
            Handler handler = new Handler();

            handler.postDelayed(new FontDelayedNotifier(), 1000);
        } catch (Exception e) {
        }
    }

    /**
     * Order matters: the views are looked up, then setAdapter builds the layout manager and
     * adapter that clickData's listeners use.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        this.v = inflater.inflate(R.layout.online_font_fragment, paramViewGroup, false);
        prefs = getActivity().getSharedPreferences(PreferenceKeys.THEME_PREFS, 0);
        viewId();
        setAdapter();
        try {
            Glide.with(getActivity()).load(R.drawable.server_error).into(more_server);
        } catch (Exception e) {
        }
        // Skips the first request if a load is already running or paging has ended.
        if (!isEnded && !mLoading) {
            FontLoadTask fontLoadTask = new FontLoadTask();
            fontLoadTask.execute(new String[]{allURL.allFont, "" + LastThemeCount, Data.THEME_LOAD_AT_TIME});

        }
        clickData();

        return this.v;
    }

    public void onDestroy() {
        super.onDestroy();
        // Glide's requests are cleared only when the hosting activity is finishing, not when just
        // this fragment is destroyed.
        if (getActivity().isFinishing()) {
            try {
                Glide.with(getActivity()).onDestroy();
            } catch (Exception e) {
            }
        }
    }

    public void onResume() {
        super.onResume();
    }

    @SuppressLint({"WrongConstant"})
    public void setAdapter() {
        models = new ArrayList<FontFreeModel>();
        this.gv.setItemViewCacheSize(10);
        this.adapter = new FontDataTabAdpter(getActivity(), getActivity(), displayedFonts);
        this.layoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        this.gv.setHasFixedSize(true);
        this.gv.setNestedScrollingEnabled(true);
        this.layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // An "AD" item spans both columns; the placeholder from addDummyData carries "AD"
                // in the argument slot where parsed fonts carry font_name.
                if (displayedFonts != null && displayedFonts.get(position).getFont_name().equals("AD")) {
                    return 2;
                }
                return 1;
            }
        });
        this.gv.setLayoutManager(this.layoutManager);
        this.gv.setAdapter(this.adapter);
        // Posted so the scroll to the top happens after the view has been laid out.
        this.gv.post(new Runnable() {
            public void run() {
                gv.scrollToPosition(0);
            }
        });
    }

    /**
     * On becoming visible with nothing in models, this starts a fresh load when online or shows
     * the no-network layout when offline.
     */
    public void setMenuVisibility(boolean paramBoolean) {
        super.setMenuVisibility(paramBoolean);
        if (paramBoolean) {
            try {
                // Before onCreateView has run, the views, and possibly models, are still null; the
                // resulting exception is discarded by the catch.
                if (getActivity() != null)
                    if (Utils.isNetworkAvailable(getActivity())) {
                        if (models.size() == 0 && !mLoading) {
                            hideNetwordErrorLayout();
                            // isFirst is set again so the next page gets the Default item, and
                            // isEnded is cleared so paging can resume.
                            isFirst = true;
                            isEnded = false;
                            FontLoadTask fontLoadTask = new FontLoadTask();
                            fontLoadTask.execute(new String[]{allURL.allFont, "" + LastThemeCount, Data.THEME_LOAD_AT_TIME});
                        }
                    } else if (models.size() == 0) {
                        showNetwordErrorLayout();
                    }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Shown when nothing has been published: after the server error text, or after a reply that is
     * empty or fails to parse.
     */
    public void showMoreThemeLayout() {
        this.more_theme.setVisibility(View.VISIBLE);
        this.gv.setVisibility(View.GONE);
        this.NoInternetlayout.setVisibility(View.GONE);
    }

    public void showNetwordErrorLayout() {
        this.NoInternetlayout.setVisibility(View.VISIBLE);
        this.gv.setVisibility(View.GONE);
        this.more_theme.setVisibility(View.GONE);
    }

    /**
     * Each instance runs once; params are the URL, the offset and the page size, in that order.
     */
    private class FontLoadTask
            extends AsyncTask<String, String, String> {
        /**
         * Set only by a protocol or I/O exception, so onPostExecute can tell a failed request from
         * a reply with no body.
         */
        private boolean requestFailed = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            hideNetwordErrorLayout();
            models.clear();
            models = new ArrayList<FontFreeModel>();
            // Uses simpleProgressBar on the first load, otherwise the smaller bar inside
            // relativeLayout1.
            if (isFirst || NoInternetlayout.getVisibility() == View.VISIBLE) {
                simpleProgressBar.setVisibility(View.VISIBLE);
            }
            else {
                if (!mLoading) {
                    relativeLayout1.setVisibility(View.VISIBLE);
                    simpleProgressBar1.setVisibility(View.VISIBLE);
                }
            }
            loadedCount = 0;
            // This runs on the calling thread before the background work starts, which the scroll
            // listener relies on to avoid duplicate requests.
            mLoading = true;
        }

        @Override
        protected String doInBackground(String... params) {
            // Returns the trimmed response body, or null when the request throws or the response
            // has no entity.
            String returncode = null;
            try {
                String response = null;
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(params[0]);
                HttpParams paraHttpParams = httpClient.getParams();
                // Socket and connect timeouts of 5000 ms each; a timeout surfaces as an
                // IOException and sets requestFailed.
                HttpConnectionParams.setSoTimeout(paraHttpParams, 5000);
                HttpConnectionParams.setConnectionTimeout(paraHttpParams, 5000);
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("identifier", "" + params[1]));
                nameValuePairs.add(new BasicNameValuePair("pack_limit", "" + params[2]));

                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                // Sent through Firebase Performance's HttpClient wrapper, which records the call
                // as a network trace.
                HttpResponse httpResponse = FirebasePerfHttpClient.execute(httpClient, httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                if (httpEntity != null) {
                    response = EntityUtils.toString(httpEntity);
                    returncode = response.trim();
                }

            } catch (ClientProtocolException e) {
                requestFailed = true;
            } catch (IOException e) {
                requestFailed = true;
            }

            return returncode;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            relativeLayout1.setVisibility(View.GONE);
            simpleProgressBar1.setVisibility(View.GONE);
            simpleProgressBar.setVisibility(View.GONE);
            mLoading = false;
            if (result != null) {
                // A body equal to this server error text marks the end of paging; matches treats
                // the text as a regular expression over the whole string.
                if (result.matches("The page cannot be displayed because an internal server error has occurred.")) {
                    isEnded = true;
                    if (displayedFonts.size() <= 0) {
                        showMoreThemeLayout();
                    }
                } else {
                    try {
                        JSONObject stylish = new JSONObject(result);
                        JSONArray SetDAta = stylish.getJSONArray("fancy_font_list");
                        // Both counters are set before the loop, so LastThemeCount has already
                        // advanced even if a later item fails to parse.
                        loadedCount = SetDAta.length();
                        LastThemeCount += SetDAta.length();
                        for (int i = 0; i < SetDAta.length(); i++) {

                            JSONObject e = SetDAta.getJSONObject(i);
                            String id = e.getString("id");
                            String name = e.getString("name");
                            String font_name = e.getString("font_name");
                            // Every key is required; a missing one throws JSONException, and then
                            // nothing from this page is published.
                            String font_file = e.getString("font_file");
                            String preview_url = e.getString("preview_url");
                            // The preview image URL is URL_PREFIX followed by the item's
                            // font_file.
                            String preview_img = allURL.URL_PREFIX + font_file;
                            models.add(new FontFreeModel(name, "online", preview_url, preview_img, font_name));
                        }

                        if (isFirst) {
                            // Default goes in before the ads, so it counts toward the ad
                            // positions.
                            models.add(0, new FontFreeModel("Default", "online", "", "", "Default"));
                            isFirst = false;
                        }
                        // Publishes this page. After the first page, an empty array publishes
                        // nothing and leaves isEnded false.
                        addDummyData();
                        if (displayedFonts.size() == 0) {
                            showMoreThemeLayout();
                        } else {
                            hideNetwordErrorLayout();
                        }
                    } catch (JSONException ex) {
                        if (displayedFonts.size() == 0) {
                            showMoreThemeLayout();
                        } else {
                            hideNetwordErrorLayout();
                        }
                    }
                }
            } else {
                // A thrown exception leaves paging open for another attempt; a reply with no body
                // marks the end.
                isEnded = !requestFailed;
                if (displayedFonts.size() <= 0) {
                    showNetwordErrorLayout();
                }
            }

        }

    }

    /**
     * Posted by publishModels; it skips the refresh while nothing has been published.
     */
    public class FontDelayedNotifier implements Runnable {
        @Override
        @SuppressLint({"WrongConstant"})
        public void run() {
            if (displayedFonts.size() != 0)
                adapter.notifyDataSetChanged();
        }
    }
}
