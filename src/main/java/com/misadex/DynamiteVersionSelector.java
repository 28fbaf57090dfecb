package com.misadex;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

/**
 * Forwards both selector callbacks to static DynamiteModule methods with the same arguments.
 */
public final class DynamiteVersionSelector implements DynamiteModule.OooO00o.OooO00o_2 {

  @Override
  public final int OooO00o(Context context, String moduleId, boolean preferRemote) throws DynamiteModule.LoadingException {
    return DynamiteModule.OooO0Oo(context, moduleId, preferRemote);
  }

  @Override
  public final int OooO0O0 (Context context, String moduleId) {
    return DynamiteModule.OooO00o(context, moduleId);
  }
}
