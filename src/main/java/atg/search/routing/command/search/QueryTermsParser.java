package atg.search.routing.command.search;

import atg.search.routing.utils.SearchMessageNode;

/**
 * An API for constructing QueryTerms from the xml parser. Use this class when
 * you need to convert server-generated queryTerm xml chunks into a
 * microversion-safe QueryTerms object.
 */
public class QueryTermsParser {
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/QueryTermsParser.java#3 $$Change: 1174377 $";

  /**
   * Creates and returns a QueryTerms.
   * 
   * @param pXml
   *          - a SearchMessageNode representing some valid xml retrieved from a
   *          query.
   * @return a QueryTerms if the xml is valid, otherwise null.
   */
  public static QueryTerms getQueryTerms(SearchMessageNode pXml) {
    return QueryTerms.fromXmlParser(pXml);
  }
}
