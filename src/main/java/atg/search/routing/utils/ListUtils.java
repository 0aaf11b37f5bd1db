package atg.search.routing.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Just a grab bag of List utilities.
 */
public class ListUtils {
  /**
   * Version string for this Java Source File.
   */
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/utils/ListUtils.java#3 $$Change: 1174377 $";//$NON-NLS-1$

  /**
   * Create a List with a single member.
   */
  public static List makeList(Object pElement) {
    // The list is a new mutable ArrayList, and a null element is kept as a member.
    List l = new ArrayList();
    l.add(pElement);
    return l;
  }

}
