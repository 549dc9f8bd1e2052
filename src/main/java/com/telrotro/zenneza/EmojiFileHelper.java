/*
 * File helpers for saved images: a dp-to-pixel converter, a listing of the regular files in a
 * directory, and deletion by path.
 */
package com.telrotro.zenneza;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class EmojiFileHelper {

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5, which becomes 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Full paths of the files in dir, newest name first. */
    public static ArrayList<String> getFilePaths(String dir) {
        ArrayList<String> paths = new ArrayList<>();
        File[] files = new File(dir).listFiles();
        // listFiles gives null when dir is missing or is not a directory, and an empty list is
        // returned then.
        if (files == null) {
            return paths;
        }
        // Files are compared by path name, so after the reverse the list is in descending name
        // order. Subdirectories are skipped.
        Arrays.sort(files);
        for (File file : files) {
            if (file.isFile()) {
                paths.add(file.getPath());
            }
        }
        Collections.reverse(paths);
        return paths;
    }

    public static boolean deleteFile(Context context, String path) {
        // Returns false when the file is missing or cannot be deleted.
        return new File(path).delete();
    }

    public static boolean deleteImage(Context context, String path) {
        return deleteFile(context, path);
    }
}
