/*
 * Groups a gallery's News2, an int collected flag and a CommentLink that carries a comments URL
 * and a count. CommentLink has getters only, so nothing in this class ever sets its url or count.
 */
package com.duowan.android.dwyx.model;

/**
 * A gallery's detail: collected (1/0), the news and its comment links.
 */
public class NewsDetail {
    private int collected;
    private News2 newsInfo;
    private CommentLink commentList;

    public int getCollected() {
        return collected;
    }

    public void setCollected(int collected) {
        this.collected = collected;
    }

    public News2 getNewsInfo() {
        return newsInfo;
    }

    public void setNewsInfo(News2 newsInfo) {
        this.newsInfo = newsInfo;
    }

    public CommentLink getCommentList() {
        return commentList;
    }

    public void setCommentList(CommentLink commentList) {
        this.commentList = commentList;
    }

    /**
     * A static nested class, so a CommentLink can be created without an enclosing NewsDetail.
     */
    public static class CommentLink {
        private String url;
        private int count;

        public String getUrl() {
            return url;
        }

        public int getCount() {
            return count;
        }
    }
}
