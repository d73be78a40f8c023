/*
 * Click listener that starts MoreAccountManage for a result with request code 0, so whatever that
 * screen returns comes back through MoreActivity's onActivityResult.
 */
package com.duowan.bbs.activity;

import android.content.Intent;
import android.view.View;

/** The account row opens the saved accounts. */
class MoreAccountListener implements View.OnClickListener {
    private final MoreActivity activity;

    MoreAccountListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, MoreAccountManage.class), 0);
    }
}
