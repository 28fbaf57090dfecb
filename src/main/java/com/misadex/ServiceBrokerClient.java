/*
 * Binds to a service named either by a component or by a package plus an action, and reports the
 * connection state through the Api.Client methods. connect2 first unbinds an existing connection,
 * then calls bindService and sets isBinding from the result. onServiceConnected and
 * onServiceDisconnected post their updates to the handler, which stores or clears binder and
 * informs the connection callbacks. The connect, disconnect and state-query methods check that
 * they run on the handler's looper thread, so those state changes happen on that one thread
 * without locking. Sign-in, account, scopes, features and minimum version all report that nothing
 * is required.
 */
package com.misadex;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

import com.google.android.gms.common.internal.Preconditions;
import java.util.Collections;
import java.util.Set;

/**
 * An {@link Api.Client} that binds to a service given by a component name, or by a package and
 * an action, and must be driven from its handler thread.
 */
public final class ServiceBrokerClient implements Api.Client, ServiceConnection {
    public static final String TAG = ServiceBrokerClient.class.getSimpleName();

    public ConnectionFailedListener failureListener;
    public ConnectionCallbacks2 connectionCallbacks;

    /**
     * Set by a successful bindService and cleared by onServiceConnected, onServiceDisconnected or
     * disconnect; isConnecting returns it.
     */
    public boolean isBinding;

    // The binder object received from a successful call to Context.bindService.
    @Nullable public IBinder binder;

    public Handler handler;
    public Context context;
    @Nullable public String packageName; 
    @Nullable public String action; 
    @Nullable public ComponentName componentName; 
    @Nullable public String disconnectReason; 
    @Nullable public String extraInfo; 

    public final void setExtraInfo(@Nullable String info) {
        extraInfo = info;
    }

    /** Returns the disconnect reason or {@code null} if it's not set. */
    @Override
    @Nullable
    public final String getDisconnectReason() {
        return disconnectReason;
    }

    @WorkerThread
    @Override
    public final void disconnect() {
        ensureOnHandlerThread();
        logDebug("Disconnect called.");
        try {
            // unbindService throws IllegalArgumentException for a connection that is not bound,
            // for example when disconnect runs twice. The exception is swallowed so the state
            // below is still reset.
            context.unbindService(this);
        } catch (IllegalArgumentException e) {
            // Ignore this exception. It probably indicates that the service has already been
            // unbound.
        }
        isBinding = false;
        binder = null;
    }

    public final void logDebug(String debugMessage) {
        // Logging is disabled; only the binder's string form is computed.
        String.valueOf(String.valueOf(binder)).length();
    }

    @WorkerThread
    @Override
    public final void disconnectWithReason(@NonNull String reason) {
        ensureOnHandlerThread();
        // The reason is stored before disconnecting, so getDisconnectReason returns it afterwards;
        // a later connect does not clear it.
        this.disconnectReason = reason;
        disconnect();
    }

    @WorkerThread
    @Override
    public final boolean isConnected() {
        ensureOnHandlerThread();
        return binder != null;
    }

    @WorkerThread
    @Override
    public final boolean isConnecting() {
        ensureOnHandlerThread();
        return isBinding;
    }

    @Override
    public final boolean requiresSignIn() {
        return false;
    }

    @Override
    public final boolean requiresAccount() {
        return false;
    }

    @Override
    @NonNull
    public final Feature[] getAvailableFeatures() {
        return new Feature[0];
    }

    @Override
    public final int getMinApkVersion() {
        return 0;
    }

    @WorkerThread
    public final void ensureOnHandlerThread() {
        // Compares against the looper's own thread, so a call from any other thread throws
        // IllegalStateException.
        if (Thread.currentThread() != handler.getLooper().getThread()) {
            throw new IllegalStateException(
                    "This method should only run on the NonGmsServiceBrokerClient's handler thread.");
        }
    }

    @WorkerThread
    @Override
    public final void connect2(@NonNull ConnectionHandle.ConnectCallback callback) {
        ensureOnHandlerThread();
        logDebug("Connect started.");
        // Only a set binder triggers this unbind. A bind still in progress has no binder yet and
        // is not unbound first.
        if (isConnected()) {
            try {
                disconnectWithReason("connect() called when already connected");
            } catch (Exception ignored) {
                // Ignored exception.
            }
        }

        boolean success;
        try {
            Intent intent = new Intent();            
            // The component name wins when it is set; otherwise the intent targets packageName
            // with action.
            if (componentName != null) {
                intent.setComponent(componentName);
            } else {
                intent.setPackage(packageName).setAction(action);
            }
            // bindService only reports whether the bind started; the binder arrives later through
            // onServiceConnected on the handler.
            success = context.bindService(intent, this, ConnectionFlags.getFlags());
            isBinding = success;
        } catch (SecurityException e) {
            // The state is reset before rethrowing, so the client reads as neither connected nor
            // connecting.
            isBinding = false;
            binder = null;
            throw e;
        }
        // When the system refuses the bind, the failure listener gets a ConnectionResult with code
        // 16.
        if (!success) {
            binder = null;
            failureListener.onConnectionFailed(
                    new ConnectionResult(16));
        }
        logDebug("Finished connect.");
    }

    @Override
    public final void getRemoteService(
            @Nullable AccountAccessor accessor, @Nullable Set<Scope> scopes) {
       
    }

    @Override
    @NonNull
    public final Set<Scope> getRequiredScopes() {
        return Collections.emptySet();
    }

    @Override
    public final void addCallbacks(@NonNull ConnectionHandle.Listener callback) {
       
    }

    @Override
    @NonNull
    public final String getRemoteServicePackage() {
        // The package name takes priority; without it, componentName must be set or checkNotNull
        // throws.
        if (packageName != null) {
            return packageName;
        }
        Preconditions.checkNotNull(componentName);
        return componentName.getPackageName();
    }

 
    @Override
    public final void onServiceConnected(@NonNull final ComponentName name, @NonNull final IBinder service) {
        // ServiceConnection callbacks arrive on the main thread, so the update is posted to keep
        // state changes on the handler's thread.
        handler.post(() -> {
            isBinding = false;
            binder = service;
            logDebug("Connected.");
            connectionCallbacks.onConnected(new Bundle());
        });
    }


    @Override
    public final void onServiceDisconnected(@NonNull final ComponentName componentName) {
        handler.post(() -> {
            isBinding = false;
            binder = null;
            logDebug("Disconnected.");
            // With binder cleared, isConnected stays false until the system reconnects through
            // onServiceConnected or connect2 runs again.
            connectionCallbacks.onConnectionSuspended(1);
        });
    }

  
}
