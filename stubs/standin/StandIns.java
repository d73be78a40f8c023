// Starts every server stand-in of stubs/ and points the app's settings at them; the start and the tests call it.
package standin;

import java.io.IOException;

public final class StandIns {
    private StandIns() {
    }

    public static synchronized void start() throws IOException {
        HttpStandIn.start();
        LoginServer.start();
        ForumServer.start();
        WebappServer.start();
        GameBoxServer.start();
        DwyxServer.start();
        LiveServer.start();
        WebPages.start();
    }
}
