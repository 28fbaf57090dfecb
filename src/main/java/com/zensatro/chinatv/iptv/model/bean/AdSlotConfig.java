package com.zensatro.chinatv.iptv.model.bean;

import java.util.List;

/**
 * One ad slot of the ads config: whether it is on and its creatives.
 */
public class AdSlotConfig implements java.io.Serializable {
    private boolean enabled;
    private List<AdCreative> creatives;

    public boolean isEnabled() {
        return enabled;
    }

    public List<AdCreative> getCreatives() {
        return creatives;
    }
}
