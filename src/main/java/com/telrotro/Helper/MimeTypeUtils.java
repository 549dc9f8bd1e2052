package com.telrotro.Helper;

import android.webkit.MimeTypeMap;

public class MimeTypeUtils {

    public static String getMimeType(String path) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        String type = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        return type != null ? type : "image/*";
    }
}
