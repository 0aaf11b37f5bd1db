package atg.search.routing.command.inspect;

import atg.search.routing.MergeException;
import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.RoutingCommandException;
import atg.search.routing.command.SearchEngineResponse;
import atg.search.routing.command.search.QueryRequest;
import atg.search.routing.command.search.QueryTerms;
import atg.search.routing.command.search.QueryTermsMerge;
import atg.search.routing.command.search.QueryTermsParser;
import atg.search.routing.command.search.SearchRequest;
import atg.search.routing.command.search.SearchResponse;
import atg.search.routing.utils.SearchMessageNode;
import atg.search.routing.utils.SearchMessageParser;

import java.util.List;

/**
 * <b>QueryAnalysis</b> is the inspect command object that
 * represents a search engine query analysis request.
 */
public class QueryAnalysis
  extends IndexAnalysis
{
  // ------------------------------------
  // class variables
  //-------------------------------------
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/QueryAnalysis.java#3 $$Change: 1174377 $";

  // ------------------------------------
  // class constants
  //-------------------------------------
  private static final String QUERY_ANALYSIS = "queryanalysis";
  private static final String REL_QUEST_SETTINGS = "relQuestSettings";
  private static final String MODE = "mode";

  // ------------------------------------
  // member variables
  //-------------------------------------
  private String relQuestSettings;
  private QueryRequest.Mode mode;


  // ------------------------------------
  // instance methods
  //-------------------------------------


  //----------------------------------------------
  /**
   * Get the search mode.
   * @beaninfo preferred: true
   **/
  public QueryRequest.Mode getMode()
  {
    return mode;
  }

  //----------------------------------------------
  /**
   * Set the search mode.
   **/
  public void setMode( QueryRequest.Mode pMode )
  {
    mode = pMode;
  }


  //----------------------------------------------
  /**
   * Gets the relational/questionnaire settings XML. May be either 'null'
   * (if none are to be used) or a string with valid relQuest xml
   **/
  public String getRelQuestSettings()
  {
    return relQuestSettings;
  }

  //----------------------------------------------
  /**
   * Sets the relQuestSettings for this command.
   *
   * {@beaninfo preferred: true}
   **/
  public void setRelQuestSettings( String pNewValue )
  {
    relQuestSettings = pNewValue;
  }


  //----------------------------------------------
  /**
   * Returns the XML tag of this request.
   **/
  public String getRequestTag()
  {
    return QUERY_ANALYSIS;
  }

  protected void getAttributeXML( StringBuilder pBuffer )
    throws IncompleteCommandException
  {
    super.getAttributeXML( pBuffer );
    // getMode() may be null, so it is checked before toString() to avoid a NullPointerException; a
    // null mode is passed through as null.
    appendOptionalAttr( pBuffer, MODE, getMode() == null ? null : getMode().toString() );
    appendOptionalAttr( pBuffer, REL_QUEST_SETTINGS, getRelQuestSettings() );
  }

  /**
   * The merged result is built by the merge constructor of Response, which goes through
   * handleMerge and then merge below.
   */
  @Override
  protected SearchResponse doMerge( List<SearchResponse> pParsedResponses )
    throws MergeException
  {
    Response mergeResp = new Response( this, pParsedResponses );
    return mergeResp;
  }

  /**
   * Parses the reply from a single engine; merging across engines happens in doMerge.
   */
  public SearchResponse processSearchResponse( SearchEngineResponse response )
    throws RoutingCommandException
  {
    return new Response( response );
  }

  //-------------------------------------------------------------------------
  /**
   * <b>QueryAnalysis.Response</b> represents the response a query analysis
   * request.
   **/
  //-------------------------------------------------------------------------
  public static class Response
    extends IndexAnalysis.Response
  {
    // ------------------------------------
    // class variables
    //-------------------------------------
    public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/QueryAnalysis.java#3 $$Change: 1174377 $";

    // ------------------------------------
    // class constants
    //-------------------------------------
    private static final String QUERY_TERMS = "queryTerms";

    // ------------------------------------
    // member variables
    //-------------------------------------
    private QueryTerms queryTerms;

    //----------------------------------------------
    /**
     * Constructs a Response, initializing it with the adapter engine result.
     * @param pResponse the response object returned from the engine.
     **/
    public Response( SearchEngineResponse pResponse )
    {
      super( pResponse );
      SearchMessageParser parser = getNonSAXParser();
      SearchMessageNode root = parser.getRoot();
      // With no root, language, content ID and query terms all stay null, and getBodyXML then
      // hands a null to appendRequiredElem for the query terms.
      if ( root != null )
      {
        setLanguage( root.getStringAttrVal( "language" ) );
        setContentID( root.getStringAttrVal( "contentID" ) );

        // Query terms are read from the same root node that carries the language and content ID
        // attributes.
        setQueryTerms( QueryTermsParser.getQueryTerms( root ) );
      }
    }

    //---------------------------------------------
    /**
     * Constructs a Response, initializing it with the adapter engine result.
     * @param pRequest the request that was sent to the engine
     * @param pParsedResponses a List of SearchResponse objects
     * which are the results of the request to the appropriate engines
     **/
    public Response( SearchRequest pRequest, List<SearchResponse> pParsedResponses )
      throws MergeException
    {
      handleMerge( pRequest, pParsedResponses );
    }

    protected void merge( SearchRequest pRequest,
                          List<SearchResponse> pParsedResponses )
      throws MergeException
    {
      // Set the ContentID to blank, and add each indexes' ID. If there is
      // only one, then they will all be the same, so we should be able to
      // merge just fine.
      setContentID( "" );

      // Each ID is followed by '|', so the result always ends with a separator. For example, IDs
      // "a" and "b" give "a|b|". An empty list leaves "", and a response whose ID is null
      // contributes "null|".
      for ( SearchResponse resp : pParsedResponses )
      {
        // Every entry must be a QueryAnalysis.Response, or the cast throws ClassCastException.
        QueryAnalysis.Response iaResp = (QueryAnalysis.Response) resp;

        // Add the indexes ID
        setContentID( getContentID() + iaResp.getContentID() + '|' );

        // If the Language has not been set, then set it. Otherwise, we
        // assume that it is the same
        if ( getLanguage() == null )
        {
          // The first non-null language wins. Later languages are not compared with it.
          setLanguage( iaResp.getLanguage() );
        }

        // Set the Query Terms. If the Query Terms have not been set,
        // then set with the first, otherwise, merge to the first. We assume
        // that the Query terms have been already validated to be there or not
        if ( getQueryTerms() == null )
        {
          // The first non-null QueryTerms object is adopted by reference, not copied. Later terms
          // are merged against this same object.
          setQueryTerms( iaResp.getQueryTerms() );
        }
        else
        {
          // The return value is not used and getQueryTerms() is not reassigned, so later terms
          // only have an effect through the object passed in here.
          QueryTermsMerge.merge( getQueryTerms(), iaResp.getQueryTerms() );
        }

      } // for

    } // merge

    //----------------------------------------------
    /**
     * Returns the XML body of this response, not including the enclosing
     * response-type tags.
     **/
    protected void getBodyXML( StringBuilder pBuffer )
      throws IncompleteCommandException
    {
      // Inner contents.

      // Appends the Query Terms.
      appendRequiredElem( pBuffer, QUERY_TERMS, getQueryTerms() );

    } // getBodyXML

    //----------------------------------------------
    /**
     * Get the query terms.
     **/
    public QueryTerms getQueryTerms()
    {
      return queryTerms;
    }
 
    //----------------------------------------------
    /**
     * Set the query terms.
     **/
    public void setQueryTerms( QueryTerms pQueryTerms )
    {
      queryTerms = pQueryTerms;
    }

  } // inner class QueryAnalysis.Response

} // class QueryAnalysis
