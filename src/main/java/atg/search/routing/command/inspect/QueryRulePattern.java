package atg.search.routing.command.inspect;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Language;
import atg.search.routing.utils.SearchMessageNode;

/**
 * <b>QueryRulePattern.java</b>
 *   A QueryRulePattern is part of a search config file.
 */
public class QueryRulePattern
  extends SearchXMLObject
{
  
  //------------------------------------
  // class variables
  //-------------------------------------

  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/QueryRulePattern.java#3 $$Change: 1174377 $";
  
  //------------------------------------
  // class constants
  //-------------------------------------
  private static final String ENABLED = "bEnabled";
  private static final String WEIGHT = "weight";
  private static final String GROUPS = "bGroups";
  private static final String LANGUAGE = "language";
  private static final String ID = "id";

  //-------------------------------------
  // XML tag constants
  protected static final String PATTERN = "pattern";

  // bRanked based specific
  private static final String WGT = "cWgt";
  
  //------------------------------------
  // member variables
  //-------------------------------------
  private String id;
  /**
   * Starts as null, so the "bEnabled" attribute can be absent rather than false.
   */
  private Boolean enabled = null;
  private Integer weight;
  private String pattern;
  private Language language;
  private String groups;
  private boolean bRankBased;
  
  //----------------------------------------------
  /**
   * Returns the XML tag of this pattern.
   * <pattern 
   *    id="id" 
   *    language="en" 
   *    pattern="&apos;pattern&apos;" 
   *    weight="1"
   *    bGroups="Groups" 
   *    bEnabled="true" 
   * />
   **/
  public String getRequestTag()
  {
    return PATTERN;
  }
  
  //----------------------------------------------
  /**
   * Return the list of XML attributes for XML rendering.
   **/
  protected void getAttributeXML(StringBuilder pBuffer)
    throws IncompleteCommandException
  {
    // Plain patterns carry the pattern text as an attribute. Rank-based patterns put it in the
    // body and use bID/bLanguage/cWgt in place of id/language/weight.
    if ( !bRankBased )
    {
      // These literals hold the same values as the ID and LANGUAGE constants used by
      // fromXmlParser.
      appendOptionalAttr(pBuffer, "id", getId() );
      appendOptionalAttr(pBuffer, "language", getLanguage() );
      appendOptionalAttr(pBuffer, PATTERN, getPattern() );
      appendOptionalAttr(pBuffer, WEIGHT, getWeight() );
      appendOptionalAttr(pBuffer, GROUPS, getGroups() );
      appendOptionalAttr(pBuffer, ENABLED, getEnabled() );
    }
    else 
    {
      appendOptionalAttr(pBuffer, ENABLED, getEnabled());
      appendOptionalAttr(pBuffer, QueryRuleDefinition.Response.BID, getId());
      appendOptionalAttr(pBuffer, QueryRuleDefinition.Response.BLANGUAGE, getLanguage());
      appendOptionalAttr(pBuffer, WGT, getWeight());
      appendOptionalAttr(pBuffer, GROUPS, getGroups());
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
    // Rank-based patterns carry the pattern text as the element body.
    if ( bRankBased )
    {
      // A null pattern appends the text "null", because StringBuilder.append(String) does that. No
      // escaping is done here.
      pBuffer.append( getPattern() );
    }
  }
  
  //------------------------------------
  // static methods
  //-------------------------------------
  public static QueryRulePattern fromXmlParser( SearchMessageNode pRoot )
  {
    // Plain format: the pattern text is read from the "pattern" attribute, not from the element
    // body.
    QueryRulePattern qr = new QueryRulePattern();
    qr.bRankBased = false;
    
    qr.setEnabled( pRoot.getBooleanAttrVal( ENABLED  ) );
    qr.setId( pRoot.getStringAttrVal( ID ) );
    qr.setWeight( pRoot.getIntegerAttrVal( WEIGHT ) );
    qr.setLanguage( Language.valueOf( pRoot.getStringAttrVal( LANGUAGE ) ) );
    qr.setGroups( pRoot.getStringAttrVal( GROUPS ) );
    qr.setPattern( pRoot.getStringAttrVal( PATTERN ) );
    
    return qr;
  }
  
  //-------------------------------------------------------
  /*
   * Creates a query rule pattern from a ranking config node.
   */
  //-------------------------------------------------------
  public static QueryRulePattern fromRankConfigXmlParser( SearchMessageNode pRoot)
  {
    // Ranking-config format: the ID comes from bID and the weight from cWgt, and the pattern text
    // is the element body.
    QueryRulePattern qr = new QueryRulePattern();
    qr.bRankBased = true;
    
    // Both formats use the same "bEnabled" attribute name.
    qr.setEnabled(pRoot.getBooleanAttrVal( ENABLED  ));
    qr.setId(pRoot.getStringAttrVal( QueryRuleDefinition.Response.BID ));
    qr.setWeight(pRoot.getIntegerAttrVal( WGT ));
    qr.setLanguage(Language.valueOf(pRoot.getStringAttrVal(QueryRuleDefinition.Response.BLANGUAGE )));
    qr.setGroups(pRoot.getStringAttrVal( GROUPS ));
    qr.setPattern(pRoot.getStringElementVal());
    
    return qr;
  }
  
  //------------------------------------
  // instance methods
  //-------------------------------------
  //----------------------------------------------
  /**
   * Get the query rule pattern ID.
   */
  public String getId()
  {
    return id;
  }
  
  //----------------------------------------------
  /**
   * Set the id for this pattern.
   */
  public void setId( String pId )
  {
    this.id = pId;
  }
  
  //----------------------------------------------
  /**
   * Get the weight of the pattern.
   **/
  public Integer getWeight()
  {
    return weight;
  }
  
  public void setWeight(Integer weight)
  {
    this.weight = weight;
  }

  public String getPattern()
  {
    return pattern;
  }

  public void setPattern(String pattern)
  {
    this.pattern = pattern;
  }

  public Language getLanguage()
  {
    return language;
  }

  public void setLanguage(Language language)
  {
    this.language = language;
  }

  /**
   * Get Groups
   */
  public String getGroups()
  {
    return groups;
  }

  /**
   * Set Groups
   */
  public void setGroups(String groups)
  {
    this.groups = groups;
  }

  /**
   * Get enabled
   */
  public Boolean getEnabled()
  {
    return enabled;
  }

  /**
   * Set enabled
   */
  public void setEnabled(Boolean enabled)
  {
    this.enabled = enabled;
  }

} // end of class
