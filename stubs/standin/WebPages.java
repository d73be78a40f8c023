// Stand-in for the web pages that the webapp's screens show: the privilege portal (portal.example/, its /phone/
// paths handed on to GameBoxServer), the welfare center (szhuodong.portal.example), my welfare (events.example),
// the daily page (huabao.example), and the authentication pages (auth.example, udb.portal.example) that open
// their busiUrl's page for the signed-in user whose ticket (the session that the forum stand-in issued) they get.
package standin;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class WebPages implements HttpStandIn.Host {
    /** The pages of these sites by host and path, with their titles. */
    private static final Map<String, String> PAGES = Map.of("portal.example/", "特权",
            "szhuodong.portal.example/s/welfare_app/index.html", "福利中心",
            "events.example/s/welfare_app/mywelfare.html", "我的福利", "huabao.example/wap", "歪弟日报");
    private static WebPages instance;

    /** Starts once, answering for the pages' hosts and the authentication hosts. */
    public static synchronized void start() {
        if (instance == null) {
            instance = new WebPages();
            for (String host : new String[] {"portal.example", "szhuodong.portal.example", "events.example",
                    "huabao.example", "auth.example", "udb.portal.example"}) {
                HttpStandIn.register(host, instance);
            }
        }
    }

    @Override
    public void answer(HttpStandIn.Request request) throws IOException {
        if (request.path.startsWith("/phone/")) {
            GameBoxServer.get().answer(request);
        } else if (request.path.equals("/authentication.do")) {
            String ticket = request.param("ticket", "");
            String user = ForumServer.sessionUser(ticket);
            URI page = URI.create(request.param("busiUrl", ""));
            if (user == null) {
                html(request, 403, "认证", "票据无效: " + ticket);
            } else {
                show(request, page.getHost() + page.getPath(), user + " 已登录");
            }
        } else {
            show(request, request.host + request.path, "");
        }
    }

    private static void show(HttpStandIn.Request request, String page, String user) throws IOException {
        String title = PAGES.get(page);
        if (title == null) {
            html(request, 404, "没有这个页面", page);
        } else {
            html(request, 200, title, user);
        }
    }

    private static void html(HttpStandIn.Request request, int status, String title, String text) throws IOException {
        request.respond(status, "text/html; charset=utf-8", ("<html><head><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text.replace("<", "&lt;") + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
    }
}
