package atg.search.routing.utils;

import atg.nucleus.logging.ApplicationLoggingImpl;
import atg.nucleus.logging.ClassLoggingFactory;
import atg.search.routing.command.SearchEngineResponse;
import atg.search.routing.command.search.BrowseRequest;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Utility methods to access a loaded FastXMLModel.
 *
 */
public class FastXMLModel extends SearchMessageParser
    implements Serializable {

  public static ApplicationLoggingImpl mLogger =
      (ApplicationLoggingImpl) 
         ClassLoggingFactory.getFactory().getLoggerForClass(FastXMLModel.class);

  public static String
    CLASS_VERSION =
      "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/utils/FastXMLModel.java#3 $$Change: 1174377 $";

  /**
   * The element index array. Element index is an array defined in the
   * following way: The first entry is the total number of elements. The # of
   * elements defines the # of element definitions that follow after, each
   * element is defined with 8 entries. The first 2 entries of each element
   * define the element name starting location in the XML_DATA and its length.
   * <BR>
   * Element Definition = [elemNameStartPos][elemNameLength]
   * [elemStartAttPos][attCnt] [elemDataStartPos][elemDataLength]
   * [parentPosition][level]
   * <BR>
   * Note that if element data length is 0, then there should be no data for
   * that element.
   * <BR>
   * the [elemAttributeStartPos] indexes into the {@link #ATTRIBUTE_INDEX}
   * <BR><BR>
   */
  protected int ELEM_INDEX [] = null;

  /**
   * This is an array of attributes for the element.
   * Each 4 entries in the element array define one attribute.
   * <B>[attrNameStartPos]</B> - The position within the {@link #XML_DATA} for attribute name
   * <B>[attrNameLength]</B> - The length of the attribute name.
   * <B>[attrValueStartPos]</B> - The position within the {@link #XML_DATA} for attribute value.
   * <B>[attrValueLength]</B> - The length of the attribute value
   */
  protected int ATTRIBUTE_INDEX [] = null;

  /**
   * The data in a given XML file.
   */
  public char XML_DATA [] = null;

  /**
   * IDX of the last element row, not a count: 0 when nothing is indexed, 24 for three elements.
   * Valid IDX values are the multiples of 8 from ELEM_START_IDX up to this, which is what every
   * range check tests.
   */
  protected int elemIndexLen = 0;
  /**
   * Start of the last ATTRIBUTE_INDEX row, or -ATT_IDX_LEN when there are no attributes.
   */
  protected int attIndexLen = 0;
  /**
   * Chars of XML_DATA written by the last parse. The array can be longer because it is reused.
   */
  protected int xmlDataLen = 0;

  /**
   * Row 0 is a header that holds the count at ELEM_COUNT_IDX, so the first element row starts at
   * 8. A parent of -1 plus EOS_PARENT or EOS_LEVEL then still lands inside this header.
   */
  static final int ELEM_START_IDX = 8;

  // the number of entries for each ELEM_INDEX rows
  protected static final int ELEM_IDX_LEN = 8;
  // the number of entries for each ATTRIBUTE_INDEX rows
  protected static final int ATT_IDX_LEN = 4;
  // twice the number of entries for each ATTRIBUTE_INDEX rows
  protected static final int ATT_IDX_LEN_X2 = 8;

  // Number of elements contained within the document
  protected static final int ELEM_COUNT_IDX = 0;

  // the length of the attribute name
  protected final int ATT_NAMELEN = 1;
  // the value of the attribute starts at this position
  protected final int ATT_VALPOS = 2;
  // the length of the attribute value
  protected final int ATT_VALLEN = 3;

  // the length of the element name
  protected final int EOS_NAME_LEN = 1;
  // the element start attribute position (index into the ATTRIBUTE array)
  protected final int EOS_ATTS = 2;
  // the number of attributes that this element has
  protected final int EOS_ATTS_CNT = 3;
  // the starting position of the data contained within the entry
  protected final int EOS_DATA = 4;
  // the data length associated with this element
  protected final int EOS_DATA_LEN = 5;
  // the parent of this entry
  protected final int EOS_PARENT = 6;
  // the level of the associated element
  protected final int EOS_LEVEL = 7;

  // When true, we only decode the XML and do not build the index.
  private boolean mDecodeOnly;

  /** Set whether or not to only decode the XML and NOT build the index of it.
   * @param pDecodeOnly true not to build the index.
   */
  public void setDecodeOnly (boolean pDecodeOnly) {
    // In decode-only mode parsing fills only XML_DATA. ELEM_INDEX, ATTRIBUTE_INDEX and their
    // lengths keep whatever the previous indexing parse set, so IDX lookups do not describe the
    // new text.
    mDecodeOnly = pDecodeOnly;
  }

  /** True if we are just decoding.
   * @return true if just decoding.
   */
  public boolean isDecodeOnly () {
    return mDecodeOnly;
  }

  /**
   * Returns a Boolean value node for the specified element. If the
   * element is found to have a non-empty value, it creates a
   * Boolean for it and returns it.
   * @param rootIdx was the root ID
   * @param elementName to look for
   * @return null if the element is not found or if the element data has
   * no contents
   *
   */
  public Boolean getBooleanElementVal (int rootIdx, String elementName) {
    return getBooleanElementVal (rootIdx, elementName.toCharArray ());
  }

  /**
   * Returns a Boolean value node for the specified element. If the
   * element is found to have a non-empty value, it creates a
   * Boolean for it and returns it.
   * @param rootIdx was the root ID
   * @param elementName to look for
   * @return null if the element is not found or if the element data has
   * no contents
   */
  public Boolean getBooleanElementVal (int rootIdx, char[] elementName) {
    Boolean ret = null;
    int idx = findMatchingChildIDX(rootIdx, elementName);
    if (idx != -1) {
      // Boolean.valueOf gives true only for "true" in any case; "1" or "yes" give FALSE, not null.
      String val = getElemData(idx);
      if ((val != null) && (val.length() > 0))
        ret = Boolean.valueOf(val);
    }
    return ret;
  }

  /**
   * Returns an Integer value node for the specified element. If the
   * element is found to have an int value, it creates an Integer for it and
   * returns it.
   * @param rootIdx was the root ID
   * @param elementName to look for
   * @return null if the element is not found or if the element data has
   * no contents or is not an integer.
   */
  public Integer getIntegerElementVal (int rootIdx, String elementName) {
    return getIntegerElementVal (rootIdx, elementName.toCharArray ());
  }

  /**
   * Returns an Integer value node for the specified element. If the
   * element is found to have an int value, it creates an Integer for it and
   * returns it.
   * @param rootIdx was the root ID
   * @param elementName to look for
   * @return null if the element is not found or if the element data has
   * no contents or is not an integer.
   */
  public Integer getIntegerElementVal (int rootIdx, char[] elementName) {
    Integer ret = null;
    int idx = findMatchingChildIDX(rootIdx, elementName);
    if (idx != -1) {
      try {
        // Element data is decoded and keeps any trailing whitespace before the end tag, so data
        // such as "5 " does not parse. Failures are printed to System.err, not mLogger, and null
        // is returned.
        String val = getElemData(idx);
        if ((val != null) && (val.length() > 0))
          ret = new Integer(val);
      } catch (NumberFormatException e) {
        System.err.println ("Unable to parse Integer in '"
                           + getElemData (idx)
                           + "' in element "
                           + new String (elementName));
      }
    }
    return ret;
  }

  /**
   * Returns the int value of the specified child element.
   * @param rootIdx was the root ID
   * @param elementName to look for
   * @return 0 if the element is not found or if the element data has
   * no contents or is not an integer.
   */
  public int getIntElementVal (int rootIdx, String elementName) {
    return getIntElementVal(rootIdx, elementName.toCharArray());
  }
  
  /**
   * Returns the int value of the specified child element.
   * @param rootIdx was the root ID
   * @param elementName to look for
   * @return 0 if the element is not found or if the element data has
   * no contents or is not an integer.
   */
  public int getIntElementVal (int rootIdx, char[] elementName) {
    int idx = findMatchingChildIDX(rootIdx, elementName);
    return getIntElementVal(idx);
  }
  
  /**
   * Returns the int value of the specified element index.
   * @param elemIdx is the element IDX
   * @return 0 if the element is not found or if the element data has
   * no contents or is not an integer.
   */
  public int getIntElementVal (int elemIdx) {
    int ret = 0;
    if (elemIdx != -1) {
      try { 
        // A -1 from a failed child lookup short-circuits to 0, so a missing element and a literal
        // 0 look the same.
        String val = getElemData(elemIdx);
        if ((val != null) && (val.length() > 0))
          ret = Integer.parseInt(val);
      } catch (NumberFormatException e) {
        System.err.println ("Unable to parse int in '"
                           + getElemData (elemIdx)
                           + "'");
      }
    }
    return ret;
  }
  
  /**
   * Returns the long value of the specified child element.
   * @param rootIdx was the root ID
   * @param elementName to look for
   * @return 0 if the element is not found or if the element data has
   * no contents or is not a long.
   */
  public long getLongElementVal (int rootIdx, String elementName) {
    return getLongElementVal(rootIdx, elementName.toCharArray());
  }
  
  /**
   * Returns the long value of the specified child element.
   * @param rootIdx was the root ID
   * @param elementName to look for
   * @return 0 if the element is not found or if the element data has
   * no contents or is not a long.
   */
  public long getLongElementVal (int rootIdx, char[] elementName) {
    int idx = findMatchingChildIDX(rootIdx, elementName);
    return getLongElementVal(idx);
  }

  /**
   * Returns the long value of the specified element index.
   * @param elemIdx is the element IDX
   * @return 0 if the element is not found or if the element data has
   * no contents or is not a long.
   */
  public long getLongElementVal (int elemIdx) {
    long ret = 0;
    if (elemIdx != -1) {
      try {
        String val = getElemData(elemIdx);
        if ((val != null) && (val.length() > 0))
          ret = Long.parseLong(val);
      } catch (NumberFormatException e) {
        System.err.println ("Unable to parse long in '"
                           + getElemData (elemIdx)
                           + "'");
      }
    }
    return ret;
  }

  /**
   * Returns the int value of the specified attribute of the element.
   * @param elemIdx was the root ID
   * @param attName the name of the attribute to look for.
   * @return 0 if not found or it won't parse.
   */
  public int getIntAttrVal (int elemIdx, String attName) {
    return getIntAttrVal(elemIdx, attName.toCharArray ());
  }

  /**
   * Returns the int value of the specified attribute of the element.
   * @param elemIdx was the root ID
   * @param attName the name of the attribute to look for.
   * @return 0 if not found or it won't parse.
   */
  public int getIntAttrVal (int elemIdx, char[] attName) {
    int ret = 0;
    if (elemIdx != -1) {
      try {
        // Reads the raw value without entity decoding; only the error message uses the decoded
        // one.
        String val = getElemAttValue(elemIdx, attName, false);
        if ((val != null) && (val.length() > 0))
          ret = Integer.parseInt(val);
      } catch (NumberFormatException e) {
        System.err.println ("Unable to parse int in '"
                           + getElemAttValue (elemIdx, attName)
                           + "' for attribute "
                           + new String (attName));
      }
    }
    return ret;
  }

  /**
   * Returns an Integer attribute node for the specified element and attribute.
   * If the attribute is found to have an int value, it creates an Integer for it and
   * returns it.
   * @param elemIdx was the root ID
   * @param attName the name of the attribute to look for.
   * @return null if not found or if it won't parse.
   */
  public Integer getIntegerAttrVal (int elemIdx, String attName) {
    return getIntegerAttrVal (elemIdx, attName.toCharArray());
  }

  /**
   * Returns an Integer attribute node for the specified element and attribute.
   * If the attribute is found to have an int value, it creates an Integer for it and
   * returns it.
   * @param elemIdx was the root ID
   * @param attName the name of the attribute to look for.
   * @return null if not found or if it won't parse.
   */
  public Integer getIntegerAttrVal (int elemIdx, char[] attName) {
    Integer ret = null;
    if (elemIdx != -1) {
      try {
        String val = getElemAttValue(elemIdx, attName, false);
        if ((val != null) && (val.length() > 0))
          ret = new Integer(val);
      } catch (NumberFormatException e) {
        System.err.println ("Unable to parse Integer in '"
                           + getElemAttValue (elemIdx, attName)
                           + "' for attribute "
                           + new String (attName));
      }
    }
    return ret;
  }

  /**
   * Returns the long value of the specified attribute of the element.
   * @param elemIdx was the root ID
   * @param attName the name of the attribute to look for.
   * @return 0 if not found or if it won't parse.
   */
  public long getLongAttrVal (int elemIdx, String attName) {
    return getLongAttrVal(elemIdx, attName.toCharArray ());
  }

  /**
   * Returns the long value of the specified attribute of the element.
   * @param elemIdx was the root ID
   * @param attName the name of the attribute to look for.
   * @return 0 if not found or if it won't parse.
   */
  public long getLongAttrVal (int elemIdx, char[] attName) {
    long ret = 0;
    if (elemIdx != -1) {
      try {
        String val = getElemAttValue(elemIdx, attName, false);
        if ((val != null) && (val.length() > 0))
          ret = Long.parseLong(val);
      } catch (NumberFormatException e) {
        System.err.println ("Unable to parse long in '"
                           + getElemAttValue (elemIdx, attName)
                           + "' for attribute name "
                           + new String (attName));
      }
    }
    return ret;
  }

  /**
   * Returns the value of the attribute name specified. If the value is not found,
   * the element will have no value and returns '<B>false</B>'.
   * <BR>
   * If the value of the attribute is found and was parsed with
   * {@link java.lang.Boolean#parseBoolean(String)}, it will return a result
   * based on that, associated with the name specified.
   * @param elemIdx was the root ID
   * @param attName the name of the attribute to look for.
   * @return false if not found.
    * @see java.lang.Boolean#parseBoolean(String)
    */
  public boolean getBoolAttrVal (int elemIdx, String attName) {
    return getBoolAttrVal (elemIdx, attName.toCharArray (), false);
  }

  /**
   * Returns the value of the attribute name specified. If the value is not found,
   * the element will have no value and returns the pDefault.
   * <BR>
   * If the value of the attribute is found and was parsed with
   * {@link java.lang.Boolean#parseBoolean(String)}, it will return a result
   * based on that, associated with the name specified.
   * @param elemIdx was the root ID
   * @param attName the name of the attribute to look for.
   * @param pDefault value to return
   * @return the default if not found.
    * @see java.lang.Boolean#parseBoolean(String)
    */
  public boolean getBoolAttrVal (int elemIdx, String attName, boolean pDefault) {
    return getBoolAttrVal (elemIdx, attName.toCharArray (), pDefault);
  }
  /**
   * Returns the value of the attribute name specified. If the value is not found,
   * the element will have no value and returns '<B>false</B>'.
   * <BR>
   * If the value of the attribute is found and was parsed with
   * {@link java.lang.Boolean#parseBoolean(String)}, it will return a result
   * based on that, associated with the name specified.
   * @param elemIdx was the root ID
   * @param attName the name of the attribute to look for.
   * @return false if not found.
   * @see java.lang.Boolean#parseBoolean(String)
   */
  public boolean getBoolAttrVal (int elemIdx, char[] attName) {
    return getBoolAttrVal (elemIdx, attName, false);
  }

  /**
   * Returns the value of the attribute name specified. If the value is not found,
   * the element will have no value and returns the default.
   * <BR>
   * If the value of the attribute is found and was parsed with
   * {@link java.lang.Boolean#parseBoolean(String)}, it will return a result
   * based on that, associated with the name specified.
   * @param elemIdx was the root ID
   * @param attName the name of the attribute to look for.
   * @param pDefault to use if not found.
   * @return a Boolean if found, otherwise pDefault.
   * @see java.lang.Boolean#parseBoolean(String)
   */
  public boolean getBoolAttrVal (int elemIdx, char[] attName, boolean pDefault) {
    // pDefault covers only a missing or empty attribute. Any present value other than "true" in
    // some case gives false.
    boolean ret = pDefault;
    if (elemIdx != -1) {
      String val = getElemAttValue(elemIdx, attName);
      // Boolean.valueOf is case-insensitive
      if ((val != null) && (val.length() > 0))
        ret = Boolean.valueOf(val).booleanValue();
    }
    return ret;
  }

  /**
   * Returns a Boolean attribute node for the specified element and
   * attribute name. If the value is not found or is empty,
   * <CODE>null</CODE> is returned.
   * @param elemIdx was the root ID
   * @param attName the name of the attribute to look for.
   * @return null if not found.
   */
  public Boolean getBooleanAttrVal(int elemIdx, String attName) {
    Boolean ret = null;
    if (elemIdx != -1) {
      String val = getElemAttValue(elemIdx, attName);
      if (val != null && val.length() > 0)
        ret = Boolean.valueOf(val);
    }
    return ret;
  }

  /**
   * Returns a Boolean attribute node for the specified element and
   * attribute name. If the value is not found or is empty,
   * <CODE>null</CODE> is returned.
   * @param elemIdx was the root ID
   * @param attName the name of the attribute to look for.
   * @return null if not found.
   */
  public Boolean getBooleanAttrVal(int elemIdx, char[] attName) {
    Boolean ret = null;
    if (elemIdx != -1) {
      String val = getElemAttValue(elemIdx, attName);
      if (val != null && val.length() > 0)
        ret = Boolean.valueOf(val);
    }
    return ret;
  }

  /**
   * Returns the float value of the specified child element.
   * @param rootIdx was the root ID
   * @param elementName to look for
   * @return 0 if the element is not found or if the element data has
   * no contents or is not a number.
   */
  public float getFloatElementVal (int rootIdx, String elementName) {
    return getFloatElementVal (rootIdx, elementName.toCharArray ());
  }

  /**
   * Returns the float value of the specified child element.
   * @param rootIdx was the root ID
   * @param elementName to look for
   * @return 0 if the element is not found or if the element data has
   * no contents or is not a number.
   */
  public float getFloatElementVal (int rootIdx, char[] elementName) {
    int idx = findMatchingChildIDX (rootIdx, elementName);
    return getFloatElementVal (idx);
  }

  /**
   * Returns the float value of the specified element.
   * @param elemIdx is the node
   * @return 0 if the element is not found or if the element data has
   * no contents or is not a number.
   */
  public float getFloatElementVal (int elemIdx) {
    float ret = 0;
    if (elemIdx != -1) {
      try {
        String val = getElemData(elemIdx);
        if ((val != null) && (val.length() > 0))
          ret = Float.parseFloat (val);
      } catch (NumberFormatException e) {
        System.err.println ("Unable to parse float in '"
                           + getElemData (elemIdx)
                           + "'");
      }
    }
    return ret;
  }

  /**
   * Returns the float value of the specified attribute.
   * @param elemIdx was the root ID
   * @param attrName to look for
   * @return 0 if the attribute is not found or if it has
   * no contents or is not a number.
   */
  public float getFloatAttrVal (int elemIdx, String attrName) {
    return getFloatAttrVal (elemIdx, attrName.toCharArray());
  }

  /**
   * Returns the float value of the specified attribute.
   * @param elemIdx was the root ID
   * @param attrName to look for
   * @return 0 if the attribute is not found or if it has
   * no contents or is not a number.
   */
  public float getFloatAttrVal (int elemIdx, char[] attrName) {
    float ret = 0;
    if (elemIdx != -1) {
      try {
        String val = getElemAttValue(elemIdx, attrName, false);
        if ((val != null) && (val.length() > 0))
          ret = Float.parseFloat (val);
      } catch (NumberFormatException e) {
        System.err.println ("Unable to parse float in '"
                           + getElemAttValue (elemIdx, attrName)
                           + "' in attribute "
                           + new String (attrName));
      }
    }
    return ret;
  }

  /**
   * Returns a Float for the specified attribute.
   * @param elemIdx was the root ID
   * @param attName the name of the attribute to look for.
   * @return null if not found or it won't parse.
   */
  public Float getNullableFloatAttrVal (int elemIdx, String attName) {
    return getNullableFloatAttrVal (elemIdx, attName.toCharArray ());
  }

  /**
   * Returns a Float for the specified attribute.
   * @param elemIdx was the root ID
   * @param attName the name of the attribute to look for.
   * @return null if not found or it won't parse.
   */
  public Float getNullableFloatAttrVal (int elemIdx, char[] attName) {
    Float ret = null;
    if (elemIdx != -1) {
      try {
        String val = getElemAttValue(elemIdx, attName, false);
        if ((val != null) && (val.length() > 0))
          ret = new Float(val);
      } catch (NumberFormatException e) {
        System.err.println ("Unable to parse Float in '"
                           + getElemAttValue (elemIdx, attName)
                           + "' in attribute "
                           + new String (attName));
      }
    }
    return ret;
  }

  /**
   * Returns a String for the specified element. If the node is not found, null is returned.
   * @param rootIdx is the root node of the element to lookup.
   * @param elementName the name of the element to look for.
   * @return null if the node is not found.
   */
  public String getStringElementVal (int rootIdx, String elementName) {
    return getStringElementVal (rootIdx, elementName.toCharArray ());
  }

  /**
   * Returns a String for the specified element. If the node is not found, null is returned.
   * @param rootIdx is the root node of the element to lookup.
   * @param elementName the name of the element to look for.
   * @return null if the node is not found.
   */
  public String getStringElementVal (int rootIdx, char[] elementName) {
    int idx = findMatchingChildIDX (rootIdx, elementName);
    return getStringElementVal (idx);
  }

  /**
   * Returns a String for the specified element. If the node is not found, null is returned.
   * @param idx is the root node in which to search.
   * @return null if the node is not found
   */
  public String getStringElementVal (int idx) {
    // An element whose content is empty or only whitespace also gives null.
    String ret = null;
    if (idx != -1) {
      ret = getElemData (idx);
    }
    return ret;
  }

  /**
   * Returns a String attribute value from the specified element. If the attribute is not found, null is
   * returned.
   * @param idx is the root node of the element to lookup.
   * @param attrName the name of the attribute that we are looking for.
   * @return null if not found.
   */
  public String getStringAttrVal (int idx, String attrName) {
    return getStringAttrVal (idx, attrName.toCharArray ());
  }

  /**
   * Returns a String attribute value from the specified element. If the attribute is not found, null is
   * returned.
   * @param idx is the root node of the element to lookup.
   * @param attrName the name of the attribute that we are looking for.
   * @return null if not found.
   */
  public String getStringAttrVal (int idx, char[] attrName) {
    String ret = null;
    if (idx != -1) {
      ret = getElemAttValue (idx, attrName);
    }
    return ret;
  }

  /**
   * Returns the root element node for this model. Use {@link SearchMessageNode#getFirstChild()} and
   * {@link SearchMessageNode#getNextSibling()} to walk through the root node children.
   * @return the root node.
   */
  @Override
  public SearchMessageNode getRoot () {
    // The node is built even when nothing was parsed; its IDX is then -1 or one that the range
    // checks reject.
    return new SearchMessageFastXMLNode (getFirstElemIDX (), this);
  }

  /**
   * This returns the FIRST ID associated with this XML data.
   * it is an <B>IDX</B> in the element index.
   * The role of the IDX is to serve as an index that defines a specific element
   * in the {@link #ELEM_INDEX}.
   */
  public int getFirstElemIDX () {
    // Returns ELEM_START_IDX as soon as a data buffer exists, even for a document with no
    // elements. elemIndexLen is 0 then, so every range check rejects it.
    return (XML_DATA == null) ? -1 : ELEM_START_IDX;
  }

  /**
   * This returns the number of elements associated with this XML doc
   */
  public int getElemCount () {
    // Reads what parsing stores in ELEM_INDEX[0], the last row IDX: 24 for three elements.
    return (ELEM_INDEX==null || ELEM_COUNT_IDX>=ELEM_INDEX.length) ? 0 : ELEM_INDEX[ELEM_COUNT_IDX];
  }

  /**
   * This returns a copy of the parsed XML text, or an empty string if nothing was parsed.
   * Use the data model and {@link #getElemData} to access the XML data.
   */
  public String getXMLText () {
    // Copies only the written prefix of XML_DATA, which has the header removed and the parser's
    // entity handling applied.
    return XML_DATA != null ? new String (XML_DATA, 0, xmlDataLen) : "";
  }

  /**
   * This gets the first IDX to the first element at a given level.
   *
   * @return the IDX (an index to {@link #ELEM_INDEX}) to the first element found at 'level'.
   * If there is no element to be found, -1 is returned
   */
  public int getFirstElemIDXAtLevel (int level) {
    // With nothing parsed, elemIndexLen is 0 and the loop body never runs. Rows are in document
    // order, so the first match is the earliest element at that depth.
    for (int currentElemIdx = ELEM_START_IDX;
         currentElemIdx <= elemIndexLen;
         currentElemIdx+=ELEM_IDX_LEN) {
      // Level is the last entry of the element row
      if (ELEM_INDEX[currentElemIdx + EOS_LEVEL] == level) {
        return currentElemIdx;
      }
    }
    return -1;
  }

  /**
   * This gets the next element IDX associated with the specified startElemIDX.
   * @param startElemIDX starts at the index specified in this parameter
   * @param elemName is the element name to look for.
   * @return -1 if not found, Otherwise the next element IDX is returned.
   */
  public int findNextMatchingElem (int startElemIDX, String elemName) {
    return findNextMatchingElem (startElemIDX, elemName.toCharArray ());
  }

  /**
   * This finds the next element IDX associated with the specified startElemIDX.
   * @param startElemIDX starts at the index specified in this parameter
   * @param elemName is the element name to look for
   * @return -1 if not found, Otherwise the next element IDX is returned.
   * Note that if startElemIDX is out of range, -1 will be returned.
   */
  public int findNextMatchingElem (int startElemIDX, char[] elemName) {
    // startElemIDX itself is never matched. The scan ignores level and parent, so it can return
    // elements outside startElemIDX's subtree.
    if ((startElemIDX < ELEM_START_IDX) || (startElemIDX > elemIndexLen)  || (startElemIDX % ELEM_IDX_LEN) != 0)
      return -1;
    for (int currentElemIdx = startElemIDX + ELEM_IDX_LEN;
         currentElemIdx <= elemIndexLen;
         currentElemIdx+=ELEM_IDX_LEN) {
      // Names compare by length first and then char by char, case-sensitive. When names repeat,
      // the first match in document order wins.
      if (elemName.length == ELEM_INDEX[currentElemIdx + EOS_NAME_LEN]) {
        int elemDataIDX = ELEM_INDEX[currentElemIdx];
        int c = 0;
        for (; ((c < elemName.length) && (XML_DATA[elemDataIDX+c] == elemName[c])); c++);
        if (c == elemName.length)
          return currentElemIdx;
      }
    }
    return -1;
  }

  /**
   * This finds the first child that has the name 'elemName' that is a child of elemParentIDX.
   * @param elemParentIDX is the Index of the parent of the search
   * @param elemName is the element name that will be searched for.
   * @return the IDX of the matching element. If not found, -1 is returned.
   */
  public int findMatchingChildIDX (int elemParentIDX, String elemName) {
    return findMatchingChildIDX(elemParentIDX, elemName.toCharArray());
  }

  /**
   * This finds the next matching child that has the name 'elemName' that is a child of elemParentIDX,
   * beginning after the position specified in {@link #ELEM_INDEX} by startIDX.
   * @param elemParentIDX is the Index of the parent of the search
   * @param startIDX if not -1, it is the ELEM_INDEX pointer after which to look for 'elemName'.
   * If it is -1, the search is started at first child underneath the parent.
   * @param elemName is the element name that will be searched for.
   * @return the IDX of the matching element. If not found, -1 is returned.
   */
  public int findNextMatchingChildIDX (int elemParentIDX, int startIDX, String elemName) {
    return findNextMatchingChildIDX(elemParentIDX, startIDX, elemName.toCharArray());
  }

  /**
   * This finds the next matching child that has the name 'elemNameToFind' that is a child of elemParentIDX,
   * beginning after the position specified in {@link #ELEM_INDEX} by startIDX.
   * @param elemParentIDX is the Index of the parent of the search
   * @param startIDX if not -1, it is the ELEM_INDEX pointer after which to look for 'elemNameToFind'.
   * If it is -1, the search is started at first child underneath the parent.
   * @param elemNameToFind is the element name that will be searched for.
   * @return the IDX of the matching element. If not found, -1 is returned.
   */
  public int findNextMatchingChildIDX (int elemParentIDX, int startIDX, char[] elemNameToFind) {
    if ((elemParentIDX < ELEM_START_IDX) || (elemParentIDX > elemIndexLen)  || (elemParentIDX % ELEM_IDX_LEN) != 0)
      return -1;
    int startLevel = ELEM_INDEX[elemParentIDX + EOS_LEVEL];
    // startIDX is taken as given and should be a row under the parent, such as a previous result;
    // -1 starts right after the parent.
    int currentElemIdx = ((startIDX != -1) ? startIDX + ELEM_IDX_LEN : elemParentIDX + ELEM_IDX_LEN);
    for (; currentElemIdx <= elemIndexLen; currentElemIdx+=ELEM_IDX_LEN) {
      // we are only looking for children.
      if (ELEM_INDEX[currentElemIdx + EOS_LEVEL] <= startLevel)
        return -1;
      // Descendants are contiguous after the parent, so the first row that is not deeper than the
      // parent ends the search. The EOS_PARENT test skips grandchildren.
      if ((ELEM_INDEX[currentElemIdx + EOS_PARENT] == elemParentIDX) &&
          (elemNameToFind.length == ELEM_INDEX[currentElemIdx + EOS_NAME_LEN])) {
        int elemDataIDX = ELEM_INDEX[currentElemIdx];
        int c = 0;
        for (; ((c < elemNameToFind.length) && (XML_DATA[elemDataIDX + c] == elemNameToFind[c])); c++);
        if (c == elemNameToFind.length) {
          return currentElemIdx;
        }
      }
    }
    return -1;
  }

  /**
   * This finds the first child that has the name 'elemName' that is a child of elemParentIDX.
   * @param elemParentIDX is the Index of the parent of the search
   * @param elemName is the element name that will be searched for.
   * @return the IDX of the matching element. If not found, -1 is returned.
   */
  public int findMatchingChildIDX (int elemParentIDX, char[] elemName) {
    if ((elemParentIDX < ELEM_START_IDX) || (elemParentIDX > elemIndexLen)  || (elemParentIDX % ELEM_IDX_LEN) != 0)
      return -1;
    int startLevel = ELEM_INDEX[elemParentIDX + EOS_LEVEL];
    int currentElemIdx = elemParentIDX + ELEM_IDX_LEN;
    for (; currentElemIdx <= elemIndexLen; currentElemIdx+=ELEM_IDX_LEN) {
      // we are only looking for children.
      if (ELEM_INDEX[currentElemIdx + EOS_LEVEL] <= startLevel)
        return -1;
      // Grandchildren lie in the scanned range too; matching EOS_PARENT keeps only direct
      // children.
      if ((ELEM_INDEX[currentElemIdx + EOS_PARENT] == elemParentIDX) &&
          (elemName.length == ELEM_INDEX[currentElemIdx + EOS_NAME_LEN])) {
        int elemDataIDX = ELEM_INDEX[currentElemIdx];
        int c = 0;
        for (; ((c < elemName.length) && (XML_DATA[elemDataIDX + c] == elemName[c])); c++);
        if (c == elemName.length) {
          return currentElemIdx;
        }
      }
    }
    return -1;
  }

  /**
   * This gets the next element IDX after the specified startElemIDX whose name
   * matches elemName. The level and parent of the elements are not checked.
   * @param startElemIDX starts at the index specified in this parameter
   * @param elemName is the element name to look for
   * @return -1 if not found, Otherwise the next element IDX is returned.
   * Note that if startElemIDX is out of range, -1 will be returned.
   */
  public int findNextMatchingElemIDXAtLevel (int startElemIDX, String elemName) {
    if ((startElemIDX < ELEM_START_IDX) || (startElemIDX > elemIndexLen)  || (startElemIDX % ELEM_IDX_LEN) != 0)
      return -1;
    char[] elemNameToFind = elemName.toCharArray();
    for (int currentElemIdx = startElemIDX + ELEM_IDX_LEN;
         currentElemIdx <= elemIndexLen;
         currentElemIdx+=ELEM_IDX_LEN) {
      if (elemNameToFind.length == ELEM_INDEX[currentElemIdx + EOS_NAME_LEN]) {
        int elemDataIDX = ELEM_INDEX[currentElemIdx];
        int c = 0;
        for (; ((c < elemNameToFind.length) && (XML_DATA[elemDataIDX+c] == elemNameToFind[c])); c++);
        if (c == elemNameToFind.length)
          return currentElemIdx;
      }
    }
    return -1;
  }

  /**
   * This gets the next element IDX after the specified startElemIDX whose name
   * matches elemName. The level and parent of the elements are not checked.
   * @param startElemIDX starts at the index specified in this parameter.
   * @param elemName is the element name to look for.
   * @return -1 if not found or if startElemIDX is out of range, otherwise the element IDX is returned.
   */
  public int getChildMatch (int startElemIDX, char[] elemName) {
    // Scans every later row in document order without checking level or parent, so matches beyond
    // startElemIDX's subtree are returned too.
    if ((startElemIDX < ELEM_START_IDX) || (startElemIDX > elemIndexLen)  || (startElemIDX % ELEM_IDX_LEN) != 0)
      return -1;
    for (int currentElemIdx = startElemIDX + ELEM_IDX_LEN;
         currentElemIdx <= elemIndexLen;
         currentElemIdx+=ELEM_IDX_LEN) {
      if (elemName.length == ELEM_INDEX[currentElemIdx + EOS_NAME_LEN]) {
        int elemDataIDX = ELEM_INDEX[currentElemIdx];
        int c = 0;
        for (; ((c < elemName.length) && (XML_DATA[elemDataIDX+c] == elemName[c])); c++);
        if (c == elemName.length)
          return currentElemIdx;
      }
    }
    return -1;
  }

  /**
   * This returns the immediate parent index of the element IDX.
   * It implies that the XML defines a true parent/child relationship among the XML nodes.
   * @param elemIDX is the IDX of the element to search for
   */
  public int getElemParent (int elemIDX) {
    if ((elemIDX < ELEM_START_IDX) || (elemIDX > elemIndexLen)  || (elemIDX % ELEM_IDX_LEN) != 0)
      return -1;
    return ELEM_INDEX[elemIDX + EOS_PARENT];
  }

  /**
   * This returns the level associated with the element IDX (where the root node is at level 0).
   * @param elemIDX is the IDX of the element to search for
   */
  public int getElemLevel (int elemIDX) {
    if ((elemIDX < ELEM_START_IDX) || (elemIDX > elemIndexLen)  || (elemIDX % ELEM_IDX_LEN) != 0)
      return -1;
    return ELEM_INDEX[elemIDX + EOS_LEVEL];
  }

  /**
   * This gets the number of children associated with the specified element.
   * @param elemParentIDX is the Index of the parent of the search
   * @return 0 if not found, otherwise the number of children is returned.
   */
  public int getElemChildCnt (int elemParentIDX) {
    if ((elemParentIDX < ELEM_START_IDX) || (elemParentIDX > elemIndexLen)  || (elemParentIDX % ELEM_IDX_LEN) != 0)
      return 0;
    int startLevel = ELEM_INDEX[elemParentIDX + EOS_LEVEL];
    int currentElemIdx = elemParentIDX + ELEM_IDX_LEN;
    int childCount = 0;
    // Bounded by elemIndexLen and the array length. The walk ends at the first row that is
    // not deeper than the parent, since descendants are contiguous.
    for (int idxLen = ELEM_INDEX.length;
         (currentElemIdx <= elemIndexLen) && (currentElemIdx+EOS_LEVEL < idxLen) && (ELEM_INDEX[currentElemIdx + EOS_LEVEL] > startLevel);
         currentElemIdx+=ELEM_IDX_LEN) {
      if (ELEM_INDEX[currentElemIdx + EOS_PARENT] == elemParentIDX)
        childCount++;
    }
    return childCount;
  }

  /**
   * This gets an array of children 'elemIDX' associated with 'elemParentIDX', assuming
   * the parents into are defined correctly.<br>
   * The caller must verify that the array will hold the maximum number of children
   * associated with the parent.
   *
   * @param elemParentIDX is the Index of the parent of the search
   * @param childArray is the array that will be used to store the values.
   * @return 0 if the there are no children, otherwise the number of children stored.
   * @see #getChildMatch(int, char[])
   */
  public int getElemChildren (int elemParentIDX, int[] childArray) {
    // childArray must hold every direct child; size it with getElemChildCnt, as getElementXml
    // does. An empty array returns 0 without scanning.
    if (childArray.length == 0 || (elemParentIDX < ELEM_START_IDX) ||
        (elemParentIDX > elemIndexLen)  || (elemParentIDX % ELEM_IDX_LEN) != 0)
      return 0;
    int startLevel = ELEM_INDEX[elemParentIDX + EOS_LEVEL];
    int currentElemIdx = elemParentIDX + ELEM_IDX_LEN;
    int childCount = 0;
    for (int idxLen = ELEM_INDEX.length;
         (currentElemIdx <= elemIndexLen) && (currentElemIdx+EOS_LEVEL < idxLen) && (ELEM_INDEX[currentElemIdx + EOS_LEVEL] > startLevel);
         currentElemIdx+=ELEM_IDX_LEN) {
      if (ELEM_INDEX[currentElemIdx + EOS_PARENT] == elemParentIDX)
        childArray[childCount++] = currentElemIdx;
    }
    return childCount;
  }

  /**
   * This gets an list of children 'elemIDX' IDs and returns it (never null).<br>
   *
   * @param elemParentIDX is the Index of the parent of the search
   * @return an empty list if there are no children
   * @see #getChildMatch(int, char[])
   */
  public List<Integer> getElemChildren (int elemParentIDX) {
    List<Integer> children = new ArrayList<Integer>();
    if ((elemParentIDX < ELEM_START_IDX) ||
        (elemParentIDX > elemIndexLen)  || (elemParentIDX % ELEM_IDX_LEN) != 0)
      return children;
    int startLevel = ELEM_INDEX[elemParentIDX + EOS_LEVEL];
    int currentElemIdx = elemParentIDX + ELEM_IDX_LEN;
    for (int idxLen = ELEM_INDEX.length;
         (currentElemIdx <= elemIndexLen) && (currentElemIdx+EOS_LEVEL < idxLen) && (ELEM_INDEX[currentElemIdx + EOS_LEVEL] > startLevel);
         currentElemIdx+=ELEM_IDX_LEN) {
      if (ELEM_INDEX[currentElemIdx + EOS_PARENT] == elemParentIDX)
        children.add(Integer.valueOf(currentElemIdx));
    }
    return children;
  }

  /**
   * This gets the next decendant index associated with a parent
   * element, that is the row following curDecendentIdx if it is still
   * below the parent.
   * @param parentElemIDX is the element id of the parent
   * @param curDecendentIdx is the IDX for the previous decendant
   * @return -1 when no decendant exists, otherwise the IDX is returned pointing to the next possible child.
   * It should be noted that this process will iterate over the complete rows underneath the parent.
   * This means that all children, as well as children of children are returned.
   */
  public int getNextDecendentIDX (int parentElemIDX, int curDecendentIdx) {
    if ((parentElemIDX < ELEM_START_IDX) || (parentElemIDX > elemIndexLen)  || (parentElemIDX % ELEM_IDX_LEN) != 0)
      return -1;
    // curDecendentIdx is not range-checked; pass the parent IDX to get the first descendant. With
    // rows 8 (level 0), 16 (level 1), 24 (level 2) and 32 (level 0), starting from parent 8 yields
    // 16, then 24, then -1.
    int nextElemIdx = curDecendentIdx + ELEM_IDX_LEN;
    if (nextElemIdx > elemIndexLen)
      return -1;
    if (ELEM_INDEX[nextElemIdx + EOS_LEVEL] > ELEM_INDEX[parentElemIDX + EOS_LEVEL])
      return nextElemIdx;
    return -1;
  }

  /**
   * This gets the element name given the IDX associated with that element.
   * @param elemIDX is the element array Index (or IDX) that is associated with
   * the desired element.
   * @return null if elemIDX is invalid or the data is not parsed. Otherwise, the element name is returned.
   */
  public String getElemName (int elemIDX) {
    if ((elemIDX < ELEM_START_IDX) || (elemIDX > elemIndexLen)  || (elemIDX % ELEM_IDX_LEN) != 0)
      return null;
    return new String(XML_DATA, ELEM_INDEX[elemIDX],ELEM_INDEX[elemIDX+EOS_NAME_LEN]);
  }

  /**
   * This gets the attribute count associated with the element.
   * @param elemIDX is the element array Index (or IDX) that is
   * associated with the desired element.
   * @return -1 is returned if elemIDX is invalid. If there are no
   * attributes on the element, 0 will be returned.
   */
  public int getElemAttCnt (int elemIDX) {
    if ((elemIDX < ELEM_START_IDX) || (elemIDX > elemIndexLen)  || (elemIDX % ELEM_IDX_LEN) != 0)
      return -1;
    return ELEM_INDEX[elemIDX + EOS_ATTS_CNT];
  }

  /**
   * This gets an attribute name associated with an element (specified by elemIDX), given
   * the attribute index.
   * @param elemIDX is the element array Index (or IDX)
   * that is associated with the desired element.
   * @param attIDX is the attribute index (associated with the
   * element array index).
   * @return the attribute name, or null if elemIDX is invalid.
   */
  public String getElemAttName (int elemIDX, int attIDX) {
    if ((elemIDX < ELEM_START_IDX) || (elemIDX > elemIndexLen)  || (elemIDX % ELEM_IDX_LEN) != 0)
      return null;
    int startAtts = ELEM_INDEX[elemIDX + EOS_ATTS];
    // attIDX is the 0-based position among this element's attributes: with EOS_ATTS at 12, attIDX
    // 2 reads the row at 20. It is not checked against the attribute count.
    int attNamePos = ATTRIBUTE_INDEX[startAtts + attIDX * ATT_IDX_LEN];
    int attNameLen = ATTRIBUTE_INDEX[startAtts + attIDX * ATT_IDX_LEN + 1];
    return new String(XML_DATA, attNamePos, attNameLen);
  }

  /**
   * This gets an attribute value associated with an element (specified by elemIDX),
   * given the attribute name.  If the pDecodeXML value is not true, then it will not
   * be decoded. This is using the characters in XML_DATA
   * - but if the data is not decoded, then it will still have
   * &quot; &lt;br&gt; etc. in it.
   * @param elemIDX is the element array Index (or IDX)
   * that is associated with the desired element.
   * @param attName is the attibute name that will be searched.
   * @param pDecodeXml is true if we want to decode any element text.
   * @return null if not found, otherwise the attribute value is returned.
   */
  public String getElemAttValue (int elemIDX, String attName, boolean pDecodeXml) {
    return getElemAttValue(elemIDX, attName.toCharArray (), pDecodeXml);
  }

  /**
   * This gets an attribute value associated with an element (specified by elemIDX),
   * given the attribute name.  If the pDecodeXML value is not true, then it will not
   * be decoded. This is using the characters in XML_DATA
   * - but if the data is not decoded, then it will still have
   * &quot; &lt;br&gt; etc. in it.
   * @param elemIDX is the element array Index (or IDX)
   * that is associated with the desired element.
   * @param attName is the attibute name that will be searched.
   * @param pDecodeXml is true if we want to decode any element text.
   * @return null if not found, otherwise the attribute value is returned.
   */
  public String getElemAttValue (int elemIDX, char[] attName, boolean pDecodeXml) {
    if ((elemIDX < ELEM_START_IDX) || (elemIDX > elemIndexLen)  || (elemIDX % ELEM_IDX_LEN) != 0)
      return null;
    int attIDX = ELEM_INDEX[elemIDX + EOS_ATTS];
    int maxAttIDX = attIDX + ELEM_INDEX[elemIDX + EOS_ATTS_CNT] * ATT_IDX_LEN;

    for (; attIDX < maxAttIDX; attIDX+=ATT_IDX_LEN) {
      if (ATTRIBUTE_INDEX[attIDX + ATT_NAMELEN] == attName.length) {
        int attDataIDX = ATTRIBUTE_INDEX[attIDX];
        int c = 0;
        for (; ((c < attName.length) && (XML_DATA[attDataIDX+c] == attName[c])); c++);
        if (c == attName.length) {
          if (!pDecodeXml) {
            // Assumes the stored range is exactly the quoted text, so a="" (length 2) gives an
            // empty string. With pDecodeXml false, entities come back as written.
            return new String (XML_DATA,
                               ATTRIBUTE_INDEX[attIDX + ATT_VALPOS]+1,  // +1 and -2 is where quotes are.
                               ATTRIBUTE_INDEX[attIDX + ATT_VALLEN]-2);
          } else {
            return  XMLUtils.decodeXML (new String (XML_DATA,
                                                    ATTRIBUTE_INDEX[attIDX + ATT_VALPOS]+1, // +1 and -2 is where quotes are.
                                                    ATTRIBUTE_INDEX[attIDX + ATT_VALLEN]-2)
                                            .toCharArray ());
          }
        }
      }
    }
    return null;
  }

  /**
   * This gets an attribute value associated with an element (specified by elemIDX),
   * given the attribute name. This uses the characters in XML_DATA
   * and decodes that data so &lt; &gt; &quot; &apos; &amp;
   *
   * @param elemIDX is the element array Index (or IDX)
   * that is associated with the desired element.
   * @param attName is the attibute name that will be searched.
   * @return null if not found, otherwise the attribute value is returned.
   */
  public String getElemAttValue (int elemIDX, String attName) { return getElemAttValue (elemIDX, attName, true); }

  /**
   * This gets an attribute value associated with an element (specified by elemIDX),
   * given the attribute name. This uses the characters in XML_DATA
   * and decodes that data so &lt; &gt; &quot; &apos; &amp;
   *
   * @param elemIDX is the element array Index (or IDX)
   * that is associated with the desired element.
   * @param attName is the attibute name that will be searched.
   * @param defaultValue is the default value to return if the value is not found.
   * @return defaultValue if not found, otherwise the attribute value is returned.
   */
  public String getElemAttValue (int elemIDX, String attName, String defaultValue) {
    // An invalid elemIDX also gives defaultValue.
    if ((elemIDX < ELEM_START_IDX) || (elemIDX > elemIndexLen)  || (elemIDX % ELEM_IDX_LEN) != 0)
      return defaultValue;
    int attIDX = ELEM_INDEX[elemIDX + EOS_ATTS];
    int maxAttIDX = attIDX + ELEM_INDEX[elemIDX + EOS_ATTS_CNT] * ATT_IDX_LEN;
    char[] tmpStrName = attName.toCharArray ();
    for (; attIDX < maxAttIDX; attIDX+=ATT_IDX_LEN) {
      if (ATTRIBUTE_INDEX[attIDX + ATT_NAMELEN] == tmpStrName.length) {
        int attDataIDX = ATTRIBUTE_INDEX[attIDX];
        int c = 0;
        for (; ((c < tmpStrName.length) && (XML_DATA[attDataIDX+c] == tmpStrName[c])); c++);
        if (c == tmpStrName.length) {
          return  XMLUtils.decodeXML (new String (XML_DATA,
                                                  ATTRIBUTE_INDEX[attIDX + ATT_VALPOS]+1,
                                                  ATTRIBUTE_INDEX[attIDX + ATT_VALLEN]-2)
                                          .toCharArray ());
        }
      }
    }
    return defaultValue;
  }

  /**
   * This gets an attribute value associated with an element (specified by elemIDX),
   * given the attribute name. This uses the characters in XML_DATA
   * and decodes that data so &lt; &gt; &quot; &apos; &amp;
   *
   * @param elemIDX is the element array Index (or IDX)
   * that is associated with the desired element.
   * @param attName is the attibute name that will be searched.
   * @return null if not found, otherwise the attribute value is returned.
   */
  public String getElemAttValue (int elemIDX, char[] attName) {
    if ((elemIDX < ELEM_START_IDX) || (elemIDX > elemIndexLen)  || (elemIDX % ELEM_IDX_LEN) != 0)
      return null;
    int attIDX = ELEM_INDEX[elemIDX + EOS_ATTS];
    int maxAttIDX = attIDX + ELEM_INDEX[elemIDX + EOS_ATTS_CNT] * ATT_IDX_LEN;
    for (; attIDX < maxAttIDX; attIDX+=ATT_IDX_LEN) {
      if (ATTRIBUTE_INDEX[attIDX + ATT_NAMELEN] == attName.length) {
        int attDataIDX = ATTRIBUTE_INDEX[attIDX];
        int c = 0;
        for (; ((c < attName.length) && (XML_DATA[attDataIDX+c] == attName[c])); c++);
        if (c == attName.length) {
          return  XMLUtils.decodeXML (new String (XML_DATA,
                                                  ATTRIBUTE_INDEX[attIDX + ATT_VALPOS]+1,
                                                  ATTRIBUTE_INDEX[attIDX + ATT_VALLEN]-2)
                                          .toCharArray ());
        }
      }
    }
    return null;
  }

  /**
   * This gets an attribute value associated with an element (specified by elemIDX),
   * given the attribute name. This uses the characters in XML_DATA
   * and decodes that data so &lt; &gt; &quot; &apos; &amp;
   *
   * @param elemIDX is the element array Index (or IDX)
   * that is associated with the desired element.
   * @param attName is the attibute name that will be searched.
   * @param defaultValue is the default value to return if the value is not found.
   * @return defaultValue if not found, otherwise the attribute value is returned.
   */
  public String getElemAttValue (int elemIDX, char[] attName, String defaultValue) {
    if ((elemIDX < ELEM_START_IDX) || (elemIDX > elemIndexLen)  || (elemIDX % ELEM_IDX_LEN) != 0)
      return defaultValue;
    int attIDX = ELEM_INDEX[elemIDX + EOS_ATTS];
    int maxAttIDX = attIDX + ELEM_INDEX[elemIDX + EOS_ATTS_CNT] * ATT_IDX_LEN;
    for (; attIDX < maxAttIDX; attIDX+=ATT_IDX_LEN) {
      if (ATTRIBUTE_INDEX[attIDX + ATT_NAMELEN] == attName.length) {
        int attDataIDX = ATTRIBUTE_INDEX[attIDX];
        int c = 0;
        for (; ((c < attName.length) && (XML_DATA[attDataIDX+c] == attName[c])); c++);
        if (c == attName.length) {
          return  XMLUtils.decodeXML (new String (XML_DATA,
                                                  ATTRIBUTE_INDEX[attIDX + ATT_VALPOS]+1,
                                                  ATTRIBUTE_INDEX[attIDX + ATT_VALLEN]-2)
                                          .toCharArray ());
        }
      }
    }
    return defaultValue;
  }

  /**
   * This gets an attribute value associated with an element (specified by elemIDX),
   * given the attribute IDX.  The value is returned in its encoded form, with
   * surrounding whitespace and double quotes removed.
   * @param elemIDX is the element array Index (or IDX)
   * that is associated with the desired element.
   * @param attIDX is the index of the attibute name that will be searched.
   * @return null if elemIDX is invalid, otherwise the attribute value is returned
   */
  private String getEncodedElemAttValue (int elemIDX, int attIDX) {
    if ((elemIDX < ELEM_START_IDX) || (elemIDX > elemIndexLen)  || (elemIDX % ELEM_IDX_LEN) != 0)
      return null;
    // Unlike the lookups by name, this trims whitespace and double quotes from both ends, so
    // spacing around a value does not leak into it. Single quotes are kept.
    int attDataIDX = ELEM_INDEX[elemIDX + EOS_ATTS] + attIDX * ATT_IDX_LEN;
    int attValLen = ATTRIBUTE_INDEX[attDataIDX + ATT_VALLEN];
    int attValPos = ATTRIBUTE_INDEX[attDataIDX + ATT_VALPOS];

    int newCnt = -1;
    int maxIDX = ATTRIBUTE_INDEX[attDataIDX + ATT_VALPOS] + attValLen;
    char attValueChar [] = new char[attValLen];
    for (int c = attValPos; c < maxIDX; c++) {
      if ((newCnt==-1) && (isWS(XML_DATA[c]) || (XML_DATA[c] =='"')))
        continue;
      // newCnt stays -1 until the first char that is neither whitespace nor '"'. Quotes and spaces
      // after that are copied, and only the trailing ones are cut below: ' "ab" ' gives ab.
      attValueChar[++newCnt] = XML_DATA[c];
    }
    for (; newCnt >= 0 && (isWS(attValueChar[newCnt]) || (attValueChar[newCnt] =='"')); newCnt--);
    return new String (attValueChar, 0, newCnt + 1);
  }

  /**
   * This gets an attribute value associated with an element (specified by elemIDX),
   * given the attribute IDX.
   * @param elemIDX is the element array Index (or IDX)
   * that is associated with the desired element.
   * @param attIDX is the index of the attibute name that will be searched.
   * @return null if elemIDX is invalid, otherwise the decoded attribute value is returned
   */
  public String getElemAttValue (int elemIDX, int attIDX) {
    String value = getEncodedElemAttValue(elemIDX, attIDX);
    return (value == null) ? null : XMLUtils.decodeXML (value.toCharArray ());
  }

  /**
   * This gets the data of an element (specified by elemIDX)
   * in XML &amp; encoded format.
   * @param elemIDX is the element array Index (or IDX)
   * that is associated with the desired element.
   * @return null if not found or if the element has no data, otherwise the encoded element data.
   */
  private String getEncodedElemData (int elemIDX) {
    if ((elemIDX < ELEM_START_IDX) || (elemIDX > elemIndexLen)  || (elemIDX % ELEM_IDX_LEN) != 0)
      return null;
    int elemDataPos = ELEM_INDEX[elemIDX + EOS_DATA];
    int elemDataLen = ELEM_INDEX[elemIDX + EOS_DATA_LEN];
    // Whitespace-only content never sets a data start, so its length is 0 and null comes back. The
    // length is cut at the array end if the stored range reaches past it.
    return (elemDataLen == 0) ? null :
        (new String(XML_DATA, elemDataPos, (((elemDataPos+elemDataLen) > XML_DATA.length) ? XML_DATA.length-elemDataPos : elemDataLen)));
  }

  /**
   * This gets the decoded data of an element (specified by elemIDX).
   * @param elemIDX is the element array Index (or IDX)
   * that is associated with the desired element.
   * @return null if not found or if the element has no data, otherwise the decoded element data.
   */
  public String getElemData (int elemIDX) {
    String value = getEncodedElemData(elemIDX);
    return (value == null) ? null : XMLUtils.decodeXML (value.toCharArray ());
  }

  /**
   * This gets the data of an element (specified by elemIDX).
   * This uses the characters in XML_DATA and decodes that data so
   * &lt; &gt; &quot; &apos; &amp;
   * @param elemIDX is the element array Index (or IDX)
   * that is associated with the desired element.
   * @param defaultValue is the default value to return if the value is not found or if the
   * data of the node is length zero;
   * @return defaultValue if not found or if the element has no data, otherwise the decoded element data.
   */
  public String getElemData (int elemIDX, String defaultValue) {
    if ((elemIDX < ELEM_START_IDX) || (elemIDX > elemIndexLen)  || (elemIDX % ELEM_IDX_LEN) != 0)
      return defaultValue;
    int elemDataPos = ELEM_INDEX[elemIDX + EOS_DATA];
    int elemDataLen = ELEM_INDEX[elemIDX + EOS_DATA_LEN];
    return (elemDataLen == 0) ? defaultValue: XMLUtils.decodeXML (new String(XML_DATA, elemDataPos, elemDataLen).toCharArray ());
  }

  /**
   * This copies the encoded data of an element (specified by elemIDX) into outBuf.
   * @param elemIDX is the element array Index (or IDX)
   * that is associated with the desired element.
   * @param outBuf is where the element data will be stored.
   * @return -1 if not found or if the element has no data, otherwise the length of the data.
   */
  public int getElemData (int elemIDX, char[] outBuf) {
    if ((elemIDX < ELEM_START_IDX) || (elemIDX > elemIndexLen)  || (elemIDX % ELEM_IDX_LEN) != 0)
      return -1;
    int elemDataPos = ELEM_INDEX[elemIDX + EOS_DATA];
    int elemDataLen = ELEM_INDEX[elemIDX + EOS_DATA_LEN];
    if (elemDataLen == 0)
      return -1;
    // outBuf must hold at least elemDataLen chars. The data is copied in encoded form, not
    // decoded.
    for (int c = elemDataLen - 1; c >= 0; c--)
      outBuf[c] = XML_DATA[elemDataPos + c];
    return elemDataLen;
  }

  /** This prints details associated with this element
   */
  public void printElementDetails (int elemIDX) {
    if (mLogger.isLoggingDebug()) 
      mLogger.logDebug("ELEMENT: " + getElemName(elemIDX) + " (" + getElemLevel(elemIDX) + ")");
    int cnt = getElemChildCnt(elemIDX);
    // Holds at most 3000 child IDX values.
    int chldArray[] = new int[3000];
    getElemChildren(elemIDX, chldArray);
    if (getElemAttCnt(elemIDX) > 0) {
      if (mLogger.isLoggingDebug()) 
        mLogger.logDebug("ATTRIBUTES:");
      printElementAttributes(elemIDX);
    }
    for (int i =0; i < cnt; i++) {
      if (mLogger.isLoggingDebug()) 
        mLogger.logDebug("CHILD OF " + getElemName(elemIDX) + ": " + getElemName(chldArray[i]));
    }
    String elemText = getEncodedElemData(elemIDX);
    if (elemText != null) {
      mLogger.logDebug ("ENCODED ELEM DATA:" + elemText);
    }
  }

  /**
   * This logs the attributes of the element associated with the elemIDX
   * at debug level, with decoded values.
   * @param elemIDX is the element whose attributes are printed
   */
  public void printElementAttributes (int elemIDX) {
    // cnt is -1 for an invalid elemIDX, so the loop is skipped and an empty text is logged.
    int cnt = getElemAttCnt(elemIDX);   StringBuilder bf = new StringBuilder(300);
    for (int a=0; a < cnt; a++) {
      String attName = getElemAttName(elemIDX, a);
      String attValue = getElemAttValue(elemIDX, a);
      bf.append(attName).append('=').append(attValue).append('\n');
    }
    if (mLogger.isLoggingDebug ()) 
      mLogger.logDebug (bf.toString());
  }

  /**
   * This gets the xml (for the specified element, and its children) associated
   * with the elemIDX into a XML form.  The & content remains in encoded
   * form, not in decoded ASCII representation.
   * Content is contained
   * between the XML element tags so that format like \n \t etc. is carried over.
   *
   * @param rootIdx is the root node
   * @param elementName of the child
   */
  public String getElementXml (int rootIdx, String elementName) {
    int idx = findMatchingChildIDX (rootIdx, elementName);
    return (idx != -1) ? getElementXml (idx) : null;
  }

  /**
   * This gets the xml associated with the elemIDX into a XML form.  The & content is
   * encoded form not in decoded form
   * Content is contained
   * between the XML element tags so that format like \n \t etc. is carried over.
   */
  public String getElementXml (int elemIDX) {
    // Without an index there is nothing to walk, so decode-only mode returns the whole document
    // text, whatever elemIDX is.
    if (mDecodeOnly)
      return getXMLText();
    StringBuilder buf = new StringBuilder();
    String elemName = getElemName(elemIDX);
    if ((elemName == null) || (elemName.length() == 0))
      return null;
    buf.append("<").append(elemName);
    if (getElemAttCnt(elemIDX) > 0) {
      buf.append(getElementAttributesXml(elemIDX)).append(">");
    } else {
      buf.append(">");
    }
    // grab the child nodes for the element. Then get the XML
    int cnt = getElemChildCnt(elemIDX);
    // Sized by getElemChildCnt, so getElemChildren fills it exactly.
    int chldArray[] = new int[cnt];
    getElemChildren(elemIDX, chldArray);
    for (int i =0; i < cnt; i++) {
      buf.append(getElementXml (chldArray[i]));
    }
    // Element text is appended after all children, so text that came before a child comes out
    // after it.
    String elemText = getEncodedElemData(elemIDX);
    if (elemText != null) {
      buf.append(elemText);
    }
    buf.append("</").append(elemName).append(">");
    return buf.toString();
  }

  /**
   * This gets the attributes for an element associated with the
   * elemIDX into and xml form.  The & content is encoded form not in decoded
   * form.
   */
  public String getElementAttributesXml (int elemIDX) {
    int cnt = getElemAttCnt(elemIDX);
    StringBuilder bf = new StringBuilder(300);
    for (int a=0; a < cnt; a++) {
      String attName = getElemAttName(elemIDX, a);
      // The encoded value with whitespace and outer double quotes trimmed; it is wrapped in double
      // quotes again below.
      String attValue = getEncodedElemAttValue(elemIDX, a);
      bf.append(" ").append(attName).append("=\"").append(attValue).append("\"");
    }
    return bf.toString();
  }

  /**
   * This prints all elements associated with this XML
   */
  public void printAllElements () {
    // If XML_DATA is null this starts at -1, which every lookup rejects, and stops after that one
    // pass.
    for (int nextIDX = getFirstElemIDX();
         nextIDX <= elemIndexLen; nextIDX+=ELEM_IDX_LEN) {
      printElementDetails(nextIDX);
    }
  }

  /**
   * This will parse and construct a data model for the the searchXML model
   * @param buf a buffer that holds a searchXML instance
   */
  public void parseXML (char buf[]) {
    // Parses raw XML in buf. '<' and '>' are markup, an XML header "<?...?>" is dropped, and
    // references such as "&lt;" in content stay encoded in XML_DATA for later decoding. The
    // elapsed time is recorded in the finally block even after an early return or an exception.
    long start = System.nanoTime();
    try {
      boolean inAttributes = false;
      boolean inStartTagName = false;
      boolean inElement = false;
      boolean inStartTag = false;
      boolean inDblQuotes = false;
      boolean inSingleQuotes = false;
      boolean foundQuote = false;

      int attUpTo = 0;
      int startTagNameLen = 0;
      int currentElemDataLen = 0;
      int currentElemIDX = 0;
      int currentAttributeIDX = -ATT_IDX_LEN;
      int currentParentIDX = -1;
      int currentAttributeCount = 0;
      int currentElemLevel = -1;
      int currentElemDataStartIDX = 0;

      int len = buf.length;

      // An empty buffer returns before any reset, so the model still holds the previous parse.
      if (len == 0)
        return;

      // XML_DATA is reused when it is large enough; only its first xmlDataLen chars belong to this
      // parse.
      if ((XML_DATA == null) || (len > XML_DATA.length))
        XML_DATA = new char[len];

      if (!mDecodeOnly) {
        if (ELEM_INDEX == null || (len/3) > ELEM_INDEX.length)
          ELEM_INDEX = new int[len/3];
        if (ATTRIBUTE_INDEX == null || (len/3) > ATTRIBUTE_INDEX.length)
          ATTRIBUTE_INDEX = new int[len/ATT_IDX_LEN];
        // A new array for fewer than 3 input chars has length 0, which leaves no slot for the
        // count, so parsing stops here.
        if (ELEM_INDEX == null || ELEM_COUNT_IDX >= ELEM_INDEX.length)
          return;
        ELEM_INDEX[ELEM_COUNT_IDX] = 0;
        xmlDataLen = 0;
        elemIndexLen = attIndexLen = 0;
      }

      int i=-1;

      while (++i<len) {
        if (buf[i] == '<') {
          // check for XML header
          if (buf[i+1] == '?') {
            // Skips to the header's '?' and then its '>'. i-- leaves i on the '>' so the loop's
            // ++i resumes just after it.
            i+=2;
            while (buf[i++] != '?');
            while (buf[i++] != '>');
            i--;
          } else {
            XML_DATA[xmlDataLen++] = '<';
            if (!mDecodeOnly) {
              // is it the end tag
              if (buf[i+1] == '/') {
                // if there was data attached to the valreading, then we have it
                if (currentElemDataLen > 0) {
                  // Returning here skips the final assignments, so elemIndexLen stays 0 and the
                  // model reads as empty.
                  if (ELEM_INDEX.length <= (currentElemIDX + EOS_DATA_LEN))
                    return;
                  ELEM_INDEX[currentElemIDX + EOS_DATA_LEN] = currentElemDataLen;
                  currentElemDataLen = 0;
                }
              } else {
                if (inDblQuotes || inSingleQuotes) {
                  // for now out of defenisiveness we will terminate any open single or double quotes
                  inSingleQuotes = inDblQuotes = false;
                }
                // Checked after the advance, so room is ensured for the row that was just opened.
                currentElemIDX+=ELEM_IDX_LEN;
                currentElemLevel++;
                currentElemDataStartIDX = 0;
                checkElemIdxLength (currentElemIDX);
                ELEM_INDEX[currentElemIDX + EOS_PARENT] = currentParentIDX;
                ELEM_INDEX[currentElemIDX + EOS_LEVEL] = currentElemLevel;
                ELEM_INDEX[currentElemIDX]  = xmlDataLen;
                currentParentIDX = currentElemIDX;
                inStartTag = true;
                inStartTagName = true;
                startTagNameLen = 0;
              }
            }
          }
          inElement = false;
          continue;
        } else if (buf[i] == '>') {
          XML_DATA[xmlDataLen++] = '>';
          if (!mDecodeOnly) {
            if (inStartTag) {
              inStartTag = false;
              inElement = true;
              if (!inStartTagName) {
                ELEM_INDEX[currentElemIDX + EOS_ATTS_CNT] = currentAttributeCount;
                // it is not an empty token
                if (XML_DATA[xmlDataLen-2] != '/') {
                  // No "/>": the value runs from its opening quote to the char before '>'. For
                  // a="xy" with the quote at 11 and '>' at 15, xmlDataLen is 16 and the length is
                  // 16-11-1 = 4, both quotes included.
                  ATTRIBUTE_INDEX[currentAttributeIDX + ATT_VALLEN] = xmlDataLen - ATTRIBUTE_INDEX[currentAttributeIDX +
                                                                                                   ATT_VALPOS] -1;
                } else {
                  // For "/>" the '/' is left out too.
                  ATTRIBUTE_INDEX[currentAttributeIDX + ATT_VALLEN] = xmlDataLen - ATTRIBUTE_INDEX[currentAttributeIDX +
                                                                                                   ATT_VALPOS] - 2;
                }
                inAttributes = false;
              } else {
                inStartTagName = false;
                // it is not an empty token
                if (XML_DATA[xmlDataLen-2] == '/') {
                  ELEM_INDEX[currentElemIDX + EOS_NAME_LEN] = startTagNameLen-1;  // get rid of >/
                } else {
                  ELEM_INDEX[currentElemIDX + EOS_NAME_LEN] = startTagNameLen; // don't get rid of it
                }
              }
              // an empty element tag also closes the element
              if (XML_DATA[xmlDataLen-2] == '/') {
                // A self-closing tag pops at once, so the next start tag becomes its sibling.
                currentParentIDX = ELEM_INDEX[currentParentIDX + EOS_PARENT];
                currentElemLevel = ELEM_INDEX[currentParentIDX + EOS_LEVEL];
              }
            } else {
              // The '>' of an end tag pops one level. After the root closes, the parent is -1 and
              // the level comes from the header row.
              currentParentIDX = ELEM_INDEX[currentParentIDX + EOS_PARENT];
              currentElemLevel = ELEM_INDEX[currentParentIDX + EOS_LEVEL];
            }
          }
          continue;
        } else {
          // technically single quotes are not necessary in XML, but very common in other things like javascript
          if (buf[i] == '"' && inSingleQuotes == false) {
            foundQuote = true;
            XML_DATA[xmlDataLen] = '"';
            inDblQuotes = !inDblQuotes;
          } else if (buf[i] == '\'' && inDblQuotes == false) {
            foundQuote = true;
            XML_DATA[xmlDataLen] = '\'';
            inSingleQuotes = !inSingleQuotes;
          } else if (
                     ((buf[i] == '&') && (buf[i+1] == 'm')) && (buf[i+2] == 'p') &&  (buf[i+3] == ';')) {
            buf[i+4] = '&';
            // lt (<)
            i+=3;
            if (((buf[i+1] == '&') && (buf[i+2] == 'l')) && (buf[i+3] == 't') &&  (buf[i+4] == ';')) {
              XML_DATA[xmlDataLen] = '<';
              foundQuote = true;
              i+=4;
            } else if (((buf[i+1] == '&') && (buf[i+2] == 'g')) && (buf[i+3] == 't') &&  (buf[i+4] == ';')) {
              XML_DATA[xmlDataLen] = '>';
              foundQuote = true;
              i+=4;
            } else if (((buf[i+1] == '&') && (buf[i+2] == 'q')) && (buf[i+3] == 'u') &&  (buf[i+4] == 'o') &&
                       (buf[i+5] == 't') &&  (buf[i+6] == ';')) {
              XML_DATA[xmlDataLen] = '"';
              i+=6;
              foundQuote = true;
              inDblQuotes = !inDblQuotes;
            } else if (((buf[i+1] == '&') && (buf[i+2] == 'a')) && (buf[i+3] == 'p') &&  (buf[i+4] == 'o') &&
                       (buf[i+5] == 's') &&  (buf[i+6] == ';')) {
              XML_DATA[xmlDataLen] = '\'';
              i+=6;
              foundQuote = true;
              inSingleQuotes = !inSingleQuotes;
            } else {
              continue;
            }
          }
          if (!foundQuote) {
            XML_DATA[xmlDataLen] = buf[i];
          } else {
            foundQuote = false;
          }
          if (!mDecodeOnly) {
            if (inElement) {
              if (currentElemDataStartIDX == 0) {
                if (!isWS (XML_DATA[xmlDataLen])) {
                  currentElemDataStartIDX = xmlDataLen;
                  ELEM_INDEX[currentElemIDX + EOS_DATA] = currentElemDataStartIDX;
                  currentElemDataLen++;
                }
              } else {
                // Trailing whitespace counts: "<a> 5 </a>" records "5 " with length 2.
                currentElemDataLen++;
              }
            } else if (inAttributes) {
              // '=' outside quotes ends the name; the value position is the next char, normally
              // the opening quote.
              if ((XML_DATA[xmlDataLen] == '=') && (inSingleQuotes == false) && (inDblQuotes == false)) {
                ATTRIBUTE_INDEX[currentAttributeIDX + ATT_NAMELEN] = attUpTo;
                ATTRIBUTE_INDEX[currentAttributeIDX + ATT_VALPOS] = xmlDataLen+1;
              } else if (isWS (XML_DATA[xmlDataLen]) && (inSingleQuotes == false) && (inDblQuotes == false)) {
                // Whitespace outside quotes ends a value. The stored length includes both quotes.
                if (attUpTo>0) {
                  ATTRIBUTE_INDEX[currentAttributeIDX + ATT_VALLEN] = xmlDataLen -
                    ATTRIBUTE_INDEX[currentAttributeIDX + ATT_VALPOS];
                  attUpTo = 0;
                }
              } else {
                // The first char of a new attribute opens its row; the element's first attribute
                // also sets EOS_ATTS.
                if (attUpTo++ == 0) {
                  checkAttributeIdxLength (currentAttributeIDX);
                  currentAttributeIDX+=ATT_IDX_LEN;
                  if (currentAttributeCount == 0) {
                    ELEM_INDEX[currentElemIDX + EOS_ATTS] = currentAttributeIDX;
                  }
                  currentAttributeCount++;
                  ATTRIBUTE_INDEX[currentAttributeIDX] = xmlDataLen;
                }
              }
            } else if (inStartTagName) {
              // there can be attributes.
              if (isWS (XML_DATA[xmlDataLen])) {
                attUpTo = 0;
                currentAttributeCount = 0;
                inStartTagName = false;
                inAttributes = true;
                ELEM_INDEX[currentElemIDX + EOS_NAME_LEN] = startTagNameLen;
              } else {
                // For "<a/>" the '/' is counted here and removed when '>' arrives.
                startTagNameLen++;
              }
            }
          }
        }
        xmlDataLen++;
      } // end of WHILE
      if (!mDecodeOnly) {
        // elemIndexLen becomes the IDX of the last row, which ELEM_INDEX[0] also holds: three
        // elements give 24. attIndexLen is the start of the last attribute row, or -4 when there
        // are none.
        elemIndexLen = currentElemIDX;
        attIndexLen = currentAttributeIDX;
        ELEM_INDEX[ELEM_COUNT_IDX] = elemIndexLen;
      }
    } finally {
      long now = System.nanoTime();
      // Nanoseconds to milliseconds as a fraction: 2,500,000 ns records 2.5.
      setMessageParseMs((now - start) / 1E06);
    }
  }

  /**
   * Called before the attribute index advances, so it keeps two rows of margin past
   * pCurrentAttributeIDX. The array doubles, or grows to twice the needed end when doubling is
   * short: an empty array at index -4 needs 4 and grows to 8. Old rows are copied, so stored
   * positions stay valid.
   */
  private void checkAttributeIdxLength (int pCurrentAttributeIDX) {
    if (pCurrentAttributeIDX + ATT_IDX_LEN_X2 >= ATTRIBUTE_INDEX.length) {
      int sizeOfNewArray = ATTRIBUTE_INDEX.length*2;
      if (pCurrentAttributeIDX + ATT_IDX_LEN_X2 >= sizeOfNewArray)
        sizeOfNewArray = 2*(pCurrentAttributeIDX+ATT_IDX_LEN_X2);
      int NEWATTRIBUTE_INDEX [] = new int[sizeOfNewArray];
      System.arraycopy(ATTRIBUTE_INDEX, 0, NEWATTRIBUTE_INDEX, 0, ATTRIBUTE_INDEX.length);
      ATTRIBUTE_INDEX = NEWATTRIBUTE_INDEX;
    }
  }

  /**
   * Grows ELEM_INDEX to at least double when the row after pCurrentElemIDX would reach its end.
   * Old rows are copied, so existing IDX values keep working: length 40 with IDX 32 grows to 80.
   */
  private void checkElemIdxLength (int pCurrentElemIDX) {
    if (pCurrentElemIDX + ELEM_IDX_LEN >= ELEM_INDEX.length) {
      int sizeOfNewArray = ELEM_INDEX.length*2;
      if (pCurrentElemIDX + ELEM_IDX_LEN >= sizeOfNewArray)
        sizeOfNewArray = 2*(pCurrentElemIDX + ELEM_IDX_LEN);
      int NEW_ELEM_INDEX [] = new int[sizeOfNewArray];
      System.arraycopy(ELEM_INDEX, 0, NEW_ELEM_INDEX, 0, ELEM_INDEX.length);
      ELEM_INDEX = NEW_ELEM_INDEX;
    }
  }

  /**
   * @param pCh a character to check
   * @return true if the character is a whitespace character
   */
  protected static boolean isWS (char pCh) { return (pCh == ' ' || pCh == '\t' || pCh == '\r' || pCh == '\n'); }

  /**
   * Parses entity-encoded XML, as found inside a response wrapper, starting just after index i
   * (pass -1 to start at 0) and stopping at a raw "</response". Only encoded "&lt;" and "&gt;" act
   * as markup. The index rows and fields are built as in parseXML.
   */
  @Override
  public void parse(char[] buf, int i) {
    boolean inAttributes = false;
    boolean inStartTagName = false;
    boolean inElement = false;
    boolean inStartTag = false;
    boolean inDblQuotes = false;
    boolean inSingleQuotes = false;
    boolean foundQuote = false;

    int attUpTo = 0;
    int startTagNameLen = 0;
    int currentElemDataLen = 0;
    int currentElemIDX = 0;
    int currentAttributeIDX = -ATT_IDX_LEN;
    int currentParentIDX = -1;
    int currentAttributeCount = 0;
    int currentElemLevel = -1;
    int currentElemDataStartIDX = 0;
    int len = buf.length;

    boolean debug = mLogger.isLoggingDebug();
    
    if (debug) 
      mLogger.logDebug ("Parsing char buffer of length: " + ((buf != null) ? buf.length : 0));
    
    if ((XML_DATA == null) || (len > XML_DATA.length))
      XML_DATA = new char[len];
    
    if (debug) 
      mLogger.logDebug ("Decode only = " + mDecodeOnly);
    xmlDataLen = 0;
    
    if (!mDecodeOnly) {
      // Sized at half the input length; checkElemIdxLength grows it as rows are added.
      if (ELEM_INDEX == null || (len/2) > ELEM_INDEX.length)
        ELEM_INDEX = new int[len/2];
      if (ATTRIBUTE_INDEX == null || (len/3) > ATTRIBUTE_INDEX.length)
        ATTRIBUTE_INDEX = new int[len/ATT_IDX_LEN];
      ELEM_INDEX[ELEM_COUNT_IDX] = 0;
      // elemIndexLen stays 0 until the loop ends, so an exception part way through leaves the
      // lookups seeing no elements.
      elemIndexLen = attIndexLen = 0;
    }

    // the markup itself arrives entity-encoded (&lt; &gt; ...)
    while (++i<len) {
      char ch2, ch3, ch4, ch5;
      // Only entity-encoded markup drives the tag state here: "&lt;" opens a tag and "&gt;" closes
      // one, while a raw '<' or '>' is copied as an ordinary char. One XML_DATA char is written
      // per reference, so every stored position and length counts decoded chars: "&lt;b&gt;" takes
      // 3.
      if (buf[i] == '&') {
        ch2 = buf[i + 1];
        ch3 = buf[i + 2];
        // A 't' followed by ';' matches both "&lt;" and "&gt;"; ch2 decides which one it is.
        if (ch3 == 't' && buf[i + 3] == ';') {
          if (ch2 == 'l') {
            if (buf[i+4] == '?') {
              if (debug) 
                mLogger.logDebug ("XML header STARTS at i=" + i + " : " + new String (buf, i, 10));
              i+=5;
              // An encoded "<?" header is skipped up to its '?' or an encoded '>', and then past
              // the next ';'. Nothing of the header is written to XML_DATA.
              while (buf[i] != '?' && (buf[i] != '&' || buf[i + 1] != 'g' || buf[i + 2] != 't' || buf[i + 3] != ';'))
                i++;
              while (buf[i++] != ';');
              if (debug) 
                mLogger.logDebug("XML header ENDS at i=" + i);
            } else {
              i += 3;
              XML_DATA[xmlDataLen++] = '<';
              if (!mDecodeOnly) {
                // is it the end tag
                if (buf[i+1] == '/') {
                  if (debug) 
                    mLogger.logDebug("Element ENDS at i=" + i + " : \"" + new String (buf, i, Math.min (buf.length - i, 10)) + "\"");
                  // if there was data attached to the valreading, then we have it
                  if (currentElemDataLen > 0) {
                    // The data length is only stored when an end tag begins; until then it
                    // accumulates in currentElemDataLen.
                    ELEM_INDEX[currentElemIDX + EOS_DATA_LEN] = currentElemDataLen;
                    currentElemDataLen = 0;
                  }
                } else {
                  // Otherwise '=' and whitespace in this tag's attributes would be read as part of
                  // a quoted value.
                  if (inDblQuotes || inSingleQuotes) {
                    // for now out of defenisiveness we will terminate any open single or double quotes
                    inSingleQuotes = inDblQuotes = false;
                  }
                  if (debug) 
                    mLogger.logDebug("Element STARTS at i=" + i + " : \"" + new String (buf, i, Math.min (buf.length - i, 10)) + "\"");
                  // Rows are appended in document order, so all descendants of a row are the rows
                  // right after it with a greater level. The child lookups and counts rely on
                  // this.
                  currentElemIDX+=ELEM_IDX_LEN;
                  currentElemLevel++;
                  currentElemDataStartIDX = 0;
                  checkElemIdxLength (currentElemIDX);
                  ELEM_INDEX[currentElemIDX + EOS_PARENT] = currentParentIDX;
                  ELEM_INDEX[currentElemIDX + EOS_LEVEL] = currentElemLevel;
                  // The name starts at the char after the '<' that was just written.
                  ELEM_INDEX[currentElemIDX]  = xmlDataLen;
                  currentParentIDX = currentElemIDX;
                  inStartTag = true;
                  inStartTagName = true;
                  startTagNameLen = 0;
                }
              }
            }
            inElement = false;
            continue;
          } else if (ch2 == 'g') {
            XML_DATA[xmlDataLen++] = '>';
            i+=3;
            if (!mDecodeOnly) {
              if (inStartTag) {
                inStartTag = false;
                inElement = true;
                if (!inStartTagName) {
                  ELEM_INDEX[currentElemIDX + EOS_ATTS_CNT] = currentAttributeCount;
                  // it is an empty token
                  if (XML_DATA[xmlDataLen-2] == '/') {
                    // For "/>" the '/' is left out as well, hence one more subtracted.
                    ATTRIBUTE_INDEX[currentAttributeIDX + ATT_VALLEN] = xmlDataLen -
                        ATTRIBUTE_INDEX[currentAttributeIDX + ATT_VALPOS] - 2;
                  } else {
                    // No "/>": the last value runs from its opening quote to the char before '>',
                    // with both quotes included.
                    ATTRIBUTE_INDEX[currentAttributeIDX + ATT_VALLEN] = xmlDataLen -
                        ATTRIBUTE_INDEX[currentAttributeIDX + ATT_VALPOS] - 1;
                  }
                  inAttributes = false;
                } else {
                  inStartTagName = false;
                  if (debug) 
                    mLogger.logDebug("Element tag name is \"" + new String (buf, i-startTagNameLen, startTagNameLen-3)+"\"");
                  // it is an empty token
                  if (XML_DATA[xmlDataLen-2] == '/') {
                    ELEM_INDEX[currentElemIDX + EOS_NAME_LEN] = startTagNameLen-1;  // get rid of >/
                  } else {
                    ELEM_INDEX[currentElemIDX + EOS_NAME_LEN] = startTagNameLen; // don't get rid of it
                  }
                }
                // an empty element tag also closes the element
                if (XML_DATA[xmlDataLen-2] == '/') {
                  // A self-closing tag pops at once. The parent becomes current again and its
                  // level is the one the next sibling's start tag will increment.
                  currentParentIDX = ELEM_INDEX[currentParentIDX + EOS_PARENT];
                  currentElemLevel = ELEM_INDEX[currentParentIDX + EOS_LEVEL];
                }
              } else {
                // The '>' of an end tag pops one level, and currentElemLevel becomes the level of
                // the parent that is open again. Popping the root gives parent -1, so the level
                // read lands on slot 6 of the header row; this stays in bounds only because
                // element rows start at ELEM_START_IDX.
                currentParentIDX = ELEM_INDEX[currentParentIDX + EOS_PARENT];
                currentElemLevel = ELEM_INDEX[currentParentIDX + EOS_LEVEL];
              }
            }
            continue;
          }
        }
        ch3 = buf[i + 2];
        ch4 = buf[i + 3];
        ch5 = buf[i + 4];

        if ((ch2 == 'q' && ch3 == 'u' && ch4 == 'o' && ch5 == 't' &&  buf[i + 5] == ';')) {
          if (debug) 
            mLogger.logDebug ("Quote at i=" + i);
          foundQuote = true;
          XML_DATA[xmlDataLen] = '"';
          i +=5;
          // A double quote inside a single-quoted value leaves both states unchanged, and the
          // apostrophe branch does the same the other way round. So '=' and whitespace inside
          // either kind of quotes stay part of the value.
          inDblQuotes = (!inDblQuotes && !inSingleQuotes);
        } else if (ch2 == 'a') {
          if ((ch3 == 'p' && ch4 == 'o' && ch5 == 's' && buf[i + 5] == ';')) { // apos
            if (debug) 
              mLogger.logDebug ("Apos at i=" + i);
            foundQuote = true;
            XML_DATA[xmlDataLen] = '\'';
            i +=5;
            inSingleQuotes = (!inSingleQuotes && !inDblQuotes);
          } else if ((ch3 == 'm' && ch4 == 'p' && ch5 == ';')) { // amp
            if (debug) 
              mLogger.logDebug ("Amp at i=" + i);
            // Overwrites the ';' of "&amp;" in the caller's buffer with '&' and leaves i on it.
            // foundQuote stays false, so the plain copy below stores that '&'. The input array is
            // changed by this call.
            buf[i + 4] = '&';
            i +=4;
            XML_DATA[xmlDataLen] = '&';
          }
        } else if (ch2 == '#' && Character.isDigit(ch3) && ch5 == ';') {
          // Only two-digit decimal references are decoded here: "&#65;" gives 6*10+5 = 65. i
          // always advances 4, to the ';'.
          int v1 = Character.digit (ch3, 10);
          int v2 = Character.digit (ch4, 10);
          if (debug) 
            mLogger.logDebug("Decimal at i=" + i + ", " + v1 + "" + v2);
          if (v1 != -1 && v2 != -1) {
            v1 = v1 * 10 + v2;
            XML_DATA[xmlDataLen] = (char) v1;
          }
          i += 4;
          foundQuote = true;
          // Only an apostrophe produced by a numeric reference changes quote state; a numeric
          // double quote does not.
          if (XML_DATA[xmlDataLen] == '\'') {
            inSingleQuotes = !inSingleQuotes && !inDblQuotes;
          }
        } else if (ch2 == '#' && ch3 == 'x') {
          if (ch5 == ';') {
            // One hex digit: "&#x9;" gives 9.
            int v1 = Character.digit (ch4, 16);
            if (debug) 
              mLogger.logDebug("Hex at i=" + i + ", 0x" + v1);
            if (v1 != -1) {
              XML_DATA[xmlDataLen] = (char) v1;
            }
            i += 4;
            foundQuote = true;
            if (XML_DATA[xmlDataLen] == '\'') {
              inSingleQuotes = !inSingleQuotes && !inDblQuotes;
            }
          } else if (buf[i + 5] == ';') {
            // Two hex digits: "&#x4F;" gives 4*16+15 = 79.
            int v1 = Character.digit (buf[i + 3], 16);
            int v2 = Character.digit (buf[i + 4], 16);
            if (debug) 
              mLogger.logDebug("Hex at i=" + i + ", 0x" + v1 + "" + v2);
            if (v1 != -1 && v2 != -1) {
              v1 = v1 * 16 + v2;
              XML_DATA[xmlDataLen] = (char) v1;
            }
            i += 5;
            foundQuote = true;
            if (XML_DATA[xmlDataLen] == '\'') {
              inSingleQuotes = !inSingleQuotes && !inDblQuotes;
            }
          } else if (buf[i + 7] == ';') {
            // Four hex digits: "&#x00E9;" gives 0*4096+0*256+14*16+9 = 233. A three-digit form
            // matches none of these branches, and its chars are copied as text.
            int v1 = Character.digit (buf[i + 3], 16);
            int v2 = Character.digit (buf[i + 4], 16);
            int v3 = Character.digit (buf[i + 5], 16);
            int v4 = Character.digit (buf[i + 6], 16);
            if (debug) 
              mLogger.logDebug("Hex at i=" + i + ", 0x" + v1 + "" + v2 + "" + v3 + "" + v4);
            if (v1 != -1 && v2 != -1 && v3 != -1 && v4 != -1) {
              v1 = v1 * 4096 + v2 * 256 + v3 * 16 + v4;
              XML_DATA[xmlDataLen] = (char) v1;
            }
            i += 7;
            foundQuote = true;
            if (XML_DATA[xmlDataLen] == '\'') {
              inSingleQuotes = !inSingleQuotes && !inDblQuotes;
            }
          }
        }
      }

      if (!foundQuote) {
        // this is just to ensure that if we have a bizarre character,
        // then it does not mess up the char array
        if (Character.isDefined (buf[i])) {
          // Code points not defined in Unicode are stored as '.' and logged at error level, one
          // entry per char.
          XML_DATA[xmlDataLen] = buf[i];
        } else {
          mLogger.logError ("Bad character, code: " + ((int) buf[i]));
          XML_DATA[xmlDataLen] = '.';
        }
        // technically single quotes are not necessary in XML, but very common in other things like javascript
        if (buf[i] == '"') {
          // Raw quote chars toggle quote state under the same rule as encoded ones.
          inDblQuotes = (!inDblQuotes && !inSingleQuotes);
        } else if (buf[i] == '\'') {
          inSingleQuotes = (!inSingleQuotes && !inDblQuotes);
        }
      } else {
        foundQuote = false;
      }
      // The raw "</response" check at the end of this chain only runs when no start tag, attribute
      // or element data is being read. In decode-only mode that is every char.
      if (!mDecodeOnly && inElement) {
        if (currentElemDataStartIDX == 0) {
          // Leading whitespace is skipped. 0 works as the "not started" marker because data can
          // only begin after a '>' has been written at a lower position.
          if (!isWS (XML_DATA[xmlDataLen])) {
            currentElemDataStartIDX = xmlDataLen;
            ELEM_INDEX[currentElemIDX + EOS_DATA] = currentElemDataStartIDX;
            currentElemDataLen++;
          }
        } else {
          currentElemDataLen++;
          if (debug && (currentElemDataLen % 50 == 0)) 
            mLogger.logDebug ("Current element is running on... element: \"" + getElemName (currentElemIDX) + "\" : data: \"" + new String (XML_DATA, currentElemDataStartIDX, (currentElemDataStartIDX+currentElemDataLen > XML_DATA.length) ? XML_DATA.length - currentElemDataStartIDX : currentElemDataLen)+"\"");
        }
      } else if (!mDecodeOnly && inAttributes) {
        // '=' outside quotes ends the name: attUpTo is its length, and the value starts at the
        // next char, normally the opening quote. For ab="1" the name length is 2.
        if ((XML_DATA[xmlDataLen] == '=') && (inSingleQuotes == false) && (inDblQuotes == false)) {
          ATTRIBUTE_INDEX[currentAttributeIDX + ATT_NAMELEN] = attUpTo;
          ATTRIBUTE_INDEX[currentAttributeIDX + ATT_VALPOS] = xmlDataLen+1;
        } else if (isWS (XML_DATA[xmlDataLen]) && (inSingleQuotes == false) && (inDblQuotes == false)) {
          // Whitespace outside quotes closes the value, and the stored length includes both
          // quotes. The attUpTo > 0 test makes repeated spaces harmless.
          if (attUpTo>0) {
            ATTRIBUTE_INDEX[currentAttributeIDX + ATT_VALLEN] = xmlDataLen - ATTRIBUTE_INDEX[currentAttributeIDX + ATT_VALPOS];
            attUpTo = 0;
          }
        } else {
          // The first non-space char after a finished attribute opens a new ATTRIBUTE_INDEX row.
          // checkAttributeIdxLength runs before the advance, so its two-row margin covers the row
          // being opened.
          if (attUpTo++ == 0) {
            checkAttributeIdxLength (currentAttributeIDX);
            currentAttributeIDX+=ATT_IDX_LEN;
            if (currentAttributeCount == 0) {
              ELEM_INDEX[currentElemIDX + EOS_ATTS] = currentAttributeIDX;
            }
            currentAttributeCount++;
            ATTRIBUTE_INDEX[currentAttributeIDX] = xmlDataLen;
          }
        }
      } else if (!mDecodeOnly && inStartTagName) {
        // there can be attributes.
        if (isWS (XML_DATA[xmlDataLen])) {
          // Whitespace after the tag name fixes the name length and switches to attribute parsing;
          // the attribute count restarts for this element.
          attUpTo = 0;
          currentAttributeCount = 0;
          inStartTagName = false;
          inAttributes = true;
          ELEM_INDEX[currentElemIDX + EOS_NAME_LEN] = startTagNameLen;
        } else {
          // For "<a/>" this also counts the '/', which is taken off when the '>' arrives.
          startTagNameLen++;
        }
      } else if ( buf[i] == '<' &&  buf[i+1] == '/' && buf[i+2] == 'r' && 
          buf[i + 3] == 'e' && buf[i + 4] == 's' && buf[i + 5] == 'p' && 
          buf[i + 6] == 'o' && buf[i + 7] == 'n' && buf[i + 8] == 's' && 
          buf[i + 9] == 'e') {
        // stop parsing at the end of the response element
        break;
      }
      xmlDataLen++;
    } // end of WHILE
    // A break on "</response" skips the increment above, so the '<' already written for it is not
    // counted in xmlDataLen.
    if (!mDecodeOnly) {
      elemIndexLen = currentElemIDX;
      attIndexLen = currentAttributeIDX;
      ELEM_INDEX[ELEM_COUNT_IDX] = elemIndexLen;
    }
    // Dumps every element at debug level, which walks the whole index once more.
    if (debug) 
      printAllElements();
  } // parse

  /** If the XML that is passed to be parsed is real SOAP, or a wrapped SOAP XML response, then
   * the caller should not bother attempting to fast parse. The field SOAP-ENV:element should
   * appear in the stream
   * @param resultXml is the xml response
   * @return true if SOAP needs to be decoded
   */
  public static boolean isSOAP(String resultXml) {
    // A plain substring test anywhere in the text; nothing is parsed.
    return (resultXml == null) ? false : (resultXml.indexOf("<SOAP-ENV:") != -1);
  }

  /** Decode the SOAP message in the buffer into a new buffer and return the contents
   * @param buf is the search engine buffer (fails if the response has multi results
   * @param convertToXML is true to convert the response into XML
   * @return null if we are unable to decode the buffer into a string
   */
  public static String decodeSOAPMsg (char []buf, boolean convertToXML) {
    // An output buffer as long as the input always passes the size check. With no response element
    // the result is "" rather than null.
    char outBuf [] = new char[buf.length];
    int resultLen = decodeSOAPMsg (buf, outBuf, convertToXML);
    if (resultLen == -1)
      return null;
    return new String (outBuf, 0, resultLen);
  }

  /** Decode the SOAP message in the buffer into outBuf
   * @param buf is the search engine buffer (fails if the response has multi results)
   * @param outBuf is where the unencoded contents of the decoded buffer is sent
   * @param convertToXML is true to convert the response into XML
   * @return -1 if we fail because the buffer is too small. Otherwise the length of the decoded data
   * in the 'outBuf' is returned.
   */
  public static int decodeSOAPMsg (char []buf, char [] outBuf, boolean convertToXML) {
    int o = 0;
    int len = buf.length;
    // Each entity shrinks to one char, so the output never exceeds the input length.
    if (buf.length > outBuf.length)
      return -1;

    int i=-1;
    while (++i<len) {
      if (buf[i] == '<') {
        // look for the response element
        if (buf[i+1] == 'r' && buf[i + 2] == 'e' && buf[i + 3] == 's' && buf[i + 4] == 'p' && buf[i + 5] == 'o' && buf[i + 6] == 'n' && buf[i + 7] == 's' && buf[i + 8] == 'e') {
          i+=8;
          while (i<len && buf[i] != '>') i++;

          if (convertToXML) {
            while (++i<len) {
              if (buf[i] == '&') {
                // Any '&' followed by 'l' becomes '<', and the next three chars are skipped as for
                // "&lt;". A 'g' after '&' gives '>' the same way.
                if (buf[i + 1] == 'l') {
                  outBuf[o++] = '<';
                  i+=3;
                } else if (buf[i + 1] == 'g') {
                  outBuf[o++] = '>';
                  i+=3;
                } else if (buf[i+1] == '#' && Character.isDigit(buf[i+2])) {
                  // Only two-digit decimal references are decoded. When buf[i+4] is not ';',
                  // nothing is written for the '&' and the following chars are copied.
                  if (buf[i+4] == ';') {
                    int v1 = Character.digit (buf[i+2], 10);
                    int v2 = Character.digit (buf[i+3], 10);
                    if (v1 != -1 && v2 != -1) {
                      v1 = v1 * 10 + v2;
                      outBuf[o++] = (char) v1;
                    }
                    i += 4;
                  }
                } else if ((buf[i + 1] == 'q' && buf[i + 2] == 'u' && buf[i + 3] == 'o' && buf[i+4] == 't')) {
                  outBuf[o++] = '"';
                  // i lands on the ';', and the loop's ++i steps past it.
                  i+=5;
                } else if (buf[i + 1] == 'a') {
                  if (buf[i + 2] == 'p' && buf[i + 3] == 'o' && buf[i+4] == 's') {
                    outBuf[o++] = '\'';
                    i+=5;
                  } else if (buf[i + 2] == 'm' && buf[i+3] == 'p') {
                    outBuf[o++] = '&';
                    i+=4;
                  }
                }
              } else if ( buf[i] == '<' &&  buf[i+1] == '/' && buf[i+2] == 'r' && buf[i+3] == 'e' && buf[i+4] == 's' && buf[i+5] == 'p' && buf[i+6] == 'o' && buf[i+7] == 'n' && buf[i+8] == 's' && buf[i+9] == 'e') {
                // Ends only this inner loop. The outer loop keeps scanning and appends any later
                // response element as well.
                break;
              } else {
                outBuf[o++] = buf[i];
              }
            }
          } else {
            // Without conversion, everything after the opening tag, closing tags included, is
            // copied unchanged.
            while (++i<len) {
              outBuf[o++] = buf[i];
            }
          }
        }
      }
    } // end of WHILE
    // 0 when no response element is found.
    return o;
  }

  public static String encodeHTMLTags (char []buf) {
    int o = 0;
    // n + 7n/2 is at least 4n, the most that four-char escapes can need: 3 chars get 13 slots for
    // at most 12. Only '<' and '>' are escaped; '&' and quotes pass through unchanged.
    char outBuf [] = new char[buf.length + ((buf.length *7)/2)];

    int minLen = outBuf.length - 4;
    int i=-1;
    while (++i<buf.length) {
      // Keeps room for one more four-char escape before each char is handled.
      if (o>minLen) {
        int newSize = outBuf.length + outBuf.length;
        if (newSize < 4)
          newSize = 4;
        char tmpBuf[] = new char[newSize];
        for (int j=outBuf.length-1; j>=0; j--)
          tmpBuf[j] = outBuf[j];
        outBuf = tmpBuf;
        minLen = outBuf.length - 4;
      }
      switch (buf[i]) {
      case '<':
        outBuf[o++] = '&';
        outBuf[o++] = 'l';
        outBuf[o++] = 't';
        outBuf[o++] = ';';
        break;
      case '>':
        outBuf[o++] = '&';
        outBuf[o++] = 'g';
        outBuf[o++] = 't';
        outBuf[o++] = ';';
        break;
      default:
        outBuf[o++] = buf[i];
        continue;
      }
    } // end of WHILE
    return new String(outBuf, 0, o);
  }

  /**
   * Takes two file paths: args[0] is parsed and printed back as XML, and args[1] is fed to a
   * SearchEngineResponse and BrowseRequest.Response and then parsed again.
   */
  public static void main(String[] args) {
    try {
      System.out.println("===================parseXML=======================");
      SearchMessageParser parser = SearchMessageParser.parseMessage(FileUtils.fileToString (args[0]).toCharArray ());
      if (parser.getRoot() != null) {
        String dparsed = parser.getRoot().getXML();
        System.out.println (dparsed);
      } else {
        System.out.println("No ROOT NODE");
      }
      System.out.println("===================/parseXML=======================");
      SearchEngineResponse response = new SearchEngineResponse();
      response.setListPropertyAllowed(true);
      response.setXmlResponseDecoded  (FileUtils.fileToString (args[1]));
      new BrowseRequest.Response (response);
      System.out.println("===================parseSoapMessage================");
      SearchMessageParser.parseMessage(FileUtils.fileToString (args[1]).toCharArray ());
      new BrowseRequest.Response(response);
      System.out.println("===================/parseSoapMessage================");
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

}
