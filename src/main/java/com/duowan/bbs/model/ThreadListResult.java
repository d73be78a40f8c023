package com.duowan.bbs.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The board's thread page under the names the forum tab's fragment reads: the same data as
 * {@link ForumThreadPage}, which the API client hands out as this class.
 */
public class ThreadListResult extends ForumThreadPage {
    private static final long serialVersionUID = 1L;

    public ArrayList<ThreadItem> getStickyThreads() {
        return getTopThreads();
    }

    public List<ForumBoard> getBoards() {
        return getForums();
    }

    public String getLastReply() {
        return getTitle();
    }

    public boolean isInputRequired() {
        return isSearchEnabled();
    }

    public String getAuthor() {
        return getMissionText();
    }

    public String getDate() {
        return getInfoDetail();
    }

    public int getViewCount() {
        return getPendingCount();
    }

    public int getReplyCount() {
        return getUnreadCount();
    }

    /** The user's standing, null when the page has none. */
    public MemberInfo getMemberInfo() {
        return getUserInfo() == null ? null : new MemberInfo(getUserInfo());
    }

    /** ForumThreadPage.UserInfo under the fragment's names. */
    public static class MemberInfo {
        private final UserInfo info;

        MemberInfo(UserInfo info) {
            this.info = info;
        }

        public boolean isLoggedIn() {
            return info.isLevelShown();
        }

        public boolean hasJoined() {
            return info.isLoggedIn();
        }

        public int getExp() {
            return info.getExperience();
        }

        public int getLevelMinExp() {
            return info.getLevelMin();
        }

        public int getLevelMaxExp() {
            return info.getLevelMax();
        }

        public int getLevel() {
            return info.getLevel();
        }

        public String getLevelTitle() {
            return info.getRankName();
        }

        public boolean canSignIn() {
            return info.canFavorite();
        }

        public boolean hasSignedIn() {
            return info.isFavorited();
        }
    }
}
