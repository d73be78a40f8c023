/*
 * Keeps accounts in a SQLite table behind static methods that all lock on the class, so calls from
 * several threads run one at a time. init must run before any other method. Queries return
 * AccountData with the newest login first.
 */
package com.yy.android.udbopensdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.yy.android.udbopensdk.entity.AccountData;

import java.util.ArrayList;
import java.util.List;

/** The accounts the SDK logged in with, kept in a database (one row per account name), latest login first. */
public final class DbUtils {
    private static final String TABLE = "account";
    /**
     * Null until init runs; every other method dereferences it.
     */
    private static SQLiteOpenHelper helper;

    private DbUtils() {
    }

    public static synchronized void init(Context context) {
        if (helper != null) {
            // A second init closes the previous helper before replacing it.
            helper.close();
        }
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "udb_account.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // name is the primary key, which lets insert replace an account rather than add a
                // duplicate; status is stored, but query does not select it.
                db.execSQL("CREATE TABLE " + TABLE + " (name TEXT PRIMARY KEY, pwd TEXT, yyuid INTEGER,"
                        + " access_token TEXT, login_type INTEGER, login_time INTEGER, status INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized List<AccountData> getAccountDataList() {
        return query(null, null);
    }

    public static synchronized AccountData getAccountDataByName(String name) {
        List<AccountData> list = query("name = ?", new String[]{name});
        // name is unique, so at most one row comes back; none gives null.
        return list.isEmpty() ? null : list.get(0);
    }

    public static synchronized void insert(AccountData data) {
        ContentValues values = new ContentValues();
        values.put("name", data.getAccount());
        values.put("pwd", data.getPwd());
        values.put("yyuid", data.getYyUid());
        values.put("access_token", data.getAccessToken());
        values.put("login_type", data.getLastLoginType());
        values.put("login_time", data.getLastLoginTime());
        // Each insert resets status to 0 until updateAllStatusExceptOne runs.
        values.put("status", 0);
        // CONFLICT_REPLACE drops the row with the same name and writes this one whole, so a null
        // password here replaces a stored one.
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static synchronized void remove(String name) {
        helper.getWritableDatabase().delete(TABLE, "name = ?", new String[]{name});
    }

    public static synchronized void clearAccount() {
        helper.getWritableDatabase().delete(TABLE, null, null);
    }

    /** Gives the named account the status one and every other account the status others. */
    public static synchronized void updateAllStatusExceptOne(int one, String name, int others) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("status", others);
        // With name "a", every other row gets others first, then "a" gets one; a name with no row
        // only changes the others.
        db.update(TABLE, values, "name <> ?", new String[]{name});
        // values is reused, so this put overwrites status before the second update.
        values.put("status", one);
        db.update(TABLE, values, "name = ?", new String[]{name});
    }

    private static List<AccountData> query(String where, String[] args) {
        List<AccountData> list = new ArrayList<AccountData>();
        // The reads below use column positions 0 to 5, so this column order must match them.
        Cursor cursor = helper.getReadableDatabase().query(TABLE,
                new String[]{"name", "pwd", "yyuid", "access_token", "login_type", "login_time"},
                where, args, null, null, "login_time DESC");
        try {
            while (cursor.moveToNext()) {
                AccountData data = new AccountData();
                data.accountName = cursor.getString(0);
                data.pwd = cursor.getString(1);
                data.yyUid = cursor.getLong(2);
                data.accessToken = cursor.getString(3);
                data.last_loginType = cursor.getInt(4);
                data.last_loginTime = cursor.getLong(5);
                list.add(data);
            }
        } finally {
            // Closed in finally, so a failing read still closes the cursor.
            cursor.close();
        }
        return list;
    }
}
