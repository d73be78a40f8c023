package com.duowan.webapp.common.live;

/**
 * What the live plugin is asked to open: a room (sid, subSid), its snapshot and the viewer's account.
 */
public class LiveRequest {
	public final long sid;
	public final long subSid;
	public int type;
	public String snapshot;
	public String username;
	public String password;

	public LiveRequest(long sid, long subSid) {
		this.sid = sid;
		this.subSid = subSid;
	}
}
