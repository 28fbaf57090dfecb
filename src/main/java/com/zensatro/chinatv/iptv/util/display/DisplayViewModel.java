/*
 * Shares the current Configuration through a LiveData and keeps weak references to the observer
 * wrappers attached to it, so that a ConfigurationListener can later be detached by identity. Each
 * ConfigurationObserver wraps one listener and forwards every non-null Configuration the LiveData
 * delivers, logging it first. Unregistering walks the wrapper list while holding a lock on that
 * list, and drops collected wrappers along the way.
 */
package com.zensatro.chinatv.iptv.util.display;

import android.content.res.Configuration;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.zensatro.chinatv.iptv.util.TelneRiaLogger;
import com.misadex.ConfigurationListener;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;

public class DisplayViewModel extends ViewModel {
    public final static String TAG = DisplayViewModel.class.getSimpleName();
    public final MutableLiveData<Configuration> configLiveData = new MutableLiveData<>();
    /**
     * Weak references let the wrappers be garbage collected. Entries whose referent is gone are
     * removed only while unregister walks the list. Access is guarded by synchronizing on this
     * list.
     */
    public final LinkedList<WeakReference<ConfigurationObserver>> configObservers = new LinkedList<>();

    public static String getTag() {
        return TAG;
    }

    public void unregisterOnConfigurationChangeListener(@NonNull ConfigurationListener callback) {
        synchronized (configObservers) {
            Iterator<WeakReference<ConfigurationObserver>> iterator = configObservers.iterator();
            while (iterator.hasNext()) {
                WeakReference<ConfigurationObserver> configObserverRef = iterator.next();
                ConfigurationObserver configObserver = configObserverRef.get();
                if (configObserver == null) {
                    // drop references whose observer has been collected
                    iterator.remove();
                } else if (configObserver.callback == callback) {
                    // Callbacks match by reference, not equals. The wrapper, not the listener, is
                    // handed to removeObserver because the wrapper is the Observer the LiveData
                    // holds.
                    iterator.remove();
                    configLiveData.removeObserver(configObserver);
                    // The loop stops at the first match, so collected entries after it stay in the
                    // list until a later call.
                    break;
                }
            }
        }
    }


    public static class ConfigurationObserver implements Observer<Configuration> {
        public final ConfigurationListener callback;

        public ConfigurationObserver(ConfigurationListener callback) {
            this.callback = callback;
        }

        @Override
        public void onChanged(Configuration configuration) {
            // A null configuration or a wrapper built with a null callback is ignored without
            // logging.
            if (configuration == null || callback == null) return;
            TelneRiaLogger.debug(getTag(), "Notify onConfigurationChanged=" + configuration);
            callback.onConfigurationChanged(configuration);
        }
    }
}
