package com.duowan.bbs.adapter;

import android.content.Context;

import com.duowan.bbs.bean.ForumBoard;

import java.util.List;

/** Board cells of the board grid: name, then description. */
public class BoardGridAdapter extends ForumTypeAdapter {
    public BoardGridAdapter(Context context, List<? extends ForumBoard> boards, int layout) {
        super(context, boards, layout);
    }
}
