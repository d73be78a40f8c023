/*
 * Shows both teams of a game from a JSON string passed as the "response" extra, together with its
 * queue type and a back button. onCreate reads the player and summoner names from gameInfo, then
 * calls parseTeam for keys "100" and "200". parseTeam fills one list of row maps per team and
 * records which side lists the player and which hero they use. The player's own team is always
 * placed in the first list view. onPlayerClicked opens the hero page for the player's own row and
 * a web profile for anyone else.
 */
package com.duowan.webapp.ui.shake;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.webapp.R;
import com.duowan.webapp.common.log.Logger;
import com.duowan.webapp.framework.view.swipeback.SwipeBackActivity;
import com.duowan.webapp.logic.adapter.AgainstTeamAdapter;
import com.duowan.webapp.ui.LolBoxWebActivity;
import com.duowan.webapp.ui.hero.HeroQueryActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LolBoxAgainstActivity extends SwipeBackActivity implements
		View.OnClickListener {
	private ListView team100ListView;
	private ListView team200ListView;
	private TextView queueTypeView;

	/**
	 * parseTeam sets this to "100" or "200". onCreate needs one team to list playerName, because
	 * it calls side.equals.
	 */
	String side;
	String tag = getClass().getSimpleName();
	String summonerName;
	String playerName;
	private String queueType;
	private String heroName;

	/**
	 * Each list holds HashMap rows with "playerName" and "hero", plus "zdl", "winRate", "total"
	 * and "tierDesc" when playerInfo has that player.
	 */
	List team100Players = new ArrayList();
	List team200Players = new ArrayList();
	
	String empty ="";

	// opens the hero page for the current player, otherwise the tapped player's profile
	static void onPlayerClicked(LolBoxAgainstActivity activity, HashMap map) {
		String clickedName = (String) map.get("playerName");
		String clickedHero = (String) map.get("hero");
		Logger.e(activity.tag, "playerName:" + clickedName + " hero:" + clickedHero);
		if (clickedName != null) {
			if (clickedName.equals(activity.playerName)) {
				Intent intent = new Intent(activity, HeroQueryActivity.class);
				intent.putExtra("heroEnName", clickedHero);
				activity.startActivity(intent);
			} else {
				try {
					Intent intent = new Intent(activity, LolBoxWebActivity.class);
					intent.putExtra("page",
							String.format("http://gamebox.example/phone/playerDetail20.php?sn=%1$s&target=%2$s",
							URLEncoder.encode(activity.summonerName, "UTF-8"), URLEncoder.encode(clickedName, "UTF-8")));
					intent.putExtra("title", "召唤师详情");
					activity.startActivity(intent);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * team100 is the team key. gameInfo[key + "_sort"] gives the ordered player names and
	 * gameInfo[key] maps each name to its hero, so "200" reads "200_sort". A player missing from
	 * that map throws and aborts the whole parse in onCreate. Keys other than "100" and "200"
	 * parse but add no rows.
	 */
	private void parseTeam(JSONObject jObject, String team100)
			throws JSONException {
		JSONObject playerInfo = jObject.getJSONObject("playerInfo");

		JSONObject gameInfo = jObject.getJSONObject("gameInfo");
		JSONArray playersArray = gameInfo.getJSONArray(team100 + "_sort");
		JSONObject heroObject = gameInfo.getJSONObject(team100);

		// side becomes this key when the array holds playerName as one of its names.
		if (listsName(playersArray, playerName)) {
			this.side = team100;
			Logger.e(tag, "side:" + this.side);
		}

		for (int i = 0, count = playersArray.length(); i < count; i++) {
			String pname = playersArray.getString(i);
			HashMap playerMap = new HashMap();
			playerMap.put("playerName", pname);
			// This local hides the heroName field, which is assigned only for the current player's
			// row.
			String heroName = heroObject.getString(pname);
			playerMap.put("hero", heroName);
			if (pname.equals(this.playerName)) {
				this.heroName = heroName;
			}
			if (playerInfo.has(pname)) {
				JSONObject pInfo = playerInfo.getJSONObject(pname);
				playerMap.put("zdl", pInfo.getString("zdl"));
				playerMap.put("winRate", pInfo.getString("winRate"));
				playerMap.put("total", pInfo.getString("total"));
				playerMap.put("tierDesc", pInfo.getString("tierDesc"));
			}
			if (team100.equals("100")) {
				this.team100Players.add(playerMap);
			} else if (team100.equals("200")) {
				this.team200Players.add(playerMap);
			}
		}
	}

	/**
	 * A linear scan with exact matching. A null name never matches, because equals(null) returns
	 * false.
	 */
	private static boolean listsName(JSONArray names, String name)
			throws JSONException {
		for (int i = 0, count = names.length(); i < count; i++) {
			if (names.getString(i).equals(name)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_return_iv:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = this.getIntent();
		String response = intent.getStringExtra("response");
		Logger.e(tag, "" + response);

		setContentView(R.layout.activity_lolbox_against);

		team100ListView = (ListView) findViewById(R.id.team100_list_view);

		team200ListView = (ListView) findViewById(R.id.team200_list_view);

		queueTypeView = (TextView) findViewById(R.id.against_qunetype);
		findViewById(R.id.avatar_iv).setVisibility(View.INVISIBLE);
		((TextView) findViewById(R.id.title_text))
				.setText(R.string.against_info);
		ImageView returnIcon = (ImageView) findViewById(R.id.top_return_iv);
		returnIcon.setVisibility(View.VISIBLE);
		returnIcon.setOnClickListener(this);
		try {
			JSONObject jobj = new JSONObject(response);
			JSONObject gameInfo = jobj.getJSONObject("gameInfo");
			this.summonerName = gameInfo.getString("sn");
			this.playerName = gameInfo.getString("pn");
			Logger.e(tag, "sn:" + this.summonerName + " pn:" + this.playerName);
			queueType = gameInfo.getString("queueTypeCn");
			queueTypeView.setText(queueType);

			// Lists are cleared before each parse so rows are never duplicated.
			team100Players.clear();
			parseTeam(jobj, "100");

			team200Players.clear();
			parseTeam(jobj, "200");

			AgainstTeamAdapter teamAdapter100;
			AgainstTeamAdapter teamAdapter200;

			// When our side is "200" the lists are crossed, so team100ListView always shows the
			// player's own team. Both adapters get the player's name and hero to mark that row.
			if (this.side.equals("100")) {
				teamAdapter100 = new AgainstTeamAdapter(team100Players,
						this.playerName, "100", this);
				teamAdapter200 = new AgainstTeamAdapter(team200Players,
						this.playerName, "200", this);
				teamAdapter100.setCurrentHero(this.heroName);
				teamAdapter200.setCurrentHero(this.heroName);
			} else {
				teamAdapter100 = new AgainstTeamAdapter(team200Players,
						this.playerName, "100", this);
				teamAdapter200 = new AgainstTeamAdapter(team100Players,
						this.playerName, "200", this);
				teamAdapter100.setCurrentHero(this.heroName);
				teamAdapter200.setCurrentHero(this.heroName);
			}

			team100ListView.setAdapter(teamAdapter100);
			team200ListView.setAdapter(teamAdapter200);
			
			team100ListView.setOnItemClickListener(new Team100ItemClickListener(this));
			team200ListView.setOnItemClickListener(new Team200ItemClickListener(this));

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
