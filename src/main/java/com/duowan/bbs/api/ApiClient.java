package com.duowan.bbs.api;

import android.util.Base64;

import com.duowan.bbs.ApiException;
import com.duowan.bbs.AppContext;
import com.duowan.bbs.bean.BbsIndex;
import com.duowan.bbs.bean.Comment;
import com.duowan.bbs.bean.FavouriteThreadList;
import com.duowan.bbs.bean.ForumInfo;
import com.duowan.bbs.bean.Friend;
import com.duowan.bbs.bean.FriendList;
import com.duowan.bbs.bean.MessageInfo;
import com.duowan.bbs.bean.MyInfo;
import com.duowan.bbs.bean.NoticeResponse;
import com.duowan.bbs.bean.PmMessage;
import com.duowan.bbs.bean.PmResponse;
import com.duowan.bbs.bean.PostDraft;
import com.duowan.bbs.bean.PostList;
import com.duowan.bbs.bean.PostListPaged;
import com.duowan.bbs.bean.PostReplyDraft;
import com.duowan.bbs.bean.RatingRequest;
import com.duowan.bbs.bean.ReplyList;
import com.duowan.bbs.bean.ResultInfo;
import com.duowan.bbs.bean.SearchResponse;
import com.duowan.bbs.bean.ThreadInfo;
import com.duowan.bbs.bean.ThreadList;
import com.google.gson.Gson;
import com.google.gson.InstanceCreator;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Set;

/**
 * The forum server's HTTP API: one path a call under {@link #baseUrl}, GET for reads and form POST
 * for actions, JSON answers. An answer other than 200 carries {"message": ...} and becomes an
 * ApiException. The session cookie and form hash that a login stored in the settings go with
 * every request. Lists of user data and search pages count from 0; a thread's posts, a post's
 * comments, messages and notices count from page 1.
 */
public class ApiClient {
    public static String baseUrl = "http://bbs.example/api/";

    /** Parses the classes the screens read as com.duowan.bbs.model.* as those subclasses. */
    private static final Gson GSON = new com.google.gson.GsonBuilder()
        .registerTypeAdapter(com.duowan.bbs.bean.MyInfo.class, creator(com.duowan.bbs.model.MyInfo.class))
        .registerTypeAdapter(com.duowan.bbs.bean.Comment.class, creator(com.duowan.bbs.model.Comment.class))
        .registerTypeAdapter(com.duowan.bbs.bean.ForumBoard.class, creator(com.duowan.bbs.model.ForumBoard.class))
        .registerTypeAdapter(com.duowan.bbs.bean.PageInfo.class, creator(com.duowan.bbs.model.PageInfo.class))
        .registerTypeAdapter(com.duowan.bbs.bean.PmMessage.class, creator(com.duowan.bbs.model.PmMessage.class))
        .registerTypeAdapter(com.duowan.bbs.bean.PostDraft.class, creator(com.duowan.bbs.model.PostDraft.class))
        .registerTypeAdapter(com.duowan.bbs.bean.PostReplyDraft.class, creator(com.duowan.bbs.model.PostReplyDraft.class))
        .registerTypeAdapter(com.duowan.bbs.bean.ThreadItem.class, creator(com.duowan.bbs.model.ThreadItem.class))
        .create();

    private static <T> InstanceCreator<T> creator(final Class<? extends T> type) {
        return new InstanceCreator<T>() {
            @Override
            public T createInstance(Type ignored) {
                try {
                    return type.newInstance();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        };
    }

    /** A user's name. */
    public static String fetchNameById(AppContext ctx, int uid) throws ApiException {
        return get(ctx, "user/name?uid=" + uid, JsonObject.class).get("username").getAsString();
    }

    /** A page of the boards a user follows. */
    public static ForumInfo fetchRemoteInfo(AppContext ctx, int uid, int page, int pageSize) throws ApiException {
        return get(ctx, "favorite/boards?uid=" + uid + "&page=" + page + "&size=" + pageSize, ForumInfo.class);
    }

    public static FriendList getFriendList(AppContext ctx, int uid, int page) throws ApiException {
        return get(ctx, "friends?uid=" + uid + "&page=" + page, FriendList.class);
    }

    public static FavouriteThreadList getMyFavouriteThreadList(AppContext ctx, int uid, int page) throws ApiException {
        return get(ctx, "favorite/threads?uid=" + uid + "&page=" + page, FavouriteThreadList.class);
    }

    public static MyInfo getMyInfo(AppContext ctx, int uid) throws ApiException {
        return get(ctx, "user?uid=" + uid, MyInfo.class);
    }

    public static ThreadList getMyThreadList(AppContext ctx, int uid, int page) throws ApiException {
        return get(ctx, "user/threads?uid=" + uid + "&page=" + page, ThreadList.class);
    }

    public static ReplyList getMyReplyList(AppContext ctx, int uid, int page) throws ApiException {
        return get(ctx, "user/replies?uid=" + uid + "&page=" + page, ReplyList.class);
    }

    public static BbsIndex getBbsIndex(AppContext ctx) throws ApiException {
        return get(ctx, "index", BbsIndex.class);
    }

    /** A page (from 1) of a thread's posts, oldest (forumType 0) or newest (1) first. */
    public static PostList fetchPostList(AppContext ctx, int fid, int tid, int page, boolean dirty, int forumType,
        boolean plugin) throws ApiException {
        return get(ctx, "posts?fid=" + fid + "&tid=" + tid + "&page=" + page + "&order=" + forumType, PostList.class);
    }

    /** pageSize threads of a board from start, of one thread type (0: all), newest (order 0) or most replied (1) first. */
    public static PostListPaged getPostListPaged(AppContext ctx, int pageSize, int total, int order, int fid, int typeId,
        int start) throws ApiException {
        return get(ctx, "threads?fid=" + fid + "&typeid=" + typeId + "&order=" + order + "&start=" + start + "&size="
            + pageSize, PostListPaged.class);
    }

    /** A private message, marked read. */
    public static PmMessage fetchOptionalInfo(AppContext ctx, int id) throws ApiException {
        return get(ctx, "pm/detail?id=" + id, PmMessage.class);
    }

    /** Asks a user to be a friend, with a note. */
    public static ResultInfo fetchInfoByName(AppContext ctx, int uid, String note) throws ApiException {
        return post(ctx, "friend/add", ResultInfo.class, "uid", uid, "note", note);
    }

    /** Follows a board. */
    public static ResultInfo fetchInfoById(AppContext ctx, int fid) throws ApiException {
        return post(ctx, "favorite/add", ResultInfo.class, "type", "board", "id", fid);
    }

    /** Keeps a thread among the favourites. */
    public static ResultInfo fetchInfoByIdAlt(AppContext ctx, int tid) throws ApiException {
        return post(ctx, "favorite/add", ResultInfo.class, "type", "thread", "id", tid);
    }

    /** Renames the logged-in user. */
    public static ResultInfo fetchUserProfileByName(AppContext ctx, int uid, String nickname) throws ApiException {
        return post(ctx, "user/profile", ResultInfo.class, "uid", uid, "nickname", nickname);
    }

    /** The user of that name (pageIndex and pageSize page through several hits). */
    public static Friend fetchSearchInfo(AppContext ctx, String username, int pageIndex, int pageSize)
        throws ApiException {
        return get(ctx, "user/search?name=" + encode(username) + "&page=" + pageIndex + "&size=" + pageSize,
            Friend.class);
    }

    /** Unfollows boards (type 1, keys are board ids) or drops friends (type 2, keys are user ids). */
    public static ResultInfo fetchByKeys(AppContext ctx, int type, Set<String> keys) throws ApiException {
        if (type == 2) {
            return post(ctx, "friend/delete", ResultInfo.class, "ids", join(keys));
        }
        return post(ctx, "favorite/delete", ResultInfo.class, "type", "board", "ids", join(keys));
    }

    /** Drops threads from the favourites. */
    public static ResultInfo fetchThreadsByIds(AppContext ctx, int count, int mode, Set<Integer> tids)
        throws ApiException {
        return post(ctx, "favorite/delete", ResultInfo.class, "type", "thread", "ids", join(tids));
    }

    /** The thread a post belongs to. */
    public static ThreadInfo fetchProfileById(AppContext ctx, int pid) throws ApiException {
        return get(ctx, "post/info?pid=" + pid, ThreadInfo.class);
    }

    /** A page (from 1) of a post's comments, limit to a page. */
    public static ResultInfo fetchThreadInfo(AppContext ctx, int limit, int page, int pid) throws ApiException {
        return get(ctx, "comments?pid=" + pid + "&page=" + page + "&size=" + limit, ResultInfo.class);
    }

    /** Logs in: the user with the session cookie and form hash to send from now on. */
    public static Friend fetchLoginUser(AppContext ctx, String username, String password) throws ApiException {
        return post(ctx, "login", Friend.class, "username", username, "password", password);
    }

    /** Starts a thread, or edits the post when the draft names one. */
    public static ResultInfo submitReply(AppContext ctx, PostDraft draft) throws ApiException {
        return post(ctx, draft.getPostId() > 0 ? "post/edit" : "thread/new", ResultInfo.class, "fid", draft.getForumId(),
            "tid", draft.getThreadId(), "pid", draft.getPostId(), "typeid", draft.getTypeId(), "subject",
            draft.getSubject(), "message", draft.getMessage(), "image", picture(draft.getImageFile()));
    }

    /** What a reply starts from: the quoted post, when one is given. */
    public static PostReplyDraft fetchForumList(AppContext ctx, int tid, int pid) throws ApiException {
        return get(ctx, "reply/draft?tid=" + tid + "&pid=" + pid, PostReplyDraft.class);
    }

    public static ResultInfo uploadAvatar(AppContext ctx, String uid, File avatar) throws ApiException {
        try {
            return request(ctx, "avatar?uid=" + encode(uid), "image/jpeg", readFile(avatar), ResultInfo.class);
        } catch (IOException e) {
            throw new ApiException("读取头像失败", e);
        }
    }

    /** How many messages and notices are unread. */
    public static NoticeResponse fetchSettingsInfo(AppContext ctx) throws ApiException {
        return get(ctx, "notice/count", NoticeResponse.class);
    }

    /** A page (from 1) of the user's private messages. */
    public static PmResponse fetchMessageById(AppContext ctx, int page) throws ApiException {
        return get(ctx, "pm?page=" + page, PmResponse.class);
    }

    /** What a new thread in the board starts from: its thread types. */
    public static PostDraft fetchNotice(AppContext ctx, int fid) throws ApiException {
        return get(ctx, "thread/draft?fid=" + fid, PostDraft.class);
    }

    /** Sends a private message. */
    public static ResultInfo submitVote(AppContext ctx, PmMessage message) throws ApiException {
        return post(ctx, "pm/send", ResultInfo.class, "to", message.getToUser(), "subject", message.getSubject(),
            "message", message.getMessage());
    }

    /** Replies to a thread. */
    public static ResultInfo submitPost(AppContext ctx, PostReplyDraft draft) throws ApiException {
        return post(ctx, "reply", ResultInfo.class, "tid", draft.getThreadId(), "pid", draft.getPostId(), "quote",
            draft.getQuote(), "message", draft.getMessage(), "image", picture(draft.getImageFile()));
    }

    /** A page (from 1) of the user's notices. */
    public static MessageInfo fetchStatusById(AppContext ctx, int page) throws ApiException {
        return get(ctx, "notice?page=" + page, MessageInfo.class);
    }

    /** A page (from 0) of the threads whose subject or text holds the key. */
    public static SearchResponse getSearchResults(AppContext ctx, String key, int page) throws ApiException {
        return get(ctx, "search?q=" + encode(key) + "&page=" + page, SearchResponse.class);
    }

    /** Comments on a post. */
    public static ResultInfo submitFavourite(AppContext ctx, Comment comment) throws ApiException {
        return post(ctx, "comment/add", ResultInfo.class, "pid", comment.getPostId(), "message", comment.getMessage());
    }

    public static ResultInfo submitRating(AppContext ctx, RatingRequest rating) throws ApiException {
        return post(ctx, "rate", ResultInfo.class, "pid", rating.getPostId(), "score", rating.getScore(), "reason",
            rating.getReason());
    }

    private static <T> T get(AppContext ctx, String path, Class<T> type) throws ApiException {
        return request(ctx, path, null, null, type);
    }

    /** The picture sent with a post, as Base64 for its form field; null (no field) without one. */
    private static String picture(File file) throws ApiException {
        try {
            return file == null ? null : Base64.encodeToString(readFile(file), Base64.NO_WRAP);
        } catch (IOException e) {
            throw new ApiException("读取图片失败", e);
        }
    }

    /** A form POST of name, value pairs; the form hash is added. */
    private static <T> T post(AppContext ctx, String path, Class<T> type, Object... pairs) throws ApiException {
        StringBuilder form = new StringBuilder("formhash=" + encode(ctx.getFormHash()));
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                form.append('&').append(pairs[i]).append('=').append(encode(String.valueOf(pairs[i + 1])));
            }
        }
        try {
            return request(ctx, path, "application/x-www-form-urlencoded", form.toString().getBytes("UTF-8"), type);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new ApiException(e.getMessage(), e);
        }
    }

    private static <T> T request(AppContext ctx, String path, String contentType, byte[] body, Class<T> type)
        throws ApiException {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(baseUrl + path).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            String cookie = ctx.getSetting("user.cookie");
            if (cookie != null) {
                conn.setRequestProperty("Cookie", "auth=" + cookie);
            }
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", contentType);
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            int status = conn.getResponseCode();
            InputStream in = status == 200 ? conn.getInputStream() : conn.getErrorStream();
            String text = in == null ? "" : new String(readAll(in), "UTF-8");
            if (status != 200) {
                JsonObject error = text.startsWith("{") ? GSON.fromJson(text, JsonObject.class) : null;
                throw new ApiException(error != null && error.has("message") ? error.get("message").getAsString()
                    : "服务器错误 " + status);
            }
            T result = GSON.fromJson(text, type);
            if (result == null) {
                throw new ApiException("服务器没有返回数据");
            }
            return result;
        } catch (IOException e) {
            throw new ApiException("网络连接失败", e);
        } catch (JsonParseException e) {
            throw new ApiException("数据格式错误", e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String encode(String s) {
        try {
            return s == null ? "" : URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String join(Set<?> ids) {
        StringBuilder s = new StringBuilder();
        for (Object id : ids) {
            s.append(s.length() > 0 ? "," : "").append(id);
        }
        return s.toString();
    }

    private static byte[] readFile(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            return readAll(in);
        } finally {
            in.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
