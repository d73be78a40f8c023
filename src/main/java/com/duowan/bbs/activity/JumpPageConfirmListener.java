/*
 * Hides the keyboard and reads the typed page. When the page lies between 1 and totalPages, it
 * becomes the target page and that page of the current thread is loaded.
 */
package com.duowan.bbs.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import com.duowan.bbs.common.ActivityClicks;
import com.duowan.bbs.common.StringUtils;

/** Loads the page typed in the dialog, when it is one of the thread's pages. */
class JumpPageConfirmListener implements DialogInterface.OnClickListener {
    private final ThreadView owner;
    private final EditText input;
    private final View dialogView;

    JumpPageConfirmListener(ThreadView owner, EditText input, View dialogView) {
        this.owner = owner;
        this.input = input;
        this.dialogView = dialogView;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The keyboard is hidden before the check, so it also goes away when the page is invalid.
        owner.inputMethodManager.hideSoftInputFromWindow(dialogView.getWindowToken(), 0);
        int page = StringUtils.toInt(input.getText().toString().trim());
        // With 10 pages, 0 or 11 shows the range toast and nothing loads, while 7 loads page 7.
        if (page < 1 || page > owner.totalPages) {
            ActivityClicks.showToast(owner, "请输入 1 到 " + owner.totalPages + " 之间的页码");
            return;
        }
        owner.targetPage = page;
        owner.loadPosts(owner.currentThreadId, owner.handler, page, 0, false);
    }
}
