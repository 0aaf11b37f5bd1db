/*
 * Holds one named property value returned with a search item and converts it to and from the
 * search message XML. fromXmlParser builds an instance from a property node: the value comes from
 * the node text, and the name, type, ranking and refinement come from its attributes.
 * getRequestTag, getAttributeXML and getBodyXML feed the inherited serializer, so the same fields
 * go back out as attributes plus a text body. equals and hashCode cover all five fields, so two
 * parsed properties match only when every field does.
 */
package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;

import java.io.Serializable;

/**
 * Used to return properties which might be useful to include as part of the returned item
 */

public class ItemProperty extends SearchXMLObject
  implements Serializable
{
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/ItemProperty.java#3 $$Change: 1174377 $";
  
  private String mName;
  private String mValue;
  private PropType mType;
  /**
   * Both flags stay false unless set; fromXmlParser fills them from boolean attributes, and both
   * take part in equality and hashing.
   */
  private boolean mRanking;
  private boolean mRefinement;

  private static final String NAME = "name";
  private static final String TYPE = "type";
  private static final String RANKING = "ranking";
  private static final String REFINEMENT = "refinement";
  private static final String PROPERTY = "property";

  public boolean equals(Object pObject) {
    if ((pObject != null) && (pObject instanceof ItemProperty)) {
      ItemProperty i = (ItemProperty)pObject;
      return Diff.compare(getName(),i.getName()) &&
        Diff.compare(getValue(),i.getValue()) &&
        Diff.compare(getType(),i.getType()) &&
        Diff.compare(Boolean.valueOf(isRanking()),Boolean.valueOf(i.isRanking())) &&
        Diff.compare(Boolean.valueOf(isRefinement()),Boolean.valueOf(i.isRefinement()));
    } else {
      return false;
    }
  }

  public int hashCode() {
    // Sums the field hashes, with each true flag adding 1, so a property that is both ranking and
    // refinement adds 2 to the string and type hashes.
    return (HashUtil.hashCode(getName())+HashUtil.hashCode(getValue())+HashUtil.hashCode(getType())+
             (isRanking() ? 1 : 0)+(isRefinement() ? 1 : 0));
  }

  public String getName() {
    return mName;
  }

  public void setName(String pName) {
    mName = pName;
  }


  public PropType getType() {
    return mType;
  }

  public void setType(PropType pType) {
    mType = pType;
  }

  public boolean isRanking() {
    return mRanking;
  }

  public void setRanking(boolean pRanking) {
    mRanking = pRanking;
  }

  public boolean isRefinement() {
    return mRefinement;
  }

  public void setRefinement(boolean pRefinement) {
    mRefinement = pRefinement;
  }

  public String getValue() {
    return mValue;
  }

  public void setValue(String pValue) {
    mValue = pValue;
  }

  static ItemProperty fromXmlParser(SearchMessageNode pXml) {
    ItemProperty property = new ItemProperty();
    property.setValue(pXml.getValue());
    // The type attribute text is resolved to a PropType by name through PropType.valueOf, while
    // the value is taken from the node text rather than from an attribute.
    property.setType(PropType.valueOf(pXml.getStringAttrVal(TYPE)));
    property.setName(pXml.getStringAttrVal(NAME));
    property.setRanking(pXml.getBoolAttrVal(RANKING));
    property.setRefinement(pXml.getBoolAttrVal(REFINEMENT));
    return property;
  }

  protected void getAttributeXML(StringBuilder sb)
    throws IncompleteCommandException
  {
    appendOptionalAttr(sb, TYPE, getType());
    appendOptionalAttr(sb, NAME, getName());
    appendOptionalAttr(sb, RANKING, isRanking());
    appendOptionalAttr(sb, REFINEMENT, isRefinement());
  }

  public String getRequestTag() {
    return PROPERTY;
  }

  protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
    // The value is written as the element text, and it goes through the required-value helper
    // rather than the optional-attribute helper used for the other four fields.
    appendRequiredValue(sb, getValue());
  }

}
