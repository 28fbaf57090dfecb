package com.misadex;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class ModuleVersionSelector implements DynamiteModule.VersionPolicy {
    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String moduleName,
            DynamiteModule.VersionPolicy.IVersions remoteVersionResolver) throws DynamiteModule.LoadingException {
        // The second lookup runs only when the first returns 0. If both return 0, selection keeps
        // whatever value the constructor gave it.
        final DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();
        // Prefer the remote module; fall back to the local one
        if ((result.remoteVersion = remoteVersionResolver.zzb(context, moduleName, true)) != 0) {
            result.selection = 1;
        } else if ((result.localVersion = remoteVersionResolver.zza(context, moduleName)) != 0) {
            result.selection = -1;
        }
        return result;
    }
}
