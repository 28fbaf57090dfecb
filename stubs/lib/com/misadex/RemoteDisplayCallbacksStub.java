// Stand-in for play-services-cast's remote-display callback stub with empty defaults (package-private
// in the served play-services-cast 21.2.0, which keeps only the binder base zzde public): the end of a
// remote display reaches onDisplayEnded, the other callbacks do nothing.
package com.misadex;

import android.view.Surface;

import com.google.android.gms.internal.cast.zzde;

public abstract class RemoteDisplayCallbacksStub extends zzde {

    public abstract void onDisplayEnded(int displayId);

    @Override
    public void zzb(int width, int height, Surface surface) {
    }

    @Override
    public void zzc() {
    }

    @Override
    public void zzf() {
    }

    @Override
    public void zzd(int displayId) {
        onDisplayEnded(displayId);
    }

    @Override
    public void zze(boolean enabled) {
    }
}
