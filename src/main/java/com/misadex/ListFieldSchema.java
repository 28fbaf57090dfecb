/*
 * Freezes and merges the lists that back repeated fields inside message objects, reading and
 * writing each list at a raw field offset through UnsafeUtil. makeImmutableList either swaps the
 * list for a read-only form or freezes it in place. mergeLists appends a source object's list onto
 * the destination's. Before appending, it replaces a destination that is empty, read-only or
 * frozen with a mutable list of a fitting kind.
 */
package com.misadex;

import com.google.protobuf.Internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListFieldSchema extends FieldAccessor {
    public ListFieldSchema(EmptyHolder marker) {
        super(null);
    }

    /**
     * The runtime class of Collections.unmodifiableList wrappers, used to spot lists that are
     * already read-only.
     */
    public static final Class UNMODIFIABLE_LIST_CLASS = Collections.unmodifiableList(Collections.emptyList()).getClass();

    /**
     * String lists are swapped for an unmodifiable view, and already-unmodifiable lists are left
     * alone. A ProtobufList is frozen in place with no write-back. Any other list is wrapped.
     */
    @Override
    public final void makeImmutableList(Object obj, long j) {
        // The field at offset j must hold a non-null List, since list.getClass() is called on it.
        List list = (List) UnsafeUtil.getObject(obj, j);

        if (list instanceof ProtoStringList) {
            list = ((ProtoStringList) list).getUnmodifiableView();
        } else if (!UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list.getClass())) {
            if ((list instanceof SupportMarker) && (list instanceof Internal.ProtobufList)) {
                Internal.ProtobufList protoMutableList = (Internal.ProtobufList) list;
                if (protoMutableList.isModifiable()) {
                    protoMutableList.makeImmutable();
                    return;
                }
                return;
            }
            list = Collections.unmodifiableList(list);
        } else {
            return;
        }

        UnsafeUtil.putObject(obj, j, list);
    }

    @Override
    public final void mergeLists(Object obj, Object obj2, long j) {
        // list is the source from obj2 and list2 is the destination in obj; only the destination's
        // field is ever replaced.
        List list = (List) UnsafeUtil.getObject(obj2, j);
        int size = list.size();
        List list2 = (List) UnsafeUtil.getObject(obj, j);
        // An empty destination is replaced by a fresh list of the same family, sized for the
        // source.
        if (list2.isEmpty()) {
            if (list2 instanceof ProtoStringList) {
                list2 = new LazyStringArrayList(size);
            } else if ((list2 instanceof SupportMarker) && (list2 instanceof Internal.ProtobufList)) {
                list2 = ((Internal.ProtobufList) list2).mutableCopyWithCapacity(size);
            } else {
                list2 = new ArrayList(size);
            }
            UnsafeUtil.putObject(obj, j, list2);

        } else if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list2.getClass())) {
            // A read-only wrapper is copied into an ArrayList with room for both lists before
            // appending.
            ArrayList arrayList = new ArrayList(list2.size() + size);
            arrayList.addAll(list2);
            UnsafeUtil.putObject(obj, j, arrayList);
            list2 = arrayList;

        } else if (list2 instanceof UnmodifiableLazyStringListView) {
            LazyStringArrayList lazyStringArrayList = new LazyStringArrayList(list2.size() + size);
            // Copies the view's strings into a new LazyStringArrayList, inserting at index 0 of
            // the empty list.
            lazyStringArrayList.addAll(lazyStringArrayList.size(), (UnmodifiableLazyStringListView) list2);
            UnsafeUtil.putObject(obj, j, lazyStringArrayList);
            list2 = lazyStringArrayList;

        } else if ((list2 instanceof SupportMarker) && (list2 instanceof Internal.ProtobufList)) {
            Internal.ProtobufList protoMutableList = (Internal.ProtobufList) list2;
            // A frozen ProtobufList gets a mutable copy; an already mutable one is appended to
            // in place.
            if (!protoMutableList.isModifiable()) {
                list2 = protoMutableList.mutableCopyWithCapacity(list2.size() + size);
                UnsafeUtil.putObject(obj, j, list2);
            }
        }

        int size2 = list2.size();
        int size4 = list.size();
        // Outcomes: destination [a] with source [b, c] becomes [a, b, c]; destination [a] with an
        // empty source is stored back unchanged; an empty destination is dropped and obj's field
        // is set to the very same list object that obj2 holds.
        if (size2 > 0 && size4 > 0) {
            list2.addAll(list);
        }
        if (size2 > 0) {
            list = list2;
        }
        UnsafeUtil.putObject(obj, j, list);
    }

}
