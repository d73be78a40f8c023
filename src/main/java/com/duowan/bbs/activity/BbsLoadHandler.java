/*
 * Main-thread handler for the forum home load. It always dismisses the loading dialog first. On
 * what 1 it appends the index's hot threads and boards to the shared ThreadData, sets one header
 * row showing the hot-thread count, and installs the board adapter and click listener. Any other
 * what is an error whose obj is an Exception.
 */
package com.duowan.bbs.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.bbs.LayoutRes;
import com.duowan.bbs.adapter.ForumTypeAdapter;
import com.duowan.bbs.bean.BbsIndex;
import com.duowan.bbs.bean.ThreadData;

/** Puts the loaded home into the list: a "hot threads" row first, then the boards. */
class BbsLoadHandler extends Handler {
    private final Context context;
    private final ListView listView;
    private final AdapterView.OnItemClickListener clicks;
    private final Dialog dialog;
    private final ThreadData threads;

    /**
     * For MainBbs, the activity itself is the context and the item click listener, and it keeps
     * the ThreadData that BbsItemClickListener later reads.
     */
    BbsLoadHandler(MainBbs owner, Dialog dialog, ThreadData threads) {
        this(owner, owner.listView, owner, dialog, threads);
        owner.threadData = threads;
    }

    BbsLoadHandler(Context context, ListView listView, AdapterView.OnItemClickListener clicks, Dialog dialog,
        ThreadData threads) {
        // Bound to the main looper, so handleMessage runs on the UI thread whichever thread sends.
        super(Looper.getMainLooper());
        this.context = context;
        this.listView = listView;
        this.clicks = clicks;
        this.dialog = dialog;
        this.threads = threads;
    }

    public void handleMessage(Message msg) {
        dialog.dismiss();
        // Every non-1 what casts obj to Exception, so senders must put the exception there;
        // BbsLoadThread sends -1 with it.
        if (msg.what != 1) {
            Toast.makeText(context, "加载失败：" + ((Exception) msg.obj).getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        BbsIndex index = (BbsIndex) msg.obj;
        // Results are appended to the existing lists, so loading twice into the same ThreadData
        // repeats entries.
        threads.getHotThreads().addAll(index.getHotThreads());
        threads.getBoards().addAll(index.getBoards());
        // The header TextView is kept as the ListView's tag, so later loads reuse it instead of
        // adding a second header.
        TextView hot = (TextView) listView.getTag();
        if (hot == null) {
            hot = new TextView(context);
            hot.setPadding(24, 24, 24, 24);
            hot.setTextSize(16);
            listView.addHeaderView(hot);
            listView.setTag(hot);
        }
        hot.setText("热门帖子 (" + threads.getHotThreads().size() + ")");
        // The adapter is rebuilt over the boards list each time, after the header exists.
        listView.setAdapter(new ForumTypeAdapter(context, threads.getBoards(), LayoutRes.forum_type_item));
        listView.setOnItemClickListener(clicks);
    }
}
