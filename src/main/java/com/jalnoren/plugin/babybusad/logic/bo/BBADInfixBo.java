/*
 * A single private instance, built with label "插屏:", folder "infix/" and type 3, backs both static
 * calls, which pass straight to the inherited BBADBaseBo handle and data.
 */
package com.jalnoren.plugin.babybusad.logic.bo;

import com.jalnoren.plugin.babybusad.bean.ADListBean;

/**
 * 插播的逻辑 (type 3)
 */
public class BBADInfixBo extends BBADBaseBo {

    private static final BBADInfixBo bo = new BBADInfixBo();

    private BBADInfixBo() {
        super("插屏:", "infix/", 3);
    }

    public static void handleData(ADListBean data) {
        bo.handle(data);
    }

    public static String getData() {
        return bo.data();
    }
}
