/*
 * Feeds the base token service: initializes the account helper, returns token bytes only when an
 * account exists (else null), and app id 0.
 */
package com.duowan.webapp.logic.service;

import com.duowan.webapp.util.AccountHelper;

public class OfferTokenService extends com.duowan.bbs.common.OfferTokenService {
    @Override
    public final byte[] getToken() {
        AccountHelper.init();
        return AccountHelper.getAccount() != null ? AccountHelper.getTokenBytes() : null;
    }

    @Override
    public final int getAppId() {
        return Integer.valueOf("0");
    }
}
