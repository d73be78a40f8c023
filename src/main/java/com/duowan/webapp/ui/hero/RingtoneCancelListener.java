package com.duowan.webapp.ui.hero;

import android.content.DialogInterface;

/** Closing the ringtone choice without a choice sets nothing. */
class RingtoneCancelListener implements DialogInterface.OnCancelListener {
    RingtoneCancelListener(SoundListFragment fragment) {
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
