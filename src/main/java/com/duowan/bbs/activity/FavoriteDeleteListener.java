/*
 * Unfollows the checked boards on MyFavorite. The selected fid strings go out in one
 * fetchByKeys(1, ids) call on a background thread. On success, the main thread drops the matching
 * boards from the list, unchecks them and refreshes the adapter. A thrown ApiException, or an
 * unsuccessful result turned into one, only shows a toast and leaves the list as it was.
 */
package com.duowan.bbs.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.duowan.bbs.ApiException;
import com.duowan.bbs.bean.ForumBoard;
import com.duowan.bbs.bean.ResultInfo;
import com.duowan.bbs.common.ActivityClicks;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/** Unfollows the checked boards and takes them off the list. */
class FavoriteDeleteListener implements View.OnClickListener {
    private final MyFavorite activity;

    FavoriteDeleteListener(MyFavorite activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With nothing checked, no request is sent.
        if (activity.selectedIds.isEmpty()) {
            ActivityClicks.showToast(activity, "请先选择板块");
            return;
        }
        // A copy of the selection, so checks changed while the request runs don't alter which
        // boards are sent or removed.
        final Set<String> ids = new HashSet<String>(activity.selectedIds);
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                try {
                    final ResultInfo result = activity.app.fetchByKeys(1, ids);
                    if (!result.isSuccess()) {
                        throw new ApiException(result.getMessage());
                    }
                    handler.post(new Runnable() {
                        public void run() {
                            // Boards are matched by their fid as a String, the same form the
                            // selected ids use.
                            for (Iterator<ForumBoard> it = activity.favorites.iterator(); it.hasNext();) {
                                if (ids.contains(String.valueOf(it.next().getFid()))) {
                                    it.remove();
                                }
                            }
                            activity.selectedIds.removeAll(ids);
                            activity.adapter.notifyDataSetChanged();
                            ActivityClicks.showToast(activity, result.getMessage());
                        }
                    });
                } catch (final ApiException e) {
                    handler.post(new Runnable() {
                        public void run() {
                            ActivityClicks.showToast(activity, e.getMessage());
                        }
                    });
                }
            }
        }.start();
    }
}
