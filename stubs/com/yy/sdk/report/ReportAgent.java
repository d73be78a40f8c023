// Stand-in for the YY report (statistics) SDK, not served: keeps the report settings and writes each event to the log.
package com.yy.sdk.report;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.yy.sdk.report.config.strategy.ReportStrategy;

public final class ReportAgent {
    /** Told when the reports handed over at init have been sent. */
    public interface Callback {
        void onReportFinished();
    }

    private static ReportStrategy strategy;
    private static String channel, passport, app, source, from;

    private ReportAgent() {
    }

    public static void init(Context context) {
        Log.d("ReportAgent", "init " + context.getPackageName());
    }

    /** Sends what is pending, then tells the callback on the main thread. */
    public static void init(Context context, final Callback callback) {
        flush();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onReportFinished();
            }
        });
    }

    public static void setStrategy(ReportStrategy value) {
        strategy = value;
    }

    public static void setChannel(String value) {
        channel = value;
    }

    public static void setPassport(String value) {
        passport = value;
    }

    public static void setApp(String value) {
        app = value;
    }

    public static void setSource(String value) {
        source = value;
    }

    public static void setFrom(String value) {
        from = value;
    }

    public static void flush() {
        Log.d("ReportAgent", "flush " + strategy + " channel=" + channel + " passport=" + passport + " app=" + app
                + " source=" + source + " from=" + from);
    }

    public static void onEvent(String eventId, String label) {
        Log.d("ReportAgent", "event " + eventId + " " + label);
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }
}
