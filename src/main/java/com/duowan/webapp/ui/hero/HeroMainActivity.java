/*
 * Hosts the hero lookup screen: a ViewPager holds a free-heroes page and an all-heroes page, with
 * scrolling tabs built from channels in the same order. Both grids report taps to one shared
 * HeroSelectionRelay. The avatar_iv image acts as the filter button: onPageChanged shows it only
 * on the all page, and clicking it opens HeroAllFragment's tag dialog. The back image finishes the
 * activity.
 */
package com.duowan.webapp.ui.hero;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.webapp.R;
import com.duowan.webapp.common.log.Logger;
import com.duowan.webapp.framework.view.scrollingtabs.OnTabPageChangeListener;
import com.duowan.webapp.framework.view.scrollingtabs.ScrollingTabs;
import com.duowan.webapp.logic.adapter.ChannelTabAdapter;
import com.duowan.webapp.logic.adapter.XPagarFragmentAdapter;
import com.duowan.webapp.logic.model.Channel;

import java.util.ArrayList;
import java.util.List;

public class HeroMainActivity extends FragmentActivity implements View.OnClickListener, OnTabPageChangeListener {

    String tag = this.getClass().getSimpleName();

    private HeroFreeFragment freeFragment;
    /**
     * Fetched from the pager adapter in onCreate; onClick needs it to open the filter dialog.
     */
    private HeroAllFragment allFragment;
    private HeroSelectListener selectListener;
    private ScrollingTabs tabs;
    private List<Channel> channels = new ArrayList<Channel>();
    private ImageView avatarView;

    String type;

    /**
     * 仅在“全部”页显示筛选按钮
     * 
     * @param position
     */
    @Override
    public final void onPageChanged(int position) {
        Logger.e(tag, "position:" + position);
        // Positions follow the addFragment order in onCreate; any other position leaves the
        // visibility as it is.
        switch (position) {
            case 0:
                avatarView.setVisibility(View.GONE);
                break;
            case 1:
                avatarView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_return_iv:
                this.finish();
                break;
            case R.id.avatar_iv:
                allFragment.showTagFilter();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            type = extras.getString("type");
        }
        setContentView(R.layout.activity_lolbox_hero_main_tab);
        avatarView = (ImageView) findViewById(R.id.avatar_iv);
        // Serves as the filter button, handled in onClick and toggled per page.
        avatarView.setBackgroundResource(R.drawable.lolbox_more);
        avatarView.setOnClickListener(this);
        TextView titleView = (TextView) findViewById(R.id.title_text);
        titleView.setText(R.string.hero_query);
        ImageView backView = (ImageView) findViewById(R.id.top_return_iv);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(this);

        ViewPager viewPager = (ViewPager) findViewById(R.id.vp);
        tabs = (ScrollingTabs) findViewById(R.id.stv);

        XPagarFragmentAdapter adapter = new XPagarFragmentAdapter(this, getSupportFragmentManager(), viewPager);
        // One empty Bundle is passed to both pages.
        Bundle arg = new Bundle();
        adapter.addFragment(getResources().getString(R.string.free), HeroFreeFragment.class, arg);
        // Pages are added free, then all. The casts of getFragment(0) and getFragment(1) below and
        // the positions in onPageChanged rely on this order.
        adapter.addFragment(getResources().getString(R.string.all), HeroAllFragment.class, arg);

        viewPager.setAdapter(adapter);
        freeFragment = (HeroFreeFragment) adapter.getFragment(0);
        allFragment = (HeroAllFragment) adapter.getFragment(1);
        //参数传递
        selectListener = new HeroSelectionRelay(this);
        freeFragment.setListener(selectListener);
        allFragment.setListener(selectListener);

        tabs.enableAutoWidth();
        tabs.setViewPager(viewPager);
        // Channels are added in page order so that tab i matches page i; the other two Channel
        // arguments are empty.
        channels.add(new Channel(getResources().getString(R.string.free), "", ""));
        channels.add(new Channel(getResources().getString(R.string.all), "", ""));
        ChannelTabAdapter channelTabAdapter = new ChannelTabAdapter(this, channels);
        tabs.setTabAdapter(channelTabAdapter);
        // Registers this activity, whose onPageChanged toggles the filter button.
        tabs.setSelectionListener(this);
    }
}
