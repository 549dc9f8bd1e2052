/*
 * Robolectric tests for the font creation hub and its text decoration screen. Each test builds the
 * activities directly and checks the Intent that Support.click returns instead of following it, so
 * the chain from hub to target screen is verified by class name and extras alone. The decoration
 * tests type into the input field and read the result back from the card list under rootLayout
 * through card(). The copy and share buttons are checked against the clipboard and the chooser
 * Intent.
 */
package tests.themes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.telrotro.activity.FontCreateAct;
import com.telrotro.activity.InstaBioCreatorActivity;
import com.telrotro.newFun.activity.DecorateReal;
import com.telrotro.newFun.activity.EmoticonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stylish.emoji.fonts.keyboard.vn.R;
import tests.Support;

/** Font create hub (drawer "Create compose" / bottom tab) and its text decoration screen. */
@RunWith(RobolectricTestRunner.class)
public class FontArtTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds and fully sets up the hub with the same launch flag the other screens use, so any
     * start logic that depends on the new-task flag is exercised too.
     */
    private FontCreateAct openHub() {
        // the intent ListOnlineThemeActivity sends from the drawer and the bottom tab
        Intent fromHub = new Intent(app, FontCreateAct.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return Robolectric.buildActivity(FontCreateAct.class, fromHub).setup().get();
    }

    /**
     * Reads the title of the i-th card, which is the i-th direct child of rootLayout; this relies
     * on the cards being laid out in the same order as the decorate1 and decorate2 arrays.
     */
    private String card(DecorateReal d, int i) {
        LinearLayout root = d.findViewById(R.id.rootLayout);
        return ((TextView) root.getChildAt(i).findViewById(R.id.card_title)).getText().toString();
    }

    @Test
    public void hubOpensDecorationComposeInstaBioAndEmoticons() {
        FontCreateAct hub = openHub();
        // Each button is checked only by the target class and extras of the Intent it produces;
        // nothing is launched.
        assertEquals(DecorateReal.class.getName(), Support.click(hub.findViewById(R.id.decoration_btn)).getComponent().getClassName());
        Intent compose = Support.click(hub.findViewById(R.id.create_compose_btn));
        assertEquals(InstaBioCreatorActivity.class.getName(), compose.getComponent().getClassName());
        // The compose and insta bio buttons open the same activity, and only activity_identifier
        // tells them apart: 10 for compose and 20 for insta bio. The default of 0 makes a missing
        // extra fail the check.
        assertEquals(10, compose.getIntExtra("activity_identifier", 0));
        assertEquals(20, Support.click(hub.findViewById(R.id.create_insta_crl)).getIntExtra("activity_identifier", 0));
        assertEquals(EmoticonActivity.class.getName(), Support.click(hub.findViewById(R.id.create_emoji_btn)).getComponent().getClassName());
    }

    @Test
    public void decorationShowsTypedTextInEveryCardAndCopiesAndShares() {
        Intent open = Support.click(openHub().findViewById(R.id.decoration_btn));
        // Built from the Intent the hub produced, so any extras the hub adds reach the screen.
        DecorateReal d = Robolectric.buildActivity(DecorateReal.class, open).setup().get();
        String[] d1 = d.getResources().getStringArray(R.array.decorate1);
        String[] d2 = d.getResources().getStringArray(R.array.decorate2);

        ((EditText) d.findViewById(R.id.write_text)).setText("Hi 7");
        // A card's text is prefix decorate1[i], then the typed text unchanged, then suffix
        // decorate2[i]. For card 0 that is d1[0] + "Hi 7" + d2[0]. Card 28 checks that the list
        // runs at least that far.
        assertEquals(d1[0] + "Hi 7" + d2[0], card(d, 0));
        assertEquals(d1[28] + "Hi 7" + d2[28], card(d, 28));
        // Card 3 is checked by its first character and by containing the input, not by the full
        // array pair.
        assertTrue(card(d, 3).startsWith("\u2764") && card(d, 3).contains("Hi 7"));

        LinearLayout root = d.findViewById(R.id.rootLayout);
        root.getChildAt(1).findViewById(R.id.CopyButton).performClick();
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(card(d, 1), cm.getPrimaryClip().getItemAt(0).getText().toString());
        // Share wraps the real send Intent in a chooser, so the ACTION_SEND Intent is read back
        // from EXTRA_INTENT.
        Intent chooser = Support.click(root.getChildAt(2).findViewById(R.id.ShareButton));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(card(d, 2), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void pickedStyleConvertsTextAndEmojiIsInsertedAtCursor() {
        // Opened without going through the hub, to show the screen works from a bare Intent.
        DecorateReal d = Robolectric.buildActivity(DecorateReal.class, new Intent(app, DecorateReal.class)).setup().get();
        EditText input = d.findViewById(R.id.write_text);
        input.setText("ab");
        d.findViewById(R.id.text_style).performClick();
        AlertDialog styles = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The style picker must offer exactly 20 entries.
        assertEquals(20, styles.getListView().getAdapter().getCount());
        shadowOf(styles).clickOnItem(0); // Font1 = mathematical bold
        assertEquals("Style 1", ((TextView) d.findViewById(R.id.style_of_text)).getText().toString());
        // Each of the two input letters becomes one surrogate pair, so the styled "ab" is four
        // UTF-16 units long.
        String bold = "\uD835\uDC1A\uD835\uDC1B";
        String[] d1 = d.getResources().getStringArray(R.array.decorate1);
        // The chosen style is applied to the text before the decoration prefix and suffix are
        // added, so the cards wrap the styled text.
        assertEquals(d1[0] + bold + d.getResources().getStringArray(R.array.decorate2)[0], card(d, 0));
        assertEquals(d1[28] + bold + d.getResources().getStringArray(R.array.decorate2)[28], card(d, 28));

        // Puts the cursor between "a" and "b". The emoji must be inserted at that point rather
        // than appended.
        input.setSelection(1);
        d.findViewById(R.id.add_emoji).performClick();
        AlertDialog emoji = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        GridView grid = emoji.findViewById(R.id.grid_view);
        // Grid position 2 is the emoji that the assertion below expects between the two letters.
        grid.performItemClick(null, 2, 2);
        assertEquals("a\uD83D\uDE02b", input.getText().toString());
        // Choosing an emoji also closes the picker dialog.
        assertTrue(!emoji.isShowing());
    }
}
