// Stand-in for the stay4it downloader (not served by any registry here): the SQLite record of download entries.
package com.stay4it.downloader.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.stay4it.downloader.entities.DownloadEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every download entry in a table, in the order they were first added.
 */
public class DBController {
    private static final String DB_NAME = "stay4it_download.db";
    private static final String TABLE = "download_entry";
    private static final String COLUMNS = "id, name, url, img_url, is_cache, current_length, total_length, status";

    private static DBController sInstance;
    private final Context mAppContext;
    private final SQLiteOpenHelper mHelper;

    private DBController(Context context) {
        mAppContext = context;
        mHelper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (id TEXT PRIMARY KEY, name TEXT, url TEXT,"
                        + " img_url TEXT, is_cache INTEGER, current_length INTEGER,"
                        + " total_length INTEGER, status TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** One database per application. */
    public static synchronized DBController getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (sInstance == null || sInstance.mAppContext != app) {
            sInstance = new DBController(app);
        }
        return sInstance;
    }

    /**
     * Updates the entry's row, or adds one; an update keeps the row's place in the order.
     */
    public synchronized void newOrUpdate(DownloadEntry entry) {
        ContentValues values = new ContentValues();
        values.put("name", entry.name);
        values.put("url", entry.url);
        values.put("img_url", entry.imgUrl);
        values.put("is_cache", entry.isCache);
        values.put("current_length", entry.currentLength);
        values.put("total_length", entry.totalLength);
        values.put("status", entry.status.name());
        SQLiteDatabase db = mHelper.getWritableDatabase();
        if (db.update(TABLE, values, "id = ?", new String[]{entry.id}) == 0) {
            values.put("id", entry.id);
            db.insert(TABLE, null, values);
        }
    }

    public synchronized void deleteById(String id) {
        mHelper.getWritableDatabase().delete(TABLE, "id = ?", new String[]{id});
    }

    public List<DownloadEntry> queryAll() {
        return query(null, null);
    }

    /** Finished downloads the user asked for (isCache 0). */
    public List<DownloadEntry> queryCompleted() {
        return query("is_cache = 0 AND status = ?", new String[]{DownloadEntry.DownloadStatus.completed.name()});
    }

    /** Unfinished downloads the user asked for (isCache 0). */
    public List<DownloadEntry> queryUnCompleted() {
        return query("is_cache = 0 AND status <> ?", new String[]{DownloadEntry.DownloadStatus.completed.name()});
    }

    private synchronized List<DownloadEntry> query(String selection, String[] args) {
        List<DownloadEntry> entries = new ArrayList<>();
        try (Cursor c = mHelper.getReadableDatabase().query(TABLE, COLUMNS.split(", "), selection, args,
                null, null, "rowid")) {
            while (c.moveToNext()) {
                DownloadEntry entry = new DownloadEntry();
                entry.id = c.getString(0);
                entry.name = c.getString(1);
                entry.url = c.getString(2);
                entry.imgUrl = c.getString(3);
                entry.isCache = c.getInt(4);
                entry.currentLength = c.getLong(5);
                entry.totalLength = c.getLong(6);
                entry.status = DownloadEntry.DownloadStatus.valueOf(c.getString(7));
                entries.add(entry);
            }
        }
        return entries;
    }
}
