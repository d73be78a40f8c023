package com.duowan.bbs.bean;

/** The forum home: hot threads and boards, as AppContext caches it. */
public class BbsIndex extends ThreadData {
    private static final long serialVersionUID = 1L;
}
