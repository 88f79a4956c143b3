/*
 * Data holder for one promoted app: its package name (pkm), icon link, description, banner link
 * and display name, filled from JSON in MoreAppConfig. DialogMoreApp reads the package name,
 * description, banner link and name, but not the icon link.
 */
package com.ralterix.ilauncher.updateilauncher.constance;

public class MoreApp {
    private String pkm;
    private String linkIcon;
    private String des;
    private String linkBanner;
    private String name;

    /**
     * The argument order differs from the order in which MoreAppConfig reads the JSON keys: the
     * icon link comes second and the description third.
     */
    public MoreApp(String pkm, String linkIcon, String des, String linkBanner, String name) {
        this.pkm = pkm;
        this.linkIcon = linkIcon;
        this.des = des;
        this.linkBanner = linkBanner;
        this.name = name;
    }

    public String getPkm() {
        return pkm;
    }

    public void setPkm(String pkm) {
        this.pkm = pkm;
    }

    public String getLinkIcon() {
        return linkIcon;
    }

    public void setLinkIcon(String linkIcon) {
        this.linkIcon = linkIcon;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getLinkBanner() {
        return linkBanner;
    }

    public void setLinkBanner(String linkBanner) {
        this.linkBanner = linkBanner;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
