package atg.search.routing.utils;

import java.util.Arrays;

/**
 * Null-safe hashing for the equals/hashCode pairs of the command and response
 * classes, which compare their values through Diff.compare.
 */
public final class HashUtil {

  /**
   * No instances; only the static methods are used.
   */
  private HashUtil() {
  }

  /**
   * Return the hash code of a value: 0 for null, and arrays by their content.
   * @param pValue the value, which may be null
   * @return the hash code
   */
  public static int hashCode(Object pValue) {
    if (pValue == null) {
      return 0;
    }
    // Object arrays, nested ones included, hash by content. Primitive arrays are not Object[] and
    // fall through to identity hashCode.
    if (pValue instanceof Object[]) {
      return Arrays.deepHashCode((Object[]) pValue);
    }
    return pValue.hashCode();
  }

  /**
   * Return a stable 64-bit hash of a string (FNV-1a over its characters).
   * @param pValue the string, which may be null
   * @return the hash, 0 for null
   */
  public static long hash(String pValue) {
    if (pValue == null) {
      return 0L;
    }
    // These are the 64-bit FNV offset basis and prime, and the multiply wraps in long arithmetic.
    // Each step XORs a whole 16-bit char, so for ASCII text the result equals byte-wise FNV-1a.
    long hash = 0xcbf29ce484222325L;
    for (int i = 0; i < pValue.length(); i++) {
      hash ^= pValue.charAt(i);
      hash *= 0x100000001b3L;
    }
    return hash;
  }
}
