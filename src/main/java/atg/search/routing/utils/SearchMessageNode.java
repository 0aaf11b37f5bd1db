package atg.search.routing.utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A simple tree that represents an xml message. Designed to abstract the use of jdom or similar xml
 * management facilities
 */
public class SearchMessageNode implements Serializable {
  /**
   * CLASS_VERSION
   */
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/utils/SearchMessageNode.java#3 $$Change: 1174377 $";

  /**
   * MName - name of the node (xml element name)
   */
  protected String mName;
  /**
   * MValue - any string content for the node (xml string element value)
   */
  protected String mValue;
  /**
   * MParent - parent node if any
   */
  protected SearchMessageNode mParent;
  /**
   * MIndex - any extra information - useful for a binary tree representation
   */
  protected int mIndex;
  /**
   * MChildren - child nodes if any
   */
  protected List<SearchMessageNode> mChildren;
  /**
   * MAttrs - xml element attributes if any
   */
  protected Map<String, String> mAttrs;
  /**
   * Empty List of SearchMessageNode
   */
  protected static final List<SearchMessageNode> EMPTY_LIST = new ArrayList<SearchMessageNode>();
  /**
   * Empty List of String
   */
  protected static final List<String> EMPTY_STRING_LIST = new ArrayList<String>();

  private static final String LANGLE          = "<";
  private static final String SPACE           = " ";
  private static final String EQ_Q            = "=\"";
  private static final String Q               = "\"";
  private static final String SLASH_RANGLE    = "/>";
  private static final String CRLF            = "\r\n";
  private static final String LANGLE_SLASH    = "</";
  private static final String RANGLE          = ">";

  public int getIndex() {
    return mIndex;
  }

  public void setIndex(int pIndex) {
    mIndex = pIndex;
  }

  public SearchMessageNode(int pIndex) {
    mIndex = pIndex;
  }

  /**
   * Creates a detached node; getParent() stays null and no parent's child list is touched, so a
   * caller must link it itself if it belongs in a tree.
   */
  public SearchMessageNode(String pName, String pValue, int pIndex) {
    mName = pName;
    mValue = pValue;
    mIndex = pIndex;
  }

  /**
   * Registers itself with pParent, so pParent must not be null or this constructor throws
   * NullPointerException.
   */
  public SearchMessageNode(String pName, String pValue, SearchMessageNode pParent, int pIndex) {
    mName = pName;
    mValue = pValue;
    mParent = pParent;
    mIndex = pIndex;

    // add this node as a child of the parent
    mParent.addChild(this);
  }

  /**
   * Retrieve an xml attribute value by name, e.g. getAttribute("id")
   * @param pName name of the attribute
   * @return the value of the attribute or null if this attribute is not present
   */
  public String getAttribute(String pName) {
    // A null map, null name or empty name all yield null, the same as an absent attribute, so
    // callers cannot tell these cases apart.
    if (mAttrs != null && pName != null && pName.isEmpty() == false) {
      return mAttrs.get(pName);
    } else {
      return null;
    }
  }

  /**
   * Returns the live map, or null when no attribute was ever set; it is not replaced by an empty
   * map the way getChildren() is.
   */
  public Map<String, String> getAttributes() {
    return mAttrs;
  }

  public String getName() {
    return mName;
  }

  public String getValue() {
    return mValue;
  }

  public SearchMessageNode getParent() {
    return mParent;
  }

  /**
   * Retrieve all children of this node, or the empty list if none
   * @return child node list
   */
  public List<SearchMessageNode> getChildren() {
    // Both EMPTY_LIST and the live child list are returned as they are, so adding to the result
    // either changes this node or leaks into every childless node.
    return mChildren != null ? mChildren : EMPTY_LIST;
  }

  public int getChildCount() {
    return mChildren != null ? mChildren.size() : 0;
  }

  /**
   * Returns the first child with this name in insertion order; later duplicates are reachable only
   * through getChildren(String).
   */
  public SearchMessageNode getChild(String pName) {
    if (pName != null && pName.isEmpty() == false && mChildren != null) {
      for (SearchMessageNode c : mChildren) {
        // A child whose name is null makes this comparison throw NullPointerException.
        if (c.getName().equals(pName)) {
          return c;
        }
      }
    }

    return null;
  }

  public List<SearchMessageNode> getChildren(String pName) {
    // The list is created only on the first match, so the common no-match case allocates nothing.
    List<SearchMessageNode> matches = null;

    if (pName != null && pName.isEmpty() == false && mChildren != null && mChildren.isEmpty() == false) {
      for (SearchMessageNode c : mChildren) {
        if (c.getName().equals(pName)) {
          if (matches == null) {
            matches = new ArrayList<SearchMessageNode>();
          }
          matches.add(c);
        }
      }
    }

    // Every call with no match returns the one shared EMPTY_LIST instance.
    return matches == null ? EMPTY_LIST : matches;
  }

  // add a child to this node
  protected void addChild(SearchMessageNode pChild) {
    // The child list is allocated lazily, so a leaf node never holds an empty list.
    if (mChildren == null) {
      mChildren = new ArrayList<SearchMessageNode>();
    }

    mChildren.add(pChild);
  }

  protected void setAttribute(String pName, String pValue) {
    if (mAttrs == null) {
      // A HashMap keeps no insertion order, so attributes are written out in hash order rather
      // than the order they were set.
      mAttrs = new HashMap<String, String>();
    }

    // Setting a name that is already present replaces its value, so an element keeps one value per
    // attribute name.
    mAttrs.put(pName, pValue);
  }

  /**
   * Assumes setAttribute has run before; with no attribute map yet this throws
   * NullPointerException.
   */
  protected void updateLastAttribute(String pName, String pNewValue) {
    mAttrs.put(pName, pNewValue);
  }

  public String getXML() {
    return toString();
  }

  /**
   * Attribute values and text are passed through XMLUtils.encodeXML, but element names and
   * attribute names are appended as they are.
   */
  protected void toString(StringBuilder sb) {
    // element name and attributes, if any
    sb.append(LANGLE).append(mName);
    if (mAttrs != null) {
      for (Map.Entry<String, String> entry : mAttrs.entrySet()) {
        sb.append(SPACE);
        sb.append(entry.getKey()).append(EQ_Q).append(XMLUtils.encodeXML(entry.getValue())).append(Q);
      }
    }

    // An element with no children and a null or empty value is written in the self-closing form,
    // for example <a/> followed by CRLF.
    if ((mChildren != null && !mChildren.isEmpty()) || (mValue != null && !mValue.isEmpty())) {
      sb.append(RANGLE);

      // A non-null child list here is also non-empty, since the child list is created only when a
      // child is added.
      if (mChildren != null) {
        sb.append(CRLF);
        for (SearchMessageNode n : mChildren) {
          n.toString(sb);
        }
      }

      // An element that has both children and a value writes the value after the last child, just
      // before the closing tag.
      if (mValue != null) {
        sb.append(XMLUtils.encodeXML(mValue));
      }

      sb.append(LANGLE_SLASH).append(mName).append(RANGLE).append(CRLF);
    } else {
      sb.append(SLASH_RANGLE).append(CRLF);
    }

  }

  public String toString() {
    // The initial capacity of 1000 only presizes the buffer; longer output still grows as needed.
    StringBuilder sb = new StringBuilder(1000);
    toString(sb);
    return sb.toString();
  }

  /**
   * Retrieve the value of a named subchild as a Boolean if present, otherwise null
   * @param elementName element name of a child
   * @return boolean value of named element, or null if none
   */
  public Boolean getBooleanElementVal(String elementName) {
    Boolean ret = null;
    SearchMessageNode c = getChild(elementName);
    if (c != null) {
      // Boolean.valueOf is true only for "true" in any case; any other text, or a null value,
      // gives false, never null.
      ret = Boolean.valueOf(c.getValue());
    }
    return ret;
  }

  public Integer getIntegerElementVal(String elementName) {
    Integer ret = null;
    SearchMessageNode c = getChild(elementName);
    if (c != null) {
      // The Integer result is auto-boxed, so a present child never gives null here.
      ret = XMLUtils.getInt(c.getValue());
    }
    return ret;
  }

  /**
   * Retrieve the text value of a named subchild if present, otherwise 0
   * @param elementName element name of a child
   * @return text value of named element, or zero if none
   */
  public int getIntElementVal(String elementName) {
    // A missing child and a child whose text parses to 0 both return 0.
    int ret = 0;
    SearchMessageNode c = getChild(elementName);
    if (c != null) {
      ret = XMLUtils.getInt(c.getValue());
    }
    return ret;
  }
  
  public int getIntElementVal() {
    return XMLUtils.getInt(getValue());
  }

  /**
   * Retrieve the text value of a named subchild if present, otherwise 0
   * @param elementName element name of a child
   * @return text value of named element, or zero if none
   */
  public long getLongElementVal(String elementName) {
    long ret = 0;
    SearchMessageNode c = getChild(elementName);
    if (c != null) {
      ret = XMLUtils.getLong(c.getValue());
    }
    return ret;
  }

  public long getLongElementVal() {
    return XMLUtils.getLong(getValue());
  }

  /**
   * Retrieve the value of an attribute of the element
   * @param attName name of the attribute
   * @return attribute value as int, or zero of not present
   */
  public int getIntAttrVal(String attName) {
    return XMLUtils.getInt(getAttribute(attName));
  }

  /**
   * Retrieve the value of an attribute of the element, as an Integer or null if not present
   * @param attName name of the attribute
   * @return attribute value as int, or null of not present
   */
  public Integer getIntegerAttrVal(String attName) {
    return XMLUtils.getInteger(getAttribute(attName));
  }

  /**
   * Retrieve the value of an attribute of the element, as a long
   * @param attName name of the attribute
   * @return attribute value as long
   */
  public long getLongAttrVal(String attName) {
    return XMLUtils.getLong(getAttribute(attName));
  }

  /**
   * Retrieve the value of an attribute of the element, or false if not present
   * @param attName name of the attribute
   * @return attribute value as a boolean
   */
  public boolean getBoolAttrVal(String attName) {
    boolean ret = false;
    String val = getAttribute(attName);
    // A null or empty attribute gives false without parsing; any text other than "true" in any
    // case also gives false.
    if (val != null && val.length() > 0) {
      ret = Boolean.parseBoolean(val);
    }
    return ret;
  }

  /**
   * Retrieve the value of an attribute of the element, or default if not present
   * @param attName name of the attribute
   * @param pDefault value returned if the attribute is not present or empty
   * @return attribute value as a boolean
   */
  public boolean getBoolAttrVal(String attName, boolean pDefault) {
    boolean ret;
    String val = getAttribute(attName);
    if (val != null && val.length() > 0) {
      ret = Boolean.parseBoolean(val);
    } else {
      ret = pDefault;
    }
    return ret;
  }

  /**
   * Retrieve the value of an attribute of the element, or null if not present
   * @param attName name of the attribute
   * @return attribute value as a Boolean
   */
  public Boolean getBooleanAttrVal(String attName) {
    Boolean ret = null;
    String val = getAttribute(attName);
    if (val != null && val.length() > 0) {
      ret = Boolean.valueOf(val);
    }
    return ret;
  }

  /**
   * Retrieve the text value of a named subchild if present, otherwise 0
   * @param elementName element name of a child
   * @return text value of named element, or zero if none
   */
  public float getFloatElementVal(String elementName) {
    // Float.parseFloat throws NumberFormatException on non-numeric text and NullPointerException
    // when the child has no value.
    float ret = 0;
    SearchMessageNode c = getChild(elementName);
    if (c != null) {
      ret = Float.parseFloat(c.getValue());
    }
    return ret;
  }

  /**
   * Retrieve the text value of this element as a float
   * @return float value of this element
   */
  public float getFloatElementVal() {
    // Throws when this node has no value or its text is not a number.
    return Float.parseFloat(getValue());
  }

  /**
   * Retrieve the value of an attribute of the element, or 0 if not present
   * @param attrName name of the attribute
   * @return attribute value as a float
   */
  public float getFloatAttrVal(String attrName) {
    float ret = 0;
    String val = getAttribute(attrName);
    if (val != null && val.length() > 0) {
      ret = Float.parseFloat(val);
    }
    return ret;
  }
  
  public double getDoubleAttrVal(String attrName) {
    double ret = 0;
    String val = getAttribute(attrName);
    // An empty or absent attribute gives 0; text that is present but not a number throws
    // NumberFormatException.
    if (val != null && val.length() > 0) {
      ret = Double.parseDouble(val);
    }
    return ret;
  }
  
  /**
   * Retrieve the text value of a named subchild if present, otherwise null
   * @param elementName element name of a child
   * @return text value of named element, or null if none
   */
  public Double getNullableDoubleElementVal(String elementName) {
    Double ret = null;
    SearchMessageNode c = getChild(elementName);
    if (c != null) {
      // A present child with no value or non-numeric text throws instead of returning null.
      ret = Double.parseDouble(c.getValue());
    }
    return ret;
  }

  /**
   * Retrieve the value of an attribute of the element, or null if not present
   * @param attName name of the attribute
   * @return attribute value as a float
   */
  public Float getNullableFloatAttrVal(String attName) {
    Float ret = null;
    String val = getAttribute(attName);
    if (val != null && val.length() > 0) {
      ret = Float.parseFloat(val);
    }
    return ret;
  }

  /**
   * Retrieve the text value of a named subchild if present, otherwise null
   * @param elementName element name of a child
   * @return text value of named element, or null if none
   */
  public String getStringElementVal(String elementName) {
    String ret = null;
    SearchMessageNode c = getChild(elementName);
    if (c != null) {
      ret = c.getValue();
    }
    return ret;
  }

  public String getStringElementVal() {
    return getValue();
  }
  
  /**
   * Retrieve the value of an attribute
   * @param attrName name of the attribute
   * @return value of the attribute, or null if not present
   */
  public String getStringAttrVal(String attrName) {
    return getAttribute(attrName);
  }
  
  /**
   * Fills a List with child elements with specific element name.
   * @param childElementName name child elements
   * @return list that contains element value.
   */
  public List<String> fillListWithChildren(String childElementName) {
    List<String> list = null;

    // getChildren(String) never returns null, so this loop needs no null check.
    for ( SearchMessageNode childDataIdx : getChildren( childElementName ) ) {
      if ( list == null ) {
        list = new ArrayList<String>();
      }
      list.add( childDataIdx.getValue() );
    }

    // The shared EMPTY_STRING_LIST comes back when nothing matches, so callers must not add to the
    // result.
    return list == null ? EMPTY_STRING_LIST : list;
  }

  /**
   * Fills a Array with child elements with specific element name.
   * @param childElementName name child elements
   * @return array that contains element value.
   */
  public String[] fillArrayWithChildren(String childElementName) {
    List<String> l = fillListWithChildren( childElementName );
    // A list of the exact size is passed, so toArray fills it rather than making a new array; a
    // name with no matches gives a zero-length array.
    return l.toArray( new String[l.size()] );
  }
}
