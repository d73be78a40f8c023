/*
 * Copies one user's fields into a Properties object under "user.*" keys. SettingsStore.setListener
 * calls write and then saves the file.
 */
package com.duowan.bbs;

import com.duowan.bbs.bean.Friend;

import java.util.Properties;

/** Writes a logged-in user's session into the settings, where AppContext.restoreSession reads it back. */
public class LoginListener {
    private final Friend user;

    public LoginListener(AppContext context, Friend user) {
        this.user = user;
    }

    /**
     * The uid is always written. Any other field that is null is skipped, so the value already
     * stored under that key stays.
     */
    void write(Properties properties) {
        set(properties, "user.uid", String.valueOf(user.getUid()));
        set(properties, "user.name", user.getUsername());
        set(properties, "user.avatar", user.getAvatar());
        set(properties, "user.account", user.getAccount());
        set(properties, "user.cookie", user.getCookie());
        set(properties, "user.formHash", user.getFormHash());
    }

    private static void set(Properties properties, String key, String value) {
        if (value != null) {
            properties.setProperty(key, value);
        }
    }
}
