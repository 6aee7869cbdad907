package com.caldetro.myprofiles.receiver;

/** 自动生成的帮助类，描述构造。
 */
public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean(null);
}
