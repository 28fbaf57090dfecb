/*
 * Keeps a static list of listeners and tells each one when the app comes to the front or goes to
 * the background, through CallbackList's per-listener callback.
 */
package com.misadex;

public class FrontBackgroundMonitor {

    public static CallbackList<FrontBackgroundSwitchListener> listeners = new CallbackList<FrontBackgroundSwitchListener>();

    public static boolean isForeground;

    public static void notifyFront() {
        // CallbackList applies this anonymous callback to each registered listener, so the two
        // notify methods differ only in which listener method they call.
        listeners.notifyListeners(new CallbackList.NotifyCallback<FrontBackgroundSwitchListener>(){
            @Override
            public void onNotify(FrontBackgroundSwitchListener listener) {
                listener.onFront();
            }
        });
    }

    public static void notifyBackground() {
        listeners.notifyListeners(new CallbackList.NotifyCallback<FrontBackgroundSwitchListener>(){
            @Override
            public void onNotify(FrontBackgroundSwitchListener listener) {
                listener.onBackground();
            }
        });
    }

    public static void addListener(FrontBackgroundSwitchListener listener) {
        listeners.addListener(listener);
    }

    public interface FrontBackgroundSwitchListener {
        void onFront();

        void onBackground();
    }
}
