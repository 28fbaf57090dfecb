/*
 * Picks which module copy to load by comparing two version lookups. zza gives the local version,
 * and zzb is then queried with true only when zza returned 0. The result's selection is 0 when
 * both lookups are 0, 1 when the second lookup is at least the first, and -1 otherwise.
 */
package com.misadex;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class ModuleLoadSelector implements DynamiteModule.VersionPolicy
{
    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String items, DynamiteModule.VersionPolicy.IVersions idHelper) throws DynamiteModule.LoadingException
    {
        final DynamiteModule.VersionPolicy.SelectionResult BM = new DynamiteModule.VersionPolicy.SelectionResult();
        BM.localVersion = idHelper.zza(context, items);
        final int firstResult = BM.localVersion;
        int i = 0;
        // Example: zza returns 0 and zzb(true) returns 5, so selection is 1; zza returns 7 and
        // zzb(false) returns 3, so selection is -1.
        if (firstResult != 0)
        {
            i = idHelper.zzb(context, items, false);
            BM.remoteVersion = i;
        }
        else
        {
            i = idHelper.zzb(context, items, true);
            BM.remoteVersion = i;
        }
        // Both lookups returned 0
        if (BM.localVersion == 0 && i == 0)
        {
            BM.selection = 0;
            return BM;
        }
        // 1 when the second lookup is not lower than the first, else -1
        if (i >= BM.localVersion)
        {
            // A tie, such as 4 and 4, also selects 1.
            BM.selection = 1;
        }
        else
        {
            BM.selection = -1;
        }
        return BM;
    }
}
