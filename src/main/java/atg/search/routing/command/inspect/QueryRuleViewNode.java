package atg.search.routing.command.inspect;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.SearchMessageNode;

/**
 * <b>QueryRuleViewNode.java</b>
 *   A QueryRuleViewNode is part of a search technology inspection, but is
 * only one node in the tree.
 *
 * @see QueryRuleView
 */
public class QueryRuleViewNode
  extends SearchXMLObject
{
  
  //------------------------------------
  // class variables
  //-------------------------------------

  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/QueryRuleViewNode.java#3 $$Change: 1174377 $";
  
  //------------------------------------
  // class constants
  //-------------------------------------

  //-------------------------------------
  // XML tag constants
  protected static final String NODE = "node";
  private static final String CHILDREN = "children";
  private static final String RULE = "rule";
  
  //------------------------------------
  // member variables
  //-------------------------------------
  boolean children;
  /**
   * Package-private so other classes in this package can reach them directly; the setters are the
   * usual route.
   */
  boolean rule;
  String name;

  //------------------------------------
  // instance methods
  //-------------------------------------

  //----------------------------------------------
  /**
   * Returns the XML tag of this node.
   *   e.g.
   *   <node children="1" rule="0">$ROOT</node>
   **/
  public String getRequestTag()
  {
    return NODE;
  }
  
  /**
   * Package-private; QueryRuleView.Response uses it to turn each "node" child into an object.
   */
  static QueryRuleViewNode fromXmlParser(SearchMessageNode pRoot)
  {
    QueryRuleViewNode qrv = new QueryRuleViewNode();
    
    // Any nonzero value counts as true: children="3" is read as true and written back as "1". A
    // round trip therefore normalises the value to 0 or 1.
    int nval = pRoot.getIntAttrVal( CHILDREN );
    qrv.setChildren( nval == 0 ? false : true );
    
    nval = pRoot.getIntAttrVal( RULE );
    qrv.setRule( nval == 0 ? false : true );
    
    // The element text, such as "$ROOT", becomes the node name.
    qrv.setName(pRoot.getStringElementVal());

    return qrv;
  }

  //----------------------------------------------
  /**
   * Return the list of XML attributes for XML rendering.
   **/
  protected void getAttributeXML(StringBuilder pBuffer)
    throws IncompleteCommandException
  {
    // Written as "1"/"0" rather than true/false, to match the format that fromXmlParser reads.
    String val = isChildren() ? "1" : "0";
    appendRequiredAttr(pBuffer, CHILDREN, val );

    val = isRule() ? "1" : "0";
    appendRequiredAttr(pBuffer, RULE, val );
  }

  //----------------------------------------------
  /**
   * Returns the XML body of this response, not including the enclosing
   * response-type tags.
   **/
  protected void getBodyXML(StringBuilder pBuffer)
    throws IncompleteCommandException
  {
    // A null name appends the text "null". The name is not escaped here.
    pBuffer.append( getName() );
  }

  //---------------------------------------------------------------------------
  /**
   * True is node has children.
   **/
  public boolean isChildren()
  {
    return children;
  }
  
  //---------------------------------------------------------------------------
  /**
   * Sets if the node has children.
   **/
  public void setChildren( boolean pChildren )
  {
    children = pChildren;
  }
  
  //---------------------------------------------------------------------------
  /**
   * True if the node is a rule.
   **/
  public boolean isRule()
  {
    return rule;
  }
  
  //---------------------------------------------------------------------------
  /**
   * Sets if the node is a rule.
   **/
  public void setRule( boolean pRule )
  {
    rule = pRule;
  }
  
  //---------------------------------------------------------------------------
  /**
   * Gets the name of the node.
   **/
  public String getName()
  {
    return name;
  }
  
  //---------------------------------------------------------------------------
  /**
   * Sets the name of the node.
   **/
  public void setName(String pName)
  {
    name = pName;
  }

} // end of class
