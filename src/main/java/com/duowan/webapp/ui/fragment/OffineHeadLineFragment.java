/*
 * Offline headline list. It loads downloaded news on a background thread through
 * LoadOfflineNewsTask and opens a tapped item in OfflineNewsDetailActivity. It listens on the
 * EventBus, registering in onCreateView and unregistering in onDestroyView, for offline download
 * events. A start event shows the progress bar and sets the activity's right text to cancel, and
 * each progress event updates the bar and its text. A finish event posts DownloadFinishTask to the
 * handler, and a successful unzip reloads the list.
 */
package com.duowan.webapp.ui.fragment;

import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duowan.webapp.R;
import com.duowan.webapp.common.EventBus;
import com.duowan.webapp.common.EventListener;
import com.duowan.webapp.common.EventType;
import com.duowan.webapp.common.StatsReporter;
import com.duowan.webapp.framework.ui.BaseFragment;
import com.duowan.webapp.framework.view.xlistview.XListView;
import com.duowan.webapp.logic.adapter.OfflineNewsAdapter;
import com.duowan.webapp.logic.model.DownloadTask;
import com.duowan.webapp.logic.model.News;
import com.duowan.webapp.logic.service.OfflineDownloadService;
import com.duowan.webapp.ui.OfflineNewsDetailActivity;

import java.util.ArrayList;

public class OffineHeadLineFragment extends BaseFragment implements AdapterView.OnItemClickListener, EventListener {


    public View emptyView;
    private View rootView;

    private XListView listView;
    OfflineNewsAdapter newsAdapter;
    ArrayList<News> newsList = new ArrayList<News>();
    ContentResolver contentResolver;
    String TAG = "OffineHeadLineFragment";
    private View progressLayout;
    private ProgressBar progressBar;
    private TextView progressText;
    private TextView rightText;

    private void loadOfflineNews() {
        // Each call starts a new thread, so every successful unzip launches another load.
        new Thread(new LoadOfflineNewsTask(this)).start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_offline_headline, null);
        listView = (XListView) rootView.findViewById(R.id.pullToRefreshListView);
        progressLayout = rootView.findViewById(R.id.progress_layout);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
        progressText = (TextView) rootView.findViewById(R.id.progress_text);
        // right_text belongs to the hosting activity's layout, not to this fragment's view.
        rightText=(TextView)getActivity().findViewById(R.id.right_text);
        emptyView = rootView.findViewById(R.id.empty_text);
        EventBus.register(this);
        contentResolver = getActivity().getApplicationContext().getContentResolver();
        newsAdapter = new OfflineNewsAdapter(getActivity(), newsList);
        listView.setDivider(null);
        listView.setAdapter(newsAdapter);
        listView.setPullLoadEnable(false);
        listView.stopRefresh();
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(this);
        // If a download is already running when the view is built, the progress is shown at once,
        // because its start event may already have passed.
        if(OfflineDownloadService.downloading)
            showProgress();
        loadOfflineNews();
        return rootView;

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Taps on header rows are ignored; other positions are shifted by the header count, so
        // with one header position 3 maps to item 2.
        if (position < listView.getHeaderViewsCount())
            return;

        Intent intent = new Intent(getActivity(), OfflineNewsDetailActivity.class);

        int offsetPosition = position - listView.getHeaderViewsCount();

        ArrayList<News> newsList = new ArrayList<News>();

        News news = this.newsList.get(offsetPosition);
        newsList.add(news);

        // The detail screen gets index 0 and only the tapped news item.
        intent.putExtra("index", 0);
        intent.putExtra("com.duowan.news", news);
        startActivity(intent);
        // The reported position is the raw list position, headers included.
        StatsReporter.getInstance().reportNewsClick(news.getId(), "" + position, news.getTitle());
    }

    // 更新ui线程
    final Handler handler = new Handler();

    private void showProgress() {
        progressLayout.setVisibility(View.VISIBLE);
    }

    public final void hideProgress() {
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onEvent(EventType type, Object data) {
        switch (type) {
            case OFFLINE_DOWNLOAD:
                DownloadTask downloadTask = (DownloadTask) data;
                // The percentage is computed in float, so 512 of 2048 gives 25. A fileSize of 0
                // gives an infinite or NaN quotient before the int cast, rather than an exception.
                int ratio=(int) (downloadTask.downloadedSize * 1.0f*100 / downloadTask.fileSize);
                progressBar.setProgress(ratio);
                // Sizes are shown in K using integer division by 1000, so 2048 bytes shows as 2.
                progressText.setText(downloadTask.name + "(" + downloadTask.downloadedSize / 1000 + "/"
                        + downloadTask.fileSize / 1000 + "K" + ")");
                break;
            case OFFLINE_DOWNLOAD_START:
                showProgress();
                rightText.setText(R.string.cancel);
                break;
            case OFFLINE_DOWNLOAD_FINISH:
                // The finish work is posted to the handler, so DownloadFinishTask runs on the
                // looper of the thread that created this fragment.
                handler.post(new DownloadFinishTask(this));
                break;
            case OFFLINE_UPZIP_SUCCESS:
                // A successful unzip reloads the list from the offline store on a new background
                // thread.
                loadOfflineNews();
                break;
            default:
                break;
        }
    }


}
