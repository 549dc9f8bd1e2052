/*
 * Shows a grid of Unicode symbols from one chosen category and inserts the tapped symbol into the
 * bio editor's text field at the cursor. newInstance stores a category number in the arguments,
 * and onCreateView reads it back and maps it to one of ten symbol arrays. It then binds that array
 * to a GridView and attaches a SymbolClickListener on the activity's static writeText field.
 * Clicks follow the same path as the emoticon grid, with the text watchers swapped around the
 * insert, so the host must be an InstaBioCreatorActivity.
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

public class SymbolsFragment extends Fragment {


    /**
     * Refers to the chosen category array itself, not a copy.
     */
    public String[] currentSymbols;
    /**
     * Category number, 1 to 10 for the mapped arrays.
     */
    private int symbolType;

    public ArrayAdapter<String> adapter;

    /**
     * Passing the category through setArguments rather than a constructor lets the framework
     * recreate the fragment with the same category.
     */
    public static SymbolsFragment newInstance(int symbolType) {
        SymbolsFragment fragment = new SymbolsFragment();
        Bundle args = new Bundle();
        args.putInt("symbolType", symbolType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * In each category array, element order is the on-screen grid order.
     */
    public final String[] stars = {
            "★", "☆", "✡", "✦", "✧", "✩", "✪", "✫", "✬", "✭", "✮", "✯", "✰",
            "⁂", "⁎", "⁑", "✢", "✣", "✤", "✥", "✱", "✲", "✳", "✴", "✵", "✶",
            "✷", "✸", "✹", "✺", "✻", "✼", "✽", "✾", "✿", "❀", "❁", "❂", "❃",
            "❇", "❈", "❉", "❊", "❋", "❆", "❅", "⋆", "≛"
    };
    public final String[] chessSymbols = {
            "♔", "♕", "♖", "♗", "♘", "♙", "♚", "♛", "♜", "♝", "♞", "♟", "♤", "♠", "♧", "♣", "♡", "♥", "♢", "♦"
    };
    public final String[] zodiacSymbols = {
            "☮", "☸", "♈", "♉", "☪", "♊", "♋", "♌", "♍", "♎", "♏", "♐", "♑", "♒", "♓", "☤", "☥", "\u2627", "\u2628", "\u2629", "\u262b", "\u262c", "☯",
            "☽", "☾", "✙", "✚", "✛", "✜", "✝", "✞", "✟", "†", "⊹", "‡", "♁", "♆", "❖", "♅", "✠", "✡", "✢", "〷", "☠", "☢", "☣",
            "\u2626"
    };
    /**
     * Some entries are emoji or multi-character sequences; each array element is inserted whole,
     * as one cell's text.
     */
    public final String[] hearts = {
            "♥", "♡", "❤", "❥", "❣", "❦", "❧", "\u10d3", "ღ", "۵", "\u10da",
            "\u0993", "\u10da", "❤️️", "💙", "🧡", "💚", "💛", "💜", "🖤", "💗", "💓", "💔",
            "💟", "💕", "💖", "❣️", "💘", "💝", "💞"
    };
    public final String[] weatherSymbols = {
            "°", "℃", "℉",
            "\u03df", "☀", "☁",
            "☂", "☃", "☉",
            "☼", "☽", "☾",
            "♁", "♨", "❄",
            "❅", "❆", "☇",
            "☈", "☄", "㎎",
            "㎏", "\u339c", "\u339d",
            "\u339e", "\u33a1", "㏄",
            "㏎", "㏑", "㏒",
            "㏕"

    };
    public final String[] checkmarks = {
            "✓", "✔", "✗", "✘", "☓", "∨", "√", "\u2707", "☐", "☑", "☒", "〤", "〥"
    };

    public final String[] miscSymbols = {
            "♀", "♂", "☹", "☻", "☿", "〠", "\u30c5", "ツ", "㋡", "웃", "유", "ü", "Ü", "ت", "シ", "ッ", "㋛",
            "\uc6c3\u035f\u031f", "ꑇ", "ꐦ", "ꐠ", "ꐡ", "ꐕ", "ꌇ", "ꌈ", "ꉕ", "ꈋ", "ꈌ", "ꆛ", "ꆜ", "ꃼ", "☠", "☃", "〲",
            "〴", "\u03e1", "ﭢ", "⍢", "⍣", "⍤", "⍥", "⍨", "⍩", "\u1f43", "\u1f55", "\u1f63", "Ѷ", "Ӫ", "ӫ", "⚣", "⚤", "⚥", "⚦",
            "⚧", "⚨", "⚢"
    };

    public final String[] triangles = {
            "◄", "▲", "▼", "►", "◀", "◣", "◥", "◤", "◢", "▶", "◂", "▴", "▾", "▸", "◁", "△", "▽", "▷", "∆", "∇",
            "⊳", "⊲", "⊴", "⊵", "◅", "▻", "▵", "▿", "◃", "▹", "\u25ed", "\u25ee", "⫷", "⫸", "⋖", "⋗", "⋪", "⋫", "⋬", "⋭",
            "⊿", "◬", "≜", "\u2445"
    };
    public final String[] arrows = {
            "↕", "↖", "↗", "↘", "↙", "↚", "↛", "↜", "↝", "↞", "↟", "↠", "↡", "↢", "↣", "↤", "↥", "↦", "↧", "↨",
            "↩", "↪", "↫", "↬", "↭", "↮", "↯", "↰", "↱", "↲", "↳", "↴", "↶", "↷", "↸", "↹", "↺", "↻", "↼", "↽",
            "↾", "↿", "⇀", "⇁", "⇂", "⇃", "⇄", "⇅", "⇆", "⇇", "⇈", "⇉", "⇊", "⇋", "⇌", "⇍", "⇎", "⇏", "⇕",
            "⇖", "⇗", "⇘", "⇙", "⇚", "⇛", "⇜", "⇝", "⇞", "⇟", "⇠", "⇡", "⇢", "⇣"
    };
    public final String[] circles = {
            "◉", "○", "◌", "◍", "◎", "●", "◐", "◑", "◒", "◓", "◔", "◕", "◖", "◗", "❂", "☢", "⊗", "⊙", "◘", "◙", "◚", "◛", "◜",
            "◝", "◞", "◟", "◠", "◡", "◯", "〇", "〶", "⚫", "⬤", "◦", "∅", "∘", "⊕", "⊖", "⊘", "⊚", "⊛", "⊜", "⊝", "❍", "⦿"
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.new_fragment_symbols, container, false);

        GridView gridView = view.findViewById(R.id.symbols_grid);
        Bundle args = getArguments();

        // Without arguments, symbolType keeps its current value, which is 0 on a fresh instance.
        if (args != null) {
            symbolType = args.getInt("symbolType", 0);
        }

        // Maps numbers to arrays: 1 stars, 2 arrows, 3 hearts, 4 zodiac, 5 weather, 6 chess, 7
        // checkmarks, 8 misc, 9 triangles, 10 circles. The tests are split into two chains, but
        // each compares against a different number, so at most one branch runs; for example, 6
        // matches nothing in the first chain and selects chessSymbols in the second.
        if (symbolType == 1) {
            //array for Stars and sparkles
            currentSymbols = stars;
        } else if (symbolType == 2) {
            currentSymbols = arrows;
        } else if (symbolType == 3) {
            currentSymbols = hearts;
        } else if (symbolType == 4) {
            currentSymbols = zodiacSymbols;
        }
        if (symbolType == 5) {
            currentSymbols = weatherSymbols;
        } else if (symbolType == 6) {
            currentSymbols = chessSymbols;
        } else if (symbolType == 7) {
            currentSymbols = checkmarks;
        } else if (symbolType == 8) {
            currentSymbols = miscSymbols;
        }else if (symbolType == 9) {
            currentSymbols = triangles;
        }else if (symbolType == 10) {
            currentSymbols = circles;
        }

        // ArrayAdapter renders each element as the text of a new_simple_text_view cell; the click
        // listener depends on that cell being a TextView.
        adapter = new ArrayAdapter<>(getActivity(), R.layout.new_simple_text_view, currentSymbols);
        gridView.setAdapter(adapter);
        // The target field is captured at view creation, as in the emoticon grid; a later change
        // to writeText does not reach this listener.
        gridView.setOnItemClickListener(new SymbolClickListener(InstaBioCreatorActivity.writeText));
        return view;
    }


    /**
     * Keeps only the target field; the symbol comes from the tapped view's text, so the grid and
     * the inserted text always match.
     */
    public class SymbolClickListener implements AdapterView.OnItemClickListener {
        public final EditText targetEditText;

        public SymbolClickListener(EditText targetEditText) {
            this.targetEditText = targetEditText;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // For this insert only, fontReplaceWatcher is removed and charCountWatcher added, then
            // the swap is undone. The symbol therefore does not pass through fontReplaceWatcher,
            // while the count watcher still sees the change.
            targetEditText.removeTextChangedListener(((InstaBioCreatorActivity) Objects.requireNonNull(getContext())).fontReplaceWatcher);
            targetEditText.addTextChangedListener(((InstaBioCreatorActivity) Objects.requireNonNull(getContext())).charCountWatcher);
            // Inserts at the selection start and leaves any selected text in place after the
            // symbol.
            targetEditText.getText().insert(targetEditText.getSelectionStart(), ((TextView) view).getText());
            targetEditText.removeTextChangedListener(((InstaBioCreatorActivity) Objects.requireNonNull(getContext())).charCountWatcher);
            targetEditText.addTextChangedListener(((InstaBioCreatorActivity) Objects.requireNonNull(getContext())).fontReplaceWatcher);
        }
    }
}
