/*
 * Shows a swipeable full-screen pager over a list of pictures passed in the launching Intent, with
 * a page counter, a caption, and save and share buttons. onCreate reads the extras, builds the
 * pager and a bottom list of related albums, then hands control to the pager callbacks.
 * onPageSelected keeps the 1-based currentPage, counter and caption in sync. In "atlas" mode,
 * onPageScrollStateChanged uses currentPage and lastScrollState to swap the pager for the
 * related-album list. Tapping a related album goes through openAlbumDetail, which opens the detail
 * screen on the full albums list.
 */
package com.duowan.webapp.framework.view.imagepager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.webapp.R;
import com.duowan.webapp.util.FileUtils;
import com.duowan.webapp.common.StatsReporter;
import com.duowan.webapp.common.sharesdk.ShareManager;
import com.duowan.webapp.framework.view.multcolumnlist.internal.AlbumClickListener;
import com.duowan.webapp.framework.view.swipeback.SwipeBackActivity;
import com.duowan.webapp.framework.view.xlistview.MXListView;
import com.duowan.webapp.framework.view.zoomimageview.NetworkPhotoView;
import com.duowan.webapp.logic.AlbumRecommender;
import com.duowan.webapp.logic.adapter.AlbumsAdapter2;
import com.duowan.webapp.logic.model.Albums;
import com.duowan.webapp.logic.model.Picture;
import com.duowan.webapp.ui.AlbumsDetailActivity;

import java.util.ArrayList;

public class ImagePagerActivity extends SwipeBackActivity implements
		 ViewPager.OnPageChangeListener,
		View.OnClickListener,AlbumClickListener {

	private ViewPager pager;
	private TextView pageSize;
	private TextView imageDesc;
	private ImageView downloadView;
	private TextView titleView;
	private ArrayList<Picture> pictures;
	private ArrayList<Albums> albums;
	private ArrayList<Albums> relatedAlbums;
	/**
	 * Index of this album within albums; AlbumRecommender uses it to pick related albums.
	 */
	private int albumIndex;//图集在列表中的分组序号
	private String type;
	private RelativeLayout relatedLayout;
	/**
	 * Holds the previous ViewPager scroll state, so onPageScrollStateChanged can tell how a drag
	 * ended.
	 */
	private int lastScrollState;//记录上次滚动的状态
	/**
	 * 1-based: the third picture gives 3. A value equal to pictures.size() means the last picture
	 * is showing.
	 */
	private int currentPage;//记录分页时前页数
	private MXListView relatedList;
	private AlbumsAdapter2 relatedAdapter;//图集条目适配器
	private ImagePagerAdapter imageAdapter;
	private int startPosition = 0;

	@Override
	public final void openAlbumDetail(int position)
	{
		// relatedAlbums is filled only once the related list has been shown, which is the only
		// time its items can be tapped.
		final Albums album = relatedAlbums.get(position);//获取点击的图集条目
		// The detail screen is opened on the full albums list, so the position is looked up there
		// rather than in the related subset; indexOf gives -1 when the album is not in that list.
		int index = albums.indexOf(album);//获取要进入的图集在列表中的位置下标
		Intent intent = new Intent(this, AlbumsDetailActivity.class);
		intent.putExtra("index", index);
		intent.putParcelableArrayListExtra("com.duowan.albums", albums);//设置图集详细页数据

		startActivity(intent);//打开详细页面
		StatsReporter.getInstance().onAlbumClick(album, index);
		if (relatedAdapter != null)
			relatedAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.top_return_iv :	// 返回
			finish();
			break;
		case R.id.download_iv://下载
			if(photoView!=null){
				try{
					if(photoView.getDrawable()!=null){
						// The current time in milliseconds names the file, so each save writes a
						// new file under /Duowan on external storage.
						String path= Environment.getExternalStorageDirectory()+"/Duowan/"+System.currentTimeMillis()+".jpg";
						Bitmap bitmap = null;
						Drawable drawable = photoView.getDrawable();
						// The drawable is redrawn into a new bitmap at its intrinsic size. A
						// drawable that is not opaque gets ARGB_8888 to keep its alpha, and an
						// opaque one gets the smaller RGB_565.
						bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888: Bitmap.Config.RGB_565);
						Canvas canvas = new Canvas(bitmap);
						drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
						drawable.draw(canvas);
						FileUtils.saveBitmap(bitmap, path); 
						// The format string gets the saved path. If rendering or saving throws,
						// the catch below prints the error and this toast is skipped.
						Toast.makeText(ImagePagerActivity.this, String.format(this.getResources().getString(R.string.sava_picture_success), path), Toast.LENGTH_SHORT).show();
						// The bitmap is only needed for the write, so it is recycled right away to
						// free its pixel memory.
						if(bitmap!=null && !bitmap.isRecycled()){
							bitmap.recycle();
						}
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			break;
		case R.id.share_iv:
			// Shares the picture under the pager's current page, not the one the activity opened
			// on.
			Picture pictur = pictures.get(pager.getCurrentItem());//获取执行手势的图片
			// 分享
			ShareManager.getInstance().share(pictur);
			break;
		}
	}
		
	NetworkPhotoView photoView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		boolean pass = true;
		// Only "atlas" mode reads the albums list and index. "headline" mode reads nothing extra
		// and differs only in the title text.
		if (bundle != null) {
			type = bundle.getString("type");//获取单例类别
			pictures = bundle.getParcelableArrayList("com.duowan.images");//得到图片对象列表
			startPosition = bundle.getInt("com.duowan.image_position", 0);//得到图片位置下标
			if (type != null) {
				if (type.equals("atlas")) {//如果当前的单例对象为图集的单例对象
					albums = bundle.getParcelableArrayList("com.duowan.albums");
					albumIndex = bundle.getInt("index");
				} else if (type.equals("headline")) {//如果当前的单例对象为新闻的单例对象

				}
			}
		}
		// The activity finishes when the picture list is empty. The return below keeps any layout
		// from being built after finish().
		if (pictures == null || pictures.size() == 0) {//图片数据为空时直接返回
			finish();
			pass = false;
		}
		if (!pass) {
			return;
		}
		// A saved position from a recreated activity overrides the position in the Intent, so
		// rotation keeps the page that was showing.
		if (savedInstanceState != null) {
			startPosition = savedInstanceState.getInt("STATE_POSITION");
		}

		setContentView(R.layout.activity_image_pager);
		findViewById(R.id.title).setBackgroundColor(getResources().getColor(R.color.rgb_1f1f1f));
		findViewById(R.id.line).setBackgroundColor(getResources().getColor(R.color.black));
		
		downloadView = (ImageView) findViewById(R.id.download_iv);
		downloadView.setVisibility(View.VISIBLE);
		downloadView.setOnClickListener(this);
		
		View shareView = findViewById(R.id.share_iv);
		shareView.setOnClickListener(this);
		
		imageDesc = (TextView)findViewById(R.id.image_desc);
		pageSize = (TextView)findViewById(R.id.pagesize);
		
		// Moves the title's divider line to the bottom of its parent with a 2-pixel height.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 2);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		findViewById(R.id.line).setLayoutParams(layoutParams);
		
		pager = (ViewPager) findViewById(R.id.pager);
		imageAdapter = new ImagePagerAdapter(this, pictures);
		pager.setAdapter(imageAdapter);
		pager.setOnPageChangeListener(this);
		pager.setCurrentItem(startPosition);
		// Seeded here so the last-page check in onPageScrollStateChanged works before any page is
		// selected.
		currentPage = pager.getCurrentItem()+1;
		
		titleView = (TextView)findViewById(R.id.top_return_iv);
		titleView.setText(R.string.atlas);
		titleView.setOnClickListener(this);
		if(type!=null)
		{
			if(type.equals("atlas"))
			{
				titleView.setText(R.string.atlas);
			}
			else if(type.equals("headline"))
			{
				titleView.setText(R.string.headline);
			}	
		}
		
		pageSize.setText((pager.getCurrentItem()+1)+"/"+pictures.size());
		
		Picture picture = pictures.get(pager.getCurrentItem());
		if(picture != null) {
			imageDesc.setText(picture.getPicDesc());
		}

		// 底部图集列表部分
		relatedLayout = (RelativeLayout) findViewById(R.id.related);
		// The related list stays hidden until an overscroll on the last page reveals it.
		relatedLayout.setVisibility(View.INVISIBLE);
		relatedList = (MXListView) findViewById(R.id.list);
		// relatedAlbums is still unset here. onPageScrollStateChanged supplies the real data later
		// through setAlbums.
		relatedAdapter = new AlbumsAdapter2(this, relatedAlbums);
		relatedList.setAlbumClickListener(this);
		relatedList.initViews();
		relatedList.bindAdapter(relatedAdapter);

		// The list's header and footer views are removed, so the related list is only used to show
		// albums.
		relatedList.removeHeader(relatedList.getHeaderView());
		relatedList.removeFooter(relatedList.getFooterView());
	}


	@Override
	public void onPageScrollStateChanged(int state) {
		if("atlas".equals(type)){
			/**
			 * 当分页滑到列表末页后再次向右滑动，则会显示底部图集列表来代替分页视图
			 */
			switch (state) {
			// States follow ViewPager: 0 idle, 1 dragging, 2 settling. The panel opens only when a
			// drag on the last page goes straight to idle with no settling, which happens when the
			// user pulls past the end.
			case 0:
				if(lastScrollState==1){
					// currentPage is set in onCreate and updated in onPageSelected.
					if(currentPage == pictures.size()){
						findViewById(R.id.pager).setVisibility(View.INVISIBLE);
						findViewById(R.id.related).setVisibility(View.VISIBLE);
						pageSize.setVisibility(View.INVISIBLE);
						downloadView.setVisibility(View.INVISIBLE);
						imageDesc.setVisibility(View.INVISIBLE);
						if (albums != null) {
							// The related albums are worked out again each time the panel opens,
							// from the full list and this album's index.
							relatedAlbums = AlbumRecommender.getRelatedAlbums(albums, albumIndex);
						}
						if (relatedAdapter != null) {
							relatedAdapter.setAlbums(relatedAlbums);
							relatedAdapter.notifyDataSetChanged();
						}
					}
				}else if(lastScrollState==2){
				}
				break;
			case 1:
				break;
			case 2:	
				break;
			}	
			// Stored after the switch, so the next callback compares against this state.
			lastScrollState = state;	
		}
	}

	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int pos) {
		// Read from the pager, not from pos, so currentPage stays 1-based: pos 0 gives 1.
		currentPage = pager.getCurrentItem()+1;	
		int size = pictures.size();
		if(currentPage <= size){
			pageSize = (TextView)findViewById(R.id.pagesize);
			pageSize.setText(currentPage+"/"+size);
			// Selecting any page brings the pager and its controls back and hides the related list
			// that an earlier overscroll may have opened.
			findViewById(R.id.pager).setVisibility(View.VISIBLE);
			findViewById(R.id.related).setVisibility(View.INVISIBLE);
			pageSize.setVisibility(View.VISIBLE);
			downloadView.setVisibility(View.VISIBLE);
			if(pictures!=null&&pictures.size()>0)
			{
				Picture picture = pictures.get(pager.getCurrentItem());
				if(picture != null) {
					imageDesc.setText(picture.getPicDesc());
				}
				imageDesc.setVisibility(View.VISIBLE);
			}
		}	
	}	
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// onCreate reads this key to restore the page.
		outState.putInt("STATE_POSITION", pager.getCurrentItem());
	}

}
