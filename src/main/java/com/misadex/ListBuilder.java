/*
 * Fluent wrapper over ObjectArrayBuilder: append and appendAll both add through appendElement and
 * return this, so calls can be chained.
 */
package com.misadex;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Iterator;

public final class ListBuilder extends ObjectArrayBuilder {
  @CanIgnoreReturnValue
  public final ListBuilder append(Object paramObject) {
    super.appendElement(paramObject);
    return this;
  }
  
  @CanIgnoreReturnValue
  public final ListBuilder appendAll(Iterator<?> paramIterator) {
    // Drains the iterator in order, consuming it.
    while (paramIterator.hasNext())
      super.appendElement(paramIterator.next()); 
    return this;
  }
  
  public ListBuilder(int paramInt) {
    super(4);
  }
}
