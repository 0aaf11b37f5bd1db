package atg.search.routing.command.inspect;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;

/**
 * A property constraint of the search set command (SearchSet): restricts the
 * listing to the items whose named property holds the given value.
 **/
public class PropContentConstraint extends SearchXMLObject {

  /**
   * The property name.
   */
  private String mName;

  /**
   * The value the property must hold.
   */
  private String mValue;

  private static final String PROP = "PROP";

  private static final String NAME = "name";

  /**
   * Creates an empty constraint.
   */
  public PropContentConstraint() {
  }

  /**
   * Creates a constraint.
   * @param pName the property name
   * @param pValue the value the property must hold
   */
  public PropContentConstraint(String pName, String pValue) {
    // Both values are stored unchecked; whether a missing name is accepted is decided only when
    // the XML is built.
    mName = pName;
    mValue = pValue;
  }

  public String getName() {
    return mName;
  }

  public void setName(String pName) {
    mName = pName;
  }

  public String getValue() {
    return mValue;
  }

  public void setValue(String pValue) {
    mValue = pValue;
  }

  @Override
  public String getRequestTag() {
    return PROP;
  }

  @Override
  protected void getAttributeXML(StringBuilder buf) throws IncompleteCommandException {
    // The name goes through the required-attribute path, while the value below is optional body
    // text, so only the name is demanded of a complete constraint.
    appendRequiredAttr(buf, NAME, getName());
  }

  @Override
  protected void getBodyXML(StringBuilder buf) throws IncompleteCommandException {
    appendOptionalValue(buf, getValue());
  }
}
