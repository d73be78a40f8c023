/*
 * Holds one page of User entries with the paging values read by Gson, and lets later pages be
 * appended to the stored list.
 */
package com.duowan.android.dwyx.api.data;

import com.duowan.android.dwyx.model.User;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UserData {
    @SerializedName("list")
    private List<User> users;
    @SerializedName("nextIndex")
    private int nextIndex;
    @SerializedName("pageSize")
    private int pageSize;

    public List<User> getUsers() {
        return users;
    }

    public void setUsers(List<User> users) {
        this.users = users;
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

    /**
     * Creates the stored list on first use and appends the given users in order. A null argument
     * leaves the list unchanged apart from that creation.
     */
    public void addAllUsers(List<User> users) {
        if (this.users == null) {
            this.users = new ArrayList<>();
        }
        if (users != null) {
            this.users.addAll(users);
        }
    }
}
