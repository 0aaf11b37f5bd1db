package atg.search.routing.command;

/**
 * This abstract class represents a piece of a larger request.
 */
public abstract class SearchRequestFragment extends SearchEngineRequestImpl {
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/SearchRequestFragment.java#3 $$Change: 1174377 $";

  //----------------------------------------------------------------------------------------
  /**
   * Constructor for SearchRequestFragment.
   */
  public SearchRequestFragment() {
    // Fragments get the base setup, so the attribute map starts empty and all flags start false.
    super();
  }

}
