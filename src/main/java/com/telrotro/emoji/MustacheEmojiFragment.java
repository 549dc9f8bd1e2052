/*
 * Downloads an emoji list over HTTP and shows only the entries whose category is "Mustache" in a
 * grid. onCreateView inflates the layout and starts FetchEmojiTask against Data.data_url;
 * doInBackground posts an empty form and returns the trimmed body or null, then onPostExecute
 * either shows an "Unable to load emojis" toast for null or parses the "emoji_list" JSON array,
 * prefixes both image names with Data.preFix_url and binds the kept items to an EmojiAdapter2.
 * setMenuVisibility updates static fields on ZenneZaActivity when this page becomes visible,
 * marking slot 9 as selected.
 */
package com.telrotro.emoji;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dalnevan.keyboard.in.keyboard.activity.ZenneZaActivity;
import com.telrotro.adapter2.EmojiAdapter2;
import com.telrotro.staticData.Data;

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
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stylish.emoji.fonts.keyboard.vn.R;

public class MustacheEmojiFragment extends Fragment {


    /**
     * Saved in onAttach; used both for the failure toast and for the adapter.
     */
    Context context;
    EmojiAdapter2 adapter;
    GridView gridView;
    ProgressBar progressBar;
    /**
     * Replaced with an empty list in each onCreateView just before the task starts.
     */
    ArrayList<EmojiItem> emojiItems;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.emoji_face_fragment, container, false);
        gridView = view.findViewById(R.id.gridView1);
        progressBar = view.findViewById(R.id.progressBar);
        emojiItems = new ArrayList<>();

        // A new task every time the view is created, because one AsyncTask instance can execute
        // only once.
        FetchEmojiTask fetchEmojiTask = new FetchEmojiTask();
        fetchEmojiTask.execute(Data.data_url);


        return view;
    }


    private class FetchEmojiTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... param) {
            String text = null;
            @SuppressWarnings("deprecation")
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(param[0]);

            HttpParams httpParameters = client.getParams();

            // Socket and connection timeouts, in milliseconds.
            int timeoutConnection = 5000;
            // Read timeout set here and connect timeout set next, both 5000 ms; exceeding either
            // throws IOException, logged below, and the result is null.
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutConnection);

            int timeoutSocket = 5000;
            HttpConnectionParams.setConnectionTimeout(httpParameters,
                    timeoutSocket);

            // No parameters are added, so the POST sends an empty url-encoded body.
            List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
            try {
                post.setEntity(new UrlEncodedFormEntity(nameValuePairList));
                @SuppressWarnings("deprecation")
                HttpResponse response = client.execute(post);
                org.apache.http.HttpEntity entity = response.getEntity();

                if (entity != null) {
                    text = EntityUtils.toString(entity).trim();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            return text;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                if (s != null) {
                    // matches() needs the whole body to fit this pattern, where each '.' stands
                    // for any character; on a match nothing is parsed.
                    if (s.matches("The page cannot be displayed because an internal server error has occurred.")) {


                    } else {
                        progressBar.setVisibility(View.GONE);
                        // Each entry in "emoji_list" must hold string fields id, category,
                        // preview_imge and main_image; a missing one throws JSONException, which
                        // ends the loop before the adapter is set.
                        JSONObject jsonObject = new JSONObject(s);
                        JSONArray jsonArray = jsonObject.getJSONArray("emoji_list");
                        for (int j = 0; j < jsonArray.length(); j++) {
                            String id, category, preview_imge, main_image;
                            JSONObject object = jsonArray.getJSONObject(j);
                            id = object.getString("id");
                            category = object.getString("category");
                            preview_imge = object.getString("preview_imge");
                            main_image = object.getString("main_image");
                            // Exact, case-sensitive comparison, so an entry with category
                            // "mustache" is skipped.
                            if (category.equals("Mustache")) {
                                // Both image names become full addresses by prepending
                                // Data.preFix_url.
                                emojiItems.add(new EmojiItem(id, category, Data.preFix_url + preview_imge, Data.preFix_url + main_image));
                            }
                        }

                        adapter = new EmojiAdapter2(getActivity(), context, emojiItems);
                        gridView.setAdapter(adapter);

                    }

                } else {
                    // Null comes from an IOException or an empty entity in doInBackground; both
                    // end here with the bar hidden and a short toast.
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(context, "Unable to load emojis", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {


            }


        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            ZenneZaActivity.selectedPosition = 9;
            for (int k = 0; k < ZenneZaActivity.emojiViews.size(); k++) {
                if (k == ZenneZaActivity.selectedPosition) {
                    ZenneZaActivity.deleteView.setVisibility(View.VISIBLE);
                    ZenneZaActivity.selectedView = ZenneZaActivity.emojiViews.get(k);
                    if (ZenneZaActivity.selectedView.getDrawable() != null) {
                        ZenneZaActivity.deleteView.setVisibility(View.VISIBLE);
                    } else {
                        ZenneZaActivity.deleteView.setVisibility(View.GONE);
                    }
                    // k equals selectedPosition here, so the view is disabled only for slot 0; for
                    // slot 9 it is enabled.
                    if (k == 0) {
                        ZenneZaActivity.emojiViews.get(k).setEnabled(false);
                    } else {
                        ZenneZaActivity.emojiViews.get(k).setEnabled(true);
                    }

                } else {
                    ZenneZaActivity.deleteView.setVisibility(View.VISIBLE);
                    ZenneZaActivity.emojiViews.get(k).setEnabled(false);

                }
            }

            // Slot 0 always ends with deleteView hidden, whatever the loop set.
            if (ZenneZaActivity.selectedPosition == 0) {
                ZenneZaActivity.deleteView.setVisibility(View.GONE);
            }
        }
    }
}
