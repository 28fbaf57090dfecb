/*
 * Turns a byte sequence into printable text with C-style escapes: control bytes 7 to 13, double
 * quote, single quote and backslash get named escapes, other printable ASCII bytes are copied as
 * they are, and every remaining byte becomes a backslash and three octal digits.
 */
package com.misadex;

import com.google.android.gms.internal.auth.zzee;

public final class BytesEscaper {

  /**
   * Walks indexes 0 up to bytes.zzd() and reads each with bytes.zza(i); a continue inside the
   * switch goes straight to the next byte.
   */
  public static String escape(zzee bytes) {
  StringBuilder stringBuilder = new StringBuilder(bytes.zzd());
  for (int i = 0; i < bytes.zzd(); i++) {
    byte current = bytes.zza(i);
    switch (current) {
        case 7:
            stringBuilder.append("\\a");
            continue;
        case 8:
            stringBuilder.append("\\b");
            continue;
        case 9:
            stringBuilder.append("\\t");
            continue;
        case 10:
            stringBuilder.append("\\n");
            continue;
      case 11:
        stringBuilder.append("\\v");
        continue;
      case 12:
        stringBuilder.append("\\f");
        continue;
      case 13:
        stringBuilder.append("\\r");
        continue;
      case 34:
        stringBuilder.append("\\\"");
        continue;
      case 39:
        stringBuilder.append("\\'");
        continue;
      case 92:
        stringBuilder.append("\\\\");
        continue;
    }
	if (current >= 32 && current <= 126) {
	  stringBuilder.append((char) current);
	  continue;
	}
	// other bytes are written as a three-digit octal escape
	stringBuilder.append('\\');
	// The shifts act on the sign-extended int, but the masks keep only the byte's own bits: byte
	// -1 gives digits 3, 7, 7, written as \377, and byte 0 gives \000.
	stringBuilder.append((char) (((current >>> 6) & 3) + 48));
	stringBuilder.append((char) (((current >>> 3) & 7) + 48));
	stringBuilder.append((char) ((current & 7) + 48));
  }
  return stringBuilder.toString();
}

}
