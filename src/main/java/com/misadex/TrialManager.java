/*
 * Tracks a daily trial allowance in the Prefs file trial_view.prefs: at most three trials per day,
 * each lasting 300000 ms (five minutes) from when it was recorded. A day is the yyyy-MM-dd string
 * for the current time. A stored date other than today makes the stored count stale.
 * recordTrialPlay alone uses up a trial and stores the start time and video id. isTrialExpired and
 * getRemainingTrialTime read that start time, and clearTrialStart zeroes it.
 */
package com.misadex;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 试看管理类：只有 recordTrialPlay 会计入试看次数，canStartTrial 不会。
 */
public class TrialManager {
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public Prefs prefs;

    public TrialManager(Context context) {
        prefs = new Prefs(context, "trial_view.prefs");
    }

    public static boolean isTrialUrl(String originalPurl) {
        if (TextUtils.isEmpty(originalPurl)) {
            return false;
        }

        // Any URL containing /4000/ counts; null or empty gives false.
        return originalPurl.contains("/4000/");
    }

    /**
     * 是否可以开始试看
     *
     * @return
     */
    public boolean canStartTrial() {
        String today = getToday();
        String trialDate = prefs.getString("key_trial_date", "");
        final int trialCount = prefs.getInt("key_trial_count", 0);

        // If the stored date is another day, or empty on first use, the count is reset to 0 and
        // the date to today as a side effect, and the trial is allowed.
        if (today.equals(trialDate)) {
            return trialCount < 3; // 未达到最大试看次数的情况。
        }

        // 过去的历史试看记录无效，重新置零
        resetTrialCount();
        return true;
    }

    /**
     * 获取剩余试看次数
     *
     * @return
     */
    public int getRemainingTrials() {
        String today = getToday();
        String trialDate = prefs.getString("key_trial_date", "");
        final int trialCount = prefs.getInt("key_trial_count", 0);

        if (today.equals(trialDate)) {
            // Unlike canStartTrial, a stale date returns 3 without writing anything to prefs.
            return Math.max(0, 3 - trialCount); // 防止负数
        }

        return 3;
    }

    /**
     * 记录试看记录，当真正开始播放试看的时候调用。
     *
     * @param videoId
     * @return
     */
    public boolean recordTrialPlay(long videoId) {
        // canStartTrial has already reset a stale day, so the check below only matters if the date
        // changes between the two reads.
        if (!canStartTrial()) {
            return false;
        }

        String today = getToday();
        String trialDate = prefs.getString("key_trial_date", "");
        int trialCount = prefs.getInt("key_trial_count", 0);

        if (!today.equals(trialDate)) {
            resetTrialCount();
            trialCount = 0;
        }

        long trialStartTime = System.currentTimeMillis();
        // Each recorded trial restarts the five-minute window and replaces the previous video id.
        prefs.putLong("key_trial_start_time", trialStartTime);
        prefs.putLong("key_trial_video_id", videoId);

        prefs.putString("key_trial_date", today);
        // For example, the first trial of a day stores 1; a fourth call that day fails in
        // canStartTrial because 3 < 3 is false.
        prefs.putInt("key_trial_count", trialCount + 1);
        return true;
    }

    /**
     * 是否试看已经过期
     *
     * @return
     */
    public boolean isTrialExpired() {
        long trialStartTime = prefs.getLong("key_trial_start_time", 0L);
        if (trialStartTime == 0) { // 未使用试看
            return false;
        }

        long now = System.currentTimeMillis();
        // For example, a start at 1000 ms with now at 301000 ms gives true.
        return now - trialStartTime >= 300000L;
    }

    /**
     * 获取剩余的试看时间/ms
     *
     * @return
     */
    public long getRemainingTrialTime() {
        long trialStartTime = prefs.getLong("key_trial_start_time", 0L);
        if (trialStartTime == 0) { // 未使用试看
            return 300000L;
        }

        long now = System.currentTimeMillis();
        long elapsedDuration = now - trialStartTime;
        // For example, 120000 ms elapsed leaves 180000. A clock earlier than the start gives more
        // than 300000, since elapsed is then negative.
        final long deltaDuration = 300000L - elapsedDuration;
        return Math.max(0, deltaDuration);
    }

    /**
     * 清除试看开始时间和视频记录
     */
    public void clearTrialStart() {
        // After this, isTrialExpired is false and getRemainingTrialTime is the full 300000; the
        // daily count is left as it was.
        prefs.putLong("key_trial_start_time", 0L);
        prefs.putLong("key_trial_video_id", 0L);
    }

    public final void resetTrialCount() { // 无条件清除记录
        prefs.putString("key_trial_date", getToday());
        prefs.putInt("key_trial_count", 0);
    }

    public final String getToday() {
        Date now = new Date(System.currentTimeMillis());
        return DATE_FORMAT.format(now);
    }
}
