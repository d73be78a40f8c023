/*
 * A plain record of one player's ranked profile, such as icon, server, level, tier and points,
 * read and written through accessors that neither check nor convert values. Every field except id
 * is a String, so numeric-looking values such as points or zdl are kept exactly as received, and
 * any comparison or arithmetic must parse them first. Unset String fields are null.
 */
package com.duowan.webapp.logic.model;

public class HeroFocus {
	/** 头像Url */
	private String icon;
	/** 区服Id */
	private int id;
	/**胜点 */
	private String league_points;
	/** 等级 */
	private String level;
	private String pn;
	/** 等级 */
	private String rank;
	/** 区服名 */
	private String serverName;
	/** 召唤师名 */
	private String sn;
	private String tier;
	/** 隶属情况 */
	private String tierDesc;
	/** 战斗力 */
	private String zdl;

	public String getIcon() {
		return icon;
	}

	/**
	 * id is the only numeric field; it reads 0 when never set.
	 */
	public int getId() {
		return id;
	}

	public String getLeague_points() {
		return league_points;
	}

	public String getLevel() {
		return level;
	}

	public String getPn() {
		return pn;
	}

	public String getRank() {
		return rank;
	}

	public String getServerName() {
		return serverName;
	}

	public String getSn() {
		return sn;
	}

	public String getTier() {
		return tier;
	}

	public String getTierDesc() {
		return tierDesc;
	}

	public String getZdl() {
		return zdl;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLeague_points(String league_points) {
		this.league_points = league_points;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setPn(String pn) {
		this.pn = pn;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public void setTier(String tier) {
		this.tier = tier;
	}

	public void setTierDesc(String tierDesc) {
		this.tierDesc = tierDesc;
	}

	public void setZdl(String zdl) {
		this.zdl = zdl;
	}
}
