/*
 * Holds the settings read from the server configuration: the app version and update details, a
 * maintenance switch with its message, the txCos storage settings and the share types for videos.
 * Values arrive only through the setters. The class does no checks or conversions of its own, so
 * readers must handle null strings and a null array.
 */
package com.brimelin.common.bean;
/**
 * 服务器配置 (getConfig)
 */
public class ConfigBean {
    private String version;
    private String downloadApkUrl;
    private String updateDes;
    /**
     * An int, so it is 0 when never set; the meaning of each value is left to the code that reads
     * it.
     */
    private int maintainSwitch;
    private String maintainTips;
    private String txCosAppId;
    private String txCosRegion;
    private String txCosBucketName;
    private String txCosImagePath;
    /**
     * Null until set, so callers must check it before iterating.
     */
    private String[] videoShareTypes;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDownloadApkUrl() {
        return downloadApkUrl;
    }

    public void setDownloadApkUrl(String downloadApkUrl) {
        this.downloadApkUrl = downloadApkUrl;
    }

    public String getUpdateDes() {
        return updateDes;
    }

    public void setUpdateDes(String updateDes) {
        this.updateDes = updateDes;
    }

    public int getMaintainSwitch() {
        return maintainSwitch;
    }

    public void setMaintainSwitch(int maintainSwitch) {
        this.maintainSwitch = maintainSwitch;
    }

    public String getMaintainTips() {
        return maintainTips;
    }

    public void setMaintainTips(String maintainTips) {
        this.maintainTips = maintainTips;
    }

    public String getTxCosAppId() {
        return txCosAppId;
    }

    public void setTxCosAppId(String txCosAppId) {
        this.txCosAppId = txCosAppId;
    }

    public String getTxCosRegion() {
        return txCosRegion;
    }

    public void setTxCosRegion(String txCosRegion) {
        this.txCosRegion = txCosRegion;
    }

    public String getTxCosBucketName() {
        return txCosBucketName;
    }

    public void setTxCosBucketName(String txCosBucketName) {
        this.txCosBucketName = txCosBucketName;
    }

    public String getTxCosImagePath() {
        return txCosImagePath;
    }

    public void setTxCosImagePath(String txCosImagePath) {
        this.txCosImagePath = txCosImagePath;
    }

    public String[] getVideoShareTypes() {
        // Returns the stored array itself, so changing its elements changes this bean.
        return videoShareTypes;
    }

    public void setVideoShareTypes(String[] videoShareTypes) {
        this.videoShareTypes = videoShareTypes;
    }
}
