package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Represents an item in navigation and assessment
 */
public class Item extends SearchXMLObject implements Serializable {

  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/Item.java#3 $$Change: 1174377 $"; 

  ////////////////////////////////////////////////
  //
  //  member variables
  //
  ////////////////////////////////////////////////

  /**
   * The item id
   */
  private String mId;

  /**
   * The item idx
   */
  private int mIdx;

  /**
   * The item ContentID
   */
  private String mContentId;

  /**
   * The physical partition id
   */
  private long mPhysicalPartitionId;
  
  /**
   * Customized attributes attached to the item.
   */
  private Map mProperties = new HashMap();

  ////////////////////////////////////////////////
  //
  //  static variables
  //
  ////////////////////////////////////////////////

  /**
   * Element delimiters
   */
  private static final String ITEM = "item";
  private static final String ID = "id";
  private static final String IDX = "idx";
  private static final String CONTENT_ID = "contentID";
  private static final String PROPERTIES = "properties";

  //-------------------------------------------------------------
  /**
   * Overrides Object.equals
   */
  @Override
  public boolean equals(Object pObject) {
    if(pObject == null || !(pObject instanceof Item)) {
      return false;
    }

    Item i = (Item) pObject;

    // Equality and hash use only id, idx and contentId. Items that differ only in properties or
    // partition id compare equal.
    return Diff.compare(getId(), i.getId()) &&
      Diff.compare(getIdx(), i.getIdx()) &&
      Diff.compare(getContentId(), i.getContentId());
  }

  /**
   * Overrides Object.hashCode .
   */
  @Override
  public int hashCode() {
    // Sum of the same three parts equals compares, with idx added as is, so equal items always
    // give the same sum.
    return HashUtil.hashCode(getId()) +
      getIdx() +
      HashUtil.hashCode(getContentId());
  }

  /**
   * @return The item id
   */
  public String getId() {
    return mId;
  }

  /**
   * Sets the item id
   */
  public void setId(String pId) {
    mId = pId;
  }

  /**
   * @return The item idx
   */
  public int getIdx() {
    return mIdx;
  }

  /**
   * Sets the item idx
   */
  public void setIdx(int pIdx)  {
    mIdx = pIdx;
  }

  /**
   * @return the ContentID
   */
  public String getContentId() {
    return mContentId;
  }

  /**
   * Sets the ContentID
   */
  public void setContentId(String pContentId)  {
    mContentId = pContentId;
  }

  /**
   * Creates an Item instance based on an item element.
   *
   * @param pXml the item element
   * @param pAllowListProperties whether list properties are allowed
   */
  protected static Item fromXmlParser(SearchMessageNode pXml, 
                                      boolean pAllowListProperties) {
    // The partition id is not read from XML and stays 0 until set.
    Item item = new Item();

    item.setId(pXml.getStringAttrVal(ID));
    item.setIdx(pXml.getIntAttrVal(IDX));

    item.setContentId(pXml.getStringAttrVal(CONTENT_ID));
    
    // pAllowListProperties decides whether the parser accepts list-valued properties; the parsed
    // map replaces the default empty one.
    DocumentPropertiesParser dp = new DocumentPropertiesParser();
    dp.setAllowListProperties(pAllowListProperties);
    item.setProperties(dp.getPropertiesMap(pXml));
    return item;
  }

  /**
   * Implemented from SearchXMLObject.
   * @see atg.search.routing.command.SearchXMLObject#getRequestTag 
   */
  @Override
  public String getRequestTag() {
    return ITEM;
  }

  /**
   * Implemented from SearchXMLObject.
   * @see atg.search.routing.command.SearchXMLObject#getAttributeXML 
   */
  @Override
  protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException {
    // Only id and idx go out as attributes; contentId is read in fromXmlParser but not written
    // here. idx is a primitive, so it is 0 when unset.
    appendOptionalAttr(sb, ID, getId());
    appendOptionalAttr(sb, IDX, getIdx());
  }

  /**
   * Implemented from SearchXMLObject.
   * @see atg.search.routing.command.SearchXMLObject#getBodyXML 
   */
  @Override
  protected void getBodyXML(StringBuilder buf) throws IncompleteCommandException {
    // A fresh DocumentProperties wraps the current map on each call.
    DocumentProperties props = new DocumentProperties();
    props.setProperties(getProperties());
    appendOptionalElem( buf, PROPERTIES,props );
  }
  
  /**
   * Sets the physical partition id
   * @param pPhysicalPartitionId
   */
  public void setPhysicalPartitionId(long pPhysicalPartitionId)  {
    mPhysicalPartitionId = pPhysicalPartitionId;
  }
  
  /**
   * @return the physical partition id
   */
  public long getPhysicalPartitionId() {
    return mPhysicalPartitionId;
  }
  
  public Map getProperties() {
    return mProperties;
  }

  public void setProperties(Map pProperties) {
    mProperties = pProperties;
  }
}
