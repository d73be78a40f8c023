// Stand-in for the dwyx API server (*.action under video/, news/, user/, activity/ on api.dwyx.example)
// and its picture and media hosts: made-up data from dwyx-seed.json, sessions, paging, search, login.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

public final class DwyxServer implements HttpStandIn.Host {
    public static final String API_HOST = "api.dwyx.example";
    public static final String IMAGE_HOST = "img.dwyx.example";
    public static final String MEDIA_HOST = "media.dwyx.example";
    static final int PAGE_SIZE = 10;
    public static final int MEDIA_SIZE = 40000;
    /**
     * Every picture URL on the image host gets these same bytes, whatever the path, where a real
     * picture host returns the image stored under that path.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGPwqjoARAwQCgAopgYRzX+lPwAAAABJRU5ErkJggg==");

    /** What one session (one SESSIONID) has done: who it is logged in as, what it follows and keeps. */
    static final class Session {
        volatile long yyuid;
        volatile JsonObject self;
        final Set<Integer> users = Collections.synchronizedSet(new LinkedHashSet<>());
        final Set<Integer> videos = Collections.synchronizedSet(new LinkedHashSet<>());
        final Set<Integer> news = Collections.synchronizedSet(new LinkedHashSet<>());
        final Set<Integer> columns = Collections.synchronizedSet(new LinkedHashSet<>());
    }

    private final JsonObject seed;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<Integer, Integer> plays = new ConcurrentHashMap<>();
    /**
     * Play counts, feedback and sessions live only in memory and start empty again when the
     * process restarts, unlike the API server, which keeps them.
     */
    private final List<String[]> feedback = new CopyOnWriteArrayList<>();

    private static DwyxServer instance;

    private DwyxServer() throws IOException {
        File file = new File("stubs/standin/dwyx-seed.json");
        try (InputStream in = file.exists() ? Files.newInputStream(file.toPath())
                : DwyxServer.class.getResourceAsStream("dwyx-seed.json");
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    public static synchronized void start() throws IOException {
        if (instance == null) {
            instance = new DwyxServer();
            HttpStandIn.register(API_HOST, instance);
            HttpStandIn.register(IMAGE_HOST, instance);
            HttpStandIn.register(MEDIA_HOST, instance);
        }
    }

    /** The feedback received so far, each as {content, contact}. */
    public static List<String[]> feedback() {
        return instance.feedback;
    }

    @Override
    public void answer(HttpStandIn.Request r) throws IOException {
        if (IMAGE_HOST.equals(r.host)) {
            r.respond(200, "image/png", PNG);
            return;
        }
        if (MEDIA_HOST.equals(r.host)) {
            media(r);
            return;
        }
        String sessionId = r.header("SESSIONID");
        Session session = sessionId == null ? null : sessions.get(sessionId);
        if (session == null) {
            sessionId = UUID.randomUUID().toString();
            session = new Session();
            sessions.put(sessionId, session);
            r.setHeader("SESSIONID", sessionId);
            if (r.header("SESSIONID") != null) {
                r.json(error(20201, "登录信息已过期，请重新登录"));
                return;
            }
        }
        String path = r.path.startsWith("/") ? r.path.substring(1) : r.path;
        JsonElement data = route(path, r, session);
        if (data == null) {
            r.respond(404, "text/plain", ("no action " + path).getBytes(StandardCharsets.UTF_8));
        } else if (data.isJsonPrimitive()) {
            String[] codeAndMessage = data.getAsString().split(":", 2);
            r.json(error(Integer.parseInt(codeAndMessage[0]), codeAndMessage[1]));
        } else {
            JsonObject reply = new JsonObject();
            reply.add("data", data);
            r.json(reply.toString());
        }
    }

    private static String error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject reply = new JsonObject();
        reply.add("error", error);
        reply.add("data", new JsonObject());
        return reply.toString();
    }

    /** The media host: a file of MEDIA_SIZE bytes per path, with Range requests answered as 206. */
    private static void media(HttpStandIn.Request r) throws IOException {
        // The bytes follow a fixed pattern, byte i being i times 31 plus the path length, cut to 8
        // bits: for "/video/3.mp4" (length 12), byte 1 is 43. So they are not a playable MP4 or
        // APK, despite the content type a real media host's files would match.
        byte[] data = new byte[MEDIA_SIZE];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 31 + r.path.length());
        }
        String range = r.header("Range");
        if (range != null && range.startsWith("bytes=")) {
            // Only the start of the range is read: "bytes=100-199" is answered with bytes 100 to
            // 39999, whereas under HTTP a server sends just the 100 bytes asked for.
            int from = Integer.parseInt(range.substring(6, range.indexOf('-')));
            byte[] rest = new byte[Math.max(0, data.length - from)];
            System.arraycopy(data, Math.min(from, data.length), rest, 0, rest.length);
            r.setHeader("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
            r.respond(206, "video/mp4", rest);
        } else {
            r.respond(200, r.path.endsWith(".apk") ? "application/vnd.android.package-archive" : "video/mp4", data);
        }
    }

    private JsonElement route(String path, HttpStandIn.Request r, Session s) {
        int next = r.intParam("nextIndex", 0);
        String keyword = r.param("keyword", "").toLowerCase(Locale.ROOT);
        switch (path) {
            case "video/index.action": {
                JsonObject o = new JsonObject();
                o.addProperty("guessyoulike_algorithm", "duowanapp");
                JsonArray banners = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("banners")) {
                    JsonObject b = e.getAsJsonObject().deepCopy();
                    b.addProperty("type", 1);
                    b.addProperty("image", "http://" + IMAGE_HOST + "/banner/" + b.get("id") + ".png");
                    banners.add(b);
                }
                o.add("lunboList", banners);
                o.add("guessyoulike", videos(s, v -> true, 0, 6));
                o.add("hotuser", users(s, u -> true));
                JsonArray columns = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("channels")) {
                    columns.add(channel(s, e.getAsJsonObject(), 0, 4));
                }
                o.add("column", columns);
                return o;
            }
            case "video/findChannel.action": {
                for (JsonElement e : seed.getAsJsonArray("channels")) {
                    if (e.getAsJsonObject().get("id").getAsInt() == r.intParam("id", -1)) {
                        return channel(s, e.getAsJsonObject(), next, PAGE_SIZE);
                    }
                }
                return fail(10004, "频道不存在");
            }
            case "video/subVideoList.action": {
                JsonObject o = page(videos(s, v -> s.users.contains(v.get("yyuid").getAsInt()), 0, -1), next);
                o.addProperty("subscribed", !s.users.isEmpty());
                return o;
            }
            case "video/details.action": {
                int vid = r.intParam("vid", -1);
                JsonObject video = video(s, vid);
                if (video == null) {
                    return fail(10003, "视频不存在");
                }
                JsonObject o = new JsonObject();
                o.add("videoInfo", video);
                JsonArray comments = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("comments")) {
                    if (e.getAsJsonObject().get("vid").getAsInt() == vid) {
                        JsonObject c = e.getAsJsonObject().deepCopy();
                        c.addProperty("userImage", "http://" + IMAGE_HOST + "/user/" + c.get("uid") + ".png");
                        comments.add(c);
                    }
                }
                o.add("list", comments);
                o.addProperty("total", comments.size());
                o.addProperty("commentAdd", "http://comment.dwyx.example/add?vid=" + vid);
                o.addProperty("commentList", "http://comment.dwyx.example/list?vid=" + vid);
                return o;
            }
            case "video/play.action":
                plays.merge(r.intParam("id", -1), 1, Integer::sum);
                return result(true);
            case "video/relateVideo.action": {
                JsonObject video = video(s, r.intParam("vid", -1));
                int channel = video == null ? -1 : video.get("channel").getAsInt();
                int vid = r.intParam("vid", -1);
                return page(videos(s, v -> v.get("channel").getAsInt() == channel && v.get("vid").getAsInt() != vid, 0, -1), next);
            }
            case "video/userVideo.action": {
                int yyuid = r.intParam("yyuid", -1);
                JsonObject o = page(videos(s, v -> v.get("yyuid").getAsInt() == yyuid, 0, -1), next);
                JsonArray days = new JsonArray();
                JsonObject day = null;
                for (JsonElement e : o.remove("list").getAsJsonArray()) {
                    long time = e.getAsJsonObject().get("createdAt").getAsLong() / 86400 * 86400;
                    if (day == null || day.get("time").getAsLong() != time) {
                        day = new JsonObject();
                        day.addProperty("time", time);
                        day.add("videoList", new JsonArray());
                        days.add(day);
                    }
                    day.getAsJsonArray("videoList").add(e);
                }
                o.add("list", days);
                return o;
            }
            case "video/subList.action":
                return page(users(s, u -> s.users.contains(u.get("yyuid").getAsInt())), next);
            case "video/searchUser.action":
                return page(users(s, u -> u.get("nickName").getAsString().toLowerCase(Locale.ROOT).contains(keyword)), next);
            case "video/searchSuggest.action": {
                JsonArray list = new JsonArray();
                Set<String> names = new LinkedHashSet<>();
                for (JsonElement e : seed.getAsJsonArray("videos")) {
                    names.add(e.getAsJsonObject().get("title").getAsString());
                }
                for (JsonElement e : seed.getAsJsonArray("users")) {
                    names.add(e.getAsJsonObject().get("nickName").getAsString());
                }
                for (String name : names) {
                    if (!keyword.isEmpty() && name.toLowerCase(Locale.ROOT).contains(keyword) && list.size() < 5) {
                        JsonObject suggestion = new JsonObject();
                        suggestion.addProperty("name", name);
                        list.add(suggestion);
                    }
                }
                JsonObject o = new JsonObject();
                o.add("list", list);
                return o;
            }
            case "video/searchIndex.action": {
                JsonObject o = new JsonObject();
                JsonArray keys = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("hotKeys")) {
                    JsonObject tag = new JsonObject();
                    tag.add("name", e);
                    keys.add(tag);
                }
                o.add("keyList", keys);
                o.add("recommendVideo", videos(s, v -> true, 0, 4));
                o.add("hotUser", users(s, u -> true));
                return o;
            }
            case "video/searchVideo.action": {
                JsonArray found = videos(s, v -> v.get("title").getAsString().toLowerCase(Locale.ROOT).contains(keyword), 0, -1);
                JsonObject o = page(found, next);
                o.addProperty("totalCount", found.size());
                if (next == 0) {
                    o.add("userList", users(s, u -> u.get("nickName").getAsString().toLowerCase(Locale.ROOT).contains(keyword)));
                }
                return o;
            }
            case "video/subscribe.action": {
                int yyuid = r.intParam("yyuid", -1);
                if (user(yyuid) == null) {
                    return fail(10002, "用户不存在");
                }
                toggle(s.users, String.valueOf(yyuid), Boolean.parseBoolean(r.param("isSub", "false")));
                return result(true);
            }
            case "video/userZone.action": {
                int yyuid = r.intParam("yyuid", -1);
                JsonArray all = users(s, u -> u.get("yyuid").getAsInt() == yyuid);
                JsonArray self = new JsonArray();
                if (all.size() == 0 && yyuid == s.yyuid && s.self != null) {
                    // The signed-in user's own page: the user as the login named them.
                    self.add(s.self);
                    all = users(s, self, u -> true);
                }
                if (all.size() == 0) {
                    return fail(10002, "用户不存在");
                }
                JsonObject o = page(videos(s, v -> v.get("yyuid").getAsInt() == yyuid, 0, -1), next);
                o.add("videoUser", all.get(0));
                return o;
            }
            case "video/collect.action":
                toggle(s.videos, r.param("vid", ""), Boolean.parseBoolean(r.param("collect", "false")));
                return result(true);
            case "video/collectList.action":
                return page(videos(s, v -> s.videos.contains(v.get("vid").getAsInt()), 0, -1), next);
            case "news/collect.action":
                toggle(s.news, r.param("newsId", ""), Boolean.parseBoolean(r.param("collect", "false")));
                return result(1);
            case "news/collectList.action":
                return page(news(s, n -> s.news.contains(n.get("id").getAsInt())), next);
            case "news/columnList.action": {
                JsonObject o = new JsonObject();
                int area = r.intParam("areaId", -1);
                JsonArray list = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("columns")) {
                    if (area < 0 || e.getAsJsonObject().get("areaId").getAsInt() == area) {
                        list.add(column(s, e.getAsJsonObject()));
                    }
                }
                o.add("columnList", list);
                return o;
            }
            case "news/gallery.action": {
                JsonObject o = new JsonObject();
                o.add("columnList", seed.getAsJsonArray("galleryColumns"));
                return o;
            }
            case "news/specialArea.action": {
                JsonObject o = new JsonObject();
                JsonArray areas = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("areas")) {
                    JsonObject a = e.getAsJsonObject().deepCopy();
                    a.addProperty("image", "http://" + IMAGE_HOST + "/area/" + a.get("id") + ".png");
                    areas.add(a);
                }
                o.add("area", areas);
                return o;
            }
            case "news/index.action":
                return newsIndex(r, s, next);
            case "news/subscribeNews.action": {
                JsonObject o = new JsonObject();
                o.addProperty("subscribed", s.columns.size());
                JsonArray columns = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("columns")) {
                    columns.add(column(s, e.getAsJsonObject()));
                }
                o.add("columnList", columns);
                o.add("newsList", page(news(s, n -> s.columns.contains(n.get("columnId").getAsInt())), next));
                return o;
            }
            case "news/newsInfo.action":
                return newsInfo(s, r.intParam("newsId", -1));
            case "news/subscribe.action":
                toggle(s.columns, r.param("columnIds", r.param("columnId", "")), "1".equals(r.param("subscribe", "0")));
                return result(1);
            case "user/yylogin.action": {
                long yyuid;
                try {
                    yyuid = Long.parseLong(r.param("yyuid", ""));
                } catch (NumberFormatException e) {
                    return fail(20101, "登录失败");
                }
                if (!"POST".equals(r.method) || !OneTimeTokens.redeem(yyuid, r.param("token", null))) {
                    return fail(20101, "登录失败");
                }
                s.yyuid = yyuid;
                JsonObject known = user((int) yyuid);
                JsonObject info = new JsonObject();
                info.addProperty("uid", yyuid);
                info.addProperty("account", "yy" + yyuid);
                info.addProperty("nickname", known == null ? "yy" + yyuid : known.get("nickName").getAsString());
                info.addProperty("avatarUrl", "http://" + IMAGE_HOST + "/user/" + yyuid + ".png");
                JsonObject self = new JsonObject();
                self.addProperty("yyuid", yyuid);
                self.addProperty("nickName", info.get("nickname").getAsString());
                s.self = self;
                JsonObject o = new JsonObject();
                o.add("userInfo", info);
                return o;
            }
            case "user/logout.action":
                s.yyuid = 0;
                return result(true);
            case "user/feedback.action":
                feedback.add(new String[]{r.param("content", ""), r.param("contact", "")});
                return result(true);
            case "user/upgrade.action": {
                JsonObject o = new JsonObject();
                JsonObject version = seed.getAsJsonObject("version");
                if (version.get("versionCode").getAsInt() > r.intParam("versionCode", 0)) {
                    o.add("versionInfo", version);
                }
                return o;
            }
            case "activity/shareSuccess.action":
                return result(r.params.containsKey("url"));
            default:
                return null;
        }
    }

    /** An error reply while routing: "code:message" as a JSON string. */
    private static JsonElement fail(int code, String message) {
        return new JsonPrimitive(code + ":" + message);
    }

    private static JsonObject result(Object value) {
        JsonObject o = new JsonObject();
        o.add("result", new Gson().toJsonTree(value));
        return o;
    }

    private static void toggle(Set<Integer> set, String ids, boolean on) {
        for (String id : ids.split(",")) {
            try {
                if (on) {
                    set.add(Integer.parseInt(id.trim()));
                } else {
                    set.remove(Integer.parseInt(id.trim()));
                }
            } catch (NumberFormatException e) {
                // an empty or malformed id changes nothing
            }
        }
    }

    /** The page of list starting at nextIndex; nextIndex of the reply is where the next page starts, 0 after the last. */
    private static JsonObject page(JsonArray list, int nextIndex) {
        JsonArray items = new JsonArray();
        for (int i = Math.max(0, nextIndex); i < list.size() && items.size() < PAGE_SIZE; i++) {
            items.add(list.get(i));
        }
        int end = Math.max(0, nextIndex) + items.size();
        JsonObject o = new JsonObject();
        o.add("list", items);
        o.addProperty("nextIndex", end < list.size() ? end : 0);
        o.addProperty("pageSize", PAGE_SIZE);
        return o;
    }

    private JsonObject user(int yyuid) {
        for (JsonElement e : seed.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("yyuid").getAsInt() == yyuid) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonArray users(Session s, Predicate<JsonObject> filter) {
        return users(s, seed.getAsJsonArray("users"), filter);
    }

    private JsonArray users(Session s, JsonArray from, Predicate<JsonObject> filter) {
        JsonArray list = new JsonArray();
        for (JsonElement e : from) {
            JsonObject u = e.getAsJsonObject();
            if (!filter.test(u)) {
                continue;
            }
            int yyuid = u.get("yyuid").getAsInt();
            JsonObject o = u.deepCopy();
            o.addProperty("avatar", "http://" + IMAGE_HOST + "/user/" + yyuid + ".png");
            o.addProperty("subscribed", s.users.contains(yyuid));
            o.addProperty("canSubscribe", s.yyuid != yyuid);
            int count = 0;
            int played = 0;
            for (JsonElement v : seed.getAsJsonArray("videos")) {
                if (v.getAsJsonObject().get("yyuid").getAsInt() == yyuid) {
                    count++;
                    played += playCount(v.getAsJsonObject().get("vid").getAsInt());
                }
            }
            o.addProperty("videoSum", count);
            o.addProperty("playTimes", played);
            int followers = 0;
            for (Session other : sessions.values()) {
                followers += other.users.contains(yyuid) ? 1 : 0;
            }
            o.addProperty("subscribedSum", followers);
            list.add(o);
        }
        return list;
    }

    /**
     * Play counts are made up as vid times 100 plus the plays seen since start (vid 7 with two
     * plays gives 702), where the real server reports counts it has stored.
     */
    private int playCount(int vid) {
        return vid * 100 + plays.getOrDefault(vid, 0);
    }

    private JsonObject video(Session s, int vid) {
        JsonArray list = videos(s, v -> v.get("vid").getAsInt() == vid, 0, -1);
        return list.size() == 0 ? null : list.get(0).getAsJsonObject();
    }

    /** Matching videos, newest first, from index from, at most max (all for -1). */
    private JsonArray videos(Session s, Predicate<JsonObject> filter, int from, int max) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("videos")) {
            if (filter.test(e.getAsJsonObject())) {
                found.add(e.getAsJsonObject());
            }
        }
        found.sort((a, b) -> Long.compare(b.get("createdAt").getAsLong(), a.get("createdAt").getAsLong()));
        JsonArray list = new JsonArray();
        for (int i = from; i < found.size() && (max < 0 || list.size() < max); i++) {
            JsonObject v = found.get(i).deepCopy();
            int vid = v.get("vid").getAsInt();
            v.addProperty("thumbnail", "http://" + IMAGE_HOST + "/video/" + vid + ".png");
            v.addProperty("downloadUrl", "http://" + MEDIA_HOST + "/video/" + vid + ".mp4");
            v.addProperty("playCount", playCount(vid));
            v.addProperty("commentCount", 0);
            v.addProperty("updatedAt", v.get("createdAt").getAsLong());
            v.addProperty("collected", s.videos.contains(vid));
            v.addProperty("size", MEDIA_SIZE);
            int yyuid = v.get("yyuid").getAsInt();
            JsonArray owner = users(s, u -> u.get("yyuid").getAsInt() == yyuid);
            if (owner.size() > 0) {
                v.add("user", owner.get(0));
            }
            list.add(v);
        }
        return list;
    }

    private JsonObject channel(Session s, JsonObject channel, int next, int size) {
        int id = channel.get("id").getAsInt();
        JsonArray all = videos(s, v -> v.get("channel").getAsInt() == id, 0, -1);
        JsonObject o = channel.deepCopy();
        o.addProperty("videoNumber", all.size());
        JsonObject page = page(all, next);
        JsonArray videos = new JsonArray();
        for (int i = 0; i < page.getAsJsonArray("list").size() && i < size; i++) {
            videos.add(page.getAsJsonArray("list").get(i));
        }
        o.add("videos", videos);
        o.add("nextIndex", page.get("nextIndex"));
        o.addProperty("pageSize", size);
        if (next == 0 && size == PAGE_SIZE && videos.size() > 0) {
            JsonObject banner = new JsonObject();
            banner.addProperty("id", id);
            banner.addProperty("type", 1);
            banner.add("vid", videos.get(0).getAsJsonObject().get("vid"));
            banner.add("title", videos.get(0).getAsJsonObject().get("title"));
            banner.add("image", videos.get(0).getAsJsonObject().get("thumbnail"));
            JsonArray banners = new JsonArray();
            banners.add(banner);
            o.add("banners", banners);
        }
        return o;
    }

    private JsonObject column(Session s, JsonObject column) {
        JsonObject o = column.deepCopy();
        int id = o.get("id").getAsInt();
        o.addProperty("columnId", id);
        o.addProperty("image", "http://" + IMAGE_HOST + "/column/" + id + ".png");
        o.addProperty("subscribed", s.columns.contains(id) ? 1 : 0);
        o.addProperty("selectState", 0);
        return o;
    }

    private JsonObject columnOf(int columnId) {
        for (String key : new String[]{"columns", "galleryColumns"}) {
            for (JsonElement e : seed.getAsJsonArray(key)) {
                if (e.getAsJsonObject().get("id").getAsInt() == columnId) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** Matching news, newest first, with pictures, links and the session's read of them. */
    private JsonArray news(Session s, Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("news")) {
            if (filter.test(e.getAsJsonObject())) {
                found.add(e.getAsJsonObject());
            }
        }
        found.sort((a, b) -> Long.compare(b.get("publishTime").getAsLong(), a.get("publishTime").getAsLong()));
        JsonArray list = new JsonArray();
        for (JsonObject n : found) {
            JsonObject o = n.deepCopy();
            int id = o.get("id").getAsInt();
            o.addProperty("newsId", id);
            o.addProperty("commentTotal", "0");
            if (!o.has("link")) {
                o.addProperty("link", "http://www.dwyx.example/news/" + id + ".html");
            }
            JsonArray images = new JsonArray();
            for (int i = 0; i < o.get("pictures").getAsInt(); i++) {
                JsonObject image = new JsonObject();
                image.addProperty("image", "http://" + IMAGE_HOST + "/news/" + id + "_" + i + ".png");
                image.addProperty("cover", 1);
                image.addProperty("width", 2);
                image.addProperty("height", 2);
                images.add(image);
            }
            o.add("images", images);
            list.add(o);
        }
        return list;
    }

    private JsonElement newsIndex(HttpStandIn.Request r, Session s, int next) {
        JsonObject o = new JsonObject();
        if (r.params.containsKey("columnId")) {
            int columnId = r.intParam("columnId", -1);
            JsonObject column = columnOf(columnId);
            if (column == null) {
                return fail(10005, "栏目不存在");
            }
            JsonObject header = column(s, column);
            header.add("imageUrl", header.get("image"));
            header.add("description", column.has("summary") ? column.get("summary") : column.get("name"));
            header.add("text", column.get("name"));
            header.add("orderState", header.get("subscribed"));
            o.add("header", header);
            o.add("newsList", page(news(s, n -> n.get("columnId").getAsInt() == columnId && !n.has("specialId")), next));
            if (next == 0) {
                JsonArray specials = new JsonArray();
                for (JsonElement e : news(s, n -> n.get("columnId").getAsInt() == columnId && n.get("type").getAsInt() == 3)) {
                    specials.add(e);
                }
                o.add("special", specials);
            }
        } else if (r.params.containsKey("newsId")) {
            int special = r.intParam("newsId", -1);
            JsonArray topic = news(s, n -> n.get("id").getAsInt() == special);
            if (topic.size() == 0) {
                return fail(10006, "专题不存在");
            }
            JsonObject header = topic.get(0).getAsJsonObject();
            header.add("imageUrl", header.getAsJsonArray("images").get(0).getAsJsonObject().get("image"));
            header.add("description", header.get("title"));
            header.add("text", header.get("title"));
            o.add("header", header);
            o.add("newsList", page(news(s, n -> n.has("specialId") && n.get("specialId").getAsInt() == special), next));
        } else {
            JsonArray all = news(s, n -> !n.has("specialId") && columnOf(n.get("columnId").getAsInt()) != null
                    && n.get("columnId").getAsInt() < 30);
            if (next == 0) {
                JsonArray carousel = new JsonArray();
                for (int i = 0; i < all.size() && carousel.size() < 3; i++) {
                    JsonObject n = all.get(i).getAsJsonObject();
                    JsonObject item = new JsonObject();
                    item.add("id", n.get("id"));
                    item.add("newsId", n.get("id"));
                    item.add("type", n.get("type"));
                    item.add("title", n.get("title"));
                    item.add("link", n.get("link"));
                    item.add("image", n.getAsJsonArray("images").get(0).getAsJsonObject().get("image"));
                    carousel.add(item);
                }
                o.add("lunboList", carousel);
            }
            o.add("newsList", page(all, next));
        }
        return o;
    }

    private JsonElement newsInfo(Session s, int newsId) {
        JsonArray found = news(s, n -> n.get("id").getAsInt() == newsId);
        if (found.size() == 0) {
            return fail(10007, "资讯不存在");
        }
        JsonObject info = found.get(0).getAsJsonObject();
        // The article body is only the title wrapped in a paragraph, where the news server returns
        // the full article.
        info.addProperty("content", "<p>" + info.get("title").getAsString() + "</p>");
        JsonObject column = columnOf(info.get("columnId").getAsInt());
        info.add("column", column(s, column));
        JsonObject comments = new JsonObject();
        comments.addProperty("url", "http://comment.dwyx.example/list?newsId=" + newsId);
        comments.addProperty("commentList", "http://comment.dwyx.example/list?newsId=" + newsId);
        comments.addProperty("commentAdd", "http://comment.dwyx.example/add?newsId=" + newsId);
        comments.addProperty("count", 0);
        comments.addProperty("total", 0);
        comments.add("list", new JsonArray());
        JsonObject o = new JsonObject();
        o.addProperty("collected", s.news.contains(newsId) ? 1 : 0);
        o.add("newsInfo", info);
        o.add("commentList", comments);
        return o;
    }
}
