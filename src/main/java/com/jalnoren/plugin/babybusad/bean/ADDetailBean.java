/*
 * One ad list entry, filled by Gson from the server answer and then changed by BBADBaseBo while it
 * handles the entry. adType, image, floadPath and fileName are the only fields with setters.
 * BBADBaseBo rewrites image from the remote relative path to the absolute local file, so a saved
 * entry's image is a local path. Every field is a string, including flags such as isIndependent,
 * which the code compares with "1" and "0".
 */
package com.jalnoren.plugin.babybusad.bean;

/**
 * One entry of an ad list
 */
public class ADDetailBean {
    /**
     * Used as the entry's folder name under its type folder and, through equals, to restore
     * delivered order, so it must not be null once an entry is ready.
     */
    private String id;
    /**
     * Overwritten by BBADBaseBo with "ad", "selfad" or "independentad" whatever the server sent,
     * and copied into the JSON that data() returns.
     */
    private String adType;
    private String appKey;
    private String appName;
    private String image;//path under the resource URL, then the local file
    private String openUrl;
    private String openType;
    private String vertiserId;
    private String exposureUrl;
    private String clickUrl;
    private String startTime;
    private String endTime;
    /**
     * "1" marks an independent self ad; some checks test for "0" and others for not "1", so any
     * other value goes to different branches in those checks.
     */
    private String isIndependent;
    private String floadPath;//local folder, relative
    private String fileName;//local file name
    private String materialType;//BBADSystem.Materialtype
    private String sourceCode;//HTML5 source code
    private String video;//video path under the resource URL
    private String vertiser;//advertiser

    public String getId() {
        return id;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppName() {
        return appName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public String getOpenType() {
        return openType;
    }

    public String getVertiserId() {
        return vertiserId;
    }

    public String getExposureUrl() {
        return exposureUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getIsIndependent() {
        return isIndependent;
    }

    public String getFloadPath() {
        return floadPath;
    }

    public void setFloadPath(String floadPath) {
        this.floadPath = floadPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMaterialType() {
        return materialType;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public String getVideo() {
        return video;
    }

    public String getVertiser() {
        return vertiser;
    }
}
