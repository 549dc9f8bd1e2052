package com.dalnevan.keyboard.in.keyboard.whatsapp_api.utils;

import android.content.Context;

import java.io.File;
import java.util.UUID;

public class WAFileUtils {

    public static String generateRandomIdentifier() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Keeps the exported packs app-private (the provider serves them to WhatsApp). */
    public static void initializeDirectories(Context context) {
        File dir = new File(context.getFilesDir(), "stickers");
        dir.mkdirs();
        WAConstants.STICKERS_DIRECTORY_PATH = dir.getPath() + "/";
    }
}
