package com.duowan.webapp.logic;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.request.StringRequest;
import com.duowan.webapp.logic.model.HeroDetail;
import com.duowan.webapp.logic.network.RequestManager;
import com.google.gson.Gson;

/**
 * Loads one hero's detail from the hero box server and finds its skills by key (B, Q, W, E, R).
 */
public class HeroManager {

    public static HeroDetail.Skill findSkill(String key, HeroDetail hero) {
        if ("B".equals(key)) {
            return hero.skill_B;
        } else if ("Q".equals(key)) {
            return hero.skill_Q;
        } else if ("W".equals(key)) {
            return hero.skill_W;
        } else if ("E".equals(key)) {
            return hero.skill_E;
        }
        return hero.skill_R;
    }

    public HeroDetail.Skill getSkill(String key, HeroDetail hero) {
        return findSkill(key, hero);
    }

    /** The listener gets the parsed detail, or onError when the request or the parse fails. */
    public void loadHeroDetail(String heroEnName, final Listener<HeroDetail> listener) {
        String url = String.format("http://herobox.example/phone/apiHeroDetail.php?heroName=%1$s", heroEnName);
        RequestManager.getRequestQueue().add(new StringRequest(url, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                HeroDetail detail;
                try {
                    detail = new Gson().fromJson(response, HeroDetail.class);
                } catch (RuntimeException e) {
                    listener.onError(new NetroidError("bad hero detail", e));
                    return;
                }
                listener.onSuccess(detail);
            }

            @Override
            public void onError(NetroidError error) {
                listener.onError(error);
            }
        }));
    }
}
