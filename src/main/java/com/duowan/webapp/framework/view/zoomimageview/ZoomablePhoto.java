package com.duowan.webapp.framework.view.zoomimageview;

/**
 * Marks an image view whose picture a PhotoAttacher zooms and pans.
 */
public interface ZoomablePhoto {
}
