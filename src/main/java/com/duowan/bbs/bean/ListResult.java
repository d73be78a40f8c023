package com.duowan.bbs.bean;

import java.io.Serializable;

/** A note the server adds to a page of favourite boards. */
public class ListResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private String message;

    public String getMessage() {
        return message;
    }
}
