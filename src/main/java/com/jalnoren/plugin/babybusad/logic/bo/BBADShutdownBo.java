/*
 * One private instance, set up with label "退屏:", folder "shutdown/" and type 2, serves handleData
 * and getData by calling the inherited handle and data.
 */
package com.jalnoren.plugin.babybusad.logic.bo;

import com.jalnoren.plugin.babybusad.bean.ADListBean;

/**
 * 退屏的逻辑 (type 2)
 */
public class BBADShutdownBo extends BBADBaseBo {

    private static final BBADShutdownBo bo = new BBADShutdownBo();

    private BBADShutdownBo() {
        super("退屏:", "shutdown/", 2);
    }

    public static void handleData(ADListBean data) {
        bo.handle(data);
    }

    public static String getData() {
        return bo.data();
    }
}
