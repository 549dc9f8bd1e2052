/*
 * Resolves the pack folder under the app's external files directory, creating it first if needed,
 * and returns its path.
 */
package com.telrotro.stickerpack;

import android.content.Context;

import java.io.File;

/** The folder holding one sub-folder per sticker pack. */
public class PackRepository {

    public static String getPacksDir(Context context) {
        File dir = new File(context.getExternalFilesDir(null), "StickerPacks");
        dir.mkdirs();
        return dir.getPath();
    }

    /**
     * Behaves exactly like getPacksDir, including creating the folder.
     */
    public static String load(Context context) {
        return getPacksDir(context);
    }
}
