/*
 * Wraps one keyword string and is Serializable with a fixed version number. The no-argument
 * constructor leaves name null.
 */
package com.duowan.android.dwyx.model;

import java.io.Serializable;

/**
 * A search keyword.
 */
public class Tag implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;

    public Tag() {
    }

    public Tag(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
