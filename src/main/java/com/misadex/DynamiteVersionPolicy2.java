/*
 * Implements DynamiteModule.VersionPolicy.IVersions with constant answers that ignore the context,
 * module name and flag arguments.
 */
package com.misadex;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class DynamiteVersionPolicy2 implements DynamiteModule.VersionPolicy.IVersions {
    /**
     * Set once by the constructor's first argument and returned by zza for every module name.
     */
    public final int version;

    /**本地版本固定为0*/
    @Override
    public final int zzb(Context context, String str, boolean z) {
        return 0;
    }

    /**远程版本为构造时传入的值*/
    @Override
    public final int zza(Context context, String str) {
        return version;
    }

    public DynamiteVersionPolicy2(int remoteVersion, int i) {
        version = remoteVersion;
    }
}
