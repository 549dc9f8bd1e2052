/*
 * Lists clipboard strings, one row each with the text and a delete button. Tapping the text passes
 * the string to SimpleIME.addClip, so the context must be a SimpleIME. Delete removes the entry
 * from the list stored by the constructor and redraws.
 */
package com.telrotro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrotro.service.SimpleIME;

import java.util.ArrayList;

import stylish.emoji.fonts.keyboard.vn.R;

public class ClipboardAdapter extends BaseAdapter {

    Context con;
    ArrayList<String> clip = new ArrayList<>();


    LayoutInflater inflater;


    /**
     * Keeps the caller's list reference, so removals here change that same list.
     */
    public ClipboardAdapter(Context con, ArrayList<String> clip) {

        this.con = con;
        this.clip = clip;
        this.inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.clip.size();
    }

    @Override
    public Object getItem(int position) {
        return this.clip.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final View view;
        // Inflates a new row on every call; convertView is never reused.
        view = this.inflater.inflate(R.layout.item_clip, null);
        TextView textView = view.findViewById(R.id.clip_txt);
        ImageView btn_del = view.findViewById(R.id.img_del);

        textView.setText(this.clip.get(position));

        btn_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Uses the position captured when the row was bound. An exception on removal
                    // is swallowed.
                    clip.remove(position);
                    notifyDataSetChanged();
                } catch (Exception ignored) {
                }
            }
        });


    textView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            ((SimpleIME) con).addClip(clip.get(position));

        }
    });
        return view;
    }
}
