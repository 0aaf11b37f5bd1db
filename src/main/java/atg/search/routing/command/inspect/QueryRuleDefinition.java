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
 * <b>QueryRuleDefinition.java</b>
 *   A QueryRuleDefinition represents a search technology request to fetch
 * the definition for a query rule.
 */
public class QueryRuleDefinition
extends InspectRequest
{

  //------------------------------------
  // class variables
  //-------------------------------------

  public static String CLASS_VERSION =
      "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/QueryRuleDefinition.java#3 $$Change: 1174377 $";

  //------------------------------------
  // class constants
  //-------------------------------------
  // XML tag constants
  protected static final String QUERYRULE = "queryrule";
  protected static final String QUERY_RULE = "queryRule";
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
    return QUERYRULE;
  }
  
  //----------------------------------------------
  /**
   * Specifies that random partitioning is OK because this command can
   * be tossed over the fence to any one of this search engine's
   * partition groups.
   **/
  public boolean isRandomPartitionOkay()
  {
    // The same rule definition can be answered by any partition group, so the request is not tied
    // to a particular one.
    return true;
  }

  //----------------------------------------------
  /**
   * Return the list of XML attributes for XML rendering.
   **/
  protected void getAttributeXML(StringBuilder pBuffer)
    throws IncompleteCommandException
  {
    // A rule definition is always fetched by path, so rendering requires one.
    appendRequiredAttr(pBuffer, PATH, getPath());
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

//-------------------------------------------------------------------------
  /**
   * <b>QueryRuleDefinition.Response</b> represents the response a query rule
   * definition request.  The body (embedded within tag
   * &lt;queryrule&gt;) contains information about a query rule.
   **/
  //-------------------------------------------------------------------------

  public static class Response
      extends InspectResponse
  {
    //------------------------------------
    // class variables
    //-------------------------------------
    public static final String CLASS_VERSION =
        "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/QueryRuleDefinition.java#3 $$Change: 1174377 $";

    //------------------------------------
    // class constants
    //-------------------------------------
    protected static final String BID = "bID";
    /**
     * These names are shared with QueryRuleAction and QueryRulePattern for the ranking-config
     * attributes, which is why they are protected.
     */
    protected static final String NAME = "_name";
    protected static final String ENABLED  = "bEnabled";
    protected static final String BLANGUAGE  = "bLanguage";
    protected static final String LABEL  = "bLabel";
    
    private static final String PATTERNS = "patterns";
    private static final String ACTIONS = "actions"; 
    private static final String RULEID = "ruleid";
    private static final String SOURCE = "source";

    //------------------------------------
    // member variables
    //-------------------------------------
    private int patterns;
    private int actions;
    private int ruleid;
    private String source;
    
    private List<QueryRulePattern> pattern;
    private List<QueryRuleAction> action;
    
    /**
     * Records which parser filled this response. It switches the attributes and body written by
     * getAttributeXML and getBodyXML.
     */
    private boolean bRankBased;
    
    // optional fields, used only for rank-based rules.
    private String name;
    private String label;

    //------------------------------------
    // constructors
    //-------------------------------------
    public Response() {}
    
    public Response(SearchEngineResponse pResponse)
    {
      super(pResponse);
      SearchMessageParser parser = getNonSAXParser();
      SearchMessageNode root = parser.getRoot();
      
      // A reply from the engine is always read in the plain format, never as ranking config.
      fromXmlParser(this, root);
    }
    
    public static void fromXmlParser(Response resp, SearchMessageNode root)
    {
      // The flag is set even when root is null. In that case both lists stay null.
      resp.bRankBased = false;
      
      if (root != null)
      {
        resp.patterns = root.getIntElementVal(PATTERNS);
        resp.actions = root.getIntElementVal(ACTIONS);
        resp.ruleid = root.getIntElementVal(RULEID);
        resp.source =  root.getStringElementVal(SOURCE);

        // The "patterns" count only sizes the list. Its real length comes from the pattern
        // children, and a negative count makes the ArrayList constructor throw
        // IllegalArgumentException.
        resp.pattern = new ArrayList<QueryRulePattern>(resp.patterns);
        for(SearchMessageNode patternNode : root.getChildren(QueryRulePattern.PATTERN))
        {
          resp.pattern.add(QueryRulePattern.fromXmlParser(patternNode));
        }
        
        // Only "action" children are read here. The plain format has no else-actions.
        resp.action = new ArrayList<QueryRuleAction>(resp.actions);
        for(SearchMessageNode actionNode : root.getChildren(QueryRuleAction.ACTION))
        {
          resp.action.add(QueryRuleAction.fromXmlParser(actionNode));
        }
      }
    }

    /**
     * This is an abnomally case. The signurture is the same as the original
     * fromXmlParser. However, the internal fields are different. Additionally,
     * the main biz model now is an array. The array of bodies is the full 
     * list of tags.
     */
    public static void fromRankConfigXmlParser(Response resp, SearchMessageNode root)
    {
      resp.bRankBased = true;
      if (root != null)
      {
        // In this format the rule ID comes from the bID attribute. The patterns/actions counts and
        // source are not set and keep their previous values.
        resp.ruleid = root.getIntAttrVal(BID);
        resp.name = root.getStringAttrVal(NAME);
        resp.label = root.getStringAttrVal(LABEL);
        
        resp.pattern = new ArrayList<QueryRulePattern>();
        for(SearchMessageNode patternNode : root.getChildren(QueryRulePattern.PATTERN))
        {
          resp.pattern.add(QueryRulePattern.fromRankConfigXmlParser(patternNode));
        }
        
        resp.action = new ArrayList<QueryRuleAction>();
        for(SearchMessageNode actionNode : root.getChildren(QueryRuleAction.ACTION))
        {
          resp.action.add(QueryRuleAction.fromRankConfigXmlParser(actionNode));
        }
        // Else-actions are appended after all actions. Output therefore lists every action before
        // any else-action, whatever their order in the source.
        for(SearchMessageNode actionNode : root.getChildren(QueryRuleAction.ELSEACTION))
        {
          resp.action.add(QueryRuleAction.fromRankConfigXmlParser(actionNode));
        }
      }
    }

    //----------------------------------------------
    /**
     * Constructs a Response, by merging responses.
     * @param pRequest the request that was sent to the engine
     * @param pParsedResponses a List of SearchResponse objects
     * which are the results of the request to the appropriate engines
     **/
    public Response(SearchRequest pRequest, List<SearchResponse> pParsedResponses)
      throws MergeException
    {
      handleMerge(pRequest, pParsedResponses);
    }

    protected void merge(SearchRequest pRequest,
                         List<SearchResponse> pParsedResponses)
       throws MergeException
    {
      // Only the first response is used and the rest are ignored; an empty list throws
      // IndexOutOfBoundsException. The lists are shared by reference, and bRankBased, name and
      // label are not copied, so the merged response renders in the plain format.
      Response resp = (Response)pParsedResponses.get(0);
      
      setRuleid(resp.getRuleid());
      setPatterns(resp.getPatterns());
      setActions(resp.getActions());
      setSource(resp.getSource());

      // list of all the patterns and actions.
      setPattern(resp.getPattern());
      setAction(resp.getAction());
    }
    
    //----------------------------------------------
    /**
     * Return the list of XML attributes for XML rendering.
     **/
    protected void getAttributeXML(StringBuilder sb)
      throws IncompleteCommandException
    {
      // Only rank-based rules carry attributes on the enclosing element. The plain format puts
      // everything in the body.
      if ( bRankBased)
      {
        appendRequiredAttr(sb, NAME, getName());
        appendOptionalAttr(sb, LABEL, getLabel());
        appendRequiredAttr(sb, BID, getRuleid());
      }
    }

    //----------------------------------------------
    /**
     * Returns the XML body of this response, not including the enclosing
     * response-type tags.
     **/
    protected void getBodyXML(StringBuilder sb)
      throws IncompleteCommandException
    {
      for(int i=0; i<pattern.size(); i++)
      {
        QueryRulePattern queryRulePattern = pattern.get(i);
        appendRequiredElem(sb, QueryRulePattern.PATTERN, queryRulePattern);
      }

      for(int i=0; i<action.size(); i++)
      {
        QueryRuleAction queryRuleAction = action.get(i);
        // The else-action tag is used only in rank mode. In plain mode the flag is ignored and
        // everything is written as "action".
        if ( bRankBased && action.get(i).getElseaction() )
        {
          appendRequiredElem(sb, QueryRuleAction.ELSEACTION, queryRuleAction);
        }
        else
        {
          appendRequiredElem(sb, QueryRuleAction.ACTION, queryRuleAction);
        }
      }
      
      // The counts are written as stored, not recomputed from the list sizes. They can therefore
      // differ from the number of elements written above.
      if ( !bRankBased )
      {
        appendRequiredElem(sb, RULEID, Integer.valueOf(getRuleid()));
        appendRequiredElem(sb, PATTERNS, Integer.valueOf(getPatterns()));
        appendRequiredElem(sb, ACTIONS, Integer.valueOf(getActions()));

        appendRequiredElem(sb, SOURCE, getSource());
      }
    }
    
    //---------------------------------------------------------------------------
    /**
     * Get number of patterns in the response.
     **/
    public int getPatterns()
    {
      return patterns;
    }

    //---------------------------------------------------------------------------
    /**
     * Set number of patterns in the response.
     **/
    public void setPatterns(int patterns)
    {
      this.patterns = patterns;
    }
    
    //---------------------------------------------------------------------------
    /**
     * Get number of actions in the response.
     **/
    public int getActions()
    {
      return actions;
    }

    //---------------------------------------------------------------------------
    /**
     * Set number of actions in the response.
     **/
    public void setActions(int actions)
    {
      this.actions = actions;
    }

    //---------------------------------------------------------------------------
    /**
     * Gets the rule Id.
     **/
    public int getRuleid()
    {
      return ruleid;
    }

    //---------------------------------------------------------------------------
    /**
     * Sets the rule ID.
     **/
    public void setRuleid(int ruleid)
    {
      this.ruleid = ruleid;
    }

    public String getSource()
    {
      return source;
    }
    
    public void setSource(String source)
    {
      this.source = source;
    }

    /**
     * Gets the list of Query Rule Actions.
     **/
    public List<QueryRuleAction> getAction()
    {
      return action;
    }

    /**
     * Sets the list of the query rule actions.
     **/
    public void setAction(List<QueryRuleAction> action)
    {
      this.action = action;
    }

    public List<QueryRulePattern> getPattern()
    {
      return pattern;
    }

    public void setPattern(List<QueryRulePattern> pattern)
    {
      this.pattern = pattern;
    }

    /**
     * Return name of the query rule.
     **/
    public String getName()
    {
      return name;
    }

    public void setName(String name)
    {
      this.name = name;
    }

    /**
     * Return label of the query rule.
     **/
    public String getLabel()
    {
      return label;
    }

    /**
     * Sets the Query Rule label.
     **/
    public void setLabel(String label)
    {
      this.label = label;
    }
    
  } // end -- QueryRuleDefinition.Response
  
  //------------------------------------------------
  public String getPath()
  {
    return path;
  }

  public void setPath(String path)
  {
    this.path = path;
  }


} // end -- QueryRuleDefinition
