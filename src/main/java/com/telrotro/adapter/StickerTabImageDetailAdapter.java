/*
 * Shows a grid of text emoticons, each a TextView holding one model's text. Tapping one sends that
 * text to the running input method through SimpleIME.ims, which must be a SimpleIME instance at
 * that moment.
 */
package com.telrotro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.Model.ArtMojiModelSimpleIME;
import com.telrotro.service.SimpleIME;

import java.util.ArrayList;

import stylish.emoji.fonts.keyboard.vn.R;

public class StickerTabImageDetailAdapter extends RecyclerView.Adapter<StickerTabImageDetailAdapter.ViewHolder> {
    Context context;
    ArrayList<ArtMojiModelSimpleIME> artMojiModels;


    public StickerTabImageDetailAdapter(Context context, ArrayList<ArtMojiModelSimpleIME> artMojiModels) {
        this.context = context;
        this.artMojiModels = artMojiModels;

    }

    @Override
    public StickerTabImageDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.emojitabdetailimage, parent, false);
        StickerTabImageDetailAdapter.ViewHolder vh = new StickerTabImageDetailAdapter.ViewHolder(v);

        return vh;
    }

    @Override
    public void onBindViewHolder(final StickerTabImageDetailAdapter.ViewHolder holder, final int position) {
        // The text shown and the text sent on click both come from the model at the bound
        // position.
        holder.img_preview.setText(artMojiModels.get(position).getTextMoji());

        // The listener is replaced on every bind, so a recycled view always inserts the text of
        // its latest position.
        holder.img_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((SimpleIME) SimpleIME.ims).addTextHeartEmoji(artMojiModels.get(position).getTextMoji());


            }
        });

    }

    @Override
    public int getItemCount() {
        return artMojiModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView img_preview;
        public ViewHolder(View itemView) {

            super(itemView);

            // R.id.img_emoji in emojitabdetailimage must be a TextView, or this assignment fails
            // with a ClassCastException.
            img_preview =  itemView.findViewById(R.id.img_emoji);


        }
    }
}
