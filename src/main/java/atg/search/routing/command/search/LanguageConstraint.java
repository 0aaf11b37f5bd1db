package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.Language;
import atg.search.routing.utils.SearchMessageNode;
import atg.search.routing.utils.SearchMessageParser;

/**
 * Constraint that limits results to one language, with an optional relevance weight.
 */
public class LanguageConstraint  extends BaseConstraint {
  public static final String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/LanguageConstraint.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // properties
  //-------------------------------------
  private Language mLanguage;
  private Float mWeight;
  /** Request tag */
  public static final String TAG = "language";
  private static final String WEIGHT = "weight";

  public static String getTag() {
    return TAG;
  }

  //-------------------------------------
  // equality, hashcode
  //-------------------------------------
  /**
   * @param pObject - object to compare
   * @return true if equals
   */
  public boolean equals(Object pObject) {
    // Language and weight must both match for two constraints to be equal.
    if (pObject != null && pObject instanceof LanguageConstraint) {
      LanguageConstraint r = (LanguageConstraint) pObject;
      if(!Diff.compare(getLanguage(), r.getLanguage())) {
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
    // Uses the same two fields as equals so equal constraints hash alike.
    return HashUtil.hashCode(getLanguage()) + HashUtil.hashCode(getWeight());
  }

  // -------------------------------------
  /**
   * The language of this constraint.
   *
   * @return language (required)
   */
  public Language getLanguage() {
    return mLanguage;
  }
  
  /** @see #getLanguage() */
  public void setLanguage(Language pLanguage) {
    mLanguage = pLanguage;
  }

  public Float getWeight() { return mWeight; }

  /** 
   * Set the relevance weight value.
   */
  public void setWeight(Float pWeight) { mWeight = pWeight; }
  
  // -------------------------------------
  /**
   * Append body XML to the existing buffer.
   */
  protected void getBodyXML(StringBuilder sb) 
    throws IncompleteCommandException 
  {
    // The language is required; a null language raises IncompleteCommandException.
    appendRequiredValue(sb, getLanguage());
  }

  // -------------------------------------
  /**
   * Add all the needed, optional attributes for this constraint to the
   * buffer.
   * 
   * @param sb -
   *          the buffer to add the attributes to
   * @throws IncompleteCommandException -
   *           if this document set is missing required children.
   */
  protected void getAttributeXML(StringBuilder sb)
      throws IncompleteCommandException {
    // Weight is optional and left out when null.
    appendOptionalAttr(sb, WEIGHT, getWeight());
  }
  

  /**
   * Load object from XML.
   * 
   * @param pXml - xml to convert from
   * 
   * @return object
   */
  public static LanguageConstraint valueOf(String pXml) {
    // Returns null when the XML cannot be parsed.
    LanguageConstraint constr = null;
    SearchMessageParser parser = getParser(pXml);
    if(parser != null) {
      SearchMessageNode rootIdx = parser.getRoot();
      constr = new LanguageConstraint();
      constr.createFromParser(rootIdx);
    }
    return constr;
  }
  
  /**
   * The language is read from the element body; the element name is not checked, because the tag
   * is always "language".
   */
  protected DocumentSetConstraint createFromParser(SearchMessageNode pRoot) {
    setWeight(pRoot.getNullableFloatAttrVal(WEIGHT));
    // An unknown language name gives whatever Language.valueOf returns for it.
    setLanguage(Language.valueOf(pRoot.getValue()));
    return this;
  }

  public String getRequestTag() {
    return TAG;
  }
}
