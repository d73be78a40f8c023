/*
 * Lets the user follow a player by typing a name and picking a server, with an online check of the
 * player before saving. onCreate requests the server list, and the server picker reads its entries
 * from serverList. The save button builds a check request from the picked server text and the
 * trimmed name and hands it to CheckUserListener. Three static helpers take the activity as a
 * parameter: one shows a failure dialog and re-enables saving, one stores the followed player in
 * the hero-focus table unless a matching row already exists, and one opens the player detail page
 * and closes this screen.
 */
package com.duowan.webapp.ui;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.duowan.mobile.netroid.request.StringRequest;
import com.duowan.webapp.R;
import com.duowan.webapp.common.db.DbContract;
import com.duowan.webapp.framework.ui.AlertDialogBuilder;
import com.duowan.webapp.framework.view.swipeback.SwipeBackActivity;
import com.duowan.webapp.logic.model.HeroFocus;
import com.duowan.webapp.logic.model.LolServer;
import com.duowan.webapp.logic.network.RequestManager;
import com.duowan.webapp.util.DisplayUtils;
import com.duowan.webapp.util.NetworkUtils;
import com.duowan.webapp.util.StringUtils;

import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LolBoxAddFocusActivity extends SwipeBackActivity implements View.OnClickListener{
	/**
	 * Set in onCreate and used by saveFocus, so saveFocus must not run before onCreate.
	 */
	ContentResolver contentResolver;
	/**
	 * Read by the server picker; while it is null or empty, tapping the picker only shows a wait
	 * message.
	 */
	List<LolServer> serverList;
	private ImageView backButton;
	/**
	 * 玩家名输入框
	 */
	private EditText playerNameEdit;
	/**
	 * 服务器名选择控件
	 */
	private LinearLayout serverNameLayout;
	TextView serverNameView;
	/**
	 * 保存按钮
	 */
	Button saveButton;

	/**
	 * 关注失败：提示并恢复保存按钮
	 */
	static void showFocusFailedDialog(LolBoxAddFocusActivity activity) {
		new AlertDialogBuilder(activity).setTitle(R.string.tips).setMessage(R.string.focus_failed_tips)
				.setPositiveButton(R.string.sure, null).show();
		// Undoes the save click, which had set the checking label and made the button unclickable.
		activity.saveButton.setClickable(true);
		activity.saveButton.setText(R.string.focus);
	}

	/**
	 * 保存关注的玩家，已存在则不重复插入
	 */
	static void saveFocus(LolBoxAddFocusActivity activity, HeroFocus focus) {
		Cursor cursor = activity.contentResolver.query(DbContract.HERO_FOCUS_URI, null, null, null, null);
		// Scans every row, since the query has no selection. A row counts as a duplicate only when
		// pn, sn and serverName all match, and the cursor is closed on both exits.
		while (cursor.moveToNext()) {
			if (cursor.getString(cursor.getColumnIndex("pn")).equals(focus.getPn())
					&& cursor.getString(cursor.getColumnIndex("sn")).equals(focus.getSn())
					&& cursor.getString(cursor.getColumnIndex("serverName")).equals(focus.getServerName())) {
				cursor.close();
				return;
			}
		}
		cursor.close();
		ContentValues values = new ContentValues();
		values.put("serverName", focus.getServerName());
		values.put("sn", focus.getSn());
		values.put("pn", focus.getPn());
		values.put("level", focus.getLevel());
		values.put("icon", focus.getIcon());
		values.put("zdl", focus.getZdl());
		values.put("tier", focus.getTier());
		values.put("rank", focus.getRank());
		values.put("league_points", focus.getLeague_points());
		values.put("tierDesc", focus.getTierDesc());
		// The insert only runs when no row matched, so a player who is already followed keeps the
		// values saved the first time and is not updated.
		activity.contentResolver.insert(DbContract.HERO_FOCUS_URI, values);
	}

	/**
	 * 打开玩家详情页并关闭当前页
	 */
	static void openPlayerDetail(LolBoxAddFocusActivity activity, HeroFocus focus) {
		try {
			Intent intent = new Intent(activity, LolBoxWebActivity.class);
			// Both values are URL-encoded as UTF-8, so spaces and non-ASCII names survive in the
			// query string.
			intent.putExtra("page",
					String.format("http://gamebox.example/phone/playerDetail20.php?sn=%1$s&target=%2$s",
					URLEncoder.encode(focus.getSn(), "UTF-8"), URLEncoder.encode(focus.getPn(), "UTF-8")));
			intent.putExtra("title", activity.getResources().getString(R.string.label_player_detail));
			activity.startActivity(intent);
			Toast.makeText(activity, R.string.focus_success, Toast.LENGTH_LONG).show();
			activity.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lolbox_add_focus);
		contentResolver = getContentResolver();
		
		playerNameEdit = (EditText) findViewById(R.id.playerName);
		serverNameLayout = (LinearLayout) findViewById(R.id.server_name_ll);
		//服务器名
		serverNameView = (TextView) findViewById(R.id.server_name_tv);
		serverNameLayout.setOnClickListener(this);
		//保存
		saveButton = (Button) findViewById(R.id.bind_save_label);

		((TextView)findViewById(R.id.title_text)).setText(R.string.add_focus);
		findViewById(R.id.avatar_iv).setVisibility(View.GONE);
		backButton = (ImageView)findViewById(R.id.top_return_iv);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		StringRequest request = new StringRequest("http://gamebox.example//phone/apiServers.php",new ServersListener(LolBoxAddFocusActivity.this));
		// The server-list response may be cached for ten days, so repeat visits need not fetch it
		// again.
		request.setCacheExpireTime(TimeUnit.DAYS, 10);
		RequestManager.getInstance().add(request);
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_return_iv:
			finish();
			break;
		case R.id.server_name_ll:
			if(serverList != null && serverList.size() >0){
				// Each entry is fn and sn joined by one space; the save handler splits the
				// serverNameView text on spaces.
				String[] serverNames = new String[serverList.size()];
				for(int i=0;i<serverNames.length;i++){
					serverNames[i] = serverList.get(i).getFn()+" "+serverList.get(i).getSn();
				}
				AlertDialogBuilder mAlertDialogBuilder = new AlertDialogBuilder(LolBoxAddFocusActivity.this);
				mAlertDialogBuilder.setTitle(R.string.label_server_name).setSingleChoiceItems(serverNames,0, 
						new ServerSelectListener(LolBoxAddFocusActivity.this, serverNames)).setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(LolBoxAddFocusActivity.this, 400.0F))).show();
				break;
			}else{
				Toast.makeText(this, "数据获取中,请稍后", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.bind_save_label:
			String search = serverNameView.getText().toString();
			// An empty server text means no server was picked, so the click does nothing.
			if(!StringUtils.isEmpty(search)){
				saveButton.setText(R.string.focus_check);
				saveButton.setClickable(false);
				// Needs at least two space-separated parts: "A B" gives serverCode "A" and
				// serverName "B". Only serverName goes into the URL, while serverCode goes to the
				// listener.
				String[] spilt = search.split(" ");
				String serverCode = spilt[0];
				String serverName = spilt[1];
				String playerName = playerNameEdit.getText().toString().trim();
				// With no network the button is restored at once and no request is sent.
				if (!NetworkUtils.isConnected(this)) {
					Toast.makeText(this, R.string.no_network_connection, Toast.LENGTH_LONG).show();
					saveButton.setText(R.string.focus);
					saveButton.setClickable(true);
					break;
				}
				try {
					JsonObjectRequest request = new JsonObjectRequest
							(String.format("http://gamebox.example/phone/apiCheckUser.php?action=getPlayersInfo&serverName=%1$s&target=%2$s",
									URLEncoder.encode(serverName, "UTF-8"),URLEncoder.encode(playerName, "UTF-8")), null,new CheckUserListener(LolBoxAddFocusActivity.this,playerName,serverCode));
					RequestManager.getInstance().add(request);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		break;
		default:
			break;
		}
	}

	
}
