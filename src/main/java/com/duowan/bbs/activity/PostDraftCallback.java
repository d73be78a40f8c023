/*
 * Receives a PostDraftLoadTask result on the main thread. A what of 0 carries the exception, which
 * is shown as a toast. Otherwise the draft is stored on the activity and its thread types fill the
 * type spinner, preselected from the intent's "typeid" extra. Each selection records its index and
 * category on the activity, and PostSubmitListener reads the category for the type id.
 */
package com.duowan.bbs.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.duowan.bbs.common.ActivityClicks;
import com.duowan.bbs.model.ForumCategory;
import com.duowan.bbs.model.PostDraft;

import java.util.ArrayList;
import java.util.List;

/** Offers the board's thread types in the spinner (the "typeid" extra chosen); a board without types hides it. */
class PostDraftCallback extends Handler {
    private final PostActivity activity;

    PostDraftCallback(PostActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            ActivityClicks.showToast(activity, ((Exception) msg.obj).getMessage());
            return;
        }
        // types is final so the selection listener can index into the same list the spinner shows.
        activity.draft = (PostDraft) msg.obj;
        final List<ForumCategory> types = activity.draft.getTypes();
        // If the typeid extra is missing it defaults to 0, which matches only a type with id 0;
        // otherwise the first entry stays selected.
        showTypes(activity.typeSpinner, types, activity.getIntent().getIntExtra("typeid", 0),
            new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    activity.typeIndex = position;
                    activity.category = types.get(position);
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
    }

    /** Fills the spinner with the type names and selects typeId; no types hide it. */
    static void showTypes(Spinner spinner, List<ForumCategory> types, int typeId,
        AdapterView.OnItemSelectedListener listener) {
        // An empty list hides the spinner and sets no listener, so category is left as it was; a
        // null category is sent as type 0 on submit.
        if (types.isEmpty()) {
            spinner.setVisibility(View.GONE);
            return;
        }
        List<String> names = new ArrayList<String>();
        int selected = 0;
        for (ForumCategory type : types) {
            // This records the index the name is about to take, and if several types share typeId
            // the last one wins. For example, ids 3, 7, 9 with typeId 7 give selected 1.
            selected = type.getId() == typeId ? names.size() : selected;
            names.add(type.getName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(spinner.getContext(),
            android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(listener);
        spinner.setSelection(selected);
        spinner.setVisibility(View.VISIBLE);
    }
}
