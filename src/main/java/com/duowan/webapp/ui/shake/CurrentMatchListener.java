/*
 * Checks the current-match response: a JSON object with a "gameInfo" key opens the line-up screen
 * with the raw response; anything else, including invalid JSON, hides any toast and shows the
 * no-match tip.
 */
package com.duowan.webapp.ui.shake;

import android.content.Intent;
import android.view.View;

import com.duowan.mobile.netroid.Listener;
import com.duowan.webapp.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** The current match: with one, its line-up opens; without, the no-match tip shows (and Garen speaks). */
class CurrentMatchListener extends Listener<String> {
    private final LolBoxShakeActivity activity;

    CurrentMatchListener(LolBoxShakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            // The return right after starting the screen keeps the no-match steps below from
            // running as well.
            if (new JSONObject(response).has("gameInfo")) {
                Intent intent = new Intent(activity, LolBoxAgainstActivity.class);
                intent.putExtra("response", response);
                activity.startActivity(intent);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ToastUtils.cancel();
        activity.noMatchTipsView.setVisibility(View.VISIBLE);
        // The sound plays only while muteToggle is checked.
        if (activity.muteToggle.isChecked()) {
            activity.soundPool.play(activity.garenSoundId, 10, 10, 0, 0, 1);
        }
    }
}
