/*
 * Shows the skins of one hero in a gallery and lets the user set the selected skin as the
 * wallpaper. The hero names come from the intent extras, and a non-empty English name triggers a
 * skin-list request whose response goes to a SkinResponseListener bound to this activity. showSkin
 * reads the entry at selectedIndex from skins, sets the title, loads the big image and restarts
 * the auto-scroll timer. The click handlers toggle the covering layout, finish the activity, or
 * take the big image or the small gallery thumbnail as the wallpaper. The same URLs stored by
 * showSkin are used by setWallpaper.
 */
package com.duowan.webapp.ui.hero;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.mobile.netroid.RequestQueue;
import com.duowan.mobile.netroid.image.NetworkImageView;
import com.duowan.mobile.netroid.request.StringRequest;
import com.duowan.webapp.R;
import com.duowan.webapp.common.log.Logger;
import com.duowan.webapp.framework.view.swipeback.SwipeBackActivity;
import com.duowan.webapp.logic.network.RequestManager;
import com.duowan.webapp.util.ToastUtils;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LolBoxHeroSkinActivity extends SwipeBackActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
    String logTag = getClass().getSimpleName();

    private NetworkImageView desktopImage;
    private TextView titleView;
    private Gallery gallery;

    private String heroEnName;
    private String heroCnName;
    // 图片组JSON
    JSONArray skins;

    SkinGalleryAdapter skinAdapter;
    // 选择的皮肤index
    int selectedIndex;

    // 大图与小图
    LinearLayout coveringLayout;
    /**
     * URLs of the skin shown last; smallImgUrl is also the key used to find the thumbnail view in
     * the gallery adapter.
     */
    String bigImgUrl;
    String smallImgUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without extras both names stay null, and no skin request is made.
        Bundle datas = getIntent().getExtras();
        if (datas != null) {
            heroEnName = datas.getString("heroEnName");
            heroCnName = datas.getString("heroCnName");
        }

        setContentView(R.layout.activity_lolbox_hero_skin);

        desktopImage = (NetworkImageView) findViewById(R.id.desktop);
        desktopImage.setOnClickListener(this);

        coveringLayout = (LinearLayout) findViewById(R.id.covering);
        coveringLayout.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.title);

        gallery = (Gallery) findViewById(R.id.gallery);

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.set_big).setOnClickListener(this);
        findViewById(R.id.set_small).setOnClickListener(this);

        gallery.setOnItemClickListener(this);
        skinAdapter = new SkinGalleryAdapter(this);
        gallery.setAdapter(skinAdapter);

        // The request is only sent for a non-empty English name.
        if (heroEnName != null&&!heroEnName.isEmpty()) {
            String url = String.format("http://box.dwstatic.com/apiHeroSkin.php?hero=%1$s",heroEnName);
            Logger.e(logTag, url);
            StringRequest request = new StringRequest(url, new SkinResponseListener(this));
            request.setTag(url);

            RequestQueue queue = RequestManager.getRequestQueue();
            // The request is tagged with its URL, so a pending request for the same hero is
            // cancelled before the new one is queued.
            queue.cancelAll(url);
            queue.add(request);
        }
    }

    final void showSkin() {
        if (skins != null) {
            try {
                // Steps run in order: an out-of-range index or a missing key throws before later
                // fields change. A missing "bigImg", for example, leaves the new title shown but
                // the old image URLs kept.
                JSONObject skinData = (JSONObject) skins.get(selectedIndex);
                String name = skinData.getString("name");
                String price = skinData.getString("price");
                titleView.setText(heroCnName + "\t" + name + "\t价格:" + price);

                bigImgUrl = skinData.getString("bigImg");
                smallImgUrl = skinData.getString("smallImg");

                RequestManager.loadImage(bigImgUrl, desktopImage, 0, 0);
                // Every skin change restarts the 4-second auto-scroll delay.
                startAutoScroll();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedIndex = position;
        showSkin();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back :
                finish();
                break;
            case R.id.desktop :
                // Tapping the image shows the covering layout; tapping the covering layout hides
                // it again.
                coveringLayout.setVisibility(View.VISIBLE);
                startAutoScroll();
                break;
            case R.id.covering :
                coveringLayout.setVisibility(View.GONE);
                break;
            case R.id.set_big :
                setWallpaper(true);
                break;
            case R.id.set_small :
                setWallpaper(false);
                break;
        }
    }

    Handler handler = new ScrollHandler(this);

    private Runnable autoScrollTask = new AutoScrollRunnable(this);

    private void startAutoScroll() {
        // Removing before posting keeps at most one pending autoScrollTask, so repeated calls move
        // the deadline to 4000 ms after the latest call.
        handler.removeCallbacks(autoScrollTask);
        handler.postDelayed(autoScrollTask, 4000L);
    }

    private void setWallpaper(boolean isBig) {
        ToastUtils.show("正在设置...");

  
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);

        Bitmap bitmap = null;

        if (isBig) {
            Logger.e(logTag, "bigImgCurrent:" + bigImgUrl);
            // Uses the bitmap already on screen instead of downloading the image again.
            BitmapDrawable bitmapDrawable = (BitmapDrawable) desktopImage.getDrawable();
            bitmap = bitmapDrawable.getBitmap();
        } else {
            Logger.e(logTag, "smallImgCurrent:" + smallImgUrl);
            // The thumbnail is looked up in the adapter's map by the current small-image URL; a
            // missing map or entry leaves bitmap null and ends in the failure toast.
            HashMap<String, NetworkImageView> images = skinAdapter.getImageViews();
            if (images != null) {
                NetworkImageView Image = images.get(smallImgUrl);
                if (Image != null) {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) Image.getDrawable();
                    bitmap = bitmapDrawable.getBitmap();
                }
            }

        }

        if (bitmap != null) {
            Logger.e(logTag, "bitmap!=null");
            try {
                // An IOException from setBitmap also ends in the failure toast.
                wallpaperManager.setBitmap(bitmap);
                ToastUtils.show("设置成功");
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtils.show("设置失败");
            }
        } else {
            Logger.e(logTag, "bitmap==null");
            ToastUtils.show("设置失败");
        }

    }
}
