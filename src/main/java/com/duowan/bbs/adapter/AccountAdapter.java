/*
 * Binds saved-account rows from Friend items through ItemAdapter, with the name in text1 and the
 * account in text2.
 */
package com.duowan.bbs.adapter;

import android.content.Context;
import android.view.View;

import com.duowan.bbs.bean.Friend;

import java.util.List;

/** Saved-account rows: name, then account (text1, text2). */
public class AccountAdapter extends ItemAdapter<Friend> {
    public AccountAdapter(Context context, List<? extends Friend> users, int layout) {
        super(context, users, layout);
    }

    protected void bind(View view, Friend item, int position) {
        setText(view, android.R.id.text1, item.getUsername());
        // With no account, the uid stands in, so uid 42 shows "UID 42".
        setText(view, android.R.id.text2, item.getAccount() == null ? "UID " + item.getUid() : item.getAccount());
    }
}
