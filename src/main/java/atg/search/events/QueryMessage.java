package atg.search.events;

import atg.search.routing.command.search.QueryRequest;
import atg.search.routing.command.search.SearchRequest;
import atg.search.routing.command.search.SearchResponse;

import java.util.Collection;

/**
*
* This class defines all attributes that are to be captured for
* a search request event.
*
*
**/
public class QueryMessage extends BaseSearchMessage 
{
  //------------------------------------
  //
  // CLASS VERSION
  //
  //------------------------------------

  /**
  * Class version string
  **/

  public static String CLASS_VERSION = 
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/events/QueryMessage.java#3 $$Change: 1174377 $";


  //------------------------------------
  //
  // PROPERTIES
  //
  //------------------------------------



  //------------------------------------
  private Collection mUnknownWords;
  //------------------------------------
  private Collection mTopicSelections;

  //-------------------------------------
  /**
   * The query and the search results for this query. If this was a batch upload type of
   * operation then results may be empty.
  **/
  private SearchRequest           mQuery;
  /**
   * May be null, for example when a message was built from the request alone.
   */
  private SearchResponse mResults;

  //------------------------------------
  //
  // CONSTRUCTORS
  //
  //------------------------------------

  /**
  * Constructor. This takes the query as input and records
  * its site information.
  **/

  public QueryMessage(SearchRequest pClientRequest) {
    // Assigned directly, so setSearchRequest is not called from the constructor, but site
    // information is still filled in.
    mQuery = pClientRequest;
    setSiteInformation( mQuery );
  }


  //------------------------------------
  //
  // UTILITY METHODS
  //
  //------------------------------------

  /**
  * Returns a text representation of this Activity Message Component
  **/
  public String toString() {
    StringBuilder buf = new StringBuilder(super.toString());

    // Only a QueryRequest gets the question line. Its ", Question" prefix follows a ", " that is
    // already there, so the output shows a double comma.
    if( getSearchRequest() != null){      
      buf.append("Environment Name: ").append( getSearchRequest().getSearchEnvironmentName()).append(", ");
      if( getSearchRequest() instanceof QueryRequest ){
        QueryRequest queryRequest = getQuery();
        buf.append(", Question: ").append( queryRequest.getQuestion()).append(", ");
      }
    }
    if( getResults() != null ){
      buf.append("Request Identifier: ").append( getResults().getRequestIdentifier() ).append(", ");
    }
    return buf.toString();
  }

  public QueryRequest getQuery() {
    // The cast throws a ClassCastException for requests that are not QueryRequests, such as browse
    // or categorize.
    return (QueryRequest) mQuery;
  }
  
  public void setQuery( QueryRequest pQuery ){
    setSearchRequest( pQuery );
  }
  
  /**
   * Every change of request also refreshes the site fields, but only when the new request carries
   * site data.
   */
  protected void setSearchRequest( SearchRequest pQuery ){
    mQuery = pQuery;
    setSiteInformation( mQuery ); 
  }
  
   /**
   * Retrieves a reference to the original query.
  **/
  public SearchRequest getSearchRequest() {
    return mQuery;
  }

  public SearchResponse getResults() {
    return mResults;
  }
  
  public QueryRequest.Response getQueryResults() { 
    // The cast fails when the stored results are of another response type.
    return (QueryRequest.Response)getResults();
  }

  public void setResults( SearchResponse pResults ) {
    mResults = pResults;
  }

    //------------------------------------

  public Collection getUnknownWords() {
    return mUnknownWords;
  }

  public void setUnknownWords(Collection pUnknownWords) {
    mUnknownWords = pUnknownWords;
  }


   //------------------------------------

  public Collection getTopicSelections() {
    return mTopicSelections;
  }

  public void setTopicSelections(Collection pTopicSelections) {
    mTopicSelections = pTopicSelections;
  }

}
