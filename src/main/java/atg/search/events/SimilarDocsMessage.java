package atg.search.events;

import atg.search.routing.SearchTargetNames;
import atg.search.routing.command.search.SearchRequest;
import atg.search.routing.command.search.SimilarDocsRequest;

/**
 * This class holds information about the search. The data held here
 * on one side comes from the search result, and on the other
 * it is converted to JMS messages for publication, so it uses java.io.Serializable
 * types and conventions.
 *
 */
public class SimilarDocsMessage
    extends QueryMessage
{
      public static String CLASS_VERSION =
      "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/events/SimilarDocsMessage.java#3 $$Change: 1174377 $";

  public SimilarDocsMessage(SearchRequest pClientRequest) {
    super(pClientRequest);
  }
  /**
   * This constructor is given the results of a search request (the response) and
   * the search targets, including the search environment ID.
   */
  public SimilarDocsMessage(SimilarDocsRequest  pRequest, SearchTargetNames pTargets,
                            SimilarDocsRequest.Response pResults ) {
    super(pRequest);
    // Unlike SimpleSearchMessage, this does not check pTargets for null; a null value throws a
    // NullPointerException.
    setSearchEnvironmentId( pTargets.getSearchEnvironmentId());
    setResults(pResults);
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
   * Accesses the question inputed by the user from the request made using
   * the search engine.
   */
  public String getQueryText() {
	// Throws a ClassCastException if this message was built with a request that is not a
	// SimilarDocsRequest through the single-argument constructor.
	return getRequest().getInput();
  }
  
  
/**
 * In addition to standard query propteries returned, this holds the request associated
 * with the message
 */
  public   SimilarDocsRequest getRequest()
   {
      return   (SimilarDocsRequest) getSearchRequest();
   }
    
/**
 * In addition to standard metric propteries returned, this holds the response associated
 * with the message
 */
 public   SimilarDocsRequest.Response getSimilarDocsResults()
  {
        // The cast fails unless the results set on this message are a SimilarDocsRequest.Response.
        return ( SimilarDocsRequest.Response)getResults();
  }
}
