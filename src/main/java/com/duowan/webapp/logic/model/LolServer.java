package com.duowan.webapp.logic.model;

/**
 * One game server of the server list: fn is its name as shown, sn the name the player lookup asks by.
 */
public class LolServer {
    private String fn;
    private String sn;

    public String getFn() {
        return fn;
    }

    public String getSn() {
        return sn;
    }
}
