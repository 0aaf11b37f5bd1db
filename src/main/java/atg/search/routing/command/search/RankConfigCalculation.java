/*
 * Holds one rank configuration block read from a rankConfig element: its name, the denom, total
 * and result numbers, and lists of property, top and bottom children. The static fromXmlParser
 * builds an instance from a parent node and fills each list through the package-private add
 * methods, which create a list only on first use. In the other direction, getRequestTag,
 * getAttributeXML and getBodyXML supply the element name, the four attributes and the child
 * elements for the XML form. equals and hashCode both cover all seven properties.
 */
package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RankConfigCalculation
  extends SearchXMLObject
  implements Serializable
{
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/RankConfigCalculation.java#3 $$Change: 1174377 $";
  private String mName;
  private float mDenom;
  private float mTotal;
  private float mResult;
  /**
   * Null until the first addProperty or setProperties call, so an element with no property
   * children leaves it null rather than empty; the top and bottom lists behave the same way.
   */
  private List<RankProperty> mProperties;
  private List<Top> mTops;
  private List<Bottom> mBottoms;
  private static final String PROPERTY = "property";
  private static final String TOP = "top";
  private static final String BOTTOM = "bottom";
  
  public RankConfigCalculation() {}
  
  public boolean equals(Object pObject)
  {
    if ((pObject == null) || (!(pObject instanceof RankConfigCalculation))) {
      return false;
    }
    RankConfigCalculation r = (RankConfigCalculation)pObject;
    // Each float is boxed so that all seven properties go through the same Diff.compare call.
    return (Diff.compare(getName(), r.getName())) && (Diff.compare(Float.valueOf(getDenom()), Float.valueOf(r.getDenom()))) && (Diff.compare(Float.valueOf(getTotal()), Float.valueOf(r.getTotal()))) && (Diff.compare(Float.valueOf(getResult()), Float.valueOf(r.getResult()))) && (Diff.compare(getProperties(), r.getProperties())) && (Diff.compare(getTops(), r.getTops())) && (Diff.compare(getBottoms(), r.getBottoms()));
  }
  

  public int hashCode()
  {
    return 
      HashUtil.hashCode(getName()) + 
      HashUtil.hashCode(Float.valueOf(getDenom())) + 
      (int)getTotal() + 
      HashUtil.hashCode(Float.valueOf(getResult())) + 
      HashUtil.hashCode(getProperties()) + 
      HashUtil.hashCode(getTops()) + 
      HashUtil.hashCode(getBottoms());
  }
  

  public String getName()
  {
    return mName;
  }
  
  public void setName(String pName) {
    mName = pName;
  }
  
  public float getDenom() {
    return mDenom;
  }
  
  public void setDenom(float pDenom) {
    mDenom = pDenom;
  }
  
  public float getTotal() {
    return mTotal;
  }
  
  public void setTotal(float pTotal) {
    mTotal = pTotal;
  }
  
  public float getResult() {
    return mResult;
  }
  
  public void setResult(float pResult) {
    mResult = pResult;
  }
  
  public List<RankProperty> getProperties() {
    return mProperties;
  }
  
  public void setProperties(List<RankProperty> pProperties) {
    mProperties = pProperties;
  }
  
  void addProperty(RankProperty pProperty) {
    if (mProperties == null)
      mProperties = new ArrayList();
    mProperties.add(pProperty);
  }
  
  public List<Top> getTops() {
    return mTops;
  }
  
  void addTop(Top pTop) {
    if (mTops == null)
      mTops = new ArrayList();
    mTops.add(pTop);
  }
  
  public void setTops(List<Top> pTops) {
    mTops = pTops;
  }
  
  public List<Bottom> getBottoms() {
    return mBottoms;
  }
  
  void addBottom(Bottom pBottom) {
    if (mBottoms == null)
      mBottoms = new ArrayList();
    mBottoms.add(pBottom);
  }
  
  public void setBottoms(List<Bottom> pBottoms) {
    mBottoms = pBottoms;
  }
  
  protected static RankConfigCalculation fromXmlParser(SearchMessageNode pRoot)
  {
    RankConfigCalculation rc = null;
    // When pRoot has no rankConfig child, nothing is built and the method returns null instead of
    // an empty object.
    SearchMessageNode rcNode = pRoot.getChild("rankConfig");
    if (rcNode != null)
    {
      rc = new RankConfigCalculation();
      rc.setName(rcNode.getStringAttrVal("name"));
      rc.setDenom(rcNode.getFloatAttrVal("denom"));
      rc.setTotal(rcNode.getFloatAttrVal("total"));
      rc.setResult(rcNode.getFloatAttrVal("result"));
      

      // Children are gathered by element name, one kind at a time, so properties, tops and bottoms
      // each keep their own order, but any interleaving between kinds is not recorded.
      for (SearchMessageNode propNode : rcNode.getChildren("property")) {
        rc.addProperty(RankProperty.fromXmlParser(propNode));
      }
      

      for (SearchMessageNode topNode : rcNode.getChildren("top"))
      {
        // Top and Bottom are filled through an instance fromXmlParser on a new object, unlike
        // RankProperty, which uses a static factory.
        Top top = new Top();
        top.fromXmlParser(topNode);
        rc.addTop(top);
      }
      

      for (SearchMessageNode botNode : rcNode.getChildren("bottom"))
      {
        Bottom bot = new Bottom();
        bot.fromXmlParser(botNode);
        rc.addBottom(bot);
      }
    }
    return rc;
  }
  
  private static final String RANK_CONFIG = "rankConfig";
  private static final String NAME = "name";
  private static final String DENOM = "denom";
  private static final String TOTAL = "total";
  private static final String RESULT = "result";
  public String getRequestTag() { return "rankConfig";
  }
  
  protected void getAttributeXML(StringBuilder sb)
    throws IncompleteCommandException
  {
    appendOptionalAttr(sb, "name", getName());
    appendOptionalAttr(sb, "denom", getDenom());
    appendOptionalAttr(sb, "total", getTotal());
    appendOptionalAttr(sb, "result", getResult());
  }
  

  protected void getBodyXML(StringBuilder sb)
    throws IncompleteCommandException
  {
    // Each list is null-checked because it stays null when nothing was added; output order is
    // properties, then tops, then bottoms, matching the parse order.
    if (getProperties() != null)
      for (RankProperty p : getProperties())
        appendOptionalElem(sb, "property", p);
    if (getTops() != null)
      for (Top t : getTops())
        appendOptionalElem(sb, "top", t);
    if (getBottoms() != null)
      for (Bottom b : getBottoms()) {
        appendOptionalElem(sb, "bottom", b);
      }
  }
}
