package com.misadex;

public final class ServiceLocator2 {
    /**
     * Looks up SettingsComponent on every call; nothing is cached here.
     */
    public static Settings2 getService() {
        return ServiceLocator.get(SettingsComponent.class);
    }
}
