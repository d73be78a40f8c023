/*
 * Supplies zoomable photo views for a list of image items, using a single view type. createView
 * inflates or recycles a row, registers the tap and long-click listeners, and starts loading the
 * item's image URL with one shared ImageLoadingListener. That listener switches each row between
 * progress, failure and image states and finds the row's holder through the tag on the view it is
 * given. A failed load can be retried by tapping, and GIF URLs are drawn as animations from the
 * disk cache.
 */
package com.duowan.android.dwyx.news;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.duowan.android.dwyx.base.adapter.BaseListAdapter;
import com.duowan.android.dwyx.photoview.PhotoView;
import com.duowan.android.dwyx.photoview.PhotoViewAttacher;
import com.duowan.webapp.R;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

import pl.droidsonroids.gif.GifDrawable;

/**
 * <p>
 * 图片浏览界面adapter
 * </p>
 */
public class ZoomImageAdapter extends BaseListAdapter<ZoomImageAdapter.ZoomImageItem> {
    /**
     * With a single view type, every recycled view has the same layout.
     */
    private static final int VIEW_TYPE_IMAGE = 0;
    private PhotoViewAttacher.OnPhotoTapListener2 photoTapListener;
    private View.OnLongClickListener longClickListener;
    public void setPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener2 photoTapListener) {
        this.photoTapListener = photoTapListener;
    }
    
    public void setOnLongClickListener(View.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public ZoomImageAdapter(Context context) {
        super(context);
    }

    /** Shows these pictures in place of the ones shown. */
    public void setItems(List<ZoomImageItem> items) {
        // The caller's list is kept by reference; later changes to it appear only after another
        // notifyDataSetChanged.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_IMAGE;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        switch (type) {
            case VIEW_TYPE_IMAGE:
                convertView = createView(convertView, position);
                break;
        }
        return convertView;
    }

    private View createView(View convertView, int position) {
        View view = convertView;
        ZoomViewHolder holder = null;
        // Only a fresh view gets a new holder; a recycled view already carries one in its tag.
        if (view == null) {
            view = inflater.inflate(
                    R.layout.article_detail_zoom_image_detail, null);
            holder = new ZoomViewHolder();
            holder.progressBar = (ProgressBar) view
                    .findViewById(R.id.progress_bar);
            holder.photoView = (PhotoView) view.findViewById(R.id.image);
            holder.failedView = (ImageView) view
                    .findViewById(R.id.download_failed);
            view.setTag(holder);
            // Tagging the PhotoView as well lets the loading listener, which is handed the
            // PhotoView, find the same holder.
            holder.photoView.setTag(holder);
        }else {
            holder = (ZoomViewHolder) view.getTag();
        }
        // Listeners are set on every bind, so ones registered after a view was created still reach
        // recycled views.
        if (photoTapListener != null) {
            holder.photoView.setOnViewTapListener(photoTapListener);
        }
        if (longClickListener != null) {
            holder.photoView.setOnLongClickListener(longClickListener);
        }
        // The URL is kept on the holder so the retry click can reload this row without knowing its
        // position.
        holder.imageUrl = getItem(position).imageUrl;
        ZoomImageAdapter.this.loadImage(
                getItem(position).imageUrl, holder.photoView, null, imageLoadListener);
        return view;
    }
    
    private com.nostra13.universalimageloader.core.assist.ImageLoadingListener imageLoadListener = new com.nostra13.universalimageloader.core.assist.ImageLoadingListener() {

        // 显示加载中状态
        @Override
        public void onLoadingStarted(String imageUri, View view) {
            // Hides the photo and the failure icon while loading, and removes any retry handler
            // left from an earlier failure.
            if (view != null) {
                ZoomViewHolder viewHolder = (ZoomViewHolder) view.getTag();
                viewHolder.progressBar.setVisibility(View.VISIBLE);
                viewHolder.failedView.setVisibility(View.INVISIBLE);
                viewHolder.photoView.setVisibility(View.INVISIBLE);
                viewHolder.failedView.setOnClickListener(null);
            }
        }

        // 显示失败图标
        @Override
        public void onLoadingFailed(String imageUri, final View view,
                com.nostra13.universalimageloader.core.assist.FailReason failReason) {
            if (view != null) {
                ZoomViewHolder viewHolder = (ZoomViewHolder) view.getTag();
                viewHolder.progressBar.setVisibility(View.INVISIBLE);
                viewHolder.failedView.setVisibility(View.VISIBLE);
                viewHolder.photoView.setVisibility(View.INVISIBLE);
                // Tapping the failure icon restarts the same load with the same listener, which
                // begins again at onLoadingStarted.
                viewHolder.failedView
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 点击重新加载
                                ZoomViewHolder viewHolder = (ZoomViewHolder) view.getTag();
                                loadImage(viewHolder.imageUrl, viewHolder.photoView, null, imageLoadListener);
                            }
                        });
            }

        }

        // 显示图片，gif 用 GifDrawable 显示
        @Override
        public void onLoadingComplete(String imageUri, View view,
                Bitmap loadedImage) {
            if (view != null) {
                ZoomViewHolder viewHolder = (ZoomViewHolder) view.getTag();
                viewHolder.progressBar.setVisibility(View.INVISIBLE);
                viewHolder.failedView.setVisibility(View.INVISIBLE);
                viewHolder.photoView.setVisibility(View.VISIBLE);
                // For GIF URLs the cached file is decoded as an animation. The loader's bitmap is
                // used when the URL is not a GIF or decoding the file fails.
                boolean isGif = loadGif(imageUri, viewHolder.photoView);
                if (!isGif) {
                    viewHolder.photoView.setImageBitmap(loadedImage);
                }
            }
        }

        private boolean loadGif(String imageUri, final PhotoView imageView) {
            boolean isGif = false;
            // Only the URL suffix decides, and case is ignored: "a.GIF" matches, while "a.gif?x=1"
            // does not.
            if (imageUri.toLowerCase(Locale.US).endsWith(".gif")) {
                // Reads the file the loader cached for this URL. If it is missing or GifDrawable
                // cannot read it, the method returns false and the caller falls back to the plain
                // bitmap.
                final File file = ImageLoader.getInstance().getDiscCache().get(imageUri);
                if (file.exists()) {
                    try {
                        GifDrawable gifDrawable = new GifDrawable(file);
                        imageView.setImageDrawable(gifDrawable);
                        isGif = true;
                    } catch (IOException e) {
                    }
                }
            }
            return isGif;
        }

        // 显示失败图标
        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            // Cancellation shows the failure icon but installs no retry handler, and
            // onLoadingStarted has already cleared any earlier one.
            if (view != null) {
                ZoomViewHolder viewHolder = (ZoomViewHolder) view
                        .getTag();
                viewHolder.progressBar.setVisibility(View.INVISIBLE);
                viewHolder.failedView.setVisibility(View.VISIBLE);
                viewHolder.photoView.setVisibility(View.INVISIBLE);
            }

        }
    };

    /**
     * Per-row state shared between createView and the loading listener through the view tags.
     */
    private static class ZoomViewHolder {
        PhotoView photoView;
        ImageView failedView;
        ProgressBar progressBar;
        String imageUrl;
    }
    
    /**
     * Plain data for one image; this adapter reads only its imageUrl.
     */
    public static class ZoomImageItem {
        public int type;
        public String caption;
        public String imageUrl;
        public String thumbUrl;
        public String localPath;
    }
}
