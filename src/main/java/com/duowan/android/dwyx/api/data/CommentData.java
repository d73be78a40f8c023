/*
 * Converts a parsed comment response into display rows. When video info is present, the rows are
 * the video and then a titled section row carrying the comment total, followed by each comment.
 * Gson fills the fields from keys such as "list", "total", "videoInfo", "commentAdd" and
 * "commentList". buildItemList also stores the comment-list link on each comment before adding it.
 */
package com.duowan.android.dwyx.api.data;

import com.duowan.android.dwyx.DwyxApplication;
import com.duowan.android.dwyx.model.CommentDetail;
import com.duowan.android.dwyx.model.ListItem;
import com.duowan.android.dwyx.model.Video2;
import com.duowan.webapp.R;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CommentData {
    @SerializedName("list")
    private List<CommentDetail> comments;
    @SerializedName("total")
    private int total;
    @SerializedName("videoInfo")
    private Video2 video;
    private List<ListItem> itemList;
    @SerializedName("commentAdd")
    private String commentLink;
    @SerializedName("commentList")
    private String commentListLink;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<CommentDetail> getComments() {
        return comments;
    }

    public void setComments(List<CommentDetail> comments) {
        this.comments = comments;
    }

    public Video2 getVideo() {
        return video;
    }

    public void setVideo(Video2 video) {
        this.video = video;
    }

    public List<ListItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<ListItem> itemList) {
        this.itemList = itemList;
    }

    /**
     * Starts a fresh itemList on each call. Without a video no header row is added, so the
     * comments appear alone. For example, a video plus 2 comments with total 40 gives 4 rows, and
     * the second row is labelled from hot_comment with section count 40.
     */
    public List<ListItem> buildItemList() {
        itemList = new ArrayList<>();
        if (video != null) {
            itemList.add(video);
            // The header row passes 0 to ListItem and takes its text from the app's string
            // resources, so the application context must be available at this point.
            ListItem item = new ListItem(0, DwyxApplication.getAppContext().getResources()
                    .getString(R.string.hot_comment));
            item.setSectionCount(total);
            itemList.add(item);
        }

        if (comments != null && comments.size() > 0) {
            for (CommentDetail comment : comments) {
                // Each comment gets the comment-list link as its extra. This changes the
                // CommentDetail objects held in comments, not copies of them.
                comment.setExtra(getCommentListLink());
            }
            itemList.addAll(comments);
        }
        return itemList;
    }

    public String getCommentLink() {
        return commentLink;
    }

    public void setCommentLink(String commentLink) {
        this.commentLink = commentLink;
    }

    public String getCommentListLink() {
        return commentListLink;
    }

    public void setCommentListLink(String commentListLink) {
        this.commentListLink = commentListLink;
    }
}
