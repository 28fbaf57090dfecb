// Stand-in for protobuf-lite's ListFieldSchema for lite messages (package-private in the served
// protobuf-javalite), the second accessor the renamed runtime copy's FieldAccessor holds: lite list fields
// are protobuf lists, frozen in place and merged into a mutable copy.
package com.misadex;

import com.google.protobuf.Internal;

final class SafeMemoryAccessor extends FieldAccessor {
    SafeMemoryAccessor(EmptyHolder marker) {
        super(marker);
    }

    @Override
    public void makeImmutableList(Object message, long offset) {
        ((Internal.ProtobufList) UnsafeUtil.getObject(message, offset)).makeImmutable();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void mergeLists(Object target, Object source, long offset) {
        Internal.ProtobufList mine = (Internal.ProtobufList) UnsafeUtil.getObject(target, offset);
        Internal.ProtobufList other = (Internal.ProtobufList) UnsafeUtil.getObject(source, offset);
        int size = mine.size();
        int otherSize = other.size();
        if (size > 0 && otherSize > 0) {
            if (!mine.isModifiable()) {
                mine = mine.mutableCopyWithCapacity(size + otherSize);
            }
            mine.addAll(other);
        }
        UnsafeUtil.putObject(target, offset, size > 0 ? mine : other);
    }
}
