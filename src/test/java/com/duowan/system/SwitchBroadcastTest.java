/*
 * Checks SwitchBroadcast, which is built with a mask of FLAG_ constants and re-broadcasts changes
 * of the chosen switches as DW_ACTION_ intents carrying STATUS or a value extra. A test triggers a
 * change in one of three ways: writing a setting and notifying its content URI, sending a system
 * broadcast, or calling the captured sync listener. It then runs the main looper and collects the
 * re-broadcasts recorded on the application's shadow. Every test calls freeResources at its end,
 * and two of them check that nothing more is reported once the watcher is freed.
 */
package com.duowan.system;

import static com.duowan.system.broadcast.SwitchBroadcast.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SyncStatusObserver;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;

import com.duowan.system.broadcast.SwitchBroadcast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SwitchBroadcastTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver cr = app.getContentResolver();

    /** Robolectric has no sync-status service; this keeps the listener the watcher adds. */
    @Implements(ContentResolver.class)
    public static class SyncListenerShadow extends ShadowContentResolver {
        /**
         * The field is static because the shadowed methods are static. It holds the callback most
         * recently added and is null after removal, which the autosync test checks.
         */
        static SyncStatusObserver listener;

        @Implementation
        protected static Object addStatusChangeListener(int mask, SyncStatusObserver callback) {
            // The callback is returned as its own handle, so the later remove call receives it.
            return listener = callback;
        }

        @Implementation
        protected static void removeStatusChangeListener(Object handle) {
            listener = null;
        }
    }

    private void changed(Uri uri) {
        // A null observer argument excludes no observer. Idling the main looper runs whatever the
        // notification queued there before the test reads the result.
        cr.notifyChange(uri, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Writes a Settings.System value and notifies its observers. */
    private void set(String key, int value) {
        Settings.System.putInt(cr, key, value);
        // The write is followed by an explicit notification, so observers of that key's URI hear
        // the new value.
        changed(Settings.System.getUriFor(key));
    }

    /** One extra of each re-broadcast of an action, in order. */
    private List<Integer> sent(String action, String extra) {
        // The looper is idled first so pending re-broadcasts are recorded. The default of -9 marks
        // a missing extra, which makes any comparison with the expected lists fail.
        shadowOf(Looper.getMainLooper()).idle();
        List<Integer> out = new ArrayList<>();
        // This list holds every intent the application sent, including the test's own system
        // broadcasts, so it is filtered by action.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(i.getAction())) out.add(i.getIntExtra(extra, -9));
        }
        return out;
    }

    private List<Integer> sent(String action) {
        return sent(action, STATUS);
    }

    @Test
    public void gpsSwitchIsReportedFromTheSecureSettingsTable() {
        SwitchBroadcast watcher = new SwitchBroadcast(app, FLAG_GPS);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The provider is switched on through the LocationManager shadow, but the watcher hears
        // about it from the secure LOCATION_PROVIDERS_ALLOWED URI.
        changed(Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED));
        assertEquals(List.of(ON), sent(DW_ACTION_GPS_CHANGED));
        watcher.freeResources();
    }

    @Test
    public void hapticAndAirplaneFlagsWatchOnlyTheirOwnSwitch() {
        Intent airplaneOn = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", true);
        SwitchBroadcast watcher = new SwitchBroadcast(app, FLAG_HAPTIC);
        // This airplane broadcast arrives while only haptic is watched, so it must not produce an
        // airplane re-broadcast.
        app.sendBroadcast(airplaneOn);
        set(Settings.System.HAPTIC_FEEDBACK_ENABLED, 1);
        assertEquals(List.of(ON), sent(DW_ACTION_HAPTIC_CHANGED));
        assertTrue(sent(DW_ACTION_AIRPLANE_CHANGED).isEmpty());
        watcher.freeResources();

        // A second watcher watches only airplane mode. The haptic write below therefore adds
        // nothing, and the haptic count stays at the 1 left by the first watcher.
        watcher = new SwitchBroadcast(app, FLAG_AIRPLANE);
        set(Settings.System.HAPTIC_FEEDBACK_ENABLED, 0);
        app.sendBroadcast(airplaneOn);
        assertEquals(1, sent(DW_ACTION_HAPTIC_CHANGED).size());
        assertEquals(List.of(ON), sent(DW_ACTION_AIRPLANE_CHANGED));
        watcher.freeResources();
    }

    @Test
    public void wifiAndSettingChangesAreReportedOncePerChangeUntilFreed() {
        SwitchBroadcast watcher = new SwitchBroadcast(app, FLAG_WIFI | FLAG_BRIGHTNESS
                | FLAG_SCREEN_TIMEOUT | FLAG_AUTO_ROTATE | FLAG_MOBILEDATA);
        Intent enabling = new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLING);
        // The same ENABLING state is sent twice but is reported once, so a repeated state is not
        // re-broadcast.
        app.sendBroadcast(enabling);
        app.sendBroadcast(enabling);
        // Brightness is written without a notification. The mode change that follows yields one
        // brightness intent carrying both BRIGHTNESS 120 and AUTO_BRIGHTNESS 1; two intents would
        // give lists of size 2.
        Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, 120);
        set(Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        set(Settings.System.SCREEN_OFF_TIMEOUT, 30000);
        set(Settings.System.ACCELEROMETER_ROTATION, 1);
        Settings.Secure.putInt(cr, "mobile_data", 1);
        // Mobile data lives in the secure table, so it is notified on its secure URI, not a System
        // one.
        changed(Settings.Secure.getUriFor("mobile_data"));

        assertEquals(List.of(WifiManager.WIFI_STATE_ENABLING), sent(DW_ACTION_WIFI_CHANGED));
        assertEquals(List.of(120), sent(DW_ACTION_SCREEN_BRIGHTNESS_CHANGED, BRIGHTNESS));
        assertEquals(List.of(1), sent(DW_ACTION_SCREEN_BRIGHTNESS_CHANGED, AUTO_BRIGHTNESS));
        assertEquals(List.of(30000), sent(DW_ACTION_SCREEN_TIMEOUT_CHANGED, TIMEOUT));
        assertEquals(List.of(ON), sent(DW_ACTION_AUTOROTATE_CHANGED));
        assertEquals(List.of(ON), sent(DW_ACTION_MOBILEDATA_CHANGED));

        // After freeResources, the rotation change below must add no intent, so the count stays 1.
        watcher.freeResources();
        set(Settings.System.ACCELEROMETER_ROTATION, 0);
        assertEquals(1, sent(DW_ACTION_AUTOROTATE_CHANGED).size());
    }

    @Test
    @Config(shadows = SyncListenerShadow.class)
    public void masterSyncChangesAreReportedOnce() {
        SwitchBroadcast watcher = new SwitchBroadcast(app, FLAG_AUTOSYNC);
        // The repeated false brings no new intent, which gives exactly ON then OFF.
        for (boolean on : new boolean[] {true, false, false}) {
            ContentResolver.setMasterSyncAutomatically(on);
            // The captured listener is called as the system would call it after a sync settings
            // change.
            SyncListenerShadow.listener.onStatusChanged(ContentResolver.SYNC_OBSERVER_TYPE_SETTINGS);
        }
        assertEquals(List.of(ON, OFF), sent(DW_ACTION_AUTOSYNC_CHANGED));
        watcher.freeResources();
        // freeResources must remove the listener it added, which clears the shadow's field.
        assertNull(SyncListenerShadow.listener);
    }
}
