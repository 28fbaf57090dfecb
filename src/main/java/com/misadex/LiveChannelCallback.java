/*
 * Stateless Kotlin Function1 singleton that casts its argument to String, passes it to
 * LiveFragment.onShareResult and returns null.
 */
package com.misadex;

import com.zensatro.chinatv.iptv.ui.fragment.LiveFragment;

import kotlin.jvm.functions.Function1;

public final class LiveChannelCallback implements Function1 {

    public static final LiveChannelCallback INSTANCE = new LiveChannelCallback();

    @Override
    public final Object invoke(Object channel) {
        LiveFragment.onShareResult((String) channel);
        return null;
    }
}
