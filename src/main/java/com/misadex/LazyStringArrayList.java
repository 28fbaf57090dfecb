/*
 * Holds the elements of a protobuf repeated string field in a backing list where each element is a
 * String, a ByteString or a byte[]. Elements become String only when they are read. get decodes an
 * element as UTF-8 and, when the bytes are valid, stores the decoded String back in its place.
 * asString does the same conversion without storing anything. Mutators call ensureMutable first.
 * The shared EMPTY instance uses the boolean constructor, which passes false to the parent and is
 * backed by Collections.emptyList.
 */
package com.misadex;

import com.google.protobuf.ByteString;
import com.google.protobuf.Internal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

/**
 * Protobuf 字符串列表。
 * 元素可以是 String、ByteString 或 byte[]，读取时按需解码为 String。
 */
public final class LazyStringArrayList extends AbstractProtoList implements RandomAccess, ProtoStringList {

    /**
     * One shared empty instance, which is also published as EMPTY_VIEW.
     */
    public static final LazyStringArrayList EMPTY;

    static {
        // The constructor ignores its argument. It passes false to the parent constructor, and its
        // backing list is Collections.emptyList, which rejects additions.
        LazyStringArrayList instance = new LazyStringArrayList(false);
        EMPTY = instance;
        @Deprecated ProtoStringList deprecatedEmpty = instance;
        EMPTY_VIEW = deprecatedEmpty;
    }

    @Deprecated
    public static final ProtoStringList EMPTY_VIEW;

    /**
     * Backing storage. The capacity constructors create a fresh ArrayList, but the ArrayList
     * constructor adopts the caller's list as it is, so later changes to that list show through
     * here.
     */
    public final List list;

    /**
     * Starts with a default initial capacity of 10 elements.
     */
    public LazyStringArrayList() {
        this(10);
    }

    public LazyStringArrayList(int initialCapacity) {
        super(true);
        ArrayList arrayList = new ArrayList(initialCapacity);
        list = arrayList;
    }

    public LazyStringArrayList(ArrayList list) {
        super(true);
        this.list = list;
    }

    public LazyStringArrayList(boolean mutable) {
        super(false);
        list = Collections.emptyList();
    }

    /**
     * 把原始元素转换为 String 形态，不回写列表。
     *
     * @param value 原始对象。
     * @return String 形态的字段值。
     */
    public static String asString(Object value) {
        if (value instanceof String) {
            return (String) value;
        }
        if (value instanceof ByteString) {
            return ((ByteString) value).toString(ProtoUtil.utf8);
        }
        // Anything that is neither a String nor a ByteString is cast to byte[], so any other type
        // throws ClassCastException.
        return ProtoUtil.toStringUtf8((byte[]) value);
    }

    @Override
    public final Object remove(int index) {
        ensureMutable();
        Object o = list.remove(index);
        modCount++;
        // Returns the removed element converted to a String, whatever form it was stored in.
        return asString(o);
    }

    @Override
    public final Object set(int index, Object value) {
        // The cast comes before ensureMutable, so passing a ByteString or byte[] throws
        // ClassCastException even on a mutable list.
        String str = (String) value;
        ensureMutable();
        Object o = list.set(index, str);
        return asString(o);
    }

    @Override
    public final Object getRaw(int index) {
        // Returns the stored element undecoded, so the result can be a ByteString or a byte[].
        return list.get(index);
    }

    @Override
    public final Internal.ProtobufList mutableCopyWithCapacity(int newSize) {
        // Rejects a capacity smaller than the current size. For example, with 5 elements, newSize
        // 3 throws and newSize 5 copies all of them.
        if (newSize < size()) {
            throw new IllegalArgumentException();
        }
        ArrayList newList = new ArrayList(newSize);
        newList.addAll(list);
        // The copy gets its own ArrayList, so it is mutable and structurally independent of this
        // list, while the element objects themselves are shared.
        return new LazyStringArrayList(newList);
    }

    @Override
    public final List getUnderlyingElements() {
        // A read-only view over the live raw elements, so it reflects later changes to this list.
        return Collections.unmodifiableList(list);
    }

    @Override
    public final ProtoStringList getUnmodifiableView() {
        // A modifiable list gets a new read-only wrapper on every call; an unmodifiable one is
        // returned as it is.
        if (isModifiable()) {
            return new UnmodifiableLazyStringListView(this);
        }
        return this;
    }

    @Override
    public final void add(int index, Object value) {
        String str = (String) value;
        ensureMutable();
        list.add(index, str);
        modCount++;
    }

    @Override
    public final boolean addAll(int index, Collection c) {
        Collection collection;
        ensureMutable();
        if (c instanceof ProtoStringList) {
            // Another ProtoStringList contributes its raw elements, so ByteString and byte[]
            // entries arrive without being decoded.
            collection = ((ProtoStringList) c).getUnderlyingElements();
        } else {
            collection = c;
        }
        boolean addAll = list.addAll(index, collection);
        // modCount is bumped even when the collection was empty and nothing was added.
        modCount++;
        return addAll;
    }

    @Override
    public final boolean addAll(Collection c) {
        // Appends at the end by delegating to the indexed overload.
        return addAll(size(), c);
    }

    @Override
    public final void clear() {
        ensureMutable();
        list.clear();
        modCount++;
    }

    @Override
    public final String get(int index) {
        // A decoded value replaces the raw element only when isValidUtf8() is true, or when the bytes are
        // valid UTF-8. Otherwise every get() decodes again.
        ByteString byteString;
        Object obj = list.get(index);
        if (obj instanceof String) {
            return (String) obj;
        }
        if (obj instanceof ByteString) {
            byteString = (ByteString) obj;
            String decoded = byteString.toString(ProtoUtil.utf8);
            if (byteString.isValidUtf8()) {
                // Caching through list.set leaves modCount unchanged, so reading never disturbs
                // iterators that are already open.
                list.set(index, decoded);
            }
            return decoded;
        }
        byte[] bArr = (byte[]) obj;
        String stringUtf8 = ProtoUtil.toStringUtf8(bArr);
        if (Internal.isValidUtf8(bArr)) {
            list.set(index, stringUtf8);
        }
        return stringUtf8;
    }

    @Override
    public final int size() {
        return list.size();
    }
}
