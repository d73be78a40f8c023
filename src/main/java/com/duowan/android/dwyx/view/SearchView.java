/*
 * Builds a search bar from the search_view layout: an auto-complete input, a search button and a
 * clear button, plus a dropdown that shows either saved search history or server suggestions. A
 * search can come from the button, the keyboard's search action, a dropdown pick or a text change;
 * each is debounced through SubmitHandler, whose message runs performSearch and reports the text
 * to OnSearchListener. In MODE_NORMAL an empty input swaps in HistoryAdapter and non-empty text
 * swaps in SuggestionAdapter, whose filters read local history via matchHistory or fetch
 * suggestions via requestSuggestions. The showDropDown flag gates both filters and the delayed
 * dropdown shown after the text is cleared.
 */
package com.duowan.android.dwyx.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.android.dwyx.api.data.SearchSuggestionData;
import com.duowan.android.dwyx.config.AppConstants;
import com.duowan.android.dwyx.image.ContentRepository;
import com.duowan.android.dwyx.model.ApiResult;
import com.duowan.android.dwyx.model.VideoAlbum;
import com.duowan.webapp.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchView extends BaseProgressView {
    private DWAutoCompleteTextView searchInput;
    private ImageView searchButton;
    private ImageView clearButton;
    private SubmitHandler submitHandler;// 查询
    private DropDownHandler dropDownHandler;// 推荐
    private Context context;
    private OnSearchListener listener;
    private HistoryAdapter historyAdapter;
    private SuggestionAdapter suggestionAdapter;
    /**
     * One-shot flag: when true, the next text change schedules a search, and then it is reset to
     * false.
     */
    private boolean textChangedSearch = false;
    /**
     * MODE_NORMAL swaps adapters based on the input and uses the normal history key; MODE_USER
     * keeps the current adapter and reads the user history key.
     */
    private int mode = MODE_NORMAL;
    /**
     * When false, both adapters' filters do nothing and clearing the text does not pop up the
     * history.
     */
    private boolean showDropDown = true;

    public static final int MODE_NORMAL = 0;
    public static final int MODE_USER = 1;

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_search:
                    // Removing any queued message before posting means rapid clicks produce a
                    // single performSearch 20 ms later.
                    submitHandler.removeMessages(0);
                    submitHandler.sendEmptyMessageDelayed(0, 20);
                    break;
                // Tapping the input lists the dropdown for the current text and opens the search.
                case R.id.auto_complete_textview:
                    showSuggestions();
                    openSearch();
                    break;

                default:
                    break;
            }
        }
    };

    public interface OnSearchListener {
        void onOpen();

        void onClose();

        void onSearch(String searchKey);
    }

    @SuppressLint("InflateParams")
    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflated with no parent and added with explicit params, so the layout root's own params
        // are not used.
        View view = LayoutInflater.from(context).inflate(R.layout.search_view, null);
        addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The handlers use the no-argument Handler constructor, so they post to the looper of the
        // thread building the view.
        submitHandler = new SubmitHandler(this);
        dropDownHandler = new DropDownHandler(this);
        initViews();
    }

    public SearchView(Context context) {
        this(context, null);
    }

    // 初始化控件
    private void initViews() {
        clearButton = (ImageView) findViewById(R.id.iv_clear_key);
        searchInput = (DWAutoCompleteTextView) findViewById(R.id.auto_complete_textview);
        searchInput.setHintTextColor(getResources().getColor(R.color.fouth_title_color));
        // The dropdown spans the full screen width from AppConstants rather than the width of the
        // input.
        searchInput.setDropDownWidth(AppConstants.SCREEN_WIDTH);
        searchInput.setOnClickListener(clickListener);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // In MODE_USER the adapter set at startup stays in place.
                if (mode == MODE_NORMAL) {
                    if (s.toString().equals("") || s.toString() == null) {
                        if (searchInput.getAdapter() == null || searchInput.getAdapter() instanceof HistoryAdapter == false) {
                            searchInput.setAdapter(historyAdapter);
                        }
                    } else {
                        if (searchInput.getAdapter() == null || searchInput.getAdapter() instanceof SuggestionAdapter == false) {
                            searchInput.setAdapter(suggestionAdapter);
                        }
                    }
                }
                // An emptied input always triggers a search, so clearing the text reports an empty
                // key 100 ms later.
                if (s.toString().equals("") || s.toString() == null) {
                    textChangedSearch = true;
                }
                if (textChangedSearch) {// 字符改变时搜索
                    submitHandler.removeMessages(0);
                    submitHandler.sendEmptyMessageDelayed(0, 100);
                }
                // The flag is used up on every change, so a caller wanting a search on the next
                // change must set it again, for example setOnTextChangedSearch(true) followed by
                // setSearchKey.
                textChangedSearch = false;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputString = s.toString();
                if (!inputString.equals("") && inputString != null) {
                    clearButton.setVisibility(VISIBLE);
                } else {
                    clearButton.setVisibility(GONE);
                    // The history is shown after 100 ms through DropDownHandler, so several quick
                    // changes show it only once.
                    if (showDropDown) {
                        // 显示搜索历史记录
                        dropDownHandler.removeMessages(0);
                        dropDownHandler.sendEmptyMessageDelayed(0, 100);
                    }
                }
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 点击软键盘搜索
                    submitHandler.removeMessages(0);
                    submitHandler.sendEmptyMessageDelayed(0, 20);
                    // Returning true marks the search action as handled; other actions fall
                    // through to default handling.
                    return true;
                }
                return false;
            }
        });
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearText();
            }
        });
        searchButton = (ImageView) findViewById(R.id.iv_search);
        searchButton.setOnClickListener(clickListener);
        historyAdapter = new HistoryAdapter(context, R.layout.search_record_item_view, R.id.tv_item);
        // History is the starting adapter, so the first dropdown before any typing lists saved
        // keys; suggestionAdapter is created just after.
        searchInput.setAdapter(historyAdapter);
        searchInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking an item schedules a search 20 ms later with the input's text after the
                // pick.
                submitHandler.removeMessages(0);
                submitHandler.sendEmptyMessageDelayed(0, 20);
            }
        });
        suggestionAdapter = new SuggestionAdapter(context, R.layout.search_record_item_view, R.id.tv_item);
    }

    public void showSuggestions() {
        // Does nothing once isActivityDestroyed reports true; otherwise it filters the active
        // adapter with the current text and opens the popup.
        if (isActivityDestroyed()) {
            return;
        }
        searchInput.filterText(searchInput.getText().toString());
        searchInput.showDropDown();
    }

    public void performSearch() {
        // Hides the keyboard and the popup first, then reports the current text, which may be
        // empty.
        hideKeyboard();
        searchInput.dismissDropDown();
        String key = searchInput.getText().toString();
        if (listener != null) {
            listener.onSearch(key);
        }
    }

    public void search(String key) {
        hideKeyboard();
        // showDropDown is turned off around setText so the programmatic text change does not pop
        // up the history, and the listener also runs while it is off. It is then restored; if it
        // was already false, it stays false.
        boolean showDropDown = this.showDropDown;
        if (this.showDropDown) {
            this.showDropDown = !this.showDropDown;
        }
        searchInput.setText(key);
        if (listener != null) {
            listener.onSearch(key);
        }
        if (showDropDown) {
            this.showDropDown = this.showDropDown ? false : true;
        }
    }

    private void openSearch() {
        searchInput.setVisibility(View.VISIBLE);
        // Focus is taken before asking for the keyboard, which is shown with SHOW_FORCED.
        searchInput.requestFocus();
        showKeyboard();
        if (listener != null) {
            listener.onOpen();
        }
    }

    public void showKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(searchInput, InputMethodManager.SHOW_FORCED);
    }

    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    public void closeSearch() {
        clearText();
        searchInput.setVisibility(View.GONE);
        hideKeyboard();
        if (listener != null) {
            listener.onClose();
        }
    }

    public String getSearchKey() {
        return searchInput.getText().toString();
    }

    public void setSearchKey(String key) {
        searchInput.setText(key);
    }

    public void setHintText(String hint) {
        searchInput.setHint(hint);
    }

    public void setOnSearchListener(OnSearchListener listener) {
        this.listener = listener;
    }

    public void clearText() {
        // Going through setText fires the text watcher, which for empty text schedules a search
        // with an empty key and, when showDropDown is set, the history popup.
        searchInput.setText("");
        clearButton.setVisibility(View.GONE);
    }

    /**
     * Holds the view weakly so a queued message does not keep it reachable; if the view has been
     * collected, the message is dropped. Every message, whatever its what value, runs
     * performSearch.
     */
    static class SubmitHandler extends Handler {
        WeakReference<SearchView> view;

        SubmitHandler(SearchView view) {
            this.view = new WeakReference<SearchView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            SearchView searchView = view.get();
            if (searchView != null) {
                searchView.performSearch();
            }
        }
    }

    /**
     * Arms a search for the next text change only (see the text watcher).
     */
    public void setOnTextChangedSearch(boolean textChangedSearch) {
        this.textChangedSearch = textChangedSearch;
    }

    /**
     * Uses the same weak-reference pattern as SubmitHandler; each message shows the dropdown for
     * the current text.
     */
    static class DropDownHandler extends Handler {
        WeakReference<SearchView> view;

        DropDownHandler(SearchView view) {
            this.view = new WeakReference<SearchView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            SearchView searchView = view.get();
            if (searchView != null) {
                searchView.showSuggestions();
            }
        }
    }

    public void setShowDropDown(boolean showDropDown) {
        this.showDropDown = showDropDown;
    }

    private List<String> matchHistory(CharSequence text) {
        // Normal and user modes keep separate history lists under different storage keys.
        String key = (mode == MODE_NORMAL ? "recent_search_keys" : "recent_search_user_keys");
        List<String> historyList = ContentRepository.getInstance().loadSearchHistory(key);
        List<String> result = new ArrayList<String>();
        if (historyList == null) {
            return result;
        }
        // Null or blank text returns the whole history in stored order; a null history gives an
        // empty list.
        if (text == null || text.toString().trim().length() <= 0) {
            result.addAll(historyList);
            return result;
        }
        String filterText = text.toString();
        // Matches case-insensitive substrings in the CHINA locale. With history LOL Video and
        // Dota, text lol keeps only LOL Video.
        for (String record : historyList) {
            String recordString = record.toLowerCase(Locale.CHINA);
            String filterString = filterText.toLowerCase(Locale.CHINA);
            if (recordString.contains(filterString)) {
                result.add(record);
            }
        }
        return result;
    }

    /**
     * Keeps its own list instead of ArrayAdapter's, so getCount and getItem are overridden and the
     * list only changes through the filter.
     */
    class HistoryAdapter extends ArrayAdapter implements Filterable {
        private List<String> history;

        public HistoryAdapter(final Context context, final int resource, final int textViewResourceId) {
            super(context, resource, textViewResourceId);
        }

        @Override
        public int getCount() {
            return history == null ? 0 : history.size();
        }

        @Override
        public Object getItem(int position) {
            return getHistoryText(position);
        }

        public String getHistoryText(int position) {
            if (history == null || position < 0 || position >= history.size()) {
                return null;
            }
            return history.get(position);
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence text) {
                    FilterResults filterResults = new FilterResults();
                    if (showDropDown) {
                        List<String> matched = matchHistory(text.toString());
                        filterResults.values = matched;
                        filterResults.count = matched.size();
                    }
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults results) {
                    // Empty results, as when showDropDown is false, leave the previous list in
                    // place but still notify the dropdown.
                    if (results != null && results.values != null) {
                        history = (List<String>) results.values;
                    }
                    notifyDataSetChanged();
                }
            };
        }

    }

    // 请求搜索提示
    private void requestSuggestions(CharSequence text) {
        // The keyword is trimmed; on an error the previous suggestions stay as they are.
        String keyword = text.toString().trim();
        ContentRepository.getInstance().requestSearchSuggestions(keyword, new ContentRepository.ResultCallback<SearchSuggestionData>() {
            @Override
            public void onResult(SearchSuggestionData searchSuggestionData, ApiResult error, boolean isLocalData) {
                if (error != null) {
                    return;
                }
                // The list is copied, so a null suggestion list becomes an empty one and the
                // adapter never holds the response's own list.
                List<VideoAlbum> suggestions = searchSuggestionData.getSuggestions();
                List<VideoAlbum> videoList = new ArrayList<VideoAlbum>();
                if (suggestions != null) {
                    videoList.addAll(suggestions);
                }
                suggestionAdapter.setSuggestions(videoList);
                suggestionAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Suggestions arrive later: the filter only starts a request and publishes nothing, and the
     * request callback fills the list and notifies the adapter.
     */
    class SuggestionAdapter extends ArrayAdapter implements Filterable {
        private List<VideoAlbum> suggestions;

        public SuggestionAdapter(final Context context, final int resource, final int textViewResourceId) {
            super(context, resource, textViewResourceId);
        }

        @Override
        public int getCount() {
            return suggestions == null ? 0 : suggestions.size();
        }

        @Override
        public Object getItem(int position) {
            return getSuggestionText(position);
        }

        public String getSuggestionText(int position) {
            if (suggestions == null || position < 0 || position >= suggestions.size()) {
                return null;
            }
            // Each row shows the album name.
            return suggestions.get(position).getName();
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence text) {
                    // No request is made while showDropDown is false.
                    if (showDropDown) {
                        requestSuggestions(text.toString());
                    }
                    return null;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults results) {
                }
            };
        }

        public void setSuggestions(final List<VideoAlbum> suggestions) {
            this.suggestions = suggestions;
        }

    }

    /**
     * Takes effect only on the next text change and history lookup; the current adapter is not
     * swapped.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }
}
