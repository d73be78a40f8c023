/*
 * Shows the detail of one game item chosen by the "itemId" intent extra. onCreate binds the views,
 * shows the loading view, loads the item's own icon and queues a detail request whose response
 * goes to ItemDetailListener, which is handed this activity. showItemDetail reads the item field,
 * so that field must be set before it is called. It then hides the loading view, fills the text
 * views and adds one icon per id in the need and compose lists.
 */
package com.duowan.webapp.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.mobile.netroid.image.NetworkImageView;
import com.duowan.mobile.netroid.request.StringRequest;
import com.duowan.webapp.R;
import com.duowan.webapp.framework.view.swipeback.SwipeBackActivity;
import com.duowan.webapp.logic.model.LolItemDetail;
import com.duowan.webapp.logic.network.RequestManager;
import com.duowan.webapp.util.DisplayUtils;
import com.duowan.webapp.util.StringUtils;

public class LolBoxItemDetailActivity extends SwipeBackActivity implements OnClickListener {

    /**
     * Comes from the launching intent and is put into both the icon URL and the detail request
     * URL.
     */
    private String itemId;
    /**
     * Package-private and read by the static showItemDetail, which uses it without checking, so it
     * must be assigned before that call.
     */
    LolItemDetail item;

    TextView itemNameView, itemPriceView, itemDescView;
    LinearLayout needLayout, composeLayout;
    private NetworkImageView itemPicView;
    View loadingView;
    private ImageView topReturnView;

    private final String itemUrlFormat = "http://img.gamebox.example%1$s";

    /**
     * Fills the views with the loaded item detail and adds the icons of the needed and composed items.
     */
    static void showItemDetail(LolBoxItemDetailActivity activity) {
        // Hides the loading view that onCreate made visible, now that the data is present.
        activity.loadingView.setVisibility(View.GONE);
        activity.itemNameView.setText(activity.item.getName());
        activity.itemDescView.setText(activity.item.getDescription());
        // Joins price, total price and sell price into one line with fixed labels; String.concat
        // throws NullPointerException if any getter returns null.
        activity.itemPriceView.setText("\u4ef7\u683c:".concat(activity.item.getPrice()).concat(" \u603b\u4ef7")
                .concat(activity.item.getAllPrice()).concat(" \u552e\u4ef7").concat(activity.item.getSellPrice()));
        // The need value is a comma-separated id list, e.g. "1001,1002" yields two icons; when
        // StringUtils.isEmpty reports it empty, no icons are added.
        if (!StringUtils.isEmpty(activity.item.getNeed())) {
            String[] ids = activity.item.getNeed().split(",");
            for (int i = 0; i < ids.length; i++) {
                NetworkImageView view = new NetworkImageView(activity);
                RequestManager.displayImage(String.format(activity.itemUrlFormat,
                        "/zb/".concat(ids[i]).concat("_64x64.png")), view, R.drawable.lol_loading_img, 0);
                // Each icon is a 48dp square with 8dp left, top and bottom margins, converted to
                // pixels for the screen density.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(activity, 48.0F),
                        DisplayUtils.dpToPx(activity, 48.0F));
                params.leftMargin = DisplayUtils.dpToPx(activity, 8.0F);
                params.topMargin = DisplayUtils.dpToPx(activity, 8.0F);
                params.bottomMargin = DisplayUtils.dpToPx(activity, 8.0F);
                // Icons are appended, so a second call would add a second set beside the first.
                activity.needLayout.addView(view, params);
            }
        }
        // Same icon size, margins and URL scheme as the need row, taken from the compose list and
        // added to composeLayout.
        if (!StringUtils.isEmpty(activity.item.getCompose())) {
            String[] ids = activity.item.getCompose().split(",");
            for (int i = 0; i < ids.length; i++) {
                NetworkImageView view = new NetworkImageView(activity);
                RequestManager.displayImage(String.format(activity.itemUrlFormat,
                        "/zb/".concat(ids[i]).concat("_64x64.png")), view, R.drawable.lol_loading_img, 0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(activity, 48.0F),
                        DisplayUtils.dpToPx(activity, 48.0F));
                params.leftMargin = DisplayUtils.dpToPx(activity, 8.0F);
                params.topMargin = DisplayUtils.dpToPx(activity, 8.0F);
                params.bottomMargin = DisplayUtils.dpToPx(activity, 8.0F);
                activity.composeLayout.addView(view, params);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the return button is registered with this listener; any other id does nothing.
        switch (v.getId()) {
            case R.id.top_return_iv:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lolbox_hero_items);
        loadingView = findViewById(R.id.loading_view);
        // Stays visible until showItemDetail hides it.
        loadingView.setVisibility(View.VISIBLE);

        itemPicView = (NetworkImageView) findViewById(R.id.item_pic);
        itemNameView = (TextView) findViewById(R.id.item_name);
        itemPriceView = (TextView) findViewById(R.id.item_price);
        itemDescView = (TextView) findViewById(R.id.item_desc);
        needLayout = (LinearLayout) findViewById(R.id.item_need);
        composeLayout = (LinearLayout) findViewById(R.id.item_compose);

        topReturnView = (ImageView) findViewById(R.id.top_return_iv);
        // The shared header's right icon is not used on this screen.
        findViewById(R.id.avatar_iv).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.goods_detail);
        topReturnView.setVisibility(View.VISIBLE);
        topReturnView.setOnClickListener(this);


        // The extra is required: the concat calls below throw if it is absent.
        itemId = getIntent().getStringExtra("itemId");
        String picSize = "_64x64.png";
        String url = "/zb/".concat(itemId).concat(picSize);
        // Uses the same 64x64 icon path scheme as the need and compose rows.
        RequestManager.displayImage(String.format(itemUrlFormat, url), itemPicView, R.drawable.lol_loading_img, 0);
        // The request runs asynchronously; handling the response is left to ItemDetailListener,
        // which receives this activity.
        RequestManager.getRequestQueue().add(new StringRequest(String.format("http://gamebox.example/phone/apiItemDetail.php?id=%1$s", itemId), new ItemDetailListener(this)));
    }

}
