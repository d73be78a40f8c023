/*
 * Opens PostActivity for the single checked board, parsing its stored String id into an int "fid"
 * extra.
 */
package com.duowan.bbs.activity;

import android.content.Intent;
import android.view.View;

import com.duowan.bbs.common.ActivityClicks;

/** Writes a new thread in the one checked board. */
class FavoritePostListener implements View.OnClickListener {
    private final MyFavorite activity;

    FavoritePostListener(MyFavorite activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Zero or several checked boards only show a toast; exactly one must be checked.
        if (activity.selectedIds.size() != 1) {
            ActivityClicks.showToast(activity, "请选择一个板块");
            return;
        }
        int fid = Integer.parseInt(activity.selectedIds.iterator().next());
        activity.startActivity(new Intent(activity, PostActivity.class).putExtra("fid", fid));
    }
}
