// Stand-in for play-services-auth's credential-request holder (served only as internal.auth-api.zbp,
// a package Java source cannot name): holds the Credential that CredentialCreator reads.
package com.google.android.gms.internal.auth_api;

import com.google.android.gms.auth.api.credentials.Credential;

public final class zbp {
    private final Credential credential;

    public zbp(Credential credential) {
        this.credential = credential;
    }
}
