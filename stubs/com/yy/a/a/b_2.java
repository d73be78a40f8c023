// Stand-in for YY hiido's statistics client (the app calls it under its shipped names com.yy.a.a.b_2): logs what the app reports.
package com.yy.a.a;

import android.app.Activity;
import android.util.Log;

import com.yy.a.b.b.l;

public class b_2 {
    private static final String TAG = "Hiido";
    private static final b_2 INSTANCE = new b_2();

    /** Report policies the app passes on pause. */
    public enum c {
        REPORT_ON_FUTURE_RESUME
    }

    public static b_2 a() {
        return INSTANCE;
    }

    /** Page resumed; launchTime is when the app started. */
    public void a(long launchTime, Activity activity) {
        Log.d(TAG, "resume " + activity.getClass().getName() + " since " + launchTime);
    }

    /** Page paused, reported by the given policy. */
    public void a(Activity activity, c policy) {
        Log.d(TAG, "pause " + activity.getClass().getName() + " " + policy);
    }

    /** An event with one value. */
    public void b(int uid, String eventId, String value) {
        Log.d(TAG, "event " + uid + " " + eventId + "=" + value);
    }

    /** An event with a key and parameters. */
    public void a(int uid, String eventId, String key, l params) {
        Log.d(TAG, "event " + uid + " " + eventId + " " + key + " " + params);
    }
}
