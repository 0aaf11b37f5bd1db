/*
 * Sends a refineconfig inspect command, with the name as an optional attribute, and keeps the
 * engine's reply as raw XML text. The parsing constructor looks for a refineConfig child under the
 * reply root and stores that subtree as a string, and getBodyXML writes the string back unchanged.
 * Its merge override copies nothing from the parsed responses.
 */
package atg.search.routing.command.inspect;

import atg.search.routing.MergeException;
import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.RoutingCommandException;
import atg.search.routing.command.SearchEngineResponse;
import atg.search.routing.command.search.SearchRequest;
import atg.search.routing.command.search.SearchResponse;
import atg.search.routing.utils.SearchMessageNode;
import atg.search.routing.utils.SearchMessageParser;

import java.util.List;

/**
 * RefineConfig
 * 
 */
public class RefineConfig extends InspectRequest {
  /** Version Information */
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/RefineConfig.java#3 $$Change: 1174377 $";

  /** Begin, End Tags */
  private static final String REFINECONFIG = "refineconfig"; //$NON-NLS-1$

  /** Attribute Tag */
  private static final String NAME = "name"; //$NON-NLS-1$

  /** Class Variables */
  private String mName;

  public String getName() {
    return mName;
  }

  public void setName(String pName) {
    mName = pName;
  }

  @Override
  public SearchResponse processSearchResponse(SearchEngineResponse response)
      throws RoutingCommandException {
    // Each single reply is turned into a Response by the parsing constructor below.
    return new RefineConfig.Response(response);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getRequestTag() {
    return REFINECONFIG;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isRandomPartitionOkay() {
    return true;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void getAttributeXML(StringBuilder cmd)
      throws IncompleteCommandException {
    // Passed as optional, whereas RankConfig passes its name as required.
    appendOptionalAttr(cmd, NAME, getName());
  }

  /**
   * Response for RefineConfig Command
   * 
   * 
   */
  @SuppressWarnings("nls")
  public static class Response extends SearchResponse {
    public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/RefineConfig.java#3 $$Change: 1174377 $";

    /**
     * Null until a reply containing refineConfig is parsed or the setter is called.
     */
    private String mRefineConfigXml;

    private static final String REFINE_CONFIG = "refineConfig";

    public String getRefineConfigXml() {
      return mRefineConfigXml;
    }

    public void setRefineConfigXml(String pRefineConfigXml) {
      mRefineConfigXml = pRefineConfigXml;
    }

    /**
     * @param pRequest
     * @param pParsedResponses
     */
    @Override
    protected void merge(SearchRequest pRequest,
        List<SearchResponse> pParsedResponses) throws MergeException {
    }

    /**
     * Builds a response by merging the parsed responses.
     */
    public Response(RefineConfig pRequest, List<SearchResponse> pParsedResponses)
        throws MergeException {
      // The merge override this class supplies is empty and reads none of pParsedResponses, so any
      // value here must come through handleMerge or the setter.
      handleMerge(pRequest, pParsedResponses);
    }

    /**
     * @param response
     */
    public Response(SearchEngineResponse response) {
      super(response);
      SearchMessageParser xml = getNonSAXParser();
      // Both the root and its refineConfig child may be absent; in either case the field stays
      // null.
      SearchMessageNode idx = xml.getRoot();
      if (idx != null) {
        SearchMessageNode refineIdx = idx.getChild(REFINE_CONFIG);
        if (refineIdx != null) {
          // getXML captures the whole element as text, so its contents are not parsed into fields
          // here.
          setRefineConfigXml(refineIdx.getXML());
        }
      }
    }

    /* (non-Javadoc)
     * @see atg.search.routing.command.search.SearchResponse#getBodyXML(java.lang.StringBuilder)
     */
    @Override
    protected void getBodyXML(StringBuilder sb)
        throws IncompleteCommandException {
      // Appended verbatim with no escaping, so the stored element is reproduced as it was
      // captured.
      sb.append(getRefineConfigXml());
    }
  }
}
