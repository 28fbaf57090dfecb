/*
 * Presents a BoundedMap as a set of its key-value entries. Membership, insertion and removal turn
 * into get, putEntry and remove on the map, while size and iteration come straight from it, so the
 * set keeps no state of its own.
 */
package com.misadex;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public final class BackedEntrySet extends AbstractSet {
  public final BoundedMap backingMap;
  
  @Override
  public final boolean add(Object paramObject) {
    Map.Entry entry = (Map.Entry) paramObject;
    if (!contains(entry)) {
      // The key is cast to Comparable, so a non-comparable key throws ClassCastException; a key
      // mapped to a different value is not contained, so it reaches putEntry too.
      this.backingMap.putEntry((Comparable) entry.getKey(), entry.getValue());
      return true;
    } 
    return false;
  }
  
  @Override
  public final void clear() {
    this.backingMap.clear();
  }
  
  @Override
  public final boolean contains(Object paramObject) {
    Map.Entry entry = (Map.Entry) paramObject;
    Object object = this.backingMap.get(entry.getKey());
    Object value = entry.getValue();
    // Null-safe comparison: an entry (k, null) counts as contained whenever get(k) yields null.
    return (object == value || (object != null && object.equals(value)));
  }
  
  @Override
  public final boolean remove(Object paramObject) {
    Map.Entry entry = (Map.Entry) paramObject;
    // Removes the key only when its current value equals the entry's.
    if (contains(entry)) {
      this.backingMap.remove(entry.getKey());
      return true;
    } 
    return false;
  }
  
  @Override
  public final int size() {
    return this.backingMap.size();
  }
  
  @Override
  public final Iterator iterator() {
    return new BackedEntryIterator(this.backingMap, null);
  }
  
  public BackedEntrySet(BoundedMap paramBoundedMap, AccessMarker paramMarker) {
    this.backingMap = paramBoundedMap;
  }
}
