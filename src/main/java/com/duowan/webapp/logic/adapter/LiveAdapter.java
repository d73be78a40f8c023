/*
 * Shows each Live as one text row and reports taps by position. getView reuses any recycled
 * TextView and puts the room name on the first line and the anchor's nick and user count on the
 * second. It then sets a click listener that passes the row's position to the ItemClickListener,
 * and the caller can look the room up again through getLive.
 */
package com.duowan.webapp.logic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.duowan.webapp.common.live.ItemClickListener;
import com.duowan.webapp.logic.model.Live;

import java.util.List;

/**
 * The live rooms of a channel: name, anchor and viewers; a tap goes to the ItemClickListener.
 */
public class LiveAdapter extends BaseAdapter {

	private final Context context;
	private final List<Live> lives;
	private final ItemClickListener listener;

	public LiveAdapter(Context context, List<Live> lives, ItemClickListener listener) {
		this.context = context;
		this.lives = lives;
		this.listener = listener;
	}

	public Live getLive(int position) {
		return lives.get(position);
	}

	@Override
	public int getCount() {
		return lives.size();
	}

	@Override
	public Object getItem(int position) {
		return lives.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		Live live = lives.get(position);
		view.setPadding(24, 24, 24, 24);
		view.setText(live.getLiveName() + "\n" + live.getLiveNick() + " · " + live.getUsers());
		// The listener is replaced on every bind, so a recycled row reports the position it now
		// shows and not the one it was first built for.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onLiveClick(position);
			}
		});
		return view;
	}
}
