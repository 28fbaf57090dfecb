/*
 * The outer class and its static nested CommonEpisodeInfo declare no members.
 */
package com.zensatro.chinatv.iptv.model.bean;

public class CommonEpisodeBean {

    public static class CommonEpisodeInfo {
    }
}
