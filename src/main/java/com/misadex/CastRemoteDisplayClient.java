/*
 * A GoogleApi client for cast remote display that holds at most one VirtualDisplay at a time.
 * startRemoteDisplay and stopRemoteDisplay each submit a task with a fixed method key, 8401 and
 * 8402, whose action object is given this client. Static accessors expose the display field and
 * logger to code outside the instance. releaseVirtualDisplay logs the display id, releases the
 * display and clears the field.
 */
package com.misadex;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.Context;
import android.hardware.display.VirtualDisplay;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.Task;

@Deprecated
@TargetApi(19)
public class CastRemoteDisplayClient extends GoogleApi<Api.ApiOptions.NoOptions> {
   public static final Api.ClientFactory clientFactory = new ClientBuilder();
   public static final Api API;
   public final TaggedLogger logger = new TaggedLogger("CastRemoteDisplay");
   @Nullable
   public VirtualDisplay virtualDisplay;

   public CastRemoteDisplayClient(Context context) {
      super(context, API, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
   }

   /**
    * Does nothing when no display is held. The id is logged only when the VirtualDisplay still has
    * a Display, so the log line does not dereference null.
    */
   public static void releaseVirtualDisplay(CastRemoteDisplayClient client) {
      VirtualDisplay display = client.virtualDisplay;
      if (display != null) {
         if (display.getDisplay() != null) {
            TaggedLogger log = client.logger;
            StringBuilder message = new StringBuilder();
            message.append("releasing virtual display: ");
            message.append(client.virtualDisplay.getDisplay().getDisplayId());
            log.debug(message.toString());
         }

         display = client.virtualDisplay;
         if (display != null) {
            display.release();
            // Clearing the field after release means a second call finds nothing and does not
            // release the same display twice.
            client.virtualDisplay = null;
         }
      }

   }

   @NonNull
   public Task<Void> stopRemoteDisplay() {
      return this.executeTask(TaskApiCall.builder().setMethodKey(8402).setAction(new ClientRequestAction(this)).build());
   }

   /**
    * The mode, holder, pending intent, device and application id are all captured by the
    * CastSessionCallbackImpl action rather than checked here.
    */
   public final Task startRemoteDisplay(CastDevice device, String applicationId, int mode, @Nullable PendingIntent pendingIntent, @Nullable CastRemoteDisplayHolder holder) {
      return this.executeTask(TaskApiCall.builder().setMethodKey(8401).setAction(new CastSessionCallbackImpl(this, mode, holder, pendingIntent, device, applicationId)).build());
   }

   // Static accessors used by the remote display callbacks.
   public static VirtualDisplay getVirtualDisplay(CastRemoteDisplayClient client) {
      return client.virtualDisplay;
   }

   public static TaggedLogger getLogger(CastRemoteDisplayClient client) {
      return client.logger;
   }

   public static void setVirtualDisplay(CastRemoteDisplayClient client, VirtualDisplay display) {
      client.virtualDisplay = display;
   }

   static {
      // Static initialisers run in textual order, so clientFactory is already set when this Api is
      // built from it.
      Api.ClientKey clientKey = Constants.fieldKeyThree;
      API = new Api("CastRemoteDisplay.API", clientFactory, clientKey);
   }
}
