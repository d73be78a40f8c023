// Stand-in for the YY report SDK's sending strategies.
package com.yy.sdk.report.config.strategy;

public enum ReportStrategy {
    STRATEGY_OF_IMMEDITALY
}
