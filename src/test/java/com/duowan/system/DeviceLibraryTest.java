/*
 * Exercises the device helper library against Robolectric's simulated Android. Each test first
 * seeds a system source: a sticky battery intent, display qualifiers, registered StatFs stats, the
 * Wi-Fi and connectivity shadows, Settings tables, or the location and power shadows. It then
 * checks what the helpers read back or write. The three fields share the one test application, its
 * content resolver and its WifiManager, so state put in through them or their shadows is what the
 * helpers are expected to see.
 */
package com.duowan.system;

import static android.net.ConnectivityManager.TYPE_MOBILE;
import static android.net.ConnectivityManager.TYPE_WIFI;
import static android.os.BatteryManager.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.Window;

import com.duowan.system.hardware.BatteryInfo;
import com.duowan.system.hardware.DeviceScreen;
import com.duowan.system.hardware.StorageInfo;
import com.duowan.system.hardware.StorageManager;
import com.duowan.system.network.Gps;
import com.duowan.system.network.MobileData;
import com.duowan.system.network.Wifi;
import com.duowan.system.network.WifiHotSpot;
import com.duowan.system.setting.AutoSync;
import com.duowan.system.setting.ScreenInfo;
import com.duowan.system.setting.ScreenRotate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class DeviceLibraryTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver cr = app.getContentResolver();
    /**
     * The Wi-Fi test installs its connection info on this manager's shadow and sets the hotspot
     * configuration through it, then expects the Wifi helpers to report that data.
     */
    private final WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);

    @Test
    public void batteryIsReadFromTheStickyBatteryIntent() {
        // The intent carries every extra the BatteryInfo getters are checked against. Level 3 over
        // scale 4 gives the 75 percent expected below, since 3 * 100 / 4 = 75.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(EXTRA_LEVEL, 3).putExtra(EXTRA_SCALE, 4)
                .putExtra(EXTRA_STATUS, BATTERY_STATUS_CHARGING)
                .putExtra(EXTRA_HEALTH, BATTERY_HEALTH_GOOD)
                .putExtra(EXTRA_PLUGGED, BATTERY_PLUGGED_USB)
                .putExtra(EXTRA_PRESENT, true).putExtra(EXTRA_ICON_SMALL, 7)
                .putExtra(EXTRA_TECHNOLOGY, "Li-ion")
                .putExtra(EXTRA_TEMPERATURE, 315).putExtra(EXTRA_VOLTAGE, 4100);
        // A sticky broadcast is kept by the system after delivery, so the getters can fetch the
        // latest battery state without a receiver being registered beforehand.
        app.sendStickyBroadcast(battery);
        assertEquals(75, BatteryInfo.getLevelPercent(app));
        assertEquals(BATTERY_STATUS_CHARGING, BatteryInfo.getDischargingStatus(app));
        assertEquals(BATTERY_HEALTH_GOOD, BatteryInfo.getHealthStatus(app));
        assertEquals(7, BatteryInfo.getIconSmallId(app));
        assertEquals("Li-ion", BatteryInfo.getTechnology(app));
        assertEquals(315, BatteryInfo.getTemperature(app));
        assertEquals(4100, BatteryInfo.getVoltage(app));
        assertTrue(BatteryInfo.isBatteryPresent(app));
        // With EXTRA_PLUGGED set to the USB value, only the USB check is true; the AC and battery
        // checks must both be false.
        assertTrue(BatteryInfo.isUsingUsbElectricity(app));
        assertFalse(BatteryInfo.isUsingAcElectricity(app));
        assertFalse(BatteryInfo.isUsingBatteryElectricity(app));

        // putExtra changes the same intent, and sending it sticky again replaces the held one. A
        // plugged value of 0 means no power source is attached, which is expected to read as
        // running on battery.
        app.sendStickyBroadcast(battery.putExtra(EXTRA_PLUGGED, 0));
        assertTrue(BatteryInfo.isUsingBatteryElectricity(app));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void screenSizeInPixelsAndInches() {
        // xhdpi is 320 dpi at a density of 2, so 360dp becomes 720 pixels and 640dp becomes 1280
        // pixels.
        assertEquals(720, DeviceScreen.getWidthPixels(app));
        assertEquals(1280, DeviceScreen.getHeightPixels(app));
        // The expected inches are pixels over 320 dpi: 720 / 320 = 2.25 and 1280 / 320 = 4.0. The
        // area is 2.25 * 4.0 = 9.0 square inches.
        assertEquals(2.25, DeviceScreen.getWidthInchs(app), 1e-6);
        assertEquals(4.0, DeviceScreen.getHeightInchs(app), 1e-6);
        assertEquals(9.0, DeviceScreen.getAreaSquareInchs(app), 1e-6);
    }

    @Test
    public void partitionSizesComeFromStatFs() {
        // Every registered path uses this block size, so each expected size below is a block count
        // times it.
        long block = ShadowStatFs.BLOCK_SIZE;
        // The arguments are block count, free blocks and available blocks. Total size uses 100 and
        // available size uses 10; the 20 free blocks are not asked for.
        ShadowStatFs.registerStats("/data", 100, 20, 10);
        ShadowStatFs.registerStats("/cache", 50, 5, 5);
        ShadowStatFs.registerStats("/mnt/x", 3_000_000, 2_000_000, 1_500_000);
        assertEquals(100 * block, StorageInfo.getInnerPartitionTotalSize(app));
        assertEquals(10 * block, StorageInfo.getInnerPartitionAvailableSize(app));
        assertEquals(5 * block, StorageInfo.getCachePartitionAvailableSize(app));
        // The long literal keeps the product in long arithmetic. With 4096-byte blocks this is
        // 6,144,000,000 bytes, above Integer.MAX_VALUE, so the helper must compute in long as
        // well.
        assertEquals(1_500_000L * block, StorageInfo.getSpecPartitionAvailableSize("/mnt/x")); // > int
        // An empty path has no registered stats and is expected to give -1 rather than a size.
        assertEquals(-1, StorageInfo.getSpecPartitionTotalSize(""));
        // IMountService is gone since API 26: the public storage state tells whether the card is mounted
        assertFalse(StorageManager.isSdcardMounted(app));
        // While the card is unmounted, the external total is -1, the same marker used for the
        // empty path.
        assertEquals(-1, StorageInfo.getExternalPartitionTotalSize(app));
        // The card is marked mounted and stats are registered for the external directory, so both
        // external sizes now come from those 400 and 200 blocks.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 400, 300, 200);
        assertEquals(400 * block, StorageInfo.getExternalPartitionTotalSize(app));
        assertEquals(200 * block, StorageInfo.getExternalPartitionAvailableSize(app));
    }

    @Test
    public void wifiStateSwitchSpeedSignalAndHotspot() {
        assertTrue(Wifi.setState(app, WifiManager.WIFI_STATE_DISABLED));
        // ENABLING is a transitional state; setState refuses it, and the state read back stays
        // DISABLED.
        assertFalse(Wifi.setState(app, WifiManager.WIFI_STATE_ENABLING));
        assertEquals(WifiManager.WIFI_STATE_DISABLED, Wifi.getState(app));
        // The hotspot gets a configuration before it is toggled. Switching it on succeeds only
        // while Wi-Fi is disabled.
        wm.setWifiApConfiguration(new WifiConfiguration());
        assertFalse(WifiHotSpot.isOn(app));
        assertTrue(WifiHotSpot.setState(app, true));
        assertTrue(Wifi.setState(app, WifiManager.WIFI_STATE_ENABLED));
        assertFalse(WifiHotSpot.setState(app, true)); // refused while Wi-Fi is on

        // A fresh WifiInfo with a link speed of 54 is installed as the manager's connection info;
        // the helper must report that value.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setLinkSpeed(54);
        shadowOf(wm).setConnectionInfo(info);
        assertEquals(54, Wifi.getWifiLinkSpeed(app));
        // Robolectric reports full signal: the top of MAX_WIFI_RSSI levels
        assertEquals(Wifi.MAX_WIFI_RSSI - 1, Wifi.getWifiSignalLevel(app));
    }

    @Test
    public void activeNetworkTypeDecidesWifiOrMobileConnected() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // For each type, exactly one of the two connection checks must be true: the Wi-Fi check
        // for TYPE_WIFI and the mobile check for TYPE_MOBILE.
        for (int type : new int[] {TYPE_WIFI, TYPE_MOBILE}) {
            // The arguments are detailed state, type, subtype 0, available, and a coarse state of
            // CONNECTED.
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    type, 0, true, NetworkInfo.State.CONNECTED));
            assertEquals(type == TYPE_WIFI, Wifi.isWifiConnected(app));
            assertEquals(type == TYPE_MOBILE, MobileData.isConnected(app));
        }
    }

    @Test
    public void switchesAreReadFromSettingsAndServices() {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        PowerManager pm = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        // on runs 0 then 1, so each switch is checked both off and on. All five sources are
        // written before any of them is read.
        for (int on = 0; on <= 1; on++) {
            shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on == 1);
            // Mobile data is read from the secure setting "mobile_data", where 1 means on.
            Settings.Secure.putInt(cr, "mobile_data", on);
            // Master sync is process-wide ContentResolver state, not a row in a Settings table.
            ContentResolver.setMasterSyncAutomatically(on == 1);
            Settings.System.putInt(cr, Settings.System.ACCELEROMETER_ROTATION, on);
            shadowOf(pm).setIsScreenOn(on == 1);
            assertEquals(on == 1, Gps.isSwitchOpened(app));
            assertEquals(on == 1, MobileData.isOn(app));
            assertEquals(on == 1, AutoSync.isOn(app));
            assertEquals(on == 1, ScreenRotate.isOn(app));
            assertEquals(on == 1, ScreenInfo.isScreenOn(app));
        }
        // setMobileDataEnabled is gone: reported as failure, not thrown
        assertFalse(MobileData.setState(app, true));
    }

    @Test
    public void brightnessModeLevelAndTimeoutAreWrittenToSettings() {
        assertTrue(ScreenInfo.setAutoBrightness(app, true));
        assertTrue(ScreenInfo.isAutoBrightness(app));

        // A real window from a set-up activity is used, so setBrightness can also apply the level
        // to the window's attributes.
        Window window = Robolectric.buildActivity(Activity.class).setup().get().getWindow();
        assertTrue(ScreenInfo.setBrightness(app, window, 51));
        assertEquals(51, ScreenInfo.getBrightness(app));
        // The window value is the stored level scaled to 0..1: 51 / 255 = 0.2.
        assertEquals(0.2f, window.getAttributes().screenBrightness, 1e-6f);
        // 256 is above the 0..255 range, so the call is refused and the stored level stays 51.
        assertFalse(ScreenInfo.setBrightness(app, window, 256));
        assertEquals(51, ScreenInfo.getBrightness(app));

        // The timeout is given in milliseconds; 30000 is 30 seconds.
        assertTrue(ScreenInfo.setLightTimeout(app, 30000));
        assertEquals(30000, ScreenInfo.getLightTimeout(app));
    }
}
