/*
 * Wraps one SQLite table of font entries. open must be called before insert or either query, since
 * those use the database handle it creates; close releases the helper. A nested SQLiteOpenHelper
 * creates the table on first open and, when the version changes, drops and recreates it, losing
 * every stored row.
 */
package com.telrotro.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telrotro.Model.FontFreeModel;

import java.util.ArrayList;

/** SQLite list of the fancy fonts: name, font name, font file, preview image. */
public class DBManager {
    public static final String DB_NAME = "fancy_fonts.db";
    public static final String TABLE_NAME = "fonts";
    public static final String NAME = "name";
    public static final String FONT_NAME = "font_name";
    public static final String FONT_FILE = "font_file";
    public static final String PREVIEW_IMG = "preview_img";

    private final Context context;
    private DatabaseHelper dbHelper;
    private SQLiteDatabase database;

    public DBManager(Context context) {
        this.context = context;
    }

    /**
     * Builds a new helper on each call and returns this so calls can chain, e.g. new
     * DBManager(context).open().getAllFonts().
     */
    public DBManager open() throws SQLException {
        dbHelper = new DatabaseHelper(context);
        database = dbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        dbHelper.close();
    }

    public void insert(String name, String fontName, String fontFile, String previewImg) {
        ContentValues contentValue = new ContentValues();
        contentValue.put(NAME, name);
        contentValue.put(FONT_NAME, fontName);
        contentValue.put(FONT_FILE, fontFile);
        contentValue.put(PREVIEW_IMG, previewImg);
        database.insert(TABLE_NAME, null, contentValue);
    }

    /** Rows whose name equals the given one, each as {name, font_name, font_file, preview_img}. */
    public ArrayList<String[]> GetUserByUserId(String name) {
        ArrayList<String[]> list = new ArrayList<>();
        // The name is a bound argument rather than part of the SQL text; every row with that name
        // is returned, and an unknown name gives an empty list.
        Cursor cursor = database.query(TABLE_NAME, new String[]{NAME, FONT_NAME, FONT_FILE, PREVIEW_IMG},
                NAME + "=?", new String[]{name}, null, null, null);
        while (cursor.moveToNext()) {
            list.add(new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)});
        }
        cursor.close();
        return list;
    }

    /** All font rows in insert order (the keyboard's font panel). */
    public ArrayList<FontFreeModel> getAllFonts() {
        ArrayList<FontFreeModel> list = new ArrayList<>();
        // Ordering by the autoincrement _id gives the rows in insertion order.
        Cursor cursor = database.query(TABLE_NAME, new String[]{NAME, FONT_NAME, FONT_FILE, PREVIEW_IMG},
                null, null, null, null, "_id");
        while (cursor.moveToNext()) {
            // FontFreeModel takes its arguments in a different order from the columns: name, the
            // literal "online", font file, preview image, and font name last.
            list.add(new FontFreeModel(cursor.getString(0), "online", cursor.getString(2), cursor.getString(3), cursor.getString(1)));
        }
        cursor.close();
        return list;
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            // Version 1; raising this number triggers onUpgrade, which discards all rows.
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // _id is not among the column constants but is the key getAllFonts sorts by.
            db.execSQL("CREATE TABLE " + TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + NAME + " TEXT, "
                    + FONT_NAME + " TEXT, " + FONT_FILE + " TEXT, " + PREVIEW_IMG + " TEXT);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            onCreate(db);
        }
    }
}
