package atg.search.events;

import atg.search.routing.SearchTargetNames;
import atg.search.routing.command.search.SearchRequest;
import atg.search.routing.command.search.TreeQueryRequest;

/**
 * This class holds information about the ATG "tree search" request when it takes
 * place. The data held here on one side comes from the search result,
 * and on the other it is converted to JMS messages for publication, so
 * it uses java.io.Serializable types and conventions.
 *
 */
public class TreeSearchMessage
    extends QueryMessage
{
      public static String CLASS_VERSION =
      "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/events/TreeSearchMessage.java#3 $$Change: 1174377 $";

  public TreeSearchMessage(SearchRequest pClientRequest) {
    super(pClientRequest);
  }
  public TreeSearchMessage(TreeQueryRequest pClientRequest, SearchTargetNames pTargets,
                       TreeQueryRequest.Response pResults ) {
    // Results are set before the environment id; pTargets must not be null, or this throws a
    // NullPointerException.
    super(pClientRequest);
    setResults(pResults);
    setSearchEnvironmentId( pTargets.getSearchEnvironmentId());
  }
  //-------------------------------------
  //
  //  Implementation
  //
  //-------------------------------------

    public String toString() {
        return super.toString();
    }
    
  /**
   * In addition to standard query propteries returned, this holds the request associated
   * with the message
   */
  public   TreeQueryRequest getRequest()
   {
      // Throws a ClassCastException if this message was built with a request that is not a
      // TreeQueryRequest.
      return   (TreeQueryRequest) getSearchRequest();
   }
  /**
   * In addition to standard metric propteries returned, this holds the response associated
   * with the message
   */
 public   TreeQueryRequest.Response getTreeQueryResults()
  {
        // The cast assumes the results set on this message are a TreeQueryRequest.Response.
        return ( TreeQueryRequest.Response )getResults();
  }
  

}
