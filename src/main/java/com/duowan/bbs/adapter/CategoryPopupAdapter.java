/*
 * Binds thread-type rows, showing each name in text1. The row whose id equals selectedId is bold,
 * and every other row is normal.
 */
package com.duowan.bbs.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.duowan.bbs.model.ForumCategory;

import java.util.List;

/** Thread-type rows; the selected type is in bold. */
public class CategoryPopupAdapter extends ItemAdapter<ForumCategory> {
    private final int selectedId;

    public CategoryPopupAdapter(Context context, List<ForumCategory> categories, int layout, int selectedId) {
        super(context, categories, layout);
        this.selectedId = selectedId;
    }

    protected void bind(View view, ForumCategory item, int position) {
        // Unlike setText, this reads text1 without a null check, so the layout must contain it.
        TextView text = (TextView) view.findViewById(android.R.id.text1);
        text.setText(item.getName());
        // Matching is by id, so a selectedId that no type has leaves every row normal.
        text.setTypeface(null, item.getId() == selectedId ? Typeface.BOLD : Typeface.NORMAL);
    }
}
