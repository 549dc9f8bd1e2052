/*
 * Runs an Android screen for composing a short bio in one edit field, where each typed letter or
 * digit is swapped for a styled counterpart taken from resource string tables, chosen by a stored
 * font index. A tab bar swaps one of several picker fragments into a single container below the
 * field. Buttons clear, copy, share, preview or open a template dialog, and preview and share
 * first check that the field is not empty. The edit field is held in a static field set in
 * onCreate, and the watchers and click listeners read it through the class. Banner ads are loaded
 * in onCreate and paused, resumed and destroyed in step with the activity lifecycle.
 */
package com.telrotro.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telrotro.newFun.others.BioPreviewDialogFragment;
import com.telrotro.newFun.others.BioQuotesDialog;
import com.telrotro.newFun.others.DecorationFragment;
import com.telrotro.newFun.others.EmojiFragment;
import com.telrotro.newFun.others.EmoticonsFragment;
import com.telrotro.newFun.others.FontsFragment;
import com.telrotro.newFun.others.PeaceFragment;
import com.telrotro.newFun.others.PreferenceHelper;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.prefixAd.BannerAds;
import com.telrotro.view.CustomTextViewSubTitle;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;

import stylish.emoji.fonts.keyboard.vn.R;

public class InstaBioCreatorActivity extends AppCompatActivity {
    /**
     * Assigned only in onCreate, so every watcher and listener here must run after onCreate; being
     * static, it is overwritten by each new instance and points at the view of the most recently
     * created one.
     */
    public static TextInputEditText writeText;
    /**
     * Each action handler (preview, template, share) sets exactly one of these three flags true
     * and the other two false.
     */
    public boolean templateMode;
    public boolean shareMode;
    public boolean previewActive;
    public LinearLayout previewButton;
    public TextView charCount;
    public MaterialButton templatesButton;
    /**
     * Holds the "selected_font" value that FontReplaceWatcher reads on every restyle; onCreate
     * writes 1 there each time the screen is created.
     */
    public PreferenceHelper preferenceStore;
    CustomTextViewSubTitle custom_tex;
    FrameLayout bannerUnit;
    AppCompatImageView BackButton;
    ImageView insta_light, insta_light_presss;
    public ClipboardManager clipboardManager;
    public ClipData clipData;
    /**
     * This is the watcher onCreate registers on writeText; it both updates the counter and
     * restyles typed characters.
     */
    public TextWatcher fontReplaceWatcher = new FontReplaceWatcher();
    public TextWatcher charCountWatcher = new CharCountWatcher();
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    Fragment fragment = null;

    /**
     * Container id 0 attaches the fragment to no layout view; both dialog helpers reuse the same
     * tag.
     */
    public static void showPreviewDialog(InstaBioCreatorActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        BioPreviewDialogFragment objFragment = new BioPreviewDialogFragment();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(0, objFragment, "example_dialog");
        fragmentTransaction.commit();
    }

    public static void showTemplateDialog(InstaBioCreatorActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        BioQuotesDialog objFragment = new BioQuotesDialog();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(0, objFragment, "example_dialog");
        fragmentTransaction.commit();
    }

    @Override
    protected void onDestroy() {
        // Ads are torn down before super.onDestroy so they are released while the activity still
        // exists.
        BannerAds.destroyFbAd();
        BannerAds.destroyAd(true);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        BannerAds.pauseAd(true);
        super.onPause();
    }

    @Override
    public void onResume() {
        BannerAds.resumeAd(true);
        super.onResume();
    }

    /**
     * Marks preview as the current action, then shows either a "nothing to share" alert for an
     * empty field or the preview fragment.
     */
    private void previewC() {
        this.templateMode = false;
        this.shareMode = false;
        this.previewActive = true;
        if (InstaBioCreatorActivity.writeText.getText().toString().length() < 1) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("¯\\\\_(ツ)_/¯");
            String message = getString(R.string.nothing_to_share);
            builder.setMessage(message);
            builder.setCancelable(true);
            builder.setPositiveButton(
                    "OK, GOT IT",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            dialog.dismiss();
                        }
                    });
            final AlertDialog alert = builder.create();
            alert.show();
        } else {
            InstaBioCreatorActivity.showPreviewDialog(InstaBioCreatorActivity.this);
        }
    }

    /**
     * The stored "is_remove_ads" flag decides between hiding the banner container and loading a
     * banner into it; bannerUnit must already be looked up, which onCreate does just before
     * calling this.
     */
    public void checkAndShowAdWithRemote() {
        if (PreferenceManager.getBooleanData(this, "is_remove_ads")) {
            BannerAds.hideLay(this, bannerUnit, true);
            return;
        } else {
            BannerAds.loadAdmob_BannerADs(this, bannerUnit, true);
            return;
        }
    }

    /**
     * Hides the soft keyboard for whichever view in the activity's window has focus; with no
     * focused view nothing happens, and the cast requires the context to be an AppCompatActivity.
     */
    public void hideKeyboard(Context context) {
        try {
            View view = ((AppCompatActivity) context).getWindow().getCurrentFocus();
            if (view != null && view.getWindowToken() != null) {
                IBinder windowToken = view.getWindowToken();
                ((InputMethodManager) context.getSystemService("input_method")).hideSoftInputFromWindow(windowToken, 0);
            }
        } catch (NullPointerException e) {
        }
    }

    /**
     * Restyles input as it is typed: onTextChanged records whether text grew and what the last
     * inserted character was, and afterTextChanged replaces that character with its styled form.
     */
    public class FontReplaceWatcher implements TextWatcher {
        /**
         * True only when the latest edit inserted more characters than it removed, so deletions
         * never trigger a restyle.
         */
        public boolean shouldReplace = true;
        public String lastInput = "";

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The counter shows characters left out of 150 and can go negative, e.g. 160
            // characters displays "-10".
            charCount.setText(String.valueOf(150 - s.length()));
            shouldReplace = count > before;
            // Takes the last character of the inserted span: typing "a" at 5 gives start 5, count
            // 1, subSequence(5,6) = "a"; pasting "abc" at 0 gives max(0,2) = 2 and "c"; a deletion
            // (count 0) yields "".
            lastInput = s.subSequence(Math.max(start, start + count - 1), start + count).toString();
            // The highlighted icon shows while the field holds text and the plain one shows while
            // it is empty.
            if (writeText.getText().length() > 0) {
                insta_light.setVisibility(View.GONE);
                insta_light_presss.setVisibility(View.VISIBLE);
            } else {
                insta_light.setVisibility(View.VISIBLE);
                insta_light_presss.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            InstaBioCreatorActivity.writeText.getSelectionStart();
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Detach while editing so the replacement does not trigger this watcher again
            InstaBioCreatorActivity.writeText.removeTextChangedListener(this);
            // An emptied field re-arms replacement. The restyle targets the single character just
            // before the cursor, which after a keystroke is the one just inserted; after a
            // multi-character paste only the last character is restyled. The selectionEnd > 0
            // check keeps the start index from being -1. The font index defaults to 1 when none is
            // stored.
            if (s.length() == 0) {
                this.shouldReplace = true;
            } else if (this.shouldReplace && InstaBioCreatorActivity.writeText.getSelectionEnd() > 0) {
                // Swap the character before the cursor for its styled counterpart
                s.replace(InstaBioCreatorActivity.writeText.getSelectionEnd() - 1, InstaBioCreatorActivity.writeText.getSelectionEnd(), convertToFont(lastInput, preferenceStore.preferences.getInt("selected_font", 1)));
            }
            // Re-attaching is required; without it only the first keystroke would ever be
            // restyled.
            InstaBioCreatorActivity.writeText.addTextChangedListener(this);
        }
    }

    /**
     * Updates the counter and icons the same way as FontReplaceWatcher but never alters the text.
     */
    public class CharCountWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            charCount.setText(String.valueOf(150 - s.length()));
            if (writeText.getText().length() > 0) {
                insta_light.setVisibility(View.GONE);
                insta_light_presss.setVisibility(View.VISIBLE);
            } else {
                insta_light.setVisibility(View.VISIBLE);
                insta_light_presss.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    // Index 0 of each font table is the plain alphabet
    public String convertToFont(String lastInput, int selectedFont) {
        int i;
        // The result starts as the input, so spaces, punctuation, already styled characters and
        // the empty string come back unchanged.
        String temp = lastInput;
        String[] capitalOriginal = this.getResources().getStringArray(R.array.capital_letters);
        String[] smallOriginal = this.getResources().getStringArray(R.array.small_letters);
        String[] numberOriginal = this.getResources().getStringArray(R.array.number_letters);
        // The index picks one of 32 resource ids (0 to 31); any other index throws
        // ArrayIndexOutOfBoundsException. Index 0 is the plain table, so it returns the input
        // unchanged. Because Font4 and Font8 are absent, the index does not match the number in
        // the name: index 4 selects Font5 and index 7 selects Font9.
        String[] capitalConverted = this.getResources().getStringArray(
                new int[]{R.array.capital_letters, R.array.Font1_Capital, R.array.Font2_Capital, R.array.Font3_Capital,
                        R.array.Font5_Capital, R.array.Font6_Capital, R.array.Font7_Capital, R.array.Font9_Capital,
                        R.array.Font10_Capital, R.array.Font11_Capital, R.array.Font12_Capital, R.array.Font13_Capital,
                        R.array.Font14_Capital, R.array.Font15_Capital, R.array.Font16_Capital, R.array.Font17_Capital,
                        R.array.Font18_Capital, R.array.Font19_Capital, R.array.Font20_Capital, R.array.Font21_Capital,
                        R.array.Font22_Capital, R.array.Font23_Capital, R.array.Font24_Capital, R.array.Font25_Capital,
                        R.array.Font26_Capital, R.array.Font27_Capital, R.array.Font28_Capital, R.array.Font29_Capital,
                        R.array.Font30_Capital, R.array.Font31_Capital, R.array.Font32_Capital, R.array.Font33_Capital}
                [selectedFont]);
        String[] smallConverted = this.getResources().getStringArray(
                new int[]{R.array.small_letters, R.array.Font1_small, R.array.Font2_small, R.array.Font3_small,
                        R.array.Font5_small, R.array.Font6_small, R.array.Font7_small, R.array.Font9_small, R.array.Font10_small,
                        R.array.Font11_small, R.array.Font12_small, R.array.Font13_small, R.array.Font14_small,
                        R.array.Font15_small, R.array.Font16_small, R.array.Font17_small, R.array.Font18_small,
                        R.array.Font19_small, R.array.Font20_small, R.array.Font21_small, R.array.Font22_small,
                        R.array.Font23_small, R.array.Font24_small, R.array.Font25_small, R.array.Font26_small, R.array.Font27_small,
                        R.array.Font28_small, R.array.Font29_small, R.array.Font30_small, R.array.Font31_small,
                        R.array.Font32_small, R.array.Font33_small}[selectedFont]);
        String[] numberConverted = this.getResources().getStringArray(
                new int[]{R.array.number_letters, R.array.Font1_number, R.array.Font2_number, R.array.Font3_number,
                        R.array.Font5_number, R.array.Font6_number, R.array.Font7_number, R.array.Font9_number, R.array.Font10_number,
                        R.array.Font11_number, R.array.Font12_number, R.array.Font13_number, R.array.Font14_number,
                        R.array.Font15_number, R.array.Font16_number, R.array.Font17_number, R.array.Font18_number,
                        R.array.Font19_number, R.array.Font20_number, R.array.Font21_number, R.array.Font22_number,
                        R.array.Font23_number, R.array.Font24_number, R.array.Font25_number, R.array.Font26_number, R.array.Font27_number,
                        R.array.Font28_number, R.array.Font29_number, R.array.Font30_number, R.array.Font31_number,
                        R.array.Font32_number, R.array.Font33_number}[selectedFont]);
        // Letters are matched across 26 slots and digits only in the first 10, so each original
        // and converted table must hold at least that many entries; e.g. "b" matches
        // smallOriginal[1] and returns smallConverted[1].
        for (i = 0; i < 26; i++) {
            if (lastInput.equals(capitalOriginal[i])) {
                temp = capitalConverted[i];
            }
            if (lastInput.equals(smallOriginal[i])) {
                temp = smallConverted[i];
            }
            if (i < 10) {
                int j = i;
                if (lastInput.equals(numberOriginal[i])) {
                    temp = numberConverted[j];
                }
            }
        }
        return temp;
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_insta_bio_creator);
        this.previewActive = false;
        this.templateMode = false;
        this.shareMode = false;
        Log.w("msg", "instaBio Crea----");

        // Without the extra this defaults to 0; the value 10 switches to compose mode further
        // down.
        int activityId = getIntent().getIntExtra("activity_identifier", 0);
        this.preferenceStore = new PreferenceHelper(this);
        // Every creation resets the font to index 1, so a new screen starts with Font1 styling
        // rather than the plain alphabet at index 0.
        this.preferenceStore.putInt2("selected_font", 1);
        this.getResources().getStringArray(R.array.capital_letters);
        this.getResources().getStringArray(R.array.small_letters);
        this.getResources().getStringArray(R.array.number_letters);
        this.charCount = findViewById(R.id.char_count);
        this.custom_tex = findViewById(R.id.custom_tex);
        this.bannerUnit = findViewById(R.id.bannerUnit);
        this.templatesButton = findViewById(R.id.templates_button);
        this.BackButton = findViewById(R.id.BackButton);
        this.insta_light = findViewById(R.id.insta_light);
        this.insta_light_presss = findViewById(R.id.insta_light_presss);
        this.BackButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                InstaBioCreatorActivity.this.finish();
            }
        });
        this.templatesButton.setBackgroundColor(InstaBioCreatorActivity.this.getResources().getColor(R.color.yelloish));
        // Must follow the bannerUnit lookup above, since the ad code receives that container.
        checkAndShowAdWithRemote();
        this.previewButton = findViewById(R.id.preview_button);
        this.templatesButton.setOnClickListener(new TemplatesClickListener());
        // Tab icons are tinted with SRC_IN so their shape is drawn entirely in the inactive color.
        // The first tab is added already selected, before the selection listener is registered, so
        // its fragment is committed directly below rather than through the listener.
        TabLayout myTabLayout = findViewById(R.id.viewpagertab);
        int inactiveColor = ContextCompat.getColor(this, R.color.diy_header_main_color);
        TabLayout.Tab tab1 = myTabLayout.newTab();
        tab1.setIcon(R.drawable.new_pic_font);
        tab1.getIcon().setColorFilter(inactiveColor, PorterDuff.Mode.SRC_IN);
        TabLayout.Tab tab2 = myTabLayout.newTab();
        tab2.setIcon(R.drawable.new_ic_peace);
        tab2.getIcon().setColorFilter(inactiveColor, PorterDuff.Mode.SRC_IN);
        TabLayout.Tab tab3 = myTabLayout.newTab();
        tab3.setIcon(R.drawable.new_ic_decorate);
        tab3.getIcon().setColorFilter(inactiveColor, PorterDuff.Mode.SRC_IN);
        TabLayout.Tab tab4 = myTabLayout.newTab();
        tab4.setIcon(R.drawable.new_ic_symbols);
        tab4.getIcon().setColorFilter(inactiveColor, PorterDuff.Mode.SRC_IN);
        TabLayout.Tab tab5 = myTabLayout.newTab();
        tab5.setIcon(R.drawable.new_ic_emoticons_tab);
        tab5.getIcon().setColorFilter(inactiveColor, PorterDuff.Mode.SRC_IN);
        myTabLayout.addTab(tab1, 0, true);
        myTabLayout.addTab(tab2, 1);
        myTabLayout.addTab(tab3, 2);
        myTabLayout.addTab(tab4, 3);
        // In compose mode a fifth emoticons tab is added and the template, preview and counter
        // views are hidden.
        if (activityId == 10) {
            myTabLayout.addTab(tab5, 4);
            this.templatesButton.setVisibility(View.GONE);
            this.previewButton.setVisibility(View.GONE);
            this.charCount.setVisibility(View.GONE);
            this.custom_tex.setText(getString(R.string.create_compose));
        }
        hideKeyboard(this);
        this.fragment = new FontsFragment();
        this.fragmentManager = getSupportFragmentManager();
        this.fragmentTransaction = this.fragmentManager.beginTransaction();
        this.fragmentTransaction.replace(R.id.frame_layout, this.fragment);
        // 4097 is the value of FragmentTransaction.TRANSIT_FRAGMENT_OPEN.
        this.fragmentTransaction.setTransition(4097);
        this.fragmentTransaction.commit();
        (InstaBioCreatorActivity.writeText = (TextInputEditText) findViewById(R.id.write_text)).setBackground(null);
        if (Build.VERSION.SDK_INT == 27) {
            // Layer type 1 is View.LAYER_TYPE_SOFTWARE, applied only on API level 27.
            InstaBioCreatorActivity.writeText.setLayerType(1, null);
        }
        findViewById(R.id.clear).setOnClickListener(new InstaBioCreatorActivity.ClearClickListener());
        findViewById(R.id.share).setOnClickListener(new InstaBioCreatorActivity.ShareClickListener());
        findViewById(R.id.copy).setOnClickListener(new InstaBioCreatorActivity.CopyClickListener());
        // The field starts empty, so the plain icon is the one shown.
        this.insta_light.setVisibility(View.VISIBLE);
        this.insta_light_presss.setVisibility(View.GONE);
        this.previewButton.setOnClickListener(new InstaBioCreatorActivity.PreviewClickListener());
        findViewById(R.id.keyboard).setOnClickListener(new ToggleKeyboardListener());
        // Registered after charCount and both icons are assigned, because the first callback
        // touches all three.
        InstaBioCreatorActivity.writeText.addTextChangedListener(this.fontReplaceWatcher);
        myTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions follow the order tabs were added, and position 4 exists only in
                // compose mode. Each case hides the keyboard before its picker replaces the
                // current fragment.
                switch (tab.getPosition()) {
                    case 0:
                        hideKeyboard(InstaBioCreatorActivity.this);
                        fragment = new FontsFragment();
                        break;
                    case 1:
                        hideKeyboard(InstaBioCreatorActivity.this);
                        fragment = new PeaceFragment();
                        break;
                    case 2:
                        hideKeyboard(InstaBioCreatorActivity.this);
                        fragment = new DecorationFragment();
                        break;
                    case 3:
                        hideKeyboard(InstaBioCreatorActivity.this);
                        fragment = new EmojiFragment();
                        break;
                    case 4:
                        hideKeyboard(InstaBioCreatorActivity.this);
                        fragment = new EmoticonsFragment();
                        break;
                }
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frame_layout, fragment);
                transaction.setTransition(4097);
                transaction.commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Sends the field's plain text through a system chooser; it is called only after
     * ShareClickListener has confirmed the text is non-empty.
     */
    public final void shareText() {
        Intent sendIntent = new Intent("android.intent.action.SEND");
        sendIntent.setType("text/plain");
        sendIntent.putExtra("android.intent.extra.TEXT", InstaBioCreatorActivity.writeText.getText().toString());
        this.startActivity(Intent.createChooser(sendIntent, "Share Emoticon"));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public class ToggleKeyboardListener implements View.OnClickListener {

        public void onClick(View arg0) {
            InputMethodManager imm = (InputMethodManager) InstaBioCreatorActivity.this.getSystemService("input_method");
            if (imm != null) {
                // The value 2 is InputMethodManager.SHOW_FORCED, passed as the show flag; the hide
                // flag is 0.
                imm.toggleSoftInput(2, 0);
            }
        }
    }

    public class TemplatesClickListener implements View.OnClickListener {

        /**
         * Marks template as the current action before opening the template dialog.
         */
        public void onClick(View v) {
            InstaBioCreatorActivity.this.templateMode = true;
            InstaBioCreatorActivity.this.shareMode = false;
            InstaBioCreatorActivity.this.previewActive = false;
            InstaBioCreatorActivity.showTemplateDialog(InstaBioCreatorActivity.this);
        }
    }

    public class ClearClickListener implements View.OnClickListener {

        public void onClick(View v) {
            if (InstaBioCreatorActivity.writeText.getText() != null) {
                // Clearing fires the text watcher, which resets the counter to 150, shows the
                // plain icon and re-arms replacement.
                InstaBioCreatorActivity.writeText.getText().clear();
            }
        }
    }

    public class PreviewClickListener implements View.OnClickListener {

        public void onClick(View v) {
            InstaBioCreatorActivity.this.previewC();
        }
    }

    public class ShareClickListener implements View.OnClickListener {

        public void onClick(View v) {
            InstaBioCreatorActivity.this.templateMode = false;
            InstaBioCreatorActivity.this.shareMode = true;
            InstaBioCreatorActivity.this.previewActive = false;
            // A length of zero or less can only mean an empty field; the alert then returns early
            // without sharing.
            if (InstaBioCreatorActivity.writeText.getText().toString().length() <= 0) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(InstaBioCreatorActivity.this);
                builder.setTitle("¯\\\\_(ツ)_/¯");
                String message = InstaBioCreatorActivity.this.getString(R.string.nothing_to_share);
                builder.setMessage(message);
                builder.setCancelable(true);
                builder.setPositiveButton(
                        "OK, GOT IT",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                dialog.dismiss();
                            }
                        });
                final AlertDialog alert = builder.create();
                alert.show();
                return;
            }
            InstaBioCreatorActivity.this.shareText();
        }
    }

    public class CopyClickListener implements View.OnClickListener {

        @SuppressLint({"WrongConstant"})
        public void onClick(View v) {
            // The text is passed as a CharSequence, and a short toast confirms the copy.
            InstaBioCreatorActivity.this.clipboardManager = (ClipboardManager) v.getContext().getSystemService("clipboard");
            InstaBioCreatorActivity.this.clipData = ClipData.newPlainText("label", InstaBioCreatorActivity.writeText.getText());
            InstaBioCreatorActivity.this.clipboardManager.setPrimaryClip(InstaBioCreatorActivity.this.clipData);
            Toast.makeText(InstaBioCreatorActivity.this, "   Copied to clipboard!    ", Toast.LENGTH_SHORT).show();
        }
    }
}
