/*
 * Builds an ACTION_SEND intent that carries the file as a content Uri from the FileProvider with
 * authority "<package>.provider" and a read grant. It then hands the intent to a general chooser,
 * to an email chooser, or to one app by package name. If that app cannot take the intent,
 * shareToPlatform falls back to the general chooser.
 */
package com.telrotro.zenneza;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/** Shares an emoji PNG through the app's FileProvider. */
public class ShareHelper {
    public static final String FACEBOOK = "com.facebook.katana";
    public static final String INSTAGRAM = "com.instagram.android";
    /** the WhatsApp button's target */
    public static final String GENERIC = "com.whatsapp";

    private static Intent imageIntent(Activity activity, String path) {
        // FileProvider throws IllegalArgumentException when the file is outside the provider's
        // configured paths.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public static void shareImage(Activity activity, String path) {
        activity.startActivity(Intent.createChooser(imageIntent(activity, path), "Share via"));
    }

    public static void shareViaEmail(Activity activity, String path) {
        Intent intent = imageIntent(activity, path);
        // The message/rfc822 type offers mail apps in the chooser, and the image stays attached as
        // EXTRA_STREAM.
        intent.setType("message/rfc822");
        activity.startActivity(Intent.createChooser(intent, "Send email"));
    }

    public static void shareToPlatform(Activity activity, String path, String packageName) {
        Intent intent = imageIntent(activity, path);
        intent.setPackage(packageName);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            // startActivity throws ActivityNotFoundException when no app with that package can
            // handle the intent, for example when it is not installed.
            shareImage(activity, path);
        }
    }
}
