package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;
import atg.search.routing.utils.SearchMessageParser;

/**
 * Keyword search constraint whose element name is the mode (all, any or notany) and whose body is
 * the search text, with an optional relevance weight.
 */
public class KeywordConstraint extends BaseConstraint {
  public static final String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/KeywordConstraint.java#3 $$Change: 1174377 $";

  
  //-------------------------------------
  // properties
  //-------------------------------------
  /** Mode of all values in keyword constraint. */
  private KeywordType mMode;

  /** The value to search for. */
  private String mValue;
  
  /** Relevance weight of this constraint. */
  private Float mWeight;
  
  private static final String WEIGHT = "weight";
  
  // -------------------------------------
  // equality, hashcode
  // -------------------------------------
  /**
   * @param pObject -
   *          object to compare
   * @return true if equals
   */
  public boolean equals(Object pObject) {
    // Mode, value and weight must all match; a null on both sides counts as equal only if
    // Diff.compare treats it so.
    if (pObject != null && pObject instanceof KeywordConstraint) {
      KeywordConstraint r = (KeywordConstraint) pObject;
      if(!Diff.compare(getMode(), r.getMode())) {
        return false;
      }
      if(!Diff.compare(getValue(), r.getValue())) {
        return false;
      }
      if(!Diff.compare(getWeight(), r.getWeight())) {
        return false;
      }
      return true;
    }
    return false;
  }
  
  /**
   * @return hashCode
   */
  public int hashCode() {
    // Sums the same three fields that equals compares, so equal constraints hash alike.
    return HashUtil.hashCode(getMode()) 
    + HashUtil.hashCode(getValue())
    + HashUtil.hashCode(getWeight());
  }
  
  // -------------------------------------
  public void setMode(KeywordType pMode) {
    mMode = pMode;
  }

  public void setValue(String pValue) {
    mValue = pValue;
  }

  public KeywordType getMode() {
    return mMode;
  }

  public String getValue() {
    return mValue;
  }

  /**
   * The value is required; a null value is reported through IncompleteCommandException rather than
   * written as an empty body.
   */
  protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
    appendRequiredValue(sb, getValue());
  }

  /**
   * Throws NullPointerException if no mode has been set, since the tag is taken from the mode.
   */
  public String getRequestTag() {
    return getMode().toString();
  }

  /**
   * Add all the needed, optional attributes for this constraint to the buffer.
   * 
   * @param sb -
   *          the buffer to add the attributes to
   * @throws IncompleteCommandException -
   *           if this document set is missing required children.
   */
  protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException {
    // Weight is written only when set, so a null weight leaves the attribute out.
    appendOptionalAttr(sb, WEIGHT, getWeight());
  }
  
  /**
   * Set the relevance weight value.
   */
  public void setWeight(Float pWeight) {
    mWeight = pWeight;
  }

  public Float getWeight() {
    return mWeight;
  }
  
  /**
   * Load object from XML.
   * 
   * @param pXml -
   *          xml to convert from
   * @return object
   */
  public static KeywordConstraint valueOf(String pXml) {
    // Returns null when the XML cannot be parsed, not an empty constraint.
    KeywordConstraint constr = null;
    SearchMessageParser parser = getParser(pXml);
    if (parser != null) {
      SearchMessageNode rootIdx = parser.getRoot();
      constr = new KeywordConstraint();
      constr.createFromParser(rootIdx);
    }
    return constr;
  }
  
  /**
   * The mode comes from the element name, so an element such as "any" yields KeywordType.ANY; an
   * unknown name gives whatever lookup returns for it.
   */
  protected DocumentSetConstraint createFromParser(SearchMessageNode pXml) {
    // A missing weight attribute stays null, which keeps it off the output when serialized again.
    setWeight(pXml.getNullableFloatAttrVal(WEIGHT));
    setMode(KeywordType.valueOf(pXml.getName()));
    setValue(pXml.getValue());
    
    return this;
  }
}
