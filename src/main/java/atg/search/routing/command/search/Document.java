package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.Language;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class represents the data for a single document.
 * Instances of this object are typically instantiated in the
 * results of a QueryResponse message. Applications using the
 * search router will need to get data in an object format that
 * they can work with. The Document class provides a programmatic
 * representation of the data in an individual document.
 * <P>
 * This class corresponds to the <document></document> in the
 * SearchML language.
 *
 */
public class Document 
  extends SearchXMLObject 
  implements Serializable
{
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/Document.java#3 $$Change: 1174377 $";
  private boolean mListPropertiesAllowed = false;
  
  /**
   * A unique identifier for this document. This attribute is returned in the query response.
   * This identifier can later be used in the Refine's item identifier argument so that items 
   * can be deleted from the refinement set. (<contentID> maps to 'contentId' in Document).
   */
  private String mContentId;
  
  /**
   * User defined information on the index, document collection, or fetch trigger the document 
   * was found under (<contextID> maps to 'contextInfo' in Document).
   */
  private String mContextInfo;
  
  /**
   * This ATG specific attribute is a unique internal identifier that can be used for refining the current query 
   * around particular item. The item will be classified into an existing or a new category as if it were returned 
   * as a result of this query. This is useful in cases where an item was already seen by the user and he decided th
   * at it was relevant and should be used as a query context. (<hdoc> maps to 'hdoc' in Document).
   */
  private int mHdoc;
  
  /**
   * The int ID of the private information, which can be presented at a "Buy book"
   * type of button. (<goto> maps to 'gotoLink' in Document).
   * 
   * Note: In certain advanced access control rules this value can change for every
   * query.
   */
  private int mGoto;
  
  /**
   * The size of the document in bytes (<size> maps to 'sizeBytes' in Document).
   */
  private long mSizeBytes;
  
  /**
   * The identifier (path) of the Document Set the document was found in
   * (<docset> maps to 'docset' in Document).
   */
  private String mDocset;
  
  /**
   * The format of the document (<type> maps to 'type' in Document).
   */
  private DocumentFormat mType;
  
  /**
   * The language of the document (<lang> maps to 'language' in Document).
   */
  private Language mLanguage;
  
  /**
   * The document title (<title> maps to 'title' in Document).
   */
  private String mTitle;
  
  /**
   * The document summary (<summary> maps to 'summary' in Document).
   */
  private String mSummary;
  
  /**
   * The document's URL (<_url> maps to 'url' in Document).
   * Based on this value, the address and file name values will be set.
   */
  private String mUrl;
  
  /**
   * The Document timestamp (<timestamp> maps to 'timestamp' in Document).
   */
  private long mTimestamp;
  
  /**
   * The Question text associated with this Document (from a pre-authored Q&A document).
   * Only relevant for a pre-authored document Document Set.
   * (<question> maps to 'paQuestionText' in Document).
   */
  private String mPaQuestionText;
  
  /**
   * The Answer text associated with this Document (from a pre-authored Q&A document).
   * Only relevant for a pre-authored document Document Set.
   * (<answer> maps to 'paAnswerText' in Document).
   */
  private String mPaAnswerText;
  
  /**
   * A Map of Meta properties returned for this document.
   * (<properties> maps to 'properties' in Document).
   */
  @SuppressWarnings("unchecked")
  private Map mProperties = new HashMap();
  
  /**
   * The Related Document Sets that this document is related to.
   * (<documentSets.set> maps to 'relatedDocsets' in Document).
   */
  private List<RelatedDocset> mRelatedDocsets;
  
  private String mFileName;
  private String mAddress;
  
  /**
   * The top level name for a Document element.
   */
  private static final String DOCUMENT = "document";

  private static final String CONTEXT_ID = "contextID";

  private static final String CONTENT_ID = "contentID";

  private static final String GOTO = "goto";

  private static final String HDOC = "hdoc";

  private static final String SIZE = "size";

  private static final String DOCSET = "docset";

  private static final String TYPE = "type";

  private static final String LANG = "lang";

  private static final String TITLE = "title";

  private static final String SUMMARY = "summary";

  private static final String URL = "_url";

  private static final String TIMESTAMP = "timestamp";

  private static final String QUESTION = "question";

  private static final String ANSWER = "answer";

  private static final String PROPERTIES = "properties";

  private static final String DOCUMENT_SETS = "documentSets";

  private static final String SET = "set";
  
  
  /**
   * Default Document Constructor
   */
  public Document() {
  }
  
  /**
   * Report equality based on individual field values.  Objects of
   * different types are automatically deemed unequal.
   */
  public boolean equals( Object pObject ) {
      if( pObject == null || !(pObject instanceof Document) ) 
        return false;
      Document r = (Document) pObject;
      return ( ( isListPropertiesAllowed() == r.isListPropertiesAllowed() ) &&
          Diff.compare( getContextInfo(), r.getContextInfo()) &&
          Diff.compare( getHdoc(), r.getHdoc() ) &&
          Diff.compare( getGoto(), r.getGoto() ) &&
          Diff.compare( getSizeBytes(), r.getSizeBytes() ) &&
          Diff.compare( getDocset(), r.getDocset() ) &&
          Diff.compare( getType(), r.getType() ) &&
          Diff.compare( getLanguage(), r.getLanguage() ) &&
          Diff.compare( getTitle(), r.getTitle() ) &&
          Diff.compare( getSummary(), r.getSummary() ) &&
          Diff.compare( getUrl(), r.getUrl() ) &&
          Diff.compare( getTimestamp(), r.getTimestamp() ) &&
          Diff.compare( getPaAnswerText(), r.getPaAnswerText() ) &&
          Diff.compare( getPaQuestionText(), r.getPaQuestionText() ) && 
          Diff.compare( getProperties(), r.getProperties() ) && 
          Diff.compare( getRelatedDocsets(), r.getRelatedDocsets() ) );
  }
  
  /**
   * Return a hash code composed from the hash codes of all of the fields
   */
  public int hashCode() {
    return (
        ( isListPropertiesAllowed() ? 1 : 0 ) +
        ( HashUtil.hashCode( getContextInfo()) ) +
        getHdoc() +
        getGoto() +
        ( (int) getSizeBytes()) +
        HashUtil.hashCode( getDocset() ) +
        HashUtil.hashCode( getType() ) +
        HashUtil.hashCode( getLanguage() ) +
        HashUtil.hashCode( getTitle() ) +
        HashUtil.hashCode( getSummary() ) +
        HashUtil.hashCode( getUrl() ) +
        ( (int) getTimestamp()) +
        HashUtil.hashCode( getPaAnswerText() ) +
        HashUtil.hashCode( getPaQuestionText() ) +
        HashUtil.hashCode( getProperties() ) +
        HashUtil.hashCode( getRelatedDocsets() ) );
  }
  
  public boolean isListPropertiesAllowed() {
    return mListPropertiesAllowed;
  }
  public void setListPropertiesAllowed( boolean listPropertiesAllowed ) {
    mListPropertiesAllowed = listPropertiesAllowed;
  }
  
  public String getContentId() {
    return mContentId;
  }
  public void setContentId(String contentId) {
    this.mContentId = contentId;
  }
  
  public String getContextInfo() {
    return mContextInfo;
  }
  public void setContextInfo(String contextInfo) {
    this.mContextInfo = contextInfo;
  }
  
  /**
   * @return the <b>Hdoc</b> value for this Document instance.
   * Provides a unique identifier for a Document.
   */
  public int getHdoc() {
    return mHdoc;
  }
  public void setHdoc(int hdoc) {
    this.mHdoc = hdoc;
  }
  
  public int getGotoLink() {
    return mGoto;
  }
  
  /**
   * @return the <b>goto</b> value for this Document instance.
   * This is used to specify a private information.
   */
  public int getGoto() {
    return mGoto;
  }
  public void setGoto(int pGoto) {
    this.mGoto = pGoto;
  }
  public long getSizeBytes() {
    return mSizeBytes;
  }
  public void setSizeBytes(long sizeBytes) {
    this.mSizeBytes = sizeBytes;
  }
  public String getDocset() {
    return mDocset;
  }
  public void setDocset(String docset) {
    this.mDocset = docset;
  }
  public DocumentFormat getType() {
    return mType;
  }
  public void setType(DocumentFormat type) {
    this.mType = type;
  }
  public Language getLanguage() {
    return mLanguage;
  }
  public void setLanguage(Language language) {
    this.mLanguage = language;
  }
  public String getTitle() {
    return mTitle;
  }
  public void setTitle(String title) {
    this.mTitle = title;
  }
  public String getSummary() {
    return mSummary;
  }
  public void setSummary(String summary) {
    this.mSummary = summary;
  }
  public String getUrl() {
    return mUrl;
  }
  
  public String getEscapedUrl() {
  	return mUrl.replaceAll( "\\\\", "\\\\\\\\" );
  }

  public void setUrl( String pUrl ) {
      mUrl = pUrl;
      if ( pUrl != null ) {
        int idx;
        int start;
        idx = pUrl.indexOf("//");
        if ((start = idx + 2) >= pUrl.length())
          start = 0;

        idx = pUrl.indexOf('/', start);
        if ((idx == -1) && ((idx = pUrl.indexOf('\\', start)) == -1))
            setAddress(pUrl);
        else
          setAddress(pUrl.substring(0, idx));
        
        idx = pUrl.lastIndexOf('/');
        if ((idx == -1) && ((idx = pUrl.lastIndexOf('\\')) == -1))
          setFileName(pUrl);
        else if (idx + 1 >= pUrl.length())
          setFileName(pUrl);
        else
          setFileName(pUrl.substring(idx + 1));
      }
  }
  
  public long getTimestamp() {
    return mTimestamp;
  }
  public void setTimestamp(long timestamp) {
    this.mTimestamp = timestamp;
  }
  public String getPaQuestionText() {
    return mPaQuestionText;
  }
  public void setPaQuestionText(String paQuestionText) {
    this.mPaQuestionText = paQuestionText;
  }
  public String getPaAnswerText() {
    return mPaAnswerText;
  }
  public void setPaAnswerText(String paAnswerText) {
    this.mPaAnswerText = paAnswerText;
  }
  @SuppressWarnings("unchecked")
  public Map getProperties() {
    return mProperties;
  }
  public void setProperties(Map properties) {
    this.mProperties = properties;
  }
  public List<RelatedDocset> getRelatedDocsets() {
    return mRelatedDocsets;
  }
  public void setRelatedDocsets(List<RelatedDocset> relatedDocsets) {
    this.mRelatedDocsets = relatedDocsets;
  }
  /**
   * Set the file name for the document.
   * @param pFileName The file name.
   */
  public void setFileName(String pFileName) {
    this.mFileName = pFileName;
  }
  /**
   * Get the file name for the document.
   * @return the file name for the document.
   */
  public String getFileName() {
    return mFileName;
  }
  /**
   * Get the document's host and port configuration.
   * @return the document's host and port configuration.
   */
  public String getAddress () {
      return mAddress;
  }
  /**
   * Set the document's host and port configuration.
   * @param pAddress the document's host and port configuration.
   */
  public void setAddress (String pAddress) {
      mAddress = pAddress;
  }

  public String getRequestTag() {
    return new String(DOCUMENT);
  }

  protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException {
    appendOptionalAttr(sb, CONTEXT_ID, getContextInfo() );
    appendOptionalAttr(sb, CONTENT_ID, getContentId() );
    appendOptionalAttr(sb, GOTO, getGoto() );
    appendOptionalAttr(sb, HDOC, getHdoc() );
    appendOptionalAttr(sb, SIZE, getSizeBytes() );
    appendOptionalAttr(sb, DOCSET, getDocset() );
    appendOptionalAttr(sb, TYPE, getType() );
    appendOptionalAttr(sb, LANG, getLanguage() );
  }
  
  protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
    appendOptionalElem(sb, TITLE, getTitle() );
    appendOptionalElem(sb, SUMMARY, getSummary() );
    appendOptionalElem(sb, URL, getUrl() );
    appendOptionalElem(sb, TIMESTAMP, Long.valueOf(getTimestamp()) );
    appendOptionalElem(sb, QUESTION, getPaQuestionText() );
    appendOptionalElem(sb, ANSWER, getPaAnswerText() );
    if ((getProperties() != null) && (!getProperties().isEmpty())) {
      DocumentProperties dp = new DocumentProperties();
      dp.setProperties(getProperties());
      appendOptionalElem(sb, PROPERTIES, dp);
    }
    appendOptionalElem(sb, DOCUMENT_SETS, SET, getRelatedDocsets() );
  }
  

}
