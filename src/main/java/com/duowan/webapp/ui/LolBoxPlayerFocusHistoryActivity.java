/*
 * Lists saved focus players from the focus content URI and opens the chosen player's page.
 * onResume rebuilds focusList from the table each time the screen returns, so entries added in
 * LolBoxAddFocusActivity appear. A tap opens the player in LolBoxMianActivity when its pn equals
 * the saved main player's pn, and in LolBoxWebActivity otherwise. A long press asks for
 * confirmation and passes the position to FocusDeleteListener.
 */
package com.duowan.webapp.ui;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.webapp.R;
import com.duowan.webapp.common.db.DbContract;
import com.duowan.webapp.framework.ui.AlertDialogBuilder;
import com.duowan.webapp.framework.view.swipeback.SwipeBackActivity;
import com.duowan.webapp.framework.view.xlistview.XListView;
import com.duowan.webapp.logic.adapter.FocusHistoryAdapter;
import com.duowan.webapp.logic.model.HeroFocus;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class LolBoxPlayerFocusHistoryActivity extends SwipeBackActivity implements OnClickListener, OnItemClickListener, OnItemLongClickListener {
    /**
     * Has header rows, so positions it reports include them.
     */
    XListView listView;
    private ImageView topReturnView, addView;
    FocusHistoryAdapter adapter;
    /**
     * The same list object is given to the adapter; it is cleared and refilled rather than
     * replaced.
     */
    List<HeroFocus> focusList = new ArrayList<HeroFocus>();
    SharedPreferences prefs;
    ContentResolver resolver;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_return_iv:
                finish();
                break;
            // On this screen the header's right icon is the add button.
            case R.id.avatar_iv:
                startActivity(new Intent(this, LolBoxAddFocusActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lolbox_player_focus_history);
        listView = (XListView) findViewById(R.id.xlistview);
        topReturnView = (ImageView) findViewById(R.id.top_return_iv);
        addView = (ImageView) findViewById(R.id.avatar_iv);
        // Load-more at the bottom is turned off; only the header is set up.
        listView.setPullLoadEnable(false);
        listView.initHeader();
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        topReturnView.setVisibility(View.VISIBLE);
        topReturnView.setOnClickListener(this);
        addView.setOnClickListener(this);
        addView.setBackgroundResource(R.drawable.lolbox_add);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.focuslist);
        resolver = getContentResolver();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        adapter = new FocusHistoryAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Subtracting the header count maps a list position to a focusList index, e.g. one
            // header and position 1 gives index 0.
            HeroFocus focus = focusList.get(position - listView.getHeaderViewsCount());
            Intent intent = new Intent();
            // Only pn is compared with the saved main player; sn is not compared.
            if (!PreferenceManager.getDefaultSharedPreferences(this).getString("lol_main_pn", "").equals(focus.getPn())) {
                intent.setClass(this, LolBoxWebActivity.class);
                // sn and pn are UTF-8 URL-encoded before being placed in the query.
                intent.putExtra("page",
                        String.format("http://gamebox.example/phone/playerDetail20.php?sn=%1$s&target=%2$s",
                                URLEncoder.encode(focus.getSn(), "UTF-8"),
                                URLEncoder.encode(focus.getPn(), "UTF-8")));
                intent.putExtra("title", getResources().getString(R.string.label_player_detail));
            } else {
                intent.setClass(this, LolBoxMianActivity.class);
                intent.putExtra("com.duowan.url", String.format("http://gamebox.example/phone/playerDetail20.php?sn=%1$s&target=%2$s",
                        URLEncoder.encode(focus.getSn(), "UTF-8"), URLEncoder.encode(focus.getPn(), "UTF-8")));

            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is passed as received, with header rows included.
        new AlertDialogBuilder(this).setTitle(R.string.str_delete).setMessage(R.string.sure_delete).
                setPositiveButton(R.string.sure, new FocusDeleteListener(this, position)).
                setNegativeButton((DialogInterface.OnClickListener) null).show();
        // Returning true consumes the long press so onItemClick does not also fire.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared first so repeated resumes do not duplicate rows.
        focusList.clear();
        Cursor cursor = resolver.query(DbContract.FOCUS_URI, null, null, null, null);
        while (cursor.moveToNext()) {
            HeroFocus focus = new HeroFocus();
            // Each column index is looked up by name for every row.
            focus.setId(cursor.getInt(cursor.getColumnIndex("_id")));
            focus.setIcon(cursor.getString(cursor.getColumnIndex("icon")));
            focus.setLeague_points(cursor.getString(cursor.getColumnIndex("league_points")));
            focus.setLevel(cursor.getString(cursor.getColumnIndex("level")));
            focus.setServerName(cursor.getString(cursor.getColumnIndex("serverName")));
            focus.setPn(cursor.getString(cursor.getColumnIndex("pn")));
            focus.setRank(cursor.getString(cursor.getColumnIndex("rank")));
            focus.setSn(cursor.getString(cursor.getColumnIndex("sn")));
            focus.setTier(cursor.getString(cursor.getColumnIndex("tier")));
            focus.setTierDesc(cursor.getString(cursor.getColumnIndex("tierDesc")));
            focus.setZdl(cursor.getString(cursor.getColumnIndex("zdl")));
            focusList.add(focus);
        }
        cursor.close();
        // The notify call makes the list redraw with the refilled data.
        adapter.setData(focusList);
        adapter.notifyDataSetChanged();
    }

}
