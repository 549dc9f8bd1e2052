package com.dalnevan.keyboard.in.keyboard.whatsapp_api.utils;

public class WAConstants {
    /** Folder (ending in "/") holding one folder per exported pack and contents.json; set by WAFileUtils.initializeDirectories. */
    public static String STICKERS_DIRECTORY_PATH;
}
