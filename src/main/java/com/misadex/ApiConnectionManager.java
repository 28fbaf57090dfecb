/*
 * Runs API calls for many clients on one background looper. The public enqueue methods wrap calls,
 * listener registrations and telemetry records in Messages. handleMessage then dispatches them by
 * their what-code on the handler's thread. The clients map holds one TaskRunner per ApiKey. Each
 * queued call carries the sign-out count read when it was queued, so a later sign-out can fail it
 * instead of running it. Telemetry records with a nonzero time are batched in pendingTelemetry and
 * sent after a delay, or sooner when a batch cannot take more.
 */
package com.misadex;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.collection.ArraySet;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.StatusExceptionMapper;
import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.internal.TelemetryData;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.concurrent.GuardedBy;

import org.checkerframework.checker.initialization.qual.NotOnlyInitialized;

/**
 * Implements Handler.Callback. The constructor passes this instance to the TracingHandler with the
 * looper. handleMessage returns true for each known what-code and false for any other.
 */
public class ApiConnectionManager implements Handler.Callback {

    /**
     * Used in cases 4, 8 and 13 to fail calls whose recorded sign-out count no longer matches
     * signOutCount while their runner is sign-in pending.
     */
    @NonNull
    public static final Status signOutStatus = new Status(4, "Sign-out occurred while this API call was in progress.");
    public static final Status signInRequiredStatus = new Status(4, "The user must be signed in to make this API call.");
    /**
     * Static so getInstance, onSignOut and getLock can use it before any instance exists. It
     * guards instance, signInCoordinator and signInKeys.
     */
    public static final Object lock = new Object();

    /**
     * Only read through getInitialDelayMs in this class.
     */
    public long initialDelayMs;
    /**
     * Only read through getDefaultTimeoutMs in this class.
     */
    public long defaultTimeoutMs;
    /**
     * Starts at 10000. Message 1 switches it between 10000 and 300000, and message 6 sets 300000
     * when the app is not in the foreground. Case 1 also uses it as the delay for each message 12
     * it posts.
     */
    public long retryTimeoutMs;

    /**
     * While true, isPlayServicesAvailable returns false. disableTelemetry sets it and message 19
     * clears it.
     */
    public boolean telemetryDisabled;
    public final Context context;

    /**
     * Bound to the looper given to the constructor, so handleMessage runs on that looper's thread.
     */
    @NotOnlyInitialized
    public final Handler handler;

    public final PlayServicesAvailability availability;
    /**
     * Cache in front of availability, used by isPlayServicesAvailable to look up a level.
     */
    public final ApiAvailabilityCache playServicesChecker;
    @Nullable
    @GuardedBy("lock")
    public static ApiConnectionManager instance;

    /**
     * Starts at 1 and is read-then-incremented, so nextRequestId hands out 1, 2, 3 and so on.
     */
    public final AtomicInteger requestIdCounter;
    /**
     * Incremented by onSignOut. Every RegistrationKey stores the value current when it was queued.
     */
    public final AtomicInteger signOutCount;
    /**
     * Keyed by ApiKey. It is a ConcurrentHashMap (initial capacity 5, concurrency level 1) because
     * getTaskRunner can read it off the handler thread.
     */
    public final Map<ApiKey<?>, TaskRunner<?>> clients;
    @GuardedBy("lock")
    @Nullable
    public SignInCoordinator signInCoordinator;
    /**
     * Keys added from the current coordinator. They are cleared when that coordinator is replaced
     * or cleared.
     */
    @GuardedBy("lock")
    public final Set<ApiKey<?>> signInKeys;
    /**
     * Keys whose runner was sign-in pending when getOrCreateClient fetched it. Case 10 removes and
     * disconnects those runners and then empties the set.
     */
    public final Set<ApiKey<?>> pendingRemovalKeys;
    @Nullable
    public TelemetryLogger telemetryLogger;
    /**
     * Starts true and is set false in the constructor for instant apps. It is read through
     * isCheckEnabled.
     */
    public volatile boolean checkEnabled;
    /**
     * Batch built by case 18 and sent and cleared by flushTelemetry.
     */
    @Nullable
    public TelemetryData pendingTelemetry;

    /**
     * Creates the instance on the first call, holding lock, using the application context and the
     * looper of BackgroundThreadHolder's thread. Later calls return that same instance whatever
     * context they pass.
     */
    @NonNull
    public static ApiConnectionManager getInstance(@NonNull final Context context) {
        synchronized (lock) {
            if (instance == null) {
                HandlerThread t = BackgroundThreadHolder.getInstance();
                final Looper looper = t.getLooper();
                instance = new ApiConnectionManager(context.getApplicationContext(), looper, PlayServicesAvailability.getInstance());
            }

            return instance;
        }
    }

    /**
     * Sets the default timeouts and empty collections first, then posts message 6. That way
     * foreground tracking is set up later on the handler thread, not inside the constructor.
     */
    public ApiConnectionManager(final Context context, final Looper looper, final PlayServicesAvailability playServicesAvailability) {
        this.initialDelayMs = 5000L;
        this.defaultTimeoutMs = 120000L;
        this.retryTimeoutMs = 10000L;
        this.telemetryDisabled = false;
        this.requestIdCounter = new AtomicInteger(1);
        this.signOutCount = new AtomicInteger(0);
        this.clients = new ConcurrentHashMap<>(5, 0.75F, 1);
        this.signInCoordinator = null;
        this.signInKeys = new ArraySet();
        this.pendingRemovalKeys = new ArraySet();
        this.checkEnabled = true;
        this.context = context;
        this.handler = new TracingHandler(looper, this);
        this.availability = playServicesAvailability;
        this.playServicesChecker = new ApiAvailabilityCache(playServicesAvailability);
        if (InstantAppUtils.isInstantApp(context)) {
            this.checkEnabled = false;
        }

        this.handler.sendMessage(this.handler.obtainMessage(6));
    }

    /**
     * Does nothing before getInstance has run. The count rises before message 10 is posted at the
     * front of the queue. So case 10 removes the marked runners before any already-queued call
     * runs, and those calls then see a count that differs from their stored one.
     */
    public static void onSignOut() {
        synchronized(lock) {
            if (instance != null) {
                ApiConnectionManager self = instance;
                self.signOutCount.incrementAndGet();
                self.handler.sendMessageAtFrontOfQueue(self.handler.obtainMessage(10));
            }

        }
    }

    /**
     * Capacity is 63 fixed characters ("API: " plus the sentence after the name) plus both
     * variable lengths. For a name "Foo" and a result string of 20 characters, that is 63 + 3 + 20
     * = 86.
     */
    public static Status createApiUnavailableStatus(ApiKey<?> key, ConnectionResult connectionResult) {
        String name = key.getApiName();
        String connectionResultStr = String.valueOf(connectionResult);
        int capacity = String.valueOf(name).length() + 63 + String.valueOf(connectionResultStr).length();
        return new Status(connectionResult, new StringBuilder(capacity).append("API: ").append(name)
                .append(" is not available on this device. Connection failed with: ").append(connectionResultStr).toString());
    }

    /**
     * Case 3 then clears pending state on every runner and reconnects it.
     */
    public final void sendCheckMessage() {
        this.handler.sendMessage(this.handler.obtainMessage(3));
    }

    /**
     * Message 7 calls getOrCreateClient on the handler thread, so the runner exists before later
     * messages use it.
     */
    public final void enqueueClient(@NonNull GoogleApi<?> client) {
        this.handler.sendMessage(this.handler.obtainMessage(7, client));
    }

    /**
     * A different coordinator replaces the keys. Passing the same coordinator again only adds its
     * keys, and duplicates are ignored by the set.
     */
    public final void setSignInCoordinator(@NonNull SignInCoordinator signInCoordinator) {
        synchronized (lock) {
            if (this.signInCoordinator != signInCoordinator) {
                this.signInCoordinator = signInCoordinator;
                this.signInKeys.clear();
            }

            this.signInKeys.addAll(signInCoordinator.getKeys());
        }
    }

    /**
     * Only the current coordinator can clear itself. Passing any other instance changes nothing.
     */
    public final void clearSignInCoordinator(@NonNull SignInCoordinator signInCoordinator) {
        synchronized (lock) {
            if (this.signInCoordinator == signInCoordinator) {
                this.signInCoordinator = null;
                this.signInKeys.clear();
            }

        }
    }

    /**
     * Returns false while telemetry is disabled, or when a root config exists and its OooO0O flag
     * is false. Otherwise it asks the cache for a level against 203400000 and returns true only
     * for -1 or 0.
     */
    @WorkerThread
    public final boolean isPlayServicesAvailable() {
        if (telemetryDisabled) {
            return false;
        } else {
            RootTelemetryConfiguration config = TelemetryConfigHolder.getInstance().getConfig();

            if (config != null && !config.OooOO0O()) {
                return false;
            } else {
                int playServices = this.playServicesChecker.getCachedLevel(this.context, 203400000);
                return playServices == -1 || playServices == 0;
            }
        }
    }

    /**
     * reportConnectionFailure posts message 5 only when this returns false.
     */
    public final boolean isUserResolvable(ConnectionResult connectionResult, int errorCode) {
        return this.availability.resolveWithNotification(context, connectionResult, errorCode);
    }

    /**
     * Creates and stores a runner on first use of an ApiKey. It marks the key for removal on the
     * next sign-out if the runner is sign-in pending. It then calls connectIfNeeded on new and
     * existing runners alike.
     */
    @WorkerThread
    public final TaskRunner<?> getOrCreateClient(GoogleApi<?> apiClient) {
        ApiKey<?> apiKey = apiClient.getApiKey();
        TaskRunner<?> taskRunner = clients.get(apiKey);
        if (taskRunner == null) {
            taskRunner = new TaskRunner(this, apiClient);
            clients.put(apiKey, taskRunner);
        }

        if (taskRunner.isSignInPending()) {
            pendingRemovalKeys.add(apiKey);
        }

        taskRunner.connectIfNeeded();
        return taskRunner;
    }

    /**
     * Created lazily on first use and kept for later calls.
     */
    @WorkerThread
    public final TelemetryLogger getTelemetryLogger() {
        if (telemetryLogger == null) {
            telemetryLogger = TelemetryLoggerFactory.create(context);
        }

        return telemetryLogger;
    }

    /**
     * Logs the batch when its OooO value is positive or Play services count as available. The
     * batch is cleared in either case, so a batch not logged is dropped.
     */
    @WorkerThread
    public final void flushTelemetry() {
        final TelemetryData data = pendingTelemetry;

        if (data != null) {
            if (data.OooO() > 0 || isPlayServicesAvailable()) {
                getTelemetryLogger().log(data);
            }

            pendingTelemetry = null;
        }
    }

    public final int nextRequestId() {
        return requestIdCounter.getAndIncrement();
    }

    /**
     * A zero code does nothing. Otherwise the ErrorReporter, if create returns one, is attached as
     * a success listener whose executor posts it to this handler.
     */
    public final <T> void reportResolutionFailure(TaskCompletionSource<T> taskCompletionSource, int i, GoogleApi apiClient) {
        if (i != 0) {
            ErrorReporter errorReporter = ErrorReporter.create(this, i, apiClient.getApiKey());

            if (errorReporter != null) {
                taskCompletionSource.getTask().addOnSuccessListener(handler::post, errorReporter);
            }

        }
    }

    /**
     * Returns null when no runner exists for the key yet.
     */
    @Nullable
    public final TaskRunner getTaskRunner(ApiKey<?> apiKey) {
        return clients.get(apiKey);
    }

    /**
     * The returned task is handed back at once. The register and unregister calls with the
     * runnable run later through message 8, tagged with the current sign-out count.
     */
    @NonNull
    public final <O extends Api.ApiOptions> Task<Void> registerListener(@NonNull GoogleApi<O> apiClient,
            @NonNull RegisterListenerCall<Api.AnyClient, ?> registerCall,
            @NonNull UnregisterListenerCall<Api.AnyClient, ?> unregisterCall, @NonNull Runnable runnable) {
        TaskCompletionSource<Void> taskCompletionSource = new TaskCompletionSource<>();
        reportResolutionFailure(taskCompletionSource, registerCall.getFeatureCode(), apiClient);
        RegisterListenerInvocation registerInvocation = new RegisterListenerInvocation(
                new ListenerCallPair(registerCall, unregisterCall, runnable), taskCompletionSource);
        handler.sendMessage(handler.obtainMessage(8, new RegistrationKey(registerInvocation, signOutCount.get(), apiClient)));
        return taskCompletionSource.getTask();
    }

    /**
     * Queued as message 13. The returned task completes when the runner handles the
     * UnregisterListenerInvocation.
     */
    @NonNull
    public final <O extends Api.ApiOptions> Task<Boolean> unregisterListener(@NonNull GoogleApi<O> apiClient,
            @NonNull ListenerWrapper.Key listenerKey, int i) {
        TaskCompletionSource<Boolean> taskCompletionSource = new TaskCompletionSource<>();
        reportResolutionFailure(taskCompletionSource, i, apiClient);
        UnregisterListenerInvocation unregisterInvocation = new UnregisterListenerInvocation(listenerKey, taskCompletionSource);
        handler.sendMessage(handler.obtainMessage(13, new RegistrationKey(unregisterInvocation, signOutCount.get(), apiClient)));
        return taskCompletionSource.getTask();
    }

    /**
     * In case 18, a timeMillis of 0 logs the invocation at once. Otherwise timeMillis is the flush
     * delay and attempt is the size at which a batch is flushed.
     */
    public final void sendTelemetryInvocation(MethodInvocation invocation, int sequence, long timeMillis, int attempt) {
        handler.sendMessage(handler.obtainMessage(18, new InvocationRecord(invocation, sequence, timeMillis, attempt)));
    }

    /**
     * Queued as message 4 like enqueueTaskCall, but no ErrorReporter is attached.
     */
    public final <O extends Api.ApiOptions> void enqueueSimpleCall(@NonNull GoogleApi<O> apiClient, int i, @NonNull ResultCallback<? extends Result, Api.AnyClient> resultCallback) {
        SimpleCall simpleCall = new SimpleCall<>(i, resultCallback);
        handler.sendMessage(handler.obtainMessage(4, new RegistrationKey(simpleCall, signOutCount.get(), apiClient)));
    }

    public final <O extends Api.ApiOptions, ResultT> void enqueueTaskCall(@NonNull GoogleApi<O> apiClient, int i, @NonNull ApiRequestBuilder<Api.AnyClient, ResultT> apiRequestBuilder, @NonNull TaskCompletionSource<ResultT> taskCompletionSource, @NonNull StatusExceptionMapper statusExceptionMapper) {
        reportResolutionFailure(taskCompletionSource, apiRequestBuilder.getFeatureCode(), apiClient);
        TaskCallInvocation taskCallInvocation = new TaskCallInvocation<>(i, apiRequestBuilder, taskCompletionSource, statusExceptionMapper);
        handler.sendMessage(handler.obtainMessage(4, new RegistrationKey(taskCallInvocation, signOutCount.get(), apiClient)));
    }

    public final void reportConnectionFailure(@NonNull ConnectionResult connectionResult, int i) {
        if (!this.isUserResolvable(connectionResult, i)) {
            handler.sendMessage(handler.obtainMessage(5, i, 0, connectionResult));
        }
    }


    /**
     * Runs on the handler's looper thread. Each case reads message.obj as the type that the
     * matching send method put there.
     */
    @Override
    @WorkerThread
    public final boolean handleMessage(@NonNull Message message) {
        long timeout;
        switch (message.what) {
            case 1:
                // True selects 10000 ms and false selects 300000 ms. All pending message 12
                // entries are cancelled and one is reposted per current client with the new delay.
                if ((Boolean)message.obj) {
                    timeout = 10000L;
                } else {
                    timeout = 300000L;
                }

                retryTimeoutMs = timeout;
                handler.removeMessages(12);

                for (ApiKey<?> apiKey: clients.keySet()) {
                    handler.sendMessageDelayed(handler.obtainMessage(12, apiKey), retryTimeoutMs);
                }

                return true;
            case 2:
                // For each key the collector gets a success result with the account name if the
                // runner is connected, or the runner's stored failure. With neither, the collector
                // is handed to the runner and a connection is started so the result can arrive
                // later.
                ConnectionResultCollector connectionResultCollector = (ConnectionResultCollector) message.obj;

                for (ApiKey<?> apiKey : connectionResultCollector.getKeys()) {
                    TaskRunner<?> taskRunner = clients.get(apiKey);
                    if (taskRunner == null) {
                        connectionResultCollector.put(apiKey, new ConnectionResult(13), null);
                        break;
                    }

                    if (taskRunner.isConnected()) {
                        connectionResultCollector.put(apiKey, ConnectionResult.OooO00o, taskRunner.getClient().getAccountName());
                    } else {
                        ConnectionResult connectionResult = taskRunner.getFailure();
                        if (connectionResult != null) {
                            connectionResultCollector.put(apiKey, connectionResult, null);
                        } else {
                            taskRunner.addCollector(connectionResultCollector);
                            taskRunner.connectIfNeeded();
                        }
                    }
                }

                return true;
            case 3:
                for (TaskRunner<?> taskRunner: clients.values()) {
                    taskRunner.clearPending();
                    taskRunner.connectIfNeeded();
                }

                return true;
            case 4:
            case 8:
            case 13:
                // A runner is created if none exists. A call is failed only when both conditions
                // hold; otherwise it executes, even when sign-in is pending but the count still
                // matches. For example, a call queued at count 0 after onSignOut made it 1, on a
                // sign-in-pending runner, gets signOutStatus and its runner disconnects.
                RegistrationKey registrationKey = (RegistrationKey) message.obj;
                TaskRunner<?> taskRunner = clients.get(registrationKey.api.getApiKey());
                if (taskRunner == null) {
                    taskRunner = getOrCreateClient(registrationKey.api);
                }

                // Calls queued before the latest sign-out fail instead of running.
                if (taskRunner.isSignInPending() && this.signOutCount.get() != registrationKey.clientId) {
                    registrationKey.client.fail(signOutStatus);
                    taskRunner.disconnect();
                } else {
                    taskRunner.execute(registrationKey.client);
                }

                return true;
            case 5:
                // arg1 holds the client id from reportConnectionFailure. The runner is found by a
                // linear scan of the clients.
                final int clientId = message.arg1;
                final ConnectionResult connectionResult = (ConnectionResult) message.obj;
                TaskRunner<?> taskRunner2 = null;
                for (TaskRunner<?> r: clients.values()) {
                    if (r.getClientId() == clientId) {
                        taskRunner2 = r;
                        break;
                    }
                }

                if (taskRunner2 != null) {
                    // Error code 13 fails the runner's calls with status code 17 and the
                    // cancellation text. Any other code fails them with
                    // createApiUnavailableStatus.
                    if (connectionResult.getErrorCode() == 13) {
                        String errorString = availability.getErrorString(connectionResult.getErrorCode());
                        String errorMessage = connectionResult.OooO();
                        // 69 is the fixed text plus the ": " separator. Error and message strings
                        // of 10 and 20 characters give 69 + 10 + 20 = 99.
                        int capacity = String.valueOf(errorString).length() + 69 + String.valueOf(errorMessage).length();

                        TaskRunner.fail(taskRunner2, new Status(17, new StringBuilder(capacity)
                                .append("Error resolution was canceled by the user, original error message: ")
                                .append(errorString).append(": ").append(errorMessage).toString()));
                    } else {
                        Status status = createApiUnavailableStatus(TaskRunner.getApiKey(taskRunner2), connectionResult);
                        TaskRunner.fail(taskRunner2, status);
                    }
                } else {
                    // 76 is the 65 characters of fixed text plus 11 for the longest int, such as
                    // -2147483648.
                    StringBuilder sb = new StringBuilder(76);
                    sb.append("Could not find API instance ");
                    sb.append(clientId);
                    sb.append(" while trying to fail enqueued calls.");

                    // The fresh Exception only supplies a stack trace for Log.wtf. Nothing throws
                    // it.
                    Exception e = new Exception();
                    Log.wtf("GoogleApiManager", sb.toString(), e);
                }

                return true;
            case 6:
                // Skipped unless the application context is an Application. When the tracker
                // reports no foreground, retryTimeoutMs starts at 300000.
                if (context.getApplicationContext() instanceof Application) {
                    ForegroundTracker.init((Application) context.getApplicationContext());
                    ForegroundTracker.getInstance().addListener(new ForegroundListener(this));
                    if (!ForegroundTracker.getInstance().checkForeground(true)) {
                        retryTimeoutMs = 300000L;
                    }
                }
                return true;
            case 7:
                getOrCreateClient((GoogleApi<?>) message.obj);
                return true;
            case 9:
                // Messages 9, 11, 12, 15 and 16 act only on runners that already exist. They never
                // create one.
                if (clients.containsKey(message.obj)) {
                    clients.get(message.obj).connect();
                }
                return true;
            case 10:
                // Each runner is removed before it is disconnected, so a later call for the same
                // key builds a fresh runner.
                for (ApiKey<?> apiKey: pendingRemovalKeys) {
                    TaskRunner<?> removedRunner = clients.remove(apiKey);
                    if (removedRunner != null) {
                        removedRunner.disconnect();
                    }
                }

                pendingRemovalKeys.clear();
                return true;
            case 11:
                if (clients.containsKey(message.obj)) {
                    clients.get(message.obj).disconnectAll();
                }
                return true;
            case 12:
                if (clients.containsKey(message.obj)) {
                    clients.get(message.obj).clearPendingRetry();
                }
                return true;
            case 14:
                // The task gets false when no runner exists. Otherwise it gets the result of
                // TaskRunner.checkConnected with false.
                ContainsRequest containsRequest = (ContainsRequest) message.obj;
                ApiKey<?> apiKey2 = containsRequest.getKey();
                if (!clients.containsKey(apiKey2)) {
                    containsRequest.getTaskSource().setResult(false);
                } else {
                    boolean result = TaskRunner.checkConnected(clients.get(apiKey2), false);
                    containsRequest.getTaskSource().setResult(result);
                }

                return true;
            case 15:
                ListenerRegistration listenerRegistration = (ListenerRegistration) message.obj;
                if (clients.containsKey(ListenerRegistration.getKey(listenerRegistration))) {
                    TaskRunner.addListener(clients.get(ListenerRegistration.getKey(listenerRegistration)), listenerRegistration);
                }

                return true;
            case 16:
                ListenerRegistration listenerRegistration2 = (ListenerRegistration) message.obj;
                if (clients.containsKey(ListenerRegistration.getKey(listenerRegistration2))) {
                    TaskRunner.removeListener(clients.get(ListenerRegistration.getKey(listenerRegistration2)), listenerRegistration2);
                }

                return true;
            case 17:
                // Delayed flush scheduled by case 18 when it started a batch.
                flushTelemetry();
                return true;
            case 18:
                InvocationRecord invocationRecord = (InvocationRecord) message.obj;
                // A timeMillis of 0 bypasses batching and logs a single-item TelemetryData at
                // once.
                if (invocationRecord.timeMillis == 0L) {
                    TelemetryData tData = new TelemetryData(invocationRecord.sequence, Arrays.asList(invocationRecord.invocation));
                    getTelemetryLogger().log(tData);
                } else {
                    // Batch into the pending telemetry; flush it first when the version differs or the batch is full.
                    if (pendingTelemetry != null) {
                        List<MethodInvocation> methodInvocations = pendingTelemetry.OooOO0();
                        // Example: a pending batch with sequence 5 holding 3 invocations, and a
                        // record with sequence 5 and attempt 3. Since 3 >= 3, the scheduled flush
                        // is cancelled, the batch is sent, and this invocation starts a new batch.
                        // An appended invocation keeps the batch's existing timer.
                        if (pendingTelemetry.OooO() != invocationRecord.sequence || (methodInvocations != null && methodInvocations.size() >= invocationRecord.attempt)) {
                            handler.removeMessages(17);
                            flushTelemetry();
                        } else {
                            pendingTelemetry.OooOO0O(invocationRecord.invocation);
                        }
                    }

                    // Reached with no batch, or right after a flush cleared it. The new batch gets
                    // its own delayed message 17.
                    if (pendingTelemetry == null) {
                        ArrayList<MethodInvocation> methodInvocationList = new ArrayList<>();
                        methodInvocationList.add(invocationRecord.invocation);
                        pendingTelemetry = new TelemetryData(invocationRecord.sequence, methodInvocationList);
                        handler.sendMessageDelayed(handler.obtainMessage(17), invocationRecord.timeMillis);
                    }
                }

                return true;
            case 19:
                telemetryDisabled = false;
                return true;
            default:
                // 31 is the 20 characters of "Unknown message id: " plus 11 for the longest int.
                // Returning false reports the message as unhandled.
                StringBuilder sb = new StringBuilder(31);
                sb.append("Unknown message id: ");
                sb.append(message.what);
                Log.w("GoogleApiManager", sb.toString());
                return false;
        }
    }

    public static long getInitialDelayMs(ApiConnectionManager instance) {
        return instance.initialDelayMs;
    }

    public static long getDefaultTimeoutMs(ApiConnectionManager instance) {
        return instance.defaultTimeoutMs;
    }

    public static Context getContext(ApiConnectionManager instance) {
        return instance.context;
    }

    public static long getRetryTimeoutMs(ApiConnectionManager instance) {
        return instance.retryTimeoutMs;
    }

    public static Handler getHandler(ApiConnectionManager instance) {
        return instance.handler;
    }

    public static boolean isCheckEnabled(ApiConnectionManager instance) {
        return instance.checkEnabled;
    }

    public static Status getSignInRequiredStatus() {
        return signInRequiredStatus;
    }

    public static PlayServicesAvailability getAvailability(ApiConnectionManager instance) {
        return instance.availability;
    }

    public static SignInCoordinator getSignInCoordinator(ApiConnectionManager instance) {
        return instance.signInCoordinator;
    }

    public static Status createUnavailableStatus(ApiKey<?> apiKey, ConnectionResult connectionResult) {
        return createApiUnavailableStatus(apiKey, connectionResult);
    }

    public static ApiAvailabilityCache getPlayServicesChecker(ApiConnectionManager instance) {
        return instance.playServicesChecker;
    }

    public static Object getLock() {
        return lock;
    }

    /**
     * Always sets telemetryDisabled to true. Message 19 is what clears it.
     */
    public static void disableTelemetry(ApiConnectionManager instance, boolean flag) {
        instance.telemetryDisabled = true;
    }

    /**
     * Returns the live map field itself, not a copy.
     */
    public static Map getClients(ApiConnectionManager instance) {
        return instance.clients;
    }

    public static Set getSignInKeys(ApiConnectionManager instance) {
        return instance.signInKeys;
    }
}
