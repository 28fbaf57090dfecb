package com.misadex;

import com.google.android.gms.cast.internal.zza;

/**
 * 在 Runnable 中把 zza 参数交给监听对象的 owner 处理。
 */
public final class DispatchTask implements Runnable {

    public final CastListener2 target;
    public final zza argument;

    /**
     * @param target 目标监听对象。
     * @param argument 需要回放的输入参数。
     */
    public DispatchTask(CastListener2 target, zza argument) {
        this.target = target;
        this.argument = argument;
    }

    /**
     * target.owner is read when the task runs, not when it is built.
     */
    @Override
    public final void run() {
        CastController.handleUpdate(target.owner, argument);
    }
}
