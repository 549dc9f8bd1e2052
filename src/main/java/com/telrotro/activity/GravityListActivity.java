/*
 * Shows a grid of gravity effect themes downloaded from a server. On create, when the network is
 * available, ThemeListFetcher posts the app version and a density bucket to the effect URL on a
 * background thread, then parses the JSON reply into GravityThemeModel entries on the UI thread. A
 * blank entry is always placed first, and the adapter is attached only after a reply is parsed in
 * full. Three layouts take turns: the grid, a no-internet view and a server-error view. A banner
 * ad follows the activity lifecycle.
 */
package com.telrotro.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.telrotro.Model.GravityThemeModel;
import com.telrotro.Utility.Utils;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.prefixAd.BannerAds;
import com.telrotro.staticData.Data;
import com.telrotro.staticData.allURL;
import com.google.firebase.perf.network.FirebasePerfHttpClient;

import java.io.File;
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

public class GravityListActivity extends Activity {

    private AppCompatImageView BackButton;
    GridView gv;
    MaterialRippleLayout effect_back_layout;
    ProgressBar progress;
    GravityListDataAdapter adapter;
    /**
     * Replaced by a new list on every completed fetch; the first item is always a blank model.
     */
    ArrayList<GravityThemeModel> models = new ArrayList<>();
    RelativeLayout NoInternetlayout, server_lay;
    FrameLayout bannerUnit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effect);
        findViewByIds();
        checkAndShowAdWithRemote();
        hideView();
        // Without a connection no request is made and only the no-internet layout shows.
        loadData();
        setAllClick();
    }

    private void loadData() {
        if (Utils.isNetworkConnected(this)) {
            new ThemeListFetcher().execute(allURL.EFFECT);
        } else {
            showNetwordErrorLayout();
        }
    }

    private void findViewByIds() {
        this.gv = findViewById(R.id.gridView1);
        this.progress = findViewById(R.id.progress);
        this.NoInternetlayout = findViewById(R.id.NoInternetlayout);
        this.server_lay = findViewById(R.id.server_lay);
        this.effect_back_layout = findViewById(R.id.effect_back_layout);
        this.BackButton = findViewById(R.id.BackButton);
        bannerUnit = findViewById(R.id.bannerUnit);
    }

    private void hideView() {
        if (Data.remoteConfig.getBoolean(Data.hide_navigation_view_enabled)) {
            hidenavView();
        }
    }

    private void hidenavView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    private void setAllClick() {
        effect_back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        BackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void checkAndShowAdWithRemote() {
        boolean is_remove_ads = PreferenceManager.getBooleanData(GravityListActivity.this, "is_remove_ads");
        // The banner needs both the remote config switch and is_remove_ads being false; otherwise
        // its container is hidden.
        if (Data.remoteConfig.getBoolean(Data.is_zenneza_banner_enable) && !is_remove_ads) {
            BannerAds.loadAdmob_BannerADs(GravityListActivity.this, bannerUnit, true);
        } else {
            BannerAds.hideLay(GravityListActivity.this, bannerUnit, true);
        }
    }

    @Override
    protected void onDestroy() {
        BannerAds.destroyFbAd();
        BannerAds.destroyAd(true);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BannerAds.pauseAd(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BannerAds.resumeAd(true);
    }


    /**
     * Both hide methods set the same state: grid visible, both error layouts gone.
     */
    public void hideNetwordErrorLayout() {
        this.NoInternetlayout.setVisibility(View.GONE);
        this.gv.setVisibility(View.VISIBLE);
        this.server_lay.setVisibility(View.GONE);
    }

    public void showNetwordErrorLayout() {
        this.NoInternetlayout.setVisibility(View.VISIBLE);
        this.gv.setVisibility(View.GONE);
        this.server_lay.setVisibility(View.GONE);
    }

    public void showServerErrorLayout() {
        this.NoInternetlayout.setVisibility(View.GONE);
        this.gv.setVisibility(View.GONE);
        this.server_lay.setVisibility(View.VISIBLE);
    }

    public void hideServerErrorLayout() {
        this.NoInternetlayout.setVisibility(View.GONE);
        this.gv.setVisibility(View.VISIBLE);
        this.server_lay.setVisibility(View.GONE);
    }

    /**
     * Maps screen density to a bucket name sent to the server: 320 or lower gives xhdpi, 640 or
     * higher xxxhdpi, anything between (such as 480) xxhdpi; any exception falls back to xhdpi.
     */
    private String checkdensity(Activity context) {
        try {
            int density = context.getResources().getDisplayMetrics().densityDpi;
            if (density <= 320) {
                return "xhdpi";
            }
            if (density >= 640) {
                return "xxxhdpi";
            }
            return "xxhdpi";
        } catch (Exception e) {
            return "xhdpi";
        }
    }

    private class ThemeListFetcher extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the spinner and resets to the grid view before the request, clearing any
            // earlier error layout.
            progress.setVisibility(View.VISIBLE);
            hideNetwordErrorLayout();
            hideServerErrorLayout();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                HttpClient client = new DefaultHttpClient();
                HttpPost hpost = new HttpPost(params[0]);
                HttpParams httpParameters = client.getParams();
                // The same 5000 ms limit applies to connecting and to waiting for data, so a
                // stalled server ends in an IOException and a null result.
                int timeoutConnection = 5000;
                HttpConnectionParams.setSoTimeout(httpParameters, timeoutConnection);
                HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
                List<NameValuePair> Parameter = new ArrayList<>();
                // Appending "" turns a null stored version into the text "null" instead of leaving
                // the value null.
                Parameter.add(new BasicNameValuePair("version", PreferenceManager.getStringData(GravityListActivity.this, PreferenceKeys.APP_VERSION_CODE) + ""));

                Parameter.add(new BasicNameValuePair("density", checkdensity(GravityListActivity.this)));

                hpost.setEntity(new UrlEncodedFormEntity(Parameter));
                // Runs through Firebase Performance's wrapper so the request is timed; an empty
                // entity gives null, which onPostExecute shows as a server error.
                HttpEntity hent = FirebasePerfHttpClient.execute(client, hpost).getEntity();
                if (hent != null) {
                    return EntityUtils.toString(hent).trim();
                }
                return null;
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progress.setVisibility(View.GONE);
            // mkdir creates only the last folder of the effects path, and its result is not
            // checked.
            File mainfile = new File(Data.effect_file_path);
            models = new ArrayList<GravityThemeModel>();

            if (!mainfile.exists()) {
                mainfile.mkdir();
            }
            // The blank entry is added before the result is checked, so it leads the list even
            // when the request fails.
            models.add(new GravityThemeModel("", "", "", ""));
            if (result == null) {
                showServerErrorLayout();
            } else if (result.matches("The page cannot be displayed because an internal server error has occurred.")) {
                showServerErrorLayout();
            } else {
                try {
                    // Each item needs id, name, previewSrc and zipPath; the two paths are made
                    // absolute by prefixing allURL.URL_PREFIX.
                    JSONArray carlist = new JSONObject(result).getJSONArray("effect_gravity_list");
                    for (int i = 0; i < carlist.length(); i++) {
                        JSONObject c = carlist.getJSONObject(i);
                        String id = c.getString("id");
                        String name = c.getString("name");
                        String previewSrc = allURL.URL_PREFIX + c.getString("previewSrc");
                        String zipPath = allURL.URL_PREFIX + c.getString("zipPath");
                        models.add(new GravityThemeModel(id, name, previewSrc, zipPath));
                    }
                    adapter = new GravityListDataAdapter(GravityListActivity.this, models);
                    gv.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                    showServerErrorLayout();
                }
            }
        }
    }
}
