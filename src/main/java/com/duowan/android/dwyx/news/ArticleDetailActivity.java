/*
 * Shows one news article by fetching its detail record and rendering it in a WebView that loads a
 * bundled HTML page. That page reads the text, column info and picture metadata back through a
 * JavaScript bridge registered as "client". onCreate reads the article id, finds the views and
 * sends the request; detailCallback stores the article, pictures, comments and collect state on
 * the activity, fills the native comment bar, then loads the page. The page then asks the bridge
 * to load each picture, and the image listener pushes file URLs back into it by evaluating
 * javascript: URLs. Bridge methods that touch views hop to the main thread through the shared
 * handler, and HTML5 fullscreen video is shown by swapping the WebView for a separate container.
 */
package com.duowan.android.dwyx.news;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.duowan.android.dwyx.DwyxApplication;
import com.duowan.android.dwyx.api.data.IntegerData;
import com.duowan.android.dwyx.base.BaseEmptyFragmentActivity;
import com.duowan.android.dwyx.event.FlagHolder;
import com.duowan.android.dwyx.image.ContentRepository;
import com.duowan.android.dwyx.io.DateFormatUtil;
import com.duowan.android.dwyx.io.StatHelper;
import com.duowan.android.dwyx.log.Logger;
import com.duowan.android.dwyx.model.ApiResult;
import com.duowan.android.dwyx.model.CommentResponse;
import com.duowan.android.dwyx.model.Column;
import com.duowan.android.dwyx.model.News;
import com.duowan.android.dwyx.model.NewsDetail2;
import com.duowan.android.dwyx.model.NewsImage;
import com.duowan.android.dwyx.share.ShareActivity;
import com.duowan.android.dwyx.view.CustomToast;
import com.duowan.android.dwyx.view.ExtendedWebView;
import com.duowan.android.dwyx.view.VerticalScrollView;
import com.duowan.webapp.R;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import de.greenrobot.event.EventBus;

@SuppressLint("SetJavaScriptEnabled")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ArticleDetailActivity extends BaseEmptyFragmentActivity implements OnClickListener {
    private static final String TAG = "ArticleDetailActivity";
    /**
     * Intent extra key for the article id; a missing or empty value makes onCreate finish at once.
     */
    public static final String EXTRA_ARTICLE_ID = "articleId";

    private String articleId;
    private Column column;
    private News article;
    /**
     * A picture's position in this list is the id the page uses in getPicInfo, loadImage and
     * onClickImage, and the index fillImage reports back.
     */
    private List<NewsImage> pictures;

    private ExtendedWebView articleWebView;
    private ImageButton backButton;
    private ImageButton shareButton;
    private ImageButton collectButton;

    private VerticalScrollView scrollView;
    private RelativeLayout commentButton;
    private ImageButton editButton;
    private TextView commentCountView;

    /**
     * Created while the activity is constructed on the main thread, so its posts run on the main
     * looper; bridge methods are invoked on the WebView's background thread and post here to reach
     * views.
     */
    private Handler handler = new Handler();
    /**
     * Non-null exactly while a fullscreen video view is shown; isCustomViewShowing reads it, and
     * onHideCustomView clears it.
     */
    private View customView;
    private FrameLayout customViewContainer;
    /**
     * Assigned together with customView in onShowCustomView, so it is set whenever customView is
     * non-null and onHideCustomView can notify it.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    private VideoChromeClient videoChromeClient;

    /**
     * Comes from the detail response and supplies the badge total, the preview items and the
     * comment list and add-comment URLs. It stays null until a response arrives, so the bottom bar
     * taps do nothing before then.
     */
    private CommentResponse comments;
    /**
     * 1 means the user has collected the article; any other value counts as not collected, both
     * for the button icon and for the direction toggleCollect requests.
     */
    private int collectState;

    /**
     * Launch helper that sets EXTRA_ARTICLE_ID, the only extra onCreate reads.
     */
    public static void start(Context context, String articleId) {
        Intent starter = new Intent(context, ArticleDetailActivity.class);
        starter.putExtra(EXTRA_ARTICLE_ID, articleId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);

        articleId = getIntent().getStringExtra(EXTRA_ARTICLE_ID);
        // Finishing here happens before any view is found, so no request is sent; callers must
        // pass a non-empty id.
        if (TextUtils.isEmpty(articleId)) {
            finish();
            return;
        }

        // Must run before attachLoadingView because it is what assigns articleWebView; called
        // later, attachLoadingView would receive null.
        showLoading();
        attachLoadingView(articleWebView);

        // fetch data
        setState(STATE_LOADING);
        // The loading state lasts until the page calls onPageFinished, or until the callback sets
        // the empty state.
        loadArticleDetail();
    }

    @Override
    protected void onReload() {
        // Views were found in onCreate and are reused; only the state and the request are
        // repeated, and the callback reloads the page from scratch.
        super.onReload();
        // fetch data
        setState(STATE_LOADING);
        loadArticleDetail();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void showLoading() {
        // Finds and configures the WebView first, then the top and bottom bar views.
        initWebView();
        findTopBarViews();
        findBottomViews();
    }

    private void findTopBarViews() {
        backButton = (ImageButton) findViewById(R.id.back_img);
        shareButton = (ImageButton) findViewById(R.id.news_share);
        collectButton = (ImageButton) findViewById(R.id.collect);

        // Only back is wired here; share and collect get no listener until enableActionButtons
        // runs, so taps on them before the page finishes do nothing.
        backButton.setOnClickListener(this);
    }

    /**
     * Reached only through the bridge's onPageFinished, after the page has rendered the loaded
     * article.
     */
    private void enableActionButtons() {
        shareButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        shareButton.setClickable(true);
        collectButton.setClickable(true);
    }

    private void findBottomViews() {
        scrollView = (VerticalScrollView) findViewById(R.id.vertical_scrollView);
        commentButton = (RelativeLayout) findViewById(R.id.comment_but);
        commentCountView = (TextView) findViewById(R.id.comment_nums);
        editButton = (ImageButton) findViewById(R.id.edit);

        editButton.setOnClickListener(this);
        // Both bottom bar targets open comment pages and do nothing until comments is filled by
        // the response.
        commentButton.setOnClickListener(this);
    }

    @SuppressLint("NewApi")
    private void initWebView() {
        // Remote debugging of the page is enabled only on KitKat or later and only when the
        // application info marks the build debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && 0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        customViewContainer = (FrameLayout) findViewById(R.id.custom_view_container);
        articleWebView = (ExtendedWebView) findViewById(R.id.article_body);
        articleWebView.getSettings().setJavaScriptEnabled(true);
        articleWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        articleWebView.getSettings().setDomStorageEnabled(true);
        articleWebView.getSettings().setSupportZoom(false);
        // The page's scripts reach every JsBridge method marked JavascriptInterface under the
        // global name "client".
        articleWebView.addJavascriptInterface(new JsBridge(this), "client");

        // set user agent
        String userAgent = "android_dwyx_" + DwyxApplication.getInstance().getPackageInfo2().versionName;
        // The default user agent is replaced entirely by the app prefix followed by the installed
        // versionName, with nothing else appended.
        articleWebView.getSettings().setUserAgentString(userAgent);

        videoChromeClient = new VideoChromeClient();
        articleWebView.setWebChromeClient(videoChromeClient);
        // Both clients are set before any page loads: the chrome client handles fullscreen video,
        // and the view client diverts every navigation.
        articleWebView.setWebViewClient(new ArticleWebViewClient());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finishWithSlide();
                break;
            case R.id.news_share:
                // The share path is the news share action with the article id appended as the id
                // query parameter; for id 42 it ends in id=42.
                ShareActivity.start(this, article.getTitle(), "/share/news.action?id=" +
                        articleId, null, "news_channel");
                break;
            case R.id.collect:
                toggleCollect();
                break;
            case R.id.comment_but:
                // comment_but opens the comment list page and edit opens the add-comment page,
                // each titled from string resources and opened with cookies.
                if (comments != null) {
                    WebActivity.startWithCookie(this, comments.getCommentList(),
                            getString(R.string.comment_list), true);
                }
                break;
            case R.id.edit:
                if (comments != null) {
                    WebActivity.startWithCookie(this, comments.getCommentAdd(),
                            getString(R.string.comment), true);
                }
                break;
        }
    }

    /**
     * Asks the repository to flip the collected state of the loaded article and updates the button
     * only after the reply; nothing is sent while article is null.
     */
    private void toggleCollect() {
        if (article != null) {
            // The boolean is the desired state: true asks to collect when collectState is not 1,
            // and false asks to remove the article when it is 1.
            ContentRepository.getInstance().collectNews(article.getNewsId(),
                    collectState == 1 ? false : true, new ContentRepository.ResultCallback<IntegerData>() {
                        @Override
                        public void onResult(IntegerData collectionFlag, ApiResult error,
                                            boolean isFromCache) {
                            if (error == null) {
                                // Only a result of 1 counts as success, and then the toast,
                                // collectState, icon and stat event all change together. Any other
                                // result changes nothing and shows no message, while an error
                                // shows its message.
                                if (collectionFlag.getResult() == 1) {
                                    if (collectState == 1) {
                                        CustomToast.makeText(ArticleDetailActivity.this,
                                                        getString(R.string.cancel_collect_success))
                                                .show();
                                        collectState = 0;
                                        collectButton
                                                .setImageResource(R.drawable.news_uncollect_selector);
                                        StatHelper.reportEventAndStat(ArticleDetailActivity.this, "collect", "news_cancel", "collect");
                                    } else {
                                        CustomToast.makeText(ArticleDetailActivity.this,
                                                getString(R.string.collect_success)).show();
                                        collectState = 1;
                                        collectButton
                                                .setImageResource(R.drawable.news_collected_selector);
                                        StatHelper.reportEventAndStat(ArticleDetailActivity.this, "collect", "news_sucessed", "collect");
                                    }
                                }
                            } else {
                                CustomToast.makeText(ArticleDetailActivity.this, error.getMessage()).show();
                            }
                        }
                    });
        }

    }

    private void loadArticleDetail() {
        // The response arrives in detailCallback, which ignores isFromCache, so a cached response
        // renders the same way as a fresh one.
        ContentRepository.getInstance().requestNewsInfo(articleId, detailCallback);
    }

    private ContentRepository.ResultCallback<NewsDetail2> detailCallback = new ContentRepository.ResultCallback<NewsDetail2>() {
        @Override
        public void onResult(NewsDetail2 config, ApiResult error, boolean isFromCache) {
            // Responses arriving after the activity is destroyed are dropped, because its views
            // and WebView may already be torn down.
            if (isActivityDestroyed()) {
                return;
            }
            if (error == null) {
                if (config != null) {
                    // The collect state is taken from the config even when the config carries no
                    // article.
                    collectState = config.getCollected();

                    article = config.getNewsInfo();
                    // column and pictures are replaced only when the response carries an article.
                    if (article != null) {
                        column = article.getColumn();
                        pictures = article.getImages();
                    }
                    comments = config.getCommentList();
                    // The preview strip gets items only when a list exists. Its click picks a
                    // target by list size: one or more items opens the full list, and an empty
                    // list opens the add-comment page.
                    if (comments != null && comments.getList() != null) {
                        scrollView.setData(comments.getList());
                        scrollView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (comments != null) {
                                    if (comments.getList().size() >= 1) {
                                        WebActivity.startWithCookie(ArticleDetailActivity.this,
                                                comments.getCommentList(), getString(R.string.comment_list), true);
                                    } else {
                                        WebActivity.startWithCookie(ArticleDetailActivity.this,
                                                comments.getCommentAdd(), getString(R.string.comment), true);
                                    }
                                }
                            }
                        });
                    }

                    if (collectState == 1) {
                        collectButton.setImageResource(R.drawable.news_collected_selector);
                    } else {
                        collectButton.setImageResource(R.drawable.news_uncollect_selector);
                    }
                    // Runs after comments is assigned, because the badge reads its total.
                    refreshCommentCount();

                    // A zero delay still defers the page load until this callback has returned, so
                    // every field set above is in place before the page can call back into the
                    // bridge for it.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (articleWebView != null) {
                                articleWebView.loadUrl("file:///android_asset/newsdetail.html");
                            }
                        }
                    }, 0);
                } else {
                    // A null config and an error both end in the empty state rather than content.
                    setState(STATE_EMPTY);
                }
            } else {
                setState(STATE_EMPTY);
            }
        }
    };

    /**
     * A total of 12 sets the text to "12", while a total of 0 or less makes the badge invisible
     * but keeps its space. With comments null the badge keeps its layout state.
     */
    private void refreshCommentCount() {
        if (comments != null) {
            if (comments.getTotal() > 0) {
                commentCountView.setText(String.valueOf(comments.getTotal()));
            } else {
                commentCountView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Methods called by the page's scripts. The WebView calls them on its own background thread,
     * which is why the ones that touch views or start loads post to handler first.
     */
    class JsBridge {
        Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void openVideo(String url) {
            Logger.printDebug(TAG, "[JsInterface][openVideo], url = " + url);
        }

        @JavascriptInterface
        public String getArticleDetail() {
            Logger.printDebug(TAG, "[JsInterface][getArticleDetail]");
            String detail = null;
            try {
                JSONObject obj = new JSONObject();
                obj.put("content", article.getContent());
                obj.put("timeStamp", DateFormatUtil.formatTime(article.getPublishTime()));
                obj.put("title", article.getTitle());
                obj.put("source", article.getSource());
                if (article.getColumn() != null) {
                    obj.put("columnName", article.getColumn().getName());
                    obj.put("columnSummary", article.getColumn().getSummary());
                    obj.put("columnImage", article.getColumn().getImage());
                    obj.put("columnSubscribed", article.getColumn().getSubscribed());
                }
                detail = obj.toString();
            } catch (Exception e) {
                Logger.logException(e);
            }

            return detail;
        }

        @JavascriptInterface
        public void toast(String message) {
            CustomToast.makeText(context, message).show();
        }

        @JavascriptInterface
        public void longtoast(String message) {
            CustomToast.makeText(context, message, Toast.LENGTH_LONG).show();
        }

        /**
         * Get the name of the placeholder image shown while loading
         */
        @JavascriptInterface
        public String getLoadingPicInfo() {
            // Only a bare asset file name is returned; the page resolves it itself.
            return "image_bg_loading.jpg";
        }

        /**
         * Get image info as a JSON array, e.g.
         * [
         *    {"id": 0, "type": "image", "width":360, "height":200, "src":"file:///..." },
         *    {"id": 1, "type": "image", "width":360, "height":200, "src":""},
         * ]
         *
         * Note:  src is the cached local file path, or empty if the image is not cached
         */
        @JavascriptInterface
        public String getPicInfo() {
            // The array follows the order of pictures, so entry i carries id i; a null list yields
            // "[]".
            JSONArray picArray = new JSONArray();

            List<NewsImage> list = pictures;
            if (list != null) {
                int imageCount = list.size();
                for (int i = 0; i < imageCount; i++) {
                    try {
                        String imageUrl = list.get(i).getImage();

                        JSONObject obj = new JSONObject();
                        obj.put("id", i);
                        obj.put("type", "image");
                        obj.put("width", list.get(i).getWidth());
                        obj.put("height", list.get(i).getHeight());

                        // The disk cache is looked up by image URL; exists decides between a file
                        // URL and an empty src, which tells the page the picture still has to be
                        // loaded.
                        File path = ImageLoader.getInstance().getDiscCache().get(imageUrl);
                        if (path.exists()) {
                            obj.put("src", String.format("file://%s", path));
                        } else {
                            obj.put("src", "");
                        }

                        picArray.put(obj);
                    } catch (Exception e) {
                        // A failure on one entry stops the loop, and the entries built so far are
                        // still returned.
                        break;
                    }
                }
            }

            return picArray.toString();
        }

        /**
         * Try to load field image and fill it
         */
        @JavascriptInterface
        public void loadImage(final int index) {
            // The index is range-checked on the main thread. The result comes back through
            // imageLoadCallback, which finds the target slot by URL rather than by this index.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (index >= 0 && index < pictures.size()) {
                        NewsImage config = pictures.get(index);
                        if (config != null) {
                            ImageLoader.getInstance().loadImage(config.getImage(), imageLoadCallback);
                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public void loadVideoCover(final int index) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @JavascriptInterface
        public void onPageFinished() {
            // This call is the only thing that moves the screen out of the loading state and
            // enables share and collect, so the page must make it after rendering.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    enableActionButtons();
                    setState(STATE_CONTENT);
                }
            });
        }

        @JavascriptInterface
        public void onClickImage(final int index) {
            // Opens the gallery with every picture, starting at the tapped index and passing the
            // comment list URL when comments are loaded; it runs directly on the bridge thread.
            if (pictures != null && pictures.size() > 0) {
                NewsGalleryActivity.start(ArticleDetailActivity.this, articleId, pictures,
                        article.getTitle(), index, comments != null ? comments.getCommentList() : null, 1);
            }
        }

        @JavascriptInterface
        public void onClickColumnSubscribe() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (article.getColumn() != null) {
                        final int columnId = article.getColumn().getId();
                        // The request direction comes from the current flag: 0 asks to subscribe,
                        // and any other value asks to unsubscribe.
                        ContentRepository.getInstance().subscribeColumn(String.valueOf(columnId),
                                article.getColumn().getSubscribed() == 0 ? true : false,
                                new ContentRepository.ResultCallback<IntegerData>() {
                                    @Override
                                    public void onResult(IntegerData response, ApiResult error,
                                                        boolean isFromCache) {
                                        if (!isActivityDestroyed()) {
                                            String type = "cancel_column";
                                            if (error == null && response != null &&
                                                    response.getResult() == 1) {
                                                // On success the flag flips. From 0 it becomes 1,
                                                // type becomes order_column and the page receives
                                                // updateColumnSubscribe(1). From 1 it becomes 0,
                                                // type stays cancel_column and the page receives
                                                // updateColumnSubscribe(0).
                                                if (article.getColumn().getSubscribed() == 0) {
                                                    type = "order_column";
                                                    article.getColumn().setSubscribed(1);
                                                } else {
                                                    article.getColumn().setSubscribed(0);
                                                }

                                                if (articleWebView != null) {
                                                    articleWebView.loadUrl(
                                                            String.format("javascript:webview.updateColumnSubscribe(%d)",
                                                                    article.getColumn().getSubscribed()));
                                                }

                                                CustomToast.makeText(ArticleDetailActivity.this,
                                                        getResources().getString(article.getColumn().getSubscribed() == 1 ?
                                                                R.string.subscribe_success : R.string.cancel_subscribe_success)).show();
                                                // post a subscription change event
                                                FlagHolder event = new FlagHolder();
                                                // The event carries only a ready flag set to true
                                                // and no column id, and it is posted to the default
                                                // EventBus.
                                                event.setReady(true);
                                                EventBus.getDefault().post(event);
                                                StatHelper.reportEventAndStat(ArticleDetailActivity.this, "news_column",  type, article.getColumn().getName());
                                            } else {
                                                // On failure the flag is still the old value, so the
                                                // toast names the attempted action: a flag of 0
                                                // reports that subscribing failed.
                                                CustomToast.makeText(ArticleDetailActivity.this,
                                                        article.getColumn().getSubscribed() == 0 ?
                                                                R.string.subscribe_fail : R.string.cancel_subscribe_fail, Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                });
                    }
                }
            });
        }

        @JavascriptInterface
        public void onClickColumnLine() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Uses the column field captured by detailCallback; with no column or a
                    // negative id the tap does nothing.
                    if (column != null && column.getId() >= 0) {
                        ColumnActivity.start(ArticleDetailActivity.this,
                                String.valueOf(column.getId()), column.getName());
                        // Report column line click event
                        StatHelper.reportEventAndStat(ArticleDetailActivity.this,
                                "article_detail_bottom_onclick", "detail_bottom_onclick", "column");
                    }
                }
            });
        }

        @JavascriptInterface
        public void onClickVideo(final int index) {
        }

        /**
         * Set webView scroll to y
         */
        @JavascriptInterface
        public void scrollTo(final int y) {
            // Only the vertical offset comes from the page, and x is always set to 0.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (articleWebView != null) {
                        articleWebView.scrollTo(0, y);
                    }
                }
            });
        }
    }

    /**
     * One listener serves every loadImage request, because it finds the target slot by matching
     * the loaded URL against pictures.
     */
    private com.nostra13.universalimageloader.core.assist.ImageLoadingListener imageLoadCallback = new com.nostra13.universalimageloader.core.assist.ImageLoadingListener() {
        @Override
        public void onLoadingCancelled(String arg0, View arg1) {
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // The disk cache file is preferred so the page reads the local copy; if that file is
            // missing, the page gets the original URI instead.
            final File cachedFile = ImageLoader.getInstance().getDiscCache().get(imageUri);

            String successUrl;
            if (cachedFile.exists()) {
                successUrl = String.format("file://%s", cachedFile);
            } else {
                successUrl = imageUri;
            }

            fillImage(imageUri, successUrl);
        }

        @Override
        public void onLoadingFailed(String arg0, View arg1, com.nostra13.universalimageloader.core.assist.FailReason arg2) {
            // A failed load makes the page show the bundled failure placeholder in that picture's
            // slot.
            reloadFailedImage(arg0);
        }

        @Override
        public void onLoadingStarted(String arg0, View arg1) {

        }
    };

    /**
     * Call web page to fill image
     */
    private void fillImage(final String imageUrl, final String successUrl) {
        // Runs on the main thread because it evaluates script in the WebView, and it is skipped
        // once onDestroy has nulled the field. For example, the third picture finishing into a
        // cached file calls webview.fillImageById with "image", 2 and the file URL.
        handler.post(new Runnable() {
            @Override
            public void run() {
                int imageIndex = findImageIndex(imageUrl);
                if (articleWebView != null && imageIndex >= 0) {
                    articleWebView.loadUrl(String.format("javascript:webview.fillImageById(\"image\",%d,\"%s\")", imageIndex, successUrl));
                } else {
                    int videoIndex = findVideoIndex(imageUrl);
                    if (articleWebView != null && videoIndex >= 0) {
                        articleWebView.loadUrl(String.format("javascript:webview.fillImageById(\"video\",%d,\"%s\")", videoIndex, successUrl));
                    }
                }
            }
        });
    }

    /**
     * Call web page to reload failed image
     */
    private void reloadFailedImage(final String imageUrl) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                int imageIndex = findImageIndex(imageUrl);
                if (articleWebView != null && imageIndex >= 0) {
                    // The placeholder name is fixed and given as a bare asset name, as
                    // getLoadingPicInfo does for the loading image.
                    articleWebView.loadUrl(String.format("javascript:webview.reloadFail(\"image\",%d,\"image_bg_failed.jpg\")", imageIndex));
                } else {
                    int videoIndex = findVideoIndex(imageUrl);
                    if (articleWebView != null && videoIndex >= 0) {
                        articleWebView.loadUrl(String.format("javascript:webview.reloadFail(\"video\",%d,\"image_bg_failed.jpg\")", videoIndex));
                    }
                }
            }
        });
    }

    /**
     * Linear scan by exact string equality. A null or empty URL gives -1, and when the same URL
     * appears twice the first index wins.
     */
    private int findImageIndex(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return -1;
        }

        if (pictures != null) {
            int size = pictures.size();
            for (int i = 0; i < size; i++) {
                String url = pictures.get(i).getImage();
                if (imageUrl.equals(url)) {
                    return i;
                }
            }
        }

        return -1;
    }

    private int findVideoIndex(String videoUrl) {
        return -1;
    }

    /*
    ** Function for html video play
    */
    private class VideoChromeClient extends WebChromeClient {
        /**
         * Inflated on the first request and reused for every later one.
         */
        private View loadingView;

        @Override
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
            // The orientation hint is ignored; both variants share one path, and setFullScreen
            // chooses landscape itself.
            onShowCustomView(view, callback);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // A second view offered while one is already shown is refused by telling its callback
            // it is hidden at once, and the current view stays.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }

            // customView and the callback are stored together so onHideCustomView can remove the
            // view and notify the callback later.
            customView = view;
            setFullScreen(true);
            customViewContainer.addView(view);
            customViewCallback = callback;
        }

        @Override
        public View getVideoLoadingProgressView() {
            if (loadingView == null) {
                LayoutInflater mInflater = LayoutInflater.from(ArticleDetailActivity.this);
                loadingView = mInflater.inflate(R.layout.video_progress, null);
            }

            return loadingView;
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            // Returns early when nothing is shown, so repeated back presses or an onStop after
            // exiting do nothing.
            if (customView == null) {
                return;
            }

            // Hide the custom view.
            setFullScreen(false);
            customView.setVisibility(View.GONE);
            // Remove the custom view from its container.
            customViewContainer.removeView(customView);
            // Clearing customView after the callback makes isCustomViewShowing false and lets a
            // later onShowCustomView proceed.
            customViewCallback.onCustomViewHidden();
            customView = null;
        }
    }

    private class ArticleWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Intent intent = new Intent(ArticleDetailActivity.this, WebActivity.class);
            intent.putExtra("web_url", url);
            intent.putExtra("web_title", getResources().getString(R.string.web_page));
            startActivity(intent);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // A load error only shows its description as a toast; the screen state is left
            // unchanged.
            CustomToast.makeText(ArticleDetailActivity.this, description, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Exactly one of the container and the WebView is visible at a time. Leaving fullscreen always
     * requests portrait rather than the earlier orientation, and setRequestedOrientation is called
     * only when the value differs.
     */
    private void setFullScreen(boolean enabled) {
        customViewContainer.setVisibility(enabled ? View.VISIBLE : View.GONE);
        articleWebView.setVisibility(enabled ? View.GONE : View.VISIBLE);

        // Toggle the fullscreen window flags
        applyWindowFlags(enabled);

        // Landscape while the custom view is shown, portrait otherwise
        if (enabled) {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @SuppressLint("NewApi")
    private void applyWindowFlags(boolean enabled) {
        // The same two bits are OR-ed in on entry and masked out on exit, so a show and hide pair
        // restores the window flags; low-profile dimming of the system bars is used only from API
        // 14.
        if (enabled) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= 0x00000400;
            attrs.flags |= 0x00000080;
            getWindow().setAttributes(attrs);
            if (Build.VERSION.SDK_INT >= 14) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            }
        } else {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= ~0x00000400;
            attrs.flags &= ~0x00000080;
            getWindow().setAttributes(attrs);
            if (Build.VERSION.SDK_INT >= 14) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // WebView onResume and onPause exist from API 11; pairing them with the activity lets the
        // page's work pause while the screen is not in front.
        if (Build.VERSION.SDK_INT >= 11) {
            articleWebView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT >= 11) {
            articleWebView.onPause();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first leaves fullscreen video and consumes the key; only when no video is
        // fullscreen does the default handling close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && isCustomViewShowing()) {
            hideCustomView();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private boolean isCustomViewShowing() {
        return (customView != null);
    }

    private void hideCustomView() {
        videoChromeClient.onHideCustomView();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen during fullscreen video restores the normal layout, orientation
        // request and window flags before the activity stops.
        if (isCustomViewShowing()) {
            hideCustomView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The comment preview's scrolling is stopped before the activity goes away.
        if (scrollView != null) {
            scrollView.stopScroll();
        }

        if (articleWebView != null) {
            // The WebView is detached from its parent before destroy. Nulling the field afterwards
            // makes the posted runnables that check articleWebView skip their work.
            ViewGroup parent = (ViewGroup) articleWebView.getParent();
            if (parent != null) {
                parent.removeView(articleWebView);
            }

            articleWebView.removeAllViews();
            articleWebView.destroy();
            articleWebView = null;
        }
    }
}
