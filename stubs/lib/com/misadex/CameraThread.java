// Stand-in for zxing-android-embedded's CameraThread (package-private in the served library): one
// background thread shared by the open cameras; it starts with the first task and quits when the
// last opened camera has closed.
package com.misadex;

import android.os.Handler;
import android.os.HandlerThread;

public final class CameraThread {
    private static CameraThread instance;

    private final Object lock = new Object();
    private HandlerThread thread;
    private Handler handler;
    private int openCount;

    public static synchronized CameraThread getInstance() {
        if (instance == null) {
            instance = new CameraThread();
        }
        return instance;
    }

    public void enqueue(Runnable runnable) {
        synchronized (lock) {
            if (handler == null) {
                thread = new HandlerThread("CameraThread");
                thread.start();
                handler = new Handler(thread.getLooper());
            }
            handler.post(runnable);
        }
    }

    public void enqueueOpen(Runnable runnable) {
        synchronized (lock) {
            openCount++;
            enqueue(runnable);
        }
    }

    public void onCameraClosed() {
        synchronized (lock) {
            openCount--;
            if (openCount <= 0 && thread != null) {
                openCount = 0;
                thread.quit();
                thread = null;
                handler = null;
            }
        }
    }
}
