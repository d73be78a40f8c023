/*
 * Hosts a player page in a web view, with a header menu for sharing, screenshots, reload and the
 * focus screens. onCreate picks the page URL in this order: the "com.duowan.url" extra, then the
 * sn/pn pair saved in default preferences, then the first row of the focus table, which is saved
 * to preferences. When none of these exists, it opens LolBoxAddFocusActivity and finishes. The
 * popup menu is built on the first tap of the header's right icon and reused afterward, and its
 * items call back into the same onClick. captureScreenshot, used by both share and screenshot,
 * draws the web view's picture into a bitmap file on external storage.
 */
package com.duowan.webapp.ui;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.webapp.R;
import com.duowan.webapp.util.DisplayUtils;
import com.duowan.webapp.util.FileUtils;
import com.duowan.webapp.util.StringUtils;
import com.duowan.webapp.common.db.DbContract;
import com.duowan.webapp.common.sharesdk.ShareManager;
import com.duowan.webapp.framework.view.swipeback.SwipeBackActivity;
import com.duowan.webapp.framework.view.widget.LoLWebView;
import com.duowan.webapp.logic.HTMLEvent;

import java.io.File;

public class LolBoxMianActivity extends SwipeBackActivity implements OnClickListener {

    /**
     * The page shown here and the source of every screenshot.
     */
    private LoLWebView webView;
    ProgressBar progressBar;

    private ImageView topReturnView;
    private ImageView avatarView;
    View loadingView;

    private SharedPreferences prefs;
    private ContentResolver resolver;
    /**
     * Created on the first menu tap and kept for later taps.
     */
    private PopupWindow popupWindow;
    /**
     * The URL loaded in onCreate, also passed as the link when sharing.
     */
    private String url;


    /**
     * Returns false without writing when the captured picture has zero width or height; otherwise
     * returns the result of FileUtils.saveBitmap. The ARGB_8888 bitmap uses 4 bytes per pixel, so
     * a 1080x5000 picture needs about 21.6 MB.
     */
    private static boolean captureScreenshot(WebView webView, String file) {
        Picture picture = webView.capturePicture();
        if (picture.getWidth() <= 0 || picture.getHeight() <= 0)
            return false;
        Bitmap bitmap = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        picture.draw(canvas);
        // Created if absent; the bitmap is saved into this folder under the given file name.
        File folder = new File("/mnt/sdcard/GameBox/screenshot/");
        if (!folder.exists())
            folder.mkdir();
        return FileUtils.saveBitmap(bitmap, "/mnt/sdcard/GameBox/screenshot/" + file);
    }

    @Override
    public void onClick(View v) {
        // Cases that return skip the dismiss at the end; cases that break dismiss the popup, and
        // they are only reached from items inside it.
        switch (v.getId()) {
            case R.id.top_return_iv:
                finish();
                return;
            case R.id.avatar_iv:
                if (popupWindow == null) {
                    View view = LayoutInflater.from(this).inflate(R.layout.pop_lolbox_main, null);
                    int width = DisplayUtils.dpToPx(this, 120);
                    // Fixed width of 120dp with wrapping height; the focusable flag and
                    // outside-touchable setting let taps outside close it.
                    popupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    popupWindow.setFocusable(true);
                    popupWindow.setTouchable(true);
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_column_bg));
                    // Every menu item routes back to this same onClick.
                    view.findViewById(R.id.add_focus).setOnClickListener(this);
                    view.findViewById(R.id.focus_list).setOnClickListener(this);
                    view.findViewById(R.id.share).setOnClickListener(this);
                    view.findViewById(R.id.refresh).setOnClickListener(this);
                    view.findViewById(R.id.screenshot).setOnClickListener(this);
                }
                popupWindow.showAsDropDown(avatarView, 0, 0);
                return;
            case R.id.share:
                // A millisecond timestamp keeps file names distinct across taps.
                String f2 = System.currentTimeMillis() + ".jpg";
                boolean captured = captureScreenshot(webView, f2);

                String shareTitle = getResources().getString(R.string.military_exploits);
                String shareContent = getResources().getString(R.string.military_exploits);
                // If the capture failed, an empty path is passed so the share carries no local
                // image.
                String shareLocalFileUrl = captured ? "/mnt/sdcard/GameBox/screenshot/" + f2 : "";
                String shareUrl = url;
                ShareManager.getInstance().share(shareTitle, shareContent, shareUrl, shareLocalFileUrl);
                break;
            case R.id.screenshot:
                String f = System.currentTimeMillis() + ".jpg";
                // The success message is formatted with the full saved path.
                if (captureScreenshot(webView, f))
                    Toast.makeText(this, String.format(getResources().getString(R.string.screenshot_success), "/mnt/sdcard/GameBox/screenshot/" + f), Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(this, R.string.screenshot_failed, Toast.LENGTH_LONG).show();
                break;
            case R.id.refresh:
                webView.reload();
                break;
            case R.id.focus_list:
                startActivity(new Intent(this, LolBoxPlayerFocusHistoryActivity.class));
                break;
            case R.id.add_focus:
                startActivity(new Intent(this, LolBoxAddFocusActivity.class));
                break;
            // Unknown ids return here so dismiss is not called on a popup that may not exist.
            default:
                return;
        }
        // Reached only by the menu-item cases, so popupWindow has already been created.
        popupWindow.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lolbox);
        loadingView = findViewById(R.id.loading_view);
        loadingView.setVisibility(View.VISIBLE);
        webView = (LoLWebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        avatarView = (ImageView) findViewById(R.id.avatar_iv);
        avatarView.setBackgroundResource(R.drawable.lolbox_more);
        topReturnView = (ImageView) findViewById(R.id.top_return_iv);
        topReturnView.setVisibility(View.VISIBLE);
        avatarView.setOnClickListener(this);
        topReturnView.setOnClickListener(this);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.main_focus);

        resolver = getContentResolver();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // An explicit URL from the caller, such as the focus list, takes precedence over stored
        // values.
        url = getIntent().getStringExtra("com.duowan.url");
        if (StringUtils.isEmpty(url)) {
            String sn = prefs.getString("lol_main_sn", "");
            String pn = prefs.getString("lol_main_pn", "");
            // Both saved values empty means no main player is set yet, so the focus table is
            // consulted.
            if (StringUtils.isEmpty(pn) && StringUtils.isEmpty(sn)) {
                Cursor cursor = resolver.query(DbContract.FOCUS_URI, null, null, null, null);
                // With no rows, the user is sent to add a focus and this screen closes; the return
                // skips the web view setup.
                if (cursor == null || cursor.getCount() <= 0) {
                    if (cursor != null)
                        cursor.close();
                    startActivity(new Intent(this, LolBoxAddFocusActivity.class));
                    finish();
                    return;
                } else {
                    // The first row becomes the main player and is saved, so later launches skip
                    // this query.
                    cursor.moveToFirst();
                    sn = cursor.getString(cursor.getColumnIndex("sn"));
                    pn = cursor.getString(cursor.getColumnIndex("pn"));
                    cursor.close();
                    // sn and pn are URI-encoded, so names with spaces or non-ASCII characters stay
                    // valid query values.
                    url = String.format("http://gamebox.example/phone/playerDetail20.php?sn=%1$s&target=%2$s", Uri.encode(sn), Uri.encode(pn));
                    prefs.edit().putString("lol_main_pn", pn).commit();
                    prefs.edit().putString("lol_main_sn", sn).commit();
                }
            } else
                url = String.format("http://gamebox.example/phone/playerDetail20.php?sn=%1$s&target=%2$s", Uri.encode(sn), Uri.encode(pn));
        }
        MainWebChromeClient webChromeClient = new MainWebChromeClient(this);
        webView.setWebChromeClient(webChromeClient);
        // Page scripts reach HTMLEvent under the name "lolbox"; it is added before loadUrl so the
        // first loaded page can see it.
        webView.addJavascriptInterface(new HTMLEvent(this, webView), "lolbox");
        webView.loadUrl(url);
    }
}
