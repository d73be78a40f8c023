// Stand-in for the Umeng social SDK: anything a share can carry.
package com.umeng.socialize.media;

public interface UMediaObject {
}
