package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;

import java.io.Serializable;

/**
 * <code>Topic</code> is a mapping from a topic id to a path.
 * 
 * @beaninfo description: A <code>Topic</code> is a mapping from a topic id
 *           to a path.
 */

public class Topic extends SearchXMLObject implements Serializable
{
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/Topic.java#3 $$Change: 1174377 $";

  private java.lang.String mId;

  private java.lang.String mPath;

  /**
   * Serialized element name is "TopicData", not "topic", so parsing and writing must use this
   * exact tag.
   */
  private static final String TOPIC_DATA = "TopicData";

  private static final String ID = "id";


  ///////////////////////////////////////////////////////////////////
  // Method(s) overridden from the superclass, Object
  ///////////////////////////////////////////////////////////////////

  /**
   * Tests equality of two <code>Topic</code> instances.
   * 
   * @param pObject
   *            the object to compare this instance to
   * 
   * @return whether the objects are equal or not
   * 
   * @beaninfo description: Tests equality of two <code>Topic</code>
   *           instances.
   */
  @Override
  public boolean equals(Object pObject)
  {
    if (pObject != null && pObject instanceof Topic) {
      Topic t = (Topic) pObject;
      // Equality and hashCode both use only id and path, keeping them consistent for hash-based
      // collections.
      return (Diff.compare(getId(), t.getId()) && Diff.compare(getPath(), t.getPath()));
    }
    return false;
  }


  /**
   * Get a hash code value for this instance.
   * 
   * @return a hash code value for this instance
   * 
   * @beaninfo description: Get a hash code value for this instance.
   */
  @Override
  public int hashCode()
  {
    // Summing the two hashes means swapping id and path between two topics gives the same hash;
    // equals still tells them apart.
    return (HashUtil.hashCode(getId()) + HashUtil.hashCode(getPath()));
  }


  ///////////////////////////////////////////////////////////////////
  // Bean accessor methods
  ///////////////////////////////////////////////////////////////////

  /**
   * Returns this <code>Topic</code> ID.
   * 
   * @return this <code>Topic</code> ID
   * 
   * @beaninfo description: Returns this <code>Topic</code> ID.
   */
  public java.lang.String getId()
  {
    return this.mId;
  }


  /**
   * Sets the <code>Topic</code> id.
   * 
   * @param pId
   *            the new one for which to use
   * 
   * @beaninfo description: Sets the <code>Topic</code> id.
   */
  public void setId(java.lang.String pId)
  {
    this.mId = pId;
  }


  /**
   * @beaninfo description: the XML path
   */
  public java.lang.String getPath()
  {
    return this.mPath;
  }


  /**
   * @param pPath
   *            the new Path to set
   */
  public void setPath(java.lang.String pPath)
  {
    this.mPath = pPath;
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public String getRequestTag()
  {
    return TOPIC_DATA;
  }


  @Override
  protected void getAttributeXML(StringBuilder sb)
      throws IncompleteCommandException
  {
    // The id is optional and omitted when null, but the path body is required.
    appendOptionalAttr(sb, ID, getId());
  }


  @Override
  protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException
  {
    // A null path makes serialization fail with IncompleteCommandException.
    appendRequiredValue(sb, getPath());
  }
}
