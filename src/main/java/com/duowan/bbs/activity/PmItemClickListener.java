/*
 * A tap on a private message opens PmDetail and passes the message's id as the "mid" extra.
 */
package com.duowan.bbs.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.duowan.bbs.bean.PmMessage;

/** Opens the private message that was clicked. */
class PmItemClickListener implements AdapterView.OnItemClickListener {
    private final PmActivity activity;

    PmItemClickListener(PmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // instanceof also rejects null, so a position without a message item does nothing.
        if (item instanceof PmMessage) {
            activity.startActivity(new Intent(activity, PmDetail.class).putExtra("mid", ((PmMessage) item).getId()));
        }
    }
}
