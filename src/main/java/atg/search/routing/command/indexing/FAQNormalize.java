package atg.search.routing.command.indexing;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.RoutingCommandException;
import atg.search.routing.command.SearchEngineResponse;

/**
 * FAQNormalize resets the internal FAQ statistics to normalized
 * values.
 */
public class FAQNormalize extends IndexingRequest 
    implements Optionable {

  /** CLASS_VERSION string <code>"$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/FAQNormalize.java#3 $$Change: 1174377 $"</code> */
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/FAQNormalize.java#3 $$Change: 1174377 $";

  //------------------------------------------------------------

  private Options mOptions;

  //------------------------------------------------------------

  private static final String OPTIONS = "Options";

  //------------------------------------------------------------

  /** {@inheritDoc} */
  public RequestTagType getRequestEnum() {
    // The request tag decides which engine command this request becomes.
    return RequestTagType.FAQ_NORMALIZE;
  } // getRequestEnum

  //------------------------------------------------------------
  /**
   * {@inheritDoc}
   * @return FAQNormalize is a logical layer command
   */
  public IndexingLayer getIndexingLayer() {
    // Normalization applies to the logical view rather than a single physical partition.
    return IndexingLayer.LOGICAL;
  } // getIndexingLayer

  //------------------------------------------------------------
  /**
   * {@inheritDoc}
   * @return FAQNormalize is a post command
   */
  public IndexingType getIndexingType() {
    // Classed as a post command, so it is routed with the other post processing operations.
    return IndexingType.POST;
  } // getIndexingType

  //------------------------------------------------------------
  /**
   * See {@link Optionable#setOptions(Options)} for documentation.
   *
   * @param options normalization options
   */
  public void setOptions(Options options) {
    // Options are required; getBodyXML rejects the command if they are still null when it is sent.
    mOptions = options;
  } // setOptions

  //------------------------------------------------------------
  /** {@inheritDoc} */
  protected void getBodyXML (StringBuilder cmd)
      throws IncompleteCommandException {
    // Options is the only body element, and it is required, so a command sent without options
    // fails with IncompleteCommandException.
    appendRequiredElem (cmd, OPTIONS, getOptions());
  } // getBodyXML

  //------------------------------------------------------------
  /**
   * See {@link Optionable#getOptions()} for documentation.
   *
   * @return the normalization options.
   */
  public Options getOptions() {
    // Returns the same instance that was set; changes made to it afterward show up in the request.
    return mOptions;
  } // getOptions

  //------------------------------------------------------------
  /**
   * Represents the response to the FAQNormalize command.
   */
  public static class Response extends IndexingResponse {
    /** CLASS_VERSION string <code>"$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/FAQNormalize.java#3 $$Change: 1174377 $"</code> */
    public static final String CLASS_VERSION =
      "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/FAQNormalize.java#3 $$Change: 1174377 $";

    //------------------------------------------------------------
    /** 
     * {@inheritDoc}
     */
    public Response (SearchEngineResponse response) {
      super(response);
    } // Response
  } // Response

  //------------------------------------------------------------
  /** {@inheritDoc} */
  public IndexingResponse processResponse (SearchEngineResponse response)
      throws RoutingCommandException {
    // The reply is not parsed, so this never throws for any response.
    return new Response(response);
  } // processResponse

  //------------------------------------------------------------
} // FAQNormalize
