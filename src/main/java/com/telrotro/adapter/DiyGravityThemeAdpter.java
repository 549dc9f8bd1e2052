/*
 * Adapts a single-row panel with one switch that turns the prevEnable option on or off. getView
 * reads the prevEnable flag from the THEME_PREFS preferences into the switch and hides the
 * keypopup_preview layout. On each toggle it commits the new value and copies it into
 * Utils.themeSaveTmpModel when that shared object exists.
 */
package com.telrotro.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.Model.CustomBgClass;
import com.telrotro.Model.ThemeSaveTmpModel;
import com.telrotro.Utility.Utils;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.view.CustomTextViewMainTitle;

import java.util.ArrayList;

import stylish.emoji.fonts.keyboard.vn.R;

public class DiyGravityThemeAdpter extends BaseAdapter {
    private final LayoutInflater infalter;
    Context context;
    ArrayList<CustomBgClass> bg;
    SharedPreferences prefs;
    SharedPreferences.Editor edit;

    public DiyGravityThemeAdpter(Context context, ArrayList<CustomBgClass> list2, boolean flag){
        this.context=context;
        this.bg=list2;
        prefs = context.getSharedPreferences(PreferenceKeys.THEME_PREFS, 0);
        this.edit = prefs.edit();

        infalter=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Always one row. getItem still indexes bg, so bg must not be empty when it is called.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return bg.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent){

        ViewHolder holder;
        View v = null;

        if (convertView==null){

            // Inflates with a null parent only when nothing is recycled; the holder stored as the
            // tag saves the lookups on reuse.
            v = infalter.inflate(R.layout.diy_effect_raw_item, null);
            holder = new ViewHolder(v);
            v.setTag(holder);

        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }


        holder.keypopup_preview.setVisibility(View.GONE);
        // The stored value is applied before the new listener is attached. On a recycled view, the
        // earlier listener is still set and writes the same stored value back, which changes
        // nothing.
        holder.checkBox2.setChecked(prefs.getBoolean("prevEnable", false));

        holder.checkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                edit.putBoolean("prevEnable", isChecked);
                edit.commit();
                // The temporary theme model is optional; when it is null, only the preference is
                // updated.
                ThemeSaveTmpModel themeSaveTmpModel = Utils.themeSaveTmpModel;
                if(themeSaveTmpModel!= null)
                     themeSaveTmpModel.prevEnable = isChecked;
            }
        });


        return v;
    }


    /**
     * Holds the row's title, switch and preview layout. It is used only as the view tag, not
     * inside a RecyclerView.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        View v;
        CustomTextViewMainTitle textViewMainTitle;
        SwitchCompat checkBox2;
        RelativeLayout keypopup_preview;


        public ViewHolder(View intemView) {
            super(intemView);

            v = intemView;
            textViewMainTitle = v.findViewById(R.id.effect_textpopup);
            checkBox2 = v.findViewById(R.id.checkBox2);
            keypopup_preview = v.findViewById(R.id.keypopup_preview);

        }
    }
}
