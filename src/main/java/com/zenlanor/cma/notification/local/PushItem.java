/*
 * Plain mutable holder for one promotional push: the string and drawable resource ids for title,
 * summary and icon, plus the market URL and the package name. PushLocalManager.createPushItem
 * fills all five fields; until they are set, the ids are 0 and the strings null.
 */
package com.zenlanor.cma.notification.local;

/**
 * 本地推送的消息数据类.
 */
public final class PushItem {

    private int titleRes;
    private int summaryRes;
    private int iconRes;
    private String url;
    private String packageName;

    public final int getTitleRes() {
        return this.titleRes;
    }

    public final void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    public final int getSummaryRes() {
        return this.summaryRes;
    }

    public final void setSummaryRes(int summaryRes) {
        this.summaryRes = summaryRes;
    }

    public final int getIconRes() {
        return this.iconRes;
    }

    public final void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

}
