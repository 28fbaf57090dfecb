/*
 * Keeps one shared manager that binds ClingService and SystemService and drives UPnP discovery and
 * browsing. connect() binds both services once. When ClingService's connection arrives, the
 * callback stores the service, adds a DeviceRegistryListener to its registry, starts a search and
 * browses root container "0". Browse results reach other code as ContentLoadedEvent posts on the
 * default EventBus. getRegistry, getControlPoint, search2 and loadContent all dereference
 * clingService, so they work only while that service is connected.
 */
package com.misadex;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.yanbo.lib_screen.manager.ControlManager;
import com.yanbo.lib_screen.service.ClingService;
import com.yanbo.lib_screen.service.SystemService;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.ServiceType;
import org.fourthline.cling.model.types.UDAServiceType;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.support.model.DIDLContent;
import org.fourthline.cling.support.model.item.Item;
import org.greenrobot.eventbus.EventBus;

public class DlnaConnectionManager {
    /**
     * The service type loadContent looks up on the local device to run the browse.
     */
    public static final ServiceType contentDirectoryType = new UDAServiceType("ContentDirectory");

    public static DlnaConnectionManager instance;
    public final String tag = getClass().getSimpleName();

    public ClingService clingService;
    public SystemService systemService;
    public ServiceConnection clingConnection;
    public ServiceConnection systemConnection;
    public DeviceRegistryListener deviceListener;
    public Item playingItem;

    public RemoteItem remoteItem;
    public Context context;

    /**
     * Built on the first call and reused after; the constructor captures AppContext's context for
     * every later bind.
     */
    public static DlnaConnectionManager getInstance() {
        if (instance == null) {
            instance = new DlnaConnectionManager();
        }
        return instance;
    }

    public DlnaConnectionManager() {
        context = AppContext.getContext();
    }

    public Registry getRegistry() {
        return clingService.getRegistry();
    }

    public ControlPoint getControlPoint() {
        return clingService.getControlPoint();
    }

    public void search2() {
        getControlPoint().search();
    }

    public void setClingService(ClingService clingService) {
        this.clingService = clingService;
    }

    public void setSystemService(SystemService systemService) {
        this.systemService = systemService;
    }

    /**
     * Setting a new item clears playingItem and pushes the STOPED cast state, so playback state
     * always starts from stopped for a new item.
     */
    public void setRemoteItem(RemoteItem remoteItem) {
        this.remoteItem = remoteItem;
        // 重置播放状态为停止
        playingItem = null;
        ControlManager.OooOOO().OooOo0o(ControlManager.CastState.STOPED);
    }

    public void connect() {
        // Bound once; a later connect searches again through the services already bound.
        if (clingConnection != null) {
            // Between binding and the connected callback, clingService is still null, so the
            // search is skipped; the callback performs the first search itself.
            if (clingService != null) {
                search2();
            }
            return;
        }
        bindService();
    }

    private void bindService() {
        // Each service's connection callback arrives on its own, with no order between them, so
        // systemService may be null while Cling is ready.
        clingConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                LogUtil.i("onServiceConnected - %s", name);

                ClingService.OooO0O0 binder = (ClingService.OooO0O0) service;
                ClingService clingService = binder.OooO00o();
                setClingService(clingService);

                deviceListener = new DeviceRegistryListener();
                getRegistry().addListener(deviceListener);

                // The search runs before the browse; "0" is the root container id in UPnP
                // ContentDirectory.
                search2();

                // 初始目录
                loadContent("0");
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                LogUtil.w("onServiceDisconnected - %s", name);
                // clingConnection stays set here, so connect() neither rebinds nor searches until
                // this callback fires again.
                setClingService(null);
            }
        };

        Intent bindIntent = new Intent(context, ClingService.class);
        context.bindService(bindIntent, clingConnection, Context.BIND_AUTO_CREATE);

        systemConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                LogUtil.i("onServiceConnected - %s", name);
                SystemService.OooO0O0 binder = (SystemService.OooO0O0) service;
                SystemService systemService = binder.OooO00o();
                setSystemService(systemService);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                LogUtil.w("onServiceDisconnected - %s", name);
                setSystemService(null);
            }
        };

        Intent systemBindIntent = new Intent(context, SystemService.class);
        context.bindService(systemBindIntent, systemConnection, Context.BIND_AUTO_CREATE);
    }

    private void unbindService() {
        if (clingConnection != null) {
            context.unbindService(clingConnection);
            clingConnection = null;
        }
        if (systemConnection != null) {
            context.unbindService(systemConnection);
            systemConnection = null;
        }
        if (clingService != null) {
            clingService.onDestroy();
            clingService = null;
        }
        if (systemService != null) {
            systemService.onDestroy();
            systemService = null;
        }
        deviceListener = null;


    }

    /**
     * The result arrives asynchronously through the control point. Success posts a
     * ContentLoadedEvent holding the DIDL content; failure is only logged, and no event is posted.
     */
    public void loadContent(String containerId) {
        Device<?, ?, ?> device = clingService.getLocalDevice();
        Service<?, ?> service = device.findService(contentDirectoryType);
        ControlPoint controlPoint = clingService.getControlPoint();
        controlPoint.execute(new DirectChildrenBrowse(service, containerId) {

            @Override
            public void received(ActionInvocation actionInvocation, DIDLContent didl) {
                LogUtil.d("Load local content! containers:%d, items:%d", didl.getContainers().size() + "    " + didl.getItems().size() + "  ");

                ContentLoadedEvent event = new ContentLoadedEvent();
                event.content = didl;
                EventBus.getDefault().post(event);
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                LogUtil.d("Load local content failure %s", defaultMsg);
            }
        });
    }

}
