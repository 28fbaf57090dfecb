package com.misadex;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class DynamiteVersionPolicy implements DynamiteModule.VersionPolicy {
    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String str, DynamiteModule.VersionPolicy.IVersions versions) throws DynamiteModule.LoadingException {
        DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();
        result.localVersion = versions.zza(context, str);
        int remoteVersion = versions.zzb(context, str, true);
        result.remoteVersion = remoteVersion;
        int localVersion = result.localVersion;
        // If both values are 0, selection is 0. Otherwise it is 1 when remoteVersion is at least the
        // value from zza, else -1; for example, 3 and 5 give 1.
        if (localVersion == 0 && remoteVersion == 0) {
            result.selection = 0;
            return result;
        }
        result.selection = remoteVersion >= localVersion ? 1 : -1;
        return result;
    }
}
