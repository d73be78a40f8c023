/*
 * Builds a video detail screen from a mixed list of ListItem, with three row types chosen by
 * getItemType: type 1 is the video info row, type 0 is a comment section header, and all other
 * types are comments. createItemHolder builds the view for the type and bindItemHolder casts the
 * item to Video2 or CommentDetail to match. The info row's subscribe listener updates both the
 * uploader's subscribed flag and their subscriber total in the list's own Video2, so a rebind
 * reflects the change without new data. getViewType reads the type from the item on every call.
 */
package com.duowan.android.dwyx.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.android.dwyx.model.CommentDetail;
import com.duowan.android.dwyx.model.ListItem;
import com.duowan.android.dwyx.model.Video2;
import com.duowan.android.dwyx.video.view.CommentListHeaderView;
import com.duowan.android.dwyx.video.view.VideoCommentItemView;
import com.duowan.android.dwyx.video.view.VideoInfoItemView;
import com.duowan.webapp.R;

import java.util.List;

public class VideoDetailAdapter extends BaseListAdapter<ListItem>{

	public VideoDetailAdapter(Context context, List<ListItem> items) {
		super(context, items);
	}
	
	public static class VideoInfoHolder extends RecyclerView.ViewHolder {
		public VideoInfoItemView videoInfoView;
		public VideoInfoHolder(View itemView) {
			super(itemView);
			videoInfoView = (VideoInfoItemView) itemView;
		}
	}
	
	public static class CommentHeaderHolder extends RecyclerView.ViewHolder {
		public CommentListHeaderView commentHeaderView;
		public CommentHeaderHolder(View itemView) {
			super(itemView);
			commentHeaderView = (CommentListHeaderView) itemView;
		}
	}
	
	public static class CommentHolder extends RecyclerView.ViewHolder {
		public VideoCommentItemView commentView;
		public CommentHolder(View itemView) {
			super(itemView);
			commentView = (VideoCommentItemView) itemView;
		}
	}
	
	@Override
	protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder;
		// view types: 1 video info, 0 comment header, others comment
		if (viewType == 1) {
			VideoInfoHolder infoholder = new VideoInfoHolder(new VideoInfoItemView(context));
			VideoInfoItemView infoView = infoholder.videoInfoView;
			// Casts the item at the reported position to Video2 and updates its user. The
			// subscriber total moves by one in the direction of the change: 10 becomes 11 on
			// subscribe and 9 on unsubscribe.
			infoView.setOnSubscribeUserListener(new OnSubscribeUserListener() {
				
				@Override
				public void onSubscribeChanged(int position, boolean isSubscribe) {
					((Video2) items.get(position)).getUser().setSubscribed(isSubscribe);
					((Video2) items.get(position)).getUser().setSubscribedSum((isSubscribe?1:-1)+((Video2) items.get(position)).getUser().getSubscribedSum());
				}
			});
			holder = infoholder;
		} else if(viewType == 0){
			holder = new CommentHeaderHolder(new CommentListHeaderView(context));
		} else {
			holder = new CommentHolder(new VideoCommentItemView(context));
		}
		return holder;
	}

	@Override
	protected void bindItemHolder(RecyclerView.ViewHolder holder, int position) {
		if (getViewType(position) == 1) {
			// Both count icons are set on every bind, before setUpData fills the row with the
			// video.
			Video2 video = (Video2) items.get(position);
			((VideoInfoHolder) holder).videoInfoView.setVideoCountDrawable(R.drawable.video_count_icon);
			((VideoInfoHolder) holder).videoInfoView.setPlayCountDrawable(R.drawable.play_count_icon);
			((VideoInfoHolder) holder).videoInfoView.setUpData(video);
		} else if(getViewType(position) == 0){
			CommentListHeaderView headerView = ((CommentHeaderHolder) holder).commentHeaderView;
			// The header's second text is format_comment_count filled with the item's section
			// count.
			headerView.setUpData(items.get(position).getSectionText(), String.format(context.getResources().getString(R.string.format_comment_count),items.get(position).getSectionCount()));
		} else {
			// Any type other than 0 or 1 is treated as a comment, so the item at that position
			// must be a CommentDetail for the cast to hold.
			CommentDetail comment = (CommentDetail) items.get(position);
			((CommentHolder) holder).commentView.setUpData(comment);
		}
	}
	
	@Override
	protected int getViewType(int position) {
		return items.get(position).getItemType();
	}
}
