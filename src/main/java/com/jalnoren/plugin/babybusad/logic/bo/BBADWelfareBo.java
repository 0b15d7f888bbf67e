package com.jalnoren.plugin.babybusad.logic.bo;

import com.jalnoren.plugin.babybusad.bean.ADListBean;

/**
 * 娃儿福利的逻辑 (type 12): the delivered update times, kept as they are
 */
public class BBADWelfareBo extends BBADBaseBo {

    private static final BBADWelfareBo bo = new BBADWelfareBo();

    private BBADWelfareBo() {
        super("娃儿福利:", "welfare/", 12);
    }

    public static void handleData(ADListBean data) {
        bo.keepList(data);
    }

    /** The kept list as JSON, "" when none */
    public static String getData() {
        return bo.keptList();
    }
}
