/*
 * Implements DynamiteModule.VersionPolicy.IVersions by forwarding to DynamiteModule. zzb passes
 * its three arguments to DynamiteModule.zza and lets LoadingException through, and zza returns
 * DynamiteModule.getLocalVersion for the module.
 */
package com.misadex;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class DynamiteVersionSelector implements DynamiteModule.VersionPolicy.IVersions {

  @Override
  public final int zzb(Context context, String moduleId, boolean preferRemote) throws DynamiteModule.LoadingException {
    return DynamiteModule.zza(context, moduleId, preferRemote);
  }

  @Override
  public final int zza (Context context, String moduleId) {
    return DynamiteModule.getLocalVersion(context, moduleId);
  }
}
