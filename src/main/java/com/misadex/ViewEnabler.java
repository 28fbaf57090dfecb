package com.misadex;

import android.view.View;

public final class ViewEnabler extends SessionHolder {
    public final View view;

    public ViewEnabler(View view) {
        this.view = view;
        view.setEnabled(false);
    }

    @Override // com.misadex.SessionHolder
    public final void clearSession() {
        this.view.setEnabled(false);
        super.clearSession();
    }

    @Override // com.misadex.SessionHolder
    public final void attachSession(CastSessionImpl castSessionImpl) {
        super.attachSession(castSessionImpl);
        this.view.setEnabled(true);
    }
}
