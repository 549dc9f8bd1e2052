/*
 * Downloads the emoji catalogue as JSON with an HTTP POST in the background, filters it to "Hair"
 * entries, and displays them in a grid through EmojiAdapterD. onCreateView inflates the layout,
 * prepares an empty list and starts LoadEmojiTask. onPostExecute then runs on the main thread,
 * hides the progress bar, adds the matching items and sets the adapter. setMenuVisibility marks
 * slot 6 as the selected emoji view in static fields shared on ZenneZaActivity.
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

import androidx.fragment.app.Fragment;

import com.dalnevan.keyboard.in.keyboard.activity.ZenneZaActivity;
import com.telrotro.adapter2.EmojiAdapterD;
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

public class HairFragment extends Fragment {
    GridView emojiGrid;
    EmojiAdapterD adapter;
    /**
     * Populated only in onPostExecute. A new empty list is created on every onCreateView, along
     * with a new fetch.
     */
    ArrayList<EmojiItem> items ;
    /**
     * Captured in onAttach for building the adapter next to getActivity().
     */
    Context context;
    ProgressBar progressBar;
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned view itself.
        View v = inflater.inflate(R.layout.emoji_face_fragment, container, false);
        emojiGrid = v.findViewById(R.id.gridView1);
        progressBar = v.findViewById(R.id.progressBar);
        // Created before the task starts, since onPostExecute appends into it.
        items = new ArrayList<>();
        new LoadEmojiTask().execute(Data.data_url);
        return v;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if(menuVisible){

            // Slot 6 is this fragment's index into ZenneZaActivity.emojiViews. Other category
            // fragments overwrite it with their own index when shown.
            ZenneZaActivity.selectedPosition = 6;
            // The selected slot is enabled and stored as selectedView, and every other slot is
            // disabled. With 6 or fewer entries no index equals 6, so selectedView keeps its
            // previous value.
            for(int i=0; i<ZenneZaActivity.emojiViews.size(); i++)
            {

                if(i== ZenneZaActivity.selectedPosition)
                {
                    ZenneZaActivity.deleteView.setVisibility(View.VISIBLE);
                    ZenneZaActivity.selectedView = ZenneZaActivity.emojiViews.get(i);
                    // The delete control is hidden while the selected slot has no drawable yet.
                    if(ZenneZaActivity.selectedView.getDrawable()==null){
                        ZenneZaActivity.deleteView.setVisibility(View.GONE);
                    }else{
                        ZenneZaActivity.deleteView.setVisibility(View.VISIBLE);
                    }
                    // Index 0 would stay disabled even when selected; here i is 6, so it is
                    // enabled.
                    if(i==0){
                        ZenneZaActivity.emojiViews.get(i).setEnabled(false);
                    }else{
                        ZenneZaActivity.emojiViews.get(i).setEnabled(true);
                    }
                }
                else
                {
                    ZenneZaActivity.deleteView.setVisibility(View.VISIBLE);
                    ZenneZaActivity.emojiViews.get(i).setEnabled(false);
                }
            }
            if(ZenneZaActivity.selectedPosition==0){
                ZenneZaActivity.deleteView.setVisibility(View.GONE);
            }

        }

    }

    /**
     * The String result is the trimmed body, or null if an IOException occurs or no entity is
     * returned.
     */
    private class LoadEmojiTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            try {

                // Creating HTTP client
                HttpClient httpClient = new DefaultHttpClient();

                // Creating HTTP Post
                HttpPost httpPost = new HttpPost(params[0]);

                HttpParams httpRequestParams = httpClient.getParams();

                // Both timeouts are 5000 ms: this one limits reading, and the next limits
                // connecting.
                HttpConnectionParams.setSoTimeout(httpRequestParams, 5000);

                HttpConnectionParams.setConnectionTimeout(httpRequestParams, 5000);


                // No parameters are posted; the request body is an empty URL-encoded form.
                List<NameValuePair> nameValuePairs = new ArrayList<>();

                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                // Making HTTP Request
                HttpResponse response = httpClient.execute(httpPost);


                HttpEntity httpEntity = response.getEntity();

                // Getting response data
                if (httpEntity != null) {
                    String resultString = EntityUtils.toString(httpEntity);
                    // Leading and trailing whitespace is removed before parsing.
                    return resultString.trim();

                }

            } catch (IOException e) {

            } catch (Throwable e) {

                // Anything other than IOException propagates out of the background method.
                throw e;

            }

            // Returned on IOException or a missing entity; the grid then receives no adapter.
            return null;

        }

        @Override
        protected void onPostExecute(String results) {
            super.onPostExecute(results);
            // Hidden first, so the spinner clears whether or not parsing succeeds.
            progressBar.setVisibility(View.GONE);
            if(results!=null) {
                // matches takes the message as a regular expression that must cover the entire
                // body, so only that exact server error page is skipped.
                if(!results.matches("The page cannot be displayed because an internal server error has occurred.")){
                    JSONObject jsonObject;

                    try {
                        progressBar.setVisibility(View.GONE);
                        jsonObject = new JSONObject(results);
                        // The body is expected as {"emoji_list":[...]}. Any absent key or field
                        // throws JSONException, and setAdapter never runs.
                        JSONArray categories = jsonObject.getJSONArray("emoji_list");

                        for(int i=0; i<categories.length(); i++){
                            JSONObject object = categories.getJSONObject(i);
                            String id = object.getString("id");
                            String category = object.getString("category");
                            String preview_img = object.getString("preview_imge");
                            String main_img = object.getString("main_image");
                            // Example: entries Hair, Eyebrow and Hair give two items. Each URL is
                            // Data.preFix_url joined to the entry's preview_imge or main_image
                            // value.
                            if(category.equals("Hair")){
                                items.add(new EmojiItem(id, category, Data.preFix_url+preview_img, Data.preFix_url+main_img));
                            }
                        }
                        // The adapter is built once, after every entry is read, so the grid lists
                        // matches in server order.
                        adapter = new EmojiAdapterD(getActivity(), context, items);
                        emojiGrid.setAdapter(adapter);

                    } catch (JSONException e) {
                        //Blank Catch
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
