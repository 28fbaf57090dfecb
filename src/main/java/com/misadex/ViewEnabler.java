/*
 * Keeps a view enabled only while a cast session is attached. The view is disabled on construction
 * and on clearSession, and enabled after attachSession.
 */
package com.misadex;

import android.view.View;
import com.google.android.gms.cast.framework.CastSession;

public final class ViewEnabler extends SessionHolder {
    public final View view;

    public ViewEnabler(View view) {
        this.view = view;
        view.setEnabled(false);
    }

    @Override // com.misadex.SessionHolder
    public final void clearSession() {
        // Disabled before the base class clears the session, so the view is already off once the
        // session is gone.
        this.view.setEnabled(false);
        super.clearSession();
    }

    @Override // com.misadex.SessionHolder
    public final void attachSession(CastSession castSessionImpl) {
        // Enabled only after the base attach returns; if that throws, the view stays disabled.
        super.attachSession(castSessionImpl);
        this.view.setEnabled(true);
    }
}
