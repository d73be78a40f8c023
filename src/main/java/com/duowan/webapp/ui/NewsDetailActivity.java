/*
 * Displays one news article in a WebView, together with a collect toggle, comment and share
 * buttons, tag labels and up to four related items. onCreate reads the intent extras to learn how
 * the page was opened: from a push carrying a full news parcel, from a push carrying only an
 * article id, or from a list with an index. It builds newsDetail and then calls initContent.
 * initContent configures the WebView and chooses the source: a local content-provider row, a
 * network request, or a downloaded file. showDetail fills the HTML template that initContent
 * loaded into htmlContent, so initContent must run before it. The collect state is kept as JSON
 * rows behind DbContract.COLLECTION_URI.
 */
package com.duowan.webapp.ui;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.duowan.mobile.netroid.image.NetworkImageView;
import com.duowan.webapp.R;
import com.duowan.webapp.common.StatsReporter;
import com.duowan.webapp.common.db.DbContract;
import com.duowan.webapp.common.log.Logger;
import com.duowan.webapp.common.sharesdk.ShareManager;
import com.duowan.webapp.framework.view.swipeback.SwipeBackActivity;
import com.duowan.webapp.logic.AlbumRecommender;
import com.duowan.webapp.logic.ArticleDetailRequest2;
import com.duowan.webapp.logic.ArticleRequest;
import com.duowan.webapp.logic.HTMLEvent;
import com.duowan.webapp.logic.model.News;
import com.duowan.webapp.logic.model.NewsAll;
import com.duowan.webapp.logic.model.NewsDetail;
import com.duowan.webapp.logic.network.RequestManager;
import com.duowan.webapp.util.AccountHelper;
import com.duowan.webapp.util.ConfigStore;
import com.duowan.webapp.util.DateUtils;
import com.duowan.webapp.util.NetworkUtils;
import com.duowan.webapp.util.StringUtils;
import com.duowan.webapp.util.ToastUtils;
import com.google.gson.Gson;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONObject;

public class NewsDetailActivity extends SwipeBackActivity implements View.OnClickListener {

    private final String TAG = "NewsDetailActivity";

    View emptyView;
    /**
     * 控件
     */
    private ImageView collectionView, downloadView;
    private LinearLayout tagInfoLayout; 
    
    /**
     * 新闻链表
     */
    ArrayList<News> newsList;
    ArrayList<News> relatedNewsList;
    int newsIndex;

    private String htmlContent = "";
    /**
     * Matches one whole img tag, for example <img src="a.jpg"> or < img class=x >, so showDetail
     * can strip pictures from the page.
     */
    private final String imgTagRegex = "<\\s*img\\s+([^>]*)\\s*>";

    private boolean fromPush;//是否是推送消息进入此页

    /**
     * from push 
     */
    private boolean fromPushNews;//推送的是新闻/单图
    String articleId;//推送的文章id
    String pageType;//推送消息中文章的种类

    /**
     * 新闻
     */
    NewsDetail newsDetail;
    /**
     * Read from preferences in initContent; together with the network type it decides whether
     * showDetail removes img tags.
     */
    private boolean pictureMode = false;
    WebView webView;

    private RelativeLayout commentBar;
    private StatsReporter analytics;
    ContentResolver contentResolver;

    private Resources resources;
    
    /**
     * 相关阅读（最多四条）
     */
    int[] relatedViewIds = { R.id.item0, R.id.item1, R.id.item2, R.id.item3 };
    /**
     * Filled in onCreate, one holder per entry of relatedViewIds, so the two arrays must stay the
     * same length.
     */
    RelatedNewsViewHolder relatedViews[] = new RelatedNewsViewHolder[4];
    LinearLayout relatedLayout;
    public Handler handler = new Handler();

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void initContent() {
        // Re-read on every initContent call, so a setting changed elsewhere takes effect when the
        // logo click reloads the page.
        pictureMode = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("settting_picture_mode", false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Page scripts reach HTMLEvent through the JavaScript name mHtmlEvent, which needs
        // JavaScript enabled just above.
        webView.addJavascriptInterface(new HTMLEvent(this, null, webView), "mHtmlEvent");
        webView.setWebViewClient(new ArticleWebViewClient(this));
        ArticleWebChromeClient webChromeClient = new ArticleWebChromeClient(this);
        webView.setWebChromeClient(webChromeClient);
        commentBar.setOnClickListener(this);
        // Runs even when newsDetail is null, because the null check comes after it.
        if (isCollected()) {
            collectionView.setImageResource(R.drawable.collection_yellow);
        } else {
            collectionView.setImageResource(R.drawable.collection_red);
        }
        if (newsDetail != null) {
        	// The template holds {title}, {pushlishtime}, {source} and {content} placeholders that
        	// showDetail replaces.
        	htmlContent = ConfigStore.readAsset("news_detail.html", this);
        	
        	// Acts as a loading cover until showDetail hides it, or until the offline branch hides
        	// it.
        	emptyView.setVisibility(View.VISIBLE);
        	
            if (fromPush) { //推送通知进入此页面
                if (fromPushNews) {//推送 新闻/单图
                    showDetail(newsDetail);
                } else if(articleId != null && !articleId.isEmpty()){//推送 文章id
                    //首先尝试数据库取已存到的本地的信息
                	Uri uri = DbContract.NEWS_CONTENT_URI;
                	// Picks the table from the push page type: "activities" and "annonce" each map
                	// to their own URI, and any other value keeps the news content URI.
                	if (pageType.equals("activities")) {
						 uri = DbContract.ACTIVITIES_URI;
					}else if (pageType.equals("annonce")) {
						 uri = DbContract.ANNONCE_URI;
					}
                	contentResolver = this.getContentResolver();
                	// Only the first matching row is read. Its content column holds JSON that is
                	// parsed into a NewsAll. Any parse error leaves fromJson null, so the network
                	// path is taken instead.
                	Cursor resultCursor = contentResolver.query(uri, null, "articleId = ? ", new String[]{""+articleId}, null);
                	NewsAll fromJson = null;
                	if (resultCursor.getCount() > 0) {
                		resultCursor.moveToFirst();
                		try {
							Gson gson = new Gson();
							String content = resultCursor.getString(resultCursor.getColumnIndex("content"));
							JSONObject id = new JSONObject(content);
							fromJson = gson.fromJson(id.toString() ,NewsAll.class);
						} catch (Exception e) {
							e.printStackTrace();
						}
                	}
                	if (fromJson != null) {
                		// The cursor is closed on both branches, once the row data is no longer
                		// needed.
                		resultCursor.close();
						Logger.e(TAG, "数据库取得id:" + articleId);
						News info = fromJson.getInfo();
						// Replaces the id-only placeholder built in onCreate, so that title, time
						// and source come from the stored info.
						newsDetail = new NewsDetail(info);
						newsDetail.setContent(fromJson.getContent());
						showDetail(newsDetail);

					} else {
						// 数据库没取到,从网络获取详情
						Logger.e(TAG, "本地没有,从网络获取");
						resultCursor.close();
						if (articleId != null && !articleId.isEmpty()) {
							String url = String.format("http://api.newsapp.example/art/getDetail.do?articleId=%1$s", articleId);
							Logger.e(TAG, "url:" + url);
							// The reply is handled by DetailByIdListener; emptyView stays visible
							// until then.
							RequestManager.getInstance().add(new ArticleDetailRequest2(url, new DetailByIdListener(this)));
						}
					}
                }
            } else {//点击新闻列表中的新闻进入此页
                if (newsDetail.isOffline()) {
                    // For an offline item the page is the downloaded file itself, loaded as a file
                    // URL. showDetail and its template substitution are not used. For example,
                    // channel 5 and id 123 resolve to channel_5/123 under the app's external
                    // downloads directory.
                    htmlContent = ConfigStore.readAsset("offline_news_detail.html", this);

                    File aFile = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() +
                            "/channel_" + newsDetail.getChannelId() + "/" + newsDetail.getId());
                    
                    try {
                    	// Hidden at once because no request is pending on this path.
                    	emptyView.setVisibility(View.GONE);
						String path ="file://" + aFile.getAbsolutePath();
						webView.loadUrl(path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    String url = String.format("http://api.newsapp.example/art/get.do?articleId=%1$s", newsDetail.getId());
                    // The list path always goes to the network; DetailListener receives the
                    // result.
                    RequestManager.getInstance().add(new ArticleRequest(url, new DetailListener(this)));
                }
            }
        }
    }

    /* show article detail */
    final void showDetail(NewsDetail newsDetail) {
        // The cover is hidden even when newsDetail is null, so a failed load shows a blank page
        // rather than the loading view.
        emptyView.setVisibility(View.GONE);
        if (newsDetail != null) {
            // Only the content is taken from the argument. Title, time, source and tags come from
            // this.newsDetail, which it updates in place.
            this.newsDetail.setContent(newsDetail.getContent());
            NewsDetail news = this.newsDetail;
            // Placeholders are replaced in htmlContent itself. A second call without a fresh
            // template from initContent finds none left to replace.
            htmlContent = htmlContent.replace("{title}", "" + news.getTitle());
            htmlContent = htmlContent.replace("{pushlishtime}", "" + news.getPublishTime());
            // An empty source gives an empty string, so no bare label is shown.
            htmlContent = htmlContent.replace("{source}", StringUtils.isEmpty(news.getSource()) ? "" : ("来源："+news.getSource()));
            htmlContent = htmlContent.replace("{content}", news.getContent());

            int networkType = NetworkUtils.getNetworkType(this);
            // 无图模式下,2 与 3 类网络去掉图片
            if (pictureMode && (2 == networkType || 3 == networkType)) {
                htmlContent = StringUtils.removeMatches(htmlContent, imgTagRegex);
            }
            // A null base URL means the page has no origin, so relative links in the content will
            // not resolve.
            webView.loadDataWithBaseURL(null,  htmlContent, "text/html", "utf-8", null);
            String tagInfo = news.getTagInfo();
            if (!StringUtils.isEmpty(tagInfo)) {
            	tagInfoLayout.setVisibility(View.VISIBLE);
            	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            	params.setMargins(2, 0, 2, 0);
            	// Splits on ';' and skips empty pieces, so "a;;b" yields two labels. Labels are
            	// appended without clearing the layout, so each call adds more.
            	String[] tags = tagInfo.split(";");
            	if (tags != null && tags.length>0) {
					for (int i = 0; i < tags.length; i++) {
						if (!StringUtils.isEmpty(tags[i])) {
							TextView textView = new TextView(this);
							textView.setText(tags[i]);
							textView.setPadding(2, 0, 2, 0);
							textView.setTextSize(14);
							textView.setTextColor(Color.BLACK);
							tagInfoLayout.addView(textView, params);
						}
					}
				}
			}
            ((ScrollView) findViewById(R.id.scroll)).scrollTo(0, 0);
        }
        // Only push entries are reported, using the page type and the push kind stored in
        // onCreate.
        if (fromPush) {
            //stats
            StatsReporter.getInstance().reportDetail(pageType, fromPushNews, this.newsDetail.getId());
        }

    }

    /**
     * Fills the four fixed slots from relatedNewsList. Slots past the list size are hidden, and
     * items past the fourth are ignored. With two items, item0 and item1 show and item2 and item3
     * are gone. An empty or null list hides the whole section.
     */
    void showRelated() {
        if (relatedNewsList != null && relatedNewsList.size() > 0) {
            relatedLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < 4; i++) {
                findViewById(relatedViewIds[i]).setVisibility(relatedNewsList.size() > i ? View.VISIBLE : View.GONE);
                if (relatedNewsList.size() > i) {
                    News news = relatedNewsList.get(i);
                    if (news != null) {
                        relatedViews[i].titleView.setText(news.getTitle());
                        // 已读过的标题置灰
                        if (AccountHelper.getReadArticleId(news.getId()).equals(news.getId())) {
                            relatedViews[i].titleView.setTextColor(getResources().getColor(R.color.rgb_808080));
                        } else {
                            relatedViews[i].titleView.setTextColor(getResources().getColor(R.color.rgb_333333));
                        }
                        relatedViews[i].contentView.setVisibility(View.GONE);
                        try {
                            // If the publish time does not parse, the previous text stays in the
                            // review view.
                            String time = DateUtils.formatRelativeTime(this,
                                    DateUtils.DATE_FORMAT.parse(news.getPublishTime()));
                            relatedViews[i].reviewView.setText(time);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (news.getVideoCount() > 0) {
                            relatedViews[i].videoPlayView.setVisibility(View.VISIBLE);
                        } else {
                            relatedViews[i].videoPlayView.setVisibility(View.GONE);
                        }
                        relatedViews[i].viewCountView.setText(getResources()
                                .getString(R.string.read, Integer.valueOf(news.getViewCount())));
                        // With no picture URL the no-picture drawable is used both while loading
                        // and on error; otherwise a loading drawable shows first.
                        if (StringUtils.isEmpty(news.getPictureUrl())) {
                            RequestManager.loadImage(news.getPictureUrl(), relatedViews[i].imageView,
                                    R.drawable.news_no_picture, R.drawable.news_no_picture);
                        } else {
                            RequestManager.loadImage(news.getPictureUrl(), relatedViews[i].imageView,
                                    R.drawable.loading_news_01, R.drawable.news_no_picture);
                        }
                    }
                }
            }
        } else {
            relatedLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Scans every row of the collection table and decodes each JSON row into a NewsDetail. It
     * returns true at the first matching id, closing the cursor before it returns. Rows that fail
     * to parse, or that have a null id, are skipped.
     */
    private boolean isCollected() {
        ContentResolver cr = getContentResolver();
        Cursor dbCursor = cr.query(DbContract.COLLECTION_URI, null, null, null, null);
        
        while (dbCursor.moveToNext()) {
        	try {
				Gson gson = new Gson();
				String content = dbCursor.getString(dbCursor.getColumnIndex("content"));
				JSONObject obj = new JSONObject(content);
				content = obj.toString();
				NewsDetail fromJson = gson.fromJson(content, NewsDetail.class);
				String id = fromJson.getId();
				String id2 = newsDetail.getId();
				if (null != id && null != id2 && id2.equals(id)) {
					dbCursor.close();
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
        dbCursor.close();
        return false;
	}
    
    @Override
    public void onClick(View view) {
        //@formatter:off
        switch (view.getId()) {
            case R.id.top_return_iv:
                finish();
                break;
            // Opens CommentActivity in write mode; justWrite is true only here.
            case R.id.commentbar: {//跳转到评论页面
                Intent intent = new Intent(this, CommentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("com.duowan.url", newsDetail.getUrl());
                bundle.putBoolean("justWrite", true);
                intent.putExtras(bundle);
                startActivity(intent);
            }
            break;
            case R.id.collection_iv: {//收藏
                //stats
                Logger.d(TAG, "COLLECTION ID:" + newsDetail.getId());
				// Toggles the collect state. Collecting stores the article as JSON keyed by
				// articleId, and un-collecting deletes by that key. isCollected decides the
				// direction again on every click, so the icon is set to match after each write.
				if (!isCollected()) {
					Gson gson =new Gson();
					String json = gson.toJson(newsDetail);
					ContentValues values = new ContentValues();
					values.put("articleId", newsDetail.getId());
					values.put("content", json);
					// user clicks a new collection
					contentResolver.insert(DbContract.COLLECTION_URI, values);
					collectionView.setImageResource(R.drawable.collection_yellow);
					ToastUtils.getInstance().show("收藏成功");
					StatsReporter.reportCollect(newsDetail.getId(), newsDetail.getTitle());
				} else {
					contentResolver.delete(DbContract.COLLECTION_URI, "articleId = ? ", new String[] { ""+newsDetail.getId() });
					// user cancels collection
					collectionView.setImageResource(R.drawable.collection_red);
					ToastUtils.getInstance().show("取消收藏");
					StatsReporter.reportUncollect(newsDetail.getId(), newsDetail.getTitle());
				}
            }
            break;
            
            // Opens the same CommentActivity without justWrite, so the activity gets only the URL.
            case R.id.download_iv: {//跳转到评论页面
				Intent intent = new Intent(this, CommentActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("com.duowan.url", newsDetail.getUrl());
				intent.putExtras(bundle);
				startActivity(intent);
            }
            break;
            case R.id.share_iv: {//分享
                ShareManager mgr = ShareManager.getInstance();
                mgr.share(newsDetail);
            }
            break;
            // Reruns initContent, which reloads the template and refetches the article.
            case R.id.logo_wenzi: {
				initContent();
            }
        }
        //@formatter:on
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        resources = getResources();
        findViewById(R.id.top_return_iv).setOnClickListener(this);
        // Click listeners for the header and related items are set here; the comment bar's
        // listener is set later, in initContent.
        findViewById(R.id.title).setBackgroundColor(resources.getColor(R.color.news_detail_title_bg));
        findViewById(R.id.share_iv).setOnClickListener(this);

        collectionView = (ImageView) findViewById(R.id.collection_iv);
        collectionView.setVisibility(View.VISIBLE);
        collectionView.setOnClickListener(this);
        downloadView = (ImageView) findViewById(R.id.download_iv);
        downloadView.setBackgroundResource(R.drawable.btn_comment);
        downloadView.setVisibility(View.VISIBLE);
        downloadView.setOnClickListener(this);

        emptyView = findViewById(R.id.empty_view) ;
        emptyView.setVisibility(View.VISIBLE) ;

        // 相关阅读
        relatedLayout = (LinearLayout) findViewById(R.id.related);
        relatedLayout.setVisibility(View.GONE);
        for (int i = 0; i < relatedViewIds.length; i++) {
            relatedViews[i] = new RelatedNewsViewHolder(this);
            LinearLayout item = (LinearLayout) findViewById(relatedViewIds[i]);
            // The tag holds the slot index 0 to 3 for RelatedItemClickListener.
            item.setTag(new Integer(i));
            item.setOnClickListener(new RelatedItemClickListener(this));

            relatedViews[i].imageView = (NetworkImageView) item.findViewById(R.id.ivPreview);
            relatedViews[i].titleView = (TextView) item.findViewById(R.id.tvTitle);
            relatedViews[i].contentView = (TextView) item.findViewById(R.id.tvContent);
            relatedViews[i].reviewView = (TextView) item.findViewById(R.id.tvReview);
            relatedViews[i].videoPlayView = (ImageView) item.findViewById(R.id.video_play);
            relatedViews[i].viewCountView = (TextView) item.findViewById(R.id.viewcount_text);
        }
        tagInfoLayout = (LinearLayout) findViewById(R.id.tagInfo) ;
        webView = (WebView) findViewById(R.id.webview);
        commentBar = (RelativeLayout) findViewById(R.id.commentbar);
        // Set before initContent, which uses it on the list path and in the collect click handler.
        contentResolver = this.getContentResolver();

        //stats
        analytics = StatsReporter.getInstance();
        // Paired with endPage in onDestroy.
        analytics.startPage("newsDetail");

        News news = null;

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fromPush = bundle.getBoolean("push", false);
            if (fromPush) {
                pageType = bundle.getString("page_type");
                News news1 = bundle.getParcelable("news");
                Logger.e(TAG, "page_type:" + pageType);
                if (news1 != null) {//from push news 
                    fromPushNews = true;
                    newsDetail = new NewsDetail(news1);
                    newsDetail.setContent(bundle.getString("content"));
                    // A push carrying a full parcel already has its content. This path returns
                    // early and skips the shared block at the end.
                    initContent();
                    return;
                } else {//from push article id
                    fromPushNews = false;
                    articleId = bundle.getString("id");
                    Logger.e(TAG, "push id:" + articleId);
                    int pushId = bundle.getInt("pushId");
                    // Only the id is known, so a bare News is built; initContent later looks it up
                    // by articleId.
                    news = new News();
                    news.setId(articleId);
                    if (articleId != null) {
                        // The notification is cleared only when an id came with it.
                        AccountHelper.clearPushNotification(pushId);
                    }
                }
            } else {// from article list page
                newsList = bundle.getParcelableArrayList("com.duowan.news"); // 获取新闻列表
                newsIndex = bundle.getInt("index");
                Logger.e(TAG, "index:" + newsIndex + "size:" + (newsList != null ? newsList.size() : 0));
                // An index at or past the list size leaves news null, which ends the activity
                // below.
                if (newsList != null && newsIndex < newsList.size()) {
                    news = newsList.get(newsIndex);
                    relatedNewsList = AlbumRecommender.recommend(newsList, newsIndex);
                }
            }
        }

        if (news != null) {
            newsDetail = new NewsDetail(news);
        } else {
            Logger.e(TAG, "news == null");
            // finish() does not stop this method. initContent still runs, and its null check on
            // newsDetail skips loading.
            finish();
        }
        initContent();
    }

    @Override
    protected void onDestroy() {
        analytics.endPage("newsDetail", "新闻详情", newsDetail);
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
