/*
 * Reaches the app's database provider only through the ContentResolver, so the provider must be
 * registered by the manifest under its authority. The tests cover insert, update, query and delete
 * on every table; a by-index channel URI that is combined with the caller's selection; and the
 * refusal of unknown tables.
 */
package com.duowan.webapp.common.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseProviderTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /** Each table answers insert, query, update and delete through the manifest's provider. */
    @Test
    public void everyTableIsWrittenReadUpdatedAndDeleted() {
        // Each entry pairs a table URI with one text column to write. The last two tables have no
        // DbContract constant and are reached by their path under the authority.
        Object[][] tables = {
                {DbContract.CHANNEL_URI, "channelName"}, {DbContract.HERO_FOCUS_URI, "pn"},
                {DbContract.COLLECTION_URI, "content"}, {DbContract.NEWS_CONTENT_URI, "content"},
                {DbContract.ACTIVITIES_CONTENT_URI, "content"}, {DbContract.ANNOUNCE_CONTENT_URI, "content"},
                {DbContract.VIDEO_CONTENT_URI, "content"}, {DbContract.ALBUM_CONTENT_URI, "content"},
                {DbContract.DOWNLOAD_URI, "name"}, {DbContract.OFFLINE_DATA_URI, "channelName"},
                {DbContract.OFFLINE_VIDEO_URI, "name"},
                {Uri.parse("content://com.duowan.webapp.database/Article"), "content"},
                {Uri.parse("content://com.duowan.webapp.database/ArticleToday"), "content"}};
        for (Object[] table : tables) {
            Uri uri = (Uri) table[0];
            String column = (String) table[1];
            ContentValues values = new ContentValues();
            values.put(column, "first");
            // The URI is the failure message, so a failing table is named.
            assertNotNull(uri.toString(), resolver.insert(uri, values));
            values.put(column, "second");
            // Matching on the old value must hit exactly one row, the one just inserted.
            assertEquals(1, resolver.update(uri, values, column + "=?", new String[] {"first"}));
            Cursor cursor = resolver.query(uri, null, null, null, null);
            assertTrue(cursor.moveToFirst());
            assertEquals("second", cursor.getString(cursor.getColumnIndex(column)));
            cursor.close();
            assertEquals(1, resolver.delete(uri, column + "=?", new String[] {"second"}));
            cursor = resolver.query(uri, null, null, null, null);
            // After the delete, a query of the whole table must return no rows.
            assertEquals(0, cursor.getCount());
            cursor.close();
        }
    }

    @Test
    public void channelByIndexJoinsTheCallersSelection() {
        // This makes channels 0, 1 and 2 with prefectId 0, 1 and 0 respectively.
        for (int i = 0; i < 3; i++) {
            ContentValues values = new ContentValues();
            values.put("channelIndex", i);
            values.put("prefectId", i % 2);
            values.put("channelName", "c" + i);
            resolver.insert(DbContract.CHANNEL_URI, values);
        }
        // The trailing "2" selects channelIndex 2, which is channel c2 with prefectId 0.
        Uri byIndex = Uri.withAppendedPath(DbContract.CHANNEL_URI, "2");
        // Both conditions must hold together. prefectId 0 keeps c2 and gives one row; prefectId 1
        // below excludes it and gives zero.
        Cursor cursor = resolver.query(byIndex, null, "prefectId = ?", new String[] {"0"}, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("c2", cursor.getString(cursor.getColumnIndex("channelName")));
        assertEquals(1, cursor.getCount());
        cursor.close();
        cursor = resolver.query(byIndex, null, "prefectId = ?", new String[] {"1"}, null);
        assertEquals(0, cursor.getCount());
        cursor.close();
    }

    /** An unknown table is refused by insert as by the other three calls, not written to "null". */
    @Test
    public void unknownTableIsRefused() {
        Uri unknown = Uri.parse("content://com.duowan.webapp.database/Nothing");
        try {
            // Insert on an unknown table must throw IllegalArgumentException rather than write a
            // row.
            resolver.insert(unknown, new ContentValues());
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            // Delete does not accept a by-index channel URI either, so it throws the same
            // exception.
            resolver.delete(Uri.withAppendedPath(DbContract.CHANNEL_URI, "1"), null, null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
