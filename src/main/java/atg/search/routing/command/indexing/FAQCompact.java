package atg.search.routing.command.indexing;

import atg.search.routing.command.RoutingCommandException;
import atg.search.routing.command.SearchEngineResponse;

/**
 * FAQCompact returns a compact and compressed representation of the
 * FAQ data. The XML returned matches the DTD for FAQData.
 */
public class FAQCompact extends IndexingRequest {

  /** CLASS_VERSION string <code>"$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/FAQCompact.java#3 $$Change: 1174377 $"</code> */
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/FAQCompact.java#3 $$Change: 1174377 $";

  //------------------------------------------------------------

  /** {@inheritDoc} */
  public RequestTagType getRequestEnum() {
    // The request tag decides which engine command this request becomes.
    return RequestTagType.FAQ_COMPACT;
  } // getRequestEnum

  //------------------------------------------------------------
  /**
   * {@inheritDoc}
   * @return FAQCompact is a logical layer command
   */
  public IndexingLayer getIndexingLayer() {
    // FAQ maintenance runs against the logical view rather than a single physical partition.
    return IndexingLayer.LOGICAL;
  } // getIndexingLayer

  //------------------------------------------------------------
  /**
   * {@inheritDoc}
   * @return FAQCompact is a post command
   */
  public IndexingType getIndexingType() {
    // Classed as a post command, so it is routed as post processing and not as content indexing.
    return IndexingType.POST;
  } // getIndexingType

  //------------------------------------------------------------
  /**
   * Represents the response to the FAQCompact command.
   */
  public static class Response extends IndexingResponse {
    /** CLASS_VERSION string <code>"$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/FAQCompact.java#3 $$Change: 1174377 $"</code> */
    public static final String CLASS_VERSION =
      "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/FAQCompact.java#3 $$Change: 1174377 $";

    //------------------------------------------------------------
    /** 
     * {@inheritDoc}
     */
    public Response (SearchEngineResponse response) {
      // The FAQ data comes back unparsed; the base response holds the raw reply.
      super(response);
    } // Response
  } // Response

  //------------------------------------------------------------
  /** {@inheritDoc} */
  public IndexingResponse processResponse (SearchEngineResponse response)
      throws RoutingCommandException {
    // Nothing in the reply is checked here, so this never throws for any response.
    return new Response(response);
  } // processResponse

  //------------------------------------------------------------
} // FAQCompact
