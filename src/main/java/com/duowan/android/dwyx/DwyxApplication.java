package com.duowan.android.dwyx;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.duowan.android.dwyx.config.AppConstants;
import com.duowan.android.dwyx.database.DatabaseManager;
import com.duowan.android.dwyx.home.UdbAutoLoginHelper;
import com.duowan.android.dwyx.image.ImageLoader;
import com.duowan.android.dwyx.prefs.StoragePaths;
import com.yy.android.udbopensdk.OpenUdbSdk;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The dwyx part's view of the one running Application (the manifest's DuowanApp): not an
 * Application itself but a wrapper around it, set up by {@link #init(Application)} from the
 * Application's onCreate, with the dwyx activity registry and device state its callers use.
 */
public class DwyxApplication extends ContextWrapper {
    /** When the dwyx part was set up, in milliseconds. */
    public static long sLaunchTime;
    private static DwyxApplication instance;
    private final List<Activity> activities = new LinkedList<Activity>();

    private DwyxApplication(Application application) {
        super(application);
    }

    /**
     * Sets the dwyx part up on the running application: screen metrics, storage directories, then
     * the image loader (which caches under them), the database, the login SDK and the daily silent
     * re-login. Later calls for the same
     * application do nothing.
     */
    public static synchronized void init(Application application) {
        if (instance != null && instance.getBaseContext() == application) {
            return;
        }
        instance = new DwyxApplication(application);
        sLaunchTime = System.currentTimeMillis();
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        AppConstants.SCREEN_WIDTH = metrics.widthPixels;
        AppConstants.SCREEN_HEIGHT = metrics.heightPixels;
        AppConstants.SCREEN_DENSITY = metrics.density;
        AppConstants.SCREEN_DENSTIY = metrics.density;
        StoragePaths.initDirs();
        ImageLoader.getInstance().init(application);
        DatabaseManager.getInstance().init(instance);
        OpenUdbSdk.INSTANCE.init(application);
        new UdbAutoLoginHelper().autoLogin();
    }

    public static DwyxApplication getInstance() {
        return instance;
    }

    /** The running Application. */
    public static Context getAppContext() {
        return instance.getBaseContext();
    }

    public void pushActivity(Activity activity) {
        synchronized (activities) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        synchronized (activities) {
            activities.remove(activity);
        }
    }

    public void finishAllActivities() {
        List<Activity> open;
        synchronized (activities) {
            open = new ArrayList<Activity>(activities);
            activities.clear();
        }
        for (Activity activity : open) {
            activity.finish();
        }
    }

    public PackageInfo getPackageInfo2() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return new PackageInfo();
        }
    }

    public int getVersionCode() {
        return getPackageInfo2().versionCode;
    }

    public String getVersionName() {
        return getPackageInfo2().versionName;
    }

    public String getAndroidId() {
        String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public String getUserAgent() {
        return "android_dwyx_" + getVersionName() + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    public boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Any network is up. */
    public boolean isNetworkAvailable() {
        NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** On Wi-Fi: playing and downloading need no confirmation. */
    public boolean isNetworkConnected() {
        NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
