// Stand-in for the com.zj.adx ad SDK's config base, which no registry serves: keeps the version, ip and
// subscript of a parsed config.
package com.zj.adx.sdk.config;

public abstract class ConfigBase {
    public String version;
    public String ip;
    public String subscript;

    public void setVersion(String version) {
        this.version = version;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setSubscript(String subscript) {
        this.subscript = subscript;
    }

    public abstract ConfigHolder getConfigHolder();

    public abstract ExpTemplateHolder getExpTemplateHolder();
}
