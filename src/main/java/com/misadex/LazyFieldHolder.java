package com.misadex;

import com.google.android.gms.internal.cast.zzrj;
import com.google.android.gms.internal.cast.zzrm;
import com.google.android.gms.internal.cast.zzss;

public class LazyFieldHolder {
    public static final ExtensionLookup EMPTY = ExtensionLookup.EMPTY;
    public volatile zzrm rawValue;
    public volatile LiteMessage lazyValue;

    public final int getSerializedSize() {
        if (this.rawValue != null) {
            return ((zzrj) this.rawValue).zza.length;
        }
        if (this.lazyValue != null) {
            return this.lazyValue.getSerializedSize();
        }
        return 0;
    }

    public final zzrm getValue() {
        if (this.rawValue != null) {
            return this.rawValue;
        }
        synchronized (this) {
            if (this.rawValue != null) {
                zzrm cached = this.rawValue;
                return cached;
            }
            if (this.lazyValue == null) {
                this.rawValue = zzrm.zzb;
            } else {
                this.rawValue = this.lazyValue.toByteString();
            }
            zzrm computed = this.rawValue;
            return computed;
        }
    }

    public final void setLazy(LiteMessage parsedMessage) {
        if (this.lazyValue == null) {
            synchronized (this) {
                if (this.lazyValue == null) {
                    try {
                        if (false) {
                            throw (zzss) null;
                        }
                        this.lazyValue = parsedMessage;
                        this.rawValue = zzrm.zzb;
                    } catch (zzss e) {
                        this.lazyValue = parsedMessage;
                        this.rawValue = zzrm.zzb;
                    }
                }
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LazyFieldHolder)) {
            return false;
        }
        LazyFieldHolder other = (LazyFieldHolder) o;
        MessageLite2 value1 = this.lazyValue;
        MessageLite2 value2 = other.lazyValue;
        if (value1 == null && value2 == null) {
            return getValue().equals(other.getValue());
        }
        if (value1 != null && value2 != null) {
            return value1.equals(value2);
        }
        if (value1 != null) {
            other.setLazy(value1.getDefaultInstanceForType());
            return value1.equals(other.lazyValue);
        }
        setLazy(value2.getDefaultInstanceForType());
        return this.lazyValue.equals(value2);
    }

    @Override
    public int hashCode() {
        return 1;
    }
}
