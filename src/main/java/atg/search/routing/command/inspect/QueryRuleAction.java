package atg.search.routing.command.inspect;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Language;
import atg.search.routing.utils.SearchMessageNode;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>QueryRuleAction.java</b>
 *   A QueryRuleAction is the an 'action' in a search config file.
 *
*/
public class QueryRuleAction
  extends SearchXMLObject
{
  
  //------------------------------------
  // class variables
  //-------------------------------------

  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/QueryRuleAction.java#3 $$Change: 1174377 $";
  
  //------------------------------------
  // class constants
  //-------------------------------------

  //-------------------------------------
  // XML tag constants
  protected static final String ACTION = "action";
  protected static final String ELSEACTION = "elseaction";
  private static final String LANGUAGE = "language";
  private static final String ARG = "arg";
  
  //------------------------------------
  // member variables
  //-------------------------------------
  private List<String> arg = new ArrayList<String>();
  private Language language;

  /**
   * Filled only by fromRankConfigXmlParser. It stays null for actions read in the plain format.
   */
  private Boolean bEnabled;
  private String id;

  private boolean elseaction;
  private boolean bRankBased;
  
  //------------------------------------
  // instance methods
  //-------------------------------------

  //----------------------------------------------
  /**
   * Returns the XML tag of this action.
   **/
  public String getRequestTag()
  {
    // elseaction is only set to true by fromRankConfigXmlParser, when the node is named
    // "elseaction". Actions in the plain format always render as "action".
    if ( elseaction )
    {
      return ELSEACTION;
    }
    return ACTION;
  }
  
  /**
   * Reads the plain query-rule format. Language comes from the "language" attribute, and every
   * "arg" child becomes one argument, in document order.
   */
  public static QueryRuleAction fromXmlParser(SearchMessageNode pRoot)
  {
    QueryRuleAction action = new QueryRuleAction();
    action.bRankBased = false;
    action.elseaction = false;
    
    action.setLanguage( Language.valueOf( pRoot.getStringAttrVal(LANGUAGE )));
    
    for (SearchMessageNode arg : pRoot.getChildren(ARG))
    {
      action.getArg().add(arg.getStringElementVal());
    }
    
    return action;
  }

  /**
   * Reads the ranking-config format. Attribute names are shared with QueryRuleDefinition.Response,
   * and the node's own text becomes the single argument.
   */
  public static QueryRuleAction fromRankConfigXmlParser(SearchMessageNode pRoot) {
    QueryRuleAction action = new QueryRuleAction();
    action.bRankBased = true;
    
    if (pRoot.getName().equals( ELSEACTION ))
    {
      action.elseaction = true;
    }

    action.setEnabled(pRoot.getBoolAttrVal(QueryRuleDefinition.Response.ENABLED));
    action.setId(pRoot.getStringAttrVal(QueryRuleDefinition.Response.BID));
    action.setLanguage(Language.valueOf(pRoot.getStringAttrVal(QueryRuleDefinition.Response.BLANGUAGE)));

    // Note there is only one action per actions. This is the nature of the 
    // ranking config file.
    action.getArg().add(pRoot.getStringElementVal());
    
    return action;
  }

  
  //----------------------------------------------
  /**
   * Return the list of XML attributes for XML rendering.
   **/
  protected void getAttributeXML(StringBuilder pBuffer)
    throws IncompleteCommandException
  {
    // The two formats use different attribute names: "language" for plain, and
    // bEnabled/bID/bLanguage for rank-based.
    if ( !bRankBased )
    {
      appendRequiredAttr(pBuffer, LANGUAGE, getLanguage() );
    }
    else 
    {
      appendRequiredAttr(pBuffer, QueryRuleDefinition.Response.ENABLED, getEnabled());
      appendRequiredAttr(pBuffer, QueryRuleDefinition.Response.BID, getId());
      appendRequiredAttr(pBuffer, QueryRuleDefinition.Response.BLANGUAGE, getLanguage() );
    }
  }

  //----------------------------------------------
  /**
   * Returns the XML body of this response, not including the enclosing
   * response-type tags.
   **/
  protected void getBodyXML(StringBuilder pBuffer)
    throws IncompleteCommandException
  {
    // Plain actions write one "arg" element per argument. Rank-based actions write only the first
    // argument as raw body text, so any further arguments are dropped and an empty list writes
    // nothing.
    if ( !bRankBased )
    {
      for(int i=0; i<arg.size(); i++)
      {
        appendRequiredElem(pBuffer, ARG, arg.get(i));
      }
    }
    else if ( getArg().size() > 0 )
    {
      // Note only one agrument.
      pBuffer.append( getArg().get(0) );
    }
  }

 //---------------------------------------------------------------------------
  /**
   * Gets the arguments of this 'action'.
   **/
  public List<String> getArg()
  {
    // Returns the live list, not a copy. The parsers add to it directly.
    return arg;
  }
  
  //---------------------------------------------------------------------------
  /**
   * Sets the arguments for this query rule action.
   **/
  public void setArg(List<String> arg)
  {
    this.arg = arg;
  }

  //---------------------------------------------------------------------------
  /**
   * Get the language for the QueryRuleAction.
   **/
  public Language getLanguage()
  {
    return language;
  }

  //---------------------------------------------------------------------------
  /**
   * Set the language for the QueryRuleAction.
   **/
  public void setLanguage(Language language)
  {
    this.language = language;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public Boolean getEnabled() {
    return bEnabled;
  }

  public void setEnabled(Boolean bEnabled) {
    this.bEnabled = bEnabled;
  }

  /**
   * Used by QueryRuleDefinition.Response, in the same package, to choose between the "action" and
   * "elseaction" tags.
   */
  protected boolean getElseaction()
  {
    return elseaction;
  }

} // end of class
