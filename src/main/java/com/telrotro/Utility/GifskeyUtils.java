/*
 * Creates an empty file named by the current time in milliseconds plus the given extension, inside
 * a "share" folder of the app's external files directory, and copies one file's bytes into
 * another.
 */
package com.telrotro.Utility;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class GifskeyUtils {

    public static File makeDirectoryAndCreateFile(Context context, String extension) throws IOException {
        File dir = new File(context.getExternalFilesDir(null), "share");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + extension);
        file.createNewFile();
        return file;
    }

    public static void copyFile(File source, File target) throws IOException {
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 only at end of stream; try-with-resources closes both streams even
            // if a write fails.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
