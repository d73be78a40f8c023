package com.duowan.bbs.bean;

import com.duowan.bbs.model.PmListResult;

/** A page of the user's private messages. */
public class PmResponse extends PmListResult {
    private static final long serialVersionUID = 1L;
}
