/*
 * Represents one excluded document as an integer id, an integer group and a string value, and maps
 * it to and from a "document" XML element. fromXmlParser reads the id and group attributes and the
 * node's text into a new instance. getAttributeXML and getBodyXML, called through the
 * SearchXMLObject base, write the same three properties back out. equals and hashCode both use all
 * three properties, so instances work as keys in hashed collections.
 */
package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;

import java.io.Serializable;

public class ExcludedDocument extends SearchXMLObject implements Serializable {
   
  /**
   * The source revision of this class file.
   */
  public static String  CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/ExcludedDocument.java#3 $$Change: 1174377 $";

  private int mId;
  private int mGroup;
  private String mValue;
  
  /**
   * Instances of ExcludedDocument are considered equivalent if all of their properties
   * are equivalent.
   */
  @Override
  public boolean equals(Object pObject) {
    if ((pObject != null) &&
        (pObject instanceof ExcludedDocument)) {
      ExcludedDocument r = (ExcludedDocument)pObject;
      // Subclass instances also pass the instanceof test above. They compare equal whenever their
      // three properties match.
      return (Diff.compare(getId(), r.getId()) &&
              Diff.compare(getGroup(), r.getGroup()) &&
              Diff.compare(getValue(), r.getValue()));
    }
    return false;
  }
    
  /**
   * This object's hash code is the sum of its property's hash codes.
   */
  @Override
  public int hashCode() {
    // Equal objects share id, group and value, so their sums match. Different pairs with the same
    // total collide: id 3, group 4 and id 4, group 3 both add 7 before the value hash. Integer
    // overflow simply wraps.
    return  getId() + getGroup() + HashUtil.hashCode(getValue());
  }

  public int getId(){
    return mId;
  }

  public void setId(int pId) {
    mId = pId;
  }

  public int getGroup(){
    return mGroup;
  }

  public void setGroup(int pGroup) {
    mGroup = pGroup;
  }

  public String getValue(){
    return mValue;
  }

  public void setValue(String pValue) {
    mValue = pValue;
  }
  
  

  // --------------------------------------
  // Constants
  // --------------------------------------

  private static final String ID = "id";
  private static final String GROUP = "group";
  private static final String DOCUMENT = "document";

  /**
   * A package-level factory that always builds a fresh instance. The value comes from the node's
   * text content, not from an attribute.
   */
  static ExcludedDocument fromXmlParser(SearchMessageNode pXml) {
    ExcludedDocument doc = new ExcludedDocument();
    doc.setId(pXml.getIntAttrVal(ID));
    doc.setGroup(pXml.getIntAttrVal(GROUP));
    doc.setValue(pXml.getValue());
    return doc;
  }

  public String getRequestTag() {
    return DOCUMENT;
  }

    protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException {
      appendOptionalAttr(sb, ID, getId());
      appendOptionalAttr(sb, GROUP, getGroup());
    }

    protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
      // The value goes through the required-value helper, while id and group above use the
      // optional-attribute helpers.
      appendRequiredValue(sb, getValue());
    }
}
