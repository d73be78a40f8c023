/*
 * Performs one request-reply exchange on a socket the caller has already connected. The request's
 * class name and Gson fields go out as one framed message, and the reply's type name picks the
 * entity class Gson fills. Cleanup comes before any callback: the socket is closed and
 * SocketConnect drops the request. The callback then gets onResult, with an AccountData for login
 * or phone-registration replies, or onFail with the exception text.
 */
package com.yy.android.udbopensdk.connect;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yy.android.udbopensdk.UdbConfig;
import com.yy.android.udbopensdk.callback.ISocketCallBack;
import com.yy.android.udbopensdk.callback.IUdbResult;
import com.yy.android.udbopensdk.connect.request.UdbLoginReq2;
import com.yy.android.udbopensdk.connect.request.UdbRegister4PhoneReq;
import com.yy.android.udbopensdk.db.DbUtils;
import com.yy.android.udbopensdk.entity.AccountData;
import com.yy.android.udbopensdk.entity.LoginAck2;
import com.yy.android.udbopensdk.entity.Register4PhoneAck;
import com.yy.android.udbopensdk.log.LogUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.Charset;

/**
 * Sends one request on a connected socket and hands the reply to the callback. Each message is a
 * 4-byte big-endian length and that many bytes of UTF-8 JSON {"type": class name, "body": fields}:
 * the request's class from connect.request, the reply's from entity.
 */
public class SocketThread implements Runnable {
    private static final String TAG = "SocketThread";
    private static final String ENTITY = "com.yy.android.udbopensdk.entity.";
    private static final Gson GSON = new Gson();

    private final Socket socket;
    private final ISocketParams params;
    private final ISocketCallBack callBack;

    public SocketThread(Socket socket, ISocketParams params, ISocketCallBack callBack) {
        this.socket = socket;
        this.params = params;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        IUdbResult result = null;
        String failure = null;
        try {
            // The read timeout is 15000 ms unless UdbConfig was changed; a silent server makes
            // readInt throw SocketTimeoutException, an IOException caught below. A value of 0
            // waits without limit.
            socket.setSoTimeout((int) UdbConfig.INSTANCE.getRcvTimeOut());
            JsonObject request = new JsonObject();
            request.addProperty("type", params.getClass().getSimpleName());
            request.add("body", GSON.toJsonTree(params));
            byte[] data = request.toString().getBytes(Charset.forName("UTF-8"));
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            // writeInt is big-endian: a 300-byte body is preceded by the bytes 00 00 01 2C.
            out.writeInt(data.length);
            out.write(data);
            out.flush();

            DataInputStream in = new DataInputStream(socket.getInputStream());
            // A negative length throws NegativeArraySizeException, a RuntimeException caught
            // below.
            byte[] replyData = new byte[in.readInt()];
            in.readFully(replyData);
            JsonObject reply = JsonParser.parseString(new String(replyData, Charset.forName("UTF-8"))).getAsJsonObject();
            // An unknown type name gives ClassNotFoundException, a class that is not an IUdbResult
            // gives ClassCastException, and a missing "type" gives NullPointerException; all are
            // handled by the catch.
            Class<? extends IUdbResult> type = Class.forName(ENTITY + reply.get("type").getAsString()).asSubclass(IUdbResult.class);
            // A missing or JSON null body makes Gson return null, so the callback gets onFail with
            // a null reason.
            result = GSON.fromJson(reply.get("body"), type);
        } catch (IOException | RuntimeException | ClassNotFoundException e) {
            LogUtil.e(TAG, "request %s failed: %s", params.getClass().getSimpleName(), e);
            failure = e.toString();
        } finally {
            // Runs on success and failure alike, so the connection is closed and unregistered
            // before the callback hears anything.
            try {
                socket.close();
            } catch (IOException e) {
                LogUtil.e(TAG, "close: %s", e);
            }
            SocketConnect.INSTANCE.removeConnect(params);
        }
        if (callBack == null) {
            return;
        }
        if (result == null) {
            callBack.onFail(failure);
        } else {
            callBack.onResult(result, account(result));
        }
    }

    /** The account a login or registration reply describes, or null for other replies. */
    private AccountData account(IUdbResult result) {
        // Filled only for the two request-reply pairs below; any other pair gets null.
        AccountData data = new AccountData();
        if (params instanceof UdbLoginReq2 && result instanceof LoginAck2) {
            UdbLoginReq2 req = (UdbLoginReq2) params;
            LoginAck2 ack = (LoginAck2) result;
            // The reply's user wins, and an empty one falls back to the name sent. A ticket login
            // with no user leaves the name null and skips the stored lookup.
            data.accountName = TextUtils.isEmpty(ack.user) ? req.user : ack.user;
            AccountData stored = data.accountName == null ? null : DbUtils.getAccountDataByName(data.accountName);
            // Only a password login (type 1) keeps the password sent; any other type reuses the
            // one stored under that name, or null.
            data.pwd = req.userTokenType == 1 ? req.getUserToken() : stored == null ? null : stored.getPwd();
            data.yyUid = ack.yyuid;
            // A reply without loginData gives no access token.
            data.accessToken = ack.loginData == null ? null : ack.loginData.accessToken;
            data.last_loginType = req.userTokenType;
        } else if (params instanceof UdbRegister4PhoneReq && result instanceof Register4PhoneAck) {
            UdbRegister4PhoneReq req = (UdbRegister4PhoneReq) params;
            data.accountName = req.getPhone();
            data.pwd = req.getStrPwd();
            data.yyUid = ((Register4PhoneAck) result).yyuid;
        } else {
            return null;
        }
        // Stamped when the reply is handled; DbUtils orders accounts by this value once it is
        // stored.
        data.last_loginTime = System.currentTimeMillis();
        return data;
    }
}
