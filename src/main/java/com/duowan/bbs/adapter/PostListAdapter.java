package com.duowan.bbs.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.duowan.bbs.IdRes;
import com.duowan.bbs.activity.ImageZoomDialog;
import com.duowan.bbs.activity.ThreadView;
import com.duowan.bbs.common.StringUtils;
import com.duowan.bbs.model.Reply;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Post rows: author, floor and time, the text, and the post's first image, which opens the image viewer. */
public class PostListAdapter extends ItemAdapter<Reply> {
    private static final Pattern IMAGE = Pattern.compile("\\[img\\](.*?)\\[/img\\]");
    private final Activity activity;

    public PostListAdapter(Activity activity, List<Reply> posts, int layout, int userId, int tid,
        PullToRefreshListView listView, ThreadView threadView) {
        super(activity, posts, layout);
        this.activity = activity;
    }

    protected void bind(View view, Reply item, int position) {
        setText(view, android.R.id.text2, item.getAuthor() + "  " + (item.isThreadStarter() ? "楼主" : item.getFloor())
            + "  " + (item.getTime() == null ? "" : item.getTime()));
        String message = item.getMessage() == null ? "" : item.getMessage();
        setText(view, android.R.id.text1, Html.fromHtml(StringUtils.formatLineBreaks(IMAGE.matcher(message).replaceAll(""), "<br/>")));
        ImageView image = (ImageView) view.findViewById(IdRes.imageView);
        final List<String> mine = images(message);
        image.setVisibility(mine.isEmpty() ? View.GONE : View.VISIBLE);
        image.setOnClickListener(null);
        if (mine.isEmpty()) {
            return;
        }
        ImageLoader.getInstance().displayImage(mine.get(0), image);
        image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ArrayList<String> all = new ArrayList<String>();
                for (Reply post : items) {
                    all.addAll(images(post.getMessage()));
                }
                activity.startActivity(new Intent(activity, ImageZoomDialog.class).putExtra("img_url", mine.get(0))
                    .putStringArrayListExtra("img_urls", all));
            }
        });
    }

    /** The image URLs of a post's text, in order. */
    static List<String> images(String message) {
        List<String> urls = new ArrayList<String>();
        Matcher m = IMAGE.matcher(message == null ? "" : message);
        while (m.find()) {
            urls.add(m.group(1).trim());
        }
        return urls;
    }
}
