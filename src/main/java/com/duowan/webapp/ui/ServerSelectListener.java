/*
 * Dialog click listener for the server list. The clicked index picks a label from the array given
 * at construction, and that label is written into the activity's server name view.
 */
package com.duowan.webapp.ui;

import android.content.DialogInterface;

/** Shows the chosen server ("name code") and closes the choice. */
class ServerSelectListener implements DialogInterface.OnClickListener {
    private final LolBoxAddFocusActivity activity;
    private final String[] serverNames;

    ServerSelectListener(LolBoxAddFocusActivity activity, String[] serverNames) {
        this.activity = activity;
        this.serverNames = serverNames;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is used as an index into serverNames, so the array has to match the dialog's
        // items. An index outside the array throws ArrayIndexOutOfBoundsException.
        activity.serverNameView.setText(serverNames[which]);
        dialog.dismiss();
    }
}
