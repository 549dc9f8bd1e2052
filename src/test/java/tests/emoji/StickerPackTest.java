/*
 * Tests the emoji home screen and the sticker pack flows under Robolectric, using real files.
 * setUp rebuilds the packs directory with Cats (two images) and Dogs (one image), marks Dogs as a
 * favourite, clears the sticker_packs preferences and resets StickerPacksManager's static
 * container, so every test starts from the same state. The app opens one activity after another;
 * tests follow that chain by taking each next intent, building its activity by hand and returning
 * its result to the caller with receiveResult. Pack limits are checked through toasts: export
 * needs three stickers and an installed WhatsApp, and a full pack takes no more.
 */
package tests.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalnevan.keyboard.in.keyboard.activity.PackSelectionActivity;
import com.dalnevan.keyboard.in.keyboard.activity.WAStickersActivity;
import com.dalnevan.keyboard.in.keyboard.activity.ZenneZaActivity;
import com.dalnevan.keyboard.in.keyboard.library_image_crop.ImageCropActivity;
import com.dalnevan.keyboard.in.keyboard.whatsapp_api.StickerPacksManager;
import com.google.android.material.tabs.TabLayout;
import com.telrotro.activity.Nav_ZenneZaActivity;
import com.telrotro.crop.CropResult;
import com.telrotro.emoji.EmojiMyPackFragment;
import com.telrotro.eraserview.EraserView;
import com.telrotro.stickerpack.PackRepository;
import com.telrotro.stickers.FavoritesStore;
import com.zenneZa.library_eraser.EraserErrorActivity;
import com.zenneZa.library_gallery.GalleryActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stylish.emoji.fonts.keyboard.vn.R;
import tests.Support;

/** The emoji home (hub drawer "emoji"): its tabs, My Pack, photo to sticker, WhatsApp export and pack delete. */
@RunWith(RobolectricTestRunner.class)
public class StickerPackTest {
    /**
     * Application from Emoji.setUp, used for assets, files, preferences and the shadow lookups of
     * started activities.
     */
    private Application app;
    /**
     * The Cats pack directory, rebuilt with two images before each test; tests add c.png or more
     * files to reach the size limits.
     */
    private File cats;

    /**
     * Copies the asset mask/shape/mask_01.png to dir/name, creating dir first and replacing any
     * existing file, so every sticker is the same real PNG. Returns the new file.
     */
    private File image(File dir, String name) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        // try-with-resources closes the asset stream even when the copy throws.
        try (InputStream in = app.getAssets().open("mask/shape/mask_01.png")) {
            Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return f;
    }

    @Before
    public void setUp() throws Exception {
        app = Emoji.setUp();
        File packs = new File(PackRepository.getPacksDir(app));
        // Removes the whole packs tree so files left by an earlier test cannot change the counts.
        Support.delete(packs);
        cats = new File(packs, "Cats");
        image(cats, "a.png");
        image(cats, "b.png");
        image(new File(packs, "Dogs"), "a.png");
        app.getSharedPreferences("sticker_packs", 0).edit().clear().commit();
        // Dogs becomes the only favourite, which gives the favourites list its single item.
        new FavoritesStore(app).addFavorite(new File(packs, "Dogs").getPath());
        // The static container is cleared so no pack list stays in it from an earlier test.
        StickerPacksManager.stickerPacksContainer = null;
    }

    /**
     * Moves the pager to page 1 (My Pack) and lets pending work run. It then asks the adapter's
     * instantiateItem for page 1, expecting the fragment already shown there.
     */
    private EmojiMyPackFragment myPack(Nav_ZenneZaActivity home) {
        ViewPager pager = home.findViewById(R.id.viewpager);
        pager.setCurrentItem(1);
        Support.idle();
        return (EmojiMyPackFragment) pager.getAdapter().instantiateItem(pager, 1);
    }

    @Test
    public void homeShowsItsTabsAndOpensTheMaker() {
        Nav_ZenneZaActivity home = Robolectric.buildActivity(Nav_ZenneZaActivity.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.tablayout);
        assertEquals("Emoji Gifs", tabs.getTabAt(0).getText());
        assertEquals("My Pack", tabs.getTabAt(1).getText());
        home.findViewById(R.id.iv_create_emoji).performClick();
        // The maker is opened with isFromHome set, which the assertion below requires.
        Intent maker = Support.next();
        assertEquals(ZenneZaActivity.class.getName(), maker.getComponent().getClassName());
        assertTrue(maker.getBooleanExtra("isFromHome", false));
    }

    @Test
    public void myPackListsPacksAndFavourites() {
        Nav_ZenneZaActivity home = Robolectric.buildActivity(Nav_ZenneZaActivity.class).setup().get();
        Fragment fragment = myPack(home);
        // With two packs on disk, the pack list reports three items.
        assertEquals(3, ((RecyclerView) fragment.getView().findViewById(R.id.rv_packs)).getAdapter().getItemCount());
        fragment.getView().findViewById(R.id.view_fav).performClick();
        // Only Dogs was marked as a favourite, so the favourites list shows one item.
        assertEquals(1, ((RecyclerView) fragment.getView().findViewById(R.id.rv_fav_packs)).getAdapter().getItemCount());
    }

    @Test
    public void photoIsCroppedErasedAndAddedToAPack() throws Exception {
        Nav_ZenneZaActivity home = Robolectric.buildActivity(Nav_ZenneZaActivity.class).setup().get();
        Fragment fragment = myPack(home);
        Emoji.tap(fragment.getView().findViewById(R.id.fab_add));
        // The add button's permission step is run by Emoji.runDexter, and the intent started after
        // it must target the gallery.
        Intent gallery = Emoji.runDexter();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        File photo = image(app.getExternalFilesDir(null), "photo.png");
        // The photo is returned as the gallery result's data URI, and the crop intent then carries
        // its file path in selected_phone_image.
        shadowOf(home).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        Intent crop = Support.next();
        assertEquals(photo.getPath(), crop.getStringExtra("selected_phone_image"));
        // the user leaves the crop screen and comes back before done
        ImageCropActivity cropper = Robolectric.buildActivity(ImageCropActivity.class, crop).setup().pause().resume().get();
        cropper.findViewById(R.id.iv_done).performClick();
        // The cropped bitmap is passed on through the static CropResult.croppedBitmap; the result
        // intent itself is empty.
        assertNotNull(CropResult.croppedBitmap);
        shadowOf(home).receiveResult(crop, Activity.RESULT_OK, new Intent());

        Intent eraser = Support.next();
        EraserErrorActivity editor = Robolectric.buildActivity(EraserErrorActivity.class, eraser).setup().get();
        // editorView is set only after the editor has loaded, so the more button is tapped only
        // after that.
        Support.until("eraser ready", () -> editor.editorView != null);
        // The more button finishes the eraser and leaves the edited sticker in
        // EraserView.getSticker() for the next step.
        Emoji.tap(editor.findViewById(R.id.iv_more));
        assertTrue(editor.isFinishing());
        assertNotNull(EraserView.getSticker());
        shadowOf(home).receiveResult(eraser, Activity.RESULT_OK, new Intent());

        Intent select = Support.next();
        PackSelectionActivity packs = Robolectric.buildActivity(PackSelectionActivity.class, select).setup().get();
        RecyclerView list = packs.findViewById(R.id.rv_packs);
        // Measuring and laying out the list creates the row holders that the click below needs.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1200);
        // The Cats row is found by its path in the adapter's list, so the click does not depend on
        // the order of the packs.
        int catsAt = packs.adapter.packs.indexOf(cats.getPath());
        list.findViewHolderForAdapterPosition(catsAt).itemView.performClick();
        // The next started activity signals that the sticker was written: Cats then holds three
        // files, and the app returns to the emoji home.
        Support.until("sticker added", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(3, cats.list().length);
        assertEquals(Nav_ZenneZaActivity.class.getName(), Support.next().getComponent().getClassName());
    }

    @Test
    public void newStickersTileOfAPackOpensTheGallery() {
        WAStickersActivity pack = Robolectric.buildActivity(WAStickersActivity.class,
                WAStickersActivity.createIntent(app, false, false, cats.getPath())).setup().get();
        RecyclerView stickers = pack.findViewById(R.id.rv_stickers);
        stickers.measure(0, 0);
        stickers.layout(0, 0, 480, 1200);
        // Position 0 of a pack's sticker list is the add tile, which opens the gallery for a
        // result.
        stickers.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent gallery = shadowOf(pack).getNextStartedActivityForResult().intent;
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
    }

    @Test
    public void packOfThreeIsExportedToWhatsAppThenDeleted() throws Exception {
        // A third image meets the three-sticker minimum for export.
        image(cats, "c.png");
        // Registers a launcher activity for the com.whatsapp package with the shadow package
        // manager, so the app sees WhatsApp as installed.
        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(whatsapp);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(whatsapp, launcher);

        WAStickersActivity pack = Robolectric.buildActivity(WAStickersActivity.class,
                WAStickersActivity.createIntent(app, false, false, cats.getPath())).setup().get();
        // Export starts ENABLE_STICKER_PACK for a result, carrying the provider authority, the
        // pack name and a pack id.
        Emoji.tap(pack.findViewById(R.id.cl_add_to_wa));
        Support.until("ENABLE_STICKER_PACK", () -> shadowOf(pack).peekNextStartedActivityForResult() != null);
        Intent enable = shadowOf(pack).getNextStartedActivityForResult().intent;
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", enable.getAction());
        assertEquals("stylish.emoji.fonts.keyboard.vn.stickercontentprovider", enable.getStringExtra("sticker_pack_authority"));
        assertEquals("Cats", enable.getStringExtra("sticker_pack_name"));
        String id = enable.getStringExtra("sticker_pack_id");

        Uri base = Uri.parse("content://stylish.emoji.fonts.keyboard.vn.stickercontentprovider");
        try (Cursor metadata = app.getContentResolver().query(Uri.withAppendedPath(base, "metadata/" + id), null, null, null, null)) {
            assertTrue(metadata.moveToFirst());
            assertEquals("Cats", metadata.getString(metadata.getColumnIndexOrThrow("sticker_pack_name")));
            String tray = metadata.getString(metadata.getColumnIndexOrThrow("sticker_pack_icon"));
            // The tray icon named in the metadata must open as an asset file descriptor.
            assertNotNull(app.getContentResolver().openAssetFileDescriptor(Uri.withAppendedPath(base, "stickers_asset/" + id + "/" + tray), "r"));
        }
        try (Cursor stickers = app.getContentResolver().query(Uri.withAppendedPath(base, "stickers/" + id), null, null, null, null)) {
            // All three files are listed as stickers, and each asset is served as image/webp.
            assertEquals(3, stickers.getCount());
            stickers.moveToFirst();
            String file = stickers.getString(stickers.getColumnIndexOrThrow("sticker_file_name"));
            assertEquals("image/webp", app.getContentResolver().getType(Uri.withAppendedPath(base, "stickers_asset/" + id + "/" + file)));
        }

        // An OK result from WhatsApp records the pack in FavoritesStore under its name.
        shadowOf(pack).receiveResult(enable, Activity.RESULT_OK, new Intent());
        assertTrue(new FavoritesStore(app).hasPack("Cats"));
        // Once the pack is added, the same button asks for confirmation, and the positive button
        // deletes the pack.
        Emoji.tap(pack.findViewById(R.id.cl_add_to_wa));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Support.until("pack deleted", () -> shadowOf(app).peekNextStartedActivity() != null);
        // Deleting removes the folder and the FavoritesStore entry, then returns to the emoji
        // home.
        assertFalse(cats.exists());
        assertFalse(new FavoritesStore(app).hasPack("Cats"));
        assertEquals(Nav_ZenneZaActivity.class.getName(), Support.next().getComponent().getClassName());
    }

    @Test
    public void exportNeedsThreeStickersAndWhatsApp() throws Exception {
        WAStickersActivity pack = Robolectric.buildActivity(WAStickersActivity.class,
                WAStickersActivity.createIntent(app, false, false, cats.getPath())).setup().get();
        Emoji.tap(pack.findViewById(R.id.cl_add_to_wa));
        // With two stickers the count check stops the export first.
        assertEquals("Pack must have at least 3 stickers to add on WhatsApp", ShadowToast.getTextOfLatestToast());
        // The third image is added while the activity stays open. The next tap passes the count
        // check but stops because no WhatsApp activity is registered, so nothing is started.
        image(cats, "c.png");
        Emoji.tap(pack.findViewById(R.id.cl_add_to_wa));
        assertEquals("WhatsApp have not been installed...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pack).getNextStartedActivityForResult());
    }

    @Test
    public void aFullPackTakesNoMoreStickers() throws Exception {
        // i runs from 2 to 9, adding eight images to a and b, so Cats holds ten.
        for (int i = 2; i < 10; i++) {
            image(cats, i + ".png");
        }
        PackSelectionActivity packs = Robolectric.buildActivity(PackSelectionActivity.class).setup().get();
        RecyclerView list = packs.findViewById(R.id.rv_packs);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1200);
        list.findViewHolderForAdapterPosition(packs.adapter.packs.indexOf(cats.getPath())).itemView.performClick();
        Support.idle();
        // The full pack is refused with a toast, and its file count stays at ten.
        assertEquals("This pack already has 10 stickers, Choose another pack or create new.", ShadowToast.getTextOfLatestToast());
        assertEquals(10, cats.list().length);
    }

    @Test
    public void savedEmojiGoesIntoANewNamedPack() throws Exception {
        // The saved emoji sits in Emoji.creations, and its path is passed to the pack list as the
        // path extra.
        File emoji = image(Emoji.creations(app), "EmojiMaker_1.png");
        PackSelectionActivity packs = Robolectric.buildActivity(PackSelectionActivity.class,
                new Intent(app, PackSelectionActivity.class).putExtra("path", emoji.getPath())).setup().get();
        RecyclerView list = packs.findViewById(R.id.rv_packs);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1200);
        // Position 0 opens the dialog that asks for a new pack's name.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.et_pack_name)).setText("Smiles");
        dialog.findViewById(R.id.iv_yes).performClick();
        // Confirming creates the Smiles folder and copies the emoji into it under its own file
        // name. The pack editor is then started with packpath set to that folder.
        Support.until("pack editor", () -> shadowOf(app).peekNextStartedActivity() != null);
        File smiles = new File(PackRepository.getPacksDir(app), "Smiles");
        assertEquals(smiles.getPath(), Support.next().getStringExtra("packpath"));
        assertTrue(new File(smiles, "EmojiMaker_1.png").exists());
    }
}
