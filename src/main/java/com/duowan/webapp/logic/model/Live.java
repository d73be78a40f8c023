/*
 * A plain record of one live stream, covering host details, channel numbers, game, audience count
 * and preview image, set and read through accessors. Only getSnapshot changes a value: it turns
 * missing or literal "null" snapshots into "". Other Strings stay null when unset, the two
 * booleans default to false, and sid and subSid default to 0.
 */
package com.duowan.webapp.logic.model;

public class Live
{
    private String aid;

    // 是否有摄像头
    private boolean cameraOpen;
    
    // 此场主播在此频道中的定制简介
    private String contentIntro;
    
    // 游戏id
    private String gameId;
    
    // 游戏名
    private String gameName;
    
    // 是否热门
    private boolean hot;
    
    private String limit;
    
    private String liveName;
    
    // 直播名
    private String liveNick;

    // 头像
    private String livePortait;
    
    // uid
    private String liveUid;

    // 推荐状态
    private String recommendStatus;
    
    private String scoreIntro;

    // 性别
    private String sex;

    // 频道号
    private long sid;
    
    // 预览图
    private String snapshot;
    
    // 开始时间
    private String startTime;

    // 子频道号
    private long subSid;

    // 在线人数
    private String users;

    public String getAid()
    {
      return aid;
    }
    
    public String getContentIntro()
    {
      return contentIntro;
    }
    
    public String getGameId()
    {
      return gameId;
    }
    
    public String getGameName()
    {
      return gameName;
    }
    
    public String getLimit()
    {
      return limit;
    }
    
    public String getLiveName()
    {
      return liveName;
    }
    
    public String getLiveNick()
    {
      return liveNick;
    }
    
    public String getLivePortait()
    {
      return livePortait;
    }
    
    public String getLiveUid()
    {
      return liveUid;
    }
    
    public String getRecommendStatus()
    {
      return recommendStatus;
    }
    
    public String getScoreIntro()
    {
      return scoreIntro;
    }
    
    public String getSex()
    {
      return sex;
    }
    
    public long getSid()
    {
      return sid;
    }
    
    /**
     * A null snapshot returns "" but leaves the field null. The literal text "null" is overwritten
     * with "" in the field. Unlike Albums.getCoverUrl, there is no "http" prefix check, so any
     * other value, even a relative path, comes back unchanged.
     */
    public String getSnapshot()
    {
      if (snapshot == null) {
        return "";
      }
      if (snapshot.equals("null")) {
        snapshot = "";
      }
      return snapshot;
    }
    
    public String getStartTime()
    {
      return startTime;
    }
    
    public long getSubSid()
    {
      return subSid;
    }
    
    public String getUsers()
    {
      return users;
    }
    
    public boolean isCameraOpen()
    {
      return cameraOpen;
    }
    
    public boolean isHot()
    {
      return hot;
    }
    
    public void setAid(String aid)
    {
      this.aid = aid;
    }
    
    public void setCameraOpen(boolean cameraOpen)
    {
      this.cameraOpen = cameraOpen;
    }
    
    public void setContentIntro(String contentIntro)
    {
      this.contentIntro = contentIntro;
    }
    
    public void setGameId(String gameId)
    {
      this.gameId = gameId;
    }
    
    public void setGameName(String gameName)
    {
      this.gameName = gameName;
    }
    
    public void setHot(boolean hot)
    {
      this.hot = hot;
    }
    
    public void setLimit(String limit)
    {
      this.limit = limit;
    }
    
    public void setLiveName(String liveName)
    {
      this.liveName = liveName;
    }
    
    public void setLiveNick(String liveNick)
    {
      this.liveNick = liveNick;
    }
    
    public void setLivePortait(String livePortait)
    {
      this.livePortait = livePortait;
    }
    
    public void setLiveUid(String liveUid)
    {
      this.liveUid = liveUid;
    }
    
    public void setRecommendStatus(String recommendStatus)
    {
      this.recommendStatus = recommendStatus;
    }
    
    public void setScoreIntro(String scoreIntro)
    {
      this.scoreIntro = scoreIntro;
    }
    
    public void setSex(String sex)
    {
      this.sex = sex;
    }
    
    public void setSid(long sid)
    {
      this.sid = sid;
    }
    
    /**
     * Stores the value as given, including null or "null"; the cleanup happens on the next
     * getSnapshot call.
     */
    public void setSnapshot(String snapshot)
    {
      this.snapshot = snapshot;
    }
    
    public void setStartTime(String startTime)
    {
      this.startTime = startTime;
    }
    
    /**
     * subSid is kept separate from sid; both are longs and read 0 when never set.
     */
    public void setSubSid(long subSid)
    {
      this.subSid = subSid;
    }
    
    public void setUsers(String users)
    {
      this.users = users;
    }
}
