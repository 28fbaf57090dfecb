/*
 * Dependency-injection factory for PackageStore that holds five suppliers. Each get call reads
 * both clocks, the cache config and the schema manager at that moment. The package name supplier
 * is wrapped with DoubleCheck.lazy instead, so it is read only when the store asks for it. create
 * builds the factory, and newInstance is the one place the store is constructed.
 */
package com.misadex;

public final class PackageStoreFactory implements ValueCallback2<PackageStore> {
    public final Supplier<Clock> wallClockProvider;
    public final Supplier<Clock> clockProvider;
    public final Supplier<CacheConfig> configProvider;
    public final Supplier<SchemaManager> schemaManagerProvider;
    public final Supplier<String> packageNameProvider;

    public PackageStoreFactory(Supplier<Clock> wallClockProvider, Supplier<Clock> clockProvider, Supplier<CacheConfig> configProvider, Supplier<SchemaManager> schemaManagerProvider, Supplier<String> packageNameProvider) {
        this.wallClockProvider = wallClockProvider;
        this.clockProvider = clockProvider;
        this.configProvider = configProvider;
        this.schemaManagerProvider = schemaManagerProvider;
        this.packageNameProvider = packageNameProvider;
    }

    @Override
    public PackageStore get() {
        // Builds a new PackageStore on every call. The wall clock and the other clock share the
        // Clock type, so swapping their suppliers still compiles.
        return newInstance(wallClockProvider.get(), clockProvider.get(), configProvider.get(), schemaManagerProvider.get(), DoubleCheck.lazy(packageNameProvider));
    }

    public static PackageStoreFactory create(Supplier<Clock> wallClockProvider, Supplier<Clock> clockProvider, Supplier<CacheConfig> configProvider, Supplier<SchemaManager> schemaManagerProvider, Supplier<String> packageNameProvider) {
        return new PackageStoreFactory(wallClockProvider, clockProvider, configProvider, schemaManagerProvider, packageNameProvider);
    }

    public static PackageStore newInstance(Clock wallClock, Clock clock, Object cacheConfig, Object schemaManager, Supplier2<String> packageName) {
        // Config and schema manager arrive as Object and are cast here; a wrong type throws
        // ClassCastException.
        return new PackageStore(wallClock, clock, (CacheConfig) cacheConfig, (SchemaManager) schemaManager, packageName);
    }
}
