/*
 * Binds followed-board rows and keeps the caller's selectedIds set in step with each row's check
 * box. The adapter changes the set it was given, so the caller sees every change.
 */
package com.duowan.bbs.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.duowan.bbs.bean.ForumBoard;

import java.util.List;
import java.util.Set;

/** Followed-board rows: name (text1) and a check box (checkbox) that puts the board's id in the selected set. */
public class FavoriteListAdapter extends ItemAdapter<ForumBoard> {
    private final Set<String> selectedIds;

    public FavoriteListAdapter(Context context, List<? extends ForumBoard> boards, int layout, Set<String> selectedIds) {
        super(context, boards, layout);
        this.selectedIds = selectedIds;
    }

    protected void bind(View view, ForumBoard item, int position) {
        setText(view, android.R.id.text1, item.getName());
        // Ids are stored as the decimal string of fid, so fid 12 becomes "12".
        final String id = String.valueOf(item.getFid());
        CheckBox check = (CheckBox) view.findViewById(android.R.id.checkbox);
        // The old listener is removed before setChecked because a recycled row still carries its
        // previous board's listener. Without this, setting the box would add or remove that other
        // board's id.
        check.setOnCheckedChangeListener(null);
        check.setChecked(selectedIds.contains(id));
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                if (checked) {
                    selectedIds.add(id);
                } else {
                    selectedIds.remove(id);
                }
            }
        });
    }
}
