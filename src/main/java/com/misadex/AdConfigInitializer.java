package com.misadex;

import kotlin.jvm.functions.Function0;

public final class AdConfigInitializer implements Function0<AdConfigHolder> {
    public static final AdConfigInitializer INSTANCE = new AdConfigInitializer();

    @Override
    public AdConfigHolder invoke() {
        return new AdConfigHolder();
    }
}
