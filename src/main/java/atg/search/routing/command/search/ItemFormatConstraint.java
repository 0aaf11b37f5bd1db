package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;
import atg.search.routing.utils.SearchMessageParser;

/**
 * This class is used to specify the types of documents to include in an answer
 * set
 */
public class ItemFormatConstraint extends BaseConstraint {

  public static final String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/ItemFormatConstraint.java#3 $$Change: 1174377 $"; 


  /**
   * Format names for setType. The type is a free string, so other values are not rejected here.
   */
  public static final String HTML = "HTML";
  public static final String TEXT = "Text"; 
  public static final String PDF = "PDF";
  public static final String XHTML = "XHTML";
  public static final String OTHER = "Other";
  public static final String ALL = "All";

  ////////////////////////////////////////////////
  //
  //  member variables
  //
  ////////////////////////////////////////////////


  /*
   * The type of the format (Text, PDF, etc...)
   */
  private String mType;

  /*
   * The weight of this constraint
   */
  private Float mWeight;

  ////////////////////////////////////////////////
  //
  //  static variables
  //
  ////////////////////////////////////////////////

  /**
   * Element delimiters
   */
  public static final String TAG = "format";
  private static final String WEIGHT = "weight";

  /**
   * Static access to the same tag that getRequestTag returns.
   */
  public static String getTag() {
    return TAG;
  }

  //-------------------------------------------------------------
  /**
   * Overrides Object.equals
   */
  @Override
  public boolean equals(Object pObject) {
    if (pObject == null || !(pObject instanceof ItemFormatConstraint)) {
      return false;
    }

    ItemFormatConstraint r = (ItemFormatConstraint) pObject;

    // Type and weight both count. Weight is a Float, so "no weight" (null) is kept apart from a
    // weight of 0.
    if (!Diff.compare(getType(), r.getType())) {
      return false;
    }

    if (!Diff.compare(getWeight(), r.getWeight())) {
      return false;
    }

    return true;
  }

  /**
   * Overrides Object.hashCode .
   */
  @Override
  public int hashCode() {
    // Sum of both hashes, covering the same two fields equals compares.
    return HashUtil.hashCode(getType()) + HashUtil.hashCode(getWeight());
  }

  /**
   * @return The format type for this constraint
   */
  public String getType() {
    return mType;
  }

  /**
   * Sets the format type for this constraint
   */
  public void setType(String pType) {
    mType = pType;
  }

  /**
   * Gets the weight
   */
  public Float getWeight() {
    return mWeight;
  }

  /**
   * Sets the weight
   */
  public void setWeight(Float pWeight) {
    mWeight = pWeight;
  }

  /**
   * Overrides SearchXMLObject.getBodyXML().
   *
   * @param sb
   *            A buffer to store the XML text.
   * @exception IncompleteCommandException
   *                Thrown the object is not in a state to be turned into a
   *                valid XML expression.
   */
  @Override
  protected
  void getBodyXML(StringBuilder sb)
    throws IncompleteCommandException {
    // The type is written as element text and is treated as required; the weight is optional.
    appendRequiredValue(sb, getType());
  }

  /**
   * Overrides SearchXMLObject.getAttributeXML().
   *
   * @param sb
   *            A buffer to store the XML text.
   * @exception IncompleteCommandException
   *                Thrown the object is not in a state to be turned into a
   *                valid XML expression.
   */
  @Override
  protected
  void getAttributeXML(StringBuilder sb)
    throws IncompleteCommandException {

    appendOptionalAttr(sb, WEIGHT, getWeight());
  }

  // /////////////////////////////////////////////
  //
  // static utility methods
  //
  // ////////////////////////////////////////////

  public static ItemFormatConstraint valueOf(String pXml) {
    // Returns null when getParser gives no parser for pXml; otherwise the root node fills a new
    // constraint.
    ItemFormatConstraint constr = null;

    SearchMessageParser parser = getParser(pXml);

    if (parser != null) {
      SearchMessageNode rootNode = parser.getRoot();

      constr = new ItemFormatConstraint();
      constr.createFromParser(rootNode);
    }

    return constr;
  }

  /**
   * Initializes this constraint using parsed XML.
   *
   * @param pXml
   *            the XML that defined the format constraint
   * @return An instance of this class.
   */
  @Override
  protected DocumentSetConstraint createFromParser(SearchMessageNode pXml) {
    // Reads back what the XML writers produce: weight from the attribute, which may be null, and
    // type from the element text. Returns this.
    setWeight(pXml.getNullableFloatAttrVal(WEIGHT));
    setType(pXml.getValue());
    return this;
  }

  @Override
  public String getRequestTag() {
    return TAG;
  }

}
