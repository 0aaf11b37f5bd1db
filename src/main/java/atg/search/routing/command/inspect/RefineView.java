/*
 * Sends a refineview inspect command and turns every node child of the reply root into a
 * RefineViewNode held in the Response. When parsed responses are merged, merge keeps the node
 * collection from the first one only.
 */
package atg.search.routing.command.inspect;

import atg.search.routing.MergeException;
import atg.search.routing.command.RoutingCommandException;
import atg.search.routing.command.SearchEngineResponse;
import atg.search.routing.command.search.SearchRequest;
import atg.search.routing.command.search.SearchResponse;
import atg.search.routing.utils.SearchMessageNode;
import atg.search.routing.utils.SearchMessageParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RefineView
 * 
 */
public class RefineView extends InspectRequest {
  /** Version Information */
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/RefineView.java#3 $$Change: 1174377 $";

  /** Begin, End Tags */
  private static final String REFINEVIEW = "refineview"; //$NON-NLS-1$

  /**
   * Returns a RefineView.Response object from response.
   * 
   * @param response
   * @throws RoutingCommandException
   */
  @Override
  public SearchResponse processSearchResponse(SearchEngineResponse response)
      throws RoutingCommandException {
    // Parses one engine reply with the constructor that reads node children.
    return new RefineView.Response(response);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getRequestTag() {
    return REFINEVIEW;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isRandomPartitionOkay() {
    return true;
  }

  /**
   * Response class for RefineView Command
   * 
   * 
   */
  @SuppressWarnings("nls")
  public static class Response extends InspectResponse {
    public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/RefineView.java#3 $$Change: 1174377 $";

    /**
     * Package-private, filled in document order by the parsing constructor; stays empty if the
     * root has no node children.
     */
    Collection<RefineViewNode> mNodes = new ArrayList<RefineViewNode>();

    public Collection<RefineViewNode> getNodes() {
      return mNodes;
    }

    /**
     * Replaces the collection by reference; the parsing constructor adds to the initial ArrayList
     * during construction.
     */
    public void setNodes(Collection<RefineViewNode> pNodes) {
      mNodes = pNodes;
    }

    private static final String NODE = "node";

    /**
     * Builds a response by merging the parsed responses.
     */
    public Response(RefineView pRequest, List<SearchResponse> pParsedResponses)
        throws MergeException {
      handleMerge(pRequest, pParsedResponses);
    }
    
    /* (non-Javadoc)
     * @see atg.search.routing.command.search.SearchResponse#merge()
     */
    @Override
    protected void merge(SearchRequest pRequest, List<SearchResponse> pParsedResponses)
        throws MergeException {
      // Takes the first parsed response's collection by reference and ignores later ones; an empty
      // list makes get(0) throw IndexOutOfBoundsException.
      setNodes( ((Response)pParsedResponses.get(0)).getNodes() );
    }

    /**
     * @param response
     */
    public Response(SearchEngineResponse response) {
      super(response);
      // The parser is read only after super has taken in the reply; a null root leaves mNodes
      // empty.
      SearchMessageParser xml = getNonSAXParser();
      SearchMessageNode idx = xml.getRoot();
      if (idx != null) {
        for (SearchMessageNode nodeIdx : idx.getChildren(NODE)) {
          // Each node becomes a RefineViewNode whose name is the node's value.
          RefineViewNode n = RefineViewNode.fromXmlParser(nodeIdx);
          mNodes.add(n);
        }
      }
    }
  }
}
