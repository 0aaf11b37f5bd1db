/*
 * Models a property constraint in the search request XML: a property name, one value or a value
 * pair for range operations, and optional repository id, operation, type, case sensitivity and
 * weight. valueOf and createFromParser fill the fields from parsed XML and split a range value
 * into two parts. getAttributeXML and getBodyXML write the fields back as attributes and element
 * text, joining a range pair with '|'. equals and hashCode work from the field values.
 */
package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.ListUtils;
import atg.search.routing.utils.SearchMessageNode;
import atg.search.routing.utils.SearchMessageParser;

import java.util.List;

/** Searches for property values matching given criteria. */
public class PropConstraint extends BaseConstraint {
  
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/PropConstraint.java#3 $$Change: 1174377 $";
  /** the repository id */
  private String mRepositoryId;

  /** first value compared with 'property' */
  private String mValue;
  /** second value, used by range operations */
  private String mValue2;
  /** name of the property */
  private String mName;

  /**
   * operation used to compare the property with the value(s)
   */
  private StringOp mOperation;

  /** data type of property */
  private PropType mType;

  /** if true then value is case sensitive */
  private Boolean mCaseSensitive;

  /** weight of this constraint */
  private Float mWeight;
  
  /**
   * Element name returned by getTag, which getRequestTag uses.
   */
  public static final String TAG = "prop";

  // Attribute names
  private static final String REPOSITORY_ID = "repositoryId";
  private static final String WEIGHT = "weight";
  private static final String CASE = "case";
  private static final String OP = "op";
  private static final String TYPE = "type";
  private static final String NAME = "name";

  public static String getTag() {
    return TAG;
  }

  /**
   * Returns true if this object is equal to the pObject paramater.
   * 
   * @param pObject - object to compare with
   * @return Boolean - if true then objects are equal
   */
  public boolean equals(Object pObject) {
    if ((pObject == null) || !(pObject instanceof PropConstraint)) {
      return false;
    }
    PropConstraint r = (PropConstraint) pObject;

    // Fields are checked one at a time through Diff.compare, stopping at the first that differs;
    // name and both values take part, so two constraints that differ only in the second range
    // value are unequal.
    if (!Diff.compare(getOperation(), r.getOperation())) {
      return false;
    } else if (!Diff.compare(getRepositoryId(), r.getRepositoryId())) {
      return false;
    } else if (!Diff.compare(getName(), r.getName())) {
      return false;
    }
    // getValue1 returns the same as getValue.
    else if (!Diff.compare(getValue1(), r.getValue1())) {
      return false;
    } else if (!Diff.compare(getValue2(), r.getValue2())) {
      return false;
    } else if (!Diff.compare(getType(), r.getType())) {
      return false;
    } else if (!Diff.compare(isCaseSensitive(), r.isCaseSensitive())) {
      return false;
    } else if (!Diff.compare(getWeight(), r.getWeight())) {
      return false;
    }
    return true;
  }

  /**
   * Generate a hash code for use in hashtables
   * 
   * @return int - the hashcode
   */
  public int hashCode() {
    // Sums the hashes of operation, repository id, value, type and weight, adding 1 only when case
    // sensitivity is Boolean.TRUE, so a null flag and a FALSE flag both add 0. Every field used
    // here is also compared by equals, so equal constraints give equal hashes.
    return HashUtil.hashCode(getOperation()) + HashUtil.hashCode(getRepositoryId())
        + HashUtil.hashCode(getValue()) + HashUtil.hashCode(getType()) + (
                  Boolean.TRUE.equals(isCaseSensitive()) ? 1 : 0) + HashUtil.hashCode(getWeight());
  }
  
  /**
   * @return all PropConstraints in a request.
   */
  public List<PropConstraint> getPropConstraints () {
    // Builds the list from this single constraint through ListUtils.makeList.
    return ListUtils.makeList(this);
  }

  public String getRepositoryId() {
    return mRepositoryId;
  }

  public void setRepositoryId(String pRepositoryId) {
    mRepositoryId = pRepositoryId;
  }

  public Boolean isCaseSensitive() {
    return mCaseSensitive;
  }

  public void setCaseSensitive(Boolean pCaseSensitive) {
    mCaseSensitive = pCaseSensitive;
  }

  public StringOp getOperation() {
    return mOperation;
  }

  public void setOperation(StringOp pOperation) {
    mOperation = pOperation;
  }

  /**
   * Reads the same field as getName, and setPropertyName and setName both write it, so the two
   * accessor pairs are interchangeable.
   */
  public String getPropertyName() {
    return mName;
  }

  /**
   * Sets the name of the property.
   * @param pProperty the property name
   */
  public void setPropertyName(String pProperty) {
    mName = pProperty;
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

  public String getValue() {
    return mValue;
  }

  public void setValue(String pValue) {
    mValue = pValue;
  }

  public Float getWeight() {
    return mWeight;
  }

  public void setWeight(Float pWeight) {
    mWeight = pWeight;
  }

  protected void getBodyXML (StringBuilder sb) 
      throws IncompleteCommandException {
    // A range operation with a second value is written as required text joined by '|': value 10
    // and value2 20 give '10|20'. In every other case the single value goes through the optional
    // path, so a range operation without a second value writes only the first.
    if ((mValue2 != null) && StringOp.isRangeOp(mOperation)) {
      appendRequiredValue(sb, mValue + "|" + mValue2);
    } 
    else {
      appendOptionalValue(sb, mValue);
    }
  }

  protected void getAttributeXML(StringBuilder sb) 
      throws IncompleteCommandException {
    // The name goes through the required-attribute path; the rest go through the optional path and
    // appear in this order.
    appendRequiredAttr(sb, NAME, getName());
    appendOptionalAttr(sb, REPOSITORY_ID, getRepositoryId());
    appendOptionalAttr(sb, OP, getOperation());
    appendOptionalAttr(sb, CASE, isCaseSensitive());
    appendOptionalAttr(sb, TYPE, getType());
    appendOptionalAttr(sb, WEIGHT, getWeight());
  }

  public static PropConstraint valueOf (String pXml) {
    PropConstraint constr = null;
    SearchMessageParser parser = getParser(pXml);
    // When no parser is obtained for the text, null is returned rather than an empty constraint.
    if (parser != null) {
      SearchMessageNode root = parser.getRoot();
      constr = new PropConstraint();
      constr.createFromParser (root);
    }
    return constr;
  }

  protected DocumentSetConstraint createFromParser (SearchMessageNode pXml) {
    // get attributes
    setRepositoryId (pXml.getStringAttrVal(REPOSITORY_ID));
    setWeight (pXml.getNullableFloatAttrVal(WEIGHT));
    setCaseSensitive (pXml.getBooleanAttrVal(CASE));
    setOperation (StringOp.valueOf(pXml.getStringAttrVal(OP)));
    setType (PropType.valueOf(pXml.getStringAttrVal(TYPE)));
    setName (pXml.getStringAttrVal(NAME));

    // get value(s)
    String value = pXml.getValue();
    if (value != null) {
      if (StringOp.isRangeOp(getOperation())) {
        // The separator search starts at index 1 so that a leading '-' stays part of the first
        // value, and '|' is tried before '-': '-5-10' finds '-' at index 2 and gives '-5' and
        // '10', while 'a-b|c' splits at the bar into 'a-b' and 'c'.
        int hyphen = value.indexOf("|", 1);
        if (hyphen == -1) {
          hyphen = value.indexOf("-", 1);
        }
        if (hyphen != -1) {
          setValue( value.substring(0, hyphen) );
          setValue2( value.substring(hyphen + 1) );
        } 
        else {
          // With no separator after the first character, the whole text becomes the first value
          // and value2 is not touched.
          setValue (value);
        }
      } 
      else {
        setValue (value);
      }
    }
    // Returns this object, filled in place.
    return (this);
  }
  
  /**
   * Alias for getValue, used by equals as the first value of a range pair.
   */
  public String getValue1 () {
    return getValue();
  }

  public void setValue2(String pValue2) {
    mValue2 = pValue2;
  }

  public String getValue2() {
    return mValue2;
  }
  
  public String getRequestTag() {
    return PropConstraint.getTag();
  }  

}
