/*
 * Version policy for loading a Dynamite module that consults only the remote version. A returned
 * version of 0 gives selection 0, any other value gives selection 1, and the local version is left
 * unset.
 */
package com.misadex;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class DynamiteVersionSelector2 implements DynamiteModule.VersionPolicy {

    // Picks the remote module when one is available, otherwise nothing.
    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String str, DynamiteModule.VersionPolicy.IVersions versions) throws DynamiteModule.LoadingException {
        DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();
        result.remoteVersion = versions.zzb(context, str, false);
        if (result.remoteVersion == 0) {
            result.selection = 0;
        } else {
            result.selection = 1;
        }
        return result;
    }
}
