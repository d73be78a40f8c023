package com.yy.android.udbopensdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.yy.android.udbopensdk.OpenUdbSdk;
import com.yy.android.udbopensdk.entity.AccountData;
import com.yy.android.udbopensdk.entity.TransferAccount;

import java.util.ArrayList;
import java.util.List;

/** Device and network facts for the SDK, read through the context given to OpenUdbSdk.init. */
public final class CommonUtils {
    private CommonUtils() {
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** The accounts other apps shared, as the SDK's own account records. */
    public static List<AccountData> decryptAccount(List<TransferAccount> accounts) {
        List<AccountData> list = new ArrayList<AccountData>();
        if (accounts != null) {
            for (TransferAccount account : accounts) {
                AccountData data = new AccountData();
                data.accountName = account.account;
                data.pwd = account.pwd;
                data.yyUid = account.yyuid;
                list.add(data);
            }
        }
        return list;
    }

    /** The device id: the IMEI where the app may read it, else the Android id, else "". */
    public static String getImei() {
        Context context = OpenUdbSdk.INSTANCE.getContext();
        if (context == null) {
            return "";
        }
        String imei = null;
        try {
            imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            // only privileged apps may read the IMEI on newer systems
        }
        if (imei == null) {
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return imei == null ? "" : imei;
    }

    private static NetworkInfo activeNetwork() {
        Context context = OpenUdbSdk.INSTANCE.getContext();
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }
}
