/*
 * Lists tab titles from CustomBgTitle entries, with a divider view after every title except the
 * last. Each item's container is clickable and smooth-scrolls the attached RecyclerView to that
 * item, while showText and hideText let callers highlight a title in cyan or reset it to white.
 */
package com.telrotro.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.Model.CustomBgTitle;

import java.util.ArrayList;

import stylish.emoji.fonts.keyboard.vn.R;

public class TabTitlesAdapter extends RecyclerView.Adapter<TabTitlesAdapter.ViewHolder> {
    private ArrayList<CustomBgTitle> data;
    /**
     * Set in onAttachedToRecyclerView, and click handling needs it, so items must belong to a
     * RecyclerView this adapter is attached to.
     */
    private RecyclerView parentRecycler;

    public TabTitlesAdapter(ArrayList<CustomBgTitle> data) {
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_tab_title, parent, false);
        ViewHolder vh = new ViewHolder(v);

        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String tile = data.get(position).getTitle();
        holder.txt_tab_title.setText(tile);
        // For three titles, positions 0 and 1 show the divider and position 2 hides it.
        if (position == (data.size() - 1))
            holder.title_view.setVisibility(View.GONE);
        else
            holder.title_view.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView txt_tab_title;
        private View title_view;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_tab_title = itemView.findViewById(R.id.txt_tab_title);
            title_view = itemView.findViewById(R.id.title_view);
            // The holder itself is the click listener, so one listener is created per holder
            // rather than per bind.
            itemView.findViewById(R.id.container).setOnClickListener(this);
        }

        public void showText() {
            txt_tab_title.setTextColor(Color.parseColor("#00fcff"));
        }

        public void hideText() {
            txt_tab_title.setTextColor(Color.WHITE);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition reads the item's current position at click time, so the scroll
            // target follows items that have moved.
            parentRecycler.smoothScrollToPosition(getAdapterPosition());
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        parentRecycler = recyclerView;
    }


}
