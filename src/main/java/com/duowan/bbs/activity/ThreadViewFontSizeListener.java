/*
 * Starts MoreFontSize from the MoreThreadView settings screen on click. The intent carries no
 * extras.
 */
package com.duowan.bbs.activity;

import android.content.Intent;
import android.view.View;

/** Opens MoreFontSize. */
class ThreadViewFontSizeListener implements View.OnClickListener {
    private final MoreThreadView activity;

    /**
     * The activity serves as both the intent's Context and the caller of startActivity.
     */
    ThreadViewFontSizeListener(MoreThreadView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MoreFontSize.class));
    }
}
