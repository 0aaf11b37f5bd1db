package atg.search.routing;

import java.io.Serializable;

/**
 * A utility for working with the types of activity that can be performed.
 */
public class SearchEngineActivityType implements Serializable {
  /**
   * Version control ID.
   */
  public static String CLASS_VERSION =
      "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/SearchEngineActivityType.java#3 $$Change: 1174377 $";

  /**
   * Private constructor so that you can't accidentally create an instance of this.
   */
  private SearchEngineActivityType() {
    // nothing
  }

  /**
   * The text names which correspond to the type values, they must be in the same order
   * as the integer constants.
   */
  private final static String[] mNames =
      { "search", "index", "deploy", "start", "stop", "load", "inspect" };

  /**
   * Search activity.
   */
  public final static int SEARCH = 0;

  /**
   * Indexing activity.
   */
  public final static int INDEX = 1;

  /**
   * Deploy activity.
   */
  public final static int DEPLOY = 2;

  /**
   * Start activity.
   */
  public final static int START = 3;

  /**
   * Stop activity.
   */
  public final static int STOP = 4;

  /**
   * Load activity.
   */
  public final static int LOAD = 5;
  
  /**
   * Inspect activity.
   */
  public final static int INSPECT = 6;

  /**
   * Gets the text name for the type of search engine activity type.
   * 
   * @param pType
   *          the type
   * @return the text value for the type
   */
  public static String getName(int pType) {
    // Valid types run from 0 to mNames.length minus 1; anything outside that range throws instead
    // of returning a name.
    if (pType < 0 || pType >= mNames.length) {
      throw new ArrayIndexOutOfBoundsException(pType);
    }
    // The array order must match the constants, for example INDEX = 1 gives "index". A new
    // constant needs its name added at the same position.
    return mNames[pType];
  }
}
