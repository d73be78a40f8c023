/*
 * Carries one board's thread page and exposes its fields only through getters. Its list fields
 * start as empty lists, so a page without them still iterates. ThreadListResult extends this class
 * and returns the same fields under other names, so changing what a field means here also changes
 * what that subclass reports.
 */
package com.duowan.bbs.model;

import java.util.ArrayList;
import java.util.List;

/** A page of a board's threads: sticky and listed threads, thread types, the other boards, the user's unread counts and standing. */
public class ForumThreadPage extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private int forumId;
    private String forumName;
    private String title;
    /**
     * Declared as ArrayList rather than List, and getTopThreads returns that type;
     * ThreadListResult.getStickyThreads passes it on unchanged.
     */
    private ArrayList<ThreadItem> topThreads = new ArrayList<ThreadItem>();
    /**
     * Each list getter returns the live list, so a caller that adds or removes items changes this
     * page.
     */
    private List<ThreadItem> threads = new ArrayList<ThreadItem>();
    private List<ForumBoard> forums = new ArrayList<ForumBoard>();
    private List<ForumCategory> categories = new ArrayList<ForumCategory>();
    private boolean searchEnabled;
    private boolean infoHidden;
    private String missionText;
    private String infoDetail;
    /**
     * ThreadListResult returns pendingCount as getViewCount and unreadCount as getReplyCount.
     */
    private int pendingCount;
    private int unreadCount;
    /**
     * Has no default, so it stays null when the page carries no standing;
     * ThreadListResult.getMemberInfo checks for that.
     */
    private UserInfo userInfo;
    /**
     * Also null until filled; code 0 means success.
     */
    private ResultStatus status;

    public int getForumId() {
        return forumId;
    }

    public String getForumName() {
        return forumName;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<ThreadItem> getTopThreads() {
        return topThreads;
    }

    public List<ThreadItem> getThreads() {
        return threads;
    }

    public List<ForumBoard> getForums() {
        return forums;
    }

    public List<ForumCategory> getCategories() {
        return categories;
    }

    public boolean isSearchEnabled() {
        return searchEnabled;
    }

    public boolean isInfoHidden() {
        return infoHidden;
    }

    public String getMissionText() {
        return missionText;
    }

    public String getInfoDetail() {
        return infoDetail;
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public ResultStatus getStatus() {
        return status;
    }

    /** The logged-in user's standing in the board: level bar, rank and whether the board is followed. */
    public static class UserInfo implements java.io.Serializable {
        private static final long serialVersionUID = 1L;
        private boolean levelShown;
        /**
         * ThreadListResult.MemberInfo reads levelShown as isLoggedIn and loggedIn as hasJoined.
         */
        private boolean loggedIn;
        private int experience;
        /**
         * MemberInfo reads levelMin and levelMax as the level's minimum and maximum experience, to
         * place experience on the level bar.
         */
        private int levelMin;
        private int levelMax;
        private int level;
        private String rankName;
        /**
         * MemberInfo reads canFavorite as canSignIn and favorited as hasSignedIn.
         */
        private boolean canFavorite;
        private boolean favorited;

        public boolean isLevelShown() {
            return levelShown;
        }

        public boolean isLoggedIn() {
            return loggedIn;
        }

        public int getExperience() {
            return experience;
        }

        public int getLevelMin() {
            return levelMin;
        }

        public int getLevelMax() {
            return levelMax;
        }

        public int getLevel() {
            return level;
        }

        public String getRankName() {
            return rankName;
        }

        public boolean canFavorite() {
            return canFavorite;
        }

        public boolean isFavorited() {
            return favorited;
        }
    }
}
