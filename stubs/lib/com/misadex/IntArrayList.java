// Stand-in for protobuf-lite's IntArrayList (package-private in the served protobuf-javalite): the
// repeated int field list the renamed GeneratedMessageLite copy hands its messages; it refuses writes once
// made immutable.
package com.misadex;

import com.google.protobuf.Internal;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.RandomAccess;

/**
 * Ints in a growable array behind a modifiable flag; unlike protobuf's IntArrayList, add at an
 * index is left to AbstractList, which throws UnsupportedOperationException.
 */
final class IntArrayList extends AbstractList<Integer> implements Internal.IntList, RandomAccess {
  private int[] array;
  private int size;
  private boolean modifiable = true;

  IntArrayList() {
    this(new int[10], 0);
  }

  private IntArrayList(int[] array, int size) {
    this.array = array;
    this.size = size;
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
  public Internal.IntList mutableCopyWithCapacity(int capacity) {
    // Protobuf throws IllegalArgumentException when capacity is below size; this stub instead
    // widens the copy to size.
    return new IntArrayList(Arrays.copyOf(array, Math.max(capacity, size)), size);
  }

  @Override
  public Integer get(int index) {
    return getInt(index);
  }

  @Override
  public int getInt(int index) {
    if (index < 0 || index >= size) {
      throw new IndexOutOfBoundsException("Index:" + index + ", Size:" + size);
    }
    return array[index];
  }

  @Override
  public int size() {
    return size;
  }

  @Override
  public Integer set(int index, Integer element) {
    return setInt(index, element);
  }

  @Override
  public int setInt(int index, int element) {
    ensureIsMutable();
    int previous = getInt(index);
    array[index] = element;
    return previous;
  }

  @Override
  public boolean add(Integer element) {
    addInt(element);
    return true;
  }

  @Override
  public void addInt(int element) {
    ensureIsMutable();
    if (size == array.length) {
      array = Arrays.copyOf(array, size * 3 / 2 + 1);
    }
    array[size++] = element;
    modCount++;
  }

  @Override
  public Integer remove(int index) {
    ensureIsMutable();
    int previous = getInt(index);
    System.arraycopy(array, index + 1, array, index, size - index - 1);
    size--;
    modCount++;
    return previous;
  }

  private void ensureIsMutable() {
    if (!modifiable) {
      throw new UnsupportedOperationException();
    }
  }
}
