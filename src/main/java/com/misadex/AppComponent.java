/*
 * Builds and holds a graph of Supplier objects, wiring one application Context into backend
 * registry, event store, loader, runtime and worker suppliers. The Builder takes a non-null
 * Context, and its build call constructs the component, whose constructor runs initialize once to
 * create the suppliers. The two getters just call get on the finished backendRegistry and
 * schedulingConfig suppliers, so they depend on initialize having run.
 */
package com.misadex;

import android.content.Context;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import java.util.concurrent.Executor;

public final class AppComponent extends AppComponentBase {
    public Supplier<Context> applicationContext;
    public Supplier<Executor> executor;
    public Supplier<BackendRegistry> backendRegistry;
    public Supplier<ContextScheduler> workerFactory;
    public Supplier<EventLoader> eventLoader;
    public Supplier<TransportRuntime> transportRuntime;
    public Supplier<SchedulingConfig> schedulingConfig;
    public Supplier<String> packageName;
    public Supplier<SchedulerConfig> schedulerConfig;
    public Supplier<Scheduler> eventStore;
    public Supplier schedulerFactory;
    public Supplier creationContext;
    public Supplier uploaderFactory;
    
    public AppComponent(Context applicationContext) {
        initialize(applicationContext);
    }
    
    public static AppComponentBase.BaseBuilder builder() {
        return new Builder();
    }
    
    @Override
    public BackendRegistry getBackendRegistry() {
        return backendRegistry.get();
    }
    
    @Override
    public EventStoreDao getEventStore() {
        // The EventStoreDao comes from the schedulingConfig supplier, the one built from
        // PackageStoreFactory, not from the eventStore field.
        return schedulingConfig.get();
    }
    
    /**
     * Steps run in dependency order: each factory receives suppliers assigned earlier in this
     * method, so moving a line above the one that assigns its inputs would pass a null field.
     */
    public final void initialize(Context context) {
        executor = LazyProvider.of(ExecutorFactory.create());
        // The applicationContext field is assigned inside this call's argument list, so it is
        // already set when the creationContext, schedulerFactory and packageName lines read it.
        uploaderFactory = UploaderFactory.create(
                applicationContext = ContextFactory.create(context),
                ClockProvider.create(), MonotonicClockProvider.create());
        creationContext = LazyProvider.of(CreationProviderFactory.create(applicationContext, uploaderFactory));
        
        schedulerFactory = StoreProviderFactory.create(applicationContext,
                ConfigProvider.create(),
                SchemaManagerProvider.create());
        
        packageName = PackageNameProvider.create(applicationContext);
        schedulingConfig = LazyProvider.of(PackageStoreFactory.create(
                ClockProvider.create(), MonotonicClockProvider.create(),
                SchedulingConfigProvider.create(), schedulerFactory, packageName));
        
        schedulerConfig = SchedulerConfigFactory.provide(ClockProvider.create());
        // The raw cast lets the one schedulingConfig supplier fill a parameter of another Supplier
        // type; the same supplier is passed in several positions below as well.
        eventStore = EventStoreFactory.create(applicationContext, (Supplier) schedulingConfig, schedulerConfig, MonotonicClockProvider.create());
        eventLoader = EventLoaderFactory.create(
                executor, creationContext, eventStore, (Supplier) schedulingConfig, (Supplier) schedulingConfig
        );
        
        transportRuntime = TransportRuntimeProvider.create(
                applicationContext, creationContext, (Supplier) schedulingConfig, eventStore, executor,
                (Supplier) schedulingConfig, ClockProvider.create(), MonotonicClockProvider.create(),
                (Supplier) schedulingConfig
        );
        workerFactory = WorkerFactory.create(executor, (Supplier) schedulingConfig, eventStore, (Supplier) schedulingConfig);
        // Built last because it takes eventLoader, transportRuntime and workerFactory, all
        // assigned just above.
        backendRegistry = LazyProvider.of(TransportRuntimeFactory.create(
                ClockProvider.create(), MonotonicClockProvider.create(),
                (Supplier) eventLoader, transportRuntime, workerFactory));
    }
    
    public static final class Builder implements AppComponentBase.BaseBuilder {
        public Context applicationContext;
        
        public Builder() {
        }
        
        @Override
        public Builder setApplicationContext(Context applicationContext) {
            this.applicationContext = Preconditions.checkNotNull(applicationContext);
            return this;
        }
        
        @Override
        public AppComponentBase build() {
            Preconditions.checkBuilderRequirement(applicationContext, Context.class);
            return new AppComponent(applicationContext);
        }
    }
}
