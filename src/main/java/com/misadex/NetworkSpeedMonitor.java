/*
 * Reports download speed about once per second. start records a byte count and time as the
 * baseline, then schedules a Timer task. Each sample computes bytes per second since that
 * baseline. A post to the main thread then formats the value, moves the baseline forward and hands
 * the text to the callback. Counters are shared between the timer thread and the main thread under
 * the instance lock. stop cancels the timer and drops the callback.
 */
package com.misadex;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

public class NetworkSpeedMonitor {
    public static NetworkSpeedMonitor INSTANCE = new NetworkSpeedMonitor();
    public Context context;
    public Timer timer = null;
    public int bufferSize = 4;
    public int speedUnit = 1;


    public long lastRxBytes = 0L;

    public long lastSampleTime = 0L;

    /**
     * Bytes per second from the most recent sample.
     */
    public long currentSpeed = 1L;
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public static NetworkSpeedMonitor getInstance() {
        return INSTANCE;
    }


    public interface SpeedCallback {
        void onSpeedChanged(String netSpeed);
    }

    public SpeedCallback callback = null;

    public long totalRxBytes = 0L;
    public long sampleTimeMs = 0L;

    public TimerTask task = null;


    public final void sample() {
        try {

            synchronized (this) {
                totalRxBytes = readTotalRxBytes();
                sampleTimeMs = System.currentTimeMillis();

                // E.g. 524288 bytes over 1000 ms gives 524288 bytes/s. Zero elapsed time throws
                // ArithmeticException, which the outer catch logs, and no update is posted.
                currentSpeed = (totalRxBytes - lastRxBytes) * 1000L / (sampleTimeMs - lastSampleTime);
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (getCallback() != null) {
                        // The baseline advances only here. With no callback set, later samples
                        // keep measuring from the older baseline, so they average over a longer
                        // span.
                        String speedText = refreshSpeedText();
                        Log.d("NetWorkSpeedUtils:", "run: " + speedText);
                        getCallback().onSpeedChanged(speedText);
                    }
                }
            });

        } catch (Exception e) {
            Log.e("NetWorkSpeedUtils:", "", e);
        }
    }

    /**
     * Shares the instance lock with sample's block, so the speed and the new baseline come from
     * the same sample.
     */
    public synchronized String refreshSpeedText() {
        String info = formatSpeed(currentSpeed);
        lastSampleTime = sampleTimeMs;
        lastRxBytes = totalRxBytes;
        return info;
    }

    public final long readTotalRxBytes() {
        // Returns 0 when per-uid counts are unsupported (-1); otherwise it returns the device-wide
        // total from getTotalRxBytes, not this app's own count.
        return TrafficStats.getUidRxBytes(this.context.getApplicationInfo().uid) == -1 ? 0 : TrafficStats.getTotalRxBytes();
    }

    public SpeedCallback getCallback() {
        return callback;
    }

    public void setCallback(SpeedCallback callSpeed) {
        this.callback = callSpeed;
    }

    public void start(Context context) {
        this.context = context;
        // While a timer runs, a second start only replaces the context and keeps the existing
        // timer and baseline.
        if (this.timer != null) return;
        this.lastRxBytes = readTotalRxBytes();
        this.lastSampleTime = System.currentTimeMillis();

        timer = new Timer();
        if (task == null) {
            task = new TimerTask() {
                public void run() {
                    sample();
                }
            };
        }
        // The first sample comes 1 s after start, then one every second.
        timer.schedule(task, 1000L, 1000L);
    }


    public void stop() {
        if (timer != null) {
            // Both are nulled because a cancelled Timer or TimerTask cannot be scheduled again;
            // the next start builds new ones.
            task.cancel();
            timer.cancel();
            timer = null;
            task = null;
            if (getCallback() != null) {
                callback = null;
            }
        }
    }

    /**
     * Divides by 1 MiB to 2 decimals, rounding up, and uses MB/s when the result is at least 1,
     * else KB/s. E.g. 1536 gives 0.01 MB, so KB is used: 1.5 gives "1.5KB/s"; 2097152 gives
     * "2.0MB/s"; 0 gives "0.0KB/s".
     */
    public static String formatSpeed(long speedBytes) {
        BigDecimal filesize = new BigDecimal(speedBytes);
        BigDecimal megabyte = new BigDecimal(1024 * 1024);
        float returnValue = filesize.divide(megabyte, 2, BigDecimal.ROUND_UP)
                .floatValue();
        if (returnValue >= 1) {
            return (returnValue) + "MB/s";
        } else {
            BigDecimal kilobyte = new BigDecimal(1024);
            returnValue = filesize.divide(kilobyte, 2, BigDecimal.ROUND_UP)
                    .floatValue();
            return (returnValue) + "KB/s";
        }
    }
}
