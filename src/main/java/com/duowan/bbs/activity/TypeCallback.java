/*
 * Takes the board's draft data on the main looper, stores it on EditPostActivity and fills the
 * type spinner with the activity's typeId preselected. A what of 0 means failure, with the
 * exception in obj; any other value is success.
 */
package com.duowan.bbs.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.duowan.bbs.common.ActivityClicks;
import com.duowan.bbs.model.ForumCategory;
import com.duowan.bbs.model.PostDraft;

import java.util.List;

/** Offers the board's thread types in the spinner, the post's own type chosen. */
class TypeCallback extends Handler {
    private final EditPostActivity activity;

    TypeCallback(EditPostActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            ActivityClicks.showToast(activity, ((Exception) msg.obj).getMessage());
            return;
        }
        activity.typeData = (PostDraft) msg.obj;
        final List<ForumCategory> types = activity.typeData.getTypes();
        // The listener maps the spinner position straight into types, so the spinner must list the
        // types in the same order and with no extra rows.
        PostDraftCallback.showTypes(activity.typeSpinner, types, activity.typeId, new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                activity.threadData = types.get(position);
                activity.selectedType = activity.threadData.getId();
            }

            // A cleared selection keeps the previous threadData and selectedType.
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
