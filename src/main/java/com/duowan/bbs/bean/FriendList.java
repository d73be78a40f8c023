/*
 * Holds one page of a user's friends plus an optional server note, with the cache key and paging
 * it inherits from BaseEntity.
 */
package com.duowan.bbs.bean;

import com.duowan.bbs.model.BaseEntity;
import java.util.ArrayList;
import java.util.List;

/** A page of a user's friends. */
public class FriendList extends BaseEntity {
    private static final long serialVersionUID = 1L;
    /**
     * Starts as an empty list and the getter hands out this same list, so it is never null on a
     * new instance.
     */
    private List<Friend> friendList = new ArrayList<Friend>();
    private Notice notice;

    public List<Friend> getFriendList() {
        return friendList;
    }

    public Notice getNotice() {
        return notice;
    }
}
