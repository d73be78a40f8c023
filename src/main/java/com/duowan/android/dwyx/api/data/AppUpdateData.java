/*
 * Gson maps the update-check reply onto these classes: the "versionInfo" object fills
 * AppVersionInfo, and its keys fill the three fields named in the annotations.
 */
package com.duowan.android.dwyx.api.data;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the update check: the newest version, or none.
 */
public class AppUpdateData {
    /**
     * Stays null when the reply has no "versionInfo" object.
     */
    @SerializedName("versionInfo")
    private AppVersionInfo appVersionInfo;

    public AppVersionInfo getAppVersionInfo() {
        return appVersionInfo;
    }

    public static class AppVersionInfo {
        @SerializedName("versionCode")
        private int versionCode;
        @SerializedName("desc")
        private String desc;
        @SerializedName("downloadUrl")
        private String downloadUrl;

        public int getVersionCode() {
            return versionCode;
        }

        public String getDesc() {
            return desc;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }
    }
}
