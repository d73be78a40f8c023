// Stand-in for the game tools' hosts (gamebox.example, herobox.example, data.example, match-api.example, box.dwstatic.com, the /phone/ API of app.example and portal.example, their picture hosts and comment pages): servers, players, matches, heroes, items, skins, sounds, videos and builds seeded from gamebox-seed.json, answered as each request asks.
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

import javax.imageio.ImageIO;

/**
 * Answers HTTP requests for a set of game-data hosts from a JSON seed file, so callers get seeded
 * servers, players, heroes, items, matches, builds, videos, sounds and skins. start() builds the
 * single instance under the class lock and loads stubs/standin/gamebox-seed.json once. It then
 * registers that instance for the data hosts, and a static handler that draws pictures for the
 * picture hosts. answer() chooses a reply by the path's ending or prefix and sends JSON, HTML, PNG
 * or WAV. Each lookup scans the seed arrays in order: players must match server and name exactly,
 * while hero English names match ignoring case. An unknown hero, item or path gets a 404 JSON
 * body; pictures are solid 64×64 PNGs and sounds are 8 kHz tones, each with its colour or pitch
 * taken from the path's hash.
 */
public final class GameBoxServer implements HttpStandIn.Host {
    private static final Gson GSON = new Gson();
    private static final int VIDEO_PAGE_SIZE = 10;
    private static GameBoxServer instance;
    private JsonObject seed;

    /** Starts once, answering for the game hosts. */
    public static synchronized GameBoxServer start() throws IOException {
        if (instance == null) {
            instance = new GameBoxServer();
            try (Reader in = new InputStreamReader(Files.newInputStream(new File("stubs/standin/gamebox-seed.json").toPath()),
                    StandardCharsets.UTF_8)) {
                instance.seed = GSON.fromJson(in, JsonObject.class);
            }
            for (String host : new String[] {"gamebox.example", "herobox.example", "data.example", "match-api.example",
                    "box.dwstatic.com", "comments.example", "comment.example", "comment3.portal.example", "www.gameportal.example"}) {
                HttpStandIn.register(host, instance);
            }
            for (String host : new String[] {"img.gamebox.example", "img.herobox.example", "images.example"}) {
                HttpStandIn.register(host, GameBoxServer::picture);
            }
        }
        return instance;
    }

    /** The stand-in itself, for the hosts that hand on their game paths (/phone/ of app.example and portal.example). */
    public static GameBoxServer get() throws IOException {
        return start();
    }

    @Override
    public void answer(HttpStandIn.Request request) throws IOException {
        String path = request.path;
        if (path.endsWith("/apiCurrentMatch.php")) {
            currentMatch(request);
        } else if (path.endsWith("/apiServers.php")) {
            request.json(GSON.toJson(seed.get("servers")));
        } else if (path.endsWith("/apiCheckUser.php")) {
            JsonObject player = player(request.param("serverName", ""), request.param("target", ""));
            JsonObject body = new JsonObject();
            body.addProperty("code", player == null ? 404 : 0);
            body.add("data", player);
            request.json(GSON.toJson(body));
        } else if (path.endsWith("/playerDetail20.php")) {
            JsonObject player = player(request.param("sn", ""), request.param("target", ""));
            html(request, player == null ? "没有这个召唤师" : player.get("pn").getAsString() + " " + player.get("tierDesc").getAsString()
                    + " 战斗力" + player.get("zdl").getAsString() + " 胜率" + player.get("winRate").getAsString());
        } else if (path.endsWith("/apiHeroes.php")) {
            String type = request.param("type", "all");
            JsonArray list = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("heroes")) {
                JsonObject hero = e.getAsJsonObject();
                if (!"free".equals(type) || hero.get("free").getAsBoolean()) {
                    JsonObject item = new JsonObject();
                    for (String key : new String[] {"enName", "cnName", "title", "tags"}) {
                        item.add(key, hero.get(key));
                    }
                    list.add(item);
                }
            }
            JsonObject body = new JsonObject();
            body.add("free".equals(type) ? "free" : "all", list);
            request.json(GSON.toJson(body));
        } else if (path.endsWith("/apiHeroDetail.php")) {
            JsonObject hero = hero(request.param("heroName", ""));
            if (hero == null) {
                notFound(request);
            } else {
                JsonObject detail = hero.deepCopy();
                detail.add("name", hero.get("enName"));
                request.json(GSON.toJson(detail));
            }
        } else if (path.endsWith("/heroTop10Players20.php")) {
            html(request, request.param("hero", "") + " 排行:" + heroRank(request.param("hero", "")));
        } else if (path.endsWith("/apiItemDetail.php")) {
            JsonObject item = null;
            for (JsonElement e : seed.getAsJsonArray("items")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(request.param("id", ""))) {
                    item = e.getAsJsonObject();
                }
            }
            if (item == null) {
                notFound(request);
            } else {
                request.json(GSON.toJson(item));
            }
        } else if (path.endsWith("/lolcz.php")) {
            heroList(request, request.param("championName", ""), "builds", 0, request.intParam("limit", 7));
        } else if (path.endsWith("/apiVideoesNormal.php")) {
            int page = Math.max(1, request.intParam("p", 1));
            heroList(request, request.param("heroEnName", ""), "videos", (page - 1) * VIDEO_PAGE_SIZE, VIDEO_PAGE_SIZE);
        } else if (path.endsWith("/apiHeroSound.php")) {
            String hero = request.param("hero", "");
            if ("Common".equals(hero)) {
                request.json(GSON.toJson(seed.get("commonSounds")));
            } else {
                heroList(request, hero, "sounds", 0, Integer.MAX_VALUE);
            }
        } else if (path.endsWith("/apiHeroSkin.php")) {
            skins(request, request.param("hero", ""));
        } else if (path.startsWith("/sounds/")) {
            request.respond(200, "audio/wav", wave(path.hashCode()));
        } else if (path.startsWith("/skins/")) {
            picture(request);
        } else if (path.startsWith("/index.php") || path.startsWith("/m/")) {
            html(request, ("phone/addcom".equals(request.param("r", "")) ? "发表评论: " : "评论: ") + request.param("url", path));
        } else {
            notFound(request);
        }
    }

    private JsonObject player(String sn, String pn) {
        for (JsonElement e : seed.getAsJsonArray("players")) {
            JsonObject player = e.getAsJsonObject();
            if (player.get("sn").getAsString().equals(sn) && player.get("pn").getAsString().equals(pn)) {
                return player;
            }
        }
        return null;
    }

    /** The players seen playing the hero in the matches, by their 战斗力 (highest first; players with no record last). */
    private String heroRank(String enName) {
        java.util.List<String> names = new java.util.ArrayList<>();
        java.util.Map<String, Integer> power = new java.util.HashMap<>();
        for (JsonElement e : seed.getAsJsonArray("matches")) {
            for (String team : new String[] {"100", "200"}) {
                for (JsonElement p : e.getAsJsonObject().getAsJsonArray(team)) {
                    String name = p.getAsJsonArray().get(0).getAsString();
                    if (p.getAsJsonArray().get(1).getAsString().equalsIgnoreCase(enName) && !names.contains(name)) {
                        JsonObject known = player(e.getAsJsonObject().get("sn").getAsString(), name);
                        names.add(name);
                        power.put(name, known == null ? 0 : known.get("zdl").getAsInt());
                    }
                }
            }
        }
        names.sort((a, b) -> power.get(b) - power.get(a));
        return names.isEmpty() ? " 暂无" : " " + String.join(" ", names);
    }

    private JsonObject hero(String enName) {
        for (JsonElement e : seed.getAsJsonArray("heroes")) {
            if (e.getAsJsonObject().get("enName").getAsString().equalsIgnoreCase(enName)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Whether a hero video handed out here is the LeTV video of this VU. */
    boolean hasVideo(String vu) {
        for (JsonElement hero : seed.getAsJsonArray("heroes")) {
            for (JsonElement video : hero.getAsJsonObject().getAsJsonArray("videos")) {
                if (video.getAsJsonObject().get("letv_video_unique").getAsString().equals(vu)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Items from..from+count of one of the hero's lists; 404 for an unknown hero. */
    private void heroList(HttpStandIn.Request request, String enName, String key, int from, int count) throws IOException {
        JsonObject hero = hero(enName);
        if (hero == null) {
            notFound(request);
            return;
        }
        JsonArray all = hero.getAsJsonArray(key);
        JsonArray page = new JsonArray();
        for (int i = from; i < all.size() && i - from < count; i++) {
            page.add(all.get(i));
        }
        request.json(GSON.toJson(page));
    }

    /** The hero's skins with the URLs of their big and small pictures. */
    private void skins(HttpStandIn.Request request, String enName) throws IOException {
        JsonObject hero = hero(enName);
        if (hero == null) {
            notFound(request);
            return;
        }
        JsonArray skins = new JsonArray();
        int i = 0;
        for (JsonElement e : hero.getAsJsonArray("skins")) {
            JsonObject skin = e.getAsJsonObject().deepCopy();
            String base = "http://box.dwstatic.com/skins/" + hero.get("enName").getAsString() + "/" + i++;
            skin.addProperty("bigImg", base + "_big.png");
            skin.addProperty("smallImg", base + "_small.png");
            skins.add(skin);
        }
        request.json(GSON.toJson(skins));
    }

    /** The current match of a player (server name, player name): both teams, in order, with the known players' records. */
    synchronized void currentMatch(HttpStandIn.Request request) throws IOException {
        String sn = request.param("serverName", "");
        String pn = request.param("target", "");
        for (JsonElement e : seed.getAsJsonArray("matches")) {
            JsonObject match = e.getAsJsonObject();
            if (match.get("sn").getAsString().equals(sn) && (inTeam(match, "100", pn) || inTeam(match, "200", pn))) {
                JsonObject gameInfo = new JsonObject();
                JsonObject playerInfo = new JsonObject();
                gameInfo.addProperty("sn", sn);
                gameInfo.addProperty("pn", pn);
                gameInfo.add("queueTypeCn", match.get("queueTypeCn"));
                for (String team : new String[] {"100", "200"}) {
                    JsonArray order = new JsonArray();
                    JsonObject heroes = new JsonObject();
                    for (JsonElement p : match.getAsJsonArray(team)) {
                        String name = p.getAsJsonArray().get(0).getAsString();
                        order.add(name);
                        heroes.add(name, p.getAsJsonArray().get(1));
                        JsonObject known = player(sn, name);
                        if (known != null) {
                            playerInfo.add(name, known);
                        }
                    }
                    gameInfo.add(team + "_sort", order);
                    gameInfo.add(team, heroes);
                }
                JsonObject body = new JsonObject();
                body.add("gameInfo", gameInfo);
                body.add("playerInfo", playerInfo);
                request.json(GSON.toJson(body));
                return;
            }
        }
        request.json("{\"code\":1,\"message\":\"not in a match\"}");
    }

    private static boolean inTeam(JsonObject match, String team, String pn) {
        for (JsonElement p : match.getAsJsonArray(team)) {
            if (p.getAsJsonArray().get(0).getAsString().equals(pn)) {
                return true;
            }
        }
        return false;
    }

    private static void html(HttpStandIn.Request request, String text) throws IOException {
        request.respond(200, "text/html; charset=utf-8",
                ("<html><body><p>" + text.replace("<", "&lt;") + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static void notFound(HttpStandIn.Request request) throws IOException {
        request.respond(404, "application/json; charset=utf-8",
                "{\"code\":404,\"message\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
    }

    /** A picture of one solid colour, taken from its path, so different pictures differ. */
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

    /** A short WAV tone (8 kHz, 8 bit, mono), its pitch taken from the seed. */
    private static byte[] wave(int seed) {
        int samples = 4000;
        double freq = 220 + Math.floorMod(seed, 660);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String[] chunks = {"RIFF", "WAVE", "fmt ", "data"};
        out.write(chunks[0].getBytes(StandardCharsets.US_ASCII), 0, 4);
        le(out, 36 + samples, 4);
        out.write(chunks[1].getBytes(StandardCharsets.US_ASCII), 0, 4);
        out.write(chunks[2].getBytes(StandardCharsets.US_ASCII), 0, 4);
        le(out, 16, 4);
        le(out, 1, 2);
        le(out, 1, 2);
        le(out, 8000, 4);
        le(out, 8000, 4);
        le(out, 1, 2);
        le(out, 8, 2);
        out.write(chunks[3].getBytes(StandardCharsets.US_ASCII), 0, 4);
        le(out, samples, 4);
        for (int i = 0; i < samples; i++) {
            out.write((int) (128 + 60 * Math.sin(2 * Math.PI * freq * i / 8000)));
        }
        return out.toByteArray();
    }

    private static void le(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write(value >> (8 * i) & 0xff);
        }
    }
}
