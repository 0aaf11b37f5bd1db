package atg.search.routing.command.indexing;

import atg.core.util.StringUtils;
import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.RoutingCommandException;
import atg.search.routing.command.SearchEngineResponse;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Generate an Update Document XML command.
 */
public class UpdateDocument extends IndexingRequest implements
                          DocumentCommandProperties, Optionable {
  /**
   * Class Version.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/UpdateDocument.java#3 $$Change: 1174377 $";

  private List<String> mConditionalDeletes = new ArrayList<String>();

  private Boolean mDelete;

  /* (non-Javadoc)
   * @see atg.search.routing.command.indexing.IndexingRequest#getIndexingLayer()
   */
  @Override
  public IndexingLayer getIndexingLayer() {
    // Any conditional delete moves the request to the logical layer, since such a delete is not
    // tied to one document; with none the request stays physical.
    return mConditionalDeletes.isEmpty() ? IndexingLayer.PHYSICAL :
                                      IndexingLayer.LOGICAL;
  }

  /* (non-Javadoc)
   * @see atg.search.routing.command.indexing.IndexingRequest#getIndexingType()
   */
  @Override
  public IndexingType getIndexingType() {
    return IndexingType.CONTENT;
  }

  /* (non-Javadoc)
   * @see atg.search.routing.command.indexing.IndexingRequest#getStringForHash()
   */
  @Override
  public String getStringForHash() {
    // Logical requests hash to the empty string, so all requests with conditional deletes share
    // one hash.
    if (getIndexingLayer() == IndexingLayer.LOGICAL) {
      return "";
    }
    String sfh = super.getStringForHash();
    // Falls back to the website URL only when the inherited hash string is null, empty or blank.
    if (!StringUtils.isBlank(sfh)) {
      return sfh;
    }
    return getWebsiteUrl();
  }

  /**
   * Method setDocUrl.  Set the path to the original document to index
   * @param docUrl
   *          The document URL
   */
  @Override
  public void setDocUrl(String docUrl) {
    mDocUrl = docUrl;
  }

  /**
   * Method getDocUrl.  Retrieve the url for the document
   * @return The document URL
   */
  @Override
  public String getDocUrl() {
    return mDocUrl;
  }

  /**
   * Gets the metadata to use for the document
   * @return The metadata
   */
  public Collection<Metadata> getMetadata() {
    return mMetadata;
  }

  /**
   * Adds a metadata element for the document
   * @param meta
   *          Metadata to add
   */
  public void addMetadata(Metadata meta) {
    mMetadata.add(meta);
  }

  /**
   * Set the metadata to use for the document
   * @param metadata
   *          Collection of metadata.
   */
  public void setMetadata(Collection<Metadata> metadata) {
    mMetadata = metadata;
  }

  /* (non-Javadoc)
   * @see atg.search.routing.command.indexing.Optionable#setOptions(atg.search.routing.command.indexing.Options)
   */
  @Override
  public void setOptions(Options options) {
    mOptions = options;
  }

  /* (non-Javadoc)
   * @see atg.search.routing.command.indexing.Optionable#getOptions()
   */
  @Override
  public Options getOptions() {
    return mOptions;
  }

  /**
   * Method setWebsiteUrl.Set the website URL
   * @param websiteUrl The URL of the website to set
   */
  @Override
  public void setWebsiteUrl(String websiteUrl) {
    mWebsiteUrl = websiteUrl;
  }

  /**
   * Method getWebsiteUrl.  Retrieve the website URL
   * @return The website URL
   */
  @Override
  public String getWebsiteUrl() {
    return mWebsiteUrl;
  }

  /**
   * Method setDocsetPath.  set the docset path
   * @param docsetPath
   *          Docset path to set
   */
  @Override
  public void setDocsetPath(String docsetPath) {
    mDocsetPath = docsetPath;
  }

  /**
   * Method getDocsetPath.  Retrieve the docset path
   * @return The document set path
   */
  @Override
  public String getDocsetPath() {
    return mDocsetPath;
  }

  /**
   * Method setDocType.  Set the document type to index
   * @param docType
   */
  @Override
  public void setDocType(DocType docType) {
    mDocType = docType;
  }

  /**
   * Method getDocType.  Retrieves the document type
   * @return The document type enumeration
   */
  @Override
  public DocType getDocType() {
    return mDocType;
  }

  /**
   * Retrieve the value for the optional tag which selects a different character
   * set for tokenization of non-UTF-8 or ASCII docs.
   * @return the char set
   */
  @Override
  public String getCharSet() {
    return mCharSet;
  }

  /**
   * Set the value for the optional tag which selects a different character set for
   * tokenization of non-UTF-8 or ASCII docs.
   * @param charSet
   *          Character set to set.
   */
  @Override
  public void setCharSet(String charSet) {
    mCharSet = charSet;
  }

  /* (non-Javadoc)
   * @see atg.search.routing.command.DocumentCommandProperties#getDocTitle()
   */
  @Override
  public String getDocTitle() {
    return mDocTitle;
  }

  /* (non-Javadoc)
   * @see atg.search.routing.command.DocumentCommandProperties#setDocTitle
   * (java.lang.String)
   */
  @Override
  public void setDocTitle(String docTitle) {
    mDocTitle = docTitle;
  }

  /**
   * Gets.  Retrieves the value of docText
   * @return Return the value of docText
   */
  public String getDocText() {
    return mDocText;
  }

  /**
   * Sets.  Sets the value of docText
   * @param docText
   *          The docText to set
   */
  public void setDocText(String docText) {
    mDocText = docText;
  }

  /* (non-Javadoc)
   * @see atg.search.routing.command.DocumentCommandProperties#getDocContents()
   */
  @Override
  public String getDocContents() {
    return mDocContents;
  }

  /* (non-Javadoc)
   * @see atg.search.routing.command.DocumentCommandProperties#setDocContents
   * (java.lang.String)
   */
  @Override
  public void setDocContents(String docContents) {
    mDocContents = docContents;
  }

  /**
   * Method getRichOutputDirectory.  Retrieve the directory to write rich fetch output to
   * @return The directory to write rich fetch output to
   */
  @Override
  public String getRichOutputDirectory() {
    return mRichOutputDirectory;
  }

  /**
   * Method.setRichOutputDirectory. Sets the directory to write rich fetch output to
   * @param richOutputDirectory
   *          The directory to write rich fetch output to
   */
  @Override
  public void setRichOutputDirectory(String richOutputDirectory) {
    mRichOutputDirectory = richOutputDirectory;
  }

  /**
   * Method getRichUrlPrefix.  Retrieve the string to prepend to the URLs fetched by rich fetch
   * @return The string to prepend to the URLs fetched by rich fetch
   */
  @Override
  public String getRichUrlPrefix() {
    return mRichUrlPrefix;
  }

  /**
   * Method setRichUrlPrefix.  Set the string to prepend to the URLs fetched by rich fetch
   * @param richUrlPrefix
   *          The string to prepend to the URLs fetched by rich fetch
   */
  @Override
  public void setRichUrlPrefix(String richUrlPrefix) {
    mRichUrlPrefix = richUrlPrefix;
  }

  /**
   * Retrieves the current timestamp of the document
   * @return the timestamp
   */
  public String getTimestamp() {
    return mTimestamp;
  }

  /**
   * Sets the timestamp of the document
   * @param timestamp
   *          the timestamp to set
   */
  public void setTimestamp(String timestamp) {
    mTimestamp = timestamp;
  }

  /* (non-Javadoc)
   * @see atg.search.routing.command.DocumentCommandProperties#getChecksum()
   */
  @Override
  public Integer getChecksum() {
    return mChecksum;
  }

  /* (non-Javadoc)
   * @see atg.search.routing.command.DocumentCommandProperties#setChecksum
   * (java.lang.Integer)
   */
  @Override
  public void setChecksum(Integer checksum) {
    mChecksum = checksum;
  }

  /**
   * Gets.  Retrieves the value of tentative
   * @return Returns the value of tentative
   */
  public Boolean getTentative() {
    return mTentative;
  }

  /**
   * Sets.  Sets the value of tentative
   * @param tentative
   *          The tentative to set
   */
  public void setTentative(Boolean tentative) {
    mTentative = tentative;
  }

  private static class UpdateDocumentHandler extends DefaultHandler {
    /**
     * The ClassVersionString constant.
     */
    public static final String CLASS_VERSION =
      "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/UpdateDocument.java#3 $$Change: 1174377 $";

    /**
     * Text is gathered across characters() calls, because SAX may split one element's text into
     * several chunks.
     */
    String mCurrentElementVal = "";

    public int getHdoc() {
      return mHdoc;
    }

    public void setHdoc(int hdoc) {
      mHdoc = hdoc;
    }
    int mHdoc;

    @Override
    public void startElement(String uri, String localName,
                                String qName, Attributes attrs) throws
                                                                                          SAXException {

      // Reset at each start tag so that text from an earlier element does not leak into this one.
      mCurrentElementVal = "";
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
      if (qName.equals("hdoc")) {
        // Only hdoc is read; text that is not an integer throws NumberFormatException, which is
        // not wrapped.
        setHdoc(Integer.parseInt(mCurrentElementVal));
      }
    }

    @Override
    public void characters(char[] ch, int start, int length)
                    throws SAXException
    {
      mCurrentElementVal += new String(ch, start, length);
    }
  }

  /**
   * Class Response comprises the server response to an Update Document command.
   */
  public static class Response extends IndexingResponse {
    /**
     * Class Version.
     */
    public static final String CLASS_VERSION =
      "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/indexing/UpdateDocument.java#3 $$Change: 1174377 $";

    /**
     * Response is the constructor invoked by
     * UpdateDocument.processResponse()
     */
    public Response(SearchEngineResponse response)
    throws IOException,
      ParserConfigurationException, SAXException
    {
      super(response);
      // An empty or missing decoded body skips the parsing, so hdoc stays 0.
      if (response != null && response.getXmlResponseDecoded() != null &&
              response.getXmlResponseDecoded().length() > 0) {
        UpdateDocumentHandler handler =
          (UpdateDocumentHandler)parseResponse(new UpdateDocumentHandler(),
                                                                response);
        setHdoc(handler.getHdoc());
      }

    }

    /**
     * Gets the hdoc parsed from the XML response
     * @return the hdoc
     */
    public int getHdoc() {
      return hdoc;
    }

    /**
    * Sets the hdoc value
    * @param hdoc
    *          The hdoc value to set
    */
    public void setHdoc(int hdoc) {
      this.hdoc = hdoc;
    }

    private int hdoc;
  }

  /* (non-Javadoc)
   * @see atg.search.routing.command.TagSoupRequest#getRequestEnum()
   */
  @Override
  public RequestTagType getRequestEnum() {
    return RequestTagType.UPDATE_DOCUMENT;
  }

  /** The metadata to use for the document */
  private Collection<Metadata> mMetadata = new ArrayList<Metadata>();

  /**
   * Get the list of conditional deletes associated with this request.
   * @return A list of queries as Strings
   */
  public List<String> getConditionalDeletes() {
    return mConditionalDeletes;
  }

  /**
   * Add a conditional delete query to the list of conditional delete queries.
   * @param propertyName
   *          The name of the property in the query
   * @param propertyValue
   *          The value of the property in the query
   */
  public void addConditionalDelete(String propertyName, String propertyValue) {
    // Each conditional delete is stored as "name==value", for example "color==red"; neither side
    // is escaped, so a "==" inside a name or value is sent as it stands.
    mConditionalDeletes.add(propertyName + "==" + propertyValue);
  }

  /**
   * Gets the value of the optional tag that indicates whether the current hdoc
   * should be removed from the index.
   * @return the delete flag
   */
  public Boolean getDelete() {
    return mDelete;
  }

  /**
   * Sets the value of the optional tag that indicates whether the current hdoc
   * should be removed from the index.
   * @param delete
   *          the delete to set
   */
  public void setDelete(Boolean delete) {
    this.mDelete = delete;
  }

  /* (non-Javadoc)
   * @see atg.search.routing.command.indexing.IndexingRequest#getContentBytes()
   */
  @Override
  public long getContentBytes() {
    long contentBytes = super.getContentBytes();
    // A zero from the superclass counts as not yet computed, so the size is worked out once and
    // stored; a document that really is empty is worked out again on every call.
    if (contentBytes == 0) {
      if (getDocContents() != null) {
        // This counts chars of the string, not encoded bytes, so multibyte text is undercounted.
        contentBytes = getDocContents().length();
      } else if (getDocUrl() != null) {
        // The doc URL is treated as a local file path; File.length returns 0 for a missing file,
        // so that case gives 0 as well.
        contentBytes = new File(getDocUrl()).length();
      } else {
        contentBytes = 0L;
      }
      setContentBytes(contentBytes);
    }
    return contentBytes;
  }

  /**
   * Retrieves the XML for the body of the UpdateDocument operation.
   * @param cmd
   *          The XML command
   * @see CommandToQuery#getBodyXML(StringBuilder)
   */
  @Override
  protected void getBodyXML(StringBuilder cmd) throws IncompleteCommandException {
    // A plain delete flag counts only when there are no conditional deletes; conditional deletes
    // win over the flag whenever both are set.
    if (getDelete() != null && getConditionalDeletes().isEmpty()) {
      if (getDelete()) {
        // Delete goes out as "1" only for true; false still takes this branch, so the website URL
        // is required and the checksum optional.
        appendOptionalElem(cmd, DELETE, "1");
      }
      appendRequiredElem(cmd, WEBSITE_URL, getWebsiteUrl());
      appendOptionalElem(cmd, CHECKSUM, getChecksum());
    } else if (!getConditionalDeletes().isEmpty()) {
      // Each conditional delete query becomes its own Delete element, in the order added, and the
      // website URL and checksum become optional.
      for (int i = 0; i < mConditionalDeletes.size(); i++) {
        String s = mConditionalDeletes.get(i);
        appendOptionalElem(cmd, DELETE, s);
      }
      appendOptionalElem(cmd, WEBSITE_URL, getWebsiteUrl());
      appendOptionalElem(cmd, CHECKSUM, getChecksum());
    } else {
      // An ordinary update with no delete info needs both the website URL and the checksum, so a
      // null checksum stops the build.
      appendRequiredElem(cmd, WEBSITE_URL, getWebsiteUrl());
      appendRequiredElem(cmd, CHECKSUM, getChecksum());
    }
    appendOptionalElem(cmd, TENTATIVE, getTentative());
    appendOptionalElem(cmd, DOC_URL, getDocUrl());
    appendOptionalElem(cmd, DOC_CONTENTS, getDocContents());
    // Options is required in every branch and comes after the document fields.
    appendRequiredElem(cmd, OPTIONS, getOptions());
    appendOptionalElem(cmd, DOCSET_PATH, getDocsetPath());
    // DocType goes out as its ordinal string, not its name; null leaves it out.
    appendOptionalElem(cmd, DOC_TYPE, getDocType() == null ? null : getDocType().getOrdinalString());
    appendOptionalElem(cmd, CHAR_SET, getCharSet());
    appendOptionalElem(cmd, DOC_TITLE, getDocTitle());
    appendOptionalElem(cmd, DOC_TEXT, getDocText());
    appendOptionalElem(cmd, RICH_OUTPUT_DIRECTORY, getRichOutputDirectory());
    appendOptionalElem(cmd, RICH_URL_PREFIX, getRichUrlPrefix());
    // The MetaData wrapper is written only when there is metadata, so no empty MetaData element is
    // ever sent; setMetadata(null) is allowed here.
    if (getMetadata() != null && !getMetadata().isEmpty()) {
      cmd.append("<MetaData>");
      for (Metadata metadata : mMetadata) {
        // Each entry picks its own tag name through getRequestTag.
        appendOptionalElem(cmd, metadata.getRequestTag(), metadata);
      }
      cmd.append("</MetaData>");
    }
  }

  /* (non-Javadoc)
   * @see atg.search.routing.command.indexing.IndexingRequest#processResponse(atg.search.routing.command.SearchEngineResponse)
   */
  @Override
  public IndexingResponse
    processResponse(SearchEngineResponse response)
      throws RoutingCommandException
  {
    // The parse exceptions are wrapped into RoutingCommandException so that callers handle just
    // one exception type.
    try {
      return new Response(response);
    } catch (IOException e) {
      throw new RoutingCommandException(e);
    } catch (ParserConfigurationException e) {
      throw new RoutingCommandException(e);
    } catch (SAXException e) {
      throw new RoutingCommandException(e);
    }
  }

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

  private Options mOptions;

  private static final String DELETE = "Delete";

  private static final String WEBSITE_URL = "WebsiteUrl";

  private static final String CHECKSUM = "Checksum";

  private static final String TENTATIVE = "Tentative";

  private static final String DOC_URL = "DocUrl";

  private static final String DOC_CONTENTS = "DocContents";

  private static final String OPTIONS = "Options";

  private static final String DOCSET_PATH = "DocsetPath";

  private static final String DOC_TYPE = "DocType";

  private static final String CHAR_SET = "CharSet";

  private static final String DOC_TITLE = "DocTitle";

  private static final String DOC_TEXT = "DocText";

  private static final String RICH_OUTPUT_DIRECTORY =
                              "RichOutputDirectory";

  private static final String RICH_URL_PREFIX = "RichUrlPrefix";
}
