package com.duowan.bbs.model;

import java.io.Serializable;

/** A page the app caches: the key it is cached under and its paging. */
public class BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String cacheKey;
    private PageInfo pageInfo;

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(com.duowan.bbs.bean.PageInfo pageInfo) {
        this.pageInfo = (PageInfo) pageInfo;
    }
}
