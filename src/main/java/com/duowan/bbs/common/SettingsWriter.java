/*
 * Stores the reading history in the history table of bbs.db, the same database file the account
 * store uses, through a handle of its own. save drops any earlier row for the thread and inserts a
 * new one, so the thread gets the largest rowid. load turns the most recent rows back into
 * ThreadItem rows through its setters. Call close when done; the object must not be used after it.
 */
package com.duowan.bbs.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.duowan.bbs.bean.ThreadItem;

import java.util.ArrayList;

/** The reading history: the threads the user opened, the latest first, each once. */
public class SettingsWriter {
    private final SQLiteDatabase db;

    public SettingsWriter(Context context) {
        db = context.openOrCreateDatabase("bbs.db", Context.MODE_PRIVATE, null);
        // The table has no key, so keeping one row per thread depends on save deleting before it
        // inserts.
        db.execSQL("CREATE TABLE IF NOT EXISTS history (tid INTEGER, fid INTEGER,"
            + " forum TEXT, subject TEXT, author TEXT, dateline TEXT)");
    }

    /** The latest count threads read. */
    public ArrayList<ThreadItem> load(int count) {
        ArrayList<ThreadItem> items = new ArrayList<ThreadItem>();
        // Ordering by rowid descending puts the latest save first: a thread saved, then another,
        // then the first again comes back with the first thread on top.
        Cursor cursor = db.rawQuery("SELECT tid, fid, forum, subject, author, dateline FROM history"
            + " ORDER BY rowid DESC LIMIT ?", new String[] { String.valueOf(count) });
        try {
            while (cursor.moveToNext()) {
                ThreadItem item = new com.duowan.bbs.model.ThreadItem();
                item.setThreadId(cursor.getInt(0));
                item.setForumId(cursor.getInt(1));
                item.setForumName(cursor.getString(2));
                item.setSubject(cursor.getString(3));
                item.setAuthor(cursor.getString(4));
                item.setDateline(cursor.getString(5));
                items.add(item);
            }
        } finally {
            cursor.close();
        }
        return items;
    }

    public void save(ThreadItem item) {
        ContentValues values = new ContentValues();
        values.put("tid", item.getThreadId());
        values.put("fid", item.getForumId());
        values.put("forum", item.getForumName());
        values.put("subject", item.getSubject());
        values.put("author", item.getAuthor());
        values.put("dateline", item.getDateline());
        // Removes the thread's older row so that the insert below leaves a single row for it, at
        // the newest position.
        db.delete("history", "tid = ?", new String[] { String.valueOf(item.getThreadId()) });
        db.insert("history", null, values);
    }

    public void close() {
        db.close();
    }
}
