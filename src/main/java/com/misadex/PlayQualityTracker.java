/*
 * Tracks one playback session's stalls and play time, and sends JSON quality reports to a log
 * endpoint from background threads. startPlay resets the counters and schedules a self-reposting
 * main-thread Runnable that sends a periodic report every 60 seconds while playing is true.
 * onBufferingStart and onBufferingEnd add stall seconds to a period counter and a session counter,
 * and stopPlay sends a final report. Every report is built by buildReportJson, which adds user,
 * device, IP and area data. IP and area come from a 30-minute cache, then a settings string, then
 * HTTP lookups.
 */
package com.misadex;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zensatro.chinatv.iptv.TelneRiaApp;
import com.telneria.playersdk.utils.HttpRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 播放质量统计工具类
 * 功能：监控播放状态、统计卡顿时间、定期上报
 */
public class PlayQualityTracker {

    private static final String TAG = "PlayQualityTracker";
    /**
     * Used both as the delay before the first periodic report and as the gap between later ones,
     * and its seconds value (60) is the play duration a periodic report falls back to.
     */
    private static final long REPORT_INTERVAL = 60 * 1000; // 60秒上报一次

    // 单例实例
    public static PlayQualityTracker instance;

    // 主线程Handler
    public Handler mainHandler;

    // 应用上下文
    public Context appContext;

    // 当前播放信息
    public String programName = "";
    /**
     * buildReportJson sends isLive as true only when this equals 1, so any other value is reported
     * as on-demand.
     */
    public int playType = 1; // 1:直播, 其他:点播

    // 播放时间统计
    public long playStartTime = 0L;          // 播放开始时间
    /**
     * Reset to zero in startPlay and not read anywhere in this class.
     */
    public long playTimeAccum = 0L;          // 播放总时长（秒）- 累积值
    /**
     * Zero means no stall is in progress, and onBufferingStart and onBufferingEnd both test
     * against that.
     */
    public long bufferingStartTime = 0L;     // 卡顿开始时间
    /**
     * Raised in onBufferingEnd and lowered after each periodic report by the amount that report
     * sent; both changes are synchronized on this tracker.
     */
    public long periodBufferingDuration = 0L; // 上报周期内卡顿时长（秒）
    /**
     * Grows for the whole session and is cleared only by startPlay.
     */
    public long sessionBufferingDuration = 0L;   // 会话内总卡顿时长（秒）

    // 上报控制
    public long lastReportTime = 0L;         // 上次上报时间
    /**
     * Holds the currently scheduled Runnable so stopPeriodicReport can remove it; null when
     * nothing is scheduled.
     */
    public Runnable periodicRunnable;        // 定时上报任务

    // 播放状态
    public boolean playing = false;

    // IP和地区信息缓存
    public String cachedIp = "";
    /**
     * Filled either by parseArea from the settings string or from fetchIpInfo, and shares
     * ipCacheTime with cachedIp.
     */
    public String cachedArea = "";
    /**
     * One timestamp for both cached values, so refreshing either one also extends how long the
     * other counts as fresh.
     */
    public long ipCacheTime = 0L;
    /**
     * Thirty minutes in milliseconds; a cached value older than this is looked up again.
     */
    private static final long IP_CACHE_DURATION = 30 * 60 * 1000; // 30分钟缓存

    /**
     * 构造函数，使用ApplicationContext
     */
    public PlayQualityTracker(Context context) {
        // With a null context, appContext and mainHandler stay null. Periodic reports then never
        // start, and deviceId is sent as an empty string.
        try {
            if (context != null) {
                this.appContext = context.getApplicationContext();
                this.mainHandler = new Handler(Looper.getMainLooper());
            }
        } catch (Exception e) {
            AppLog.errorWithTag(TAG, "PlayQualityTracker初始化异常: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Only the first call with a non-null context creates the instance. A call made before that,
     * with a null context, returns null, and later contexts are ignored once the instance exists.
     */
    public static synchronized PlayQualityTracker getInstance(Context context) {
        try {
            if (instance == null) {
                if (context != null) {
                    instance = new PlayQualityTracker(context);
                }
            }
        } catch (Exception e) {
            AppLog.errorWithTag(TAG, "getInstance异常: " + e.getMessage());
            e.printStackTrace();
        }
        return instance;
    }

    /**
     * 开始播放
     */
    public void startPlay(String name, int type) {
        // Expected before any buffering or stop calls. It marks the session start, clears the
        // counters and restarts the periodic schedule, so calling it again begins a fresh session
        // without sending a report.
        try {
            this.programName = name != null ? name : "";
            this.playType = type;

            // 重置统计数据
            playStartTime = System.currentTimeMillis();
            playTimeAccum = 0L;
            periodBufferingDuration = 0L;
            sessionBufferingDuration = 0L;
            // Seeding this at start means the first periodic report measures its duration from
            // here, e.g. about 60 seconds after starting.
            lastReportTime = System.currentTimeMillis();
            playing = true;

            // 启动定期上报
            startPeriodicReport();

            AppLog.errorWithTag(TAG, "开始播放: " + name + ", 类型: " + (type == 1 ? "直播" : "点播"));
        } catch (Exception e) {
            AppLog.errorWithTag(TAG, "startPlay异常: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        // playing is cleared before the final report is queued, so the periodic check in
        // reportPlayQuality is bypassed only because this call passes false.
        try {
            playing = false;
            stopPeriodicReport();

            // 上报最终数据
            reportPlayQuality(false);

            AppLog.errorWithTag(TAG, "停止播放");
        } catch (Exception e) {
            AppLog.errorWithTag(TAG, "stopPlay异常: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 暂停播放
     */
    public void pausePlay() {
        // Pausing only halts the schedule and sends no report; startPlay has to be called to
        // schedule reports again, and that also resets the counters.
        try {
            playing = false;
            stopPeriodicReport();
            AppLog.errorWithTag(TAG, "暂停播放");
        } catch (Exception e) {
            AppLog.errorWithTag(TAG, "pausePlay异常: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 开始卡顿
     */
    public void onBufferingStart() {
        try {
            // Repeated start events while a stall is already open are ignored, so the stall is
            // timed from its first event.
            if (bufferingStartTime == 0) {
                bufferingStartTime = System.currentTimeMillis();
                AppLog.errorWithTag(TAG, "卡顿开始");
            }
        } catch (Exception e) {
            AppLog.errorWithTag(TAG, "onBufferingStart异常: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 卡顿结束
     */
    public void onBufferingEnd() {
        try {
            // An end event with no open stall does nothing. The duration is computed with integer
            // division into whole seconds, so a 2,500 ms stall adds 2 and a 900 ms stall adds 0.
            if (bufferingStartTime > 0) {
                // 计算本次卡顿时长（秒）
                long bufferingDuration = (System.currentTimeMillis() - bufferingStartTime) / 1000;

                // 累加到周期和会话总卡顿时长
                synchronized (this) {
                    // Only the period counter is updated under the lock, because
                    // sendPlayQualityReport changes it from another thread.
                    periodBufferingDuration += bufferingDuration;
                }
                sessionBufferingDuration += bufferingDuration;

                // 重置开始时间
                bufferingStartTime = 0;

                AppLog.errorWithTag(TAG, "卡顿结束, 本次卡顿时长: " + bufferingDuration + "秒, " +
                        "周期内总卡顿时长: " + periodBufferingDuration + "秒, " +
                        "会话总卡顿时长: " + sessionBufferingDuration + "秒");
            }
        } catch (Exception e) {
            AppLog.errorWithTag(TAG, "onBufferingEnd异常: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 上报播放失败事件
     */
    public void reportPlayError() {
        // Sending happens on a new thread per call, so the caller is never blocked by the network
        // request.
        try {
            AppLog.errorWithTag(TAG, "播放失败事件上报触发");

            // 检查是否有有效数据需要上报
            if (playing == false && playStartTime == 0) {
                AppLog.errorWithTag(TAG, "播放失败上报跳过: 未开始播放");
                return;
            }

            // 在子线程中执行上报
            new Thread(() -> sendPlayErrorReport()).start();

        } catch (Exception e) {
            AppLog.errorWithTag(TAG, "reportPlayError异常: " + e.getMessage());
        }
    }

    /**
     * 发送播放失败上报
     */
    private void sendPlayErrorReport() {
        // Builds the same report body as a non-periodic quality report, then sends it. It does not
        // touch the buffering counters or lastReportTime, so the next quality report still covers
        // this interval.
        try {
            long currentTime = System.currentTimeMillis();
            long playDuration = 0;

            // 计算播放时长
            if (lastReportTime > 0) {
                // Because startPlay sets lastReportTime, this branch is normally taken: the
                // duration runs from the last report, or from the start if none was sent yet.
                playDuration = (currentTime - lastReportTime) / 1000; // 秒
            } else if (playStartTime > 0) {
                playDuration = (currentTime - playStartTime) / 1000; // 秒
            }

            // 确保播放时长大于0
            if (playDuration <= 0) {
                // A zero or negative duration, e.g. an error within the first second, is raised to
                // 1 so the buffering rate divides by a positive number.
                playDuration = 1; // 至少1秒
            }

            // 构建上报数据
            JSONObject jsonObject = buildReportJson(false, playDuration);
            // buildReportJson returns null only when building the JSON throws past its inner
            // per-field catches.
            if (jsonObject == null) {
                AppLog.errorWithTag(TAG, "构建上报数据失败，跳过上报");
                return;
            }

            // 添加上报时间到根节点
            jsonObject.put("reportTime", formatTime(currentTime));

            String jsonString = jsonObject.toString();
            AppLog.errorWithTag(TAG, "播放失败上报: " + jsonString);

            // 发送到日志服务器
            int code = HttpRequest.OooOooo("https://log.example/log")
                    .OooOOo0("application/json")
                    .Oooo000(jsonString)
                    .OooOOO();

            // Any returned status is logged as success; only an exception reaches the catch below.
            AppLog.errorWithTag(TAG, "播放失败上报成功, code: " + code);

        } catch (Exception e) {
            AppLog.errorWithTag(TAG, "播放失败上报异常: " + e.getMessage());
        }
    }

    /**
     * 启动定期上报
     */
    public final void startPeriodicReport() {
        try {
            // Removing the earlier Runnable first prevents two schedules running side by side
            // after repeated startPlay calls.
            stopPeriodicReport(); // 确保只有一个定时任务

            if (mainHandler == null) {
                AppLog.errorWithTag(TAG, "Handler为null，无法启动定时上报");
                return;
            }

            AppLog.errorWithTag(TAG, "启动定时上报, 间隔: " + (REPORT_INTERVAL/1000) + "秒");

            // The first run comes one full interval after scheduling, not immediately. Each run
            // reposts itself only while playing is true, so a run that finds playing false ends
            // the chain without reposting.
            periodicRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        if (playing && mainHandler != null) {
                            // 触发定期上报 - 关键：传入isPeriodic=true
                            reportPlayQuality(true);

                            // 继续下一次定时
                            mainHandler.postDelayed(this, REPORT_INTERVAL);
                        } else {
                            AppLog.errorWithTag(TAG, "定时上报停止: 播放已停止");
                        }
                    } catch (Exception e) {
                        AppLog.errorWithTag(TAG, "定时上报Runnable异常: " + e.getMessage());
                    }
                }
            };

            // 延迟60秒后开始定时上报
            mainHandler.postDelayed(periodicRunnable, REPORT_INTERVAL);
        } catch (Exception e) {
            AppLog.errorWithTag(TAG, "startPeriodicReport异常: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 停止定期上报
     */
    public final void stopPeriodicReport() {
        try {
            // Clearing the field lets a later call see that nothing is scheduled and skip the
            // removal.
            if (periodicRunnable != null && mainHandler != null) {
                mainHandler.removeCallbacks(periodicRunnable);
                periodicRunnable = null;
                AppLog.errorWithTag(TAG, "停止定时上报");
            }
        } catch (Exception e) {
            AppLog.errorWithTag(TAG, "stopPeriodicReport异常: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 触发质量上报
     * @param isPeriodic 是否为定期上报
     */
    public final void reportPlayQuality(boolean isPeriodic) {
        // Periodic reports are dropped once playing is false, e.g. a Runnable already firing after
        // a pause, but final reports go out regardless.
        try {
            // 检查是否有有效数据需要上报
            if (playing == false && isPeriodic) {
                return;
            }

            // 在子线程中执行上报
            new Thread(() -> sendPlayQualityReport(isPeriodic)).start();

        } catch (Exception e) {
            AppLog.errorWithTag(TAG, "reportPlayQuality异常: " + e.getMessage());
        }
    }

    /**
     * 发送播放质量上报
     */
    private void sendPlayQualityReport(boolean isPeriodic) {
        // Runs on its own thread, sends one report, then for periodic reports subtracts the sent
        // stall seconds and finally moves lastReportTime to now.
        try {
            long currentTime = System.currentTimeMillis();
            long playDuration = 0;

            // 计算播放时长
            if (lastReportTime > 0) {
                // Example: started at T, periodic report at T+60s gives 60; a stop at T+75s then
                // gives 15. The later branches apply only if lastReportTime is still 0.
                playDuration = (currentTime - lastReportTime) / 1000; // 秒
            } else if (isPeriodic) {
                playDuration = REPORT_INTERVAL / 1000; // 60秒
            } else if (playStartTime > 0) {
                playDuration = (currentTime - playStartTime) / 1000; // 秒
            }

            // 确保播放时长大于0
            if (playDuration <= 0) {
                // A periodic report with no measurable span is counted as a full 60-second
                // interval, a final one as 1 second.
                playDuration = isPeriodic ? 60 : 1;
            }

            // 构建上报数据
            JSONObject jsonObject = buildReportJson(isPeriodic, playDuration);
            if (jsonObject == null) {
                AppLog.errorWithTag(TAG, "构建上报数据失败，跳过上报");
                return;
            }

            // 添加上报时间到根节点
            jsonObject.put("reportTime", formatTime(currentTime));

            String jsonString = jsonObject.toString();
            // Reading the value back from the built JSON makes the later subtraction equal to
            // exactly what was sent, even if onBufferingEnd added more while the request was in
            // flight.
            long reportedBuffering = jsonObject.optLong("bufferingDuration");
            AppLog.errorWithTag(TAG, "播放质量上报: " + jsonString);

            // 发送到日志服务器
            int code = HttpRequest.OooOooo("https://log.example/log")
                    .OooOOo0("application/json")
                    .Oooo000(jsonString)
                    .OooOOO();

            // lastReportTime is updated after both periodic and final reports, so the next
            // report's duration starts from this send.
            AppLog.errorWithTag(TAG, "播放质量上报成功, code: " + code + ", 类型: " +
                    (isPeriodic ? "定时上报" : "事件上报") +
                    ", 上报周期: " + playDuration + "秒");

            // 重置统计数据（只在定期上报时重置）
            if (isPeriodic) {
                // Only periodic reports deduct their reported seconds from the period stall counter. Final and error reports
                // leave it, so their stall seconds are reported again in the next periodic report.
                synchronized (this) {
                    periodBufferingDuration = Math.max(0L, periodBufferingDuration - reportedBuffering);
                }
            }

            // 更新最后上报时间
            lastReportTime = currentTime;

        } catch (Exception e) {
            AppLog.errorWithTag(TAG, "播放质量上报异常: " + e.getMessage());
        }
    }

    /**
     * 构建上报JSON数据
     */
    public final JSONObject buildReportJson(boolean isPeriodic, long playDuration) {
        // Builds the report body: userInfo, programInfo, the period and session stall seconds, and
        // the period stall rate. Each userInfo field has its own catch that writes an empty
        // string, so one failing lookup does not drop the others.
        JSONObject jsonObject = new JSONObject();
        try {
            // 用户信息
            JSONObject userInfo = new JSONObject();

            // 获取channel（只有定时上报时添加）
            if (isPeriodic) {
                try {
                    // Channel is chosen in order: AppInfo's channel, then the app class's
                    // productCode, then the settings device id, then an empty string. It is added
                    // only to periodic reports.
                    String channel = AppInfo.getChannel();
                    if (TextUtils.isEmpty(channel)) {
                        // 如果AppInfo.getChannel()为空，使用ULiveTvApp.productCode
                        String productCode = TelneRiaApp.productCode;
                        // A non-null but empty productCode is still assigned here, and the isEmpty
                        // check below then moves on to the device id.
                        if (productCode != null) {
                            channel = productCode;
                        }
                    }
                    if (TextUtils.isEmpty(channel)) {
                        // 如果productCode也为空，使用deviceId作为备选
                        AppSettings settings = AppSettings.getInstance();
                        if (settings != null) {
                            channel = settings.getDeviceId();
                        }
                    }

                    // 确保channel不为null
                    if (channel == null) {
                        channel = "";
                    }
                    userInfo.put("channel", channel);
                } catch (Exception e) {
                    AppLog.errorWithTag(TAG, "获取channel异常: " + e.getMessage());
                    userInfo.put("channel", "");
                }
            }

            // 获取IP地址
            try {
                // getIp may block on HTTP when the cache is cold, which is acceptable because
                // reports are built on background threads.
                userInfo.put("ip", getIp());
            } catch (Exception e) {
                AppLog.errorWithTag(TAG, "获取IP异常: " + e.getMessage());
                userInfo.put("ip", "");
            }

            // 获取地区信息
            try {
                userInfo.put("area", getArea());
            } catch (Exception e) {
                AppLog.errorWithTag(TAG, "获取地区异常: " + e.getMessage());
                userInfo.put("area", "");
            }

            // 设备型号
            try {
                // Build.MODEL is the device model string from the Android framework.
                String deviceModel = Build.MODEL;
                if (deviceModel == null) {
                    deviceModel = "";
                }
                userInfo.put("deviceModel", deviceModel);
            } catch (Exception e) {
                userInfo.put("deviceModel", "");
            }

            // 设备ID
            try {
                if (appContext != null) {
                    // Without an application context the device id cannot be read, so it is sent
                    // as an empty string.
                    userInfo.put("deviceId", AppUtils.getDeviceId(appContext));
                } else {
                    userInfo.put("deviceId", "");
                }
            } catch (Exception e) {
                AppLog.errorWithTag(TAG, "获取deviceId异常: " + e.getMessage());
                userInfo.put("deviceId", "");
            }

            // 用户名
            try {
                // The email is preferred, and the name is used only when the email is null or
                // empty.
                AppSettings settings = AppSettings.getInstance();
                String username = "";
                if (settings != null) {
                    username = settings.getEmail();
                    // 如果邮箱为空，使用name
                    if (TextUtils.isEmpty(username)) {
                        username = settings.getName();
                    }
                }
                // 确保username不为null
                if (username == null) {
                    username = "";
                }
                userInfo.put("username", username);
            } catch (Exception e) {
                AppLog.errorWithTag(TAG, "获取username异常: " + e.getMessage());
                userInfo.put("username", "");
            }

            jsonObject.put("userInfo", userInfo);

            // 节目信息
            JSONObject programInfo = new JSONObject();
            // 确保programName不为null
            String safeProgramName = programName;
            if (safeProgramName == null) {
                safeProgramName = "";
            }
            programInfo.put("programName", safeProgramName);
            // isLive is true only for playType 1, matching the meaning set in startPlay.
            programInfo.put("isLive", playType == 1);
            programInfo.put("totalPlayDuration", playDuration);
            jsonObject.put("programInfo", programInfo);

            // 播放质量信息
            // bufferingDuration: 上报周期内的卡顿时长
            jsonObject.put("bufferingDuration", periodBufferingDuration);

            // totalBufferingDuration: 整个会话的卡顿时长
            jsonObject.put("totalBufferingDuration", sessionBufferingDuration);

            // bufferingRate: 周期内卡顿率（卡顿时长/周期时长）
            double bufferingRate = 0.0;
            // bufferingRate is period stall seconds divided by report seconds, e.g. 6 seconds of
            // stalling over a 60-second report gives 0.1. The guard keeps a zero duration from
            // dividing.
            if (playDuration > 0) {
                bufferingRate = (double) periodBufferingDuration / (double) playDuration;
            }
            jsonObject.put("bufferingRate", bufferingRate);

            return jsonObject;
        } catch (Exception e) {
            AppLog.errorWithTag(TAG, "构建上报数据异常: " + e.getMessage());
            e.printStackTrace();
            // Returning null tells both senders to skip this report instead of sending a partial
            // body.
            return null;
        }
    }

    /**
     * 格式化时间
     */
    public final String formatTime(long timeMillis) {
        try {
            // A new formatter per call avoids sharing a SimpleDateFormat, which is not
            // thread-safe, across the report threads. It uses the device's default locale and time
            // zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            return sdf.format(new Date(timeMillis));
        } catch (Exception e) {
            AppLog.errorWithTag(TAG, "格式化时间异常: " + e.getMessage());
            return "";
        }
    }

    /**
     * 获取IP地址
     */
    public final String getIp() {
        try {
            // 检查缓存是否有效
            long currentTime = System.currentTimeMillis();
            // The cache is used only if an IP is present and the shared timestamp is under 30
            // minutes old.
            if (!TextUtils.isEmpty(cachedIp) && (currentTime - ipCacheTime) < IP_CACHE_DURATION) {
                AppLog.errorWithTag(TAG, "使用缓存的IP: " + cachedIp);
                return cachedIp;
            }

            // 1. 尝试从AppSettings获取（优先使用LiveApp获取的）
            AppSettings settings = AppSettings.getInstance();
            // The string from AppSettings.getAppId() is treated as the IP source and handed to
            // parseIp. AppSettings.getInstance() is not null-checked here, so a null result falls
            // into the catch and returns "".
            String ipFrom = settings.getAppId();

            if (!TextUtils.isEmpty(ipFrom)) {
                String ip = parseIp(ipFrom);
                if (!TextUtils.isEmpty(ip)) {
                    cachedIp = ip;
                    ipCacheTime = currentTime;
                    AppLog.errorWithTag(TAG, "从LiveApp获取IP: " + ip);
                    return ip;
                }
            }

            // 2. 如果以上都没有，主动调用API获取
            AppLog.errorWithTag(TAG, "开始调用API获取IP和地区信息");

            // 调用HTTP请求获取IP和地区信息
            IpInfo ipInfo = fetchIpInfo();
            // A successful lookup caches both the IP and the area from the same response, so a
            // getArea call right afterwards can hit the cache.
            if (ipInfo != null && !TextUtils.isEmpty(ipInfo.ip)) {
                cachedIp = ipInfo.ip;
                cachedArea = ipInfo.area; // 缓存地区信息
                ipCacheTime = currentTime;
                AppLog.errorWithTag(TAG, "从API获取IP: " + ipInfo.ip + ", 地区: " + ipInfo.area);
                return ipInfo.ip;
            }

        } catch (Exception e) {
            AppLog.errorWithTag(TAG, "获取IP地址异常: " + e.getMessage());
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 从ipFrom字符串中解析IP
     */
    public final String parseIp(String ipFrom) {
        // Tries JSON first, checking root keys ip then user_ip and then the same keys inside a
        // data object. If the string is not JSON or none of these keys are present, the first
        // dotted quad in the raw text is returned.
        if (TextUtils.isEmpty(ipFrom)) {
            return "";
        }

        try {
            // 尝试解析JSON格式
            JSONObject settingIp = new JSONObject(ipFrom);
            if (settingIp.has("ip")) {
                return settingIp.getString("ip");
            }
            if (settingIp.has("user_ip")) {
                return settingIp.getString("user_ip");
            }

            // 检查是否有data字段
            if (settingIp.has("data")) {
                Object dataObj = settingIp.get("data");
                if (dataObj instanceof JSONObject) {
                    JSONObject data = (JSONObject) dataObj;
                    if (data.has("ip")) {
                        return data.getString("ip");
                    }
                    if (data.has("user_ip")) {
                        return data.getString("user_ip");
                    }
                }
            }
        } catch (Exception e) {
            // 不是JSON，尝试正则匹配IP地址
        }

        // 使用正则表达式匹配IP地址
        Pattern pattern = Pattern.compile(
                "\\b(?:[0-9]{1,3}\\.){3}[0-9]{1,3}\\b");
        Matcher matcher = pattern.matcher(ipFrom);
        if (matcher.find()) {
            return matcher.group();
        }

        return "";
    }

    /**
     * 获取地区信息
     */
    public final String getArea() {
        try {
            // 检查缓存是否有效
            long currentTime = System.currentTimeMillis();
            // Uses the same 30-minute test as getIp, against the shared ipCacheTime.
            if (!TextUtils.isEmpty(cachedArea) && (currentTime - ipCacheTime) < IP_CACHE_DURATION) {
                AppLog.errorWithTag(TAG, "使用缓存的地区: " + cachedArea);
                return cachedArea;
            }

            // 1. 尝试从AppSettings获取（优先使用LiveApp获取的）
            AppSettings settings = AppSettings.getInstance();
            // Reads the same settings string getIp uses, but passes it to parseArea.
            String ipFrom = settings.getAppId();

            if (!TextUtils.isEmpty(ipFrom)) {
                String area = parseArea(ipFrom);
                if (!TextUtils.isEmpty(area)) {
                    cachedArea = area;
                    ipCacheTime = currentTime;
                    AppLog.errorWithTag(TAG, "从LiveApp获取地区: " + area);
                    return area;
                }
            }

            // 2. 主动调用API获取
            AppLog.errorWithTag(TAG, "开始调用API获取地区信息");

            IpInfo ipInfo = fetchIpInfo();
            // Success here depends on the area alone. The IP from the same response is cached even
            // if it is empty, which clears any IP cached earlier.
            if (ipInfo != null && !TextUtils.isEmpty(ipInfo.area)) {
                cachedIp = ipInfo.ip; // 同时缓存IP
                cachedArea = ipInfo.area;
                ipCacheTime = currentTime;
                AppLog.errorWithTag(TAG, "从API获取地区: " + ipInfo.area);
                return ipInfo.area;
            }

        } catch (Exception e) {
            AppLog.errorWithTag(TAG, "获取地区信息异常: " + e.getMessage());
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 从ipFrom字符串中解析地区信息
     */
    public final String parseArea(String ipFrom) {
        // Key order is area, user_country, desc with its IPs removed, then data.area and
        // data.user_country. Non-JSON text, or JSON without these keys, falls through to the
        // plain-text handling below.
        if (TextUtils.isEmpty(ipFrom)) {
            return "";
        }

        try {
            // 尝试解析JSON格式
            JSONObject settingIp = new JSONObject(ipFrom);
            if (settingIp.has("area")) {
                return settingIp.getString("area");
            }
            if (settingIp.has("user_country")) {
                return settingIp.getString("user_country");
            }
            // 从desc字段提取
            if (settingIp.has("desc")) {
                // A desc key ends the search even when removing IPs leaves an empty string, so the
                // data object is not checked in that case.
                String desc = settingIp.getString("desc");
                // 去掉IP部分
                desc = desc.replaceAll("\\b(?:[0-9]{1,3}\\.){3}[0-9]{1,3}\\b", "").trim();
                return desc;
            }
            // 检查嵌套结构 data.area
            if (settingIp.has("data")) {
                Object dataObj = settingIp.get("data");
                if (dataObj instanceof JSONObject) {
                    JSONObject data = (JSONObject) dataObj;
                    if (data.has("area")) {
                        return data.getString("area");
                    }
                    if (data.has("user_country")) {
                        return data.getString("user_country");
                    }
                }
            }
        } catch (Exception e) {
            // 不是JSON，直接处理字符串
        }

        // 处理纯文本格式
        // 移除IP地址，保留地区信息
        String textWithoutIp = ipFrom.replaceAll("\\b(?:[0-9]{1,3}\\.){3}[0-9]{1,3}\\b", "").trim();
        if (!TextUtils.isEmpty(textWithoutIp)) {
            // 如果包含"中国"，则提取中国及之后的内容
            if (textWithoutIp.contains("中国")) {
                // Text is cut to start at the first 中国, e.g. "x 中国广东" becomes "中国广东". If only the
                // two characters remain, they are returned as they are.
                int index = textWithoutIp.indexOf("中国");
                String chinaPart = textWithoutIp.substring(index);
                // 如果只有"中国"两个字，直接返回"中国"
                if (chinaPart.length() <= 2) {
                    return "中国";
                }
                return chinaPart;
            }
            return textWithoutIp;
        }

        return "";
    }

    /**
     * 通过HTTP请求获取完整的IP和地区信息
     */
    public final IpInfo fetchIpInfo() {
        // Always returns a non-null IpInfo; both fields stay empty when every lookup fails.
        IpInfo ipInfo = new IpInfo();
        try {
            // 1. 首先尝试调用项目的getIpFrom接口获取用户信息
            String baseUrl = AppSettings.getInstance().getUid();
            // The base address is taken from AppSettings.getUid(). If that is empty, reflection
            // looks for a static BASE_DOMAIN_URL field on a class loaded by name, and any
            // reflection failure only logs.
            if (TextUtils.isEmpty(baseUrl)) {
                // 如果为空，尝试通过反射获取BASE_DOMAIN_URL
                try {
                    Class<?> buildConfigClass = Class.forName("com.zj.misadex.x42");
                    Object baseDomainUrl = buildConfigClass.getField("BASE_DOMAIN_URL").get(null);
                    if (baseDomainUrl != null) {
                        baseUrl = baseDomainUrl.toString();
                    }
                } catch (Exception e) {
                    AppLog.errorWithTag(TAG, "无法获取BASE_DOMAIN_URL: " + e.getMessage());
                }
            }

            if (!TextUtils.isEmpty(baseUrl)) {
                // The primary lookup is a fixed path appended to the base address and requested
                // with the HttpRequest chain.
                String apiUrl = baseUrl + "/v3/api/sys/getIpFrom";
                AppLog.errorWithTag(TAG, "调用API: " + apiUrl);

                String response = HttpRequest.OooOo0(apiUrl).OooO0oO();
                if (!TextUtils.isEmpty(response)) {
                    AppLog.errorWithTag(TAG, "API响应: " + response);

                    // 解析返回的JSON
                    JSONObject jsonObject = new JSONObject(response);

                    // 检查JSON结构
                    if (jsonObject.has("data")) {
                        Object dataObj = jsonObject.get("data");
                        if (dataObj instanceof JSONObject) {
                            JSONObject data = (JSONObject) dataObj;
                            // 尝试获取IP
                            if (data.has("ip")) {
                                ipInfo.ip = data.getString("ip");
                            }
                            // Within data, user_ip overrides ip when both keys exist; in the same
                            // way, user_country overrides area, and desc overrides both.
                            if (data.has("user_ip")) {
                                ipInfo.ip = data.getString("user_ip");
                            }
                            // 尝试获取地区
                            if (data.has("area")) {
                                ipInfo.area = data.getString("area");
                            }
                            if (data.has("user_country")) {
                                ipInfo.area = data.getString("user_country");
                            }
                            if (data.has("desc")) {
                                String desc = data.getString("desc");
                                // 从desc中提取地区信息
                                ipInfo.area = desc.replaceAll("\\b(?:[0-9]{1,3}\\.){3}[0-9]{1,3}\\b", "").trim();
                            }
                        }
                    }

                    // 如果在data中没找到，直接查找
                    if (TextUtils.isEmpty(ipInfo.ip) && jsonObject.has("ip")) {
                        // The root ip and area keys are used only for fields that data did not
                        // fill.
                        ipInfo.ip = jsonObject.getString("ip");
                    }
                    if (TextUtils.isEmpty(ipInfo.area) && jsonObject.has("area")) {
                        ipInfo.area = jsonObject.getString("area");
                    }

                    // 如果获取到数据，直接返回
                    if (!TextUtils.isEmpty(ipInfo.ip) || !TextUtils.isEmpty(ipInfo.area)) {
                        // A response that fills at least one of the two fields is returned without
                        // trying the backup source.
                        return ipInfo;
                    }
                }
            }

            // 2. 如果主API没有返回数据，尝试备用API获取IP和地区
            AppLog.errorWithTag(TAG, "尝试备用API获取IP和地区");

            // 使用乐视API获取IP和地区信息
            String backupApiUrl = "http://g3.letv.com/r?format=1";
            // The backup source is tried only when the base address is missing or the primary
            // response gave neither field. An exception from the primary request goes straight to
            // the catch and skips this backup.
            String backupResponse = HttpRequest.OooOo0(backupApiUrl).OooO0oO();
            if (!TextUtils.isEmpty(backupResponse)) {
                AppLog.errorWithTag(TAG, "备用API响应: " + backupResponse);

                JSONObject jsonObject = new JSONObject(backupResponse);
                if (jsonObject.has("desc")) {
                    String desc = jsonObject.getString("desc");
                    // 从desc中提取地区信息（去掉IP部分）
                    ipInfo.area = desc.replaceAll("\\b(?:[0-9]{1,3}\\.){3}[0-9]{1,3}\\b", "").trim();

                    // 提取IP
                    Pattern pattern = Pattern.compile(
                            "\\b(?:[0-9]{1,3}\\.){3}[0-9]{1,3}\\b");
                    Matcher matcher = pattern.matcher(desc);
                    if (matcher.find()) {
                        ipInfo.ip = matcher.group();
                    }

                    // From the backup, desc provides both values: the text with IPs removed
                    // becomes the area, and its first dotted quad becomes the IP.
                    if (!TextUtils.isEmpty(ipInfo.ip) || !TextUtils.isEmpty(ipInfo.area)) {
                        return ipInfo;
                    }
                }
            }

        } catch (Exception e) {
            AppLog.errorWithTag(TAG, "调用API获取IP和地区异常: " + e.getMessage());
            e.printStackTrace();
        }

        // 如果都获取不到，返回空信息
        return ipInfo;
    }

    /**
     * IP和地区信息类
     */
    public static class IpInfo {
        /**
         * Both fields start as empty strings, and getIp and getArea test them with
         * TextUtils.isEmpty.
         */
        public String ip = "";
        public String area = "";
    }
}
