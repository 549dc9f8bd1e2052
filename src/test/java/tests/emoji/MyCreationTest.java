/*
 * Seeds the creations folder with two one-byte files and an EmojiDatabase that marks only the
 * first as a favourite. It then checks MyCreationActivity's All and Fav lists and
 * EmojiPreviewActivity's buttons. preview opens the preview directly with the images in the order
 * second then first, at position 0, so the shown emoji is second. The favourite and delete
 * assertions depend on that order. Share buttons are checked only by the intents they start, read
 * with Support.next.
 */
package tests.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalnevan.keyboard.in.keyboard.my_creation.EmojiPreviewActivity;
import com.dalnevan.keyboard.in.keyboard.my_creation.MyCreationActivity;
import com.telrotro.zenneza.EmojiDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stylish.emoji.fonts.keyboard.vn.R;
import tests.Support;

/** My creations (All / Fav) and the preview's favourite, delete and share buttons. */
@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {
    private Application app;
    private File first;
    private File second;

    @Before
    public void setUp() throws Exception {
        app = Emoji.setUp();
        File dir = Emoji.creations(app);
        // The folder is cleared and recreated, so the All list counts exactly these two files.
        Support.delete(dir);
        dir.mkdirs();
        first = new File(dir, "EmojiMaker_1000.png");
        second = new File(dir, "EmojiMaker_2000.png");
        for (File f : new File[]{first, second}) {
            try (FileOutputStream out = new FileOutputStream(f)) {
                // A single byte is enough for these files: the tests check listing, paths,
                // favourites and deletion.
                out.write(new byte[]{1});
            }
        }
        EmojiDatabase favourites = new EmojiDatabase(app);
        // clearAll drops favourites left by earlier tests, so only first is marked. close releases
        // the database before the activities open it.
        favourites.clearAll();
        favourites.addFavourite(first.getPath());
        favourites.close();
    }

    @Test
    public void listsAllAndFavouritesAndOpensThePreview() {
        MyCreationActivity creations = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        RecyclerView list = creations.findViewById(R.id.rv_thumbs);
        Support.until("all creations", () -> list.getAdapter().getItemCount() == 2);
        creations.findViewById(R.id.view_fav).performClick();
        // Fav shows only the favourite, so position 0 below is first.
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 480, 480);
        Emoji.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_body));
        // The preview opens for a result with an images list holding only that file, and with
        // isFromFav set.
        Intent preview = shadowOf(creations).getNextStartedActivityForResult().intent;
        assertEquals(EmojiPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(Arrays.asList(first.getPath()), preview.getStringArrayListExtra("images"));
        assertTrue(preview.getBooleanExtra("isFromFav", false));
    }

    private EmojiPreviewActivity preview() {
        Intent intent = new Intent(app, EmojiPreviewActivity.class).putExtra("position", 0)
                .putExtra("images", new ArrayList<>(Arrays.asList(second.getPath(), first.getPath())));
        return Robolectric.buildActivity(EmojiPreviewActivity.class, intent).setup().get();
    }

    @Test
    public void previewMarksFavouriteAndShares() {
        EmojiPreviewActivity preview = preview();
        // Position 0 shows second, which setUp left unmarked, so its path must now be stored as a
        // favourite.
        Emoji.tap(preview.findViewById(R.id.iv_fav));
        assertTrue(new EmojiDatabase(app).checkFavourite(second.getPath()));

        // This share button must send ACTION_SEND aimed at one named package.
        Emoji.tap(preview.findViewById(R.id.iv_facebook_share));
        Intent facebook = Support.next();
        assertEquals(Intent.ACTION_SEND, facebook.getAction());
        assertEquals("com.facebook.katana", facebook.getPackage());

        // Without the target package installed, the button opens a market link. After the package
        // is registered with the shadow package manager, the same button shares a content URI from
        // the app's own provider.
        Emoji.tap(preview.findViewById(R.id.iv_whatsup_share));
        assertEquals("market://details?id=com.whatsapp", Support.next().getDataString());
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(whatsapp);
        Emoji.tap(preview.findViewById(R.id.iv_whatsup_share));
        Intent share = Support.next();
        assertEquals("com.whatsapp", share.getPackage());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://stylish.emoji.fonts.keyboard.vn.provider/"));

        // The email button wraps a message/rfc822 intent in a chooser.
        Emoji.tap(preview.findViewById(R.id.iv_email_share));
        Intent chooser = Support.next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("message/rfc822", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    @Test
    public void previewDeletesTheShownEmoji() {
        EmojiPreviewActivity preview = preview();
        // Delete must be confirmed in the dialog. Only the shown file, second, is removed, and the
        // pager drops to one page.
        Emoji.tap(preview.findViewById(R.id.iv_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Support.idle();
        assertFalse(second.exists());
        assertTrue(first.exists());
        assertEquals(1, ((ViewPager) preview.findViewById(R.id.viewpager)).getAdapter().getCount());
    }
}
