/*
 * A RecyclerView adapter that lists fancy fonts for the SimpleIME keyboard and applies the one the
 * user taps. Row 0 resets to the plain font. Rows 1–14 use the built-in letter arrays below. Rows
 * from 15 up read a downloaded text file of escaped lines. A tap goes through setTelroTroView,
 * setFancyFont, nextprocess, SelectFancyFonts and saveMap, which build the static myValues map
 * from character codes to replacement strings and store it as JSON. The static stringarr and
 * myValues and the one shared preferences editor carry state between these steps, and the saved
 * "selected_name" decides which row is drawn as checked.
 */
package com.telrotro.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.telrotro.Model.FontFreeModel;
import com.telrotro.Utility.ObjectSerializer;
import com.telrotro.Utility.Utils;
import com.google.gson.Gson;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.staticData.Data;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import stylish.emoji.fonts.keyboard.vn.R;

public class LatinIMEOnlineFontAdpter extends RecyclerView.Adapter<LatinIMEOnlineFontAdpter.ViewHolder> {
    Context con;
    SharedPreferences prefs;
    LayoutInflater inflater;
    /**
     * Folder of downloaded font files, reassigned on every bind, so it is already set by the time
     * setTelroTroView reads it after a click.
     */
    File file;
    /**
     * Assigned on each bind; setTelroTroView builds its own local file of the same name instead of
     * reading this one.
     */
    File file_exist;
    ArrayList<FontFreeModel> fontitems;
    /**
     * Assigned only while binding row 0. Other rows reuse whatever value an earlier bind left
     * here, which is null until row 0 has been bound.
     */
    private Typeface fontstyle;
    /**
     * Replaced in nextprocess by a one-element list. SelectFancyFonts reads element 0, so this
     * must be set before that method runs.
     */
    public static ArrayList<String[]> stringarr = new ArrayList();
    /**
     * Static and shared by all adapters, null until a constructor runs, then keyed by character
     * code (for example 97) with the replacement string as the value.
     */
    public static HashMap<Integer, String> myValues = null;
    /**
     * One editor shared by every method. A put made in one method stays pending until a commit
     * elsewhere; for example, the "from_font" put in setTelroTroView is written by the commit in
     * nextprocess.
     */
    private SharedPreferences.Editor edit;
    /**
     * Holds 62 entries. Indexes 0–25 replace codes 97–122, 26–51 replace codes 65–90, and 52–61
     * replace codes 48–57, but the last group is used only when SelectFancyFonts gets number 0.
     */
    public static String[] FirstFont = {"\u03b1", "\u0432", "c", "\u2202", "\u03b5", "\u0493", "g", "\u043d", "\u03b9",
            "\u05e0", "\u043a", "\u2113", "\u043c", "\u03b7", "\u03c3", "\u03c1", "q", "\u044f", "s", "\u0442",
            "\u03c5", "v", "\u03c9", "x", "\u04af", "z", "\u03b1", "\u0432", "c", "\u2202", "\u03b5", "\u0493", "g",
            "\u043d", "\u03b9", "\u05e0", "\u043a", "\u2113", "\u043c", "\u03b7", "\u03c3", "\u03c1", "q", "\u044f",
            "s", "\u0442", "\u03c5", "v", "\u03c9", "x", "\u04af", "z", "\u24ea", "\u2460", "\u2461", "\u2462",
            "\u2463", "\u2464", "\u2465", "\u2466", "\u2467", "\u2468"};
    /**
     * Holds 52 entries, enough for the two 26-entry letter loops in SelectFancyFonts but not for
     * its digit loop, which would read index 52.
     */
    static String[] SecondFont = {"\u1fb0", "\u266d", "\u1e09", "\u0503", "\u1e19", "\u03dd", "\u2761", "\u210f", "!",
            "\u2669", "\u043a", "\u2113", "\u054a", "\u2135", "\u273a", "\u2118", "\u01ed", "\u053b", "\u0282",
            "\u0442", "\u1e73", "\u1e7d", "\u03c9", "\u2718", "\u10e7", "\u2128", "\u1fb0", "\u266d", "\u1e09",
            "\u0503", "\u1e19", "\u03dd", "\u2761", "\u210f", "!", "\u2669", "\u043a", "\u2113", "\u054a", "\u2135",
            "\u273a", "\u2118", "\u01ed", "\u053b", "\u0282", "\u0442", "\u1e73", "\u1e7d", "\u03c9", "\u2718",
            "\u10e7", "\u2128"};
    public static String[] ThirdFont = {"a\u0332", "b\u0332", "c\u0332", "d\u0332", "e\u0332", "f\u0332", "g\u0332",
            "h\u0332", "i\u0332", "j\u0332", "k\u0332", "l\u0332", "m\u0332", "n\u0332", "o\u0332", "p\u0332",
            "q\u0332", "r\u0332", "s\u0332", "t\u0332", "u\u0332", "v\u0332", "w\u0332", "x\u0332", "y\u0332",
            "z\u0332", "A\u0332", "B\u0332", "C\u0332", "D\u0332", "E\u0332", "F\u0332", "G\u0332", "H\u0332",
            "I\u0332", "J\u0332", "K\u0332", "L\u0332", "M\u0332", "N\u0332", "O\u0332", "P\u0332", "Q\u0332",
            "R\u0332", "S\u0332", "T\u0332", "U\u0332", "V\u0332", "W\u0332", "X\u0332", "Y\u0332", "Z\u0332", "\u24ea",
            "\u2460", "\u2461", "\u2462", "\u2463", "\u2464", "\u2465", "\u2466", "\u2467", "\u2468"};
    static String[] FourFont = {"\u24d0", "\u24d1", "\u24d2", "\u24d3", "\u24d4", "\u24d5", "\u24d6", "\u24d7",
            "\u24d8", "\u24d9", "\u24da", "\u24db", "\u24dc", "\u24dd", "\u24de", "\u24df", "\u24e0", "\u24e1",
            "\u24e2", "\u24e3", "\u24e4", "\u24e5", "\u24e6", "\u24e7", "\u24e8", "\u24e9", "\u24d0", "\u24d1",
            "\u24d2", "\u24d3", "\u24d4", "\u24d5", "\u24d6", "\u24d7", "\u24d8", "\u24d9", "\u24da", "\u24db",
            "\u24dc", "\u24dd", "\u24de", "\u24df", "\u24e0", "\u24e1", "\u24e2", "\u24e3", "\u24e4", "\u24e5",
            "\u24e6", "\u24e7", "\u24e8", "\u24e9", "\u24ea", "\u2460", "\u2461", "\u2462", "\u2463", "\u2464",
            "\u2465", "\u2466", "\u2467", "\u2468"};
    static String[] FiveFont = {"\u249c", "\u249d", "\u249e", "\u249f", "\u24a0", "\u24a1", "\u24a2", "\u24a3",
            "\u24a4", "\u24a5", "\u24a6", "\u24a7", "\u24a8", "\u24a9", "\u24aa", "\u24ab", "\u24ac", "\u24ad",
            "\u24ae", "\u24af", "\u24b0", "\u24b1", "\u24b2", "\u24b3", "\u24b4", "\u24b5", "\u249c", "\u249d",
            "\u249e", "\u249f", "\u24a0", "\u24a1", "\u24a2", "\u24a3", "\u24a4", "\u24a5", "\u24a6", "\u24a7",
            "\u24a8", "\u24a9", "\u24aa", "\u24ab", "\u24ac", "\u24ad", "\u24ae", "\u24af", "\u24b0", "\u24b1",
            "\u24b2", "\u24b3", "\u24b4", "\u24b5"};
    static String[] SixFont = {"\ud83c\udd70", "\ud83c\udd71", "\ud83c\udf49", "\ud83d\udc4c", "\ud83d\udce7",
            "\ud83c\udf8f", "\u2761", "\u2653", "\ud83d\udccd", "\ud83c\udfb7", "\ud83c\udf8b", "\ud83d\udc62",
            "\u264f", "\u264c", "\u2b55", "\ud83c\udd7f", "\ud83c\udf73", "\u00ae", "\u26a1", "\ud83c\udf34", "\u26ce",
            "\u2648", "\ud83d\udc50", "\u274c", "\ud83c\udf31", "\ud83c\udf43", "\ud83c\udd70", "\ud83c\udd71",
            "\ud83c\udf49", "\ud83d\udc4c", "\ud83d\udce7", "\ud83c\udf8f", "\u2761", "\u2653", "\ud83d\udccd",
            "\ud83c\udfb7", "\ud83c\udf8b", "\ud83d\udc62", "\u264f", "\u264c", "\u2b55", "\ud83c\udd7f",
            "\ud83c\udf73", "\u00ae", "\u26a1", "\ud83c\udf34", "\u26ce", "\u2648", "\ud83d\udc50", "\u274c",
            "\ud83c\udf31", "\ud83c\udf43"};
    static String[] SevenFont = {"\uff41", "\uff42", "\uff43", "\uff44", "\uff45", "\uff46", "\uff47", "\uff48",
            "\uff49", "\uff4a", "\uff4b", "\uff4c", "\uff4d", "\uff4e", "\uff4f", "\uff50", "\uff51", "\uff52",
            "\uff53", "\uff54", "\uff55", "\uff56", "\uff57", "\uff58", "\uff59", "\uff5a", "\uff41", "\uff42",
            "\uff43", "\uff44", "\uff45", "\uff46", "\uff47", "\uff48", "\uff49", "\uff4a", "\uff4b", "\uff4c",
            "\uff4d", "\uff4e", "\uff4f", "\uff50", "\uff51", "\uff52", "\uff53", "\uff54", "\uff55", "\uff56",
            "\uff57", "\uff58", "\uff59", "\uff5a", "\uff10", "\uff11", "\uff12", "\uff13", "\uff14", "\uff15",
            "\uff16", "\uff17", "\uff18", "\uff19"};
    static String[] EighFont = {"\u0105", "\u10ea", "\u00a2", "\u0256", "\u025b", "\u0284", "\u0260", "\u0267",
            "\u0131", "\u029d", "\u04a1", "l", "\u0271", "\u014b", "\u01a1", "\u2118", "\u0566", "\u03b3", "\u0282",
            "\u026c", "\u0173", "\u06f7", "\u0449", "\u04b3", "\u10e7", "\u0291", "\u0105", "\u10ea", "\u00a2",
            "\u0256", "\u025b", "\u0284", "\u0260", "\u0267", "\u0131", "\u029d", "\u04a1", "\u03b9", "\u0271",
            "\u014b", "\u01a1", "\u2118", "\u0566", "\u03b3", "\u0282", "\u026c", "\u0173", "\u06f7", "\u0449",
            "\u04b3", "\u10e7", "\u0291"};
    static String[] NineFont = {"\u0250", "q", "\u0254", "p", "\u0259", "\u025f", "\u0411", "\u0265", "\u0131",
            "\u027e", "\u029e", "l", "\u026f", "u", "o", "d", "b", "\u0279", "s", "\u0287", "n", "\u028c", "\u028d",
            "x", "\u028e", "z", "\u0250", "q", "\u0254", "p", "\u0259", "\u025f", "\u0411", "\u0265", "\u0131",
            "\u027e", "\u029e", "l", "\u026f", "u", "o", "d", "b", "\u0279", "s", "\u0287", "n", "\u028c", "\u028d",
            "x", "\u028e", "z"};
    static String[] TenFont = {"\u0466", "\u266d", "\u00a2", "\u2202", "\u212e", "\u0192", "\u210a", "\u210c", "\u0457",
            "\u029d", "\u043a", "\u2113", "\u043c", "\u03b7", "\u25ce", "\u2118", "\u24e0", "\u0491", "\ufe69",
            "\u2020", "\u028a", "\u1e7d", "\u1e98", "\u04fd", "\u00a5", "\u1e95", "\u0466", "\u266d", "\u00a2",
            "\u2202", "\u212e", "\u0192", "\u210a", "\u210c", "\u0457", "\u029d", "\u043a", "\u2113", "\u043c",
            "\u03b7", "\u25ce", "\u2118", "\u24e0", "\u0491", "\ufe69", "\u2020", "\u028a", "\u1e7d", "\u1e98",
            "\u04fd", "\u00a5", "\u1e95"};
    public static String[] EmojiFont1 = {"\u2764\ufe0e", "\u2763\ufe0e", "\u263e\ufe0e", "\u263d\ufe0e", "\u266b\ufe0e",
            "\ud83d\udf6e\ufe0e\ufe0e\ufe0e\ufe0e\ufe0e\ufe0e\ufe0e", "\u273f\ufe0e", "\u30b7\ufe0e", "\u32db\ufe0e",
            "\u062a\ufe0e", "\u2661\ufe0e", "\u2665\ufe0e", "\u2765\ufe0e", "\u0c0c\ufe0e", "\uaa04\ufe0e",
            "\u2766\ufe0e", "\u2600\ufe0e\ufe0e", "\u2639\ufe0e", "\u263b\ufe0e", "\u263a\ufe0e\ufe0e",
            "\u2620\ufe0e\ufe0e", "\u0f12\ufe0e", "\u271e\ufe0e", "\u2714\ufe0e", "\u260f\ufe0e", "\ud80c\udd89\ufe0e",
            "\u2764\ufe0e", "\u2763\ufe0e", "\u263e\ufe0e", "\u263d\ufe0e", "\u266b\ufe0e",
            "\ud83d\udf6e\ufe0e\ufe0e\ufe0e\ufe0e\ufe0e\ufe0e\ufe0e", "\u273f\ufe0e", "\u30b7\ufe0e", "\u32db\ufe0e",
            "\u062a\ufe0e", "\u2661\ufe0e", "\u2665\ufe0e", "\u2765\ufe0e", "\u0c0c\ufe0e", "\uaa04\ufe0e",
            "\u2766\ufe0e", "\u2600\ufe0e\ufe0e", "\u2639\ufe0e", "\u263b\ufe0e", "\u263a\ufe0e\ufe0e",
            "\u2620\ufe0e\ufe0e", "\u0f12\ufe0e", "\u271e\ufe0e", "\u2714\ufe0e", "\u260f\ufe0e", "\ud80c\udd89\ufe0e"};
    static String[] EmojiFont2 = {"\u2605", "\u2730", "\u272f", "\u2606", "\u2729", "\u2735", "\u0f06", "\u0f04",
            "\u07f7", "\ud81a\uddb9", "\u2622\ufe0e\ufe0e", "\u263c\ufe0e", "\u1bfd", "\u272b", "\u06de",
            "\ud81a\udcd4", "\u235f", "\ud81a\udcd8", "\u2626\ufe0e", "\ua66c", "\u2740", "\u2744\ufe0e", "\u2741",
            "\u1bfe", "\u272a", "\u2042", "\u2605", "\u2730", "\u272f", "\u2606", "\u2729", "\u2735", "\u0f06",
            "\u0f04", "\u07f7", "\ud81a\uddb9", "\u2622\ufe0e\ufe0e", "\u263c\ufe0e", "\u1bfd", "\u272b", "\u06de",
            "\ud81a\udcd4", "\u235f", "\ud81a\udcd8", "\u2626\ufe0e", "\ua66c", "\u2740", "\u2744\ufe0e", "\u2741",
            "\u1bfe", "\u272a", "\u2042"};
    public static String[] EmojiFont3 = {"\ud80c\udd53", "\ud80c\udd99", "\ud800\udc83", "\ud800\udc82", "\ud80c\udc2c",
            "\ud80c\udd88", "\ud80c\udcd7", "\ud80c\udcf1", "\ud80c\udc21", "\ud80c\udd77", "\ud80c\udd8f",
            "\ud80c\udcf0", "\ud80c\udd01", "\ud80c\udce0", "\ud80c\udd7f", "\ud80c\udcdf", "\ud80c\udcbb",
            "\u2654\ufe0e", "\u2655\ufe0e", "\ud80c\udc3f", "\ud80c\udc10", "\ud80c\udc89", "\u26a3\ufe0e",
            "\u26a2\ufe0e", "\u26a3\ufe0e", "\u26a5\ufe0e", "\ud80c\udd53", "\ud80c\udd99", "\ud800\udc83",
            "\ud800\udc82", "\ud80c\udc2c", "\ud80c\udd88", "\ud80c\udcd7", "\ud80c\udcf1", "\ud80c\udc21",
            "\ud80c\udd77", "\ud80c\udd8f", "\ud80c\udcf0", "\ud80c\udd01", "\ud80c\udce0", "\ud80c\udd7f",
            "\ud80c\udcdf", "\ud80c\udcbb", "\u2654\ufe0e", "\u2655\ufe0e", "\ud80c\udc3f", "\ud80c\udc10",
            "\ud80c\udc89", "\u26a3\ufe0e", "\u26a2\ufe0e", "\u26a3\ufe0e", "\u26a5\ufe0e"};
    static String[] EmojiFont4 = {"\u262f\ufe0e", "\u2672\ufe0e\ufe0e\ufe0e", "\ud808\udeb9\ufe0e\ufe0e\ufe0e",
            "\u1d25\ufe0e\ufe0e\ufe0e", "\u266a", "\u27aa", "\u2328\ufe0e", "\u2667\ufe0e\ufe0e\ufe0e", "\u2618\ufe0e",
            "\u2601\ufe0e", "\u270c\ufe0e", "\u261c\ufe0e\ufe0e\ufe0e", "\u261d\ufe0e", "\u261e\ufe0e\ufe0e\ufe0e",
            "\u261f\ufe0e\ufe0e\ufe0e", "\u270d\ufe0e", "\u2615\ufe0e", "\ud80c\uddfd", "\u2708\ufe0e", "\u2603\ufe0e",
            "\ud83c\udcb1", "\ud81a\udd0d", "\u2602\ufe0e", "\u2614\ufe0e", "\u26a0\ufe0e", "\ud81a\udc0c",
            "\u262f\ufe0e", "\u2672\ufe0e\ufe0e\ufe0e", "\ud808\udeb9\ufe0e\ufe0e\ufe0e", "\u1d25\ufe0e\ufe0e\ufe0e",
            "\u266a", "\u27aa", "\u2328\ufe0e", "\u2667\ufe0e\ufe0e\ufe0e", "\u2618\ufe0e", "\u2601\ufe0e",
            "\u270c\ufe0e", "\u261c\ufe0e\ufe0e\ufe0e", "\u261d\ufe0e", "\u261e\ufe0e\ufe0e\ufe0e",
            "\u261f\ufe0e\ufe0e\ufe0e", "\u270d\ufe0e", "\u2615\ufe0e", "\ud80c\uddfd", "\u2708\ufe0e", "\u2603\ufe0e",
            "\ud83c\udcb1", "\ud81a\udd0d", "\u2602\ufe0e", "\u2614\ufe0e", "\u26a0\ufe0e", "\ud81a\udc0c"};

    /**
     * Reads prefs through the SimpleIME context with mode 0, which is private. Each new adapter
     * replaces the static myValues, so mappings built in memory by an earlier instance are
     * dropped; the stored JSON is not touched.
     */
    public LatinIMEOnlineFontAdpter(Context con, SimpleIME simpleIME, ArrayList<FontFreeModel> data) {
        this.con = con;
        this.fontitems = data;
        prefs = simpleIME.getSharedPreferences(PreferenceKeys.THEME_PREFS, 0);
        edit = prefs.edit();
        inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        myValues = new HashMap();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false lets RecyclerView attach the row itself rather than the inflater.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_latin_fancyfont, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // A row is checked when its model name equals the saved "selected_name", which falls back
        // to "Default" when nothing is saved. White text is set only here, so a recycled holder
        // that is not selected keeps the colour an earlier bind gave it.
        if (fontitems.get(position).getFont_name().equals(prefs.getString("selected_name", "Default"))) {
            holder.iv_checkbox.setVisibility(View.VISIBLE);
            holder.font_select_txt.setTextColor(Color.WHITE);
        } else {
            holder.iv_checkbox.setVisibility(View.GONE);
        }
        // Row 0 always shows "DEFAULT", whatever its model holds.
        if (position == 0) {
            holder.font_txt.setText("DEFAULT");
            holder.font_select_txt.setText("DEFAULT");
            fontstyle = Typeface.DEFAULT;
            holder.font_txt.setVisibility(View.VISIBLE);

        } else {
            holder.font_txt.setText(fontitems.get(position).getFont_name());
            holder.font_select_txt.setText(fontitems.get(position).getFont_name());
        }
        holder.font_txt.setTypeface(fontstyle);
        holder.font_select_txt.setTypeface(fontstyle);
        // Plain string joining, so "Fancy_Font" becomes a subfolder only when Data.file_path ends
        // with a separator.
        file = new File(Data.file_path + "Fancy_Font");
        file_exist = new File(file + "/" + fontitems.get(position).getName() + ".txt");

        // Both the label and the row container apply the font for the bound position. Any
        // exception is dropped, so a failed apply leaves the list unchanged and shows no error.
        holder.font_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    setTelroTroView(position);
                } catch (Exception unused) {
                }
            }
        });
        holder.liner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    setTelroTroView(position);
                } catch (Exception unused) {
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return fontitems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView font_txt;
        TextView font_select_txt;
        RelativeLayout iv_checkbox;
        RelativeLayout liner;
        CircleProgressBar progress_download;

        /**
         * Looks up each child view once per holder, so binding only sets text, typeface, colour
         * and visibility.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_checkbox = itemView.findViewById(R.id.iv_checkbox);
            font_txt = itemView.findViewById(R.id.font_txt);
            font_select_txt = itemView.findViewById(R.id.font_select_txt);
            liner = itemView.findViewById(R.id.liner);
            progress_download = itemView.findViewById(R.id.progress_download);
        }
    }

    /**
     * Chooses the case by position: 0 resets, 1 to 14 use a built-in array, and 15 or more use a
     * downloaded file. For example, position 3 applies ThirdFont with the label "Below Font".
     */
    private void setTelroTroView(int position) {
        // Turns fancy mode off in Utils, in SimpleIME and in prefs, commits, and then refreshes
        // and hides the IME layout through the static SimpleIME.ims.
        if (position == 0) {
            Utils.CurrentLang = 0;
            Utils.SelectedFancyFont = 0;
            SimpleIME.isFancyFontDisplay = false;
            edit.putBoolean("isapply_fancy", false);
            edit.putInt("selected_pos", position);
            edit.putString("selected_name", "Default");
            edit.commit();
            notifyDataSetChanged();
            ((SimpleIME) SimpleIME.ims).refreshFont();
            ((SimpleIME) SimpleIME.ims).hideLay();
        } else {
            // These two puts are only pending here. They reach storage with the commit in
            // nextprocess, or stay pending when no font is applied.
            edit.putString("from_font", "online");
            edit.putString("font_style", "online");
            // mkdir creates only the last folder of the path, so the parent of Data.file_path must
            // already exist.
            if (!new File(Data.file_path).exists()) {
                new File(Data.file_path).mkdir();
            }
            // The third argument becomes "selected_name", and onBindViewHolder compares it with
            // each row's getFont_name(), so a row is checked only if this label equals that name.
            // Position 4 takes FiveFont and position 5 takes FourFont; positions 9 and 10 pair
            // with TenFont and NineFont in the same way.
            if (position < 15) {
                try {
                    if (position == 1) {
                        setFancyFont(FirstFont, position, "v\u03b9s\u03b9\u0432\u2113\u03b5 \u0493\u03c3\u03b7\u0442");
                    }
                    if (position == 2) {
                        setFancyFont(SecondFont, position, "\u0282\u0271ooth \u03ddont");
                    }
                    if (position == 3) {
                        setFancyFont(ThirdFont, position, "Below Font");
                    }
                    if (position == 4) {
                        setFancyFont(FiveFont, position, "\u249d\u24ad\u249c\u24ae\u24ae");
                    }
                    if (position == 5) {
                        setFancyFont(FourFont, position, "\u24d2\u24d8\u24e1\u24d2\u24db");
                    }
                    if (position == 6) {
                        setFancyFont(SixFont, position, "\ud83d\udce7\u264f\u2b55");
                    }
                    if (position == 7) {
                        setFancyFont(SevenFont, position, "\uff55-\uff4c\uff49\uff47\uff48\uff54");
                    }
                    if (position == 8) {
                        setFancyFont(EighFont, position, "\u0492R\u0394IGHT");
                    }
                    if (position == 9) {
                        setFancyFont(TenFont, position, "\u1e98\u212e\u0457\u0491\u2202");
                    }
                    if (position == 10) {
                        setFancyFont(NineFont, position, "nds\u0131p\u0259");
                    }
                    if (position == 11) {
                        setFancyFont(EmojiFont1, position,
                                "\u263d\ufe0e\u266b\ufe0e\ud83d\udf6e\ufe0e\ufe0e\ufe0e\ufe0e\ufe0e\ufe0e\ufe0e\u273f\ufe0e");
                    }
                    if (position == 12) {
                        setFancyFont(EmojiFont2, position, "\u2729\u2735\u0f06\u0f04");
                    }
                    if (position == 13) {
                        setFancyFont(EmojiFont3, position, "\ud80c\udcd7\ud80c\udcf1\ud80c\udc21\ud80c\udd77");
                    }
                    if (position == 14) {
                        setFancyFont(EmojiFont4, position, "\ud80c\uddfd\u2708\ufe0e\u262e\ufe0e\u2603\ufe0e");
                    }
                } catch (Exception ignored) {
                }
                // Redraws after the attempt even when setFancyFont threw, so the check marks
                // follow whatever "selected_name" now holds.
                notifyDataSetChanged();
            } else {
                FontFreeModel download_Model = fontitems.get(position);
                // When no file exists for this row nothing is applied and the list is not redrawn.
                File file_exist = new File(file + "/" + fontitems.get(position).getName() + ".txt");
                if (file_exist.exists()) {
                    try {
                        // Passes the model's own font name, so the saved "selected_name" matches
                        // this row and its check mark appears.
                        alreadyDownloadFont(file_exist, position, fontitems.get(position).getFont_name());
                    } catch (Exception e) {
                    }
                    notifyDataSetChanged();
                }
            }

        }
    }

    // Turns "\\uXXXX", "\\t", "\\r", "\\n" and "\\f" escape sequences into their characters
    private static String decodeUnicode(String str) {
        // Walks the string with pos at the current character and next one past the last character
        // consumed. A backslash consumes one more character, and a "u" after it consumes four
        // more. A backslash at the end, or fewer than four characters after "u", makes charAt
        // throw.
        int length = str.length();
        StringBuffer outBuffer = new StringBuffer(length);
        int pos = 0;
        while (pos < length) {
            int next = pos + 1;
            char aChar = str.charAt(pos);
            if (aChar == '\\') {
                aChar = str.charAt(next);
                next++;
                if (aChar == 'u') {
                    int value = 0;
                    // Each of the four characters shifts the value left 4 bits and adds its digit:
                    // c-48 for 0-9, c-55 for A-F and c-87 for a-f. For "00e9" the value goes 0, 0,
                    // 14, then 14*16+9=233. Any other character adds nothing but still uses up one
                    // of the four places.
                    for (int i = 0; i < 4; i++) {
                        aChar = str.charAt(next);
                        next++;
                        switch (aChar) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                value = ((value << 4) + aChar) - 48;
                                break;
                            case 'A':
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'E':
                            case 'F':
                                value = (((value << 4) + 10) + aChar) - 65;
                                break;
                            default:
                                switch (aChar) {
                                    case 'a':
                                    case 'b':
                                    case 'c':
                                    case 'd':
                                    case 'e':
                                    case 'f':
                                        value = (((value << 4) + 10) + aChar) - 97;
                                        break;
                                    default:
                                        break;
                                }
                        }
                    }
                    // The cast keeps 16 bits, so a code point above FFFF has to arrive as two
                    // escapes that together form a surrogate pair.
                    outBuffer.append((char) value);
                    pos = next;
                } else {
                    // Escapes other than t, r, n and f, such as a doubled backslash, emit the
                    // character after the backslash unchanged.
                    if (aChar == 't') {
                        aChar = '\t';
                    } else if (aChar == 'r') {
                        aChar = '\r';
                    } else if (aChar == 'n') {
                        aChar = '\n';
                    } else if (aChar == 'f') {
                        aChar = '\f';
                    }
                    outBuffer.append(aChar);
                    pos = next;
                }
            } else {
                outBuffer.append(aChar);
                pos = next;
            }
        }
        return outBuffer.toString();
    }

    /**
     * Order matters: stringarr has to hold the new array before SelectFancyFonts reads element 0.
     * If serializing throws IOException, SelectFancyFonts is skipped, but the commit and the
     * keyboard refresh below still run with the previous mapping.
     */
    private void nextprocess(String[] new_style, int position, String font_name) {
        stringarr = new ArrayList();
        stringarr.add(new_style);
        try {
            edit.putString("FancyList", ObjectSerializer.serialize(stringarr));
            SelectFancyFonts(position, font_name);
        } catch (IOException ignored) {
        }
        // This commit also writes the puts that setTelroTroView left pending on the shared editor.
        edit.putBoolean("isfancy_lay_show", false);
        edit.commit();
        notifyDataSetChanged();
        ((SimpleIME) SimpleIME.ims).refreshFont();
        // Shows the static keyboard view held by SimpleIME after the font refresh.
        SimpleIME.kv.setVisibility(View.VISIBLE);
    }

    private void setFancyFont(String[] new_style, int position, String font_name) {
        nextprocess(new_style, position, font_name);
    }

    // Copies the font file to the default font path and applies its decoded lines as the fancy font
    private void alreadyDownloadFont(File filepath, int position, String font_name) {
        // Has 54 slots. Callers in this file pass positions of 15 or more, so SelectFancyFonts
        // reads only indexes 0–51 of it.
        String[] send_arr = new String[54];
        InputStream istr;
        OutputStream fonts_out;
        byte[] buf;
        int offset;
        try {
            istr = new FileInputStream(filepath);
            // mkdirs creates every missing folder on the path, unlike the mkdir used in
            // setTelroTroView.
            new File(Data.FONT_DEF_PATH).mkdirs(); // FONT_DEF_PATH is a folder: copy the font into it
            // Opened with append set to false, so an earlier copy with the same font name is
            // replaced.
            fonts_out = new FileOutputStream(Data.FONT_DEF_PATH + font_name + ".txt", false);
            buf = new byte[4096];
            offset = 0;
        } catch (FileNotFoundException ignored) {
            return;
        }
        // Reads 4096 bytes at a time, copies them, and then parses lines from that chunk alone;
        // offset keeps counting across chunks. A 5000-byte file is parsed as 4096 bytes and then
        // 904, and a line that crosses the boundary becomes two entries. An empty file returns -1
        // at once, so nothing is applied.
        while (true) {
            BufferedReader reader;
            try {
                int i = istr.read(buf);
                if (i == -1) {
                    break;
                }
                fonts_out.write(buf, 0, i);
                ByteArrayInputStream bistr = new ByteArrayInputStream(buf, 0, i);
                // The chunk is decoded with the platform default charset.
                reader = new BufferedReader(new InputStreamReader(bistr));
            } catch (IOException ignored) {
                continue;
            }
            while (true) {
                String token;
                try {
                    token = reader.readLine();
                } catch (IOException ignored) {
                    break;
                }
                if (token != null) {
                    try {
                        // If decoding throws, the raw line is stored instead.
                        token = decodeUnicode(token);
                    } catch (Exception ignored) {
                    }
                    send_arr[offset] = token;
                    offset++;
                } else {
                    try {
                        // Runs once per chunk with the entries gathered so far, so the last
                        // chunk's call sets the final mapping.
                        setFancyFont(send_arr, position, font_name);
                    } catch (Exception ignored) {
                    }
                    break;
                }
            }
        }
    }

    /**
     * Commits the selection state first, so prefs record the new font even if building the mapping
     * fails below. For a 52-entry array, code 97 gets arr[0], code 122 gets arr[25], code 65 gets
     * arr[26] and code 90 gets arr[51].
     */
    public void SelectFancyFonts(int number, String font_name) {
        // myValues is created by the constructor, so an adapter must exist before this runs.
        myValues.clear();
        Utils.CurrentLang = 0;
        Utils.SelectedFancyFont = number;
        SimpleIME.isFancyFontDisplay = true;
        edit.putBoolean("isapply_fancy", true);
        edit.putInt("selected_pos", number);
        edit.putString("selected_name", font_name);
        edit.commit();
        try {
            // If stringarr is empty, get(0) throws; the catch absorbs it and saveMap is not
            // reached.
            if (stringarr != null) {
                String[] arr = stringarr.get(0);
                int index = 0;
                for (int i = 97; i <= 122; i++) {
                    myValues.put(i, arr[index]);
                    index++;
                }
                for (int i2 = 65; i2 <= 90; i2++) {
                    myValues.put(i2, arr[index]);
                    index++;
                }
                // Callers in this file pass 1 or more, so from here digits are mapped only when
                // another caller passes 0.
                if (number == 0) {
                    for (int i3 = 48; i3 <= 57; i3++) {
                        myValues.put(i3, arr[index]);
                        index++;
                    }
                }
            }
            // Reached only when every loop finishes. If the array is too short, myValues is left
            // partly filled in memory while the stored JSON keeps the previous map.
            saveMap(myValues);
            return;
        } catch (Exception unused) {
        }
    }

    private void saveMap(HashMap<Integer, String> inputMap) {
        // Gson writes the integer keys as JSON strings, such as "97", so whoever reads
        // "hashString" has to turn them back into numbers.
        String jsonString = new Gson().toJson(inputMap);
        SharedPreferences pSharedPref = con.getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE);
        // apply() writes in the background, unlike the commit() calls used elsewhere in this
        // adapter.
        pSharedPref.edit().putString("hashString", jsonString).apply();
        SharedPreferences.Editor editor = pSharedPref.edit();
        editor.commit();
    }
}
