/*
 * Shows a news item's images one page at a time in a full-screen pager, with a top bar and a
 * bottom bar laid over it. Images arrive in one of two ways. With TYPE_SINGLE, the arguments carry
 * a serialized image list and a start position. With the other known types, only an id arrives and
 * newsCallback builds the items after ContentRepository returns the detail. Both paths end in
 * showNews, which fills the adapter and the banner, and updatePageInfo then refreshes the counter,
 * title, subtitle and comment link on each page change. A photo tap posts a delayed Handler
 * message that animates the bars, and when a bottom-bar animation ends it flips barsVisible and
 * the buttons' clickability. A long press offers to save the current image.
 */
package com.duowan.android.dwyx.news;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.android.dwyx.api.data.IntegerData;
import com.duowan.android.dwyx.base.BaseFragmentActivity;
import com.duowan.android.dwyx.base.BaseGarlleyEmptyFragment;
import com.duowan.android.dwyx.image.ContentRepository;
import com.duowan.android.dwyx.io.AnimationFactory;
import com.duowan.android.dwyx.io.StatHelper;
import com.duowan.android.dwyx.model.ApiResult;
import com.duowan.android.dwyx.model.News2;
import com.duowan.android.dwyx.model.NewsDetail;
import com.duowan.android.dwyx.model.NewsImage;
import com.duowan.android.dwyx.photoview.OnPhotoTapListener2;
import com.duowan.android.dwyx.share.ShareActivity;
import com.duowan.android.dwyx.view.CustomToast;
import com.duowan.android.dwyx.view.infinitebanner.BaseBannerView;
import com.duowan.android.dwyx.view.infinitebanner.ScrollBannerView;
import com.duowan.webapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to page changes, button clicks and banner item clicks; the banner item click handler is
 * empty, so taps on photos are handled by tapListener instead.
 */
@SuppressLint("DefaultLocale")
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class NewsGalleryFragment extends BaseGarlleyEmptyFragment implements
        ViewPager.OnPageChangeListener, View.OnClickListener, BaseBannerView.OnItemClickListener {

    /**
     * Argument key whose int value picks the loading path in initFromArguments; a value other than
     * TYPE_SINGLE, TYPE_LIST, TYPE_PIC or TYPE_OTHER loads nothing.
     */
    public static final String TYPE_KEY = "type_key";
    public static final String COMMENT_URL_KEY = "comment_url";
    public static final int TYPE_NONE = 0;
    /**
     * Passed to showNews to select the last image, resolved against the image count.
     */
    public static final int POS_LAST = -1;
    private RelativeLayout pagerLayout;
    private RelativeLayout actionBarLayout;
    private LinearLayout bottomBarLayout;

    private TextView pageTitleView, pageNumberView, pageSubtitleView;
    private ImageButton backButton;
    private RelativeLayout commentLayout;
    private ImageButton shareButton, collectButton;
    private TextView commentCountView;

    /**
     * Message codes for barHandler, posted by scheduleShowBars and scheduleHideBars.
     */
    private static final int MSG_SHOW_BARS = 1001, MSG_HIDE_BARS = 1002;
    public static final int TYPE_SINGLE = 1, TYPE_LIST = 2, TYPE_PIC = 3, TYPE_OTHER = 4;
    public static final String ID_KEY = "id";
    public static final String LIST_KEY = "list_key";
    public static final String SELECT_POS_KEY = "select_pos";
    public static final String LIST_PIC_CONTENT_KEY = "list_pic_content";

    private Animation showTopAnim, hideTopAnim;
    private Animation showBottomAnim, hideBottomAnim;
    /**
     * Stays null until the arguments or the network result supply it, and showNews returns early
     * while it is null.
     */
    private List<ZoomImageAdapter.ZoomImageItem> newsItems;
    private String newsId;
    /**
     * Only read from the arguments for TYPE_SINGLE; fetched news always opens at position 0.
     */
    private int selectPos;
    private ZoomImageAdapter pagerAdapter;
    private String shareContent;
    private String currentImageUrl;
    private String commentUrl;
    /**
     * Starts as the news-level count and is overwritten by updatePageInfo for each page whose item
     * has a caption.
     */
    private int commentCount;
    private News2 newsDetail;
    /**
     * 1 means the news is collected; toggleCollect asks the server for the opposite state.
     */
    private int collectState;
    /**
     * Set while a bottom-bar animation runs, so showBars and hideBars ignore taps that arrive
     * mid-animation.
     */
    private boolean animating;
    protected LayoutInflater inflater2;
    private ScrollBannerView bannerView;
    private final int PAGE_SIZE = 20;
    /**
     * Changed only when a bottom-bar animation ends, not when it starts.
     */
    private boolean barsVisible = true;
    /**
     * Handles the detail request. Note that the item fields get reused values here: thumbUrl
     * receives the image's text, which is shown as the subtitle; type receives the per-image
     * comment total; caption receives the per-image comment URL. updatePageInfo reads them with
     * those meanings.
     */
    private ContentRepository.ResultCallback<NewsDetail> newsCallback = new ContentRepository.ResultCallback<NewsDetail>() {
        @Override
        public void onResult(NewsDetail data, ApiResult error, boolean cached) {
            if (getActivity() == null) // Activity has been detached
                return;
            if (error != null) {
                // The reload state relies on the reload view attached to pagerLayout in
                // initFromArguments.
                setState(STATE_RELOAD);
            } else {
                collectState = data.getCollected();
                if (collectState == 1) {
                    collectButton.setImageResource(R.drawable.news_collected_selector);
                } else {
                    collectButton.setImageResource(R.drawable.news_uncollect_selector);
                }
                // Comment info is optional, and when it is absent the earlier commentUrl and
                // commentCount are kept.
                if (data.getCommentList() != null) {
                    commentUrl = data.getCommentList().getUrl();
                    commentCount = data.getCommentList().getCount();
                }
                if (data.getNewsInfo() != null) {
                    newsDetail = data.getNewsInfo();
                    List<NewsImage> imageList = newsDetail.getImages();
                    // With an empty or null image list, showNews is not called, yet the state
                    // still becomes content.
                    if (imageList != null && imageList.size() > 0) {
                        List<ZoomImageAdapter.ZoomImageItem> newsItems = new ArrayList<ZoomImageAdapter.ZoomImageItem>();
                        for (NewsImage newsImage : imageList) {
                            ZoomImageAdapter.ZoomImageItem item = new ZoomImageAdapter.ZoomImageItem();
                            item.imageUrl = newsImage.getImage();
                            item.thumbUrl = newsImage.getContent();
                            item.type = newsImage.getCommentTotal();
                            item.localPath = newsImage.getCommentAdd();
                            item.caption = newsImage.getCommentList();
                            newsItems.add(item);
                        }
                        NewsGalleryFragment.this.newsItems = newsItems;
                        // Always starts at the first image, whatever selectPos holds.
                        showNews(0);
                    }
                    // Reached only when getNewsInfo is non-null; otherwise the loading state set
                    // by loadNewsDetail stays in place.
                    setState(STATE_CONTENT);
                }
            }
        }

    };
    /**
     * Runs bar animations after the short delay given by the schedule methods, on the thread that
     * created the fragment.
     */
    private Handler barHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_BARS:
                    showBars();
                    break;
                case MSG_HIDE_BARS:
                    hideBars();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        inflater2 = inflater;
        View view = inflater.inflate(R.layout.activity_article_gallery, container, false);
        pagerLayout = (RelativeLayout) view.findViewById(R.id.pager_layout);
        actionBarLayout = (RelativeLayout) view.findViewById(R.id.action_bar);
        bottomBarLayout = (LinearLayout) view.findViewById(R.id.bottom_bar);
        bannerView = (ScrollBannerView) view.findViewById(R.id.pager);
        pageTitleView = (TextView) view.findViewById(R.id.page_title);
        pageNumberView = (TextView) view.findViewById(R.id.page_number);
        pageSubtitleView = (TextView) view.findViewById(R.id.page_subtitle);
        // Lets long image text scroll inside the subtitle's fixed height; updatePageInfo resets
        // the scroll on each page.
        pageSubtitleView.setMovementMethod(ScrollingMovementMethod.getInstance());
        backButton = (ImageButton) view.findViewById(R.id.back_img);
        commentLayout = (RelativeLayout) view.findViewById(R.id.message_comment);
        commentCountView = (TextView) view.findViewById(R.id.comment_nums);
        shareButton = (ImageButton) view.findViewById(R.id.news_share);
        collectButton = (ImageButton) view.findViewById(R.id.collect);

        backButton.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);

        // The adapter forwards photo taps and long presses from each image page, and these drive
        // the bars and the save dialog.
        pagerAdapter = new ZoomImageAdapter(getActivity());
        pagerAdapter.setPhotoTapListener(tapListener);
        pagerAdapter.setOnLongClickListener(longClickListener);
        bannerView.setListAdapter(pagerAdapter);
        bannerView.setOnPageChangeListener(this);
        bannerView.setOnItemClickListener(this);
        // Must run after the views are bound, because it hides buttons and attaches the reload
        // view to pagerLayout.
        initFromArguments(getArguments());
        loadAnimations();

        return view;
    }

    /**
     * Leaves the back button alone; only the three news actions are touched.
     */
    private void enableClickables() {
        commentLayout.setClickable(true);
        shareButton.setClickable(true);
        collectButton.setClickable(true);
    }

    /**
     * A null bundle finishes the host activity. TYPE_SINGLE builds the items right away from the
     * serialized list and hides the comment, share and collect buttons; onViewCreated then shows
     * them at selectPos. The list, pic and other types start a network load instead.
     */
    private void initFromArguments(Bundle b) {
        if (b != null) {
            if (b.getInt(TYPE_KEY) == TYPE_SINGLE) {
                commentLayout.setVisibility(View.GONE);
                shareButton.setVisibility(View.GONE);
                collectButton.setVisibility(View.GONE);
                ArrayList<NewsImage> images = (ArrayList<NewsImage>) b.getSerializable(LIST_KEY);
                selectPos = b.getInt(SELECT_POS_KEY);
                shareContent = b.getString(LIST_PIC_CONTENT_KEY);
                newsId = b.getString(ID_KEY);
                commentUrl = b.getString(COMMENT_URL_KEY);
                newsItems = toNewsItems(images);

                enableClickables();
            } else if (b.getInt(TYPE_KEY) == TYPE_LIST || b.getInt(TYPE_KEY) == TYPE_OTHER
                    || b.getInt(TYPE_KEY) == TYPE_PIC) {
                newsId = b.getString(ID_KEY);
                // Error and reload views appear over the pager area, not over the whole screen.
                attachReloadView(pagerLayout);
                loadNewsDetail();
            }
        } else {
            getActivity().finish();
        }
    }

    @Override
    protected void onReload() {
        super.onReload();
        loadNewsDetail();
    }

    /**
     * Copies only the image URL and its text, so comment URL and count stay unset and
     * updatePageInfo never replaces the comment info for these items.
     */
    private List<ZoomImageAdapter.ZoomImageItem> toNewsItems(ArrayList<NewsImage> images) {
        List<ZoomImageAdapter.ZoomImageItem> items = new ArrayList<ZoomImageAdapter.ZoomImageItem>();
        if (images != null) {
            for (NewsImage newsImage : images) {
                ZoomImageAdapter.ZoomImageItem item = new ZoomImageAdapter.ZoomImageItem();
                item.imageUrl = newsImage.getImage();
                item.thumbUrl = newsImage.getContent();
                items.add(item);
            }
        }
        return items;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // For fetched types newsItems is still null here, so this call returns early and
        // newsCallback calls showNews later.
        showNews(selectPos);
    }

    private void loadNewsDetail() {
        // Shows the loading state before the request; newsCallback replaces it with reload or
        // content.
        setState(STATE_LOADING);
        ContentRepository.getInstance().requestNewsDetail(newsId, newsCallback);
    }

    @Override
    public void onItemClick(View view, ListAdapter listAdapter, int position) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                ((BaseFragmentActivity) getActivity()).finishWithSlide();
                break;
            case R.id.news_share:
                // The share path is built from newsId, and shareContent holds the title set in
                // updatePageInfo or the text from the arguments.
                ShareActivity.start(getActivity(), shareContent, "/share/news.action?id=" + newsId, null, "news_channel");
                break;
            case R.id.collect:
                toggleCollect();
                break;
            case R.id.message_comment:
                // commentUrl may be absent when the arguments did not supply it, and then the tap
                // does nothing.
                if (!TextUtils.isEmpty(commentUrl)) {
                    WebActivity.startWithCookie(getActivity(), commentUrl, getActivity().getString(R.string.comment_list), true);
                }
                break;

        }
    }

    /**
     * Integer.valueOf throws NumberFormatException for a non-numeric newsId. On success with
     * result 1, the local state flips based on collectState when the response arrives, not when
     * the request was sent. Any other result is ignored without feedback, and an error shows its
     * message in a toast.
     */
    private void toggleCollect() {
        if (!TextUtils.isEmpty(newsId)) {
            ContentRepository.getInstance().collectNews(Integer.valueOf(newsId), collectState != 1,
                    new ContentRepository.ResultCallback<IntegerData>() {

                        @Override
                        public void onResult(IntegerData data, ApiResult error, boolean cached) {
                            if (getActivity() == null)
                                return;
                            if (error == null) {
                                if (data.getResult() == 1) {
                                    if (collectState == 1) {
                                        collectState = 0;
                                        collectButton.setImageResource(R.drawable.news_uncollect_selector);
                                        CustomToast.makeText(getActivity(), getString(R.string.cancel_collect_success)).show();
                                        StatHelper.reportEventAndStat(getActivity(), "collect", "news_cancel", "collect");
                                    } else {
                                        collectState = 1;
                                        collectButton.setImageResource(R.drawable.news_collected_selector);
                                        CustomToast.makeText(getActivity(), getString(R.string.collect_success)).show();
                                        StatHelper.reportEventAndStat(getActivity(), "collect", "news_sucessed", "collect");
                                    }
                                }

                            } else {
                                CustomToast.makeText(getActivity(), error.getMessage()).show();
                            }

                        }
                    });
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updatePageInfo(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void loadAnimations() {
        // Only the bottom animations get animationListener, so animating and barsVisible follow
        // the bottom bar alone.
        showTopAnim = AnimationFactory.topShowAnimation(getActivity(), null);
        hideTopAnim = AnimationFactory.topHideAnimation(getActivity(), null);
        showBottomAnim = AnimationFactory.bottomShowAnimation(getActivity(), animationListener);
        hideBottomAnim = AnimationFactory.bottomHideAnimation(getActivity(), animationListener);
    }

    /**
     * Cancels any earlier run of the same animations before restarting them on both bars; does
     * nothing while animating is set.
     */
    private void showBars() {
        if (!animating) {
            showTopAnim.cancel();
            showBottomAnim.cancel();
            actionBarLayout.startAnimation(showTopAnim);
            bottomBarLayout.startAnimation(showBottomAnim);
        }
    }

    private void hideBars() {
        if (!animating) {
            hideTopAnim.cancel();
            hideBottomAnim.cancel();
            actionBarLayout.startAnimation(hideTopAnim);
            bottomBarLayout.startAnimation(hideBottomAnim);
        }
    }

    private OnPhotoTapListener2 tapListener = new OnPhotoTapListener2() {

        @Override
        public void onPhotoTap(View view, float x, float y) {
            // Chooses the direction from barsVisible, which changes only after an animation ends,
            // and then posts it with a 20 ms delay.
            if (barsVisible) {
                scheduleHideBars(20);
            } else {
                scheduleShowBars(20);
            }
        }
    };

    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            if (currentImageUrl != null) {
                // currentImageUrl is set by updatePageInfo, so the dialog saves the page currently
                // shown.
                SaveImageDialogFragment f = SaveImageDialogFragment.newInstance(currentImageUrl);
                showDialog(f, "save_image_dialog");
            }
            // Consumes the long press even when there is no URL to save.
            return true;
        }
    };

    /**
     * Removes any dialog still showing under the same tag before showing a new one, and adds the
     * transaction to the back stack so Back dismisses it.
     */
    private void showDialog(DialogFragment df, String tag) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction mt = getChildFragmentManager().beginTransaction();
        Fragment prev = fm.findFragmentByTag(tag);
        if (prev != null) {
            mt.remove(prev);
        }
        mt.addToBackStack(null);
        df.show(mt, tag);
    }

    /**
     * hasMessages keeps at most one show message pending, so repeated taps within the delay queue
     * a single animation.
     */
    private void scheduleShowBars(int delay) {
        if (!barHandler.hasMessages(MSG_SHOW_BARS)) {
            barHandler.removeMessages(MSG_SHOW_BARS);
            barHandler.sendEmptyMessageDelayed(MSG_SHOW_BARS, delay);
        }
    }

    private void scheduleHideBars(int delay) {
        if (!barHandler.hasMessages(MSG_HIDE_BARS)) {
            barHandler.removeMessages(MSG_HIDE_BARS);
            barHandler.sendEmptyMessageDelayed(MSG_HIDE_BARS, delay);
        }
    }

    /**
     * Example: bars showing, a tap runs hideBars; when the bottom animation ends, barsVisible
     * becomes false and the four bar buttons stop taking clicks. The next tap shows them again and
     * makes them clickable.
     */
    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
            animating = true;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            animating = false;
            if (barsVisible) {
                barsVisible = false;
                disableBars();
            } else {
                barsVisible = true;
                startLoadingAnimation();
            }
        }
    };

    /**
     * Makes the back, comment, share and collect buttons clickable again once the bars are shown.
     */
    protected void startLoadingAnimation() {
        backButton.setClickable(true);
        commentLayout.setClickable(true);
        shareButton.setClickable(true);
        collectButton.setClickable(true);
    }

    /**
     * Stops the hidden bars' buttons from taking clicks.
     */
    protected void disableBars() {
        backButton.setClickable(false);
        commentLayout.setClickable(false);
        shareButton.setClickable(false);
        collectButton.setClickable(false);
    }

    /**
     * Clamps the start position. Example with 5 items: position 7 becomes 0 and POS_LAST becomes
     * 4; other positions pass through unchanged.
     */
    private void showNews(int position) {
        if (newsItems == null) {
            return;
        }
        // Unlike initFromArguments, this re-enables the three news buttons for both loading paths.
        enableClickables();
        if (position >= newsItems.size()) {
            position = 0;
        }
        // -1 selects the last image
        if (position == POS_LAST) {
            position = newsItems.size() - 1;
        }
        if (commentCount > 0) {
            commentCountView.setText(String.valueOf(commentCount));
        } else {
            commentCountView.setVisibility(View.INVISIBLE);
        }

        // Items go into the adapter before setCurrentItem so the target position exists.
        pagerAdapter.setItems(newsItems);
        bannerView.setCurrentItem(position, false);
        updatePageInfo(position);
    }

    private void updatePageInfo(int position) {
        // Example: position 2 of 10 gives "3/10", and the spans make only the "3" (up to the
        // slash) white at 14dp. The total comes from the adapter's count.
        String pageNo = String.format("%d/%d", getDisplayIndex(position), getItemCount());
        SpannableString spanPageNoString = new SpannableString(pageNo);
        int index = pageNo.indexOf("/");
        spanPageNoString.setSpan(new AbsoluteSizeSpan(14, true), 0, index,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanPageNoString
                .setSpan(new ForegroundColorSpan(Color.WHITE), 0, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        pageNumberView.setText(spanPageNoString);
        // Remembered for the long-press save dialog.
        currentImageUrl = newsItems.get(position).imageUrl;
        // newsDetail is set only for fetched news; TYPE_SINGLE falls through to the branches
        // below, which use the text passed in the arguments as the title.
        if (newsDetail != null) {
            shareContent = newsDetail.getTitle();
            pageTitleView.setText(shareContent);
            if (!TextUtils.isEmpty(newsItems.get(position).thumbUrl)) {
                pageSubtitleView.setText(newsItems.get(position).thumbUrl);
                // Resets any scroll left over from the previous page's text.
                pageSubtitleView.scrollTo(0, 0);
                pageSubtitleView.setVisibility(View.VISIBLE);
            } else {
                pageSubtitleView.setVisibility(View.GONE);
            }

            // When an image has its own comment URL, it and its count replace the current comment
            // info; pages without one keep whatever the last page or the news set.
            if (!TextUtils.isEmpty(newsItems.get(position).caption)) {
                commentUrl = newsItems.get(position).caption;
                commentCount = newsItems.get(position).type;
                if (commentCount > 0) {
                    commentCountView.setText(String.valueOf(commentCount));
                    commentCountView.setVisibility(View.VISIBLE);
                } else {
                    commentCountView.setVisibility(View.INVISIBLE);
                }

            }
        } else if (pageTitleView != null && !TextUtils.isEmpty(shareContent)) {
            pageTitleView.setText(shareContent);
            pageTitleView.setVisibility(View.VISIBLE);
        } else {
            pageTitleView.setVisibility(View.GONE);
        }

    }

    /**
     * Converts the pager's zero-based position into the one-based number shown in the counter.
     */
    protected int getDisplayIndex(int position) {
        return position + 1;
    }

    protected int getItemCount() {
        return pagerAdapter.getCount();
    }
}
