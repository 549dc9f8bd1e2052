/*
 * Backs a list-style view of recommended themes through BaseAdapter, showing each
 * OnlineThemeModel's screenshot and name. Tapping an item stores false under "fromThemeStore",
 * opens ThemeStoreDetailActivity with the model as Gson JSON, and finishes the current screen, so
 * the context passed in must be an Activity.
 */
package com.telrotro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.Model.OnlineThemeModel;
import com.google.gson.Gson;
import com.telrotro.preference.PreferenceManager;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import stylish.emoji.fonts.keyboard.vn.R;

public class ThemeStoreDetailAdapter extends BaseAdapter {
    LayoutInflater inflater;
    private final Context activity;
    private ArrayList<OnlineThemeModel> staticThemeData;

    public ThemeStoreDetailAdapter(Context context, ArrayList<OnlineThemeModel> staticThemeData) {
        activity = context;
        this.staticThemeData = staticThemeData;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        // The list must be non-null, or the first count throws.
        return staticThemeData.size();
    }
    public Object getItem(int position) {
        return staticThemeData.get(position);
    }
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View v, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A row is inflated only when no recycled view is offered; its holder is stored as the tag
        // and read back on reuse, avoiding repeated findViewById calls.
        if (v == null) {
            v = inflater.inflate(R.layout.item_recommended_theme, null);
            viewHolder = new ViewHolder(v);
            v.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) v.getTag();
        }

        final OnlineThemeModel model = staticThemeData.get(position);
        Glide.with(activity).load(staticThemeData.get(position).screenshot).placeholder(R.drawable.theme_loding).error(R.drawable.theme_loding).into(viewHolder.image);
        viewHolder.textView1.setText(staticThemeData.get(position).getName());
        viewHolder.mView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Gson serializer = new Gson();

                // Written before the detail screen is started.
                PreferenceManager.saveData(activity, "fromThemeStore", false);

                Intent intent = new Intent(activity, ThemeStoreDetailActivity.class);
                intent.putExtra("name", model.getName());
                intent.putExtra("OnlineThemeModel", serializer.toJson(model));
                intent.putExtra("from_flg", "Trending");
                activity.startActivity(intent);

                ((Activity) activity).finish();
            }
        });
        return v;
    }

    /**
     * Extends RecyclerView.ViewHolder only to hold view references, stored here as the row's tag.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        View mView;
        ImageView image;
        TextView textView1;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            image = rootView.findViewById(R.id.imageView1);
            mView = rootView.findViewById(R.id.mView);
            textView1 = rootView.findViewById(R.id.textView1);
        }
    }
}
