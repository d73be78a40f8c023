/*
 * A serializable hero entry whose identity is its English name alone; all four text fields start
 * as "" instead of null.
 */
package com.duowan.webapp.logic.model;

import java.io.Serializable;

public class Hero implements Serializable
{
    /**
     * Changing this value makes previously serialized Hero data fail to deserialize with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = 2l;
    /**
     * 英文名
     */
    public String enName = "";

    /**
     * 中文名
     */
    public String cnName = "";
    
    /**
     * 标题
     */
    public String title = "";
    
    /**
     * 英雄标签
     */
    public String tags = "";

    public static long getSerialversionuid()
    {
        return serialVersionUID;
    }

    /**
     * Two heroes are equal when their enName values match, whatever their other fields hold.
     * hashCode uses the same field, which keeps hash-based sets and maps consistent. enName must
     * not be null, because both methods call methods on it.
     */
    @Override
    public boolean equals(Object o)
    {
        if (o instanceof Hero)
        {
            Hero h = (Hero) o;
            return enName.equals(h.enName);
        }

        return false;
    }

    public String getCnName()
    {
        return cnName;
    }

    public String getEnName()
    {
        return enName;
    }

    public String getTags()
    {
      return tags;
    }
    
    public String getTitle()
    {
      return title;
    }
    
    @Override
    public int hashCode()
    {
        return enName.hashCode();
    }

    public void setCnName(String cnName)
    {
        this.cnName = cnName;
    }

    public void setEnName(String enName)
    {
        this.enName = enName;
    }
    
    public void setTags(String tags)
    {
        this.tags = tags;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }
}
