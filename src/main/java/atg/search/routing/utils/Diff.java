/*
 * Equality checks that accept nulls: two nulls are equal, a single null is not, and otherwise
 * values are compared with equals, lists and arrays element by element in order, and maps key by
 * key.
 */
package atg.search.routing.utils;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class Diff {
  /** Class version string */
  public static String CLASS_VERSION = 
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/utils/Diff.java#3 $$Change: 1174377 $";

  public static boolean compare(Object pLeft, Object pRight) {
    boolean same = (pLeft == null && pRight == null) || (pLeft != null && pRight != null && pLeft.equals(pRight));

    return same;
  }

  /**
   * Lists match only with equal size and equal elements at every index, so [a, b] and [b, a]
   * differ.
   */
  public static boolean compare(List pLeft, List pRight) {
    if (pLeft == null && pRight == null) {
      return true;
    }
    else if (pLeft == null || pRight == null || pLeft.size() != pRight.size()) {
      return false;
    }
    else {
      for (int i = 0; i < pLeft.size(); i++) {
        if (!pLeft.get(i).equals(pRight.get(i))) {
          return false;
        }
      }
    }
    return true;
  }

  public static boolean compare(Object[] pLeft, Object[] pRight) {
    if (pLeft == null && pRight == null) {
      return true;
    }
    else if (pLeft == null || pRight == null || pLeft.length != pRight.length) {
      return false;
    }
    else {
      for (int i = 0; i < pLeft.length; i++) {
        if (!pLeft[i].equals(pRight[i])) {
          return false;
        }
      }
    }
    return true;
  }

  /**
   * Only keys of pLeft are walked; with equal sizes, a key missing from pRight compares its left
   * value against null.
   */
  public static boolean compare(Map pLeft, Map pRight) {
    if (pLeft == null && pRight == null) {
      return true;
    }
    else if (pLeft == null || pRight == null || pLeft.size() != pRight.size()) {
      return false;
    }
    else {
      Set<String> keys = pLeft.keySet();
      
      for (String key : keys) {
        // get returns Object, which would bind to compare(Object, Object), so list values are cast
        // to reach the element-wise List overload.
        if (pLeft.get(key) instanceof List && pRight.get(key) instanceof List) {
          if (!compare((List)pLeft.get(key), (List)pRight.get(key))) {
            return false;
          }
        }
        else {
          if (!compare(pLeft.get(key), pRight.get(key))) {
            return false;
          }
        }
      }
    }
    return true;
  }

}
