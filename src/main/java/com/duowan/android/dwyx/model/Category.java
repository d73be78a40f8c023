/*
 * Holds a channel's column as serializable data. type is a raw int that matches one ColumnType
 * value.
 */
package com.duowan.android.dwyx.model;

import java.io.Serializable;

/**
 * A column of a channel; WATERFALL columns show as a picture wall.
 */
public class Category implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    private String name;
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * value is the int stored in type. A type other than 1 or 2 matches neither constant.
     */
    public enum ColumnType {
        LIST(1), WATERFALL(2);

        public final int value;

        ColumnType(int value) {
            this.value = value;
        }
    }
}
