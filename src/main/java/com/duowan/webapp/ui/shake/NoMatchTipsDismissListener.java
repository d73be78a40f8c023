/*
 * Runs whenever the dialog closes, by a button, back or a dismiss call, and makes the activity's
 * no-match tip view visible again.
 */
package com.duowan.webapp.ui.shake;

import android.content.DialogInterface;
import android.view.View;

/** Shows the no-match tip again when its help closes. */
class NoMatchTipsDismissListener implements DialogInterface.OnDismissListener {
    private final LolBoxShakeActivity activity;

    NoMatchTipsDismissListener(LolBoxShakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.noMatchTipsView.setVisibility(View.VISIBLE);
    }
}
