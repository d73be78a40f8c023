/*
 * A base fragment that shows a tab strip over a pager of channel pages, with the channels read
 * from a content-provider table and filtered by channel type and prefecture. loadChannels splits
 * the rows into a shown list and a hidden list, and setupTabs rebuilds the pager adapter and tabs
 * from the shown list while the subclass's initPages supplies the pages. A full-screen popup lets
 * the user drag shown channels into a new order, tap one to hide it, or tap a hidden one to show
 * it. Each change is written back with saveChannel, the lists are reloaded, the tabs are rebuilt
 * and a StatsReporter event is sent.
 */
package com.duowan.webapp.framework.ui;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.webapp.R;
import com.duowan.webapp.common.StatsReporter;
import com.duowan.webapp.common.db.DbContract;
import com.duowan.webapp.common.log.Logger;
import com.duowan.webapp.framework.view.draggablegridview.DraggableGridView;
import com.duowan.webapp.framework.view.draggablegridview.OnRearrangeListener;
import com.duowan.webapp.framework.view.scrollingtabs.OnTabPageChangeListener;
import com.duowan.webapp.framework.view.scrollingtabs.ScrollingTabs;
import com.duowan.webapp.logic.adapter.ChannelGridAdapter;
import com.duowan.webapp.logic.adapter.ChannelTabAdapter;
import com.duowan.webapp.logic.adapter.XPagarFragmentAdapter;
import com.duowan.webapp.logic.model.Channel;

import java.util.ArrayList;
import java.util.Collections;

public abstract class BaseModuleFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, OnRearrangeListener,
		OnTabPageChangeListener {

	/**
	 * Holds the simple name of the runtime subclass, so log lines name the concrete fragment.
	 */
	String logTag = this.getClass().getSimpleName();
	public ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * Holds channels with showType 0 or -1, in the order Collections.sort gives them; the tabs and
	 * the drag grid are built from this list.
	 */
	public ArrayList<Channel> shownChannels = new ArrayList<Channel>();
	/**
	 * Holds channels with showType 2; rows with any other showType land in neither list.
	 */
	private ArrayList<Channel> hiddenChannels = new ArrayList<Channel>();
	private ScrollingTabs tabs;
	public ViewPager viewPager;
	public XPagarFragmentAdapter pagerAdapter;
	public String prefecture;
	public View rootView;
	public ImageView addTabButton;
	private int channelType; // 传入

	private DraggableGridView draggableGrid;
	PopupWindow morePopup;
	private ImageView topReturnView;
	private GridView hiddenGrid;
	private ContentResolver contentResolver;
	private ChannelGridAdapter hiddenAdapter;
	private ChannelGridAdapter shownAdapter;
	private Channel currentChannel;
	/**
	 * Read only when the popup is first built, so enableDrag takes effect only if it is called
	 * before the first showMorePopup.
	 */
	private boolean dragEnabled;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// loadChannels clears the restored channel list straight after this, so only the restored
		// type and prefecture decide what is shown.
		if (savedInstanceState != null) {
			shownChannels = savedInstanceState
					.getParcelableArrayList("com.duowan.channel");
			prefecture = savedInstanceState.getString("com.duowan.prefercture");
			channelType = savedInstanceState.getInt("com.duowan.channeltype");
		}
		// Needs channelType and prefecture to be set first, either restored above or through
		// setTypeAndPrefecture before the fragment is created.
		loadChannels();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_base_module, container,
				false);
		viewPager = (ViewPager) rootView.findViewById(R.id.vp);
		tabs = (ScrollingTabs) rootView.findViewById(R.id.stv);
		tabs.setSelectionListener(this);

		addTabButton = (ImageView) rootView.findViewById(R.id.add_tab_btn);
		addTabButton.setOnClickListener(new AddTabClickListener(this));

		setupTabs();
		return rootView;
	}

	/**
	 * Builds a new pager adapter on every call. initPages runs after the adapter exists and before
	 * the tabs bind to the pager. The channel pages are this fragment's own, so that a page named
	 * like a tab of the activity is not taken for that tab.
	 */
	private void setupTabs() {
		pagerAdapter = new XPagarFragmentAdapter(getActivity(),
				getChildFragmentManager(), viewPager);
		initPages();
		tabs.setViewPager(viewPager);
		ChannelTabAdapter tabAdapter = new ChannelTabAdapter(getActivity(),
				shownChannels);
		tabs.setTabAdapter(tabAdapter);
		tabs.setSelectedTab(0);
	}

	public final void enableDrag() {
		this.dragEnabled = true;
	}

	@Override
	public final void onRearrange(int oldIndex, int newIndex) {
		Logger.error(logTag, "onRearrange newIndex:" + newIndex + " oldIndex:"
				+ oldIndex);
		// A negative old index means no real move took place, so nothing is saved or reported.
		if (oldIndex < 0) {
			return;
		}

		// Example: with shown [A,B,C,D], oldIndex 0 and newIndex 2, removing A gives [B,C,D] and
		// inserting it at 2 gives [B,C,A,D].
		Channel item = shownChannels.get(oldIndex);
		shownChannels.remove(oldIndex);
		shownChannels.add(newIndex, item);

		// Each shown channel gets its list position as channelIndex and is written back, so the
		// stored order matches the new list; in the example, C gets 1 and A gets 2.
		for (int i = 0; i < shownChannels.size(); i++) {
			Channel channel = shownChannels.get(i);
			channel.setChannelIndex(i);
			this.saveChannel(channel);
		}
		// Reloading from the provider and rebuilding the pager keep the tabs and pages in the
		// stored order; the moved tab is then selected and scrolled into view.
		loadChannels();
		this.setupTabs();

		viewPager.setCurrentItem(newIndex);
		tabs.setSelectedTab(newIndex);
		tabs.scrollToTab(newIndex);

		StatsReporter stats = StatsReporter.getInstance();
		// Action code 3 marks a reorder; onItemClick sends 2 for a hide and 1 for a show.
		stats.reportChannelAction(3, item);
	}

	public abstract void initPages();

	/**
	 * Sets the filter that loadChannels uses; both values are read when the fragment is created,
	 * so this call must come before that.
	 */
	public final void setTypeAndPrefecture(int type, String prefecture) {
		this.channelType = type;
		this.prefecture = prefecture;
	}

	public void loadChannels() {
		Cursor cursor;
		contentResolver = getActivity().getApplicationContext()
				.getContentResolver();
		// A row must match both channelType and prefectId; String.valueOf turns a null prefecture
		// into the text "null".
		cursor = contentResolver.query(DbContract.CHANNEL_URI, null,
				"channelType = ? and prefectId = ?", new String[] {
						String.valueOf(channelType),
						String.valueOf(prefecture) }, null);
		// Both lists are emptied before the read, so each call replaces their contents completely.
		shownChannels.clear();
		hiddenChannels.clear();

		Channel channel;
		while (cursor.moveToNext()) {
			channel = new Channel();
			channel.setChannelId(cursor.getString(cursor
					.getColumnIndex("channelId")));
			channel.setChannelName(cursor.getString(cursor
					.getColumnIndex("channelName")));
			channel.setChannelType(cursor.getInt(cursor
					.getColumnIndex("channelType")));
			channel.setChannelTag(cursor.getString(cursor
					.getColumnIndex("channelTag")));
			channel.setGameRelevant(cursor.getString(cursor
					.getColumnIndex("gameRelevant")));
			channel.setPrefectId(cursor.getInt(cursor
					.getColumnIndex("prefectId")));
			channel.setShowType(cursor.getInt(cursor
					.getColumnIndex("showType")));
			channel.setChannelIndex(cursor.getInt(cursor
					.getColumnIndex("channelIndex")));
			if (channel.getShowType() == 0 || channel.getShowType() == -1)
				shownChannels.add(channel);
			else if (channel.getShowType() == 2) // hide channel
				hiddenChannels.add(channel);
		}
		// Shown channels follow Channel's own compareTo, while hidden channels keep the cursor's
		// order.
		Collections.sort(shownChannels);
		cursor.close();
	}

	public final void showMorePopup() {
		// The popup, its grids and its adapters are built once and reused by later calls.
		if (morePopup == null) {
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			View view = inflater.inflate(R.layout.pop_more_tabs, null);
			((TextView) view.findViewById(R.id.title_text))
					.setText(R.string.custom_columns);
			view.setOnClickListener(new MorePopupClickListener(this));

			morePopup = new PopupWindow(view,
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, true);
			morePopup.setFocusable(true);
			morePopup.setTouchable(true);
			morePopup.setBackgroundDrawable(new BitmapDrawable());
			morePopup.setOutsideTouchable(true);

			draggableGrid = (DraggableGridView) view
					.findViewById(R.id.draggable_grid);
			hiddenGrid = (GridView) view
					.findViewById(R.id.column_edit_gv_gvcolumn);
			topReturnView = (ImageView) view.findViewById(R.id.top_return_iv);

			shownAdapter = new ChannelGridAdapter(getActivity(), shownChannels);
			draggableGrid.setAdapter(shownAdapter);
			draggableGrid.setOnItemLongClickListener(this);
			draggableGrid.setOnItemClickListener(this);
			draggableGrid.setOnRearrangeListener(this);
			if (dragEnabled)
				draggableGrid.enableDragging();

			hiddenAdapter = new ChannelGridAdapter(getActivity(),
					hiddenChannels);
			hiddenGrid.setAdapter(hiddenAdapter);
			hiddenGrid.setOnItemClickListener(this);

			topReturnView.setOnClickListener(this);
			topReturnView.setVisibility(View.VISIBLE);
			view.findViewById(R.id.avatar_iv).setVisibility(View.GONE);
		}
		// Anchored to the view with id pop in the activity's window, so that layout must provide
		// it; the dismiss listener is set again on every show.
		morePopup.showAtLocation(
				(View) getActivity().getWindow().getDecorView()
						.findViewById(R.id.pop), Gravity.TOP, 0, 0);
		morePopup.setOnDismissListener(new PopupDismissListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_return_iv:
			morePopup.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		switch (parent.getId()) {
		case R.id.draggable_grid:
			// Channels with showType -1 are shown but cannot be dragged; a long click on any other
			// shown channel starts a drag.
			if (((Channel) shownAdapter.getItem(position)).getShowType() != -1)
				draggableGrid.startDrag();
			break;
		}
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.draggable_grid:
			// Hiding needs at least two shown channels, so the last shown channel cannot be hidden
			// from here.
			if (shownAdapter.getCount() < 2)
				Toast.makeText(getActivity(), R.string.no_channel_message,
						Toast.LENGTH_LONG).show();
			else {
				Channel item = (Channel) shownAdapter.getItem(position);
				// The channel with this fixed name cannot be hidden, and tapping it does nothing.
				if (!item.getChannelName().equals("今日头条")) {
					// showType 2 places the channel in the hidden list on the next loadChannels.
					item.setShowType(2);
					this.saveChannel(item);
					shownAdapter.removeChannel(item);
					hiddenAdapter.addChannel(item);
					loadChannels();
					this.setupTabs();
					StatsReporter stats = StatsReporter.getInstance();
					stats.reportChannelAction(2, item);
				}
			}
			break;
		case R.id.column_edit_gv_gvcolumn:
			Channel item = (Channel) hiddenAdapter.getItem(position);
			item.setShowType(0);
			// Places the channel one past the last shown channel's index, e.g. a last index of 5
			// gives 6; this reads the last element, so the shown list must not be empty.
			item.setChannelIndex(shownChannels.get(shownChannels.size() - 1)
					.getChannelIndex() + 1);
			this.saveChannel(item);
			hiddenAdapter.removeChannel(item);
			shownAdapter.addChannel(item);
			loadChannels();
			this.setupTabs();
			StatsReporter stats = StatsReporter.getInstance();
			stats.reportChannelAction(1, item);
			viewPager.setCurrentItem(shownChannels.size() - 1);
			break;
		}
	}

	/**
	 * Updates the existing row whose channelId matches and writes every field; nothing is inserted
	 * when no row matches. It uses the resolver that loadChannels sets, so loadChannels must have
	 * run first.
	 */
	public void saveChannel(Channel item) {
		ContentValues values = new ContentValues();
		values.put("channelId", item.getChannelId());
		values.put("channelIndex", item.getChannelIndex());
		values.put("channelName", item.getChannelName());
		values.put("channelTag", item.getChannelTag());
		values.put("channelType", item.getChannelType());
		values.put("gameRelevant", item.getGameRelevant());
		values.put("prefectId", item.getPrefectId());
		values.put("showType", item.getShowType());
		contentResolver.update(DbContract.CHANNEL_URI, values, "channelId= ?",
				new String[] { item.getChannelId() });
	}

	@Override
	public void onPageSelected(int position) {
		// Pauses the page at the adapter's stored position and resumes the newly selected page if
		// it is attached, calling their lifecycle methods directly, then stores the new position
		// for the next switch.
		Fragment oldFragment = pagerAdapter.getFragmentAt(pagerAdapter
				.getCurrentPosition());
		if (oldFragment != null) {
			oldFragment.onPause();
		}
		Fragment fragment = pagerAdapter.getFragmentAt(position);
		if (fragment != null && fragment.isAdded()) {
			pagerAdapter.getFragmentAt(position).onResume();
		}
		pagerAdapter.setCurrentPosition(position);
		// The position can go past the end of the shown list, and then no channel is recorded or
		// reported.
		if (shownChannels.size() > position) {
			currentChannel = shownChannels.get(position);
			StatsReporter stats = StatsReporter.getInstance();
			stats.reportChannelView(currentChannel);
		}

	}

	public final Channel getCurrentChannel() {
		return currentChannel;
	}

	/**
	 * Saves the shown list, the prefecture and the channel type under the keys that onCreate reads
	 * back.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Be sure to call the super class.
		outState.putParcelableArrayList("com.duowan.channel", shownChannels);
		outState.putString("com.duowan.prefercture", prefecture);
		outState.putInt("com.duowan.channeltype", channelType);
		super.onSaveInstanceState(outState);
	}

}
