// Stand-in for Netroid's NetworkImageView (com.duowan.mobile.netroid.image): an ImageView that shows the image at a URL.
package com.duowan.mobile.netroid.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * setImageUrl shows the default image, then the loaded one (or the error image) unless another
 * URL was set meanwhile.
 */
public class NetworkImageView extends ImageView {

    private String url;
    private int defaultImageId;
    private int errorImageId;

    public NetworkImageView(Context context) {
        super(context);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDefaultImageResId(int defaultImage) {
        this.defaultImageId = defaultImage;
    }

    public void setErrorImageResId(int errorImage) {
        this.errorImageId = errorImage;
    }

    public void setImageUrl(String url, ImageLoader loader) {
        this.url = url;
        if (defaultImageId != 0) {
            setImageResource(defaultImageId);
        } else {
            setImageDrawable(null);
        }
        if (url == null || url.isEmpty()) {
            return;
        }
        // An earlier load for this view is not cancelled here; its result is only ignored when it
        // returns, while the library cancels it.
        loader.get(url, new ImageLoader.Callback() {
            @Override
            public void onImage(String loaded, Bitmap bitmap) {
                if (!loaded.equals(NetworkImageView.this.url)) {
                    return;
                }
                if (bitmap != null) {
                    setImageBitmap(bitmap);
                } else if (errorImageId != 0) {
                    setImageResource(errorImageId);
                }
            }
        });
    }
}
