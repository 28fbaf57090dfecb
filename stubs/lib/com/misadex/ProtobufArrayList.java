// Stand-in for protobuf-lite's ProtobufArrayList (package-private in the served protobuf-javalite): the
// repeated-field list the renamed GeneratedMessageLite copy hands its messages; it refuses writes once
// made immutable.
package com.misadex;

import com.google.protobuf.Internal;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Only the overridden writes check the flag, so remove(Object), removeAll and retainAll still work
 * after makeImmutable; a copy's capacity below size is raised, where protobuf throws.
 */
final class ProtobufArrayList<E> extends ArrayList<E> implements Internal.ProtobufList<E> {
  private boolean modifiable = true;

  ProtobufArrayList() {
  }

  private ProtobufArrayList(Collection<E> elements, int capacity) {
    super(Math.max(capacity, elements.size()));
    addAll(elements);
  }

  @Override
  public void makeImmutable() {
    modifiable = false;
  }

  @Override
  public boolean isModifiable() {
    return modifiable;
  }

  @Override
  public Internal.ProtobufList<E> mutableCopyWithCapacity(int capacity) {
    return new ProtobufArrayList<E>(this, capacity);
  }

  private void ensureIsMutable() {
    if (!modifiable) {
      throw new UnsupportedOperationException();
    }
  }

  @Override
  public boolean add(E element) {
    ensureIsMutable();
    return super.add(element);
  }

  @Override
  public void add(int index, E element) {
    ensureIsMutable();
    super.add(index, element);
  }

  @Override
  public boolean addAll(Collection<? extends E> c) {
    ensureIsMutable();
    return super.addAll(c);
  }

  @Override
  public E set(int index, E element) {
    ensureIsMutable();
    return super.set(index, element);
  }

  @Override
  public E remove(int index) {
    ensureIsMutable();
    return super.remove(index);
  }

  @Override
  public void clear() {
    ensureIsMutable();
    super.clear();
  }
}
