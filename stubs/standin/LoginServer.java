// Stand-in for the login (UDB) server that the login SDK com.yy.android.udbopensdk reaches over a socket:
// a plain socket server on 127.0.0.1 answering from the made-up accounts of LoginAccounts.json.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.yy.android.udbopensdk.UdbConfig;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Each message is a 4-byte big-endian length and that much UTF-8 JSON {"type", "body"}: the SDK's
 * request (class name and fields) in, its ack out. Result codes: 0 done, 1 the account asks for a
 * second step (dynamic token), 3 wrong account or password, 4 wrong token, ticket, one-time token,
 * SMS code or answer, 5 a picture code is needed (after three wrong passwords) or wrong, 6 the phone
 * is taken, 7 unknown request. A login issues a new access token and, for each of its jump app ids,
 * registers the one-time token Base64(SHA-256(accessToken + "|" + appId)) with OneTimeTokens.
 */
public final class LoginServer {
    static final int OK = 0, SECOND_STEP = 1, WRONG_PASSWORD = 3, WRONG_TOKEN = 4, PIC_CODE = 5, PHONE_TAKEN = 6, UNKNOWN = 7;

    private static final class Account {
        String user, pwd, phone, auth, authInfo, secAnswer;
        long yyuid;
        int dynamic;
        transient int failures;
    }

    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<>();
    private static final Map<String, Long> TOKENS = new ConcurrentHashMap<>();
    private static final Map<String, String> SMS = new ConcurrentHashMap<>();
    private static final Map<String, String> PICTURES = new ConcurrentHashMap<>();
    private static ServerSocket server;

    private LoginServer() {
    }

    /** Starts the server once and points the SDK's address setting (UdbConfig) at it; returns its port. */
    public static synchronized int start() throws IOException {
        if (server == null) {
            try (Reader in = Files.newBufferedReader(Paths.get("stubs/standin/LoginAccounts.json"), StandardCharsets.UTF_8)) {
                List<Account> seed = GSON.fromJson(in, new TypeToken<List<Account>>() { }.getType());
                for (Account account : seed) {
                    ACCOUNTS.put(account.user, account);
                }
            }
            server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            Thread accept = new Thread(() -> {
                while (true) {
                    try {
                        Socket socket = server.accept();
                        Thread answer = new Thread(() -> serve(socket), "login-stand-in");
                        answer.setDaemon(true);
                        answer.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }, "login-stand-in");
            accept.setDaemon(true);
            accept.start();
        }
        UdbConfig.INSTANCE.setDebug(true);
        UdbConfig.INSTANCE.setDebugAddress("127.0.0.1", server.getLocalPort());
        return server.getLocalPort();
    }

    /** The stand-in's phone: the last SMS code sent to this number and not yet used. */
    public static String sms(String phone) {
        return SMS.get(phone);
    }

    private static void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            byte[] data = new byte[in.readInt()];
            in.readFully(data);
            JsonObject request = JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject();
            Map<String, Object> reply = new LinkedHashMap<>();
            String type = answer(request.get("type").getAsString(), request.getAsJsonObject("body"), reply);
            Map<String, Object> message = new LinkedHashMap<>();
            message.put("type", type);
            message.put("body", reply);
            byte[] out = GSON.toJson(message).getBytes(StandardCharsets.UTF_8);
            DataOutputStream o = new DataOutputStream(s.getOutputStream());
            o.writeInt(out.length);
            o.write(out);
            o.flush();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** Fills the reply to one request and returns the reply's type. */
    private static String answer(String type, JsonObject req, Map<String, Object> reply) {
        switch (type) {
            case "UdbLoginReq2":
                login(req, reply);
                return "LoginAck2";
            case "UdbSendSmsReq2":
                Account account = identify(req, reply);
                if (account != null) {
                    sendSms(account.phone, reply);
                }
                return "SendSmsCodeAck2";
            case "UdbSendSmsReq4Reg":
                if (taken(text(req, "phone"), reply)) {
                    return "SendSmsCode4RegAck";
                }
                sendSms(text(req, "phone"), reply);
                return "SendSmsCode4RegAck";
            case "UdbRegister4PhoneReq":
                register(req, reply);
                return "Register4PhoneAck";
            case "UdbGetPicReq":
                String picId = token();
                String code = String.format("%04d", RANDOM.nextInt(10000));
                PICTURES.put(picId, code);
                reply.put("strSeq", text(req, "strSeq"));
                reply.put("strPicId", picId);
                // picData carries the four digits of the code as UTF-8 text, not a picture, so the
                // client can read the answer directly from the reply's bytes.
                reply.put("picData", code.getBytes(StandardCharsets.UTF_8));
                return "GetPicCodeAck";
            default:
                result(reply, UNKNOWN, "unknown request " + type);
                return "SendSmsCodeAck2";
        }
    }

    private static void login(JsonObject req, Map<String, Object> reply) {
        Account account = identify(req, reply);
        if (account == null) {
            return;
        }
        reply.put("yyuid", account.yyuid);
        reply.put("user", account.user);
        reply.put("callbackData", text(req, "callbackData"));
        int dynamicType = req.get("dynamicTokenType").getAsInt();
        boolean passed = dynamicType == 0
                || dynamicType == 8 && text(req, "dynamicToken").equals(SMS.remove(account.phone))
                || dynamicType == 16 && req.has("loginSecq")
                && String.valueOf(account.secAnswer).equals(text(req.getAsJsonObject("loginSecq"), "answer"));
        if (!passed) {
            result(reply, WRONG_TOKEN, "wrong dynamic token");
            return;
        }
        if (dynamicType == 0 && account.dynamic != 0 && req.get("userTokenType").getAsInt() == 1) {
            result(reply, SECOND_STEP, "dynamic token " + account.dynamic + " required");
            return;
        }
        String accessToken = token();
        TOKENS.put(accessToken, account.yyuid);
        if (req.has("jumpAppIds")) {
            for (JsonElement appId : req.getAsJsonArray("jumpAppIds")) {
                OneTimeTokens.register(account.yyuid, Base64.getEncoder().encodeToString(sha256(accessToken + "|" + appId.getAsString())));
            }
        }
        Map<String, Object> loginData = new LinkedHashMap<>();
        loginData.put("accessToken", accessToken);
        loginData.put("cookie", "udb_c=" + token());
        reply.put("loginData", loginData);
        result(reply, OK, "ok");
    }

    /** The account the request's user token names, or null with the failure in the reply. */
    private static Account identify(JsonObject req, Map<String, Object> reply) {
        long yyuid = req.has("yyuid") ? req.get("yyuid").getAsLong() : 0;
        Account byUid = null;
        for (Account account : ACCOUNTS.values()) {
            byUid = account.yyuid == yyuid ? account : byUid;
        }
        switch (req.get("userTokenType").getAsInt()) {
            case 1:
                Account account = ACCOUNTS.get(text(req, "user"));
                if (account != null && account.failures >= 3) {
                    String code = req.has("picId") ? PICTURES.remove(text(req, "picId")) : null;
                    if (code == null || !code.equals(text(req, "picCode"))) {
                        result(reply, PIC_CODE, "picture code required");
                        return null;
                    }
                }
                if (account == null || !account.pwd.equals(text(req, "userToken"))) {
                    if (account != null) {
                        account.failures++;
                    }
                    result(reply, WRONG_PASSWORD, "wrong account or password");
                    return null;
                }
                account.failures = 0;
                return account;
            case 2:
                return redeemed(byUid, req.has("ticket") ? new String(bytes(req.getAsJsonArray("ticket")), StandardCharsets.UTF_8) : null, reply);
            case 3:
                for (Account a : ACCOUNTS.values()) {
                    if (text(req, "user").equals(a.auth) && text(req, "userToken").equals(a.authInfo)) {
                        return a;
                    }
                }
                result(reply, WRONG_TOKEN, "unknown third-party account");
                return null;
            case 4:
                JsonObject otp = req.getAsJsonObject("otpCode");
                return redeemed(byUid, otp == null || !otp.has("otp") ? null : Base64.getEncoder().encodeToString(bytes(otp.getAsJsonArray("otp"))), reply);
            case 5:
                Long owner = TOKENS.get(text(req, "userToken"));
                if (byUid != null && owner != null && owner == byUid.yyuid) {
                    return byUid;
                }
                result(reply, WRONG_TOKEN, "wrong access token");
                return null;
            default:
                result(reply, WRONG_TOKEN, "unknown user token type");
                return null;
        }
    }

    private static Account redeemed(Account account, String token, Map<String, Object> reply) {
        if (account != null && OneTimeTokens.redeem(account.yyuid, token)) {
            return account;
        }
        result(reply, WRONG_TOKEN, "wrong or used one-time token");
        return null;
    }

    private static void register(JsonObject req, Map<String, Object> reply) {
        String phone = text(req, "phone");
        if (taken(phone, reply)) {
            return;
        }
        if (!text(req, "strSmsCode").equals(SMS.get(phone))) {
            result(reply, WRONG_TOKEN, "wrong SMS code");
            return;
        }
        SMS.remove(phone);
        Account account = new Account();
        account.user = phone;
        account.phone = phone;
        account.pwd = text(req, "strPwd");
        synchronized (ACCOUNTS) {
            account.yyuid = 50001 + ACCOUNTS.size();
            ACCOUNTS.put(phone, account);
        }
        reply.put("yyuid", account.yyuid);
        reply.put("strSeq", text(req, "callbackData"));
        result(reply, OK, "ok");
    }

    private static boolean taken(String phone, Map<String, Object> reply) {
        for (Account account : ACCOUNTS.values()) {
            if (phone.equals(account.phone) || phone.equals(account.user)) {
                result(reply, PHONE_TAKEN, "phone already registered");
                return true;
            }
        }
        return false;
    }

    /**
     * No text message leaves the process: the code is only stored in SMS, where sms(phone) and
     * later requests read it, and printed to standard output.
     */
    private static void sendSms(String phone, Map<String, Object> reply) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        SMS.put(phone, code);
        System.out.println("login stand-in: SMS to " + phone + ": " + code);
        result(reply, OK, "ok");
    }

    private static void result(Map<String, Object> reply, int code, String reason) {
        reply.put("resCode", code);
        reply.put("reason", reason);
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static byte[] bytes(JsonArray array) {
        byte[] data = new byte[array.size()];
        for (int i = 0; i < data.length; i++) {
            data[i] = array.get(i).getAsByte();
        }
        return data;
    }

    private static String token() {
        byte[] data = new byte[16];
        RANDOM.nextBytes(data);
        StringBuilder text = new StringBuilder();
        for (byte b : data) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
