package atg.search.routing.command.inspect;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.SearchMessageNode;

/**
 * Inspect command adaptor element, made of an adaptor name and a count.
 */
public class Adaptor
  extends SearchXMLObject
{

  //---------------------------------------------------------------------------
  // static variables
  //---------------------------------------------------------------------------

  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/"
    + "routing/command/inspect/Adaptor.java#3 $$Change: 1174377 $";

  //---------------------------------------------------------------------------
  // constants
  //---------------------------------------------------------------------------

  private static final String COUNT = "count";

  //---------------------------------------------------------------------------
  // interface methods
  //---------------------------------------------------------------------------

  /**
   * Generate an <code>Adaptor</code> bean from an XML node.
   * @param pXml the adaptor node
   */
  public static Adaptor fromXmlParser(SearchMessageNode pXml)
  {
    // The count attribute becomes the count and the node text becomes the name.
    Adaptor adap = new Adaptor();
    adap.setCount(pXml.getIntegerAttrVal(COUNT));
    adap.setName(pXml.getValue());
    return adap;
  }

  /**
   * Abstract getter to extract the Adaptor XML tag.
   */
  public String getRequestTag()
  {
    return String.valueOf("adaptor");
  }

  //---------------------------------------------------------------------------

  /**
   * Appends the required count attribute.
   */
  protected void getAttributeXML(StringBuilder pXml)
    throws IncompleteCommandException
  {
    // Count is a primitive int and always has a value, so a bean that was never set writes count
    // 0.
    appendRequiredAttr(pXml, COUNT, getCount());
  }

  //---------------------------------------------------------------------------

  /**
   * The body of the adaptor is composed of just the name of the adaptor.
   */
  protected void getBodyXML(StringBuilder pXml)
    throws IncompleteCommandException
  {
    // The name is appended exactly as stored.
    pXml.append(getName());
  }

  //---------------------------------------------------------------------------
  // Object Property Methods
  //---------------------------------------------------------------------------

  /**
   * Returns the adaptor's count.
   */
  public int getCount() { return count; }

  /**
   * Updates the adaptor's count.
   */
  public void setCount(int pCount) { count = pCount; }

  /** number of adaptor changes */
  private int count;

  //---------------------------------------------------------------------------

  /**
   * Returns the name of the adaptor
   * @return String
   */
  public String getName() { return name; }

  /**
   * Updates the name of the adaptor.
   */
  public void setName(String pName)
  {
    name = pName;
  }

  /** logical name */
  private String name;
}
