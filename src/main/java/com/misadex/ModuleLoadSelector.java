package com.misadex;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class ModuleLoadSelector implements DynamiteModule.OooO00o
{
    @Override
    public final DynamiteModule.OooO00o.OooO0O0 OooO00o(Context context, String items, DynamiteModule.OooO00o.OooO00o_2 idHelper) throws DynamiteModule.LoadingException
    {
        final DynamiteModule.OooO00o.OooO0O0 BM = new DynamiteModule.OooO00o.OooO0O0();
        BM.OooO00o = idHelper.OooO0O0(context, items);
        final int firstResult = BM.OooO00o;
        int i = 0;
        // The boolean passed to the second lookup is false when the first lookup returned
        // non-zero, and true only when it returned 0.
        if (firstResult != 0)
        {
            i = idHelper.OooO00o(context, items, false);
            BM.OooO0O0 = i;
        }
        else
        {
            i = idHelper.OooO00o(context, items, true);
            BM.OooO0O0 = i;
        }
        // Both lookups returned 0
        if (BM.OooO00o == 0 && i == 0)
        {
            BM.OooO0OO = 0;
            return BM;
        }
        // 1 when the second lookup is not lower than the first, else -1
        if (i >= BM.OooO00o)
        {
            BM.OooO0OO = 1;
        }
        else
        {
            BM.OooO0OO = -1;
        }
        return BM;
    }
}
