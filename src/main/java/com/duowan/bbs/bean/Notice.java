package com.duowan.bbs.bean;

import java.io.Serializable;

/** A note the server adds to a list page, such as the end of the list. */
public class Notice implements Serializable {
    private static final long serialVersionUID = 1L;
    private String message;

    public String getMessage() {
        return message;
    }
}
