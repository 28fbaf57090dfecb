package com.misadex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zensatro.chinatv.iptv.model.pagedata.Program;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Programme guides of the live channels, from the server's GET /mobile/zhibo/epg?id=&date=yyyyMMdd
 * ({data:{<id>:{programs:[{name,startTime,endTime}]}}}, times in epoch seconds). Replies are kept
 * per channel and day for the run.
 */
public class EpgUtils {

    private static volatile EpgUtils instance;

    private final Map<String, String> epgCache = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EpgUtils getInstance() {
        if (instance == null) {
            synchronized (EpgUtils.class) {
                if (instance == null) {
                    instance = new EpgUtils();
                }
            }
        }
        return instance;
    }

    /**
     * The guide reply of channel id for date (yyyyMMdd), or null when it cannot be had. Blocking:
     * call it off the main thread.
     */
    public String fetchEpgJson(Context context, String id, String date) {
        String key = id + "@" + date;
        String cached = epgCache.get(key);
        if (cached != null) {
            return cached;
        }
        HttpManager http = ApiClientFactory.getInstance().httpManager;
        HttpUrl base = http.baseUrl == null ? null : HttpUrl.parse(http.baseUrl);
        if (base == null || http.okHttpClient == null) {
            return null;
        }
        HttpUrl url = base.newBuilder().addPathSegments("mobile/zhibo/epg")
                .addQueryParameter("id", id).addQueryParameter("date", date).build();
        try (Response response = http.okHttpClient.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            String body = response.body().string();
            JSONObject json = new JSONObject(body);
            if (json.optInt("code", -1) != 0 || json.optJSONObject("data") == null) {
                return null;
            }
            epgCache.put(key, body);
            return body;
        } catch (Exception e) {
            AppLog.errorWithTag("EpgUtils", "fetchEpgJson " + id + " " + date + ": " + e);
            return null;
        }
    }

    /**
     * The programme airing now on channel id, from today's guide once it has been fetched; null
     * before that (the fetch is started then) or when nothing airs.
     */
    public Program getCurrentProgram(Context context, String id) {
        String date = DateFormatUtils.getDateStamp();
        String json = epgCache.get(id + "@" + date);
        if (json == null) {
            executor.execute(() -> fetchEpgJson(context, id, date));
            return null;
        }
        return findCurrent(json, id);
    }

    /**
     * Fetches today's guide of channel id in the background and shows the programme airing now in
     * tv (empty when none).
     */
    public void showProgram(TextView tv, String id, Context context) {
        executor.execute(() -> {
            String json = fetchEpgJson(context, id, DateFormatUtils.getDateStamp());
            Program program = json == null ? null : findCurrent(json, id);
            mainHandler.post(() -> {
                if (tv != null) {
                    tv.setText(program == null || TextUtils.isEmpty(program.getName()) ? "" : program.getName());
                }
            });
        });
    }

    private Program findCurrent(String json, String id) {
        try {
            JSONObject channel = new JSONObject(json).getJSONObject("data").optJSONObject(id);
            JSONArray programs = channel == null ? null : channel.optJSONArray("programs");
            if (programs == null) {
                return null;
            }
            List<Program> list = new Gson().fromJson(programs.toString(), new TypeToken<List<Program>>() {}.getType());
            long now = System.currentTimeMillis() / 1000L;
            for (Program program : list) {
                if (program != null && now >= program.getStartTime() && now < program.getEndTime()) {
                    return program;
                }
            }
        } catch (Exception e) {
            AppLog.errorWithTag("EpgUtils", "findCurrent " + id + ": " + e);
        }
        return null;
    }
}
