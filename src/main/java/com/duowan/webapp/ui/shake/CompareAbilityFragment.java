/*
 * Shows the ability comparison page, a list whose header carries the two heroes' names, with the
 * rows supplied by a CompareAbilityAdapter. The owning activity pushes each hero in through
 * setLeftHero and setRightHero, and calls setSwapped when the sides flip. Every setter writes into
 * views and the adapter that are only assigned in onCreateView, so the views must exist before any
 * setter is called.
 */
package com.duowan.webapp.ui.shake;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.webapp.R;
import com.duowan.webapp.common.log.Logger;
import com.duowan.webapp.logic.adapter.CompareAbilityAdapter;
import com.duowan.webapp.logic.model.HeroDetail;

public class CompareAbilityFragment extends Fragment {

	private RelativeLayout rootView;
	private CompareAbilityAdapter abilityAdapter;
	private String leftName;
	private String rightName;
	private ListView listView;
	private LinearLayout headerView;
	private TextView leftNameView;
	private TextView rightNameView;
	String tag = getClass().getSimpleName();
	
	/**
	 * Keeps the display name so setSwapped can later place it on either side, then writes it to
	 * the header and refreshes the list with the new hero. This dereferences leftNameView and
	 * abilityAdapter, so it fails if called before onCreateView.
	 */
	public final void setLeftHero(HeroDetail hero){
		this.leftName = hero.displayName;
		leftNameView.setText(leftName);
		this.abilityAdapter.setLeftHero(hero);
		this.abilityAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Only the stored names are moved here. With leftIsOurs false the left header shows rightName
	 * and the right header shows leftName. The adapter is told the flag so that it can reorder its
	 * own rows.
	 */
	public final void setSwapped(boolean leftIsOurs){
		if(leftIsOurs){
			leftNameView.setText(leftName);
			rightNameView.setText(rightName);
		}
		else{
			leftNameView.setText(rightName);
			rightNameView.setText(leftName);
		}
		
		if(this.abilityAdapter != null){
			this.abilityAdapter.setLeftIsOurs(leftIsOurs);
			this.abilityAdapter.notifyDataSetChanged();
		}
		else{
			Logger.e(tag, "lolCompareAbilityAdapter!=null");
		}
	}
	
	public final void setRightHero(HeroDetail hero){
		this.rightName = hero.displayName;
		rightNameView.setText(rightName);
		this.abilityAdapter.setRightHero(hero);
		this.abilityAdapter.notifyDataSetChanged();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle savedInstanceState) {
		// The header is added before setAdapter, because ListView on older platform versions
		// rejects headers added after an adapter is set.
		rootView = (RelativeLayout)inflater.inflate(R.layout.fragment_list,null);
		this.listView = (ListView)rootView.findViewById(R.id.list);
		this.headerView = (LinearLayout)inflater.inflate(R.layout.hero_compare_ability_list_header,null);
		this.listView.addHeaderView(headerView);
		leftNameView = (TextView)headerView.findViewById(R.id.hero_compare_left);
		rightNameView = (TextView)headerView.findViewById(R.id.hero_compare_right);
		abilityAdapter = new CompareAbilityAdapter(getActivity());
		this.listView.setAdapter(abilityAdapter);
		
		return rootView;
	}
	
}
