package atg.search.cache.droplet;

import atg.nucleus.naming.ParameterName;
import atg.search.cache.SearchQueryCache;
import atg.search.routing.command.search.Document;
import atg.search.routing.command.search.Result;
import atg.search.routing.command.search.SearchResponse;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.DynamoServlet;

import java.io.IOException;

import javax.servlet.ServletException;

/**
  * This servlet retrieves a click-through identifier for the search
  * result specified in the parameter.
  * The next parameters are supported: <br>
  * <DL>
  * <DT>result - by default "result"</DT>
  * <DD>The SearchResult to retrieve a click-through identifier</DD>
  * <DT>searchQueryCachePath</DT>
  * <DD>The absolute path to SearchQueryCache component</DD>
  * <DT>searchClickId - by default "searchClickId"</DT>
  * <DD>the parameter name to which the click-through identifier value will be assigned. <br>
  * The search click identifier value is composed of two parts separated by the delimiter:<br>
  *    1. search request chain token<br>
  *    2. document identifier returned by the query cache</br>
  * </DD>
  * <DT>searchClickIdDelimiter - by default ","</DT>
  * <DD>delimiter to separate click identifier components.</DD>
  * </DL>
  * @beaninfo
  *    description: This servlet retrieves a click-through identifier using search response routing token and document identifier
  **/
public class GetClickThroughId extends DynamoServlet
{
  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/cache/droplet/GetClickThroughId.java#3 $$Change: 1174377 $";

  public static final String DEFAULT_SEARCH_RESULT_PARAM_NAME = "result";
  public static final String DEFAULT_SEARCH_CLICK_ID_PARAM_NAME = "searchClickId";

  public static final ParameterName OUTPUT = ParameterName.getParameterName("output");

  //-------------------------------------
  ParameterName mSearchResultParameterName = ParameterName.getParameterName(DEFAULT_SEARCH_RESULT_PARAM_NAME);

  /**
   * Kept in step with mSearchResultParameterName by the setter; assigning the field directly would
   * leave the lookup name stale.
   */
  String mSearchResultParameter = DEFAULT_SEARCH_RESULT_PARAM_NAME;

  /**
   * @return the searchResultParameter
   */
  public String getSearchResultParameter()
  {
    return mSearchResultParameter;
  }

  /**
   * @param pSearchResultParameter the searchResultParameter to set
   */
  public void setSearchResultParameter(String pSearchResultParameter)
  {
    // The ParameterName is rebuilt here so service() can look the parameter up without building a
    // name on each request.
    this.mSearchResultParameter = pSearchResultParameter;
    if (pSearchResultParameter != null ) {
      mSearchResultParameterName = ParameterName.getParameterName(pSearchResultParameter);
    } else {
      mSearchResultParameterName = null;
    }
  }

  //-------------------------------------
  String mSearchClickIdParameter = DEFAULT_SEARCH_CLICK_ID_PARAM_NAME;

  /**
   * @return the searchClickIdParameter
   */
  public String getSearchClickIdParameter()
  {
    return mSearchClickIdParameter;
  }

  /**
   * @param pSearchClickIdParameter the searchClickIdParameter to set
   */
  public void setSearchClickIdParameter(String pSearchClickIdParameter)
  {
    this.mSearchClickIdParameter = pSearchClickIdParameter;
  }

  //-------------------------------------
  String mSearchQueryCachePath;
  public String getSearchQueryCachePath()
  {
      return mSearchQueryCachePath;
  }
  public void setSearchQueryCachePath(String pSearchQueryCachePath)
  {
      this.mSearchQueryCachePath = pSearchQueryCachePath;
  }

  //-------------------------------------
  String mSearchClickIdDelimiter = ",";

  /**
   * @return the searchClickIdDelimiter
   */
  public String getSearchClickIdDelimiter()
  {
    return mSearchClickIdDelimiter;
  }

  /**
   * @param pSearchClickIdDelimiter the searchClickIdDelimiter to set
   */
  public void setSearchClickIdDelimiter(String pSearchClickIdDelimiter)
  {
    // Appended as is between the token and the hash; an empty delimiter joins the two parts
    // directly.
    this.mSearchClickIdDelimiter = pSearchClickIdDelimiter;
  }

	/**
     * Renders output parameter and create a search click identifier to put into ATG request.
     * 
     * @param pRequest request
     * @param pResponse response
     */
    @Override
    public void service(DynamoHttpServletRequest pRequest,
                                  DynamoHttpServletResponse pResponse)
                                  throws ServletException, IOException
    {
      // A null parameter name (set by setSearchResultParameter(null)) is passed through as is; a
      // missing or non-Result value ends in the no-result branch or a ClassCastException.
      Result result = (Result)pRequest.getObjectParameter(mSearchResultParameterName);
      if (result != null) {
        SearchResponse sr = result.getParentResponse();
        Document doc = result.getDocument();

        // Both the parent response and the document are needed: the click id joins the response's
        // request chain token with the hash the cache returns for the document.
        if (sr != null && doc != null) {
          String routingToken = sr.getRequestChainToken();
          if(routingToken != null)
          {
            // The builder starts with the token so the id reads token, delimiter, hash; for
            // example token "abc", delimiter "," and hash "42" give "abc,42".
            StringBuilder clickIdBuilder = new StringBuilder(routingToken);
            // The second argument asks the request to create the component if absent; a null
            // result still means the path could not be resolved, and only an error is logged.
            SearchQueryCache cache = (SearchQueryCache)pRequest.resolveName(getSearchQueryCachePath(), true);
            if(cache == null)
            {
              if (isLoggingError())
              {
                logError("Component " + getSearchQueryCachePath() + " can not be resolved.");
              }
            }
            else
            {
              // The document is stored under the routing token; a null hash means it was not
              // stored, and then no click id is set.
              String documentHash = cache.putDocument(routingToken, doc);
              if (documentHash != null)
              {
                clickIdBuilder
                        .append(getSearchClickIdDelimiter())
                        .append(documentHash);

                // The click id is set only when every part is present, so pages must allow for the
                // parameter being absent.
                pRequest.setParameter(mSearchClickIdParameter, clickIdBuilder.toString());
              }
              else if (isLoggingDebug())
              {
                logDebug("Document was not put into query cache. " + mSearchClickIdParameter + " parameter will not be set.");
              }
            }
          }
          else if (isLoggingDebug())
          {
            logDebug("Result's requestChainToken property is set to null. " + mSearchClickIdParameter + " parameter will not be set.");
          }
        }
        else if (isLoggingDebug())
        {
          // Both checks run so that the debug log names every missing reference, not just the
          // first.
          if (sr == null)
          {
            logDebug("Result does not reference search response." + mSearchClickIdParameter + " parameter will not be set.");
          }

          if (doc == null)
          {
            logDebug("Result does not reference document." + mSearchClickIdParameter + " parameter will not be set.");
          }
        }
      }
      else if (isLoggingDebug())
      {
        logDebug("Parameter " + mSearchResultParameter + " is not available.");
      }

      // The output parameter is always rendered, whether or not a click id was produced.
      pRequest.serviceLocalParameter(OUTPUT, pRequest, pResponse);
    }
}
