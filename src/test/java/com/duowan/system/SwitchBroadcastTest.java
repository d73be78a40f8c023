package com.duowan.system;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.duowan.system.broadcast.SwitchBroadcast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SwitchBroadcastTest {

    @Test
    public void gpsSwitchIsReportedFromTheSecureSettingsTable() {
        Application app = RuntimeEnvironment.getApplication();
        SwitchBroadcast watcher = new SwitchBroadcast(app, SwitchBroadcast.FLAG_GPS);
        LocationManager lm = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        app.getContentResolver().notifyChange(
                Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED), null);
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals(SwitchBroadcast.DW_ACTION_GPS_CHANGED, last.getAction());
        assertEquals(SwitchBroadcast.ON, last.getIntExtra(SwitchBroadcast.STATUS, -1));
        watcher.freeResources();
    }
}
