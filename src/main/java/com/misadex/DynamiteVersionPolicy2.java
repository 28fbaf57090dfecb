package com.misadex;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class DynamiteVersionPolicy2 implements DynamiteModule.OooO00o.OooO00o_2 {
    public final int version;

    /**本地版本固定为0*/
    @Override
    public final int OooO00o(Context context, String str, boolean z) {
        // The local version is always 0; the arguments are ignored.
        return 0;
    }

    /**远程版本为构造时传入的值*/
    @Override
    public final int OooO0O0(Context context, String str) {
        return version;
    }

    /**
     * The second argument is not stored.
     */
    public DynamiteVersionPolicy2(int remoteVersion, int i) {
        version = remoteVersion;
    }
}
