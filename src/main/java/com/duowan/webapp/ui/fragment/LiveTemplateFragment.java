/*
 * One tab of the live module. It lists the live rooms of its channel in a LiveAdapter, fetching
 * them on each refresh from the game API with a five-minute cache. Tapping a room checks, in
 * order, for a network, for Android API 14 or later, and for the live plugin. If all pass, it
 * starts the room with its sid, subSid, snapshot and the stored credentials; otherwise it offers
 * to install the plugin. The static helpers let listener classes ask before downloading over
 * mobile data and build the download progress dialog into this fragment's fields.
 */
package com.duowan.webapp.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.duowan.webapp.R;
import com.duowan.webapp.util.DisplayUtils;
import com.duowan.webapp.common.log.Logger;
import com.duowan.webapp.common.live.LiveRequest;
import com.duowan.webapp.common.live.LiveRequestHelper;
import com.duowan.webapp.common.live.ItemClickListener;
import com.duowan.webapp.framework.ui.AlertDialogBuilder;
import com.duowan.webapp.framework.ui.BaseSubModuleFragment;
import com.duowan.webapp.framework.view.xlistview.OnRefreshListener;
import com.duowan.webapp.logic.network.RequestManager;
import com.duowan.webapp.logic.adapter.LiveAdapter;
import com.duowan.webapp.logic.model.Live;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LiveTemplateFragment extends BaseSubModuleFragment implements ItemClickListener, OnRefreshListener {

    List<Live> lives = new ArrayList<Live>();
    LiveAdapter liveAdapter;
    String TAG = "LiveTemplateFragment";
    AlertDialogBuilder progressDialog;
    TextView progressMessage;
    ProgressBar progressBar;

    // on a mobile network ask before downloading
    static void confirmNetworkThenLoad(LiveTemplateFragment fragment) {
        // The active network info is null when there is no connection.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) fragment.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // Only a mobile connection triggers the confirmation dialog, whose listeners decide
        // whether to download. A null network info or any other type goes straight to setupBanner,
        // which starts the plugin download.
        if (activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            new AlertDialogBuilder(fragment.getActivity()).setTitle(R.string.tips)
                    .setMessage(R.string.kw_switch_network_tip).setPositiveButton(R.string.sure, new SwitchNetworkConfirmListener(fragment))
                    .setNegativeButton(new SwitchNetworkCancelListener(fragment)).show();
        } else {
            fragment.setupBanner();
        }
    }

    static void buildProgressDialog(LiveTemplateFragment fragment) {
        // The message and progress views are stored on the fragment so download listeners can
        // update them; the builder is only stored here, not shown.
        View view = View.inflate(fragment.getActivity(), R.layout.kw_progress_dialog, null);
        fragment.progressMessage = (TextView) view.findViewById(R.id.message);
        fragment.progressBar = (ProgressBar) view.findViewById(R.id.progress);
        fragment.progressDialog = new AlertDialogBuilder(fragment.getActivity()).setTitle(R.string.kw_title).setView(view)
                .setPositiveButton(R.string.cancel, new CancelDownloadListener(fragment));
    }

    @Override
    public final void hideTabBar() {
    }

    @Override
    public final void setupListView() {
        // The header is disabled before the base class sets up the list.
        super.disableHeader();
        super.setupListView();
        listView.setDivider(null);
        // Row taps arrive through onLiveClick, because the adapter is given this fragment as its
        // ItemClickListener, so the list's own item listener is cleared.
        listView.setOnItemClickListener(null);
        liveAdapter = new LiveAdapter(getActivity(), lives, this);
        listView.setEmptyView(emptyView);
        listView.setPullLoadEnable(false);
        listView.setAdapter(liveAdapter);
        startRefresh();

    }

    final void setupBanner() {
        LiveRequestHelper.download(getActivity(), new PluginDownloadListener(this));
    }

    @Override
    public final void onLiveClick(int position) {

        Live live = liveAdapter.getLive(position);

        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // The network counts as usable if it is connected, or if it is both available and
        // connected or connecting.
        boolean netAvailable = activeNetworkInfo != null && (activeNetworkInfo.isConnected()
                || activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnectedOrConnecting());
        if(!netAvailable){
        	new AlertDialogBuilder(getActivity()).setTitle(R.string.tips).setMessage(R.string.no_network).setPositiveButton(R.string.sure,new NoNetworkConfirmListener(this)).show();
        	return;
        }
        
        // Devices below API 14 only get an unsupported message, and nothing is started.
        if (Build.VERSION.SDK_INT < 14) {
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(getActivity());
            alertDialogBuilder.setTitle(R.string.kw_title).setMessage(R.string.ke_no_support).setPositiveButton(R.string.sure, null).show();
            return;
        }

        boolean kwAvailable = LiveRequestHelper.isAvailable(getActivity());
        if (kwAvailable) {
            long sid = live.getSid();
            long subSid = live.getSubSid();
            String snapshot = live.getSnapshot();
            LiveRequest request = new LiveRequest(sid, subSid);
            request.type = 1;
            request.snapshot = snapshot;
            // Credentials come from the default shared preferences and are empty strings when none
            // are stored.
            request.username = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("live_username", "");
            request.password = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("live_password", "");
            LiveRequestHelper.startLive(getActivity(), request);

        } else {
            // When the plugin is not available, the positive button hands off to
            // InstallPluginListener and the negative button just closes the dialog.
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(getActivity());
            alertDialogBuilder.setTitle(R.string.kw_title).setMessage(R.string.kw_intro).setPositiveButton(R.string.sure, new InstallPluginListener(this)).setNegativeButton(
                    (DialogInterface.OnClickListener) null).show();
        }

    }

    @Override
    public final void onRefresh() {
        Logger.e(TAG, "onRefresh");
        String deviceId = DisplayUtils.getDeviceId(getActivity());

        // The request URL is filled with this tab's channel id as the gameId; the response
        // listener gets the fragment and the device id.
        JsonObjectRequest request = new JsonObjectRequest(String.format("http://live.example/api/game?gameId=%1$s", channel.getChannelId()), null, new LiveListResponseListener(this, deviceId));
        // Repeating a refresh within five minutes can be answered from the cache instead of the
        // network.
        request.setCacheExpireTime(TimeUnit.MINUTES, 5);
        RequestManager.getInstance().add(request);

    }
}
