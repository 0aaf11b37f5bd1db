/*
 * Caches looked-up search services by connection path. RMIRoutingSearchService fetches from it
 * with getService and, on a miss, does a Naming lookup and stores the result with putService.
 */
package atg.search.client;

import atg.search.routing.rmi.SearchService;

import java.util.HashMap;
import java.util.Map;

public class PooledSearchService
{
  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/client/PooledSearchService.java#3 $$Change: 1174377 $";

  //--------------------------------------
  private Map mServices;

  //--------------------------------------
  public PooledSearchService()
  {
    mServices = new HashMap();
  }

  //--------------------------------------
  public void putService(String pPath, SearchService pService)
  {
    mServices.put(pPath, pService);
  }

  //--------------------------------------
  public void removeService(String pPath)
  {
    mServices.remove(pPath);
  }

  //--------------------------------------
  public SearchService getService(String pPath)
  {
    // A path never stored, or since removed, yields null, which the caller treats as a miss.
    return (SearchService) mServices.get(pPath);
  }
}
