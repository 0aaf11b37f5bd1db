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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A structured query request. It is serialised as XML attributes and body, parsed back with
 * valueOf, and its partition replies are merged through the nested Response class.
 */
public class StructuredQueryRequest extends SearchRequest implements PagedRequest
{
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/StructuredQueryRequest.java#3 $$Change: 1174377 $";

  private List<StructuredStatement> mStatements = new ArrayList<StructuredStatement>();

  private ParserOptions mParserOptions;
  private DocumentSetConstraint mDocumentSetConstraints;
  private DocumentSetConstraint mRefineConstraints;
  private DocumentSetConstraint mWeightedProperties;

  private String[] mDocFlags;
  private String[] mTextProps;

  private Integer mMinScore;
  private Integer mTop;
  private Integer mWeightContribution;
  private Integer mMaxRelatedStatements;
  private Boolean mAutoSpell;

  private String mRefineConfig;
  private Integer mRefineMax;
  private Integer mRefineTop;
  private Integer mRefineMin;

  private DocSetSort mDocSetSort;
  private String[] mDocProps;
  private Integer mMaxRelatedSets;
  private String[] mRelatedSets;

  private Integer mPageSize;
  private Integer mPageNum;
  private PageOffsetInfo mPageOffsetInfo;

  private Integer mAutomaticConstrainCategories;
  private Boolean mAutomaticConstrainCategoriesPruning;
  private Integer mSuggestQueryCategories;
  private Boolean mSuggestQueryCategoriesPruning;
  private Boolean mReturnFeedback;

  private DocSort mDocSort;
  private String mDocSortPred;
  private DocSortOrder mDocSortOrder;
  private String mDocSortProp;
  private String mLocale;
  private DocSortPropVal mDocSortPropVal;
  private String mDocSortPropDefault;
  private Boolean mDocSortCase;
  private Boolean mFastPaging;

  private static final String PARSER_OPTIONS = "parserOptions";
  private static final String REFINE_CONSTRAINT = "refineConstraint";
  private static final String MIN_SCORE = "minScore";;
  private static final String DOC_FLAGS = "docFlags";
  private static final String TEXT_PROPS = "textProps";
  private static final String AUTOMATIC_SPELLING_CORRECTION = "autospell";

  private static final String DOC_SET_SORT = "docSetSort";
  private static final String DOC_SORT = "docSort";
  private static final String DOC_SORT_ORDER = "docSortOrder";
  private static final String DOC_SORT_PROPERTY = "docSortProp";
  private static final String DOC_SORT_PROP_VAL = "docSortPropVal";
  private static final String DOC_SORT_PROPERTY_DEFAULT = "docSortPropDefault";
  private static final String LOCALE = "locale";
  
  private static final String DOC_PROPS = "docProps";

  private static final String AUTOMATIC_CONSTRAIN_QUERY_CATEGORIES = "autocat";
  private static final String AUTOMATIC_CONSTRAIN_QUERY_CATEGORIES_PRUNE = "autocatPrune";
  private static final String SUGGEST_QUERY_CATEGORIES = "suggestcat";
  private static final String SUGGEST_QUERY_CATEGORIES_PRUNE = "suggestcatPrune";
  private static final String RETURN_FEEDBACK = "feedback";

  private static final String REFINE_CONFIG = "refineConfig";
  private static final String REFINE_DEBUG = "refineDebug";
  private static final String REFINE_MAX = "refineMax";
  private static final String REFINE_TOP = "refineTop";
  private static final String REFINE_MIN = "refineMin";

  private static final String PAGE_NUM = "pageNum";
  private static final String PAGE_SIZE = "pageSize";

  private static final String MAX_RELATED_SETS = "maxRelatedSets";
  private static final String MAX_RELATED_STATEMENTS = "maxRelatedStmts";
  private static final String RELATED_SETS = "relatedSets";
  private static final String TOP = "top";
  private static final String WEIGHT_CONTRIB = "weightContrib";
  private static final String DOC_SORT_CASE = "docSortCase";
  
  private static final String DOC_SORT_PRED = "docSortPred";

  private static final String DOCUMENT_SETS = "documentSets";
  private static final String FACET_CONSTR = "refineConstraint";
  private static final String WEIGHTED_PROPS = "weightedProps";

  private static final String STATEMENT = "statement";

  public StructuredQueryRequest()
  {
    // Start with default parser options.
    setParserOptions(new ParserOptions());
  }

  /***************************************************************************
   * Get the value of the statements property.
   */
  public List<StructuredStatement> getStatements()
  {
    return (mStatements);
  }

  /***************************************************************************
   * Set the value of the statements property.
   */
  public void setStatements(List<StructuredStatement> statements)
  {
    mStatements = statements;
  }

  public void addStatement(StructuredStatement statement)
  {
    mStatements.add(statement);  
  }
  
  /***************************************************************************
   * Sets the value of the Structured Query Statement object. If a Structured *
   * Query Statement is not present at the index specified, one is added to *
   * the list.
   */
  public void setStatements(int pIndex, StructuredStatement pStatement)
  {
    // The statements list may have been replaced by null through setStatements(List), so it is
    // rebuilt here before use.
    if (mStatements == null)
      mStatements = new ArrayList<StructuredStatement>();

    int minSize = pIndex + 1;
    int currentSize = mStatements.size();

    // Missing slots are padded with null up to the index. For example, on an empty list, index 2
    // adds three nulls and then sets slot 2, leaving slots 0 and 1 null.
    if (currentSize < minSize)
    {
      for (int i = currentSize; i < minSize; i++)
      {
        mStatements.add(null);
      }
    }

    mStatements.set(pIndex, pStatement);
  }

  /***************************************************************************
   * Gets a Structured Query Statement object from the list. If the structure *
   * query statement object is not present at the index specified, one is
   * created *
   */
  public StructuredStatement getStatements(int pIndex)
  {
    // An index past the end creates and stores a new empty statement, so this getter can grow the
    // list. An existing slot that holds null is returned as null.
    if (mStatements == null || (pIndex + 1) > mStatements.size())
      setStatements(pIndex, new StructuredStatement());

    return (mStatements.get(pIndex));
  }

  public Boolean getDocSortCase()
  {
    return mDocSortCase;
  }

  public void setDocSortCase(Boolean pDocSortCase)
  {
    mDocSortCase = pDocSortCase;
  }

  public Integer getWeightContribution()
  {
    return mWeightContribution;
  }

  public void setWeightContribution(Integer weightContribution)
  {
    mWeightContribution = weightContribution;
  }

  public Integer getMaxRelatedStatements()
  {
    return mMaxRelatedStatements;
  }

  public void setMaxRelatedStatements(Integer maxRelatedStatements)
  {
    mMaxRelatedStatements = maxRelatedStatements;
  }

  public DocSetSort getDocSetSort()
  {
    return mDocSetSort;
  }

  public void setDocSetSort(DocSetSort docSetSort)
  {
    mDocSetSort = docSetSort;
  }

  public Integer getSuggestQueryCategories()
  {
    return mSuggestQueryCategories;
  }

  public void setSuggestQueryCategories(Integer suggestQueryCategories)
  {
    mSuggestQueryCategories = suggestQueryCategories;
  }

  public Boolean getSuggestQueryCategoriesPruning()
  {
    return mSuggestQueryCategoriesPruning;
  }

  public void setSuggestQueryCategoriesPruning(Boolean suggestQueryCategoriesPruning)
  {
    mSuggestQueryCategoriesPruning = suggestQueryCategoriesPruning;
  }

  public Boolean getReturnFeedback()
  {
    return mReturnFeedback;
  }

  public void setReturnFeedback(Boolean returnFeedback)
  {
    mReturnFeedback = returnFeedback;
  }

  public ParserOptions getParserOptions()
  {
    return mParserOptions;
  }

  public void setParserOptions(ParserOptions parserOptions)
  {
    mParserOptions = parserOptions;
  }

  public String[] getDocFlags()
  {
    // A null array is reported as EMPTY_ARRAY, so callers never see null. The same rule holds for
    // text props, doc props and related sets.
    return mDocFlags == null ? EMPTY_ARRAY : mDocFlags;
  }

  public void setDocFlags(String[] pDocFlags)
  {
    mDocFlags = pDocFlags;
  }

  public void setDocFlagsString(String pDocFlags)
  {
    // The value is split on commas. A null string clears the field, which then reads back as
    // empty.
    mDocFlags = pDocFlags != null ? StringUtils.splitStringAtCharacter(pDocFlags, ',') : null;
  }

  public String getDocFlagsString()
  {
    return StringUtils.makeList(getDocFlags(), ",");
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
    return StringUtils.makeList(getTextProps(), ",");
  }

  public DocumentSetConstraint getDocumentSetConstraints()
  {
    return mDocumentSetConstraints;
  }

  public void setDocumentSetConstraints(DocumentSetConstraint documentSetConstraints)
  {
    mDocumentSetConstraints = documentSetConstraints;
  }

  /***************************************************************************
   * Gets the object that describes facet name, constraints, ranges, and
   * replaceRefinements condition.
   */
  public DocumentSetConstraint getRefineConstraints()
  {
    return (mRefineConstraints);
  }

  /***************************************************************************
   * Sets the object that describes facet name, constraints, ranges, and *
   * replaceRefinements condition.
   */
  public void setRefineConstraints(DocumentSetConstraint pRefineConstraints)
  {
    mRefineConstraints = pRefineConstraints;
  }

  @Override
  protected void getAttributeXML(StringBuilder buf)
  throws IncompleteCommandException
  {
    appendOptionalAttr(buf, MIN_SCORE, getMinScore());
    appendOptionalAttr(buf, TOP, getTop());
    appendOptionalAttr(buf, WEIGHT_CONTRIB, getWeightContribution());
    appendOptionalAttr(buf, MAX_RELATED_STATEMENTS, getMaxRelatedStatements());
    appendOptionalAttr(buf, AUTOMATIC_SPELLING_CORRECTION, getAutoSpell());
    appendOptionalAttr(buf, REFINE_CONFIG, getRefineConfig());
    appendOptionalAttr(buf, REFINE_MAX, getRefineMax());
    appendOptionalAttr(buf, REFINE_TOP, getRefineTop());
    appendOptionalAttr(buf, REFINE_MIN, getRefineMin());
    appendOptionalAttr(buf, DOC_SET_SORT, getDocSetSort());
    appendOptionalAttr(buf, DOC_PROPS, getDocPropsString());
    appendOptionalAttr(buf, RELATED_SETS, getRelatedSetsString());
    appendOptionalAttr(buf, MAX_RELATED_SETS, getMaxRelatedSets());
    appendOptionalAttr(buf, DOC_FLAGS, getDocFlagsString());
    appendOptionalAttr(buf, TEXT_PROPS, getTextPropsString());
    appendOptionalAttr(buf, PAGE_NUM, getPageNum());
    appendOptionalAttr(buf, PAGE_SIZE, getPageSize());
    // See if we have our fast paging flag setup
    if (getFastPaging() && (getPageOffsetInfo() == null))
    {
      appendOptionalAttr(buf, "pageOffsetInfo", "X");
    }
    else
    {
      appendOptionalAttr(buf, "pageOffsetInfo", getPageOffsetInfo());
    }
    appendOptionalAttr(buf, AUTOMATIC_CONSTRAIN_QUERY_CATEGORIES, getAutomaticConstrainCategories());
    appendOptionalAttr(buf, AUTOMATIC_CONSTRAIN_QUERY_CATEGORIES_PRUNE, getAutomaticConstrainCategoriesPruning());
    appendOptionalAttr(buf, SUGGEST_QUERY_CATEGORIES, getSuggestQueryCategories());
    appendOptionalAttr(buf, SUGGEST_QUERY_CATEGORIES_PRUNE, getSuggestQueryCategoriesPruning());
    appendOptionalAttr(buf, RETURN_FEEDBACK, getReturnFeedback());

    appendOptionalAttr(buf, DOC_SORT, getDocSort());
    appendOptionalAttr(buf, DOC_SORT_PRED, getDocSortPred());
    appendOptionalAttr(buf, DOC_SORT_ORDER, getDocSortOrder());
    appendOptionalAttr(buf, DOC_SORT_PROPERTY, getDocSortProp());
    appendOptionalAttr(buf, DOC_SORT_PROP_VAL, getDocSortPropVal());
    appendOptionalAttr(buf, DOC_SORT_PROPERTY_DEFAULT, getDocSortPropDefault());
    appendOptionalAttr(buf, DOC_SORT_CASE, getDocSortCase());
    appendOptionalAttr(buf, LOCALE, getLocale());
  }

  @Override
  protected void getBodyXML(StringBuilder buf)
  throws IncompleteCommandException
  {

    // This throws if the statements list was set to null, and it needs at least one entry.
    int listSize = mStatements.size();
    if (listSize < 1)
    {
      // An empty statement list cannot be sent, so the request is rejected as incomplete and the
      // exception names the statement element.
      throw new IncompleteCommandException(getRequestTag(), new String(STATEMENT));
    }
    for (int i = 0; i < listSize; i++)
    {
      StructuredStatement statement = mStatements.get(i);
      // Statements that report isNull, such as unfilled slots created by indexed setters, are
      // skipped when writing.
      if (statement != null && !statement.isNull())
        appendOptionalElem(buf, STATEMENT, statement);
    }
    appendOptionalElem(buf, PARSER_OPTIONS, getParserOptions());
    if (getDocumentSetConstraints() != null)
    {
      appendComplexXml(buf, DOCUMENT_SETS, getDocumentSetConstraints().toXML());
    }
    if (getRefineConstraints() != null)
    {
      appendComplexXml(buf, FACET_CONSTR, getRefineConstraints().toXML());
    }

    if (getWeightedProperties() != null)
    {
      appendComplexXml(buf, WEIGHTED_PROPS, getWeightedProperties().toXML());
    }
  }

  /***************************************************************************
   * Get the minScore relevance score. Ignore all answers with scores less
   * than this value.
   */
  public Integer getMinScore()
  {
    return mMinScore;
  }

  /***************************************************************************
   * Set the minScore relevance score. Ignore all answers with scores less * than
   * this value.
   */
  public void setMinScore(Integer minScore)
  {
    mMinScore = minScore;
  }

  // for paging support
  public void setPageOffsetInfo(PageOffsetInfo pPageOffsetInfo)
  {
    mPageOffsetInfo = pPageOffsetInfo;
  }

  // for paging support
  public PageOffsetInfo getPageOffsetInfo()
  {
    return mPageOffsetInfo;
  }

  /***************************************************************************
   * Get the autoSpell flag. If true, automatically replace misspelled query *
   * terms with properly spelled terms from the lexicon.
   */
  public Boolean getAutoSpell()
  {
    return mAutoSpell;
  }

  /***************************************************************************
   * Set the autoSpell flag. If true, automatically replace misspelled query *
   * terms with properly spelled terms from the lexicon.
   */
  public void setAutoSpell(Boolean autoSpellingCorrection)
  {
    mAutoSpell = autoSpellingCorrection;
  }

  /***************************************************************************
   * Get the configuration to use for trimming and refining the returned *
   * document set. This is the name of a refinement configuration defined on the
   * search server.
   */
  public String getRefineConfig()
  {
    return mRefineConfig;
  }

  /***************************************************************************
   * Set the configuration to use for trimming and refining the returned *
   * document set. This is the name of a refinement configuration defined on the
   * search server.
   */
  public void setRefineConfig(String refineConfig)
  {
    mRefineConfig = refineConfig;
  }

  /***************************************************************************
   * Get the value for the maximum number of documents to consider during
   * refinement.
   */
  public Integer getRefineMax()
  {
    return mRefineMax;
  }

  /***************************************************************************
   * Sets the value for the maximum number of documents to consider during *
   * refinement.
   */
  public void setRefineMax(Integer refineMax)
  {
    mRefineMax = refineMax;
  }

  /***************************************************************************
   * Value for the number of top refinements that should be deposited in the *
   * matching document sets.
   */
  public Integer getRefineTop()
  {
    return mRefineTop;
  }

  /***************************************************************************
   * Sets the value for the number of top refinements that should be deposited
   * in the * matching document sets.
   */
  public void setRefineTop(Integer refineTop)
  {
    mRefineTop = refineTop;
  }

  /***************************************************************************
   * Gets the minimum number of refined documents that must be present for a
   * property value to be included in the matching document set
   */
  public Integer getRefineMin()
  {
    return mRefineMin;
  }

  /***************************************************************************
   * Sets the minimum number of refined documents that must be present for a
   * property value to be included in the matching document set
   */
  public void setRefineMin(Integer refineMin)
  {
    mRefineMin = refineMin;
  }

  /***************************************************************************
   * Gets the list of document properties to be returned with matching
   * documents.
   */
  public String[] getDocProps()
  {
    return mDocProps == null ? EMPTY_ARRAY : mDocProps;
  }

  /***************************************************************************
   * Sets the list of document properties to be returned with matching
   * documents.
   */
  public void setDocProps(String[] docProps)
  {
    mDocProps = docProps;
  }

  /***************************************************************************
   * Sets the list of document properties to be returned with matching
   * documents.
   */
  public void setDocPropsString(String docProps)
  {
    mDocProps = docProps != null ? StringUtils.splitStringAtCharacter(docProps, ',') : null;
  }

  /***************************************************************************
   * Gets the list of document properties to be returned with matching
   * documents.
   */
  public String getDocPropsString()
  {
    return StringUtils.makeList(getDocProps(), ",");
  }

  /***************************************************************************
   * Gets the value for the maximum number of related matching concepts which
   * will * be returned.
   */
  public Integer getMaxRelatedSets()
  {
    return mMaxRelatedSets;
  }

  /***************************************************************************
   * Sets the value for the maximum number of related matching concepts which *
   * will be returned.
   */
  public void setMaxRelatedSets(Integer maxRelatedSets)
  {
    mMaxRelatedSets = maxRelatedSets;
  }

  /***************************************************************************
   * Gets the ids of concepts for which document sets and counts should be
   * returned.
   */
  public String[] getRelatedSets()
  {
    return mRelatedSets == null ? EMPTY_ARRAY : mRelatedSets;
  }

  /***************************************************************************
   * Sets the ids of concepts for which document sets and counts should be
   * returned.
   */
  public void setRelatedSets(String[] relatedSets)
  {
    mRelatedSets = relatedSets;
  }

  /***************************************************************************
   * Sets the ids of concepts for which document sets and counts should be
   * returned.
   */
  public void setRelatedSetsString(String pRelSets)
  {
    mRelatedSets = pRelSets != null ? StringUtils.splitStringAtCharacter(pRelSets, ',') : null;
  }

  /***************************************************************************
   * Gets the ids of concepts for which document sets and counts should be
   * returned.
   */
  public String getRelatedSetsString()
  {
    return StringUtils.makeList(getRelatedSets(), ",");
  }

  public Boolean getFastPaging()
  {
    // A null flag reads as false, so callers can test the result without checking for null first.
    return ((mFastPaging != null) && mFastPaging) ? true : false;
  }

  public void setFastPaging(Boolean pFastPaging)
  {
    mFastPaging = pFastPaging;
  }

  @Override
  public Integer getPageSize()
  {
    return mPageSize;
  }

  @Override
  public void setPageSize(Integer pageSize)
  {
    mPageSize = pageSize;
  }

  @Override
  public Integer getPageNum()
  {
    return mPageNum;
  }

  @Override
  public void setPageNum(Integer pageNum)
  {
    mPageNum = pageNum;
  }

  /***************************************************************************
   * Gets the value of the maximum number of suggested categories to retrieve
   * for this query.
   */
  public Integer getAutomaticConstrainCategories()
  {
    return mAutomaticConstrainCategories;
  }

  /***************************************************************************
   * Sets the value of the maximum number of suggested categories to retrieve
   * for this query.
   */
  public void setAutomaticConstrainCategories(Integer automaticConstrainCategories)
  {
    mAutomaticConstrainCategories = automaticConstrainCategories;
  }

  /**
   * Returns the "pruning" attribute for this request.
   *
   * @return the automatic constraint category pruning value for this query.
   */
  public Boolean getAutomaticConstrainCategoriesPruning()
  {
    return mAutomaticConstrainCategoriesPruning;
  }

  /**
   * Sets the "pruning" attribute for this request.
   *
   * @param automaticConstrainCategoriesPruning the pruning value to set.
   */
  public void setAutomaticConstrainCategoriesPruning(Boolean automaticConstrainCategoriesPruning)
  {
    mAutomaticConstrainCategoriesPruning = automaticConstrainCategoriesPruning;
  }

  /**
   * Gets the type of sort to be performed on the documents.
   *
   * @return The xml string of type DocSort.
   */
  public DocSort getDocSort()
  {
    return mDocSort;
  }

  /**
   * Sets the type of sort to be performed on the documents.
   *
   * @param docSort The xml string of type DocSort
   */
  public void setDocSort(DocSort docSort)
  {
    mDocSort = docSort;
  }
  
  /**
   * Gets the predicate used by predicate sorts.
   * 
   * @return the predicate string
   */
  public String getDocSortPred()
  {
    return mDocSortPred;
  }

  /**
   * Sets the predicate used by predicate sorts.
   * 
   * @param docSortPred the predicate string
   */
  public void setDocSortPred(String docSortPred)
  {
    this.mDocSortPred = docSortPred;
  }

  /**
   * Gets the sort order parameter.
   *
   * @return The doc sort order.
   */
  public DocSortOrder getDocSortOrder()
  {
    return mDocSortOrder;
  }

  /**
   * Sets the sort order parameter.
   *
   * @param docSortOrder The doc sort order
   */
  public void setDocSortOrder(DocSortOrder docSortOrder)
  {
    mDocSortOrder = docSortOrder;
  }

  /**
   * Returns the sort property.
   *
   * @return The sort property that the sort will be based upon.
   */
  public String getDocSortProp()
  {
    return mDocSortProp;
  }

  /**
   * Sets the sort property.
   *
   * @param docSortProp The doc sort property.
   */
  public void setDocSortProp(String docSortProp)
  {
    mDocSortProp = docSortProp;
  }

  /**
   * This method gets the locale code string
   * @return the locale
   */
  public String getLocale()
  {
    return mLocale;
  }

  /**
   * This method sets the locale code string
   * @param pLocale the locale to set
   */
  public void setLocale(String pLocale)
  {
    this.mLocale = pLocale;
  }
  
  /**
   * This method returns the value type of the numeric sort property.
   *
   * @return the DocSortPropValue
   */
  public DocSortPropVal getDocSortPropVal()
  {
    return mDocSortPropVal;
  }

  /**
   * This method sets the value type of the numeric sort property.
   *
   * @param pDocSortPropVal the DocSortPropValue contained by the specified numeric docSortProp
   */
  public void setDocSortPropVal(DocSortPropVal pDocSortPropVal)
  {
    mDocSortPropVal = pDocSortPropVal;
  }

  /**
   * Returns the default value of the sort property
   * @return the default sort property value
   */
  public String getDocSortPropDefault()
  {
    return mDocSortPropDefault;
  }

  /**
   * Sets the default sort property value
   * @param docSortPropDefault the default property value
   */
  public void setDocSortPropDefault(String docSortPropDefault)
  {
    mDocSortPropDefault = docSortPropDefault;
  }



  public DocumentSetConstraint getWeightedProperties()
  {
    return mWeightedProperties;
  }

  public void setWeightedProperties(DocumentSetConstraint weightedProperties)
  {
    mWeightedProperties = weightedProperties;
  }

  @Override
  public int getRequestId()
  {
    // This fixed value identifies the structured query request type.
    return 2;
  }

  /***************************************************************************
   * Method used to create a Search Routing Request object from the passed XML *
   * stream.
   */
  public static StructuredQueryRequest valueOf(String pRequestXml)
  {
    // Null or empty XML produces null rather than an empty request.
    if (pRequestXml != null && pRequestXml.length() > 0)
    {
      SearchMessageParser xml = SearchMessageParser.parseMessage(pRequestXml.toCharArray());
      return fromXml(xml, null);
    }
    else
      return null;
  }

  /***************************************************************************
   * Method used to create a Search Routing Request object from the enclosed*
   * xml forest. */
  public static StructuredQueryRequest valueOf(String pRequestXml, SearchRequest compRequest)
  {
    if (pRequestXml != null && pRequestXml.length() > 0)
    {
      SearchMessageParser xml = SearchMessageParser.parseMessage(pRequestXml.toCharArray());
      return fromXml(xml, compRequest);
    }
    else
      return null;
  }

  /***************************************************************************
   * Method that performs a fromXml on the search routing search request *
   * message. In the event that the compound request is null, an empty one is *
   * created.
   */
  protected static StructuredQueryRequest fromXml(SearchMessageParser xml,
                                                                          SearchRequest compRequest)
  {
    StructuredQueryRequest request;

    // With no request passed in, a fresh one is created. Otherwise the given object is filled in
    // place and must be a StructuredQueryRequest, or the cast fails.
    if (compRequest == null)
      request = new StructuredQueryRequest();
    else
      request = (StructuredQueryRequest) compRequest;

    SearchMessageNode rootIdx = xml.getRoot();
    if (rootIdx != null)
    {
      // The superclass attributes are read first, and then the attributes specific to this class.
      request.fromXml(rootIdx);

      request.setMinScore(rootIdx.getIntegerAttrVal(MIN_SCORE));
      request.setTop(rootIdx.getIntegerAttrVal(TOP));
      request.setDocFlagsString(rootIdx.getStringAttrVal(DOC_FLAGS));
      request.setTextPropsString(rootIdx.getStringAttrVal(TEXT_PROPS));
      request.setWeightContribution(rootIdx.getIntegerAttrVal(WEIGHT_CONTRIB));
      request.setMaxRelatedStatements(rootIdx.getIntegerAttrVal(MAX_RELATED_STATEMENTS));
      request.setAutoSpell(rootIdx.getBooleanAttrVal(AUTOMATIC_SPELLING_CORRECTION));

      request.setRefineConfig(rootIdx.getStringAttrVal(REFINE_CONFIG));
      request.setRefineMax(rootIdx.getIntegerAttrVal(REFINE_MAX));
      request.setRefineTop(rootIdx.getIntegerAttrVal(REFINE_TOP));
      request.setRefineMin(rootIdx.getIntegerAttrVal(REFINE_MIN));

      // Names that are missing or unknown become whatever the enum lookup returns for them.
      request.setDocSetSort(DocSetSort.valueOf(rootIdx.getStringAttrVal(DOC_SET_SORT)));
      request.setDocSortPropVal(DocSortPropVal.valueOf(rootIdx.getStringAttrVal(DOC_SORT_PROP_VAL)));
      request.setDocPropsString(rootIdx.getStringAttrVal(DOC_PROPS));
      request.setRelatedSetsString(rootIdx.getStringAttrVal(RELATED_SETS));
      request.setMaxRelatedSets(rootIdx.getIntegerAttrVal(MAX_RELATED_SETS));

      request.setPageNum(rootIdx.getIntegerAttrVal(PAGE_NUM));
      request.setPageOffsetInfo(PageOffsetInfo.valueOf(rootIdx.getStringAttrVal("pageOffsetInfo")));
      request.setPageSize(rootIdx.getIntegerAttrVal(PAGE_SIZE));

      request.setAutomaticConstrainCategories(rootIdx.getIntegerAttrVal(AUTOMATIC_CONSTRAIN_QUERY_CATEGORIES));
      request.setAutomaticConstrainCategoriesPruning(rootIdx.getBooleanAttrVal(AUTOMATIC_CONSTRAIN_QUERY_CATEGORIES_PRUNE));
      request.setSuggestQueryCategories(rootIdx.getIntegerAttrVal(SUGGEST_QUERY_CATEGORIES));
      request.setSuggestQueryCategoriesPruning(rootIdx.getBooleanAttrVal(SUGGEST_QUERY_CATEGORIES_PRUNE));
      request.setReturnFeedback(rootIdx.getBooleanAttrVal(RETURN_FEEDBACK));

      request.setDocSort(DocSort.valueOf(rootIdx.getStringAttrVal(DOC_SORT)));
      request.setDocSortOrder(DocSortOrder.valueOf(rootIdx.getStringAttrVal(DOC_SORT_ORDER)));
      request.setDocSortProp(rootIdx.getStringAttrVal(DOC_SORT_PROPERTY));
      request.setDocSortPropDefault(rootIdx.getStringAttrVal(DOC_SORT_PROPERTY_DEFAULT));
      request.setDocSortCase(rootIdx.getBooleanAttrVal(DOC_SORT_CASE));  
      request.setDocSortPred(rootIdx.getStringAttrVal(DOC_SORT_PRED));
      request.setLocale(rootIdx.getStringAttrVal(LOCALE));

      // Statements are appended to any already in the list, so reusing a request that already
      // holds statements keeps the old ones.
      for (SearchMessageNode stmtIdx : rootIdx.getChildren(STATEMENT))
      {
        request.addStatement(StructuredStatement.fromXmlParser(stmtIdx));
      }

      // Parser options are read from the root node itself and replace the defaults set by the
      // constructor.
      request.setParserOptions(ParserOptions.fromXmlParser(rootIdx));

      request.setDocumentSetConstraints(DocumentSetConstraint.createFromXML(rootIdx.getChild(DOCUMENT_SETS)));
      request.setRefineConstraints(DocumentSetConstraint.createFromXML(rootIdx.getChild(REFINE_CONSTRAINT)));
      request.setWeightedProperties(DocumentSetConstraint.createFromXML(rootIdx.getChild(WEIGHTED_PROPS)));
    }
    return request;
  }

  /***************************************************************************
   * Response class for the Structured Query Request
   */
  public static class Response extends SearchResultsResponse
  {
    private String mContentId;
    private String mMergeSettings;
    private int mMaxRelatedStatements;
    private String mDebug;
    private int mTop;
    private int mWeightContribution;


    private DocSetSort mDocSetSort;
    private boolean mDocSortCase;

    private String mRefineConfig;
    private int mRefineMax;
    private int mRefineMin;
    private int mRefineTop;
    private boolean mRefineDebug;

    private int mMaxRelatedSets;
    private boolean mAutospell;

    private DocSort mDocSort;
    private String mDocSortProp;
    private DocSortPropVal mDocSortPropVal;
    private String mDocSortPropDefault;
    private String mDocSortPred;

    private DocSortOrder mDocSortOrder;
    private int mGroupCount;

    private List<StructuredStatement> mStatements = new ArrayList<StructuredStatement>();
    private DocumentSetConstraint mDocumentSets;
    private DocumentSetConstraint mWeightedProperties;
    private ParserOptions mParserOptions;
    private ResponseTree mResponseTree;
    private List<RelatedStatement> mRelatedStatements = new ArrayList<RelatedStatement>();
    private FeedbackReport mFeedbackReport;
    private Refinements mRefinements;

    private static final String CONTENT_ID = "contentID";
    private static final String TOP = "top";
    private static final String MAX_RELATED_STMTS = "maxRelatedStmts";
    private static final String WEIGHT_CONTRIB = "weightContrib";

    private static final String REFINE_MAX = "refineMax";
    private static final String REFINE_MIN = "refineMin";
    private static final String REFINE_TOP = "refineTop";

    private static final String AUTOSPELL = "autospell";
    private static final String MIN_SCORE = "minScore";
    private static final String MAX_RELATED_SETS = "maxRelatedSets";
    private static final String PAGE_NUM = "pageNum";
    private static final String PAGE_SIZE = "pageSize";

    private static final String DOC_SET_SORT = "docSetSort";
    private static final String DOC_SORT = "docSort";
    private static final String DOC_SORT_PROP = "docSortProp";
    private static final String DOC_SORT_PROP_DEFAULT = "docSortPropDefault";
    private static final String DOC_SORT_ORDER = "docSortOrder";

    private static final String MERGE_SETTINGS = "mergeSettings";
    private static final String PAGE_OFFSET_INFO = "pageOffsetInfo";
    private static final String DOC_SORT_CASE = "docSortCase";
    private static final String GROUP_COUNT = "groupCount";

    private static final String RELATED_STATEMENTS = "relatedStatements";
    private static final String RELATED_STATEMENT = "relatedStatement";
    private static final String COUNT = "count";
    private static final String SCORE = "score";

    private static final String WEIGHTED_PROPS = "weightedProps";
    private static final String DOCUMENT_SETS = "documentSets";
    private static final String SPELLING = "spelling";
    private static final String TERM = "term";
    private static final String CATEGORIES = "categories";
    private static final String STRUCTRESULTS = "structresults";
    private static final String JAVA = "Java";
    private static final String PRINTER = "printer";
    private static final String RESPONSE = "response";
    private static final String RESPONSE_TREE = "responseTree";
    private static final String FEEDBACK_REPORT = "feedbackReport";
    private static final String REFINEMENTS = "refinements";
    
    private List<TrimmedGroupElement> mTrimmedGroupElements = new ArrayList<TrimmedGroupElement>();
    
    @Override
    public boolean equals(Object pObject)
    {
      // Equality combines the superclass's check with every field below. Merge settings are
      // compared after being parsed into ResponseNumberSettings, not as raw strings.
      if (pObject != null && pObject instanceof Response)
      {
        Response r = (Response) pObject;

        if (!super.equals(pObject))
          return false;

        if (!Diff.compare(getContentId(), r.getContentId()))
          return false;

        if (!Diff.compare(new ResponseNumberSettings(getMergeSettings()), new ResponseNumberSettings(r.getMergeSettings())))
          return false;

        if (!Diff.compare(getMaxRelatedStatements(), r.getMaxRelatedStatements()))
          return false;

        if (!Diff.compare(getTop(), r.getTop()))
          return false;

        if (!Diff.compare(getWeightContribution(), r.getWeightContribution()))
          return false;

        if (!Diff.compare(getDebug(), r.getDebug()))
          return false;

        if (!Diff.compare(getDocSetSort(), r.getDocSetSort()))
          return false;

        if (!Diff.compare(isDocSortCase(), r.isDocSortCase()))
          return false;

        if (!Diff.compare(getRefineConfig(), r.getRefineConfig()))
          return false;

        if (!Diff.compare(getRefineMax(), r.getRefineMax()))
          return false;

        if (!Diff.compare(getRefineMin(), r.getRefineMin()))
          return false;

        if (!Diff.compare(getRefineTop(), r.getRefineTop()))
          return false;

        if (!Diff.compare(isRefineDebug(), r.isRefineDebug()))
          return false;

        if (!Diff.compare(getMaxRelatedSets(), r.getMaxRelatedSets()))
          return false;

        if (!Diff.compare(getAutospell(), r.getAutospell()))
          return false;

        if (!Diff.compare(getDocSort(), r.getDocSort()))
          return false;

        if (!Diff.compare(getDocSortProp(), r.getDocSortProp()))
          return false;
        
        if (!Diff.compare(getDocSortPropVal(), r.getDocSortPropVal()))
          return false;

        if (!Diff.compare(getDocSortPropDefault(), r.getDocSortPropDefault()))
          return false;

        if (!Diff.compare(getDocSortPred(), r.getDocSortPred()))
          return false;

        
        if (!Diff.compare(getDocSortOrder(), r.getDocSortOrder()))
          return false;

        if (!Diff.compare(getGroupCount(), r.getGroupCount()))
          return false;

        if (!Diff.compare(getStatements(), r.getStatements()))
          return false;

        if (!Diff.compare(getDocumentSets(), r.getDocumentSets()))
          return false;

        if (!Diff.compare(getWeightedProperties(), r.getWeightedProperties()))
          return false;

        if (!Diff.compare(getParserOptions(), r.getParserOptions()))
          return false;

        if (!Diff.compare(getResponseTree(), r.getResponseTree()))
          return false;

        if (!Diff.compare(getRelatedStatements(), r.getRelatedStatements()))
          return false;

        if (!Diff.compare(getFeedbackReport(), r.getFeedbackReport()))
          return false;

        if (!Diff.compare(getRefinements(), r.getRefinements()))
          return false;
      }
      else
        return false;

      return true;
    }

    @Override
    public int hashCode()
    {
      // Each field's hash is summed, so the result does not depend on field order. The refine
      // debug flag contributes 1 when true and 0 when false.
      return super.hashCode() +
          HashUtil.hashCode(getContentId()) +
          HashUtil.hashCode(new ResponseNumberSettings(getMergeSettings())) +
          HashUtil.hashCode(getMaxRelatedStatements()) +
          HashUtil.hashCode(getTop()) +
          HashUtil.hashCode(getWeightContribution()) +
          HashUtil.hashCode(getDebug()) +
          HashUtil.hashCode(getDocSetSort()) +
          HashUtil.hashCode(isDocSortCase()) +
          HashUtil.hashCode(getRefineConfig()) +
          HashUtil.hashCode(getRefineMax()) +
          HashUtil.hashCode(getRefineMin()) +
          HashUtil.hashCode(getRefineTop()) +
          (isRefineDebug() ? 1 : 0) +
          HashUtil.hashCode(getMaxRelatedSets()) +
          HashUtil.hashCode(getAutospell()) +
          HashUtil.hashCode(getDocSort()) +
          HashUtil.hashCode(getDocSortProp()) +
          HashUtil.hashCode(getDocSortPropVal()) +
          HashUtil.hashCode(getDocSortPropDefault()) +
          HashUtil.hashCode(getDocSortPred()) + 
          HashUtil.hashCode(getDocSortOrder()) +
          HashUtil.hashCode(getGroupCount()) +
          HashUtil.hashCode(getStatements()) +
          HashUtil.hashCode(getDocumentSets()) +
          HashUtil.hashCode(getWeightedProperties()) +
          HashUtil.hashCode(getParserOptions()) +
          HashUtil.hashCode(getResponseTree()) +
          HashUtil.hashCode(getRelatedStatements()) +
          HashUtil.hashCode(getFeedbackReport());
    }

    /*************************************************************************
     * Merges the parsed partition responses into this response.
     * 
     * @param pSearchRequest
     * @param pParsedResponses
     * @throws MergeException
     */
    @Override
    protected void merge(SearchRequest pSearchRequest,
                         List<SearchResponse> pParsedResponses)
    throws MergeException
    {
      // The caller must pass a StructuredQueryRequest; any other request type fails this cast with
      // a ClassCastException before anything is merged.
      StructuredQueryRequest pRequest = (StructuredQueryRequest) pSearchRequest;
      // Get merge settings from request
      ResponseNumberSettings mergeSettings = MergeUtils.mergeResponseNumberSettings(null, pRequest.getMergeSettings());

      // Apply merge settings to current response
      setMergeSettings(mergeSettings.getSettings());

      // Sort the responses by content id
      MergeUtils.sortByContentId(pParsedResponses, true);

      // The list must hold at least one parsed response, or get(0) throws. The first response
      // after the content id sort decides every single-valued field copied below, so changing the
      // sort changes which partition's values win.
      Response firstResponse = (Response) pParsedResponses.get(0);

      // Copy information from responses that are a single value across
      // each response received.
      copyAttributes(pRequest, pParsedResponses);

      // -------------------------------------------------------------------------------------------
      // Accumulate all the results received from available content ids.
      for (SearchResponse sr : pParsedResponses)
      {
        Response pr = (Response) sr;

        mergeErrors(pr);

        // Group counts add across partitions. For example, partitions reporting 4 and 6 groups
        // give 10 here, before applySettingsToGroups replaces the total.
        mGroupCount += pr.getGroupCount();

        // Results from every partition go into one list. Grouping, sorting, flattening and paging
        // below all work on this combined list, so it must be complete before the loop ends.
        getResults().addAll(pr.getResults());

        mergeSpelling(pr.getSpellingTerms());

        mergeResponseTree(pr.getResponseTree());

        accumulateRelatedStatements(pr.getRelatedStatements());

        accumulateRefinements(pr.getRefinements());
      }

      // Merge the related statements
      mergeRelatedStatements();

      // Refinements are trimmed once, after all partitions are accumulated, so refineMin and
      // refineTop apply to the merged totals rather than to each partition.
      sortAndTrimRefinements(getRefinements());

      // need to group the results now!!!
      List<InternalAnswerGroup> groupedResults = groupResults();

      // The groups are ranked by score first and then by the document sort. Flattening and paging
      // rely on this order, so this step must come before them.
      secondarySort(pRequest, groupedResults);

      // get the summary merge settings and apply them to each group from the client
      applySettingsToGroups(pRequest, groupedResults, mergeSettings);

      // at this point, groupedResults is sorted in the correct order, and we need to slice it up based
      // on the number sets and the results
      List<Result> mergedResults = flattenGroups(pRequest, groupedResults);

      // break up the new mergedResults into pages
      mergedResults = pageResults(pRequest, mergedResults, pParsedResponses);

      // Per-group settings apply to the already paged results, so only the groups that survive
      // paging are trimmed and recorded.
      applyPerGroupSettingsToGroups(pRequest, mergedResults, mergeSettings);

      // Related docset counts are recomputed from the paged results, so the response tree reflects
      // what is actually returned.
      updateRelatedDocsetCounts(mergedResults);

      setResults(mergedResults);
      // Statements, categories, feedback, parser options, document sets and weighted properties
      // are taken whole from the first response rather than combined across partitions.
      setStatements(firstResponse.getStatements());
      setSuggestedCategories(firstResponse.getSuggestedCategories());
      setFeedbackReport(firstResponse.getFeedbackReport());
      setParserOptions(firstResponse.getParserOptions());
      setDocumentSets(firstResponse.getDocumentSets());
      setWeightedProperties(firstResponse.getWeightedProperties());
    }

    /*************************************************************************
     * Looks for errors in the received response and merges them into this
     * response.
     * @param pResponse - The Response to merge into this Response.
     *************************************************************************/
    private void mergeErrors(Response pResponse)
    {
      // A partition without errors leaves this response's error list as it is, possibly null. The
      // list is created only when there is something to add.
      if (pResponse.getErrors() != null)
      {
        if (getErrors() == null)
          setErrors(new ArrayList<SearchEngineError>());

        getErrors().addAll(pResponse.getErrors());
      }
    }

    /***************************************************************************
     * Applies the merge settings to the list of grouped results and updates
     * the group count.
     * @param pRequest - The Request object containing the number of results the
     * user requested to be returned.
     * @param pGroupedResults - The list of InternalAnswerGroups to apply the
     * settings to.
     * @param pMergeSettings - The merge settings to apply.
     **************************************************************************/
    private void applySettingsToGroups(StructuredQueryRequest pRequest, List<InternalAnswerGroup> pGroupedResults, ResponseNumberSettings pMergeSettings)
    {
      // The helper's return value replaces the summed group count from the merge loop.
      setGroupCount(MergeUtils.applySettingsToGroups(pRequest, this, pGroupedResults, pMergeSettings, SortingCommon.DOCUMENT, getGroupCount()));
    }

    /*****************************************************************************
     * Copy attributes from responses that are a single value across each response
     * received.
     * **************************************************************************/
    private void copyAttributes(StructuredQueryRequest pRequest, List<SearchResponse> pParsedResponses)
    {
      // Every value below comes from the first response only. The partitions are expected to echo
      // the same request settings, so one copy stands for all of them.
      Response firstResponse = (Response) pParsedResponses.get(0);

      setDocSetSort(firstResponse.getDocSetSort());
      setRefineConfig(firstResponse.getRefineConfig());
      setRefineMax(firstResponse.getRefineMax());
      setRefineMin(firstResponse.getRefineMin());
      setRefineTop(firstResponse.getRefineTop());
      setRefineDebug(firstResponse.isRefineDebug());
      setAutospell(firstResponse.getAutospell());
      setMinScore(firstResponse.getMinScore());
      setWeightContribution(firstResponse.getWeightContribution());
      setPageNum(firstResponse.getPageNum());
      setPageSize(firstResponse.getPageSize());
      setMaxRelatedSets(firstResponse.getMaxRelatedSets());
      setMaxRelatedStatements(firstResponse.getMaxRelatedStatements());
      setDocSortPred(firstResponse.getDocSortPred());
      setDocSortProp(firstResponse.getDocSortProp());
      setDocSortPropVal(firstResponse.getDocSortPropVal());
      setDocSortPropDefault(firstResponse.getDocSortPropDefault());
      setDocSortOrder(firstResponse.getDocSortOrder());
      setDocSortCase(firstResponse.isDocSortCase());
      setTop(firstResponse.getTop());
      
      setPageOffsetInfo(firstResponse.getPageOffsetInfo());
      // With no sort in the request, the sort the engine reported is returned, which may itself be
      // null.
      if (pRequest.getDocSort() == null)
      {
        // if the request sort is null, then return the sort used the search engine.
        setDocSort(firstResponse.getDocSort());
      }
      else
      {
        // otherwise we use the request's sort.
        if (pRequest.getDocSort() == DocSort.NUMPROP)
        {
          // for a numprop request, use the first sort reported that is not relevance.
          for (SearchResponse resp : pParsedResponses)
          {
            Response sqrResp = (Response) resp;
            if (sqrResp.getDocSort() != DocSort.RELEVANCE)
            {
              setDocSort(sqrResp.getDocSort());
              break;
            }
          }
          
          // check if the doc sort is still null, and if so, set it to relevance
          if (getDocSort() == null)
          {
            setDocSort(DocSort.RELEVANCE);
          }
        }
        else
        {
          // For any other requested sort, the request's value is echoed back as it is, regardless
          // of what the engines reported.
          setDocSort(pRequest.getDocSort());
        }
      }
    }

    private void mergeResponseTree(ResponseTree pResponseTree)
    {
      // The first non-null tree is adopted as the base by reference, and later trees are merged
      // into it. A null tree passed while none is held leaves the tree null.
      if (getResponseTree() == null)
      {
        setResponseTree(pResponseTree);
      }
      else
        mResponseTree.merge(pResponseTree);
    }

    private void accumulateRelatedStatements(List<RelatedStatement> pRelatedStatements)
    {
      // When no list is held yet, the partition's list itself is adopted, so later addAll calls
      // add to that partition's list object. A null argument while a list is held is ignored.
      if (getRelatedStatements() == null)
      {
        setRelatedStatements(pRelatedStatements);
      }
      else if (pRelatedStatements != null)
      {
        mRelatedStatements.addAll(pRelatedStatements);
      }
    }

    /**************************************************************************
     * call the merge utility to update the number of items in each of the
     * related statements. 
     * @param pMergedResults - The results to be merged. 
     *************************************************************************/
    private void updateRelatedDocsetCounts(List<Result> pMergedResults)
    {
      MergeUtils.updateRelatedDocsetCounts(mResponseTree, pMergedResults);
    }

    private void accumulateRefinements(Refinements pRefinements)
    throws MergeException
    {
      // The first partition's Refinements object becomes the accumulator. Each later one is merged
      // into it using this response's refineMin and refineTop, which copyAttributes has already
      // set from the first response.
      if (getRefinements() == null)
      {
        setRefinements(pRefinements);
      }
      else
        mRefinements.mergeRefinements(pRefinements, getRefineMin(), getRefineTop());
    }

    private void mergeRelatedStatements()
    {
      if (mRelatedStatements != null)
      {
        // Statements are keyed by text. A duplicate text adds its count to the first one seen and
        // keeps that first one's score. For example, "red shoes" with counts 3 and 5 becomes one
        // entry with count 8.
        Map<String, RelatedStatement> map = new HashMap<String, RelatedStatement>();
        // Accumulate the counts of the related statement objects
        for (RelatedStatement rs : mRelatedStatements)
        {
          RelatedStatement existing = (RelatedStatement) map.get(rs.getText());
          if (existing != null)
          {
            existing.setCount(existing.getCount() + rs.getCount());
          }
          else
          {
            map.put(rs.getText(), rs);
          }
        }

        // Get an array list of relatedStatement objects from the map.
        List<RelatedStatement> sorted = new ArrayList(map.values());
        // Sort by score in descending order
        Collections.sort(sorted, new Comparator<RelatedStatement>()
        {
          @Override
          public int compare(RelatedStatement pLeft, RelatedStatement pRight)
          {

            // The comparison is reversed to give descending order, highest score first. Equal
            // scores compare as 0, and their relative order is whatever the map produced.
            if (pLeft.getScore() > pRight.getScore())
            {
              return -1;
            }
            else if (pLeft.getScore() < pRight.getScore())
            {
              return 1;
            }
            else
              return 0;
          }

        });
        // Drop the ones with lower scores if greater than the reported maximum.
        while (sorted.size() > 0 && sorted.size() > getMaxRelatedStatements())
        {
          sorted.remove(sorted.size() - 1);
        }

        setRelatedStatements(sorted);
      }
    }

    private void sortAndTrimRefinements(Refinements pRefinements)
    throws MergeException
    {
      // The -1 is passed as the helper's final limit argument together with the merged refineMin
      // and refineTop.
      MergeUtils.sortAndTrimRefinements(pRefinements, mRefineMin, mRefineTop, -1);
    }

    private void mergeSpelling(List<SpellingTerm> pSpellingTerms)
    throws MergeException
    {

      // An empty list is treated like a missing one and replaced outright, so the first non-empty
      // partition provides the base list that later terms are merged into.
      if (getSpellingTerms() == null || getSpellingTerms().size() == 0)
      {
        setSpellingTerms(pSpellingTerms);
      }
      else
        SpellingTerms.merge(getSpellingTerms(), pSpellingTerms);
    }

    static class RelevanceCompare extends MultiValueComparator
    {
      StructuredQueryRequest mRequest;

      public RelevanceCompare(StructuredQueryRequest pRequest, int pPredicateIndex)
      {
      	// Only an explicit ASCENDING order makes this ascending. A null or any other order sorts
      	// scores descending.
      	super(pPredicateIndex, (pRequest.getDocSortOrder() != null && pRequest.getDocSortOrder() == DocSortOrder.ASCENDING));
        mRequest = pRequest;
      }
      
      public RelevanceCompare(StructuredQueryRequest pRequest, boolean pAscending, int pPredicateIndex)
      {
      	super(pPredicateIndex, pAscending);
        mRequest = pRequest;
      }

      @Override
      Comparable<?> val(InternalAnswerGroup pAnswerGroup)
      {
        // Groups are compared on score alone. Other document sort criteria are applied afterwards
        // by MergeUtils.secondarySort.
        return (pAnswerGroup.getScore());
      }
    }

    private void secondarySort(StructuredQueryRequest pRequest, List<InternalAnswerGroup> pGroupedResults)
    throws MergeException
    {
      try
      {
        // sorts the grouped results by score
        int predicateIndex = 0;
        // Ranking by score first gives the secondary sort a score-ordered base to refine.
        Collections.sort(pGroupedResults, new RelevanceCompare(pRequest, predicateIndex));
        // Sorting is case-sensitive unless the request explicitly sets docSortCase to false.
        boolean useCase = pRequest.getDocSortCase() == null ? true : pRequest.getDocSortCase().booleanValue();
        // The sort and order are converted through their string names before being handed to the
        // helper. The sort comes from this response, so a NUMPROP result chosen in copyAttributes
        // takes effect here, while the order and properties come from the request.
        MergeUtils.secondarySort(getResults(), pGroupedResults, pRequest.isListPropertyAllowed(), pRequest.getListableProperties(),
                                 getDocSort() != null ? DocSort.valueOf(getDocSort().toString()) : null,
                                     pRequest.getDocSortOrder() != null ? DocSortOrder.valueOf(pRequest.getDocSortOrder().toString()) : null,
                                         pRequest.getDocSortProp(), pRequest.getDocSortPropVal(), pRequest.getDocSortPropDefault(), pRequest.getDocSortPred(), useCase);
      }
      catch (MergeException e)
      {
        // A merge failure does not abort the merge. It is recorded as a MERGE_FAILURE error with
        // an empty code and this response's content id, and the groups keep whatever order they
        // had reached.
        this.addError(new SearchEngineError("", ErrorCategory.MERGE_FAILURE, getContentId(), e.getMessage()));
      }
    }

    /*************************************************************************
     * @return The XML tag used to represent the SearchMessage.
     *************************************************************************/
    @Override
    public String getRequestTag()
    {
      return (STRUCTRESULTS);
    }

    /**
     * Structured query responses can get very long, so a larger default XML
     * buffer size is used.
     */
    public int getDefaultXmlBytes()
    {
      // This gives 98304 bytes, so large result sets need fewer buffer growths.
      return 96*1024;
    }
    
    /*************************************************************************
     * Build an XML string that represents this object.
     * 
     * @param buf The StringBuilder that will be populated with XML data.
     * @exception atg.search.routing.command.IncompleteCommandException Thrown when
     * the command does not have all of the required parameters set.
     *************************************************************************/
    @Override
    protected void getAttributeXML(StringBuilder buf)
    throws IncompleteCommandException
    {
      // The printer attribute is always written as "Java" on every serialised response.
      appendOptionalAttr(buf, PRINTER, JAVA);

      appendOptionalAttr(buf, CONTENT_ID, getContentId());
      appendOptionalAttr(buf, "rid", getRequestIdentifier());
      appendOptionalAttr(buf, "time", getRequestTime());
      appendOptionalAttr(buf, MERGE_SETTINGS, getMergeSettings());
      appendOptionalAttr(buf, PAGE_OFFSET_INFO, getPageOffsetInfo());
      appendOptionalAttr(buf, DOC_SET_SORT, getDocSetSort());
      appendOptionalAttr(buf, "debug", getDebug());

      appendOptionalAttr(buf, TOP, getTop());
      appendOptionalAttr(buf, WEIGHT_CONTRIB, getWeightContribution());
      appendOptionalAttr(buf, REFINE_MAX, getRefineMax());
      appendOptionalAttr(buf, REFINE_MIN, getRefineMin());
      appendOptionalAttr(buf, REFINE_TOP, getRefineTop());
      appendOptionalAttr(buf, REFINE_DEBUG, isRefineDebug());
      appendOptionalAttr(buf, REFINE_CONFIG, getRefineConfig());
      appendOptionalAttr(buf, AUTOSPELL, getAutospell());
      appendOptionalAttr(buf, MIN_SCORE, getMinScore());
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

    /*************************************************************************
     * Build an XML string that represents this object.
     * 
     * @param buf The StringBuilder that will be populated with XML data.
     * @exception atg.search.routing.command.IncompleteCommandException Thrown when
     * the command does not have all of the required parameters set.
     *************************************************************************/
    @Override
    protected void getBodyXML(StringBuilder buf)
    throws IncompleteCommandException
    {
      // Unlike the request, statements here are written without an isNull check, so every
      // statement in the list is emitted.
      for (StructuredStatement ss : getStatements())
      {
        appendOptionalElem(buf, STATEMENT, ss);
      }
      if (getDocumentSets() != null)
      {

        appendComplexXml(buf, DOCUMENT_SETS, getDocumentSets().toXML());
      }
      if (getWeightedProperties() != null)
      {
        appendComplexXml(buf, WEIGHTED_PROPS, getWeightedProperties().toXML());
      }

      appendOptionalElem(buf, "debug", getDebug());
      appendOptionalElem(buf, CATEGORIES, getSuggestedCategories());
      appendOptionalElem(buf, SPELLING, TERM, getSpellingTerms());
      appendOptionalElem(buf, PARSER_OPTIONS, getParserOptions());

      for (Result r : getResults())
      {
        appendOptionalElem(buf, RESPONSE, r);
      }

      appendOptionalElem(buf, RESPONSE_TREE, getResponseTree());
      appendOptionalElem(buf, RELATED_STATEMENTS, RELATED_STATEMENT, getRelatedStatements());

      appendOptionalElem(buf, FEEDBACK_REPORT, getFeedbackReport());
      appendOptionalElem(buf, REFINEMENTS, getRefinements());
    }

    /*************************************************************************
     * Group the results by the responding content id, score, rank, and the
     * search task
     *************************************************************************/
    private List<InternalAnswerGroup> groupResults()
    {
      // The true flag is passed straight through to the grouping helper unchanged.
      return (MergeUtils.groupResults(getResults(), true));
    }

    /*************************************************************************
     * Flattens the individual results into groups of the results.
     *************************************************************************/
    private List<Result> flattenGroups(PagedRequest pRequest, List<InternalAnswerGroup> pGroups)
    {
      return (MergeUtils.flattenGroups(pRequest, this, getResults(), pGroups));
    }

    private List<Result> pageResults(StructuredQueryRequest pRequest, List<Result> pGroupedResults, List<SearchResponse> pParsedResponses)
    {
      return (MergeUtils.pageResults(pRequest, this, pGroupedResults, pParsedResponses));
    }
    
    List<TrimmedGroupElement> getTrimmedGroupElements()
    {
      return(mTrimmedGroupElements);
    }
    
    void setTrimmedGroupElements(List<TrimmedGroupElement> pTrimmedGroupElements)
    {
      mTrimmedGroupElements = pTrimmedGroupElements;
    }
    
    private void applyPerGroupSettingsToGroups(StructuredQueryRequest pRequest, List<Result> pGroupedResults, ResponseNumberSettings pRespNum)
    {
      setTrimmedGroupElements(MergeUtils.applyPerGroupSettingsToGroups(SortingCommon.DOCUMENT, pRequest.isKeepingResponseData(), pGroupedResults, pRespNum));
    }

    /*****************************************************************************
     * Orders parsed responses by content id, then physical partition GUID, then
     * response time.
     ****************************************************************************/
    static class ParsedResponseCompare implements Comparator<SearchResponse>, Serializable
    {
      @Override
      public int compare(SearchResponse pLeft, SearchResponse pRight)
      {
        Response l = (Response) pLeft;
        Response r = (Response) pRight;

        // Comparison falls back in steps. Content id is used when both ids are non-empty;
        // otherwise the physical partition GUID is used when both are non-empty; otherwise
        // response time in milliseconds decides. Mixed empty and non-empty ids fall through to the
        // next step.
        if (l.getContentId() != null && l.getContentId().length() > 0 && r.getContentId() != null && r.getContentId().length() > 0)
          return (l.getContentId().compareTo(r.getContentId()));
        else if (l.getSearchEngineResponse().getPhysicalPartitionGUID() != null &&
            l.getSearchEngineResponse().getPhysicalPartitionGUID().length() > 0 &&
            r.getSearchEngineResponse().getPhysicalPartitionGUID() != null &&
            r.getSearchEngineResponse().getPhysicalPartitionGUID().length() > 0)
        {
          return l.getSearchEngineResponse().getPhysicalPartitionGUID().compareTo(r.getSearchEngineResponse().getPhysicalPartitionGUID());
        }
        else
          return (new Double(l.getSearchEngineResponse().getResponseTimeMs()).compareTo(new Double(r.getSearchEngineResponse().getResponseTimeMs())));
      }
    }

    public Response(StructuredQueryRequest pRequest, List<SearchResponse> pParsedResponses) throws MergeException
    {
      // This constructor builds the response purely by merging the parsed partition responses
      // against the request. It is the path doMerge uses.
      handleMerge(pRequest, pParsedResponses);
    }

    /*****************************************************************************
     * Constructor that is used by the SearchRouting classes to create a Response
     * object * from the SearchEngineResponse.
     * **************************************************************************/
    public Response(SearchEngineResponse response)
    {
      super(response);

      // Parsing must happen after super(response), because the parser is obtained from state the
      // superclass constructor sets up.
      SearchMessageParser cxml = getNonSAXParser();

      SearchMessageNode rootIdx = cxml.getRoot();
      if (rootIdx != null)
      {
        setContentId(rootIdx.getStringAttrVal(CONTENT_ID));

        // Retrieve the single valued attributes and store those that are present in the XML
        // forest.
        setTop(rootIdx.getIntAttrVal(TOP));
        setMaxRelatedStatements(rootIdx.getIntAttrVal(MAX_RELATED_STMTS));
        setWeightContribution(rootIdx.getIntAttrVal(WEIGHT_CONTRIB));
        setRefineConfig(rootIdx.getStringAttrVal(REFINE_CONFIG));
        setRefineDebug(rootIdx.getBoolAttrVal(REFINE_DEBUG));
        setRefineMax(rootIdx.getIntAttrVal(REFINE_MAX));
        setRefineMin(rootIdx.getIntAttrVal(REFINE_MIN));
        setRefineTop(rootIdx.getIntAttrVal(REFINE_TOP));
        setAutospell(rootIdx.getBoolAttrVal(AUTOSPELL));
        setMinScore(rootIdx.getIntAttrVal(MIN_SCORE));
        setMaxRelatedSets(rootIdx.getIntAttrVal(MAX_RELATED_SETS));
        setPageNum(rootIdx.getIntAttrVal(PAGE_NUM));
        setPageSize(rootIdx.getIntAttrVal(PAGE_SIZE));
        setDocSetSort(DocSetSort.valueOf(rootIdx.getStringAttrVal(DOC_SET_SORT)));
        setDocSort(DocSort.valueOf(rootIdx.getStringAttrVal(DOC_SORT)));
        setDocSortPred(rootIdx.getStringAttrVal(DOC_SORT_PRED));
        setDocSortProp(rootIdx.getStringAttrVal(DOC_SORT_PROP));
        setDocSortPropVal(DocSortPropVal.valueOf(rootIdx.getStringAttrVal(DOC_SORT_PROP_VAL)));
        setDocSortPropDefault(rootIdx.getStringAttrVal(DOC_SORT_PROP_DEFAULT));
        setDocSortOrder(DocSortOrder.valueOf(rootIdx.getStringAttrVal(DOC_SORT_ORDER)));
        // A PageOffsetInfo object is always created here, even when the attribute is absent,
        // unlike the request side, which goes through valueOf.
        setPageOffsetInfo(new PageOffsetInfo(rootIdx.getStringAttrVal(PAGE_OFFSET_INFO)));
        setDocSortCase(rootIdx.getBoolAttrVal(DOC_SORT_CASE));

        setMergeSettings(rootIdx.getStringAttrVal(MERGE_SETTINGS));
        setGroupCount(rootIdx.getIntAttrVal(GROUP_COUNT));

        parseStatements(rootIdx);
        parseDocumentSets(rootIdx);
        parseWeightedProperties(rootIdx);
        parseParserOptions(rootIdx);
        parseRelatedStatements(rootIdx);
        parseSuggestedCategories(rootIdx);

        // parse the spelling terms
        parseSpellingData(rootIdx);

        // parse the results
        parseResults(rootIdx);

        parseResponseTree(rootIdx);

        parseFeedbackReport(rootIdx);

        parseRefinements(rootIdx);
      }
    }

    public Response()
    {
    }

    private void parseStatements(SearchMessageNode xml)
    {
      for (SearchMessageNode stmtIdx : xml.getChildren(STATEMENT))
      {
        addStatement(StructuredStatement.fromXmlParser(stmtIdx));
      }
    }

    private void parseRelatedStatements(SearchMessageNode cxml)
    {
      SearchMessageNode relatedStatementIDX = cxml.getChild(RELATED_STATEMENTS);
      if (relatedStatementIDX != null)
      {
        for (SearchMessageNode stmt : relatedStatementIDX.getChildren())
        {
          RelatedStatement rs = new RelatedStatement();
          rs.setCount(stmt.getIntAttrVal(COUNT));
          rs.setScore(stmt.getFloatAttrVal(SCORE));
          rs.setText(stmt.getValue());
          addRelatedStatement(rs);
        }
      }
    }

    private void parseParserOptions(SearchMessageNode pXml)
    {
      setParserOptions(ParserOptions.fromXmlParser(pXml));
    }

    private void parseWeightedProperties(SearchMessageNode pRoot)
    {
      setWeightedProperties(DocumentSetConstraint.createFromXML(pRoot.getChild(WEIGHTED_PROPS)));
    }

    private void parseDocumentSets(SearchMessageNode pRoot)
    {
      setDocumentSets(DocumentSetConstraint.createFromXML(pRoot.getChild(DOCUMENT_SETS)));
    }

    /***************************************************************************
     * Gets the related statement list.
     */
    public List<RelatedStatement> getRelatedStatements()
    {
      return (mRelatedStatements);
    }

    /***************************************************************************
     * Sets the related statement list.
     */
    public void setRelatedStatements(List<RelatedStatement> relatedStatements)
    {
      mRelatedStatements = relatedStatements;
    }

    /***************************************************************************
     * Adds a related statement to the list.
     */
    void addRelatedStatement(RelatedStatement relatedStatement)
    {
      mRelatedStatements.add(relatedStatement);
    }

    public String getDebug()
    {
      return mDebug;
    }

    public void setDebug(String pDebug)
    {
      mDebug = pDebug;
    }

    public int getMaxRelatedStatements()
    {
      return mMaxRelatedStatements;
    }

    public void setMaxRelatedStatements(int maxRelatedStatements)
    {
      mMaxRelatedStatements = maxRelatedStatements;
    }

    public boolean isDocSortCase()
    {
      return mDocSortCase;
    }

    public void setDocSortCase(boolean pDocSortCase)
    {
      mDocSortCase = pDocSortCase;
    }
    
    /**
     * Gets the predicate used by predicate sorts.
     * 
     * @return the predicate string
     */
    public String getDocSortPred()
    {
      return mDocSortPred;
    }

    /**
     * Sets the predicate used by predicate sorts.
     * 
     * @param docSortPred the predicate string
     */
    public void setDocSortPred(String docSortPred)
    {
      this.mDocSortPred = docSortPred;
    }


    public int getTop()
    {
      return mTop;
    }

    public void setTop(int top)
    {
      mTop = top;
    }

    public int getWeightContribution()
    {
      return mWeightContribution;
    }

    public void setWeightContribution(int weightContribution)
    {
      mWeightContribution = weightContribution;
    }


    public int getMaxRelatedSets()
    {
      return mMaxRelatedSets;
    }

    public void setMaxRelatedSets(int maxRelatedSets)
    {
      mMaxRelatedSets = maxRelatedSets;
    }

    public List<StructuredStatement> getStatements()
    {
      return mStatements;
    }

    public void setStatements(List<StructuredStatement> statements)
    {
      mStatements = statements;
    }

    void addStatement(StructuredStatement statements)
    {
      mStatements.add(statements);
    }

    public List<ProcessedResponse> getProcessedPartitionResponses()
    {
      List<ProcessedResponse> processedResponses = new ArrayList<ProcessedResponse>();

      if (getPartitionResponses() != null)
      {
        for (Iterator iterator = getPartitionResponses().iterator(); iterator.hasNext();)
        {
          // A fresh unmerged Response is parsed from each partition's raw engine reply. Its
          // results are then matched against the merged results and the recorded trimmed groups.
          SearchEngineResponse engineResponse = (SearchEngineResponse) iterator.next();
          ProcessedResponse pr = new ProcessedResponse();

          // Set the list property bit in the EngineResponse object. This bit is needed in the
          // response's parsing of the result element
          if (isAllowListProperties())
          {
            engineResponse.setListPropertyAllowed(true);
          }

          // The listable properties must be set before new Response(engineResponse) below, because
          // result parsing reads them from the engine response.
          engineResponse.setListableProperties(getListableProperties());

          Response unmergedResponse = new Response(engineResponse);

          pr.processResponse(getResults(), unmergedResponse.getResults(), unmergedResponse.getGroupCount(), engineResponse, mTrimmedGroupElements);

          processedResponses.add(pr);
        }
      }

      return (processedResponses);
    }

    private void parseRefinements(SearchMessageNode xml)
    {
      setRefinements(RefinementsParser.getRefinements(xml));
    }

    private void parseFeedbackReport(SearchMessageNode xml)
    {
      setFeedbackReport(new FeedbackReportParser().getFeedbackReport(xml));
    }

    private void parseSuggestedCategories(SearchMessageNode cxml)
    {
      setSuggestedCategories(SuggestedCategoryParser.getSuggestedCategories(cxml));
    }

    private void parseResults(SearchMessageNode cxml)
    {

      ResultParser rp = new ResultParser();
      rp.setAllowListProperties(isAllowListProperties());
      rp.setListableProperties(getListableProperties());
      rp.setContentId(getContentId());
      rp.setParentResponse(this);
      addResults(rp.getResults(cxml));
    }

    private void parseSpellingData(SearchMessageNode pRoot)
    {
      // Populate a list of automatically and suggested corrections
      SearchMessageNode spellingIDX = pRoot.getChild(SPELLING);
      if (spellingIDX != null)
      {
        for (SearchMessageNode termIDX : spellingIDX.getChildren(TERM))
        {
          addSpellingTerm(SpellingTerm.fromXmlParser(termIDX));
        }
      }
    }

    private void parseResponseTree(SearchMessageNode pRoot)
    {
      setResponseTree(ResponseTreeParser.getResponseTree(pRoot));
    }

    @Override
    public String getContentId()
    {
      return mContentId;
    }

    public void setContentId(String contentId)
    {
      mContentId = contentId;
    }


    public DocSetSort getDocSetSort()
    {
      return mDocSetSort;
    }

    public void setDocSetSort(DocSetSort docSetSort)
    {
      mDocSetSort = docSetSort;
    }

    public int getGroupCount()
    {
      return mGroupCount;
    }

    public void setGroupCount(int pGroupCount)
    {
      mGroupCount = pGroupCount;
    }

    public String getMergeSettings()
    {
      return mMergeSettings;
    }

    public void setMergeSettings(String mergeSettings)
    {
      mMergeSettings = mergeSettings;
    }

    /***************************************************************************
     * Get the configuration to use for trimming and refining the returned
     * * document set. This is the name of a refinement configuration defined
     * on the * search server.
     */
    public String getRefineConfig()
    {
      return mRefineConfig;
    }

    public void setRefineConfig(String pRefineConfig)
    {
      mRefineConfig = pRefineConfig;
    }

    /**
     * @return The refineDebug flag.
     */
    public boolean isRefineDebug()
    {
      return mRefineDebug;
    }

    /**
     * Sets the refineDebug flag.
     * 
     * @param pRefineDebug The boolean for whether or not to use refine debug.
     */
    public void setRefineDebug(boolean pRefineDebug)
    {
      mRefineDebug = pRefineDebug;
    }


    /***************************************************************************
     * Get the value for the maximum number of documents to consider during *
     * refinement.
     */
    public int getRefineMax()
    {
      return mRefineMax;
    }

    /***************************************************************************
     * Sets the value for the maximum number of documents to consider during *
     * refinement.
     */
    public void setRefineMax(int refineMax)
    {
      mRefineMax = refineMax;
    }

    /***************************************************************************
     * Gets the minimum number of refined documents that must be present for *
     * a property value to be included in the matching document set
     */
    public int getRefineMin()
    {
      return mRefineMin;
    }

    /***************************************************************************
     * Sets the minimum number of refined documents that must be present for *
     * a property value to be included in the matching document set
     */
    public void setRefineMin(int refineMin)
    {
      mRefineMin = refineMin;
    }

    /***************************************************************************
     * Value for the number of top refinements that should be deposited in *
     * the matching document sets.
     */
    public int getRefineTop()
    {
      return mRefineTop;
    }

    /***************************************************************************
     * Sets the value for the number of top refinements that should be *
     * deposited in the * matching document sets.
     */
    public void setRefineTop(int refineTop)
    {
      mRefineTop = refineTop;
    }

    public boolean getAutospell()
    {
      return mAutospell;
    }

    public void setAutospell(boolean autospell)
    {
      mAutospell = autospell;
    }

    /**
     * Gets the type of sort to be performed on the documents.
     * 
     * @return The xml string of type DocSort.
     */
    public DocSort getDocSort()
    {
      return mDocSort;
    }

    /**
     * Sets the type of sort to be performed on the documents.
     * 
     * @param docSort The xml string of type DocSort
     */
    public void setDocSort(DocSort docSort)
    {
      mDocSort = docSort;
    }

    /**
     * Returns the sort property.
     * 
     * @return The sort property that the sort will be based upon.
     */
    public String getDocSortProp()
    {
      return mDocSortProp;
    }

    /**
     * Sets the sort property.
     * 
     * @param docSortProp The doc sort property.
     */
    public void setDocSortProp(String docSortProp)
    {
      mDocSortProp = docSortProp;
    }

    /**
     * This method returns the value type of the numeric sort property.
     * 
     * @return the DocSortPropValue
     */
    public DocSortPropVal getDocSortPropVal()
    {
      return mDocSortPropVal;
    }

    /**
     * This method sets the value type of the numeric sort property.
     * 
     * @param pDocSortPropVal the DocSortPropValue contained within docSortProp
     */
    public void setDocSortPropVal(DocSortPropVal pDocSortPropVal)
    {
      mDocSortPropVal = pDocSortPropVal;
    }

    /**
     * Returns the default value of the sort property.
     * 
     * @return the default sort property value
     */
    public String getDocSortPropDefault()
    {
      return mDocSortPropDefault;
    }

    /**
     * Sets the default sort property value.
     * 
     * @param docSortPropDefault the default property value
     */
    public void setDocSortPropDefault(String docSortPropDefault)
    {
      mDocSortPropDefault = docSortPropDefault;
    }

    /**
     * Gets the sort order parameter.
     * 
     * @return The sort order.
     */
    public DocSortOrder getDocSortOrder()
    {
      return mDocSortOrder;
    }

    /**
     * Sets the sort order parameter.
     * 
     * @param docSortOrder The doc sort order
     */
    public void setDocSortOrder(DocSortOrder docSortOrder)
    {
      mDocSortOrder = docSortOrder;
    }


    public DocumentSetConstraint getDocumentSets()
    {
      return mDocumentSets;
    }

    public void setDocumentSets(DocumentSetConstraint documentSets)
    {
      mDocumentSets = documentSets;
    }

    public DocumentSetConstraint getWeightedProperties()
    {
      return mWeightedProperties;
    }

    public void setWeightedProperties(DocumentSetConstraint weightedProperties)
    {
      mWeightedProperties = weightedProperties;
    }

    public ParserOptions getParserOptions()
    {
      return mParserOptions;
    }

    public void setParserOptions(ParserOptions parserOptions)
    {
      mParserOptions = parserOptions;
    }

    public ResponseTree getResponseTree()
    {
      return mResponseTree;
    }

    public void setResponseTree(ResponseTree responseTree)
    {
      mResponseTree = responseTree;
    }

    /**
     * Returns the feedback report object.
     * 
     * @return the feedback report object.
     */
    public FeedbackReport getFeedbackReport()
    {
      return mFeedbackReport;
    }

    /**
     * Sets the feedback report.
     * 
     * @param feedbackReport the new feedback report object.
     */
    public void setFeedbackReport(FeedbackReport feedbackReport)
    {
      mFeedbackReport = feedbackReport;
    }

    /**
     * Sets the Refinement information.
     * 
     * @param refinements the new refinements
     */
    public void setRefinements(Refinements refinements)
    {
      mRefinements = refinements;
    }

    /**
     * Returns the Refinement information.
     * 
     * @return Refinements
     */
    public Refinements getRefinements()
    {
      return (mRefinements);
    }
  }

  public Integer getTop()
  {
    return mTop;
  }

  public void setTop(Integer top)
  {
    mTop = top;
  }


  
  @Override
  public SearchResponse processSearchResponse(SearchEngineResponse response) throws RoutingCommandException
  {
    return new Response(response);
  }

  @Override
  protected SearchResponse doMerge(List<SearchResponse> pParsedResponses)
      throws MergeException
  {
    
    return new Response(this, pParsedResponses);
  }

  /***************************************************************************
   * A typesafe enumeration of the orders in which a returned document set may
   * be sorted: not sorted, full tree order or sparse tree order.
   */
  public static class DocSetSort extends atg.core.util.Enum
  {
    static
    {
      // The property editor is registered when the class is loaded, so bean configuration can turn
      // a name such as "fulltree" into the constant.
      PropertyEditorManager.registerEditor(DocSetSort.class, DocSetSortEditor.class);
    }

    public static DocSetSort valueOf(String pName)
    {
      // The lookup is done by the enum's registered name, such as "none", "fulltree" or
      // "sparsetree".
      return((DocSetSort)lookup(DocSetSort.class, pName));
    }

    public static class DocSetSortEditor extends EnumEditor 
    {
      public Class getEnumClass()
      {
        return(DocSetSort.class);
      }
    }
    
    public static Iterator getIterator()
    {
      return(iterator(DocSetSort.class));
    }
    
    private DocSetSort(String enumName, int ordinalVal)
    {
      super(enumName, ordinalVal);
    }


    /***************************************************************************
     * The documents in the set shall not be sorted.
     */
    public static final DocSetSort NONE = new DocSetSort("none", 0);

    /***************************************************************************
     * The document set shall be returned in full tree sort order.
     */
    public static final DocSetSort FULLTREE = new DocSetSort("fulltree", 1);

    /***************************************************************************
     * The document set shall be returned in sparse tree sort order.
     */
    public static final DocSetSort SPARSETREE = new DocSetSort("sparsetree", 2);
  }
}
