/*
 * Routes taps on the forum home list. A board row starts ThreadList with the board's fid as a
 * String "fid" extra; any other row starts HotThreadActivity with the hot threads. The routing
 * lives in the static open method, so it works from any Context.
 */
package com.duowan.bbs.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.duowan.bbs.bean.ForumBoard;
import com.duowan.bbs.bean.ThreadData;

import java.util.ArrayList;

/** A board opens its thread list; the "hot threads" row opens the hot threads. */
class BbsItemClickListener implements AdapterView.OnItemClickListener {
    private final MainBbs owner;

    BbsItemClickListener(MainBbs owner) {
        this.owner = owner;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        open(owner, parent.getItemAtPosition(position), owner.threadData);
    }

    /**
     * The item comes from the adapter view, so header rows arrive here as non-board objects and
     * take the hot-threads branch.
     */
    static void open(Context context, Object item, ThreadData data) {
        if (item instanceof ForumBoard) {
            context.startActivity(new Intent(context, ThreadList.class)
                .putExtra("fid", String.valueOf(((ForumBoard) item).getFid())));
        } else if (data != null) {
            // The hot threads are copied into a new ArrayList, which the Intent stores as a
            // Serializable extra.
            context.startActivity(new Intent(context, HotThreadActivity.class)
                .putExtra("hotThread", new ArrayList<Object>(data.getHotThreads())));
        }
    }
}
