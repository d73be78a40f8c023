/*
 * Serves as the base for caches that keep one Gson-serialized object in a file. Subclasses supply
 * the file and the class, and this class reads, writes and can run either on a background thread.
 * Results of the async calls are posted to the main looper, so callbacks may touch the UI. Reads
 * and writes through one cache object are serialized by that object's monitor.
 */
package com.duowan.android.dwyx.api.cache;

import android.os.Handler;
import android.os.Looper;

import com.duowan.android.dwyx.io.FileStore;
import com.duowan.android.dwyx.log.Logger;
import com.google.gson.Gson;

import java.io.File;

public abstract class DiskCache<T> {
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());
	private static final Gson gson = new Gson();

	protected abstract File getFile();

	protected abstract Class<T> getType();

	/**
	 * Returns null when the file is missing, empty or unreadable, or when the JSON does not fit
	 * the type. A missing file is first created empty, and Gson turns the resulting null string
	 * into null.
	 */
	public T readObject() {
		T result = null;
        try {
        	String jsonString = readFile();
        	result = gson.fromJson(jsonString, getType());
        } catch (Exception e) {
            Logger.logException(e);
        }
        return result;
	}
	
	/**
	 * Starts a new thread on each call; with a null callback, nothing is read.
	 */
	public void loadAsync(final ValueCallback<T> callback) {
		if (null == callback) {
			return;
		}
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				final T obj = readObject();
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.onResult(obj);
					}
				});
			}
		}).start();
	}

	private boolean writeObject(T obj) {
		boolean result = false;
		try {
        	String jsonString = gson.toJson(obj, getType());
        	result = writeFile(jsonString);
        } catch (Exception e) {
            Logger.logException(e);
        }
        return result;
	}
	
	/**
	 * Writes even when callback is null, and only skips posting the result. The result is false if
	 * serialization or writing failed.
	 */
	public void saveAsync(final T obj, final ValueCallback<Boolean> callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final boolean result = writeObject(obj);
				if (null != callback) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callback.onResult(result);
						}
					});
				}
			}
		}).start();
	}

    /**
     * Text of an empty file comes back as null, not as an empty string.
     */
    private synchronized String readFile() {
    	String result = null;
    	File file = getFile();
		if (null != file) {
			try {
				if (!file.exists()) {
					file.getParentFile().mkdirs();
					file.createNewFile();
				}
				String text = FileStore.readText(file.getAbsolutePath());
				if (!text.equals("")) {
					result = text;
				}
			} catch (Exception e) {
				Logger.logException(e);
			}
		}
		return result;
	}

	private synchronized boolean writeFile(String json) {
		boolean result = false;

		File file = getFile();
		if (null != file) {
			try {
				if (!file.exists()) {
					file.getParentFile().mkdirs();
					file.createNewFile();
				}
				FileStore.writeText(file.getAbsolutePath(), json);
				result = true;
			} catch (Exception e) {
				Logger.logException(e);
			}
		}
		return result;
	}
}
