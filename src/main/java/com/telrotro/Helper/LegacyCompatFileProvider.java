/*
 * Builds a content URI for a file through the FileProvider whose authority is the package name
 * plus ".provider".
 */
package com.telrotro.Helper;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class LegacyCompatFileProvider {

    public static Uri getUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }
}
