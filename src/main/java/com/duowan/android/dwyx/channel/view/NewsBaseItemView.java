/*
 * Base for news item views: it holds the bound News2 in a public field and a public click listener
 * that any view can attach. A tap opens the screen that matches the item's type and reports a
 * channel_news_click statistic.
 */
package com.duowan.android.dwyx.channel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.duowan.android.dwyx.io.StatHelper;
import com.duowan.android.dwyx.model.News2;
import com.duowan.android.dwyx.news.ArticleDetailActivity;
import com.duowan.android.dwyx.news.NewsGalleryActivity;
import com.duowan.android.dwyx.news.SpecialActivity;
import com.duowan.android.dwyx.news.WebActivity;

public class NewsBaseItemView extends LinearLayout {

    public News2 newsItem;

    /**
     * Reads newsItem when the tap happens, so it acts on the item bound last; while it is null a
     * tap does nothing. Normal and video news both open the article detail screen, and an
     * unmatched type opens nothing but is still reported.
     */
    public OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (newsItem != null) {
                if (newsItem.getType() == News2.NewsType.NORMAL_NEWS.value) {
                    ArticleDetailActivity.start(getContext(), String.valueOf(newsItem.getId()));
                } else if (newsItem.getType() == News2.NewsType.LINK.value) {
                    WebActivity.start(getContext(), newsItem.getLink(), "");
                } else if (newsItem.getType() == News2.NewsType.SPECIAL_NEWS.value) {
                    SpecialActivity.launch(getContext(), String.valueOf(newsItem.getId()), newsItem.getTitle());
                } else if (newsItem.getType() == News2.NewsType.GALLERY.value) {
                    NewsGalleryActivity.startByType(getContext(), String.valueOf(newsItem.getId()), 2);
                } else if (newsItem.getType() == News2.NewsType.VIDEO_NEWS.value) {
                    ArticleDetailActivity.start(getContext(), String.valueOf(newsItem.getId()));
                }
                // Reports the news type as a string plus the id and title joined by a colon.
                StatHelper.reportKvEventPairsAndStat(getContext(), "channel_news_click", "news_type", String.valueOf(newsItem.getType()), "article", newsItem.getId() + ":" + newsItem.getTitle());
            }
        }
    };

    /**
     * Only the context-and-attributes constructor exists, so subclasses must pass both, even when
     * attrs is null.
     */
    public NewsBaseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
