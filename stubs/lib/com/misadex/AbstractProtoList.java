// Stand-in for protobuf-lite's AbstractProtobufList (package-private in the served protobuf-javalite) as
// the renamed runtime copy's LazyStringArrayList extends it: a list that refuses writes once made
// immutable.
package com.misadex;

import com.google.protobuf.Internal;

import java.util.AbstractList;

public abstract class AbstractProtoList extends AbstractList implements Internal.ProtobufList {
    private boolean isMutable;

    public AbstractProtoList(boolean isMutable) {
        this.isMutable = isMutable;
    }

    @Override
    public boolean isModifiable() {
        return isMutable;
    }

    @Override
    public final void makeImmutable() {
        isMutable = false;
    }

    public void ensureMutable() {
        if (!isMutable) {
            throw new UnsupportedOperationException();
        }
    }
}
