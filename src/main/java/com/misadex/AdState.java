/*
 * Holds process-wide ad flags and the chosen modules in one shared, mutable instance. The flags
 * start false and the modules null.
 */
package com.misadex;

import com.zensatro.chinatv.iptv.model.bean.ModuleBean;

public class AdState {


    public static AdState instance=new AdState();

    public boolean adEnabled=false;
    public boolean adShown=false;
    public boolean initialized=false;
    public ModuleBean adModule;
    public ModuleBean fallbackModule;

    public static AdState getInstance() {
        return instance;
    }

}
