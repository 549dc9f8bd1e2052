package com.telrotro.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/** File helpers of the sticker/pack screens: list a folder, delete, copy. */
public class FileRemover {

    /** Full paths of the entries of a folder (empty when it doesn't exist). */
    public static ArrayList<String> listFiles(String dirPath) {
        ArrayList<String> paths = new ArrayList<>();
        // listFiles() is null for a missing path or a plain file, which gives an empty list; entry
        // order is not defined.
        File[] files = new File(dirPath).listFiles();
        if (files != null) {
            for (File file : files) {
                paths.add(file.getPath());
            }
        }
        return paths;
    }

    /** Deletes a file, or a folder with everything in it. */
    public static void delete(String path) {
        File file = new File(path);
        // A plain file has no children and goes straight to delete(); a folder's children go first
        // because a non-empty folder cannot be deleted. Failed deletes are silent.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child.getPath());
            }
        }
        file.delete();
    }

    public static void copyFile(String sourcePath, String destinationPath) throws IOException {
        // The destination is truncated first, and both streams close even when the copy fails.
        try (InputStream in = new FileInputStream(sourcePath); OutputStream out = new FileOutputStream(destinationPath)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
