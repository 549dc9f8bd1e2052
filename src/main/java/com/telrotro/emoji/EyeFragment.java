/*
 * Shows a grid of items whose category is "Eye". Unlike the other part tabs, it starts the
 * download each time the tab becomes visible rather than in onCreateView. onPreExecute shows the
 * spinner and empties the list; doInBackground POSTs to Data.data_url; onPostExecute parses the
 * JSON, keeps "Eye" entries with Data.preFix_url prefixed, and binds them through a
 * DelayedEmojiAdapter. setMenuVisibility first writes index 1 into ZenneZaActivity's static
 * selection fields, which the other part fragments here also write.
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
import com.telrotro.adapter2.DelayedEmojiAdapter;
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

public class EyeFragment extends Fragment {

	/**
	 * Created once per view and cleared by onPreExecute before each load, so showing the tab again
	 * replaces the entries rather than adding to them.
	 */
	ArrayList<EmojiItem> items;
	/**
	 * Set in onAttach and passed to the adapter.
	 */
	Context context;

	DelayedEmojiAdapter adapter;
	GridView gridView;
	ProgressBar progressBar;


	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		this.context = activity;

	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.emoji_face_fragment, container,
				false);

		// No download starts here; setMenuVisibility starts it, and that task needs gridView,
		// items and progressBar from this method.
		gridView = view.findViewById(R.id.gridView1);
		items = new ArrayList<EmojiItem>();
		progressBar=view.findViewById(R.id.progressBar);


		return view;
	}

	@Override
	public void setMenuVisibility(final boolean visible) {
		super.setMenuVisibility(visible);
		if (visible) {

			// Index 1 is this tab's position in ZenneZaActivity.emojiViews.
			ZenneZaActivity.selectedPosition = 1;

			// Only this tab's part view is enabled; the remove control shows when it holds an image
			for (int i = 0; i < ZenneZaActivity.emojiViews.size(); i++) {
				if (i == ZenneZaActivity.selectedPosition) {
					ZenneZaActivity.deleteView.setVisibility(View.VISIBLE);
					ZenneZaActivity.selectedView = ZenneZaActivity.emojiViews.get(i);

					if (ZenneZaActivity.selectedView.getDrawable() == null) {
						ZenneZaActivity.deleteView.setVisibility(View.GONE);
					} else {
						ZenneZaActivity.deleteView.setVisibility(View.VISIBLE);
					}
					// For this tab, both branches enable the selected view.
					if (i == 0) {
						ZenneZaActivity.emojiViews.get(i).setEnabled(true);
					} else {
						ZenneZaActivity.emojiViews.get(i).setEnabled(true);
					}
				} else {
					ZenneZaActivity.deleteView.setVisibility(View.VISIBLE);
					ZenneZaActivity.emojiViews.get(i).setEnabled(false);
				}
			}
			if (ZenneZaActivity.selectedPosition == 0) {
				ZenneZaActivity.deleteView.setVisibility(View.GONE);
			}
			// The download restarts each time the tab becomes visible, after the shared selection
			// state above has been set.
			new EyeLoadTask().execute(Data.data_url);
		}
	}

	private class EyeLoadTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			try {
				HttpClient client = new DefaultHttpClient();
				HttpPost post = new HttpPost(params[0]);

				HttpParams httpParameters = client.getParams();
				HttpConnectionParams.setSoTimeout(httpParameters, 5000);
				HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);

				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				// The POST body is an empty URL-encoded form.
				post.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				HttpResponse response = client.execute(post);
				HttpEntity entity = response.getEntity();

				if (entity != null) {
					String html = EntityUtils.toString(entity);
					html = html.trim();
					return html;
				}
			} catch (IOException e) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progressBar.setVisibility(View.GONE);
			// A body is rejected only if it is null or its whole text matches this sentence as a
			// regex, where each period matches any character.
			if (result != null
					&& !result
					.matches("The page cannot be displayed because an internal server error has occurred.")) {
				try {

					// A missing "emoji_list" or any element without one of the four keys raises
					// JSONException, which stops the loop and leaves the adapter unset.
					JSONObject emojiObject = new JSONObject(result);
					JSONArray emojiArray = emojiObject.getJSONArray("emoji_list");
					for (int i = 0; i < emojiArray.length(); i++) {
						JSONObject curObj = emojiArray.getJSONObject(i);
						String id = curObj.getString("id");
						String category = curObj.getString("category");
						String previewImage = curObj.getString("preview_imge");
						String mainImage = curObj.getString("main_image");
						// Only entries whose category is exactly "Eye", case-sensitive, are kept.
						if (category.equals("Eye")) {
							items.add(new EmojiItem(id, category,
									Data.preFix_url + previewImage,
									Data.preFix_url + mainImage));
						}
					}
					adapter = new DelayedEmojiAdapter( getActivity(), context, items);
					gridView.setAdapter(adapter);
					progressBar.setVisibility(View.GONE);

				} catch (JSONException e) {


				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar.setVisibility(View.VISIBLE);
			items.clear();
        }

	}

}
