/*
 * Shows the GIF category tabs in a RecyclerView and tracks which tab is selected. The selected tab
 * gets a highlight colour and a selected-state background, and all others get white text on the
 * main background colour. Selection is set either by the caller through setCurrentSelectedPosition
 * or by a tap. In both cases only the old and new rows are redrawn. A tap also tells the listener
 * which category was picked.
 */
package com.telrotro.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.Model.TabCategoryModel;

import java.util.ArrayList;

import stylish.emoji.fonts.keyboard.vn.R;

public class GifTabCategoriesAdapter extends RecyclerView.Adapter {

    private ArrayList<TabCategoryModel> categories;
    private int selectedTextColor, nonSelectedTextColor;

    /**
     * -1 means no tab is selected yet, so every row draws in the non-selected style.
     */
    private int currentSelectedPosition = -1;
    private TabCategorySelectionListener selectionListener;

    public GifTabCategoriesAdapter(ArrayList<TabCategoryModel> categories, int selectedColor, int nonSelectedColor) {
        this.categories = categories;
        // The text colours are fixed hex values.
        this.selectedTextColor = Color.parseColor("#00fcff");
        this.nonSelectedTextColor = Color.parseColor("#ffffff");

    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryItemHolder categoryItemHolder = (GifTabCategoriesAdapter.CategoryItemHolder) holder;
        categoryItemHolder.tabTitleView.setText(categories.get(position).getName());
        // Colour and background are both chosen on each bind, so recycled rows do not keep an old
        // highlight.
        categoryItemHolder.tabTitleView.setTextColor(position == currentSelectedPosition ? selectedTextColor : nonSelectedTextColor);
        categoryItemHolder.tabTitleView1.setBackgroundResource(position == currentSelectedPosition ? R.drawable.selected_state : R.color.diy_main_bg_color);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gif_category_, parent, false);
        return new CategoryItemHolder(itemView);
    }

    public void setCurrentSelectedPosition(int currentSelectedPosition) {
        // Redrawing just the previous and new rows is enough, because only those two change
        // appearance.
        int lastSelected = this.currentSelectedPosition;
        this.currentSelectedPosition = currentSelectedPosition;
        notifyItemChanged(lastSelected);
        notifyItemChanged(this.currentSelectedPosition);
    }

    public void setSelectionListener(TabCategorySelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public interface TabCategorySelectionListener {
        void onCategorySelected(TabCategoryModel category, int position);
    }

    public class CategoryItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tabTitleView, tabTitleView1;


        public CategoryItemHolder(View itemView) {
            super(itemView);
            tabTitleView = itemView.findViewById(R.id.category_title);
            tabTitleView1 = itemView.findViewById(R.id.category_title1);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int lastSelected = currentSelectedPosition;
            // getAdapterPosition gives the row's current position at the time of the tap.
            currentSelectedPosition = getAdapterPosition();
            if (selectionListener != null) {
                // The listener gets a one-based position (adapter position plus one), while
                // currentSelectedPosition stays zero-based.
                selectionListener.onCategorySelected(categories.get(getAdapterPosition()), getAdapterPosition() + 1);
            }
            notifyItemChanged(lastSelected);
            notifyItemChanged(currentSelectedPosition);


        }
    }
}
