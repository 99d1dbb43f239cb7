/*
 * Wraps a one-table SQLite database in bookmarkpage.db. insert adds a row; view and getdata query
 * by chapter, and view also by page; delete removes rows by the id column, not by the _id key. The
 * returned cursors belong to the caller, who closes them.
 */
package com.qualetia.errorlessbiology4.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The bookmarked pages, one row each: a row key, then the bookmark's id, chapter and page.
 */
public class BookmarkPage extends SQLiteOpenHelper {
    private static final String TABLE = "bookmarkpage";

    public BookmarkPage(Context context) {
        super(context, "bookmarkpage.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id is the row key and grows with each insert, which gives getdata its order; id is the
        // caller's own bookmark id, and the table does not keep it unique.
        db.execSQL("CREATE TABLE " + TABLE
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER, chapter INTEGER, page INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insert(int id, int chapter, int page) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("chapter", chapter);
        values.put("page", page);
        getWritableDatabase().insert(TABLE, null, values);
    }

    /** The chapter's rows for the page; column 3 is the page. */
    public Cursor view(int chapter, int page) {
        // The values are bound as strings; the INTEGER affinity of the columns makes SQLite
        // compare them as numbers.
        return getReadableDatabase().rawQuery("SELECT * FROM " + TABLE + " WHERE chapter = ? AND page = ?",
                new String[]{String.valueOf(chapter), String.valueOf(page)});
    }

    /** The chapter's bookmarks: id, chapter and page, in the order they were made. */
    public Cursor getdata(int chapter) {
        return getReadableDatabase().rawQuery("SELECT id, chapter, page FROM " + TABLE
                + " WHERE chapter = ? ORDER BY _id", new String[]{String.valueOf(chapter)});
    }

    public void delete(int id) {
        // Removes every row with that id, so rows that share an id are deleted together.
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
    }
}
