/*
 * Shows a grid of touch effects downloaded from the server. onCreate starts LoadEffectsTask, which
 * posts the stored app version and a screen-density bucket to the effects URL off the main thread.
 * The task returns the trimmed response body, or null on failure. onPostExecute then rebuilds the
 * models list, always starting it with a blank placeholder, and appends one entry per item of the
 * JSON "effect_list" array before handing the list to a new EffectlistAdapter on the grid. The
 * show/hide methods toggle the grid, the no-internet layout and the server-error layout, and read
 * models to decide whether the grid stays visible.
 */
package com.telrotro.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.telrotro.Model.EffectThemeModel;
import com.telrotro.adapter.EffectlistAdapter;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.staticData.Data;
import com.telrotro.staticData.allURL;
import com.google.firebase.perf.network.FirebasePerfHttpClient;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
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

public class EffectListActivity extends Activity {

    // Fields
    RelativeLayout NoInternetlayout;
    RelativeLayout server_lay;
    EffectlistAdapter adapter;
    /**
     * Starts empty, so the error layouts hide the grid until a load has finished; onPostExecute
     * then replaces it with a new list.
     */
    ArrayList<EffectThemeModel> models = new ArrayList<EffectThemeModel>();
    GridView gv;
    MaterialRippleLayout effect_back_layout;
    ProgressBar progress;
    TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effect);
        gv = findViewById(R.id.gridView1);
        textView = findViewById(R.id.textView1);
        progress = findViewById(R.id.progress);
        NoInternetlayout = findViewById(R.id.NoInternetlayout);
        server_lay = findViewById(R.id.server_lay);
        effect_back_layout = findViewById(R.id.effect_back_layout);

        // Each creation of the activity starts one fetch; this URL becomes params[0] in
        // doInBackground.
        new EffectListActivity.LoadEffectsTask().execute(allURL.TOUCHEFFECT);

        this.effect_back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textView.setText("Touch Effect List");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Before any load has finished, models is empty and the grid is hidden; afterwards it holds at
     * least the blank placeholder, so the grid stays visible under the error layout.
     */
    public void showNetwordErrorLayout() {
        this.NoInternetlayout.setVisibility(View.VISIBLE);
        if (this.models.size() > 0) {
            this.gv.setVisibility(View.VISIBLE);
        } else {
            this.gv.setVisibility(View.GONE);
        }
        this.server_lay.setVisibility(View.GONE);
    }

    /**
     * Both hide methods restore the same plain state: the grid is shown and both error layouts are
     * gone.
     */
    public void hideNetwordErrorLayout() {
        this.NoInternetlayout.setVisibility(View.GONE);
        this.gv.setVisibility(View.VISIBLE);
        this.server_lay.setVisibility(View.GONE);
    }

    public void showServerErrorLayout() {
        this.NoInternetlayout.setVisibility(View.GONE);
        // onPostExecute adds the placeholder before calling this, so from there models.size() is
        // at least 1 and the grid stays visible alongside the server-error layout.
        if (this.models.size() > 0) {
            this.gv.setVisibility(View.VISIBLE);
        } else {
            this.gv.setVisibility(View.GONE);
        }
        this.server_lay.setVisibility(View.VISIBLE);
    }

    public void hideServerErrorLayout() {
        this.NoInternetlayout.setVisibility(View.GONE);
        this.gv.setVisibility(View.VISIBLE);
        this.server_lay.setVisibility(View.GONE);
    }

    /**
     * Takes the URL as its single parameter and yields the response body as a String, with null
     * standing for a failed or empty request.
     */
    private class LoadEffectsTask extends AsyncTask<String, String, String> {
        private LoadEffectsTask() {
        }

        /**
         * Runs on the main thread before the request: shows the spinner and resets to the
         * grid-only state so an earlier error layout does not linger.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            EffectListActivity.this.progress.setVisibility(View.VISIBLE);
            EffectListActivity.this.hideNetwordErrorLayout();
        }

        protected String doInBackground(String... params) {
            try {
                org.apache.http.client.HttpClient client = new DefaultHttpClient();
                org.apache.http.client.methods.HttpPost httppost = new HttpPost(params[0]);
                HttpParams httpParams = client.getParams();
                // Socket reads and connection setup both time out after 5000 ms; a timeout
                // surfaces as an IOException and so becomes a null result.
                HttpConnectionParams.setSoTimeout(httpParams, 5000);
                HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
                List<org.apache.http.NameValuePair> arrayList = new ArrayList<>();

                // Concatenating with "" turns a null stored value into the text "null" rather than
                // throwing.
                arrayList.add(new BasicNameValuePair("version", "" + PreferenceManager.getStringData(EffectListActivity.this,PreferenceKeys.APP_VERSION_CODE)));
                arrayList.add(new BasicNameValuePair("density", checkdensity(EffectListActivity.this)));

                httppost.setEntity(new UrlEncodedFormEntity(arrayList));
                // Routed through Firebase Performance's wrapper so the request is traced; the
                // response is used as if from client.execute.
                org.apache.http.HttpResponse execute = FirebasePerfHttpClient.execute(client, httppost);
                org.apache.http.HttpEntity entity = execute.getEntity();
                // A response without an entity is treated like a failed request.
                if (entity != null) {
                    return EntityUtils.toString(entity).trim();
                }
                return null;
            } catch (IOException e) {
                return null;
            }
        }


        /**
         * Buckets densityDpi into three names: 320 or below gives xhdpi, 640 or above gives
         * xxxhdpi, and anything between gives xxhdpi. For example, 480 gives xxhdpi and 240 gives
         * xhdpi; any exception falls back to xhdpi.
         */
        private String checkdensity(Activity activity) {
            String densityString = "xhdpi";
            try {
                float density = activity.getResources().getDisplayMetrics().densityDpi;
                if (density <= 320) densityString = "xhdpi";
                else if (density >= 640) densityString = "xxxhdpi";
                else densityString = "xxhdpi";

            }

            catch (Exception ex) {
                densityString = "xhdpi";
            }
            return densityString;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            EffectListActivity.this.progress.setVisibility(View.GONE);
            // The effects directory is created if absent; mkdir creates only the final directory
            // of the path.
            File file = new File(Data.effect_file_path);
            EffectListActivity.this.models = new ArrayList<EffectThemeModel>();
            if (!file.exists()) {
                file.mkdir();
            }
            // The placeholder is added before the result is checked, so every outcome leaves
            // models with at least one entry, and server items start at index 1.
            EffectListActivity.this.models.add(new EffectThemeModel("", "", "", ""));
            if (result != null) {

                // matches needs the whole trimmed body to fit the pattern, so only a body made of
                // this server message (not one merely containing it) takes the error branch; any
                // other text goes to JSON parsing.
                if (!result.matches("The page cannot be displayed because an internal server error has occurred.")) {
                    try {
                        // The body must be an object with an "effect_list" array whose items each
                        // carry id, name, preview and file. A missing key or malformed JSON throws
                        // and shows the server-error layout, keeping the items already appended
                        // but leaving the grid's adapter unchanged.
                        JSONArray effect_list = new JSONObject(result).getJSONArray("effect_list");
                        for (int i = 0; i < effect_list.length(); i++) {
                            JSONObject jSONObject = effect_list.getJSONObject(i);
                            String string = jSONObject.getString("id");
                            String string2 = jSONObject.getString("name");
                            String string3 = jSONObject.getString("preview");
                            String string4 = jSONObject.getString("file");
                            // Both preview and file are stored with URL_PREFIX prepended; id and
                            // name are kept as received.
                            EffectListActivity.this.models.add(new EffectThemeModel(string, string2, allURL.URL_PREFIX + string3, allURL.URL_PREFIX + string4));
                        }
                        // A new adapter is built on each load, and only when the whole array
                        // parsed.
                        EffectListActivity.this.adapter = new EffectlistAdapter(EffectListActivity.this, EffectListActivity.this.models);
                        EffectListActivity.this.gv.setAdapter(EffectListActivity.this.adapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        EffectListActivity.this.showServerErrorLayout();
                    }
                } else {
                    EffectListActivity.this.showServerErrorLayout();
                }
            } else {
                EffectListActivity.this.showServerErrorLayout();
            }
        }
    }
}
