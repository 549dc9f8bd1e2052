/*
 * Builds a vertical list of kaomoji text faces when the fragment's view is created. It inflates a
 * layout, fills a list with a fixed set of strings wrapped in Kaomoji objects, and hands that list
 * to a KaomojiAdapter attached to a RecyclerView. The host activity reference is a public field
 * that callers assign, since this class never sets it.
 */
package com.telrotro.newFun.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.newFun.activity.EmoticonActivity;

import java.util.ArrayList;
import java.util.List;

import stylish.emoji.fonts.keyboard.vn.R;

public class EmoticonFragment extends Fragment {

    /**
     * Used only as the Context for the layout manager, so it has to be assigned before
     * onCreateView runs.
     */
    public EmoticonActivity activity;

    public EmoticonFragment() {
    }

    public KaomojiAdapter adapter;
    /**
     * The same list object is reused each time the view is recreated. It holds the 29 entries
     * added below, which fits the initial capacity of 30.
     */
    public List<Kaomoji> kaomojis = new ArrayList<>(30);
    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.new_fragment_one, container, false);
        recyclerView = inflate.findViewById(R.id.fab_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Declares that adapter updates never change the RecyclerView's own size, so it can skip a
        // full relayout when items change.
        recyclerView.setHasFixedSize(true);
        // onCreateView can run again when the view is recreated. Clearing first keeps the list at
        // 29 items instead of appending a second copy.
        kaomojis.clear();
        for (String text : new String[]{
                "\u0ca5_\u0ca5", "(-\u2019\u0e4f_\u0e4f\u2019-)", "\u02da\u2307\u02da", "o(\u2565\ufe4f\u2565)o",
                "(\u2299\ufe4f\u2299\u273f)", "\u25cf\ufe3f\u25cf", "(\u256f\ufe35\u2570,)",
                "(\u25e1\ufe4f\u25e1\u273f)", "(\u2716\ufe4f\u2716)", "\u2018\ufe3f\u2019", "\u2299\ufe3f\u2299",
                "(\u25d5\ufe3f\u25d5\u273f)", "(\ufe36\ufe39\ufe3a)", "\ud76b_\ud76b",
                "\u256e(\u2500\u25bd\u2500)\u256d", "\u0ca5\u203f\u0ca5", "(-\u2019_\u2019-)", "(\u2565\u2565)",
                "(\u2022\u032a\u25cf)", "(\u2229\ufe35\u2229)", "(o_-)", "(\u2565_\u2565)",
                "\u2605~(\u25e0\ufe3f\u25d5\u273f)", "(+_+)", "(\u30ce_\u30fb\u3002)", "(\u2716\u256d\u256e\u2716)",
                "\u2716\u203f\u2716",
                "\u02da\u2027\u00ba\u00b7(\u02da \u02c3\u0323\u0323\u0325\u2313\u02c2\u0323\u0323\u0325 )\u2027\u00ba\u00b7\u02da",
                "\u00d3\u256d\u256e\u00d2"
        }) {
            kaomojis.add(new Kaomoji(text));
        }
        // Each view creation makes a new adapter over the same list object.
        adapter = new KaomojiAdapter(kaomojis);
        recyclerView.setAdapter(adapter);
        return inflate;
    }

}
