/*
 * Opens an image gallery screen by wrapping a NewsGalleryFragment and handing it the launch
 * intent's extras as its arguments. The two start methods write the extras the fragment gets. One
 * writes a full set with the image list, caption, start position and comment URL; the other writes
 * only an id and a type. onCreate picks up a fragment restored under TAG_FRAGMENT, and onResume
 * adds a new one only when none was found.
 */
package com.duowan.android.dwyx.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.duowan.android.dwyx.base.BaseFragmentActivity;
import com.duowan.android.dwyx.model.NewsImage;
import com.duowan.webapp.R;

import java.io.Serializable;
import java.util.List;

public class NewsGalleryActivity extends BaseFragmentActivity {

    public static final String TAG_FRAGMENT  = "fragment";
    private Fragment fragment;

    public static void start(Context context, String id, List<NewsImage> list, String listPicContent, int selectPos,
            String commentUrl, int typeKey) {
        Intent intent = new Intent(context, NewsGalleryActivity.class);
        intent.putExtra("id", id);
        // The cast requires the passed list to be a Serializable implementation at runtime, or it
        // throws ClassCastException.
        intent.putExtra("list_key", (Serializable)list);
        intent.putExtra("list_pic_content", listPicContent);
        intent.putExtra("select_pos", selectPos);
        intent.putExtra("comment_url", commentUrl);
        intent.putExtra("type_key", typeKey);
        context.startActivity(intent);
    }
    
    public static void startByType(Context context, String id, int typeKey){
    	 Intent intent = new Intent(context, NewsGalleryActivity.class);
         intent.putExtra("id", id);
         intent.putExtra("type_key", typeKey);
         context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_zoom_activity);
        // After recreation the fragment manager has re-added the fragment, so this finds it and
        // onResume skips creating a second one.
        fragment =getSupportFragmentManager().findFragmentByTag(TAG_FRAGMENT);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume; after the first time it only shows the existing fragment.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // 原始的fragment已经被销毁掉了
        if (fragment == null) {
            fragment = new NewsGalleryFragment();
            Intent intent = getIntent();
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                if (fragment != null) {
                    fragment.setArguments(bundle);
                }
            }
            transaction.add(R.id.container, fragment, TAG_FRAGMENT);
        }
        transaction.show(fragment);
        // Allowing state loss lets the commit go through even after state has been saved, at the
        // cost that this transaction may not be restored.
        transaction.commitAllowingStateLoss();
    }

}
