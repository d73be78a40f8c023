package com.duowan.webapp.ui;

import com.duowan.mobile.netroid.Listener;
import com.duowan.webapp.logic.model.LolServer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** Keeps the server list (a JSON array of servers) for the server choice of LolBoxAddFocusActivity. */
class ServersListener extends Listener<String> {
    private final LolBoxAddFocusActivity activity;

    ServersListener(LolBoxAddFocusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            activity.serverList = new Gson().fromJson(response, new TypeToken<List<LolServer>>() {
            }.getType());
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
