/*
 * Value object holding an optional client type and optional Android client info in final fields,
 * built through the nested Builder, whose build copies both fields into a new instance. Equality
 * compares against any ClientInfo through its getters, treating two nulls as equal, and hashCode
 * mixes the same two fields, so equal values hash alike.
 */
package com.misadex;

import androidx.annotation.Nullable;

import com.google.android.datatransport.cct.internal.ClientInfo;
import com.google.android.datatransport.cct.internal.AndroidClientInfo;

public final class ClientInfoImpl extends ClientInfo {

    public final ClientInfo.ClientType clientType;
    public final AndroidClientInfo androidClientInfo;

    public ClientInfoImpl(@Nullable ClientInfo.ClientType clientType, @Nullable AndroidClientInfo androidClientInfo) {
        this.clientType = clientType;
        this.androidClientInfo = androidClientInfo;
    }

    @Nullable
    @Override
    public ClientInfo.ClientType getClientType() {
        return clientType;
    }

    @Nullable
    @Override
    public AndroidClientInfo getAndroidClientInfo() {
        return androidClientInfo;
    }

    @Override
    public String toString() {
        return "ClientInfo{"
                + "clientType=" + clientType
                + ", androidClientInfo=" + androidClientInfo
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any ClientInfo, not just this class, by reading the other side through its
        // getters; a null field matches only a null getter result.
        if (o instanceof ClientInfo) {
            ClientInfo that = (ClientInfo) o;
            return (this.clientType == null
                    ? that.getClientType() == null : this.clientType.equals(that.getClientType()))
                    && (this.androidClientInfo == null
                    ? that.getAndroidClientInfo() == null : this.androidClientInfo.equals(that.getAndroidClientInfo()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Multiplies by 1000003 before XORing in each field, null counting as 0; with both fields
        // null, 1 × 1000003 = 1000003, then × 1000003 overflows int and wraps to -721379959.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (clientType == null) ? 0 : clientType.hashCode();
        h$ *= 1000003;
        h$ ^= (androidClientInfo == null) ? 0 : androidClientInfo.hashCode();
        return h$;
    }

    /**
     * Mutable builder: unset fields stay null, each setter returns this for chaining, and each
     * build call produces a new instance from the current values.
     */
    public static final class Builder extends ClientInfo.Builder {
        public ClientInfo.ClientType clientType;
        public AndroidClientInfo androidClientInfo;

        @Override
        public ClientInfo.Builder setClientType(@Nullable ClientInfo.ClientType clientType) {
            this.clientType = clientType;
            return this;
        }

        @Override
        public ClientInfo.Builder setAndroidClientInfo(@Nullable AndroidClientInfo androidClientInfo) {
            this.androidClientInfo = androidClientInfo;
            return this;
        }

        @Override
        public ClientInfo build() {
            return new ClientInfoImpl(
                    this.clientType,
                    this.androidClientInfo);
        }

    }

}
