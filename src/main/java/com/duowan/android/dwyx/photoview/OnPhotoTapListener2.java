package com.duowan.android.dwyx.photoview;

/**
 * The same tap listener as PhotoViewAttacher.OnPhotoTapListener2, under its top-level name.
 */
public interface OnPhotoTapListener2 extends PhotoViewAttacher.OnPhotoTapListener2 {
}
