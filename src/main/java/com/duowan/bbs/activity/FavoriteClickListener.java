/*
 * On click, calls fetchInfoById with the activity's forumId on a background thread and reports
 * back through runOnUiThread. On success the favorite icon shows the added image and no longer
 * takes clicks, so it can't send the request again. A toast gives the outcome or the failure
 * message.
 */
package com.duowan.bbs.activity;

import android.view.View;
import com.duowan.bbs.ApiException;
import com.duowan.bbs.DrawableIds;
import com.duowan.bbs.bean.ResultInfo;
import com.duowan.bbs.common.ActivityClicks;
import com.duowan.bbs.model.ForumThreadPage;

/** Follows the board; the icon then shows it followed. */
class FavoriteClickListener implements View.OnClickListener {
    private final ThreadList owner;
    private final ForumThreadPage page;

    FavoriteClickListener(ThreadList owner, ForumThreadPage page) {
        this.owner = owner;
        this.page = page;
    }

    public void onClick(View v) {
        new Thread() {
            public void run() {
                String text;
                // If ApiException is thrown, followed stays false and text holds the exception's
                // message.
                boolean done = false;
                try {
                    ResultInfo result = owner.appContext.fetchInfoById(owner.forumId);
                    done = result.isSuccess();
                    text = result.getMessage();
                } catch (ApiException e) {
                    text = e.getMessage();
                }
                // Copied into final locals so the anonymous Runnable can capture them.
                final boolean followed = done;
                final String message = text;
                owner.runOnUiThread(new Runnable() {
                    public void run() {
                        if (followed) {
                            owner.favoriteIconView.setImageResource(DrawableIds.favorite_added);
                            owner.favoriteIconView.setClickable(false);
                        }
                        ActivityClicks.showToast(owner, followed ? "已关注本版" : "关注失败：" + message);
                    }
                });
            }
        }.start();
    }
}
