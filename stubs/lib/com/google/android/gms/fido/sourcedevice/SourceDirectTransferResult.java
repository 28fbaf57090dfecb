// Stand-in for play-services-fido's SourceDirectTransferResult (in no served fido version): holds the
// status and count that SourceDirectTransferResultCreator reads.
package com.google.android.gms.fido.sourcedevice;

import com.google.android.gms.common.api.Status;

public final class SourceDirectTransferResult {
    private final Status status;
    private final int count;

    public SourceDirectTransferResult(Status status, int count) {
        this.status = status;
        this.count = count;
    }
}
