package com.duowan.android.dwyx.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.android.dwyx.model.User;
import com.duowan.android.dwyx.video.view.RecommendUserItemView;

import java.util.List;

/**
 * The hot users of the recommend page, one card each in a horizontal list; the first card has a
 * gap on its left and the last one on its right.
 */
public class RecommendUserAdapter extends BaseListAdapter<User> {

    public RecommendUserAdapter(Context context, List<User> items) {
        super(context, items);
    }

    static class UserHolder extends RecyclerView.ViewHolder {
        RecommendUserItemView userView;

        UserHolder(View itemView) {
            super(itemView);
            userView = (RecommendUserItemView) itemView;
        }
    }

    @Override
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        UserHolder holder = new UserHolder(new RecommendUserItemView(context));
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
        RecommendUserItemView userView = ((UserHolder) holder).userView;
        userView.setLeftGapViewVisibility(position == 0 ? View.VISIBLE : View.GONE);
        userView.setRightGapViewVisibility(position == items.size() - 1 ? View.VISIBLE : View.GONE);
        userView.setUpData(items.get(position), position);
    }

    /** A user whose subscription changed elsewhere: the card of the same uploader shows it. */
    public void addUser(User user) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getYyuid() == user.getYyuid()) {
                items.get(i).setSubscribed(user.isSubscribed());
                notifyItemChanged(i);
            }
        }
    }
}
