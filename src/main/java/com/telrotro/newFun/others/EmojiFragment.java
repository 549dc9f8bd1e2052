/*
 * Presents a grid of emoji built from Unicode code points and, on a tap, inserts the tapped emoji
 * into the bio editor at the cursor. Field initialisation turns each code point into a string
 * through toEmoji, and the grid shows them through an ArrayAdapter. EmojiClickListener performs
 * the insertion while swapping the host activity's text watchers, in the same way as the
 * decoration grid.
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

public class EmojiFragment extends Fragment {

    public EmojiFragment() {
    }

    /**
     * Built per instance during field initialisation, which runs after the Fragment constructor,
     * so calling the instance method toEmoji here is allowed. Code points above 0xFFFF become two
     * chars, while 0x2763 stays a single char. The grid treats each result as one item.
     */
    public final String[] emojis = {toEmoji(0x1F48B), toEmoji(0x1F48C), toEmoji(0x1F498), toEmoji(0x1F49D), toEmoji(0x1F496), toEmoji(0x1F497), toEmoji(0x1F49F),
            toEmoji(0x2763), toEmoji(0x1F49E), toEmoji(0x1F49B), toEmoji(0x1F49A), toEmoji(0x1F499), toEmoji(0x1F49C), toEmoji(0x1F4AF), toEmoji(0x1F639), toEmoji(0x1F63B),
            toEmoji(0x1F640), toEmoji(0x1F60D), toEmoji(0x1F618), toEmoji(0x1F61B), toEmoji(0x1F61D), toEmoji(0x1F911), toEmoji(0x1F605), toEmoji(0x1F602), toEmoji(0x1F642),
            toEmoji(0x1F643), toEmoji(0x1F607), toEmoji(0x1F61A), toEmoji(0x1F615), toEmoji(0x1F61F), toEmoji(0x1F641), toEmoji(0x1F632), toEmoji(0x1F62D), toEmoji(0x1F631),
            toEmoji(0x1F608), toEmoji(0x1F970), toEmoji(0x1F60D), toEmoji(0x1F929), toEmoji(0x1F617), toEmoji(0x1F618), toEmoji(0x1F61A), toEmoji(0x1F619), toEmoji(0x1F911),
            toEmoji(0x1F92D), toEmoji(0x1F92B), toEmoji(0x1F914), toEmoji(0x1F910), toEmoji(0x1F928), toEmoji(0x1F610), toEmoji(0x1F611), toEmoji(0x1F636), toEmoji(0x1F60F),
            toEmoji(0x1F612), toEmoji(0x1F644), toEmoji(0x1F62C), toEmoji(0x1F925), toEmoji(0x1F60C), toEmoji(0x1F614), toEmoji(0x1F62A), toEmoji(0x1F924), toEmoji(0x1F636),
            toEmoji(0x1F637), toEmoji(0x1F912), toEmoji(0x1F922), toEmoji(0x1F91E), toEmoji(0x1F920), toEmoji(0x1F973), toEmoji(0x1F615), toEmoji(0x1F61F), toEmoji(0x1F632),
            toEmoji(0x1F62F), toEmoji(0x1F623), toEmoji(0x1F61E), toEmoji(0x1F648), toEmoji(0x1F649), toEmoji(0x1F4AF), toEmoji(0x1F4A8),
            toEmoji(0x1F4A4), toEmoji(0x1F4AC), toEmoji(0x1F4CC), toEmoji(0x1F90F), toEmoji(0x1F918), toEmoji(0x1F919), toEmoji(0x1F44A)
    };

    /**
     * Character.toChars yields a surrogate pair for a supplementary code point and one char for a
     * BMP value. For example, 0x1F48B gives a two-char String. An invalid code point throws
     * IllegalArgumentException.
     */
    public String toEmoji(int i) {
        return new String(Character.toChars(i));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.new_fragment_symbols, container, false);
        GridView gridView = layout.findViewById(R.id.symbols_grid);
        // A resource-only ArrayAdapter needs the item layout's root to be a TextView. onItemClick
        // relies on this when it casts the tapped view to TextView to read the emoji back.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.new_simple_text_view, emojis);
        gridView.setAdapter(arrayAdapter);
        // Captures whatever EditText the static field holds now, so this listener never sees a
        // later replacement of that field.
        gridView.setOnItemClickListener(new EmojiClickListener(InstaBioCreatorActivity.writeText));
        return layout;
    }


    public class EmojiClickListener implements AdapterView.OnItemClickListener {
        public final EditText editText;

        public EmojiClickListener(EditText writeText) {
            editText = writeText;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
            // Swap the text watchers around the insertion
            editText.removeTextChangedListener(Objects.requireNonNull((InstaBioCreatorActivity) getContext()).fontReplaceWatcher);
            editText.addTextChangedListener(Objects.requireNonNull((InstaBioCreatorActivity) getContext()).charCountWatcher);
            // The emoji is inserted while fontReplaceWatcher is off and charCountWatcher is on, so
            // of these two watchers only charCountWatcher sees it. If a range is selected, it is
            // kept and the emoji goes before it.
            editText.getText().insert(editText.getSelectionStart(), ((TextView) view).getText());
            editText.removeTextChangedListener(Objects.requireNonNull((InstaBioCreatorActivity) getContext()).charCountWatcher);
            // Swaps back so characters typed after the insertion are handled by fontReplaceWatcher
            // again.
            editText.addTextChangedListener(Objects.requireNonNull((InstaBioCreatorActivity) getContext()).fontReplaceWatcher);
        }
    }


}
