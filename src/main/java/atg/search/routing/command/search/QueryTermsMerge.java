package atg.search.routing.command.search;

import atg.search.routing.MergeException;

/**
 * Merges two query terms parents together by delegating to
 * {@link QueryTerms}.
 */

@SuppressWarnings("boxing")
public class QueryTermsMerge {
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/QueryTermsMerge.java#3 $$Change: 1174377 $";

  public QueryTermsMerge() {
  }

  public static void merge(QueryTerms pYourQueryTerms, QueryTerms pIncomingQueryTerms) throws MergeException {
    pYourQueryTerms.merge(pIncomingQueryTerms);
  }
}
