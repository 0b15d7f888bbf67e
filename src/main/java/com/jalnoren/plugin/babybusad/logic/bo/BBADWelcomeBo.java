/*
 * One private instance, labelled "产品定制:", with folder "welcome/" and type 11, stores what it
 * receives. Unlike the bo classes that go through handle, it stores the delivered list with
 * keepList and returns it unchanged through keptList.
 */
package com.jalnoren.plugin.babybusad.logic.bo;

import com.jalnoren.plugin.babybusad.bean.ADListBean;

/**
 * 产品定制的逻辑 (type 11): the delivered list, kept as it is
 */
public class BBADWelcomeBo extends BBADBaseBo {

    private static final BBADWelcomeBo bo = new BBADWelcomeBo();

    private BBADWelcomeBo() {
        super("产品定制:", "welcome/", 11);
    }

    public static void handleData(ADListBean data) {
        bo.keepList(data);
    }

    /** The kept list as JSON, "" when none */
    public static String getData() {
        return bo.keptList();
    }

    /** Drops its data (an empty list or status "0"). */
    public static void removeLocalData() {
        bo.removeAll();
    }
}
