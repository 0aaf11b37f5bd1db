/*
 * Holds one property entry of a rank configuration: a score carried as the element's text, plus
 * attributes such as name, exists, type, weight, value, mapping, max, maxrank, rank and selected.
 * The static fromXmlParser reads one property node into a new instance. getAttributeXML and
 * getBodyXML write the same attributes and the score back out under the property tag. equals
 * compares all eleven values, while hashCode adds a simpler number per field.
 */
package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;

import java.io.Serializable;

public class RankProperty
  extends SearchXMLObject
  implements Serializable
{
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/RankProperty.java#3 $$Change: 1174377 $";
  /**
   * Taken from the element text rather than an attribute, and written back as the required body
   * value.
   */
  private float mScore;
  private String mName;
  /**
   * Starts true, the same value fromXmlParser passes when reading the exists attribute.
   */
  private boolean mExists = true;
  private PropType mType;
  private float mWeight;
  private String mValue;
  private float mMapping;
  private float mMax;
  private int mMaxRank;
  private int mRank;
  private String mSelected;
  
  public RankProperty() {}
  
  public boolean equals(Object pObject)
  {
    if ((pObject == null) || (!(pObject instanceof RankProperty))) {
      return false;
    }
    RankProperty r = (RankProperty)pObject;
    return (Diff.compare(Float.valueOf(getScore()), Float.valueOf(r.getScore()))) && (Diff.compare(getName(), r.getName())) && (Diff.compare(Boolean.valueOf(isExists()), Boolean.valueOf(r.isExists()))) && (Diff.compare(getType(), r.getType())) && (Diff.compare(Float.valueOf(getWeight()), Float.valueOf(r.getWeight()))) && (Diff.compare(getValue(), r.getValue())) && (Diff.compare(Float.valueOf(getMapping()), Float.valueOf(r.getMapping()))) && (Diff.compare(Float.valueOf(getMax()), Float.valueOf(r.getMax()))) && (Diff.compare(Integer.valueOf(getMaxRank()), Integer.valueOf(r.getMaxRank()))) && (Diff.compare(Integer.valueOf(getRank()), Integer.valueOf(r.getRank()))) && (Diff.compare(getSelected(), r.getSelected()));
  }
  


  public int hashCode()
  {
    // Float fields other than mapping are truncated, so scores of 0.7 and 0.2 both add 0, and
    // exists adds 1 or 0; objects that compare equal still produce equal sums, though many unequal
    // ones share a sum too.
    return (int)getScore() + 
      HashUtil.hashCode(getName()) + (isExists() ? 1 : 0) + 
      HashUtil.hashCode(getType()) + (int)getWeight() + 
      HashUtil.hashCode(getValue()) + HashUtil.hashCode(Float.valueOf(getMapping())) + (int)getMax() + 
      getMaxRank() + getRank() + HashUtil.hashCode(getSelected());
  }
  

  public float getScore()
  {
    return mScore;
  }
  
  public void setScore(float pScore) {
    mScore = pScore;
  }
  
  public String getName() {
    return mName;
  }
  
  public void setName(String pName) {
    mName = pName;
  }
  
  public boolean isExists() {
    return mExists;
  }
  
  public void setExists(boolean pExists) {
    mExists = pExists;
  }
  
  public PropType getType() {
    return mType;
  }
  
  public void setType(PropType pType) {
    mType = pType;
  }
  
  public float getWeight() {
    return mWeight;
  }
  
  public void setWeight(float pWeight) {
    mWeight = pWeight;
  }
  
  public String getValue() {
    return mValue;
  }
  
  public void setValue(String pValue) {
    mValue = pValue;
  }
  
  public int getMaxRank() {
    return mMaxRank;
  }
  
  public void setMaxRank(int pMaxRank) {
    mMaxRank = pMaxRank;
  }
  
  public int getRank() {
    return mRank;
  }
  
  public void setRank(int pRank) {
    mRank = pRank;
  }
  
  public String getSelected() {
    return mSelected;
  }
  
  public void setSelected(String pSelected) {
    mSelected = pSelected;
  }
  
  public float getMapping() {
    return mMapping;
  }
  
  public void setMapping(float pMapping) {
    mMapping = pMapping;
  }
  
  public float getMax() {
    return mMax;
  }
  
  public void setMax(float pMax) {
    mMax = pMax;
  }
  
  protected static RankProperty fromXmlParser(SearchMessageNode pXml)
  {
    RankProperty rp = new RankProperty();
    
    rp.setScore(pXml.getFloatElementVal());
    rp.setName(pXml.getStringAttrVal("name"));
    rp.setExists(pXml.getBoolAttrVal("exists", true));
    // Whatever PropType.valueOf does with the type text, including any exception for a missing or
    // unknown name, passes straight out of this method, since nothing here catches it.
    rp.setType(PropType.valueOf(pXml.getStringAttrVal("type")));
    rp.setWeight(pXml.getFloatAttrVal("weight"));
    rp.setValue(pXml.getStringAttrVal("value"));
    rp.setMapping(pXml.getFloatAttrVal("mapping"));
    rp.setMax(pXml.getFloatAttrVal("max"));
    // The attribute is spelled maxrank in lower case on both the read side and the write side.
    rp.setMaxRank(pXml.getIntAttrVal("maxrank"));
    rp.setRank(pXml.getIntAttrVal("rank"));
    rp.setSelected(pXml.getStringAttrVal("selected"));
    return rp;
  }
  
  private static final String NAME = "name";
  private static final String EXISTS = "exists";
  private static final String TYPE = "type";
  private static final String WEIGHT = "weight";
  private static final String VALUE = "value";
  private static final String SELECTED = "selected";
  private static final String MAPPING = "mapping";
  private static final String RANK = "rank";
  private static final String MAX = "max";
  private static final String MAXRANK = "maxrank";
  private static final String PROPERTY = "property";
  public String getRequestTag() { return "property"; }
  

  protected void getAttributeXML(StringBuilder sb)
    throws IncompleteCommandException
  {
    // Attributes are written in a different order from the one fromXmlParser reads them in; the
    // parse looks each one up by name, so the order does not matter to it.
    appendOptionalAttr(sb, "name", getName());
    appendOptionalAttr(sb, "exists", isExists());
    appendOptionalAttr(sb, "type", getType());
    appendOptionalAttr(sb, "weight", getWeight());
    appendOptionalAttr(sb, "value", getValue());
    appendOptionalAttr(sb, "selected", getSelected());
    appendOptionalAttr(sb, "mapping", getMapping());
    appendOptionalAttr(sb, "rank", getRank());
    appendOptionalAttr(sb, "max", getMax());
    appendOptionalAttr(sb, "maxrank", getMaxRank());
  }
  

  protected void getBodyXML(StringBuilder sb)
    throws IncompleteCommandException
  {
    // The score is the only body content, so a property element carries no child elements.
    appendRequiredValue(sb, getScore());
  }
}
