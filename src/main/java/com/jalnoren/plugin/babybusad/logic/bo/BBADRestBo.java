/*
 * One private instance (label "休息:", folder "rest/", type 10) answers every static call by
 * delegating to BBADBaseBo's handle, data or removeAll, so all state lives in that one object.
 */
package com.jalnoren.plugin.babybusad.logic.bo;

import com.jalnoren.plugin.babybusad.bean.ADListBean;

/**
 * 休息的逻辑 (type 10)
 */
public class BBADRestBo extends BBADBaseBo {

    private static final BBADRestBo bo = new BBADRestBo();

    private BBADRestBo() {
        super("休息:", "rest/", 10);
    }

    public static void handleData(ADListBean data) {
        bo.handle(data);
    }

    public static String getData() {
        return bo.data();
    }

    /** Drops its data (an empty list). */
    public static void removeLocalData() {
        bo.removeAll();
    }
}
