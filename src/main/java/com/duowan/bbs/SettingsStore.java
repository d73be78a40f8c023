package com.duowan.bbs;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The app's settings (session, preferences, drafts) as one properties file kept in its own app
 * directory, apart from the files and caches that AppContext.clearCaches deletes.
 */
public final class SettingsStore {
    private static SettingsStore instance;
    private final File file;
    private final Properties properties = new Properties();

    private SettingsStore(Context context) {
        file = new File(context.getDir("config", Context.MODE_PRIVATE), "config");
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static synchronized SettingsStore getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || !instance.file.getParentFile().equals(app.getDir("config", Context.MODE_PRIVATE))) {
            instance = new SettingsStore(app);
        }
        return instance;
    }

    /** A copy of the settings, so callers may remove keys while they walk it. */
    public synchronized Properties getProperties() {
        return (Properties) properties.clone();
    }

    public synchronized void put(String key, String value) {
        if (value == null) {
            properties.remove(key);
        } else {
            properties.setProperty(key, value);
        }
        save();
    }

    public synchronized void remove(String... keys) {
        for (String key : keys) {
            properties.remove(key);
        }
        save();
    }

    /** Lets the listener write its settings into the store, then saves them. */
    public synchronized void setListener(LoginListener listener) {
        listener.write(properties);
        save();
    }

    private void save() {
        try (OutputStream out = new FileOutputStream(file)) {
            properties.store(out, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
