/*
 * Holds a news column as serializable data with a getter and setter per field. The flags
 * subscribed and selectState are ints, not booleans, and nothing here limits them to 0 or 1. Both
 * id and columnId are stored, as separate ints.
 */
package com.duowan.android.dwyx.model;

import java.io.Serializable;

/**
 * A news column; subscribed is 1 or 0, selectState 1 when chosen in the column dialog.
 */
public class Column implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    private int columnId;
    private String name;
    private String summary;
    private String image;
    /**
     * 1 or 0 as set by the caller. No check is made here.
     */
    private int subscribed;
    /**
     * Holds the column dialog's choice. Other screens can ignore it.
     */
    private int selectState;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getColumnId() {
        return columnId;
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getSubscribed() {
        return subscribed;
    }

    public void setSubscribed(int subscribed) {
        this.subscribed = subscribed;
    }

    public int getSelectState() {
        return selectState;
    }

    public void setSelectState(int selectState) {
        this.selectState = selectState;
    }
}
