/*
 * Shows each int code point of R.array.emoji_arraay as a centred 24sp TextView, in array order, so
 * grid position i always maps to array entry i. getItem converts the code point with
 * Character.toChars. A code point at or below 0xFFFF gives a one-char string, and one above it
 * gives a two-char surrogate pair.
 */
package com.telrotro.newFun.adpter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import stylish.emoji.fonts.keyboard.vn.R;

// Grid of the emoji in R.array.emoji_arraay, in order (DecorateReal inserts emoji_arraay[position]).
public class EmojiGridAdapter extends BaseAdapter {
    private final Context context;
    private final int[] emojiCodes;

    public EmojiGridAdapter(Context context) {
        this.context = context;
        this.emojiCodes = context.getResources().getIntArray(R.array.emoji_arraay);
    }

    @Override
    public int getCount() {
        return emojiCodes.length;
    }

    @Override
    public Object getItem(int position) {
        return new String(Character.toChars(emojiCodes[position]));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled cell when there is one, so scrolling doesn't create a view per item.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(24);
        textView.setText((String) getItem(position));
        return textView;
    }
}
