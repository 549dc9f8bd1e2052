/*
 * Reads bundled assets. It lists a folder's entries as sorted relative paths, builds file URLs for
 * assets, and decodes an asset into a bitmap. Failures are printed and become an empty list or
 * null rather than being thrown.
 */
package com.telrotro.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class AssetUtils {

    public static ArrayList<String> listAssets(Context context, String dir) {
        ArrayList<String> list = new ArrayList<>();
        try {
            String[] names = context.getAssets().list(dir);
            // Sorting gives a stable order, for example entries b.png and a.png in dir "x" become
            // x/a.png then x/b.png.
            Arrays.sort(names);
            for (String name : names) {
                list.add(dir + "/" + name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static String getAssetPath(String path) {
        return "file:///android_asset/" + path;
    }

    public static Bitmap loadBitmap(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
