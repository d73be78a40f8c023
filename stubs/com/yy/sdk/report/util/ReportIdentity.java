// Stand-in for the YY report SDK's reporting identity: a device id turned into an MD5 hex digest.
package com.yy.sdk.report.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class ReportIdentity {
    private ReportIdentity() {
    }

    public static String encode(String deviceId) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(String.valueOf(deviceId).getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String fromDeviceId(String deviceId) {
        return encode(deviceId);
    }
}
