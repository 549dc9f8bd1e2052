/*
 * Robolectric tests that open the sticker screens from the hub's navigation drawer and check four
 * areas: paging and refresh of the online pack list, hiding packs that are already on disk,
 * download and unzip plus the WhatsApp and share actions on the detail screen, and deleting from
 * the downloaded tab. setUp empties the sticker folder and resets the static lists and flag on
 * StickerOnlineFragment before each test. Those fields are static, so values from one test would
 * otherwise carry into the next. The private helpers chain into one another: openStickers feeds
 * online, which feeds openDetail, which feeds download.
 */
package tests.wallsticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.telrotro.activity.ListOnlineThemeActivity;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.sticker.StickerActivity;
import com.telrotro.sticker.StickerDetailActivity;
import com.telrotro.sticker.StickerOnlineFragment;
import com.telrotro.staticData.Data;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stylish.emoji.fonts.keyboard.vn.R;
import tests.Support;

/** Hub drawer "stickers": StickerActivity's ONLINE and DOWNLOADED tabs and the pack detail screen. */
@RunWith(RobolectricTestRunner.class)
public class StickerTest {
    /**
     * Application from the Support start call; its shadow supplies the started-activity queue and
     * package manager used in the tests.
     */
    private Application app;
    private File stickers;

    @Before
    public void setUp() {
        app = Support.startServerRunningTasksInline();
        Data.checkAPILevel();
        stickers = new File(Data.sticker_sdcard_path);
        // Deleting and recreating the folder keeps a pack unzipped by an earlier test from being
        // treated as already downloaded. Such a pack would drop the online count below 18.
        Support.delete(stickers);
        stickers.mkdirs();
        // The static list fields are reset here. Without this, the second visit in one JVM could
        // report more than 18 packs.
        StickerOnlineFragment.emojiModel = new ArrayList<>();
        StickerOnlineFragment.displayedStickers = new ArrayList<>();
        StickerOnlineFragment.isrefreshneeded = false;
        Support.forgetFileProviders();
    }

    /**
     * Builds the folder layout the tests expect for a pack. For example, pack(stickers, "Cats")
     * creates Cats/Cats/1.png..3.png and Cats/thumb/1.png..3.png, all empty files.
     */
    private static void pack(File root, String name) throws IOException {
        for (String sub : new String[]{name, "thumb"}) {
            File dir = new File(root, name + "/" + sub);
            dir.mkdirs();
            for (int i = 1; i <= 3; i++) new File(dir, i + ".png").createNewFile();
        }
    }

    /** The hub's drawer item "stickers", then the screen it starts, with the intent it sent. */
    private StickerActivity openStickers() {
        ListOnlineThemeActivity hub = Robolectric.buildActivity(ListOnlineThemeActivity.class,
                new Intent(app, ListOnlineThemeActivity.class).putExtra("fromKbd", false)).setup().get();
        // Clearing the queue means the intent checked next is the one from the drawer selection,
        // not one queued while the hub was set up.
        shadowOf(app).clearNextStartedActivities();
        Intent sticker = Support.select(((NavigationView) hub.findViewById(R.id.nav_view)).getMenu(), R.id.nav_sticker);
        assertEquals(StickerActivity.class.getName(), sticker.getComponent().getClassName());
        return Robolectric.buildActivity(StickerActivity.class, sticker).setup().get();
    }

    /**
     * Waits until the adapter exists and holds exactly count packs, then returns the list.
     */
    private static RecyclerView online(StickerActivity activity, int count) {
        RecyclerView list = activity.findViewById(R.id.recycle_emojilist);
        Support.until(count + " packs", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    private static void pull(StickerActivity activity) {
        SwipeRefreshLayout pull = activity.findViewById(R.id.pullToRefresh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(pull, "mListener")).onRefresh();
    }

    @Test
    public void onlinePacksLoadInPagesAndRefreshMoreThanOnce() {
        StickerActivity activity = openStickers();
        // The first page holds 18 packs. Scrolling to index 17, the last one, loads the rest for a
        // total of 20. The loop runs twice to show that a refresh works more than once.
        RecyclerView list = online(activity, 18);
        for (int refresh = 0; refresh < 2; refresh++) {
            list.scrollToPosition(0);
            // The condition is already true, so this is only a pass through Support.until between
            // the two scrolls.
            Support.until("top", () -> true);
            list.scrollToPosition(17);
            online(activity, 20);
            pull(activity);
            // The list is empty right after onRefresh returns, which shows refresh clears it
            // before refilling.
            assertEquals(0, StickerOnlineFragment.displayedStickers.size());
            Support.until("first page again", () -> StickerOnlineFragment.displayedStickers.size() >= 18);
        }
        // After refresh the first pack is Cats again, so refresh restarts from the first page
        // instead of appending.
        assertEquals("Cats", StickerOnlineFragment.displayedStickers.get(0).getName());
    }

    @Test
    public void secondVisitListsEachPackOnce() {
        online(openStickers(), 18);
        StickerActivity again = openStickers();
        // The test waits for the spinner to hide, not for a count. A duplicated list then fails
        // the assertion below instead of timing out.
        Support.until("loaded", () -> again.findViewById(R.id.sticker_progress).getVisibility() == View.GONE);
        assertEquals(18, ((RecyclerView) again.findViewById(R.id.recycle_emojilist)).getAdapter().getItemCount());
    }

    @Test
    public void packsAlreadyOnDiskAreNotOfferedOnline() throws IOException {
        pack(stickers, "Cats");
        // With Cats already on disk, one of the 18 packs is dropped and Dogs moves to the top.
        online(openStickers(), 17);
        assertEquals("Dogs", StickerOnlineFragment.displayedStickers.get(0).getName());
    }

    private StickerDetailActivity openDetail() {
        StickerActivity activity = openStickers();
        RecyclerView list = online(activity, 18);
        // A view holder exists only after layout, so the tap waits for it.
        Support.until("cells laid out", () -> list.findViewHolderForAdapterPosition(0) != null);
        Support.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_preview));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(StickerDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("position", -1));
        StickerDetailActivity detail = Robolectric.buildActivity(StickerDetailActivity.class, next).setup().get();
        assertEquals("Cats", ((TextView) detail.findViewById(R.id.txt_pack_name)).getText().toString());
        return detail;
    }

    private TextView download(StickerDetailActivity detail) {
        TextView button = detail.findViewById(R.id.button_download);
        Support.tap(button);
        // The download counts as finished only when the button text changes to "Add to Whatsapp".
        Support.until("unzipped pack", () -> "Add to Whatsapp".equals(button.getText().toString()));
        return button;
    }

    @Test
    public void downloadUnzipsThePackIntoTheStickerFolder() {
        TextView button = download(openDetail());
        // Three files in each folder match the pack layout; the zip itself is gone after
        // extraction.
        assertEquals(3, new File(stickers, "Cats/Cats").list().length);
        assertEquals(3, new File(stickers, "Cats/thumb").list().length);
        assertFalse(new File(stickers, "Cats.zip").exists());
        Support.tap(button); // no WhatsApp on this device
        // The toast shows that the button's second role is to add the pack to WhatsApp.
        Support.until("toast", () -> "WhatsApp have not been installed...".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void addToWhatsAppFiresEnableStickerPack() {
        // A launcher entry is registered for the com.whatsapp package, so a launcher query for
        // that package now resolves.
        ResolveInfo whatsapp = new ResolveInfo();
        whatsapp.activityInfo = new ActivityInfo();
        whatsapp.activityInfo.packageName = "com.whatsapp";
        whatsapp.activityInfo.name = "com.whatsapp.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.whatsapp"), whatsapp);
        StickerDetailActivity detail = openDetail();
        TextView button = download(detail);
        Support.tap(button);
        // A one-slot array lets the lambda store the intent it finds. Each getNextStartedActivity
        // call takes one intent off the queue, so the wait passes over any other started intents.
        Intent[] started = new Intent[1];
        Support.until("WhatsApp intent", () -> (started[0] = shadowOf(detail).getNextStartedActivity()) != null
                && "com.whatsapp.intent.action.ENABLE_STICKER_PACK".equals(started[0].getAction()));
        Intent enable = started[0];
        assertEquals("stylish.emoji.fonts.keyboard.vn.stickercontentprovider", enable.getStringExtra("sticker_pack_authority"));
        assertEquals("Cats", enable.getStringExtra("sticker_pack_name"));
        // A RESULT_OK reply to the enable intent turns the button text to "Done".
        shadowOf(detail).receiveResult(enable, Activity.RESULT_OK, null);
        assertEquals("Done", button.getText().toString());
    }

    @Test
    public void notificationPackIsFetchedByNameAndDownloads() {
        // With the preference set and only a "name" extra, no list position is passed. The pack
        // name appears only after the screen loads it.
        PreferenceManager.saveData(app, "fromSticker", true);
        StickerDetailActivity detail = Robolectric.buildActivity(StickerDetailActivity.class,
                new Intent(app, StickerDetailActivity.class).putExtra("name", "Cats")).setup().get();
        TextView name = detail.findViewById(R.id.txt_pack_name);
        Support.until("pack from the server", () -> "Cats".equals(name.getText().toString()));
        download(detail);
        assertEquals(3, new File(stickers, "Cats/Cats").list().length);
    }

    @Test
    public void sharePreviewSendsTheSavedImage() {
        StickerDetailActivity detail = openDetail();
        // The share control starts a chooser whose EXTRA_INTENT is the real ACTION_SEND.
        Support.tap(detail.findViewById(R.id.share_ripple_lay));
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("stylish.emoji.fonts.keyboard.vn.provider", image.getAuthority());
        // The preview image must be written to the Pictures files dir as a non-empty file.
        assertTrue(new File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), "Share_Image.png").length() > 0);
    }

    @Test
    public void downloadedTabListsPacksAndDeleteRemovesOne() throws IOException {
        pack(stickers, "Birds");
        pack(stickers, "Cars");
        StickerActivity activity = openStickers();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        // The downloaded tab's view exists only after the pager creates the fragment, so the test
        // waits.
        Support.until("downloaded tab", () -> activity.getSupportFragmentManager().getFragments().get(1).getView() != null);
        RecyclerView list = activity.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recycle_emojilist);
        Support.until("two packs", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2
                && list.findViewHolderForAdapterPosition(0) != null);
        TextView name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_folder_name);
        RecyclerView thumbs = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.emoji_data);
        // Three thumbnails match the three thumb files written by pack.
        assertEquals(3, thumbs.getAdapter().getItemCount());
        // The name is read before deleting because the test does not fix whether Birds or Cars
        // lands at position 0.
        String deleted = name.getText().toString();
        Support.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_delete));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // Deletion happens only after the positive button of the confirmation dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Support.until("one pack", () -> list.getAdapter().getItemCount() == 1);
        assertFalse(new File(stickers, deleted).exists());
        // Deleting a pack sets the flag the online tab reads to decide on a reload.
        assertTrue(StickerOnlineFragment.isrefreshneeded);
    }
}
