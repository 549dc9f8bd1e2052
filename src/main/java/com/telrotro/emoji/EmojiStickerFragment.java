/*
 * Loads emoji images in the "Sticker" category from the same remote JSON list into a grid, and
 * claims layer 12 of ZenneZaActivity's shared layers when its page becomes visible. onCreateView
 * inflates the layout and starts LoadTask. The task fetches the body off the UI thread, then
 * filters and prefixes the entries before building an EmojiThirdAdapter. setMenuVisibility writes
 * the static selection fields, so whichever page was shown last decides which layer is editable
 * and whether the delete control appears.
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
import com.telrotro.staticData.Data;

import java.io.IOException;
import java.util.ArrayList;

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

public class EmojiStickerFragment extends Fragment {
	GridView gridView;

	/**
	 * Null until onPostExecute has parsed a reply.
	 */
	com.telrotro.adapter2.EmojiThirdAdapter adapter;
	/**
	 * Reset in onCreateView, so only the current view's download fills it.
	 */
	ArrayList<EmojiItem> items;
	ProgressBar progressBar;

	/**
	 * Stored in onAttach for the adapter's constructor.
	 */
	Context context;

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		this.context = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

		// Reuses the face layout, which supplies gridView1 and progressBar.
		View view = inflater.inflate(R.layout.emoji_face_fragment, container, false);

		gridView = view.findViewById(R.id.gridView1);

		progressBar = view.findViewById(R.id.progressBar);
		items = new ArrayList<EmojiItem>();

		// The request runs off the UI thread, and a new one starts for every view created.
		new LoadTask().execute(Data.data_url);

		return view;

	}

	@Override
	public void setMenuVisibility(final boolean visible) {
		super.setMenuVisibility(visible);

		if (visible) {

			// Only the layer belonging to this page can be edited
			ZenneZaActivity.selectedPosition = 12;

			// Walks every layer and leaves only index 12 enabled. If the list has 12 or fewer
			// views, none matches and all end up disabled.
			for (int i = 0; i < ZenneZaActivity.emojiViews.size(); i++) {

				if (i == ZenneZaActivity.selectedPosition) {

					ZenneZaActivity.deleteView.setVisibility(View.VISIBLE);
					ZenneZaActivity.selectedView = ZenneZaActivity.emojiViews.get(i);

					// An empty layer gets no delete control.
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
					// Written on each pass, so the last index visited sets the final visibility.
					ZenneZaActivity.deleteView.setVisibility(View.VISIBLE);
					ZenneZaActivity.emojiViews.get(i).setEnabled(false);
				}
			}

			if (ZenneZaActivity.selectedPosition == 0) {
				ZenneZaActivity.deleteView.setVisibility(View.GONE);
			}
		}
	}

	private class LoadTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Yields the trimmed response text, or null on IOException or when the response carries no
		 * entity.
		 */
		@Override
		protected String doInBackground(String... uri) {

			HttpClient httpclient = null;
			HttpParams httpParameters = null;
			HttpPost httppost = null;
			HttpResponse response = null;
			String responseString = null;

			final ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			try {

				httpclient = new DefaultHttpClient();
				httppost = new HttpPost(uri[0]);
				httpParameters = httpclient.getParams();
				// With 5000 ms for both connect and read, a slow server gives null instead of
				// blocking the task indefinitely.
				HttpConnectionParams.setSoTimeout(httpParameters, 5000);
				HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				response = httpclient.execute(httppost);
				HttpEntity resEntity = response.getEntity();

				if (resEntity != null) {
					responseString = EntityUtils.toString(resEntity).trim();

				}

			} catch (IOException e) {
				// A failed request yields no result
			}
			return responseString;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Done first so the spinner disappears whether or not parsing succeeds.
			progressBar.setVisibility(View.GONE);
			// matches() compares the whole body against the sentence as a regex, so only an exact
			// error page is skipped.
			if (result != null
					&& !result
					.matches("The page cannot be displayed because an internal server error has occurred.")) {
				try {

					progressBar.setVisibility(View.GONE);

					// A missing "emoji_list" or field throws JSONException and skips the adapter,
					// leaving the grid empty.
					final JSONObject jsonObject = new JSONObject(result);
					final JSONArray jsonArray = jsonObject
							.getJSONArray("emoji_list");

					for (int i = 0; i < jsonArray.length(); i++) {
						final JSONObject obj = jsonArray.getJSONObject(i);
						final String id = obj.getString("id");
						final String category = obj.getString("category");
						final String previewImage = obj
								.getString("preview_imge");
						final String mainImage = obj.getString("main_image");

						// Keeps only entries whose category is exactly "Sticker"; image paths gain
						// Data.preFix_url.
						if (category.equals("Sticker")) {
							items.add(new EmojiItem(id, category,
									Data.preFix_url + previewImage,
									Data.preFix_url + mainImage));

						}

					}

					// Built after the loop, so the grid receives the complete filtered list at
					// once.
					adapter = new com.telrotro.adapter2.EmojiThirdAdapter(getActivity(), context,
							items);
					gridView.setAdapter(adapter);

				} catch (final JSONException e) {

				}
			}
		}

	}

}
