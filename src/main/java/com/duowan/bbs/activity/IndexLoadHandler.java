/*
 * Runs on the main thread: it dismisses the loading dialog, then either shows the error or
 * rebuilds the board grid from the loaded index.
 */
package com.duowan.bbs.activity;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.GridView;
import android.widget.Toast;
import com.duowan.bbs.IdRes;
import com.duowan.bbs.LayoutRes;
import com.duowan.bbs.adapter.BoardGridAdapter;
import com.duowan.bbs.bean.BbsIndex;
import com.duowan.bbs.bean.ForumBoard;
import java.util.ArrayList;
import java.util.List;

/** Shows the loaded boards in the grid. */
class IndexLoadHandler extends Handler {
    private final Index owner;
    private final Dialog dialog;

    IndexLoadHandler(Index owner, Dialog dialog) {
        super(Looper.getMainLooper());
        this.owner = owner;
        this.dialog = dialog;
    }

    public void handleMessage(Message msg) {
        dialog.dismiss();
        // Any what other than 1 counts as a failure, and obj is then expected to be the Exception.
        if (msg.what != 1) {
            Toast.makeText(owner, "加载失败：" + ((Exception) msg.obj).getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        // The boards are copied into a new list, which the grid adapter and threadGroups then
        // share.
        List<ForumBoard> boards = new ArrayList<ForumBoard>(((BbsIndex) msg.obj).getBoards());
        // threadGroups is cleared first, so it holds only this one group.
        owner.threadGroups.clear();
        owner.threadGroups.add(boards);
        owner.gridAdapter = new BoardGridAdapter(owner, boards, LayoutRes.forum_type_item);
        GridView grid = (GridView) owner.findViewById(IdRes.board_grid);
        grid.setAdapter(owner.gridAdapter);
        grid.setOnItemClickListener(new BoardItemClickListener(owner));
    }
}
