package com.duowan.bbs.bean;

/** A user's favourite boards (the page of boards a user follows). */
public class ForumInfo extends FavoriteBoardList {
    private static final long serialVersionUID = 1L;
}
