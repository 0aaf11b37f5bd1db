/*
 * Holds one query request together with the response it produced, as a single value that a query
 * cache can store and return by query id.
 */
package atg.search.cache;

import atg.search.routing.command.search.QueryRequest;

/**
 * <pre>
 * A cached query and response pair.
 * </pre>
 */
public class CacheElement
{
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/cache/CacheElement.java#3 $$Change: 1174377 $";


  QueryRequest mRequest;
  
  public QueryRequest getRequest() { return mRequest; }
  public void setRequest(QueryRequest pRequest) { mRequest = pRequest; }

  QueryRequest.Response mResponse;
  
  public QueryRequest.Response getResponse() { return mResponse; }
  public void setResponse(QueryRequest.Response pResponse) { mResponse = pResponse; }

  
  /**
   * Stores both references as given, with no null check or copy, so a null request or response is
   * kept as is.
   */
  public CacheElement(QueryRequest pRequest, QueryRequest.Response pResponse)
  {
    mRequest = pRequest;
    mResponse = pResponse;
  }

}
