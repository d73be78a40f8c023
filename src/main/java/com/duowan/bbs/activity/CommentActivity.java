/*
 * Shows one forum reply as a list header above its comments, with a reply box under the list. The
 * reply's author, floor, time, rank, quote and content come from the launching intent. Content is
 * converted from BBCode to simple HTML by formatContent and removeEditNote before Html.fromHtml
 * renders it. Comments load on background threads (CommentLoadTask, CommentActionTask) that report
 * to a CommentCallback handler made in onCreate. The same handler is reused for pull-to-refresh,
 * and listeners receive this activity to reach its package-private fields.
 */
package com.duowan.bbs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.bbs.AppContext;
import com.duowan.bbs.ColorRes;
import com.duowan.bbs.IdRes;
import com.duowan.bbs.LayoutRes;
import com.duowan.bbs.k;
import com.duowan.bbs.adapter.CommentAdapter;
import com.duowan.bbs.common.ActivityClicks;
import com.duowan.bbs.common.StringUtils;
import com.duowan.bbs.model.Comment;
import com.duowan.bbs.model.Reply;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommentActivity extends BaseActivity {
	ListView listView;
	PullToRefreshListView refreshList;
	CommentAdapter commentAdapter;
	ArrayList<Comment> comments = new ArrayList<Comment>();
	EditText replyInput;
	InputMethodManager inputMethodManager;
	View headerView;
	AppContext appContext;
	int postId;
	int authorId;
	int threadId;
	View submitView;
	int page = 1;
	private ImageView sendButton;
	private TextView authorView;
	private TextView floorLabel;
	private TextView timeView;
	private TextView contentView;
	private ImageView rankView;
	private TextView quoteView;
	private ImageView avatarView;
	private String avatarUrl;
	private Reply reply;
	/**
	 * Final fields with no use inside this class.
	 */
	private final int firstValue = 1;
	private final int secondValue = 2;
	int currentUserId;

	// Converts forum BBCode into simple HTML for display.
	private static String formatContent(String rawContent) {
		// The chain is case-insensitive and runs in order: layout tags such as color, align, table
		// and font are dropped, td opens become a space, u and b become HTML, and every newline is
		// removed. For example "[B]hi[/b]\n" becomes "<b>hi</b>".
		String tmpContent = rawContent.trim()
				.replaceAll("(?i)\\[color[^\\]]*\\]", "")
				.replaceAll("(?i)\\[/color\\]", "")
				.replaceAll("(?i)\\[backcolor[^\\]]*\\]", "")
				.replaceAll("(?i)\\[/backcolor\\]", "")
				.replaceAll("(?i)\\[align[^\\]]*\\]", "")
				.replaceAll("(?i)\\[/align\\]", "")
				.replaceAll("(?i)\\[table[^\\]]*\\]", "")
				.replaceAll("(?i)\\[/table\\]", "")
				.replaceAll("(?i)\\[tr[^\\]]*\\]", "")
				.replaceAll("(?i)\\[/tr\\]", "")
				.replaceAll("(?i)\\[td[^\\]]*\\]", " ")
				.replaceAll("(?i)\\[/td\\]", "")
				.replaceAll("(?i)\\[font[^\\]]*\\]", "")
				.replaceAll("(?i)\\[/font\\]", "")
				.replaceAll("(?i)\\[p[^\\]]*\\]", "")
				.replaceAll("(?i)\\[/p\\]", "")
				.replaceAll("(?i)\\[u\\]", "<u>")
				.replaceAll("(?i)\\[/u\\]", "</u>")
				.replaceAll("(?i)\\[size[^\\]]*\\]", "")
				.replaceAll("(?i)\\[/size\\]", "")
				.replaceAll("(?i)\\[size[^\\]]*\\]", "")
				.replaceAll("(?i)\\[/size\\]", "")
				.replaceAll("(?i)\\[b\\]", "<b>")
				.replaceAll("(?i)\\[/b\\]", "</b>")
				.replaceAll("(?i)\\[hr\\]", "")
				.replaceAll("(?i)\\[lol[^\\]]*\\]", "")
				.replaceAll("(?i)\\[/lol\\]", "")
				.replaceAll("(?i)\\[list[^\\]]*\\]", "")
				.replaceAll("(?i)\\[/list\\]*\\]", "")
				.replaceAll("(?i)\\[intent[^\\]]*\\]", "")
				.replaceAll("(?i)\\[/intent\\]*\\]", "")
				.replaceAll("(?i)\\[hr\\]", "").replaceAll("(?i)\\n", "");

		// DOTALL with a lazy group captures a tag's inner text even across lines; trailing "]"
		// characters after the closing tag are swallowed as well.
		Pattern mediaPattern = Pattern.compile(
				"\\[media[^\\]]*\\](.*?)\\[/media\\]\\]*",
				Pattern.DOTALL);
		Pattern flashPatter = Pattern.compile(
				"\\[flash[^\\]]*\\](.*?)\\[/flash\\]\\]*",
				Pattern.DOTALL);
		Pattern audioPatter = Pattern.compile(
				"\\[audio[^\\]]*\\](.*?)\\[/audio\\]\\]*",
				Pattern.DOTALL);
		// All three matchers scan the text as it was before any link was inserted, and each found
		// tag is replaced by literal text, so later replacements don't shift earlier match
		// positions.
		Matcher mediaMatch = mediaPattern.matcher(tmpContent);
		Matcher flashMatch = flashPatter.matcher(tmpContent);
		Matcher audioMatch = audioPatter.matcher(tmpContent);
		while (mediaMatch.find()) {
			String innerStr = mediaMatch.group(1);
			if (null != innerStr) {
				String linkString = "<br/><a href=\"" + innerStr
						+ "\">查看视频</a><br/>";
				tmpContent = tmpContent.replace(mediaMatch.group(), linkString);
			}
		}
		while (flashMatch.find()) {
			String innerStr = flashMatch.group(1);
			if (null != innerStr) {
				String linkString = "<br/><a href=\"" + innerStr
						+ "\">查看视频</a><br/>";
				tmpContent = tmpContent.replace(flashMatch.group(), linkString);
			}
		}
		while (audioMatch.find()) {
			String innerStr = audioMatch.group(1);
			if (null != innerStr) {
				String linkString = "<br/><a href=\"" + innerStr
						+ "\">查看音频</a><br/>";
				tmpContent = tmpContent.replace(audioMatch.group(), linkString);
			}
		}
		String cleanContent = removeEditNote(tmpContent)
				.replaceAll("\\[i]", "<i>").replaceAll("\\[/i\\]", "</i>")
				.replaceAll("\\[smile*\\].*?\\[/smile\\]", "")
				.replaceAll("\\[img*\\].*?\\[/img\\]", "")
				.replaceAll("\\[attach*\\].*?\\[/attach\\]", "")
				.replaceAll("\\[quote*\\].*?\\[/quote\\]", "")
				.replaceAll("\\[url=(.*?)\\](.*?)\\[/url\\]",
						"<a href=\"$1\">$2</a>")
				.replaceAll("\\[url\\](.*?)\\[/url\\]",
						"<a href=\"$1\">$1</a>");
		return cleanContent.trim();
	}

	/**
	 * Starts a CommentLoadTask thread with the arguments reordered so the handler comes last;
	 * onCreate passes postId first and threadId second, with page 1 and first-page flag 1.
	 */
	final void loadComments(int testThreadId, int replyId, int index,
			Handler messageHandler, int firstPage) {
		new CommentLoadTask(this, testThreadId, replyId, index, firstPage,
				messageHandler).start();
	}

	/**
	 * Static so package listeners can start a CommentActionTask for one comment; the task reports
	 * back through the handler using the given what code.
	 */
	static void runCommentTask(CommentActivity activity, Comment comment,
			Handler handler, int what) {
		new CommentActionTask(activity, comment, what, handler).start();
	}

	private static String removeEditNote(String content) {
		String cleanContent = content;
		// Matches the Chinese "last edited by NAME at TIME" note inside an [i] or [i=s] tag, with
		// a name of 1 to 80 characters and a time of 8 to 20, plus any stray brackets around it.
		Pattern notePattern = Pattern.compile(
				"\\[*\\[i(=s)*\\] 本帖最后由 .{1,80} 于 .{8,20} 编辑 \\[/i\\]\\]*",
				Pattern.DOTALL);
		Matcher mediaMatch = notePattern.matcher(content);
		while (mediaMatch.find()) {
			cleanContent = cleanContent.replace(mediaMatch.group(), "");
		}
		// After the notes are removed, line breaks are rewritten as "<br/>" by StringUtils.
		return StringUtils.formatLineBreaks(cleanContent, "<br/>");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.comment);
		MobclickAgent.setDebugMode(false);
		MobclickAgent.onEvent(this, "comment");

		appContext = AppContext.getInstance();
		// 获取当前的登陆用户ID
		currentUserId = appContext.getUserId();

		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		// Inflated without a parent because the list, not a layout, owns the header.
		headerView = getLayoutInflater().inflate(LayoutRes.commentHeader, null);
		avatarView = (ImageView) headerView.findViewById(IdRes.avatar);
		authorView = (TextView) headerView.findViewById(IdRes.author);
		floorLabel = (TextView) headerView.findViewById(IdRes.floor);
		timeView = (TextView) headerView.findViewById(IdRes.time);
		contentView = (TextView) headerView.findViewById(IdRes.content);
		quoteView = (TextView) headerView.findViewById(IdRes.quote);
		rankView = (ImageView) headerView.findViewById(IdRes.rank);

		refreshList = (PullToRefreshListView) findViewById(IdRes.commentList);
		listView = refreshList.getRefreshableView();
		// The header must be added before setAdapter below; older Android versions reject
		// addHeaderView on a list that already has an adapter.
		listView.addHeaderView(headerView);
		replyInput = (EditText) findViewById(IdRes.replyInput);
		submitView = findViewById(IdRes.replySubmit);
		// Despite the field name, this is the back view, given the ActivityClicks listener built
		// from the input method manager and the reply box.
		sendButton = (ImageView) findViewById(IdRes.back);
		sendButton.setOnClickListener(ActivityClicks.hideKeyboardBackListener(this,  
				inputMethodManager, replyInput));
		// 如果是从软键盘弹出界面，则自动打开软键盘，
		Intent intent = getIntent();
		// Only launches tagged "button_click" open the keyboard, and the 100 ms post lets the
		// window finish attaching before ShowKeyboardTask runs; other launches hide it.
		if (intent.getStringExtra("from") != null
				&& intent.getStringExtra("from").equals("button_click")) {
			new Handler().postDelayed(new ShowKeyboardTask(this), 100);
		} else {
			inputMethodManager.hideSoftInputFromWindow(
					replyInput.getWindowToken(), 0);
		}

		// The "reply" extra is required; without it the getTid call throws.
		reply = (Reply) intent.getSerializableExtra("reply");
		threadId = reply.getTid();
		postId = reply.getPid();
		authorId = reply.getAuthorId();

		// The avatar and its click binding exist only when avatar loading is enabled in settings.
		if (appContext.isAvatarLoadEnabled()) {
			avatarUrl = StringUtils.getAvatarUrl(authorId, "small");
			ImageLoader.getInstance().displayImage(avatarUrl, avatarView);
			ActivityClicks.bindAvatarClick(this, avatarView, authorId);
		}

		authorView.setText(reply.getAuthor());
		timeView.setText(reply.getTime());
		floorLabel.setText(reply.getFloor());
		// For the thread starter the floor text just set is replaced by "楼主" with its own
		// background and colour.
		if (reply.isThreadStarter()) {
			floorLabel.setBackgroundResource(k.threadStarterBackground);
			floorLabel
					.setTextColor(getResources().getColor(ColorRes.gray_666666));
			floorLabel.setText("楼主");
		}
		// rank image
		if (reply.getRank() != null) {
			String tempString = reply.getRank();
			// Rank must be numeric text, since parseInt sits outside the try.
			int rankInt = Integer.parseInt(tempString);
			// Ranks 1 to 15 map by reflection to a static int field of k: rank "3" reads field p3
			// and uses its value as the image resource; any reflection failure is printed and the
			// rank image stays empty.
			if (rankInt > 0 && rankInt <= 15) {
				String fieldName = "p" + rankInt;
				try {
					Class<?> cls = Class.forName("com.duowan.bbs.k");
					Field field = cls.getField(fieldName);
					rankView.setImageResource(field.getInt(field));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// The quote line is shown only for a non-empty extra; otherwise it keeps its layout
		// visibility.
		String quoteContent = intent.getStringExtra("replyQuoteContent");
		if (quoteContent != null && !quoteContent.equals("")) {
			quoteView.setText(intent.getStringExtra("replyQuoteContent"));
			quoteView.setVisibility(View.VISIBLE);
		}
		// "replyContent" must be present, because formatContent trims it straight away.
		String contentString = intent.getStringExtra("replyContent");
		contentView.setText(android.text.Html.fromHtml(formatContent(contentString)));
		commentAdapter = new CommentAdapter(this, comments, LayoutRes.commentItem);
		listView.setAdapter(commentAdapter);

		// Created on the main thread, so task results posted to it are handled on the UI thread.
		Handler requestHandler = new CommentCallback(this);
		loadComments(postId, threadId, page, requestHandler, 1);

		// Pull-to-refresh shares the initial load's handler, so both paths feed the same callback.
		refreshList.setOnRefreshListener(new RefreshListener(this, requestHandler));

		SubmitClickListener submitClickListener = new SubmitClickListener(this);
		submitView.setOnClickListener(submitClickListener);
		listView.setOnItemClickListener(new CommentItemClickListener(this));

	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
