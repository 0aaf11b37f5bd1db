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
 * <b>QueryRuleView.java</b>
 *   A QueryRuleView represents a search technology request of fetch
 * the structure of the rule tree.
 */
public class QueryRuleView
extends InspectRequest
{

  //------------------------------------
  // class variables
  //-------------------------------------

  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/QueryRuleView.java#3 $$Change: 1174377 $";

  //------------------------------------
  // class constants
  //-------------------------------------
  private static final String QUERYRULEVIEW = "queryruleview";
  private static final String PATH = "path";
  
  //------------------------------------
  // member variables
  //-------------------------------------
  private String path;

  //------------------------------------
  // instance methods
  //-------------------------------------

  //----------------------------------------------
  /**
   * Returns the XML tag of this request.
   **/
  public String getRequestTag()
  {
    return QUERYRULEVIEW;
  }

  //----------------------------------------------
  /**
   * Specifies that any engine may handle this request.
   **/
  public boolean isRandomPartitionOkay()
  {
    // The rule tree is expected to be the same on every engine, so any one of them may answer.
    return true;
  }

  //----------------------------------------------
  /**
   * Return the list of XML attributes for XML rendering.
   **/
  protected void getAttributeXML(StringBuilder pBuffer)
    throws IncompleteCommandException
  {
    // Unlike QueryRuleDefinition, the path may be left out.
    appendOptionalAttr(pBuffer, PATH, getPath());
  }

  //---------------------------------------------
  protected SearchResponse doMerge(List<SearchResponse> pParsedResponses)
    throws MergeException
  {
    Response mergeResp = new Response(this, pParsedResponses);
    return mergeResp;
  }

  /**
   * Processes the response from the engine.
   * @param response the response object returned from the engine.
   * @return the well structured response
   */
  public SearchResponse processSearchResponse(SearchEngineResponse response)
      throws RoutingCommandException
  {
    return new Response(response);
  }

  /**
   * <b>QueryRuleView.Response</b> represents the response a query rule
   * view request.  The body (embedded within tag
   * &lt;queryruleview&gt;) contains information about the entire query
   * rule tree.
   **/
  //-------------------------------------------------------------------------

  public static class Response
    extends InspectResponse
  {
    //------------------------------------
    // class variables
    //-------------------------------------
    public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/QueryRuleView.java#3 $$Change: 1174377 $";

    //------------------------------------
    // member variables
    //-------------------------------------
    List<QueryRuleViewNode> nodes = new ArrayList<QueryRuleViewNode>();

    //------------------------------------
    // constructors
    //-------------------------------------
    public Response(SearchEngineResponse pResponse)
    {
      super(pResponse);
      SearchMessageParser parser = getNonSAXParser();
      SearchMessageNode root = parser.getRoot();
        
      if ( root != null )
      {
        // Only direct "node" children are read, in document order. The tree comes back as a flat
        // list, with each node flagging whether it has children and whether it is a rule.
        for (SearchMessageNode child : root.getChildren(QueryRuleViewNode.NODE))
        {
          QueryRuleViewNode node = QueryRuleViewNode.fromXmlParser(child);
          nodes.add(node);
        }
      }
    }

    /**
     * Merge 'query rule views' into one response.
     * @param pRequest
     * @param pParsedResponses 
     */
    public Response(SearchRequest pRequest, List<SearchResponse> pParsedResponses) throws MergeException
    {
      handleMerge(pRequest, pParsedResponses);
    }
    
    /**
     * The first response's list is adopted by reference and the rest are ignored. An empty list
     * throws IndexOutOfBoundsException.
     */
    protected void merge(SearchRequest pRequest, List<SearchResponse> pParsedResponses)
      throws MergeException
    {
      // We are making assumption that the nodes are identical.
      setNodes(((Response)pParsedResponses.get(0)).getNodes());
    }

    //----------------------------------------------
    /**
     * Returns the XML body of this response, not including the enclosing
     * response-type tags.
     **/
    protected void getBodyXML(StringBuilder pBuffer)
      throws IncompleteCommandException
    {
      // Each node renders as its own "node" element, in list order.
      for(int i=0; i<nodes.size(); i++)
      {
        appendRequiredElem(pBuffer, QueryRuleViewNode.NODE, nodes.get(i));
      }
    }
    
    //---------------------------------------------------------------------------
    /**
     * Gets the nodes from this response.
     **/
    public List<QueryRuleViewNode> getNodes()
    {
      return nodes;
    }
    
    //---------------------------------------------------------------------------
    /**
     * Sets the nodes found in this request.
     **/
    public void setNodes( List<QueryRuleViewNode> pNodes )
    {
      nodes = pNodes;
    }
    
  } // static class

  //------------------------------------------------
  public String getPath()
  {
    return path;
  }

  public void setPath(String path)
  {
    this.path = path;
  }


} // End of class QueryRuleView
