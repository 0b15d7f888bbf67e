/*
 * Reads the child's age from SpUtil under the key "age".
 */
package com.jalnoren.utils;

/**
 * 描述: 用户信息
 */
public class UserUtil {

    /** The stored age of the child, "" when not set. */
    public static String getUserAge() {
        return SpUtil.getString("age", "");
    }
}
