package atg.search.cache;

import atg.nucleus.GenericService;
import atg.search.events.QueryMessage;
import atg.search.events.SimpleSearchMessage;
import atg.search.routing.command.search.QueryRequest;
import atg.service.datacollection.DataListener;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;

/**
 * <pre>
 * Data listener that stores simple search requests and their responses
 * in the SearchQueryCache resolved from the current request.
 * </pre>
 */
public class SearchQueryCacheLogger extends GenericService
  implements DataListener
{
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/cache/SearchQueryCacheLogger.java#3 $$Change: 1174377 $";


  //---------------------------------------------------------------------------
  // Member Fields:
  //---------------------------------------------------------------------------

  /**
   * Enable/disable the service.
   */
  boolean mEnabled;

  /**
   * Set the enabled status of the service
   * @param pEnabled - enable the service
   */
  public void setEnabled(boolean pEnabled) { mEnabled = pEnabled; }

  /**
   * Returns the enabled status of the service
   *
   */
  public boolean isEnabled() { return mEnabled; }


  //---------------------------------------------------------------------------

  /**
   * <pre>
   * The name of the SearchQueryCache Nucleus service which will be
   * holding the search data.
   * </pre>
   */
  String mSearchQueryCacheComponentName;

  /**
   * <pre>
   * Set the name of the SearchQueryCache Nucleus service which will be
   * holding the search data.
   * </pre>
   */
  public void setSearchQueryCacheComponentName(String pSearchQueryCacheComponentName)
  {
    mSearchQueryCacheComponentName = pSearchQueryCacheComponentName;
  }

  /**
   * <pre>
   * Returns name of the SearchQueryCache Nucleus service which will be
   * holding the search data.
   * </pre>
   */
  public String getSearchQueryCacheComponentName() { return mSearchQueryCacheComponentName; }


  //---------------------------------------------------------------------------
  // Methods:
  //---------------------------------------------------------------------------

  /**
   * The entry point for adding the data item.  The
   * addDataItem implementation will put the request and response of a
   * simple search message into the query cache.
   *
   * @param pDataItem - queryMessage object as the data passed in.
   **/
  public void addDataItem (Object pDataItem)
  {
    if (!isEnabled()) return;

    // Validate that the pDataItem is of the correct type
    if (!(pDataItem instanceof QueryMessage)) {
      if (isLoggingError())
        logError("dataItem: " + pDataItem + " is not a QueryMessage object");
      return;
    }
    QueryMessage queryMessage = (QueryMessage)pDataItem;
    // Only simple search messages are cached; other query messages are ignored without logging.
    if (queryMessage instanceof SimpleSearchMessage) {
      SimpleSearchMessage sMessage = (SimpleSearchMessage)queryMessage;

      QueryRequest queryRequest = sMessage.getRequest();
      QueryRequest.Response queryResponse = sMessage.getResponse();
      
      // Only messages with both a request and a response are cached.
      if (queryRequest == null || queryResponse == null) return;
      
      String requestChainToken = queryRequest.getRequestChainToken();
      // Only requests without a chain token, meaning the first request of a chain, are cached.
      if (requestChainToken == null || requestChainToken.equals("")) {
        DynamoHttpServletRequest request =
          ServletUtil.getCurrentRequest();

        if (request == null) {
          if (isLoggingError())
            logError("DynamoRequest is null in SearchQueryCacheLogger. Do not process dataItem: = "
                      + pDataItem);

          return;
        }

        // The cache is resolved through the current request, which allows a per-request or
        // per-session component. A name that does not resolve leaves queryCache null.
        SearchQueryCache queryCache = (SearchQueryCache)
          request.resolveName(getSearchQueryCacheComponentName());

        CacheElement cacheElement = new CacheElement(queryRequest, queryResponse);
        // The entry is keyed by the response's request identifier, which is also the id later used
        // for lookups.
        queryCache.put(queryResponse.getRequestIdentifier(), cacheElement);
      }
    }
  }
}
