package com.yy.android.udbopensdk.connect;

import com.yy.android.udbopensdk.log.LogUtil;

/** Reports of the SDK's requests: written to the log, as no report service is reached. */
public final class DataReport {
    private DataReport() {
    }

    public static void Report_new(String name, long time, long start, long end, String yyuid, String user,
                                  String type, String subType, String code, String reason, String ip) {
        LogUtil.i("DataReport", "%s %s ms uid=%s user=%s type=%s/%s code=%s reason=%s ip=%s",
                name, end - start, yyuid, user, type, subType, code, reason, ip);
    }
}
