package com.telrotro.adapter2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.util.ImagePaths;

import java.util.ArrayList;

import stylish.emoji.fonts.keyboard.vn.R;

@SuppressLint("WrongConstant")
public class MaskAdapter extends RecyclerView.Adapter<MaskAdapter.MaskViewHolder> {

    public Context context;
    public ArrayList<String> items;
    public OnItemClickListener listener;
    public int selectedPosition = 0;

    public MaskAdapter(Context context, ArrayList<String> items, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public MaskViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new MaskViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.emoji_rv_mask, parent, false));
    }

    @Override
    public void onBindViewHolder(final MaskViewHolder holder, final int position) {

        holder.progressBar.setVisibility(View.VISIBLE);

        if (selectedPosition == position) {
            holder.selectView.setVisibility(View.VISIBLE);
        } else {
            holder.selectView.setVisibility(View.GONE);
        }

        com.telrotro.a3.i.w(context)
                .q(ImagePaths.resolve(items.get(position)))
                .r(new com.telrotro.y3.f<String, com.telrotro.q3.b>() {
                    @Override
                    public boolean onException(Exception e, String model, com.telrotro.a4.h<com.telrotro.q3.b> target, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(com.telrotro.q3.b resource, String model, com.telrotro.a4.h<com.telrotro.q3.b> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .n(holder.bodyView);

        holder.itemView.setOnClickListener(new com.telrotro.y4.c() {
            @Override
            public void a(View v) {
                notifyItemChanged(selectedPosition);
                notifyItemChanged(selectedPosition = position);
                listener.onClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MaskViewHolder extends RecyclerView.ViewHolder {
        public ImageView bodyView;
        public ProgressBar progressBar;
        public View selectView;

        public MaskViewHolder(View itemView) {
            super(itemView);

            bodyView = itemView.findViewById(R.id.iv_body);
            progressBar = itemView.findViewById(R.id.progressBar);
            selectView = itemView.findViewById(R.id.view_select);
        }
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}
