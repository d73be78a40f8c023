/*
 * Wraps one page of private messages in a list that starts empty and is returned live, so callers
 * share and change it.
 */
package com.duowan.bbs.model;

import java.util.ArrayList;
import java.util.List;

/** A page of private messages. */
public class PmListResult extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private List<PmMessage> list = new ArrayList<PmMessage>();

    public List<PmMessage> getList() {
        return list;
    }
}
