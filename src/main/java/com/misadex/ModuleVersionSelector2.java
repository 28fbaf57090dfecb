/*
 * Chooses between the local and remote module versions. It returns 0 when both are 0, -1 when the
 * local version is at least as new, and 1 otherwise.
 */
package com.misadex;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class ModuleVersionSelector2 implements DynamiteModule.VersionPolicy {
    @Override // com.google.android.gms.dynamite.DynamiteModule.VersionPolicy
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String str, DynamiteModule.VersionPolicy.IVersions versions) throws DynamiteModule.LoadingException {
        int i;
        DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();
        result.localVersion = versions.zza(context, str);
        result.remoteVersion = versions.zzb(context, str, true);
        int localVersion = result.localVersion;
        if (localVersion == 0 && result.remoteVersion == 0) {
            result.selection = 0;
        } else {
            // Ties go to local: local 5 and remote 5 give -1, local 3 and remote 5 give 1, and
            // local 4 and remote 0 give -1.
            if (localVersion >= result.remoteVersion) {
                result.selection = -1;
                return result;
            }
            i = 1;
            result.selection = i;
        }
        return result;
    }
}
