/*
 * Fragment version of the forum home screen: same thread loading, refresh and scroll-to-top
 * buttons, click forwarding, and user-change check on resume. Here the views are inflated in
 * onCreateView, and the first load starts there. It uses the host activity for the loading dialog,
 * application context and analytics, so those calls need the fragment to be attached.
 */
package com.duowan.bbs.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.bbs.AppContext;
import com.duowan.bbs.IdRes;
import com.duowan.bbs.LayoutRes;
import com.duowan.bbs.bean.ThreadData;
import com.umeng.analytics.MobclickAgent;

public class MainBbsFragment extends Fragment implements AdapterView.OnItemClickListener {

    AppContext appContext;
    private ImageView topImage;
    ListView listView;
    ThreadData threadData;
    TextView textView;
    Context context;
    private View contentView;
    private View refreshButton;

    private boolean wasLoggedIn;
    private int loadedUserId;

    private AdapterView.OnItemClickListener itemClickListener = new BbsFragmentItemClickListener(this);
    
    /**
     * loadedUserId records the user id at load time (0 means none), and wasLoggedIn is true only when
     * that id is nonzero. onResume uses both to detect a change of user.
     */
    final void loadThreads(final boolean refresh) {
        int userId = appContext.getUserId();
        loadedUserId = userId;
        if (userId == 0) wasLoggedIn = false;
        else {
            wasLoggedIn = true;
        }

        // The dialog is built on the host activity, since a Fragment is not a Context.
        final com.duowan.bbs.widget.LoadingDialog progressDialog = 
                new com.duowan.bbs.widget.LoadingDialog(getActivity());
        progressDialog.show();

        final ThreadData threads = new ThreadData();

        BbsFragmentLoadHandler asyncHandler = new BbsFragmentLoadHandler(this, progressDialog, threads);

        // A fresh ThreadData and the refresh flag go to the load thread and its handler; the
        // threadData field is not set here.
        new BbsFragmentLoadThread(this, refresh, asyncHandler).start();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs before onCreateView, so appContext is ready when the view setup reads the
        // user id.
        appContext = (AppContext) getActivity().getApplication();
        context = getActivity();
        
        MobclickAgent.setDebugMode(false);
        MobclickAgent.onEvent(getActivity(), "MainBbs");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's XML layout parameters are not applied.
        contentView = inflater.inflate(LayoutRes.main_bbs, null);

        refreshButton = contentView.findViewById(IdRes.refresh_btn);
        refreshButton.setOnClickListener(new BbsFragmentRefreshClickListener(this));        
        listView = (ListView)contentView.findViewById(IdRes.bbs_list);
        topImage = (ImageView)contentView.findViewById(IdRes.scroll_top_btn);
        topImage.setOnClickListener(new BbsFragmentTopClickListener(this));
        loadedUserId = appContext.getUserId();
        if (loadedUserId == 0) {
            wasLoggedIn = false;
        }
        else {
            wasLoggedIn = true;
        }

        // Every call to onCreateView starts a new load, so recreating the fragment's view reloads
        // the list.
        loadThreads(false);

        return contentView;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks go to the same listener object held in itemClickListener.
        itemClickListener.onItemClick(parent, view, position, id);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());

        // Example: the list was loaded as user 42 (wasLoggedIn true) and the user logs out, so
        // getUserId is 0. 42 != 0 triggers a refresh, and loadThreads then sets wasLoggedIn back
        // to false.
        if ((!wasLoggedIn && appContext.getUserId() > 0) || (wasLoggedIn && loadedUserId != appContext.getUserId())) {
            wasLoggedIn = true;
            loadThreads(true);
        }
    }
}
