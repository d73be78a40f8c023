/*
 * Shows the item comparison page for two heroes, with a header holding both names and a level
 * slider above a CompareItemsAdapter list. The activity feeds heroes in through setLeftHero and
 * setRightHero and flips sides with setSwapped. The slider, through onProgressChanged, sets the
 * level the adapter uses and redraws it. All of these act on views and the adapter created in
 * onCreateView, so that must have run first.
 */
package com.duowan.webapp.ui.shake;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.duowan.webapp.R;
import com.duowan.webapp.common.log.Logger;
import com.duowan.webapp.logic.adapter.CompareItemsAdapter;
import com.duowan.webapp.logic.model.HeroDetail;

public class CompareItemsFragment extends Fragment implements SeekBar.OnSeekBarChangeListener{
	
	RelativeLayout rootView;
	ListView listView;
	LinearLayout headerView;
	CompareItemsAdapter itemsAdapter;
	private SeekBar seekBar;
	private String leftName;
	private String rightName;
	TextView levelLabel;
	TextView leftValueView;
	TextView rightValueView;
	String tag = getClass().getSimpleName();
	
	/**
	 * Stores the name for later swaps, shows it in the left header cell, and hands the hero to the
	 * adapter. It needs onCreateView to have run, since leftValueView and itemsAdapter are null
	 * before that.
	 */
	public final void setLeftHero(HeroDetail hero){
		this.leftName = hero.displayName;
		leftValueView.setText(leftName);
		this.itemsAdapter.setLeftHero(hero);
		this.itemsAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Swaps only which stored name appears in which header cell. For example, with leftIsOurs
	 * false, leftValueView shows rightName. The adapter receives the flag and is refreshed so that
	 * its rows follow the same orientation.
	 */
	public final void setSwapped(boolean leftIsOurs){
		if(leftIsOurs){
			leftValueView.setText(leftName);
			rightValueView.setText(rightName);
		}else{
			leftValueView.setText(rightName);
			rightValueView.setText(leftName);
		}
		
		if(this.itemsAdapter != null){
			this.itemsAdapter.setLeftIsOurs(leftIsOurs);
			this.itemsAdapter.notifyDataSetChanged();
		}else{
			Logger.e(tag, "lolCompareItemsAdapter!=null");
		}
		
	}
	
	public final void setRightHero(HeroDetail hero){
		this.rightName = hero.displayName;
		rightValueView.setText(rightName);
		this.itemsAdapter.setRightHero(hero);
		this.itemsAdapter.notifyDataSetChanged();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle savedInstanceState) {
		rootView = (RelativeLayout)inflater.inflate(R.layout.fragment_list,null);
		this.listView = (ListView)rootView.findViewById(R.id.list);
		this.headerView = (LinearLayout)inflater.inflate(R.layout.hero_compare_attr_list_header,null);
		levelLabel = (TextView)this.headerView.findViewById(R.id.heroLevelLabel);
		leftValueView = (TextView)headerView.findViewById(R.id.hero_compare_left);
		rightValueView = (TextView)headerView.findViewById(R.id.hero_compare_right);
		seekBar = (SeekBar)headerView.findViewById(R.id.levelSeekBar);
		seekBar.setOnSeekBarChangeListener(this);
		// Progress therefore runs from 0 to 18, and that raw value is both displayed and used as
		// the level.
		seekBar.setMax(18);
		this.listView.addHeaderView(headerView);
		// The adapter is created after the seek-bar listener is registered, which is why
		// onProgressChanged checks it for null.
		itemsAdapter = new CompareItemsAdapter(getActivity());
		this.listView.setAdapter(itemsAdapter);
		return rootView;
	}
	
	/**
	 * Fires for user drags and for programmatic changes alike. For example, dragging to 7 sets the
	 * label to "7" and calls setLevel(7), which re-renders every row.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		Log.e(tag, "progress:" + progress);
		if(levelLabel != null) levelLabel.setText(String.valueOf(progress));
		if(itemsAdapter != null){
			itemsAdapter.setLevel(progress);
			itemsAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * These are required by the listener interface. Only progress changes matter here.
	 */
	@Override public void onStartTrackingTouch(SeekBar seekBar) { }
	@Override public void onStopTrackingTouch(SeekBar seekBar) { }
}
