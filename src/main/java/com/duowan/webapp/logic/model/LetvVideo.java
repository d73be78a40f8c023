/*
 * Holds up to three video entries, each with a definition level, a Base64-encoded URL and a size
 * given as text. The URL is decoded on every read, while the setter keeps the encoded form.
 */
package com.duowan.webapp.logic.model;

import android.util.Base64;

/**
 * letv视频
 */
public class LetvVideo
{
    /**
     * Each slot is null until set, and callers of the getters must check for that.
     */
    private Letv video_1;

    private Letv video_2;

    private Letv video_3;

    public Letv getVideo_1()
    {
      return video_1;
    }
    
    public Letv getVideo_2()
    {
      return video_2;
    }
    
    public Letv getVideo_3()
    {
      return video_3;
    }
    
    public void setVideo_1(Letv video_1)
    {
      this.video_1 = video_1;
    }
    
    public void setVideo_2(Letv video_2)
    {
      this.video_2 = video_2;
    }
    
    public void setVideo_3(Letv video_3)
    {
      this.video_3 = video_3;
    }

    /**
     * Letv实体
     */
    public static class Letv
    {
        /**
         * 视频分辨率等级
         */
        private String definition;

        /**
         * 视频url（base64编码字符串，取用时解码）
         */
        private String main_url;

        /**
         * 高度
         */
        private String vheight;

        /**
         * 宽度
         */
        private String vwidth;

        public String getDefinition()
        {
          return definition;
        }

        /**
         * Decodes main_url on each call and builds the String with the platform default charset,
         * which is UTF-8 on Android. Setting "aGk=" gives back "hi", so feeding a getter result
         * back into the setter stores the wrong form. Input that is not valid Base64 makes decode
         * throw IllegalArgumentException.
         */
        public String getMain_url()
        {
          return new String(Base64.decode(main_url, Base64.DEFAULT));
        }

        public String getVheight()
        {
          return vheight;
        }

        public String getVwidth()
        {
          return vwidth;
        }

        public void setDefinition(String definition)
        {
          this.definition = definition;
        }

        public void setMain_url(String main_url)
        {
          this.main_url = main_url;
        }

        public void setVheight(String vheight)
        {
          this.vheight = vheight;
        }

        public void setVwidth(String vwidth)
        {
          this.vwidth = vwidth;
        }
    }
}
