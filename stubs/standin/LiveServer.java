// Stand-in for the live server (live.example): the live rooms of a game, and the live plugin's file.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public final class LiveServer implements HttpStandIn.Host {

    private final JsonArray lives;
    private static LiveServer instance;

    private LiveServer(JsonArray lives) {
        this.lives = lives;
    }

    /** Starts once, answering for live.example with the rooms of live-seed.json. */
    public static synchronized LiveServer start() throws IOException {
        if (instance == null) {
            try (InputStreamReader in = new InputStreamReader(
                    new FileInputStream("stubs/standin/live-seed.json"), StandardCharsets.UTF_8)) {
                instance = new LiveServer(JsonParser.parseReader(in).getAsJsonArray());
            }
            HttpStandIn.register("live.example", instance);
        }
        return instance;
    }

    @Override
    public void answer(HttpStandIn.Request request) throws IOException {
        if (request.path.endsWith("/api/game")) {
            String gameId = request.param("gameId", "");
            JsonArray found = new JsonArray();
            for (JsonElement live : lives) {
                if (live.getAsJsonObject().get("gameId").getAsString().equals(gameId)) {
                    found.add(live);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", found);
            JsonObject envelope = new JsonObject();
            envelope.addProperty("code", 0);
            envelope.add("data", data);
            request.json(envelope.toString());
        } else if (request.path.endsWith(".apk")) {
            // The plugin file served here is the nine-byte text "live plugin" labelled with the
            // APK content type, not an Android package archive (a ZIP file), so anything that
            // opens or installs it cannot read it as a package.
            request.respond(200, "application/vnd.android.package-archive", "live plugin".getBytes(StandardCharsets.UTF_8));
        } else {
            request.respond(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }
}
