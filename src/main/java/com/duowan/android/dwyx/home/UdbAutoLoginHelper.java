/*
 * Renews the login at most once per UTC day without asking for a password. autoLogin first checks
 * isRefreshDue, then loads the cached user from LoginSuccessCache and passes its uid and access
 * token to the UDB SDK. On result code 0, loginListener keeps the ack in loginAck, and
 * loginToServer trades it for a ticket, logs in to the app server through
 * ContentRepository.loginByYy and saves the refreshed user back to the cache. Any other code ends
 * the refresh with no further action.
 */
package com.duowan.android.dwyx.home;

import android.text.TextUtils;

import com.duowan.android.dwyx.api.cache.LoginSuccessCache;
import com.duowan.android.dwyx.api.cache.ValueCallback;
import com.duowan.android.dwyx.image.ContentRepository;
import com.duowan.android.dwyx.model.ApiResult;
import com.duowan.android.dwyx.model.UserResponse;
import com.duowan.android.dwyx.prefs.PreferenceStore;
import com.yy.android.udbopensdk.OpenUdbSdk;
import com.yy.android.udbopensdk.callback.IUdbResult;
import com.yy.android.udbopensdk.callback.OnResultListener;
import com.yy.android.udbopensdk.entity.LoginAck2;
import com.yy.android.udbopensdk.utils.Base64Tools;

public class UdbAutoLoginHelper {

    private static String[] appIds = new String[]{"YOUR_UDB_APP_ID"};
    /**
     * Built once when the class loads, so every login in the process sends the same id: the load
     * time in milliseconds as a decimal string.
     */
    private static String[] deviceIds = new String[]{System.currentTimeMillis() + ""};
    private long refreshIntervalMs = 24 * 60 * 60 * 1000;
    private LoginAck2 loginAck;

    // True once per new day since the stored time; the current time is stored then
    private boolean isRefreshDue() {
        long lastTime = PreferenceStore.getLong(PreferenceStore.KEY_LAST_TIME);
        long currentTime = System.currentTimeMillis();
        // Both times become whole-day indexes since the epoch, so this counts UTC day boundaries
        // crossed, not elapsed hours: stored 23:00 on day N and now 01:00 on day N+1 give 1 after
        // two hours, while 09:00 to 22:00 on one day gives 0.
        if (currentTime / refreshIntervalMs - lastTime / refreshIntervalMs >= 1) {
            // The time is written before any login runs, so a login that fails is not tried again
            // until the next day.
            PreferenceStore.putLong(PreferenceStore.KEY_LAST_TIME, currentTime);
            return true;
        }
        return false;
    }

    public void autoLogin() {
        if (isRefreshDue()) {
            LoginSuccessCache.getInstance().loadAsync(new ValueCallback<UserResponse>() {
                @Override
                public void onResult(UserResponse value) {
                    if (value != null && value.getUserInfo() != null) {
                        String token = value.getUserInfo().getAccessToken();
                        long uid = value.getUserInfo().getUid();
                        if (!TextUtils.isEmpty(token)) {
                            OpenUdbSdk.INSTANCE.LoginWithAccessToken(uid, token, appIds, deviceIds, null, loginListener);
                        }
                    }
                }
            });
        }
    }

    private OnResultListener loginListener = new OnResultListener() {
        @Override
        public void onFail(String arg0) {

        }

        @Override
        public void onResult(IUdbResult result) {
            if (null != result && result instanceof LoginAck2) {
                loginAck = (LoginAck2) result;
                LoginAck2.LoginDataAck loginData = loginAck.loginData;
                switch (loginAck.resCode) {
                    case 0:
                        if (loginAck != null && loginData != null) {
                            loginToServer(loginAck);
                        }
                        break;
                }
            }
        }
    };

    private void loginToServer(final LoginAck2 loginAck) {
        String ticket = Base64Tools.encode(OpenUdbSdk.INSTANCE.ExchangeTicketByte(loginAck.yyuid, appIds[0]).getOtps());
        ContentRepository.getInstance().loginByYy(ticket, String.valueOf(loginAck.yyuid), new ContentRepository.ResultCallback<UserResponse>() {

            @Override
            public void onResult(final UserResponse data, ApiResult error, boolean fromCache) {
                if (error == null && data != null && data.getUserInfo() != null) {
                    // The server reply lacks the SDK credentials, so the access token and cookie
                    // from the ack are copied in; the next autoLogin reads this token back from
                    // the cache.
                    data.getUserInfo().setAccessToken(loginAck.loginData.accessToken);
                    data.getUserInfo().setCookie(loginAck.loginData.cookie);

                    LoginSuccessCache.getInstance().saveAsync(data, new ValueCallback<Boolean>() {
                        @Override
                        public void onResult(Boolean value) {
                            // UserCenterFragment.refreshUserInfo reads this uid to decide whether
                            // a user is logged in.
                            PreferenceStore.putInt("uid", data.getUserInfo().getUid());
                        }
                    });
                }
            }
        });
    }
}
