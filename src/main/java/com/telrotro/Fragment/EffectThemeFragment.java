/*
 * Shows a grid of key-press effects inside DiyActivity. On creation, when the network is up,
 * FetchEffectsTask POSTs the app version and a screen density bucket to the effects address. It
 * then turns the JSON effect_list into EffectThemeModel entries behind one blank placeholder and
 * sets them on the grid. With no network or no usable response, it shows the no-internet layout
 * instead, and that layout's refresh button runs the same check and fetch again. mContext and
 * effectCallback are set only by the two-argument constructor, so an instance from newInstance has
 * both null.
 */
package com.telrotro.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.balysv.materialripple.MaterialRippleLayout;
import com.telrotro.Model.CustomBgTitle;
import com.telrotro.Model.EffectThemeModel;
import com.telrotro.Utility.Utils;
import com.telrotro.activity.DiyActivity;
import com.telrotro.adapter.EffectListDIYAdapter;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.staticData.Data;
import com.telrotro.staticData.allURL;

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

@SuppressLint("ValidFragment")
public class EffectThemeFragment extends Fragment {
    View v1;

    GridView gv;
    ProgressBar progress;
    EffectListDIYAdapter adapter;
    RelativeLayout NoInternetlayout;
    MaterialRippleLayout refresh_layout_click;
    ArrayList<EffectThemeModel> models = new ArrayList<EffectThemeModel>();
    Context mContext;

    public EffectThemeFragment() {
    }

    /**
     * Maps densityDpi to a bucket name sent to the server. For example, 240 and 320 give xhdpi,
     * 480 gives xxhdpi, and 640 or more gives xxxhdpi. On any exception the method returns xhdpi.
     */
    private String checkdensity(Activity activity) {
        String path = "xhdpi";
        try {
            DisplayMetrics metrics = activity.getResources()
                    .getDisplayMetrics();
            int density = metrics.densityDpi;
            if (density <= 320) {
                path = "xhdpi";
            } else if (density >= 640) {
                path = "xxxhdpi";
            } else {
                path = "xxhdpi";
            }
            return path;
        } catch (Exception e) {
            return path;
        }
    }

    /**
     * Passed through to the grid adapter, which receives it when the effect list loads.
     */
    DiyActivity.touchEffectCallback effectCallback;

    /**
     * Uses the no-argument constructor, so mContext and effectCallback stay null. The
     * setMenuVisibility calls back into the activity are then skipped, and the adapter is given a
     * null context.
     */
    public static EffectThemeFragment newInstance() {
        return new EffectThemeFragment();
    }

    public void hideNetwordErrorLayout() {
        NoInternetlayout.setVisibility(View.GONE);
        gv.setVisibility(View.VISIBLE);
    }

    /**
     * The context must be a DiyActivity, because setMenuVisibility casts it to that type.
     */
    @SuppressLint("ValidFragment")
    public EffectThemeFragment(Context context, DiyActivity.touchEffectCallback touchEffectCallback) {
        mContext = context;
        effectCallback = touchEffectCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        v1 = inflater.inflate(R.layout.fragment_effectheme, container, false);
        gv = v1.findViewById(R.id.gridView1);
        progress = v1.findViewById(R.id.progress);
        NoInternetlayout = v1.findViewById(R.id.NoInternetlayout);

        refresh_layout_click = v1.findViewById(R.id.refresh_layout_click);

        // A new task is created for each load, because an AsyncTask instance can be executed only
        // once.
        if (Utils.isNetworkAvailable(getActivity()))
            new FetchEffectsTask().execute(allURL.TOUCHEFFECT);
        else
            showNetwordErrorLayout();

        refresh_layout_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetworkAvailable(getActivity()))
                    new FetchEffectsTask().execute(allURL.TOUCHEFFECT);
                else
                    showNetwordErrorLayout();
            }
        });
        return v1;
    }

    private ArrayList<CustomBgTitle> bg_title;

    /**
     * On each visible call, this gives DiyActivity a one-entry title list tagged from_effect and
     * asks for the background settings for that tag at index 0.
     */
    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
            bg_title = new ArrayList<>();
            bg_title.add(new CustomBgTitle("KEY PRESS POPUP", "from_effect"));
            if (mContext != null) {
                ((DiyActivity) mContext).settitle_Bg(bg_title);
                ((DiyActivity) mContext).getDiy_bgsetting("from_effect", 0);
                DiyActivity.hideDiyhintText();
            }
        }
        // This runs on both visible and hidden calls, so the flag is cleared either way.
        Data.fragSettingvisible = false;
    }

    public void showNetwordErrorLayout() {
        NoInternetlayout.setVisibility(View.VISIBLE);
        gv.setVisibility(View.GONE);
    }

    // Background task that loads the touch effect list by an HTTP request
    private class FetchEffectsTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.setVisibility(View.VISIBLE);
            hideNetwordErrorLayout();
        }

        @Override
        protected String doInBackground(String... args) {

            String result = null;
            try {

                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(args[0]);

                HttpParams httpParams = httpclient.getParams();
                HttpConnectionParams.setSoTimeout(httpParams, 5000);
                HttpConnectionParams.setConnectionTimeout(httpParams, 5000);

                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                // Concatenating with "" turns a missing stored version into the text "null".
                nameValuePairs.add(new BasicNameValuePair("version", ""
                        + PreferenceManager.getStringData(getActivity(),
                        PreferenceKeys.APP_VERSION_CODE)));
                nameValuePairs.add(new BasicNameValuePair("density",
                        checkdensity(getActivity())));

                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                org.apache.http.HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();

                if (entity != null) {
                    result = EntityUtils.toString(entity).trim();

                }
            } catch (IOException e) {
                result = null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progress.setVisibility(View.GONE);

            JSONArray arr = null;
            // Creates the effect file folder if it is absent. mkdir creates only the last level of
            // the path.
            String filePath = Data.effect_file_path;
            File file = new File(filePath);
            models = new ArrayList<>();
            if (!file.exists())
                file.mkdir();
            // The empty placeholder makes grid position 0 a blank entry, so the server effects
            // start at index 1. It is added even on failure, but the adapter is not set in that
            // case.
            models.add(new EffectThemeModel("", "", "", ""));
            // matches needs the whole response to fit the server error text as a pattern, so that
            // error page is treated like a null response.
            if (s == null || s.matches("The page cannot be displayed because an internal server error has occurred.")) {
                showNetwordErrorLayout();
            } else {

                try {

                    JSONObject obj = new JSONObject(s);
                    arr = obj.getJSONArray("effect_list");

                    // Each entry needs id, name, preview and file. If one is missing, getString
                    // throws, the loop stops and the adapter is never set, and no error layout is
                    // shown.
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject c = arr.getJSONObject(i);

                        String effectId = c.getString("id");
                        String effectName = c.getString("name");
                        String effectPreview = c.getString("preview");
                        String effectFile = c.getString("file");

                        // The preview and file values are relative, so URL_PREFIX is added in
                        // front to make full addresses.
                        models.add(new EffectThemeModel(effectId, effectName,
                                allURL.URL_PREFIX + effectPreview, allURL.URL_PREFIX + effectFile));
                    }

                    adapter = new EffectListDIYAdapter(mContext, EffectThemeFragment.this, models, effectCallback);
                    gv.setAdapter(adapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

        }

    }
}
