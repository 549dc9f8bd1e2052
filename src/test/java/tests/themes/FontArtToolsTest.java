/*
 * Robolectric tests for the insta bio and compose editor, the emoticon list and the system
 * text-selection handler. openBio opens the editor the way a user would: it clicks a hub button,
 * then builds the activity from the Intent Support.next() returns. type() and the assertions go
 * through the static InstaBioCreatorActivity.writeText field, so they act on whatever field it
 * last holds, here the editor just built. Dialog fragments are fetched only after the looper is
 * idled, which lets their show transaction commit.
 */
package tests.themes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.telrotro.activity.FontCreateAct;
import com.telrotro.activity.InstaBioCreatorActivity;
import com.telrotro.activity.ProcessTextActivity;
import com.telrotro.newFun.activity.EmoticonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import stylish.emoji.fonts.keyboard.vn.R;
import tests.Support;

/** Insta bio / create compose, emoticons and the "process text" selection menu entry. */
@RunWith(RobolectricTestRunner.class)
public class FontArtToolsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Mode 10 clicks the compose button and any other value clicks the insta bio button. This
     * matches the activity_identifier values the hub puts on each Intent.
     */
    private InstaBioCreatorActivity openBio(int mode) {
        FontCreateAct hub = Robolectric.buildActivity(FontCreateAct.class, new Intent(app, FontCreateAct.class)).setup().get();
        hub.findViewById(mode == 10 ? R.id.create_compose_btn : R.id.create_insta_crl).performClick();
        return Robolectric.buildActivity(InstaBioCreatorActivity.class, Support.next()).setup().get();
    }

    /**
     * Inserts at the selection end rather than replacing the text. This matches typing or pasting
     * at the cursor, so the editor's text watcher sees each inserted chunk.
     */
    private void type(String s) {
        InstaBioCreatorActivity.writeText.getText().insert(InstaBioCreatorActivity.writeText.getSelectionEnd(), s);
    }

    /**
     * DialogFragment.show commits a fragment transaction, so the fragment can be found by its tag
     * only after the looper runs. The cast to T is unchecked.
     */
    private <T> T dialog(InstaBioCreatorActivity bio) {
        Support.idle();
        return (T) bio.getSupportFragmentManager().findFragmentByTag("example_dialog");
    }

    @Test
    public void instaBioTypesInChosenFontAndInsertsTemplateAndSymbols() {
        InstaBioCreatorActivity bio = openBio(20);
        // The insta bio editor has four tabs, and compose has five (checked in the next test).
        assertEquals(4, ((TabLayout) bio.findViewById(R.id.viewpagertab)).getTabCount());
        type("a");
        assertEquals("\uD835\uDC1A", InstaBioCreatorActivity.writeText.getText().toString()); // default font 1 = bold
        // The character counter is asserted after one styled letter. A change to the limit or to
        // how the styled character is counted changes this value.
        assertEquals("149", ((TextView) bio.findViewById(R.id.char_count)).getText().toString());

        ListView fonts = bio.findViewById(R.id.list);
        // Picking row 0 turns styling off for later input only. The earlier letter keeps its
        // style, as the next assertion shows.
        fonts.performItemClick(fonts.getChildAt(0), 0, 0); // plain text
        type("b");
        assertEquals("\uD835\uDC1Ab", InstaBioCreatorActivity.writeText.getText().toString());

        ((TabLayout) bio.findViewById(R.id.viewpagertab)).getTabAt(1).select(); // symbols (PeaceFragment: stars)
        Support.idle();
        GridView stars = bio.findViewById(R.id.symbols_grid);
        // The view passed in is built fresh from the adapter, so the click does not depend on the
        // grid having been laid out.
        stars.performItemClick(stars.getAdapter().getView(0, null, stars), 0, 0);
        assertTrue(InstaBioCreatorActivity.writeText.getText().toString().endsWith("b\u2605"));
        // Inserting two characters at once checks that a chunk longer than one character is kept
        // as it is after a symbol.
        type("cd"); // a pasted chunk
        assertTrue(InstaBioCreatorActivity.writeText.getText().toString().endsWith("b\u2605cd"));

        bio.findViewById(R.id.templates_button).performClick();
        DialogFragment quotes = dialog(bio);
        ListView list = quotes.getView().findViewById(R.id.bio_list);
        // The templates dialog lists 7 quotes, and each row has its own insert button.
        assertEquals(7, list.getAdapter().getCount());
        list.getAdapter().getView(0, null, list).findViewById(R.id.button).performClick();
        String quote = bio.getResources().getStringArray(R.array.bio_quotes)[0];
        // The quote is appended at the cursor, after the text already typed.
        assertTrue(InstaBioCreatorActivity.writeText.getText().toString().endsWith(quote));

        bio.findViewById(R.id.preview_button).performClick();
        DialogFragment preview = dialog(bio);
        // The preview shows the whole current text unchanged.
        assertEquals(InstaBioCreatorActivity.writeText.getText().toString(),
                ((TextView) preview.getView().findViewById(R.id.bio_quote)).getText().toString());
    }

    @Test
    public void composeHasEmoticonsTabAndEmptyShareWarns() {
        InstaBioCreatorActivity bio = openBio(10);
        assertEquals(5, ((TabLayout) bio.findViewById(R.id.viewpagertab)).getTabCount());
        // Compose hides the templates button that insta bio shows.
        assertEquals(View.GONE, bio.findViewById(R.id.templates_button).getVisibility());
        String[] firsts = {"\u0f3a", "\uD83D\uDC8B", "(\u25d5\u203f\u25d5\u273f)"}; // decoration, emoji, emoticon tabs
        // Tabs 2 to 4 are checked in turn against firsts[tab - 2]. For example, tab 3 expects
        // firsts[1], the first emoji grid entry. Each insert lands at the end because the cursor
        // follows the inserted text.
        for (int tab = 2; tab <= 4; tab++) {
            ((TabLayout) bio.findViewById(R.id.viewpagertab)).getTabAt(tab).select();
            Support.idle();
            GridView grid = bio.findViewById(R.id.symbols_grid);
            grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
            assertTrue(InstaBioCreatorActivity.writeText.getText().toString().endsWith(firsts[tab - 2]));
        }
        // Clearing the text is what makes share show the warning instead of a chooser.
        InstaBioCreatorActivity.writeText.getText().clear();
        bio.findViewById(R.id.share).performClick();
        assertEquals(bio.getString(R.string.nothing_to_share), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        type("x");
        bio.findViewById(R.id.share).performClick();
        // With text present, share starts a chooser whose wrapped send Intent carries the full
        // field text.
        Intent send = Support.next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(InstaBioCreatorActivity.writeText.getText().toString(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void emoticonsScreenCopiesAKaomoji() {
        EmoticonActivity e = Robolectric.buildActivity(EmoticonActivity.class, new Intent(app, EmoticonActivity.class)).setup().get();
        RecyclerView rv = e.findViewById(R.id.fab_recycler_view);
        // A RecyclerView creates item views only when measured and laid out. The fixed 1000 by
        // 3000 bounds make the first row exist as child 0.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 3000);
        // The emoticon list must hold exactly 29 entries.
        assertEquals(29, rv.getAdapter().getItemCount());
        rv.getChildAt(0).findViewById(R.id.kaomoji_copy).performClick();
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("\u0ca5_\u0ca5", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void processTextReturnsTheStyledSelection() {
        Intent select = new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain").putExtra(Intent.EXTRA_PROCESS_TEXT, "ok");
        // The manifest must register ProcessTextActivity as the first handler for
        // ACTION_PROCESS_TEXT on plain text.
        List<ResolveInfo> handlers = app.getPackageManager().queryIntentActivities(select, 0);
        assertEquals(ProcessTextActivity.class.getName(), handlers.get(0).activityInfo.name);
        // The Intent is made explicit so that Robolectric builds this exact activity with the
        // selected text extra.
        select.setClassName(app, ProcessTextActivity.class.getName());
        ProcessTextActivity p = Robolectric.buildActivity(ProcessTextActivity.class, select).setup().get();
        LinearLayout root = p.findViewById(R.id.rootLayout);
        // The first card shows the selected "ok" in the first style, one surrogate pair per
        // letter.
        assertEquals("\uD835\uDC28\uD835\uDC24", ((TextView) root.getChildAt(0).findViewById(R.id.card_title)).getText().toString());
        // In this screen the share button returns the styled text to the caller, with RESULT_OK,
        // and then finishes the activity instead of opening a chooser.
        root.getChildAt(0).findViewById(R.id.ShareButton).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        assertEquals("\uD835\uDC28\uD835\uDC24", shadowOf(p).getResultIntent().getStringExtra(Intent.EXTRA_PROCESS_TEXT));
        assertTrue(p.isFinishing());
    }
}
