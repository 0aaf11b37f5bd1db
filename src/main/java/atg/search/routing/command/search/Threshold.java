package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;

import java.io.Serializable;

/**
 * Attribute object for the <code>Diagnostic</code> blocks. If there is a
 * threshold test associated with a given debugging block (diagnostic or trace)
 * then the block is after this object in the response message.
 *
 * @beaninfo description: Attribute object for the &lt;Diagnostic&gt; blocks. If
 *           there is a threshold test associated with a given debugging block
 *           (diagnostic or trace) then the block is after this object in the
 *           response message.
 */
public class Threshold extends SearchXMLObject implements Serializable
{	
	/**
	 * Version marker string; it is public and not final, so it can be reassigned at runtime.
	 */
	public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/Threshold.java#3 $$Change: 1174377 $";

  /**
   * Status of the diagnostic test.
   */
  private DiagnosticStatus mStatus; // status of the test. check the
                                      // #DiagnosticStatus enum vals
  /**
   * Defines the threshold for this diagnostic test.
   */
  private float mSetting; // the thresold setting for this diagnostic
  /**
   * The comparison operator. This is always "gt".
   */
  private java.lang.String mCompare; // comparison, pretty much always "gt"
  /**
   * The actual time returned for this diagnostic.
   */
  private float mValue; // the actual number returned for this diagnostic


  ///////////////////////////////////////////////////////////////////
  // XML element and attribute strings
  ///////////////////////////////////////////////////////////////////
  private static final String THRESHOLD = "threshold";

  private static final String SETTING = "setting";

  private static final String COMPARE = "compare";

  private static final String VALUE = "value";


  ///////////////////////////////////////////////////////////////////
  // Method(s) overridden from the superclass, Object
  ///////////////////////////////////////////////////////////////////

  /**
   * Tests equality of two <code>Threshold</code> instances.
   *
   * @param pObject
   *            the object to compare this instance to
   *
   * @return whether the objects are equal or not
   */
  @Override
  public boolean equals(Object pObject)
  {
    // The instanceof test already rejects null, so the explicit null check changes nothing.
    if (pObject != null && pObject instanceof Threshold) {
      Threshold r = (Threshold) pObject;
      // All four fields take part, so two thresholds with the same setting and value but a
      // different status are not equal.
      return (Diff.compare(getStatus(), r.getStatus()) && Diff.compare(
          getSetting(), r.getSetting()) && Diff.compare(getCompare(), r
          .getCompare()) && Diff.compare(getValue(), r.getValue()));

    }

    return false;
  }


  /**
   * Get a hash code value for this instance.
   *
   * @return a hash code value for this instance
   */
  @Override
  public int hashCode()
  {
    // just add up the hash codes of all the attributes.
    return HashUtil.hashCode(getStatus()) + HashUtil.hashCode(getSetting())
        + HashUtil.hashCode(getCompare()) + HashUtil.hashCode(getValue());
  }


  /**
   * @beaninfo description: Status of the diagnostic test.
   */
  public DiagnosticStatus getStatus()
  {
    return this.mStatus;
  }


  /**
   * @param pStatus
   *            the new Status
   */
  public void setStatus(DiagnosticStatus pStatus)
  {
    this.mStatus = pStatus;
  }


  /**
   * @beaninfo description: Defines the threshold for this diagnostic test.
   */
  public float getSetting()
  {
    return this.mSetting;
  }


  /**
   * @param pSetting
   *            the new Setting
   */
  public void setSetting(float pSetting)
  {
    this.mSetting = pSetting;
  }


  /**
   * @beaninfo description: The comparison operator. This is always "gt".
   */
  public java.lang.String getCompare()
  {
    return this.mCompare;
  }


  /**
   * @param pCompare
   *            the new Compare
   */
  public void setCompare(java.lang.String pCompare)
  {
    this.mCompare = pCompare;
  }


  /**
   * @beaninfo description: The actual time returned for this diagnostic.
   */
  public float getValue()
  {
    return this.mValue;
  }


  /**
   * @param pValue
   *            the new Value
   */
  public void setValue(float pValue)
  {
    this.mValue = pValue;
  }


  /**
   * Method to create a <code>Threshold</code> object from the response
   * XML.
   *
   * @param pXml
   *            the node whose <code>&lt;threshold&gt;</code> child is read.
   *
   * @return the <code>Threshold</code> object, or <code>null</code> if there
   *         is no <code>&lt;threshold&gt;</code> child.
   */
  protected static Threshold fromXmlParser(SearchMessageNode pXml)
  {
    Threshold thresh = null;
    SearchMessageNode thresholdNode = pXml.getChild(THRESHOLD);
    if (thresholdNode != null) {
      thresh = new Threshold();
      // The element text must name a DiagnosticStatus; whatever valueOf does with an unknown or
      // missing name decides the status here.
      thresh.setStatus(DiagnosticStatus.valueOf(thresholdNode.getValue()));
      // Setting and value are read as attributes while the status is the element body, mirroring
      // how getAttributeXML and getBodyXML write them.
      thresh.setSetting(thresholdNode.getFloatAttrVal(SETTING));
      thresh.setCompare(thresholdNode.getStringAttrVal(COMPARE));
      thresh.setValue(thresholdNode.getFloatAttrVal(VALUE));
    }
    return thresh;
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public String getRequestTag()
  {
    return THRESHOLD;
  }


  @Override
  protected void getAttributeXML(StringBuilder sb)
      throws IncompleteCommandException
  {
    // Setting, compare and value are written as optional attributes, so a null compare is simply
    // left out.
    appendOptionalAttr(sb, SETTING, getSetting());
    appendOptionalAttr(sb, COMPARE, getCompare());
    appendOptionalAttr(sb, VALUE, getValue());
  }


  @Override
  protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException
  {
    // Status is required in the body; serializing a threshold with no status raises
    // IncompleteCommandException.
    appendRequiredValue(sb, getStatus());
  }
  
}
