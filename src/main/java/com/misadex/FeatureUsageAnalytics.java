package com.misadex;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.cast.zzdm;
import com.google.android.gms.internal.cast.zzln;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.checkerframework.checker.nullness.qual.RequiresNonNull;

/**
 * Analytics component to record and manage the Cast Sender SDK's feature usage. The overall idea of
 * this component is keeping track of all known sender SDK features (detected and reported) and send
 * a report of the used features in a certain time frame.
 */
@MainThread
public final class FeatureUsageAnalytics {

  /**
   * Stored under PREF_SDK_VERSION. When the stored value differs, loadState wipes every timestamp
   * key and the last report time, so changing this string drops recorded usage on the next load.
   */
  public static final String SDK_VERSION = "21.3.0";

  /** The logger for this class. */
  public static final TaggedLogger LOG = new TaggedLogger("FeatureUsageAnalytics");

  private static final String PREF_SDK_VERSION = "feature_usage_sdk_version";
  private static final String PREF_PACKAGE_NAME = "feature_usage_package_name";
  /**
   * Every per-feature key starts with this prefix. loadState uses it to find entries to expire or
   * wipe, so any new key type that must be purged on reset needs the same prefix.
   */
  private static final String PREF_TIMESTAMP_PREFIX = "feature_usage_timestamp_";
  /** Type of log event for API usage. */
  static final int API_USAGE_EVENT = 243;
  /**
   * Basic key of the time stamp recorded when a certain feature is used. The complete key will be
   * this key appended with the feature name; the corresponding value would be the timestamp for the
   * feature has been used latest. This is a feature that has been used, but that is not yet
   * reported to the backend.
   */
  private static final String PREF_DETECTED_FEATURE_TIMESTAMP_PREFIX =
      PREF_TIMESTAMP_PREFIX + "detected_feature_";
  /**
   * Basic key of the time stamp recorded when a certain feature is reported to the backend. The
   * complete key will be this key appended with the feature name; the corresponding value would be
   * the timestamp for the feature has been used latest.
   */
  private static final String PREF_REPORTED_FEATURE_TIMESTAMP_PREFIX =
      PREF_TIMESTAMP_PREFIX + "reported_feature_";
  /**
   * This key lacks the timestamp prefix, so the reset path adds it by name and the expiry loop
   * never removes it.
   */
  private static final String PREF_LAST_REPORT_TIME = "feature_usage_last_report_time";
  /**
   * The maximum time span from the time a feature has been used for the latest time to the current
   * time. If that is more than 2 weeks then this feature is removed from the report.
   */
  private static final long REPORT_MAX_LAST_USAGE_TIME = 14 * 24 * 60 * 60 * 1000L;
  /**
   * Minimum time between two reports of the same set of feature usages. If the set of the used
   * features is recorded to be the same as the one that has previously been reported, then it will
   * be a two day span until the set will be reported again. If the set of the used features is
   * different to the one that has previously been reported, then it will be a one day span until
   * the set will be reported again. Please note that it is not guaranteed that something will be
   * reported when these time intervals have passed - aggregating and uploading the features usage
   * events happens on an event-based manner.
   */
  private static final long REPORT_PERIOD_SAME_FEATURES = 2 * 24 * 60 * 60 * 1000L; // 2 days
  /**
   * 24 * 60 * 60 * 1000 = 86,400,000 ms. The same-features period is twice that, 172,800,000 ms.
   */
  private static final long REPORT_PERIOD_OTHER_FEATURES = 24 * 60 * 60 * 1000L; // 1 day

  /** The shared instance of this class. */
  @Nullable public static FeatureUsageAnalytics instance;

  public final SharedPreferences preferences;
  public final EventSender sender;

  public final TimeProvider clock;
  public final String packageName;
  public final Handler handler;
  public final Set<zzln> detectedFeatures;
  public final Set<zzln> reportedFeatures;
  public final Runnable reportRunnable;

  /**
   * 0 means no report has been sent yet. The runnable then skips the interval check and sends.
   */
  public long lastReportTime;

  /** Returns a globally shared instance of this class. */
  public static synchronized FeatureUsageAnalytics getInstance(
      SharedPreferences preferences, EventSender sender, String packageName) {
    // Only the first call creates the instance. Later calls get that same instance and their
    // arguments are ignored.
    if (instance == null) {
      instance = new FeatureUsageAnalytics(preferences, sender, packageName);
    }
    return instance;
  }

  public FeatureUsageAnalytics(
      SharedPreferences preferences, EventSender sender, String packageName) {
    this.preferences = preferences;
    this.sender = sender;
    this.packageName = packageName;
    clock = TimeProviderFactory.create();
    detectedFeatures = new HashSet<>();
    reportedFeatures = new HashSet<>();
    // The runnable is posted to the main looper, so the feature sets are only read and changed
    // there by reports.
    handler = new zzdm(Looper.getMainLooper());
    reportRunnable =
        () -> {
          // With nothing detected, nothing is sent and lastReportTime stays as it was.
          if (detectedFeatures.isEmpty()) {
            return;
          }
          // If the reported features are the same as the detected features, the interval is
          // REPORT_PERIOD_SAME_FEATURES, otherwise it is REPORT_PERIOD_OTHER_FEATURES.
          long interval =
              reportedFeatures.equals(detectedFeatures)
                  ? REPORT_PERIOD_SAME_FEATURES
                  : REPORT_PERIOD_OTHER_FEATURES;
          long currentTime = currentTimeMillis();
          // Skips the report if it has been sent recently.
          if (lastReportTime != 0L && (currentTime - lastReportTime) < interval) {
            return;
          }

          LOG.debug("Upload the feature usage report.");

          ClientInfoBuilder clientInfoBuilder = ClientInfo2.newBuilder();
          clientInfoBuilder.setSdkVersion(SDK_VERSION);
          clientInfoBuilder.setPackageName(packageName);
          ClientInfo2 clientInfo = clientInfoBuilder.build();
          List<zzln> eventList = new ArrayList<>();
          eventList.addAll(detectedFeatures);
          EventsMessageBuilder eventsMessageBuilder = EventsMessage.newBuilder();
          eventsMessageBuilder.addAllEvents(eventList);
          eventsMessageBuilder.setClientInfo(clientInfo);
          EventsMessage eventsMessage = eventsMessageBuilder.build();
          LogEventBuilder eventBuilder = LogEvent.newBuilder();
          eventBuilder.setEventsMessage(eventsMessage);
          LogEvent event = eventBuilder.build();
          sender.send(event, /* eventType= */ API_USAGE_EVENT);

          SharedPreferences.Editor editor = preferences.edit();
          // Keys are migrated only when the set changed. Afterwards reportedFeatures equals
          // detectedFeatures, so the next run waits the two-day period unless a new feature is
          // recorded.
          if (!reportedFeatures.equals(detectedFeatures)) {
            reportedFeatures.clear();
            reportedFeatures.addAll(detectedFeatures);
            for (zzln featureInEnum : reportedFeatures) {
              // featureKey already returns the reported key for a feature that has one. For such
              // features both keys are equal and the migration branch is skipped.
              String detectedKey =
                  featureKey(
                      /* featureValueString= */ Integer.toString(featureInEnum.zza()));
              String reportedKey =
                  concatKey(
                      PREF_REPORTED_FEATURE_TIMESTAMP_PREFIX,
                      /* subKey= */ Integer.toString(featureInEnum.zza()));
              if (!TextUtils.equals(detectedKey, reportedKey)) {
                // Propagate detected key's value to the reported key and remove the detected key.
                long timeStamp = preferences.getLong(detectedKey, 0);
                editor.remove(detectedKey);
                // A zero timestamp counts as absent: the detected key is still removed, but no
                // reported key is written.
                if (timeStamp != 0) {
                  editor.putLong(reportedKey, timeStamp);
                }
              }
            }
          }
          // Set after the send call whatever its outcome, and persisted in the same apply as the
          // key migrations.
          lastReportTime = currentTime;
          editor.putLong(PREF_LAST_REPORT_TIME, lastReportTime).apply();
        };
  }

  /** Records that a certain feature has been used. */
  public static void recordFeature(zzln feature) {
    if (instance == null) {
      return;
    }
    String featureValueString = Integer.toString(feature.zza());
    String key = instance.featureKey(featureValueString);
    instance.preferences.edit().putLong(key, instance.currentTimeMillis()).apply();

    instance.detectedFeatures.add(feature);
    instance.scheduleReport();
  }

  /**
   * Maps a stored key suffix back to a feature. Non-numeric text and "0" give
   * DEVELOPER_FEATURE_FLAG_UNKNOWN, and values above 55 or below 0 give null. For example, "5"
   * gives CAST_CONTEXT. Keys are written from feature.zza(), so this table must match those values
   * for stored entries to load back.
   */
  public static zzln parseFeature(String featureValueString) {
    zzln feature;
    try {
      int featureValue = Integer.parseInt(featureValueString);
      feature = zzln.DEVELOPER_FEATURE_FLAG_UNKNOWN;
      switch (featureValue) {
        case 0:
          break;
        case 1:
          feature = zzln.CAF_CAST_BUTTON;
          break;
        case 2:
          feature = zzln.CAF_EXPANDED_CONTROLLER;
          break;
        case 3:
          feature = zzln.CAF_MINI_CONTROLLER;
          break;
        case 4:
          feature = zzln.CAF_CONTAINER_CONTROLLER;
          break;
        case 5:
          feature = zzln.CAST_CONTEXT;
          break;
        case 6:
          feature = zzln.IMAGE_CACHE;
          break;
        case 7:
          feature = zzln.IMAGE_PICKER;
          break;
        case 8:
          feature = zzln.AD_BREAK_PARSER;
          break;
        case 9:
          feature = zzln.UI_STYLE;
          break;
        case 10:
          feature = zzln.HARDWARE_VOLUME_BUTTON;
          break;
        case 11:
          feature = zzln.NON_CAST_DEVICE_PROVIDER;
          break;
        case 12:
          feature = zzln.PAUSE_CONTROLLER;
          break;
        case 13:
          feature = zzln.SEEK_CONTROLLER;
          break;
        case 14:
          feature = zzln.STREAM_VOLUME;
          break;
        case 15:
          feature = zzln.UI_MEDIA_CONTROLLER;
          break;
        case 16:
          feature = zzln.PLAYBACK_RATE_CONTROLLER;
          break;
        case 17:
          feature = zzln.PRECACHE;
          break;
        case 18:
          feature = zzln.INSTRUCTIONS_VIEW;
          break;
        case 19:
          feature = zzln.OPTION_SUSPEND_SESSIONS_WHEN_BACKGROUNDED;
          break;
        case 20:
          feature = zzln.OPTION_STOP_RECEIVER_APPLICATION_WHEN_ENDING_SESSION;
          break;
        case 21:
          feature = zzln.OPTION_DISABLE_DISCOVERY_AUTOSTART;
          break;
        case 22:
          feature = zzln.OPTION_DISABLE_ANALYTICS_LOGGING;
          break;
        case 23:
          feature = zzln.OPTION_PHYSICAL_VOLUME_BUTTONS_WILL_CONTROL_DEVICE_VOLUME;
          break;
        case 24:
          feature = zzln.CAF_EXPANDED_CONTROLLER_HIDE_STREAM_POSITION_CONTROLS_FOR_LIVE_CONTENT;
          break;
        case 25:
          feature = zzln.CAF_EXPANDED_CONTROLLER_WITH_LIVE_CONTENT;
          break;
        case 26:
          feature = zzln.REMOTE_MEDIA_CLIENT_LOAD_MEDIA_WITH_OPTIONS;
          break;
        case 27:
          feature = zzln.REMOTE_MEDIA_CLIENT_QUEUE_LOAD_ITEMS_WITH_OPTIONS;
          break;
        case 28:
          feature = zzln.REMOTE_MEDIA_CLIENT_LOAD_MEDIA_WITH_LOAD_REQUEST_DATA;
          break;
        case 29:
          feature = zzln.LAUNCH_OPTION_ANDROID_RECEIVER_COMPATIBLE;
          break;
        case 30:
          feature = zzln.CAST_CONTEXT_SET_LAUNCH_CREDENTIALS_DATA;
          break;
        case 31:
          feature = zzln.START_DISCOVERY_AFTER_FIRST_TAP_ON_CAST_BUTTON;
          break;
        case 32:
          feature = zzln.CAST_UNAVAILABLE_BUTTON_VISIBLE;
          break;
        case 33:
          feature = zzln.CAST_DEFAULT_MEDIA_ROUTER_DIALOG;
          break;
        case 34:
          feature = zzln.CAST_CUSTOM_MEDIA_ROUTER_DIALOG;
          break;
        case 35:
          feature = zzln.CAST_OUTPUT_SWITCHER_ENABLED;
          break;
        case 36:
          feature = zzln.CAST_TRANSFER_TO_LOCAL_ENABLED;
          break;
        case 37:
          feature = zzln.CAST_BUTTON_IS_TRIGGERED_DEFAULT_CAST_DIALOG_FALSE;
          break;
        case 38:
          feature = zzln.CAST_BUTTON_DELEGATE;
          break;
        case 39:
          feature = zzln.CAST_BUTTON_DELEGATE_PRESENT_LNA_PERMISSION_CUSTOM_DIALOG;
          break;
        case 40:
          feature = zzln.CAST_BUTTON_DELEGATE_PRESENT_CAST_STATE_CUSTOM_DIALOG;
          break;
        case 41:
          feature = zzln.CAST_TRANSFER_TO_LOCAL_USED;
          break;
        case 42:
          feature = zzln.MEDIA_REQUEST_ITEM_MAP_HLS_SEGMENT_FORMAT_TO_STRING;
          break;
        case 43:
          feature = zzln.MEDIA_REQUEST_ITEM_MAP_HLS_SEGMENT_FORMAT_STRING_TO_ENUM;
          break;
        case 44:
          feature = zzln.HLS_SEGMENT_MAP_HLS_SEGMENT_FORMAT_TO_STRING;
          break;
        case 45:
          feature = zzln.HLS_SEGMENT_MAP_HLS_SEGMENT_FORMAT_STRING_TO_ENUM;
          break;
        case 46:
          feature = zzln.HLS_VIDEO_SEGMENT_MAP_HLS_VIDEO_SEGMENT_FORMAT_TO_STRING;
          break;
        case 47:
          feature = zzln.HLS_VIDEO_SEGMENT_MAP_HLS_VIDEO_SEGMENT_FORMAT_STRING_TO_ENUM;
          break;
        case 48:
          feature = zzln.CAST_SLIDER_SET_AD_BLOCK_POSITIONS;
          break;
        case 49:
          feature = zzln.CAF_NOTIFICATION_SERVICE;
          break;
        case 50:
          feature = zzln.HARDWARE_VOLUME_BUTTON_PRESS;
          break;
        case 51:
          feature = zzln.CAST_SDK_DEFAULT_DEVICE_DIALOG;
          break;
        case 52:
          feature = zzln.CAST_SDK_CUSTOM_DEVICE_DIALOG;
          break;
        case 53:
          feature = zzln.PERSISTENT_CAST_BUTTON_DISCOVERY_DISABLED_WITH_CONFLICT_TYPES;
          break;
        case 54:
          feature = zzln.CAST_DEVICE_DIALOG_FACTORY_INSTANTIATED;
          break;
        case 55:
          feature = zzln.CAF_MEDIA_NOTIFICATION_PROXY;
          break;
        default:
          // Values without a known feature are marked with null.
          feature = null;
          break;
      }
    } catch (NumberFormatException e) {
      feature = zzln.DEVELOPER_FEATURE_FLAG_UNKNOWN;
    }
    return feature;
  }

  public final void removeKeys(Set<String> keys) {
    // An empty set creates no editor and writes nothing.
    if (keys.isEmpty()) {
      return;
    }
    SharedPreferences.Editor editor = preferences.edit();
    for (String key : keys) {
      editor.remove(key);
    }
    editor.apply();
  }

  public final long currentTimeMillis() {
    return Preconditions.checkNotNull(clock).getTimeMillis();
  }

  /**
   * Rebuilds in-memory state from preferences. Clearing both sets first keeps repeated calls from
   * accumulating. A first run, with no stored version or package, takes the reset path, writes the
   * current identity and returns without scheduling a report.
   */
  public final void loadState() {
    // Checks whether a previous state exists and is compatible.
    String sdkVersion = preferences.getString(PREF_SDK_VERSION, null);
    String packageName = preferences.getString(PREF_PACKAGE_NAME, null);
    detectedFeatures.clear();
    reportedFeatures.clear();
    lastReportTime = 0L;
    // A null stored value never equals the current one, so missing identity also forces a reset.
    if (!SDK_VERSION.equals(sdkVersion) || !this.packageName.equals(packageName)) {
      Set<String> keys = new HashSet<>();
      for (String key : preferences.getAll().keySet()) {
        if (key.startsWith(PREF_TIMESTAMP_PREFIX)) {
          keys.add(key);
        }
      }
      keys.add(PREF_LAST_REPORT_TIME);
      removeKeys(keys);

      preferences.edit().putString(PREF_SDK_VERSION, SDK_VERSION).putString(PREF_PACKAGE_NAME, this.packageName).apply();
      return;
    }

    // Loads the existing state.
    lastReportTime = preferences.getLong(PREF_LAST_REPORT_TIME, 0L);
    long currentTime = currentTimeMillis();
    Set<String> oldKeys = new HashSet<>();
    Map<String, ?> map = preferences.getAll();
    for (String key : map.keySet()) {
      if (key.startsWith(PREF_TIMESTAMP_PREFIX)) {
        // Keys under the timestamp prefix are only ever written with putLong here, so reading them
        // as long matches their stored type.
        long timeStamp = preferences.getLong(key, 0);
        // If a previous entry hasn't been used in some time, clean it up.
        if (timeStamp != 0 && (currentTime - timeStamp) > REPORT_MAX_LAST_USAGE_TIME) {
          oldKeys.add(key);
        } else if (key.startsWith(PREF_REPORTED_FEATURE_TIMESTAMP_PREFIX)) {
          zzln featureInEnum =
              parseFeature(key.substring(PREF_REPORTED_FEATURE_TIMESTAMP_PREFIX.length()));
          reportedFeatures.add(featureInEnum);
          detectedFeatures.add(featureInEnum);
        } else if (key.startsWith(PREF_DETECTED_FEATURE_TIMESTAMP_PREFIX)) {
          zzln featureInEnum =
              parseFeature(key.substring(PREF_DETECTED_FEATURE_TIMESTAMP_PREFIX.length()));
          detectedFeatures.add(featureInEnum);
        }
      }
    }
    // Expired keys are removed only after the loop over the getAll snapshot.
    removeKeys(oldKeys);

    Preconditions.checkNotNull(handler);
    Preconditions.checkNotNull(reportRunnable);
    // Scheduled even when nothing was loaded, because the runnable returns early on an empty set.
    scheduleReport();
  }

  /**
   * Returns the reported feature key if there is an entry in preferences for the given feature,
   * otherwise the detected feature key.
   */
  @RequiresNonNull("sharedPreferences")
  public final String featureKey(String featureValueString) {
    // Checks whether the feature has already been reported; if so, uses the reported key,
    // otherwise the detected key.
    String reportedFeatureKey =
        concatKey(
            /* prefix= */ PREF_REPORTED_FEATURE_TIMESTAMP_PREFIX,
            /* subKey= */ featureValueString);
    // Once a reported key exists, later usage timestamps for the feature go to it instead of a
    // detected key.
    if (preferences.contains(reportedFeatureKey)) {
      return reportedFeatureKey;
    } else {
      String detectedFeatureKey =
          concatKey(
              /* prefix= */ PREF_DETECTED_FEATURE_TIMESTAMP_PREFIX,
              /* subKey= */ featureValueString);
      return detectedFeatureKey;
    }
  }

  @RequiresNonNull({"handler", "reportFeatureUsageRunnable"})
  public final void scheduleReport() {
    // Each call queues another run; nothing merges pending posts.
    handler.post(reportRunnable);
  }

  public static String concatKey(String prefix, String subKey) {
    // Example: PREF_DETECTED_FEATURE_TIMESTAMP_PREFIX with "5" gives
    // "feature_usage_timestamp_detected_feature_5".
    return String.format("%s%s", prefix, subKey);
  }
}
