// Stand-in for Tencent XG push's XGPushTextMessage (handed to a receiver callback the app leaves empty).
package com.tencent.android.tpush;

public class XGPushTextMessage {
}
