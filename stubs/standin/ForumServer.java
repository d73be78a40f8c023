// Stand-in for the forum's server (bbs.example, the API of com.duowan.bbs.api.ApiClient): boards, threads, posts, users, messages and favourites in memory, seeded from forum-seed.json.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class ForumServer implements HttpStandIn.Host {
    public static final String HOST = "bbs.example";
    private static final int PAGE = 20;
    private static final Gson GSON = new Gson();

    static final class User {
        int uid, credits;
        String username, password, group, sign, regDate, lastVisit = "";
        byte[] avatar;
    }

    static final class Board {
        int fid;
        String name, description;
        JsonArray types;
    }

    static final class Topic {
        int tid, fid, typeid, views, lastPid;
        boolean top;
        String subject;
        final List<Post> posts = new ArrayList<>();
    }

    static final class Post {
        int pid, tid, author, score;
        String message, dateline;
    }

    static final class Comment {
        int id, pid, author;
        String message, dateline;
    }

    static final class Message {
        int id, from, to;
        String subject, message, dateline;
        boolean unread = true;
    }

    static final class Notice {
        int id, uid;
        String message, dateline;
        boolean unread = true;
    }

    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<Integer, Board> boards = new LinkedHashMap<>();
    private final Map<Integer, Topic> topics = new LinkedHashMap<>();
    private final Map<Integer, Post> posts = new HashMap<>();
    private final List<Comment> comments = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    private final List<Notice> notices = new ArrayList<>();
    private final Map<Integer, Set<Integer>> friends = new HashMap<>();
    private final Map<Integer, Set<Integer>> favoriteBoards = new HashMap<>();
    private final Map<Integer, Set<Integer>> favoriteThreads = new HashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, String> formHashes = new HashMap<>();
    private final Map<Integer, byte[]> pictures = new HashMap<>();
    private int nextId = 1000;

    private static ForumServer instance;

    /** Starts the forum server once, answering for bbs.example; the data is the seed file's. */
    public static synchronized void start() throws IOException {
        if (instance == null) {
            instance = new ForumServer();
            instance.seed();
            HttpStandIn.register(HOST, instance);
        }
    }

    /** Puts the data back to the seed file's (tests call it to start from the same data). */
    public static synchronized void reset() throws IOException {
        start();
        synchronized (instance) {
            instance.clear();
            instance.seed();
        }
    }

    /**
     * The udb stand-in's accounts, kept here where the app signs in: makes a new account (false if the
     * name is taken) or, with create false, sets an existing account's password (false if none).
     */
    public static synchronized boolean account(String username, String password, boolean create) throws IOException {
        start();
        synchronized (instance) {
            User found = null;
            for (User u : instance.users.values()) {
                found = u.username.equals(username) ? u : found;
            }
            if (found == null && create) {
                found = new User();
                found.uid = ++instance.nextId;
                found.username = username;
                found.group = "注册会员";
                found.sign = "";
                found.regDate = now().substring(0, 10);
                instance.users.put(found.uid, found);
            } else if (found == null || create) {
                return false;
            }
            found.password = password;
            return true;
        }
    }

    /** The name of the user whose session the token is (the ticket that the app hands to web pages), or null. */
    public static synchronized String sessionUser(String token) throws IOException {
        start();
        synchronized (instance) {
            Integer uid = instance.sessions.get(token);
            return uid == null ? null : instance.users.get(uid).username;
        }
    }

    private void clear() {
        users.clear(); boards.clear(); topics.clear(); posts.clear(); comments.clear(); messages.clear();
        notices.clear(); friends.clear(); favoriteBoards.clear(); favoriteThreads.clear(); sessions.clear();
        formHashes.clear(); pictures.clear();
        nextId = 1000;
    }

    private void seed() throws IOException {
        File file = new File("stubs/standin/forum-seed.json");
        JsonObject seed;
        try (Reader in = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            seed = GSON.fromJson(in, JsonObject.class);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.uid = o.get("uid").getAsInt();
            u.username = o.get("username").getAsString();
            u.password = o.get("password").getAsString();
            u.group = o.get("group").getAsString();
            u.credits = o.get("credits").getAsInt();
            u.sign = o.get("sign").getAsString();
            u.regDate = o.get("regDate").getAsString();
            users.put(u.uid, u);
        }
        for (JsonElement e : seed.getAsJsonArray("boards")) {
            JsonObject o = e.getAsJsonObject();
            Board b = new Board();
            b.fid = o.get("fid").getAsInt();
            b.name = o.get("name").getAsString();
            b.description = o.get("description").getAsString();
            b.types = o.getAsJsonArray("types");
            boards.put(b.fid, b);
        }
        for (JsonElement e : seed.getAsJsonArray("threads")) {
            JsonObject o = e.getAsJsonObject();
            Topic t = new Topic();
            t.tid = o.get("tid").getAsInt();
            t.fid = o.get("fid").getAsInt();
            t.typeid = o.get("typeid").getAsInt();
            t.top = o.has("top") && o.get("top").getAsBoolean();
            t.subject = o.get("subject").getAsString();
            t.views = o.get("views").getAsInt();
            topics.put(t.tid, t);
            for (JsonElement p : o.getAsJsonArray("posts")) {
                addPost(t, p.getAsJsonObject().get("author").getAsInt(), p.getAsJsonObject().get("message").getAsString());
            }
        }
        for (JsonElement e : seed.getAsJsonArray("friends")) {
            befriend(e.getAsJsonArray().get(0).getAsInt(), e.getAsJsonArray().get(1).getAsInt());
        }
        readSets(seed.getAsJsonObject("favoriteBoards"), favoriteBoards);
        readSets(seed.getAsJsonObject("favoriteThreads"), favoriteThreads);
        for (JsonElement e : seed.getAsJsonArray("messages")) {
            JsonObject o = e.getAsJsonObject();
            send(o.get("from").getAsInt(), o.get("to").getAsInt(), o.get("subject").getAsString(),
                o.get("message").getAsString());
        }
    }

    private static void readSets(JsonObject from, Map<Integer, Set<Integer>> to) {
        for (Map.Entry<String, JsonElement> entry : from.entrySet()) {
            Set<Integer> set = new LinkedHashSet<>();
            for (JsonElement id : entry.getValue().getAsJsonArray()) {
                set.add(id.getAsInt());
            }
            to.put(Integer.valueOf(entry.getKey()), set);
        }
    }

    @Override
    public synchronized void answer(HttpStandIn.Request r) throws IOException {
        String path = r.path.startsWith("/api/") ? r.path.substring(5) : r.path;
        Integer me = sessions.get(cookie(r));
        if (path.startsWith("/avatar/")) {
            User u = users.get(toInt(path.substring(8)));
            if (u == null || u.avatar == null) {
                r.respond(404, "text/plain", new byte[0]);
            } else {
                r.respond(200, "image/jpeg", u.avatar);
            }
            return;
        }
        if (path.startsWith("/picture/")) {
            byte[] picture = pictures.get(toInt(path.substring(9)));
            r.respond(picture == null ? 404 : 200, "image/jpeg", picture == null ? new byte[0] : picture);
            return;
        }
        if (r.method.equals("POST") && !path.equals("login") && (me == null
            || !path.equals("avatar") && !r.param("formhash", "").equals(formHashes.get(cookie(r))))) {
            error(r, me == null ? 401 : 403, me == null ? "请先登录" : "表单已过期，请重新登录");
            return;
        }
        int page = r.intParam("page", 0);
        switch (path) {
            case "login": login(r); break;
            case "index": index(r); break;
            case "threads": threads(r); break;
            case "posts": posts(r); break;
            case "search": search(r, page); break;
            case "user": profile(r); break;
            case "user/name": userName(r); break;
            case "user/search": userSearch(r); break;
            case "user/threads": userThreads(r, page); break;
            case "user/replies": userReplies(r, page); break;
            case "user/profile": rename(r, me); break;
            case "friends": friendList(r, page); break;
            case "friend/add": addFriend(r, me); break;
            case "friend/delete": deleteFriends(r, me); break;
            case "favorite/boards": favoriteBoards(r); break;
            case "favorite/threads": favoriteThreads(r, page); break;
            case "favorite/add": addFavorite(r, me); break;
            case "favorite/delete": deleteFavorites(r, me); break;
            case "thread/draft": threadDraft(r); break;
            case "thread/new": newThread(r, me); break;
            case "post/edit": editPost(r, me); break;
            case "post/info": postInfo(r); break;
            case "reply/draft": replyDraft(r); break;
            case "reply": reply(r, me); break;
            case "comments": commentList(r); break;
            case "comment/add": addComment(r, me); break;
            case "rate": rate(r, me); break;
            case "avatar": avatar(r, me); break;
            case "pm": if (authorized(r, me)) { pmList(r, me, page); } break;
            case "pm/detail": if (authorized(r, me)) { pmDetail(r, me); } break;
            case "pm/send": pmSend(r, me); break;
            case "notice": if (authorized(r, me)) { noticeList(r, me, page); } break;
            case "notice/count": if (authorized(r, me)) { noticeCount(r, me); } break;
            default: error(r, 404, "没有这个接口: " + path);
        }
    }

    // ---- reading

    private void login(HttpStandIn.Request r) throws IOException {
        String name = r.param("username", "");
        for (User u : users.values()) {
            if (u.username.equals(name) && u.password.equals(r.param("password", ""))) {
                String token = UUID.randomUUID().toString();
                sessions.put(token, u.uid);
                formHashes.put(token, Integer.toHexString(token.hashCode()));
                u.lastVisit = now();
                Map<String, Object> f = friend(u);
                f.put("account", u.username);
                f.put("cookie", token);
                f.put("formHash", formHashes.get(token));
                json(r, f);
                return;
            }
        }
        error(r, 403, "用户名或密码错误");
    }

    private void index(HttpStandIn.Request r) throws IOException {
        List<Topic> hot = new ArrayList<>(topics.values());
        Collections.sort(hot, (a, b) -> b.posts.size() - a.posts.size());
        List<Object> boardList = new ArrayList<>();
        for (Board b : boards.values()) {
            boardList.add(board(b));
        }
        json(r, map("hotThreads", items(hot.subList(0, Math.min(5, hot.size()))), "boards", boardList));
    }

    private void threads(HttpStandIn.Request r) throws IOException {
        Board b = boards.get(r.intParam("fid", 0));
        if (b == null) {
            error(r, 404, "版块不存在");
            return;
        }
        int typeid = r.intParam("typeid", 0);
        List<Topic> top = new ArrayList<>();
        List<Topic> list = new ArrayList<>();
        for (Topic t : topics.values()) {
            if (t.fid == b.fid && (typeid == 0 || t.typeid == typeid)) {
                (t.top ? top : list).add(t);
            }
        }
        boolean hot = r.intParam("order", 0) == 1;
        Collections.sort(list, (a, c) -> hot ? c.posts.size() - a.posts.size() : c.lastPid - a.lastPid);
        int start = Math.max(0, r.intParam("start", 0));
        int size = Math.max(1, r.intParam("size", PAGE));
        List<Object> others = new ArrayList<>();
        for (Board other : boards.values()) {
            others.add(board(other));
        }
        Map<String, Object> board = board(b);
        Map<String, Object> out = map("forumId", b.fid, "forumName", b.name, "title", b.description, "topThreads",
            start == 0 ? items(top) : new ArrayList<>(), "threads", items(list.subList(Math.min(start, list.size()),
            Math.min(start + size, list.size()))), "forums", others, "categories", b.types, "searchEnabled", true,
            "infoHidden", false, "missionText", "主题 " + board.get("threads") + "  帖子 " + board.get("posts"),
            "infoDetail", b.description, "status", map("code", 0, "message", ""));
        Integer me = sessions.get(cookie(r));
        User u = me == null ? null : users.get(me);
        out.put("pendingCount", me == null ? 0 : unread(me)[1]);
        out.put("unreadCount", me == null ? 0 : unread(me)[0]);
        out.put("userInfo", map("levelShown", true, "loggedIn", u != null, "experience", u == null ? 0 : u.credits,
            "levelMin", u == null ? 0 : minCredits(level(u)), "levelMax", u == null ? 0 : minCredits(level(u) + 1),
            "level", u == null ? 0 : level(u), "rankName", u == null ? "" : u.group, "canFavorite", u != null,
            "favorited", u != null && setOf(favoriteBoards, me).contains(b.fid)));
        out.put("pageInfo", map("page", start / size, "pageSize", size, "total", list.size()));
        json(r, out);
    }

    private void posts(HttpStandIn.Request r) throws IOException {
        Topic t = topics.get(r.intParam("tid", 0));
        if (t == null) {
            error(r, 404, "主题不存在");
            return;
        }
        t.views++;
        int page = Math.max(1, r.intParam("page", 1));
        List<Post> ordered = new ArrayList<>(t.posts);
        if (r.intParam("order", 0) == 1) {
            Collections.reverse(ordered);
        }
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * PAGE; i < Math.min(page * PAGE, ordered.size()); i++) {
            Post p = ordered.get(i);
            User u = users.get(p.author);
            list.add(map("tid", t.tid, "pid", p.pid, "authorId", p.author, "author", u.username, "time", p.dateline,
                "floor", (t.posts.indexOf(p) + 1) + "楼", "rank", String.valueOf(level(u)), "threadStarter",
                p == t.posts.get(0), "message", p.message));
        }
        Map<String, Object> out = map("threadId", t.tid, "forumId", t.fid, "subject", t.subject, "posts", list);
        out.put("pageInfo", map("page", page, "pageSize", PAGE, "total", t.posts.size()));
        json(r, out);
    }

    private void search(HttpStandIn.Request r, int page) throws IOException {
        String q = r.param("q", "").trim().toLowerCase();
        List<Topic> found = new ArrayList<>();
        for (Topic t : topics.values()) {
            boolean hit = t.subject.toLowerCase().contains(q);
            for (Post p : t.posts) {
                hit |= p.message.toLowerCase().contains(q);
            }
            if (!q.isEmpty() && hit) {
                found.add(t);
            }
        }
        json(r, paged("items", items(found), page));
    }

    private void profile(HttpStandIn.Request r) throws IOException {
        User u = users.get(r.intParam("uid", 0));
        if (u == null) {
            error(r, 404, "用户不存在");
            return;
        }
        int threads = 0;
        int replies = 0;
        for (Topic t : topics.values()) {
            for (Post p : t.posts) {
                if (p.author == u.uid) {
                    if (p == t.posts.get(0)) {
                        threads++;
                    } else {
                        replies++;
                    }
                }
            }
        }
        json(r, map("uid", u.uid, "username", u.username, "avatar", avatarUrl(u), "groupName", u.group, "level",
            level(u), "credits", u.credits, "threads", threads, "posts", replies, "friends", friendsOf(u.uid).size(),
            "sign", u.sign, "regDate", u.regDate, "lastVisit", u.lastVisit, "online", sessions.containsValue(u.uid)));
    }

    private void userName(HttpStandIn.Request r) throws IOException {
        User u = users.get(r.intParam("uid", 0));
        if (u == null) {
            error(r, 404, "用户不存在");
        } else {
            json(r, map("username", u.username));
        }
    }

    private void userSearch(HttpStandIn.Request r) throws IOException {
        String name = r.param("name", "").trim().toLowerCase();
        List<User> found = new ArrayList<>();
        for (User u : users.values()) {
            if (!name.isEmpty() && u.username.toLowerCase().contains(name)) {
                found.add(u);
            }
        }
        int index = r.intParam("page", 0) * r.intParam("size", 1);
        if (index >= found.size()) {
            error(r, 404, "没有找到用户");
        } else {
            json(r, friend(found.get(index)));
        }
    }

    private void userThreads(HttpStandIn.Request r, int page) throws IOException {
        int uid = r.intParam("uid", 0);
        List<Topic> list = new ArrayList<>();
        for (Topic t : topics.values()) {
            if (t.posts.get(0).author == uid) {
                list.add(t);
            }
        }
        Collections.sort(list, (a, b) -> b.tid - a.tid);
        json(r, paged("threadList", items(list), page));
    }

    private void userReplies(HttpStandIn.Request r, int page) throws IOException {
        int uid = r.intParam("uid", 0);
        List<Object> list = new ArrayList<>();
        for (Topic t : topics.values()) {
            for (int i = 1; i < t.posts.size(); i++) {
                if (t.posts.get(i).author == uid) {
                    Map<String, Object> item = item(t);
                    item.put("postId", t.posts.get(i).pid);
                    item.put("message", t.posts.get(i).message);
                    list.add(item);
                }
            }
        }
        Collections.reverse(list);
        json(r, paged("replyList", list, page));
    }

    private void friendList(HttpStandIn.Request r, int page) throws IOException {
        List<Object> list = new ArrayList<>();
        for (int uid : friendsOf(r.intParam("uid", 0))) {
            list.add(friend(users.get(uid)));
        }
        json(r, paged("friendList", list, page));
    }

    private void favoriteBoards(HttpStandIn.Request r) throws IOException {
        List<Object> list = new ArrayList<>();
        for (int fid : setOf(favoriteBoards, r.intParam("uid", 0))) {
            list.add(board(boards.get(fid)));
        }
        int size = Math.max(1, r.intParam("size", PAGE));
        int from = Math.min(list.size(), r.intParam("page", 0) * size);
        json(r, map("boards", list.subList(from, Math.min(from + size, list.size())), "result",
            map("message", from + size >= list.size() ? "没有更多了" : "")));
    }

    private void favoriteThreads(HttpStandIn.Request r, int page) throws IOException {
        List<Topic> list = new ArrayList<>();
        for (int tid : setOf(favoriteThreads, r.intParam("uid", 0))) {
            list.add(topics.get(tid));
        }
        json(r, paged("threadList", items(list), page));
    }

    private void threadDraft(HttpStandIn.Request r) throws IOException {
        Board b = boards.get(r.intParam("fid", 0));
        if (b == null) {
            error(r, 404, "版块不存在");
        } else {
            json(r, map("forumId", b.fid, "types", b.types));
        }
    }

    private void postInfo(HttpStandIn.Request r) throws IOException {
        Post p = posts.get(r.intParam("pid", 0));
        if (p == null) {
            error(r, 404, "帖子不存在");
            return;
        }
        Topic t = topics.get(p.tid);
        User u = users.get(t.posts.get(0).author);
        json(r, map("threadId", t.tid, "forumId", t.fid, "postId", p.pid, "subject", t.subject, "author", u.username,
            "authorId", u.uid, "replies", t.posts.size() - 1, "views", t.views));
    }

    private void replyDraft(HttpStandIn.Request r) throws IOException {
        Topic t = topics.get(r.intParam("tid", 0));
        Post p = posts.get(r.intParam("pid", 0));
        if (t == null) {
            error(r, 404, "主题不存在");
            return;
        }
        json(r, map("threadId", t.tid, "postId", p == null ? 0 : p.pid, "quote", p == null ? null
            : users.get(p.author).username + ": " + p.message));
    }

    private void commentList(HttpStandIn.Request r) throws IOException {
        int pid = r.intParam("pid", 0);
        int size = Math.max(1, r.intParam("size", PAGE));
        int page = Math.max(1, r.intParam("page", 1));
        List<Object> list = new ArrayList<>();
        int total = 0;
        for (Comment c : comments) {
            if (c.pid == pid && total++ >= (page - 1) * size && list.size() < size) {
                list.add(map("id", c.id, "threadId", posts.get(pid).tid, "postId", pid, "authorId", c.author, "author",
                    users.get(c.author).username, "message", c.message, "dateline", c.dateline));
            }
        }
        json(r, map("success", true, "comments", list, "pageInfo", map("page", page, "pageSize", size, "total", total)));
    }

    private void pmList(HttpStandIn.Request r, int me, int page) throws IOException {
        List<Object> list = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message m = messages.get(i);
            if (m.to == me || m.from == me) {
                list.add(message(m));
            }
        }
        json(r, paged("list", list, Math.max(1, page) - 1));
    }

    private void pmDetail(HttpStandIn.Request r, int me) throws IOException {
        for (Message m : messages) {
            if (m.id == r.intParam("id", 0) && (m.to == me || m.from == me)) {
                Map<String, Object> out = message(m);
                if (m.to == me) {
                    m.unread = false;
                }
                json(r, out);
                return;
            }
        }
        error(r, 404, "消息不存在");
    }

    private void noticeList(HttpStandIn.Request r, int me, int page) throws IOException {
        List<Object> list = new ArrayList<>();
        for (int i = notices.size() - 1; i >= 0; i--) {
            Notice n = notices.get(i);
            if (n.uid == me) {
                list.add(map("id", n.id, "message", n.message, "dateline", n.dateline, "unread", n.unread));
                n.unread = false;
            }
        }
        json(r, paged("list", list, Math.max(1, page) - 1));
    }

    private void noticeCount(HttpStandIn.Request r, int me) throws IOException {
        json(r, map("newMessages", unread(me)[0], "newNotices", unread(me)[1]));
    }

    /** The user's unread messages and unread notices. */
    private int[] unread(int me) {
        int[] counts = new int[2];
        for (Message m : messages) {
            counts[0] += m.to == me && m.unread ? 1 : 0;
        }
        for (Notice n : notices) {
            counts[1] += n.uid == me && n.unread ? 1 : 0;
        }
        return counts;
    }

    /** Level n (from 1, at most 15) starts at minCredits(n) credits. */
    private static int level(User u) {
        int level = 1;
        while (level < 15 && u.credits >= minCredits(level + 1)) {
            level++;
        }
        return level;
    }

    private static int minCredits(int level) {
        return 50 * level * (level - 1);
    }

    // ---- actions (logged in; the form hash was checked)

    private void newThread(HttpStandIn.Request r, int me) throws IOException {
        Board b = boards.get(r.intParam("fid", 0));
        String subject = r.param("subject", "").trim();
        String message = r.param("message", "").trim();
        if (b == null || subject.isEmpty() || message.isEmpty()) {
            error(r, 400, b == null ? "版块不存在" : "标题和内容不能为空");
            return;
        }
        Topic t = new Topic();
        t.tid = ++nextId;
        t.fid = b.fid;
        t.typeid = r.intParam("typeid", 0);
        t.subject = subject;
        topics.put(t.tid, t);
        addPost(t, me, withPicture(r, message));
        ok(r, "发帖成功", t.tid);
    }

    private void editPost(HttpStandIn.Request r, int me) throws IOException {
        Post p = posts.get(r.intParam("pid", 0));
        if (p == null || p.author != me) {
            error(r, p == null ? 404 : 403, p == null ? "帖子不存在" : "只能编辑自己的帖子");
            return;
        }
        Topic t = topics.get(p.tid);
        p.message = r.param("message", p.message);
        if (p == t.posts.get(0) && !r.param("subject", "").trim().isEmpty()) {
            t.subject = r.param("subject", "").trim();
            t.typeid = r.intParam("typeid", t.typeid);
        }
        ok(r, "编辑成功", p.pid);
    }

    private void reply(HttpStandIn.Request r, int me) throws IOException {
        Topic t = topics.get(r.intParam("tid", 0));
        String message = r.param("message", "").trim();
        if (t == null || message.isEmpty()) {
            error(r, t == null ? 404 : 400, t == null ? "主题不存在" : "内容不能为空");
            return;
        }
        String quote = r.param("quote", "");
        Post p = addPost(t, me, withPicture(r, quote.isEmpty() ? message : "[quote]" + quote + "[/quote]" + message));
        notify(t.posts.get(0).author, me, users.get(me).username + " 回复了你的帖子 " + t.subject);
        ok(r, "回复成功", p.pid);
    }

    /** The message with the picture sent with it (Base64 in "image") kept and shown at its end. */
    private String withPicture(HttpStandIn.Request r, String message) {
        if (r.param("image", "").isEmpty()) {
            return message;
        }
        pictures.put(++nextId, Base64.getDecoder().decode(r.param("image", "")));
        return message + "\n[img]http://" + HOST + "/picture/" + nextId + "[/img]";
    }

    private void addComment(HttpStandIn.Request r, int me) throws IOException {
        Post p = posts.get(r.intParam("pid", 0));
        if (p == null || r.param("message", "").trim().isEmpty()) {
            error(r, p == null ? 404 : 400, p == null ? "帖子不存在" : "内容不能为空");
            return;
        }
        Comment c = new Comment();
        c.id = ++nextId;
        c.pid = p.pid;
        c.author = me;
        c.message = r.param("message", "").trim();
        c.dateline = now();
        comments.add(c);
        notify(p.author, me, users.get(me).username + " 点评了你的帖子");
        ok(r, "点评成功", c.id);
    }

    private void rate(HttpStandIn.Request r, int me) throws IOException {
        Post p = posts.get(r.intParam("pid", 0));
        int score = r.intParam("score", 0);
        if (p == null || p.author == me || score == 0) {
            error(r, p == null ? 404 : 400, p == null ? "帖子不存在" : p.author == me ? "不能给自己评分" : "请选择分数");
            return;
        }
        p.score += score;
        users.get(p.author).credits += score;
        notify(p.author, me, users.get(me).username + " 给你的帖子评分 " + score);
        ok(r, "评分成功", p.pid);
    }

    private void rename(HttpStandIn.Request r, int me) throws IOException {
        String name = r.param("nickname", "").trim();
        for (User u : users.values()) {
            if (u.username.equals(name) && u.uid != me) {
                error(r, 400, "该昵称已被使用");
                return;
            }
        }
        if (name.isEmpty()) {
            error(r, 400, "昵称不能为空");
            return;
        }
        users.get(me).username = name;
        ok(r, "保存成功", me);
    }

    private void avatar(HttpStandIn.Request r, int me) throws IOException {
        if (r.intParam("uid", 0) != me || r.body.length == 0) {
            error(r, r.body.length == 0 ? 400 : 403, r.body.length == 0 ? "头像为空" : "只能修改自己的头像");
            return;
        }
        users.get(me).avatar = r.body;
        ok(r, "头像已更新", me);
    }

    private void addFriend(HttpStandIn.Request r, int me) throws IOException {
        int uid = r.intParam("uid", 0);
        if (!users.containsKey(uid) || uid == me) {
            error(r, 400, uid == me ? "不能加自己为好友" : "用户不存在");
            return;
        }
        befriend(me, uid);
        notify(uid, me, users.get(me).username + " 加你为好友：" + r.param("note", ""));
        ok(r, "已加为好友", uid);
    }

    private void deleteFriends(HttpStandIn.Request r, int me) throws IOException {
        for (int uid : ids(r)) {
            friendsOf(me).remove(uid);
            friendsOf(uid).remove(me);
        }
        ok(r, "已删除好友", 0);
    }

    private void addFavorite(HttpStandIn.Request r, int me) throws IOException {
        boolean board = r.param("type", "").equals("board");
        int id = r.intParam("id", 0);
        if (board ? !boards.containsKey(id) : !topics.containsKey(id)) {
            error(r, 404, board ? "版块不存在" : "主题不存在");
            return;
        }
        if (!setOf(board ? favoriteBoards : favoriteThreads, me).add(id)) {
            error(r, 400, "已经收藏过了");
            return;
        }
        ok(r, "收藏成功", id);
    }

    private void deleteFavorites(HttpStandIn.Request r, int me) throws IOException {
        setOf(r.param("type", "").equals("board") ? favoriteBoards : favoriteThreads, me).removeAll(ids(r));
        ok(r, "已取消收藏", 0);
    }

    private void pmSend(HttpStandIn.Request r, int me) throws IOException {
        String to = r.param("to", "").trim();
        for (User u : users.values()) {
            if (u.username.equals(to)) {
                if (r.param("message", "").trim().isEmpty()) {
                    error(r, 400, "内容不能为空");
                    return;
                }
                ok(r, "发送成功", send(me, u.uid, r.param("subject", ""), r.param("message", "").trim()).id);
                return;
            }
        }
        error(r, 404, "收件人不存在");
    }

    // ---- helpers

    private Post addPost(Topic t, int author, String message) {
        Post p = new Post();
        p.pid = ++nextId;
        p.tid = t.tid;
        p.author = author;
        p.message = message;
        p.dateline = now();
        t.posts.add(p);
        t.lastPid = p.pid;
        posts.put(p.pid, p);
        return p;
    }

    private Message send(int from, int to, String subject, String message) {
        Message m = new Message();
        m.id = ++nextId;
        m.from = from;
        m.to = to;
        m.subject = subject;
        m.message = message;
        m.dateline = now();
        messages.add(m);
        return m;
    }

    private void notify(int uid, int by, String message) {
        if (uid != by) {
            Notice n = new Notice();
            n.id = ++nextId;
            n.uid = uid;
            n.message = message;
            n.dateline = now();
            notices.add(n);
        }
    }

    private void befriend(int a, int b) {
        friendsOf(a).add(b);
        friendsOf(b).add(a);
    }

    private Set<Integer> friendsOf(int uid) {
        return setOf(friends, uid);
    }

    private static Set<Integer> setOf(Map<Integer, Set<Integer>> sets, int uid) {
        Set<Integer> set = sets.get(uid);
        if (set == null) {
            sets.put(uid, set = new LinkedHashSet<>());
        }
        return set;
    }

    private boolean authorized(HttpStandIn.Request r, Integer me) throws IOException {
        if (me == null) {
            error(r, 401, "请先登录");
        }
        return me != null;
    }

    private static List<Integer> ids(HttpStandIn.Request r) {
        List<Integer> ids = new ArrayList<>();
        for (String id : r.param("ids", "").split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(toInt(id.trim()));
            }
        }
        return ids;
    }

    private static String cookie(HttpStandIn.Request r) {
        String cookie = r.header("Cookie");
        return cookie != null && cookie.startsWith("auth=") ? cookie.substring(5) : "";
    }

    /** One page (from 0) of 20 items under the given name, with its paging and, past the end, a notice. */
    private static Map<String, Object> paged(String name, List<Object> all, int page) {
        int from = Math.min(all.size(), Math.max(0, page) * PAGE);
        int to = Math.min(all.size(), from + PAGE);
        Map<String, Object> out = map(name, new ArrayList<>(all.subList(from, to)));
        out.put("pageInfo", map("page", page, "pageSize", PAGE, "total", all.size()));
        if (to >= all.size()) {
            out.put("notice", map("message", "没有更多了"));
        }
        return out;
    }

    private List<Object> items(List<Topic> list) {
        List<Object> out = new ArrayList<>();
        for (Topic t : list) {
            out.add(item(t));
        }
        return out;
    }

    private Map<String, Object> item(Topic t) {
        Post first = t.posts.get(0);
        return map("threadId", t.tid, "postId", first.pid, "forumId", t.fid, "forumName", boards.get(t.fid).name,
            "subject", t.subject, "author", users.get(first.author).username, "authorId", first.author, "dateline",
            first.dateline, "replies", t.posts.size() - 1, "views", t.views, "message", first.message);
    }

    private Map<String, Object> board(Board b) {
        int threads = 0;
        int count = 0;
        for (Topic t : topics.values()) {
            if (t.fid == b.fid) {
                threads++;
                count += t.posts.size();
            }
        }
        return map("fid", b.fid, "name", b.name, "description", b.description, "threads", threads, "posts", count);
    }

    private Map<String, Object> friend(User u) {
        return map("uid", u.uid, "username", u.username, "avatar", avatarUrl(u));
    }

    private Map<String, Object> message(Message m) {
        return map("id", m.id, "fromUid", m.from, "fromUser", users.get(m.from).username, "toUid", m.to, "toUser",
            users.get(m.to).username, "subject", m.subject, "message", m.message, "dateline", m.dateline, "unread",
            m.unread);
    }

    private static String avatarUrl(User u) {
        return "http://" + HOST + "/avatar/" + u.uid;
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static void ok(HttpStandIn.Request r, String message, int id) throws IOException {
        json(r, map("success", true, "message", message, "id", id));
    }

    private static void error(HttpStandIn.Request r, int status, String message) throws IOException {
        r.respond(status, "application/json; charset=utf-8",
            GSON.toJson(map("success", false, "message", message)).getBytes(StandardCharsets.UTF_8));
    }

    private static void json(HttpStandIn.Request r, Object body) throws IOException {
        r.json(GSON.toJson(body));
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
