/*
 * Provider that builds a Backend from an application Context and a BackendFactory, each taken from
 * its own supplier. Each get call asks both suppliers again and passes their results to
 * newInstance, so every get returns a new Backend. create is a static shortcut for the
 * constructor.
 */
package com.misadex;

import android.content.Context;

public final class CreationProviderFactory implements Provider<Backend> {
    public final Supplier<BackendFactory> creationContextFactoryProvider;
    public final Supplier<Context> applicationContextProvider;

    public CreationProviderFactory(Supplier<Context> applicationContextProvider, Supplier<BackendFactory> creationContextFactoryProvider) {
        this.applicationContextProvider = applicationContextProvider;
        this.creationContextFactoryProvider = creationContextFactoryProvider;
    }

    @Override
    public Backend get() {
        return newInstance(applicationContextProvider.get(), creationContextFactoryProvider.get());
    }

    public static Backend newInstance(Context applicationContext, Object creationContextFactory) {
        // The factory arrives as Object and is cast here, so a value of any other type fails with
        // ClassCastException.
        return new Backend(applicationContext, (BackendFactory) creationContextFactory);
    }

    public static CreationProviderFactory create(Supplier<Context> applicationContextProvider, Supplier<BackendFactory> creationContextFactoryProvider) {
        return new CreationProviderFactory(applicationContextProvider, creationContextFactoryProvider);
    }
}
