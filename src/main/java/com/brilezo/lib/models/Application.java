package com.brilezo.lib.models;

/**
 * One app of the more-apps list: its name, its icon's address and the address that opens it.
 */
public class Application {
    private String appName;
    private String icon;
    private String appUrl;

    public String getAppName() {
        return appName;
    }

    public String getIcon() {
        return icon;
    }

    public String getAppUrl() {
        return appUrl;
    }
}
