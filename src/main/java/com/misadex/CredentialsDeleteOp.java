/*
 * Deletes a saved credential: it hands the client and the credential, each with its own message,
 * to Preconditions.OooOO0, then returns the pending result of running a CredentialDeleteCall built
 * from this object, the client and the credential on that client.
 */
package com.misadex;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;

public final class CredentialsDeleteOp implements CredentialsOperations
{
    @Override
    public final PendingResult<Status> delete(final GoogleApiClient configProvider, final Credential credential) {
        Preconditions.OooOO0(configProvider, "client must not be null");
        Preconditions.OooOO0(credential, "credential must not be null");
        return configProvider.execute(new CredentialDeleteCall(this, configProvider, credential));
    }
}
