/*
 * Shared Kotlin Function1 instance that passes its argument, cast to String, to
 * JfManager.Companion.reportTask with code 5.
 */
package com.misadex;

import com.zensatro.chinatv.iptv.jf.JfManager;

import kotlin.jvm.functions.Function1;

public final class HomeActionCallback implements Function1 {
    public static final HomeActionCallback INSTANCE = new HomeActionCallback();

    @Override
    public final Object invoke(Object string) {
        JfManager.Companion.reportTask(5, (String) string);
        return null;
    }
}
