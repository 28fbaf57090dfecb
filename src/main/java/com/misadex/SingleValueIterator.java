/*
 * Iterator over exactly one value. consumed flips on the first next(), after which hasNext is
 * false and next throws. A null value is still returned once, and UnmodifiableIterator rejects
 * remove().
 */
package com.misadex;

import java.util.NoSuchElementException;
import com.google.common.collect.UnmodifiableIterator;

public final class SingleValueIterator extends UnmodifiableIterator {
  public boolean consumed;
  
  public final Object value;
  
  @Override
  public final boolean hasNext() {
    return !this.consumed;
  }
  
  @Override
  public final Object next() {
    if (!this.consumed) {
      this.consumed = true;
      return this.value;
    } 
    throw new NoSuchElementException();
  }
  
  public SingleValueIterator(Object value) {
    this.value = value;
  }
}
