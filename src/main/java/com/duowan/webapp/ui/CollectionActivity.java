/*
 * Shows the saved news list with an edit mode for selecting and deleting items. The handler is
 * built in the constructor. refreshList posts a RefreshTask on every resume, and the delete button
 * posts a DeleteTask. The editMode flag holds the mode the next toggle will switch to, not the
 * current one, so toggleEditMode simply passes it to setEditMode, which then inverts it. The
 * select-all button flips allSelected and pushes it to the adapter.
 */
package com.duowan.webapp.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.webapp.R;
import com.duowan.webapp.common.StatsReporter;
import com.duowan.webapp.framework.view.swipeback.SwipeBackActivity;
import com.duowan.webapp.logic.adapter.CollectionAdapter;
import com.duowan.webapp.logic.model.NewsList;

public class CollectionActivity extends SwipeBackActivity implements View.OnClickListener {
	CollectionAdapter adapter;
	private ListView listView;
	NewsList newsList;
	Context context;
	private Button selectAllButton;
	private LinearLayout deleteBar;
	private TextView deleteTopText;
	/**
	 * Inverted sense: true means the next toggle enters edit mode.
	 */
	private boolean editMode;
	TextView emptyView;
	/**
	 * Mirrors the select-all button; its label always names the action the next tap performs.
	 */
	private boolean allSelected;
	String tag = "CollectionActivity";
	ContentResolver contentResolver;
	Handler handler;

	public CollectionActivity() {
		this.handler = new CollectionHandler(this);
	}

	final void refreshList() {
		this.handler.post(new RefreshTask(this));
	}

	/**
	 * setEditMode(true) shows the delete bar and a cancel label and leaves editMode false, so the
	 * next toggle leaves edit mode.
	 */
	final void setEditMode(boolean mode) {

		if (mode) {
			this.deleteTopText.setText(R.string.cancel);
			this.deleteTopText.setBackgroundResource(R.drawable.transparent);
			this.adapter.setEditable(true);
			this.deleteBar.setVisibility(View.VISIBLE);
			this.editMode = false;
		} else {
			this.deleteTopText.setText("");
			this.deleteTopText.setBackgroundResource(R.drawable.top_btn_delete);
			this.adapter.setEditable(false);
			this.deleteBar.setVisibility(View.GONE);
			this.editMode = true;
		}
	}

	/**
	 * Trace: editMode starts false, so the first call from onCreate sets normal mode and editMode
	 * true; the first tap then enters edit mode and sets it false.
	 */
	private void toggleEditMode() {
		this.setEditMode(editMode);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.top_return_iv: {
				this.finish();
				break;
			}
			case R.id.delete_top_text: {
				toggleEditMode();
				break;
			}
			case R.id.seleteall_btn: {
				if (this.allSelected) {
					this.allSelected = false;
					this.selectAllButton.setText("全选");
					StatsReporter.onCollectionEvent("allNot", "全不选");
				} else {
					this.allSelected = true;
					this.selectAllButton.setText("全不选");
					StatsReporter.onCollectionEvent("all", "全选");
				}

				this.adapter.setAllSelected(allSelected);
				this.adapter.notifyDataSetChanged();
				break;
			}
			case R.id.delete_btn: {
				// Deletion is posted to the handler rather than run inside the click.
				this.handler.post(new DeleteTask(this));
				break;
			}
			default: {
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		newsList = new NewsList();
		setContentView(R.layout.collection);
		findViewById(R.id.top_return_iv).setOnClickListener(this);
		emptyView = (TextView) findViewById(R.id.no_collection);
		emptyView.setVisibility(View.VISIBLE);
		listView = (ListView) findViewById(R.id.listview);

		deleteBar = (LinearLayout) findViewById(R.id.delete_bar);
		this.deleteBar.setVisibility(View.GONE);
		this.deleteTopText = (TextView) this.findViewById(R.id.delete_top_text);
		this.deleteTopText.setOnClickListener(this);
		this.selectAllButton = (Button) this.findViewById(R.id.seleteall_btn);
		this.selectAllButton.setOnClickListener(this);
		this.findViewById(R.id.delete_btn).setOnClickListener(this);
		// The adapter is built on newsList's backing list.
		adapter = new CollectionAdapter(this.context, this.newsList.getList());
		listView.setDivider(null);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CollectionItemClickListener(this));

		// Runs with editMode still false, so the screen opens in normal mode.
		this.toggleEditMode();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume picks up collections changed while this screen was hidden.
		refreshList();
	}

}
