/*
 * Keeps at most one Cast analytics session at a time and turns its lifecycle into LogEvents sent
 * through EventSender. analyticsSession is restored from SharedPreferences, created fresh, or
 * rebuilt from the current CastSessionImpl. It counts as valid only while its applicationId equals
 * the one CastContext reports. A handler on the main looper reposts endSessionRunnable every five
 * minutes to log the session until cancelEndSessionTimer removes it. Most of the static helpers
 * just read, set or call instance members.
 */
package com.misadex;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.google.android.gms.cast.CastDevice;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.cast.zzdm;
import org.checkerframework.checker.nullness.qual.EnsuresNonNull;
import org.checkerframework.checker.nullness.qual.EnsuresNonNullIf;
import org.checkerframework.dataflow.qual.Pure;

@MainThread
public final class ApplicationAnalytics {
    public static final TaggedLogger LOGGER = new TaggedLogger("ApplicationAnalytics");
    /**
     * The session being logged; it is set to null after an error ends it unless
     * keepAnalyticsSession is set, and clearAnalyticsSession also nulls it.
     */
    @Nullable public ApplicationAnalyticsSession analyticsSession;
    /**
     * Source of the follows-session flag, device info and session state when a session is created;
     * when null, these stay false, unset and 0.
     */
    @Nullable public CastSessionImpl castSession;
    /**
     * Remembered so that sessions created later start with the same background flag;
     * setAppVisibility also copies it into the current session.
     */
    public boolean isInBackground;
    // When set, the analytics session is kept after the session has ended.
    public boolean keepAnalyticsSession;
    public final SharedPreferences sharedPreferences;
    public final EventSender eventSender;
    public final ApplicationAnalyticsUtils analyticsUtils;
    public final SessionCallback sessionCallback;
    public final Handler handler;
    public final Runnable endSessionRunnable;

    public ApplicationAnalytics(
            SharedPreferences sharedPreferences,
            EventSender eventSender,
            Bundle applicationMetadata,
            String applicationId) {
        super();

        this.sharedPreferences = sharedPreferences;
        this.eventSender = eventSender;
        this.analyticsUtils = new ApplicationAnalyticsUtils(applicationMetadata, applicationId);
        this.sessionCallback = new SessionCallback(this);
        this.handler = new zzdm(Looper.getMainLooper());
        // Logs the current session and schedules itself again.
        this.endSessionRunnable = () -> {
            ApplicationAnalyticsSession session = this.analyticsSession;
            if (session != null) {
                LogEvent event = this.analyticsUtils.buildEvent(session);
                this.eventSender.sendEvent(event, 223);
            }
            // Rescheduling here makes the timer repeat every 300000 ms, even while no session
            // exists, until cancelEndSessionTimer removes the pending post.
            this.scheduleEndSessionTimer();
        };
    }

    public static void endSessionWithError(ApplicationAnalytics analytics, int errorCode) {
        LOGGER.debug("log session ended with error = %d", errorCode);
        // Runs first because buildSessionErrorEvent dereferences the session; it may put in a
        // session built from castSession when the current one is missing or belongs to another
        // application.
        analytics.ensureAnalyticsSession();
        LogEvent event = analytics.analyticsUtils.buildSessionErrorEvent(analytics.analyticsSession, errorCode);
        analytics.eventSender.sendEvent(event, 228);
        analytics.cancelEndSessionTimer();
        // With keepAnalyticsSession set, the ended session stays in place and a later
        // restoreOrCreateSession can reuse it when its ids still match.
        if (!analytics.keepAnalyticsSession) {
            analytics.analyticsSession = null;
        }
    }

    /**
     * Picks a session for receiverSessionId in three steps: keep the current one if both
     * application and receiver ids match; otherwise load the saved one from preferences and use it
     * if it matches; otherwise create a new one. The loaded session overwrites the current one
     * before it is checked.
     */
    public static void restoreOrCreateSession(
            ApplicationAnalytics analytics,
            SharedPreferences preferences,
            String receiverSessionId) {
        if (analytics.isSessionMatchingReceiver(receiverSessionId)) {
            LOGGER.debug("Use the existing ApplicationAnalyticsSession if it is available and valid.");
            Preconditions.checkNotNull(analytics.analyticsSession);
            return;
        }
        analytics.analyticsSession = ApplicationAnalyticsSession.restore(preferences);
        if (analytics.isSessionMatchingReceiver(receiverSessionId)) {
            LOGGER.debug("Use the restored ApplicationAnalyticsSession if it is valid.");
            Preconditions.checkNotNull(analytics.analyticsSession);
            // Moves the static id counter past the restored id; for example, a restored sessionId
            // of 41 sets nextSessionId to 42.
            ApplicationAnalyticsSession.nextSessionId = analytics.analyticsSession.sessionId + 1L;
            return;
        }
        LOGGER.debug("The restored ApplicationAnalyticsSession is not valid, create a new one.");
        // Unlike createSessionFromCastSession, this path records receiverSessionId, so a later
        // call with the same id can match at the first step; device info and session state are not
        // filled in here.
        ApplicationAnalyticsSession session = Preconditions.checkNotNull(
                analytics.analyticsSession = ApplicationAnalyticsSession.create(analytics.isInBackground));
        CastSessionImpl castSession = analytics.castSession;
        session.followsCastSession = castSession != null && castSession.shouldFollowSession();
        Preconditions.checkNotNull(analytics.analyticsSession).applicationId = getApplicationId();
        Preconditions.checkNotNull(analytics.analyticsSession).receiverSessionId = receiverSessionId;
    }

    public static void saveSession(ApplicationAnalytics analytics) {
        analytics.analyticsSession.save(analytics.sharedPreferences);
    }

    public static void setAppVisibility(ApplicationAnalytics analytics, boolean inBackground) {
        LOGGER.debug("update app visibility to %s", true == inBackground ? "background" : "foreground");
        analytics.isInBackground = inBackground;
        ApplicationAnalyticsSession session = analytics.analyticsSession;
        if (session != null) {
            session.inBackground = inBackground;
        }
    }

    /**
     * Throws if CastContext has no shared instance, since checkNotNull rejects null; the returned
     * id may still be null, and then both match tests return false.
     */
    @Pure
    public static String getApplicationId() {
        return Preconditions.checkNotNull(CastContext.getSharedInstance()).getSessionManager().getApplicationId();
    }

    /**
     * Does nothing without a current session; otherwise it overwrites modelName, deviceVersion and
     * deviceId from the three CastDevice getters.
     */
    public final void updateDeviceInfo(CastDevice device) {
        ApplicationAnalyticsSession session = analyticsSession;
        if (session == null)
            return;
        session.modelName = device.OooOo0O();
        session.deviceVersion = device.OooOo00();
        session.deviceId = device.OooOOOO();
    }

    /**
     * Guarantees a non-null analyticsSession for logging. A session that matches the current
     * application is kept, and its device info is refreshed only when the device's value differs
     * from the stored modelName. A missing or foreign session is replaced by one built from
     * castSession.
     */
    @EnsuresNonNull(value = "analyticsSession")
    public final void ensureAnalyticsSession() {
        if (this.isSessionMatchingApplication()) {
            CastDevice device = castSession != null ? castSession.getCastDevice() : null;

            if (device != null && !TextUtils.equals(this.analyticsSession.modelName, device.OooOo0O()))
                this.updateDeviceInfo(device);

            Preconditions.checkNotNull(analyticsSession);
            return;
        }
        LOGGER.warn("The analyticsSession should not be null for logging. Create a dummy one.");
        this.createSessionFromCastSession();
    }

    public final void cancelEndSessionTimer() {
        handler.removeCallbacks(endSessionRunnable);
    }

    /**
     * Builds a replacement session from castSession: the background flag comes from
     * isInBackground, the follows-session flag and device info are set only when a cast session
     * and device exist, and the state is 0 without a cast session. receiverSessionId is not set
     * here.
     */
    @EnsuresNonNull(value = "analyticsSession")
    public final void createSessionFromCastSession() {
        LOGGER.debug("Create a new ApplicationAnalyticsSession based on CastSession");
        ApplicationAnalyticsSession session = Preconditions.checkNotNull(
                analyticsSession = ApplicationAnalyticsSession.create(isInBackground));
        session.followsCastSession = castSession != null && castSession.shouldFollowSession();
        Preconditions.checkNotNull(analyticsSession).applicationId = getApplicationId();
        CastDevice device = castSession != null ? castSession.getCastDevice() : null;
        if (device != null)
            updateDeviceInfo(device);

        Preconditions.checkNotNull(analyticsSession).sessionState = castSession != null ? castSession.getState() : 0;
        Preconditions.checkNotNull(analyticsSession);
    }

    /**
     * Posts endSessionRunnable once after 5 * 60 * 1000 = 300000 ms, and each run reposts itself;
     * two calls without a cancel queue two posts, and removeCallbacks clears both.
     */
    public final void scheduleEndSessionTimer() {
        Preconditions.checkNotNull(handler).postDelayed(Preconditions.checkNotNull(endSessionRunnable), 5 * 60 * 1000L);
    }

    /**
     * True only when the session matches the application and its receiverSessionId equals the
     * given one; a null argument or a null stored id gives false.
     */
    public final boolean isSessionMatchingReceiver(String receiverSessionId) {
        if (!this.isSessionMatchingApplication()) {
            return false;
        }
        Preconditions.checkNotNull(analyticsSession);
        if (receiverSessionId != null) {
            String receiverSessionIdFromAnalytic = analyticsSession.receiverSessionId;
            if (receiverSessionIdFromAnalytic != null
                    && TextUtils.equals(receiverSessionIdFromAnalytic, receiverSessionId)) {
                return true;
            }
        }
        LOGGER.debug("The analytics session doesn't match the receiver session ID %s.", receiverSessionId);
        return false;
    }

    /**
     * Also false when either application id is null; the annotation tells the nullness checker
     * that analyticsSession is non-null after a true result.
     */
    @EnsuresNonNullIf(expression = "analyticsSession", result = true)
    public final boolean isSessionMatchingApplication() {
        if (analyticsSession == null) {
            LOGGER.debug("The analytics session is null when matching with application ID.");
            return false;
        }
        String applicationId = getApplicationId();
        if (applicationId != null) {
            String sessionApplicationId = analyticsSession.applicationId;
            if (sessionApplicationId != null && TextUtils.equals(sessionApplicationId, applicationId)) {
                Preconditions.checkNotNull(analyticsSession);
                return true;
            }
        }
        LOGGER.debug("The analytics session doesn't match the application ID %s", applicationId);
        return false;
    }

    public static void setCastSession(ApplicationAnalytics analytics, CastSessionImpl castSession) {
        analytics.castSession = castSession;
    }

    public static SharedPreferences getSharedPreferences(ApplicationAnalytics analytics) {
        return analytics.sharedPreferences;
    }

    public static EventSender getEventSender(ApplicationAnalytics analytics) {
        return analytics.eventSender;
    }

    public static ApplicationAnalyticsSession getAnalyticsSession(ApplicationAnalytics analytics) {
        return analytics.analyticsSession;
    }

    public static TaggedLogger getLogger() {
        return LOGGER;
    }

    public static ApplicationAnalyticsUtils getAnalyticsUtils(ApplicationAnalytics analytics) {
        return analytics.analyticsUtils;
    }

    public static void clearAnalyticsSession(ApplicationAnalytics analytics, ApplicationAnalyticsSession session) {
        analytics.analyticsSession = null;
    }

    public static void setKeepAnalyticsSession(ApplicationAnalytics analytics, boolean keepAnalyticsSession) {
        analytics.keepAnalyticsSession = keepAnalyticsSession;
    }

    public static void callCancelEndSessionTimer(ApplicationAnalytics analytics) {
        analytics.cancelEndSessionTimer();
    }

    public static void callEnsureAnalyticsSession(ApplicationAnalytics analytics) {
        analytics.ensureAnalyticsSession();
    }

    public static void callCreateSessionFromCastSession(ApplicationAnalytics analytics) {
        analytics.createSessionFromCastSession();
    }

    public static void callScheduleEndSessionTimer(ApplicationAnalytics analytics) {
        analytics.scheduleEndSessionTimer();
    }

    public final SessionCallback getSessionCallback() {
        return this.sessionCallback;
    }
}
