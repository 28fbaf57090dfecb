/*
 * Sends viewing-behaviour reports as JSON posts through DataSourceRouter. The three public report
 * methods check their inputs and pass a type code, a cid string and a content string to
 * postReport. postReport builds {type, cids, content} and posts it with a callback whose success
 * and failure handlers do nothing. Invalid input returns silently, and any exception while
 * building or posting is printed and swallowed.
 */
package com.misadex;

import android.text.TextUtils;

import com.zensatro.chinatv.iptv.model.bean.VodInfoData;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 影视行为上报
 * type=1 搜索结果上报、type=2 影视内容浏览、type=3 影视内容播放时长
 */
public class VodReporter {

    /** 搜索结果上报（批量 cid，逗号分隔） */
    public static void reportSearchResults(String keyword, List<VodInfoData> items) {
        if (TextUtils.isEmpty(keyword) || items == null || items.isEmpty()) return;
        StringBuilder cids = new StringBuilder();
        for (VodInfoData item : items) {
            if (item == null) continue;
            // A comma goes before every id except the first, so ids 3 and 7 become "3,7"; null
            // items are skipped without leaving empty slots.
            if (cids.length() > 0) cids.append(",");
            cids.append(item.getId());
        }
        if (cids.length() == 0) return;
        postReport(1, cids.toString(), keyword);
    }

    /** 影视内容浏览上报（单个 cid，type=2） */
    public static void reportVodView(long cid) {
        if (cid <= 0) return;
        postReport(2, String.valueOf(cid), "");
    }

    /** 播放时长上报（type=3，超过 5 秒才上报） */
    public static void reportPlayProgress(long cid, int playSecond) {
        // Only durations of 6 seconds or more are sent: 5 returns early, while 6 posts "6" as the
        // content.
        if (cid <= 0 || playSecond <= 5) return;
        postReport(3, String.valueOf(cid), String.valueOf(playSecond));
    }

    public static void postReport(int type, String cids, String content) {
        try {
            JSONObject json = new JSONObject();
            json.put("type", type);
            json.put("cids", cids);
            json.put("content", content != null ? content : "");
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
            DataSourceRouter.getInstance().postBodyForObjectI(body, new JsonResultCallback<Object>() {
                @Override public void onSuccess(Object data) {}
                @Override public void onFail(int statusCode, String message) {}
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
