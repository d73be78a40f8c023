/*
 * Holds a column header as a list row whose item type is always 9.
 */
package com.duowan.android.dwyx.model;

/**
 * A column header row (type 9): picture and summary.
 */
public class Channel extends ListItem {
    private static final long serialVersionUID = 1L;
    private int id;
    private String name;
    private String image;
    private String summary;

    public Channel() {
        // Sets the row type to 9 so lists treat this object as a column header.
        super(9);
    }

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
