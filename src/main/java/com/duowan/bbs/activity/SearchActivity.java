/*
 * Runs a forum search screen. onCreate wires the input, the button and a result list with a
 * loading footer. startSearch disables the button, reveals the list and starts a SearchThread that
 * reports back through the ResultHandler. mergeResults folds a SearchResult into the shared
 * results list, which was handed to the ResultAdapter, either replacing it or appending to it,
 * while pageIndex tracks paging. enableSearchButton makes the button clickable again, and onPause
 * and onResume forward to the analytics agent.
 */
package com.duowan.bbs.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duowan.bbs.AppContext;
import com.duowan.bbs.IdRes;
import com.duowan.bbs.LayoutRes;
import com.duowan.bbs.adapter.ResultAdapter;
import com.duowan.bbs.common.ActivityClicks;
import com.duowan.bbs.model.BaseEntity;
import com.duowan.bbs.model.SearchResult;
import com.duowan.bbs.model.ThreadItem;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {

    private View submitView;
    InputMethodManager inputMethodManager;
    EditText searchInput;
    private Button searchButton;
    private ListView listView;
    AppContext appContext;
    /**
     * This is the list given to the adapter at creation; mergeResults edits this same reference in
     * place and never reassigns it.
     */
    List<ThreadItem> results = new ArrayList<ThreadItem>();
    ProgressBar loadingProgress;
    TextView loadingText;
    View footerView;
    private ResultAdapter adapter;
    String keyword;
    /**
     * Paging counter: set to count on a fresh search (modes 1 and 2) and increased by count when
     * appending (mode 3).
     */
    int pageIndex;
    ListView resultList;
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.search);

        MobclickAgent.setDebugMode(false);
        MobclickAgent.onEvent(this, "Search");

        appContext=(AppContext) getApplication();
        getIntent();
        submitView = findViewById(IdRes.search_submit);
        submitView.setOnClickListener(ActivityClicks.forActivity(this));

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        searchInput = (EditText) findViewById(IdRes.search_input);
        searchButton = (Button) findViewById(IdRes.search_button);
        listView = (ListView) findViewById(IdRes.search_results);

        searchButton.setOnClickListener(new SearchClickListener2(this));
        searchInput.setOnFocusChangeListener(new FocusChangeListener(this));
        adapter = new ResultAdapter(this, results, LayoutRes.search_item);
        footerView = getLayoutInflater().inflate(LayoutRes.list_footer, null);
        loadingText = (TextView) footerView.findViewById(IdRes.footer_text);
        loadingProgress = (ProgressBar) footerView.findViewById(IdRes.footer_progress);
        resultList = (ListView) findViewById(IdRes.search_results);
        // Kept hidden until startSearch makes it visible, so the empty list and its footer do not
        // show before the first search.
        resultList.setVisibility(View.GONE);
        // The footer is added before setAdapter because older ListView versions reject
        // addFooterView once an adapter is set.
        resultList.addFooterView(footerView);

        resultList.setAdapter(adapter);
        resultList.setOnItemClickListener(new ItemClickListener(this));
        resultList.setOnScrollListener(new ScrollListener(this));

        // Created last so the handler receives the list, adapter and footer text that were built
        // above.
        handler = new ResultHandler(this, resultList, adapter, loadingText);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded in case getSystemService returned null; the keyboard is dismissed using the
        // search box's window token.
        if (inputMethodManager != null) {
            // 隐藏软键盘
            inputMethodManager.hideSoftInputFromWindow(
                    searchInput.getWindowToken(), 0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Codes: 1 makes the search button unclickable, 2 makes it clickable again, and any other
     * value is ignored.
     */
    final void setSearchButtonState(int message) {
        switch (message) {
        // 禁用搜索按钮
            case 1:
                searchButton.setClickable(false);

                break;
            case 2:
                searchButton.setClickable(true);
                break;

            default:
                break;
        }
    }

    /**
     * Modes 1 and 2 replace the list with the new items. Mode 3 appends only items whose id is not
     * already present; for example, existing ids 5,7 plus incoming 7,9 gives 5,7,9. Other modes
     * change nothing. The method always returns null, and data must be a SearchResult or the cast
     * throws ClassCastException.
     */
    static BaseEntity mergeResults(SearchActivity activity, int count, Object data, int mode) {
        SearchResult searchResult = (SearchResult) data;
        switch (mode) {
            case 1:
            case 2:
                activity.pageIndex = count;
                activity.results.clear();
                activity.results.addAll(searchResult.getItems());
                break;
            case 3:
                activity.pageIndex += count;
                // When the list is empty, the batch is added whole without the id check, so any
                // duplicates inside that batch are kept.
                if (activity.results.size() > 0) {
                    // 追加时跳过已存在的条目
                    for (ThreadItem item : searchResult.getItems()) {
                        boolean found = false;
                        for (ThreadItem existing : activity.results) {
                            if (item.getId() == existing.getId()) {
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            activity.results.add(item);
                        }
                    }
                    break;
                }
                activity.results.addAll(searchResult.getItems());
                break;
            default:
                break;
        }
        return null;
    }

    /**
     * The button is disabled before the thread starts so a second tap cannot launch another
     * search. It stays disabled until setSearchButtonState(2) runs, as enableSearchButton does.
     */
    static void startSearch(SearchActivity activity, int page, Handler handler, int mode) {
        activity.setSearchButtonState(1);
        activity.resultList.setVisibility(View.VISIBLE);
        new SearchThread(activity, mode, page, handler).start();
    }

    static void enableSearchButton(SearchActivity activity) {
        activity.setSearchButtonState(2);
    }
}
