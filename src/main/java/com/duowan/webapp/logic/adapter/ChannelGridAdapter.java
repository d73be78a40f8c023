/*
 * Backs the column editor's grid with one centred text cell per Channel, showing its name on the
 * channel cell background. addChannel and removeChannel change the list passed in, which the
 * caller shares, and redraw the grid at once.
 */
package com.duowan.webapp.logic.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.duowan.webapp.R;
import com.duowan.webapp.logic.model.Channel;

import java.util.ArrayList;

/**
 * Grid cells of the column editor, one per channel, labelled with its name.
 */
public class ChannelGridAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<Channel> channels;

	public ChannelGridAdapter(Context context, ArrayList<Channel> channels) {
		this.context = context;
		this.channels = channels;
	}

	@Override
	public int getCount() {
		return channels.size();
	}

	@Override
	public Object getItem(int position) {
		return channels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Appends to the caller's list without checking for duplicates, so adding a channel twice
	 * shows two cells.
	 */
	public final void addChannel(Channel channel) {
		channels.add(channel);
		notifyDataSetChanged();
	}

	/**
	 * Removes the first entry equal to the channel under Channel's equals. If the channel is
	 * absent nothing changes, but the grid is still redrawn.
	 */
	public final void removeChannel(Channel channel) {
		channels.remove(channel);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		cell.setGravity(Gravity.CENTER);
		cell.setMinHeight(72);
		cell.setBackgroundResource(R.drawable.webapp_channel_cell);
		cell.setText(channels.get(position).getChannelName());
		return cell;
	}
}
