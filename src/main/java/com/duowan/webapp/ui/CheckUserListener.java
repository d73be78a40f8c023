/*
 * Turns the player lookup answer into a followed player, or into the failure dialog. A found
 * player becomes a HeroFocus. That record is saved first and then opened. The server name comes
 * from the user's choice, and every other field comes from the answer.
 */
package com.duowan.webapp.ui;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.webapp.logic.model.HeroFocus;

import org.json.JSONObject;

/**
 * The player lookup's answer: a found player is saved as followed under the chosen server's name and
 * its page opened; otherwise the failure dialog shows.
 */
class CheckUserListener extends Listener<JSONObject> {
    private final LolBoxAddFocusActivity activity;
    private final String playerName;
    private final String serverName;

    CheckUserListener(LolBoxAddFocusActivity activity, String playerName, String serverName) {
        this.activity = activity;
        this.playerName = playerName;
        this.serverName = serverName;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // A null response, or one without a data object, takes the failure path.
        JSONObject player = response == null ? null : response.optJSONObject("data");
        // The returned name must equal the typed one exactly: typed "Abc" against returned "abc"
        // shows the failure dialog.
        if (player == null || !playerName.equals(player.optString("pn"))) {
            LolBoxAddFocusActivity.showFocusFailedDialog(activity);
            return;
        }
        HeroFocus focus = new HeroFocus();
        focus.setServerName(serverName);
        // optString gives an empty string for any missing key, so absent fields are stored as
        // empty rather than failing.
        focus.setSn(player.optString("sn"));
        focus.setPn(playerName);
        focus.setLevel(player.optString("level"));
        focus.setIcon(player.optString("icon"));
        focus.setZdl(player.optString("zdl"));
        focus.setTier(player.optString("tier"));
        focus.setRank(player.optString("rank"));
        focus.setLeague_points(player.optString("league_points"));
        focus.setTierDesc(player.optString("tierDesc"));
        // Saving comes before opening, so the player is already followed when the detail page
        // shows.
        LolBoxAddFocusActivity.saveFocus(activity, focus);
        LolBoxAddFocusActivity.openPlayerDetail(activity, focus);
    }

    @Override
    public void onError(NetroidError error) {
        // A network error shows the same dialog as a player that was not found.
        LolBoxAddFocusActivity.showFocusFailedDialog(activity);
    }
}
