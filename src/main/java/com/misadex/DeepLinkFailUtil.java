/*
 * Reads the deep-link settings carried by a video player's ad info and turns them into on/off
 * switches. isDeepLinkAbsent checks the path videoPlayer.adInfo.deepLinkConfig.deepLinkInfo link
 * by link for null. Both switch methods call it before reading a field, catch any Throwable and
 * fall back to a fixed default.
 */
package com.misadex;

import java.util.Objects;

/**
 * 处理深链失败和落地页开关方法抽象类
 */
public abstract class DeepLinkFailUtil {
    //判断配置中是否缺少deeplink，缺少则返回true，存在则返回false
    public static boolean isDeepLinkAbsent(VideoPlayer videoPlayer) {
        if (videoPlayer == null) return true;
        AdInfo adInfo = videoPlayer.adInfo;
        if (null == adInfo) return true;
        return (adInfo.deepLinkConfig == null || adInfo.deepLinkConfig.deepLinkInfo == null);
    }

    //获取deeplink信息
    public static DeepLinkInfo getDeepLinkInfo(VideoPlayer videoPlayer) {
        if (videoPlayer == null) return null;
        AdInfo adInfo = videoPlayer.adInfo;
        if (null == adInfo) return null;
        if (adInfo.deepLinkConfig == null) return null;
        return adInfo.deepLinkConfig.deepLinkInfo;
    }

    // true-开启印落地页、false-关闭影落地页
    public static boolean isLandPageOpen(VideoPlayer videoPlayer) {
        try {
            if (isDeepLinkAbsent(videoPlayer)) {
                return false;
            }
            DeepLinkInfo deepLinkInfo = videoPlayer.adInfo.deepLinkConfig.deepLinkInfo;
            String landPageDp = Objects.requireNonNull(deepLinkInfo).landPageDp;
            Logger5.e("DLFailUtil landPageDP=" + landPageDp);
            // Only the text open, in any letter case, turns the landing page on. A null or other
            // value, a missing config or an error gives false.
            return "open".equalsIgnoreCase(landPageDp);
        } catch (Throwable ignored) {
        }
        return false;
    }

    // true-开启deeplink失败处理、false-关闭deeplink失败处理
    public static boolean isDpFailOpen(VideoPlayer videoPlayer) {
        try {
            if (isDeepLinkAbsent(videoPlayer)) {
                return true;
            }
            DeepLinkInfo deepLinkInfo = videoPlayer.adInfo.deepLinkConfig.deepLinkInfo;
            String dpFail = Objects.requireNonNull(deepLinkInfo).dpFail;
            Logger5.e("DLFailUtil dpFail=" + dpFail);
            // Unlike the landing-page switch, a missing config or an error defaults to true here;
            // a present value must still equal open, ignoring case.
            return "open".equalsIgnoreCase(dpFail);
        } catch (Throwable ignored) {
        }
        return true;
    }

}
