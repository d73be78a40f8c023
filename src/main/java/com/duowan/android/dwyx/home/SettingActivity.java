/*
 * Settings screen with confirmed toggles for playing and downloading video, a cache-size readout
 * with a clear action, an update check, an about link and a debug-only environment switch. Turning
 * a toggle on opens a dialog and writes the preference only on confirm; turning it off writes
 * false at once. Cache sizing and clearing run in AsyncTasks and update views in onPostExecute.
 * The checkingUpdate flag separates the quiet check made on each onStart from a check the user
 * asks for: only the user's check shows the loading dialog and the update prompt, and the callback
 * clears the flag.
 */
package com.duowan.android.dwyx.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.duowan.android.dwyx.DwyxApplication;
import com.duowan.android.dwyx.api.data.AppUpdateData;
import com.duowan.android.dwyx.base.BaseFragmentActivity;
import com.duowan.android.dwyx.image.ContentRepository;
import com.duowan.android.dwyx.io.FileStore;
import com.duowan.android.dwyx.io.StatHelper;
import com.duowan.android.dwyx.model.ApiResult;
import com.duowan.android.dwyx.prefs.DwAlertDialog;
import com.duowan.android.dwyx.prefs.PreferenceStore;
import com.duowan.android.dwyx.prefs.StoragePaths;
import com.duowan.android.dwyx.view.TitleBarView;
import com.duowan.webapp.R;

public class SettingActivity extends BaseFragmentActivity {
	private TitleBarView titleBar;
	/**
	 * Set by a tap on the check-update row and cleared by the next update callback.
	 */
	private boolean checkingUpdate = false;

	@Override
	protected boolean isSlideEnabled() {
		return false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_activity);
		initView();
	}

	private void initView() {
		titleBar = (TitleBarView) findViewById(R.id.title_bar_view);
		titleBar.setMode(TitleBarView.MODE_LEFT_ONLY);
		titleBar.setLeftButtonDrawableLeft(true);
		titleBar.setTitle(getResources().getString(R.string.setting));
		titleBar.setOnItemClickListener(titleBarListener);
		
		// The toggles take their saved values before their listeners are attached, so restoring
		// them opens no dialog.
		findViewById(R.id.rl_clear_cache_data).setOnClickListener(clickListener);
		((ToggleButton)findViewById(R.id.tb_allow_play_video)).setChecked(PreferenceStore.getBoolean("allow_play_video"));
		((ToggleButton)findViewById(R.id.tb_allow_download_video)).setChecked(PreferenceStore.getBoolean("allow_download_video"));
		
		((ToggleButton)findViewById(R.id.tb_allow_play_video)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Turning on defers the write to the dialog's positive button; turning off writes
				// false and reports the close event at once.
				if (isChecked) {
					showPlayVideoConfirm(getResources().getString(R.string.allow_play_video_comfirm), "");
				} else {
					PreferenceStore.putBoolean("allow_play_video", false);
					StatHelper.reportKvEvent(SettingActivity.this, "play_video", "closed", "close_no_wifi");
				}
			}
		});
		((ToggleButton)findViewById(R.id.tb_allow_download_video)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					showDownloadVideoConfirm(getResources().getString(R.string.allow_download_video_comfirm), "");
				} else {
					PreferenceStore.putBoolean("allow_download_video", false);
					StatHelper.reportKvEvent(SettingActivity.this, "down_video", "closed", "close_no_wifi");
				}
			}
		});
		findViewById(R.id.rl_check_update).setOnClickListener(clickListener);
		findViewById(R.id.rl_about).setOnClickListener(clickListener);
		findViewById(R.id.rl_environment).setOnClickListener(clickListener);
		// Fills the cache-size text from disk when the screen is built.
		refreshCacheSize();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start; with checkingUpdate false it only updates the version tip and shows
		// no dialog.
		checkUpdate();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (PreferenceStore.getBoolean(PreferenceStore.KEY_SHOW_DEBUG)) {
			findViewById(R.id.rl_environment).setVisibility(View.VISIBLE);
			findViewById(R.id.environment_line).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.rl_environment).setVisibility(View.GONE);
			findViewById(R.id.environment_line).setVisibility(View.GONE);
		} 
	}

	private void checkUpdate() {
		int versionCode = DwyxApplication.getInstance().getVersionCode();
		// Nothing is requested when the version code is zero or negative.
		if (versionCode > 0) {
			// Only a check the user asked for shows the loading dialog, and cancelling that dialog
			// cancels the pending update request.
			if (checkingUpdate) {
				loadingDialog.setShowLoadingIcon(true);
				loadingDialog.setMessage(R.string.check_update);
				loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						ContentRepository.getInstance().cancelAppUpdate();
					}
				});
				loadingDialog.show();
			}
			ContentRepository.getInstance().requestAppUpdate(
					versionCode, updateCallback);
		}
	}
	

	private void showClearCacheConfirm(String title, String message) {
		DwAlertDialog dialog = new DwAlertDialog(this, title, message,
				0, new DwAlertDialog.AlertCallback() {
					@Override
					public void onPositive() {
						clearCache();
						StatHelper.reportKvEvent(SettingActivity.this, "clean_cache", "cahe", "clean_cache");
					}
					@Override
					public void onNegative() {
						// do nothing
					}
				});
		dialog.show();
	}
	
	private void clearCache() {
		loadingDialog.setMessage(R.string.clear_cache_data);
		loadingDialog.setShowLoadingIcon(false);
		// Removes any cancel listener left by checkUpdate, so cancelling this dialog cannot cancel
		// an update request.
		loadingDialog.setOnCancelListener(null);
		loadingDialog.show();
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				FileStore.deleteDirectory(StoragePaths.getDataDir());
				// The directories are created again after the delete, so later writes have
				// somewhere to go.
				StoragePaths.initDirs();
				return null;
			}
			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				refreshCacheSize();
				dismissDialogIfAlive();
			}
		}.execute();
	}
	private void refreshCacheSize() {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				// Measuring the directory runs in the background; the formatted text is set on the
				// main thread in onPostExecute.
				return FileStore.getFormattedSize(StoragePaths.getDataDir());
			}
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				((TextView)findViewById(R.id.tv_cache_size)).setText(result);
			}
		}.execute();

	}
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_check_update:
				// The flag is set before the call so that checkUpdate shows the loading dialog and
				// the callback may offer the update.
				checkingUpdate = true;
				checkUpdate();
				break;
			case R.id.rl_clear_cache_data:
				showClearCacheConfirm(getResources().getString(R.string.clear_cache_data_comfirm), "");
				break;
			case R.id.rl_about:
				Intent i = new Intent(SettingActivity.this, AboutActivity.class);
				startActivity(i);
				break;
			case R.id.rl_environment:
				// Defaults to true when nothing is stored. The label names the environment being
				// switched to, and the stored value is flipped; for example, stored true shows dev
				// and stores false.
				boolean isRelease = PreferenceStore.getBoolean(PreferenceStore.KEY_IS_RELEASE, true);
				if (isRelease) {
					((TextView)findViewById(R.id.tv_environment)).setText(getResources().getString(R.string.dev));
				} else {
					((TextView)findViewById(R.id.tv_environment)).setText(getResources().getString(R.string.release));
				}
				PreferenceStore.putBoolean(PreferenceStore.KEY_IS_RELEASE, !isRelease);
				break;
			default:
				break;
			}
		}
	};
	
	private ContentRepository.ResultCallback<AppUpdateData> updateCallback
		= new ContentRepository.ResultCallback<AppUpdateData>() {
		@Override
		public void onResult(AppUpdateData data, ApiResult error, boolean stale) {
			// On success the tip is shown, and its text comes from comparing the server's version
			// code with the installed one. For example, server 12 against installed 11 gives
			// has_new_version and, for a user check, the update dialog; equal, lower or missing
			// info gives new_version. On error the tip is left as it was.
			if (error == null) {
				findViewById(R.id.tv_new_version_tip).setVisibility(View.VISIBLE);
				if (data != null && data.getAppVersionInfo() != null &&
					data.getAppVersionInfo().getVersionCode() > DwyxApplication.getInstance()
							.getVersionCode()) {
					((TextView)findViewById(R.id.tv_new_version_tip)).setText(getResources().getString(R.string.has_new_version));
					if (checkingUpdate) {
						showUpdateDialog(getResources().getString(R.string.new_version_dialog_title), data.getAppVersionInfo().getDesc(),
								getResources().getString(R.string.download_now), data.getAppVersionInfo());
					}
				} else {
					((TextView)findViewById(R.id.tv_new_version_tip)).setText(getResources().getString(R.string.new_version));
				}
			} 
			// The dialog is dismissed only for a user check, and the flag is cleared in every case
			// so the next onStart check stays quiet.
			if (checkingUpdate) {
				dismissDialogIfAlive();
			}
			checkingUpdate = false;
		}
	};
	
	
	private void showUpdateDialog(String title, String message, String positiveText, final AppUpdateData.AppVersionInfo versionInfo) {
		DwAlertDialog dialog = new DwAlertDialog(this, title, message,
				0, new DwAlertDialog.AlertCallback() {
					@Override
					public void onPositive() {
						// The download is handed to UpdateVersionService with the URL in the
						// downloadUrl extra.
						Intent i = new Intent(SettingActivity.this, UpdateVersionService.class);
						i.putExtra("downloadUrl", versionInfo.getDownloadUrl());
						startService(i);
					}

					@Override
					public void onNegative() {
						// do nothing
					}
				});
		dialog.setPositiveText(positiveText);
		dialog.show();
	}
	
	private void showPlayVideoConfirm(String title, String message) {
		DwAlertDialog dialog = new DwAlertDialog(this, title, message,
				0, new DwAlertDialog.AlertCallback() {
					@Override
					public void onPositive() {
						PreferenceStore.putBoolean("allow_play_video", true);
						StatHelper.reportKvEvent(SettingActivity.this, "play_video", "open", "open_no_wifi");
					}

					// Unchecking here fires the toggle's listener with false, which writes false
					// and reports the close event.
					@Override
					public void onNegative() {
						((ToggleButton)findViewById(R.id.tb_allow_play_video)).setChecked(false);
					}
				});
		dialog.show();
	}
	
	private void showDownloadVideoConfirm(String title, String message) {
		DwAlertDialog dialog = new DwAlertDialog(this, title, message,
				0, new DwAlertDialog.AlertCallback() {
					@Override
					public void onPositive() {
						PreferenceStore.putBoolean("allow_download_video", true);
						StatHelper.reportKvEvent(SettingActivity.this, "down_video", "open", "open_no_wifi");
					}

					// Same as for play: the listener then writes false and reports the download
					// close event.
					@Override
					public void onNegative() {
						((ToggleButton)findViewById(R.id.tb_allow_download_video)).setChecked(false);
					}
				});
		dialog.show();
	}
	
	private TitleBarView.OnTitleBarItemClickListener titleBarListener = new TitleBarView.OnTitleBarItemClickListener() {
		@Override
		public void onItemClick(int mode) {
			// Only mode 1 is handled; any other mode is ignored.
			switch (mode) {
			case 1:// 返回
				finishWithSlide();
				break;
			default:
				break;
			}
		}

	};
}
