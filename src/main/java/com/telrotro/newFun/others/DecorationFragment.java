/*
 * Offers a grid of decorative symbol strings, and tapping one inserts its text into the shared bio
 * editor at the cursor. The editor comes from the static InstaBioCreatorActivity.writeText. The
 * host activity's two text watchers are swapped for the length of each insertion.
 */
package com.telrotro.newFun.others;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telrotro.activity.InstaBioCreatorActivity;

import java.util.Objects;

import stylish.emoji.fonts.keyboard.vn.R;

public class DecorationFragment extends Fragment {

    /**
     * Entries may be several characters long, and each is inserted whole as one grid cell's text.
     */
    public final String[] symbols = {"\u0f3a", "\u0f3b", "\ua9c1", "\ua9c2", "\u00b7\u2022\u25cf", "\u25cf\u2022\u00b7",
            "\u2570\u2606\u2606", "\u2606\u2606\u256e", "\u2605\u5f61", "\u5f61\u2605", "*\u2022.\u00b8\u2661",
            "\u2661\u00b8.\u2022*", "\u25a1\u25a0", "\u25a1\u25a0", "\ufe4f\u2763", "\u2763\ufe4f", "\u25c9\u273f",
            "\u273f\u25c9", "\u2af7", "\u2af8", "\u275d", "\u275e", "\u270e\ufe4f", "\ufe4f\u270d", "\u0df4", "\u0f12",
            "\u06de", "\u2655", "\u2638", "\u269c", "\u2618", "\u262c",
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.new_fragment_decoration, container, false);
        GridView gridView = layout.findViewById(R.id.symbols_grid);
        // An ArrayAdapter given only a layout id needs that layout's root to be a TextView, which
        // the click handler below also casts to.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.new_simple_symbols_view, symbols);
        gridView.setAdapter(arrayAdapter);
        // The editor is read once here, so the listener keeps whatever instance the static field
        // held when the view was created.
        gridView.setOnItemClickListener(new SymbolClickListener(InstaBioCreatorActivity.writeText));
        return layout;
    }


    public class SymbolClickListener implements AdapterView.OnItemClickListener {
        public final EditText editText;

        public SymbolClickListener(EditText writeText) {
            editText = writeText;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
            // Swap the text watchers around the insertion
            editText.removeTextChangedListener(Objects.requireNonNull((InstaBioCreatorActivity) getContext()).fontReplaceWatcher);
            editText.addTextChangedListener(Objects.requireNonNull((InstaBioCreatorActivity) getContext()).charCountWatcher);
            // fontReplaceWatcher is detached while charCountWatcher is attached, so the inserted
            // symbol is not passed through fontReplaceWatcher. Editable.insert adds text at the
            // selection start without replacing any selected range.
            editText.getText().insert(editText.getSelectionStart(), ((TextView) view).getText());


            // Reverses the swap so text typed afterwards reaches fontReplaceWatcher again. Each
            // getContext call needs the fragment to be attached, or requireNonNull throws
            // NullPointerException.
            editText.removeTextChangedListener(Objects.requireNonNull((InstaBioCreatorActivity) getContext()).charCountWatcher);
            editText.addTextChangedListener(Objects.requireNonNull((InstaBioCreatorActivity) getContext()).fontReplaceWatcher);
        }
    }


}
