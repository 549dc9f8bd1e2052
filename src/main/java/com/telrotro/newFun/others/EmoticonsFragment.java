/*
 * Shows a grid of ready-made emoticon strings and inserts the tapped one into the bio editor's
 * text field at the cursor. onCreateView binds the emoticons array to a GridView through an
 * ArrayAdapter and attaches an EmoticonClickListener that holds the activity's static writeText
 * field. The listener reads the tapped cell's text and splices it into that field. Each tap
 * temporarily swaps the activity's text watchers, so the host must be an InstaBioCreatorActivity
 * and writeText must be set before the view is created.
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

public class EmoticonsFragment extends Fragment {

    /**
     * Array order is grid order. Entries are shown exactly as written, including any leading or
     * trailing spaces, and those spaces are inserted along with the emoticon.
     */
    public String[] emoticons = {"(◕‿◕✿)" , "(◠‿◠✿)", "(◠﹏◠✿)" , "●‿●" , " (☉‿☉✿)", " ☆(❁‿❁)☆ " ,
            "❀◕◕❀" , "(\u2299\u203f\u2299\u273f)" , "◕3◕ " , "●ᴥ●" , "≖‿≖" , "٩◔‿◔۶" , "｡◕ ‿ ◕｡" ,
             "❀‿❀" , "  ◕ ◡ ◕" , "(◕‿◕✿)" , "⊙﹏⊙" , "ツ" , "q(❂‿❂)p" , "☆(◒‿◒)☆",
            "ʘ‿ʘ" , "  (\uff61\u25d5\u203f\u25d5\uff61) " ,  "(✪㉨✪)",  "＼(^-^)／" , "^‿^" , "(▰˘◡˘▰)"
            , "(• ε •)" , " ( ͡° ͜ʖ ͡°)" , "{◕ ◡ ◕}"
            , "☾˙❀‿❀˙☽" , "✖‿✖" , "(♥_♥)" ,  "\u273e(\u301c \u260c\u03c9\u260c)\u301c\u273e" , "♥‿♥" , "★~(◡‿◡✿)" , "\u2665\u2563[-_-]\u2560\u2665"
            , "(≚ᄌ≚)ℒℴ\u0475\u212F❤" , " ♥╭╮♥ " , "(｡♥‿♥｡)" , "★~(◡‿◕✿)" , "(✿ ♥‿♥)" ,"ヘ(^_^ヘ)" , "( ･_･)♡" ,"ಥ_ಥ"
            , "(-’๏_๏’-)" , "˚⌇˚" , "o(╥﹏╥)o" , "(⊙﹏⊙✿)" , "●︿●" , "(╯︵╰,)" , "(\u25e1\ufe4f\u25e1\u273f)"
            , "(✖﹏✖)" , "‘︿’" , "⊙︿⊙" , "(◕︿◕✿)" , "(︶︹︺)" , "\ud76b_\ud76b" , "╮(─▽─)╭"
            , "ಥ‿ಥ" , "(-’_’-)" , "(╥╥)" , "(•̪●)" , "(∩︵∩)" , "(o_-)" , "(╥_╥)" , "★~(◠︿◕✿)" , "(+_+)" , "(ノ_・。)"
            , "(✖╭╮✖)" , "✖‿✖" , "˚‧º·(˚ ˃̣̣̥⌓˂̣̣̥ )‧º·˚" , "Ó╭╮Ò" , "( ͡° ͜ʖ ͡°)",
             "¯\\_(ツ)_/¯" , "▄︻̷̿┻̿═━一" ,"( ͡°( ͡° ͜ʖ( ͡° ͜ʖ ͡°)ʖ ͡°) ͡°)" ,"ʕ•ᴥ•ʔ","(▀̿Ĺ̯▀̿ ̿)","(ง ͠° ͟ل͜ ͡°)ง","(づ｡◕‿‿◕｡)づ"
            , "(ﾉ◕ヮ◕)ﾉ*:･ﾟ✧ ✧ﾟ･: *ヽ(◕ヮ◕ヽ)" , "(\u1d54\u1d25\u1d54)" , "(◕‿◕✿)" , "◉_◉" , "\\ (•◡•) /" , "(˘▾˘)" , "ᕙ(⇀‸↼‶)ᕗ" , "⌐╦╦═─" , "ಠ⌣ಠ" ,
            "┬─┬ノ( º _ ºノ)" , "yಠ‿↼", "〆(・∀・＠)" , "( ◑‿◑)ɔ┏🍟--🍔┑٩(^◡^ )" , "(\u2565\ufe23\ufe4f\u1dc5\u2565)"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_fragment_decoration_emoticons, container, false);
        GridView gridView = view.findViewById(R.id.symbols_grid);
        // Each cell is inflated from new_simple_symbols_view as the text holder of ArrayAdapter;
        // the click listener relies on this by casting the clicked view to TextView.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.new_simple_symbols_view, emoticons);
        gridView.setAdapter(adapter);
        // The target field is captured now, from the activity's static reference; if writeText is
        // reassigned later, this listener keeps inserting into the old field.
        gridView.setOnItemClickListener(new EmoticonClickListener(InstaBioCreatorActivity.writeText));
        return view;
    }



    /**
     * Holds the target field fixed at creation and reads the emoticon from the tapped cell, not
     * from the array, so it inserts whatever text the cell shows.
     */
    public class EmoticonClickListener implements AdapterView.OnItemClickListener {
        public final EditText targetEditText;

        public EmoticonClickListener(EditText targetEditText) {
            this.targetEditText = targetEditText;

        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // fontReplaceWatcher is detached and charCountWatcher attached only around the insert,
            // so the inserted emoticon is seen by the count watcher but not by fontReplaceWatcher.
            // The last two calls undo the swap, putting fontReplaceWatcher back on the field.
            targetEditText.removeTextChangedListener(((InstaBioCreatorActivity) Objects.requireNonNull(getContext())).fontReplaceWatcher);
            targetEditText.addTextChangedListener(((InstaBioCreatorActivity) Objects.requireNonNull(getContext())).charCountWatcher);
            // getSelectionStart() gives the cursor, or the start of a selection; text is inserted
            // there and any selected text stays in place after it.
            targetEditText.getText().insert(targetEditText.getSelectionStart(), ((android.widget.TextView) view).getText());
            targetEditText.removeTextChangedListener(((InstaBioCreatorActivity) Objects.requireNonNull(getContext())).charCountWatcher);
            targetEditText.addTextChangedListener(((InstaBioCreatorActivity) Objects.requireNonNull(getContext())).fontReplaceWatcher);


        }
    }
}
