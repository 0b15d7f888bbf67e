package com.jalnoren.app;

/**
 * 描述: 路径常量 (set by App.onCreate, no trailing slash)
 */
public class Const {
    /** External storage root */
    public static String SD_PATH;
    /** The app's files dir */
    public static String SELF_PATH;
}
