/*
 * Kotlin Function1 that hands each received value to the RegisterActivity it was built with, by
 * calling onJfDetailReceived.
 */
package com.misadex;

import com.zensatro.chinatv.iptv.model.bean.RegisterJfDetail;
import com.zensatro.chinatv.iptv.ui.activity.RegisterActivity;

import kotlin.jvm.functions.Function1;

public final class RegisterActivityCallback implements Function1 {
    public final RegisterActivity activity;

    public RegisterActivityCallback(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public final Object invoke(Object registerJfDetail) {
        // The cast throws ClassCastException for any other type; null passes through to the
        // activity.
        this.activity.onJfDetailReceived((RegisterJfDetail) registerJfDetail);
        return null;
    }
}
