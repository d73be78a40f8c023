/*
 * Dismisses the dialog on a button press and does nothing else; the activity passed in is not
 * kept.
 */
package com.duowan.webapp.ui.shake;

import android.content.DialogInterface;

/** Closes the no-match help. */
class NoMatchTipsConfirmListener implements DialogInterface.OnClickListener {
    NoMatchTipsConfirmListener(LolBoxShakeActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
