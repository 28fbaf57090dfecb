/*
 * Tracks one service binding identified by a ServiceKey and relays its callbacks to every client
 * ServiceConnection registered with it. On success, bind posts a timeout message (what 1, object
 * the key) delayed by the manager's bind timeout. onServiceConnected, onServiceDisconnected and
 * unbind each remove that message. state is 2 at rest, 3 while binding and 1 once connected. It
 * returns to 2 after a failed bind, a disconnect or an unbind.
 */
package com.misadex;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;

import androidx.annotation.Nullable;

import com.google.android.gms.common.util.PlatformVersion;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;

public final class ServiceBindingConnection implements ServiceConnection, ServiceConnectionListener {
   public final ServiceKey key;
   public final ServiceConnectionManager manager;
   /**
    * Maps each client connection, as passed in, to the connection that receives the callbacks.
    * Lookup and removal go by key, and delivery goes to the values.
    */
   public final Map connections;
   public int state;
   @Nullable
   public IBinder binder;
   public ComponentName componentName;
   public boolean bound;

   public final boolean hasNoConnections() {
      return this.connections.isEmpty();
   }

   public final void addConnection(ServiceConnection before, ServiceConnection after, String clientName) {
      this.connections.put(before, after);
   }

   public final void removeConnection(ServiceConnection before, String clientName) {
      this.connections.remove(before);
   }

   public final void bind(String clientName, @Nullable Executor executor) {
      this.state = 3;
      // The current VM policy is saved so the finally block can restore it whatever the outcome of
      // the bind.
      StrictMode.VmPolicy vmPolicy = StrictMode.getVmPolicy();
      if (PlatformVersion.isAtLeastS()) {
         // From Android S on, unsafe intent launches are permitted, but only for the duration of
         // the bind call.
         StrictMode.setVmPolicy((new StrictMode.VmPolicy.Builder(vmPolicy)).permitUnsafeIntentLaunch().build());
      }

      try {
         this.bound = ServiceConnectionManager.getTracker(this.manager).zza(ServiceConnectionManager.getContext(this.manager), clientName, this.key.getServiceIntent(ServiceConnectionManager.getContext(this.manager)), this, this.key.getBindFlags(), executor);
         if (this.bound) {
            Message message = ServiceConnectionManager.getHandler(this.manager).obtainMessage(1, this.key);
            ServiceConnectionManager.getHandler(this.manager).sendMessageDelayed(message, ServiceConnectionManager.getBindTimeoutMillis(this.manager));
         } else {
            // A failed bind still calls unbindService, and any IllegalArgumentException from that
            // call is ignored.
            this.state = 2;

            try {
               ServiceConnectionManager.getTracker(this.manager).unbindService(ServiceConnectionManager.getContext(this.manager), this);
            } catch (IllegalArgumentException ignored) {
            }
         }
      } finally {
         StrictMode.setVmPolicy(vmPolicy);
      }

   }

   public final void unbind(String clientName) {
      ServiceConnectionManager.getHandler(this.manager).removeMessages(1, this.key);
      ServiceConnectionManager.getTracker(this.manager).unbindService(ServiceConnectionManager.getContext(this.manager), this);
      this.bound = false;
      this.state = 2;
   }

   public final boolean containsConnection(ServiceConnection connection) {
      return this.connections.containsKey(connection);
   }

   @Override
   public final void onServiceConnected(ComponentName name, IBinder service) {
      // Holds the manager's connection lock while it cancels the timeout, stores the binder,
      // notifies every client and sets state 1.
      synchronized(ServiceConnectionManager.getConnectionLock(this.manager)) {
         ServiceConnectionManager.getHandler(this.manager).removeMessages(1, this.key);
         this.binder = service;
         this.componentName = name;

         ServiceConnection connection;
         for(Iterator iterator = this.connections.values().iterator(); iterator.hasNext(); connection.onServiceConnected(name, service)) {
            connection = (ServiceConnection)iterator.next();
         }

         this.state = 1;
      }
   }

   @Override
   public final void onServiceDisconnected(ComponentName name) {
      synchronized(ServiceConnectionManager.getConnectionLock(this.manager)) {
         // Clears the binder but still records the component name, then notifies every client and
         // sets state 2.
         ServiceConnectionManager.getHandler(this.manager).removeMessages(1, this.key);
         this.binder = null;
         this.componentName = name;

         ServiceConnection connection;
         for(Iterator iterator = this.connections.values().iterator(); iterator.hasNext(); connection.onServiceDisconnected(name)) {
            connection = (ServiceConnection)iterator.next();
         }

         this.state = 2;
      }
   }

   public final int getState() {
      return this.state;
   }

   public final ComponentName getComponentName() {
      return this.componentName;
   }

   @Nullable
   public final IBinder getBinder() {
      return this.binder;
   }

   public final boolean isBound() {
      return this.bound;
   }

   public ServiceBindingConnection(ServiceConnectionManager manager, ServiceKey key) {
      this.manager = manager;
      this.key = key;
      this.connections = new HashMap();
      // A new binding starts in state 2, with no clients and no binder.
      this.state = 2;
   }
}
