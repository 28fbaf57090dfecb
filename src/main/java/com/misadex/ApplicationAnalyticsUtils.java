/*
 * Builds the Cast analytics LogEvents for an ApplicationAnalyticsSession. createBaseEvent copies
 * session, device and client fields into a LogEventBuilder and advances the session's eventIndex.
 * Each build method starts from that builder, changes the ClientConfigMessage by rebuilding it
 * from the builder's current event, and returns the built event. The status-code maps come from
 * application metadata.
 */
package com.misadex;

import android.os.Bundle;

import androidx.annotation.MainThread;

import com.google.android.gms.common.internal.Preconditions;
import java.math.BigInteger;
import java.util.Map;

import org.checkerframework.dataflow.qual.Pure;

@MainThread
public final class ApplicationAnalyticsUtils {
    public static final TaggedLogger LOGGER = new TaggedLogger("ApplicationAnalyticsUtils");
    public static final String sdkVersion = "21.3.0";
    public final String applicationId;
    /**
     * Read from application metadata; buildSessionErrorEvent checks each map for null and for the
     * key before using it.
     */
    public final Map errorCodeMap;
    public final Map changeReasonMap;

    public ApplicationAnalyticsUtils(Bundle applicationMetadata, String applicationId) {
        super();
        this.applicationId = applicationId;
        errorCodeMap = BundleUtils.readIntMap(applicationMetadata, "com.google.android.gms.cast.DICTIONARY_CAST_STATUS_CODES_TO_APP_SESSION_ERROR"
        );
        changeReasonMap = BundleUtils.readIntMap(applicationMetadata, "com.google.android.gms.cast.DICTIONARY_CAST_STATUS_CODES_TO_APP_SESSION_CHANGE_REASON"
        );
    }

    /**
     * Starts from the builder's current event and changes autoStart, which createBaseEvent sets to
     * false, then stores the config back on the builder.
     */
    public static void setBooleanFlag(LogEventBuilder logEventBuilder, boolean flag) {
        ConfigBuilder builder = ClientConfigMessage.newBuilder(logEventBuilder.getEvent());
        builder.setAutoStart(flag);
        logEventBuilder.setEventBuilder(builder);
    }

    public final LogEvent buildEvent(ApplicationAnalyticsSession session) {
        return (LogEvent) createBaseEvent(session).build();
    }

    public final LogEvent buildEventWithFlag(ApplicationAnalyticsSession session, boolean flag) {
        LogEventBuilder builder = createBaseEvent(session);
        setBooleanFlag(builder, flag);
        return (LogEvent) builder.build();
    }

    public final LogEvent buildSessionStartedEvent(ApplicationAnalyticsSession session) {
        LogEventBuilder builder = createBaseEvent(session);
        ConfigBuilder config = ClientConfigMessage.newBuilder(builder.getEvent());
        config.setBufferSize(10);
        // The event that holds buffer size 10 is stored before setBooleanFlag runs, because
        // setBooleanFlag rebuilds from builder.getEvent().
        builder.setEvent((ClientConfigMessage) config.build());
        setBooleanFlag(builder, true);
        return (LogEvent) builder.build();
    }

    public final LogEvent buildSessionResumeEvent(ApplicationAnalyticsSession session) {
        LogEventBuilder builder = createBaseEvent(session);
        // Buffer size 17 is added only when sessionState is 1; any other state returns the base
        // event unchanged.
        if (session.sessionState == 1) {
            ConfigBuilder config = ClientConfigMessage.newBuilder(builder.getEvent());
            config.setBufferSize(17);
            builder.setEvent((ClientConfigMessage) config.build());
        }
        return (LogEvent) builder.build();
    }

    public final LogEvent buildEventWithCodes(
            ApplicationAnalyticsSession session,
            int level,
            int priority) {
        LogEventBuilder builder = createBaseEvent(session);
        ConfigBuilder config = ClientConfigMessage.newBuilder(builder.getEvent());
        config.setLevel(level);
        config.setPriority(priority);
        builder.setEvent((ClientConfigMessage) config.build());
        return (LogEvent) builder.build();
    }

    /**
     * Maps the status code through changeReasonMap into the buffer-size field and, separately,
     * through errorCodeMap into the timeout field.
     */
    @Pure
    public final LogEvent buildSessionErrorEvent(
            ApplicationAnalyticsSession session,
            int statusCode) {
        LogEventBuilder builder = createBaseEvent(session);
        ConfigBuilder config = ClientConfigMessage.newBuilder(builder.getEvent());
        // Codes missing from the metadata maps are offset by 10000.
        Map reasonMap = changeReasonMap;
        // For example, status 7 missing from both maps gives 10007 in both fields; a status found
        // in only one map uses the mapped value there and 10007 in the other.
        int reasonCode;
        if (reasonMap != null && reasonMap.containsKey(statusCode)) {
            reasonCode = Preconditions.checkNotNull((Integer) changeReasonMap.get(statusCode)).intValue();
        } else {
            reasonCode = statusCode + 10000;
        }
        config.setBufferSize(reasonCode);
        Map errorMap = errorCodeMap;
        int errorCode;
        if (errorMap != null && errorMap.containsKey(statusCode)) {
            errorCode = Preconditions.checkNotNull((Integer) errorCodeMap.get(statusCode)).intValue();
        } else {
            errorCode = statusCode + 10000;
        }
        config.setTimeoutMs(errorCode);
        builder.setEvent((ClientConfigMessage) config.build());
        return (LogEvent) builder.build();
    }

    public final LogEvent buildEventWithId(ApplicationAnalyticsSession session, int level) {
        LogEventBuilder builder = createBaseEvent(session);
        ConfigBuilder config = ClientConfigMessage.newBuilder(builder.getEvent());
        config.setLevel(level);
        builder.setEvent((ClientConfigMessage) config.build());
        return (LogEvent) builder.build();
    }

    /**
     * Changes the session: each call uses the current eventIndex and stores it plus one, so an
     * index of 5 goes into this event and 6 is kept for the next. Null modelName, deviceId,
     * applicationId or receiverSessionId leaves that field unset.
     */
    public final LogEventBuilder createBaseEvent(
            ApplicationAnalyticsSession session) {
        LogEventBuilder builder = LogEvent.newBuilder();
        builder.setTimestamp(session.sessionId);
        builder.setEventIndex(session.eventIndex++);
        String modelName = session.modelName;
        if (modelName != null) {
            builder.setDeviceModelName(modelName);
        }

        String deviceId = session.deviceId;
        if (deviceId != null) {
            builder.setDeviceId(deviceId);
        }

        // The client info holds the SDK version string as subtitle and the constructor's
        // applicationId as title; the session's own applicationId goes into CastInfo below.
        OptionsBuilder clientInfo = CastRequestMessage.newBuilder();
        clientInfo.setSubtitle(sdkVersion);
        clientInfo.setTitle(applicationId);
        builder.setClientInfo((CastRequestMessage) clientInfo.build());
        ConfigBuilder config = ClientConfigMessage.newBuilder();
        if (session.applicationId != null) {
            MessageBuilder castInfo = CastInfo.newBuilder();
            castInfo.setSessionId(session.applicationId);
            config.setConfig((CastInfo) castInfo.build());
        }

        // Defaults autoStart to false; buildEventWithFlag and buildSessionStartedEvent override it
        // through setBooleanFlag.
        config.setAutoStart(false);
        String receiverSessionId = session.receiverSessionId;
        if (receiverSessionId != null) {
            long hash;
            // Hash the receiver session ID from its first 16 hex digits.
            try {
                // Example: "ab-cd" becomes "abcd", which is shorter than 16 digits and so kept
                // whole, and parses as 0xabcd = 43981.
                String digits = receiverSessionId.replace("-", "");
                String prefix = digits.substring(0, Math.min(16, digits.length()));
                // Sixteen hex digits can exceed Long.MAX_VALUE; longValue keeps the low 64 bits,
                // so such ids give a negative hash.
                hash = new BigInteger(prefix, 16).longValue();
            } catch (NumberFormatException e) {
                LOGGER.warn(e, "receiverSessionId %s is not valid for hash", receiverSessionId);
                // A non-hex character, or no digits left after the dashes are removed, throws
                // NumberFormatException and the hash falls back to 0.
                hash = 0L;
            }

            config.setInterval(hash);
        }

        config.setDeviceVersion(session.deviceVersion);
        config.setVerbose(session.inBackground);
        config.setEnabled(session.followsCastSession);
        builder.setEventBuilder(config);
        return builder;
    }
}
