/*
 * Inflates the emoji GIFs tab and makes its create button start ZenneZaActivity with emoji_val 0
 * and isFromHome true. Each tap starts a new activity. The layout is inflated without attaching,
 * because the fragment manager adds it to the container.
 */
package com.telrotro.emojigif;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dalnevan.keyboard.in.keyboard.activity.ZenneZaActivity;

import stylish.emoji.fonts.keyboard.vn.R;

/** The "Emoji Gifs" tab of the emoji home: the entry to the emoji maker. */
public class EmojiGifsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.emoji_fragment_gifs, container, false);
        view.findViewById(R.id.iv_create_emoji).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ZenneZaActivity.class).putExtra("emoji_val", 0).putExtra("isFromHome", true));
            }
        });
        return view;
    }
}
