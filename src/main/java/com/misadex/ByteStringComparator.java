/*
 * Orders two zzee values lexicographically by unsigned byte, walking both with ByteStringIterator.
 * When one is a prefix of the other, the result falls back to comparing their zzd() values.
 */
package com.misadex;

import com.google.android.gms.internal.auth.zzee;

import java.util.Comparator;

public final class ByteStringComparator implements Comparator {
  @Override
  public final int compare(Object o, Object o1) {
    zzee ourData = (zzee)o;
    zzee otherData = (zzee)o1;
    ByteStringIterator it1 = new ByteStringIterator(ourData);
    ByteStringIterator it2 = new ByteStringIterator(otherData);

    while(it1.hasNext()) {
      if(!it2.hasNext()) {
          break;
      }

      // Masking with 255 compares the bytes as 0 to 255, so 0x80 sorts after 0x7F.
      int comparison =
          Integer.valueOf(it1.next2() & 255).compareTo(Integer.valueOf(it2.next2() & 255));
      if (comparison != 0) {
        return comparison;
      }

    }
    int comparison = Integer.valueOf(ourData.zzd()).compareTo(Integer.valueOf(otherData.zzd()));
    return comparison;
  }
}
