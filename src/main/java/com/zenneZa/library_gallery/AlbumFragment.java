/*
 * Lists the device's image albums and opens one on tap. loadAlbums() queries MediaStore for each
 * image's path and bucket name, newest first, and groups the paths by album, while the list shows
 * the album names. A tap copies that album's paths into GalleryHelper.albumImages and then starts
 * GalleryAlbumActivity with the album name.
 */
package com.zenneZa.library_gallery;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.zenneZa.library_gallery.GalleryAlbumActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/** The device's image albums (MediaStore buckets); a tap opens the album's images. */
public class AlbumFragment extends Fragment {
    /**
     * Insertion order is kept, so with the newest-first query the album holding the most recently
     * added image comes first.
     */
    private final LinkedHashMap<String, ArrayList<String>> albums = new LinkedHashMap<>();

    public static AlbumFragment newInstance() {
        return new AlbumFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        loadAlbums();
        final ArrayList<String> names = new ArrayList<>(albums.keySet());
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GalleryHelper.albumImages.clear();
                GalleryHelper.albumImages.addAll(albums.get(names.get(position)));
                // The screen is started through the activity, so the result with request code 101
                // goes to the activity's onActivityResult, not to this fragment's.
                getActivity().startActivityForResult(new Intent(getActivity(), GalleryAlbumActivity.class)
                        .putExtra("album_name", names.get(position)), 101);
            }
        });
        return listView;
    }

    private void loadAlbums() {
        // The map is cleared first because the view, and with it this load, can be created again
        // while the fragment instance lives.
        albums.clear();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        try (Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                String bucket = cursor.getString(1);
                if (bucket == null) {
                    // A missing bucket name falls back to the image's folder name, so
                    // /sdcard/Pictures/a.jpg is grouped under Pictures.
                    bucket = new File(path).getParentFile().getName();
                }
                if (!albums.containsKey(bucket)) {
                    albums.put(bucket, new ArrayList<String>());
                }
                albums.get(bucket).add(path);
            }
        } catch (Exception e) {
            // A failed query, such as one refused for lack of permission, leaves whatever was
            // grouped so far, which may be nothing.
            e.printStackTrace();
        }
    }
}
