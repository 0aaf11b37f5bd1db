package atg.search.events;

import atg.search.routing.SearchTargetNames;
import atg.search.routing.command.search.SearchRequest;
import atg.search.routing.command.search.StructuredQueryRequest;

import java.util.Collection;

/**
 * This class holds information about the search. The data held here
 * on one side comes from the search result, and on the other
 * it is converted to JMS messages for publication, so it uses java.io.Serializable
 * types and conventions.
 *
 */
public class StructuredSearchMessage
    extends QueryMessage
{

      public static String CLASS_VERSION =
      "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/events/StructuredSearchMessage.java#3 $$Change: 1174377 $";

  /**
   * Neither field is assigned or read anywhere in this class.
   */
  private String mQueryText;
  private String mExcludeQueryText;

  public StructuredSearchMessage(SearchRequest pClientRequest) {
    super(pClientRequest);
  }
  public StructuredSearchMessage(StructuredQueryRequest pRequest, SearchTargetNames pTargets,
                                 StructuredQueryRequest.Response pResults) {
    super(pRequest);
    // pTargets must not be null, or this throws a NullPointerException.
    setSearchEnvironmentId( pTargets.getSearchEnvironmentId());
    setResults(pResults);
  }
  
  //-------------------------------------
  // Property: Statements
  //-------------------------------------

  Collection mStatements;

/**
 * Accessor to statements subenties
 */
 public Collection getStatements() {
  return mStatements; 
  }
/**
 * Accessor to statement subentities
 */
 public void setStatements(Collection pStatements) {
  mStatements = pStatements;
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
   * Accessor to the request used when the question was submitted
   */
  public StructuredQueryRequest getRequest()
   {
     // A ClassCastException results if this message was built through the single-argument
     // constructor with another request type.
     return   (StructuredQueryRequest) getSearchRequest();
  }

  
  /**
   * Accessor to the response received when the question executes
   */
  public StructuredQueryRequest.Response getStructuredQueryResults()
  {
        // Valid only when the results set on this message are a StructuredQueryRequest.Response.
        return ( StructuredQueryRequest.Response)getResults();
  }
 
}
