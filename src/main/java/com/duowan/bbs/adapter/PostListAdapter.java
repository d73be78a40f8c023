/*
 * Binds each Reply to a post row by reading AppContext's reading settings on every bind. The text
 * is shown with image tags stripped. The first tagged image loads into its own ImageView, at a
 * bitmap quality picked from the settings and the network. A click collects the image URLs of all
 * posts in the list and opens ImageZoomDialog with them.
 */
package com.duowan.bbs.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.bbs.AppContext;
import com.duowan.bbs.DrawableIds;
import com.duowan.bbs.IdRes;
import com.duowan.bbs.activity.ImageZoomDialog;
import com.duowan.bbs.activity.ThreadView;
import com.duowan.bbs.common.StringUtils;
import com.duowan.bbs.model.Reply;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Post rows: author, floor and time, the text, and the post's first image, which opens the image viewer. */
public class PostListAdapter extends ItemAdapter<Reply> {
    /**
     * Non-greedy, so each tag pair matches alone: "[img]a[/img]x[img]b[/img]" yields a and b, not
     * one span covering both.
     */
    private static final Pattern IMAGE = Pattern.compile("\\[img\\](.*?)\\[/img\\]");
    /**
     * Kept only to start the image viewer from a click.
     */
    private final Activity activity;

    public PostListAdapter(Activity activity, List<Reply> posts, int layout, int userId, int tid,
        PullToRefreshListView listView, ThreadView threadView) {
        super(activity, posts, layout);
        this.activity = activity;
    }

    /** Rows follow the reading settings: font size, avatar mode (always, on Wi-Fi, none), image quality (auto: high on Wi-Fi; no: none). */
    protected void bind(View view, Reply item, int position) {
        AppContext app = AppContext.getInstance();
        // This flag decides both the "wifi" avatar mode and the "auto" image quality below.
        boolean wifi = app.getNetworkType() == 1;
        // The thread starter shows 楼主 instead of a floor number; a null time becomes an empty
        // string.
        setText(view, android.R.id.text2, item.getAuthor() + "  " + (item.isThreadStarter() ? "楼主" : item.getFloor())
            + "  " + (item.getTime() == null ? "" : item.getTime()));
        String message = item.getMessage() == null ? "" : item.getMessage();
        // Image tags are removed before the text is rendered as HTML, because images go to the
        // separate ImageView instead.
        setText(view, android.R.id.text1, Html.fromHtml(StringUtils.formatLineBreaks(IMAGE.matcher(message).replaceAll(""), "<br/>")));
        ((TextView) view.findViewById(android.R.id.text1)).setTextSize(app.getFontSize().equals("big") ? 18
            : app.getFontSize().equals("small") ? 14 : 16);
        ImageView avatar = (ImageView) view.findViewById(IdRes.avatar);
        // && binds tighter than ||, so this reads "always" OR ("wifi" AND on Wi-Fi); any other
        // mode hides the avatar.
        boolean showAvatar = app.getAvatarMode().equals("always") || app.getAvatarMode().equals("wifi") && wifi;
        avatar.setVisibility(showAvatar ? View.VISIBLE : View.GONE);
        if (showAvatar) {
            ImageLoader.getInstance().displayImage(StringUtils.getAvatarUrl(item.getAuthorId(), "small"), avatar);
        }
        ImageView image = (ImageView) view.findViewById(IdRes.imageView);
        String quality = app.getImageQuality();
        // Quality "no" skips parsing and gives an empty list, which hides the image and ends
        // binding early.
        final List<String> mine = quality.equals("no") ? new ArrayList<String>() : images(message);
        image.setVisibility(mine.isEmpty() ? View.GONE : View.VISIBLE);
        // Cleared before the early return, so a view that showed an image before keeps no click
        // handler once bound to a post without one.
        image.setOnClickListener(null);
        if (mine.isEmpty()) {
            return;
        }
        // High quality decodes ARGB_8888 with integer subsampling; otherwise RGB_565 with
        // power-of-two subsampling, which uses half the bytes per pixel.
        boolean high = quality.equals("high") || quality.equals("auto") && wifi;
        ImageLoader.getInstance().displayImage(mine.get(0), image, new DisplayImageOptions.Builder()
            .showStubImage(DrawableIds.imagePlaceholder).showImageOnFail(DrawableIds.imagePlaceholder).cacheInMemory(true)
            .cacheOnDisc(true).bitmapConfig(high ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565)
            .imageScaleType(high ? ImageScaleType.IN_SAMPLE_INT : ImageScaleType.IN_SAMPLE_POWER_OF_2).build());
        image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // URLs are gathered from every post in the list, in order, so the viewer can page
                // across them; img_url marks this post's first image.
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
        // A null message counts as empty and yields an empty list.
        Matcher m = IMAGE.matcher(message == null ? "" : message);
        while (m.find()) {
            // Whitespace inside the tags is trimmed, so "[img] u [/img]" yields "u".
            urls.add(m.group(1).trim());
        }
        return urls;
    }
}
