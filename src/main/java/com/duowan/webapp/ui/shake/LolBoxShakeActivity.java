/*
 * Lets the user look up the current match of their main followed player by shaking the phone or
 * long-pressing the shake image. On each resume it reads the main server and player from the
 * default preferences and the focused-player table, and sends the user to add a focus when no
 * usable pair is found. Accelerometer readings and long presses both go through queryCurrentMatch.
 * That method gives toast, vibration and sound feedback, then sends a network request at most once
 * every two seconds. Sensor listening is tied to resume and pause, and the sound pool is released
 * in onDestroy.
 */
package com.duowan.webapp.ui.shake;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.duowan.mobile.netroid.RequestQueue;
import com.duowan.mobile.netroid.request.StringRequest;
import com.duowan.webapp.R;
import com.duowan.webapp.util.DisplayUtils;
import com.duowan.webapp.util.StringUtils;
import com.duowan.webapp.util.ToastUtils;
import com.duowan.webapp.common.log.Logger;
import com.duowan.webapp.common.db.DbContract;
import com.duowan.webapp.framework.ui.AlertDialogBuilder;
import com.duowan.webapp.framework.view.swipeback.SwipeBackActivity;
import com.duowan.webapp.logic.network.RequestManager;
import com.duowan.webapp.ui.LolBoxAddFocusActivity;
import com.duowan.webapp.ui.LolBoxPlayerFocusHistoryActivity;

import java.net.URLEncoder;

public class LolBoxShakeActivity extends SwipeBackActivity implements SensorEventListener, View.OnClickListener, View.OnLongClickListener {
  private SensorManager sensorManager;
  String logTag = getClass().getSimpleName();
  private Sensor sensor;
  private Vibrator vibrator;
  SoundPool soundPool;
  ToggleButton muteToggle;
  private ToggleButton vibratingToggle;
  /**
   * Time in milliseconds of the last request actually sent; starting at 0 lets the first query
   * through.
   */
  private long lastQueryTime = 0;
  private int shakeSoundId;
  int garenSoundId;
  private ImageView topReturnView;
  private ImageView avatarView;
  private PopupWindow popupWindow;
  private String serverName;
  private String serverCode;
  private String playerName;
  TextView noMatchTipsView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_lolbox_shake);

    findViewById(R.id.avatar_iv).setVisibility(View.GONE);
    ((TextView) findViewById(R.id.title_text)).setText(R.string.shake_shake);

    topReturnView = (ImageView) findViewById(R.id.top_return_iv);
    topReturnView.setVisibility(View.VISIBLE);
    topReturnView.setOnClickListener(this);
    
    avatarView = (ImageView) findViewById(R.id.avatar_iv);
    avatarView.setVisibility(View.VISIBLE);
    avatarView.setBackgroundResource(R.drawable.lolbox_more);
    avatarView.setOnClickListener(this);
    
    muteToggle = (ToggleButton)findViewById(R.id.ck_mute);
    // Both toggles start checked; when checked, muteToggle turns the shake sound on and
    // vibratingToggle turns vibration on (see queryCurrentMatch).
    muteToggle.setChecked(true);
    vibratingToggle = (ToggleButton)findViewById(R.id.ck_vibrating);
    vibratingToggle.setChecked(true);
    noMatchTipsView = (TextView) findViewById(R.id.shake_no_match_tips);
    noMatchTipsView.setOnClickListener(this);
    
    sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
 
    // Up to 4 streams can play at once on the music stream; load returns the sound IDs later
    // passed to play, and the sounds load in the background.
    soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
    shakeSoundId = soundPool.load(this, R.raw.shake , 1);
    garenSoundId = soundPool.load(this, R.raw.garen , 1);

  }

  @Override
  protected void onResume() {
    super.onResume();
    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
    // This preference value stays in place when the focus table has no rows; playerName then keeps
    // its earlier value, which is null on the first resume, so the check below fails.
    serverCode = pref.getString("lol_main_sn", "");
    Cursor c = getContentResolver().query(DbContract.FOCUS_PLAYER_URI, null, null, null, null);
    // Walk the focused players until the main one from the preferences is found
    while (c.moveToNext()) {
      serverName = c.getString(c.getColumnIndex("serverName"));
      serverCode = c.getString(c.getColumnIndex("sn"));
      playerName = c.getString(c.getColumnIndex("pn"));
      Logger.e(logTag, serverCode + " " + serverName + " " + playerName);
      // If no row matches, the loop ends on the last row, so the last focused player is used
      // instead of the main one.
      if (pref.getString("lol_main_pn", "").equals(playerName) && pref.getString("lol_main_sn", "").equals(serverCode)) {
        break;
      }
    }
    c.close();
    // Long press is only enabled once a non-empty server code and player name are known; otherwise
    // the user is sent to add a focus and this screen closes.
    if (serverCode != null && !serverCode.isEmpty() && playerName != null && !playerName.isEmpty()) {
      ((TextView) findViewById(R.id.servername_pn)).setText(serverName + " " + playerName);
      findViewById(R.id.shake_image).setOnLongClickListener(this);
    } else {
      startActivity(new Intent(this, LolBoxAddFocusActivity.class));
      finish();
    }
    // Registered on every resume and unregistered in onPause, so shakes are only read while the
    // screen is in the foreground.
    sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
  }

  @Override
  protected void onPause() {
    sensorManager.unregisterListener(this, sensor);
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    soundPool.release();
    super.onDestroy();
  }

  @Override
  public boolean onLongClick(View v) {
    switch (v.getId()) {
      case R.id.shake_image:
        queryCurrentMatch();
        break;
      default:
        break;
    }
    // Returning false leaves the long press unconsumed.
    return false;
  }

  private void queryCurrentMatch() {
    if (!StringUtils.isEmpty(serverCode) && !StringUtils.isEmpty(playerName)) {
      // Feedback runs on every call, including calls dropped by the throttle below, so a long
      // shake keeps vibrating and playing the sound.
      ToastUtils.cancel();
      ToastUtils.show("正在为您查询比赛");
      if (vibratingToggle.isChecked()) {
        vibrator.vibrate(300);
      }
      if (muteToggle.isChecked()) {
        soundPool.play(shakeSoundId, 10, 10, 0, 0, 1);
      }

      // Send at most one request every two seconds
      long currentTime = System.currentTimeMillis();
      // Example: with a request sent at 10000 ms, a call at 11500 is dropped (1500 < 2000), and
      // one at 12000 is sent and becomes the new reference time.
      if (currentTime - lastQueryTime >= 2000) {
        lastQueryTime = currentTime;
      } else {
        return;
      }
      String format = "http://match-api.example/phone/apiCurrentMatch.php?action=getCurrentMatch&serverName=%1$s&target=%2$s";
      String requestUrl = String.format(format, URLEncoder.encode(serverCode), URLEncoder.encode(playerName));
      Logger.e(logTag, requestUrl);
      StringRequest req = new StringRequest(requestUrl, new CurrentMatchListener(this));
      // The URL doubles as the tag, so cancelAll drops any still-pending request for the same
      // server and player before the new one is queued.
      req.setTag(requestUrl);
      RequestQueue queue = RequestManager.getRequestQueue();
      queue.cancelAll(requestUrl);
      queue.add(req);
    }
  }

  @Override
  public void onSensorChanged(SensorEvent event) {
    int type = event.sensor.getType();
    float[] values = event.values;
    // Readings are in m/s²; gravity alone gives about 9.8 on one axis at rest, which is below 14,
    // so only real motion triggers a query.
    if (type == Sensor.TYPE_ACCELEROMETER) {
      // A strong acceleration on any axis counts as a shake
      if ((Math.abs(values[0]) > 14 || Math.abs(values[1]) > 14 || Math.abs(values[2]) > 14)) {
        queryCurrentMatch();
      }
    }
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {

  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.top_return_iv:
        finish();
        break;
      case R.id.shake_no_match_tips:
        // The tip is hidden while the dialog tells the user to launch the game through the desktop
        // box so that match data gets uploaded.
        noMatchTipsView.setVisibility(View.INVISIBLE);
        new AlertDialogBuilder(this).setTitle("提示").setMessage("请使用电脑盒子启动游戏，保证当前游戏角色对阵信息上传。").setPositiveButton(R.string.sure, new NoMatchTipsConfirmListener(this)).setOnDismissListener(new NoMatchTipsDismissListener(this)).show();
        break;
      case R.id.avatar_iv:
        // The popup is built on the first tap and reused; its two items send their clicks back to
        // this same method.
        if (popupWindow == null) {
          View popupView = LayoutInflater.from(this).inflate(R.layout.pop_lolbox_shake, null);
          popupWindow = new PopupWindow(popupView, DisplayUtils.dipToPx(this, 120), ViewGroup.LayoutParams.WRAP_CONTENT, true);
          popupWindow.setFocusable(true);
          popupWindow.setTouchable(true);
          popupWindow.setOutsideTouchable(true);
          // A background drawable is needed for outside touches to dismiss the popup on older
          // Android versions.
          popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_column_bg));
          popupView.findViewById(R.id.add_focus).setOnClickListener(this);
          popupView.findViewById(R.id.focus_list).setOnClickListener(this);
        }
        popupWindow.showAsDropDown(avatarView, 0, 0);
        break;
      case R.id.add_focus:
        // popupWindow is non-null here, because these views exist only inside the popup.
        popupWindow.dismiss();
        startActivity(new Intent(this, LolBoxAddFocusActivity.class));
        break;
      case R.id.focus_list:
        popupWindow.dismiss();
        startActivity(new Intent(this, LolBoxPlayerFocusHistoryActivity.class));
        break;
      default:
        break;
    }
  }

}
