package com.misadex;

import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public abstract class CertificateFingerprint extends CertificateDataStub {
    public final int hash;

    public CertificateFingerprint(byte[] bytes) {
        // Exactly 25 bytes are required. Only their hash is kept, and the content comes from
        // getCertificateBytes().
        Objects2.checkArgument(bytes.length == 25);
        hash = Arrays.hashCode(bytes);
    }

    public static byte[] toIso88591Bytes(String str) {
        try {
            // Every JVM must support ISO-8859-1, so the catch is not expected to run.
            return str.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final DiscoveryManagerBinder asWrapper() {
        return ObjectWrappers.wrap(getCertificateBytes());
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        DiscoveryManagerBinder wrapper;
        if (obj != null) {
            if ((obj instanceof CertificateData)) {
                try {
                    CertificateData newFingerprint = (CertificateData) obj;
                    // Unequal hashes return early before the bytes are unwrapped and compared. A
                    // RemoteException makes the objects unequal.
                    if (newFingerprint.getHash() != hash || (wrapper = newFingerprint.asWrapper()) == null) {
                        return false;
                    } else {
                        return Arrays.equals(getCertificateBytes(), (byte[]) ObjectWrappers.unwrap(wrapper));
                    }
                } catch (RemoteException e) {
                    Log.e("GoogleCertificates", "Failed to get Google certificates from remote", e);
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public final int getHash() {
        return hash;
    }

    @Override
    public final int hashCode() {
        return hash;
    }

    public abstract byte[] getCertificateBytes();
}
