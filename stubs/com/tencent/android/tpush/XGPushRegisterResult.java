// Stand-in for Tencent XG push's XGPushRegisterResult (handed to a receiver callback the app leaves empty).
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
