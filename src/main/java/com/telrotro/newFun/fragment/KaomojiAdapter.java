/*
 * Binds a list of Kaomoji to RecyclerView rows. Each row shows the text with a copy icon and a
 * share icon. The list is kept as passed in, so later changes to it appear only after a notify
 * call on this adapter. Each bind sets new click listeners that capture that row's text, so a
 * recycled row never acts on the item it showed before.
 */
package com.telrotro.newFun.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import stylish.emoji.fonts.keyboard.vn.R;

// Kaomoji list rows: copy to the clipboard or share as text.
public class KaomojiAdapter extends RecyclerView.Adapter<KaomojiAdapter.Holder> {
    /**
     * Kept as passed in, so the caller and this adapter share one list.
     */
    private final List<Kaomoji> kaomojis;

    public KaomojiAdapter(List<Kaomoji> kaomojis) {
        this.kaomojis = kaomojis;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.new_item_kaomoji, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Captured by both listeners below, replacing the listeners of any earlier item bound to
        // this holder.
        final String text = kaomojis.get(position).text;
        holder.text.setText(text);
        // Puts the text on the system clipboard as a plain-text clip labelled "label", then
        // confirms with a short toast.
        holder.copy.setOnClickListener(v -> {
            Context context = v.getContext();
            ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("label", text));
            Toast.makeText(context, "Copied to clipboard!", Toast.LENGTH_SHORT).show();
        });
        holder.share.setOnClickListener(v -> {
            // A plain-text ACTION_SEND wrapped in a chooser, so the user picks the target app each
            // time.
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, text);
            v.getContext().startActivity(Intent.createChooser(sendIntent, "Share Emoticon"));
        });
    }

    @Override
    public int getItemCount() {
        return kaomojis.size();
    }

    /**
     * Looks up the three child views once per inflated row, so binding doesn't search the
     * hierarchy again.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        final TextView text;
        final ImageView copy;
        final ImageView share;

        Holder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.kaomoji_text);
            copy = itemView.findViewById(R.id.kaomoji_copy);
            share = itemView.findViewById(R.id.kaomoji_share);
        }
    }
}
