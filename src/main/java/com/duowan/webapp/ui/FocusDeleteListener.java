/*
 * Removes the chosen followed player from the in-memory list and from the database, then refreshes
 * the list.
 */
package com.duowan.webapp.ui;

import android.content.DialogInterface;

import com.duowan.webapp.common.db.DbContract;
import com.duowan.webapp.logic.model.HeroFocus;

/** Deletes the long-pressed followed player (list position, header row included) and its row. */
class FocusDeleteListener implements DialogInterface.OnClickListener {
    private final LolBoxPlayerFocusHistoryActivity activity;
    private final int position;

    FocusDeleteListener(LolBoxPlayerFocusHistoryActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The list position counts header rows, so they are subtracted: with one header, position
        // 3 removes list index 2.
        HeroFocus focus = activity.focusList.remove(position - activity.listView.getHeaderViewsCount());
        // The removed player's _id selects its database row.
        activity.resolver.delete(DbContract.FOCUS_URI, "_id=?", new String[] { String.valueOf(focus.getId()) });
        // The adapter gets the shortened list and redraws.
        activity.adapter.setData(activity.focusList);
        activity.adapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
