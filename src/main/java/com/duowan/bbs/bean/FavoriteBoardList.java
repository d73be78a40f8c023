/*
 * A page of boards with its ListResult; the list starts empty, so getBoards returns an empty list
 * rather than null until filled.
 */
package com.duowan.bbs.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A page of a user's favourite boards. */
public class FavoriteBoardList implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<ForumBoard> boards = new ArrayList<ForumBoard>();
    private ListResult result;

    public List<ForumBoard> getBoards() {
        return boards;
    }

    public ListResult getResult() {
        return result;
    }
}
