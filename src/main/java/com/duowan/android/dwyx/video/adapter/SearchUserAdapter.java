/*
 * Binds User items to SearchUserItemView rows, and writes each subscribe toggle from a row back
 * into the list so that a rebound row shows the changed state.
 */
package com.duowan.android.dwyx.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.android.dwyx.model.User;
import com.duowan.android.dwyx.video.view.SearchUserItemView;

import java.util.List;

/**
 * The users a keyword search found, one row each with its subscribe button.
 */
public class SearchUserAdapter extends BaseListAdapter<User> {

    public SearchUserAdapter(Context context, List<User> items) {
        super(context, items);
    }

    static class UserHolder extends RecyclerView.ViewHolder {
        SearchUserItemView userView;

        UserHolder(View itemView) {
            super(itemView);
            userView = (SearchUserItemView) itemView;
        }
    }

    @Override
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        UserHolder holder = new UserHolder(new SearchUserItemView(context));
        // The listener is set once per holder, not on each bind. It writes the new state into the
        // item at the position the view reports, which is the position setUpData last gave it.
        holder.userView.setOnSubscribeUserListener(new OnSubscribeUserListener() {
            @Override
            public void onSubscribeChanged(int position, boolean isSubscribe) {
                items.get(position).setSubscribed(isSubscribe);
            }
        });
        return holder;
    }

    @Override
    protected void bindItemHolder(RecyclerView.ViewHolder holder, int position) {
        SearchUserItemView userView = ((UserHolder) holder).userView;
        // The divider shows under every row but the last, so with one item no divider shows.
        userView.setDividerVisibility(position + 1 < items.size() ? View.VISIBLE : View.GONE);
        userView.setUpData(items.get(position), position);
    }
}
