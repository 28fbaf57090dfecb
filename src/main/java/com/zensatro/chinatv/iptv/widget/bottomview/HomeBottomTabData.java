package com.zensatro.chinatv.iptv.widget.bottomview;

/**
 * One bottom tab as configured in home_tab_data.json: its name (a string resource name, replaced
 * by its text when loaded) and its remote icons or Lottie animation, if any.
 */
public class HomeBottomTabData {
    private String tabName;
    private String lottieUrl;
    private String selectIcon;
    private String unSelectIcon;

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getLottieUrl() {
        return lottieUrl;
    }

    public String getSelectIcon() {
        return selectIcon;
    }

    public String getUnSelectIcon() {
        return unSelectIcon;
    }
}
