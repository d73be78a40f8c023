/*
 * Holds one page of a user's replies as list rows, plus an optional server note such as the end of
 * the list.
 */
package com.duowan.bbs.bean;

import com.duowan.bbs.model.BaseEntity;
import java.util.ArrayList;
import java.util.List;

/** A page of a user's replies. */
public class ReplyList extends BaseEntity {
    private static final long serialVersionUID = 1L;
    /**
     * Starts empty and is returned live by its getter.
     */
    private List<ThreadItem> replyList = new ArrayList<ThreadItem>();
    private Notice notice;

    public List<ThreadItem> getReplyList() {
        return replyList;
    }

    public Notice getNotice() {
        return notice;
    }
}
