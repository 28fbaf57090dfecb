/*
 * Collects non-null objects into a growable array, starting at capacity four. build hands the
 * array and size to zzfh.zzi and marks the array as shared, so the next add copies it before
 * writing.
 */
package com.misadex;

import com.google.android.gms.internal.cast.zzfh;

import java.util.Arrays;
import java.util.Objects;

public final class ImmutableArrayBuilder extends ObjectStack {
    public ImmutableArrayBuilder() {
        super(4);
    }

    public final ImmutableArrayBuilder add(Object obj) {
        Objects.requireNonNull(obj);
        int i = this.size + 1;
        Object[] objArr = this.items;
        int length = objArr.length;
        // For example, with size 4 and length 4, i is 5, so the array grows through
        // ArrayCapacity.expand. The fresh copy is unshared, so ready is cleared.
        if (length < i) {
            this.items = Arrays.copyOf(objArr, ArrayCapacity.expand(length, i));
            this.ready = false;
        } else if (this.ready) {
            // The array is shared with a built instance, so copy it before writing
            this.items = (Object[]) objArr.clone();
            this.ready = false;
        }
        Object[] objArr2 = this.items;
        int i2 = this.size;
        this.size = i2 + 1;
        objArr2[i2] = obj;
        return this;
    }

    public final zzfh build() {
        this.ready = true;
        return zzfh.zzi(this.items, this.size);
    }
}
