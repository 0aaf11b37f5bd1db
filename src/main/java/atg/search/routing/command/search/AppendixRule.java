package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;

import java.io.Serializable;

/**
 * Specifies an appendix rule for a query.
 */
public class AppendixRule extends SearchXMLObject 
  implements Serializable {

  /**
   * Class version string
   */
  public static String CLASS_VERSION = 
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/AppendixRule.java#3 $$Change: 1174377 $";

  /**
   * Name of the rule
   */
  private String mName;

  /**
   * ID of the rule
   */
  private int mId;

  /**
   * Path of the rule
   */
  private String mPath;

  /**
   * Source of the rule
   */
  private Source mSource;

  /**
   * Name request tag
   */
  private static final String NAME = "name";

  /**
   * ID request tag
   */
  private static final String ID = "id";

  /**
   * Path request tag
   */
  private static final String PATH = "path";

  /**
   * Source request tag
   */
  private static final String SOURCE = "source";

  /**
   * Rule request tag
   */
  private static final String RULE = "rule";

  /**
         * {@inheritDoc}
         */
  @Override
  public boolean equals(Object pObject) {
    // The instanceof test already rejects null; the explicit null check is redundant but harmless.
    if ((pObject == null) || 
      !(pObject instanceof AppendixRule)) {
        return false;
      } 

    AppendixRule r = (AppendixRule) pObject;
    // Equality covers name, id, path and source together.
    return (Diff.compare(getName(), r.getName()) && 
      Diff.compare(getId(), r.getId()) && 
      Diff.compare(getPath(), r.getPath()) && 
      Diff.compare(getSource(), r.getSource()));
  }

  @Override
  public int hashCode() {
    // The id is added directly to the hash of the other fields.
    return HashUtil.hashCode(getName()) + getId() + 
      HashUtil.hashCode(getPath()) + 
      HashUtil.hashCode(getSource());
  }

  /**
   * Gets the path for the appendix.
   * 
   * @return an appendix path in <code>String</code> format
   */
  public String getPath() {
    return mPath;
  }

  /**
   * Sets the path for the appendix.
   * 
   * @param pPath  a <code>String</code> specifying the path for the appendix
   */
  public void setPath(String pPath) {
    this.mPath = pPath;
  }

  /**
   * Gets the name of the appendix.
   * 
   * @return a <code>String</code> specifying the name of the appendix.
   */
  public String getName() {
    return mName;
  }

  /**
   * Sets the name of the appendix.
   * 
   * @param pName  a <code>String</code> specifying the name of the appendix.
   */
  public void setName(String pName) {
    this.mName = pName;
  }

  /**
   * Gets the ID of the appendix rule used to construct this appendix.
   * 
   * @return the rule ID of the appendix.
   */
  public int getId() {
    return mId;
  }

  /**
   * Sets the ID of the appendix rule used to construct this appendix.
   * 
   * @param pId  an <code>integer</code> specifying the rule ID of the appendix.
   */
  public void setId(int pId) {
    this.mId = pId;
  }

  /**
   * Gets the source object from which this appendix is constructed.
   * 
   * @return the source object of the appendix.
   */
  public Source getSource() {
    return mSource;
  }

  /**
   * Sets the source object from which this appendix is constructed.
   * 
   * @param pSource  the source object in <code>Source</code> format for the
   *                 appendix.
   */
  public void setSource(Source pSource) {
    this.mSource = pSource;
  }

  /**
   * Parse XML and return an appendix rule object.
   * 
   * @param pXml XML parser for the appendix
   * @return parsed appendix rule
   */
  protected static AppendixRule fromXmlParser(
    SearchMessageNode pXml) {
      // pXml is the rule element itself and must not be null.
      AppendixRule ar = new AppendixRule();
      ar.setName(pXml.getStringAttrVal(NAME));
      ar.setId(pXml.getIntAttrVal(ID));
      ar.setPath(pXml.getStringAttrVal(PATH));

      // Source is optional; without a source child it stays null.
      SearchMessageNode sourceIdx = 
        pXml.getChild(SOURCE);
      if (sourceIdx != null) {
        ar.setSource(Source.fromXmlParser(sourceIdx));
      }
      return ar;
    }

  /**
         * {@inheritDoc}
         */
  @Override
  public String getRequestTag() {
    return RULE;
  }

  /**
         * {@inheritDoc}
         */
  @Override
  protected void getAttributeXML(StringBuilder sb)
    throws IncompleteCommandException {

    // Id is a primitive, so it is always written, with 0 when it was never set.
    appendOptionalAttr(sb, NAME, getName());
    appendOptionalAttr(sb, ID, getId());
    appendOptionalAttr(sb, PATH, getPath());
  }

  /**
         * {@inheritDoc}
         */
  @Override
  protected void getBodyXML(StringBuilder sb)
    throws IncompleteCommandException {

    // The source is written as a nested element, mirroring how fromXmlParser reads it from a child
    // node.
    appendOptionalElem(sb, SOURCE, getSource());
  }

}
