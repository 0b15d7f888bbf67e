/*
 * One ad server answer, filled by Gson from the status and data fields; the class has getters
 * only, so Gson writes the private fields directly.
 */
package com.jalnoren.plugin.babybusad.bean;

/**
 * An ad server answer: status "1" with data, "0" switched off, 1007/1008/1009 token errors
 */
public class ADBean {
    private String status;
    private ADListBean data;

    public String getStatus() {
        return status;
    }

    public ADListBean getData() {
        return data;
    }
}
