/*
 * Shows the text from the PROCESS_TEXT extra in an editable field and renders it in 20 styled
 * variants, one per card in rootLayout. updateCards does the rendering: it converts each character
 * with convertToFont and writes each result to its card's title, or writes dummy texts when the
 * input is empty. A text watcher calls updateCards on every edit. A card's share button copies
 * that card's text to the clipboard, returns it as the activity result and finishes. The close
 * button only finishes, and the return_result button opens another activity before finishing.
 */
package com.telrotro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

import stylish.emoji.fonts.keyboard.vn.R;

public class ProcessTextActivity extends Activity {
    /**
     * Holds the direct children of rootLayout in layout order, and card i shows font variant i.
     * The code reads indexes 0 to 19, so the layout needs at least 20 children.
     */
    public ArrayList<View> cardViews;
    public TextInputEditText inputEditText;
    /**
     * Placeholder titles shown when the input is empty. They are indexed 0 to 19 in step with the
     * cards, so the array needs at least 20 entries.
     */
    public String[] dummyTexts;
    public ProcessTextActivity() {
        this.cardViews = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_process_text);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // Sizes the window to a share of the display. For example, a 1080 by 2000 pixel display
        // gives an 864 by 1200 window, with the casts truncating any fraction.
        getWindow().setLayout((int) (((double) width) * 0.8d), (int) (((double) height) * 0.6d));
        getIntent().getBooleanExtra("android.intent.extra.PROCESS_TEXT_READONLY", false);
        // This is null when the activity is started without the extra, which is handled below.
        CharSequence textSequence = getIntent().getCharSequenceExtra("android.intent.extra.PROCESS_TEXT");
        ((Button) findViewById(R.id.return_result)).setOnClickListener(new OpenFontCreateClickListener());
        findViewById(R.id.close).setOnClickListener(new CloseClickListener());
        LinearLayout rootLayout = findViewById(R.id.rootLayout);
        this.dummyTexts = getResources().getStringArray(R.array.dummy_text);
        for (int i = 0; i < rootLayout.getChildCount(); i++) {
            this.cardViews.add(rootLayout.getChildAt(i));
        }
        this.inputEditText = findViewById(R.id.write_text);
        if (textSequence == null) {
            // With no extra, the field gets a single space instead of empty text.
            this.inputEditText.setText(" ");
        } else {
            this.inputEditText.setText(textSequence.toString());
        }
        // Called directly because the watcher is attached only afterwards, so the setText above
        // does not trigger a render.
        updateCards();
        // This is true only when the passed text was an empty string.
        if (this.inputEditText.getText().toString().isEmpty()) {
            for (int i2 = 0; i2 < 20; i2++) {
                ((TextView) this.cardViews.get(i2).findViewById(R.id.card_title)).setText(this.dummyTexts[i2]);
            }
        }
        // Attached after the initial text is set, so only later edits reach the watcher.
        this.inputEditText.addTextChangedListener(new TextChangeWatcher());
        // Each share listener gets its own card's title view, so a tap returns the text of the
        // card that was tapped.
        for (int i3 = 0; i3 < 20; i3++) {
            ((ImageView) this.cardViews.get(i3).findViewById(R.id.ShareButton)).setOnClickListener(new ShareClickListener((TextView) this.cardViews.get(i3).findViewById(R.id.card_title)));
        }
    }

    public static StringBuilder createBuilder(String str) {
        return new StringBuilder().append(str);
    }

    /**
     * Maps one single-character string to its form in the font at position, a 0-based index into
     * 20 resource ids. The id lists skip Font4 and Font8, so position 3 selects the Font5 arrays.
     * A string found in no reference array is returned unchanged.
     */
    public String convertToFont(String toConvert, int position) {
        String str = toConvert;
        String[] capitalArray = getResources().getStringArray(R.array.capital_letters);
        String[] smallArray = getResources().getStringArray(R.array.small_letters);
        String[] numberArray = getResources().getStringArray(R.array.number_letters);
        String[] theSelectArrayCap = getResources().getStringArray((new int[]{R.array.Font1_Capital, R.array.Font2_Capital, R.array.Font3_Capital, R.array.Font5_Capital, R.array.Font6_Capital, R.array.Font7_Capital, R.array.Font9_Capital, R.array.Font10_Capital, R.array.Font11_Capital, R.array.Font12_Capital, R.array.Font13_Capital, R.array.Font14_Capital, R.array.Font15_Capital, R.array.Font16_Capital, R.array.Font17_Capital, R.array.Font18_Capital, R.array.Font19_Capital, R.array.Font20_Capital, R.array.Font21_Capital, R.array.Font22_Capital})[position]);
        String[] theSelectArraySmall = getResources().getStringArray((new int[]{R.array.Font1_small, R.array.Font2_small, R.array.Font3_small, R.array.Font5_small, R.array.Font6_small, R.array.Font7_small, R.array.Font9_small, R.array.Font10_small, R.array.Font11_small, R.array.Font12_small, R.array.Font13_small, R.array.Font14_small, R.array.Font15_small, R.array.Font16_small, R.array.Font17_small, R.array.Font18_small, R.array.Font19_small, R.array.Font20_small, R.array.Font21_small, R.array.Font22_small})[position]);
        String[] theSelectArrayNumber = getResources().getStringArray((new int[]{R.array.Font1_number, R.array.Font2_number, R.array.Font3_number, R.array.Font5_number, R.array.Font6_number, R.array.Font7_number, R.array.Font9_number, R.array.Font10_number, R.array.Font11_number, R.array.Font12_number, R.array.Font13_number, R.array.Font14_number, R.array.Font15_number, R.array.Font16_number, R.array.Font17_number, R.array.Font18_number, R.array.Font19_number, R.array.Font20_number, R.array.Font21_number, R.array.Font22_number})[position]);
        // A match at index i in a reference array selects index i of the chosen font's matching
        // array. For example, if toConvert equals capitalArray[2], the result is
        // theSelectArrayCap[2]. The three loops run in order, so if a string is in more than one
        // reference array the last match wins. The arrays need at least 26, 26 and 10 entries.
        for (int i = 0; i < 26; i++) {
            if (toConvert.equals(capitalArray[i])) {
                str = theSelectArrayCap[i];
            }
        }
        for (int i2 = 0; i2 < 26; i2++) {
            if (toConvert.equals(smallArray[i2])) {
                str = theSelectArraySmall[i2];
            }
        }
        for (int i3 = 0; i3 < 10; i3++) {
            if (toConvert.equals(numberArray[i3])) {
                str = theSelectArrayNumber[i3];
            }
        }
        return str;
    }
    /**
     * Builds all 20 variants by converting the text one character at a time, then writes each
     * variant into its card's title.
     */
    public void updateCards() {
        String inputText = this.inputEditText.getText().toString();
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            String processedText = "";
            for (int j = 0; j < inputText.length(); j++) {
                processedText = createBuilder(processedText).append(convertToFont(String.valueOf(inputText.charAt(j)), i)).toString();
            }
            result.add(processedText);
        }
        for (int i2 = 0; i2 < 20; i2++) {
            // Only the first variant is checked. Empty input gives an empty string for all 20
            // variants, so every card then falls back to its dummy text.
            if (result.get(0).isEmpty()) {
                ((TextView) this.cardViews.get(i2).findViewById(R.id.card_title)).setText(this.dummyTexts[i2]);
            } else {
                ((TextView) this.cardViews.get(i2).findViewById(R.id.card_title)).setText(result.get(i2));
            }
        }
    }

    /**
     * Starts the FontCreateAct component by explicit ComponentName with the MAIN action, then
     * finishes so this window is closed.
     */
    public class OpenFontCreateClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.setComponent(new ComponentName("stylish.emoji.fonts.keyboard.vn", "com.telrotro.activity.FontCreateAct"));
            startActivity(intent);
            finish();
        }
    }

    public class CloseClickListener implements View.OnClickListener {
        public CloseClickListener() {
        }

        @Override
        public void onClick(View v) {
            finish();
        }
    }

    public class TextChangeWatcher implements TextWatcher {
        public TextChangeWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            // Inside beforeTextChanged the field still holds the old text, so this render shows
            // the text before the edit. The call in onTextChanged then renders the new text.
            ProcessTextActivity.this.updateCards();
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            ProcessTextActivity.this.updateCards();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    public class ShareClickListener implements View.OnClickListener {
        /**
         * Kept so the card's text is read at click time, after any re-render since the listener
         * was created.
         */
        public final TextView cardTitle;

        public ShareClickListener(TextView cardTitle) {
            this.cardTitle = cardTitle;
        }

        @Override
        @SuppressLint({"WrongConstant"})
        public void onClick(View v) {
            ((ClipboardManager) ProcessTextActivity.this.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("label", this.cardTitle.getText().toString()));
            Intent resultIntent = new Intent();
            resultIntent.putExtra("android.intent.extra.PROCESS_TEXT", this.cardTitle.getText().toString());
            // -1 is Activity.RESULT_OK. The PROCESS_TEXT extra carries the styled text back to the
            // app that started this activity.
            ProcessTextActivity.this.setResult(-1, resultIntent);
            ProcessTextActivity.this.finish();
            Toast.makeText(ProcessTextActivity.this, "Copied/Replaced Successfully", Toast.LENGTH_SHORT).show();
        }
    }
}
