/*
 * Feeds a ListView of keyboard language names, drawing each without its file extension and
 * colouring the row equal to the stored "lang_name" preference as selected. Tapping a row writes
 * the choice to the theme preferences along one of three paths: English names, names containing
 * "Indic", and all others. Each path updates static language indexes on Utils. Every tap then
 * trims the name into Utils.selectLangName, mirrors the indexes under "CurrLang" and "SelectLang",
 * asks the running SimpleIME to rebuild its keyboard, and redraws the list so the highlight
 * follows. Indic flag indexes live in a separate "indicFlag" preference file written by
 * setIndicData.
 */
package com.telrotro.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrotro.Utility.Utils;
import com.telrotro.activity.ListOnlineThemeActivity;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.service.SimpleIME;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;

import stylish.emoji.fonts.keyboard.vn.R;

public class KeypadLangListAdapter extends BaseAdapter {
    Context mContext = null;
    SharedPreferences prefs;
    SharedPreferences.Editor edit;
    /**
     * Optional callback, null-checked, fired at the start of every row tap before any preference
     * changes.
     */
    lanClickInterface mlistner;
    ArrayList<String> LangName;
    private LayoutInflater infalter;

    @Override

    public int getCount() {

        return LangName.size();

    }

    public KeypadLangListAdapter(final Context context, ArrayList<String> LangList, lanClickInterface mlistner1) {

        this.mContext = context;

        this.LangName = LangList;

        prefs = mContext.getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE);
        edit = prefs.edit();
        infalter = (LayoutInflater) context

                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.mlistner = mlistner1;
    }

    @Override

    public String getItem(int position) {

        return LangName.get(position);

    }

    @Override

    public long getItemId(int position) {

        return position;

    }

    /**
     * Reuses the recycled row and its tagged holder, then sets the label and the selected colour
     * for this position.
     */
    @SuppressLint("ResourceAsColor")

    @Override

    public View getView(final int position, View convertView, ViewGroup parent) {
        LangViewHolder viewHolder;


        if (convertView == null) {
            convertView = infalter.inflate(R.layout.item_keypad_lang, null);
            viewHolder = new LangViewHolder(convertView);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (LangViewHolder) convertView.getTag();
        }
        final LangViewHolder holder = (LangViewHolder) convertView.getTag();
        // Only the last dot is cut, so "Hindi.txt" shows "Hindi" and "a.b.c" shows "a.b".
        if (LangName.get(position).lastIndexOf(".") != -1) {
            String lang = LangName.get(position).substring(0, LangName.get(position).lastIndexOf("."));
            holder.Mediumtext.setText(lang);
        } else {

            holder.Mediumtext.setText(LangName.get(position));
        }


        // The comparison uses the full stored name, extension included, against the "lang_name"
        // value written on tap.
        if (prefs.getString("lang_name", "").equals(LangName.get(position))) {
            viewHolder.Mediumtext.setTextColor(mContext.getResources().getColor(R.color.diy_fancyfont_selected));
        } else {
            viewHolder.Mediumtext.setTextColor(mContext.getResources().getColor(R.color.diy_fancyfont_unselected));
        }

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clears the word backup and notifies the listener before the new language is
                // recorded.
                Utils.backupWord.clear();
                if (mlistner != null) {
                    mlistner.click();
                }

                Utils.selectedLang = position;

                // This check runs first, so any name containing "English", such as
                // "English(AZERTY)", takes this path even if it also contains "Indic".
                if (LangName.get(Utils.selectedLang).contains("English")) {

                    edit.putString("KeyboardLangName", "English (UK)");
                    edit.putString("indic_lang", "English");
                    edit.putBoolean("indic", false);
                    edit.commit();
                    // indexOf returns -1 when the name is missing from langs_code, and that -1 is
                    // stored as "CurrentLang".
                    Utils.CurrentLang = ListOnlineThemeActivity.langs_code.indexOf(LangName.get(position));
                    edit.putString("lang_name", LangName.get(position));
                    edit.putInt("CurrentLang", Utils.CurrentLang);
                    edit.commit();
                    setIndic_Lang(mContext, "English");

                } else if (LangName.get(position).contains("Indic")) {


                    // Indic selection resets every language index to 0 and the selected name to
                    // "English", and stores Utils.langueges as a JSON array.
                    Utils.CurrentLang = 0;
                    edit.putInt("CurrentLang", 0);
                    edit.commit();
                    Utils.selectedLang = 0;
                    Utils.flg_lang_change = 0;
                    final JSONArray jArry = new JSONArray(Utils.langueges);
                    edit.putString("SelectedLanguages", jArry.toString());
                    edit.putInt("CurrLang", 0);
                    edit.putInt("SelectLang", 0);
                    edit.putString("SelectLangName", "English");
                    edit.putInt("flg_lang_change", 0);
                    edit.commit();

                    setIndicData(mContext, position, LangName.get(position));
                    // The language is taken from inside the parentheses. For example, "Indic
                    // (Hindi)" gives "Hindi" and "Hindi - Indic". The "indic" flag becomes true
                    // only when a "(" is present, and a "(" without a ")" makes substring throw.
                    if (LangName.get(position).indexOf("(") != -1) {
                        int begin = LangName.get(position).indexOf("(");
                        int end = LangName.get(position).indexOf(")");

                        edit.putString("indic_lang", LangName.get(position).substring(begin + 1, end));
                        edit.putString("KeyboardLangName", LangName.get(position).substring(begin + 1, end) + " - Indic");
                        setIndic_Lang(mContext, LangName.get(position).substring(begin + 1, end));
                        edit.putBoolean("indic", true);
                    }

                    edit.putString("lang_name", LangName.get(position));

                    edit.commit();

                } else {
                    setIndicData(mContext, position, LangName.get(position));
                    edit.putBoolean("indic", false);

                    // Seeds langs_code with three English layouts when it is empty, so the indexOf
                    // lookups below have a list to search; a name outside it still yields -1.
                    if (ListOnlineThemeActivity.langs_code.size() <= 0) {
                        ListOnlineThemeActivity.langs_code.add("English");
                        ListOnlineThemeActivity.langs_code.add("English(AZERTY)");
                        ListOnlineThemeActivity.langs_code.add("English(QWERTZ)");

                    }
                    Utils.selectedLang = ListOnlineThemeActivity.langs_code.indexOf(LangName.get(position));
                    Utils.CurrentLang = ListOnlineThemeActivity.langs_code.indexOf(LangName.get(position));
                    edit.putInt("CurrentLang", Utils.CurrentLang);
                    edit.putString("lang_name", LangName.get(position));

                    edit.commit();
                    edit.putString("KeyboardLangName", LangName.get(position));
                    edit.commit();

                }

                // Runs for every path, after the path-specific writes, so the shared keys always
                // reflect the final Utils values.
                setSelectLangName(LangName.get(position));
                edit.putInt("CurrLang", Utils.CurrentLang);
                edit.putInt("SelectLang", Utils.selectedLang);
                edit.putString("SelectLangName", Utils.selectLangName);
                edit.commit();
                ((SimpleIME) SimpleIME.ims).SetSelectKeyBoard();
                notifyDataSetChanged();
            }





        });

        return convertView;

    }

    /**
     * Stores the name's index in Utils.FullNameString as "indic_lang_flg", using 0 when the name
     * is not found.
     */
    public void setIndicData(Context con, int position, String selectedKeyboardLang) {
        SharedPreferences indic_prefs = con.getSharedPreferences("indicFlag", Context.MODE_PRIVATE);
        SharedPreferences.Editor indic_edit = indic_prefs.edit();
        int flg = Arrays.asList(Utils.FullNameString).indexOf(selectedKeyboardLang);
        if (flg >= 0) {
            indic_edit.putInt("indic_lang_flg", flg);
        } else {
            indic_edit.putInt("indic_lang_flg", 0);
        }
        indic_edit.commit();
    }

    private void setIndic_Lang(Context con, String indicLang) {
        SharedPreferences indic_prefs = con.getSharedPreferences("indicFlag", Context.MODE_PRIVATE);
        SharedPreferences.Editor indic_edit = indic_prefs.edit();


        indic_edit.commit();
    }

    /**
     * Trims a name at its first "(" or, failing that, its first dot. For example,
     * "English(AZERTY)" becomes "English" and "Hindi.txt" becomes "Hindi". A name with neither is
     * kept whole.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setSelectLangName(String LangName) {
        if (LangName.contains("(")) {
            LangName = LangName.substring(0, LangName.indexOf("("));
        } else if (LangName.indexOf(".") >= 0) {
            LangName = LangName.substring(0, LangName.indexOf("."));
        }
        Utils.selectLangName = LangName;
    }


    /**
     * Holds the row's label, whose text and colour are set in getView, and its layout.
     */
    class LangViewHolder {


        protected TextView Mediumtext;
        RelativeLayout rel_lang;

        LangViewHolder(View v) {


            Mediumtext = v.findViewById(R.id.textlang);

            rel_lang = v.findViewById(R.id.rel_lang);


        }
    }
    public interface lanClickInterface
    {
        void click();
    }

}
