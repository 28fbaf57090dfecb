/*
 * A BoundedMap keyed by FieldDescriptor that wraps each repeated field's list in an unmodifiable
 * list before sealing. It does this for both the array entries and the overflow entries, then
 * delegates to the base makeImmutable.
 */
package com.misadex;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ListSealingMap extends BoundedMap {
   public ListSealingMap(int capacity) {
      super(capacity, null);
   }

   // Wraps the values of repeated fields in unmodifiable lists before sealing the map.
   @Override
   public final void makeImmutable() {
      // The isImmutable check keeps lists from being wrapped again on a repeat call, while the
      // base makeImmutable still runs every time.
      if (!this.isImmutable()) {
         for(int index = 0; index < this.getNumArrayEntries(); ++index) {
            Map.Entry entry = this.getArrayEntryAt(index);
            if (((FieldDescriptor)entry.getKey()).isRepeated()) {
               // A repeated field whose value is not a List would throw ClassCastException here.
               entry.setValue(Collections.unmodifiableList((List)entry.getValue()));
            }
         }

         Iterator iterator = this.getOverflowEntries().iterator();

         while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            if (((FieldDescriptor)entry.getKey()).isRepeated()) {
               entry.setValue(Collections.unmodifiableList((List)entry.getValue()));
            }
         }
      }

      super.makeImmutable();
   }
}
