/*
 * Click listener that starts MoreThreadView with a plain startActivity, so nothing is returned to
 * MoreActivity when that screen closes.
 */
package com.duowan.bbs.activity;

import android.content.Intent;
import android.view.View;

/** Opens MoreThreadView. */
class MoreThreadViewListener implements View.OnClickListener {
    private final MoreActivity activity;

    MoreThreadViewListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MoreThreadView.class));
    }
}
