/*
 * Supplies the scrolling tab strip with one padded, centred text tab per channel, drawn in the
 * normal tab colour. onTabSelected and onTabDeselected recolour the child at a position in the
 * container, so the container's children must follow the channel order.
 */
package com.duowan.webapp.logic.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.webapp.R;
import com.duowan.webapp.framework.view.scrollingtabs.TabAdapter;
import com.duowan.webapp.logic.model.Channel;

import java.util.List;

/**
 * One tab per channel, labelled with its name; the selected tab's label is highlighted.
 */
public class ChannelTabAdapter implements TabAdapter {

	private final Context context;
	private final List<Channel> channels;

	public ChannelTabAdapter(Context context, List<Channel> channels) {
		this.context = context;
		this.channels = channels;
	}

	@Override
	public View getView(int position) {
		// A new view is made on each call; no view is reused.
		TextView tab = new TextView(context);
		tab.setGravity(Gravity.CENTER);
		tab.setPadding(24, 0, 24, 0);
		tab.setText(channels.get(position).getChannelName());
		tab.setTextColor(context.getResources().getColor(R.color.webapp_tab_text));
		return tab;
	}

	/**
	 * Assumes every child of the container is a TextView made by getView; any other child makes
	 * the cast fail.
	 */
	@Override
	public void onTabSelected(int position, ViewGroup tabContainer) {
		((TextView) tabContainer.getChildAt(position)).setTextColor(context.getResources().getColor(R.color.webapp_tab_selected));
	}

	@Override
	public void onTabDeselected(int position, ViewGroup tabContainer) {
		((TextView) tabContainer.getChildAt(position)).setTextColor(context.getResources().getColor(R.color.webapp_tab_text));
	}
}
