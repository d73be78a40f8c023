/*
 * Shows a channel page header: a banner image from the page's header channel and up to two
 * featured entries, each with a thumbnail, title and subtitle. setUpData fills the views from a
 * HomePage and keeps its section list. The shared click listener later reads that list by index to
 * open the tapped entry. openItem chooses the screen from the entry's type and reports a click
 * statistic. Taps only work after setUpData has seen a non-empty section list, since the listeners
 * are attached there.
 */
package com.duowan.android.dwyx.channel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.android.dwyx.image.ImageLoader;
import com.duowan.android.dwyx.io.StatHelper;
import com.duowan.android.dwyx.model.Banner;
import com.duowan.android.dwyx.model.Channel;
import com.duowan.android.dwyx.model.HomePage;
import com.duowan.android.dwyx.model.News2;
import com.duowan.android.dwyx.news.ArticleDetailActivity;
import com.duowan.android.dwyx.news.NewsGalleryActivity;
import com.duowan.android.dwyx.news.SpecialActivity;
import com.duowan.android.dwyx.news.WebActivity;
import com.duowan.webapp.R;

import java.util.List;

public class ChannelColumnNewsHeaderView extends RelativeLayout {

    /**
     * Sections from the last page that had at least one; the click listener reads indexes 0 and 1
     * from it.
     */
    private List<Banner> headerItems;

    private ImageView  thumbnailView;
    private ImageView  firstThumbnailView;
    private TextView   firstTitleView;
    private TextView   firstSubtitleView;
    private ImageView  secondThumbnailView;
    private TextView   secondTitleView;
    private TextView   secondSubtitleView;

    /**
     * A single listener serves both entries: each entry's row id and thumbnail id lead to the same
     * list index.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_first_channel_header:
                case R.id.iv_first_thumbnail:
                    openItem(headerItems.get(0));
                    break;
                case R.id.ll_second_channel_header:
                case R.id.iv_second_thumbnail:
                    // The second row gets listeners only when a second section exists and is
                    // hidden otherwise, so index 1 is present whenever this branch can be reached
                    // by a tap.
                    openItem(headerItems.get(1));
                    break;
                default:
                    break;
            }
        }
    };

    public ChannelColumnNewsHeaderView(Context context) {
        this(context, null);
    }

    public ChannelColumnNewsHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Full width, height from content, so the header spans the list when used as a row.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Inflated with this view as parent and attached, so the layout's views become direct
        // children found by the lookups below.
        LayoutInflater.from(getContext()).inflate(R.layout.channel_news_header_view, this, true);
        initViews();
    }

    private void initViews() {
        thumbnailView = (ImageView) findViewById(R.id.iv_thumbnail);

        firstThumbnailView = (ImageView) findViewById(R.id.iv_first_thumbnail);
        firstTitleView = (TextView) findViewById(R.id.tv_first_title);
        firstSubtitleView = (TextView) findViewById(R.id.tv_first_subtitle);

        secondThumbnailView = (ImageView) findViewById(R.id.iv_second_thumbnail);
        secondTitleView = (TextView) findViewById(R.id.tv_second_title);
        secondSubtitleView = (TextView) findViewById(R.id.tv_second_subtitle);
    }

    /**
     * Normal and video news both open the article detail screen, links open a web page, specials
     * open the special screen, and galleries open the gallery screen with 2 passed along. An
     * unmatched type opens nothing but is still reported.
     */
    private void openItem(Banner item) {
        if (item != null) {
            if (item.getType() == News2.NewsType.NORMAL_NEWS.value) {
                ArticleDetailActivity.start(getContext(), String.valueOf(item.getId()));
            } else if (item.getType() == News2.NewsType.LINK.value) {
                WebActivity.start(getContext(), item.getLink(), "");
            } else if (item.getType() == News2.NewsType.SPECIAL_NEWS.value) {
                SpecialActivity.launch(getContext(), String.valueOf(item.getId()), item.getTitle());
            } else if (item.getType() == News2.NewsType.GALLERY.value) {
                NewsGalleryActivity.startByType(getContext(), String.valueOf(item.getId()), 2);
            } else if (item.getType() == News2.NewsType.VIDEO_NEWS.value) {
                ArticleDetailActivity.start(getContext(), String.valueOf(item.getId()));
            }
            // The event value joins id and title with a colon, e.g. id 12 with title T gives
            // "12:T".
            StatHelper.reportEventAndStat(getContext(), "channel_header_onclick", "article", item.getId() + ":" + item.getTitle());
        }
    }

    /**
     * A null page leaves the header untouched, and a null header channel skips only the banner
     * image.
     */
    public void setUpData(HomePage homePage) {
        if (homePage != null) {
            Channel channel = homePage.getHeader();
            if (channel != null) {
                ImageLoader.getInstance().display(channel.getImage(), thumbnailView, R.drawable.banner_default_icon);
            }
            List<Banner> headerItems = homePage.getSections();
            // A null or empty section list hides the whole entry block and keeps the previously
            // stored list.
            if (headerItems != null && headerItems.size() > 0) {
                this.headerItems = headerItems;
                findViewById(R.id.ll_channel_header).setVisibility(VISIBLE);
                findViewById(R.id.ll_first_channel_header).setOnClickListener(clickListener);
                firstThumbnailView.setOnClickListener(clickListener);
                Banner first = headerItems.get(0);
                // Only the first image of an entry is shown; an entry without images keeps
                // whatever the thumbnail held before.
                if (first.getImages() != null && first.getImages().size() > 0) {
                    ImageLoader.getInstance().display(first.getImages().get(0).getImage(), firstThumbnailView, R.drawable.default_channel_icon);
                }
                firstTitleView.setText(first.getTitle());
                firstSubtitleView.setText(first.getSubtitle());

                // With one section, the second row and the gap between the rows are hidden.
                if (headerItems.size() > 1) {
                    findViewById(R.id.ll_second_channel_header).setOnClickListener(clickListener);
                    secondThumbnailView.setOnClickListener(clickListener);
                    Banner second = headerItems.get(1);
                    if (second.getImages() != null && second.getImages().size() > 0) {
                        ImageLoader.getInstance().display(second.getImages().get(0).getImage(), secondThumbnailView, R.drawable.default_channel_icon);
                    }
                    secondTitleView.setText(second.getTitle());
                    secondSubtitleView.setText(second.getSubtitle());
                    findViewById(R.id.ll_second_channel_header).setVisibility(VISIBLE);
                    findViewById(R.id.gap_view).setVisibility(VISIBLE);
                } else {
                    findViewById(R.id.ll_second_channel_header).setVisibility(GONE);
                    findViewById(R.id.gap_view).setVisibility(GONE);
                }
            } else {
                findViewById(R.id.ll_channel_header).setVisibility(GONE);
            }
        }
    }
}
