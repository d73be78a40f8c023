/*
 * A plain record of one item: name, id, description texts, tags, the price fields and an ExtAttrs
 * object, all set and read through accessors with no checks. Each price is a String, so any sum or
 * comparison needs parsing first, and an unset field is null.
 */
package com.duowan.webapp.logic.model;

public class LolItemDetail
{

    private String allPrice;

    private String compose;

    private String description;

    /**
     * Stays null until setExtAttrs is called; getExtAttrs does not create one.
     */
    private ExtAttrs extAttrs;

    private String extDesc;

    private String id;

    private String name;

    private String need;

    private String price;

    private String sellPrice;

    private String tags;
    
    public String getAllPrice()
    {
      return allPrice;
    }
    
    public String getCompose()
    {
      return compose;
    }
    
    public String getDescription()
    {
      return description;
    }
    
    public ExtAttrs getExtAttrs()
    {
      return extAttrs;
    }
    
    public String getExtDesc()
    {
      return extDesc;
    }
    
    public String getId()
    {
      return id;
    }
    
    public String getName()
    {
      return name;
    }
    
    public String getNeed()
    {
      return need;
    }
    
    public String getPrice()
    {
      return price;
    }
    
    public String getSellPrice()
    {
      return sellPrice;
    }
    
    public String getTags()
    {
      return tags;
    }
    
    public void setAllPrice(String allPrice)
    {
      this.allPrice = allPrice;
    }
    
    public void setCompose(String compose)
    {
      this.compose = compose;
    }
    
    public void setDescription(String description)
    {
      this.description = description;
    }
    
    public void setExtAttrs(ExtAttrs extAttrs)
    {
      this.extAttrs = extAttrs;
    }
    
    public void setExtDesc(String extDesc)
    {
      this.extDesc = extDesc;
    }
    
    public void setId(String id)
    {
      this.id = id;
    }
    
    public void setName(String name)
    {
      this.name = name;
    }
    
    public void setNeed(String need)
    {
      this.need = need;
    }
    
    public void setPrice(String price)
    {
      this.price = price;
    }
    
    public void setSellPrice(String sellPrice)
    {
      this.sellPrice = sellPrice;
    }
    
    public void setTags(String tags)
    {
      this.tags = tags;
    }

    /**
     * ExtAttrs has package access and is an inner class, so code outside this package cannot name
     * the type that getExtAttrs returns, and creating one requires an enclosing LolItemDetail.
     */
    class ExtAttrs
    {
        private String FlatPhysicalDamageMod;

        public String getFlatPhysicalDamageMod()
        {
          return FlatPhysicalDamageMod;
        }

        public void setFlatPhysicalDamageMod(String flatPhysicalDamageMod)
        {
          // The parameter name differs from the field only in case, which Java treats as a
          // different name, so this plain assignment reaches the field without needing this.
          FlatPhysicalDamageMod = flatPhysicalDamageMod;
        }
    }
}
