/*
 * Lets callers read and replace a list of heroes without knowing which concrete holder class is
 * used.
 */
package com.duowan.webapp.logic.model;

import java.util.ArrayList;

public abstract class HeroList
{
    public abstract ArrayList<Hero> getList();
    
    public abstract void setList(ArrayList<Hero> list);
}
