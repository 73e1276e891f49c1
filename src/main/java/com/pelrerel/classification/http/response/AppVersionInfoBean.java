/*
 * Read-only reply of the version query, filled by Gson from the JSON keys that match the field
 * names. It has no setters, so fields stay as parsed, and missing keys leave 0 or null.
 */
package com.pelrerel.classification.http.response;

/**
 * 版本信息 (QueryAppversionInfoListApi). mustState 0 means the update may be skipped, any other
 * value forces it; upgradeContent is HTML.
 */
public class AppVersionInfoBean {

    private int versionCode;
    private String versionName;
    private String upgradeContent;
    private String upgradeUrl;
    private int mustState;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUpgradeContent() {
        return upgradeContent;
    }

    public String getUpgradeUrl() {
        return upgradeUrl;
    }

    public int getMustState() {
        return mustState;
    }
}
