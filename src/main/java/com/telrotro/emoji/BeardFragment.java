/*
 * Shows a grid of items whose category is "Beard". onCreateView inflates the layout and starts
 * BeardLoadTask, which POSTs to Data.data_url off the main thread and hands the trimmed response
 * body to onPostExecute. That method parses the JSON, keeps the matching entries with
 * Data.preFix_url put in front of both image paths, and binds them to the grid through a
 * PremiumEmojiAdapter. setMenuVisibility records tab index 3 in ZenneZaActivity's static fields,
 * which the other part fragments here also write.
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
import com.telrotro.adapter2.PremiumEmojiAdapter;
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

public class BeardFragment extends Fragment {

	/**
	 * Filled only by BeardLoadTask and then passed to the adapter; it is replaced by a new list on
	 * every onCreateView, so a recreated view does not show earlier entries twice.
	 */
	ArrayList<EmojiItem> items;
	/**
	 * Set in onAttach and passed to the adapter together with getActivity().
	 */
	Context context;

	PremiumEmojiAdapter adapter;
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
		gridView = view.findViewById(R.id.gridView1);
		progressBar=view.findViewById(R.id.progressBar);
		items = new ArrayList<EmojiItem>();
		// Each onCreateView starts a fresh download; the task adds to the list created just above,
		// so that list must exist before execute.
		new BeardLoadTask().execute(Data.data_url);

		return view;
	}

	@Override
	public void setMenuVisibility(final boolean visible) {
		super.setMenuVisibility(visible);
		// Only a tab becoming visible changes the shared state; hiding it does nothing here.
		if (visible) {
			// Index 3 selects this tab's entry in ZenneZaActivity.emojiViews, so it must match
			// that list's order.
			ZenneZaActivity.selectedPosition = 3;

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
					if (i == 0) {
						ZenneZaActivity.emojiViews.get(i).setEnabled(false);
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
		}
	}

	private class BeardLoadTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			try {
				HttpClient client = new DefaultHttpClient();
				HttpPost post = new HttpPost(params[0]);

				HttpParams httpParameters = client.getParams();
				// Connect and read each time out after 5000 ms, so a stalled server ends the
				// request within about five seconds per phase.
				HttpConnectionParams.setSoTimeout(httpParameters, 5000);
				HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);

				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				// The POST carries an empty URL-encoded form.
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
			// The body is skipped if it is null or if the whole string matches this sentence as a
			// regular expression, where each period matches any character.
			if (result != null
					&& !result
					.matches("The page cannot be displayed because an internal server error has occurred.")) {
				try {

					progressBar.setVisibility(View.GONE);

					// A missing "emoji_list" key, or any element lacking one of the four keys read
					// below, throws JSONException; that ends the loop and skips setting an
					// adapter, leaving the grid empty.
					JSONObject emojiObject = new JSONObject(result);
					JSONArray emojiArray = emojiObject
							.getJSONArray("emoji_list");
					for (int i = 0; i < emojiArray.length(); i++) {
						JSONObject curObj = emojiArray.getJSONObject(i);
						String id = curObj.getString("id");
						String category = curObj.getString("category");
						String previewImage = curObj.getString("preview_imge");
						String mainImage = curObj.getString("main_image");
						// The match is exact and case-sensitive, so an entry with category "beard"
						// is dropped.
						if (category.equals("Beard")) {
							items.add(new EmojiItem(id, category,
									Data.preFix_url + previewImage,
									Data.preFix_url + mainImage));
						}
					}
					adapter = new PremiumEmojiAdapter(
							getActivity(), context, items);
					gridView.setAdapter(adapter);

				} catch (JSONException e) {

				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

}
