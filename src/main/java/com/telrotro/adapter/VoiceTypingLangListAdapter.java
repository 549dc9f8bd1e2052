/*
 * Shows speech-input language tags as rows of localized names, each with a check box, and saves
 * the chosen tag to the app's private theme preferences. getView turns each tag into a Locale,
 * builds the label, and checks the row whose tag matches the sel string given to the constructor.
 * Tapping the check box or the row writes pos, pos_lang, lang_pos and voice_lang, asks for the
 * RECORD_AUDIO permission, shows a toast and closes the hosting activity, so the context passed in
 * must be an Activity. setNewData swaps the list that getCount and getView read.
 */
package com.telrotro.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.telrotro.preference.PreferenceKeys;

import java.util.ArrayList;
import java.util.Locale;

import stylish.emoji.fonts.keyboard.vn.R;

public class VoiceTypingLangListAdapter extends ArrayAdapter<String> {
    /**
     * Backs getCount and getView; the constructor and setNewData store the caller's list reference
     * here rather than a copy.
     */
    private ArrayList<String> dataItem = new ArrayList<>();
    ListAdapter adapter;
    Context context;
    String sel;
    int def;
    private final SharedPreferences prefs;
    /**
     * One editor shared by every row's click listeners; each group of writes ends with commit,
     * which saves synchronously.
     */
    private final SharedPreferences.Editor edit;

    public VoiceTypingLangListAdapter(Context context, ArrayList<String> dataItem, int def, String sel) {
        super(context, R.layout.item_voice_typing_lang,dataItem);
        this.context = context;
        this.dataItem = dataItem;
        this.def = def;
        this.sel = sel;
        this.prefs = context.getApplicationContext().getSharedPreferences(PreferenceKeys.THEME_PREFS, Activity.MODE_PRIVATE);
        this.edit = prefs.edit();
    }

    @Override
    public int getCount() {
        return dataItem.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row and holder are built on every call, and the incoming convertView is replaced
        // by the fresh inflation.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_voice_typing_lang, null);
        final ViewHolder holder = new ViewHolder();
        holder.text = convertView.findViewById(R.id.voice_txt);
        holder.voice_langselection = convertView.findViewById(R.id.voice_langselection);
        holder.voicerl_lang = convertView.findViewById(R.id.voicerl_lang);
        convertView.setTag(holder);

        Locale locale = null;
        // Tags are split on hyphens: "en-US" gives Locale("en","US"), "fr" gives Locale("fr"), and
        // a three-part tag such as "sr-Latn-RS" joins the first two parts as the language and uses
        // the third as the country.
        final String[] key = dataItem.get(position).split("-");
        if (key.length == 1) {
            locale = new Locale("" + key[0]);
        } else if (key.length == 2) {
            locale = new Locale("" + key[0], "" + key[1]);
        } else if (key.length == 3) {
            locale = new Locale(key[0] + "-" + key[1], "" + key[2]);
        }

        // The Mandarin and Cantonese tags are remapped after the split so their names come from zh
        // or yue-hant with the region, e.g. "cmn-Hant-TW" becomes Locale("zh","TW").
        if (dataItem.get(position).equals("cmn-Hans-CN")) {
            locale = new Locale("zh", "CN");
        } else if (dataItem.get(position).equals("cmn-Hans-HK")) {
            locale = new Locale("zh", "HK");
        }
        if (dataItem.get(position).equals("cmn-Hant-TW")) {
            locale = new Locale("zh", "TW");
        }
        if (dataItem.get(position).equals("yue-Hant-HK")) {
            locale = new Locale("yue-hant", "HK");
        }

        // When the language's name in its own language contains "English", only the default-locale
        // display name is shown; otherwise the native name is prefixed, e.g. "fr-FR" with an
        // English default locale reads "français - French (France)".
        if (locale.getDisplayLanguage(locale).contains("English")) {
            holder.text.setText(locale.getDisplayName());
        } else {
            holder.text.setText(locale.getDisplayLanguage(locale) + " - " + locale.getDisplayName());
        }

        // isChecked is read after the tap has already toggled the box, so this branch runs only
        // when the tap turned it on.
        holder.voice_langselection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Is the toggle on?
                if (holder.voice_langselection.isChecked()) {
                    // pos holds the row index, pos_lang the visible label and lang_pos the raw
                    // tag; voice_lang is then set true in a second commit.
                    edit.putInt("pos", position);
                    edit.putString("pos_lang", holder.text.getText().toString());
                    edit.putString("lang_pos", dataItem.get(position));
                    edit.commit();
                    notifyDataSetChanged();

                    edit.putBoolean("voice_lang",true);
                    edit.commit();
                    // Request code 0 is used; finishAffinity (API 16 and up) also closes the
                    // activities below this one in the same task, while older versions finish only
                    // this activity.
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.RECORD_AUDIO}, 0);
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            Toast.makeText(context, holder.text.getText().toString()+"Language Selected", Toast.LENGTH_SHORT).show();
                            ((Activity) context).finishAffinity();
                        } else {
                            Toast.makeText(context, holder.text.getText().toString()+"Language Selected", Toast.LENGTH_SHORT).show();
                            ((Activity) context).finish();
                        }
                    } catch (Exception e) {

                    }
                }
            }
        });

        holder.voicerl_lang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row of an unchecked item does the same save, permission request and
                // exit as the check box, then marks the box checked; tapping an already checked
                // row only keeps it checked.
                if (!holder.voice_langselection.isChecked()) {
                    edit.putInt("pos", position);
                    edit.putString("pos_lang", (String) holder.text.getText());
                    edit.putString("lang_pos",dataItem.get(position));
                    edit.commit();
                    notifyDataSetChanged();


                    try {
                        Toast.makeText(context, holder.text.getText().toString()+"Language Selected",Toast.LENGTH_SHORT).show();
                        edit.putBoolean("voice_lang",true);
                        edit.commit();
                        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.RECORD_AUDIO}, 0);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                        {
                            ((Activity)context).finishAffinity();
                        }
                        else
                        {
                            ((Activity)context).finish();
                        }
                    }

                    catch (Exception e) {

                    }
                    holder.voice_langselection.setChecked(true);
                } else {
                    holder.voice_langselection.setChecked(true);
                }
            }
        });

        // String.matches treats the list item as a regular expression that must match the whole of
        // sel, so a plain tag like "en-US" matches only an identical sel.
        if (sel.matches(dataItem.get(position))) {
            holder.voice_langselection.setChecked(true);
        } else {
            holder.voice_langselection.setChecked(false);
        }

        return convertView;

    }

    /**
     * Replaces the list reference and redraws; the ArrayAdapter base still holds the list given to
     * the constructor, so inherited methods that are not overridden here, such as getItem, read
     * that list.
     */
    public void setNewData(ArrayList<String> dataItem) {
        this.dataItem = dataItem;
        this.notifyDataSetChanged();
    }

    /**
     * Holds the three views of one row so the click listeners created in getView can reach them.
     */
    public class ViewHolder {
        TextView text;
        CheckBox voice_langselection;
        RelativeLayout voicerl_lang;
    }
}
