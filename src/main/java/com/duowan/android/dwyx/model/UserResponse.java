/*
 * Wraps the UserInfo from the login reply. UserInfo exposes every field through a getter but
 * offers setters only for accessToken and cookie, so after parsing, those two are the only fields
 * code can replace.
 */
package com.duowan.android.dwyx.model;

/**
 * The login reply: the signed-in user, kept in the login cache.
 */
public class UserResponse {
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * A static nested class, so it can be built on its own without a UserResponse. Unfilled fields
     * read 0 or null.
     */
    public static class UserInfo {
        private int uid;
        private String account;
        private String nickname;
        private String avatarUrl;
        /**
         * accessToken and cookie are plain strings held in memory. Their setters let code swap in
         * new values without rebuilding the rest of the user info.
         */
        private String accessToken;
        private String cookie;

        public int getUid() {
            return uid;
        }

        public String getAccount() {
            return account;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getCookie() {
            return cookie;
        }

        public void setCookie(String cookie) {
            this.cookie = cookie;
        }
    }
}
