/*
 * Shows a paged guide on the first launch and otherwise posts a delayed message to its handler.
 * onCreate reads a first-start flag from the default shared preferences. When the flag is set, it
 * wires up the guide pager and start button and starts a background thread with a ChannelLoader.
 * loadDefaultChannels parses the bundled channel JSON into Channel objects and hands them to
 * saveChannels, which rewrites the prefecture-0 rows of the channel table. The start button
 * appears only on the fourth guide page; pressing it clears the flag so later launches skip the
 * guide.
 */
package com.duowan.webapp.ui;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.duowan.webapp.DuowanApp;
import com.duowan.webapp.MainFragmentTabActivity;
import com.duowan.webapp.R;
import com.duowan.webapp.common.StatsReporter;
import com.duowan.webapp.common.db.DbContract;
import com.duowan.webapp.framework.ui.BaseFragmentActivity;
import com.duowan.webapp.logic.adapter.GuidePagerAdapter;
import com.duowan.webapp.logic.model.Channel;
import com.duowan.webapp.logic.model.ChannelTag;
import com.duowan.webapp.util.ConfigStore;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivity extends BaseFragmentActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	private ViewPager viewPager;

	/**
	 * WelcomeHandler receives the what = 1 message that onCreate posts on every launch after the
	 * first.
	 */
	private Handler handler = new WelcomeHandler(this);

	private Button startButton;

	/**
	 * Assigned in onCreate only after the task-root check, so it stays null when the activity
	 * finishes early; onClick checks for that.
	 */
	private SharedPreferences preferences;

	/**
	 * Set in onCreate; saveChannels uses it, so saveChannels must not run before onCreate has
	 * assigned it.
	 */
	private ContentResolver contentResolver;

	private View startLayout;

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.start_app_btn:
			// The main screen is started before the flag is written and this screen is finished;
			// commit() writes synchronously, so the flag is stored before finish().
			StatsReporter.getInstance().reportAppStart();
			startActivity(new Intent(WelcomeActivity.this,
					MainFragmentTabActivity.class));
			if (preferences != null) {
				preferences.edit().putBoolean("app_frist_start", false).commit();
			}
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A launcher MAIN intent reaching a screen that is not the task root means the app's task
		// already exists; finishing here returns the user to that task instead of stacking a
		// second welcome screen on it.
		if (!isTaskRoot()) {
			final Intent intent = getIntent();
			final String intentAction = intent.getAction();
			if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
					&& intentAction != null
					&& intentAction.equals(Intent.ACTION_MAIN)) {
				finish();
				return;
			}
		}
		setContentView(R.layout.activity_welcome);
		startLayout = findViewById(R.id.start_layout);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		contentResolver = getContentResolver();
		// The default of true makes a missing key count as a first start.
		if (preferences.getBoolean("app_frist_start", true)) {
			startLayout.setVisibility(View.GONE);
			viewPager = (ViewPager) findViewById(R.id.view_pager);
			startButton = (Button) findViewById(R.id.start_app_btn);
			viewPager.setAdapter(new GuidePagerAdapter(WelcomeActivity.this));
			startButton.setOnClickListener(this);
			viewPager.setOnPageChangeListener(this);
			// The pager starts on page 0, which keeps the start button hidden until onPageSelected
			// reaches page 3.
			viewPager.setCurrentItem(0);
			Thread thread = new Thread(new ChannelLoader(this));
			thread.start();
		} else {

			Message msg = new Message();
			msg.what = 1;
			// On later launches the guide is skipped and the handler gets message 1 after 1000 ms.
			handler.sendMessageDelayed(msg, 1000);
		}
	}

	// Parses the locally stored channel list and saves it to the database.
	static void loadDefaultChannels(WelcomeActivity activity) {
		// If the text cannot be parsed, the JSONException is caught and saveChannels is never
		// reached, so the existing rows stay untouched.
		String json = ConfigStore.readConfig("channel_list_main", activity);
		try {
			Gson gson = new Gson();
			// Expects {"data":{"list":[...]}}; org.json throws rather than returning null when a
			// key is missing, so a missing list also ends in the catch block.
			JSONArray jsonArray = new JSONObject(json).getJSONObject("data").getJSONArray("list");
			List<Channel> channels = new ArrayList<Channel>();
			if (jsonArray != null) {
				// The Type from ChannelTagListToken tells Gson which element type to build for the
				// generic list.
				Type type = new ChannelTagListToken(activity).getType();
				List<ChannelTag> tags = gson.fromJson(jsonArray.toString(), type);
				// Gson returns null for a JSON null; channels then stays empty, but saveChannels
				// still runs and clears the prefecture-0 rows.
				if (tags != null) {
					for (ChannelTag tag : tags) {
						channels.add(new Channel(tag));
					}
				}
			}
			activity.saveChannels(channels);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only channels whose own showType is 0 are stored. Each channel type keeps its own counter,
	 * and the first seven of a type are stored with showType 0 while later ones get 2. For
	 * example, the 8th type-1 channel gets 2 even if only one type-2 channel came before it. Types
	 * other than 1, 2 and 3 get no showType column. Only rows with prefectId 0 are deleted first;
	 * inserted rows carry each channel's own prefectId.
	 */
	final void saveChannels(List<Channel> channels) {
		contentResolver.delete(DbContract.CHANNEL_URI, "prefectId = 0", null);
		int taskNum = 0;
		int copy = 0;
		int num = 0;
		for (int i = 0; i < channels.size(); i++) {
			Channel channel = channels.get(i);
			if (channel.getShowType() == 0) {
				ContentValues contentValues = new ContentValues();
				contentValues.put("channelId", channel.getChannelId());
				contentValues.put("channelIndex", channel.getChannelIndex());
				contentValues.put("channelName", channel.getChannelName());
				contentValues.put("channelTag", channel.getChannelTag());
				if (channel.getChannelType() == 1) {
					++num;
					contentValues.put("showType", num <= 7 ? 0 : 2);
				} else if (channel.getChannelType() == 2) {
					++copy;
					contentValues.put("showType", copy <= 7 ? 0 : 2);
				}
				else if(channel.getChannelType()==3){
					++taskNum;
					contentValues.put("showType", taskNum <= 7 ? 0 : 2);
				}
				contentValues.put("channelType", channel.getChannelType());
				contentValues.put("gameRelevant", channel.getGameRelevant());
				contentValues.put("prefectId", channel.getPrefectId());
				contentResolver.insert(DbContract.CHANNEL_URI, contentValues);
			}
		}
		// Records when the main channel list was last written, under the key
		// "mian_channel_update".
		PreferenceManager.getDefaultSharedPreferences(this).edit()
				.putLong("mian_channel_update", System.currentTimeMillis())
				.commit();
	}

	@Override
	protected void onDestroy() {
		// Removes this screen from the application's activity list before the framework tears it
		// down.
		DuowanApp.getInstance2().removeActivity(this);
		super.onDestroy();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// Positions are zero-based, so 3 is the fourth guide page; the start button is visible
		// only there.
		if (position == 3) {
			startButton.setVisibility(View.VISIBLE);
		} else {
			startButton.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
