/*
 * Holds one check element of an inspect response as a bean of seven attribute values.
 * fromXmlParser fills it by reading each attribute of a check node by name, and getAttributeXML
 * writes the same attributes back out under the same names, so a parsed check can be emitted again
 * as XML. getRequestTag supplies the element tag for that output. The fields are set only through
 * the setters, which store their values with no checks.
 */
package atg.search.routing.command.inspect;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.SearchMessageNode;

/**
 * A single check element of an inspect response.
 */

public class Check
  extends SearchXMLObject
{
  //---------------------------------------------------------------------------
  // static variables
  //---------------------------------------------------------------------------

  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/"
    + "routing/command/inspect/Check.java#3 $$Change: 1174377 $";

  //---------------------------------------------------------------------------
  // constants
  //---------------------------------------------------------------------------

  protected static final String CHECK = "check";

  // attributes
  private static final String TYPE = "type";

  private static final String DESC = "desc";

  private static final String NAME = "name";

  private static final String VALUE = "value";

  private static final String COUNT = "count";

  private static final String AVERAGE = "average";

  private static final String LEVEL = "level";

  //--------------------------------------------------------------------------
  // Member Variables
  //--------------------------------------------------------------------------
  
  /** the type of the check. */
  private String type;

  /** details of the check result. */
  private String desc;

  /** the field name is merely informational for the current checks. */
  private String name;

  /** the field value is merely informational for the current checks. */
  private String value;

  /** the number of times the error has occured. */
  private Integer count;

  /** the average length of the error. */
  private Float average;

  /** notification level. */
  private Integer level;

  //--------------------------------------------------------------------------
  // Interface Methods
  //--------------------------------------------------------------------------

  public String getRequestTag()
  {
    // The shared CHECK constant is returned as the element tag, so the output element is named
    // check.
    return CHECK;
  }

  //---------------------------------------------------------------------------

  protected void getAttributeXML(StringBuilder pXml)
    throws IncompleteCommandException
  {
    // Attributes are written in this fixed order; type and desc go through the required helper,
    // while name and value go through the optional one, so only those two are treated as omittable
    // on output.
    appendRequiredAttr(pXml, TYPE, getType());
    appendRequiredAttr(pXml, DESC, getDesc());
    appendOptionalAttr(pXml, NAME, getName());
    appendOptionalAttr(pXml, VALUE, getValue());
    // count, average and level are boxed values and also go through the required helper, so like
    // type and desc they fall under the method's declared IncompleteCommandException.
    appendRequiredAttr(pXml, COUNT, getCount());
    appendRequiredAttr(pXml, AVERAGE, getAverage());
    appendRequiredAttr(pXml, LEVEL, getLevel());
  }

  //--------------------------------------------------------------------------
  /**
   * Creates a check bean from the attributes of a check node.
   */
  public static Check fromXmlParser(SearchMessageNode pXml)
  {
    // Each attribute is read with the same name constant that getAttributeXML writes, which keeps
    // parsing and output in step; renaming a constant changes both sides.
    Check check = new Check();
    check.setType(pXml.getStringAttrVal(TYPE));
    check.setDesc(pXml.getStringAttrVal(DESC));
    check.setName(pXml.getStringAttrVal(NAME));
    check.setValue(pXml.getStringAttrVal(VALUE));
    // count and level are read as integers and average as a float, matching the Integer and Float
    // field types.
    check.setCount(pXml.getIntegerAttrVal(COUNT));
    check.setAverage(pXml.getFloatAttrVal(AVERAGE));
    check.setLevel(pXml.getIntegerAttrVal(LEVEL));
    return check;
  }

  //--------------------------------------------------------------------------
  // Property Methods
  //--------------------------------------------------------------------------

  public String getType()
  {
    return type;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  public String getDesc()
  {
    return desc;
  }

  public void setDesc(String desc)
  {
    this.desc = desc;
  }

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getValue()
  {
    return value;
  }

  public void setValue(String value)
  {
    this.value = value;
  }

  /**
   * Returns null until setCount or fromXmlParser has assigned a value, since the field has no
   * initializer.
   */
  public Integer getCount()
  {
    return count;
  }

  public void setCount(Integer count)
  {
    this.count = count;
  }

  public Float getAverage()
  {
    return average;
  }

  public void setAverage(Float average)
  {
    this.average = average;
  }

  public Integer getLevel()
  {
    return level;
  }

  public void setLevel(Integer level)
  {
    this.level = level;
  }
  
}
