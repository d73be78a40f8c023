/*
 * Exposes native actions to page script running in a WebView: each method marked
 * @JavascriptInterface can be called from JavaScript once an instance is registered with the
 * WebView. Most calls build an explicit Intent and start an activity from the stored context, some
 * wrapping the start in a try that swallows failures. Calls that touch the WebView itself are
 * posted to it with webView.post, and results go back to the page by loading a javascript: URL
 * that invokes a callback named by the caller.
 */
package com.duowan.webapp.logic;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.duowan.webapp.R;
import com.duowan.webapp.util.StringUtils;
import com.duowan.webapp.framework.ui.AlertDialogBuilder;
import com.duowan.webapp.framework.view.imagepager.ImagePagerActivity;
import com.duowan.webapp.logic.model.Picture;
import com.duowan.webapp.ui.CommentActivity;
import com.duowan.webapp.ui.LolBoxAddFocusActivity;
import com.duowan.webapp.ui.LolBoxItemDetailActivity;
import com.duowan.webapp.ui.LolBoxWebActivity;
import com.duowan.webapp.ui.VideoPlayActivity;
import com.duowan.webapp.ui.hero.HeroQueryActivity;
import com.yy.sdk.util.DeviceIdUtils;
import com.yy.sdk.report.util.ReportIdentity;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;

public class HTMLEvent {
    private WebView webView;
    private Handler handler;
    Context context;

    public HTMLEvent(Activity context, Handler handler, WebView webView) {
        this.webView = webView;
        this.handler = handler;
        this.context = context;
    }

    public HTMLEvent(Activity context, WebView webView) {
        this.webView = webView;
        this.context = context;
    }

    @JavascriptInterface
    public String fetchUUid() {
        // Returns the identifier ReportIdentity derives from the device id reported by
        // DeviceIdUtils.
        String imei = DeviceIdUtils.getDeviceId(context);
        return ReportIdentity.fromDeviceId(imei);
    }

    @JavascriptInterface
    public void getCurrentSnPn(String callBack) {

        try {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            // Missing keys read as empty strings, so the callback still runs and receives two
            // empty arguments.
            String currentPn = sp.getString("lol_main_pn", "");
            String currentSn = sp.getString("lol_main_sn", "");
            // Both values are URL-encoded, so a quote in them cannot end the JS string literal;
            // e.g. callBack cb, pn "a b" and an empty sn give javascript:cb('a+b',''). An encoding
            // failure is printed and no callback is posted.
            final String script = "javascript:" + callBack + "('" + URLEncoder.encode(currentPn, "UTF-8") + "','"
                    + URLEncoder.encode(currentSn, "UTF-8") + "')";
            // Bridge calls come on a background thread; the WebView takes calls on its own thread only.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(script);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void goBack() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Steps back in the WebView history while there is any; with none left the
                    // hosting activity is finished. Exceptions here are swallowed.
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @JavascriptInterface
    public void gotoLogin() {
        // Shows a confirmation dialog; confirming hands off to LoginConfirmListener with this
        // bridge, while the negative button has no listener of its own.
        AlertDialogBuilder alertDialog = new AlertDialogBuilder(context);

        alertDialog.setTitle(R.string.login_title).setMessage(R.string.are_you_login_sure)
                .setPositiveButton(R.string.sure, new LoginConfirmListener(this))
                .setNegativeButton((DialogInterface.OnClickListener) null).show();

    }

    /**
     * Not exposed to script; opens the viewer on a single image, which is therefore at position 0.
     */
    public void init(String imageUrl) {
        showPicture(new String[]{imageUrl}, imageUrl);
    }

    @JavascriptInterface
    public void openBindActivity() {
        try {
            Intent bindIntent = new Intent(context, LolBoxAddFocusActivity.class);
            context.startActivity(bindIntent);
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public void openCommentActivity(String mid) {
        // Unlike most siblings, this start is not wrapped in try, so a failure propagates to the
        // caller. The id travels under the com.duowan.url key.
        Intent intent = new Intent(context, CommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("com.duowan.url", mid);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void openHeroDetailActivity(String heroId) {
        try {
            Intent heroDetailActivity = new Intent(context, HeroQueryActivity.class);
            heroDetailActivity.putExtra("heroEnName", heroId);
            context.startActivity(heroDetailActivity);
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public void openHeroItemActivity(String itemId) {
        try {
            // Builds the same intent as openHeroDetailActivity: the id goes to HeroQueryActivity
            // under the heroEnName extra.
            Intent heroItemActivity = new Intent(context, HeroQueryActivity.class);
            heroItemActivity.putExtra("heroEnName", itemId);
            context.startActivity(heroItemActivity);
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public void openWebViewActivity(String page) {
        try {
            Intent intent = new Intent(context, LolBoxWebActivity.class);
            intent.putExtra("page", page);
            context.startActivity(intent);
        } catch (Exception e) {
        }

    }

    @JavascriptInterface
    public void openWebViewActivity(String page, String title) {
        try {
            Intent intent = new Intent(context, LolBoxWebActivity.class);
            intent.putExtra("page", page);
            intent.putExtra("title", title);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void openZBItemActivity(String itemId) {
        try {
            Intent intent = new Intent(context, LolBoxItemDetailActivity.class);
            intent.putExtra("itemId", itemId);
            context.startActivity(intent);
        } catch (Exception e) {
        }

    }

    @JavascriptInterface
    public void playVideo(String url, String letvUUID, String letvUU) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        File file = null;
        // The local copy is looked up as a file named letvUU in the app's external Movies
        // directory, only when that directory is available and letvUU is non-empty.
        if (context.getExternalFilesDir(Environment.DIRECTORY_MOVIES) != null && !StringUtils.isEmpty(letvUU)) {
            file = new File(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES).getAbsolutePath() + "/" + letvUU);
        }
        // Play a locally downloaded copy if present
        if (file != null && file.exists()) {
            // A local file replaces the URL, and then neither letv extra is sent.
            url = file.getAbsolutePath();
        } else {
            // Only non-empty ids are passed; letvUUID is stored under com.duowan.letvuu and letvUU
            // under com.duowan.letvvu.
            if (!StringUtils.isEmpty(letvUUID)) {
                intent.putExtra("com.duowan.letvuu", letvUUID);
            }
            if (!StringUtils.isEmpty(letvUU)) {
                intent.putExtra("com.duowan.letvvu", letvUU);
            }
        }
        // The intent data is the remote URL or the local path, e.g. the Movies directory path plus
        // /abc when letvUU is abc and that file exists.
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void screenShot() {

    }

    @JavascriptInterface
    public void share(String imageUrl) {

    }

    @JavascriptInterface
    public void showPicture(String[] imageUrls, String image_current) {
        ArrayList<Picture> pictureList = new ArrayList<Picture>();
        // Stays 0 when no URL matches image_current; with duplicates the last match wins, e.g. [a,
        // b, a] with a gives 2. image_current must be non-null whenever the array has items, or
        // equals throws.
        int current = 0;
        for (int i = 0; i < imageUrls.length; i++) {
            Picture p = new Picture();
            // Every picture gets the same fixed title and uses the URL as its compressed image.
            p.setTitle("新闻");
            p.setCompressUrl(imageUrls[i]);
            if (image_current.equals(imageUrls[i])) {
                current = i;
            }
            pictureList.add(p);
        }
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putParcelableArrayListExtra("com.duowan.images", pictureList);
        intent.putExtra("com.duowan.image_position", current);
        intent.putExtra("type", "headline");
        context.startActivity(intent);
    }
}
