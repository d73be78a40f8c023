/*
 * Wraps two HeroList variants, one for the full list and one for the free list, which differ only
 * in the field name they store. Both are inner classes, so creating one needs a HeroListChoose
 * instance first.
 */
package com.duowan.webapp.logic.model;

import java.util.ArrayList;

public class HeroListChoose
{
  public class HeroAllList extends HeroList
  {
    private ArrayList<Hero> all;

    @Override
    public ArrayList<Hero> getList()
    {
      return all;
    }

    @Override
    public void setList(ArrayList<Hero> all)
    {
      this.all = all;
    }
  }

  public class HeroFreeList extends HeroList
  {
    private ArrayList<Hero> free;

    @Override
    public ArrayList<Hero> getList()
    {
      return free;
    }

    @Override
    public void setList(ArrayList<Hero> free)
    {
      this.free = free;
    }
  }
}
