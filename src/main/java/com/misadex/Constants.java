/*
 * Holds six shared Api.ClientKey instances and the UTF-8 charset; the static block reads
 * ClassLoadAnchor.VALUE, so loading this class also initializes ClassLoadAnchor.
 */
package com.misadex;

import com.google.android.gms.common.api.Api;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class Constants {
    public static final Api.ClientKey fieldKeyOne = new Api.ClientKey<>();
    public static final Api.ClientKey fieldKeyTwo = new Api.ClientKey<>();
    public static final Api.ClientKey fieldKeyThree = new Api.ClientKey<>();
    public static final Api.ClientKey fieldKeyFour = new Api.ClientKey<>();
    public static final Api.ClientKey fieldKeyFive = new Api.ClientKey<>();
    public static final Api.ClientKey fieldKeySix = new Api.ClientKey<>();
    public static final Charset UTF8 = StandardCharsets.UTF_8;

    static {
        // Reading the field forces ClassLoadAnchor to be initialized first.
        int value = ClassLoadAnchor.VALUE;
    }
}
