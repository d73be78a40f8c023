/*
 * Holds one video-page carousel entry and is a list row of item type 5. type holds a BannerType
 * value. The vid and link fields carry the target for a video or a link entry.
 */
package com.duowan.android.dwyx.model;

/**
 * A carousel entry of the video pages: a video (vid) or a link.
 */
public class Banner2 extends ListItem {
    private static final long serialVersionUID = 1L;
    private int id;
    private String image;
    private String link;
    private String title;
    private int type;
    private int sort;
    private int vid;
    private int userId;

    public Banner2() {
        // Fixes the row type at 5, the carousel type that HomeSection also uses.
        super(5);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * The int each constant carries is what type stores. Compare getType() with
     * BannerType.VIDEO.value, for example; any other value matches neither constant.
     */
    public enum BannerType {
        VIDEO(1), LINK(2);

        public final int value;

        BannerType(int value) {
            this.value = value;
        }
    }
}
