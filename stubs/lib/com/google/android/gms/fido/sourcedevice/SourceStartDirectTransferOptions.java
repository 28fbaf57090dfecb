// Stand-in for play-services-fido's SourceStartDirectTransferOptions (in no served fido version):
// holds the options DirectTransferOptionsCreator reads.
package com.google.android.gms.fido.sourcedevice;

import android.accounts.Account;

import java.util.List;

public final class SourceStartDirectTransferOptions {
    private final int callerType;
    private final boolean fidoEnabled;
    private final List<Account> accounts;
    private final boolean encryptionEnabled;
    private final String sessionId;

    public SourceStartDirectTransferOptions(int callerType, boolean fidoEnabled, List<Account> accounts,
            boolean encryptionEnabled, String sessionId) {
        this.callerType = callerType;
        this.fidoEnabled = fidoEnabled;
        this.accounts = accounts;
        this.encryptionEnabled = encryptionEnabled;
        this.sessionId = sessionId;
    }
}
