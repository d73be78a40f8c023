/*
 * Receives callbacks from the Baidu Frontia push service. The bind, unbind and tag callbacks log
 * their arguments and append them with a timestamp to the static PushConfig.logText; bind and
 * unbind also set the bound flag when errorCode is 0. onMessage turns a pass-through message's
 * custom JSON into an Intent, records the item's id in AccountHelper under its category, chooses
 * the detail screen and raises a notification carrying that Intent. Notification clicks are only
 * logged.
 */
package com.duowan.webapp.common.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.duowan.webapp.util.AccountHelper;
import com.duowan.webapp.util.StringUtils;
import com.duowan.webapp.common.CommonInitializer;
import com.duowan.webapp.common.log.Logger;
import com.duowan.webapp.common.StatsReporter;
import com.duowan.webapp.ui.AlbumsDetailActivity;
import com.duowan.webapp.ui.NewsDetailActivity;
import com.duowan.webapp.ui.VideoDetailActivity;
import com.duowan.webapp.ui.WelfareCenterActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPushMessageReceiver extends FrontiaPushMessageReceiver {
	/** TAG to Log */
	public static final String TAG = MyPushMessageReceiver.class.getSimpleName();

	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		String responseString = "onBind errorCode=" + errorCode + " appid="
				+ appid + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId;
		Log.d(TAG, responseString);

		// 绑定成功，设置已绑定flag
		if (errorCode == 0) {
			PushConfig.setBound(context, true);
		}

		// Logged whether or not binding succeeded.
		appendLog(responseString);
	}

	@Override
	public void onDelTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onDelTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		Log.d(TAG, responseString);

		appendLog(responseString);
	}

	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {
		String responseString = "onListTags errorCode=" + errorCode + " tags="
				+ tags;
		Log.d(TAG, responseString);

		appendLog(responseString);
	}

	/**
	 * 接收透传消息的函数。可以解析出自定页面跳转信息。
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            推送的消息
	 * @param customContentString
	 *            自定义内容,为空或者json字符串
	 */
	@Override
	public void onMessage(Context context, String message,
			String customContentString) {
		// Messages with empty custom content are ignored apart from nothing being logged; the
		// message text itself is used only in the log line.
		if (!StringUtils.isEmpty(customContentString)) {
			String messageString = "透传消息 message=\"" + message
					+ "\" customContentString=" + customContentString;
			Log.d(TAG, messageString);

			boolean isNull=TextUtils.isEmpty(customContentString);
			String pageType=null;
			String id=null;
			try
			{
				if(!isNull)
				{
					String title="";
					String content="";
					// One Intent collects every extra and is handed to the notification; its
					// target class is chosen per page type below.
					Intent i = new Intent();
					JSONObject customJson =  new JSONObject(customContentString);
					// Without page_type no notification is raised, yet the push id is still
					// reported, as null, because id is read only inside this branch.
					if(customJson.has("page_type"))
					{
						// Values are read as strings. A non-string JSON value is converted to
						// its text form.
						pageType = customJson.getString("page_type");
						Logger.e(TAG, "page_type:"+pageType);
						i.putExtra("page_type", pageType);
						i.putExtra("push", true);
						if(customJson.has("id")){
							id = customJson.getString("id");
							i.putExtra("id", id);
						}
						if(customJson.has("title")){
							title = customJson.getString("title");
						}
						// Title and content default to empty strings, so both extras are always
						// present.
						i.putExtra("title", title);
						if(customJson.has("content")){
							content = customJson.getString("content");
						}
						i.putExtra("content", content);

						// Each recognised type stores the id at slot num and then saves num + 1.
						// For example, with page_type news_imp, content_type video, id 42 and
						// getVideoNum() returning 3, this calls setVideoId(3, "42") and
						// setVideoNum(4), and the Intent opens VideoDetailActivity.
						AccountHelper settings=AccountHelper.getInstance();
						if(pageType.equals("news_imp")){
							String detail_type=null;
							if(customJson.has("content_type")){
								detail_type = customJson.getString("content_type");
							}
							i.putExtra("content_type", detail_type);
							Logger.e(TAG, i.getExtras().toString());
							// content_type is matched case-insensitively; a missing value or
							// anything other than news, video or album records nothing and leaves
							// the Intent without a target class.
							if("news".equalsIgnoreCase(detail_type)){
								int num=settings.getNewsNum();

								settings.setNewsId(num, id);
								num++;
								settings.setNewsNum(num);
								i.setClass(context.getApplicationContext(), NewsDetailActivity.class);
							}else if("video".equalsIgnoreCase(detail_type)){
								int num=settings.getVideoNum();
								settings.setVideoId(num, id);
								num++;
								settings.setVideoNum(num);
								i.setClass(context.getApplicationContext(), VideoDetailActivity.class);
							}else if("album".equalsIgnoreCase(detail_type)){
								int num=settings.getAlbumNum();
								settings.setAlbumId(num, id);
								num++;
								settings.setAlbumNum(num);
								i.setClass(context.getApplicationContext(), AlbumsDetailActivity.class);
							}
						}else if(pageType.equals("activities")){
							i.putExtra("content_type", "news");
							Logger.e(TAG, i.getExtras().toString());
							int num=settings.getActivitiesNum();
							settings.setActivitiesId(num, id);
							num++;
							settings.setActivitiesNum(num);
							i.setClass(context.getApplicationContext(), WelfareCenterActivity.class);
						}else if(pageType.equals("annonce")){
							i.putExtra("content_type", "news");
							Logger.e(TAG, i.getExtras().toString());
							int num=settings.getAnnounceNum();
							settings.setAnnounceId(num, id);
							num++;
							settings.setAnnounceNum(num);
							i.setClass(context.getApplicationContext(), NewsDetailActivity.class);
						}
						// The id is appended to the notification text after the content, and reads
						// null when absent.
						String message1=content+"当前消息id："+id;
						CommonInitializer.getInstance(2).showNotification(title, message1, context, i );
					}
					// Reached for every custom message that parses as JSON, whether or not a
					// notification was raised.
					StatsReporter.reportPushId(id);

				}
			}catch(JSONException e)
			{
				// Invalid JSON prints the stack trace only, with no notification and no report.
				e.printStackTrace();
			}
		}
	}

	/**
	 * 接收通知点击的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContent
	 *            自定义内容，为空或者json字符串
	 */
	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContent) {
		// Only logs; tapping a notification triggers no navigation from here.
		String notifyString = "通知点击 title=\"" + title + "\" description=\""
				+ description + "\" customContent=" + customContent;
		Log.d(TAG, notifyString);
	}

	@Override
	public void onSetTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onSetTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		Log.d(TAG, responseString);

		appendLog(responseString);
	}

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseString = "onUnbind errorCode=" + errorCode
				+ " requestId = " + requestId;
		Log.d(TAG, responseString);

		// 解绑定成功，设置未绑定flag
		if (errorCode == 0) {
			PushConfig.setBound(context, false);
		}
		appendLog(responseString);
	}

	private static void appendLog(String text) {
		Log.d(TAG, "updateContent");
		// Each entry goes on its own line, with no newline before the first one.
		String logText = "" + PushConfig.logText;

		if (!logText.equals("")) {
			logText += "\n";
		}

		// Entries are prefixed with the local time as hour, minute and second joined by dashes,
		// for example "09-30-05: onUnbind errorCode=0 requestId = ...".
		SimpleDateFormat sdf = new SimpleDateFormat("HH-mm-ss");
		logText += sdf.format(new Date()) + ": ";
		logText += text;

		// The whole accumulated string replaces the previous value on each call.
		PushConfig.logText = logText;
	}
}
