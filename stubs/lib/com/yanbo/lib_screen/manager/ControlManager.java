// Stand-in for yanbo lib_screen (DLNA casting over Cling; no registry serves it): only the members the
// app calls, under the names it calls them, written from its callers.
package com.yanbo.lib_screen.manager;

import android.os.Handler;
import android.os.Looper;

import com.misadex.Callback;
import com.misadex.ClingDeviceManager;
import com.misadex.DlnaConnectionManager;
import com.misadex.RemoteItem;
import com.yanbo.lib_screen.entity.ClingDevice;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UDAServiceType;

import java.util.ArrayDeque;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Controls the chosen renderer (ClingDeviceManager's current device) through its AVTransport
 * service: play a new item (OooOOoo), stop (OooOo), seek (OooOo0), and follow its transport state
 * (OooOOo starts, OooOoO0 ends). Actions go to the renderer one after another, in the order asked,
 * each once the one before has answered. Callbacks come on the main thread.
 */
public class ControlManager {
    public enum CastState {
        TRANSITIONING, PLAYING, STOPED
    }

    private static final UDAServiceType AV_TRANSPORT = new UDAServiceType("AVTransport");
    private static ControlManager instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "cast-state");
        t.setDaemon(true);
        return t;
    });
    private final ArrayDeque<ActionCallback> sending = new ArrayDeque<>();
    private ScheduledFuture<?> following;
    private volatile CastState state = CastState.STOPED;

    public static synchronized ControlManager OooOOO() {
        if (instance == null) {
            instance = new ControlManager();
        }
        return instance;
    }

    public void OooOo0o(CastState state) {
        this.state = state;
    }

    /** Sets the item's url on the renderer, then plays it. */
    public void OooOOoo(RemoteItem item, Callback callback) {
        String metadata = "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\""
                + " xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\"><item id=\"" + item.getItemId() + "\" parentID=\"0\" restricted=\"1\">"
                + "<dc:title>" + item.getTitle() + "</dc:title><dc:creator>" + item.getCreator() + "</dc:creator>"
                + "<upnp:class>object.item.videoItem</upnp:class><res size=\"" + item.getSize() + "\" duration=\"" + item.getDuration()
                + "\" resolution=\"" + item.getResolution() + "\">" + item.getUrl() + "</res></item></DIDL-Lite>";
        ActionInvocation set = invocation("SetAVTransportURI", callback);
        if (set == null) {
            return;
        }
        set.setInput("CurrentURI", item.getUrl());
        set.setInput("CurrentURIMetaData", metadata);
        execute(set, new Callback() {
            @Override
            public void onSuccess() {
                ActionInvocation play = invocation("Play", callback);
                if (play != null) {
                    play.setInput("Speed", "1");
                    execute(play, callback);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    public void OooOo(Callback callback) {
        ActionInvocation stop = invocation("Stop", callback);
        if (stop != null) {
            execute(stop, callback);
        }
    }

    /** target: "HH:mm:ss" from the start. */
    public void OooOo0(String target, Callback callback) {
        ActionInvocation seek = invocation("Seek", callback);
        if (seek != null) {
            seek.setInput("Unit", "REL_TIME");
            seek.setInput("Target", target);
            execute(seek, callback);
        }
    }

    /** Reads the renderer's transport state every 2 s into the cast state. */
    public synchronized void OooOOo() {
        OooOoO0();
        following = timer.scheduleAtFixedRate(() -> {
            ActionInvocation info = invocation("GetTransportInfo", null);
            if (info == null) {
                return;
            }
            new ActionCallback(info) {
                @Override
                public void success(ActionInvocation invocation) {
                    String s = String.valueOf(invocation.getOutput("CurrentTransportState"));
                    if (s.equals("PLAYING")) {
                        state = CastState.PLAYING;
                    } else if (s.equals("TRANSITIONING")) {
                        state = CastState.TRANSITIONING;
                    } else if (s.equals("STOPPED") || s.equals("NO_MEDIA_PRESENT")) {
                        state = CastState.STOPED;
                    }
                }

                @Override
                public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                }
            }.run();
        }, 2, 2, TimeUnit.SECONDS);
    }

    public synchronized void OooOoO0() {
        if (following != null) {
            following.cancel(false);
            following = null;
        }
    }

    private ActionInvocation invocation(String action, Callback callback) {
        ClingDevice device = ClingDeviceManager.getInstance().getCurrentDevice();
        Service service = device == null ? null : device.getDevice().findService(AV_TRANSPORT);
        if (service == null) {
            if (callback != null) {
                main.post(() -> callback.onError(-1, "No renderer chosen"));
            }
            return null;
        }
        ActionInvocation invocation = new ActionInvocation(service, action);
        invocation.setInput("InstanceID", "0");
        return invocation;
    }

    private void execute(ActionInvocation invocation, Callback callback) {
        send(new ActionCallback(invocation) {
            @Override
            public void success(ActionInvocation invocation) {
                main.post(callback::onSuccess);
                answered();
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                main.post(() -> callback.onError(operation == null ? -1 : operation.getStatusCode(), defaultMsg));
                answered();
            }
        });
    }

    /** The first action waiting is the one on its way; the next goes once it has answered. */
    private synchronized void send(ActionCallback action) {
        if (sending.isEmpty()) {
            DlnaConnectionManager.getInstance().getControlPoint().execute(action);
        }
        sending.add(action);
    }

    private synchronized void answered() {
        sending.poll();
        if (!sending.isEmpty()) {
            DlnaConnectionManager.getInstance().getControlPoint().execute(sending.peek());
        }
    }
}
