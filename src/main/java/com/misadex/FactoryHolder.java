package com.misadex;

public final class FactoryHolder {

    public static Factory getFactory() {
        return FactoryProviderHolder.INSTANCE;
    }

    public static final Encoder FACTORY = new EncoderFactoryImpl();

}
