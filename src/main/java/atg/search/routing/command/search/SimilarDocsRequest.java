package atg.search.routing.command.search;

import atg.core.util.StringUtils;
import atg.search.routing.MergeException;
import atg.search.routing.command.ErrorCategory;
import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.RoutingCommandException;
import atg.search.routing.command.SearchEngineError;
import atg.search.routing.command.SearchEngineResponse;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;
import atg.search.routing.utils.SearchMessageParser;

import java.beans.PropertyEditorManager;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Represents a <code>&lt;similar-docs-request&gt;</code> request.
 */

public class SimilarDocsRequest extends SearchRequest
  implements PagedRequest
{
  public static String CLASS_VERSION =
      "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/SimilarDocsRequest.java#3 $$Change: 1174377 $";

  private String mInput;

  private ParserOptions mParserOptions;

  /* Contains the document constraints */
  private DocumentSetConstraint mDocumentSetConstraints;
  /* Contains the refine constraints */
  private DocumentSetConstraint mRefineConstraints;
  private String[] mDocFlags;
  private String[] mTextProps;
  private Mode mMode;
  private Integer mTop;
  private Float mThreshold;
  private Integer mMaxRelatedSets;
  private DocSetSort mDocSetSort;

  //paging options
  private Integer mPageNum;
  private Integer mPageSize;
  private PageOffsetInfo mPageOffsetInfo;
  private String[] mDocProps;
  private String[] mRelatedSets;
  private Boolean mFastPaging;

  //sorting options
  private DocSort mDocSort;
  private DocSortOrder mDocSortOrder;
  private String mDocSortProp;
  private String mLocale;
  private DocSortPropVal mDocSortPropVal;
  private String mDocSortPropDefault;
  private String mDocSortPred;
  private Boolean mDocSortCase;

  private static final String PARSER_OPTIONS = "parserOptions";
  private static final String DOCUMENT_SETS_OPEN = "<documentSets>";
  private static final String REFINE_CONSTRAINT_OPEN = "<refineConstraint>";
  private static final String REFINE_CONSTRAINT_CLOSE = "</refineConstraint>";
  private static final String DOCUMENT_SETS_CLOSE = "</documentSets>";

  private static final String MODE = "mode";
  private static final String DOC_FLAGS = "docFlags";
  private static final String TEXT_PROPS = "textProps";
  private static final String TOP = "top";
  private static final String THRESH = "thresh";
  private static final String RELATED_SETS = "relatedSets";
  private static final String MAX_RELATED_SETS = "maxRelatedSets";

  private static final String DOC_PROPS = "docProps";

  private static final String INPUT = "input";

  private static final String DOCUMENT_SETS = "documentSets";

  private static final String REFINE_CONSTRAINT = "refineConstraint";
  private static final String DOC_SORT_CASE = "docSortCase";
  private static final String DOC_SET_SORT = "docSetSort";
  private static final String DOC_SORT = "docSort";
  private static final String DOC_SORT_PRED = "docSortPred";
  private static final String DOC_SORT_ORDER = "docSortOrder";
  private static final String DOC_SORT_PROP = "docSortProp";
  private static final String DOC_SORT_PROP_VAL = "docSortPropVal";
  private static final String DOC_SORT_PROP_DEFAULT = "docSortPropDefault";
  private static final String LOCALE = "locale";
  /**
   * Constructor for a <code>&lt;similar-docs-request&gt;</code> request.
   */
  public SimilarDocsRequest() {
    // Parser options start non-null, so a new request serializes a parserOptions element unless
    // this is replaced.
    setParserOptions(new ParserOptions());
  }

  /**
   * Return array of list = document properties to generate.
   * @return array of list = document properties to generate.
   */
  public String[] getDocProps() {
    // Never returns null; an unset list reads as EMPTY_ARRAY.
    return (mDocProps == null)? EMPTY_ARRAY : mDocProps;
  }

  /**
   * Set the array of docProps for the request
   * @param docProps array of docProps.
   */
  public void setDocProps(String[] docProps) {
    mDocProps = docProps;
  }

  /**
  List = docProps string of 'a,b,c,...'
  @param docProps
  */
  public void setDocPropsString(String docProps) {
    // Null clears the list. A value such as "a,b" is stored as two entries, and getDocPropsString
    // joins it back as "a,b".
    mDocProps = (docProps != null)?
      StringUtils.splitStringAtCharacter(docProps, ',') : null;
  }

  /**
   * Return List = document properties to generate.
   * "PROP1,PROP2,..."
   * @return List = document properties to generate.
   */
  public String getDocPropsString() {
    return StringUtils.makeList(getDocProps(), ",");
  }

  /**
   * Return document sort order.
   * <p>
   * Acceptable values are the following.
   * <ul>
   * <li> NONE</li>
   * <li> PROP</li>
   * <li> NUMPROP</li>
   * <li> IDASC</li>
   * <li> IDDESC</li>
   * <li> RELEVANCE</li>
   * </ul>
   * @return <code>DocSort</code>
   */
  public DocSort getDocSort(){
    return mDocSort;
  }

  /**
   * Set the sort property for the document set.
   * @param docSort the sort property for the documents.
   */
  public void setDocSort(DocSort docSort){
    mDocSort = docSort;
  }

  /**
   * Return the doc sort order.
   * <p>
   * Acceptable values are the following.
   * <ul>
   * <li> DESC = in descending order </li>
   * <li> ASC = in ascending order </li>
   * </ul>
   * @return the doc sort order.
   */
  public DocSortOrder getDocSortOrder(){
    return mDocSortOrder;
  }

  /**
   * Set the sort order for the document set.
   * <p>
   * Acceptable values are the following.
   * <ul>
   * <li> DESC = descending order </li>
   * <li> ASC = ascending order </li>
   * </ul>
   * @param pDocSortOrder
   */
  public void setDocSortOrder(DocSortOrder pDocSortOrder){
    mDocSortOrder = pDocSortOrder;
  }
  /**
   * Return the property value to be sorted on.
   * <code>docSortProp</code> attribute
   * @return the property name in string.
   */
  public String getDocSortProp(){
    return mDocSortProp;
  }

  /**
   * Set the property to be used to sort
   * the documents on.
   * <code>docSortProp</code> attribute
   * @param docSortProp property value to be sorted on.
   */
  public void setDocSortProp(String docSortProp){
    mDocSortProp = docSortProp;
  }

  /**
   * Return locale
   * <code>locale</code> attribute
   * @return return locale in string.
   */
  public String getLocale(){
    return mLocale;
  }

  /**
   * Set the locale
   * <code>locale</code> attribute
   * @param pLocale
   */
  public void setLocale(String pLocale){
    mLocale = pLocale;
  }

  /**
   * Return the property value to be sorted on if its a numeric property.
   * <code>docSortPropVal</code> attribute
   * @return the property name in string.
   */
  public DocSortPropVal getDocSortPropVal(){
    return mDocSortPropVal;
  }

  /**
   * Set the property to be used to sort
   * if the proprety is a numeric property
   * the documents on.
   * <code>docSortPropVal</code> attribute
   *
   * @param pDocSortPropVal property value to be sorted on.
   */
  public void setDocSortPropVal(DocSortPropVal pDocSortPropVal) {
    mDocSortPropVal = pDocSortPropVal;
  }
  /**
   * The defualt value to be used when the docsort property is
   * different types of numeric Integer, Long, double, Date, etc,
   * if any of the properties values are non numeric,
   * we will do a string sort between all.
   * <code>docSortPropDefault</code> attribute
   * @return default value.
   */
  public String getDocSortPropDefault(){
    return mDocSortPropDefault;
  }

  /**
   * This property must be set if sort prop is different types
   * of numeric properties Integer, Long, Double, Date, etc
   * using this set the value for string sort behaviour.
   * <code>docSortPropDefault</code> attribute
   * @param docSortPropDefault
   */
  public void setDocSortPropDefault(String docSortPropDefault){
    mDocSortPropDefault = docSortPropDefault;
  }

  /**
   * Return the doc sort predicate regular expression
   * <code>docSortPred</code>
   * @return returns the regular expression string
   */
  public String getDocSortPred(){
    return mDocSortPred;
  }

  /**
   * Sets the doc sort predicate regular expression
   * @param docSortPred
   */
  public void setDocSortPred(String docSortPred){
    mDocSortPred = docSortPred;
  }

  /**
   * The parser options for this request.
   * This is the element <code>&lt;parserOptions&gt;</code>.
   */
  public ParserOptions getParserOptions() {
    return mParserOptions;
  }

  /**
   * Set the parser options to be used for this request.
   * This is the element <code>&lt;parserOptions&gt;</code>.
   * @param parserOptions
   */
  public void setParserOptions(ParserOptions parserOptions) {
    mParserOptions = parserOptions;
  }

  /**
   *  Return <code>DocumentSetConstraint</code>
   *  This is the element <documentSets>.
   */
  public DocumentSetConstraint getDocumentSetConstraints() {
    return mDocumentSetConstraints;
  }

  /**
   *  Sets <code>DocumentSetConstraint</code>
   *  This is the element <documentSets>.
   * @param documentSetConstraints
   */
  public void setDocumentSetConstraints(DocumentSetConstraint documentSetConstraints) {
    mDocumentSetConstraints = documentSetConstraints;
  }

  /**
   *  Returns the refine constraints <code>DocumentSetConstraint</code>
   *  This is the element <refineConstraint>.
   */
  public DocumentSetConstraint getRefineConstraints() {
    return mRefineConstraints;
  }

  /**
   * Sets <code>DocumentSetConstraint</code>
   *  This is the element <refineConstraint>.
   * @param pRefineConstraints
   */
  public void setRefineConstraints(DocumentSetConstraint pRefineConstraints) {
    mRefineConstraints = pRefineConstraints;
  }

  /**
   * Returns if the document sorting is case sensitive or not.
   * @return Boolean , null is treated as true when sorting.
   */
  public Boolean getDocSortCase() {
    return mDocSortCase;
  }

  /**
   * This can be set to false if we need to do case INsensitive sorting.
   * @param pDocSortCase Boolean
   */
  public void setDocSortCase(Boolean pDocSortCase) {
    mDocSortCase = pDocSortCase;
  }

  protected void getAttributeXML(StringBuilder buf)
    throws IncompleteCommandException
  {
    appendOptionalAttr(buf, MODE, getMode());
    appendOptionalAttr(buf, DOC_FLAGS, getDocFlagsString());
    appendOptionalAttr(buf, TEXT_PROPS, getTextPropsString());
    appendOptionalAttr(buf, TOP, getTop());
    appendOptionalAttr(buf, THRESH, getThreshold());
    appendOptionalAttr(buf, RELATED_SETS, getRelatedSetsString());
    appendOptionalAttr(buf, MAX_RELATED_SETS, getMaxRelatedSets());
    appendOptionalAttr(buf, DOC_SET_SORT, getDocSetSort());
    appendOptionalAttr(buf, "pageNum", getPageNum());
    appendOptionalAttr(buf, "pageSize", getPageSize());
    // fast paging
    if (getFastPaging() && getPageOffsetInfo() == null) {
      appendOptionalAttr(buf, "pageOffsetInfo", "X");
    } else {
      appendOptionalAttr(buf, "pageOffsetInfo", getPageOffsetInfo());
    }

    appendOptionalAttr(buf, DOC_PROPS, getDocPropsString());
    appendOptionalAttr(buf, DOC_SORT_CASE, getDocSortCase());
    appendOptionalAttr(buf, DOC_SORT, getDocSort());
    appendOptionalAttr(buf, DOC_SORT_ORDER, getDocSortOrder());
    appendOptionalAttr(buf, DOC_SORT_PRED, getDocSortPred());
    appendOptionalAttr(buf, DOC_SORT_PROP, getDocSortProp());
    appendOptionalAttr(buf, LOCALE, getLocale());
    appendOptionalAttr(buf, DOC_SORT_PROP_VAL, getDocSortPropVal());
    appendOptionalAttr(buf, DOC_SORT_PROP_DEFAULT, getDocSortPropDefault());

  }

  protected void getBodyXML(StringBuilder buf) throws IncompleteCommandException {
    // Input is the only required element; a missing input makes serialization throw
    // IncompleteCommandException.
    appendRequiredElem(buf, INPUT, getInput());
    appendOptionalElem(buf, PARSER_OPTIONS, getParserOptions());
    if (getDocumentSetConstraints() != null) {
        // The constraint XML is wrapped in literal tags here rather than through
        // appendOptionalElem.
        buf.append(DOCUMENT_SETS_OPEN).append(getDocumentSetConstraints().toXML()).append(DOCUMENT_SETS_CLOSE);
    }
    if (getRefineConstraints() != null) {
        buf.append(REFINE_CONSTRAINT_OPEN).append(getRefineConstraints().toXML()).append(REFINE_CONSTRAINT_CLOSE);
    }
  }

  /**
   * Return the maximum number of maxRelatedSets.
   * <code>maxRelatedSets</code> attribute
   * @return maximum number of related sets.
   */
  public Integer getMaxRelatedSets() {
    return mMaxRelatedSets;
  }

  /**
   * Set the maximum number of related sets.
   * <code>maxRelatedSets</code> attribute
   * @param maxRelatedSets
   */
  public void setMaxRelatedSets(Integer maxRelatedSets) {
    this.mMaxRelatedSets = maxRelatedSets;
  }

  /**
   * Return the list of related sets.
   * <code>relatedSets</code> attribute.
   * @return list of related sets
   */
  public String[] getRelatedSets() {
    return (mRelatedSets == null)? EMPTY_ARRAY : this.mRelatedSets;
  }

  /**
   * Set List of related sets.
   * <code>relatedSets</code> attribute.
   * @param relatedSets
   */
  public void setRelatedSets(String[] relatedSets) {
    this.mRelatedSets = relatedSets;
  }

  //-------------------------------------
  /**
     Array = list of related sets, should be comma delimited list.
     @param pRelSets
  */
  public void setRelatedSetsString(String pRelSets) {
    this.mRelatedSets = (pRelSets != null)?
      StringUtils.splitStringAtCharacter(pRelSets, ',') : null;
  }
  //-------------------------------------
  /**
     Array = relatedSets, comme delimited list.
     @return comma delimited list of related sets.
  */
  public String getRelatedSetsString() {
    return StringUtils.makeList(getRelatedSets(), ",");
  }

  /**
   * Return fast paging
   * <code>fastPaging</code> attribute.
   * @return fast paging
   */
  public Boolean getFastPaging() {
    // A null flag reads as false, so callers never see null despite the Boolean return type.
    return (this.mFastPaging != null && this.mFastPaging);
  }

  /**
   * Sets fast paging
   * <code>fastPaging</code> attribute.
   * @param fastPaging
   */
  public void setFastPaging(Boolean fastPaging) {
    this.mFastPaging = fastPaging;
  }

  /**
   * Page size
   * <code>pageSize</code> attribute.
   * @return the page size.
   */
  public Integer getPageSize() {
    return mPageSize;
  }

  /**
   * Sets page size
   * <code>pageSize</code> attribute.
   * @param pageSize
   */
  public void setPageSize(Integer pageSize) {
    this.mPageSize = pageSize;
  }

  /**
   * Return the page numher
   * <code>pageNum</code> attribute.
   * @return the page num.
   */
  public Integer getPageNum() {
    return mPageNum;
  }

  /**
   * Set the page number
   * <code>pageNum</code> attribute.
   * @param pageNum
   */
  public void setPageNum(Integer pageNum) {
    this.mPageNum = pageNum;
  }

  /**
   * Return the string input to similar docs
   * @return string input.
   */
  public String getInput() {
    return mInput;
  }

  /**
   * Set the input for similar docs.
   * @param input
   */
  public void setInput(String input) {
    mInput = input;
  }

  /**
   * Return similar document result mode
   * <p>
   * Acceptable values are the following.
   * <ul>
   * <li> hdoc = HTML transform on the top matches </li>
   * <li> xhtml = XHTML transform on the top matches </li>
   * <li> text = normalized text of the top matches </li>
   * <li> url = just the URLs of matching pages </li>
   * </ul>
   * @return the mode in string.
   */
  public Mode getMode() {
    return mMode;
  }

  /**
   * Set the mode for similar docs.
   * <p>
   * Acceptable values are the following.
   * <ul>
   * <li> hdoc = HTML transform on the top matches </li>
   * <li> xhtml = XHTML transform on the top matches </li>
   * <li> text = normalized text of the top matches </li>
   * <li> url = just the URLs of matching pages </li>
   * </ul>
   * @param pMode
   */
  public void setMode(Mode pMode) {
    mMode = pMode;
  }

  /**
   * "bsp,html,noxml,..."
   * @return list of document flags
   */
  public String[] getDocFlags() {
    return (mDocFlags == null)? EMPTY_ARRAY : mDocFlags;
  }

  /**
   * Set the list of document flags.
   * @param pDocFlags
   */
  public void setDocFlags(String[] pDocFlags) {
    mDocFlags = pDocFlags;
  }

  //-------------------------------------
  /**
     "bsp,html,noxml,..."
     @param pDocFlags
  */
  public void setDocFlagsString(String pDocFlags) {
    mDocFlags = (pDocFlags != null)?
      StringUtils.splitStringAtCharacter(pDocFlags, ',') : null;
  }
  //-------------------------------------
  /**
     "bsp,html,noxml,..."
     @return comma delimited string of document flags.
  */
  public String getDocFlagsString() {
    return StringUtils.makeList(getDocFlags(), ",");
  }

  /**
   * The comma-separated list of properties that should be used as text for the document
   * @return list of text properties
   */
  public String[] getTextProps() {
    return (mTextProps == null)? EMPTY_ARRAY : mTextProps;
  }

  /**
   * Set the array of text properties for the document.
   * @param pTextProps
   */
  public void setTextProps(String[] pTextProps) {
    mTextProps = pTextProps;
  }

  //-------------------------------------
  /**
     Array = textProps, comma delimited list of string
     @param pTextProps
  */
  public void setTextPropsString(String pTextProps) {
    mTextProps = (pTextProps != null)?
      StringUtils.splitStringAtCharacter(pTextProps, ',') : null;
  }
  //-------------------------------------
  /**
     String = text properties(start,end), comma delimited
     @return comma delimited list of text properties
  */
  public String getTextPropsString() {
    return StringUtils.makeList(getTextProps(), ",");
  }

  /**
   * Return the top max matching answers.
   * <code>top</code> attribute
   * @return top max documents.
   */
  public Integer getTop() {
    return mTop;
  }

  /**
   * Set the max matching answers
   * <code>top</code> attribute
   * @param top
   */
  public void setTop(Integer top) {
    mTop = top;
  }

  /**
   * Return threshold for the matching answers
   * <code>thresh</code> attribute
   * Only answers with a score greater than this threshold will be returned.
   * @return threshold of matching answers.
   */
  public Float getThreshold() {
    return mThreshold;
  }

  /**
   * Set threshold for the matching answers
   * <code>thresh</code> attribute
   * Only answers with a score greater than this threshold will be returned.
   * @param thresh threshold of matching answers
   */
  public void setThreshold(Float thresh) {
    mThreshold = thresh;
  }

  /**
   * Return document set sort order.
   * <p>
   * Acceptable values are the following.
   * <ul>
   * <li> NONE
   * <li> FULLTREE
   * <li> SPARSETREE
   * </ul>
   * @return the document set sort order.
   */
  public DocSetSort getDocSetSort() {
    return mDocSetSort;
  }

  /**
   * Set the sort property for the document set.
   * <p>
   * Acceptable values are the following.
   * <ul>
   * <li> NONE
   * <li> FULLTREE
   * <li> SPARSETREE
   * </ul>
   * @param pDocSetSort
   */
  public void setDocSetSort(DocSetSort pDocSetSort) {
    mDocSetSort = pDocSetSort;
  }

  /**
   * Setter for the page offset info.
   * @param pPageOffsetInfo
   */
  public void setPageOffsetInfo(PageOffsetInfo pPageOffsetInfo) {
    mPageOffsetInfo = pPageOffsetInfo;
  }

  /**
   * Getter for the page offset info.
   * @return the page offset info
   */
  public PageOffsetInfo getPageOffsetInfo() {
    return mPageOffsetInfo;
  }

  /**
   * Returns the request type ID for SimilarDocsRequest requests.
   * @return the similar docs request type ID
   */
  public int getRequestId() {
    // The fixed type id identifies this request kind; it must stay distinct from the ids of the
    // other request types.
    return 4;
  }
  //-------------------------------------

  /** Response to a <code>similar-docs</code> query. */
  public static class Response extends SearchResultsResponse {
    /**
     * XML printer.
     */
    private static final String JAVA = "Java";

    private static final String PRINTER = "printer";
    private static final String MERGE_SETTINGS = "mergeSettings";
    private static final String CONTENT_ID = "contentID";
    private static final String MODE = "mode";
    private static final String TOP = "top";
    private static final String THRESH = "thresh";
    private static final String MAX_RELATED_SETS = "maxRelatedSets";
    private static final String DOC_SET_SORT = "docSetSort";
    private static final String PAGE_NUM = "pageNum";
    private static final String PAGE_SIZE = "pageSize";
    private static final String DOC_SORT = "docSort";
    private static final String DOC_SORT_PROP = "docSortProp";
    private static final String DOC_SORT_PROP_DEFAULT = "docSortPropDefault";
    private static final String DOC_SORT_ORDER = "docSortOrder";
    private static final String PAGE_OFFSET_INFO = "pageOffsetInfo";
    private static final String DOC_SORT_CASE = "docSortCase";
    private static final String GROUP_COUNT = "groupCount";
    private static final String DOCUMENT_SETS = "documentSets";

    private static final String RESPONSE = "response";
    private static final String RESPONSE_TREE = "responseTree";


    private String mContentId;
    private Mode mMode;
    private int mTop;
    private float mThreshold;
    private int mMaxRelatedSets;
    private DocSetSort mDocSetSort;
    private DocSort mDocSort;
    private String mDocSortProp;
    private DocSortPropVal mDocSortPropVal;
    private String mDocSortPropDefault;
    private String mDocSortPred;
    private String mMergeSettings;
    private DocSortOrder mDocSortOrder;
    private boolean mDocSortCase;
    private int mGroupCount;
    private String mInput;
    private DocumentSetConstraint mDocumentSets;
    private ParserOptions mParserOptions;
    private ResponseTree mResponseTree;

    private List<TrimmedGroupElement> mTrimmedGroupElements = new ArrayList<TrimmedGroupElement>();

    /**
     * Returns if this equals to the Object passed in.
     * @param pObject
     * @return if this equals to the Object passed in.
     */
    public boolean equals(Object pObject) {
      if (pObject == null || !(pObject instanceof SimilarDocsRequest.Response)) {
          return false;
        }
        SimilarDocsRequest.Response r = (SimilarDocsRequest.Response)pObject;
        if (!super.equals(pObject)) {
          return false;
        }
        if (!Diff.compare(getContentId(), r.getContentId())) {
          return false;
        }
        if (!Diff.compare(getMode(), r.getMode())) {
          return false;
        }
        if (!Diff.compare(getTop(), r.getTop())) {
          return false;
        }
        if (!Diff.compare(getThreshold(), r.getThreshold())) {
          return false;
        }
        if (!Diff.compare(getMaxRelatedSets(), r.getMaxRelatedSets())) {
          return false;
        }
        if (!Diff.compare(getDocSetSort(), r.getDocSetSort())) {
          return false;
        }
        if (!Diff.compare(getDocSort(), r.getDocSort())) {
          return false;
        }
        if (!Diff.compare(getDocSortProp(), r.getDocSortProp())) {
          return false;
        }
        if (!Diff.compare(getDocSortPropVal(), r.getDocSortPropVal())) {
          return false;
        }
        if (!Diff.compare(getDocSortPropDefault(), r.getDocSortPropDefault())) {
          return false;
        }
        if (!Diff.compare(getDocSortPred(), r.getDocSortPred())) {
          return false;
        }
        // Merge settings strings are compared and hashed through ResponseNumberSettings, so two
        // differently written strings that parse to the same settings are treated as equal.
        if (!Diff.compare(new ResponseNumberSettings(getMergeSettings()),
                          new ResponseNumberSettings(r.getMergeSettings())))
        {
          return false;
        }
        if (!Diff.compare(getDocSortOrder(), r.getDocSortOrder())) {
          return false;
        }
        if (!Diff.compare(isDocSortCase(), r.isDocSortCase())) {
          return false;
        }
        if (!Diff.compare(getGroupCount(), r.getGroupCount())) {
          return false;
        }
        if (!Diff.compare(getInput(), r.getInput())) {
          return false;
        }
        if (!Diff.compare(getDocumentSets(), r.getDocumentSets())) {
          return false;
        }
        if (!Diff.compare(getParserOptions(), r.getParserOptions())) {
          return false;
        }
        if (!Diff.compare(getResponseTree(), r.getResponseTree())) {
          return false;
        }
        return true;
    }

    /**
     * Return hashcode.
     * @return hashcode
     */
    public int hashCode() {
        // The hash is a plain sum of field hashes, so it matches equals field for field, including
        // the merge settings wrapper.
        return
          super.hashCode() +
          HashUtil.hashCode(getContentId()) +
          HashUtil.hashCode(getMode()) +
          HashUtil.hashCode(getTop()) +
          HashUtil.hashCode(getThreshold()) +
          HashUtil.hashCode(getMaxRelatedSets()) +
          HashUtil.hashCode(getDocSetSort()) +
          HashUtil.hashCode(getDocSort()) +
          HashUtil.hashCode(getDocSortProp()) +
          HashUtil.hashCode(getDocSortPropVal()) +
          HashUtil.hashCode(getDocSortPropDefault()) +
          HashUtil.hashCode(getDocSortPred()) +
          HashUtil.hashCode(new ResponseNumberSettings(getMergeSettings())) +
          HashUtil.hashCode(getDocSortOrder()) +
          (isDocSortCase() ? 1 : 0) +
          HashUtil.hashCode(getGroupCount()) +
          HashUtil.hashCode(getInput()) +
          HashUtil.hashCode(getDocumentSets()) +
          HashUtil.hashCode(getParserOptions()) +
          HashUtil.hashCode(getResponseTree());
    }

    private void copyAttributes(SimilarDocsRequest pRequest, List<SearchResponse> pParsedResponses) {
      // The partitions are expected to echo the same settings, so the first one (lowest content id
      // after sorting in merge) supplies them. The list must not be empty.
      Response firstResponse = (Response)pParsedResponses.get(0);
      setMode(firstResponse.getMode());
      setTop(firstResponse.getTop());
      setThreshold(firstResponse.getThreshold());
      setMaxRelatedSets(firstResponse.getMaxRelatedSets());
      setDocSetSort(firstResponse.getDocSetSort());
      setPageNum(firstResponse.getPageNum());
      setPageSize(firstResponse.getPageSize());
      setMinScore(firstResponse.getMinScore());
      setDocSortProp(firstResponse.getDocSortProp());
      setDocSortPropDefault(firstResponse.getDocSortPropDefault());
      setDocSortOrder(firstResponse.getDocSortOrder());
      setDocSortCase(firstResponse.isDocSortCase());
      setDocSortPropVal(firstResponse.getDocSortPropVal());
      setDocSortPred(firstResponse.getDocSortPred());
      setPageOffsetInfo(firstResponse.getPageOffsetInfo());

      // When the request names no doc sort, the first partition's echoed value is kept. For
      // NUMPROP the first partition reporting something other than RELEVANCE wins, so a partition
      // that fell back to relevance does not mask the numeric sort reported by the others. Any
      // other requested sort is copied from the request unchanged.
      if (pRequest.getDocSort() == null) {
        setDocSort(firstResponse.getDocSort());
      } else if (pRequest.getDocSort() == DocSort.NUMPROP) {
        for (SearchResponse resp : pParsedResponses) {
          Response sdrResp = (Response) resp;
          if (sdrResp.getDocSort() != DocSort.RELEVANCE) {
            setDocSort(sdrResp.getDocSort());
            break;
          }
        }
        // this only happens if all docsorts are RELEVANCE (or null) - safe to set
        // on first response
        if (getDocSort() == null) { // in case all are relevance
          setDocSort(DocSort.RELEVANCE);
        }
        // Returning early skips nothing today, since this branch is the last step of the method;
        // anything added after the if chain would not run for NUMPROP.
        return;
      } else {
        setDocSort(pRequest.getDocSort());
      }
    }

    /**
     * Merger pParsedResponse
     * @param pSearchRequest
     * @param pParsedResponses
     * @throws MergeException
     */
    protected void merge(SearchRequest pSearchRequest, List<SearchResponse> pParsedResponses)
      throws MergeException
    {
      SimilarDocsRequest pRequest = (SimilarDocsRequest) pSearchRequest;

      ResponseNumberSettings mergeSettings =
        MergeUtils.mergeResponseNumberSettings(null, pRequest.getMergeSettings());

      // Sorting by content id first makes the "first response" and the concatenation order below
      // deterministic regardless of the order the partitions replied in.
      MergeUtils.sortByContentId(pParsedResponses, true);
      Response firstResponse = (Response)pParsedResponses.get(0);
      // Must run before secondarySort, which reads the merged doc sort through getDocSort().
      copyAttributes(pRequest, pParsedResponses);

      // merge all partition responses together, in order by content id.
      for (SearchResponse sr: pParsedResponses) {
        Response pr = (Response)sr;
        mergeErrors(pr);
        // Group counts are summed here and then recomputed in applySettingsToGroups from this
        // summed starting value.
        mGroupCount += pr.getGroupCount();
        getResults().addAll(pr.getResults());
        // The first non-null tree is adopted as is and later trees are merged into it, so the
        // first partition's tree object is modified.
        mergeResponseTree(pr.getResponseTree());
      }

      // Global relevance order, highest score first, across all partitions; grouping and paging
      // below depend on it.
      Collections.sort(getResults(), new AnswerRelevanceCompare());

      List<InternalAnswerGroup> groupedResults = groupResults();

      // The steps run in a fixed order: sort within groups, apply group limits, flatten, page,
      // then trim per group. Paging before the per-group settings means trimming only touches the
      // page actually returned.
      secondarySort(pRequest, groupedResults);
      applySettingsToGroups(pRequest, groupedResults, mergeSettings);
      List<Result> mergedResults = flattenGroups(pRequest, groupedResults);
      mergedResults = pageResults(pRequest, mergedResults, pParsedResponses);
      applyPerGroupSettingsToGroups(pRequest, mergedResults, mergeSettings);

      // Runs after paging so the related-docset counts in the response tree reflect only the
      // returned results.
      updateRelatedDocsetCounts(mergedResults);

      setResults(mergedResults);

      // Input, categories, parser options and document sets are taken from the first partition
      // only; they are not combined across partitions.
      setInput(firstResponse.getInput());
      setSuggestedCategories(firstResponse.getSuggestedCategories());
      setParserOptions(firstResponse.getParserOptions());
      setDocumentSets(firstResponse.getDocumentSets());
    }

    /**
     * Groups by document, so multiple answers that belong to the same document form a single
     * group.
     */
    private List<InternalAnswerGroup> groupResults() {
      boolean byDocument = true;
      return MergeUtils.groupResults(getResults(), byDocument);
    }

    private List<Result> flattenGroups(PagedRequest pRequest, List<InternalAnswerGroup> pGroups) {
      return MergeUtils.flattenGroups(pRequest, this, getResults(), pGroups);
    }

    private void applySettingsToGroups(SimilarDocsRequest pRequest, List<InternalAnswerGroup> pGroupedResults, ResponseNumberSettings pMergeSettings) {
      setGroupCount(MergeUtils.applySettingsToGroups(pRequest, this, pGroupedResults, pMergeSettings, SortingCommon.DOCUMENT, getGroupCount()));
    }

    private List<Result> pageResults(SimilarDocsRequest pRequest, List<Result> pGroupedResults, List<SearchResponse> pParsedResponses) {
      return MergeUtils.pageResults(pRequest, this, pGroupedResults, pParsedResponses);
    }

    private void mergeResponseTree(ResponseTree pResponseTree) {
      if (getResponseTree() == null) {
        setResponseTree(pResponseTree);
      } else {
        mResponseTree.merge(pResponseTree);
      }
    }

    List<TrimmedGroupElement> getTrimmedGroupElements() {
      return mTrimmedGroupElements;
    }

    void setTrimmedGroupElements(List<TrimmedGroupElement> pTrimmedGroupElements) {
      mTrimmedGroupElements = pTrimmedGroupElements;
    }

    private void applyPerGroupSettingsToGroups(SimilarDocsRequest pRequest, List<Result> pGroupedResults, ResponseNumberSettings pRespNum) {
      setTrimmedGroupElements(MergeUtils.applyPerGroupSettingsToGroups(SortingCommon.DOCUMENT, pRequest.isKeepingResponseData(), pGroupedResults, pRespNum));
    }

    private void updateRelatedDocsetCounts(List<Result> pMergedResults) {
      MergeUtils.updateRelatedDocsetCounts(mResponseTree, pMergedResults);
    }

    private void mergeErrors(Response pResponse) {
      // Partition errors are accumulated; the error list is created lazily, so it stays null when
      // no partition reported an error.
      if (pResponse.getErrors() != null) {
        if (getErrors() == null) {
          setErrors(new ArrayList<SearchEngineError>());
        }
        getErrors().addAll(pResponse.getErrors());
      }
    }

    /**
     * Initialize Response by merging the parsed partition responses
     * @param pRequest
     * @param pParsedResponses
     * @throws MergeException
     */
    public Response(SimilarDocsRequest pRequest, List<SearchResponse> pParsedResponses)
      throws MergeException
    {
      // All fields are filled from the partition responses by handleMerge.
      handleMerge(pRequest, pParsedResponses);
    }

    /**
     * Initialize Response from attributes, elements, results
     * @param response
     */
    public Response(SearchEngineResponse response) {
      super(response);
      // Builds an unmerged response from a single partition's reply. Nothing is populated when the
      // message has no root element.
      SearchMessageParser cxml = getNonSAXParser();
      SearchMessageNode rootIdx = cxml.getRoot();
      if (rootIdx != null) {
        setContentId(rootIdx.getStringAttrVal(CONTENT_ID));
        setMode(Mode.valueOf(rootIdx.getStringAttrVal(MODE)));
        setTop(rootIdx.getIntAttrVal(TOP));
        setThreshold(rootIdx.getFloatAttrVal(THRESH));
        setMaxRelatedSets(rootIdx.getIntAttrVal(MAX_RELATED_SETS));
        setDocSetSort(DocSetSort.valueOf(rootIdx.getStringAttrVal(DOC_SET_SORT)));
        setPageNum(rootIdx.getIntAttrVal(PAGE_NUM));
        setPageSize(rootIdx.getIntAttrVal(PAGE_SIZE));
        setDocSort(
          DocSort.valueOf(rootIdx.getStringAttrVal(DOC_SORT)));
        setDocSortPred(rootIdx.getStringAttrVal(DOC_SORT_PRED));
        setDocSortProp(rootIdx.getStringAttrVal(DOC_SORT_PROP));
        setDocSortPropVal(
          DocSortPropVal.valueOf(rootIdx.getStringAttrVal(DOC_SORT_PROP_VAL)));
        setDocSortPropDefault(rootIdx.getStringAttrVal(DOC_SORT_PROP_DEFAULT));
        setDocSortOrder(
          DocSortOrder.valueOf(rootIdx.getStringAttrVal(DOC_SORT_ORDER)));
        // A PageOffsetInfo is always created here, even when the attribute is absent, unlike
        // fromXml, which goes through PageOffsetInfo.valueOf.
        setPageOffsetInfo(new PageOffsetInfo(rootIdx.getStringAttrVal(PAGE_OFFSET_INFO)));
        setDocSortCase(rootIdx.getBoolAttrVal(DOC_SORT_CASE));
        setGroupCount(rootIdx.getIntAttrVal(GROUP_COUNT));

        // The document sets, input, parser options, results and response tree are read after the
        // attributes, because parseResults passes the content id set above to the ResultParser.
        parseDocumentSets(rootIdx);
        setInput(rootIdx.getStringElementVal(INPUT));
        parseParserOptions(rootIdx);
        parseResults(rootIdx);
        parseResponseTree(rootIdx);
      }
    }

    /**
     * Construct a <code>&lt;response&gt;</code> response.
     */
    public Response(){
    }

    protected void getAttributeXML(StringBuilder buf)
      throws IncompleteCommandException
    {
      // The printer attribute is always written with the value "Java".
      appendOptionalAttr(buf, PRINTER, JAVA);
      appendOptionalAttr(buf, CONTENT_ID, getContentId());
      appendOptionalAttr(buf, "rid", getRequestIdentifier());
      appendOptionalAttr(buf, "time", getRequestTime());
      appendOptionalAttr(buf, MERGE_SETTINGS, getMergeSettings());
      appendOptionalAttr(buf, PAGE_OFFSET_INFO, getPageOffsetInfo());
      appendOptionalAttr(buf, DOC_SET_SORT, getDocSetSort());
      appendOptionalAttr(buf, MODE, getMode());
      appendOptionalAttr(buf, TOP, getTop());
      appendOptionalAttr(buf, THRESH, getThreshold());
      appendOptionalAttr(buf, PAGE_NUM, getPageNum());
      appendOptionalAttr(buf, PAGE_SIZE, getPageSize());
      appendOptionalAttr(buf, MAX_RELATED_SETS, getMaxRelatedSets());
      appendOptionalAttr(buf, DOC_SORT, getDocSort());
      appendOptionalAttr(buf, DOC_SORT_PROP, getDocSortProp());
      appendOptionalAttr(buf, DOC_SORT_PROP_DEFAULT, getDocSortPropDefault());
      appendOptionalAttr(buf, DOC_SORT_ORDER, getDocSortOrder());
      appendOptionalAttr(buf, DOC_SORT_CASE, isDocSortCase());
      appendOptionalAttr(buf, DOC_SORT_PRED, getDocSortPred());
      appendOptionalAttr(buf, DOC_SORT_PROP_VAL, getDocSortPropVal());
      appendOptionalAttr(buf, GROUP_COUNT, getGroupCount());
    }

    protected void getBodyXML(StringBuilder buf)
      throws IncompleteCommandException
    {
      appendOptionalElem(buf, INPUT, getInput());
      if (getDocumentSets() != null) {
          // The constraint XML is already serialized, so it is inserted as a complex element
          // instead of through appendOptionalElem.
          appendComplexXml(buf, DOCUMENT_SETS, getDocumentSets().toXML());
      }
      appendOptionalElem(buf, PARSER_OPTIONS, getParserOptions());

      // Each result is written as its own response element, in merged order.
      for (Result r: getResults()) {
        appendOptionalElem(buf, RESPONSE, r);
      }

      appendOptionalElem(buf, RESPONSE_TREE, getResponseTree());
    }

    /** Merge settings
     *  - merge settings string element of the form "l,n,n-l,n2,n3,n4-n5,...",
     * specifying a list of retained items
     * @return the merge settings in string
     */
    public String getMergeSettings() {
      return mMergeSettings;
    }

    /**
     * Set merge settings
     * @param pMergeSettings
     */
    public void setMergeSettings(String pMergeSettings) {
      mMergeSettings = pMergeSettings;
    }

    /**
     * - <code>groupCount</code> attribute
     * - the group count (where multiple Answers that are merged into a single result
     *       in post-merge are counted as a single group)
     * @return the total number of merged groups.
     */
    public int getGroupCount() {
      return mGroupCount;
    }

    /**
     * Sets group count
     * @param pGroupCount - int
     */
    public void setGroupCount(int pGroupCount) {
      mGroupCount = pGroupCount;
    }

    /**
     * Class used to compare relevance scores.
     */
    static class AnswerRelevanceCompare implements Comparator<Result>, Serializable {
      /**
       * Sorts descending by score: a lower left score returns 1 and places it after the right.
       * Equal scores compare as 0, so ties keep their concatenation order under Collections.sort,
       * which is stable.
       */
      public int compare(Result pLeft, Result pRight) {
        if (pLeft.getScore() < pRight.getScore()) {
          return 1;
        } else if (pLeft.getScore() == pRight.getScore()) {
          return 0;
        } else {
          return -1;
        }
      }
    }

    /**
     * Perform a secondary sort within each group in the set of groups
     * @param pRequest
     * @param pGroupedResults
     * @throws MergeException
     */
    private void secondarySort(SimilarDocsRequest pRequest, List<InternalAnswerGroup> pGroupedResults)
        throws MergeException {
        try {
            // A null docSortCase means case-sensitive sorting; only an explicit false turns it
            // off.
            boolean useCase = (pRequest.getDocSortCase() == null) ? true : pRequest.getDocSortCase();
            MergeUtils.secondarySort(getResults(), pGroupedResults, pRequest.isListPropertyAllowed(),
                    pRequest.getListableProperties(),
                    (getDocSort() != null) ? atg.search.routing.command.search.DocSort.valueOf(getDocSort().toString()) : null,
                    (pRequest.getDocSortOrder() != null) ? atg.search.routing.command.search.DocSortOrder.valueOf(pRequest.getDocSortOrder().toString()) : null,
                    pRequest.getDocSortProp(), pRequest.getDocSortPropVal(), pRequest.getDocSortPropDefault(),
                    pRequest.getDocSortPred(), useCase);
        } catch (MergeException e) {
            // A failed secondary sort does not abort the merge; it is recorded as a MERGE_FAILURE
            // error and the results keep their relevance order.
            addError(new SearchEngineError("", ErrorCategory.MERGE_FAILURE, getContentId(), e.getMessage()));
        }
    }



    /**
     * Return similar document result mode
     * @return the mode in string
     */
    public Mode getMode() {
      return mMode;
    }

    /**
     * Set mode for similar doc.
     * @param pMode
     */
    public void setMode(Mode pMode) {
      mMode = pMode;
    }

    /**
     * Returns if the document sorting is case sensitive or not.
     * @return boolean
     */
    public boolean isDocSortCase() {
      return mDocSortCase;
    }

    /**
     * This can be set to false if we need to do case INsensitive sorting.
     * @param pDocSortCase
     */
    public void setDocSortCase(boolean pDocSortCase) {
      mDocSortCase = pDocSortCase;
    }

    /**
     * Return result count
     * @return count
     */
    public int getTop() {
      return mTop;
    }

    /**
     * Set result count
     * @param pTop
     */
    public void setTop(int pTop) {
      mTop = pTop;
    }

    /**
     * Return threshold for the matching answers
     * @return the threshold
     */
    public float getThreshold() {
      return mThreshold;
    }

    /**
     * Threshold for the matching answers.
     * Only answers with a score greater than this threshold will be returned.
     * @param pThreshold
     */
    public void setThreshold(float pThreshold) {
      mThreshold = pThreshold;
    }

    /**
     * - <code>maxRelatedSets</code> attribute
     * - max related docsets
     * - the maximum number of related docsets to include with each element
     * @return the maximum number of related docsets
     */
    public int getMaxRelatedSets() {
      return mMaxRelatedSets;
    }

    /**
     * Set max related docsets.
     * @param pMaxRelatedSets int
     */
    public void setMaxRelatedSets(int pMaxRelatedSets) {
      mMaxRelatedSets = pMaxRelatedSets;
    }

    /**
     * Gets the string input on which similar docs are performed.
     * @return string
     */
    public String getInput() {
      return mInput;
    }

    /**
     * String input for the similardocs request.
     * This is the element <code>&lt;input&gt;</code>.
     *
     * @param pInput String
     */
    public void setInput(String pInput) {
      mInput = pInput;
    }

    public List<ProcessedResponse> getProcessedPartitionResponses() {
      List<ProcessedResponse> processedResponses = new ArrayList<ProcessedResponse>();
      if (getPartitionResponses() != null) {
        for (Iterator iterator = getPartitionResponses().iterator();
             iterator.hasNext(); ) {
          SearchEngineResponse engineResponse = (SearchEngineResponse)iterator.next();
          ProcessedResponse pr = new ProcessedResponse();
          // Each partition reply is reparsed with this response's list-property settings, so its
          // results line up with the merged results when ProcessedResponse compares them.
          if (isAllowListProperties()) {
              engineResponse.setListPropertyAllowed(true);
          }
          engineResponse.setListableProperties(getListableProperties());
          Response unmergedResponse = new Response(engineResponse);
          // mTrimmedGroupElements holds whatever the merge trimmed per group. It is empty for a
          // response built directly from a single reply.
          pr.processResponse(getResults(), unmergedResponse.getResults(),
                             unmergedResponse.getGroupCount(), engineResponse, mTrimmedGroupElements);
          processedResponses.add(pr);
        }
      }
      return processedResponses;
    }

    private void parseParserOptions(SearchMessageNode pXml) {
        setParserOptions(ParserOptions.fromXmlParser(pXml));
    }

    /**
     * Parses the Results element
     * @param cxml
     */
    private void parseResults(SearchMessageNode cxml) {
        ResultParser rp = new ResultParser();
        rp.setAllowListProperties(isAllowListProperties());
        rp.setListableProperties(getListableProperties());
        rp.setContentId(getContentId());
        rp.setParentResponse(this);
        addResults(rp.getResults(cxml));
    }

    private void parseResponseTree(SearchMessageNode cxml) {
      setResponseTree(ResponseTreeParser.getResponseTree(cxml));
    }

    /**
     * Parse Document Sets
     * @param pXml
     */
    private void parseDocumentSets(SearchMessageNode pXml) {
        setDocumentSets(DocumentSetConstraint.createFromXML(pXml.getChild(DOCUMENT_SETS)));
    }

    /** Content Document ID
     * <code>contentID</code> attribute
     * @return content id
     */
    public String getContentId() {
      return mContentId;
    }

    /** Content Document ID
     * <code>contentID</code> attribute
     * @param pContentId
     */
    public void setContentId(String pContentId) {
      mContentId = pContentId;
    }

    /**
     * Return document set sort order.
     * <p>
     * Acceptable values are the following.
     * <ul>
     * <li> NONE
     * <li> FULLTREE
     * <li> SPARSETREE
     * </ul>
     * @return the document set sort order.
     */
    public DocSetSort getDocSetSort() {
      return mDocSetSort;
    }

    /**
     * Set the sort order for document set.
     * @param pDocSetSort
     */
    public void setDocSetSort(DocSetSort pDocSetSort) {
      mDocSetSort = pDocSetSort;
    }

    /**
     * Return document sort order.
     * <p>
     * Acceptable values are the following.
     * <ul>
     * <li> NONE
     * <li> PROP
     * <li> NUMPROP
     * <li> IDASC
     * <li> IDDESC
     * <li> RELEVANCE
     * </ul>
     * @return the document sort order/
     */
    public DocSort getDocSort(){
        return mDocSort;
    }

    /**
     * Sets the document sort.
     * @param docSort
     */
    public void setDocSort(DocSort docSort){
        mDocSort = docSort;
    }

    /**
     * Return the property value to be sorted on.
     * <code>docSortProp</code> attribute
     * @return property value to be sorted.
     */
    public String getDocSortProp(){
        return mDocSortProp;
    }

    /**
     * Sets the doc sort prop.
     * @param docSortProp
     */
    public void setDocSortProp(String docSortProp){
        mDocSortProp = docSortProp;
    }

    public DocSortPropVal getDocSortPropVal(){
        return mDocSortPropVal;
    }

  /**
   * Set property value properties
   * @param pDocSortPropVal
   */
    public void setDocSortPropVal(DocSortPropVal pDocSortPropVal){
        mDocSortPropVal = pDocSortPropVal;
    }

  /**
   * Return default prop value
   * @return defulat prop value.
   */
  public String getDocSortPropDefault(){
    return mDocSortPropDefault;
  }

  /**
   * Set the doc sort prop value default.
   * @param docSortPropDefault
   */
  public void setDocSortPropDefault(String docSortPropDefault){
    mDocSortPropDefault = docSortPropDefault;
  }

  /**
   * Getter for the doc sort order.
   * @return DocSortOrder
   */
  public DocSortOrder getDocSortOrder(){
    return mDocSortOrder;
  }

  public void setDocSortOrder(DocSortOrder docSortOrder){
    mDocSortOrder = docSortOrder;
  }

  /**
   * Regular expression used to sub group documents together.
   * All documents that have identical matched pieces will be in the same group
   * @return String
   */
  public String getDocSortPred(){
    return mDocSortPred;
  }

  /**
   * Regular expression used to sub group documents together.
   * All documents that have identical matched pieces will be in the same group
   * @param docSortPred String
   */
  public void setDocSortPred(String docSortPred){
    mDocSortPred = docSortPred;
  }

  /**
   * Get the document sets which specify restraining queries
   * @return <code>DocumentSetConstraint</code>
   */
  public DocumentSetConstraint getDocumentSets() {
    return mDocumentSets;
  }

  /**
   * Sets the document sets
   * <code>documentSets</code>
   * @param documentSets
   */
  public void setDocumentSets(DocumentSetConstraint documentSets) {
    this.mDocumentSets = documentSets;
  }

    /**
     * Return Output parser options of the document.
     * This is the element <code>&lt;parserOptions&gt;</code>.
     */
  public ParserOptions getParserOptions() {
    return mParserOptions;
  }

  public void setParserOptions(ParserOptions parserOptions) {
    mParserOptions = parserOptions;
  }

  public ResponseTree getResponseTree() {
    return mResponseTree;
  }

  public void setResponseTree(ResponseTree pResponseTree) {
    this.mResponseTree = pResponseTree;
  }
  }

  //-------------------------------------
  /**
   * Does the actual parsing work for the request.
   * @param response
   * @return search response
   * @exception RoutingCommandException
   */
  public SearchResponse processSearchResponse(SearchEngineResponse response)
    throws RoutingCommandException
  {
    // Parses one engine reply, with no merging.
    return new Response(response);
  }

  protected SearchResponse doMerge(List<SearchResponse> pParsedResponses)
    throws MergeException
  {
    // Merges the per-partition responses into a single response for this request.
    return new Response(this, pParsedResponses);
  }

  /**
   * Typesafe Enumeration for mode parameter to similar docs query.
   */
  public static class Mode extends atg.core.util.Enum {
      private Mode(String enumName, int ordinalVal) {
          super(enumName, ordinalVal);
      }
      public static final Mode HDOC = new Mode("hdoc",0);
      public static final Mode XHTML = new Mode("xhtml",1);
      public static final Mode TEXT = new Mode("text",2);
      public static final Mode URL = new Mode("url",3);

    static {
      // Registers the editor so Mode properties can be set from their string names.
      PropertyEditorManager.registerEditor(Mode.class, InputTypeEditor.class);
    }

    /**
     * Returns Mode for the name
     * @param pName
     * @return Mode.class
     */
    public static Mode valueOf(String pName) {
      // Looks the value up by its lowercase name, such as "hdoc".
      return (Mode)lookup(Mode.class, pName);
    }

    static public class InputTypeEditor extends atg.core.util.Enum.EnumEditor {
      public Class getEnumClass() {
        return Mode.class;
      }
    }

  }

  /**
   * Typesafe Enumeration for docSetSort parameter to similar docs query.
   */
  public static class DocSetSort extends atg.core.util.Enum {
      private DocSetSort(String enumName, int ordinalVal) {
          super(enumName, ordinalVal);
      }
      public static final DocSetSort FULLTREE = new DocSetSort("fulltree",0);
      public static final DocSetSort SPARSETREE = new DocSetSort("sparsetree",1);
      public static final DocSetSort NONE = new DocSetSort("none",2);

    static {
      // Registers the editor so DocSetSort properties can be set from their string names.
      PropertyEditorManager.registerEditor(DocSetSort.class, DocSetSortEditor.class);
    }

    /**
     * Returns doc set sort for the name
     * @param pName
     * @return DocSetSort.class
     */
    public static DocSetSort valueOf(String pName) {
      return (DocSetSort)lookup(DocSetSort.class, pName);
    }

    static public class DocSetSortEditor extends atg.core.util.Enum.EnumEditor {
      public Class getEnumClass() {
        return DocSetSort.class;
      }
    }

  }

  //-------------------------------------

  /**
     Creates new SimilarDocsRequest from xml string.
     @param pRequestXml
     @return <code>SimilarDocsRequest</code>
  */
  public static SimilarDocsRequest valueOf(String pRequestXml) {
    // Null or empty XML yields null, not an empty request.
    if (pRequestXml != null && pRequestXml.length() > 0) {
      SearchMessageParser xml =
        SearchMessageParser.parseMessage(pRequestXml.toCharArray());
      return fromXml(xml, null);
    }

    return null;
  }

  /**
     Creates new SimilarDocsRequest from xml string and existing SimilarDocsRequest.
     @param pRequestXml
     @param compRequest
     @return <code>SimilarDocsRequest</code>
  */
  public static SimilarDocsRequest valueOf(String pRequestXml,
                                           SearchRequest compRequest) {
    // Null or empty XML yields null, and compRequest is left untouched.
    if (pRequestXml != null && pRequestXml.length() > 0) {
      SearchMessageParser xml =
        SearchMessageParser.parseMessage(pRequestXml.toCharArray());
      return fromXml(xml, compRequest);
    }

    return null;
  }

  //-------------------------------------

  /**
   * Parses the Request from the XML passed in.
   *
   * @param xml - XML (NativeXML)
   * @param pRequest - if non-null will be populated and returned
   * @return the populated request
   */
  protected static SimilarDocsRequest fromXml(SearchMessageParser xml,
                                              SearchRequest pRequest) {
    SimilarDocsRequest request;
    // An existing request is populated in place. It must be a SimilarDocsRequest, or the cast
    // throws ClassCastException.
    if (pRequest == null) {
      request = new SimilarDocsRequest();
    } else {
      request = (SimilarDocsRequest)pRequest;
    }

    SearchMessageNode rootIdx = xml.getRoot();
    if (rootIdx != null) {

      // Shared attributes are read first, then the similar-docs specific ones override or add to
      // them.
      request.fromXml(rootIdx);

      request.setMode(Mode.valueOf(rootIdx.getStringAttrVal(MODE)));
      // A missing attribute clears the list to null, which the getters report as an empty array.
      request.setDocFlagsString(rootIdx.getStringAttrVal(DOC_FLAGS));
      request.setTextPropsString(rootIdx.getStringAttrVal(TEXT_PROPS));
      request.setTop(rootIdx.getIntegerAttrVal(TOP));
      // The nullable readers keep an absent top, thresh or maxRelatedSets as null, so it is
      // omitted again when the request is serialized.
      request.setThreshold(rootIdx.getNullableFloatAttrVal(THRESH));
      request.setMaxRelatedSets(rootIdx.getIntegerAttrVal(MAX_RELATED_SETS));
      request.setDocSetSort(DocSetSort.valueOf(rootIdx.getStringAttrVal(DOC_SET_SORT)));
      request.setRelatedSetsString(rootIdx.getStringAttrVal(RELATED_SETS));
      request.setPageNum(rootIdx.getIntegerAttrVal("pageNum"));
      request.setPageSize(rootIdx.getIntegerAttrVal("pageSize"));
      request.setPageOffsetInfo(
        PageOffsetInfo.valueOf(rootIdx.getStringAttrVal("pageOffsetInfo")));

      request.setDocPropsString(
        rootIdx.getStringAttrVal(DOC_PROPS));
      request.setDocSortCase(rootIdx.getBooleanAttrVal(DOC_SORT_CASE));

      request.setDocSort(
        DocSort.valueOf(rootIdx.getStringAttrVal(DOC_SORT)));


      request.setDocSortOrder(
        DocSortOrder.valueOf(rootIdx.getStringAttrVal(DOC_SORT_ORDER)));

      request.setDocSortProp(rootIdx.getStringAttrVal(DOC_SORT_PROP));
      request.setDocSortPred(rootIdx.getStringAttrVal(DOC_SORT_PRED));
      request.setLocale(rootIdx.getStringAttrVal(LOCALE));

      request.setDocSortPropVal(
        DocSortPropVal.valueOf(rootIdx.getStringAttrVal(DOC_SORT_PROP_VAL)));
      request.setDocSortPropDefault(rootIdx.getStringAttrVal(DOC_SORT_PROP_DEFAULT));

      request.setInput(rootIdx.getStringElementVal(INPUT));

      request.setParserOptions(ParserOptions.fromXmlParser(rootIdx));

      request.setDocumentSetConstraints(
        DocumentSetConstraint.createFromXML(rootIdx.getChild(DOCUMENT_SETS)));

      request.setRefineConstraints(
        DocumentSetConstraint.createFromXML(rootIdx.getChild(REFINE_CONSTRAINT)));

    }
    return request;
  }
}
