/*
 * One private instance (label "解锁:", folder "unlock/", type 9) stands behind every static call,
 * and each call passes straight to the inherited handle, data or removeAll of BBADBaseBo.
 */
package com.jalnoren.plugin.babybusad.logic.bo;

import com.jalnoren.plugin.babybusad.bean.ADListBean;

/**
 * 解锁的逻辑 (type 9)
 */
public class BBADUnlockBo extends BBADBaseBo {

    private static final BBADUnlockBo bo = new BBADUnlockBo();

    private BBADUnlockBo() {
        super("解锁:", "unlock/", 9);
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
