/*
 * Holds a 25-byte certificate fingerprint whose identity is the Arrays.hashCode of the
 * constructor's bytes, while subclasses supply the bytes compared through getCertificateBytes.
 * That hash is returned from both zzc and hashCode, and zzd wraps getCertificateBytes in an
 * ObjectWrapper. equals calls the same pair on another zzz object: it compares hashes first and
 * only then unwraps and compares the byte arrays.
 */
package com.misadex;

import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.zzy;
import com.google.android.gms.common.internal.zzz;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public abstract class CertificateFingerprint extends zzy {
    public final int hash;

    public CertificateFingerprint(byte[] bytes) {
        // Any length other than 25 is rejected before hashing; a null array throws on the length
        // access.
        Preconditions.checkArgument(bytes.length == 25);
        hash = Arrays.hashCode(bytes);
    }

    public static byte[] toIso88591Bytes(String str) {
        try {
            // ISO-8859-1 maps each char up to 0xFF to exactly one byte, so a string of n such
            // chars gives n bytes; every Java platform must support this charset, so the catch is
            // treated as unreachable.
            return str.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final IObjectWrapper zzd() {
        return ObjectWrapper.wrap(getCertificateBytes());
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        IObjectWrapper wrapper;
        if (obj != null) {
            if ((obj instanceof zzz)) {
                try {
                    zzz newFingerprint = (zzz) obj;
                    // A hash mismatch rejects without any remote byte transfer, and a null wrapper
                    // from the other side also counts as unequal.
                    if (newFingerprint.zzc() != hash || (wrapper = newFingerprint.zzd()) == null) {
                        return false;
                    } else {
                        return Arrays.equals(getCertificateBytes(), (byte[]) ObjectWrapper.unwrap(wrapper));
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
    public final int zzc() {
        return hash;
    }

    @Override
    public final int hashCode() {
        return hash;
    }

    public abstract byte[] getCertificateBytes();
}
