/*
 * Lists the languages the device's speech recogniser supports so the user can pick one for voice
 * typing, with a search box that narrows the list. initValue sends an ordered RecognizerIntent
 * language-details broadcast to the Google search app. Its result receiver fills
 * MainvrStringLocales with language tags, builds the parallel mLocaleList of Locale objects and
 * binds the static adapter1. Text changes filter by matching the query against each locale's
 * display language and display name, then push the result to the adapter. onCreate must load the
 * preferences and views before initValue, which reads both.
 */
package com.telrotro.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.telrotro.adapter.VoiceTypingLangListAdapter;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.staticData.Data;

import java.util.ArrayList;
import java.util.Locale;

import stylish.emoji.fonts.keyboard.vn.R;

public class VoiceTypingLangListActivity extends Activity implements SearchView.OnQueryTextListener {
    /**
     * Static, so it outlives this instance; it is null until the broadcast result arrives, which
     * is why every filter path checks it.
     */
    public static VoiceTypingLangListAdapter adapter1;
    ImageView BackButton;
    private ImageView voice_close;
    MaterialRippleLayout lang_BackButton;
    MaterialRippleLayout lay_voice_close;
    String voiceCode;
    MaterialRippleLayout search1_rel;
    /**
     * Parallel to MainvrStringLocales: index i holds the Locale parsed from tag i; it is null
     * until the broadcast result arrives.
     */
    Locale[] mLocaleList;
    /**
     * Full list of tags from the recogniser; vrStringLocales holds the filtered list, or this same
     * list when the query is empty.
     */
    ArrayList<String> MainvrStringLocales = new ArrayList<>();
    ArrayList<String> vrStringLocales = new ArrayList<>();
    private ListView lst;
    private SharedPreferences prefs1;
    private Locale ml;
    private EditText editsearch;

    private void findViewByIds() {
        lst = findViewById(R.id.lst);
        BackButton = findViewById(R.id.BackButton);
        lang_BackButton = findViewById(R.id.lang_BackButton);
        search1_rel = findViewById(R.id.search1_rel);
        voice_close = findViewById(R.id.voice_close);
        lay_voice_close = findViewById(R.id.lay_voice_close);
        editsearch = findViewById(R.id.voice_search);
    }

    /**
     * The immersive flag keeps the navigation bar hidden until the user swipes.
     */
    private void hidenavView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    private void initValue() {

        Intent i = new Intent(RecognizerIntent.ACTION_GET_LANGUAGE_DETAILS);
        i.setPackage("com.google.android.googlequicksearchbox");
        vrStringLocales = new ArrayList<>();
        // Hiding the navigation bar is controlled by a remote config flag.
        if (Data.remoteConfig.getBoolean(Data.hide_navigation_view_enabled)) hidenavView();

        editsearch.setTypeface(Typeface.createFromAsset(getAssets(), "VERDANA.TTF"));
        editsearch.setTextSize(18);
        editsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Filtering waits for mLocaleList because matching needs the parsed locales; an
                // empty query restores the full list.
                if (editable.length() > 0 && !editable.toString().matches("") && mLocaleList != null) {
                    vrStringLocales = getFilter(editable.toString().toLowerCase());

                    if (adapter1 != null) {
                        adapter1.setNewData(vrStringLocales);
                        adapter1.notifyDataSetChanged();
                    }
                } else {

                    vrStringLocales = MainvrStringLocales;

                    if (adapter1 != null) {
                        adapter1.setNewData(vrStringLocales); // data set changed
                        adapter1.notifyDataSetChanged();
                    }
                }
            }
        });

        // Previously chosen tag, defaulting to en-IN, passed to the adapter to mark the current
        // selection.
        voiceCode = prefs1.getString("lang_pos", "en-IN");

        // The receiver passed here is the ordered broadcast's final receiver, so it reads the
        // result extras the recogniser has set.
        sendOrderedBroadcast(i, null, new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle results = getResultExtras(true);
                if (results == null) {
                    return;
                }
                // Without the supported-language extra the list stays empty and no adapter is set.
                if (!results.containsKey(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES)) {
                    return;
                }
                MainvrStringLocales = results.getStringArrayList(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES);
                vrStringLocales = MainvrStringLocales;
                mLocaleList = new Locale[vrStringLocales.size()];
                for (int i = 0; i < MainvrStringLocales.size(); i++) {
                    String loc = MainvrStringLocales.get(i);
                    // Tags are split on hyphens: en-IN gives Locale(en, IN), a bare en gives
                    // Locale(en), and a three-part tag such as sr-Latn-RS gives language sr-Latn
                    // with country RS; a tag with more parts leaves a null entry.
                    String[] strarr = loc.split("-");

                    ml = null;
                    if (strarr.length == 1) ml = new Locale("" + strarr[0]);
                    else if (strarr.length == 2) ml = new Locale("" + strarr[0], "" + strarr[1]);
                    else if (strarr.length == 3)
                        ml = new Locale(strarr[0] + "-" + strarr[1], "" + strarr[2]);

                    mLocaleList[i] = ml;
                }
                String currantLanguage = "";
                int defalutPos = 0;
                // defalutPos ends as the last index whose tag is exactly en-IN, or 0 if there is
                // none; matches treats its argument as a regular expression, which acts as plain
                // comparison for tags made of letters and hyphens.
                for (int j = 0; j < vrStringLocales.size(); j++) {
                    if (vrStringLocales.get(j).
                            matches("en-IN")) {
                        defalutPos = j;
                    }
                    if (voiceCode.matches(vrStringLocales.get(j))) {
                        currantLanguage = mLocaleList[j].getDisplayName(); //converted display name
                    }
                    if (currantLanguage.equals("") || currantLanguage.equals(null)) {
                        currantLanguage = "en-IN";
                    }
                }
                adapter1 = new VoiceTypingLangListAdapter(
                        VoiceTypingLangListActivity.this,
                        vrStringLocales,
                        defalutPos,
                        voiceCode);
                lst.setAdapter(adapter1);
            }
        }, null, 1234, null, null);
    }

    private void setAllClcik() {
        lang_BackButton.setOnClickListener(new BackClickListener());
        BackButton.setOnClickListener(new BackClickListener());
        voice_close.setOnClickListener(new ClearSearchClickListener());
        lay_voice_close.setOnClickListener(new ClearSearchClickListener());
    }

    /**
     * Returns the tags whose language name in that locale itself, or whose full display name in
     * the default locale, contains the lowercase query. For example, on an English-language device
     * the query hin matches hi-IN through its display name Hindi (India).
     */
    public ArrayList<String> getFilter(String search) {
        ArrayList<String> templist = new ArrayList<>();
        for (int i = 0; i < MainvrStringLocales.size(); i++) {

            if (mLocaleList[i].getDisplayLanguage(mLocaleList[i])
                    .toLowerCase()
                    .contains(search.toLowerCase())) {
                templist.add(MainvrStringLocales.get(i));
            } else if (mLocaleList[i].getDisplayName()
                    .toLowerCase()
                    .contains(search.toLowerCase())) {
                templist.add(MainvrStringLocales.get(i));
            }
        }
        return templist;
    }

    @Override
    public void onBackPressed() {
        // Asks for the keyboard to stay visible, closes every activity in this task (only this one
        // below Jelly Bean), then forces the soft keyboard on.
        getWindow().setSoftInputMode(WindowManager
                .LayoutParams
                .SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        if (Build
                .VERSION
                .SDK_INT >= Build
                .VERSION_CODES
                .JELLY_BEAN) {
            finishAffinity();
        } else {
            finish();
        }
        InputMethodManager imeManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);

        imeManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while the list is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_voice_typing_list);
        // Preferences and views must be ready before initValue, which reads lang_pos and
        // configures the search box.
        prefs1 = getSharedPreferences(PreferenceKeys.THEME_PREFS, Context.MODE_PRIVATE);
        findViewByIds();
        setAllClcik();
        initValue();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Same filtering as the search box's TextWatcher, applied to a SearchView query.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        if (newText.length() > 0 && !newText.matches("") && mLocaleList != null) {

            vrStringLocales = getFilter(newText.toLowerCase());

            if (adapter1 != null) {
                adapter1.setNewData(vrStringLocales); // data set changed
                adapter1.notifyDataSetChanged();
            }
        } else {

            vrStringLocales = MainvrStringLocales;

            if (adapter1 != null) {
                adapter1.setNewData(vrStringLocales);
                adapter1.notifyDataSetChanged();
            }
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears focus from the search box when the activity resumes.
        editsearch.clearFocus();
    }

    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    }

    private class ClearSearchClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Clearing the text fires afterTextChanged with an empty query, which restores the
            // full list.
            editsearch.getText().clear();
        }
    }
}
