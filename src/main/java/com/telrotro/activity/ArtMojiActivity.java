/*
 * Shows a two-column grid of art emoji items fetched from a remote URL, with a banner ad. onCreate
 * sets up the grid and starts LoadTask, which posts an empty form to the URL in the background. On
 * the main thread LoadTask then parses the artMoji_list array into the shared models list and
 * attaches the adapter. The progress bar is shown before the request and hidden after parsing,
 * whether or not the response was usable.
 */
package com.telrotro.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.telrotro.Model.ArtMojiModel;
import com.telrotro.adapter.ArtMojiAdpter;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.prefixAd.BannerAds;
import com.telrotro.prefixAd.DownloadClickIntAdmobAdLoader;
import com.telrotro.staticData.allURL;
import com.google.firebase.perf.network.FirebasePerfHttpClient;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stylish.emoji.fonts.keyboard.vn.R;

public class ArtMojiActivity extends AppCompatActivity {

    MaterialRippleLayout art_back_layout;
    private AppCompatImageView BackButton;
    ArtMojiAdpter artMojiAdpter;
    RecyclerView art_grid;
    ArrayList<ArtMojiModel> models;
    ProgressBar art_progress;
    FrameLayout bannerUnit;

    //Banner
    public void checkAndShowAdWithRemote() {
        if (!PreferenceManager.getBooleanData(ArtMojiActivity.this, "is_remove_ads")) {
            BannerAds.loadAdmob_BannerADs(ArtMojiActivity.this, bannerUnit, true);
        } else {
            BannerAds.hideLay(this, bannerUnit, true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_art_moji);
        art_back_layout=findViewById(R.id.art_back_layout);
        BackButton=findViewById(R.id.BackButton);
        art_grid=findViewById(R.id.art_grid);
        // The grid does not take focus, keeps a fixed size and leaves scrolling to its parent.
        art_grid.setFocusable(false);
        bannerUnit=findViewById(R.id.bannerUnit);
        art_grid.setLayoutManager(new GridLayoutManager(ArtMojiActivity.this,2));

        art_grid.setHasFixedSize(true);
        art_grid.setNestedScrollingEnabled(false);

        art_progress=findViewById(R.id.art_progress);
        checkAndShowAdWithRemote();
        DownloadClickIntAdmobAdLoader.loadAd(this,true);
        // Must exist before LoadTask runs, because onPostExecute appends to it.
        models=new ArrayList<>();

        BackButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // Fetches the list from the ArtMoji URL; the result fills models and the adapter.
        new LoadTask().execute(new String[]{allURL.ArtMoji});

    }

    protected void onDestroy() {
        // Ad teardown errors are ignored so super.onDestroy still runs.
        try {

            BannerAds.destroyFbAd();
            BannerAds.destroyAd(true);
        }catch (Exception e){

        }
        super.onDestroy();
    }

    private class LoadTask extends AsyncTask<String, String, String> {
        private LoadTask() {
        }

        protected void onPreExecute() {
            super.onPreExecute();
            art_progress.setVisibility(View.VISIBLE);
        }

        /**
         * Posts an empty URL-encoded form with 5-second connect and read timeouts and returns the
         * trimmed body. It returns null when the response has no entity or an I/O error occurs.
         */
        protected String doInBackground(String... params) {
            HttpEntity httpEntity;
            String str = null;
            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(params[0]);
                HttpParams httpParams = httpClient.getParams();
                HttpConnectionParams.setSoTimeout(httpParams, 5000);
                HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
                ArrayList arrayList = new ArrayList();
                httpPost.setEntity(new UrlEncodedFormEntity(arrayList));
                httpEntity = FirebasePerfHttpClient.execute(httpClient, httpPost).getEntity();
                if (httpEntity != null) {
                    str = EntityUtils.toString(httpEntity).trim();
                }
                return str;
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e2) {
                e2.printStackTrace();
                return null;

            }
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Parsing is skipped on a null result or when the body is the server error page text;
            // matches compares the whole string as a regex.
            if (result != null && !result.matches("The page cannot be displayed because an internal server error has occurred.")) {
                try {

                    // Each entry must have id, preview, category and text_preview. A missing key
                    // throws JSONException, which abandons the remaining entries and leaves the
                    // adapter unset, although entries already added stay in models.
                    JSONObject json = new JSONObject(result);
                    JSONArray jsonArray = json.getJSONArray("artMoji_list");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        String id = jsonObject.getString("id");
                        String preview = jsonObject.getString("preview");
                        String category = jsonObject.getString("category");
                        String textPreview = jsonObject.getString("text_preview");

                        models.add(new ArtMojiModel(id, preview, category, textPreview));
                    }

                    // The adapter is created once, after every entry has been added.
                    artMojiAdpter = new ArtMojiAdpter(ArtMojiActivity.this, ArtMojiActivity.this, models);
                    art_grid.setAdapter(artMojiAdpter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Runs on every path, including a null result or a parse failure.
            art_progress.setVisibility(View.GONE);
        }
    }

    protected void onPause() {
        // Pauses the banner along with the activity.
        super.onPause();
        BannerAds.pauseAd(true);
    }

    protected void onResume() {
        // Resumes the banner along with the activity.
        super.onResume();
        BannerAds.resumeAd(true);
    }
}
