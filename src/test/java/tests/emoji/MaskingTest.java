/*
 * Follows a photo from ZenneZaActivity into MaskingActivity and back, and on into the masked-face
 * picker. Activities the app would start are taken from the shadows and built by hand. Results are
 * delivered with receiveResult, so each hop is checked as an intent, request code and result. The
 * photo fed to masking is a mask asset copied into app storage or written to the camera's output
 * URI. The gallery test seeds MediaStore with one image and checks the permission request and the
 * album list.
 */
package tests.emoji;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnevan.keyboard.in.keyboard.activity.MaskedImageActivity;
import com.dalnevan.keyboard.in.keyboard.activity.MaskingActivity;
import com.dalnevan.keyboard.in.keyboard.activity.ZenneZaActivity;
import com.zenneZa.library_gallery.AlbumFragment;
import com.zenneZa.library_gallery.GalleryActivity;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stylish.emoji.fonts.keyboard.vn.R;
import tests.Support;

/** The maker's face from a photo (masking) and picking an earlier masked face. */
@RunWith(RobolectricTestRunner.class)
public class MaskingTest {

    @Test
    public void photoIsMaskedSavedAndBecomesTheFaceThenCanBePickedAgain() throws Exception {
        Application app = Emoji.setUp();
        // Masked sits beside the creations folder. It is emptied first, so the single face the
        // picker lists is the one saved here.
        File masked = new File(Emoji.creations(app).getParentFile(), "Masked");
        Support.delete(masked);
        ZenneZaActivity maker = Robolectric.buildActivity(ZenneZaActivity.class,
                new Intent(app, ZenneZaActivity.class).putExtra("emoji_val", 0).putExtra("isFromHome", true)).setup().get();
        Emoji.tap(maker.findViewById(R.id.iv_add));
        // receiveResult below reuses toMasking.intent, so the maker's handler sees request code
        // 101.
        ShadowActivity.IntentForResult toMasking = shadowOf(maker).getNextStartedActivityForResult();
        assertEquals(MaskingActivity.class.getName(), toMasking.intent.getComponent().getClassName());
        assertEquals(101, toMasking.requestCode);

        MaskingActivity masking = Robolectric.buildActivity(MaskingActivity.class, toMasking.intent).setup().get();
        // The masking screen offers two masks.
        assertEquals(2, ((RecyclerView) masking.findViewById(R.id.rv_mask)).getAdapter().getItemCount());
        // Any Dexter screen the gallery button starts is run, so the gallery intent is the next
        // one started.
        Emoji.tap(masking.findViewById(R.id.iv_gallery));
        Emoji.runDexter();
        ShadowActivity.IntentForResult toGallery = shadowOf(masking).getNextStartedActivityForResult();
        assertEquals(GalleryActivity.class.getName(), toGallery.intent.getComponent().getClassName());

        File photo = new File(app.getExternalFilesDir(null), "photo.png");
        try (InputStream in = app.getAssets().open("mask/shape/mask_01.png")) {
            Files.copy(in, photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The pending gallery request gets RESULT_OK with a file URI to the copied photo.
        shadowOf(masking).receiveResult(toGallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Support.until("photo shown", () -> masking.imageView.getDrawable() != null);
        Emoji.tap(masking.findViewById(R.id.iv_done_lay));
        // isFinishing is evaluated again on each try until the masked face has been saved.
        Support.until("masked face saved", masking::isFinishing);
        Intent result = shadowOf(masking).getResultIntent();
        File saved = new File(result.getData().getPath());
        // The saved file is named mask_ followed by digits, sits in Masked and is not empty.
        assertTrue(saved.getName().matches("mask_\\d+\\.png") && saved.getParentFile().equals(masked) && saved.length() > 0);

        // Once the result arrives, the face layer must hold a drawable other than the
        // PictureDrawable the parts use.
        shadowOf(maker).receiveResult(toMasking.intent, Activity.RESULT_OK, result);
        Support.until("masked face on the face layer", () -> ZenneZaActivity.faceView.getDrawable() != null
                && !(ZenneZaActivity.faceView.getDrawable() instanceof PictureDrawable));

        Emoji.tap(maker.findViewById(R.id.iv_mask));
        Intent toPicker = shadowOf(maker).getNextStartedActivity();
        MaskedImageActivity picker = Robolectric.buildActivity(MaskedImageActivity.class, toPicker).setup().get();
        RecyclerView thumbs = picker.findViewById(R.id.rv_thumbs);
        Support.until("masked faces listed", () -> thumbs.getAdapter().getItemCount() == 1);
        // Measuring and laying out at 480 px gives the list a child for position 0.
        thumbs.measure(0, 0);
        thumbs.layout(0, 0, 480, 480);
        Emoji.tap(thumbs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_body));
        assertTrue(picker.isFinishing());
        // The picker returns the path of the face saved above.
        assertEquals(saved.getPath(), shadowOf(picker).getResultIntent().getData().getPath());
    }

    @Test
    public void galleryAsksForThePhotosListsTheAlbumsOnceAllowedAndTheInstagramTabKeepsThem() {
        Application app = Emoji.setUp();
        // A single MediaStore image under Pictures/ gives the album list its one Pictures entry.
        ContentValues photo = new ContentValues(); // a photo the camera saved
        photo.put(MediaStore.Images.Media.DISPLAY_NAME, "a.jpg");
        photo.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/");
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        // as MaskingActivity, My Pack and WhatsApp stickers open it
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, new Intent(app, GalleryActivity.class)).setup().get();
        // Creating the gallery requests READ_MEDIA_IMAGES with code 100 and shows no fragment
        // until that request is answered.
        ShadowActivity.PermissionsRequest asked = shadowOf(gallery).getLastRequestedPermission();
        assertEquals(100, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, asked.requestedPermissions);
        assertNull(gallery.getSupportFragmentManager().findFragmentById(R.id.simpleFrameLayout));

        Support.grant(Manifest.permission.READ_MEDIA_IMAGES); // the user allows
        // The grant is recorded first, then the result callback is invoked by hand with the same
        // code.
        gallery.onRequestPermissionsResult(100, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Support.idle();
        // The fragment's root view is the album ListView.
        ListView albums = (ListView) gallery.getSupportFragmentManager().findFragmentById(R.id.simpleFrameLayout).getView();
        assertEquals("Pictures", albums.getAdapter().getItem(0));
        // Tab 1 must still show an AlbumFragment.
        Emoji.tap(gallery.tabLayout.getTabAt(1).view);
        assertTrue(gallery.getSupportFragmentManager().findFragmentById(R.id.simpleFrameLayout) instanceof AlbumFragment);
    }

    @Test
    public void cameraPhotoIsShownAndMasked() throws Exception {
        Application app = Emoji.setUp();
        MaskingActivity masking = Robolectric.buildActivity(MaskingActivity.class, new Intent(app, MaskingActivity.class)).setup().get();
        Emoji.tap(masking.findViewById(R.id.iv_camera));
        ShadowActivity.IntentForResult toCamera = shadowOf(masking).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, toCamera.intent.getAction());
        // EXTRA_OUTPUT holds the URI the masking screen chose. The photo is written there, and the
        // result carries null data, so the screen must read the photo from that URI.
        Uri output = toCamera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT); // the camera app writes the photo there
        try (InputStream in = app.getAssets().open("mask/shape/mask_01.png"); OutputStream out = app.getContentResolver().openOutputStream(output)) {
            in.transferTo(out);
        }
        shadowOf(masking).receiveResult(toCamera.intent, Activity.RESULT_OK, null);
        Support.until("photo shown", () -> masking.imageView.getDrawable() != null);
        Emoji.tap(masking.findViewById(R.id.iv_done_lay));
        Support.until("masked face saved", masking::isFinishing);
    }
}
