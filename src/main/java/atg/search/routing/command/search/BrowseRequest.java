/*
 * Models a browse command for the search routing layer as a request object whose optional settings
 * are written out as XML attributes and body elements, and read back from that same XML by valueOf
 * and fromXml. The nested Response either parses one engine's reply or merges the replies of
 * several partitions. When merging, it copies scalar settings from the response with the lowest
 * content id and folds categories, refinements, errors and diagnostics together.
 * processSearchResponse and doMerge connect both paths to the SearchRequest base class. The
 * enum-like classes at the end name the allowed values of several attributes and register property
 * editors for them.
 */
package atg.search.routing.command.search;

import atg.core.util.StringUtils;
import atg.search.routing.MergeException;
import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.RoutingCommandException;
import atg.search.routing.command.SearchEngineResponse;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;
import atg.search.routing.utils.SearchMessageParser;
import atg.search.routing.utils.XMLUtils;

import java.beans.PropertyEditorManager;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Nearly every setting is a wrapper or array field that may be null. getAttributeXML hands each
 * one to appendOptionalAttr, and fromXml calls every browse setter from the parsed root, so a
 * value read from XML replaces whatever the request held before.
 */
public class BrowseRequest extends SearchRequest implements PagedRequest
{
  /**
   * This public constant maintains version information. 
   */
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/BrowseRequest.java#3 $$Change: 1174377 $"; //$NON-NLS-1$


  /**
   * Written by getBodyXML through appendRequiredElem; it is the only required element of the
   * request body.
   */
  private String                               mStartCategory;
  /**
   * Starts as a new ParserOptions made by the constructor; fromXml replaces it with one built from
   * the parsed root.
   */
  private ParserOptions                        mParserOptions;
  /**
   * Serialized inside a documentSets wrapper element and parsed back from the child of that name.
   */
  private DocumentSetConstraint                mDocumentSetConstraints;
  private DocumentSetConstraint                mRefineConstraints;
  /**
   * Raw rankConfig element XML, kept without an XML declaration so it can be pasted into the body.
   * It is distinct from mRankConfig, which holds the attribute of the same name.
   */
  private String                               mRankConfigXml;
  private String                               mRefineConfigXml;
  
  /**
   * Array settings are null when unset. Their getters return EMPTY_ARRAY instead, and their String
   * forms split or join on commas.
   */
  private String[]                             mDocFlags;
  private String[]                             mTextProps;
  private Sorting                              mSorting;
  private String                               mSortProperty;
  private String                               mLocale;
  private AncestryType                         mAncestry;
  private String[]                             mRelatedSets;
  private Integer                              mMaxRelatedSets;
  private Integer                              mMaxDepth;
  private Integer                              mTargetDocs;
  private Float                                mIntersectMax;
  private DocSort                              mDocSort;
  private DocSortOrder                         mDocSortOrder;
  private String                               mDocSortProp;
  private DocSortPropVal                       mDocSortPropVal;
  private String                               mDocSortPropDefault;
  private String                               mDocSortPred;
  private Boolean                              mDocSortCase;
  private SetSort                              mSetSort;
  private RecurseDocumentsType                 mRecurseDocuments;
  private String                               mConstrainDocCounts;
  private String[]                             mDocProps;
  private String                               mRefineConfig;
  private RefineCountType                      mRefineCount;
  private Integer                              mRefineMax;
  private Integer                              mRefineTop;
  private Integer                              mRefineMin;
  private Integer                              mRefineMinVal;
  private Integer                              mPageNum;
  private Integer                              mPageSize;
  /**
   * Response number settings are held either as a map or as a string. Each setter clears the other
   * form, and getResponseNumberSettingsString prefers a non-empty map.
   */
  private Map                                  mResponseNumberSettings;
  private String                               mResponseNumberSettingsString;
  private String                               mRankConfig;
  /**
   * Paging cursor sent as the pageOffsetInfo attribute; when fast paging is on and this is null, a
   * placeholder value is sent instead.
   */
  private PageOffsetInfo                       mPageOffsetInfo;
  private Boolean                              mFastPaging;
  private Boolean                              mRankPreferVar;

  private final static String                  DOC_SORT_CASE="docSortCase";
  private final static String                  PARSER_OPTIONS = "parserOptions";

  /**
   * Literal wrapper tags that getBodyXML puts around constraint XML. Their names match the
   * children that fromXml looks up with DOCUMENT_SETS and REFINE_CONSTR, so written constraints
   * can be found again when parsing.
   */
  private final static String DOCUMENT_SETS_OPEN = "<documentSets>";
  private final static String REFINE_CONSTRAINT_OPEN = "<refineConstraint>";
  private final static String REFINE_CONSTRAINT_CLOSE = "</refineConstraint>";
  private final static String DOCUMENT_SETS_CLOSE = "</documentSets>";
  /**
   * Used only by the nested Response, which reads and writes its content id under this attribute
   * name.
   */
  private final static String CONTENT_ID = "contentID";
  private final static String SORTING        = "sorting";
  private final static String DOC_FLAGS      = "docFlags";
  private final static String TEXT_PROPS     = "textProps";
  private final static String SORT_PROP      = "sortProp";
  private final static String LOCALE         = "locale";
  private final static String PAGE_NUM       = "pageNum";  
  private final static String PAGE_SIZE      = "pageSize";  
  private final static String MAX_RELATED_SETS = "maxRelatedSets";
  private final static String RELATED_SETS   = "relatedSets";
  private final static String MAX_DEPTH      = "maxDepth";
  private final static String DOC_SORT       = "docSort";
  private final static String DOC_SORT_ORDER = "docSortOrder";
  private final static String RANK_CONFIG    = "rankConfig";
  private final static String RANK_PREFERVAR ="rankPreferVar";
  private final static String DOC_SORT_PROP  = "docSortProp";
  private final static String DOC_SORT_PROP_VAL = "docSortPropVal";
  private final static String DOC_SORT_PROP_DEFAULT = "docSortPropDefault";
  private final static String SET_SORT       = "setSort";
  private final static String RECURSE_DOCUMENTS = "recurseDocuments";
  /**
   * The attribute name is shorter than the field name, but getAttributeXML, fromXml and the
   * Response all use this constant, so writing and reading stay matched.
   */
  private final static String CONSTRAIN_DOC_COUNTS = "constrDocCounts";
  private final static String DOC_PROPS      = "docProps";
  private final static String ANCESTRY       = "ancestry";
  private final static String REFINE_CONFIG  = "refineConfig";
  private final static String REFINE_COUNT   = "refineCount";
  private final static String REFINE_MAX     = "refineMax";
  private final static String REFINE_TOP     = "refineTop";
  private final static String REFINE_MIN     = "refineMin";
  private final static String REFINE_MIN_VAL = "refineMinVal";
  private final static String REFINE_DEBUG   = "refineDebug";
  private final static String RESPONSE_NUM_SETTINGS = "responseNumberSettings";
  private final static String MERGE_SETTINGS = "mergeSettings";
  private final static String TARGET_DOCS    = "targetDocs";
  private final static String INTERSECT_MAX  = "intersectMax";
  private final static String DOC_SORT_PRED  = "docSortPred";
  private final static String PAGE_OFFSET_INFO  = "pageOffsetInfo";

  /**
   * Used only by the Response, for the parent attribute it writes.
   */
  private final static String PARENT         = "parent";

  /**
   * Element names looked up in fromXml; START_CATEGORY also names the body element that getBodyXML
   * writes.
   */
  private final static String START_CATEGORY    = "startCategory";
  private final static String DOCUMENT_SETS     = "documentSets";
  private final static String REFINE_CONSTR     = "refineConstraint";
  
  /**
   * A new request has non-null parser options and every other setting null, so only what a caller
   * sets later is written out.
   */
  public BrowseRequest()
  {
    setParserOptions(new ParserOptions());
  }

  /**
   * @see PagedRequest#setPageOffsetInfo(PageOffsetInfo)
   */
  public void setPageOffsetInfo(PageOffsetInfo pPageOffsetInfo)
  {
    mPageOffsetInfo = pPageOffsetInfo;
  }

  /**
   * @see PagedRequest#getPageOffsetInfo()
   */
  public PageOffsetInfo getPageOffsetInfo()
  {
   return mPageOffsetInfo;
  }
  public String getStartCategory()
  {
    return mStartCategory;
  }

  public void setStartCategory(String startingCategory)
  {
    mStartCategory = startingCategory;
  }

  public String getRankConfigXml()
  {
    return mRankConfigXml;
  }

  public void setRankConfigXml(String pRankConfigXml)
  {
    // The header is stripped because getBodyXML appends this text in the middle of the request
    // document, where an XML declaration is not allowed. The refine config setter below does the
    // same for the same reason.
    mRankConfigXml = XMLUtils.stripXmlHeader(pRankConfigXml);
  }

  public String getRefineConfigXml()
  {
    return mRefineConfigXml;
  }

  public void setRefineConfigXml(String pRefineConfigXml)
  {
    mRefineConfigXml = XMLUtils.stripXmlHeader(pRefineConfigXml);
  }

  public ParserOptions getParserOptions()
  {
    return mParserOptions;
  }

  public void setParserOptions(ParserOptions parserOptions)
  {
    mParserOptions = parserOptions;
  }

  public DocumentSetConstraint getDocumentSetConstraints()
  {
    return mDocumentSetConstraints;
  }

  public void setDocumentSetConstraints(DocumentSetConstraint documentSetConstraints)
  {
    mDocumentSetConstraints = documentSetConstraints;
  }

  public DocumentSetConstraint getRefineConstraints()
  {
    return mRefineConstraints;
  }

  public void setRefineConstraints(DocumentSetConstraint pRefineConstraints)
  {
    mRefineConstraints = pRefineConstraints;
  }

  /**
   * Writes every optional request setting as an attribute, in a fixed order. Enum values and
   * objects are passed as they are, so their own string forms decide the attribute text, while the
   * array settings go out as comma-joined strings.
   */
  protected void getAttributeXML(StringBuilder buf) throws IncompleteCommandException
  {
    appendOptionalAttr(buf, DOC_FLAGS, getDocFlagsString());
    appendOptionalAttr(buf, TEXT_PROPS, getTextPropsString());
    appendOptionalAttr(buf, ANCESTRY, getAncestry());
    appendOptionalAttr(buf, MAX_RELATED_SETS, getMaxRelatedSets());
    appendOptionalAttr(buf, MAX_DEPTH, getMaxDepth());
    appendOptionalAttr(buf, TARGET_DOCS, getTargetDocs());
    appendOptionalAttr(buf, INTERSECT_MAX,getIntersectMax());
    appendOptionalAttr(buf, DOC_SORT, getDocSort());
    appendOptionalAttr(buf, DOC_SORT_ORDER, getDocSortOrder());
    appendOptionalAttr(buf, DOC_SORT_PROP, getDocSortProp());
    appendOptionalAttr(buf, LOCALE, getLocale());
    appendOptionalAttr(buf, DOC_SORT_PROP_VAL, getDocSortPropVal());
    appendOptionalAttr(buf, DOC_SORT_PROP_DEFAULT, getDocSortPropDefault());
    appendOptionalAttr(buf, DOC_SORT_PRED, getDocSortPred());
    appendOptionalAttr(buf, DOC_SORT_CASE, getDocSortCase());
    appendOptionalAttr(buf, SET_SORT, getSetSort());
    appendOptionalAttr(buf, RECURSE_DOCUMENTS, getRecurseDocuments());
    appendOptionalAttr(buf, CONSTRAIN_DOC_COUNTS, getConstrainDocCounts());
    appendOptionalAttr(buf, DOC_PROPS, getDocPropsString());
    appendOptionalAttr(buf, RELATED_SETS, getRelatedSetsString());
    
    appendOptionalAttr(buf, REFINE_CONFIG, getRefineConfig());
    appendOptionalAttr(buf, REFINE_COUNT, getRefineCount());
    appendOptionalAttr(buf, REFINE_MAX, getRefineMax());
    appendOptionalAttr(buf, REFINE_TOP, getRefineTop());
    appendOptionalAttr(buf, REFINE_MIN, getRefineMin());
    appendOptionalAttr(buf, REFINE_MIN_VAL, getRefineMinVal());

    appendOptionalAttr(buf, PAGE_NUM, getPageNum());
    appendOptionalAttr(buf, PAGE_SIZE, getPageSize());
    // getFastPaging maps null to false, so unboxing it here cannot fail. With fast paging on and
    // no cursor yet, the fixed placeholder X is sent; otherwise the cursor itself is passed, and
    // it may be null.
    if (getFastPaging() && getPageOffsetInfo() == null)
    {
      appendOptionalAttr(buf, PAGE_OFFSET_INFO, "X");
    }
    else
    {
      appendOptionalAttr(buf, PAGE_OFFSET_INFO, getPageOffsetInfo());
    }
    appendOptionalAttr(buf, RESPONSE_NUM_SETTINGS, getResponseNumberSettingsString());
    appendOptionalAttr(buf, RANK_CONFIG, getRankConfig());
    appendOptionalAttr(buf, RANK_PREFERVAR, getRankPreferVar());
    appendOptionalAttr(buf, SORTING, getSorting());
    appendOptionalAttr(buf, SORT_PROP, getSortProperty());
  }

  /**
   * Builds the request body in this order: start category, parser options, document set
   * constraints, refine constraint, then the raw rank and refine config XML. fromXml finds each of
   * these again by element name.
   */
  protected void getBodyXML(StringBuilder buf) throws IncompleteCommandException
  {
      // The start category is the one element sent through appendRequiredElem, and this method is
      // declared to throw IncompleteCommandException.
      appendRequiredElem(buf, START_CATEGORY, getStartCategory());
      appendOptionalElem(buf, PARSER_OPTIONS, getParserOptions());
      // Each constraint's toXML output is placed between the literal wrapper tags, and the wrapper
      // is left out entirely when the constraint is null.
      if (getDocumentSetConstraints() != null)
      {
        buf.append(DOCUMENT_SETS_OPEN).
              append(getDocumentSetConstraints().toXML()).
              append(DOCUMENT_SETS_CLOSE);
      }
      if (getRefineConstraints() != null)
      {
        buf.append(REFINE_CONSTRAINT_OPEN).
            append(getRefineConstraints().toXML()).
            append(REFINE_CONSTRAINT_CLOSE);
      }
      // The setters stored this XML without its declaration, so it can be appended as it is. Its
      // root element name is what fromXml later looks for as a child of the message root.
      if (getRankConfigXml() != null)
      {
        buf.append(getRankConfigXml());
      }
      if (getRefineConfigXml() != null)
      {
        buf.append(getRefineConfigXml());
      }
  }

  public Sorting getSorting()
  {
    return mSorting;
  }

  public void setSorting(Sorting sorting)
  {
    mSorting = sorting;
  }

  public String getSortProperty()
  {
    return mSortProperty;
  }

  public void setSortProperty(String sortProperty)
  {
    mSortProperty = sortProperty;
  }

  public String getLocale()
  {
    return mLocale;
  }

  public void setLocale(String pLocale)
  {
    mLocale = pLocale;
  }

  public String getRankConfig()
  {
    return mRankConfig;
  }

  public void setRankConfig(String rankConfig)
  {
    mRankConfig = rankConfig;
  }

  public Boolean getRankPreferVar()
  {
    return mRankPreferVar;
  }

  public void setRankPreferVar(Boolean pRankPreferVar)
  {
    mRankPreferVar = pRankPreferVar;
  }

  public String getRefineConfig()
  {
    return mRefineConfig;
  }

  public void setRefineConfig(String refineConfig)
  {
    mRefineConfig = refineConfig;
  }

  public Integer getRefineMax()
  {
    return mRefineMax;
  }

  public void setRefineMax(Integer refineMax)
  {
    mRefineMax = refineMax;
  }

  public RecurseDocumentsType getRecurseDocuments()
  {
    return mRecurseDocuments;
  }

  public void setRecurseDocuments(RecurseDocumentsType recurseDocuments)
  {
    mRecurseDocuments = recurseDocuments;
  }

  public Integer getRefineTop()
  {
    return mRefineTop;
  }

  public void setRefineTop(Integer refineTop)
  {
    mRefineTop = refineTop;
  }

  public Integer getRefineMin()
  {
    return mRefineMin;
  }

  public void setRefineMin(Integer refineMin)
  {
    mRefineMin = refineMin;
  }

  public Integer getRefineMinVal()
  {
    return mRefineMinVal;
  }

  public void setRefineMinVal(Integer refineMinVal)
  {
    mRefineMinVal = refineMinVal;
  }

  public RefineCountType getRefineCount()
  {
    return mRefineCount;
  }

  public void setRefineCount(RefineCountType pRefineCount)
  {
    mRefineCount = pRefineCount;
  }
  
  public Integer getMaxRelatedSets()
  {
    return mMaxRelatedSets;
  }

  public void setMaxRelatedSets(Integer maxRelatedSets)
  {
    mMaxRelatedSets = maxRelatedSets;
  }
  
  /**
   * Never returns null, because an unset list becomes EMPTY_ARRAY; getRelatedSetsString therefore
   * always has an array to join.
   */
  public String[] getRelatedSets()
  {
    return mRelatedSets == null ? EMPTY_ARRAY : mRelatedSets;
  }

  public void setRelatedSets(String[] relatedSets)
  {
    mRelatedSets = relatedSets;
  }

  /**
   * Splits on commas, so "a,b" becomes the two entries a and b. A null argument clears the list
   * rather than making it empty.
   */
  public void setRelatedSetsString(String pRelSets)
  {
    mRelatedSets = pRelSets != null ? StringUtils.splitStringAtCharacter(pRelSets, ',') : null;
  }

  /**
   * Joins the entries back with commas, so splitting and joining round trip: entries a and b give
   * "a,b". An unset list is joined from EMPTY_ARRAY.
   */
  public String getRelatedSetsString()
  {
    return StringUtils.makeList(getRelatedSets(),",");
  }

  /**
   * @see PagedRequest#getFastPaging()
   */
  public Boolean getFastPaging()
  {
    // A null flag reads as false, so callers such as getAttributeXML can unbox the result
    // directly.
    return mFastPaging == null ? false : mFastPaging;
  }

  /**
   * @see PagedRequest#setFastPaging(Boolean)
   */
  public void setFastPaging(Boolean pFastPaging)
  {
    mFastPaging = pFastPaging;
  }

  public Integer getPageSize()
  {
    return mPageSize;
  }

  public void setPageSize(Integer pageSize)
  {
    mPageSize = pageSize;
  }

  public Integer getPageNum()
  {
    return mPageNum;
  }

  public void setPageNum(Integer pageNum)
  {
    mPageNum = pageNum;
  }

  public String[] getDocFlags()
  {
    return mDocFlags == null ? EMPTY_ARRAY : mDocFlags;
  }

  public void setDocFlags(String[] pDocFlags)
  {
    mDocFlags = pDocFlags;
  }

  public void setDocFlagsString(String pDocFlags)
  {
    // Uses the same comma split as setRelatedSetsString; fromXml passes the docFlags attribute
    // here.
    mDocFlags = pDocFlags != null ? StringUtils.splitStringAtCharacter(pDocFlags, ',') : null;
  }

  public String getDocFlagsString()
  {
    return StringUtils.makeList(getDocFlags(),",");
  }


  public String[] getTextProps()
  {
    return mTextProps == null ? EMPTY_ARRAY : mTextProps;
  }

  public void setTextProps(String[] pTextProps)
  {
    mTextProps = pTextProps;
  }


  public void setTextPropsString(String pTextProps)
  {
    mTextProps = pTextProps != null ? StringUtils.splitStringAtCharacter(pTextProps, ',') : null;
  }


  public String getTextPropsString()
  {
    return StringUtils.makeList(getTextProps(),",");
  }

  public AncestryType getAncestry()
  {
    return mAncestry;
  }

  public void setAncestry(AncestryType ancestry)
  {
    mAncestry = ancestry;
  }

  /**
   * No longer used; always returns 0.
   */
  public Integer getMaxSets()
  {
    return 0;
  }

  /**
   * No longer used; the value is ignored.
   * @param maxSets
   */
  public void setMaxSets(Integer maxSets)
  {
  }

  public Integer getMaxDepth()
  {
    return mMaxDepth;
  }

  public void setMaxDepth(Integer maxDepth)
  {
    mMaxDepth = maxDepth;
  }

  /**
   * No longer used; always returns 0.
   */
  public Integer getMaxSize()
  {
    return 0;
  }

  /**
   * No longer used; the value is ignored.
   * @param maxSize
   */
  public void setMaxSize(Integer maxSize)
  {
  }

  /**
   * No longer used; always returns 0.
   */
  public Integer getMinSize()
  {
    return 0;
  }

  /**
   * No longer used; the value is ignored.
   * @param minSize
   */
  public void setMinSize(Integer minSize)
  {
  }

  /**
   * No longer used; always returns 0.
   */
  public Integer getMaxDescendentSets()
  {
    return 0;
  }

  /**
   * No longer used; the value is ignored.
   * @param maxDescendentSets
   */
  public void setMaxDescendentSets(Integer maxDescendentSets)
  {
  }

  /**
   * No longer used; always returns 0.
   */
  public Integer getMaxDocs()
  {
    return 0;
  }

  /**
   * No longer used; the value is ignored.
   * @param maxDocs
   */
  public void setMaxDocs(Integer maxDocs)
  {
  }

  /**
   * No longer used; always returns 0.
   */
  public Integer getMaxDocsPerSet()
  {
    return 0;
  }

  /**
   * No longer used; the value is ignored.
   * @param maxDocsPerSet
   */
  public void setMaxDocsPerSet(Integer maxDocsPerSet)
  {
  }

  public Integer getDocDepth()
  {
    // Fixed at zero, like the unused settings above. setDocDepth below ignores its argument, so
    // this value cannot change.
    return 0;
  }

  public void setDocDepth(Integer docDepth)
  {
  }

  public Integer getTargetDocs()
  {
    return mTargetDocs;
  }

  public void setTargetDocs(Integer targetDocs)
  {
    mTargetDocs = targetDocs;
  }

  public Float getIntersectMax()
  {
    return mIntersectMax;
  }

  public void setIntersectMax(Float intersectMax)
  {
    mIntersectMax = intersectMax;
  }

  public DocSort getDocSort()
  {
    return mDocSort;
  }

  public void setDocSort(DocSort docSort)
  {
    mDocSort = docSort;
  }

  public DocSortOrder getDocSortOrder()
  {
    return mDocSortOrder;
  }

  public void setDocSortOrder(DocSortOrder docSortOrder)
  {
    mDocSortOrder = docSortOrder;
  }

  public String getDocSortProp()
  {
    return mDocSortProp;
  }

  public DocSortPropVal getDocSortPropVal()
  {
    return mDocSortPropVal;
  }

  public void setDocSortPropVal(DocSortPropVal pDocSortPropVal)
  {
    mDocSortPropVal = pDocSortPropVal;
  }

  public void setDocSortProp(String docSortProp)
  {
    mDocSortProp = docSortProp;
  }

  public String getDocSortPropDefault()
  {
    return mDocSortPropDefault;
  }

  public void setDocSortPropDefault(String docSortPropDefault)
  {
    mDocSortPropDefault = docSortPropDefault;
  }

  public String getDocSortPred()
  {
    return mDocSortPred;
  }

  public void setDocSortPred(String docSortPred)
  {
    mDocSortPred = docSortPred;
  }

  public SetSort getSetSort()
  {
    return mSetSort;
  }

  public void setSetSort(SetSort setSort)
  {
    mSetSort = setSort;
  }

  public String getConstrainDocCounts()
  {
    return mConstrainDocCounts;
  }

  public void setConstrainDocCounts(String constrainDocCounts)
  {
    mConstrainDocCounts = constrainDocCounts;
  }

  public String[] getDocProps()
  {
    return mDocProps == null ? EMPTY_ARRAY : mDocProps;
  }

  public void setDocProps(String[] docProps)
  {
    mDocProps = docProps;
  }

  public void setDocPropsString(String docProps)
  {
    mDocProps = docProps != null ? StringUtils.splitStringAtCharacter(docProps, ',') : null;
  }

  public String getDocPropsString()
  {
    return StringUtils.makeList(getDocProps(),",");
  }

  /**
   * A non-empty map wins and is encoded by encodeMapData with a comma separator. A null or empty
   * map falls back to the stored string, which setResponseNumberSettings resets to null.
   */
  public String getResponseNumberSettingsString()
  {
    Map settings = getResponseNumberSettings();

    if ( settings!=null && !settings.isEmpty() )
    {
      return encodeMapData( settings, null, null, null, "," );
    }
    
    return mResponseNumberSettingsString;
  }

  public void setResponseNumberSettingsString(String responseNumberSettings)
  {
    mResponseNumberSettingsString = responseNumberSettings;

    // clear out the map because it won't reflect the real state
    mResponseNumberSettings = null;
  }

  public Map getResponseNumberSettings()
  {
    return mResponseNumberSettings;
  }

  public void setResponseNumberSettings(Map pResponseNumberSettingsMap)
  {
    mResponseNumberSettings = pResponseNumberSettingsMap;

    // clear out the string version of the settings so that
    // the setting can be regenerated
    mResponseNumberSettingsString = null;    
  }

  /**
   * Every browse request reports the same id, 1, whatever its settings.
   */
  public int getRequestId()
  {
    return 1;
  }


  /**
   * XML initializing method
   * @param pRequestXml Search message XML
   * @return the parsed BrowseRequest, or null if the XML is empty
   */
  public static BrowseRequest valueOf(String pRequestXml)
  {
    return valueOf( pRequestXml, null );
  }


  /**
   * XML initializing method
   * @param pRequestXml Search message XML
   * @param compRequest request to fill in, or null to create a new one
   * @return the parsed BrowseRequest, or null if the XML is empty
   */
  public static BrowseRequest valueOf(String pRequestXml, SearchRequest compRequest)
  {
    // A null or empty string yields null rather than an empty request; otherwise the whole message
    // is parsed and handed to fromXml.
    if (pRequestXml != null && pRequestXml.length() > 0) {
      SearchMessageParser xml = SearchMessageParser.parseMessage(pRequestXml.toCharArray());
      return fromXml( xml, compRequest );
    }
    return null;
  }

  
  /**
   * When compRequest is given it must be a BrowseRequest, since it is cast without a check and any
   * other subclass raises ClassCastException. The same object is filled in and returned.
   */
  protected static BrowseRequest fromXml(SearchMessageParser xml, SearchRequest compRequest)
  {
    BrowseRequest request;

    if (compRequest == null)
    {
      request = new BrowseRequest();
    }
    else
    {
      request = (BrowseRequest) compRequest;
    }

    SearchMessageNode root = xml.getRoot();

    // A message without a root leaves the request untouched, so a freshly created request comes
    // back with only its default parser options.
    if (root != null) {
      // The inherited instance fromXml reads the base SearchRequest settings first. The lines
      // below then set every browse-specific field, each to whatever the parser returns for its
      // attribute.
      request.fromXml(root);
      // These literals equal the SORTING, SORT_PROP and ANCESTRY constants used when writing, so
      // parsing stays matched to getAttributeXML.
      request.setSorting(Sorting.valueOf(root.getStringAttrVal("sorting")));
      request.setSortProperty(root.getStringAttrVal("sortProp"));
      request.setDocFlagsString(root.getStringAttrVal(DOC_FLAGS));
      request.setTextPropsString(root.getStringAttrVal(TEXT_PROPS));
      request.setAncestry(AncestryType.valueOf(root.getStringAttrVal("ancestry")));
      request.setRelatedSetsString(root.getStringAttrVal(RELATED_SETS));  
      request.setMaxRelatedSets(root.getIntegerAttrVal(MAX_RELATED_SETS));
      request.setMaxDepth(root.getIntegerAttrVal(MAX_DEPTH));
      request.setTargetDocs(root.getIntegerAttrVal(TARGET_DOCS));
      request.setIntersectMax(root.getFloatAttrVal(INTERSECT_MAX));
      request.setDocSort(DocSort.valueOf(root.getStringAttrVal(DOC_SORT)));
      request.setDocSortOrder(DocSortOrder.valueOf(root.getStringAttrVal(DOC_SORT_ORDER)));
      request.setDocSortProp(root.getStringAttrVal(DOC_SORT_PROP));
      request.setDocSortPropVal(DocSortPropVal.valueOf(root.getStringAttrVal(DOC_SORT_PROP_VAL)));
      request.setDocSortPropDefault(root.getStringAttrVal(DOC_SORT_PROP_DEFAULT));
      request.setDocSortPred(root.getStringAttrVal(DOC_SORT_PRED));
      request.setLocale(root.getStringAttrVal(LOCALE));
      request.setSetSort(SetSort.valueOf(root.getStringAttrVal(SET_SORT)));
      request.setRecurseDocuments(RecurseDocumentsType.valueOf(root.getStringAttrVal(RECURSE_DOCUMENTS)));
      request.setConstrainDocCounts(root.getStringAttrVal(CONSTRAIN_DOC_COUNTS));
      request.setDocPropsString(root.getStringAttrVal(DOC_PROPS));
      request.setRefineConfig(root.getStringAttrVal(REFINE_CONFIG));
      request.setRefineCount(RefineCountType.valueOf(root.getStringAttrVal(REFINE_COUNT)));
      request.setRefineMax(root.getIntegerAttrVal(REFINE_MAX));
      request.setRefineTop(root.getIntegerAttrVal(REFINE_TOP));
      request.setRefineMin(root.getIntegerAttrVal(REFINE_MIN));
      request.setRefineMinVal(root.getIntegerAttrVal(REFINE_MIN_VAL));
      request.setPageNum(root.getIntegerAttrVal(PAGE_NUM));
      request.setPageSize(root.getIntegerAttrVal(PAGE_SIZE));
      // PageOffsetInfo.valueOf rebuilds the cursor from the attribute text.
      request.setPageOffsetInfo(PageOffsetInfo.valueOf(root.getStringAttrVal(PAGE_OFFSET_INFO)));
      // Goes through the string setter, which also clears any map form of the settings.
      request.setResponseNumberSettingsString(root.getStringAttrVal(RESPONSE_NUM_SETTINGS));
      request.setRankConfig(root.getStringAttrVal(RANK_CONFIG));
      request.setRankPreferVar(root.getBoolAttrVal(RANK_PREFERVAR));
      request.setDocSortCase(root.getBooleanAttrVal(DOC_SORT_CASE));
      // The start category is read as an element, not an attribute, matching the body that
      // getBodyXML writes.
      request.setStartCategory(root.getStringElementVal(START_CATEGORY));
      // Replaces the default ParserOptions built by the constructor.
      request.setParserOptions(ParserOptions.fromXmlParser(root));      

      // Each constraint is rebuilt from the child element with the same name as the wrapper
      // getBodyXML put around it.
      request.setDocumentSetConstraints(DocumentSetConstraint.createFromXML(root.getChild(DOCUMENT_SETS)));
      request.setRefineConstraints(DocumentSetConstraint.createFromXML(root.getChild(REFINE_CONSTR)));

      // rankConfig appears both as an attribute, read above through setRankConfig, and as a child
      // element whose full XML is stored separately. The child's text goes through
      // setRankConfigXml, which strips any declaration.
      SearchMessageNode child = root.getChild(RANK_CONFIG);
      if ( child != null )
      {
        request.setRankConfigXml(child.getXML());
      }

      // refineConfig is split the same way: the attribute is read above and the child element
      // here.
      child = root.getChild(REFINE_CONFIG);
      if ( child!= null)
      {
        request.setRefineConfigXml(child.getXML());
      }
    }

    return request;
  }
  
  
  public Boolean getDocSortCase()
  {
    return mDocSortCase;
  }


  public void setDocSortCase(Boolean pDocSortCase)
  {
    mDocSortCase = pDocSortCase;
  }
  
  /**
   * Parsed or merged browse result. Its scalar settings are primitives, so they start at zero or
   * false. The Category carries the documents and refinements that merge combines across
   * partitions.
   */
  public static class Response extends SearchResponse implements PagedResponse
  {
    private int         mPageNum;
    private int         mPageSize;
    private PageOffsetInfo      mPageOffsetInfo;
    private AncestryType        mAncestry;
    private Sorting             mSorting;
    private String              mSortProp;
    private String              mContentId;
    private int                 mMaxDepth;
    private String              mConstrainDocCounts;
    private DocSort             mDocSort;
    private DocSortOrder        mDocSortOrder;
    private String              mDocSortProp;
    private DocSortPropVal      mDocSortPropVal;
    private String              mDocSortPropDefault;
    private String              mDocSortPred;
    private boolean             mDocSortCase;
    private SetSort             mSetSort;
    private RecurseDocumentsType mRecurseDocuments;
    private String              mRefineConfig;
    private int                 mRefineMax;
    private int                 mRefineTop;
    private int                 mRefineMin;
    private int                 mRefineMinVal;
    private String              mRefineDebug;
    private String              mParent;
    private String              mResponseNumberSettings;
    private String              mMergeSettings;
    private DocumentSetConstraint mDocumentSets;
    private String              mStartCategory;
    private Category            mCategory;
    private Diagnostics         mDiagnostics;  

    /**
     * Shadows the outer constants of the same name and value.
     */
    private static final String DOCUMENT_SETS = "documentSets";
    private static final String DOC_SORT_CASE="docSortCase";

    /**
     * Written as the printer attribute value in getAttributeXML.
     */
    private final static String JAVA = "Java";
    private final static String PRINTER = "printer";
    private final static String DIAGNOSTICS = "diagnostics";
    private final static String CATEGORY = "category";  

    
    /**
     * Compare this object to the object given.
     * @return boolean True if the BrowseResponse values are the same.
     */
    public boolean equals(Object pObject) 
    {
      // Fields are compared one by one with Diff.compare, and the first mismatch returns false.
      // pageSize and pageOffsetInfo take part here, although hashCode leaves them out.
      if (pObject == null || !(pObject instanceof Response)) {
        return false;
      }
      Response r = (Response) pObject;

      if (!Diff.compare(getPageNum(),r.getPageNum())) {
        return false;
      } else if (!Diff.compare(getPageSize(),r.getPageSize())) {
        return false;
      } else if (!Diff.compare(getPageOffsetInfo(),r.getPageOffsetInfo())) {
        return false;
      } else if (!Diff.compare(getAncestry(),r.getAncestry())) {
        return false;
      } else if (!Diff.compare(getContentId(),r.getContentId())) {
        return false;
      } else if (!Diff.compare(getSorting(),r.getSorting())) {
        return false;
      } else if (!Diff.compare(getSortProp(),r.getSortProp())) {
        return false;
      } else if (!Diff.compare(getMaxDepth(),r.getMaxDepth())) {
        return false;
      } else if (!Diff.compare(getConstrainDocCounts(),r.getConstrainDocCounts())) {
        return false;
      } else if (!Diff.compare(getDocSort(),r.getDocSort())) {
        return false;
      } else if (!Diff.compare(getDocSortOrder(),r.getDocSortOrder())) {
        return false;
      } else if (!Diff.compare(getDocSortProp(),r.getDocSortProp())) {
        return false;
      } else if (!Diff.compare(getDocSortPropVal(),r.getDocSortPropVal())) {
        return false;
      } else if (!Diff.compare(getDocSortPropDefault(),r.getDocSortPropDefault())) {
        return false;
      } else if (!Diff.compare(getDocSortPred(),r.getDocSortPred())) {
        return false;
      } else if (!Diff.compare(isDocSortCase(),r.isDocSortCase())) {
        return false;
      } else if (!Diff.compare(getSetSort(),r.getSetSort())) {
        return false;
      } else if (!Diff.compare(getRecurseDocuments(),r.getRecurseDocuments())) {
        return false;
      } else if (!Diff.compare(getRefineConfig(),r.getRefineConfig())) {
        return false;
      } else if (!Diff.compare(getRefineDebug(),r.getRefineDebug())) {
        return false;
      } else if (!Diff.compare(getRefineMax(),r.getRefineMax())) {
        return false;
      } else if (!Diff.compare(getRefineTop(),r.getRefineTop())) {
        return false;
      } else if (!Diff.compare(getRefineMin(),r.getRefineMin())) {
        return false;
      } else if (!Diff.compare(getRefineMinVal(),r.getRefineMinVal())) {
        return false;
      } else if (!Diff.compare(getParent(),r.getParent())) {
        return false;
      } else if (!Diff.compare(new ResponseNumberSettings( getMergeSettings()), new ResponseNumberSettings( r.getMergeSettings()))) {
        return false;
      } else if (!Diff.compare(new ResponseNumberSettings( getResponseNumberSettings()), new ResponseNumberSettings( r.getResponseNumberSettings()))) {
        return false;
      } else if (!Diff.compare(getDocumentSets(),r.getDocumentSets()))
      {
        return false;
      } else if (!Diff.compare(getStartCategory(),r.getStartCategory()))
      {
        return false;
      } else if (!Diff.compare(getCategory(),r.getCategory())) {
        return false;
      } else if (!Diff.compare(getDiagnostics(),r.getDiagnostics())) {
        return false;
      }

      return true;
    }

    public int hashCode() 
    {
      int rc;

      // Sums per-field hashes. Int settings are added as they are, and the case flag adds 1 or 0.
      // Every term comes from a field that equals also compares, and int addition wraps on
      // overflow without error.
      rc = getPageNum() +
           HashUtil.hashCode(getAncestry()) +
           HashUtil.hashCode(getContentId()) +
           HashUtil.hashCode(getSorting()) +
           HashUtil.hashCode(getSortProp()) +
           getMaxDepth() +
           HashUtil.hashCode(getConstrainDocCounts()) +
           HashUtil.hashCode(getDocSort()) +
           HashUtil.hashCode(getDocSortOrder()) +
           HashUtil.hashCode(getDocSortProp()) +
           HashUtil.hashCode(getDocSortPropVal()) +
           HashUtil.hashCode(getDocSortPropDefault()) +
           HashUtil.hashCode(getDocSortPred()) +
           (isDocSortCase() ? 1 : 0) +
           HashUtil.hashCode(getSetSort()) +
           HashUtil.hashCode(getRecurseDocuments()) +
           HashUtil.hashCode(getRefineConfig()) +
           HashUtil.hashCode(getRefineDebug()) +
           getRefineMax() +
           getRefineTop() +
           getRefineMin() +
           getRefineMinVal() +
           HashUtil.hashCode(getParent()) +
           HashUtil.hashCode(new ResponseNumberSettings(getMergeSettings())) +
           HashUtil.hashCode(new ResponseNumberSettings(getResponseNumberSettings()));

      rc += (
              HashUtil.hashCode(getDocumentSets()) +
                HashUtil.hashCode(getStartCategory()) +
                (HashUtil.hashCode(getCategory())) +
                (HashUtil.hashCode(getDiagnostics()))
            );

      return rc;
    } // hashCode

    
    /**
     * Element name this response reports as its request tag.
     */
    public String getRequestTag()
    {
      return "browseResults";
    }

    
    /**
     * Construct by merging the partition responses.
     */
    public Response(BrowseRequest pRequest, List<SearchResponse> pParsedResponses) throws MergeException
    {
      // handleMerge is inherited and receives the request together with the partition list. The
      // no-argument constructor further down leaves every field at its default.
      handleMerge(pRequest, pParsedResponses);
    }


    /**
     * Construct from a non-SAX-parsed SearchEngineResponse.
     */
    public Response(SearchEngineResponse response)
    {
      // The base constructor keeps the engine response; the non-SAX parser then exposes its root
      // node for the reads below.
      super(response);
      SearchMessageParser xml = getNonSAXParser();
      SearchMessageNode root = xml.getRoot();

      if (root != null) {

        /*
         * Handle each attribute.
         */
        setAncestry(AncestryType.valueOf(root.getStringAttrVal("ancestry")));
        setSorting(Sorting.valueOf(root.getStringAttrVal("sorting")));
        setSortProp(root.getStringAttrVal("sortProp"));
        // getIntAttrVal fills the int fields directly, unlike the Integer readers used by the
        // request.
        setMaxDepth(root.getIntAttrVal("maxDepth"));
        setConstrainDocCounts(root.getStringAttrVal("constrDocCounts"));
        setDocSort(DocSort.valueOf(root.getStringAttrVal("docSort")));
        setDocSortCase(root.getBoolAttrVal(DOC_SORT_CASE));
        setDocSortOrder(DocSortOrder.valueOf(root.getStringAttrVal("docSortOrder")));
        setDocSortProp(root.getStringAttrVal("docSortProp"));
        setDocSortPropVal(DocSortPropVal.valueOf(root.getStringAttrVal("docSortPropVal")));
        setDocSortPropDefault(root.getStringAttrVal("docSortPropDefault"));
        setDocSortPred(root.getStringAttrVal("docSortPred"));
        setSetSort(SetSort.valueOf(root.getStringAttrVal("setSort")));
        setRecurseDocuments(RecurseDocumentsType.valueOf(root.getStringAttrVal("recurseDocuments")));
        setRefineConfig(root.getStringAttrVal("refineConfig"));
        setRefineMax(root.getIntAttrVal("refineMax"));
        setRefineMin(root.getIntAttrVal("refineMin"));
        setRefineMinVal(root.getIntAttrVal("refineMinVal"));
        setRefineDebug(root.getStringAttrVal("refineDebug"));
        setRefineTop(root.getIntAttrVal("refineTop"));
        setPageNum(root.getIntAttrVal("pageNum"));
        setPageSize(root.getIntAttrVal("pageSize"));
        // Built with the PageOffsetInfo constructor from the raw attribute text, whereas the
        // request uses PageOffsetInfo.valueOf.
        setPageOffsetInfo(new PageOffsetInfo(root.getStringAttrVal("pageOffsetInfo")));
        setParent(root.getStringAttrVal("parent"));
        setMergeSettings(root.getStringAttrVal( MERGE_SETTINGS ));
        // Both settings are kept as raw strings and are wrapped in ResponseNumberSettings only
        // inside equals and hashCode.
        setResponseNumberSettings(root.getStringAttrVal( RESPONSE_NUM_SETTINGS ));
        // The content id is the key that merge sorts partition responses by.
        setContentId(root.getStringAttrVal(CONTENT_ID));
 
        // Body elements are read after the attributes, in this order: document sets, start
        // category, category, then diagnostics.
        parseDocumentSets(root);
        setStartCategory(root.getStringElementVal(START_CATEGORY));
        // The category parser receives this response's list-property flag and listable properties.
        parseCategory(root);
        parseDiagnostics(root);
        
      } // end if root != null
    }


    public Response()
    {
    }

    
    /**
     * @param pSearchRequest
     * @param pParsedResponses
     * @throws MergeException
     */
    protected void merge(SearchRequest pSearchRequest, List<SearchResponse> pParsedResponses) throws MergeException
    {
      // The list must hold at least one Response, because the first entry is read with get(0) and
      // every entry is cast to Response.
      BrowseRequest pRequest = (BrowseRequest)pSearchRequest;
      // Sort the reponses by content id
      boolean bAscending = true;;
      // Sorting by content id, ascending, makes the first response the one with the lowest content
      // id, so the copied settings do not depend on the order in which partitions replied.
      MergeUtils.sortByContentId(pParsedResponses, bAscending);
          
      // Kept so that start category and document sets can be copied from it after the category
      // merge.
      Response firstResponse = (Response) pParsedResponses.get(0);
      // Merge settings come from the request, not from any partition; see
      // mergeResponseNumberSettings.
      ResponseNumberSettings respNum = mergeResponseNumberSettings(pRequest);
      setMergeSettings(respNum.getSettings());

      // Attributes are copied before the loop because accumulateRefinements reads getRefineMin and
      // getRefineTop, which copyAttributes sets from the first response.
      copyAttributes(pRequest, pParsedResponses);
      // For each partition in content id order, errors are appended, diagnostics and categories
      // are folded in, and the first non-null parent is kept.
      for (SearchResponse sr : pParsedResponses)
      {
        Response pr = (Response) sr;

        mergeErrors(pr);
        mergeDiagnostics(pr.getDiagnostics());
        mergeParent(pr.getParent());
        mergeCategory(pr.getCategory());
      }
    
      // With no category at all there is nothing to trim or finalize. Otherwise the top category's
      // refinements are trimmed once with the copied refine limits, and then every category in the
      // tree is finalized.
      if (mCategory != null) 
      {
        sortAndTrimRefinements(getCategory().getRefinements());
        finalizeMerge(pRequest, getCategory(), pParsedResponses, respNum);
      }
      // Start category and document sets come from the first response alone.
      setStartCategory(firstResponse.getStartCategory());
      setDocumentSets(firstResponse.getDocumentSets());
    }


    /**
     * @param pRequest
     * @param pCategory
     * @param pParsedResponses
     * @param pRespNum
     */
    private void finalizeMerge(BrowseRequest pRequest,
                               Category pCategory,
                               List<SearchResponse> pParsedResponses, 
                               ResponseNumberSettings pRespNum)
        throws MergeException
    {
      // Pre-order walk: each category is finalized before its children, and all of them get the
      // same request, partition list and settings.
      pCategory.finalizeMerge(pRequest, this, pParsedResponses, pRespNum);
      // recurse into the child categories
      for(Category cc: (List<Category>) pCategory.getChildren())
      {
        finalizeMerge(pRequest, cc, pParsedResponses, pRespNum);
      }
    }

    
    /**
     * @param pParent
     */
    private void mergeParent(String pParent)
    {
      // copyAttributes already set the parent from the first response, so this takes effect only
      // when that value was null; the first non-null parent in order is then kept.
      if (getParent() == null) 
      {
        setParent(pParent);
      }
    }


    /**
     * @param pCategory
     * @throws MergeException
     */
    private void mergeCategory(Category pCategory)
        throws MergeException
    {
      // The first non-null category is stored as it is, so the merged response holds that
      // partition's Category instance and later merges act on it. Null categories after that point
      // are skipped.
      if (getCategory() == null) 
      {
        setCategory(pCategory);
      } 
      else if (pCategory != null)
      {
        // Refinements are accumulated separately, after the category merge.
        getCategory().merge(pCategory);
        accumulateRefinements(pCategory);
      }
    }


    /**
     * Copy non-list attributes from the first partition response.
     * @param pRequest 
     * @param pParsedResponses - The responses returned by the parition engines
     */
    private void copyAttributes(BrowseRequest pRequest, List<SearchResponse> pParsedResponses)
    {
      // This is the same first response as in merge, after its content id sort.
      Response firstResponse = (Response) pParsedResponses.get(0);

      setAncestry(firstResponse.getAncestry());
      setConstrainDocCounts(firstResponse.getConstrainDocCounts());
      setDocSortCase(firstResponse.isDocSortCase());
      setDocSortOrder(firstResponse.getDocSortOrder());
      setDocSortPred(firstResponse.getDocSortPred());
      setDocSortProp(firstResponse.getDocSortProp());
      setDocSortPropDefault(firstResponse.getDocSortPropDefault());
      setDocSortPropVal(firstResponse.getDocSortPropVal());
      setMaxDepth(firstResponse.getMaxDepth());
      setPageNum(firstResponse.getPageNum());
      setPageOffsetInfo(firstResponse.getPageOffsetInfo());
      setPageSize(firstResponse.getPageSize());
      setParent(firstResponse.getParent());
      setRecurseDocuments(firstResponse.getRecurseDocuments());
      setRefineConfig(firstResponse.getRefineConfig());
      setRefineDebug(firstResponse.getRefineDebug());
      setRefineMax(firstResponse.getRefineMax());
      setRefineMin(firstResponse.getRefineMin());
      setRefineMinVal(firstResponse.getRefineMinVal());
      setRefineTop(firstResponse.getRefineTop());
      setResponseNumberSettings(firstResponse.getResponseNumberSettings());
      setSetSort(firstResponse.getSetSort());
      setSorting(firstResponse.getSorting());
      setSortProp(firstResponse.getSortProp());

      // With no docSort in the request, the first response's value is taken as it is.
      if ( pRequest.getDocSort() == null )
      {
        setDocSort( firstResponse.getDocSort() );
      }
      else
      {
        // special case; for a NUMPROP sort, use the first partition docSort
        // that is not RELEVANCE, falling back to RELEVANCE
        if ( pRequest.getDocSort() == DocSort.NUMPROP )
        {
          // Example: if partitions report RELEVANCE and then NUMPROP, NUMPROP is chosen. If all
          // report RELEVANCE, nothing is set in the loop, and RELEVANCE is used whenever docSort
          // is still null. A partition reporting null also passes the test, sets null and ends the
          // loop.
          for ( SearchResponse resp : pParsedResponses )
          {
            Response brResp = (Response) resp;

            if ( brResp.getDocSort() != DocSort.RELEVANCE )
            {
              setDocSort( brResp.getDocSort() );
              break;
            }
          }
          if ( getDocSort() == null )
          {
            setDocSort( DocSort.RELEVANCE );
          }
        }
        else
        {
          // Any other requested sort is taken from the request, overriding what the partitions
          // report.
          setDocSort( pRequest.getDocSort() );
        }
      }
    } 


    /**
     * @param pResponse
     */
    private void mergeErrors(Response pResponse)
    {
      // Errors of every partition are appended in order. The target list is created on first need,
      // so partitions without errors add nothing.
      if (pResponse.getErrors() != null) 
      {
        if (getErrors() == null) {
          setErrors(new ArrayList<>());
        }
        getErrors().addAll(pResponse.getErrors());
      }
    }

    
    /**
     * A non-empty mergeSettings on the request wins. Otherwise the request's response number
     * settings string is used, which may be encoded from its map.
     */
    private ResponseNumberSettings mergeResponseNumberSettings(BrowseRequest pRequest)
    {
      ResponseNumberSettings respNum = new ResponseNumberSettings();
      String mergeSettings = pRequest.getMergeSettings();
      
      if(mergeSettings!=null && mergeSettings.length()>0)
      {
        respNum.setSettings(mergeSettings);
      }
      else
      {
        respNum.setSettings(pRequest.getResponseNumberSettingsString());
      }
      return respNum;
    }


    /**
     * @param pCategory
     * @throws MergeException
     */
    private void accumulateRefinements(Category pCategory) 
        throws MergeException
    {
      // When the merged category has no refinements yet, this partition's refinements object is
      // adopted as it is. Otherwise it is merged in using refineMin and refineTop copied from the
      // first response.
      if (pCategory != null) 
      {
        if ((getCategory().getRefinements() == null))
        {
          getCategory().setRefinements(pCategory.getRefinements());
        } 
        else
        {
          getCategory().getRefinements().mergeRefinements(pCategory.getRefinements(), getRefineMin(), getRefineTop());
        }
      }
    }
    

    
    /**
     * @param pRefinements
     * 
     */
    private void sortAndTrimRefinements(Refinements pRefinements)
        throws MergeException
    {
      // Trims with the refineMin, refineTop and refineMinVal values that copyAttributes copied
      // from the first response.
      MergeUtils.sortAndTrimRefinements(pRefinements, mRefineMin, mRefineTop, mRefineMinVal);
    }

    
    /**
     * @param pDiagnostics
     * 
     */
    private void mergeDiagnostics(Diagnostics pDiagnostics)
    {
      // The first call adopts the partition's Diagnostics object as it is, and later calls merge
      // into it.
      if (getDiagnostics() == null) 
      {
        setDiagnostics(pDiagnostics);
      }
      else
      {
        mDiagnostics.merge(pDiagnostics);
      }
    }


    /** 
     * Parse the category.
     */
    private void parseCategory(SearchMessageNode xml)
    {

      setCategory(Category.fromXmlParser(xml, 
                                         isAllowListProperties(),
                                         getListableProperties()));
    }


    /**
     * Parse the document set constraints. 
     */
    private void parseDocumentSets(SearchMessageNode pXml)
    {
      // The documentSets child is looked up and handed to createFromXML, the same path the request
      // uses for its constraints.
      SearchMessageNode root = pXml;
      SearchMessageNode idx;

      idx = root.getChild(DOCUMENT_SETS);

      setDocumentSets(DocumentSetConstraint.createFromXML(idx));

    }

    /**
     * Parse the diagnostics.
     */
    private void parseDiagnostics(SearchMessageNode pXml)
    {
      setDiagnostics(Diagnostics.fromXmlParser(pXml));
    }


    /**
     * Re-parses each raw partition response with this response's list-property settings, then
     * compares the merged category's documents against that partition's documents. getCategory()
     * is dereferenced for each partition, so it must be non-null whenever partition responses
     * exist. With no partition list, the result is an empty list.
     */
    public List<ProcessedResponse> getProcessedPartitionResponses()
    {
      List<ProcessedResponse> processedResponses = new ArrayList<ProcessedResponse>();
      if (getPartitionResponses() != null )
      { 
        Iterator iterator = getPartitionResponses().iterator();
        while (iterator.hasNext())
        {
          SearchEngineResponse engineResponse = (SearchEngineResponse)iterator.next();
          ProcessedResponse pr = new ProcessedResponse();
          // List-property permission is only switched on here, never off, while the listable
          // properties are copied for every partition.
          if (isAllowListProperties()) 
          {
            engineResponse.setListPropertyAllowed(true);
          }
          engineResponse.setListableProperties(getListableProperties());
          // A fresh unmerged Response supplies this partition's own documents and group count.
          Response unmergedResponse = new Response(engineResponse);
          pr.processResponse(getCategory().getDocuments(), 
                             unmergedResponse.getCategory().getDocuments(), 
                             unmergedResponse.getGroupCount(),
                             engineResponse, 
                             getCategory().getTrimmedGroupElements());
          processedResponses.add(pr);
        }
      }      
      return processedResponses;
    }

    /**
     * Writes printer, request id and time first, then the browse settings in a fixed order. The
     * primitive fields are boxed, so they are always passed as non-null values.
     */
    protected void getAttributeXML(StringBuilder buf) throws IncompleteCommandException
    {
      appendOptionalAttr(buf, PRINTER, JAVA);
      appendOptionalAttr(buf, "rid", getRequestIdentifier());
      appendOptionalAttr(buf, "time", getRequestTime());

      appendOptionalAttr(buf, MERGE_SETTINGS, getMergeSettings());
      appendOptionalAttr(buf, PAGE_OFFSET_INFO, getPageOffsetInfo());
      appendOptionalAttr(buf, "pageNum", getPageNum());
      appendOptionalAttr(buf, "pageSize", getPageSize());
      appendOptionalAttr(buf, CONTENT_ID, getContentId());
      appendOptionalAttr(buf, ANCESTRY, getAncestry());
      appendOptionalAttr(buf, SORTING, getSorting());
      appendOptionalAttr(buf, SORT_PROP, getSortProp());
      appendOptionalAttr(buf, MAX_DEPTH, getMaxDepth());
      appendOptionalAttr(buf, CONSTRAIN_DOC_COUNTS, getConstrainDocCounts());
      appendOptionalAttr(buf, DOC_SORT, getDocSort());
      appendOptionalAttr(buf, DOC_SORT_CASE, isDocSortCase());
      appendOptionalAttr(buf, DOC_SORT_ORDER, getDocSortOrder());
      appendOptionalAttr(buf, DOC_SORT_PROP, getDocSortProp());
      appendOptionalAttr(buf, DOC_SORT_PROP_VAL, getDocSortPropVal());
      appendOptionalAttr(buf, DOC_SORT_PROP_DEFAULT, getDocSortPropDefault());
      appendOptionalAttr(buf, DOC_SORT_PRED, getDocSortPred());
      appendOptionalAttr(buf, SET_SORT, getSetSort());
      appendOptionalAttr(buf, RECURSE_DOCUMENTS, getRecurseDocuments());
      appendOptionalAttr(buf, REFINE_MAX, getRefineMax());
      appendOptionalAttr(buf, REFINE_CONFIG, getRefineConfig());
      appendOptionalAttr(buf, REFINE_MIN, getRefineMin());
      appendOptionalAttr(buf, REFINE_MIN_VAL, getRefineMinVal());
      appendOptionalAttr(buf, REFINE_TOP, getRefineTop());
      appendOptionalAttr(buf, REFINE_DEBUG, getRefineDebug());
      appendOptionalAttr(buf, PARENT, getParent());
      appendOptionalAttr(buf, RESPONSE_NUM_SETTINGS, getResponseNumberSettings());
    }


    /**
     * Category is the only required body element. Start category and diagnostics are optional, and
     * document sets are written through appendComplexXml only when present.
     */
    protected void getBodyXML(StringBuilder buf) throws IncompleteCommandException
    {
        appendOptionalElem (buf, START_CATEGORY, getStartCategory());
        if (getDocumentSets() != null) 
        {
          appendComplexXml (buf, DOCUMENT_SETS, getDocumentSets().toXML());
        }
        appendRequiredElem(buf, CATEGORY, getCategory());
        appendOptionalElem(buf, DIAGNOSTICS, getDiagnostics());
    }

    public Diagnostics getDiagnostics() {
      return mDiagnostics;
    }

    public void setDiagnostics(Diagnostics pDiagnostics) {
      mDiagnostics = pDiagnostics;
    }

    public Category getCategory() {
      return mCategory;
    }

    public void setCategory(Category category) {
      mCategory = category;
    }

    public Sorting getSorting() {
      return mSorting;
    }

    public void setSorting(Sorting sorting) {
      mSorting = sorting;
    }

    public String getSortProp() {
      return mSortProp;
    }

    public void setSortProp(String sortProp) {
      mSortProp = sortProp;
    }

    public String getContentId() {
      return mContentId;
    }

    public void setContentId(String contentId) {
      mContentId = contentId;
    }


    public AncestryType getAncestry() {
      return mAncestry;
    }

    public void setAncestry(AncestryType ancestry) {
      mAncestry = ancestry;
    }


    /**
     * @return maxDepth The maximum category depth of this response.
     */
    public int getMaxDepth() {
      return mMaxDepth;
    }

    /**
     * Set the maximum category depth.
     *
     * @param maxDepth
     *
     */
    public void setMaxDepth(int maxDepth) {
      mMaxDepth = maxDepth;
    }

    /**
     * No longer used; always returns 0.
     */
    public int getMaxSets()
    {
      return 0;
    }

    /**
     * No longer used; always returns 0.
     */
    public int getMaxSize()
    {
      return 0;
    }

    /**
     * No longer used; always returns 0.
     */
    public int getMinSize()
    {
      return 0;
    }

    public boolean isDocSortCase()
    {
      return mDocSortCase;
    }

    public void setDocSortCase(boolean pDocSortCase)
    {
      mDocSortCase=pDocSortCase;
    }

    /**
     * No longer used; always returns 0.
     */
    public int getMaxDescendentSets()
    {
      return 0;
    }

    /**
     * No longer used; always returns 0.
     */
    public int getMaxDocs()
    {
      return 0;
    }

    /**
     * No longer used; always returns 0.
     */
    public int getMaxDocsPerSet()
    {
      return 0;
    }

    public int getDocDepth()
    {
      return 0;
    }

    public String getConstrainDocCounts() {
      return mConstrainDocCounts;
    }

    public void setConstrainDocCounts(String constrainDocCounts) {
      mConstrainDocCounts = constrainDocCounts;
    }

    public SetSort getSetSort() {
      return mSetSort;
    }

    public void setSetSort(SetSort setSort) {
      mSetSort = setSort;
    }

    public RecurseDocumentsType getRecurseDocuments() {
      return mRecurseDocuments;
    }

    public void setRecurseDocuments(RecurseDocumentsType recurseDocuments) {
      mRecurseDocuments = recurseDocuments;
    }

    /**
     * Sets the response number settings.
     * @param responseNumSettings
     */
    public void setResponseNumberSettings( String responseNumSettings )
    {
      // Stored as the raw string; unlike the request, the response keeps no map form.
      mResponseNumberSettings = responseNumSettings;
    }

    /**
     * Returns the set of attributes which have non-standard numbers
     */
    public String getResponseNumberSettings()
    {
      return mResponseNumberSettings;
    }

    /**
     * Sets the original merge settings in the partitioned queries
     * @param pMergeSettings
     */
    public void setMergeSettings(String pMergeSettings)
    {
      mMergeSettings = pMergeSettings;
    }

    public String getMergeSettings()
    {
      return mMergeSettings;
    }

    public String getParent() {
      return mParent;
    }

    public void setParent(String parent) {
      mParent = parent;
    }

    public String getRefineConfig() {
      return mRefineConfig;
    }

    public void setRefineConfig(String pRefineConfig) {
      mRefineConfig = pRefineConfig;
    }

    public int getRefineMax() {
      return mRefineMax;
    }

    public void setRefineMax(int refineMax) {
      mRefineMax = refineMax;
    }

    public int getRefineMin() {
      return mRefineMin;
    }

    public void setRefineMin(int refineMin) {
      mRefineMin = refineMin;
    }

    public int getRefineMinVal() {
      return mRefineMinVal;
    }

    public void setRefineMinVal(int refineMinVal) {
      mRefineMinVal = refineMinVal;
    }

    public String getRefineDebug() {
      return mRefineDebug;
    }

    public void setRefineDebug(String pRefineDebug) {
      mRefineDebug = pRefineDebug;
    }

    public int getRefineTop() {
      return mRefineTop;
    }

    public void setRefineTop(int refineTop) {
      mRefineTop = refineTop;
    }

    public int getPageNum() {
      return mPageNum;
    }

    public void setPageNum(int pageNum) {
      mPageNum = pageNum;
    }

    public int getPageSize() {
      return mPageSize;
    }

    public void setPageSize(int pageSize) {
      mPageSize = pageSize;
    }

    /**
     * @see PagedResponse#getGroupCount()
     */
    public int getGroupCount()
    {
      // A response without a category reports zero groups.
      return getCategory() != null ? getCategory().getTotalGroups() : 0;
    }

    /**
     * @see PagedResponse#getHasMoreResults()
     */
    public boolean getHasMoreResults()
    {
      // True only when there are groups and offsets: the offsets are summed and compared with the
      // group count. Example: offsets 10 and 15 with 40 groups sum to 25, which is less than 40,
      // so more results remain. Offsets 25 and 15 sum to 40, equal to the count, so the result is
      // false.
      if (getGroupCount() > 0 && mPageOffsetInfo != null && mPageOffsetInfo.getOffsets() != null)
      {
        int seen = 0;
        for (PageOffsetInfo.Offset off : mPageOffsetInfo.getOffsets())
        {
          seen += off.getOffset();
        }
        return seen < getGroupCount();
      }
      else
      {
        return false;
      }
    }

    public DocSort getDocSort() {
      return mDocSort;
    }

    public void setDocSort(DocSort docSort) {
      mDocSort = docSort;
    }

    public String getDocSortPred() {
      return mDocSortPred;
    }

    public void setDocSortPred(String docSortPred) {
      mDocSortPred = docSortPred;
    }

    public String getDocSortProp() {
      return mDocSortProp;
    }

    public void setDocSortProp(String docSortProp) {
      mDocSortProp = docSortProp;
    }

    public DocSortPropVal getDocSortPropVal() {
      return mDocSortPropVal;
    }

    public void setDocSortPropVal(DocSortPropVal pDocSortPropVal) {
      mDocSortPropVal = pDocSortPropVal;
    }

    public String getDocSortPropDefault() {
      return mDocSortPropDefault;
    }

    public void setDocSortPropDefault(String docSortPropDefault) {
      mDocSortPropDefault = docSortPropDefault;
    }

    public DocSortOrder getDocSortOrder() {
      return mDocSortOrder;
    }

    public void setDocSortOrder(DocSortOrder docSortOrder) {
      mDocSortOrder = docSortOrder;
    }

    /**
     * @see PagedResponse#getPageOffsetInfo()
     */
    public PageOffsetInfo getPageOffsetInfo()
    {
      return mPageOffsetInfo;
    }

    /**
     * @see PagedResponse#setPageOffsetInfo(PageOffsetInfo)
     */
    public void setPageOffsetInfo(PageOffsetInfo pageOffsetInfo)
    {
      mPageOffsetInfo = pageOffsetInfo;
    }

    public String getStartCategory() {
      return mStartCategory;
    }

    public void setStartCategory(String startingCategory) {
      mStartCategory = startingCategory;
    }

    public DocumentSetConstraint getDocumentSets() {
      return mDocumentSets;
    }

    public void setDocumentSets(DocumentSetConstraint documentSets) {
      mDocumentSets = documentSets;
    }
  }

  @Override
  protected SearchResponse processSearchResponse(SearchEngineResponse response)
	throws RoutingCommandException
  {
    // Each engine reply is parsed into a browse Response.
    return new BrowseRequest.Response(response);
  }

  @Override
  protected SearchResponse doMerge(List<SearchResponse> pParsedResponses)
	throws MergeException
  {
    // The partition replies are merged into one Response against this request's settings.
    return new BrowseRequest.Response(this, pParsedResponses);
  }

  /**
   * Enum-like type whose constants are registered by name. valueOf looks up a constant by that
   * name, such as property for PROPERTY, which is how fromXml reads the sorting attribute.
   */
  public static class Sorting extends atg.core.util.Enum {


    private Sorting(String enumName, int ordinalVal) {
      super(enumName, ordinalVal);
    }
    static {
        /**
         * register the Sorting type editor...
         */
        java.beans.PropertyEditorManager.registerEditor(Sorting.class,
                                             SortingEditor.class);
    }
    /**
     * These constants are created after the editor registration above, since static initializers
     * run in textual order.
     */
    public static final Sorting DOCUMENT = new Sorting("document",0);
    public static final Sorting PROPERTY = new Sorting("property",1);

    public static Sorting valueOf(String pName){
        return (Sorting) lookup(Sorting.class, pName);
    }
    public static Iterator getIterator(){
        return iterator(Sorting.class);
    }

    /**
     * Property editor registered for Sorting; it only names the enum class, and the rest comes
     * from EnumEditor.
     */
    public static class SortingEditor
      extends atg.core.util.Enum.EnumEditor
    {
      public Class getEnumClass()
      {
        return Sorting.class;
      }
    }    
  }

  /**
   * Allowed values of the ancestry attribute, looked up by name when parsing both requests and
   * responses.
   */
  public static class AncestryType extends atg.core.util.Enum {

    private AncestryType(String enumName, int ordinalVal) {
      super(enumName, ordinalVal);
    }

    static {
        /**
         * register the AncestryType type editor...
         */
        java.beans.PropertyEditorManager.registerEditor(AncestryType.class,
                                             AncestryTypeEditor.class);
    }
    public static final AncestryType NONE = new AncestryType("none",0);
    public static final AncestryType FULL = new AncestryType("full",1);
    public static final AncestryType DIRECT = new AncestryType("direct",2);

    public static Iterator getIterator(){
        return iterator(AncestryType.class);
    }

    public static AncestryType valueOf(String pName){
        return (AncestryType) lookup(AncestryType.class, pName);
    }

    public static class AncestryTypeEditor
      extends atg.core.util.Enum.EnumEditor
    {
      public Class getEnumClass()
      {
        return AncestryType.class;
      }
    }
  }


  /**
   * Allowed values of the setSort attribute, which requests and responses both read and write.
   */
  public static class SetSort extends atg.core.util.Enum {

    private SetSort(String enumName, int ordinalVal) {
      super(enumName, ordinalVal);
    }

    static {
        /**
         * register the SetSort type editor...
         */
        java.beans.PropertyEditorManager.registerEditor(SetSort.class,
                                             SetSortEditor.class);
    }
    public static final SetSort NONE = new SetSort("none",0);
    public static final SetSort ALPHA = new SetSort("alpha",1);
    public static final SetSort SIZE = new SetSort("size",2);

    public static SetSort valueOf(String pName){
        return (SetSort) lookup(SetSort.class, pName);
    }

    public static Iterator getIterator(){
        return iterator(SetSort.class);
    }

    public static class SetSortEditor
      extends atg.core.util.Enum.EnumEditor
    {
      public Class getEnumClass()
      {
        return SetSort.class;
      }
    }
  }


  /**
   * Allowed values of recurseDocuments; valueOf maps the attribute text on, empty or off to the
   * matching constant.
   */
  public static class RecurseDocumentsType extends atg.core.util.Enum {

    private RecurseDocumentsType(String enumName, int ordinalVal) {
      super(enumName, ordinalVal);
    }

    static {
        /**
         * register the RecurseDocumentsType type editor...
         */
        java.beans.PropertyEditorManager.registerEditor(RecurseDocumentsType.class,
                                             RecurseDocumentsTypeEditor.class);
    }

    public static final RecurseDocumentsType ON = new RecurseDocumentsType("on",0);
    public static final RecurseDocumentsType EMPTY = new RecurseDocumentsType("empty",1);
    public static final RecurseDocumentsType OFF = new RecurseDocumentsType("off",2);

    public static Iterator getIterator(){
        return iterator(RecurseDocumentsType.class);
    }

    public static RecurseDocumentsType valueOf(String pName){
        return (RecurseDocumentsType) lookup(RecurseDocumentsType.class, pName);
    }

    public static class RecurseDocumentsTypeEditor
      extends atg.core.util.Enum.EnumEditor
    {
      public Class getEnumClass()
      {
        return RecurseDocumentsType.class;
      }
    }
  }
}
