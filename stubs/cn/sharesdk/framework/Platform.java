// Stand-in for a ShareSDK platform (a third-party account to bind): authorising signs in a made-up user named after the platform.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public class Platform {
    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isValid() {
        return db.get("token") != null;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Authorises: the platform's made-up user (nickname "<name>用户") is stored and handed to the listener on the main thread. */
    public void showUser(String account) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                db.put("token", "token-" + name);
                db.put("nickname", name + "用户");
                if (listener != null) {
                    java.util.HashMap<String, Object> user = new java.util.HashMap<String, Object>();
                    user.put("nickname", db.get("nickname"));
                    listener.onComplete(Platform.this, 8, user);
                }
            }
        });
    }
}
