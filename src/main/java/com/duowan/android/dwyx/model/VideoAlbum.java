/*
 * Wraps one name string and is Serializable with a fixed version number. It has the same shape as
 * Tag but is a separate type.
 */
package com.duowan.android.dwyx.model;

import java.io.Serializable;

/**
 * A search suggestion.
 */
public class VideoAlbum implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
