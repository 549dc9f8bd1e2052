/*
 * Feeds a ListView with one row per Quote, and each row shows the quote text and a button. A
 * button tap inserts that quote into the activity's write_text field, with the passed-in watchers
 * swapped around the insertion. It then dismisses the owning BioQuotesDialog.
 */
package com.telrotro.newFun.others;

import android.app.Activity;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

import stylish.emoji.fonts.keyboard.vn.R;

public class QuoteListAdapter extends BaseAdapter {

    public ArrayList<Quote> quotes;
    public BioQuotesDialog dialog;
    public LayoutInflater inflater;
    public Activity activity;
    /**
     * watcher is detached and insertWatcher attached only for the duration of an insertion.
     */
    public TextWatcher watcher, insertWatcher;

    public QuoteListAdapter(BioQuotesDialog dialog, Activity activity, ArrayList<Quote> arrayList, TextWatcher watcher, TextWatcher insertWatcher) {
        quotes = arrayList;
        this.dialog = dialog;
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.watcher = watcher;
        this.insertWatcher = insertWatcher;


    }


    public static class QuoteViewHolder {
        public TextView bioText;
        public MaterialButton button;

    }

    @Override
    public int getCount() {
        return quotes.size();
    }

    @Override
    public Object getItem(int position) {
        return quotes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they stay stable only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QuoteViewHolder quoteViewHolder;
        // Rows are recycled, so a new view and holder are made only when there is no view to
        // reuse. Otherwise the holder stored in the tag saves repeated findViewById calls.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.new_list_row_item, null);
            quoteViewHolder = new QuoteViewHolder();
            quoteViewHolder.bioText = convertView.findViewById(R.id.bio);
            quoteViewHolder.button = convertView.findViewById(R.id.button);
            convertView.setTag(quoteViewHolder);
        } else {
            quoteViewHolder = (QuoteViewHolder) convertView.getTag();
        }

        quoteViewHolder.bioText.setText(quotes.get(position).text);
        // Set on every bind, since a recycled row's button would otherwise still point at the
        // position it showed before.
        quoteViewHolder.button.setOnClickListener(new QuoteClickListener(position));

        return convertView;
    }

    public class QuoteClickListener implements View.OnClickListener {
        public final int position;

        public QuoteClickListener(int position2) {
            position = position2;
        }

        @Override
        public void onClick(View v) {
            // Looked up from the activity's current layout on each tap. The id must exist there,
            // or editText is null.
            TextInputEditText editText = activity.findViewById(R.id.write_text);
            // Swap the text watchers around the insertion
            editText.removeTextChangedListener(watcher);
            editText.addTextChangedListener(insertWatcher);
            // The quote goes in at the cursor with insertWatcher active instead of watcher, so
            // watcher does not process the inserted text.
            editText.getText().insert(editText.getSelectionStart(), quotes.get(position).text);
            editText.removeTextChangedListener(insertWatcher);
            editText.addTextChangedListener(watcher);
            // Runs only after the watchers are swapped back, and it closes the dialog on every
            // pick.
            dialog.dismiss();
        }
    }
}
