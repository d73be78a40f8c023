/*
 * Builds a day-grouped video list for display. Each OtherVideoDailyData becomes paired rows, and
 * each non-empty day is preceded by a date header row formatted as yyyy/MM/dd. buildItemList lays
 * out the first page. The list-argument addAllVideoDailyData appends a later page to both
 * dailyDatas and itemlist and returns only the new rows. Gson fills the day list and the paging
 * values.
 */
package com.duowan.android.dwyx.api.data;

import com.duowan.android.dwyx.DwyxApplication;
import com.duowan.android.dwyx.io.DateFormatUtil;
import com.duowan.android.dwyx.model.ListItem;
import com.duowan.webapp.R;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OtherVideoData {
    @SerializedName("list")
    private List<OtherVideoDailyData> dailyDatas;
    @SerializedName("nextIndex")
    private int nextIndex;
    @SerializedName("pageSize")
    private int pageSize;
    private List<ListItem> itemlist;

    public List<OtherVideoDailyData> getDailyDatas() {
        return dailyDatas;
    }

    public void setDailyDatas(List<OtherVideoDailyData> dailyDatas) {
        this.dailyDatas = dailyDatas;
    }

    public int getNextIndex() {
        return nextIndex;
    }

    public void setNextIndex(int nextIndex) {
        this.nextIndex = nextIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<ListItem> getItemlist() {
        return itemlist;
    }

    public void setItemlist(List<ListItem> itemlist) {
        this.itemlist = itemlist;
    }

    /**
     * Resets itemlist before adding, so calling it again replaces the rows instead of doubling
     * them.
     */
    public List<ListItem> buildItemList() {
        itemlist = new ArrayList<>();
        if (dailyDatas != null) {
            addAllVideoDailyData();
        }
        return itemlist;
    }

    /**
     * Requires dailyDatas to be non-null and itemlist to exist, which buildItemList ensures before
     * calling. A day whose paired rows are empty is skipped entirely, header included.
     */
    public List<ListItem> addAllVideoDailyData() {
        List<ListItem> updateList = new ArrayList<>();
        for (OtherVideoDailyData dailyData : dailyDatas) {
            // This local list shadows the field, so the field is only changed by the addAll after
            // the loop.
            List<ListItem> itemlist = dailyData.getVideoItemList();
            if (itemlist != null && itemlist.size() > 0) {
                ListItem item = new ListItem(0, String.format(
                        DwyxApplication.getAppContext().getResources().getString(R.string.video_update_format_time),
                                DateFormatUtil.format(dailyData.getTime(), "yyyy/MM/dd")));
                updateList.add(item);
                updateList.addAll(itemlist);
            }
        }
        itemlist.addAll(updateList);
        return updateList;
    }

    /**
     * Appends a later page. It compares each incoming day's time with the last stored day so that
     * a day split across two pages gets only one header. For example, if the stored days end at
     * time T and the new page starts at T, the first day's rows continue under the earlier header.
     */
    public List<ListItem> addAllVideoDailyData(List<OtherVideoDailyData> dailyDatas) {
        if (this.dailyDatas == null) {
            this.dailyDatas = new ArrayList<>();
        }
        List<ListItem> updateList = new ArrayList<>();
        if (dailyDatas != null) {
            for (OtherVideoDailyData dailyData : dailyDatas) {
                List<ListItem> itemlist = dailyData.getVideoItemList();
                if (itemlist != null && itemlist.size() > 0) {
                    // When no earlier days are stored, this day gets a date header.
                    if(this.dailyDatas.size()==0 || this.dailyDatas.get(this.dailyDatas.size() - 1).getTime() != dailyData.getTime()) {
                        // 如果加载更多时第一天的日期等于上一次最后一天的日期,则不应该现实日期头部
                        ListItem item = new ListItem(0, String.format(DwyxApplication.getAppContext().getResources().getString(R.string.video_update_format_time),
                                DateFormatUtil.format(dailyData.getTime(), "yyyy/MM/dd")));
                        updateList.add(item);
                    }
                    updateList.addAll(itemlist);
                }
            }
            // Stored days are extended only after the loop, so every day in this page is compared
            // against the last day stored before the call.
            this.dailyDatas.addAll(dailyDatas);
        }
        // itemlist must already exist here, so buildItemList has to run before this method.
        itemlist.addAll(updateList);
        return updateList;
    }
}
