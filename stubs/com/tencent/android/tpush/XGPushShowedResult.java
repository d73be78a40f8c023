// Stand-in for Tencent XG push's XGPushShowedResult (handed to a receiver callback the app leaves empty).
package com.tencent.android.tpush;

public class XGPushShowedResult {
}
