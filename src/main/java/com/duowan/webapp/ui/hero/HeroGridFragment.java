/*
 * Base grid of heroes. onCreateView inflates the grid, attaches a HeroListAdapter and sends a
 * cached list request. The request's type key comes from the subclass's getTypeIndex, and its
 * HeroListResponseListener is given this fragment and that index. Item clicks hand the tapped hero
 * to the listener set through setListener.
 */
package com.duowan.webapp.ui.hero;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.duowan.mobile.netroid.RequestQueue;
import com.duowan.mobile.netroid.request.StringRequest;
import com.duowan.webapp.R;
import com.duowan.webapp.common.log.Logger;
import com.duowan.webapp.logic.adapter.HeroListAdapter;
import com.duowan.webapp.logic.model.Hero;
import com.duowan.webapp.logic.model.HeroList;
import com.duowan.webapp.logic.network.RequestManager;

import java.util.concurrent.TimeUnit;

public abstract class HeroGridFragment extends Fragment implements AdapterView.OnItemClickListener {
    String tag = getClass().getSimpleName();
    GridView gridView;
    RelativeLayout rootLayout;
    HeroListAdapter adapter;
    /**
     * Read by HeroAllFragment.filterByType, which does nothing while this is null.
     */
    HeroList heroList;
    /**
     * Indexed by getTypeIndex: 0 gives free, 1 gives all.
     */
    String[] typeKeys = new String[] { "free", "all"};
    String[] typeNames = new String[] { "免费", "全部" };
    private HeroSelectListener listener;
    
    abstract int getTypeIndex();

    protected final void setListener(HeroSelectListener heroSelectListener) {
        listener = heroSelectListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_grid, null);
        gridView = (GridView) rootLayout.findViewById(R.id.grid);
        adapter = new HeroListAdapter(this.getActivity());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

        //获取英雄列表
        int typeIndex = getTypeIndex();
        // For example, index 1 puts "all" in the type query parameter.
        String heroListUrl = String.format("http://app.example/phone/apiHeroes.php?type=%1$s", typeKeys[typeIndex]);
        Logger.e(tag, heroListUrl);
        StringRequest request = new StringRequest(heroListUrl, new HeroListResponseListener(this,typeIndex));
        request.setTag(heroListUrl);
        request.setCacheExpireTime(TimeUnit.DAYS, 10);
        RequestQueue requestQueue = RequestManager.getRequestQueue();
        // The URL doubles as the request tag, so any still-queued request for the same list is
        // cancelled before this one is added; the response is cached for 10 days.
        requestQueue.cancelAll(heroListUrl);
        requestQueue.add(request);
        return rootLayout;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Hero hero = adapter.getHero(position);
        // Ignores clicks when no listener is set or the adapter returns no hero for the position.
        if (listener != null && hero != null) {
            listener.onHeroSelected(hero);
        }
    }

}
