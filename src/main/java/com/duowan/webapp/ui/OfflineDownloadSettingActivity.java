/*
 * Settings screen for offline downloading that writes each choice to the default SharedPreferences
 * with commit as soon as it changes. Three checkboxes toggle the master, headline and video keys,
 * and the master box also broadcasts start or cancel. Two layouts choose between intelligent and
 * one-time update mode, two seek bars set per-type cache limits from 0 to 500 M, and a clean item
 * asks for confirmation through CleanCacheConfirmListener. Most changes are reported to
 * StatsReporter with a numeric code. onCreate restores the stored values, wires the listeners, and
 * shows the combined size of the app's download and movie folders.
 */
package com.duowan.webapp.ui;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.duowan.webapp.R;
import com.duowan.webapp.common.StatsReporter;
import com.duowan.webapp.framework.ui.AlertDialogBuilder;
import com.duowan.webapp.framework.view.swipeback.SwipeBackActivity;
import com.duowan.webapp.util.FileUtils;

import java.io.File;

public class OfflineDownloadSettingActivity extends SwipeBackActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {

	private CheckBox downloadCheckBox;

	private CheckBox headlineCheckBox;

	private CheckBox videoCheckBox;

	private ImageView oneUpdateIcon;

	private ImageView intelligentUpdateIcon;

	private SeekBar headlineSeekBar;

	private SeekBar videoSeekBar;

	private TextView headlineSizeText;

	private TextView videoSizeText;

	private View cleanView;

	TextView totalTempText;

	ContentResolver resolver;

	private SharedPreferences prefs;

	/**
	 * A missing key counts as intelligent mode (true). Exactly one of the two check icons is
	 * shown, and code 2 or 3 is reported. Because onCreate also calls this, simply opening the
	 * screen sends a report.
	 */
	private void refreshUpdateMode() {
		if (prefs.getBoolean("offline_download_updata", true)) {
			intelligentUpdateIcon.setVisibility(View.VISIBLE);
			oneUpdateIcon.setVisibility(View.GONE);
			StatsReporter.getInstance().reportOfflineSetting(2);
		} else {
			intelligentUpdateIcon.setVisibility(View.GONE);
			oneUpdateIcon.setVisibility(View.VISIBLE);
			StatsReporter.getInstance().reportOfflineSetting(3);
		}

	}

	/**
	 * Adds up the sizes of the app-specific DOWNLOADS and MOVIES directories. A null directory, or
	 * one whose size lookup throws, adds nothing. The total is divided by 1000 twice and
	 * truncated, so 2,500,000 bytes gives "2".
	 */
	final String getCacheSizeMb() {
		File externalFile = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		File externalFile1 = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
		long bytes = 0;
		if (externalFile != null) {
			try {
				bytes = FileUtils.getDirSize(externalFile);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (externalFile1 != null) {
			try {
				bytes += FileUtils.getDirSize(externalFile1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		long size = bytes / 1000 / 1000;
		return String.valueOf(size);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		switch (buttonView.getId()) {
		case R.id.offline_download_checkbox:
			// The new value is committed synchronously before the start or cancel broadcast is
			// sent.
			prefs.edit().putBoolean("offline_download_status", isChecked).commit();
			if (isChecked) {
				Intent intent = new Intent("com.duowan.webapp.offline_start");
				this.sendBroadcast(intent);

				StatsReporter.getInstance().reportOfflineSetting(0);
			} else {
				Intent intent = new Intent("com.duowan.webapp.offline_cancel");
				this.sendBroadcast(intent);

				StatsReporter.getInstance().reportOfflineSetting(1);
			}

			break;
		case R.id.offline_headline_checkbox:
			prefs.edit().putBoolean("offline_download_headline_status", isChecked).commit();
			if (isChecked) {
				StatsReporter.getInstance().reportOfflineSetting(4);
			} else {
				StatsReporter.getInstance().reportOfflineSetting(5);
			}
			break;
		case R.id.offline_video_checkbox:
			prefs.edit().putBoolean("offline_download_video_status", isChecked).commit();
			if (isChecked) {
				StatsReporter.getInstance().reportOfflineSetting(6);
			} else {
				StatsReporter.getInstance().reportOfflineSetting(7);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_return_iv:
			finish();
			break;
		case R.id.intelligent_update_layout:
			// Both update-mode layouts write the same boolean key. refreshUpdateMode then redraws
			// the icons from the stored value.
			prefs.edit().putBoolean("offline_download_updata", true).commit();
			refreshUpdateMode();
			break;
		case R.id.one_update_layout:
			prefs.edit().putBoolean("offline_download_updata", false).commit();
			refreshUpdateMode();
			break;

		case R.id.clean_temp:
			// This only asks for confirmation; the clearing is left to CleanCacheConfirmListener.
			// totalTempText is not refreshed here.
			AlertDialogBuilder builder = new AlertDialogBuilder(this);
			builder.setMessage(R.string.offline_cache_clean_message)
					.setPositiveButton(R.string.sure, new CleanCacheConfirmListener(this))
					.setNegativeButton((DialogInterface.OnClickListener) null).show();

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_offline_download_setting);
		downloadCheckBox = (CheckBox) findViewById(R.id.offline_download_checkbox);
		headlineCheckBox = (CheckBox) findViewById(R.id.offline_headline_checkbox);
		videoCheckBox = (CheckBox) findViewById(R.id.offline_video_checkbox);

		headlineSeekBar = (SeekBar) findViewById(R.id.headline_progress);
		videoSeekBar = (SeekBar) findViewById(R.id.video_progress);
		headlineSizeText = (TextView) findViewById(R.id.headline_size_text);
		videoSizeText = (TextView) findViewById(R.id.video_size_text);
		cleanView = findViewById(R.id.clean_temp);

		totalTempText = (TextView) findViewById(R.id.total_temp);

		resolver = getApplicationContext().getContentResolver();

		prefs = PreferenceManager.getDefaultSharedPreferences(OfflineDownloadSettingActivity.this);
		// The master switch defaults to off. Its current state is reported as code 0 or 1 every
		// time the screen opens.
		boolean isChecked = prefs.getBoolean("offline_download_status", false);
		if (isChecked) {
			StatsReporter.getInstance().reportOfflineSetting(0);
		} else {
			StatsReporter.getInstance().reportOfflineSetting(1);
		}
		// setChecked runs before the listener is attached, so restoring the stored state does not
		// send a start or cancel broadcast again.
		downloadCheckBox.setChecked(isChecked);
		downloadCheckBox.setOnCheckedChangeListener(this);

		// Here the listener is attached first, so setChecked calls onCheckedChanged whenever the
		// stored value differs from the layout's initial state. That rewrites the same preference
		// and reports code 4, 5, 6 or 7.
		headlineCheckBox.setOnCheckedChangeListener(this);
		headlineCheckBox.setChecked(prefs.getBoolean(
				"offline_download_headline_status", true));

		videoCheckBox.setOnCheckedChangeListener(this);
		videoCheckBox.setChecked(prefs.getBoolean("offline_download_video_status",
				false));

		oneUpdateIcon = (ImageView) findViewById(R.id.one_updata_iv);
		intelligentUpdateIcon = (ImageView) findViewById(R.id.intelligent_update_iv);

		refreshUpdateMode();

		try {
			// The maximum of 500 matches the "/500M" label text. Limits that were never stored
			// default to 500, so the bars start full. The seek bar listeners are attached later,
			// which means setProgress here does not write anything back.
			headlineSeekBar.setMax(500);
			int headlineSize = prefs.getInt("limit_headline_cache_size", 500);
			headlineSizeText.setText(headlineSize + "/500M");
			headlineSeekBar.setProgress(headlineSize);

			videoSeekBar.setMax(500);
			int videoSize = prefs.getInt("limit_video_cache_size", 500);
			videoSizeText.setText(videoSize + "/500M");
			videoSeekBar.setProgress(videoSize);

		} catch (Exception e) {
			e.printStackTrace();
		}

		findViewById(R.id.top_return_iv).setOnClickListener(this);

		findViewById(R.id.one_update_layout).setOnClickListener(this);
		findViewById(R.id.intelligent_update_layout).setOnClickListener(this);

		TextView title = ((TextView) findViewById(R.id.title_text));
		title.setText(R.string.offline_download);

		headlineSeekBar.setOnSeekBarChangeListener(this);
		videoSeekBar.setOnSeekBarChangeListener(this);

		cleanView.setOnClickListener(this);
		// R.string.total_x_mb is filled by String.format with a value such as "12M".
		String temptext = String.format(getResources().getString(R.string.total_x_mb),
				getCacheSizeMb() + "M");
		totalTempText.setText(temptext);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// During a drag this only updates the label. The value is saved in onStopTrackingTouch, so
		// a limit is not stored until the finger is lifted.
		switch (seekBar.getId()) {
		case R.id.headline_progress:
			headlineSizeText.setText(progress + "/500M");
			break;
		case R.id.video_progress:
			videoSizeText.setText(progress + "/500M");
			break;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		switch (seekBar.getId()) {
		case R.id.headline_progress:
			prefs.edit().putInt("limit_headline_cache_size", seekBar.getProgress()).commit();
			break;
		case R.id.video_progress:
			prefs.edit().putInt("limit_video_cache_size", seekBar.getProgress()).commit();
			break;
		}
	}
}
