package com.duowan.webapp.common.sharesdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.duowan.webapp.logic.model.Albums;
import com.duowan.webapp.logic.model.News;
import com.duowan.webapp.logic.model.Picture;

import java.io.File;

/**
 * Shares an album, a picture or a page: its title, text, link and image go to the apps that
 * accept a shared text (the system's share chooser).
 */
public final class ShareManager {

	private static ShareManager instance;

	private final Context context;

	private ShareManager(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		instance = new ShareManager(context.getApplicationContext());
	}

	public static ShareManager getInstance() {
		return instance;
	}

	public void share(Albums albums) {
		share(albums.getTitle(), albums.getDescription(), albums.getCoverUrl(), null);
	}

	/** An article or a video (and their details). */
	public void share(News news) {
		share(news.getTitle(), news.getDigest(), news.getUrl(), null);
	}

	public void share(Picture picture) {
		share(picture.getTitle(), picture.getPicDesc(), picture.getCompressUrl(), null);
	}

	/** localFile, when not empty, is an image file sent with the text. */
	public void share(String title, String content, String url, String localFile) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		String text = TextUtils.isEmpty(content) ? title : content;
		send.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(url) ? text : text + " " + url);
		if (!TextUtils.isEmpty(localFile)) {
			send.setType("image/*");
			send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(localFile)));
		}
		Intent chooser = Intent.createChooser(send, title);
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}
}
