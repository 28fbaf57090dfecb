package com.misadex;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class ModuleSelector implements DynamiteModule.VersionPolicy  {
  @Override
  public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String moduleId,
      DynamiteModule.VersionPolicy.IVersions  versionPolicy) throws DynamiteModule.LoadingException
  {
    DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();
    // Prefer the local module; only fall back to the remote one when no local version exists.
    if ((result.localVersion = versionPolicy.zza(context, moduleId)) != 0) {
      // -1 selects the local version and 1 the remote one. remoteVersion is only queried when no
      // local version is found, and with neither, selection is left unassigned.
      result.selection = -1;
    } else if ((result.remoteVersion = versionPolicy.zzb(context, moduleId, true)) != 0) {
      result.selection = 1;
    }
    return result;
  }
}
