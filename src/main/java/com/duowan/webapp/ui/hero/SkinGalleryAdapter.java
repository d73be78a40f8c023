/*
 * Supplies the skin gallery's thumbnails from the activity's skins JSON array, building one image
 * view per "smallImg" URL and caching it in a map the activity reads through getImageViews.
 */
package com.duowan.webapp.ui.hero;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.duowan.mobile.netroid.image.NetworkImageView;
import com.duowan.webapp.R;
import com.duowan.webapp.logic.network.RequestManager;

import org.json.JSONObject;

import java.util.HashMap;

/** The skins' small pictures; keeps each picture's view under its URL for the small wallpaper. */
class SkinGalleryAdapter extends BaseAdapter {
    private final LolBoxHeroSkinActivity activity;
    /**
     * Keyed by thumbnail URL; this class never removes entries, so a view built once is reused
     * while the adapter lives.
     */
    private final HashMap<String, NetworkImageView> imageViews = new HashMap<String, NetworkImageView>();

    SkinGalleryAdapter(LolBoxHeroSkinActivity activity) {
        this.activity = activity;
    }

    HashMap<String, NetworkImageView> getImageViews() {
        return imageViews;
    }

    @Override
    public int getCount() {
        // Before the skins arrive the gallery is simply empty.
        return activity.skins == null ? 0 : activity.skins.length();
    }

    @Override
    public Object getItem(int position) {
        return activity.skins.opt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String url = ((JSONObject) getItem(position)).optString("smallImg");
        // The gallery's convertView is ignored; a cached view is returned as is, so two skins with
        // the same URL share one view.
        NetworkImageView view = imageViews.get(url);
        if (view == null) {
            view = new NetworkImageView(activity);
            view.setLayoutParams(new Gallery.LayoutParams(160, 160));
            RequestManager.loadImage(url, view, R.drawable.lol_loading_img, 0);
            imageViews.put(url, view);
        }
        return view;
    }
}
