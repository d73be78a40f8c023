/*
 * Robolectric tests of the login SDK's public calls. They cover password, access-token,
 * one-time-token, ticket, third-party, shortcut, picture-code, SMS and security-question logins,
 * phone registration, and failover between server addresses. Every SDK call answers through a
 * listener, so the call helper turns that listener into a blocking queue and each test runs its
 * calls one after another. Before each test, StandIns.start() runs and the shared
 * OpenUdbSdk.INSTANCE is given init again. Two tests change the server address and undo the change
 * in finally.
 */
package com.yy.android.udbopensdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.yy.android.udbopensdk.callback.IUdbResult;
import com.yy.android.udbopensdk.callback.OnResultListener;
import com.yy.android.udbopensdk.connect.SocketConnect;
import com.yy.android.udbopensdk.entity.DynamicToken;
import com.yy.android.udbopensdk.entity.GetPicCodeAck;
import com.yy.android.udbopensdk.entity.LoginAck2;
import com.yy.android.udbopensdk.entity.OtpCode;
import com.yy.android.udbopensdk.entity.Register4PhoneAck;
import com.yy.android.udbopensdk.entity.SendSmsCode4RegAck;
import com.yy.android.udbopensdk.entity.SendSmsCodeAck2;
import com.yy.android.udbopensdk.utils.Base64Tools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import standin.LoginServer;
import standin.OneTimeTokens;
import standin.StandIns;

/** The login SDK's public calls against the login stand-in (accounts in stubs/standin/LoginAccounts.json). */
@RunWith(RobolectricTestRunner.class)
public class OpenUdbSdkTest {
    /**
     * App IDs and device IDs passed to the password, token and OTP logins; the ticket exchanges
     * use the first app ID.
     */
    private static final String[] APPS = {"YOUR_UDB_APP_ID"};
    private static final String[] DEVICES = {"device-1"};
    /**
     * This is one shared instance, and every test reuses it after setUp calls init.
     */
    private final OpenUdbSdk sdk = OpenUdbSdk.INSTANCE;

    @Before
    public void setUp() throws IOException {
        StandIns.start();
        sdk.init(RuntimeEnvironment.getApplication());
    }

    /** Runs one SDK call and waits for its listener: the result, or "fail: " and the reason. */
    private static Object call(Consumer<OnResultListener> request) throws InterruptedException {
        // The queue takes whichever listener method fires. poll waits up to 10 s, and a null
        // result means neither method fired, which fails the test with the message below.
        BlockingQueue<Object> answers = new LinkedBlockingQueue<>();
        request.accept(new OnResultListener() {
            @Override
            public void onResult(IUdbResult result) {
                answers.add(result);
            }

            @Override
            public void onFail(String reason) {
                // Failures come back as strings, so tests tell them apart from results by type;
                // casting a failure string to LoginAck2 throws ClassCastException.
                answers.add("fail: " + reason);
            }
        });
        Object answer = answers.poll(10, TimeUnit.SECONDS);
        assertNotNull("the listener was never called", answer);
        return answer;
    }

    private LoginAck2 login(String user, String password) throws InterruptedException {
        // The result is cast to LoginAck2, so a login that reaches onFail ends the test with
        // ClassCastException.
        return (LoginAck2) call(l -> sdk.LoginWithPassword(user, password, APPS, DEVICES, null, l));
    }

    private static int closedPort() throws IOException {
        // Binds port 0 on loopback to get a free port and closes the socket when the try block
        // ends, so nothing is listening on the returned port.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            return socket.getLocalPort();
        }
    }

    @Test
    public void passwordLoginGivesUidTokenAndCookieOrTheFailureCode() throws Exception {
        LoginAck2 wrong = login("alice", "not-her-password");
        // A wrong password still arrives through onResult, with a nonzero resCode, and leaves the
        // SDK logged out.
        assertNotEquals(0, wrong.resCode);
        assertFalse(sdk.isLogin());

        LoginAck2 ack = login("alice", "alice-pass");
        assertEquals(0, ack.resCode);
        assertEquals(50001, ack.yyuid);
        assertFalse(ack.loginData.accessToken.isEmpty());
        assertFalse(ack.loginData.cookie.isEmpty());
        assertTrue(sdk.isLogin());
        assertEquals(50001, sdk.getAccount().getYyUid());
        assertEquals("alice", sdk.getSelfLoginList().get(0).getAccount());
        // The saved login entry keeps the account name but no password.
        assertNull(sdk.getSelfLoginList().get(0).getPwd());
    }

    @Test
    public void storedAccessTokenLogsInAgainAfterARestart() throws Exception {
        String token = login("alice", "alice-pass").loginData.accessToken;
        // Calling init again acts as an app restart; the token issued before it must still log in.
        sdk.init(RuntimeEnvironment.getApplication());

        LoginAck2 again = (LoginAck2) call(l -> sdk.LoginWithAccessToken(50001, token, APPS, DEVICES, null, l));
        assertEquals(0, again.resCode);
        assertEquals(50001, again.yyuid);
        // A token login issues a fresh access token.
        assertNotEquals(token, again.loginData.accessToken);
        // After the token login, a ticket can be exchanged for this uid.
        assertNotNull(sdk.ExchangeTicketByte(50001, APPS[0]).getOtps());

        LoginAck2 wrong = (LoginAck2) call(l -> sdk.LoginWithAccessToken(50001, "no-such-token", APPS, DEVICES, null, l));
        assertNotEquals(0, wrong.resCode);
    }

    @Test
    public void ticketExchangeGivesATokenTheAppServerRedeemsOnce() throws Exception {
        LoginAck2 ack = login("alice", "alice-pass");
        // The one-time token bytes are Base64-encoded; OneTimeTokens.redeem accepts them once and
        // refuses the second use.
        String otp = Base64Tools.encode(sdk.ExchangeTicketByte(ack.yyuid, APPS[0]).getOtps());
        assertTrue(OneTimeTokens.redeem(ack.yyuid, otp));
        assertFalse(OneTimeTokens.redeem(ack.yyuid, otp));
        // A uid that never logged in gives null instead of a token.
        assertNull(sdk.ExchangeTicketByte(42, APPS[0]));
    }

    @Test
    public void oneTimeTokenAndTicketLogInOnce() throws Exception {
        long uid = login("alice", "alice-pass").yyuid;
        OtpCode otp = new OtpCode();
        otp.otp = sdk.ExchangeTicketByte(uid, APPS[0]).getOtps();
        // The same OTP logs in once; the second use gives a nonzero resCode.
        assertEquals(0, ((LoginAck2) call(l -> sdk.LoginWithOTP(uid, otp, APPS, DEVICES, null, l))).resCode);
        assertNotEquals(0, ((LoginAck2) call(l -> sdk.LoginWithOTP(uid, otp, APPS, DEVICES, null, l))).resCode);

        // the OTP login issued a new access token, so a new one-time token can be used as a ticket
        byte[] ticket = sdk.GetTicketBytes(Base64Tools.encode(sdk.ExchangeTicketByte(uid, APPS[0]).getOtps()));
        // GetTicketBytes turns the encoded one-time token into ticket bytes for LoginWithTicket.
        assertEquals(0, ((LoginAck2) call(l -> sdk.LoginWithTicket(uid, ticket, "cb", l))).resCode);
    }

    @Test
    public void thirdPartyAccountInfoLogsInTheBoundAccount() throws Exception {
        // The third-party type and open ID log in the bound account, uid 50001, which then becomes
        // the SDK's account.
        LoginAck2 ack = (LoginAck2) call(l -> sdk.LoginWithAccountInfo("qq", "qq-openid-alice", "cb", l));
        assertEquals(0, ack.resCode);
        assertEquals(50001, ack.yyuid);
        assertEquals("alice", sdk.getAccount().getAccount());
    }

    @Test
    public void shortcutLoginUsesTheStoredToken() throws Exception {
        login("alice", "alice-pass");
        assertEquals(0, ((LoginAck2) call(l -> sdk.ShortcutLogin(50001, l))).resCode);
        // A uid with no stored token goes to onFail, and the reason is compared exactly, spelling
        // included.
        assertEquals("fail: can not fond yyuid", call(l -> sdk.ShortcutLogin(42, l)));
    }

    @Test
    public void pictureCodeIsNeededAfterThreeWrongPasswords() throws Exception {
        // After three wrong passwords even the right one is refused, with a resCode different from
        // the wrong-password one, so a picture code is required.
        int wrong = 0;
        for (int i = 0; i < 3; i++) {
            wrong = login("dave", "wrong").resCode;
        }
        int needed = login("dave", "dave-pass").resCode;
        assertNotEquals(0, needed);
        assertNotEquals(wrong, needed);

        GetPicCodeAck pic = (GetPicCodeAck) call(sdk::refreshIdentifyCode);
        // The picture's bytes are read as UTF-8 text and sent back as the code, together with the
        // picture ID.
        String code = new String(pic.picData, StandardCharsets.UTF_8);
        assertEquals(0, ((LoginAck2) call(l -> sdk.LoginWithPassword("dave", "dave-pass", pic.strPicId, code, APPS, DEVICES, null, l))).resCode);
    }

    @Test
    public void smsCodesForASecondStepAndForRegistration() throws Exception {
        // resCode 1 marks a login that needs a second step. The first SMS request succeeds, and a
        // repeat within the minute fails.
        assertEquals(1, login("bob", "bob-pass").resCode);
        assertEquals(0, ((SendSmsCodeAck2) call(l -> sdk.GetSMSCodeByPwd(null, l))).resCode);
        assertEquals("fail: 一分钟内只能发送一次", call(l -> sdk.GetSMSCodeByPwd(null, l)));
        // LoginServer.sms gives the code sent to this phone, which completes the login as uid
        // 50002.
        LoginAck2 bob = (LoginAck2) call(l -> sdk.LoginWithSMSCode(LoginServer.sms("13800000002"), null, l));
        assertEquals(0, bob.resCode);
        assertEquals(50002, bob.yyuid);

        // This account's second step is a security question, answered below.
        assertEquals(1, login("carol", "carol-pass").resCode);
        DynamicToken.LoginSecq answer = new DynamicToken.LoginSecq();
        answer.answer = "tiger";
        assertEquals(0, ((LoginAck2) call(l -> sdk.LoginWithSecQuestion(answer, null, l))).resCode);

        String phone = "13900000009";
        assertEquals(0, ((SendSmsCode4RegAck) call(l -> sdk.registerGetSMSCode(phone, l))).resCode);
        Register4PhoneAck reg = (Register4PhoneAck) call(l -> sdk.registerByPhone(phone, "new-pass", LoginServer.sms(phone), null, l));
        assertEquals(0, reg.resCode);
        // the password is taken from the account database
        LoginAck2 ack = login(phone, "");
        // The empty-password login succeeds with the same uid that registration returned.
        assertEquals(0, ack.resCode);
        assertEquals(reg.yyuid, ack.yyuid);
        // Once the stored account is cleared and the SDK is started again, an empty password
        // reaches onFail with "password required".
        sdk.clearDbAccount(phone);
        sdk.init(RuntimeEnvironment.getApplication());
        assertEquals("fail: password required", call(l -> sdk.LoginWithPassword(phone, "", null, l)));
    }

    @Test
    public void failedConnectionReachesTheListener() throws Exception {
        // Points the debug address at the closed port, so the login cannot connect and must reach
        // onFail.
        UdbConfig.INSTANCE.setDebugAddress("127.0.0.1", closedPort());
        try {
            assertTrue(((String) call(l -> sdk.LoginWithPassword("alice", "alice-pass", APPS, DEVICES, null, l))).startsWith("fail"));
        } finally {
            // Runs in finally so it happens even when the assertion fails.
            StandIns.start();
        }
    }

    @Test
    public void aFailedAddressIsFollowedByTheNextOne() throws Exception {
        int port = LoginServer.start();
        // The closed port is listed first and the running login server second; with debug off, a
        // successful login shows the SDK moved on to the second address.
        SocketConnect.releaseAddress_LOL = new String[]{"127.0.0.1:" + closedPort(), "127.0.0.1:" + port};
        UdbConfig.INSTANCE.setDebug(false);
        try {
            assertEquals(0, login("alice", "alice-pass").resCode);
        } finally {
            // The list is set back to null and StandIns.start() runs again, even when the login
            // fails.
            SocketConnect.releaseAddress_LOL = null;
            StandIns.start();
        }
    }
}
