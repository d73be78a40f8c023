/*
 * Lists play records for one hero and opens a detail screen for a tapped row. onCreateView reads
 * the hero name from the fragment arguments, builds a query URL with limit=7 and queues a string
 * request whose response goes to PlayDemoResponseListener, constructed with this fragment.
 * onItemClick takes the entry at the tapped position from playRecords and passes the hero name
 * plus that entry's JSON text to HeroPlayDemoActivity, which parses it back.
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
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.duowan.mobile.netroid.RequestQueue;
import com.duowan.mobile.netroid.request.StringRequest;
import com.duowan.webapp.R;
import com.duowan.webapp.common.log.Logger;
import com.duowan.webapp.logic.adapter.PlayListAdapter;
import com.duowan.webapp.logic.network.RequestManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeroPlayDemoFragment extends Fragment implements
		AdapterView.OnItemClickListener {

	private RelativeLayout rootView;
	private ListView listView;

	String logTag = getClass().getSimpleName();
	private String heroEnName;

	PlayListAdapter adapter;
	/**
	 * Indexed by list position in onItemClick, so its order must match the rows the adapter shows.
	 */
	JSONArray playRecords;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = (RelativeLayout) inflater
				.inflate(R.layout.fragment_list, null);
		listView = (ListView) rootView.findViewById(R.id.list);
		adapter = new PlayListAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		Bundle bundle = getArguments();
		if (bundle != null) {
			heroEnName = bundle.getString("heroEnName");
		}
		Log.e(logTag, "heroEnName:" + heroEnName);
		String url = String
				.format("http://data.example/lolcz/img/ku11/api/lolcz.php?championName=%1$s&limit=7",
						heroEnName);
		Logger.e(logTag, url);
		StringRequest request = new StringRequest(url,
				new PlayDemoResponseListener(this));

		// The tag equals the URL, so cancelAll(url) drops a still-pending request for the same
		// hero before the new one is queued. This happens, for example, when the view is created
		// again.
		request.setTag(url);
		RequestQueue requestQueue = RequestManager.getRequestQueue();
		requestQueue.cancelAll(url);
		requestQueue.add(request);

		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Logger.e(logTag, "position:" + position);
		try {
			// JSONArray.get throws JSONException for an out-of-range position; the catch then logs
			// it and no screen opens.
			JSONObject jsonObject = (JSONObject) playRecords.get(position);
			Intent intent = new Intent(getActivity(),
					HeroPlayDemoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("heroEnName", heroEnName);
			// A Bundle cannot hold a JSONObject, so the record travels as text. The keys
			// "heroEnName" and "jsonObject" must match what HeroPlayDemoActivity.onCreate reads.
			bundle.putString("jsonObject", jsonObject.toString());
			intent.putExtras(bundle);
			startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
