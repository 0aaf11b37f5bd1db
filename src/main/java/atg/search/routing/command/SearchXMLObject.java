package atg.search.routing.command;

import atg.search.routing.utils.XMLUtils;

import java.io.Serializable;
import java.util.Collection;

/**
 * The base of every request, request fragment and response that is written as the
 * engines' XML. Subclasses name their element through getRequestTag() and write
 * their attributes and body through getAttributeXML and getBodyXML, using the
 * append helpers below, which escape every value.
 */
public abstract class SearchXMLObject implements Serializable {

  /**
   * Return the tag of this object's element; null or "" when the object writes only its body.
   */
  public abstract String getRequestTag();

  //------------------------------------------------------------------------------------------------
  /**
   * Writes this object's own attributes; each is preceded by a space.
   * @param pBuf the buffer to write to
   * @throws IncompleteCommandException when a required attribute is missing
   */
  protected void getAttributeXML(StringBuilder pBuf) throws IncompleteCommandException {
  }

  /**
   * Writes this object's own body.
   * @param pBuf the buffer to write to
   * @throws IncompleteCommandException when a required element or value is missing
   */
  protected void getBodyXML(StringBuilder pBuf) throws IncompleteCommandException {
  }

  /**
   * Writes every attribute of the element; subclasses add attributes common to a family.
   * @param pBuf the buffer to write to
   * @throws IncompleteCommandException when a required attribute is missing
   */
  protected void getAllAttributeXML(StringBuilder pBuf) throws IncompleteCommandException {
    getAttributeXML(pBuf);
  }

  /**
   * Writes the whole body of the element; subclasses add elements common to a family.
   * @param pBuf the buffer to write to
   * @throws IncompleteCommandException when a required element or value is missing
   */
  protected void getAllBodyXML(StringBuilder pBuf) throws IncompleteCommandException {
    getBodyXML(pBuf);
  }

  /**
   * Return the initial capacity of the buffer that toXML() writes to.
   */
  public int getDefaultXmlBytes() {
    return 512;
  }

  //------------------------------------------------------------------------------------------------
  /**
   * Return this object as XML.
   * @throws IncompleteCommandException when a required value is missing
   */
  public String toXML() throws IncompleteCommandException {
    StringBuilder buf = new StringBuilder(getDefaultXmlBytes());
    toXML(buf);
    return buf.toString();
  }

  /**
   * Appends this object as XML: its element with its attributes and body, or only
   * the body when it has no tag.
   * @param pBuf the buffer to write to
   * @throws IncompleteCommandException when a required value is missing
   */
  public void toXML(StringBuilder pBuf) throws IncompleteCommandException {
    String tag = getRequestTag();
    if (tag == null || tag.length() == 0) {
      getAllBodyXML(pBuf);
      return;
    }
    pBuf.append('<').append(tag);
    getAllAttributeXML(pBuf);
    pBuf.append('>');
    getAllBodyXML(pBuf);
    pBuf.append("</").append(tag).append('>');
  }

  /**
   * Return the XML of this object, or an error element naming what is missing.
   */
  @Override
  public String toString() {
    try {
      return toXML();
    } catch (IncompleteCommandException e) {
      return "<error>" + e.getMessage() + "</error>";
    }
  }

  //------------------------------------------------------------------------------------------------
  /**
   * Appends an attribute, unless the value is null.
   * @param pBuf the buffer to write to
   * @param pName the attribute name
   * @param pValue the value, written through its toString()
   */
  protected void appendOptionalAttr(StringBuilder pBuf, String pName, Object pValue) {
    if (pValue != null) {
      pBuf.append(' ').append(pName).append("=\"")
          .append(XMLUtils.encodeXML(pValue.toString())).append('"');
    }
  }

  /**
   * Appends an attribute that must have a value.
   * @param pBuf the buffer to write to
   * @param pName the attribute name
   * @param pValue the value, written through its toString()
   * @throws IncompleteCommandException when the value is null
   */
  protected void appendRequiredAttr(StringBuilder pBuf, String pName, Object pValue)
    throws IncompleteCommandException {
    if (pValue == null) {
      throw new IncompleteCommandException(getRequestTag(), pName);
    }
    appendOptionalAttr(pBuf, pName, pValue);
  }

  /**
   * Appends an element holding the escaped text of a value, unless the value is null.
   * A nested XML object is written as its own element.
   * @param pBuf the buffer to write to
   * @param pTag the element tag
   * @param pValue the value
   * @throws IncompleteCommandException when a nested object misses a required value
   */
  protected void appendOptionalElem(StringBuilder pBuf, String pTag, Object pValue)
    throws IncompleteCommandException {
    if (pValue instanceof SearchXMLObject) {
      pBuf.append(((SearchXMLObject) pValue).toXML());
    }
    else if (pValue != null) {
      pBuf.append('<').append(pTag).append('>')
          .append(XMLUtils.encodeXML(pValue.toString()))
          .append("</").append(pTag).append('>');
    }
  }

  /**
   * Appends a nested XML object as its own element, unless it is null; the tag only
   * names it for the caller.
   * @param pBuf the buffer to write to
   * @param pTag the element tag
   * @param pValue the nested object
   * @throws IncompleteCommandException when the nested object misses a required value
   */
  protected void appendOptionalElem(StringBuilder pBuf, String pTag, SearchXMLObject pValue)
    throws IncompleteCommandException {
    if (pValue != null) {
      pBuf.append(pValue.toXML());
    }
  }

  /**
   * Appends an element around ready-made XML, unless it is null.
   * @param pBuf the buffer to write to
   * @param pTag the element tag
   * @param pXml the XML, written as it is
   */
  protected void appendOptionalElem(StringBuilder pBuf, String pTag, StringBuilder pXml) {
    if (pXml != null) {
      pBuf.append('<').append(pTag).append('>').append(pXml).append("</").append(pTag).append('>');
    }
  }

  /**
   * Appends a wrapping element around the XML objects of a collection, unless it is null or empty.
   * @param pBuf the buffer to write to
   * @param pTag the wrapping element's tag
   * @param pValues the nested objects
   * @throws IncompleteCommandException when a nested object misses a required value
   */
  protected void appendOptionalElem(StringBuilder pBuf, String pTag,
                                    Collection<? extends SearchXMLObject> pValues)
    throws IncompleteCommandException {
    if (pValues != null && !pValues.isEmpty()) {
      pBuf.append('<').append(pTag).append('>');
      for (SearchXMLObject value : pValues) {
        appendOptionalElem(pBuf, null, value);
      }
      pBuf.append("</").append(pTag).append('>');
    }
  }

  /**
   * Appends a wrapping element around the XML objects of a list, each of which writes
   * its own item element, unless the list is null or empty.
   * @param pBuf the buffer to write to
   * @param pWrapTag the wrapping element's tag
   * @param pItemTag the tag of each item
   * @param pValues the nested objects
   * @throws IncompleteCommandException when a nested object misses a required value
   */
  protected void appendOptionalElem(StringBuilder pBuf, String pWrapTag, String pItemTag,
                                    Collection<? extends SearchXMLObject> pValues)
    throws IncompleteCommandException {
    appendOptionalElem(pBuf, pWrapTag, pValues);
  }

  /**
   * Appends an element that must have a value: a nested XML object as its own element,
   * anything else as escaped text.
   * @param pBuf the buffer to write to
   * @param pTag the element tag
   * @param pValue the value
   * @throws IncompleteCommandException when the value is null
   */
  protected void appendRequiredElem(StringBuilder pBuf, String pTag, Object pValue)
    throws IncompleteCommandException {
    if (pValue == null) {
      throw new IncompleteCommandException(getRequestTag(), pTag);
    }
    appendOptionalElem(pBuf, pTag, pValue);
  }

  /**
   * Appends an element around ready-made XML that must be there.
   * @param pBuf the buffer to write to
   * @param pTag the element tag
   * @param pXml the XML, written as it is
   * @throws IncompleteCommandException when the XML is null
   */
  protected void appendRequiredElem(StringBuilder pBuf, String pTag, StringBuilder pXml)
    throws IncompleteCommandException {
    if (pXml == null) {
      throw new IncompleteCommandException(getRequestTag(), pTag);
    }
    appendOptionalElem(pBuf, pTag, pXml);
  }

  /**
   * Appends the escaped text of a value as element content, unless it is null.
   * @param pBuf the buffer to write to
   * @param pValue the value
   */
  protected void appendOptionalValue(StringBuilder pBuf, Object pValue) {
    if (pValue != null) {
      pBuf.append(XMLUtils.encodeXML(pValue.toString()));
    }
  }

  /**
   * Appends the escaped text of a value that must be there as element content.
   * @param pBuf the buffer to write to
   * @param pValue the value
   * @throws IncompleteCommandException when the value is null
   */
  protected void appendRequiredValue(StringBuilder pBuf, Object pValue)
    throws IncompleteCommandException {
    if (pValue == null) {
      throw new IncompleteCommandException(getRequestTag(), "value");
    }
    appendOptionalValue(pBuf, pValue);
  }

  /**
   * Appends ready-made XML inside an element, or as it is when the tag is null; a
   * null XML writes nothing.
   * @param pBuf the buffer to write to
   * @param pTag the element tag, or null for none
   * @param pXml the XML, written as it is
   */
  protected void appendComplexXml(StringBuilder pBuf, String pTag, String pXml) {
    if (pXml == null) {
      return;
    }
    if (pTag == null) {
      pBuf.append(pXml);
    }
    else {
      pBuf.append('<').append(pTag).append('>').append(pXml).append("</").append(pTag).append('>');
    }
  }
}
