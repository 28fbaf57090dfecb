package com.misadex;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class DynamiteVersionPolicy implements DynamiteModule.OooO00o {
    @Override
    public final DynamiteModule.OooO00o.OooO0O0 OooO00o(Context context, String str, DynamiteModule.OooO00o.OooO00o_2 versions) throws DynamiteModule.LoadingException {
        DynamiteModule.OooO00o.OooO0O0 result = new DynamiteModule.OooO00o.OooO0O0();
        result.OooO00o = versions.OooO0O0(context, str);
        int remoteVersion = versions.OooO00o(context, str, true);
        result.OooO0O0 = remoteVersion;
        int localVersion = result.OooO00o;
        // If both values are 0, OooO0OO is 0. Otherwise it is 1 when remoteVersion is at least the
        // value from OooO0O0, else -1; for example, 3 and 5 give 1.
        if (localVersion == 0 && remoteVersion == 0) {
            result.OooO0OO = 0;
            return result;
        }
        result.OooO0OO = remoteVersion >= localVersion ? 1 : -1;
        return result;
    }
}
