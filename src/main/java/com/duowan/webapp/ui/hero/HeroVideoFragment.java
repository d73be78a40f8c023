/*
 * Shows a pull-to-refresh, pull-to-load-more list of videos for the hero named by the fragment
 * argument "heroEnName". loadVideos builds a paged request and hands its response to a
 * VideoListResponseListener bound to this fragment. onRefresh goes back to page 1 and onLoadMore
 * advances one page; both reload through loadVideos. A row click reads the matching object from
 * videos and opens VideoPlayActivity with that video's id. mergeJsonArrays is a static helper that
 * concatenates two arrays of JSON objects.
 */
package com.duowan.webapp.ui.hero;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.duowan.mobile.netroid.RequestQueue;
import com.duowan.mobile.netroid.request.StringRequest;
import com.duowan.webapp.common.log.Logger;
import com.duowan.webapp.framework.view.xlistview.ListTouchListener;
import com.duowan.webapp.framework.view.xlistview.OnRefreshListener;
import com.duowan.webapp.framework.view.xlistview.XListView;
import com.duowan.webapp.logic.adapter.VideoListAdapter;
import com.duowan.webapp.logic.network.RequestManager;
import com.duowan.webapp.ui.VideoPlayActivity;
import com.duowan.webapp.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeroVideoFragment extends Fragment implements AdapterView.OnItemClickListener, OnRefreshListener {
    String logTag = getClass().getSimpleName();
    private String heroEnName;
    XListView videoList;
    VideoListAdapter adapter;
    String lastCursor;
    /**
     * Value sent as the "p" query parameter; starts at 1, is reset to 1 on refresh and is
     * incremented on each load-more.
     */
    private int pageNumber=1;

    /**
     * Array of video objects indexed by list row (minus headers); onItemClick reads
     * "letv_video_unique" from its entries.
     */
    JSONArray videos;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list is built in code instead of being inflated, and it is itself the view returned
        // as this fragment's root.
        videoList = new XListView(getActivity());

        adapter = new VideoListAdapter(getActivity());
        videoList.setAdapter(adapter);
        videoList.setOnItemClickListener(this);
        // Pull-load must be enabled for the list to call onLoadMore.
        videoList.setPullLoadEnabled(true);
        videoList.setRefreshListener(this);

        videoList.setOnTouchListener(new ListTouchListener());

        // Without arguments heroEnName stays null.
        Bundle args = getArguments();
        if (args != null) {
            heroEnName = args.getString("heroEnName");
        }
        Log.e(logTag,"heroEnName:"+heroEnName);

        // The first page is requested as soon as the view is created.
        loadVideos();

        return videoList;
    }
    
    /**
     * Serializes every element, joins them with commas, wraps the result in brackets and parses it
     * again, so the result holds new objects. For example, [{a},{b}] and [{c}] give "{a},{b}" +
     * "," + "{c}", which becomes [{a},{b},{c}]. Any exception is swallowed and null is returned,
     * including for a null argument or a non-object element that fails the cast.
     */
    public static JSONArray mergeJsonArrays(JSONArray array1,JSONArray array2)  
    {  
        JSONArray array = null;  
        StringBuffer joined = new StringBuffer();  
        try  
        {  
            int firstLength = array1.length();  
            for (int i = 0; i <firstLength; i++)  
            {  
                JSONObject item = (JSONObject)array1.get(i);  
                // The last element of each array is appended without a trailing comma.
                if(i==firstLength-1)
                {
                    joined.append(item.toString());  
                }
                else
                {
                    joined.append(item.toString()).append(",");  
                }
            }  
            int secondLength = array2.length();  
            // The separating comma is added only when both arrays have elements, so an empty
            // array leaves no stray comma.
            if(firstLength>0 && secondLength>0)
            {
                joined.append(",");  
            }
            for (int i = 0; i < secondLength; i++)  
            {  
                JSONObject item = (JSONObject)array2.get(i);  
                if(i==secondLength-1)
                {
                    joined.append(item.toString());  
                }
                else
                {
                    joined.append(item.toString()).append(",");  
                }
            }  
          
            joined.insert(0,"[");  
            joined.append("]");  
              
            array = new JSONArray(joined.toString());  
        }  
        catch  (Exception e) {} 
        return array;  
    }  

	private void loadVideos() {
		// %1$s is the hero name and %2$s is the current page number; the hero name is inserted
		// without URL encoding.
		String url = String.format("http://box.dwstatic.com/apiVideoesNormal.php?src=duowan&action=l&heroEnName=%1$s&p=%2$s",heroEnName,pageNumber);
		Logger.e(logTag, url);
		StringRequest request = new StringRequest(url, new VideoListResponseListener(this));
		// Tagging the request with its own URL lets cancelAll(url) drop any pending request for
		// the same hero and page, so repeated loads of one page collapse to the latest.
		request.setTag(url);

		RequestQueue queue = RequestManager.getRequestQueue();
		queue.cancelAll(url);
		queue.add(request);
	}

    @Override
    public final void onRefresh() {
        Logger.e(logTag, "onRefresh");

        // 刷新
        lastCursor = "";
        pageNumber = 1;
        loadVideos();
    }

    @Override
    public final void onLoadMore() {
        Logger.e(logTag, "onLoadMore");

        // 翻一页
        pageNumber++;
        loadVideos();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The list's header row comes first, so the row's video is at position - header count.
            JSONObject data = (JSONObject) videos.get(position - videoList.getHeaderViewsCount());

            // A missing key or an out-of-range index (a header row gives -1) throws a
            // JSONException, which is caught below, so no activity starts.
            String videoId = data.getString("letv_video_unique");
            Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
            
            // With an empty id the player activity is still started, only without the extra.
            if (!StringUtils.isEmpty(videoId)) {
                intent.putExtra("com.duowan.letvvu", videoId);
            }

            getActivity().startActivity(intent);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
