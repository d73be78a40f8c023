package com.duowan.bbs.activity;

import android.view.View;
import android.widget.AdapterView;

/** A board opens its thread list; the "hot threads" row opens the hot threads (as BbsItemClickListener). */
class BbsFragmentItemClickListener implements AdapterView.OnItemClickListener {
    private final MainBbsFragment owner;

    BbsFragmentItemClickListener(MainBbsFragment owner) {
        this.owner = owner;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BbsItemClickListener.open(owner.getActivity(), parent.getItemAtPosition(position), owner.threadData);
    }
}
