/*
 * Plain holder for an article id, title, picture URL and the string values uu and vu. Only the
 * picture URL getter changes what was stored.
 */
package com.duowan.webapp.logic.model;

public class OfflineVideo {
    private String articleId;
    private String pictureUrl;
    private String title;
    private String uu;
    private String vu;

    public String getArticleId() {
        return this.articleId;
    }

    public String getPictureUrl() {
    	// A null URL reads as "" and leaves the field null. The stored text "null" is overwritten
    	// with "", so every later call also reads "" without a further check.
    	if(pictureUrl == null)
    		return "";
    	
    	if(pictureUrl.equals("null"))
    		pictureUrl = "";
    	
        return this.pictureUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUu() {
        return this.uu;
    }

    public String getVu() {
        return this.vu;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUu(String uu) {
        this.uu = uu;
    }

    public void setVu(String vu) {
        this.vu = vu;
    }
}
