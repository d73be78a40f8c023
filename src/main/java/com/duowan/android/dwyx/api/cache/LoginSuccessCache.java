/*
 * Keeps one UserResponse as JSON in login_success_data under the cache root, through a single
 * shared instance.
 */
package com.duowan.android.dwyx.api.cache;

import com.duowan.android.dwyx.model.UserResponse;
import com.duowan.android.dwyx.prefs.StoragePaths;

import java.io.File;

public class LoginSuccessCache extends DiskCache<UserResponse> {
	private String fileName = "login_success_data";
	/**
	 * Double-checked locking; volatile makes the finished instance visible to all threads that
	 * call getInstance.
	 */
	private static volatile LoginSuccessCache instance;
	
	private LoginSuccessCache() {}
	
	public static LoginSuccessCache getInstance() {
		if (null == instance) {
			synchronized(LoginSuccessCache.class) {
				if (null == instance) {
					instance = new LoginSuccessCache();
				}
			}
		}
		return instance;
	}

	@Override
	protected Class<UserResponse> getType() {
		return UserResponse.class;
	}

	@Override
	public File getFile() {
		return new File(StoragePaths.getCacheRoot() + fileName);
	}
}
