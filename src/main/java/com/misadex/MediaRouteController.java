/*
 * Tracks one media-route discovery session and reports it through eventSender, using a static
 * instance created by init. startSession moves state to 2, pauseSession moves it from 2 to 3, and
 * endSession sets it to 4 before reset returns it to 1. pauseSession outside state 2 and
 * endSession in state 1 send a payload-free event instead. While state is 2, onRoutesFound records
 * devices in the devices map, and endSession folds them into a summary. Every event passes through
 * buildEvent.
 */
package com.misadex;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.CastDevice;

import com.google.android.gms.common.internal.Preconditions;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@MainThread
public final class MediaRouteController
{
  public static final String sdkVersion;
  public static final TaggedLogger logger;
  /**
   * Keyed by device id; each value holds the receiver id and the clock time the device was first
   * seen. reset clears it.
   */
  public final Map<String, StampedString> devices = Collections.synchronizedMap(new HashMap());
  public final String applicationId;
  public final EventSender eventSender;
  public final TimeProvider clock;
  public String sessionId;
  public int state = 1;
  public long sessionStartTime = 1L;
  /**
   * pauseSession sets this to the pause time, and the end summary reports it as its timestamp.
   */
  public long sessionEndTime = 1L;
  /**
   * Stays -1 until the first onRoutesFound call in state 2.
   */
  public long firstDeviceFoundTime = -1L;
  public int sessionType = -1;
  /**
   * The suffix counters make placeholder ids unique until reset sets them back to 0.
   */
  public int unknownDeviceCount = 0;
  public int unknownReceiverCount = 0;
  public final RouteCallbackDelegate callbacks;
  @Nullable
  public static MediaRouteController instance;

  public MediaRouteController(EventSender eventSender, String applicationId) {
    this.eventSender = eventSender;
    this.applicationId = applicationId;
    this.callbacks = new RouteCallbackDelegate(this);
    this.clock = SystemTimeProvider.getInstance();
  }

  static {
    logger = new TaggedLogger("DialogDiscovery");
    sdkVersion = "21.3.0";
  }

  /**
   * Runs from state 2 or 3 and sends timings plus one item per stored device. When route is
   * non-null, it also sends that device's receiver id as the name.
   */
  public final synchronized void endSession(@Nullable MediaRouter.RouteInfo route) {
    if (this.state == 1) {
      this.eventSender.sendEvent(this.buildEvent(null), 353);
    } else {
      this.state = 4;
      EventBuilder logSessionEnd = SignalMessage.newBuilder();
      logSessionEnd.setSessionId(this.sessionId);
      logSessionEnd.setOffsetMillis(this.sessionStartTime);
      logSessionEnd.setTimestampMillis(this.sessionEndTime);
      logSessionEnd.setStartMillis(this.firstDeviceFoundTime);
      logSessionEnd.setCount(this.sessionType);
      logSessionEnd.setDurationMillis(this.getElapsedTime());
      List<Device2> items = new ArrayList();
      Iterator deviceIterator = this.devices.values().iterator();

      while (deviceIterator.hasNext()) {
        StampedString stamped = (StampedString) deviceIterator.next();
        DeviceBuilder logDeviceFound = Device2.newBuilder();
        logDeviceFound.setId(stamped.value);
        logDeviceFound.setTimestamp(stamped.timestamp);
        items.add((Device2) logDeviceFound.build());
      }
      logSessionEnd.addAllItems(items);
      if (route != null) {
        // This may insert a new entry after items was built, so such a device appears only as the
        // name.
        StampedString stampedDevice = this.getOrCreateDevice(route);
        logSessionEnd.setName(stampedDevice.value);
      }

      MediaRouteMessage eventExtension = this.buildEvent(logSessionEnd);
      // Reset runs after the summary is built, so the summary keeps this session's values.
      this.reset();
      logger.debug("logging ClientDiscoverySessionSummary. Device Count: " + this.devices.size());
      this.eventSender.sendEvent(eventExtension, 353);
    }

  }

  /**
   * Only startSession sets state back to 2, so a paused session cannot record more routes.
   */
  public final synchronized void pauseSession() {
    if (this.state != 2) {
      this.eventSender.sendEvent(this.buildEvent(null), 352);
    } else {
      this.sessionEndTime = this.getElapsedTime();
      this.state = 3;
      EventBuilder logSessionPause = SignalMessage.newBuilder();
      logSessionPause.setSessionId(this.sessionId);
      logSessionPause.setTimestampMillis(this.sessionEndTime);
      MediaRouteMessage eventExtension = this.buildEvent(logSessionPause);
      this.eventSender.sendEvent(eventExtension, 352);
    }

  }

  /**
   * Ignored unless state is 2. Even an empty list sets firstDeviceFoundTime on the first call.
   */
  public final synchronized void onRoutesFound(List<MediaRouter.RouteInfo> routes) {
    if (this.state == 2) {
      Iterator routeIterator = routes.iterator();

      while (routeIterator.hasNext()) {
        MediaRouter.RouteInfo route = (MediaRouter.RouteInfo) routeIterator.next();
        this.getOrCreateDevice(route);
      }

      if (this.firstDeviceFoundTime < 0L) {
        this.firstDeviceFoundTime = this.getElapsedTime();
      }

    }
  }

  public final void reset() {
    this.devices.clear();
    this.sessionId = "";
    this.sessionStartTime = -1L;
    this.sessionEndTime = -1L;
    this.firstDeviceFoundTime = -1L;
    this.sessionType = -1;
    this.unknownReceiverCount = this.unknownDeviceCount = 0;
    this.state = 1;
  }

  @Nullable
  public static RouteCallbackBase getListener() {
    // Returns null until init has run.
    return instance == null ? null : instance.callbacks;
  }

  /**
   * With null, the message carries only client info. Otherwise the sub-message gets the logging
   * flag (false when there is no SharedCastContext) and sessionStartTime as its offset.
   */
  public final MediaRouteMessage buildEvent(@Nullable EventBuilder eventSubMessage) {
    ClientInfoBuilder clientInfo = ClientInfo2.newBuilder();
    clientInfo.setSubtitle(sdkVersion);
    clientInfo.setTitle(this.applicationId);
    ClientInfo2 builtClientInfo = (ClientInfo2) clientInfo.build();
    LogEventBuilder builder = MediaRouteMessage.newBuilder();
    builder.setClientInfo(builtClientInfo);
    if (eventSubMessage != null) {
      SharedCastContext castContext = SharedCastContext.getInstance();
      boolean enableLogging = castContext != null && castContext.getOptions().isLoggingEnabled();
      eventSubMessage.setLoggingEnabled(enableLogging);
      eventSubMessage.setOffsetMillis(this.sessionStartTime);
      builder.setEvent(eventSubMessage);
    }

    return (MediaRouteMessage) builder.build();
  }

  public final long getElapsedTime() {
    return this.clock.getTimeMillis();
  }

  /**
   * Later calls keep the first instance and ignore their arguments.
   */
  public static void init(EventSender eventSender, String applicationId) {
    if (instance == null) {
      instance = new MediaRouteController(eventSender, applicationId);
    }

  }

  /**
   * A missing CastDevice or OooO() value gives a placeholder id such as UNKNOWN_DEVICE_ID0, then
   * UNKNOWN_DEVICE_ID1, and receiver ids follow the same pattern. A known id returns the stored
   * entry with its original timestamp.
   */
  public final StampedString getOrCreateDevice(MediaRouter.RouteInfo route) {
    CastDevice device = CastDevice.getFromBundle(route.getExtras());
    String deviceId;
    if (device != null && device.OooO() != null) {
      deviceId = device.OooO();
    } else {
      deviceId = "UNKNOWN_DEVICE_ID" + this.unknownDeviceCount++;
    }

    String receiverId;
    if (device != null && device.OooOo0O() != null) {
      receiverId = device.OooOo0O();
    } else {
      receiverId = "UNKNOWN_RECEIVER_METRICS_ID" + this.unknownReceiverCount++;
    }

    // Devices without a real id are never merged with earlier entries
    if (!deviceId.startsWith("UNKNOWN_DEVICE_ID") && this.devices.containsKey(deviceId)) {
      return (StampedString) this.devices.get(deviceId);
    } else {
      StampedString stampedDevice = new StampedString(Preconditions.checkNotNull(receiverId), this.getElapsedTime());
      this.devices.put(deviceId, stampedDevice);
      return stampedDevice;
    }
  }

  /**
   * reset discards any unfinished session without sending a summary. The new session then gets a
   * random UUID, the current time and a count of 1.
   */
  public final synchronized void startSession(int routeCount) {
    this.reset();
    this.sessionId = UUID.randomUUID().toString();
    this.sessionStartTime = this.getElapsedTime();
    this.sessionType = 1;
    this.state = 2;
    EventBuilder logSessionStart = SignalMessage.newBuilder();
    logSessionStart.setSessionId(this.sessionId);
    logSessionStart.setOffsetMillis(this.sessionStartTime);
    logSessionStart.setCount(1);
    MediaRouteMessage eventExtension = this.buildEvent(logSessionStart);
    this.eventSender.sendEvent(eventExtension, 351);
  }

  /**
   * Sends a payload-free event no matter what state the controller is in.
   */
  public static void reportTimeout(MediaRouteController controller) {
    MediaRouteMessage eventExtension = controller.buildEvent(null);
    controller.eventSender.sendEvent(eventExtension, 354);
  }

  /**
   * These static helpers forward to the synchronized instance methods.
   */
  public static void routesFoundFor(MediaRouteController controller, List routes) {
    controller.onRoutesFound(routes);
  }

  public static void pauseSessionFor(MediaRouteController controller) {
    controller.pauseSession();
  }

  public static void endSessionFor(MediaRouteController controller, MediaRouter.RouteInfo route) {
    controller.endSession(route);
  }

  public static void startSessionFor(MediaRouteController controller, int routeCount) {
    controller.startSession(1);
  }
}
