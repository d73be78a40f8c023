package com.duowan.bbs.bean;

import com.duowan.bbs.model.NoticeListResult;

/** A page of the user's notices. */
public class MessageInfo extends NoticeListResult {
    private static final long serialVersionUID = 1L;
}
