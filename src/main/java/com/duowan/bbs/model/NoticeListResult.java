/*
 * Wraps one page of notices in a list that starts empty and is returned live, so callers see and
 * change the same list.
 */
package com.duowan.bbs.model;

import java.util.ArrayList;
import java.util.List;

/** A page of notices. */
public class NoticeListResult extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private List<NoticeItem> list = new ArrayList<NoticeItem>();

    public List<NoticeItem> getList() {
        return list;
    }
}
