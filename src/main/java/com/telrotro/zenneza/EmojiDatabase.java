/*
 * A SQLite helper for one table of favourite paths, with the path as primary key. Lists come back
 * newest insertion first. Adding a path that is already stored does nothing, and removals match
 * the exact path string. Each method runs a single statement on the helper's database.
 */
package com.telrotro.zenneza;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/** Favourite emoji creations (their file paths). */
public class EmojiDatabase extends SQLiteOpenHelper {

    public EmojiDatabase(Context context) {
        super(context, "emoji_favourites.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE favourites (path TEXT PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArrayList<String> getFavorites() {
        ArrayList<String> list = new ArrayList<>();
        // Sorting by rowid DESC returns the most recently added paths first. Because duplicates
        // are ignored, adding an existing favourite again does not move it up.
        try (Cursor cursor = getReadableDatabase().query("favourites", new String[]{"path"}, null, null, null, null, "rowid DESC")) {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        }
        return list;
    }

    public boolean checkFavourite(String path) {
        // The path is bound as a selection argument, so quotes in it need no escaping.
        try (Cursor cursor = getReadableDatabase().query("favourites", null, "path=?", new String[]{path}, null, null, null)) {
            return cursor.getCount() > 0;
        }
    }

    public void addFavourite(String path) {
        ContentValues values = new ContentValues();
        values.put("path", path);
        // CONFLICT_IGNORE turns a duplicate path into a no-op instead of an error.
        getWritableDatabase().insertWithOnConflict("favourites", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void removeFavourite(String path) {
        getWritableDatabase().delete("favourites", "path=?", new String[]{path});
    }

    public void clearAll() {
        // Removes every row but keeps the table.
        getWritableDatabase().delete("favourites", null, null);
    }
}
