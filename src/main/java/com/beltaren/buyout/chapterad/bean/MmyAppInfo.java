package com.beltaren.buyout.chapterad.bean;

/**
 * The V app's info, as its provider answers requestAPPInfo (see PackageInfoUtil.parseAppInfo).
 */
public class MmyAppInfo {
    private String packageName;
    private int versionCode;
    private String versionName;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * The V app answers no name of its own: it is known by its package name.
     */
    public String getAppName() {
        return packageName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
