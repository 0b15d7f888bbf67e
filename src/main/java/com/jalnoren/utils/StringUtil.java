package com.jalnoren.utils;

/**
 * 描述: 字符串工具
 */
public class StringUtil {

    /** The text after the last '/' of a url. */
    public static String getFileName(String url) {
        // "a/b/c.png" gives "c.png". With no '/', lastIndexOf returns -1 and the whole string
        // comes back.
        return url.substring(url.lastIndexOf('/') + 1);
    }
}
