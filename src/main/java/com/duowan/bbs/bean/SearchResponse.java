package com.duowan.bbs.bean;

import com.duowan.bbs.model.SearchResult;

/** A page of threads found by a search. */
public class SearchResponse extends SearchResult {
    private static final long serialVersionUID = 1L;
}
