/*
 * Fans each activity callback out to a list of VBBaseActivityProxy listeners, so several proxies
 * can observe one VBBaseActivity through a single proxy object. The dispatcher is itself a
 * VBBaseActivityProxy, so the host can hold it wherever it would hold one proxy. Its list is
 * seeded from the static sharedProxies registry when the dispatcher is constructed. Void callbacks
 * are wrapped in a NotifyCallback and passed to dispatch. Callbacks that report whether an event
 * was handled (touch and key events) are wrapped in a BoolNotifyCallback and passed to
 * dispatchForResult, and its boolean becomes the method's return value.
 */
package com.misadex;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.tg.virtualbox.activity.VBBaseActivity;

/**
 * Extends the proxy type rather than only holding proxies, so one dispatcher can stand in for a
 * single proxy, and by its type a dispatcher can also be added to another dispatcher's list.
 */
public class ActivityProxyDispatcher extends VBBaseActivityProxy {
    /**
     * Static registry shared by every dispatcher. Within this class it is read only in the
     * constructor, so a proxy added here after a dispatcher exists reaches that dispatcher only if
     * it is also added to that instance's proxies field.
     */
    public static final ListenerManager<VBBaseActivityProxy> sharedProxies = new ListenerManager<>();
    /**
     * Per-instance list that every forwarding method in this class targets. Being final, its
     * contents can change through ListenerManager, but the list itself cannot be replaced.
     */
    public final ListenerManager<VBBaseActivityProxy> proxies = new ListenerManager<>();

    /**
     * The list is built at creation time from whatever sharedProxies holds at this moment, so a
     * global proxy must be registered before the dispatcher is created for this constructor to
     * pick it up.
     */
    public ActivityProxyDispatcher() {
        // Each dispatcher starts with a copy of the globally registered proxies.
        this.proxies.addAll(sharedProxies.snapshot());
    }

    /**
     * Common path for callbacks with no result: the callback goes to the list's dispatchNotify,
     * which invokes onNotify for the registered proxies. The method is final, so subclasses cannot
     * change how void events are routed.
     */
    public final void dispatch(ListenerManager.NotifyCallback<VBBaseActivityProxy> notifyCallback) {
        this.proxies.dispatchNotify(notifyCallback);
    }

    /**
     * Common path for callbacks that return a boolean. The list's reverseNotify runs the
     * BoolNotifyCallback, and its single boolean is returned unchanged, so the caller gets one
     * combined flag rather than one per proxy. How the proxies' results are combined is decided by
     * ListenerManager, not here.
     */
    public final boolean dispatchForResult(ListenerManager.BoolNotifyCallback<VBBaseActivityProxy> boolNotifyCallback) {
        return this.proxies.reverseNotify(boolNotifyCallback);
    }

    @Override
    public void onActivityResult(final VBBaseActivity vBBaseActivity, final int i, final int i2, final Intent intent) {
        // The arguments are declared final because the anonymous callback captures them. Each
        // proxy receives the same activity, the two int values and the Intent, unchanged.
        dispatch(new ListenerManager.NotifyCallback<VBBaseActivityProxy>() {
            @Override
            public void onNotify(VBBaseActivityProxy proxy) {
                proxy.onActivityResult(vBBaseActivity, i, i2, intent);
            }
        });
    }

    @Override
    public void onAttachBaseContext(final VBBaseActivity vBBaseActivity, final Context context) {
        dispatch(new ListenerManager.NotifyCallback<VBBaseActivityProxy>() {
            @Override
            public void onNotify(VBBaseActivityProxy proxy) {
                proxy.onAttachBaseContext(vBBaseActivity, context);
            }
        });
    }

    @Override
    public void onBackPressed(final VBBaseActivity vBBaseActivity) {
        dispatch(new ListenerManager.NotifyCallback<VBBaseActivityProxy>() {
            @Override
            public void onNotify(VBBaseActivityProxy proxy) {
                proxy.onBackPressed(vBBaseActivity);
            }
        });
    }

    @Override
    public void onConfigurationChanged(final VBBaseActivity vBBaseActivity, final Configuration configuration) {
        dispatch(new ListenerManager.NotifyCallback<VBBaseActivityProxy>() {
            @Override
            public void onNotify(VBBaseActivityProxy proxy) {
                proxy.onConfigurationChanged(vBBaseActivity, configuration);
            }
        });
    }

    @Override
    public void onContentChanged(final VBBaseActivity vBBaseActivity) {
        dispatch(new ListenerManager.NotifyCallback<VBBaseActivityProxy>() {
            @Override
            public void onNotify(VBBaseActivityProxy proxy) {
                proxy.onContentChanged(vBBaseActivity);
            }
        });
    }

    @Override
    public void onCreate(final VBBaseActivity vBBaseActivity, final Bundle bundle) {
        // The Bundle is forwarded without a null check, so each proxy has to handle a null bundle
        // itself.
        dispatch(new ListenerManager.NotifyCallback<VBBaseActivityProxy>() {
            @Override
            public void onNotify(VBBaseActivityProxy proxy) {
                proxy.onCreate(vBBaseActivity, bundle);
            }
        });
    }

    @Override
    public void onDestroy(final VBBaseActivity vBBaseActivity) {
        dispatch(new ListenerManager.NotifyCallback<VBBaseActivityProxy>() {
            @Override
            public void onNotify(VBBaseActivityProxy proxy) {
                proxy.onDestroy(vBBaseActivity);
            }
        });
    }

    @Override
    public boolean onDispatchTouchEvent(final VBBaseActivity vBBaseActivity, final MotionEvent motionEvent) {
        // Touch dispatch goes through dispatchForResult, so the value returned is the combined
        // flag from the proxies rather than a fixed value.
        return dispatchForResult(new ListenerManager.BoolNotifyCallback<VBBaseActivityProxy>() {
            @Override
            public boolean onNotifyForResult(VBBaseActivityProxy proxy) {
                return proxy.onDispatchTouchEvent(vBBaseActivity, motionEvent);
            }
        });
    }

    @Override
    public void onFinish(final VBBaseActivity vBBaseActivity) {
        dispatch(new ListenerManager.NotifyCallback<VBBaseActivityProxy>() {
            @Override
            public void onNotify(VBBaseActivityProxy proxy) {
                proxy.onFinish(vBBaseActivity);
            }
        });
    }

    @Override
    public boolean onKeyDown(final VBBaseActivity vBBaseActivity, final int i, final KeyEvent keyEvent) {
        // Key events also use the result path. The int argument and the KeyEvent reach each proxy
        // as given.
        return dispatchForResult(new ListenerManager.BoolNotifyCallback<VBBaseActivityProxy>() {
            @Override
            public boolean onNotifyForResult(VBBaseActivityProxy proxy) {
                return proxy.onKeyDown(vBBaseActivity, i, keyEvent);
            }
        });
    }

    @Override
    public boolean onKeyMultiple(final VBBaseActivity vBBaseActivity, final int i, final int i2, final KeyEvent keyEvent) {
        return dispatchForResult(new ListenerManager.BoolNotifyCallback<VBBaseActivityProxy>() {
            @Override
            public boolean onNotifyForResult(VBBaseActivityProxy proxy) {
                return proxy.onKeyMultiple(vBBaseActivity, i, i2, keyEvent);
            }
        });
    }

    @Override
    public boolean onKeyUp(final VBBaseActivity vBBaseActivity, final int i, final KeyEvent keyEvent) {
        return dispatchForResult(new ListenerManager.BoolNotifyCallback<VBBaseActivityProxy>() {
            @Override
            public boolean onNotifyForResult(VBBaseActivityProxy proxy) {
                return proxy.onKeyUp(vBBaseActivity, i, keyEvent);
            }
        });
    }

    @Override
    public void onMultiWindowModeChanged(final VBBaseActivity vBBaseActivity, final boolean z) {
        dispatch(new ListenerManager.NotifyCallback<VBBaseActivityProxy>() {
            @Override
            public void onNotify(VBBaseActivityProxy proxy) {
                proxy.onMultiWindowModeChanged(vBBaseActivity, z);
            }
        });
    }

    @Override
    public void onNewIntent(final VBBaseActivity vBBaseActivity, final Intent intent) {
        dispatch(new ListenerManager.NotifyCallback<VBBaseActivityProxy>() {
            @Override
            public void onNotify(VBBaseActivityProxy proxy) {
                proxy.onNewIntent(vBBaseActivity, intent);
            }
        });
    }

    @Override
    public void onPause(final VBBaseActivity vBBaseActivity) {
        dispatch(new ListenerManager.NotifyCallback<VBBaseActivityProxy>() {
            @Override
            public void onNotify(VBBaseActivityProxy proxy) {
                proxy.onPause(vBBaseActivity);
            }
        });
    }

    @Override
    public void onPictureInPictureModeChanged(final VBBaseActivity vBBaseActivity, final boolean z, final Configuration configuration) {
        // The mode flag and the Configuration are delivered together in one call per proxy, so a
        // proxy sees both values at once.
        dispatch(new ListenerManager.NotifyCallback<VBBaseActivityProxy>() {
            @Override
            public void onNotify(VBBaseActivityProxy proxy) {
                proxy.onPictureInPictureModeChanged(vBBaseActivity, z, configuration);
            }
        });
    }

    @Override
    public void onRestart(final VBBaseActivity vBBaseActivity) {
        dispatch(new ListenerManager.NotifyCallback<VBBaseActivityProxy>() {
            @Override
            public void onNotify(VBBaseActivityProxy proxy) {
                proxy.onRestart(vBBaseActivity);
            }
        });
    }

    @Override
    public void onResume(final VBBaseActivity vBBaseActivity) {
        dispatch(new ListenerManager.NotifyCallback<VBBaseActivityProxy>() {
            @Override
            public void onNotify(VBBaseActivityProxy proxy) {
                proxy.onResume(vBBaseActivity);
            }
        });
    }

    @Override
    public void onSaveInstanceState(final VBBaseActivity vBBaseActivity, final Bundle bundle) {
        // Every proxy is given the same Bundle object. A key one proxy writes is visible to
        // proxies called after it, and a later put to the same key overwrites the earlier value.
        dispatch(new ListenerManager.NotifyCallback<VBBaseActivityProxy>() {
            @Override
            public void onNotify(VBBaseActivityProxy proxy) {
                proxy.onSaveInstanceState(vBBaseActivity, bundle);
            }
        });
    }

    @Override
    public void onStart(final VBBaseActivity vBBaseActivity) {
        dispatch(new ListenerManager.NotifyCallback<VBBaseActivityProxy>() {
            @Override
            public void onNotify(VBBaseActivityProxy proxy) {
                proxy.onStart(vBBaseActivity);
            }
        });
    }

    @Override
    public void onStop(final VBBaseActivity vBBaseActivity) {
        dispatch(new ListenerManager.NotifyCallback<VBBaseActivityProxy>() {
            @Override
            public void onNotify(VBBaseActivityProxy proxy) {
                proxy.onStop(vBBaseActivity);
            }
        });
    }

    @Override
    public boolean onTouchEvent(final VBBaseActivity vBBaseActivity, final MotionEvent motionEvent) {
        // Unlike onDispatchTouchEvent, this forwards the activity's own touch-event callback, but
        // its result is computed by the same dispatchForResult path.
        return dispatchForResult(new ListenerManager.BoolNotifyCallback<VBBaseActivityProxy>() {
            @Override
            public boolean onNotifyForResult(VBBaseActivityProxy proxy) {
                return proxy.onTouchEvent(vBBaseActivity, motionEvent);
            }
        });
    }

    @Override
    public void onWindowFocusChanged(final VBBaseActivity vBBaseActivity, final boolean z) {
        // Like the other void callbacks, this returns nothing, so a proxy has no way to report
        // back to the host through this path.
        dispatch(new ListenerManager.NotifyCallback<VBBaseActivityProxy>() {
            @Override
            public void onNotify(VBBaseActivityProxy proxy) {
                proxy.onWindowFocusChanged(vBBaseActivity, z);
            }
        });
    }
}
