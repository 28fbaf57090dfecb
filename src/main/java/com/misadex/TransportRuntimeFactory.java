/*
 * Dependency-injection factory for TransportRuntime. Each get call pulls a fresh value from all
 * five suppliers, in the order event clock, uptime clock, scheduler, uploader and initializer. It
 * passes them to newInstance, the one place the runtime is constructed. create is the static entry
 * point that stores the suppliers. Nothing is cached here, so whether instances are shared depends
 * on the suppliers given.
 */
package com.misadex;

public final class TransportRuntimeFactory implements ValueCallback2<TransportRuntime> {

    public final Supplier<Clock> eventClockProvider;
    public final Supplier<Clock> uptimeClockProvider;
    public final Supplier<EventHandler> schedulerProvider;
    public final Supplier<Uploader> uploaderProvider;
    public final Supplier<ContextScheduler> initializerProvider;

    public TransportRuntimeFactory(
            Supplier<Clock> eventClockProvider,
            Supplier<Clock> uptimeClockProvider,
            Supplier<EventHandler> schedulerProvider,
            Supplier<Uploader> uploaderProvider,
            Supplier<ContextScheduler> initializerProvider
    ) {
        this.eventClockProvider = eventClockProvider;
        this.uptimeClockProvider = uptimeClockProvider;
        this.schedulerProvider = schedulerProvider;
        this.uploaderProvider = uploaderProvider;
        this.initializerProvider = initializerProvider;
    }

    @Override
    public TransportRuntime get() {
        // The order matters: both clocks share the Clock type, so swapping them still compiles but
        // gives the runtime each other's clock.
        return newInstance(
                this.eventClockProvider.get(),
                this.uptimeClockProvider.get(),
                this.schedulerProvider.get(),
                this.uploaderProvider.get(),
                this.initializerProvider.get());
    }

    public static TransportRuntimeFactory create(
            Supplier<Clock> eventClock,
            Supplier<Clock> uptimeClock,
            Supplier<EventHandler> scheduler,
            Supplier<Uploader> uploader,
            Supplier<ContextScheduler> initializer) {
        return new TransportRuntimeFactory(eventClock, uptimeClock, scheduler, uploader, initializer);
    }

    public static TransportRuntime newInstance(
            Clock eventClock,
            Clock uptimeClock,
            EventHandler scheduler,
            Uploader uploader,
            ContextScheduler initializer) {
        return new TransportRuntime(eventClock, uptimeClock, scheduler, uploader, initializer);
    }
}
