/*
 * Replaces the fragment's sound names with the JSON array in the response, hands them to the sound
 * adapter, and always asks the handler to refresh the list.
 */
package com.duowan.webapp.ui.hero;

import com.duowan.mobile.netroid.Listener;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;

/** The hero's sound file names (a JSON array): listed with their download states. */
class SoundListResponseListener extends Listener<String> {
    private final SoundListFragment fragment;

    SoundListResponseListener(SoundListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONArray names = new JSONArray(response);
            // Cleared only after the array parses, so invalid JSON keeps the old names; a bad
            // entry midway leaves a partial list the adapter never receives.
            fragment.soundFiles.clear();
            for (int i = 0; i < names.length(); i++) {
                fragment.soundFiles.add(names.getString(i));
            }
            fragment.soundAdapter.setSounds(fragment.soundFiles);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        fragment.handler.sendEmptyMessage(0);
    }
}
