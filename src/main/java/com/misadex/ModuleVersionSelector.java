package com.misadex;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class ModuleVersionSelector implements DynamiteModule.OooO00o {
    @Override
    public final DynamiteModule.OooO00o.OooO0O0 OooO00o(Context context, String moduleName,
            DynamiteModule.OooO00o.OooO00o_2 remoteVersionResolver) throws DynamiteModule.LoadingException {
        // The second lookup runs only when the first returns 0. If both return 0, OooO0OO keeps
        // whatever value the constructor gave it.
        final DynamiteModule.OooO00o.OooO0O0 result = new DynamiteModule.OooO00o.OooO0O0();
        // Prefer the remote module; fall back to the local one
        if ((result.OooO0O0 = remoteVersionResolver.OooO00o(context, moduleName, true)) != 0) {
            result.OooO0OO = 1;
        } else if ((result.OooO00o = remoteVersionResolver.OooO0O0(context, moduleName)) != 0) {
            result.OooO0OO = -1;
        }
        return result;
    }
}
