package com.duowan.bbs.bean;

/** A page of a user's favourite threads, as AppContext caches it. */
public class FavouriteThreadList extends FavourThreadList {
    private static final long serialVersionUID = 1L;
}
