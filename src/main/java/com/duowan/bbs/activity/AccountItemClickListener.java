/*
 * Switches to the saved account that was tapped. It reads the Friend at the tapped position,
 * replaces the session with that account's saved session and shows a toast with the username.
 */
package com.duowan.bbs.activity;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.duowan.bbs.bean.Friend;
import com.duowan.bbs.common.ActivityClicks;

/** Switches to the saved account that was clicked, with its saved session. */
class AccountItemClickListener implements AdapterView.OnItemClickListener {
    private final MoreAccountManage activity;

    AccountItemClickListener(MoreAccountManage activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Friend account = (Friend) parent.getItemAtPosition(position);
        activity.appContext.resetSession();
        activity.appContext.saveLoginUser(account);
        ActivityClicks.showToast(activity, "已切换到 " + account.getUsername());
        // Marks a result for the screen that opened this one. The direct onActivityResult call on
        // the next line reloads this screen's own list.
        activity.setResult(Activity.RESULT_OK);
        activity.onActivityResult(0, Activity.RESULT_OK, null);
    }
}
