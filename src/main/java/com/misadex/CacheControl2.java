/*
 * Parses an HTTP Cache-Control header value into flags, ages, field lists and a map of unknown
 * directives, and writes these back out as header text. valueOf splits the input on commas and
 * sets the matching fields. toString emits them again in a fixed order. equals and hashCode both
 * cover all eleven fields. The list and map getters return the live collections, and valueOf fills
 * them in place through those getters.
 */
package com.misadex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CacheControl2 {
  /**
   * Both ages are -1 when absent; toString writes an age only when it is above -1, so a value of 0
   * is still written.
   */
  public int maxAge = -1;

  public int sharedMaxAge = -1;

  public boolean noCache = false;

  /**
   * One entry is added for each no-cache directive that carries a value, and duplicates are kept.
   */
  public List<String> noCacheFields = new ArrayList<String>();

  public boolean privateFlag = false;

  public List<String> privateFields = new ArrayList<String>();

  public boolean noStore = false;

  public boolean noTransform = false;

  public boolean mustRevalidate = false;

  public boolean proxyRevalidate = false;

  /**
   * Holds unrecognised directives under their original-case name; a directive with no value is
   * stored with an empty string.
   */
  public Map<String, String> extensions = new HashMap<String, String>();

  public int getMaxAge() {
    return maxAge;
  }

  public void setMaxAge(int maxAge) {
    this.maxAge = Integer.valueOf(maxAge);
  }

  public int getSharedMaxAge() {
    return sharedMaxAge;
  }

  public void setSharedMaxAge(int sharedMaxAge) {
    this.sharedMaxAge = Integer.valueOf(sharedMaxAge);
  }

  public boolean isNoCache() {
    return noCache;
  }

  public void setNoCache(boolean noCache) {
    this.noCache = noCache;
  }

  public List<String> getNoCacheFields() {
    return noCacheFields;
  }

  public boolean isPrivate() {
    return privateFlag;
  }

  public void setPrivate(boolean privateFlag) {
    this.privateFlag = privateFlag;
  }

  public List<String> getPrivateFields() {
    return privateFields;
  }

  public boolean isNoStore() {
    return noStore;
  }

  public void setNoStore(boolean noStore) {
    this.noStore = noStore;
  }

  public boolean isNoTransform() {
    return noTransform;
  }

  public void setNoTransform(boolean noTransform) {
    this.noTransform = noTransform;
  }

  public boolean isMustRevalidate() {
    return mustRevalidate;
  }

  public void setMustRevalidate(boolean mustRevalidate) {
    this.mustRevalidate = mustRevalidate;
  }

  public boolean isProxyRevalidate() {
    return proxyRevalidate;
  }

  public void setProxyRevalidate(boolean proxyRevalidate) {
    this.proxyRevalidate = proxyRevalidate;
  }

  public Map<String, String> getExtensions() {
    return extensions;
  }

  /**
   * Returns null for null input. Example: No-Cache="Set-Cookie", max-age=60 sets noCache true,
   * noCacheFields [Set-Cookie] and maxAge 60. An empty string yields a single extension whose key
   * and value are both empty.
   */
  public static CacheControl2 valueOf(String cacheControlValue) throws IllegalArgumentException {
    if (cacheControlValue == null) return null;
    CacheControl2 result = new CacheControl2();
    String tokens[] = cacheControlValue.split(",");
    for (String token : tokens) {
      // Only the first two pieces are used. Input max-age= splits into a single piece because
      // trailing empty strings are dropped, so its value stays null.
      String[] nameval = token.trim().split("=");
      String key = nameval[0].trim();
      String val = null;
      if (nameval.length > 1) {
        val = nameval[1].trim();
        // Removes at most one leading quote and one trailing quote, each checked on its own.
        if (val.startsWith("\"")) val = val.substring(1);
        if (val.endsWith("\"")) val = val.substring(0, val.length() - 1);
      }
      String lowercasekey = key.toLowerCase();
      if ("no-cache".equals(lowercasekey)) {
        result.setNoCache(true);
        if (val == null || "".equals(val)) continue;
        result.getNoCacheFields().add(val);
      } else if ("private".equals(lowercasekey)) {
        result.setPrivate(true);
        if (val == null || "".equals(val)) continue;
        result.getPrivateFields().add(val);
      } else if ("no-store".equals(lowercasekey)) {
        result.setNoStore(true);
      } else if ("max-age".equals(lowercasekey)) {
        // A missing value throws here; a non-numeric value makes Integer.valueOf throw
        // NumberFormatException, which is also an IllegalArgumentException.
        if (val == null) throw new IllegalArgumentException(
            "CacheControl max-age header does not have a value: " + val);
        result.setMaxAge(Integer.valueOf(val));
      } else if ("s-maxage".equals(lowercasekey)) {
        if (val == null) throw new IllegalArgumentException(
            "CacheControl s-maxage header does not have a value: " + val);
        result.setSharedMaxAge(Integer.valueOf(val));
      } else if ("no-transform".equals(lowercasekey)) {
        result.setNoTransform(true);
      } else if ("must-revalidate".equals(lowercasekey)) {
        result.setMustRevalidate(true);
      } else if ("proxy-revalidate".equals(lowercasekey)) {
        result.setProxyRevalidate(true);
      } else if ("public".equals(lowercasekey)) {
        // no-op, this is default!
      } else {
        if (val == null) val = "";
        result.getExtensions().put(key, val);
      }
    }
    return result;
  }

  @Override
  public String toString() {
    // Output starts with public unless the private flag is set; each later directive goes through
    // appendDirective. Example: maxAge 60, sharedMaxAge -1 and not private give public,
    // max-age=60.
    StringBuilder buf = new StringBuilder();
    if (!isPrivate()) buf.append("public");
    if (isMustRevalidate()) appendDirective("must-revalidate", buf);
    if (isNoTransform()) appendDirective("no-transform", buf);
    if (isNoStore()) appendDirective("no-store", buf);
    if (isProxyRevalidate()) appendDirective("proxy-revalidate", buf);
    if (getSharedMaxAge() > -1)
      appendDirective("s-maxage", buf).append("=").append(getSharedMaxAge());
    if (getMaxAge() > -1) appendDirective("max-age", buf).append("=").append(getMaxAge());
    if (isNoCache()) {
      List<String> noCacheFields = getNoCacheFields();
      // A bare no-cache is written only when no fields were recorded; otherwise one quoted
      // directive is written per field, as in no-cache="a", no-cache="b".
      if (noCacheFields.size() < 1) appendDirective("no-cache", buf);
      else {
        for (String val : getNoCacheFields()) {
          appendDirective("no-cache", buf).append("=\"").append(val).append("\"");
        }
      }
    }
    if (isPrivate()) {
      List<String> privateFields = getPrivateFields();
      if (privateFields.size() < 1) appendDirective("private", buf);
      else {
        for (String val : getPrivateFields()) {
          appendDirective("private", buf).append("=\"").append(val).append("\"");
        }
      }
    }
    // Extensions come out in HashMap iteration order, which is not fixed and may differ from the
    // input order.
    for (String key : getExtensions().keySet()) {
      String val = getExtensions().get(key);
      appendDirective(key, buf);
      if (val != null && !"".equals(val)) {
        buf.append("=\"");
        buf.append(val);
        buf.append("\"");
      }
    }
    return buf.toString();
  }

  /**
   * Adds the comma separator only when the buffer already holds text, and returns the same buffer
   * so a value can be appended in a chain.
   */
  public final StringBuilder appendDirective(String key, StringBuilder buf) {
    if (buf.length() > 0) buf.append(", ");
    buf.append(key);
    return buf;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    CacheControl2 that = (CacheControl2) o;
    if (maxAge != that.maxAge) return false;
    if (mustRevalidate != that.mustRevalidate) return false;
    if (noCache != that.noCache) return false;
    if (noStore != that.noStore) return false;
    if (noTransform != that.noTransform) return false;
    if (privateFlag != that.privateFlag) return false;
    if (proxyRevalidate != that.proxyRevalidate) return false;
    if (sharedMaxAge != that.sharedMaxAge) return false;
    if (!extensions.equals(that.extensions)) return false;
    if (!noCacheFields.equals(that.noCacheFields)) return false;
    if (!privateFields.equals(that.privateFields)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Uses the same eleven fields that equals compares, folded in with the multiply-by-31 step, so
    // objects that are equal get equal hashes.
    int result = maxAge;
    result = 31 * result + sharedMaxAge;
    result = 31 * result + (noCache ? 1 : 0);
    result = 31 * result + noCacheFields.hashCode();
    result = 31 * result + (privateFlag ? 1 : 0);
    result = 31 * result + privateFields.hashCode();
    result = 31 * result + (noStore ? 1 : 0);
    result = 31 * result + (noTransform ? 1 : 0);
    result = 31 * result + (mustRevalidate ? 1 : 0);
    result = 31 * result + (proxyRevalidate ? 1 : 0);
    result = 31 * result + extensions.hashCode();
    return result;
  }
}
