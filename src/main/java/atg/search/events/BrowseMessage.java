package atg.search.events;

import atg.search.routing.SearchTargetNames;
import atg.search.routing.command.search.BrowseRequest;
import atg.search.routing.command.search.SearchRequest;

/**
 * This is the class for all Browse activity message components.
 * 
 * 
 */
public class BrowseMessage extends QueryMessage {
  /**
   * Class version string
   */

  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/events/BrowseMessage.java#3 $$Change: 1174377 $";

  /**
   * Class Constructors
   */
  public BrowseMessage(SearchRequest pClientRequest) {
    // The site information is filled in by QueryMessage from this request.
    super(pClientRequest);
  }

  public BrowseMessage(BrowseRequest pRequest, SearchTargetNames pTargets,
      BrowseRequest.Response pResults) {
    // pTargets must be non-null; its environment id is copied onto the message.
    super(pRequest);
    setSearchEnvironmentId(pTargets.getSearchEnvironmentId());
    setResults(pResults);
  }

  /**
   * UTILITY METHODS
   */

  /**
   * Returns a text representation of this Activity Message Component.
   * 
   * 
   */
  @Override
  public String toString() {

    StringBuffer buf = new StringBuffer();

    buf.append(super.toString());

    return buf.toString();
  }

  public BrowseRequest getRequest() {
    // The cast fails with a ClassCastException if the stored request is not a BrowseRequest.
    return (BrowseRequest) getSearchRequest();
  }

  public String getQueryText() {
    // For browsing, the start category is logged in place of typed query text.
    return getRequest().getStartCategory();
  }

  public BrowseRequest.Response getBrowseResults() {
    return (BrowseRequest.Response) getResults();
  }

}
