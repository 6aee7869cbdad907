package com.caldetro.myprofiles.receiver;

/** 自动生成的帮助类，描述用于资源查找。
 */
public final class R {
    public static final class attr {
    }
    public static final class string {
        public static final int hello=0x7f020000;
        public static final int app_name=0x7f020001;
    }
}
