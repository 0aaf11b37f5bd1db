package atg.search.routing.command.indexing;

import atg.core.util.StringUtils;
import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.RoutingCommandException;
import atg.search.routing.command.SearchEngineResponse;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * IndexDocument is used to index a file like documents previously registered with
 * the search engine into search collections.  This allows users and applications
 * to search over and retrieve documents in the search engine.
 *
 * <p> This object is used in the first parameter to
 * {@link atg.search.routing.SearchRouter#sendToIndexing
 *    SearchRouter.sendToIndexing()}.
 *
 * @see atg.search.routing.SearchRouter
 */
public class IndexDocument extends IndexingRequest 
  implements DocumentCommandProperties, Optionable {

  /** CLASS_VERSION string <code>"$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/IndexDocument.java#3 $$Change: 1174377 $"</code> */
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/IndexDocument.java#3 $$Change: 1174377 $";

  //------------------------------------------------------------
  // variables
  //------------------------------------------------------------

  private Options mOptions;
  private String mWebsiteUrl;
  private String mDocsetPath;
  private DocType mDocType;
  private String mCharSet;
  private String mDocUrl;
  private String mDocTitle;
  private String mDocText;
  private String mRichOutputDirectory;
  private String mRichUrlPrefix;
  private String mTimestamp;
  private Integer mChecksum;
  private Boolean mTentative;
  private String mDocContents;
  /**
   * Starts empty and not null, so addMetadata works without a prior setMetadata; setMetadata can
   * still replace it with null.
   */
  private Collection mMetadata = new ArrayList();


  //------------------------------------------------------------
  // constants
  //------------------------------------------------------------

  private static final String TENTATIVE = "Tentative";
  private static final String DOC_CONTENTS = "DocContents";
  private static final String OPTIONS = "Options";
  private static final String WEBSITE_URL = "WebsiteUrl";
  private static final String DOCSET_PATH = "DocsetPath";
  private static final String DOC_TYPE = "DocType";
  private static final String CHAR_SET = "CharSet";
  private static final String DOC_URL = "DocUrl";
  private static final String DOC_TITLE = "DocTitle";
  private static final String DOC_TEXT = "DocText";
  private static final String RICH_OUTPUT_DIRECTORY = "RichOutputDirectory";
  private static final String RICH_URL_PREFIX = "RichUrlPrefix";
  private static final String CHECKSUM = "Checksum";
  /**
   * Unlike the names above, these are complete open and close tags written as raw text around the
   * metadata entries.
   */
  private static final String META_DATA = "<MetaData>";
  private static final String META_DATA_CLOSE = "</MetaData>";

  //------------------------------------------------------------
  /**
   * {@inheritDoc}
   * @return <code>PHYSICAL</code>
   */
  public IndexingLayer getIndexingLayer() {
    // Registered documents live in physical partitions, so this command is routed to the physical
    // layer.
    return IndexingLayer.PHYSICAL;
  } // getIndexingLayer

  //------------------------------------------------------------
  /**
   * {@inheritDoc}
   * @return <code>CONTENT</code>
   */
  public IndexingType getIndexingType() {
    // Content indexing, routed by the hash string below.
    return IndexingType.CONTENT;
  } // getIndexingType

  //------------------------------------------------------------
  /**
   * {@inheritDoc}
   * @return <code>getStringForHash()</code> or <code>getWebsiteUrl()</code> if
   *         <code>getStringForHash()</code> is blank.
   * @see IndexingRequest#getStringForHash()
   */
  public String getStringForHash() {
    // An explicit hash string wins; only a null, empty or whitespace one falls back to the website
    // URL.
    String sfh = super.getStringForHash();
    if (!StringUtils.isBlank(sfh))
      return sfh;
    return getWebsiteUrl();
  } // getStringForHash

  //------------------------------------------------------------
  /**
   * Set doc url
   */
  public void setDocUrl(String docUrl) {
    mDocUrl = docUrl;
  } // setDocUrl

  //------------------------------------------------------------
  /**
   * Get doc url
   */
  public String getDocUrl() {
    return mDocUrl;
  } // getDocUrl

  //------------------------------------------------------------
  /**
   * Get the collection of associated {@link Metadata} for
   * this document.
   * <p>
   * @return A <code>Collection</code> of {@link Metadata} objects
   **/
  public Collection getMetadata() {
    // Returns the live collection, so changes made through it change this request.
    return mMetadata;
  } // getMetadata

  //------------------------------------------------------------
  /**
   * Adds <code>meta</code> to this document specification.
   *
   * @param meta the metadata descriptor to add.
   */
  public void addMetadata(Metadata meta) {
    mMetadata.add(meta);
  } // addMetadata


  //------------------------------------------------------------
  /**
   * Set associated metadata for this document
   */
  public void setMetadata(Collection metadata) {
    // Replaces the collection by reference; a null here makes addMetadata throw
    // NullPointerException.
    mMetadata = metadata;
  } // setMetadata

  //------------------------------------------------------------
  /**
   * {@inheritDoc}
   * See {@link Optionable#setOptions(Options)} for documentation.
   */
  public void setOptions(Options options) {
    mOptions = options;
  } // setOptions

  //------------------------------------------------------------
  /**
   * {@inheritDoc}
   * See {@link Optionable#getOptions()} for documentation.
   * <p>
   */
  public Options getOptions() {
    return mOptions;
  } // getOptions

  //------------------------------------------------------------
  /**
   * Set website url
   */
  public void setWebsiteUrl(String websiteUrl) {
    mWebsiteUrl = websiteUrl;
  } // setWebsiteUrl

  //------------------------------------------------------------
  /**
   * Get website url
   */
  public String getWebsiteUrl() {
    return mWebsiteUrl;
  } // getWebsiteUrl

  //------------------------------------------------------------
  /**
   * Set the doc set path.
   */
  public void setDocsetPath(String docsetPath) {
    mDocsetPath = docsetPath;
  } // setDocsetPath

  //------------------------------------------------------------
  /**
   * Get doc set path.
   */
  public String getDocsetPath() {
    return mDocsetPath;
  } // getDocsetPath

  //------------------------------------------------------------
  /**
   * Set doc type
   */
  public void setDocType(DocType docType) {
    mDocType = docType;
  } // setDocType

  //------------------------------------------------------------
  /**
   * Get doc type
   */
  public DocType getDocType() {
    return mDocType;
  } // getDocType

  //------------------------------------------------------------
  /**
   * Get character set
   */
  public String getCharSet() {
    return mCharSet;
  } // getCharSet

  //------------------------------------------------------------
  /**
   * Set character set
   */
  public void setCharSet(String charSet) {
    mCharSet = charSet;
  } // setCharSet

  //------------------------------------------------------------
  /**
   * Get doc title
   */
  public String getDocTitle() {
    return mDocTitle;
  } // getDocTitle

  //------------------------------------------------------------
  /**
   * Set doc title
   */
  public void setDocTitle(String docTitle) {
    mDocTitle = docTitle;
  } // setDocTitle

  //------------------------------------------------------------
  /**
   * Get doc text.
   */
  public String getDocText() {
    return mDocText;
  } // getDocText

  //------------------------------------------------------------
  /**
   * Set doc text.
   */
  public void setDocText(String docText) {
    mDocText = docText;
  } // setDocText

  //------------------------------------------------------------
  /**
   * {@inheritDoc}
   * @see #setDocContents
   */
  public String getDocContents() {
    return mDocContents;
  } // getDocContents

  //------------------------------------------------------------
  /**
   * {@inheritDoc}
   * @see #getDocContents()
   */
  public void setDocContents(String docContents) {
    mDocContents = docContents;
  } // setDocContents

  //------------------------------------------------------------
  /** {@inheritDoc} */
  public String getRichOutputDirectory() {
    return mRichOutputDirectory;
  } // getRichOutputDirectory

  //------------------------------------------------------------
  /** {@inheritDoc} */
  public void setRichOutputDirectory(String richOutputDirectory) {
    mRichOutputDirectory = richOutputDirectory;
  } // setRichOutputDirectory

  //------------------------------------------------------------
  /** {@inheritDoc} */
  public String getRichUrlPrefix() {
    return mRichUrlPrefix;
  } // getRichUrlPrefix

  //------------------------------------------------------------
  /** {@inheritDoc} */
  public void setRichUrlPrefix(String richUrlPrefix) {
    mRichUrlPrefix = richUrlPrefix;
  } // setRichUrlPrefix

  //------------------------------------------------------------
  /**
   * Get timestamp
   */
  public String getTimestamp() {
    return mTimestamp;
  } // getTimestamp

  //------------------------------------------------------------
  /**
   * Set timestamp
   */
  public void setTimestamp(String timestamp) {
    mTimestamp = timestamp;
  } // setTimestamp

  //------------------------------------------------------------
  /**
   * {@inheritDoc}
   * See {@link DocumentCommandProperties#getChecksum()} for documentation.
   */
  public Integer getChecksum() {
    return mChecksum;
  } // getChecksum

  //------------------------------------------------------------
  /**
   * {@inheritDoc}
   * See {@link DocumentCommandProperties#setChecksum} for documentation.
   */
  public void setChecksum(Integer checksum) {
    mChecksum = checksum;
  } // setChecksum

  //------------------------------------------------------------
  /**
   * Get Boolean indicating whether the document is tentative.
   */
  public Boolean getTentative() {
    return mTentative;
  } // getTentative

  //------------------------------------------------------------
  /**
   * Set Boolean indicating whether the document is tentative.
   */
  public void setTentative(Boolean tentative) {
    mTentative = tentative;
  } // setTentative

  //------------------------------------------------------------
  /**
   * Get number of content bytes.  If <code>Request.getContentBytes()</code>
   * is 0 and <code>docContents</code> is not null, <code>docContents.length()</code>
   * is used for <code>contentBytes</code>; otherwise, if <code>docUrl</code> is
   * not null, the length of the file at <code>docUrl</code> is used.
   * <code>setContentBytes()</code> is then called with the new val.
   */
  public long getContentBytes() {
    long contentBytes = super.getContentBytes();
    // Zero means unknown, so the size is worked out and stored; a real size of 0 is worked out
    // again on every call.
    if (contentBytes == 0) {
      // note that this function will always return
      // zero if none of contentBytes, docContents or docUrl is set!
      if (getDocContents() != null)
        contentBytes = getDocContents().length();
      else if (getDocUrl() != null)
        contentBytes = new File(getDocUrl()).length();
      // Storing the value lets later calls return it without measuring again.
      setContentBytes(contentBytes);
    }
    return contentBytes;
  } // getContentBytes

  //------------------------------------------------------------
  /**
   * Create a deep copy of the command.
   *
   * @return a deep copy of the command.
   */
  public IndexDocument cloneCommand() {
    IndexDocument c = new IndexDocument();
    c.setDocUrl(getDocUrl());
    c.setWebsiteUrl(getWebsiteUrl());
    c.setCharSet(getCharSet());
    c.setChecksum(getChecksum());
    // Calling the getter here computes and caches the size on the source object as a side effect.
    c.setContentBytes(getContentBytes());
    c.setDocContents(getDocContents());
    c.setDocsetPath(getDocsetPath());
    c.setDocText(getDocText());
    c.setDocTitle(getDocTitle());
    c.setDocType(getDocType());
    c.setFiringSearchEvents(isFiringSearchEvents());
    c.setItemDescription(getItemDescription());
    c.setKeepingResponseData(isKeepingResponseData());
    // A new list, so adding to the clone does not change the source, but the Metadata objects are
    // shared; a null collection makes this throw NullPointerException.
    c.setMetadata(new ArrayList(getMetadata()));
    // Options get their own copy so changes made to the clone do not affect the original.
    c.setOptions(getOptions() != null ? getOptions().cloneOptions() : null);
    c.setRichOutputDirectory(getRichOutputDirectory());
    c.setRichUrlPrefix(getRichUrlPrefix());
    c.setSubscriptionKey(getSubscriptionKey());
    c.setTentative(getTentative());
    c.setTimeoutMs(getTimeoutMs());
    c.setTimestamp(getTimestamp());
    return c;
  } // cloneCommand

  //------------------------------------------------------------
  private static class IndexDocumentHandler extends DefaultHandler {
    /** CLASS_VERSION string <code>"$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/IndexDocument.java#3 $$Change: 1174377 $"</code> */
    public static final String CLASS_VERSION =
      "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/IndexDocument.java#3 $$Change: 1174377 $";

    String mCurrentElementVal = "";
    /**
     * Left at zero when no hdoc element appears, because only endElement on "hdoc" assigns it.
     */
    int mHdoc;          // specifies the document version id of
                        // the document which was indexed.

    //------------------------------------------------------------
    /**
     * Get the Doc id for the indexed document.
     *
     * @return int
     */
    public int getHdoc() {
        return mHdoc;
    }

    //------------------------------------------------------------
    /**
     * Set the Doc id for the indexed document.
     *
     * @param hdoc The Doc id of the indexed document.
     */
    public void setHdoc(int hdoc) {
        mHdoc = hdoc;
    }

    public void startElement(String uri, String localName,
                             String qName, Attributes attrs)
      throws SAXException {
      // Each new element starts with an empty buffer, so text from an earlier element never leaks
      // into the hdoc value.
      mCurrentElementVal = "";
    }

    public void endElement(String uri, String localName, String qName)
      throws SAXException {
      // Integer.parseInt rejects padding whitespace and throws NumberFormatException, which
      // processResponse does not wrap.
      if (qName.equals("hdoc"))
	setHdoc(Integer.parseInt(mCurrentElementVal));
    }

    public void characters(char[] ch, int start, int length)
      throws SAXException {
      // SAX may split one element's text across several calls, so the chunks are appended.
      mCurrentElementVal += new String(ch, start, length);
    }
  } // IndexDocumentHandler

  //------------------------------------------------------------
  /**
   * Parses the XML output of the IndexDocument command. The XML is of
   * the form:
   * <code><pre>
   * &lt;hdoc&gt; int &lt;/hdoc&gt;
   * </pre></code>
   */
  public static class Response extends IndexingResponse {

    /** CLASS_VERSION string <code>"$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/IndexDocument.java#3 $$Change: 1174377 $"</code> */
    public static final String CLASS_VERSION =
      "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/IndexDocument.java#3 $$Change: 1174377 $";

    /**
     * Defaults to 0 when the response body is empty, unlike the -1 of DeleteItem.
     */
    private int hdoc;
    //------------------------------------------------------------
    /**
     * Get the int hdoc associated with the response to the
     * IndexDocument command.  This corresponds to the unique and persistent
     * identifier for a document.
     */
    public int getHdoc() {
	return hdoc;
    } // getHdoc

    //------------------------------------------------------------
    /**
     * Set the int hdoc associated with the response to the
     * IndexDocument command.  This corresponds to the unique and persistent
     * identifier for a document.
     *
     * @param hdoc the identifier to set
     */
    public void setHdoc(int hdoc) {
        this.hdoc = hdoc;
    } // setHdoc

    //------------------------------------------------------------
    /**
     * Creates a new <code>Response</code> by parsing the XML formatted
     * response to the IndexDocument command.
     *
     * @param response the response to parse
     */
    public Response (SearchEngineResponse response)
      throws IOException, ParserConfigurationException, SAXException {
      super (response);
      // An absent or empty body skips parsing, and hdoc stays 0.
      if (response != null && response.getXmlResponseDecoded() != null &&
          response.getXmlResponseDecoded().length() > 0) {
        IndexDocumentHandler handler =
          (IndexDocumentHandler)parseResponse
            (new IndexDocumentHandler(), response);
        setHdoc(handler.getHdoc());
      } // if
    } // Response
  } // Response

  //------------------------------------------------------------
  /** {@inheritDoc} */
  public RequestTagType getRequestEnum() {
    return RequestTagType.INDEX_DOCUMENT;
  } // getRequestEnum

  //------------------------------------------------------------
  /** {@inheritDoc} */
  protected void getBodyXML(StringBuilder cmd)
    throws IncompleteCommandException {
    // <Tentative>
    appendOptionalElem(cmd, TENTATIVE, getTentative());
    // <DocContents>
    appendOptionalElem(cmd, DOC_CONTENTS, getDocContents());
    // <Options>
    appendRequiredElem(cmd, OPTIONS, getOptions());
    // <WebsiteUrl>
    appendRequiredElem(cmd, WEBSITE_URL, getWebsiteUrl());
    // <DocsetPath>
    appendRequiredElem(cmd, DOCSET_PATH, getDocsetPath());
    // <DocType>
    appendOptionalElem(cmd, DOC_TYPE,
                       getDocType() == null ? null : getDocType().getOrdinalString());
    // <CharSet>
    appendOptionalElem(cmd, CHAR_SET, getCharSet());
    // <DocUrl>
    appendRequiredElem(cmd, DOC_URL, getDocUrl());
    // <DocTitle>
    appendOptionalElem(cmd, DOC_TITLE, getDocTitle());
    // <DocText>
    appendOptionalElem(cmd, DOC_TEXT, getDocText());
    // <RichOutputDirectory>
    appendOptionalElem(cmd, RICH_OUTPUT_DIRECTORY, getRichOutputDirectory());
    // <RichUrlPrefix>
    appendOptionalElem(cmd, RICH_URL_PREFIX, getRichUrlPrefix());
    // <Checksum>
    appendOptionalElem(cmd, CHECKSUM, getChecksum());
    // <Metadata> (entire 'set' is optional, but if present
    // should have at least one entry)
    if (getMetadata() != null && !getMetadata().isEmpty()) {
      // The element is written only for a non-empty collection, because an empty MetaData element
      // is not allowed.
      cmd.append(META_DATA);
      for (Iterator iterator = mMetadata.iterator(); iterator.hasNext();) {
        Metadata metadata = (Metadata) iterator.next();
        // Each entry is written under its own request tag.
        appendOptionalElem(cmd, metadata.getRequestTag(), metadata);
      } // for
      cmd.append(META_DATA_CLOSE);
    } // if
  } // getBodyXML

  //------------------------------------------------------------
  /** {@inheritDoc} */
  public IndexingResponse processResponse (SearchEngineResponse response)
      throws RoutingCommandException {
    // Parse failures are wrapped so callers only handle RoutingCommandException.
    try {
      return new Response (response);
    } catch (IOException e) {
      throw new RoutingCommandException(e);
    } catch (ParserConfigurationException e) {
      throw new RoutingCommandException(e);
    } catch (SAXException e) {
      throw new RoutingCommandException(e);
    }
  } // processResponse

} // IndexDocument
