/*
 * Lazily reads versionCode from the asset spider/version.json and caches it in a static field.
 */
package com.misadex;

import android.content.Context;

import java.io.InputStream;

import org.json.JSONObject;

public class SpiderVersionReader {

    public static int versionCode = 0;

    public static int getVersionCode(Context context) {
        // Zero marks not loaded, so a failed read or a stored 0 makes every call read the asset
        // again; errors are printed and 0 is returned.
        if (versionCode == 0) {
            //从asset中读取爬虫配置
            try {
                InputStream ins = context.getAssets().open("spider/version.json");

                byte[] buffer = new byte[ins.available()];
                ins.read(buffer); // 读取assets中的json数据到buffer中
                JSONObject jsonObject = new JSONObject(new String(buffer));
                versionCode = jsonObject.getInt("versionCode");
                ins.close();
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }

        return versionCode;
    }
}
