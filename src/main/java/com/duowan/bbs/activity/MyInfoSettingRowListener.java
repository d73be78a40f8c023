/*
 * Click listener that starts MoreActivity from the profile screen as a plain startActivity,
 * passing no extras and awaiting no result.
 */
package com.duowan.bbs.activity;

import android.content.Intent;
import android.view.View;

/** Opens the settings. */
class MyInfoSettingRowListener implements View.OnClickListener {
    private final MyInfoActivity activity;

    MyInfoSettingRowListener(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MoreActivity.class));
    }
}
