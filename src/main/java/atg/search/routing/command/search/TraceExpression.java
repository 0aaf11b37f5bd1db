package atg.search.routing.command.search;

import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.SearchMessageNode;
import atg.search.routing.utils.SearchMessageParser;
import atg.search.routing.utils.XMLUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * An object representing a set of query expressions to trace.
 * 
 */
public class TraceExpression extends SearchXMLObject
{
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/TraceExpression.java#3 $$Change: 1174377 $";


  private List<HDoc> mHDocs;

  private List<String> mUrls;

  private List<IndexedItemProperty> mProperties;

  private static final String REQUEST_TAG = "traceExpr";

  /**
   * Open and close tags are built from REQUEST_TAG so they cannot drift from getRequestTag.
   */
  private static final String TRACE_EXPR_OPEN = "<" + REQUEST_TAG + ">";

  private static final String URL_OPEN = "<url>";

  private static final String URL_CLOSE = "</url>";

  private static final String TRACE_EXPR_CLOSE = "</" + REQUEST_TAG + ">";

  private static final String URL = "url";

  private static final String PROPERTY = "property";

  private static final String HDOC = "hdoc";

  private static final String CONTENT_ID = "contentID";


  /**
   * @beaninfo description: A list of hdocs to trace.
   */
  public List<HDoc> getHDocs()
  {
    return this.mHDocs;
  }


  /**
   * @param pHDocs
   *            the HDocs to set
   */
  public void setHDocs(List<HDoc> pHDocs)
  {
    this.mHDocs = pHDocs;
  }


  /**
   * Add a hdoc reference to the list.
   * 
   * @param pHDoc
   */
  void addHDoc(HDoc pHDoc)
  {
    if (mHDocs == null) {
      mHDocs = new ArrayList<HDoc>();
    }
    mHDocs.add(pHDoc);
  }


  /**
   * @return the list of urls to trace
   * @beaninfo description: Returns the list of URLs to trace.
   */
  public List<String> getUrls()
  {
    return this.mUrls;
  }


  /**
   * @param pUrls
   *            the URLs to set
   */
  public void setUrls(List<String> pUrls)
  {
    this.mUrls = pUrls;
  }


  /**
   * add a single url to the list
   * 
   * @param pUrl
   *            the URL to add
   */
  void addUrl(String pUrl)
  {
    if (mUrls == null) {
      mUrls = new ArrayList<String>();
    }
    mUrls.add(pUrl);
  }


  /**
   * @beaninfo description: A list of indexed item properties to trace.
   */
  public List<IndexedItemProperty> getProperties()
  {
    return this.mProperties;
  }


  /**
   * @param pProperties
   *            the properties to set
   */
  public void setProperties(List<IndexedItemProperty> pProperties)
  {
    this.mProperties = pProperties;
  }


  /**
   * Add a property to the list.
   * 
   * @param pProperty
   *            the new property to add
   */
  void addProperty(IndexedItemProperty pProperty)
  {
    if (mProperties == null) {
      mProperties = new ArrayList<IndexedItemProperty>();
    }
    mProperties.add(pProperty);
  }


  /**
   * @return A String containing the traceExpr formatted for XML.
   */
  @Override
  public String toXML()
  {
    // Output order is hdocs, then URLs, then properties, which differs from the parse order in
    // createFromParser.
    StringBuilder buf = new StringBuilder(512);
    buf.append(TRACE_EXPR_OPEN);

    // hdoc trace objects
    if (getHDocs() != null) {
      for (HDoc hdoc : getHDocs()) {
        hdoc.toXML(buf);
      }
    }
    // url trace objects
    if (getUrls() != null) {
      for (String url : getUrls()) {
        // URL text is escaped so it stays character data inside the url element.
        buf.append(URL_OPEN).append(XMLUtils.encodeXML(url)).append(URL_CLOSE);
      }
    }
    // attribute trace objects
    if (getProperties() != null) {
      for (IndexedItemProperty prop : getProperties()) {
        prop.toXML(buf);
      }
    }

    buf.append(TRACE_EXPR_CLOSE);
    return buf.toString();
  }


  /**
   * Parses a <code>TraceExpression</code> from an XML string.
   * 
   * @param pXml
   *            the XML to parse
   * 
   * @return the parsed <code>TraceExpression</code>, or <code>null</code>
   */
  public static TraceExpression valueOf(String pXml)
  {
    TraceExpression te = null;
    // Null or empty input returns null without invoking the parser.
    if (pXml != null && pXml.length() > 0) {
      SearchMessageParser xml = SearchMessageParser
          .parseMessage(pXml.toCharArray());
      if (xml != null && xml.getRoot() != null) {
        te = fromXmlParser(xml.getRoot());
      }
    }
    return te;
  }


  /**
   * Parse the XML into a TraceExpression.
   * 
   * @param xml
   *            the node that is, or contains, the traceExpr
   * 
   * @return a <code>TraceExpression</code> object, or <code>null</code>
   */
  protected static TraceExpression fromXmlParser(SearchMessageNode xml)
  {
    SearchMessageNode rootNode = xml;
    // Accepts either the traceExpr element itself or a parent that contains it as a child.
    if (!REQUEST_TAG.equals(rootNode.getName())) {
      rootNode = xml.getChild(REQUEST_TAG);
    }
    if (rootNode != null) {
      TraceExpression te = new TraceExpression();
      te.createFromParser(rootNode);
      return te;
    }
    return null;
  }


  /**
   * Parse the XML into a TraceExpression.
   * 
   * @param xml
   *            to read the traceExpr from
   * 
   */
  private void createFromParser(SearchMessageNode xml)
  {
    // get the urls first
    setUrls(xml.fillListWithChildren(URL));
    // get the properties
    for (SearchMessageNode childNode : xml.getChildren(PROPERTY)) {
      addProperty(IndexedItemProperty.fromXmlParser(childNode));
    }
    // finally get hdoc
    HDoc hdoc;
    for (SearchMessageNode childNode : xml.getChildren(HDOC)) {
      hdoc = new HDoc();
      // The hdoc number is the element body and the content id is an attribute of the same
      // element.
      hdoc.setHDoc(childNode.getIntElementVal());
      hdoc.setContentId(childNode.getStringAttrVal(CONTENT_ID));
      addHDoc(hdoc);
    }
  }


  /**
   * @param pXml
   *            String to parse for the traceExpr attributes
   */
  public void setXml(String pXml)
  {
    // Unlike valueOf, this fills the existing object; calling it twice duplicates properties and
    // hdocs but replaces URLs.
    if (pXml != null && pXml.length() > 0) {
      SearchMessageParser xml = SearchMessageParser
          .parseMessage(pXml.toCharArray());
      if (xml != null && xml.getRoot() != null) {
        SearchMessageNode rootNode = xml.getRoot();
        if (!REQUEST_TAG.equals(rootNode.getName())) {
          rootNode = rootNode.getChild(REQUEST_TAG);
        }
        if (rootNode != null) {
          createFromParser(rootNode);
        }
      }
    }
  }


  /**
   * Display the traceExpr in XML format.
   * 
   * @return the <code>traceExpr</code> in XML format.
   */
  @Override
  public String toString()
  {
    // toString produces the full XML, so logging an instance prints every traced entry.
    return this.toXML();
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public String getRequestTag()
  {
    return REQUEST_TAG;
  }
}
