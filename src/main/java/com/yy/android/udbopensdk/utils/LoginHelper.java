package com.yy.android.udbopensdk.utils;

import com.yy.android.udbopensdk.db.DbUtils;
import com.yy.android.udbopensdk.entity.AccountData;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class LoginHelper {
    private LoginHelper() {
    }

    /**
     * The one-time token that lets the account log in to the app appId: SHA-256 of the UTF-8 bytes
     * of "accessToken|appId", from the access token of the account's last login. The login server
     * accepts it once for each app that login named in its jump app ids.
     */
    public static byte[] instanceJumpTokenByte(long yyuid, String appId) throws UdbException {
        for (AccountData data : DbUtils.getAccountDataList()) {
            if (data.getYyUid() == yyuid && !StringsUtils.isEmpty(data.getAccessToken())) {
                try {
                    return MessageDigest.getInstance("SHA-256")
                            .digest((data.getAccessToken() + "|" + appId).getBytes(Charset.forName("UTF-8")));
                } catch (NoSuchAlgorithmException e) {
                    throw new UdbException(e.getMessage());
                }
            }
        }
        throw new UdbException("no access token for " + yyuid);
    }
}
