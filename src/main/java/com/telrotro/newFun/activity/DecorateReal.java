/*
 * Screen where the user types text and sees it rendered as 29 decoration cards, each with its own
 * copy and share buttons. On every edit, InputTextWatcher maps each character through the selected
 * font table, or leaves it unchanged while styleIndex is 100. It then wraps the result with a
 * per-card prefix and suffix or with emoji and writes it into each card's title. If card 0's text
 * comes out empty, the cards show placeholder strings instead. The style dialog sets styleIndex
 * and re-renders the cards the same way. Ad loading, showing, pausing and teardown are skipped or
 * hidden whenever the "is_remove_ads" preference is set.
 */
package com.telrotro.newFun.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import com.telrotro.newFun.adpter.EmojiGridAdapter;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.prefixAd.BannerAds;
import com.telrotro.prefixAd.DownloadClickIntAdmobAdLoader;

import java.util.ArrayList;

import stylish.emoji.fonts.keyboard.vn.R;

public class DecorateReal extends Activity {
    AppCompatImageView BackButton;
    FrameLayout bannerUnit;
    public TextView styleText;
    public EditText inputText;
    /**
     * Placeholder texts indexed by card position, shown while the input is empty. The style dialog
     * also uses the first 20 of them as its choice labels.
     */
    public String[] dummyTexts;
    /**
     * Direct children of rootLayout in layout order. The loops index them 0 to 28, so the layout
     * must supply at least 29, each containing numbering, card_title, CopyButton and ShareButton.
     */
    public ArrayList<View> cardViews = new ArrayList<>();
    // 100 means no font style is applied
    public int styleIndex = 100;


    public static String concatStrings(String a, String b) {
        return a + b;
    }
    /**
     * Returns a new builder that already holds initialValue, so callers can chain append calls on
     * it.
     */
    public static StringBuilder newStringBuilder(String initialValue) {
        return new StringBuilder().append(initialValue);
    }


    /**
     * Loads the banner into bannerUnit unless the remove-ads flag is set, in which case the
     * container is hidden instead.
     */
    public void checkAndShowAdWithRemote() {
        if (!PreferenceManager.getBooleanData(this, "is_remove_ads")) {
            BannerAds.loadAdmob_BannerADs(this, bannerUnit, true);
        } else {
            BannerAds.hideLay(this, bannerUnit, true);
        }
    }

    /**
     * Puts the emoji at position 3 of emoji_arraay on both sides of the whole text, so with that
     * emoji E, "ab" becomes E+"ab"+E. Card 3 uses this.
     */
    public String wrapWithEmoji(String text) {
        int[] emojiCodes = getResources().getIntArray(R.array.emoji_arraay);
        String emoji = codePointToString(emojiCodes[3]);
        return emoji + text + emoji;
    }
    /**
     * Converts one character, given as a string, through font table index (0 to 19). It finds the
     * character's position in the plain capital, small or number array and returns the styled
     * string at that position. Anything that matches none of them is returned unchanged.
     */
    public String convertToFont(String letter, int index) {
        String[] capitals = getResources().getStringArray(R.array.capital_letters);
        String[] smalls = getResources().getStringArray(R.array.small_letters);
        String[] numbers = getResources().getStringArray(R.array.number_letters);

        String[] FontCapital;
        String[] FontSmall;
        String[] FontNumber;

        // The 20 tables skip Font4 and Font8, so index 3 selects Font5 and index 6 selects Font9.
        // The three id arrays must stay aligned position by position.
        int[] capitalRes = {
                R.array.Font1_Capital, R.array.Font2_Capital, R.array.Font3_Capital, R.array.Font5_Capital,
                R.array.Font6_Capital, R.array.Font7_Capital, R.array.Font9_Capital, R.array.Font10_Capital,
                R.array.Font11_Capital, R.array.Font12_Capital, R.array.Font13_Capital, R.array.Font14_Capital,
                R.array.Font15_Capital, R.array.Font16_Capital, R.array.Font17_Capital, R.array.Font18_Capital,
                R.array.Font19_Capital, R.array.Font20_Capital, R.array.Font21_Capital, R.array.Font22_Capital
        };
        int[] smallRes = {
                R.array.Font1_small, R.array.Font2_small, R.array.Font3_small, R.array.Font5_small,
                R.array.Font6_small, R.array.Font7_small, R.array.Font9_small, R.array.Font10_small,
                R.array.Font11_small, R.array.Font12_small, R.array.Font13_small, R.array.Font14_small,
                R.array.Font15_small, R.array.Font16_small, R.array.Font17_small, R.array.Font18_small,
                R.array.Font19_small, R.array.Font20_small, R.array.Font21_small, R.array.Font22_small
        };
        int[] numberRes = {
                R.array.Font1_number, R.array.Font2_number, R.array.Font3_number, R.array.Font5_number,
                R.array.Font6_number, R.array.Font7_number, R.array.Font9_number, R.array.Font10_number,
                R.array.Font11_number, R.array.Font12_number, R.array.Font13_number, R.array.Font14_number,
                R.array.Font15_number, R.array.Font16_number, R.array.Font17_number, R.array.Font18_number,
                R.array.Font19_number, R.array.Font20_number, R.array.Font21_number, R.array.Font22_number
        };

        // An index outside 0 to 19 throws ArrayIndexOutOfBoundsException here. This is why callers
        // skip conversion when styleIndex is 100 and why the style list is cut to 20 entries.
        FontCapital = getResources().getStringArray(capitalRes[index]);
        FontSmall = getResources().getStringArray(smallRes[index]);
        FontNumber = getResources().getStringArray(numberRes[index]);

        String convertedCharacter = letter;

        // No loop breaks early and all three always run, so if a character is listed in more than
        // one plain array, the later match wins: numbers over smalls over capitals. Each plain
        // array needs at least 26 entries, or 10 for numbers.
        for (int i = 0; i < 26; i++) {
            if (letter.equals(capitals[i])) {
                convertedCharacter = FontCapital[i];
            }
        }
        for (int i = 0; i < 26; i++) {
            if (letter.equals(smalls[i])) {
                convertedCharacter = FontSmall[i];
            }
        }
        for (int j = 0; j < 10; j++) {
            if (letter.equals(numbers[j])) {
                convertedCharacter = FontNumber[j];
            }
        }
        return convertedCharacter;
    }

    /**
     * Character.toChars returns one char for a code point in the Basic Multilingual Plane and a
     * surrogate pair for higher ones, so emoji above U+FFFF come out as two chars.
     */
    public String codePointToString(int codePoint) {
        char[] chars = Character.toChars(codePoint);
        return new String(chars);
    }


    /**
     * Appends the chosen emoji after every non-space character and leaves spaces bare, then adds
     * one more emoji at the front. With emoji E, "a b" builds "aE bE" and returns "EaE bE".
     */
    public String addEmojiBetweenChars(String input, int emojiIndex) {
        int[] emojiCodes = getResources().getIntArray(R.array.emoji_arraay);
        String newText = "";
        for (int i = 0; i < input.length(); i++) {
            char newChar = input.charAt(i);
            // Only the plain space is left without an emoji; tabs and newlines get one like any
            // other character.
            if (String.valueOf(newChar).equals(" ")) {
                newText = concatStrings(newText, " ");
            } else {
                newText += newChar;
                newText += codePointToString(emojiCodes[emojiIndex]);
            }

        }
        // Empty input still returns one emoji, so this decoration is never an empty string.
        return codePointToString(emojiCodes[emojiIndex]) + newText;
    }

    /**
     * The prefix and suffix come from decorate1 and decorate2 at the same index, so both arrays
     * need an entry for every card index passed in, up to 28.
     */
    public String applyDecorateTemplate(String input, int index) {
        String[] decorate1 = getResources().getStringArray(R.array.decorate1);
        String[] decorate2 = getResources().getStringArray(R.array.decorate2);

        return decorate1[index] + input + decorate2[index];
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first. After that, unless ads are removed, a loaded
        // interstitial is shown and the next one is preloaded when it closes. finish is then
        // called on every branch.
        super.onBackPressed();
        boolean hasRemoveAds = PreferenceManager.getBooleanData(this, "is_remove_ads");

        if (!hasRemoveAds) {
            boolean isAdLoaded = DownloadClickIntAdmobAdLoader.isAdLoaded(this, true);
            if (isAdLoaded) {
                DownloadClickIntAdmobAdLoader.showAd(this, true, new DownloadClickIntAdmobAdLoader.adfinish() {
                    @Override
                    public void adfinished() {
                        DownloadClickIntAdmobAdLoader.loadAd(DecorateReal.this, true);
                        DecorateReal.this.finish();
                    }
                });
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decorate_real);
        BackButton = findViewById(R.id.BackButton);
        bannerUnit = findViewById(R.id.bannerUnit);
        // The emoji code points are read once here and handed to the emoji button's listener,
        // which reuses them for every dialog.
        int[] emoji = getResources().getIntArray(R.array.emoji_arraay);
        LinearLayout stylebtnLL = findViewById(R.id.text_style);
        styleText = findViewById(R.id.style_of_text);
        stylebtnLL.setOnClickListener(new StyleClickListener());

        checkAndShowAdWithRemote();

        // Preloads an interstitial so that the back press and the emoji button can show it later.
        if (!PreferenceManager.getBooleanData(this, "is_remove_ads")) {
            DownloadClickIntAdmobAdLoader.loadAd(this, true);
        }

        inputText = findViewById(R.id.write_text);
        BackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DecorateReal.this.finish();
            }
        });

        ImageView emojibtn = findViewById(R.id.add_emoji);
        emojibtn.setOnClickListener(new AddEmojiClickListener(emoji));
        LinearLayout linearLayout = findViewById(R.id.rootLayout);
        dummyTexts = getResources().getStringArray(R.array.dummy_text);

        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View childView = linearLayout.getChildAt(i);
            cardViews.add(childView);
        }

        // Labels the cards "Decoration 1" through "Decoration 29"; i + 1 turns the zero-based
        // index into a one-based number.
        for (int i = 0; i < 29; i++) {
            TextView numberingTextView = cardViews.get(i).findViewById(R.id.numbering);
            numberingTextView.setText(newStringBuilder("Decoration ").append(i + 1).toString());
        }

        styleText.addTextChangedListener(new NoOpTextWatcher());
        // Every edit to the input, including emoji inserted from the dialog, rebuilds the text of
        // all the cards.
        inputText.addTextChangedListener(new InputTextWatcher());

        // Each listener holds its own card's title view and reads the text at click time, so copy
        // and share act on whatever that card currently shows.
        for (int i = 0; i < 29; i++) {
            ImageView sharebtn = cardViews.get(i).findViewById(R.id.ShareButton);
            TextView texttocopy = cardViews.get(i).findViewById(R.id.card_title);
            ImageView copybtn = cardViews.get(i).findViewById(R.id.CopyButton);
            copybtn.setOnClickListener(new CopyClickListener(texttocopy));
            sharebtn.setOnClickListener(new ShareClickListener(texttocopy));
        }
    }

    /**
     * Puts the card's current text on the clipboard as a plain-text clip and confirms with a short
     * toast.
     */
    public class CopyClickListener implements View.OnClickListener {
        public final TextView cardText;

        public CopyClickListener(TextView cardText) {
            this.cardText = cardText;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View v) {
            ClipboardManager clipboard = ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE));
            ClipData clip = ClipData.newPlainText("label", cardText.getText().toString());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(DecorateReal.this, "Text Decoration Copied", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the card's text as a text/plain ACTION_SEND inside a chooser, so the user picks the
     * receiving app each time.
     */
    public class ShareClickListener implements View.OnClickListener {
        public final TextView cardText;

        public ShareClickListener(TextView cardText) {
            this.cardText = cardText;
        }

        @Override
        public void onClick(View v) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, cardText.getText().toString());
            startActivity(Intent.createChooser(shareIntent, "Share Via"));
        }
    }

    /**
     * When ads are enabled and an interstitial is ready, the ad is shown first and the emoji
     * dialog opens only after it finishes, with the next ad preloaded. In every other case the
     * dialog opens straight away.
     */
    public class AddEmojiClickListener implements View.OnClickListener {
        public final int[] emojiCodePoints;

        public AddEmojiClickListener(int[] emojiCodePoints) {
            this.emojiCodePoints = emojiCodePoints;
        }

        @Override
        public void onClick(View v) {
            boolean hasRemoveAds = PreferenceManager.getBooleanData(DecorateReal.this, "is_remove_ads");

            if (!hasRemoveAds) {
                boolean isAdLoaded = DownloadClickIntAdmobAdLoader.isAdLoaded(DecorateReal.this, true);
                if (isAdLoaded) {
                    DownloadClickIntAdmobAdLoader.showAd(DecorateReal.this, true, new DownloadClickIntAdmobAdLoader.adfinish() {
                        @Override
                        public void adfinished() {
                            DownloadClickIntAdmobAdLoader.loadAd(DecorateReal.this, true);
                            showEmojiDialog(emojiCodePoints);
                        }
                    });
                } else {
                    showEmojiDialog(emojiCodePoints);
                }
            } else {
                showEmojiDialog(emojiCodePoints);
            }
        }

        /**
         * Inflates the custom dialog layout with a grid filled by EmojiGridAdapter. The window
         * background is made transparent so only the layout's own drawing shows, and the item
         * listener is attached to the grid after the dialog is shown.
         */
        private void showEmojiDialog(int[] emojiCodePoints) {
            AlertDialog.Builder builder = new AlertDialog.Builder(DecorateReal.this);
            LayoutInflater inflater = DecorateReal.this.getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.new_custom_emoji_dialog, null);
            builder.setView(dialogView);

            final AlertDialog dialog = builder.create();

            final GridView gridView = (GridView) dialogView.findViewById(R.id.grid_view);

            EmojiGridAdapter emojiGridAdapter = new EmojiGridAdapter(DecorateReal.this);
            gridView.setAdapter(emojiGridAdapter);

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();

            gridView.setOnItemClickListener(new EmojiItemClickListener(dialog));
        }

        /**
         * Uses the grid position as an index into emojiCodePoints, so it relies on the adapter
         * listing its items in the same order as that array.
         */
        public class EmojiItemClickListener implements AdapterView.OnItemClickListener {
            public final AlertDialog dialog;

            public EmojiItemClickListener(AlertDialog dialog) {
                this.dialog = dialog;
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Editable text = inputText.getText();
                // Inserts at the selection start, so any selected text stays rather than being
                // replaced. The insert goes through the Editable, which fires InputTextWatcher and
                // refreshes the cards.
                int cursorPos = inputText.getSelectionStart();
                text.insert(cursorPos, codePointToString(emojiCodePoints[position]));
                dialog.dismiss();
            }
        }
    }

    public class StyleClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            AlertDialog.Builder builder = new AlertDialog.Builder(DecorateReal.this);
            builder.setTitle("Choose a Style");

            // Offers the first 20 placeholder strings as style labels, one per font table.
            // Arrays.copyOf pads with nulls if the resource has fewer than 20 entries.
            String[] styles = java.util.Arrays.copyOf(getResources().getStringArray(R.array.dummy_text), 20); // only 20 font tables
            builder.setItems(styles, new StyleItemClickListener(styles));

            AlertDialog dialog = builder.create();
            dialog.show();
        }

        public class StyleItemClickListener implements DialogInterface.OnClickListener {
            public final String[] styles;

            public StyleItemClickListener(String[] styles) {
                this.styles = styles;
            }
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The body acts only when i equals which, so it runs once, for the tapped row.
                for (int i = 0; i < styles.length; i++) {
                    if (i == which) {
                        styleText.setText(newStringBuilder("Style ").append(i + 1).toString());
                        // After a pick, styleIndex stays in 0 to 19 and InputTextWatcher keeps
                        // using it on later edits.
                        styleIndex = i;
                        String input = inputText.getText().toString();
                        String str = "";
                        if (styleIndex == 100) {
                            for (int j = 0; j < input.length(); j++) {
                                char c = input.charAt(j);
                                str += c;
                            }
                        } else {
                            for (int j = 0; j < input.length(); j++) {
                                char c = input.charAt(j);
                                str = newStringBuilder(str).append(convertToFont(String.valueOf(c), styleIndex)).toString();
                            }
                        }
                        // In this path, cards 2 and 4 get emoji between characters (emoji 3 and
                        // 5), card 3 gets the emoji wrap, and every other card uses the template
                        // at its own index.
                        ArrayList<String> decorationsList = new ArrayList<>();
                        for (int j = 0; j < 29; j++) {
                            if(j == 2){
                                decorationsList.add(addEmojiBetweenChars(str,3));
                            } else if(j == 4){
                                decorationsList.add(addEmojiBetweenChars(str,5));
                            } else {
                                decorationsList.add(j == 3 ? wrapWithEmoji(str) : applyDecorateTemplate(str, j));
                            }
                        }
                        // The fallback is decided by card 0 alone. Because card 0 is
                        // template-wrapped, it is empty only when decorate1[0], the styled input
                        // and decorate2[0] are all empty.
                        for (int k = 0; k < 29; k++) {
                            if (decorationsList.get(0).isEmpty()) {
                                TextView textView = cardViews.get(k).findViewById(R.id.card_title);
                                textView.setText(dummyTexts[k]);
                            } else {
                                TextView textView = cardViews.get(k).findViewById(R.id.card_title);
                                textView.setText(decorationsList.get(k));
                            }
                        }
                    }
                }
            }
        }
    }

    public class InputTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * Rebuilds from inputText rather than from s. Each UTF-16 char is converted on its own, so
         * the two halves of a surrogate pair go through convertToFont separately.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String input = inputText.getText().toString();
            String str = "";
            if (styleIndex == 100) {
                for (int i = 0; i < input.length(); i++) {
                    char c = input.charAt(i);
                    str += c;
                }
            } else {
                for (int i = 0; i < input.length(); i++) {
                    char c = input.charAt(i);
                    // For example, with "A1" and a style picked, this builds FontCapital[i] +
                    // FontNumber[j], where i and j are the positions of "A" and "1" in the plain
                    // arrays.
                    str = newStringBuilder(str).append(convertToFont(String.valueOf(c), styleIndex)).toString();
                }
            }
            ArrayList<String> decorationsList = new ArrayList<>();
            for (int i = 0; i < 29; i++) {
                // Here every card except card 3 uses its template, including cards 2 and 4, which
                // the style dialog renders with emoji between characters.
                decorationsList.add(i == 3 ? wrapWithEmoji(str) : applyDecorateTemplate(str, i));
            }
            for (int i = 0; i < 29; i++) {
                if (decorationsList.get(0).isEmpty()) {
                    TextView textView = cardViews.get(i).findViewById(R.id.card_title);
                    textView.setText(dummyTexts[i]);
                } else {
                    TextView textView = cardViews.get(i).findViewById(R.id.card_title);
                    textView.setText(decorationsList.get(i));
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Attached to styleText but does nothing on any callback.
     */
    public class NoOpTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    @Override
    protected void onDestroy() {
        // Exceptions from ad teardown are swallowed so that super.onDestroy still runs.
        try {
            BannerAds.destroyFbAd();
            BannerAds.destroyAd(true);
        } catch (Exception e) {
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Pause and resume pass the lifecycle on to the banner ad before calling the superclass.
        BannerAds.pauseAd(true);
        super.onPause();
    }

    @Override
    public void onResume() {
        BannerAds.resumeAd(true);
        super.onResume();
    }
}
