/*
 * One delivered ad list. BBADBaseBo treats mediaType "ad" as advertisers' ads and any other value,
 * including null, as self ads.
 */
package com.jalnoren.plugin.babybusad.bean;

import java.util.List;

/**
 * An ad list: mediaType "ad" (advertisers' ads) or self ads
 */
public class ADListBean {
    private String mediaType;
    private List<ADDetailBean> list;

    public String getMediaType() {
        return mediaType;
    }

    public List<ADDetailBean> getList() {
        return list;
    }
}
