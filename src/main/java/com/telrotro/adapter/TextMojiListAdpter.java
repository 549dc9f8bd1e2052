/*
 * Builds the pages of an EmojiPagerAdapter, one per entry of the title list, where each page is a
 * two-column vertical grid of text emoticons backed by StickerTabImageDetailAdapter. Every page
 * gets an adapter over the same artMojiModels list whatever its position, so addnewData changes
 * what later-built pages show.
 */
package com.telrotro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.Model.ArtMojiModelSimpleIME;
import com.telrotro.emoji.EmojiPagerAdapter;

import java.util.ArrayList;

import stylish.emoji.fonts.keyboard.vn.R;

public class TextMojiListAdpter extends EmojiPagerAdapter {
    /**
     * Overwritten by each getView call, so it holds the page built most recently.
     */
    private RecyclerView mEmojiReyclerView;
    Context mContext;
    ArrayList<ArtMojiModelSimpleIME> artMojiModels;
    ArrayList<String> arrayList;

    public TextMojiListAdpter(Context context, ArrayList<ArtMojiModelSimpleIME> artMojiModels, ArrayList<String> arrayListtlist) {
        super(context);
        mContext = context;
        this.artMojiModels = artMojiModels;
        this.arrayList = arrayListtlist;

    }

    @Override
    public View getView(int position) {

        // Inflated with no parent and returned as the page view.
        mEmojiReyclerView = (RecyclerView) LayoutInflater.from(
                mContext).inflate(
                R.layout.emoji_category_item1, null, false);

        mEmojiReyclerView.setHasFixedSize(true);
        // A cache size of 0 keeps no off-screen item views in the cache apart from the recycled
        // pool.
        mEmojiReyclerView.setItemViewCacheSize(0);
        GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false);
        mEmojiReyclerView.setLayoutManager(mLayoutManager);
        StickerTabImageDetailAdapter emojiAdapter = new StickerTabImageDetailAdapter(mContext, artMojiModels);
        mEmojiReyclerView.setAdapter(emojiAdapter);

        return mEmojiReyclerView;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // The page count follows the title list, not the emoticon list.
        return arrayList.size();
    }

    public void addnewData(ArrayList<ArtMojiModelSimpleIME> artMojiModels) {
        this.artMojiModels = artMojiModels;
        this.notifyDataSetChanged();
    }
}
