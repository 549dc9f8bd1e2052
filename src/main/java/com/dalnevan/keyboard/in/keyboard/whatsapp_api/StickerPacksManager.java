/*
 * Reads and writes the pack index contents.json and produces the image files a pack needs: 512x512
 * WEBP stickers in a folder named after the pack identifier, and a 96x96 PNG tray icon. All paths
 * hang off WAConstants.STICKERS_DIRECTORY_PATH, which initializeDirectories must set before any
 * path is built. Each method catches its own exceptions, prints them and carries on, so callers
 * see failures only as an empty or shorter result.
 */
package com.dalnevan.keyboard.in.keyboard.whatsapp_api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.dalnevan.keyboard.in.keyboard.whatsapp_api.identities.StickerPacksContainer;
import com.dalnevan.keyboard.in.keyboard.whatsapp_api.utils.WAConstants;
import com.dalnevan.keyboard.in.keyboard.whatsapp_api.utils.WAFileUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The exported packs: files under WAConstants.STICKERS_DIRECTORY_PATH and their contents.json. */
public class StickerPacksManager {
    public static StickerPacksContainer stickerPacksContainer;

    /**
     * Precondition: STICKERS_DIRECTORY_PATH is already set; saveStickerPacksToJson reaches this
     * without initializing it first.
     */
    private static File contentsFile() {
        return new File(WAConstants.STICKERS_DIRECTORY_PATH + "contents.json");
    }

    public static List<StickerPack> getStickerPacks(Context context) {
        WAFileUtils.initializeDirectories(context);
        File file = contentsFile();
        if (!file.exists()) {
            return new ArrayList<>();
        }
        try {
            String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            StickerPacksContainer container = new Gson().fromJson(json, StickerPacksContainer.class);
            // A missing file, a parse failure, an empty document or a container without a
            // sticker_packs list all yield an empty list, never null.
            return container == null || container.sticker_packs == null ? new ArrayList<StickerPack>() : container.sticker_packs;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public static void saveStickerPacksToJson(StickerPacksContainer container) {
        // FileOutputStream truncates, so each save replaces the whole index with the serialized
        // container.
        try (OutputStream out = new FileOutputStream(contentsFile())) {
            out.write(new Gson().toJson(container).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Bitmap decode(Context context, Uri uri) throws Exception {
        // Plain paths and file URIs are decoded straight from disk; other schemes, such as
        // content, go through the ContentResolver.
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            return BitmapFactory.decodeFile(uri.getPath());
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** Writes each image as a 512x512 webp into the pack's folder. */
    public static List<Sticker> saveStickerPackFilesLocally(String identifier, List<Uri> uris, Context context) {
        WAFileUtils.initializeDirectories(context);
        File dir = new File(WAConstants.STICKERS_DIRECTORY_PATH + identifier);
        dir.mkdirs();
        List<Sticker> stickers = new ArrayList<>();
        for (Uri uri : uris) {
            try {
                // Scaling to 512x512 ignores aspect ratio, so a 1024x512 image is squeezed to half
                // its width.
                Bitmap bitmap = Bitmap.createScaledBitmap(decode(context, uri), 512, 512, true);
                // A UUID without dashes gives a 32-character hex name, so files from repeated
                // imports don't collide.
                String name = WAFileUtils.generateRandomIdentifier() + ".webp";
                try (OutputStream out = new FileOutputStream(new File(dir, name))) {
                    bitmap.compress(Bitmap.CompressFormat.WEBP, 80, out);
                }
                // Every sticker gets the same single emoji; any failure above skips just this
                // image, so the returned list may be shorter than uris.
                stickers.add(new Sticker(name, new ArrayList<>(Collections.singletonList("\uD83D\uDE00"))));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return stickers;
    }

    /** Writes a 96x96 PNG of the first sticker as the pack's tray icon. */
    public static void createStickerPackTrayIconFile(Uri source, Uri destination, Context context) {
        try {
            // PNG compression is lossless, so the quality argument 100 has no effect.
            Bitmap bitmap = Bitmap.createScaledBitmap(decode(context, source), 96, 96, true);
            File file = new File(destination.getPath());
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
