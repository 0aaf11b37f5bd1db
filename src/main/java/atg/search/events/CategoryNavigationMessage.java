package atg.search.events;

import atg.search.routing.SearchTargetNames;
import atg.search.routing.command.search.QueryRequest;
import atg.search.routing.command.search.SearchRequest;

/**
 * This is the class for all Category Navigation activity message components.
 * 
 * 
 */
public class CategoryNavigationMessage extends QueryMessage {
  //------------------------------------
  //
  // CLASS VERSION
  //
  //------------------------------------

  /**
   * Class version string
   */

  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/events/CategoryNavigationMessage.java#3 $$Change: 1174377 $";

  //------------------------------------
  //
  // CONSTRUCTORS
  //
  //------------------------------------

  /**
   * Constructor. This takes the query as input.
   */
  public CategoryNavigationMessage(SearchRequest pRequest) {
    // Accepts any SearchRequest, but getRequest later requires a QueryRequest.
    super(pRequest);
  }

  public CategoryNavigationMessage(QueryRequest pRequest,
      SearchTargetNames pTargets, QueryRequest.Response pResults) {
    // pTargets must be non-null; its environment id is copied onto the message.
    super(pRequest);
    setSearchEnvironmentId(pTargets.getSearchEnvironmentId());
    setResults(pResults);
  }

  //------------------------------------
  //
  // UTILITY METHODS
  //
  //------------------------------------

  /**
   * Returns a text representation of this Activity Message Component.
   */
  @Override
  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append(super.toString());
    return buf.toString();
  }

  public QueryRequest getRequest() {
    return getQuery();
  }

  public String getQueryText() {
    // The start category counts as the query text for category navigation.
    return getRequest().getStartCategory();
  }

}
