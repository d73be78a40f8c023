// Stand-in for the webapp's content servers (app.example, api.example, news.example, app.portal.example, newsapp.example, api.newsapp.example, gameapp.platform.example, img.app.example, the LeTV video API api.letv.example and video.app.example, the offline channel packages of download.example): channels, articles, videos, albums and prefectures seeded from webapp-seed.json, paged as the URLs ask.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

public final class WebappServer implements HttpStandIn.Host {
    static final String[] HOSTS = {"app.example", "api.example", "news.example", "app.portal.example",
            "newsapp.example", "api.newsapp.example", "gameapp.platform.example"};
    private static final Gson GSON = new Gson();

    private final List<JsonObject> tags = new ArrayList<>();
    private final List<JsonObject> prefectures = new ArrayList<>();
    private final List<JsonObject> articles = new ArrayList<>();
    private final List<JsonObject> albums = new ArrayList<>();
    /** The feedback posted to /feedback/add.do, oldest first. */
    final List<String> feedback = new ArrayList<>();
    /** The newest app version, what /app/checkUpdate.do compares the asking version with. */
    private JsonObject latest;
    /** When the tags last changed (ms): /tag/list.do answers an empty list to a lastUpdate since then. */
    private long tagsUpdated;

    private static WebappServer instance;

    /** Starts once, answering for the webapp's hosts; the data is the seed file's. */
    public static synchronized WebappServer start() throws IOException {
        if (instance == null) {
            instance = new WebappServer();
            instance.seed();
            for (String host : HOSTS) {
                HttpStandIn.register(host, instance);
            }
            HttpStandIn.register("img.app.example", WebappServer::picture);
            HttpStandIn.register("api.letv.example", instance::letv);
            HttpStandIn.register("video.app.example", WebappServer::video);
            HttpStandIn.register("download.example", instance::offline);
        }
        return instance;
    }

    private void seed() throws IOException {
        JsonObject seed;
        try (Reader in = new InputStreamReader(Files.newInputStream(new File("stubs/standin/webapp-seed.json").toPath()),
                StandardCharsets.UTF_8)) {
            seed = GSON.fromJson(in, JsonObject.class);
        }
        add(seed.getAsJsonArray("tags"), tags);
        add(seed.getAsJsonArray("prefectures"), prefectures);
        add(seed.getAsJsonArray("articles"), articles);
        add(seed.getAsJsonArray("albums"), albums);
        latest = seed.getAsJsonObject("latestVersion");
        tagsUpdated = seed.get("tagsUpdated").getAsLong();
        for (JsonElement copies : seed.getAsJsonArray("copies")) {
            copy(copies.getAsJsonObject().get("of").getAsString(), copies.getAsJsonObject().get("count").getAsInt());
        }
    }

    /** Adds count numbered copies of a seed article or album to its tag, so that its list runs to more pages; a copy's VU and links carry its own id. */
    private void copy(String id, int count) {
        List<JsonObject> items = find(articles, "id", id) != null ? articles : albums;
        String key = items == articles ? "id" : "galleryId";
        JsonObject original = find(items, key, id);
        for (int i = 1; i <= count; i++) {
            JsonObject copy = original.deepCopy();
            copy.addProperty(key, id + String.format("%02d", i));
            copy.addProperty("title", original.get("title").getAsString() + " " + i);
            for (String link : new String[] {"vu", "url", "video1Url", "video2Url", "video3Url"}) {
                if (copy.has(link)) {
                    copy.addProperty(link, original.get(link).getAsString().replace(id, copy.get(key).getAsString()));
                }
            }
            items.add(copy);
        }
    }

    private static void add(JsonArray from, List<JsonObject> to) {
        for (JsonElement e : from) {
            to.add(e.getAsJsonObject());
        }
    }

    @Override
    public synchronized void answer(HttpStandIn.Request request) throws IOException {
        String path = request.path;
        if (path.endsWith("/tag/list.do")) {
            String prefectId = request.param("prefectId", "0");
            long since = Long.parseLong(request.param("lastUpdate", "0"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject tag : tags) {
                if (tag.get("prefectId").getAsString().equals(prefectId) && tagsUpdated > since) {
                    found.add(tag);
                }
            }
            request.json(envelope(list(found)));
        } else if (path.endsWith("/art/list.do")) {
            request.json(envelope(page(request, inTag(articles, request.param("tagId", ""), request.param("prefectId", null)))));
        } else if (path.endsWith("/art/getRelate.do")) {
            if (request.param("mid", "").isEmpty()) {
                request.respond(400, "application/json; charset=utf-8",
                        "{\"code\":400,\"message\":\"mid missing\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            request.json(envelope(page(request, articlesOfType(1))));
        } else if (path.endsWith("/art/guide.do") || path.endsWith("/art/getRelateGuide.do")) {
            List<JsonObject> guide = new ArrayList<>();
            for (JsonObject article : inTag(articles, request.param("tagId", ""), null)) {
                if (article.has("slideImgUrl")) {
                    guide.add(article);
                }
            }
            request.json(envelope(list(guide)));
        } else if (path.endsWith("/art/getDetail.do") || path.endsWith("/art/get.do")) {
            JsonObject article = find(articles, "id", request.param("articleId", ""));
            if (article == null) {
                notFound(request);
                return;
            }
            JsonObject data = new JsonObject();
            JsonObject info = article.deepCopy();
            JsonObject tag = find(tags, "tagId", article.get("tagId").getAsString());
            info.addProperty("tagInfo", (tag == null ? "" : tag.get("tagName").getAsString()) + ";" + article.get("author").getAsString());
            data.add("info", info);
            data.add("content", article.get("content"));
            request.json(envelope(data));
        } else if (path.endsWith("/gallery/list.do")) {
            request.json(envelope(page(request, inTag(albums, request.param("tagId", ""), null))));
        } else if (path.endsWith("/gallery/get.do") || path.endsWith("/gallery/getGaDetail.do")) {
            JsonObject album = find(albums, "galleryId", request.param("galleryId", ""));
            if (album == null) {
                notFound(request);
                return;
            }
            JsonObject data = new JsonObject();
            data.add("galleryCover", album);
            JsonArray pictures = album.getAsJsonArray("pictures").deepCopy();
            for (JsonElement picture : pictures) {
                picture.getAsJsonObject().addProperty("galleryId", album.get("galleryId").getAsString());
            }
            data.add("galleryList", pictures);
            request.json(envelope(data));
        } else if (path.endsWith("/prefect/list.do")) {
            request.json(envelope(list(prefectures)));
        } else if (path.endsWith("/app/checkUpdate.do")) {
            JsonObject data = latest.deepCopy();
            data.addProperty("hasUpdate", compareVersions(request.param("version", ""), latest.get("version").getAsString()) < 0);
            request.json(envelope(data));
        } else if (path.endsWith("/feedback/add.do")) {
            String text = request.param("feedContent", "");
            if (text.isEmpty()) {
                request.respond(400, "application/json; charset=utf-8",
                        "{\"code\":400,\"message\":\"feedContent missing\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            feedback.add(request.param("userName", "") + ": " + text);
            request.json(envelope(new JsonObject()));
        } else if (path.startsWith("/phone/")) {
            GameBoxServer.get().answer(request);
        } else {
            notFound(request);
        }
    }

    /** Compares dotted versions part by part; a part that is not a number counts as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private List<JsonObject> articlesOfType(int tagType) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject article : articles) {
            JsonObject tag = find(tags, "tagId", article.get("tagId").getAsString());
            if (tag != null && tag.get("tagType").getAsInt() == tagType && tag.get("prefectId").getAsInt() == 0) {
                found.add(article);
            }
        }
        return found;
    }

    /** The items of a tag (all items when tagId is empty), of one prefecture when prefectId is given. */
    private List<JsonObject> inTag(List<JsonObject> items, String tagId, String prefectId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : items) {
            JsonObject tag = find(tags, "tagId", item.get("tagId").getAsString());
            if ((tagId.isEmpty() || item.get("tagId").getAsString().equals(tagId))
                    && (prefectId == null || (tag != null && tag.get("prefectId").getAsString().equals(prefectId)))) {
                found.add(item);
            }
        }
        return found;
    }

    private static JsonObject find(List<JsonObject> items, String key, String value) {
        for (JsonObject item : items) {
            if (item.get(key).getAsString().equals(value)) {
                return item;
            }
        }
        return null;
    }

    private static JsonObject list(List<JsonObject> items) {
        JsonObject data = new JsonObject();
        data.add("list", GSON.toJsonTree(items));
        data.addProperty("totalCount", items.size());
        return data;
    }

    /** Page pageNo (from 1) of pageSize items (20 when not given). */
    private static JsonObject page(HttpStandIn.Request request, List<JsonObject> items) {
        int pageNo = Math.max(1, request.intParam("pageNo", 1));
        int pageSize = Math.max(1, request.intParam("pageSize", 20));
        int from = Math.min(items.size(), (pageNo - 1) * pageSize);
        JsonObject data = list(items.subList(from, Math.min(items.size(), from + pageSize)));
        data.addProperty("pageNo", pageNo);
        data.addProperty("pageSize", pageSize);
        data.addProperty("totalCount", items.size());
        return data;
    }

    private static String envelope(JsonObject data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", 0);
        body.add("data", data);
        return GSON.toJson(body);
    }

    private static void notFound(HttpStandIn.Request request) throws IOException {
        request.respond(404, "application/json; charset=utf-8",
                "{\"code\":404,\"message\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
    }

    /** The streams of a seed video or a hero video of the game tools by its VU, in three definitions, their URLs in Base64 as LeTV sends them. */
    private synchronized void letv(HttpStandIn.Request request) throws IOException {
        JsonObject article = null;
        for (JsonObject candidate : articles) {
            if (candidate.has("vu") && candidate.get("vu").getAsString().equals(request.param("vu", ""))) {
                article = candidate;
            }
        }
        String vu = request.param("vu", "");
        if (article == null && !GameBoxServer.get().hasVideo(vu)) {
            notFound(request);
            return;
        }
        JsonObject body = new JsonObject();
        String[] definitions = {"low", "standard", "high"};
        for (int i = 0; i < 3; i++) {
            JsonObject stream = new JsonObject();
            stream.addProperty("definition", definitions[i]);
            String url = "http://video.app.example/" + vu + "_" + (i + 1) + ".mp4";
            stream.addProperty("main_url", java.util.Base64.getEncoder().encodeToString(url.getBytes(StandardCharsets.UTF_8)));
            stream.addProperty("vwidth", String.valueOf(320 * (i + 1)));
            stream.addProperty("vheight", String.valueOf(180 * (i + 1)));
            body.add("video_" + (i + 1), stream);
        }
        request.json(GSON.toJson(body));
    }

    /** The offline channels (the headline and video tags outside prefectures) and each one's package, a zip made from its articles. */
    private synchronized void offline(HttpStandIn.Request request) throws IOException {
        JsonArray channels = new JsonArray();
        for (JsonObject tag : tags) {
            int type = tag.get("tagType").getAsInt();
            String id = tag.get("tagId").getAsString();
            if (tag.get("prefectId").getAsInt() != 0 || (type != 1 && type != 2)) {
                continue;
            }
            if (request.path.equals("/app/offline/channel_" + id + ".zip")) {
                request.respond(200, "application/zip", channelPackage(id, type));
                return;
            }
            JsonObject channel = new JsonObject();
            channel.addProperty("channelId", id);
            channel.addProperty("channelName", tag.get("tagName").getAsString());
            channel.addProperty("channelType", type);
            channel.addProperty("url", "http://download.example/app/offline/channel_" + id + ".zip");
            channel.addProperty("size", channelPackage(id, type).length);
            channels.add(channel);
        }
        if (request.path.equals("/app/offline/channellist.json")) {
            request.json(GSON.toJson(channels));
        } else {
            notFound(request);
        }
    }

    /** newslist.json (or videolist.json for a video channel) and one HTML file per article, named by its id. */
    private byte[] channelPackage(String tagId, int type) throws IOException {
        JsonArray list = new JsonArray();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            for (JsonObject article : inTag(articles, tagId, null)) {
                JsonObject item = new JsonObject();
                String id = article.get("id").getAsString();
                if (type == 2) {
                    item.addProperty("articleId", id);
                    item.add("vu", article.get("vu"));
                    item.add("uu", article.get("uu"));
                } else {
                    item.addProperty("id", id);
                    item.addProperty("channelId", tagId);
                    for (String key : new String[] {"digest", "source", "author", "publishTime"}) {
                        item.add(key, article.get(key));
                    }
                    zip.putNextEntry(new java.util.zip.ZipEntry(id));
                    zip.write(("<html><body><h1>" + article.get("title").getAsString() + "</h1>"
                            + article.get("content").getAsString() + "</body></html>").getBytes(StandardCharsets.UTF_8));
                }
                item.add("title", article.get("title"));
                item.add("pictureUrl", article.get("pictureUrl"));
                list.add(item);
            }
            zip.putNextEntry(new java.util.zip.ZipEntry(type == 2 ? "videolist.json" : "newslist.json"));
            zip.write(GSON.toJson(list).getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    /** A video file of video.app.example: made-up bytes standing for the stream. */
    private static void video(HttpStandIn.Request request) throws IOException {
        request.respond(200, "video/mp4", ("made-up video " + request.path).getBytes(StandardCharsets.UTF_8));
    }

    /** Any picture of img.app.example: a square of one colour, taken from its path, so different pictures differ. */
    private static void picture(HttpStandIn.Request request) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int colour = request.path.hashCode() & 0x7f7f7f | 0x404040;
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, colour);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        request.respond(200, "image/png", out.toByteArray());
    }
}
