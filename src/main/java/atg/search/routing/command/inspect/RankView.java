/*
 * Sends a rankview inspect command, which adds no attributes of its own, and gathers the engine's
 * reply into a list of strings. The parsing constructor reads the string value of every node child
 * of the reply root, getBodyXML writes each string back as a node element, and merging keeps the
 * list from the first parsed response.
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

import java.util.ArrayList;
import java.util.List;

/**
 * RankView
 * 
 */
public class RankView extends InspectRequest {
  /** Version Information */
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/RankView.java#3 $$Change: 1174377 $";

  /** Begin, End Tags */
  private static final String RANKVIEW = "rankview"; //$NON-NLS-1$

  /**
   * {@inheritDoc}
   */
  @Override
  public String getRequestTag() {
    return RANKVIEW;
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
  protected SearchResponse doMerge(List<SearchResponse> pParsedResponses)
      throws MergeException {
    // Builds the merged reply through the merge constructor, whose values come from the first
    // entry via merge.
    Response mergeResp = new Response(this, pParsedResponses);
    return mergeResp;
  }

  /**
   * Returns a RankView.Response object from response.
   * 
   * @param response
   * @throws RoutingCommandException
   */
  @Override
  public SearchResponse processSearchResponse(SearchEngineResponse response)
      throws RoutingCommandException {
    return new RankView.Response(response);
  }

  /**
   * Response class for RankView Command
   * 
   * 
   */
  @SuppressWarnings("nls")
  public static class Response extends InspectResponse {
    public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/RankView.java#3 $$Change: 1174377 $";

    private static final String NODE = "node";

    /**
     * Package-private and filled in document order; a reply with no node children leaves it empty.
     */
    List<String> configs = new ArrayList<String>();

    public Response(SearchEngineResponse pResponse) {
      super(pResponse);
      SearchMessageParser xml = getNonSAXParser();
      SearchMessageNode rootIdx = xml.getRoot();
      if (rootIdx != null) {
        for (SearchMessageNode nodeIdx : rootIdx.getChildren(NODE)) {
          // Only the string value of each node is stored, so the entry at index i matches the i-th
          // node child.
          configs.add(nodeIdx.getStringElementVal());
        }
      }
    }

    public Response(SearchRequest pRequest, List<SearchResponse> pParsedResponses)
        throws MergeException {
      handleMerge(pRequest, pParsedResponses);
    }
    
    /* (non-Javadoc)
     * @see atg.search.routing.command.search.SearchResponse#merge()
     */
    @Override
    protected void merge(SearchRequest pRequest,
        List<SearchResponse> pParsedResponses) throws MergeException {
      // Takes the first parsed response's list by reference and ignores the rest; an empty list
      // makes get(0) throw.
      setConfigs( ((Response)pParsedResponses.get(0)).getConfigs() );
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void getBodyXML(StringBuilder sb)
        throws IncompleteCommandException {
      // One node element per entry in list order, the reverse of the parsing loop; an empty list
      // writes nothing.
      for (int i = 0; i < configs.size(); i++) {
        appendRequiredElem(sb, NODE, configs.get(i));
      }
    }

    /**
     * @return the configs
     */
    public List<String> getConfigs() {
      return configs;
    }

    /**
     * @param configs the configs to set
     */
    public void setConfigs(List<String> configs) {
      this.configs = configs;
    }
  }
}
