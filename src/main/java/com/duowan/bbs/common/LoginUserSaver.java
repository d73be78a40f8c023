/*
 * Keeps every account that has logged in on this device in the accounts table of bbs.db, keyed by
 * uid. save writes or replaces a row and stamps it with the current time. loadAccounts reads the
 * rows back newest first as Friend objects, and remove deletes one by uid. Each instance opens its
 * own handle on the database, which close releases, so no method should be called after close.
 */
package com.duowan.bbs.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.duowan.bbs.bean.Friend;

import java.util.ArrayList;
import java.util.List;

/** The accounts that have logged in on this device, newest first, for switching between them. */
public class LoginUserSaver {
    private final SQLiteDatabase db;

    public LoginUserSaver(Context context) {
        db = context.openOrCreateDatabase("bbs.db", Context.MODE_PRIVATE, null);
        // IF NOT EXISTS lets each new instance run this safely on an existing database; the column
        // order here does not matter to save, which puts values by name.
        db.execSQL("CREATE TABLE IF NOT EXISTS accounts (uid INTEGER PRIMARY KEY, username TEXT,"
            + " avatar TEXT, account TEXT, cookie TEXT, saved INTEGER, formhash TEXT)");
    }

    public void save(Friend user) {
        ContentValues values = new ContentValues();
        values.put("uid", user.getUid());
        values.put("username", user.getUsername());
        values.put("avatar", user.getAvatar());
        values.put("account", user.getAccount());
        values.put("cookie", user.getCookie());
        values.put("formhash", user.getFormHash());
        values.put("saved", System.currentTimeMillis());
        // Because uid is the primary key, saving an account again replaces its old row, and the
        // fresh saved time moves it to the top of loadAccounts.
        db.insertWithOnConflict("accounts", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public List<Friend> loadAccounts() {
        List<Friend> accounts = new ArrayList<Friend>();
        // The column indexes read below follow the order of this SELECT, so both must change
        // together.
        Cursor cursor = db.rawQuery("SELECT uid, username, avatar, account, cookie, formhash FROM accounts ORDER BY saved DESC", null);
        try {
            while (cursor.moveToNext()) {
                Friend friend = new Friend();
                friend.setUid(cursor.getInt(0));
                friend.setUsername(cursor.getString(1));
                friend.setAvatar(cursor.getString(2));
                friend.setAccount(cursor.getString(3));
                friend.setCookie(cursor.getString(4));
                friend.setFormHash(cursor.getString(5));
                accounts.add(friend);
            }
        } finally {
            cursor.close();
        }
        return accounts;
    }

    public void remove(int uid) {
        // An unknown uid matches no row and deletes nothing.
        db.delete("accounts", "uid = ?", new String[] { String.valueOf(uid) });
    }

    public void close() {
        db.close();
    }
}
