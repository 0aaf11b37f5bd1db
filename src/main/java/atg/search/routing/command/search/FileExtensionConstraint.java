/*
 * Represents a document-set constraint on file type, with the extension as the element body and an
 * optional weight as an attribute, under the tag held in TAG. valueOf parses an XML string and
 * hands the root node to createFromParser. getBodyXML and getAttributeXML write the same two
 * values back. equals and hashCode depend only on the extension and the weight.
 */
package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;
import atg.search.routing.utils.SearchMessageParser;

public class FileExtensionConstraint extends BaseConstraint {
  /**
   * Class version string
   */
  public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/FileExtensionConstraint.java#3 $$Change: 1174377 $"; //$NON-NLS-1$

  private String mFileExtension;
  private Float mWeight;
  public static final String TAG = "type";
  private static final String WEIGHT = "weight";
  // -------------------------------------

  public static String getTag(){
    return TAG;
  }
  
  @Override
  public boolean equals(Object pObject) {
    // Equal when both the extension and the weight match under Diff.compare; instanceof also
    // accepts instances of subclasses.
    if (pObject==null || !(pObject instanceof FileExtensionConstraint))
      return false;
    else {
      FileExtensionConstraint r= (FileExtensionConstraint) pObject;
      return Diff.compare(getFileExtension(), r.getFileExtension()) && Diff.compare(getWeight(), r.getWeight());
    }
  }

  @Override
  public int hashCode() {
    // Built from the same two values that equals compares, so equal constraints hash alike.
    return HashUtil.hashCode(getFileExtension()) + HashUtil.hashCode(getWeight()) ;
  }
  
  // ------------------------------------

  /**
   * @return the weight
   */
  public Float getWeight() {
    return mWeight;
  }

  /**
   * @param pFileExtension the mFileExtension to set
  */
  public void setFileExtension(String pFileExtension) {
    mFileExtension = pFileExtension;
  }

  /**
   * @param pWeight the weight to set
   */
  public void setWeight(Float pWeight) {
    mWeight = pWeight;
  }

  /**
   * @return the mFileExtension
   */
  public String getFileExtension() {
    return mFileExtension;
  }

  @Override
  protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
    appendRequiredValue(sb, getFileExtension());
  }
  
  @Override
  protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException {
    appendOptionalAttr(sb, WEIGHT, getWeight());
  }
    

  /**
   * Returns null when BaseConstraint.getParser yields no parser for the text; otherwise a new
   * constraint is filled from the root node.
   */
  public static FileExtensionConstraint valueOf(String pXml) {
    FileExtensionConstraint constr= null;
    SearchMessageParser parser= BaseConstraint.getParser(pXml);
    if  (parser!=null) {
      SearchMessageNode rootIdx= parser.getRoot();
      constr= new FileExtensionConstraint();
      constr.createFromParser(rootIdx);
    }
    return constr;
  }
  
  @Override
  protected DocumentSetConstraint createFromParser(SearchMessageNode pRoot) {
    // The weight is read as a nullable Float and the extension from the node's text; returning
    // this lets the caller use the filled instance directly.
    setWeight(pRoot.getNullableFloatAttrVal(WEIGHT));
    setFileExtension(pRoot.getValue());
    return this;
  }

  @Override
  public String getRequestTag() {
    return TAG;
  }
  
}  // -------------------------------------
