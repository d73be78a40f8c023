// Stand-in for the YY udb SDK's account calls (sign-in service, not served): SMS and picture codes made and "sent" here, accounts made and passwords changed in the forum stand-in the app signs in at; answers on the main thread.
package com.yy.udbsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import standin.ForumServer;

/**
 * Sent codes and phone links are kept only in these static maps, so a restart forgets them; the YY
 * udb SDK instead asks YY's account servers.
 */
public final class UICalls {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** The codes sent and not used yet, by phone number (SMS) or picture id: the stand-in's "phone" and picture. */
    static final Map<String, String> codes = new ConcurrentHashMap<>();
    /** The account registered with each phone number. */
    private static final Map<String, String> phones = new ConcurrentHashMap<>();
    private static boolean testMode;
    private static String appid;

    private interface Call {
        Bundle run() throws Exception;
    }

    private UICalls() {
    }

    public static void setTestMode(boolean value) {
        testMode = value;
    }

    public static void setAppid(String value) {
        appid = value;
    }

    public static void sendSmsVerifyForPwd(Context context, UIListener listener, final Bundle args) {
        // A reset code goes only to numbers registered through doSmsReg in this process; a number
        // known to YY from anywhere else is refused here.
        answer(listener, "sendSmsVerifyForPwd", () -> phones.containsKey(args.getString("mobile")) ? sms(args) : null);
    }

    public static void doSmsModifyPwd(Context context, UIListener listener, final Bundle args) {
        answer(listener, "doSmsModifyPwd", () -> {
            String mobile = args.getString("mobile");
            return phones.containsKey(mobile) && codes.remove(mobile, args.getString("verifyCode"))
                    && ForumServer.account(phones.get(mobile), args.getString("password"), false) ? new Bundle() : null;
        });
    }

    public static void doGetPicCode(Context context, UIListener listener, Bundle args) {
        answer(listener, "doGetPicCode", () -> {
            String picId = UUID.randomUUID().toString();
            String code = newCode(picId, 4);
            Bitmap picture = Bitmap.createBitmap(80, 30, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(picture);
            canvas.drawColor(Color.WHITE);
            Paint paint = new Paint();
            paint.setTextSize(22);
            canvas.drawText(code, 10, 23, paint);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            picture.compress(Bitmap.CompressFormat.PNG, 100, png);
            Bundle result = new Bundle();
            result.putString("pic_id", picId);
            result.putByteArray("pic_data", png.toByteArray());
            return result;
        });
    }

    public static void doPicRegister(Context context, UIListener listener, final Bundle args) {
        answer(listener, "doPicRegister", () -> codes.remove(String.valueOf(args.getString("pic_id")), args.getString("pic_code"))
                && ForumServer.account(args.getString("passport"), args.getString("password"), true)
                ? passport(args.getString("passport")) : null);
    }

    public static void doSmsReg(Context context, UIListener listener, final Bundle args) {
        answer(listener, "doSmsReg", () -> {
            String mobile = args.getString("mobile");
            if (!codes.remove(mobile, args.getString("verifyCode"))
                    || !ForumServer.account(mobile, args.getString("password"), true)) {
                return null;
            }
            phones.put(mobile, mobile);
            return passport(mobile);
        });
    }

    public static void sendSmsVerifyForReg(Context context, UIListener listener, final Bundle args) {
        answer(listener, "sendSmsVerifyForReg", () -> sms(args));
    }

    private static String newCode(String key, int digits) {
        String code = String.format("%0" + digits + "d", RANDOM.nextInt((int) Math.pow(10, digits)));
        codes.put(key, code);
        return code;
    }

    /** "Sends" a new 6-digit code to the phone: the text goes to the log. */
    private static Bundle sms(Bundle args) {
        String mobile = args.getString("mobile");
        Log.i("UICalls", "SMS to " + mobile + ": " + String.format(args.getString("smsText"), newCode(mobile, 6)));
        return new Bundle();
    }

    private static Bundle passport(String passport) {
        Bundle result = new Bundle();
        result.putString("passport", passport);
        return result;
    }

    /** Runs the call on the main thread: its result is onDone's, none or an exception is onError. */
    private static void answer(final UIListener listener, final String name, final Call call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Bundle result;
            try {
                result = call.run();
            } catch (Exception e) {
                listener.onError(e);
                return;
            }
            if (result == null) {
                listener.onError(new IllegalArgumentException(name + " refused (appid " + appid
                        + (testMode ? ", test mode)" : ")")));
            } else {
                listener.onDone(result);
            }
        });
    }
}
