/*
 * Opens ZenneZaActivity with emoji_val 0 and isFromHome set, then works its parts pager, layer
 * buttons and done button. State is checked through the static faceView, emojiViews,
 * selectedPosition and selectedView fields of ZenneZaActivity. setUp clears the creations folder
 * before each test, so the done test can expect exactly one saved file. showTab comes before
 * tapPart: a tab's grid must be loaded before its item at index 1 is tapped, and the tests pass a
 * layer index equal to the tab index.
 */
package tests.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalnevan.keyboard.in.keyboard.activity.ZenneZaActivity;
import com.dalnevan.keyboard.in.keyboard.widget.EmojiView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stylish.emoji.fonts.keyboard.vn.R;
import tests.Support;

/** The emoji maker as the emoji home's "Emoji Gifs" tab starts it: 13 part tabs, the layer tools, done. */
@RunWith(RobolectricTestRunner.class)
public class EmojiMakerTest {
    private Application app;
    /**
     * Built fresh in setUp. Layer state lives in ZenneZaActivity's static fields, so the tests
     * read those rather than this instance.
     */
    private ZenneZaActivity maker;

    @Before
    public void setUp() {
        app = Emoji.setUp();
        Support.delete(Emoji.creations(app));
        Intent intent = new Intent(app, ZenneZaActivity.class).putExtra("emoji_val", 0).putExtra("isFromHome", true);
        maker = Robolectric.buildActivity(ZenneZaActivity.class, intent).setup().get();
        // Time is advanced 2.1 seconds, then the loading dialog must be closed and the face layer
        // must hold a drawable before any test begins.
        Support.idleFor(2100);
        Support.until("start-up parts", () -> !maker.loadingDialog.isShowing() && ZenneZaActivity.faceView.getDrawable() != null);
    }

    private GridView showTab(int tab) {
        ViewPager pager = maker.findViewById(R.id.viewpager);
        pager.setCurrentItem(tab);
        Support.idle();
        // instantiateItem is how the test reaches the page fragment whose view holds the tab's
        // grid.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, tab);
        GridView grid = page.getView().findViewById(R.id.gridView1);
        // Each tab must list exactly two parts. tapPart clicks the one at index 1.
        Support.until("parts of tab " + tab, () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        return grid;
    }

    private EmojiView tapPart(GridView grid, int layer) {
        ListAdapter adapter = grid.getAdapter();
        adapter.getView(1, null, grid).findViewById(R.id.iv_body).performClick();
        EmojiView view = ZenneZaActivity.emojiViews.get(layer);
        // A part on its layer shows as a PictureDrawable, which is what the wait looks for.
        Support.until("part on layer " + layer, () -> view.getDrawable() instanceof PictureDrawable);
        return view;
    }

    @Test
    public void thirteenTabsLoadPartsAndATapPutsThePartOnItsLayer() {
        assertEquals(13, ((ViewPager) maker.findViewById(R.id.viewpager)).getAdapter().getCount());
        for (int tab = 0; tab < 13; tab++) {
            EmojiView layer = tapPart(showTab(tab), tab);
            // The tapped layer must become the selected one, compared by identity.
            assertEquals(tab, ZenneZaActivity.selectedPosition);
            assertTrue(layer == ZenneZaActivity.selectedView);
        }
    }

    @Test
    public void layerToolsFlipMoveDeleteReset() {
        // Tab 2's part lands on layer 2 and becomes the selected layer the tool buttons act on.
        EmojiView nose = tapPart(showTab(2), 2);
        View square = maker.findViewById(R.id.square_emoji);
        maker.findViewById(R.id.iv_flip).performClick();
        assertEquals(180f, nose.getRotationY(), 0.1f);
        // The child index in square_emoji is the stacking order. Up must raise it by one, and down
        // must bring it back.
        int before = ((android.view.ViewGroup) square).indexOfChild(nose);
        maker.findViewById(R.id.iv_up).performClick();
        Support.until("layer moved up", () -> ((android.view.ViewGroup) square).indexOfChild(nose) == before + 1);
        maker.findViewById(R.id.iv_down).performClick();
        Support.until("layer moved down", () -> ((android.view.ViewGroup) square).indexOfChild(nose) == before);
        // Delete goes through Emoji.tap, which lets time pass before clicking, because the earlier
        // clicks came in quick succession.
        Emoji.tap(maker.findViewById(R.id.iv_delete));
        assertNull(nose.getDrawable());

        EmojiView cap = tapPart(showTab(4), 4);
        // Reset must clear the cap layer and hide the delete button.
        maker.findViewById(R.id.iv_reset).performClick();
        assertNull(cap.getDrawable());
        assertEquals(View.GONE, maker.findViewById(R.id.iv_delete).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real drawing: the saved image shows what the layers show
    public void doneSavesThePngAndOffersTheStickerPack() {
        tapPart(showTab(0), 0);
        Emoji.tap(maker.findViewById(R.id.iv_done));
        // Any Dexter permission screen the save starts is run here so the save can go on.
        Emoji.runDexter();
        File dir = Emoji.creations(app);
        Support.until("saved emoji", () -> dir.listFiles() != null && dir.listFiles().length == 1);
        // The saved file is named EmojiMaker_ followed by digits.
        assertTrue(dir.listFiles()[0].getName().matches("EmojiMaker_\\d+\\.png"));
        Support.until("sticker pack dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.iv_yes) != null);
        Bitmap saved = BitmapFactory.decodeFile(dir.listFiles()[0].getPath());
        assertEquals(0xffffcc33, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2)); // the chosen face's yellow
        // Accepting the dialog starts an activity whose path extra is the saved PNG.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_yes).performClick();
        Support.idle();
        Intent next = Support.next();
        assertNotNull(next);
        assertEquals(dir.listFiles()[0].getPath(), next.getStringExtra("path"));
    }
}
