/*
 * Shows a full-screen dialog listing bio templates read from a string array resource. Each row's
 * button inserts its text into the host InstaBioCreatorActivity's editor through QuoteListAdapter.
 * The view and the toolbar reference are built in onCreateView, and the toolbar is wired in
 * onViewCreated, which the framework calls afterwards, so toolbar is already set. The window is
 * sized in onStart.
 */
package com.telrotro.newFun.others;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.telrotro.activity.InstaBioCreatorActivity;

import java.util.ArrayList;

import stylish.emoji.fonts.keyboard.vn.R;

public class BioQuotesDialog extends DialogFragment {

    public ListView bioList;
    private ArrayList<Quote> arrayList;
    public Toolbar toolbar;

    public BioQuotesDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle backStackRecord1) {
        super.onCreateView(layoutInflater, viewGroup, backStackRecord1);
        View inflate = layoutInflater.inflate(R.layout.new_bio_quotes_list, viewGroup, false);
        toolbar = inflate.findViewById(R.id.fab_toolbar);
        arrayList = new ArrayList<>();
        // The loop reads exactly the first seven entries, so R.array.bio_quotes must hold at least
        // seven strings or an ArrayIndexOutOfBoundsException is thrown. Any extra entries are
        // ignored.
        String[] quotes = getActivity().getResources().getStringArray(R.array.bio_quotes);
        for (int i = 0; i < 7; i++) {
            Quote quote = new Quote();
            quote.text = quotes[i];
            arrayList.add(quote);
        }

        bioList = inflate.findViewById(R.id.bio_list);
        // Both casts require the host activity to be InstaBioCreatorActivity, or they throw
        // ClassCastException. Its two watchers are passed on so the adapter can swap them around
        // each insertion.
        bioList.setAdapter(new QuoteListAdapter(this, getActivity(), arrayList, ((InstaBioCreatorActivity) getActivity()).fontReplaceWatcher, ((InstaBioCreatorActivity) getActivity()).charCountWatcher));
        return inflate;
    }

    @SuppressLint({"WrongConstant", "ResourceType"})
    public void oncreate(Bundle backStackRecord1) {
        super.onCreate(backStackRecord1);
        setStyle(0, R.raw.english_words_2);
    }

    @Override
    @SuppressLint("ResourceType")
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // -1 is MATCH_PARENT for both width and height, which stretches the dialog across the
            // screen. getDialog returns null when the fragment is used without a dialog, hence the
            // check.
            dialog.getWindow().setLayout(-1, -1);
            dialog.getWindow().setWindowAnimations(R.raw.fingersnap3);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle backStackRecord1) {
        // Closing through the navigation icon only dismisses the dialog, and nothing is inserted.
        toolbar.setNavigationOnClickListener(new DismissClickListener());
        toolbar.setTitle(getString(R.string.select_bio_template));
    }


    public class DismissClickListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            dismiss();
        }
    }
}
