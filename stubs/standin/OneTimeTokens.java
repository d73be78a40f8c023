// Shared by the login and app-server stand-ins: the one-time tokens (OTPs) that the login stand-in
// issued for an account, which the app-server stand-in redeems once when the app logs in with one.
package standin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class OneTimeTokens {
    private static final Map<String, Long> ISSUED = new ConcurrentHashMap<>();

    private OneTimeTokens() {
    }

    public static void register(long yyuid, String token) {
        ISSUED.put(token, yyuid);
    }

    public static boolean redeem(long yyuid, String token) {
        Long owner = token == null ? null : ISSUED.remove(token);
        return owner != null && owner == yyuid;
    }
}
