/*
 * Loads GIF background entries from a server page by page and shows them in a three-column grid,
 * with full-width ad rows mixed in. SetBackground posts the current offset and a page size, parses
 * the reply into the per-page `models` list, and then calls addDummyData. addDummyData inserts ad
 * placeholders and hands off to publishModels, which copies the page into the static `allModels`
 * list that the adapter and span lookup read. The scroll listener asks for the next page once the
 * last item is visible. The `mLoading` and `isEnded` flags gate every request. Which error layout
 * appears depends on network availability and on whether anything has loaded yet.
 */
package com.telrotro.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.telrotro.Model.CustomBgClass;
import com.telrotro.Model.CustomBgTitle;
import com.telrotro.Model.GifBackgroundThemeModel;
import com.telrotro.Utility.Utils;
import com.bumptech.glide.Glide;
import com.telrotro.activity.DiyActivity;
import com.telrotro.adapter.GifThemeAdpter;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.staticData.Data;
import com.telrotro.staticData.allURL;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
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

public class GifBackgroundThemeFragment extends Fragment {
    /**
     * Static, so its contents outlive a single fragment instance and are shared by all of them.
     * The adapter displays this list directly, and its positions include the ad placeholder rows.
     */
    public static ArrayList<GifBackgroundThemeModel> allModels = new ArrayList();
    RelativeLayout NoInternetlayout;
    private String GIF_Big_Bg;
    private String GIF_Small_Bg;
    RecyclerView gridView;
    GridLayoutManager layoutManager;
    private GifThemeAdpter adapter;
    Context mContext;
    private ArrayList<CustomBgTitle> bg_title;
    private ArrayList<CustomBgClass> bg;
    private String path;
    /**
     * Holds only the most recently fetched page, plus its ad placeholders, until publishModels
     * copies it into allModels. The scroll listener replaces it before each further page is
     * requested.
     */
    ArrayList<GifBackgroundThemeModel> models = new ArrayList();
    /**
     * Number of entries in `models` to publish, counted after ads are inserted, so it includes the
     * placeholders.
     */
    private int modelCount = 0;
    SharedPreferences prefs;
    private SharedPreferences.Editor edit;
    /**
     * Set when a response holds one entry or none. While true, scrolling stops requesting pages.
     */
    private boolean isEnded = false;
    /**
     * True from onPreExecute until onPostExecute of a SetBackground task, so the scroll listener
     * cannot start a second overlapping request.
     */
    private boolean mLoading = false;
    private int myLastVisiblePos;
    View rootView;
    ProgressBar progress, progreess;
    RelativeLayout simpleProgressBar1, server_lay;
    MaterialRippleLayout refresh_layout_click;
    private Button server_retry;
    DiyActivity.gifDialogInterface mGifDialogInterface;
    private int requestMode = 1000;
    /**
     * Offset sent to the server as "identifier". It grows by the raw length of each response
     * array, so ad placeholders never shift it.
     */
    private int LastThemeCount = 0;
    private String cat_name;

    @SuppressLint("ValidFragment")
    public GifBackgroundThemeFragment(Context context, DiyActivity.gifDialogInterface mGifDialogInterface2) {
        this.mContext = context;
        this.mGifDialogInterface = mGifDialogInterface2;
    }

    public GifBackgroundThemeFragment() {
    }

    /**
     * Unless ads are removed, inserts an "AD" placeholder at every multiple of Data.DIY_NATIVE_AD
     * in the current page, then publishes the page. The loop bound reads the growing size, and x2
     * shifts each later insert past the earlier ads. If the constant were 6 and the page held 14
     * items, an ad would go in at index 6, then at 12+1=13, leaving six real items between the
     * ads.
     */
    private void addDummyData() {
        int x2 = 0;
        if (!PreferenceManager.getBooleanData(getActivity(), "is_remove_ads")) {
            if (models.size() >= Data.DIY_NATIVE_AD) {
                for (int i = 1; i < models.size(); i++) {
                    try {

                        // The size check keeps the insert index inside the list, so a page never
                        // ends with an ad. Pages shorter than the constant get no ads at all.
                        if (((i % Data.DIY_NATIVE_AD) == 0) && models.size() > i + x2) {
                            models.add(i + x2, new GifBackgroundThemeModel("", "AD", "", ""));
                            x2++;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
        this.modelCount = this.models.size();
        publishModels();
    }

    public static GifBackgroundThemeFragment newInstance() {
        return new GifBackgroundThemeFragment();
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        try {
            // Detaching the adapter lets the RecyclerView release its bound item views. A null
            // gridView, which happens if no view was ever created, is swallowed by the catch.
            this.gridView.setAdapter(null);
        } catch (Exception e) {
        }
        // Glide is torn down only when the whole activity is finishing, not when just this
        // fragment goes away.
        if (getActivity().isFinishing()) {
            try {
                Glide.with(getActivity()).onDestroy();
            } catch (Exception e2) {
            }
        }
        super.onDestroy();
    }

    public void hideNetwordErrorLayout() {
        this.NoInternetlayout.setVisibility(View.GONE);
        this.gridView.setVisibility(View.VISIBLE);
        this.server_lay.setVisibility(View.GONE);
    }

    /**
     * Appends the first modelCount entries of `models` to the end of allModels and notifies that
     * range by its starting index. It then posts LastItemNotifier one second later. Any exception
     * while copying or notifying is dropped silently.
     */
    public void publishModels() {
        int i = 0;
        int start = allModels.size();
        try {
            while (i < this.modelCount) {

                allModels.add(this.models.get(i));

                i++;
            }
            this.adapter.notifyItemRangeInserted(start, this.modelCount);
            new Handler().postDelayed(new LastItemNotifier(), 1000);
        } catch (Exception e) {
        }
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_giftheme_background, container, false);
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = getActivity().getSharedPreferences(PreferenceKeys.THEME_PREFS, 0);
        this.edit = this.prefs.edit();
        this.gridView = this.rootView.findViewById(R.id.gridView1);
        this.NoInternetlayout = this.rootView.findViewById(R.id.NoInternetlayout);
        this.refresh_layout_click = this.rootView.findViewById(R.id.refresh_layout_click);
        this.server_retry = this.rootView.findViewById(R.id.server_retry);
        this.progress = this.rootView.findViewById(R.id.progress);
        this.simpleProgressBar1 = this.rootView.findViewById(R.id.simpleProgressBar1);
        this.server_lay = this.rootView.findViewById(R.id.server_lay);
        this.progreess = this.rootView.findViewById(R.id.progreess);
        this.progreess.getIndeterminateDrawable().setColorFilter(Color.parseColor("#9B9B9B"), PorterDuff.Mode.MULTIPLY);
        // Three spans, with orientation 1 (vertical) and no reversed layout.
        this.layoutManager = new GridLayoutManager(getActivity(), 3, 1, false);
        this.gridView.setHasFixedSize(true);
        this.gridView.setNestedScrollingEnabled(true);
        // Ad rows span the full width of the grid
        this.layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // Returns all 3 spans for an "AD" entry so it fills the row. Any other entry, and any
            // lookup failure such as an out-of-range position, gets 1 span.
            public int getSpanSize(int position) {
                try {
                    if (allModels == null || allModels.size() <= 0 || !allModels.get(position).getName().equals("AD")) {
                        return 1;
                    }
                    return 3;
                } catch (Exception e) {
                    return 1;
                }
            }
        });
        this.gridView.setLayoutManager(this.layoutManager);
        // The adapter wraps the static allModels list itself, so the range notifications from
        // publishModels line up with its positions.
        if (isAdded()) {
            this.adapter = new GifThemeAdpter(this.mContext, this, allModels, this.mGifDialogInterface);
            this.gridView.setAdapter(this.adapter);
        }
        // When the view is recreated after a load has finished or is still running, nothing is
        // fetched again. Only the layouts are reset, based on whether the current page is empty.
        if (this.isEnded || this.mLoading) {
            if (this.models.isEmpty()) {
                showNetwordErrorLayout();
            } else {
                hideNetwordErrorLayout();
            }
        } else {
            // The first request asks for 60 entries starting at the stored offset.
            new SetBackground().execute(new String[]{allURL.DIY_GIF, LastThemeCount + "", "60"});
            if (Utils.isNetworkAvailable(getActivity())) {
                hideNetwordErrorLayout();
            } else {
                showNetwordErrorLayout();
            }
        }
        this.gridView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Posting defers the check until the layout manager's visible positions reflect
                // the finished scroll.
                recyclerView.post(new Runnable() {

                    @Override // java.lang.Runnable
                    public void run() {
                        int totalItemCount = layoutManager.getItemCount();
                        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                        // A further page is requested only when the last adapter item is on
                        // screen, the list has visible items, no request is running and the end
                        // has not been reached.
                        if (totalItemCount - 1 <= lastVisibleItem && firstVisibleItem >= 0 && !mLoading && !isEnded) {
                            models.clear();
                            modelCount = 0;
                            models = new ArrayList<>();
                            // Later pages are requested 30 at a time.
                            new SetBackground().execute(new String[]{allURL.DIY_GIF, LastThemeCount + "", "30"});
                        }
                    }
                });
            }
        });
        // Retry button on the no-internet layout. If the device is still offline, that same layout
        // is shown again.
        this.refresh_layout_click.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (Utils.isNetworkAvailable(GifBackgroundThemeFragment.this.getActivity())) {
                    GifBackgroundThemeFragment.this.hideNetwordErrorLayout();
                    GifBackgroundThemeFragment.this.progress.setVisibility(View.VISIBLE);
                    new SetBackground().execute(new String[]{allURL.DIY_GIF, GifBackgroundThemeFragment.this.LastThemeCount + "", "60"});
                    return;
                }
                GifBackgroundThemeFragment.this.showNetwordErrorLayout();
            }
        });
        // Retry button on the server-error layout. It behaves like the refresh button, except that
        // when offline it shows the server-error layout.
        this.server_retry.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (Utils.isNetworkAvailable(GifBackgroundThemeFragment.this.getActivity())) {
                    GifBackgroundThemeFragment.this.hideNetwordErrorLayout();
                    GifBackgroundThemeFragment.this.progress.setVisibility(View.VISIBLE);
                    new SetBackground().execute(new String[]{allURL.DIY_GIF, GifBackgroundThemeFragment.this.LastThemeCount + "", "60"});
                    return;
                }
                GifBackgroundThemeFragment.this.showServerErrorLyout();
            }
        });
        return this.rootView;
    }

    @Override // androidx.fragment.app.Fragment
    public void onStop() {
        super.onStop();
    }

    @Override // androidx.fragment.app.Fragment
    public void setMenuVisibility(boolean isVisibleToUser) {
        super.setMenuVisibility(isVisibleToUser);
        if (isVisibleToUser) {
            try {
                if (getActivity() != null && Utils.isNetworkAvailable(getActivity()) && this.models.size() == 0 && this.NoInternetlayout.getVisibility() == 0) {
                    this.progress.setVisibility(View.VISIBLE);
                    new SetBackground().execute(new String[]{allURL.DIY_GIF, LastThemeCount + "", "60"});
                }
            } catch (Exception e) {
            }
            this.bg_title = new ArrayList<>();
            this.bg_title.add(new CustomBgTitle("Text Color", "from_gif"));
            this.bg_title.add(new CustomBgTitle("Menu Color", "from_gif"));
            Data.isMenuColor = true;
            Data.fragSettingvisible = true;
            Context context = this.mContext;
            if (context != null) {
                ((DiyActivity) context).settitle_Bg(this.bg_title);
                ((DiyActivity) this.mContext).getDiy_bgsetting("from_gif", 0);
                ((DiyActivity) this.mContext).ShowDiySetting();
                DiyActivity.hideDiyhintText();
            }
        }
    }

    /**
     * Shows the no-internet layout and hides the server-error layout. The grid stays visible only
     * if the current page holds entries.
     */
    public void showNetwordErrorLayout() {
        this.NoInternetlayout.setVisibility(View.VISIBLE);
        if (this.models.size() > 0) {
            this.gridView.setVisibility(View.VISIBLE);
        } else {
            this.gridView.setVisibility(View.GONE);
        }
        this.server_lay.setVisibility(View.GONE);
    }

    /**
     * Mirror of showNetwordErrorLayout, showing the server-error layout and hiding the no-internet
     * layout instead.
     */
    public void showServerErrorLyout() {
        this.NoInternetlayout.setVisibility(View.GONE);
        if (this.models.size() > 0) {
            this.gridView.setVisibility(View.VISIBLE);
        } else {
            this.gridView.setVisibility(View.GONE);
        }
        this.server_lay.setVisibility(View.VISIBLE);
    }

    /**
     * Expects params as {url, offset, page size}. It returns the trimmed response body, or null
     * when there is no entity or an IOException occurs.
     */
    public class SetBackground extends AsyncTask<String, Integer, String> {
        public SetBackground() {
        }

        @Override // android.os.AsyncTask
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the background work starts, so the loading flag is
            // already set when the scroll listener next checks it.
            GifBackgroundThemeFragment.this.mLoading = true;
            GifBackgroundThemeFragment.this.simpleProgressBar1.setVisibility(View.VISIBLE);
            GifBackgroundThemeFragment.this.hideNetwordErrorLayout();
        }

        @Override // android.os.AsyncTask
        protected String doInBackground(String... params) {
            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(params[0]);
                HttpParams httpParameters = httpClient.getParams();
                // Both the connect timeout and the read timeout are 5000 ms, so a slow server ends
                // in an IOException and a null result.
                HttpConnectionParams.setSoTimeout(httpParameters, 5000);
                HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
                List<NameValuePair> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("identifier", "" + params[1]));
                nameValuePairs.add(new BasicNameValuePair("pack_limit", "" + params[2]));
                try {
                    // The version field is optional. If reading the preference throws, the request
                    // is sent without it.
                    nameValuePairs.add(new BasicNameValuePair("version", "" + PreferenceManager.getStringData(GifBackgroundThemeFragment.this.mContext, PreferenceKeys.APP_VERSION_CODE)));
                } catch (Exception e) {
                }
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpEntity httpEntity = httpClient.execute(httppost).getEntity();
                if (httpEntity != null) {
                    return EntityUtils.toString(httpEntity).trim();
                }
                return null;
            } catch (IOException ignored) {
                return null;
            }
        }

        @Override // android.os.AsyncTask
        protected void onPostExecute(String str) {
            // Once the view is gone, only the loading flag is reset, so a later view can still
            // request pages.
            if (GifBackgroundThemeFragment.this.getView() == null) {
                GifBackgroundThemeFragment.this.mLoading = false;
                return;
            }
            GifBackgroundThemeFragment.this.progress.setVisibility(View.GONE);
            try {
                GifBackgroundThemeFragment.this.mLoading = false;
                GifBackgroundThemeFragment.this.simpleProgressBar1.setVisibility(View.GONE);
                if (str != null) {
                    JSONArray jsonArray = new JSONObject(str).getJSONArray("diyGIF_background_list");
                    int i = 0;
                    // The offset advances before the end check, so even a final one-entry reply
                    // moves it forward.
                    GifBackgroundThemeFragment.this.LastThemeCount = GifBackgroundThemeFragment.this.LastThemeCount + jsonArray.length();
                    // One entry or none marks the end. In that case no entry from this reply is
                    // added to the grid, and no layout change is made.
                    if (jsonArray.length() <= 1) {
                        GifBackgroundThemeFragment.this.isEnded = true;
                        return;
                    }
                    GifBackgroundThemeFragment.this.isEnded = false;
                    while (i < jsonArray.length()) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String smallBG = jsonObject.getString("imgPreview");
                        // These two fields are overwritten for each entry, so after the loop they
                        // hold the last entry's values.
                        GifBackgroundThemeFragment.this.GIF_Small_Bg = jsonObject.getString("gifSmallBg");
                        GifBackgroundThemeFragment.this.GIF_Big_Bg = jsonObject.getString("gifBigBg");
                        String name = jsonObject.getString("name");
                        GifBackgroundThemeFragment.this.models.add(new GifBackgroundThemeModel(smallBG, name, GifBackgroundThemeFragment.this.GIF_Small_Bg, GifBackgroundThemeFragment.this.GIF_Big_Bg));
                        i++;
                    }
                    GifBackgroundThemeFragment.this.addDummyData();
                    // A server-error layout is shown only if nothing at all has been published
                    // yet.
                    if (allModels.size() == 0) {
                        GifBackgroundThemeFragment.this.showServerErrorLyout();
                    } else {
                        GifBackgroundThemeFragment.this.hideNetwordErrorLayout();
                    }
                } else {
                    // A null body, from a network failure or an empty entity, leaves paging open
                    // so a later scroll can retry. The no-internet layout appears only when the
                    // grid is empty.
                    GifBackgroundThemeFragment.this.isEnded = false;
                    if (allModels.size() <= 0) {
                        GifBackgroundThemeFragment.this.showNetwordErrorLayout();
                    }
                }
            } catch (JSONException e) {
                // mLoading was already cleared before parsing started, so a malformed reply still
                // allows later requests. The server-error layout is shown only when nothing has
                // loaded.
                if (allModels.size() <= 0) {
                    GifBackgroundThemeFragment.this.showServerErrorLyout();
                }
            }
        }
    }

    /**
     * Rebinds the last position of allModels through the adapter. publishModels posts it one
     * second after each page is inserted.
     */
    public class LastItemNotifier implements Runnable {
        public LastItemNotifier() {
        }

        @SuppressLint("WrongConstant")
        public void run() {
            if (GifBackgroundThemeFragment.allModels.size() != 0) {
                adapter.notifyItemChanged(allModels.size() - 1);
            }
        }
    }
}
