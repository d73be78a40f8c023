/*
 * Hosts a pager of list fragments with a shared edit mode for selecting and deleting items.
 * Subclasses supply the pages by overriding createFragments, which must also fill the fragments
 * list that the other methods index by page. The right title-bar button toggles edit mode, showing
 * a bottom bar whose select-all and delete buttons act on the current page. Fragments report
 * single selections through changeSelectedCount, while selectedCount and allSelected track the bar
 * state. Switching pages ends edit mode on the old page, and a confirmed delete goes to the
 * current fragment before the title bar and tab data are refreshed.
 */
package com.duowan.android.dwyx.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.duowan.android.dwyx.base.BaseFragmentActivity;
import com.duowan.android.dwyx.base.adapter.FragmentListPagerAdapter;
import com.duowan.android.dwyx.prefs.DwAlertDialog;
import com.duowan.android.dwyx.view.TabStripView;
import com.duowan.android.dwyx.view.TitleBarView;
import com.duowan.webapp.R;

import java.util.List;

public class BaseVideoCollectedNewsActivity extends BaseFragmentActivity{
	protected TitleBarView titleBar;
	protected TabStripView tabStrip;
	/**
	 * Filled by the subclass's createFragments; a page's index in the pager equals its index here,
	 * which is how currentIndex and the index passed to setEditMode pick a fragment.
	 */
	protected List<Fragment> fragments;
	private ViewPager viewPager;
	private View bottomBar;
	private Button selectAllButton;
	private Button deleteButton;
	/**
	 * Index of the page last reported as selected; during onPageSelected it still names the old
	 * page until that method moves it.
	 */
	public int currentIndex = 0;
	public boolean allSelected = false;
	/**
	 * Number of items ticked on the current page; changeSelectedCount raises and lowers it by one,
	 * and a select-all call replaces it with the fragment's return value.
	 */
	private int selectedCount = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_video_collection_activity);
		initViews();
	}
	
	public void initViews() {
		titleBar = (TitleBarView)findViewById(R.id.title_bar_view);
		titleBar.setMode(TitleBarView.MODE_LEFT_ONLY);
		titleBar.setLeftButtonDrawableLeft(true);
		titleBar.setRightButtonText(getResources().getString(R.string.delete));
		titleBar.setTitle(getResources().getString(R.string.user_video));
		titleBar.setOnItemClickListener(titleBarListener);
		
		tabStrip = (TabStripView)findViewById(R.id.tab_strip_view);
		tabStrip.setOnSwitchListener(new TabSwitchListener());
		
		viewPager = (ViewPager)findViewById(R.id.view_page);
		// Keeps one page on each side alive, so with two pages both fragments stay created and can
		// answer count queries.
		viewPager.setOffscreenPageLimit(1);
		List<Fragment> pages = createFragments();
		FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), pages);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new PageChangeListener());
		
		bottomBar = findViewById(R.id.ll_bar);
		selectAllButton = (Button)findViewById(R.id.btn_select_all);
		selectAllButton.setOnClickListener(itemClickListener);
		deleteButton = (Button)findViewById(R.id.btn_delete);
		// Called before the click listener is attached so the button starts by showing a count of
		// zero.
		updateDeleteButton();
		deleteButton.setOnClickListener(itemClickListener);
	}
	
	/**
	 * The default returns nothing; subclasses override it to build the pages and assign them to
	 * fragments.
	 */
	public List<Fragment> createFragments(){
		return null;
	}
	
	private TitleBarView.OnTitleBarItemClickListener titleBarListener = new TitleBarView.OnTitleBarItemClickListener() {

		@Override
		public void onItemClick(int position) {
			if(position == 1){//左侧按钮点击事件
				finishWithSlide();
			}else{//右侧按钮的点击事件
				// The button's selected state doubles as the edit-mode flag, so a tap flips edit
				// mode for the page the pager shows.
				boolean isEditMode = titleBar.isRightButtonSelected();
				setEditMode(!isEditMode, viewPager.getCurrentItem());	
			}
		}
		
	};
	
	private void updateDeleteButton(){
		deleteButton.setText(String.format(getResources().getString(R.string.format_delete), selectedCount));
		// Restores the select-all label when everything was selected but the count has since
		// fallen to zero, for example after select-all on three items and unticking all three one
		// by one.
		if(allSelected && selectedCount <= 0){
			selectAllButton.setText(R.string.select_all);
			allSelected = false;
		}
	}
	
	/**
	 * Each call moves the count by exactly one, so it relies on fragments reporting only real
	 * changes of an item's state.
	 */
	public void changeSelectedCount(boolean selected){
		if(selected){
			selectedCount++;
		}else{
			selectedCount--;
		}
		updateDeleteButton();
	}
	
	private View.OnClickListener itemClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_delete:
				// With nothing selected the delete button does nothing; the confirmation text
				// includes the count, and news pages get their own wording.
				if(selectedCount > 0){
					int format = R.string.format_delete_video_comfirm;
					if(fragments.get(currentIndex) instanceof MyCollectedNewsFragment){
						format = R.string.format_delete_news_comfirm;
					}
					
					String title = String.format(getResources().getString(format), selectedCount);
					showDeleteConfirm(title, null);
					
				}
				break;
			case R.id.btn_select_all:
				// Flips between select all and select none; the fragment returns how many items
				// are now selected, and that number replaces the running count.
				allSelected = !allSelected;
				selectAllButton.setText(getResources().getString(allSelected ? R.string.select_none : R.string.select_all));
				if(fragments.get(currentIndex) instanceof MyVideoFragment){
					selectedCount = ((MyVideoFragment)fragments.get(currentIndex)).selectAll(allSelected);
				}else if(fragments.get(currentIndex) instanceof MyCollectedVideoFragment){
					selectedCount = ((MyCollectedVideoFragment)fragments.get(currentIndex)).selectAllItems(allSelected);
				}else{
					selectedCount = ((MyCollectedNewsFragment)fragments.get(currentIndex)).selectAllItems(allSelected);
				}
				updateDeleteButton();
				break;
			default:
				break;
			}
		}
	};
	
	private void showDeleteConfirm(String content, String extra) {
		DwAlertDialog.AlertCallback callback = new DwAlertDialog.AlertCallback() {

			@Override
			public void onPositive() {
				int total = -1;
				if(fragments.get(currentIndex) instanceof MyVideoFragment){
					((MyVideoFragment)fragments.get(currentIndex)).refresh();
					
				}else if(fragments.get(currentIndex) instanceof MyCollectedVideoFragment){
					total = ((MyCollectedVideoFragment)fragments.get(currentIndex)).getItemCount();
					((MyCollectedVideoFragment)fragments.get(currentIndex)).deleteSelected();
				}else{
					total = ((MyCollectedNewsFragment)fragments.get(currentIndex)).getItemCount();
					((MyCollectedNewsFragment)fragments.get(currentIndex)).deleteSelected();
				}
				// For the collected pages this is the number left after deletion: with 5 items and
				// 2 selected, 3 remain and the title bar gets mode 0; with 2 of 2 selected it gets
				// mode 1.
				boolean hasData = (total - selectedCount) > 0;
				titleBar.setMode(hasData ? 0 : 1);
				// The right button is still selected at this point, so this leaves edit mode,
				// which also clears the count and hides the bottom bar.
				setEditMode(!titleBar.isRightButtonSelected(), viewPager.getCurrentItem());
				onTabDataChanged();
			}

			@Override
			public void onNegative() {

			}
		};
		DwAlertDialog dialog = new DwAlertDialog(this, content , extra, 0, callback);
		dialog.show();
	}
	
	/**
	 * Hook run after a confirmed delete; empty here, and overridden where tab labels depend on
	 * item counts.
	 */
	public void onTabDataChanged(){
		
	}
	
	private class PageChangeListener implements ViewPager.OnPageChangeListener{
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
		@Override
		public void onPageSelected(int position) {
			tabStrip.setSelectedIndex(position);
			
			// currentIndex still names the page being left, so edit mode is switched off on that
			// fragment before the index moves to the new page.
			boolean edit = titleBar.isRightButtonSelected();
			if(edit){
				setEditMode(!edit, currentIndex);
			}
			currentIndex = position;
			
			// Runs after currentIndex is updated, so the title bar reflects the item count of the
			// newly shown page.
			refreshTitleMode();
		}
		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}
	
	private class TabSwitchListener implements TabStripView.TabSelectListener {
		@Override
		public void onTabSelected(int index) {
			viewPager.setCurrentItem(index);
		}
	}
	
	public void refreshTitleMode(){
		int total = 0;
		if(fragments.get(currentIndex) instanceof MyVideoFragment){
			total = ((MyVideoFragment)fragments.get(currentIndex)).getCursorCount();
		}else if(fragments.get(currentIndex) instanceof MyCollectedVideoFragment){
			total = ((MyCollectedVideoFragment)fragments.get(currentIndex)).getItemCount();
		}else{
			total = ((MyCollectedNewsFragment)fragments.get(currentIndex)).getItemCount();
		}
		// Mode 0 when the page has items, 1 when it is empty.
		titleBar.setMode(total > 0 ? 0 : 1);
	}
	
	public void setEditMode(boolean editable, int index){
		// Clearing the count before updateDeleteButton lets the select-all label reset if all
		// items had been selected.
		selectedCount = 0;
		updateDeleteButton();
		titleBar.setRightButtonSelected(editable);
		bottomBar.setVisibility(editable ? View.VISIBLE : View.GONE);
		if(editable){
			titleBar.setRightButtonText(getResources().getString(R.string.cancel));
		}else{
			titleBar.setRightButtonText(getResources().getString(R.string.delete));
		}
		allSelected = false;

		// Only the fragment at index is told to change, which matters when leaving a page that is
		// no longer the one shown.
		if(fragments.get(index) instanceof MyVideoFragment){
			((MyVideoFragment)fragments.get(index)).setEditable(editable);
		}else if(fragments.get(index) instanceof MyCollectedVideoFragment){
			((MyCollectedVideoFragment)fragments.get(index)).setEditMode(editable);
		}else{
			((MyCollectedNewsFragment)fragments.get(index)).setEditMode(editable);
		}
	}
	
	public void updateTitleMode(boolean hasData, int pageIndex){
		// A load that finishes on a page other than the one shown is ignored, so a background tab
		// cannot change the title bar of the visible one.
		if(viewPager.getCurrentItem() == pageIndex){
			titleBar.setMode(hasData ? 0 : 1);
		}
	}
}
