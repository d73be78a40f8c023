/*
 * Handles callbacks from the push SDK, and only notification clicks cause any action; every other
 * callback is left empty. When a notification is clicked, its custom content is read as a JSON
 * object holding "type", "pushID" and "link". If it has a type plus a push ID or a link,
 * MainActivity is opened with those values as intent extras. If the JSON is malformed or any other
 * step throws, the error is logged and the click is dropped.
 */
package com.duowan.android.dwyx.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.duowan.android.dwyx.activity.MainActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信鸽推送消息接收
 */
public class CustomPushReceiver extends XGPushBaseReceiver {

	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
	}

	@Override
	public void onNotifactionClickedResult(Context context,
			XGPushClickedResult message) {
		// Either argument can be null, and then there is nothing to route.
		if (context == null || message == null) {
			return;
		}
		// Only clicks whose action type is 0 are handled; clicks with any other action type are
		// ignored.
		if (message.getActionType() == 0L) {
			String customContent = message.getCustomContent();
			// A notification with no custom content carries no target, so the click opens nothing.
			if (!TextUtils.isEmpty(customContent)) {
				try {
					JSONObject customJson = new JSONObject(customContent);
					// -1 marks a type that is absent or JSON null, and the check below treats it
					// as "do not route".
					int type = -1;
					String pushID = null;
					String link = null;
					if (!customJson.isNull("type")) {
						// "type" is read as a string and parsed. A non-numeric value throws, and
						// the catch-all below logs it, so the click does nothing.
						type = Integer.valueOf(customJson.getString("type")).intValue();
					}
					if (!customJson.isNull("pushID")) {
						pushID = customJson.getString("pushID");
					}
					if (!customJson.isNull("link")) {
						link = customJson.getString("link");
					}
					// Routing needs a type and at least one target. For example,
					// {"type":"3","link":"x"} opens the activity, while {"type":"3"} or
					// {"pushID":"7"} returns here.
					if (type == -1 || (TextUtils.isEmpty(pushID) && TextUtils.isEmpty(link))) {
						return;
					}
					Intent startIntent = new Intent(context, MainActivity.class);
					// With CLEAR_TOP, an existing MainActivity is brought forward and the
					// activities above it are removed. NEW_TASK is required because the activity
					// is started from the application context, which is not an Activity.
					startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startIntent.putExtra("type", type);
					if (!TextUtils.isEmpty(pushID)) {
						startIntent.putExtra("pushID", pushID);
					}
					if (!TextUtils.isEmpty(link)) {
						startIntent.putExtra("link", link);
					}
					context.getApplicationContext().startActivity(startIntent);
				} catch (JSONException e) {
					Log.e("CustomPushReceiver", "Invalid push custom content", e);
				} catch (Exception e) {
					Log.e("CustomPushReceiver", "Failed to handle push click", e);
				}
			}
		}
	}

	@Override
	public void onNotifactionShowedResult(Context context,
			XGPushShowedResult notifiShowedRlt) {
	}

	@Override
	public void onRegisterResult(Context context, int errorCode,
			XGPushRegisterResult registerResult) {
	}

	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
	}

	@Override
	public void onTextMessage(Context context, XGPushTextMessage textMessage) {
	}

	@Override
	public void onUnregisterResult(Context context, int errorCode) {

	}

}
