/*
 * Builds, writes and reads back a query command for a search engine, and combines the engine's
 * per-partition answers into one response. QueryRequest keeps every query option in its own field;
 * getAttributeXML and getBodyXML write those options under fixed attribute and element names, and
 * valueOf and fromXml read the same names back into a request. processSearchResponse hands one raw
 * engine reply to the nested Response, whose constructor parses it, and doMerge builds a Response
 * from a list of such parsed replies. Response.merge sums the partition counters, pools and
 * re-sorts the results, merges each sub-structure into the first one seen, and takes echoed
 * settings from the first reply after sorting by content id. The enum-like classes at the end
 * supply the named values that several options accept.
 */
package atg.search.routing.command.search;

import atg.core.util.StringUtils;
import atg.nucleus.ResolvingMap;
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
import atg.search.routing.utils.XMLUtils;

import java.beans.PropertyEditorManager;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A mutable holder of optional query settings that also acts as a PagedRequest through its page
 * number, page size, page offset and fast-paging members. Most fields stay null until a setter or
 * fromXml fills them. getAttributeXML passes them unfiltered to appendOptionalAttr, so that
 * inherited helper decides how an unset option is written. Nothing here is synchronized, so one
 * instance must not be filled and serialized from different threads at the same time without
 * outside locking.
 */
@SuppressWarnings({"unchecked","rawtypes","serial"})
public class QueryRequest extends SearchRequest implements PagedRequest {

  /**
   * Class version string
   */
  public static String CLASS_VERSION =
      "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/QueryRequest.java#3 $$Change: 1174377 $"; //$NON-NLS-1$

  // Query values
  private String mQuestion;
  // When this is non-empty, isCatNavRequest returns true and getBodyXML writes this value instead
  // of the question.
  private String mStartCategory;
  // Set to a fresh ParserOptions by the constructor, so a new request always has parser options
  // until a caller or fromXml replaces them.
  private ParserOptions mParserOptions;
  // Held as an array. getBodyXML writes one element per entry, and getPriorInput returns
  // EMPTY_ARRAY rather than null when nothing has been set.
  private String mPriorInput[];
  // getBodyXML writes each of these four constraint groups under its own wrapper tag, and only
  // when the group is non-null.
  private DocumentSetConstraint mDocumentSetConstraints;
  private DocumentSetConstraint mRefineConstraints;
  private DocumentSetConstraint mPrefAnswerConstraints;
  private DocumentSetConstraint mWeightedProperties;
  private ReportDataControl mReportDataControl;
  private Ranking mRanking;
  private LogicTree mLogicTree;
  // Holds an inline XML configuration with its XML header removed, which getBodyXML appends
  // verbatim. It is separate from mRankConfig, which is written as an attribute; both are read
  // from the same tag name, once as an attribute and once as a child element.
  private String mRankConfigXml;
  // Same pattern as mRankConfigXml, paired with the mRefineConfig attribute.
  private String mRefineConfigXml;
  private TraceExpression mTraceExpression;
  private Integer mOptimize;
  private String[] mDocFlags;
  private String[] mTextProps;
  // Boolean wrappers throughout let null mean "not set", which a primitive could not express.
  private Boolean mDisablePositioning;
  private Boolean mDocSortCase;
  private Sorting mSorting;
  private String mSortProperty;
  private String mLocale;
  private Boolean mTextSort;
  private Strategy mStrategy;
  private Integer mMinScore;
  private Boolean mAutoSpell;
  private Boolean mAutoFacet;
  private String mRankConfig;
  private String mRefineConfig;
  private String mRefineConfigMapProperty;
  private String mRefineConfigMapKey;
  private RefineCountType mRefineCount;
  private Integer mRefineMax;
  private Integer mRefineTop;
  private Integer mRefineMin;
  private Integer mRefineMinVal;
  private DocSetSort mDocSetSort;
  private Mode mMode;
  private Integer mAndFeedback;
  private String[] mDocProps;
  private Integer mMaxRelatedSets;
  private String[] mRelatedSets;
  private Integer mPageSize;
  private Integer mPageNum;
  private PageOffsetInfo mPageOffsetInfo;
  private Integer mAutomaticConstrainCategories;
  private Boolean mAutomaticConstrainCategoriesPruning;
  private Boolean mAdvanced;
  private DocSort mDocSort;
  private DocSortOrder mDocSortOrder;
  private String mDocSortProp;
  private DocSortPropVal mDocSortPropVal;
  private String mDocSortPropDefault;
  private String mDocSortPred;
  private Integer mSuggestQueryCategories;
  private Boolean mSuggestQueryCategoriesPruning;
  private Boolean mReturnFeedback;
  private RuleMode mRuleMode;
  private RequestMode mRequestMode;
  // The string forms of the relevance-question and response-number settings. Their getters only
  // fall back to these strings when the matching map field is null or empty.
  private String mRelQuestSettingsString;
  private String mResponseNumberSettingsString;
  // Starts as an empty map rather than null. getRelQuestSettingsString therefore returns the plain
  // string until a caller adds entries to this map or replaces it.
  private ResolvingMap mRelQuestSettings = new ResolvingMap();
  // Unlike mRelQuestSettings this starts as null, and getResponseNumberSettingsString treats null
  // and empty the same way.
  private Map mResponseNumberSettings;
  private Boolean mHighlight;
  // getFastPaging reads null here as false, so callers and getAttributeXML never unbox a null.
  private Boolean mFastPaging;
  private Boolean mDebugExclusion;
  private Boolean mRefineDebug;
  private String mRefineConfigDefault;
  private RequestVariables mVariables;
  private Boolean mRankPreferVar;
  // A primitive flag with its own accessors. Neither the XML writers nor fromXml touch it, so it
  // never goes on the wire from this class.
  private boolean mFacetSearchRequest;
  // Like mFacetSearchRequest, this is kept only in memory: getAttributeXML, getBodyXML and fromXml
  // do not use it.
  private String mFacetTrail;

  // The wire names shared by the writers and fromXml. Renaming a constant changes both what is
  // sent and what is read back. A few names, such as pageNum, pageSize and pageOffsetInfo, appear
  // as literals in the code instead.
  private static final String RESPFORM = "respform";
  private static final String OPTIMIZE = "optimize";
  private static final String DOC_FLAGS = "docFlags";
  private static final String TEXT_PROPS = "textProps";
  private static final String SORTING = "sorting";
  private static final String TEXT_SORT = "textSort";
  private static final String SORT_PROP = "sortProp";
  private static final String LOCALE = "locale";
  private static final String MIN_SCORE = "minScore";
  private static final String AUTO_SPELL = "autospell";
  private static final String AUTO_FACET = "autofacet";
  private static final String RANK_CONFIG = "rankConfig";
  private static final String RANK_PREFERVAR = "rankPreferVar";
  private static final String REFINE_CONFIG = "refineConfig";
  private static final String REFINE_CONFIG_MAP_PROPERTY = "refineConfigMapProp";
  private static final String REFINE_CONFIG_MAP_KEY = "refineConfigMapKey";
  private static final String REFINE_COUNT = "refineCount";
  private static final String REFINE_MAX = "refineMax";
  private static final String REFINE_TOP = "refineTop";
  private static final String REFINE_MIN = "refineMin";
  private static final String REFINE_MIN_VAL = "refineMinVal";
  private static final String REFINE_DEBUG = "refineDebug";
  private static final String REFINE_CONFIG_DEFAULT = "refineConfigDefault";
  private static final String DOC_SET_SORT = "docSetSort";
  private static final String MODE = "mode";
  private static final String AND_FEEDBACK = "andFeedback";
  private static final String DOC_SORT = "docSort";
  private static final String DOC_SORT_PRED = "docSortPred";
  private static final String DOC_SORT_ORDER = "docSortOrder";
  private static final String DOC_SORT_PROP = "docSortProp";
  private static final String DOC_SORT_PROP_VAL = "docSortPropVal";
  private static final String DOC_SORT_PROP_DEFAULT = "docSortPropDefault";
  private static final String DOC_PROPS = "docProps";
  private static final String STRATEGY = "strategy";
  private static final String MAX_RELATED_SETS = "maxRelatedSets";
  private static final String RELATED_SETS = "relatedSets";
  private static final String AUTOMATIC_CONSTRAIN_QUERY_CATEGORIES = "autocat";
  private static final String AUTOMATIC_CONSTRAIN_QUERY_CATEGORIES_PRUNE = "autocatPrune";
  private static final String SUGGEST_QUERY_CATEGORIES = "suggestcat";
  private static final String SUGGEST_QUERY_CATEGORIES_PRUNE = "suggestcatPrune";
  private static final String RETURN_FEEDBACK = "feedback";
  private static final String RULE_MODE = "ruleMode";
  private static final String REQUEST_MODE = "requestMode";
  private static final String ADVANCED = "advanced";
  private static final String REL_QUEST_SETTINGS = "relQuestSettings";
  private static final String RESPONSE_NUM_SETTINGS = "responseNumberSettings";
  private static final String HIGHLIGHT = "highlight";
  private static final String QUESTION = "question";
  private static final String START_CATEGORY = "startCategory";
  private static final String PARSER_OPTIONS = "parserOptions";
  private static final String PRIOR_INPUT = "priorInput";
  private static final String VARIABLES = "variables";
  private static final String DOCUMENT_SETS = "documentSets";
  private static final String FACET_CONSTR = "refineConstraint";
  private static final String WEIGHTED_PROPS = "weightedProps";
  private static final String PREF_ANSWER_CONSTR = "prefAnswerConstr";
  private static final String TRACE_EXPRESSION = "traceExpr";
  private static final String DEBUG_EXCLUSION = "debugExclusion";
  private static final String DOC_SORT_CASE = "docSortCase";
  private static final String DISABLE_POSITIONING = "disablePositioning";
  // These three names are only used when parsing. On output, getBodyXML appends the report data,
  // ranking and logic tree objects' own toXML text, with no wrapper added here.
  private static final String REPORTDATA = "reportdata";
  private static final String RANKING = "ranking";
  private static final String LOGIC_TREE = "logicTree";


  /**
  * Constructor.
  */
  public QueryRequest() {
    // The superclass is set up first, and then the default parser options are installed through
    // the setter so that subclasses overriding setParserOptions see the call.
    super();
    setParserOptions(new ParserOptions());
  }

  @Override
  public int getRequestId() {
    // Returns the fixed id 0 for every query request.
    return 0;
  }



  public String getQuestion() {
    return mQuestion;
  }

  public void setQuestion(String question) {
    mQuestion = question;
  }

  public String getStartCategory() {
    return mStartCategory;
  }

  public void setStartCategory(String pStartCategory) {
    mStartCategory = pStartCategory;
  }

  public Boolean getDisablePositioning() {
    return mDisablePositioning;
  }

  public void setDisablePositioning(Boolean pDisablePositioning) {
    mDisablePositioning = pDisablePositioning;
  }

  public String getDocSortPred() {
    return mDocSortPred;
  }

  public void setDocSortPred(String docSortPred) {
    mDocSortPred = docSortPred;
  }

  /**
   * If true, sort on docSortProp case-sensitive.
   */
  public Boolean getDocSortCase() {
    return mDocSortCase;
  }

  public void setDocSortCase(Boolean pDocSortCase) {
    mDocSortCase = pDocSortCase;
  }


  public Boolean getTextSort() {
    return mTextSort;
  }

  public void setTextSort(Boolean pTextSort) {
    mTextSort = pTextSort;
  }

  public Integer getOptimize() {
    return mOptimize;
  }

  public void setOptimize(Integer pOptimize) {
    mOptimize = pOptimize;
  }

  public String[] getDocFlags() {
    // Falls back to the inherited EMPTY_ARRAY so that getDocFlagsString and other callers can
    // iterate without a null check.
    return mDocFlags == null ? EMPTY_ARRAY : mDocFlags;
  }

  public void setDocFlags(String[] pDocFlags) {
    mDocFlags = pDocFlags;
  }

  public void setDocFlagsString(String pDocFlags) {
    // Passes the text to StringUtils.splitStringAtCharacter with ',' as the separator. A null
    // argument clears the field, so the getter goes back to returning the empty array.
    mDocFlags = pDocFlags != null ? StringUtils.splitStringAtCharacter(pDocFlags, ',') : null;
  }

  public String getDocFlagsString() {
    // The write-side counterpart of setDocFlagsString: it joins the entries with "," so fromXml
    // can split them again.
    return StringUtils.makeList(getDocFlags(), ",");
  }

  public String[] getTextProps() {
    return mTextProps == null ? EMPTY_ARRAY : mTextProps;
  }

  public void setTextProps(String[] pTextProps) {
    mTextProps = pTextProps;
  }

  public void setTextPropsString(String pTextProps) {
    // Same comma-separated round trip as setDocFlagsString, used for the textProps attribute.
    mTextProps = pTextProps != null ? StringUtils.splitStringAtCharacter(pTextProps, ',') : null;
  }

  public String getTextPropsString() {
    return StringUtils.makeList(getTextProps(), ",");
  }

  public ParserOptions getParserOptions() {
    return mParserOptions;
  }

  public void setParserOptions(ParserOptions parserOptions) {
    mParserOptions = parserOptions;
  }

  public String getRankConfigXml() {
    return mRankConfigXml;
  }

  public void setRankConfigXml(String pRankConfigXml) {
    // The header is stripped before storing because getBodyXML appends this text inside the
    // request body as it is.
    mRankConfigXml = XMLUtils.stripXmlHeader(pRankConfigXml);
  }

  public String getRefineConfigXml() {
    return mRefineConfigXml;
  }

  public void setRefineConfigXml(String pRefineConfigXml) {
    // Stripped for the same reason as the rank configuration XML.
    mRefineConfigXml = XMLUtils.stripXmlHeader(pRefineConfigXml);
  }

  public Sorting getSorting() {
    return mSorting;
  }

  public void setSorting(Sorting sorting) {
    mSorting = sorting;
  }

  public String getSortProperty() {
    return mSortProperty;
  }

  public void setSortProperty(String sortProperty) {
    mSortProperty = sortProperty;
  }

  public DocumentSetConstraint getDocumentSetConstraints() {
    return mDocumentSetConstraints;
  }

  public void setDocumentSetConstraints(DocumentSetConstraint documentSetConstraints) {
    mDocumentSetConstraints = documentSetConstraints;
  }

  public DocumentSetConstraint getRefineConstraints() {
    return mRefineConstraints;
  }

  public void setRefineConstraints(DocumentSetConstraint pRefineConstraints) {
    mRefineConstraints = pRefineConstraints;
  }

  public TraceExpression getTraceExpression() {
    return mTraceExpression;
  }

  public void setTraceExpression(TraceExpression pTraceExpression) {
    mTraceExpression = pTraceExpression;
  }

  public Boolean getDebugExclusion() {
    return mDebugExclusion;
  }

  public void setDebugExclusion(Boolean pDebugExclusion) {
    mDebugExclusion = pDebugExclusion;
  }

  /**
   * If this element is true, the weight of the document must be positive before applying any ranking variation rules.
   *
   * @param pRankPreferVar if true, the weight of the document must be positive before applying ranking variations
   */
  public void setRankPreferVar(Boolean pRankPreferVar) {
    mRankPreferVar = pRankPreferVar;
  }
  public String getRefineConfigDefault() {
    return mRefineConfigDefault;
  }

  /**
   * @param pRefineConfigDefault the refine configuration default name
   */
  public void setRefineConfigDefault(String pRefineConfigDefault) {
    mRefineConfigDefault = pRefineConfigDefault;
  }

  public RequestVariables getVariables() {
    return mVariables;
  }

  public void setVariables(RequestVariables pRequestVariables) {
    mVariables = pRequestVariables;
  }

  public Boolean getRefineDebug() {
    return mRefineDebug;
  }

  public void setRefineDebug(Boolean pRefineDebug) {
    mRefineDebug = pRefineDebug;
  }

  public Boolean getRankPreferVar() {
    return mRankPreferVar;
  }

  public String getLocale() {
    return mLocale;
  }

  public void setLocale(String pLocale) {
    mLocale = pLocale;
  }

  @Override
  protected void getAttributeXML(StringBuilder buf) throws IncompleteCommandException {
    // Writes every scalar option as an attribute of the request element, in a fixed order.
    // getPageNum, getPageSize and getPageOffsetInfo are the PagedRequest overrides below. The list
    // of names written here should stay in step with what fromXml reads, or a value will be lost
    // on a round trip.
    appendOptionalAttr(buf, OPTIMIZE, getOptimize());
    appendOptionalAttr(buf, DOC_FLAGS, getDocFlagsString());
    appendOptionalAttr(buf, TEXT_PROPS, getTextPropsString());
    appendOptionalAttr(buf, TEXT_SORT, getTextSort());
    appendOptionalAttr(buf, SORTING, getSorting());
    appendOptionalAttr(buf, SORT_PROP, getSortProperty());
    appendOptionalAttr(buf, LOCALE, getLocale());
    appendOptionalAttr(buf, MIN_SCORE, getMinScore());
    appendOptionalAttr(buf, "pageNum", getPageNum()); //$NON-NLS-1$
    // With fast paging on and no offset info yet, the literal "X" is sent as pageOffsetInfo;
    // otherwise the stored offset info, possibly null, is passed on. getFastPaging never returns
    // null, so the && never unboxes null.
    if(getFastPaging() && getPageOffsetInfo() == null)
      appendOptionalAttr(buf, "pageOffsetInfo", "X"); //$NON-NLS-1$ //$NON-NLS-2$
    else
          appendOptionalAttr(buf, "pageOffsetInfo", getPageOffsetInfo()); //$NON-NLS-1$
    appendOptionalAttr(buf, "pageSize", getPageSize()); //$NON-NLS-1$
    appendOptionalAttr(buf, DOC_SORT_CASE, getDocSortCase());
    appendOptionalAttr(buf, AUTO_SPELL, getAutoSpell());
    appendOptionalAttr(buf, AUTO_FACET, getAutoFacet());
    // rankConfig is written here as an attribute; the inline configuration with the same tag name
    // goes into the body in getBodyXML.
    appendOptionalAttr(buf, RANK_CONFIG, getRankConfig());
    appendOptionalAttr(buf, RANK_PREFERVAR, getRankPreferVar());
    appendOptionalAttr(buf, REFINE_CONFIG, getRefineConfig());
    appendOptionalAttr(buf, REFINE_CONFIG_MAP_PROPERTY, getRefineConfigMapProperty());
    appendOptionalAttr(buf, REFINE_CONFIG_MAP_KEY, getRefineConfigMapKey());
    appendOptionalAttr(buf, REFINE_COUNT, getRefineCount());
    appendOptionalAttr(buf, REFINE_MAX, getRefineMax());
    appendOptionalAttr(buf, REFINE_TOP, getRefineTop());
    appendOptionalAttr(buf, REFINE_MIN, getRefineMin());
    appendOptionalAttr(buf, REFINE_MIN_VAL, getRefineMinVal());
    appendOptionalAttr(buf, REFINE_DEBUG, getRefineDebug());
    appendOptionalAttr(buf, REFINE_CONFIG_DEFAULT, getRefineConfigDefault());
    appendOptionalAttr(buf, STRATEGY, getStrategy());
    appendOptionalAttr(buf, HIGHLIGHT, getHighlight());
    appendOptionalAttr(buf, DOC_SET_SORT, getDocSetSort());
    appendOptionalAttr(buf, MODE, getMode());
    appendOptionalAttr(buf, AND_FEEDBACK, getAndFeedback());
    appendOptionalAttr(buf, DOC_SORT, getDocSort());
    appendOptionalAttr(buf, DOC_SORT_ORDER, getDocSortOrder());
    appendOptionalAttr(buf, DOC_SORT_PRED, getDocSortPred());
    appendOptionalAttr(buf, DOC_SORT_PROP, getDocSortProp());
    appendOptionalAttr(buf, DOC_SORT_PROP_VAL, getDocSortPropVal());
    appendOptionalAttr(buf, DOC_SORT_PROP_DEFAULT, getDocSortPropDefault());
    // The array-valued options are sent as their comma-joined string forms, matching the *String
    // setters that fromXml uses.
    appendOptionalAttr(buf, DOC_PROPS, getDocPropsString());
    appendOptionalAttr(buf, MAX_RELATED_SETS, getMaxRelatedSets());
    appendOptionalAttr(buf, RELATED_SETS, getRelatedSetsString());
    appendOptionalAttr(buf, AUTOMATIC_CONSTRAIN_QUERY_CATEGORIES, getAutomaticConstrainCategories());
    appendOptionalAttr(buf, AUTOMATIC_CONSTRAIN_QUERY_CATEGORIES_PRUNE, getAutomaticConstrainCategoriesPruning());
    appendOptionalAttr(buf, SUGGEST_QUERY_CATEGORIES, getSuggestQueryCategories());
    appendOptionalAttr(buf, SUGGEST_QUERY_CATEGORIES_PRUNE, getSuggestQueryCategoriesPruning());
    appendOptionalAttr(buf, RETURN_FEEDBACK, getReturnFeedback());
    appendOptionalAttr(buf, RULE_MODE, getRuleMode());
    appendOptionalAttr(buf, REQUEST_MODE, getRequestMode());
    appendOptionalAttr(buf, ADVANCED, getAdvanced());
    // The relevance-question and response-number settings are serialized through their string
    // getters, which prefer a non-empty map over the stored string.
    appendOptionalAttr(buf, REL_QUEST_SETTINGS, getRelQuestSettingsString());
    appendOptionalAttr(buf, RESPONSE_NUM_SETTINGS, getResponseNumberSettingsString());
    appendOptionalAttr(buf, DEBUG_EXCLUSION, getDebugExclusion());
    appendOptionalAttr(buf, DISABLE_POSITIONING, getDisablePositioning());
  }

  @Override
  protected void getBodyXML(StringBuilder buf) throws IncompleteCommandException {
    // A category-navigation request sends startCategory and no question; any other request sends
    // question. Whichever one is chosen goes through appendRequiredElem, while every later element
    // is optional.
    if(isCatNavRequest())
      appendRequiredElem(buf, START_CATEGORY, getStartCategory());
    else
        appendRequiredElem(buf, QUESTION, getQuestion());
    appendOptionalElem(buf, VARIABLES, getVariables());
    appendOptionalElem(buf, PARSER_OPTIONS, getParserOptions());
    // getPriorInput never returns null, so this loop needs no guard. It writes one priorInput
    // element per entry, in array order.
    for (String pi : getPriorInput()) {
      appendOptionalElem(buf, PRIOR_INPUT, pi);
    }
    // The constraint groups are rendered by their own toXML and wrapped in a named tag by
    // appendComplexXml. Each is skipped when null.
    if(getDocumentSetConstraints() != null) {
      appendComplexXml(buf, DOCUMENT_SETS, getDocumentSetConstraints().toXML());
    }
    if(getRefineConstraints() != null) {
      appendComplexXml(buf, FACET_CONSTR, getRefineConstraints().toXML());
    }
    if(getWeightedProperties() != null)
          appendComplexXml(buf, WEIGHTED_PROPS, getWeightedProperties().toXML());
    if(getPrefAnswerConstraints() != null)
          appendComplexXml(buf, PREF_ANSWER_CONSTR, getPrefAnswerConstraints().toXML());
    // These three objects produce their complete element, including its tag, so their output is
    // appended directly without a wrapper.
    if(getReportDataControl() != null)
          buf.append(getReportDataControl().toXML());
    if(getRanking() != null)
          buf.append(getRanking().toXML());
    if(getLogicTree() != null)
          buf.append(getLogicTree().toXML());
    // The inline rank and refine configurations were stored without an XML header, which lets them
    // be embedded in the body here.
    if(getRankConfigXml() != null) {
      buf.append(getRankConfigXml());
    }

    if(getRefineConfigXml() != null) {
      buf.append(getRefineConfigXml());
    }

    // The trace expression, when set, is appended last by its own toXML.
    if(getTraceExpression() != null)
          buf.append(getTraceExpression().toXML());
  }


  @Override
  public Integer getPageNum() {
    // This overrides the PagedRequest getter; null means no page number was requested.
    return mPageNum;
  }

  /**
   * Returns true if the request asks for category navigation.
   */
  public boolean isCatNavRequest() {
    // An empty string counts as unset. For example, startCategory "" gives false, and the question
    // is sent instead.
    return getStartCategory() != null && getStartCategory().length() > 0;
  }


  /**
   * Creates a QueryRequest instance from a string representation.
   *
   * @param pRequestXml String representation of this QueryRequest
   * @return QueryRequest
   */
  public static QueryRequest valueOf(String pRequestXml) {
    // Passing null as the target means fromXml creates a fresh QueryRequest.
    return valueOf(pRequestXml, null);
  }


  /**
   * Creates a QueryRequest instance from a string representation.
   *
   * @param pRequestXml String representation of this QueryRequest
   * @param compRequest request to populate
   * @return QueryRequest
   */
  public static QueryRequest valueOf(String pRequestXml, SearchRequest compRequest) {
    // A null or empty input returns null instead of an empty request, so callers must check the
    // result.
    if(pRequestXml != null && pRequestXml.length() > 0) {
      // The whole text is parsed up front as a character array, and fromXml then walks the
      // resulting node tree.
      SearchMessageParser xml = SearchMessageParser.parseMessage(pRequestXml.toCharArray());
      return QueryRequest.fromXml(xml, compRequest);
    }
    return null;
  }

  /**
   * Populates a request from a parser created from a string representation.
   *
   * @param pParser SearchMessageParser of a String representation of this QueryRequest
   * @param compRequest request to populate, or null to create a new one
   * @return QueryRequest
   */
  protected static QueryRequest fromXml(SearchMessageParser pParser, SearchRequest compRequest) {
    QueryRequest request;
    // When a target is supplied it must really be a QueryRequest, or the cast throws
    // ClassCastException. Passing one lets a caller refill an existing object.
    if(compRequest == null)
      request = new QueryRequest();
    else
      request = (QueryRequest) compRequest;
    SearchMessageNode xml = pParser.getRoot();
    if(xml != null) {
      // The inherited fromXml reads the shared request state first, and the attributes specific to
      // this class are then set on top of it.
      request.fromXml(xml);

      // Each attribute below is set unconditionally, so an attribute missing from the XML
      // overwrites any value an existing target already held with whatever the accessor or valueOf
      // lookup returns for it.
      request.setRespForm(ResponseFormat.valueOf(xml.getStringAttrVal(RESPFORM)));
      request.setOptimize(xml.getIntegerAttrVal(OPTIMIZE));
      // The comma-joined string attributes go through the *String setters so they are split back
      // into arrays.
      request.setDocFlagsString(xml.getStringAttrVal(DOC_FLAGS));
      request.setTextPropsString(xml.getStringAttrVal(TEXT_PROPS));
      request.setSorting(Sorting.valueOf(xml.getStringAttrVal(SORTING)));
      request.setSortProperty(xml.getStringAttrVal(SORT_PROP));
      request.setTextSort(xml.getBooleanAttrVal(TEXT_SORT));
      request.setMinScore(xml.getIntegerAttrVal(MIN_SCORE));
      request.setPageNum(xml.getIntegerAttrVal("pageNum")); //$NON-NLS-1$
      // The request side converts offset info with PageOffsetInfo.valueOf, whereas the Response
      // constructor builds it with new PageOffsetInfo.
      request.setPageOffsetInfo(PageOffsetInfo.valueOf(xml.getStringAttrVal("pageOffsetInfo"))); //$NON-NLS-1$
      request.setPageSize(xml.getIntegerAttrVal("pageSize")); //$NON-NLS-1$
      request.setAutoSpell(xml.getBooleanAttrVal(AUTO_SPELL));
      request.setAutoFacet(xml.getBooleanAttrVal(AUTO_FACET));
      request.setRankConfig(xml.getStringAttrVal(RANK_CONFIG));
      request.setRankPreferVar(xml.getBoolAttrVal(RANK_PREFERVAR));
      request.setRefineConfig(xml.getStringAttrVal(REFINE_CONFIG));
      request.setRefineConfigMapProperty(xml.getStringAttrVal(REFINE_CONFIG_MAP_PROPERTY));
      request.setRefineConfigMapKey(xml.getStringAttrVal(REFINE_CONFIG_MAP_KEY));
      request.setRefineCount(RefineCountType.valueOf(xml.getStringAttrVal(REFINE_COUNT)));
      request.setRefineMax(xml.getIntegerAttrVal(REFINE_MAX));
      request.setRefineTop(xml.getIntegerAttrVal(REFINE_TOP));
      request.setRefineMin(xml.getIntegerAttrVal(REFINE_MIN));
      request.setRefineMinVal(xml.getIntegerAttrVal(REFINE_MIN_VAL));
      request.setRefineDebug(xml.getBooleanAttrVal(REFINE_DEBUG));
      request.setStrategy(Strategy.valueOf(xml.getStringAttrVal(STRATEGY)));
      request.setHighlight(xml.getBooleanAttrVal(HIGHLIGHT));
      request.setDocSetSort(DocSetSort.valueOf(xml.getStringAttrVal(DOC_SET_SORT)));
      request.setMode(Mode.valueOf(xml.getStringAttrVal(MODE)));
      request.setAndFeedback(xml.getIntegerAttrVal(AND_FEEDBACK));
      request.setDocSort(DocSort.valueOf(xml.getStringAttrVal(DOC_SORT)));
      request.setDocSortOrder(DocSortOrder.valueOf(xml.getStringAttrVal(DOC_SORT_ORDER)));
      request.setDocSortProp(xml.getStringAttrVal(DOC_SORT_PROP));
      request.setDocSortPropVal(DocSortPropVal.valueOf(xml.getStringAttrVal(DOC_SORT_PROP_VAL)));
      request.setDocSortPropDefault(xml.getStringAttrVal(DOC_SORT_PROP_DEFAULT));
      request.setDocSortPred(xml.getStringAttrVal(DOC_SORT_PRED));
      request.setLocale(xml.getStringAttrVal(LOCALE));
      request.setDocPropsString(xml.getStringAttrVal(DOC_PROPS));
      request.setMaxRelatedSets(xml.getIntegerAttrVal(MAX_RELATED_SETS));
      request.setRelatedSetsString(xml.getStringAttrVal(RELATED_SETS));
      request.setAutomaticConstrainCategories(xml.getIntegerAttrVal(AUTOMATIC_CONSTRAIN_QUERY_CATEGORIES));
      request.setAutomaticConstrainCategoriesPruning(xml.getBooleanAttrVal(AUTOMATIC_CONSTRAIN_QUERY_CATEGORIES_PRUNE));
      request.setSuggestQueryCategories(xml.getIntegerAttrVal(SUGGEST_QUERY_CATEGORIES));
      request.setSuggestQueryCategoriesPruning(xml.getBooleanAttrVal(SUGGEST_QUERY_CATEGORIES_PRUNE));
      request.setReturnFeedback(xml.getBooleanAttrVal(RETURN_FEEDBACK));
      request.setRuleMode(RuleMode.valueOf(xml.getStringAttrVal(RULE_MODE)));
      request.setRequestMode(RequestMode.valueOf(xml.getStringAttrVal(REQUEST_MODE)));
      request.setAdvanced(xml.getBooleanAttrVal(ADVANCED));
      request.setRelQuestSettingsString(xml.getStringAttrVal(REL_QUEST_SETTINGS));
      request.setResponseNumberSettingsString(xml.getStringAttrVal(RESPONSE_NUM_SETTINGS));
      // These literals equal the DOC_SORT_CASE and DISABLE_POSITIONING constant values.
      request.setDocSortCase(xml.getBooleanAttrVal("docSortCase")); //$NON-NLS-1$
      request.setDisablePositioning(xml.getBooleanAttrVal("disablePositioning")); //$NON-NLS-1$
      request.setDebugExclusion(xml.getBooleanAttrVal(DEBUG_EXCLUSION));


      // Both question and startCategory are read whenever present. The presence of a non-empty
      // startCategory later decides which of the two getBodyXML writes.
      request.setQuestion(xml.getStringElementVal(QUESTION));
      request.setStartCategory(xml.getStringElementVal(START_CATEGORY));
      // Parser options are parsed from the root node itself, not from a child element.
      request.setParserOptions(ParserOptions.fromXmlParser(xml));
      // Every priorInput child becomes one array entry, in document order.
      request.setPriorInput(xml.fillArrayWithChildren(PRIOR_INPUT));
      // Each factory receives the named child node, which is null when that element is missing,
      // and its result replaces the current value.
      request.setVariables(RequestVariables.fromXmlParser(xml.getChild(VARIABLES)));
      request.setDocumentSetConstraints(DocumentSetConstraint.createFromXML(xml.getChild(DOCUMENT_SETS)));
      request.setRefineConstraints(DocumentSetConstraint.createFromXML(xml.getChild(FACET_CONSTR)));
      request.setWeightedProperties(DocumentSetConstraint.createFromXML(xml.getChild(WEIGHTED_PROPS)));
      request.setPrefAnswerConstraints(DocumentSetConstraint.createFromXML(xml.getChild(PREF_ANSWER_CONSTR)));
      request.setReportDataControl(ReportDataControl.fromXmlParser(xml.getChild(REPORTDATA)));
      request.setRanking(Ranking.fromXmlParser(xml.getChild(RANKING)));
      request.setLogicTree(LogicTree.fromXmlParser(xml.getChild(LOGIC_TREE)));

      // The rankConfig child holds inline XML. Unlike the attributes above, it is only assigned
      // when present, so an existing target keeps its previous inline configuration when the child
      // is missing.
      SearchMessageNode idx = xml.getChild(RANK_CONFIG);
      if(idx != null) {
        request.setRankConfigXml(idx.getXML());
      }
      // The refine configuration follows the same present-only rule as the rank configuration.
      idx = xml.getChild(REFINE_CONFIG);
      if(idx != null) {
        request.setRefineConfigXml(idx.getXML());
      }


      // The trace expression is only built when a traceExpr child exists; otherwise the current
      // value is left untouched.
      idx = xml.getChild(TRACE_EXPRESSION);
      if(idx != null) {
        request.setTraceExpression(TraceExpression.fromXmlParser(xml));
      }
    }
    // If the parsed root is null, the request comes back unchanged: either a fresh default request
    // or the target that was passed in.
    return request;
  }


  public Strategy getStrategy() {
    return mStrategy;
  }

  public void setStrategy(Strategy strategy) {
    mStrategy = strategy;
  }

  public Integer getMinScore() {
    return mMinScore;
  }

  public void setMinScore(Integer minScore) {
    mMinScore = minScore;
  }

  @Override
  public void setPageOffsetInfo(PageOffsetInfo pPageOffsetInfo) {
    // These are PagedRequest overrides, and fromXml and getAttributeXML move the offset info in
    // and out through them.
    mPageOffsetInfo = pPageOffsetInfo;
  }

  @Override
  public PageOffsetInfo getPageOffsetInfo() {
    return mPageOffsetInfo;
  }

  public Boolean getHighlight() {
    return mHighlight;
  }

  public void setHighlight(Boolean highlight) {
    mHighlight = highlight;
  }

  public Boolean getAutoSpell() {
    return mAutoSpell;
  }

  public void setAutoSpell(Boolean autoSpell) {
    mAutoSpell = autoSpell;
  }


  /**
   * Return autoFacet.
   */
  public Boolean getAutoFacet() {
    return mAutoFacet;
  }


  public void setAutoFacet(Boolean autoFacet) {
    mAutoFacet = autoFacet;
  }

  public String getRankConfig() {
    return mRankConfig;
  }

  public void setRankConfig(String rankConfig) {
    mRankConfig = rankConfig;
  }

  public String getRefineConfig() {
    return mRefineConfig;
  }

  public void setRefineConfig(String refineConfig) {
    mRefineConfig = refineConfig;
  }

  public String getRefineConfigMapProperty() {
    return mRefineConfigMapProperty;
  }

  public void setRefineConfigMapProperty(String refineConfigMapProperty) {
    mRefineConfigMapProperty = refineConfigMapProperty;
  }


  public String getRefineConfigMapKey() {
    return mRefineConfigMapKey;
  }

  /**
   * @param pRefineConfigMapKey the key applied for refine configuration Map
   */
  public void setRefineConfigMapKey(String pRefineConfigMapKey) {
    mRefineConfigMapKey = pRefineConfigMapKey;
  }

  public RefineCountType getRefineCount() {
    return mRefineCount;
  }

  public void setRefineCount(RefineCountType pRefineCount) {
    mRefineCount = pRefineCount;
  }

  public Integer getRefineMax() {
    return mRefineMax;
  }

  public void setRefineMax(Integer refineMax) {
    mRefineMax = refineMax;
  }

  public Integer getRefineTop() {
    return mRefineTop;
  }

  public void setRefineTop(Integer refineTop) {
    mRefineTop = refineTop;
  }

  public Integer getRefineMin() {
    return mRefineMin;
  }

  public void setRefineMin(Integer refineMin) {
    mRefineMin = refineMin;
  }

  public Integer getRefineMinVal() {
    return mRefineMinVal;
  }

  public void setRefineMinVal(Integer refineMinVal) {
    mRefineMinVal = refineMinVal;
  }

  public DocSetSort getDocSetSort() {
    return mDocSetSort;
  }

  public void setDocSetSort(DocSetSort docSetSort) {
    mDocSetSort = docSetSort;
  }

  public Mode getMode() {
    return mMode;
  }

  public void setMode(Mode mode) {
    mMode = mode;
  }

  public Integer getAndFeedback() {
    return mAndFeedback;
  }

  public void setAndFeedback(Integer pAndFeedback) {
    mAndFeedback = pAndFeedback;
  }

  public String[] getDocProps() {
    return mDocProps == null ? EMPTY_ARRAY : mDocProps;
  }

  public void setDocProps(String[] docProps) {
    mDocProps = docProps;
  }

  public void setDocPropsString(String docProps) {
    mDocProps = docProps != null ? StringUtils.splitStringAtCharacter(docProps, ',') : null;
  }

  public String getDocPropsString() {
    return StringUtils.makeList(getDocProps(), ",");
  }

  public Integer getMaxRelatedSets() {
    return mMaxRelatedSets;
  }

  public void setMaxRelatedSets(Integer maxRelatedSets) {
    mMaxRelatedSets = maxRelatedSets;
  }

  public String[] getRelatedSets() {
    return mRelatedSets == null ? EMPTY_ARRAY : mRelatedSets;
  }

  public void setRelatedSets(String[] relatedSets) {
    mRelatedSets = relatedSets;
  }

  public void setRelatedSetsString(String pRelSets) {
    mRelatedSets = pRelSets != null ? StringUtils.splitStringAtCharacter(pRelSets, ',') : null;
  }

  public String getRelatedSetsString() {
    return StringUtils.makeList(getRelatedSets(), ",");
  }

  /**
   * @return true if fast paging is set to true, otherwise false.
   */
  @Override
  public Boolean getFastPaging() {
    // Maps null to false, which is why getAttributeXML can use the value directly in a boolean
    // condition.
    return mFastPaging == null ? false : mFastPaging;
  }

  @Override
  public void setFastPaging(Boolean pFastPaging) {
    mFastPaging = pFastPaging;

  }

  @Override
  public Integer getPageSize() {
    return mPageSize;
  }

  @Override
    public void setPageSize(Integer pageSize) {
    mPageSize = pageSize;
  }

  @Override
    public void setPageNum(Integer pageNum) {
    mPageNum = pageNum;
  }

  public Integer getAutomaticConstrainCategories() {
    return mAutomaticConstrainCategories;
  }

  public void setAutomaticConstrainCategories(Integer automaticConstrainCategories) {
    mAutomaticConstrainCategories = automaticConstrainCategories;
  }

  public Boolean getAutomaticConstrainCategoriesPruning() {
    return mAutomaticConstrainCategoriesPruning;
  }

  public void setAutomaticConstrainCategoriesPruning(Boolean automaticConstrainCategoriesPruning) {
    mAutomaticConstrainCategoriesPruning = automaticConstrainCategoriesPruning;
  }

  public Boolean getAdvanced() {
    return mAdvanced;
  }

  public void setAdvanced(Boolean advanced) {
    mAdvanced = advanced;
  }

  public DocSort getDocSort() {
    return mDocSort;
  }

  public void setDocSort(DocSort docSort) {
    mDocSort = docSort;
  }

  public DocSortOrder getDocSortOrder() {
    return mDocSortOrder;
  }

  public void setDocSortOrder(DocSortOrder docSortOrder) {
    mDocSortOrder = docSortOrder;
  }

  /**
   * @param docSortProp the docSortProp to set
   */
  public void setDocSortProp(String docSortProp) {
    mDocSortProp = docSortProp;
  }

  public String getDocSortProp() {
    return mDocSortProp;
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

  /**
   * @param docSortPropDefault the docSortPropDefault to set
   */
  public void setDocSortPropDefault(String docSortPropDefault) {
    mDocSortPropDefault = docSortPropDefault;
  }

  public Integer getSuggestQueryCategories() {
    return mSuggestQueryCategories;
  }

  public void setSuggestQueryCategories(Integer suggestQueryCategories) {
    mSuggestQueryCategories = suggestQueryCategories;
  }

  public Boolean getSuggestQueryCategoriesPruning() {
    return mSuggestQueryCategoriesPruning;
  }

  public void setSuggestQueryCategoriesPruning(Boolean suggestQueryCategoriesPruning) {
    mSuggestQueryCategoriesPruning = suggestQueryCategoriesPruning;
  }

  public Boolean getReturnFeedback() {
    return mReturnFeedback;
  }

  public void setReturnFeedback(Boolean returnFeedback) {
    mReturnFeedback = returnFeedback;
  }

  public RuleMode getRuleMode() {
    return mRuleMode;
  }

  public void setRuleMode(RuleMode ruleMode) {
    mRuleMode = ruleMode;
  }

  public RequestMode getRequestMode() {
    return mRequestMode;
  }

  public void setRequestMode(RequestMode requestMode) {
    mRequestMode = requestMode;
  }

  public String getRelQuestSettingsString() {
    // A non-empty map wins over the stored string. It is encoded by the inherited encodeMapData
    // with "/", "=" and ";" as separators and no list separator.
    Map relQuestSettings = getRelQuestSettings();
    if(relQuestSettings != null && !relQuestSettings.isEmpty()) {
      return encodeMapData(relQuestSettings, "/", "=", ";", null); //$NON-NLS-1$ //$NON-NLS-2$
    }
    // When the map is null or empty, the string set by setRelQuestSettingsString, possibly null,
    // is returned as it is.
    return mRelQuestSettingsString;
  }

  public void setRelQuestSettingsString(String relQuestSettings) {
    mRelQuestSettingsString = relQuestSettings;
  }

  public String getResponseNumberSettingsString() {
    Map settings = getResponseNumberSettings();
    if(settings != null && !settings.isEmpty()) {
      // The response-number map is encoded with only the fourth separator, ",", supplied. When the
      // map is null or empty, the plain string is returned instead.
      return encodeMapData(settings, null, null, null, ","); //$NON-NLS-1$
    }
    return mResponseNumberSettingsString;
  }

  public void setResponseNumberSettingsString(String responseNumberSettings) {
    mResponseNumberSettingsString = responseNumberSettings;
  }

  /**
   * Relevance question settings to the base package.
   * @return relQuestSettings
   **/
  public ResolvingMap getRelQuestSettings() {
    return mRelQuestSettings;
  }

  /**
   * @param pRelQuestSettingsMap the relevance question settings map
   */
  public void setRelQuestSettings(ResolvingMap pRelQuestSettingsMap) {
    // Replacing the map with null makes getRelQuestSettingsString fall back to the string form.
    mRelQuestSettings = pRelQuestSettingsMap;
  }

  /**
   * Response Number settings to the base package.
   * @return responseNumberSettings
   **/
    public Map getResponseNumberSettings() {
    return mResponseNumberSettings;
  }

  public void setResponseNumberSettings(Map pResponseNumberSettingsMap) {
    mResponseNumberSettings = pResponseNumberSettingsMap;
  }

  public String[] getPriorInput() {
    // Like the other array getters, this returns EMPTY_ARRAY when nothing is set.
    return mPriorInput == null ? EMPTY_ARRAY : mPriorInput;
  }

  public void setPriorInput(String[] priorInput) {
    mPriorInput = priorInput;
  }

  public String getPriorInputString() {
    // Prior inputs use "|" as the separator instead of the comma used by the other list options.
    return StringUtils.makeList(getPriorInput(), "|"); //$NON-NLS-1$
  }

  public void setPriorInputString(String priorInput) {
    // Split at '|' so that it pairs with getPriorInputString. An entry that itself contains '|'
    // comes back as separate entries after a round trip through this form.
    mPriorInput = priorInput != null ? StringUtils.splitStringAtCharacter(priorInput, '|') : null;
  }

  public DocumentSetConstraint getPrefAnswerConstraints() {
    return mPrefAnswerConstraints;
  }

  public void setPrefAnswerConstraints(DocumentSetConstraint prefAnswerConstraints) {
    mPrefAnswerConstraints = prefAnswerConstraints;
  }

  /**
   * @param pPrefAnswerConstraintsXml the XML text of the constraints for a query
   */
  public void setPrefAnswerConstraints(String pPrefAnswerConstraintsXml) {
    // Wraps raw XML text in a new ConstraintsGroup through setXml and then stores it through the
    // typed setter, replacing any earlier group.
    DocumentSetConstraint prefAnswerConstraints = new ConstraintsGroup();
    prefAnswerConstraints.setXml(pPrefAnswerConstraintsXml);
    setPrefAnswerConstraints(prefAnswerConstraints);
  }

  public DocumentSetConstraint getWeightedProperties() {
    return mWeightedProperties;
  }

  public void setWeightedProperties(DocumentSetConstraint weightedProperties) {
    mWeightedProperties = weightedProperties;
  }

  /**
   * @param pWeightedPropertiesXml the XML text of the weighted properties
   */
  public void setWeightedProperties(String pWeightedPropertiesXml) {
    // Same wrapping as the string overload of setPrefAnswerConstraints, used for weighted
    // properties.
    DocumentSetConstraint weightedProperties = new ConstraintsGroup();
    weightedProperties.setXml(pWeightedPropertiesXml);
    setWeightedProperties(weightedProperties);
  }

  /**
   * @return the report data control
   */
  public ReportDataControl getReportDataControl() {
    return mReportDataControl;
  }

  public void setReportDataControl(ReportDataControl reportDataControl) {
    mReportDataControl = reportDataControl;
  }

  public Ranking getRanking() {
    return mRanking;
  }

  public void setRanking(Ranking ranking) {
    mRanking = ranking;
  }

  public LogicTree getLogicTree() {
    return mLogicTree;
  }

  public void setLogicTree(LogicTree logicTree) {
    mLogicTree = logicTree;
  }


  public void setFacetSearchRequest(boolean pFacetSearchRequest) {
    mFacetSearchRequest = pFacetSearchRequest;
  }

  public boolean isFacetSearchRequest() {
    return mFacetSearchRequest;
  }

  /**
   * Get the unique id of the current facet trail that the question is based on.
   */
  public String getFacetTrail() {
    return mFacetTrail;
  }

  /**
   * Set the unique id of the current facet trail that the question is based on.
   */
  public void setFacetTrail(String pFacetTrail) {
    mFacetTrail = pFacetTrail;
  }



  @Override
  public SearchResponse processSearchResponse(SearchEngineResponse response) throws RoutingCommandException {
    // Wraps one raw engine reply in a Response, whose constructor does all of the parsing.
    return new Response(response);
  }


  @Override
  public SearchResponse doMerge(List<SearchResponse> pParsedResponses) throws MergeException {
    // Builds the merged answer through the Response constructor that takes the request and the
    // list of already parsed partition replies.
    return new QueryRequest.Response(this, pParsedResponses);
  }

  /**
   * Represents a response from the engine. A response typically contains an error or a filled data structure
   * with an enumeration or a set of answers.
   *
   */
  @SuppressWarnings("synthetic-access")
  public static class Response extends SearchResultsResponse {

    /**
     * The settings echoed back by the engine plus the counters it reports. The counters are
     * primitives, so a Response created with the no-arg constructor starts them at 0, which merge
     * relies on when it adds the partition values.
     */
    private String mContentId;
    private String mDebug;
    private Sorting mSorting;
    private String mSortProp;
    private DocSetSort mDocSetSort;
    private boolean mDocSortCase;
    private Mode mMode;
    private Strategy mStrategy;
    private String mRefineConfig;
    private int mRefineMax;
    private int mRefineMin;
    private int mRefineMinVal;
    private int mRefineTop;
    private boolean mRefineDebug;
    private boolean mAutoSpell;
    private boolean mHighlight;
    private int mMaxRelatedSets;
    private DocSort mDocSort;
    private String mDocSortPred;
    private String mDocSortProp;
    private DocSortPropVal mDocSortPropVal;
    private String mDocSortPropDefault;
    private DocSortOrder mDocSortOrder;
    private String mRelQuestSettings;
    private String mResponseNumberSettings;
    private String mMergeSettings;
    private String mTopicSettings;
    private float mResponseScore;
    private int mResponseCount;
    private int mGroupCount;
    private int mDocCandidates;
    private int mDocMax;
    private int mDocMin;
    private int mAnswerCandidates;
    private int mAnswerMax;
    private int mAnswerMin;
    private int mAnswerPool;
    /**
     * Starts as an empty list so that parsePriorInput can append to it directly.
     */
    private List<String> mPriorInput = new ArrayList<String>();
    private DocumentSetConstraint mDocumentSets;
    private DocumentSetConstraint mPrefAnswerConstraints;
    private DocumentSetConstraint mWeightedProperties;
    private String mRanking;
    private String mLogicTree;
    private ParserOptions mParserOptions;
    private String mQuestion;
    private String mUserQuestion;
    private String mInfo;
    private String mStartCategory;
    private QueryTerms mQueryTerms;
    private QueryRule mQueryRule;
    private QueryAction mQueryAction;
    private ResponseTree mResponseTree;
    private FeedbackReport mFeedbackReport;
    private AndFeedback mAndFeedback;
    private Refinements mRefinements;
    private ReportDataResults mReportDataResults;
    private String mDocCandidatesXml;
    private String mAnswerCandidatesXml;
    private Diagnostics mDiagnostics;
    private RuleExclusions mRuleExclusions;
    private RulePositioning mRulePositioning;
    private RuleAppendix mRuleAppendix;
    private Validation mValidation;

    /**
     * The tag names this nested class reads and writes. Names it does not redeclare, such as
     * REFINE_MIN_VAL, PRIOR_INPUT, DOCUMENT_SETS, WEIGHTED_PROPS and AND_FEEDBACK, resolve to
     * QueryRequest's private constants.
     */
    private static final String CONTENT_ID = "contentID";
    private static final String SORTING = "sorting";
    private static final String DEBUG = "debug";
    private static final String SORT_PROP = "sortProp";
    private static final String DOC_SET_SORT = "docSetSort";
    private static final String MODE = "mode";
    private static final String STRATEGY = "strategy";
    private static final String REFINE_MAX = "refineMax";
    private static final String REFINE_MIN = "refineMin";
    private static final String REFINE_TOP = "refineTop";
    private static final String REFINE_DEBUG = "refineDebug";
    private static final String REFINE_CONFIG = "refineConfig";
    private static final String AUTOSPELL = "autospell";
    private static final String HIGHLIGHT = "highlight";
    private static final String MIN_SCORE = "minScore";
    private static final String RESPONSE_SCORE = "responseScore";
    private static final String PAGE_NUM = "pageNum";
    private static final String PAGE_SIZE = "pageSize";
    private static final String MAX_RELATED_SETS = "maxRelatedSets";
    private static final String DOC_SORT = "docSort";
    private static final String DOC_SORT_PROP = "docSortProp";
    private static final String DOC_SORT_PROP_VAL = "docSortPropVal";
    private static final String DOC_SORT_PROP_DEFAULT = "docSortPropDefault";
    private static final String DOC_SORT_PRED = "docSortPred";
    private static final String DOC_SORT_ORDER = "docSortOrder";
    private static final String REL_QUEST_SETTINGS = "relQuestSettings";
    private static final String RESPONSE_NUMBER_SETTINGS = "responseNumberSettings";
    private static final String TOPIC_SETTINGS = "topicSettings";
    private static final String RESPONSE_COUNT = "responseCount";
    private static final String GROUP_COUNT = "groupCount";
    private static final String DOC_CAND = "docCand";
    private static final String DOC_MAX = "docMax";
    private static final String DOC_MIN = "docMin";
    private static final String ANS_CAND = "ansCand";
    private static final String ANS_MAX = "ansMax";
    private static final String ANS_MIN = "ansMin";
    private static final String ANS_POOL = "ansPool";
    private static final String PAGE_OFFSET_INFO = "pageOffsetInfo";
    private static final String QUESTION = "question";
    private static final String USERQUESTION = "userquestion";
    private static final String START_CATEGORY = "startCategory";
    private static final String INFO = "info";
    private static final String REPORTDATA_RESULTS = "reportdataResults";
    /**
     * The child element names inside reportdataResults that parseReportData reads.
     */
    private static final String INPUT = "input";
    private static final String LENGTH_DATA = "LengthData";
    private static final String NUMBER_DATA = "NumberData";
    private static final String UNKNOWN_DATA = "UnknownData";
    private static final String TYPE_DATA = "TypeData";
    private static final String TERM_DATA = "TermData";
    private static final String FINDER_DATA = "FinderData";
    private static final String NULL_DATA = "NullData";
    private static final String NULX_DATA = "NulxData";
    private static final String CLUSTER_DATA = "ClusterData";
    private static final String CUSTOM_DATA = "CustomData";
    private static final String CONTEXT = "context";
    private static final String TOPIC_DATA = "TopicData";
    private static final String SELECTED_TOPIC_DATA = "SelectedTopicData";
    private static final String PRIORINPUT = "priorinput";
    private static final String SPELLING = "spelling";
    private static final String TERM = "term";
    private static final String ID = "id";
    private static final String DOC_SORT_CASE = "docSortCase";
    private static final String MERGE_SETTINGS = "mergeSettings";
    private static final String QUERY_TERMS = "queryTerms";
    private static final String QUERY_RULE = "queryRule";
    private static final String QUERY_ACTION = "queryAction";
    private static final String RESPONSE = "response";
    private static final String RESPONSE_TREE = "responseTree";
    private static final String FEEDBACK_REPORT = "feedbackReport";
    private static final String REFINEMENTS = "refinements";
    private static final String DIAGNOSTICS="diagnostics";
    private static final String RULE_EXCLUSIONS="ruleExclusions";
    private static final String RULE_POSITIONING="rulePositioning";
    private static final String RULE_APPENDIX="ruleAppendix";
    private static final String VALIDATION="validation";
    private static final String JAVA = "Java";
    private static final String PRINTER = "printer";
    private static final String ANSWER = "answer";


    /**
     * Filled by applyPerGroupSettingsToGroups during a merge and later handed to each
     * ProcessedResponse in getProcessedPartitionResponses. Its initial value is an empty list.
     */
    private List<TrimmedGroupElement> mTrimmedGroupElements = new ArrayList<TrimmedGroupElement>();

    /**
     * The number of AndFeedback objects merged in so far. Once a response without AndFeedback
     * has been merged, the merged AndFeedback stays null.
     */
    private int mAndFeedbacksMerged;

    @Override
    public boolean equals(Object pObject) {
      // Compares the inherited state first, then each field in a fixed order through Diff.compare,
      // and returns false at the first mismatch. A field added to this class has to be added here
      // and in hashCode to take part.
      if (null != pObject && pObject instanceof Response) {
        boolean equal = true;
        Response res = (Response)pObject;
        equal = super.equals(pObject);
        if (!equal) return false;
        equal = Diff.compare(this.getContentId(),res.getContentId());
        if (!equal) return false;
        equal = Diff.compare(this.getDebug(),res.getDebug());
        if (!equal) return false;
        equal = Diff.compare(this.getSorting(),res.getSorting());
        if (!equal) return false;
        equal = Diff.compare(this.getSortProp(),res.getSortProp());
        if (!equal) return false;
        equal = Diff.compare(this.getDocSetSort(),res.getDocSetSort());
        if (!equal) return false;
        equal = Diff.compare(isDocSortCase(),res.isDocSortCase());
        if (!equal) return false;
        equal = Diff.compare(this.getMode(),res.getMode());
        if (!equal) return false;
        equal = Diff.compare(this.getStrategy(),res.getStrategy());
        if (!equal) return false;
        equal = Diff.compare(this.getRefineConfig(),res.getRefineConfig());
        if (!equal) return false;
        equal = Diff.compare(this.getRefineMax(),res.getRefineMax());
        if (!equal) return false;
        equal = Diff.compare(this.getRefineMin(),res.getRefineMin());
        if (!equal) return false;
        equal = Diff.compare(this.getRefineMinVal(),res.getRefineMinVal());
        if (!equal) return false;
        equal = Diff.compare(this.getRefineTop(),res.getRefineTop());
        if (!equal) return false;
        equal = Diff.compare(this.isRefineDebug(),res.isRefineDebug());
        if (!equal) return false;
        equal = Diff.compare(this.getAutoSpell(),res.getAutoSpell());
        if (!equal) return false;
        equal = Diff.compare(this.getHighlight(),res.getHighlight());
        if (!equal) return false;
        equal = Diff.compare(this.getDocSort(),res.getDocSort());
        if (!equal) return false;
        equal = Diff.compare(this.getDocSortPred(),res.getDocSortPred());
        if (!equal) return false;
        equal = Diff.compare(this.getDocSortProp(),res.getDocSortProp());
        if (!equal) return false;
        equal = Diff.compare(this.getDocSortPropVal(),res.getDocSortPropVal());
        if (!equal) return false;
        equal = Diff.compare(this.getDocSortPropDefault(),res.getDocSortPropDefault());
        if (!equal) return false;
        equal = Diff.compare(this.getDocSortOrder(),res.getDocSortOrder());
        if (!equal) return false;
        // Merge settings and response-number settings are compared as ResponseNumberSettings
        // objects built from the raw strings, so equality follows that class's comparison rather
        // than exact text.
        equal = Diff.compare(new ResponseNumberSettings(this.getMergeSettings()),new ResponseNumberSettings(res.getMergeSettings()));
        if (!equal) return false;
        equal = Diff.compare(new ResponseNumberSettings(this.getResponseNumberSettings()),new ResponseNumberSettings(res.getResponseNumberSettings()));
        if (!equal) return false;
        equal = Diff.compare(this.getRelQuestSettings(), res.getRelQuestSettings());
        if (!equal) return false;
        equal = Diff.compare(this.getTopicSettings(), res.getTopicSettings());
        if (!equal) return false;
        equal = Diff.compare(this.getResponseScore(), res.getResponseScore());
        if (!equal) return false;
        equal = Diff.compare(this.getResponseCount(), res.getResponseCount());
        if (!equal) return false;
        equal = Diff.compare(this.getGroupCount(), res.getGroupCount());
        if (!equal) return false;
        equal = Diff.compare(this.getDocCandidates(), res.getDocCandidates());
        if (!equal) return false;
        equal = Diff.compare(this.getDocMax(), res.getDocMax());
        if (!equal) return false;
        equal = Diff.compare(this.getDocMin(), res.getDocMin());
        if (!equal) return false;
        equal = Diff.compare(this.getAnswerCandidates(), res.getAnswerCandidates());
        if (!equal) return false;
        equal = Diff.compare(this.getAnswerMax(), res.getAnswerMax());
        if (!equal) return false;
        equal = Diff.compare(this.getAnswerMin(), res.getAnswerMin());
        if (!equal) return false;
        equal = Diff.compare(this.getAnswerPool(), res.getAnswerPool());
        if (!equal) return false;
        equal = Diff.compare(this.getPriorInput(),res.getPriorInput());
        if (!equal) return false;
        equal = Diff.compare(this.getDocumentSets(),res.getDocumentSets());
        if (!equal) return false;
        equal = Diff.compare(this.getPrefAnswerConstraints(),res.getPrefAnswerConstraints());
        if (!equal) return false;
        equal = Diff.compare(this.getWeightedProperties(),res.getWeightedProperties());
        if (!equal) return false;
        equal = Diff.compare(this.getRanking(), res.getRanking());
        if (!equal) return false;
        equal = Diff.compare(this.getLogicTree(), res.getLogicTree());
        if (!equal) return false;
        equal = Diff.compare(this.getParserOptions(),res.getParserOptions());
        if (!equal) return false;
        equal = Diff.compare(this.getQuestion(), res.getQuestion());
        if (!equal) return false;
        equal = Diff.compare(this.getUserQuestion(), res.getUserQuestion());
        if (!equal) return false;
        equal = Diff.compare(this.getInfo(), res.getInfo());
        if (!equal) return false;
        equal = Diff.compare(this.getStartCategory(), res.getStartCategory());
        if (!equal) return false;
        equal = Diff.compare(this.getQueryTerms(),res.getQueryTerms());
        if (!equal) return false;
        equal = Diff.compare(this.getQueryRule(), res.getQueryRule());
        if (!equal) return false;
        equal = Diff.compare(this.getQueryAction(), res.getQueryAction());
        if (!equal) return false;
        equal = Diff.compare(this.getResponseTree(), res.getResponseTree());
        if (!equal) return false;
        equal = Diff.compare(this.getAndFeedback(), res.getAndFeedback());
        if (!equal) return false;
        equal = Diff.compare(this.getFeedbackReport(), res.getFeedbackReport());
        if (!equal) return false;
        equal = Diff.compare(this.getRefinements(), res.getRefinements());
        if (!equal) return false;
        equal = Diff.compare(this.getReportDataResults(), res.getReportDataResults());
        if (!equal) return false;
        equal = Diff.compare(this.getDocCandidatesXml(), res.getDocCandidatesXml());
        if (!equal) return false;
        equal = Diff.compare(this.getAnswerCandidatesXml(), res.getAnswerCandidatesXml());
        if (!equal) return false;
        equal = Diff.compare(this.getDiagnostics(), res.getDiagnostics());
        if (!equal) return false;
        equal = Diff.compare(this.getRuleExclusions(), res.getRuleExclusions());
        if (!equal) return false;
        equal = Diff.compare(this.getRulePositioning(), res.getRulePositioning());
        if (!equal) return false;
        return equal;
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Adds up per-field hashes over the same getters that equals compares, using the same
      // ResponseNumberSettings wrapping, so the two methods stay in step. The sum can overflow and
      // wrap around, which is harmless for a hash.
      int rc = super.hashCode() +
          HashUtil.hashCode(this.getContentId())+
          HashUtil.hashCode(this.getDebug())+
          HashUtil.hashCode(this.getSorting())+
          HashUtil.hashCode(this.getSortProp())+
          HashUtil.hashCode(this.getDocSetSort())+
          (isDocSortCase() ? 1 : 0)+
          HashUtil.hashCode(this.getMode())+
          HashUtil.hashCode(this.getStrategy())+
          HashUtil.hashCode(this.getRefineConfig())+
          HashUtil.hashCode(this.getRefineMax())+
          HashUtil.hashCode(this.getRefineMin())+
          HashUtil.hashCode(this.getRefineMinVal())+
          HashUtil.hashCode(this.getRefineTop())+
          HashUtil.hashCode(this.isRefineDebug())+
          HashUtil.hashCode(this.getAutoSpell())+
          HashUtil.hashCode(this.getHighlight())+
          HashUtil.hashCode(this.getDocSort())+
          HashUtil.hashCode(this.getDocSortPred())+
          HashUtil.hashCode(this.getDocSortProp())+
          HashUtil.hashCode(this.getDocSortPropVal())+
          HashUtil.hashCode(this.getDocSortPropDefault())+
          HashUtil.hashCode(this.getDocSortOrder())+
          HashUtil.hashCode(new ResponseNumberSettings(this.getMergeSettings())) +
          HashUtil.hashCode(new ResponseNumberSettings(this.getResponseNumberSettings())) +
          HashUtil.hashCode(this.getRelQuestSettings()) +
          HashUtil.hashCode(this.getTopicSettings()) +
          HashUtil.hashCode(this.getResponseScore()) +
          HashUtil.hashCode(this.getResponseCount()) +
          HashUtil.hashCode(this.getGroupCount()) +
          HashUtil.hashCode(this.getDocCandidates()) +
          HashUtil.hashCode(this.getDocMax()) +
          HashUtil.hashCode(this.getDocMin()) +
          HashUtil.hashCode(this.getAnswerCandidates()) +
          HashUtil.hashCode(this.getAnswerMax()) +
          HashUtil.hashCode(this.getAnswerMin()) +
          HashUtil.hashCode(this.getAnswerPool());
      // The sum is spread over several statements, but the result is the same as one long
      // expression.
      rc +=
          HashUtil.hashCode(this.getPriorInput()) +
          HashUtil.hashCode(this.getDocumentSets()) +
          HashUtil.hashCode(this.getPrefAnswerConstraints()) +
          HashUtil.hashCode(this.getWeightedProperties()) +
          HashUtil.hashCode(this.getRanking()) +
          HashUtil.hashCode(this.getLogicTree()) +
          HashUtil.hashCode(this.getParserOptions())+
          HashUtil.hashCode(this.getQuestion()) +
          HashUtil.hashCode(this.getUserQuestion()) +
          HashUtil.hashCode(this.getInfo()) +
          HashUtil.hashCode(this.getStartCategory());
      rc +=
          HashUtil.hashCode(this.getQueryTerms()) +
          HashUtil.hashCode(this.getQueryRule()) +
          HashUtil.hashCode(this.getQueryAction()) +
          HashUtil.hashCode(this.getResponseTree()) +
          HashUtil.hashCode(this.getAndFeedback()) +
          HashUtil.hashCode(this.getFeedbackReport()) +
          HashUtil.hashCode(this.getRefinements()) +
          HashUtil.hashCode(this.getReportDataResults()) +
          HashUtil.hashCode(this.getDocCandidatesXml()) +
          HashUtil.hashCode(this.getAnswerCandidatesXml());
      rc +=
          HashUtil.hashCode(this.getDiagnostics()) +
          HashUtil.hashCode(this.getRuleExclusions()) +
          HashUtil.hashCode(this.getRulePositioning());
      return rc;
    }

    /**
     * Business constructor.
     */
    public Response() {
      // Leaves every field at its default, which is the starting state for a merged response.
      super();
    }

    public Response(SearchEngineResponse response) {
      // The superclass keeps the raw engine response. The node tree used below comes from
      // getNonSAXParser.
      super(response);
      SearchMessageParser xml = getNonSAXParser();
      SearchMessageNode root = xml.getRoot();
      // With no root element only the superclass state is set, and every field here keeps its
      // default.
      if(root != null) {
        // The content id is read first because parseResults, further down, passes it to the
        // ResultParser.
        setContentId(root.getStringAttrVal(CONTENT_ID));
        setSorting(Sorting.valueOf(root.getStringAttrVal(SORTING)));
        setSortProp(root.getStringAttrVal(SORT_PROP));
        setDocSetSort(DocSetSort.valueOf(root.getStringAttrVal(DOC_SET_SORT)));
        setMode(Mode.valueOf(root.getStringAttrVal(MODE)));
        setStrategy(Strategy.valueOf(root.getStringAttrVal(STRATEGY)));
        setRefineConfig(root.getStringAttrVal(REFINE_CONFIG));
        // Integer attributes are read through getIntAttrVal into primitive fields, so a response
        // cannot express "unset" for these values the way the request's Integer fields can.
        setRefineMax(root.getIntAttrVal(REFINE_MAX));
        setRefineMin(root.getIntAttrVal(REFINE_MIN));
        setRefineMinVal(root.getIntAttrVal(REFINE_MIN_VAL));
        setRefineTop(root.getIntAttrVal(REFINE_TOP));
        setRefineDebug(root.getBoolAttrVal(REFINE_DEBUG));
        setAutoSpell(root.getBoolAttrVal(AUTOSPELL));
        setHighlight(root.getBoolAttrVal(HIGHLIGHT));
        setMinScore(root.getIntAttrVal(MIN_SCORE));
        // The response score is a float, and merge keeps the largest value across partitions.
        setResponseScore(root.getFloatAttrVal(RESPONSE_SCORE));
        setPageNum(root.getIntAttrVal(PAGE_NUM));
        setPageSize(root.getIntAttrVal(PAGE_SIZE));
        setMaxRelatedSets(root.getIntAttrVal(MAX_RELATED_SETS));
        setDocSort(DocSort.valueOf(root.getStringAttrVal(DOC_SORT)));
        setDocSortPred(root.getStringAttrVal(DOC_SORT_PRED));
        setDocSortProp(root.getStringAttrVal(DOC_SORT_PROP));
        setDocSortPropVal(DocSortPropVal.valueOf(root.getStringAttrVal(DOC_SORT_PROP_VAL)));
        setDocSortPropDefault(root.getStringAttrVal(DOC_SORT_PROP_DEFAULT));
        setDocSortOrder(DocSortOrder.valueOf(root.getStringAttrVal(DOC_SORT_ORDER)));
        setDocSortCase(root.getBoolAttrVal(DOC_SORT_CASE));
        setRelQuestSettings(root.getStringAttrVal(REL_QUEST_SETTINGS));
        setMergeSettings(root.getStringAttrVal(MERGE_SETTINGS));
        setResponseNumberSettings(root.getStringAttrVal(RESPONSE_NUMBER_SETTINGS));
        setTopicSettings(root.getStringAttrVal(TOPIC_SETTINGS));
        setResponseCount(root.getIntAttrVal(RESPONSE_COUNT));
        setGroupCount(root.getIntAttrVal(GROUP_COUNT));
        setDocCandidates(root.getIntAttrVal(DOC_CAND));
        setDocMax(root.getIntAttrVal(DOC_MAX));
        setDocMin(root.getIntAttrVal(DOC_MIN));
        setAnswerCandidates(root.getIntAttrVal(ANS_CAND));
        setAnswerMax(root.getIntAttrVal(ANS_MAX));
        setAnswerMin(root.getIntAttrVal(ANS_MIN));
        setAnswerPool(root.getIntAttrVal(ANS_POOL));
        // A PageOffsetInfo is built from the attribute text whether or not the attribute is
        // present.
        setPageOffsetInfo(new PageOffsetInfo(root.getStringAttrVal(PAGE_OFFSET_INFO)));

        // After the attributes come the child elements: constraints, parser options, text elements
        // and then the structured sections.
        parsePriorInput(root);
        parseDocumentSets(root);
        parsePrefAnswerConstraints(root);
        parseWeightedProperties(root);
        parseParserOptions(root);
        setQuestion(root.getStringElementVal(QUESTION));
        setUserQuestion(root.getStringElementVal(USERQUESTION));
        setInfo(root.getStringElementVal(INFO));
        setStartCategory(root.getStringElementVal(START_CATEGORY));
        setDebug(root.getStringElementVal(DEBUG));

        parseSuggestedCategories(root);
        parseQueryTerms(root);
        parseSpellingData(root);
        parseQueryRule(root);
        parseQueryActions(root);
        // Result parsing depends on the content id and on the list-property settings already being
        // set on this response.
        parseResults(root);
        parseResponseTree(root);
        parseFeedbackReport(root);
        parseRefinements(root);
        parseReportData(root);
        parseDiagnostics(root);
        parseRuleExclusions(root);
        parseRulePositioning(root);
        parseRuleAppendix(root);
        parseValidation(root);
        // AndFeedback is parsed last. Its presence in each partition later decides whether the
        // merged AndFeedback survives.
        parseAndFeedback(root);
      }
    }

    private void parseParserOptions(SearchMessageNode pRoot) {
      // These small helpers each hand the root node, or a named child of it, to a factory and
      // store the result, replacing any earlier value.
      setParserOptions(ParserOptions.fromXmlParser(pRoot));
    }

    private void parseValidation(SearchMessageNode pRoot) {
      setValidation(Validation.fromXmlParser(pRoot));
    }

    private void parseRuleAppendix(SearchMessageNode pRoot) {
      setRuleAppendix(RuleAppendix.fromXmlParser(pRoot));
    }

    private void parseRuleExclusions(SearchMessageNode pRoot) {
      setRuleExclusions(RuleExclusions.fromXmlParser(pRoot));
    }

    private void parseRulePositioning(SearchMessageNode pRoot) {
      setRulePositioning(RulePositioning.fromXmlParser(pRoot));
    }

    private void parseDiagnostics(SearchMessageNode pRoot) {
      setDiagnostics(Diagnostics.fromXmlParser(pRoot));
    }

    private void parseWeightedProperties(SearchMessageNode pRoot) {
      setWeightedProperties(DocumentSetConstraint.createFromXML(pRoot.getChild(WEIGHTED_PROPS)));
    }

    private void parsePrefAnswerConstraints(SearchMessageNode pRoot) {
      setPrefAnswerConstraints(DocumentSetConstraint.createFromXML(pRoot.getChild(PREF_ANSWER_CONSTR)));
    }

    private void parseDocumentSets(SearchMessageNode pRoot) {
      // The literal equals DOCUMENT_SETS, the tag under which getBodyXML writes document sets.
      setDocumentSets(DocumentSetConstraint.createFromXML(pRoot.getChild("documentSets")));
    }

    public Response(QueryRequest pRequest, List<SearchResponse> pParsedResponses) throws MergeException {
      super();
      // Sets up an empty response and hands the request and the partition replies to the inherited
      // handleMerge.
      handleMerge(pRequest, pParsedResponses);
    }

    /* (non-Javadoc)
     * @see atg.search.routing.command.search.SearchResultsResponse#merge(atg.search.routing.command.search.SearchRequest, java.util.List)
     */
    @Override
    protected void merge(SearchRequest pSearchRequest, List<SearchResponse> pParsedResponses) throws MergeException {

      // The cast assumes the request is a QueryRequest, which holds when this runs through
      // QueryRequest.doMerge. Callers must also pass at least one reply, because element 0 is read
      // without a check.
      QueryRequest pRequest = (QueryRequest)pSearchRequest;
      // Sorting by content id first makes "the first response" a fixed choice, so the settings
      // copied from it do not depend on the order in which partitions answered.
      MergeUtils.sortByContentId(pParsedResponses, true);
      Response firstResponse = (Response) pParsedResponses.get(0);

      // Combines the request's response-number settings string with its merge settings. The result
      // is stored as this response's merge settings and reused when grouping and paging.
      ResponseNumberSettings respNum = MergeUtils.mergeResponseNumberSettings(pRequest.getResponseNumberSettingsString(),
                                                                              pRequest.getMergeSettings());
      setMergeSettings(respNum.getSettings());

      // Echoed settings and the docSort choice are fixed before any results are sorted, because
      // secondarySort and groupResults read them.
      copyAttributes(pRequest, pParsedResponses);

      // A set, so identical debug text from several partitions is kept only once.
      Set<String> debugMsgSet = new HashSet<String>();
      for (SearchResponse sr : pParsedResponses) {
        Response pr = (Response) sr;
        // Errors are pooled from every partition, and the error list is only created when some
        // partition has errors.
        mergeErrors(pr);

        // Counters are added up across partitions, starting from 0. For example, docCandidates of
        // 10 and 15 in two partitions give 25.
        mDocCandidates += pr.getDocCandidates();
        mDocMax += pr.getDocMax();
        mDocMin += pr.getDocMin();
        mAnswerCandidates += pr.getAnswerCandidates();
        mAnswerMax += pr.getAnswerMax();
        mAnswerMin += pr.getAnswerMin();
        mAnswerPool += pr.getAnswerPool();
        mResponseCount += pr.getResponseCount();
        mGroupCount += pr.getGroupCount();
        // Keeps the highest partition score. The merged value starts at 0, so with scores 0.7 and
        // 0.9 the result is 0.9, and it never drops below 0.
        mResponseScore = (pr.getResponseScore() > mResponseScore) ? pr.getResponseScore() : mResponseScore;
        // Pull out results.
        getResults().addAll(pr.getResults());

        // The partition results were already pooled above. Here the debug text, if any, is
        // collected into the set.
        if (pr.getDebug() != null) {
          debugMsgSet.add(pr.getDebug());
        }
        // Each structured section is merged by one of the helpers below: the first non-null value
        // is adopted and later ones are merged into it.
        mergeQueryTerms(pr.getQueryTerms());
        mergeSpelling(pr.getSpellingTerms());
        mergeDiagnostics(pr.getDiagnostics());
        mergeRuleExclusions(pr.getRuleExclusions());
        mergeRulePositioning(pr.getRulePositioning());
        mergeRuleAppendix(pr.getRuleAppendix());
        mergeValidation(pr.getValidation());
        mergeResponseTree(pr.getResponseTree());
        // AndFeedback has its own rule, which is described at mergeAndFeedback.
        mergeAndFeedback(pr.getAndFeedback());
        // Refinements are only accumulated inside the loop and are sorted and trimmed once
        // afterwards, using the refine limits copied from the first response.
        accumulateRefinements(pr.getRefinements());
      } // for (SearchResponse sr : parsedResponses)
      // Trimming happens after every partition has been added, so limits such as refineTop apply
      // to the combined refinements rather than to each partition.
      sortAndTrimRefinements(getRefinements());
      // Handle debugging message
      for (String debugMsg : debugMsgSet) {
        // The distinct debug messages are joined with single spaces. HashSet iteration order is
        // unspecified, so "a" and "b" may come out as "a b" or "b a".
        setDebug(((getDebug() == null) ? "" : getDebug() + " ") + debugMsg);
      }
      // Sort results.
      Collections.sort(getResults(), new AnswerRelevanceCompare());
      // The pooled results, already in descending score order, are grouped, sorted a second time,
      // limited per group, flattened back to a list and then paged. Each step takes the output of
      // the one before it.
      List<InternalAnswerGroup> groupedResults = groupResults();
      secondarySort(pRequest, groupedResults);
      applySettingsToGroups(pRequest, groupedResults, respNum);
      List<Result> mergedResults = flattenGroups(pRequest, groupedResults);
      // pageResults also receives the raw partition replies along with the flattened list.
      mergedResults = pageResults(pRequest, mergedResults, pParsedResponses);
      // Per-group limits run after paging, and their trimmed elements are kept for
      // getProcessedPartitionResponses.
      applyPerGroupSettingsToGroups(pRequest, mergedResults, respNum);

      // The response tree's related document-set counts are updated from the final, paged result
      // list.
      updateRelatedDocsetCounts(mergedResults);

      // The paged list replaces the pooled results that getResults returned during the steps
      // above.
      setResults(mergedResults);
      // Question text, prior input, suggested categories, feedback and similar sections are taken
      // from the first response only, not merged.
      setStartCategory(firstResponse.getStartCategory());
      setQuestion(firstResponse.getQuestion());
      setUserQuestion(firstResponse.getUserQuestion());
      setPriorInput(firstResponse.getPriorInput());
      setSuggestedCategories(firstResponse.getSuggestedCategories());
      setFeedbackReport(firstResponse.getFeedbackReport());
      setReportDataResults(firstResponse.getReportDataResults());
      setQueryRule(firstResponse.getQueryRule());
      setQueryAction(firstResponse.getQueryAction());
      setInfo(firstResponse.getInfo());
      setParserOptions(firstResponse.getParserOptions());
      setDocumentSets(firstResponse.getDocumentSets());
      setPrefAnswerConstraints(firstResponse.getPrefAnswerConstraints());
      setWeightedProperties(firstResponse.getWeightedProperties());
    }

    private void updateRelatedDocsetCounts(List<Result> pMergedResults) {
      // Uses the response tree that mergeResponseTree built, which may be null if no partition had
      // one.
      MergeUtils.updateRelatedDocsetCounts(mResponseTree, pMergedResults);
    }

    private void mergeResponseTree(ResponseTree pResponseTree) {
      // Adopts the first non-null tree and merges each later one into it. A null tree is also
      // passed to merge once a tree has been adopted.
      if(this.getResponseTree() == null)
        setResponseTree(pResponseTree);
      else
        mResponseTree.merge(pResponseTree);
    }

    private void mergeAndFeedback(AndFeedback pAF) {
      // A partition without AndFeedback sets the merged value to null, and the counter then blocks
      // any later adoption. Traced: with partitions A, null, C, A is adopted, then cleared, and C
      // is skipped because the counter is 2 and the value is null, so the result is null. With A
      // and C, C is merged into A.
      if(pAF == null) {
        setAndFeedback(null);
      } else if(mAndFeedbacksMerged <= 0 || this.getAndFeedback() != null) {
          if(this.getAndFeedback() == null)
            setAndFeedback(pAF);
          else
            mAndFeedback.merge(pAF);
      }
      // Counts every call, including null ones, so only the very first partition can start the
      // merged AndFeedback.
      mAndFeedbacksMerged++;
    }

    private void mergeRuleAppendix(RuleAppendix pRuleAppendix) {
      // The rule appendix, positioning, exclusions, diagnostics and validation all use the same
      // adopt-first-then-merge rule as the response tree.
      if(this.getRuleAppendix() == null)
        setRuleAppendix(pRuleAppendix);
      else
        mRuleAppendix.merge(pRuleAppendix);
    }

    private void mergeRulePositioning(RulePositioning pRulePositioning) {
      if(this.getRulePositioning() == null)
        setRulePositioning(pRulePositioning);
      else
        mRulePositioning.merge(pRulePositioning);
    }

    private void mergeRuleExclusions(RuleExclusions pRuleExclusions) {
      if(this.getRuleExclusions() == null)
        setRuleExclusions(pRuleExclusions);
      else
        mRuleExclusions.merge(pRuleExclusions);
    }

    private void mergeDiagnostics(Diagnostics pDiagnostics) {
      if(this.getDiagnostics() == null) {
        setDiagnostics(pDiagnostics);
      }
      else {
        mDiagnostics.merge(pDiagnostics);
      }
    }

    private void mergeValidation(Validation pValidation) {
      if(this.getValidation() == null)
        setValidation (pValidation);
      else
        mValidation.merge(pValidation);
    }

    private void mergeErrors(Response pResponse) {
      // Creates the target list only when a partition actually reports errors, so a merge without
      // errors leaves getErrors as it was.
      if (pResponse.getErrors() != null) {
        if (this.getErrors() == null) {
          this.setErrors(new ArrayList<>());
        }
        this.getErrors().addAll(pResponse.getErrors());
      }
    }

    private void copyAttributes(QueryRequest pRequest, List<SearchResponse> pParsedResponses) {

      // Every echoed setting is copied from the first response after sorting, on the assumption
      // that partitions echo the same settings.
      Response firstResponse = (Response) pParsedResponses.get(0);
      setSorting(firstResponse.getSorting());
      setSortProp(firstResponse.getSortProp());
      setDocSetSort(firstResponse.getDocSetSort());
      setMode(firstResponse.getMode());
      setStrategy(firstResponse.getStrategy());
      setRefineConfig(firstResponse.getRefineConfig());
      setRefineMax(firstResponse.getRefineMax());
      setRefineMin(firstResponse.getRefineMin());
      setRefineMinVal(firstResponse.getRefineMinVal());
      setRefineTop(firstResponse.getRefineTop());
      setRefineDebug(firstResponse.isRefineDebug());
      setAutoSpell(firstResponse.getAutoSpell());
      setHighlight(firstResponse.getHighlight());
      setMinScore(firstResponse.getMinScore());
      setPageNum(firstResponse.getPageNum());
      setPageSize(firstResponse.getPageSize());
      setMaxRelatedSets(firstResponse.getMaxRelatedSets());
      setDocSortPred(firstResponse.getDocSortPred());
      setDocSortProp(firstResponse.getDocSortProp());
      setDocSortPropVal(firstResponse.getDocSortPropVal());
      setDocSortPropDefault(firstResponse.getDocSortPropDefault());
      setDocSortOrder(firstResponse.getDocSortOrder());
      setDocSortCase(firstResponse.isDocSortCase());
      setRelQuestSettings(firstResponse.getRelQuestSettings());
      setResponseNumberSettings(firstResponse.getResponseNumberSettings());
      setTopicSettings(firstResponse.getTopicSettings());
      setPageOffsetInfo(firstResponse.getPageOffsetInfo());
      // When the request leaves docSort unset, the first response's value is used as it is.
      if (pRequest.getDocSort() == null) {
        // If the request doesn't specify, use the docSort from the response.
        setDocSort(firstResponse.getDocSort());
      }
      else { // If the request did specify docSort, then let's be smart about possible configurations.
        // With NUMPROP requested, the first partition that did not report RELEVANCE decides the
        // docSort. For example, [RELEVANCE, NUMPROP] gives NUMPROP.
        if (pRequest.getDocSort() == DocSort.NUMPROP) {
          /* If the config file specifies NUMPROP and has multiple configurations, potentially
           * some of them are relevance and some are NUMPROP. In this case we want to behave
           * as relevance for the relevance cases and as NUMPROP for the property cases.
           */
          for (SearchResponse resp : pParsedResponses) {
            Response qrResp = (Response) resp;
            // A partition with a null docSort also counts as "not relevance": it stops the loop
            // with null, and the fallback below then applies.
            if (qrResp.getDocSort() != DocSort.RELEVANCE) {
              // If we find one that is not relevance, use it as the docSort
              setDocSort(qrResp.getDocSort());
              break;
            }
          }
          // The merged response starts with a null docSort, so if no partition set one, for
          // example [RELEVANCE, RELEVANCE], the result is RELEVANCE.
          if (getDocSort() == null) {
            /* If we get to the end and we haven't found any others, then
             * set it to relevance.
             */
            setDocSort(DocSort.RELEVANCE);
          }
        }
        else { // Any other docSort can be used as is
          // Any other requested docSort is used directly, whatever the partitions reported.
          setDocSort(pRequest.getDocSort());
        }
      }
    }

    private void accumulateRefinements(Refinements pRefinements) throws MergeException {
      // The first refinements become the base. Later ones are merged using the refineMin and
      // refineTop copied from the first response.
      if (this.getRefinements() == null) {
        this.setRefinements(pRefinements);
      }
      else {
        mRefinements.mergeRefinements(pRefinements, this.getRefineMin(), this.getRefineTop());
      }
    }

    private void sortAndTrimRefinements(Refinements pRefinements) throws MergeException {
      // Applies the copied refine limits, including refineMinVal, to the combined refinements.
      MergeUtils.sortAndTrimRefinements(pRefinements, mRefineMin, mRefineTop, mRefineMinVal);
    }

    private void mergeSpelling(List<SpellingTerm> pSpellingTerms) throws MergeException {
      // An empty spelling list counts as absent, so the next partition's list replaces it instead
      // of being merged into it.
      if ( this.getSpellingTerms() == null || this.getSpellingTerms().size() == 0 ) {
        this.setSpellingTerms(pSpellingTerms);
      }
      else {
        SpellingTerms.merge(this.getSpellingTerms(), pSpellingTerms);
      }
    }

    private void mergeQueryTerms(QueryTerms pQueryTerms) throws MergeException {
      // Reads the field directly. The first partition's terms become the base, and later terms are
      // merged into them.
      if ( mQueryTerms == null ) {
        this.setQueryTerms(pQueryTerms);
      }
      else {
        mQueryTerms.merge(pQueryTerms);
      }
    }

    /**
     * Orders results by descending score.
     */
    static class AnswerRelevanceCompare implements Comparator<Result>,Serializable {
      @Override
      public int compare(Result pLeft, Result pRight) {
        // Returning 1 when the left score is lower moves it after the right one. For example,
        // scores 0.5 and 0.9 end up in the order 0.9, 0.5, and equal scores keep their relative
        // order because Collections.sort is stable.
        if (pLeft.getScore() < pRight.getScore()) return 1;
        else if (pLeft.getScore() == pRight.getScore()) return 0;
        else {
          return -1;
        }
      }
    }

    private void secondarySort(QueryRequest pRequest, List<InternalAnswerGroup> pGroupedResults) {
      try {
        // An unset docSortCase on the request means case-sensitive sorting.
        boolean useCase = pRequest.getDocSortCase() == null ? true : pRequest.getDocSortCase();

        // The docSort used here is the one copied or chosen in copyAttributes, re-resolved by
        // name, while the order, property, value, default and predicate all come from the request.
        MergeUtils.secondarySort(getResults(), pGroupedResults, pRequest.isListPropertyAllowed(),
                                 pRequest.getListableProperties(),
                                 getDocSort() != null ? DocSort.valueOf(getDocSort().toString()) : null,
                                 pRequest.getDocSortOrder() != null ? DocSortOrder.valueOf(pRequest.getDocSortOrder().toString()) : null,
                                 pRequest.getDocSortProp(),
                                 pRequest.getDocSortPropVal(),
                                 pRequest.getDocSortPropDefault(),
                                 pRequest.getDocSortPred(),
                                 useCase);
      } catch (MergeException e) {
        // A secondary sort failure is recorded as a MERGE_FAILURE error tagged with this
        // response's content id, and the merge carries on with the rest of its steps.
        addError(new SearchEngineError("", ErrorCategory.MERGE_FAILURE, this.getContentId(), e.getMessage()));
      }
    }


    /**
     * XML tag name of this response.
     */
    @Override
    public String getRequestTag() {
      // The response element is tagged "answer", and a new String object is returned on each call.
      return new String(ANSWER);
    }

    @Override
    public int getDefaultXmlBytes() {
      // Returns 98304, that is 96 times 1024.
      return 96 * 1024;
    }


    @SuppressWarnings("boxing")
    @Override
    protected void getAttributeXML(StringBuilder buf) throws IncompleteCommandException {
      // Every response written by this class carries printer="Java", followed by its content id,
      // request id and time.
      appendOptionalAttr(buf, PRINTER, JAVA);
      appendOptionalAttr(buf, CONTENT_ID, getContentId());
      appendOptionalAttr(buf, "id", this.getRequestIdentifier());
      appendOptionalAttr(buf, "time", this.getRequestTime());
      appendOptionalAttr(buf, MERGE_SETTINGS, getMergeSettings());
      appendOptionalAttr(buf, PAGE_OFFSET_INFO, getPageOffsetInfo());
      appendOptionalAttr(buf, SORTING, getSorting());
      appendOptionalAttr(buf, SORT_PROP, getSortProp());
      appendOptionalAttr(buf, DOC_SET_SORT, getDocSetSort());
      appendOptionalAttr(buf, MODE, getMode());
      appendOptionalAttr(buf, STRATEGY, getStrategy());
      appendOptionalAttr(buf, DEBUG, getDebug());
      appendOptionalAttr(buf, REFINE_MAX, getRefineMax());
      appendOptionalAttr(buf, REFINE_MIN, getRefineMin());
      appendOptionalAttr(buf, REFINE_MIN_VAL, getRefineMinVal());
      appendOptionalAttr(buf, REFINE_TOP, getRefineTop());
      appendOptionalAttr(buf, REFINE_DEBUG, isRefineDebug());
      appendOptionalAttr(buf, AUTOSPELL, getAutoSpell());
      appendOptionalAttr(buf, HIGHLIGHT, getHighlight());
      appendOptionalAttr(buf, MIN_SCORE, getMinScore());
      appendOptionalAttr(buf, "pageNum", getPageNum());
      appendOptionalAttr(buf, "pageSize", getPageSize());
      appendOptionalAttr(buf, MAX_RELATED_SETS, getMaxRelatedSets());
      appendOptionalAttr(buf, DOC_SORT, getDocSort());
      appendOptionalAttr(buf, DOC_SORT_PROP, getDocSortProp());
      appendOptionalAttr(buf, DOC_SORT_PROP_DEFAULT, getDocSortPropDefault());
      appendOptionalAttr(buf, DOC_SORT_ORDER, getDocSortOrder());
      appendOptionalAttr(buf, DOC_SORT_CASE, isDocSortCase());
      appendOptionalAttr(buf, DOC_SORT_PRED, getDocSortPred());
      appendOptionalAttr(buf, DOC_SORT_PROP_VAL, getDocSortPropVal());
      appendOptionalAttr(buf, REL_QUEST_SETTINGS, getRelQuestSettings());
      appendOptionalAttr(buf, RESPONSE_NUMBER_SETTINGS, getResponseNumberSettings());
      appendOptionalAttr(buf, RESPONSE_COUNT, getResponseCount());
      appendOptionalAttr(buf, GROUP_COUNT, getGroupCount());
      appendOptionalAttr(buf, DOC_CAND, getDocCandidates());
      appendOptionalAttr(buf, DOC_MAX, getDocMax());
      appendOptionalAttr(buf, DOC_MIN, getDocMin());
      appendOptionalAttr(buf, ANS_CAND, getAnswerCandidates());
      appendOptionalAttr(buf, ANS_MAX, getAnswerMax());
      appendOptionalAttr(buf, ANS_MIN, getAnswerMin());
      appendOptionalAttr(buf, ANS_POOL, getAnswerPool());
    }

    @Override
    protected void getBodyXML(StringBuilder buf) throws IncompleteCommandException {
      // The body writes the echoed question text first, then the constraints, the query sections,
      // one response element per result, and finally the merged sections.
      appendOptionalElem(buf, QUESTION, getQuestion());
      appendOptionalElem(buf, USERQUESTION, getUserQuestion());
      appendOptionalElem(buf, START_CATEGORY, getStartCategory());
      // Prior input is written under the request's priorInput name, while parsePriorInput reads
      // children named priorinput.
      for (String pi : getPriorInput()) {
        appendOptionalElem(buf, PRIOR_INPUT, pi);
      }
      appendOptionalElem(buf, INFO, getInfo());

      if(getDocumentSets() != null) {
        appendComplexXml(buf, DOCUMENT_SETS, getDocumentSets().toXML());
      }
      if(getPrefAnswerConstraints() != null) {
        appendComplexXml(buf, PREF_ANSWER_CONSTR, getPrefAnswerConstraints().toXML());
      }
      if(getWeightedProperties() != null) {
        appendComplexXml(buf, WEIGHTED_PROPS, getWeightedProperties().toXML());
      }

      appendOptionalElem(buf, DEBUG, getDebug());
      appendOptionalElem(buf, QUERY_TERMS, getQueryTerms());
      appendOptionalElem(buf, SPELLING, TERM, getSpellingTerms());
      appendOptionalElem(buf, PARSER_OPTIONS, getParserOptions());
      appendOptionalElem(buf, QUERY_RULE, getQueryRule());
      appendOptionalElem(buf, QUERY_ACTION, getQueryAction());

      // Writes one response element per result, in the current order of getResults, which after a
      // merge is the paged order.
      for (Result r : getResults()) {
        appendOptionalElem(buf, RESPONSE, r);
      }
      appendOptionalElem(buf, AND_FEEDBACK, getAndFeedback());
      appendOptionalElem(buf, RESPONSE_TREE, getResponseTree());
      appendOptionalElem(buf, FEEDBACK_REPORT, getFeedbackReport());
      appendOptionalElem(buf, REFINEMENTS, getRefinements());
      appendOptionalElem(buf, REPORTDATA_RESULTS, getReportDataResults());
      appendOptionalElem(buf, DIAGNOSTICS, getDiagnostics());
      appendOptionalElem(buf, RULE_EXCLUSIONS, getRuleExclusions());
      appendOptionalElem(buf, RULE_POSITIONING, getRulePositioning());
      appendOptionalElem(buf, RULE_APPENDIX, getRuleAppendix());
      appendOptionalElem(buf, VALIDATION, getValidation());
    }

    /**
     * Create the groups of similar results (results that appear more than once in the
     * entire set - once for each partition they appear in) to process to find out the strength (number of
     * partitions each one appears in) of each grouped set
     *
     * @return List of groups of results
     */
    private List<InternalAnswerGroup> groupResults()  {

      // Results are grouped at document level when sorting is unset or DOCUMENT. With PROPERTY
      // sorting the flag passed is false.
      return MergeUtils.groupResults(getResults(), (mSorting == null) ||
                                          (mSorting == Sorting.DOCUMENT) ? true : false);
    }

    /**
     * Make a single list of all results (including each instance of each result) by flattening the
     * groups of similar results. This list might be longer than the result list which typically
     * contains only one instance of the result.
     *
     * @param pRequest
     * @param pGroups - the groups of results to flatten.
     */
    private List<Result> flattenGroups(PagedRequest pRequest, List<InternalAnswerGroup> pGroups) {

      // The flattened list can be longer than the result list, because a result that appears in
      // several partitions contributes one entry per partition.
      return MergeUtils.flattenGroups(pRequest, this, getResults(), pGroups);
    }

    /**
     * Apply the group-based settings (GroupOffset, GroupEndOffset, GroupSize, GroupBreak) to the
     * groups and update the group count.
     *
     * @param pRequest The QueryRequest
     * @param pGroupedResults the groups of results
     * @param pRespNum the merged response number settings
     */
    private void applySettingsToGroups(QueryRequest pRequest, List<InternalAnswerGroup> pGroupedResults, ResponseNumberSettings pRespNum) {

      // The group count returned by MergeUtils replaces the partition total summed earlier in
      // merge. The sorting value is converted to SortingCommon by name.
      setGroupCount(MergeUtils.applySettingsToGroups(pRequest, this, pGroupedResults, pRespNum,
          (getSorting() != null) ? SortingCommon.valueOf(getSorting().toString()) : null, getGroupCount()));
    }

    /**
     * Apply the response-based settings (offset, endOffset, size) to the
     * groups, using Group data (size, offset)
     *
     * @param pRequest The QueryRequest
     * @param pGroupedResults
     * @param pParsedResponses
     * @return List
     */
    private List<Result> pageResults(QueryRequest pRequest, List<Result> pGroupedResults, List<SearchResponse> pParsedResponses)  {
      // Paging is delegated to MergeUtils, which also receives the raw partition replies.
      return MergeUtils.pageResults(pRequest, this, pGroupedResults, pParsedResponses);
    }

    /**
     * Package-private, so MergeUtils and other classes in this package can read and replace the
     * trimmed elements.
     */
    List<TrimmedGroupElement> getTrimmedGroupElements() {
      return mTrimmedGroupElements;
    }

    void setTrimmedGroupElements(List<TrimmedGroupElement> pTrimmedGroupElements) {
      mTrimmedGroupElements = pTrimmedGroupElements;
    }

    private void applyPerGroupSettingsToGroups(QueryRequest pRequest, List<Result> pGroupedResults, ResponseNumberSettings pRespNum) {

      // Unlike applySettingsToGroups, this takes its sorting from the request rather than from the
      // echoed response value.
      setTrimmedGroupElements(MergeUtils.applyPerGroupSettingsToGroups(
          (pRequest.getSorting() != null) ? SortingCommon.valueOf(pRequest.getSorting().toString()) : null,
            pRequest.isKeepingResponseData(), pGroupedResults, pRespNum));
    }

    /**
     * generates list of ProcessedResponses from this response's partition responses
     *
     * @return List - List of ProcessedResponses
     */
    public List<ProcessedResponse> getProcessedPartitionResponses() {
      // Returns an empty list when there are no partition responses.
      List<ProcessedResponse> processedResponses = new ArrayList<ProcessedResponse>();
      if (getPartitionResponses() != null) {
        for (Iterator iterator = getPartitionResponses().iterator(); iterator.hasNext();) {
          SearchEngineResponse engineResponse = (SearchEngineResponse) iterator.next();
          ProcessedResponse pr = new ProcessedResponse();
          // The list-property settings are written onto each engine response before it is parsed,
          // so the unmerged Response parses its results with the same options. The allowed flag is
          // only ever turned on here, never off.
          if(this.isAllowListProperties())
            engineResponse.setListPropertyAllowed(true);
          engineResponse.setListableProperties(this.getListableProperties());
          // Each partition is parsed again into its own unmerged Response so that its results can
          // be compared with the merged list.
          QueryRequest.Response unmergedResponse = new QueryRequest.Response(engineResponse);
          // Each ProcessedResponse is built from the merged results, this partition's own results
          // and group count, the raw reply, and the trimmed elements recorded during the merge.
          pr.processResponse(getResults(), unmergedResponse.getResults(), unmergedResponse.getGroupCount(),
              engineResponse, mTrimmedGroupElements);
          processedResponses.add(pr);
        }
      }
      return processedResponses;
    }

    private void parseRefinements(SearchMessageNode pRoot) {
      setRefinements(RefinementsParser.getRefinements(pRoot));

    }

    private void parseQueryRule(SearchMessageNode pRoot) {
      setQueryRule(QueryRule.fromXmlParser(pRoot));
    }

    private void parseReportData(SearchMessageNode pRoot) {
      // If there is no reportdataResults child, the report data stays unset.
      SearchMessageNode rdrNode = pRoot.getChild(REPORTDATA_RESULTS);
      if(rdrNode != null) {
         String input = rdrNode.getStringElementVal(INPUT);
         int lengthData = rdrNode.getIntElementVal(LENGTH_DATA);
          List numberData = rdrNode.fillListWithChildren(NUMBER_DATA);
          List unknownData = rdrNode.fillListWithChildren(UNKNOWN_DATA );
          List typeData = rdrNode.fillListWithChildren(TYPE_DATA);
          List termData = rdrNode.fillListWithChildren(TERM_DATA);
          List finderData = rdrNode.fillListWithChildren(FINDER_DATA);
          List nullData = rdrNode.fillListWithChildren(NULL_DATA);
          List nulxData = rdrNode .fillListWithChildren(NULX_DATA);
         String clusterData = rdrNode.getStringElementVal(CLUSTER_DATA);
         // Custom, topic and selected-topic entries are built by hand from each child's text value
         // plus one attribute, context or id.
         List customData = new ArrayList();
        for(SearchMessageNode customIdx: rdrNode.getChildren(CUSTOM_DATA)){
          CustomReportData cd = new CustomReportData();
          cd.setTerm(customIdx.getValue());
          cd.setContext(customIdx.getStringAttrVal(CONTEXT));
          customData.add(cd);
        }
        List topicData = new ArrayList();
        for(SearchMessageNode topicIdx: rdrNode.getChildren(TOPIC_DATA)){
          Topic t = new Topic();
          t.setPath(topicIdx.getValue());
          t.setId(topicIdx.getStringAttrVal(ID));
          topicData.add(t);
        }
        List selectedTopicData = new ArrayList();
        for(SearchMessageNode selectedTopicIdx: rdrNode.getChildren(SELECTED_TOPIC_DATA)){
          SelectedTopic t = new SelectedTopic();
          t.setPath(selectedTopicIdx.getValue());
          t.setId(selectedTopicIdx.getStringAttrVal(ID));
          selectedTopicData.add(t);
        }
        // All the collected pieces are assembled into one ReportDataResults, which replaces any
        // earlier value.
        ReportDataResults rdr = new ReportDataResults();
        rdr.setInput(input);
        rdr.setLengthData(lengthData);
        rdr.setCustomData(customData);
        rdr.setFinderData(finderData);
        rdr.setClusterData(clusterData);
        rdr.setNullData(nullData);
        rdr.setNulxData(nulxData);
        rdr.setNumberData(numberData);
        rdr.setTermData(termData);
        rdr.setTypeData(typeData);
        rdr.setUnknownData(unknownData);
        rdr.setTopicData(topicData);
        rdr.setSelectedTopicData(selectedTopicData);
        setReportDataResults(rdr);
      }
    }

    private void parseFeedbackReport(SearchMessageNode pRoot) {
      // A new FeedbackReportParser is created on each call.
      setFeedbackReport((new FeedbackReportParser()).getFeedbackReport(pRoot));
    }

    private void parseAndFeedback(SearchMessageNode pRoot) {
      setAndFeedback(AndFeedback.fromXmlParser(pRoot));
    }

    private void parsePriorInput(SearchMessageNode root) {
      // Appends to the existing list instead of replacing it, so parsing twice into one object
      // would duplicate entries.
      for(SearchMessageNode child: root.getChildren(PRIORINPUT)){
        mPriorInput.add(child.getValue());
      }
    }

    private void parseSuggestedCategories(SearchMessageNode pRoot) {
      setSuggestedCategories(SuggestedCategoryParser.getSuggestedCategories(pRoot));
    }

    private void parseQueryTerms(SearchMessageNode pRoot) {
      setQueryTerms(QueryTerms.fromXmlParser(pRoot));
    }

    private void parseQueryActions(SearchMessageNode pRoot) {
      setQueryAction(QueryAction.fromXmlParser(pRoot));
    }

    private void parseResults(SearchMessageNode pRoot) {
      // The parser is given this response's list-property settings, content id and the response
      // itself as parent before it reads the results.
      ResultParser rp = new ResultParser();
      rp.setAllowListProperties(this.isAllowListProperties());
      rp.setListableProperties(this.getListableProperties());
      rp.setContentId(this.getContentId());
      rp.setParentResponse(this);
      // Results are appended to whatever the response already holds.
      addResults( rp.getResults(pRoot));
    }

    private void parseSpellingData(SearchMessageNode pRoot) {
      SearchMessageNode spellingIDX = pRoot.getChild(SPELLING);
      // If there is no spelling element, the spelling terms are left as they are. Otherwise one
      // term is added per term child.
      if (spellingIDX != null){
        for (SearchMessageNode termIDX: spellingIDX.getChildren(TERM)) {
          addSpellingTerm(SpellingTerm.fromXmlParser(termIDX));
        }
      }
    }

    private void parseResponseTree(SearchMessageNode pRoot) {
      setResponseTree(ResponseTreeParser.getResponseTree(pRoot));
    }

    /*** mContentId Accessors ***/
    @Override
    public String getContentId() {
      return mContentId;
    }

    public void setContentId(String contentId) {
      mContentId = contentId;
    }

    public String getDebug() {
      return mDebug;
    }

    public void setDebug(String pDebug) {
      mDebug = pDebug;
    }

    public Sorting getSorting() {
      return mSorting;
    }

    public void setSorting(Sorting sorting) {
      mSorting = sorting;
    }

    public boolean isDocSortCase() {
      return mDocSortCase;
    }

    public void setDocSortCase(boolean pDocSortCase) {
      mDocSortCase = pDocSortCase;
    }

    public String getSortProp() {
      return mSortProp;
    }

    public void setSortProp(String sortProp) {
      mSortProp = sortProp;
    }

    public DocSetSort getDocSetSort() {
      return mDocSetSort;
    }

    public void setDocSetSort(DocSetSort docSetSort) {
      mDocSetSort = docSetSort;
    }

    public Mode getMode() {
      return mMode;
    }

    public void setMode(Mode mode) {
      mMode = mode;
    }

    public Strategy getStrategy() {
      return mStrategy;
    }

    public void setStrategy(Strategy strategy) {
      mStrategy = strategy;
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

    public int getRefineTop() {
      return mRefineTop;
    }

    public void setRefineTop(int refineTop) {
      mRefineTop = refineTop;
    }

    public boolean isRefineDebug() {
      return mRefineDebug;
    }

    public void setRefineDebug(boolean refineDebug) {
      mRefineDebug = refineDebug;
    }

    /**
     * The response holds primitive booleans, so a value read from the XML is always either true or
     * false.
     */
    public boolean getAutoSpell() {
      return mAutoSpell;
    }

    public void setAutoSpell(boolean autoSpell) {
      mAutoSpell = autoSpell;
    }

    public boolean getHighlight() {
      return mHighlight;
    }

    public void setHighlight(boolean highlight) {
      mHighlight = highlight;
    }

    public int getMaxRelatedSets() {
      return mMaxRelatedSets;
    }

    public void setMaxRelatedSets(int pMaxRelatedSets) {
      mMaxRelatedSets = pMaxRelatedSets;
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
     * The response keeps the relevance-question settings as the raw string it received, while the
     * request keeps them as a map plus a string.
     */
    public String getRelQuestSettings() {
      return mRelQuestSettings;
    }

    public void setRelQuestSettings(String relQuestSettings) {
      mRelQuestSettings = relQuestSettings;
    }

    public String getResponseNumberSettings() {
      return mResponseNumberSettings;
    }

    public void setResponseNumberSettings(String responseNumSettings) {
      mResponseNumberSettings = responseNumSettings;
    }

    public String getMergeSettings() {
      return mMergeSettings;
    }

    public void setMergeSettings(String mergeSettings) {
      mMergeSettings = mergeSettings;
    }

    public String getTopicSettings() {
      return mTopicSettings;
    }

    public void setTopicSettings(String topicSettings) {
      mTopicSettings = topicSettings;
    }

    public int getResponseCount() {
      return mResponseCount;
    }

    public void setResponseCount(int responseCount) {
      mResponseCount = responseCount;
    }

    @Override
    public int getGroupCount() {
      return mGroupCount;
    }

    public void setGroupCount(int groupCount) {
      mGroupCount = groupCount;
    }

    public int getDocMax() {
      return mDocMax;
    }

    public void setDocMax(int docMax) {
      mDocMax = docMax;
    }

    public int getDocMin() {
      return mDocMin;
    }

    public void setDocMin(int docMin) {
      mDocMin = docMin;
    }

    public float getResponseScore() {
      return mResponseScore;
    }

    public void setResponseScore(float responseScore) {
      mResponseScore = responseScore;
    }

    public int getAnswerCandidates() {
      return mAnswerCandidates;
    }

    public void setAnswerCandidates(int answerCandidates) {
      mAnswerCandidates = answerCandidates;
    }

    public int getAnswerMax() {
      return mAnswerMax;
    }

    public void setAnswerMax(int answerMax) {
      mAnswerMax = answerMax;
    }

    public int getAnswerMin() {
      return mAnswerMin;
    }

    public void setAnswerMin(int answerMin) {
      mAnswerMin = answerMin;
    }

    public int getAnswerPool() {
      return mAnswerPool;
    }

    public void setAnswerPool(int answerPool) {
      mAnswerPool = answerPool;
    }

    /**
     * @return the mDiagnostics
     */
    public Diagnostics getDiagnostics() {
      return mDiagnostics;
    }

    public void setDiagnostics(Diagnostics pDiagnostics) {
      mDiagnostics = pDiagnostics;
    }

    /**
     * @return the mRuleExclusions
     */
    public RuleExclusions getRuleExclusions() {
      return mRuleExclusions;
    }

    public void setRuleExclusions(RuleExclusions pRuleExclusions) {
      mRuleExclusions = pRuleExclusions;
    }

    /**
     * @return the mRulePositioning
     */
    public RulePositioning getRulePositioning() {
      return mRulePositioning;
    }

    public void setRulePositioning(RulePositioning pRulePositioning) {
      mRulePositioning = pRulePositioning;
    }

    /**
     * @return the mRuleAppendix
     */
    public RuleAppendix getRuleAppendix() {
      return mRuleAppendix;
    }

    public void setRuleAppendix(RuleAppendix pRuleAppendix) {
      mRuleAppendix = pRuleAppendix;
    }

    public Validation getValidation() {
      return mValidation;
    }

    public void setValidation(Validation pValidation) {
      mValidation = pValidation;
    }

    /**
     * @return the docCandidatesXml
     */
    public String getDocCandidatesXml() {
      return mDocCandidatesXml;
    }

    /**
     * @param docCandidatesXml the docCandidatesXml to set
     */
    public void setDocCandidatesXml(String docCandidatesXml) {
      mDocCandidatesXml = docCandidatesXml;
    }

    /**
     * @return the answerCandidatesXml
     */
    public String getAnswerCandidatesXml() {
      return mAnswerCandidatesXml;
    }

    /**
     * @param answerCandidatesXml the answerCandidatesXml to set
     */
    public void setAnswerCandidatesXml(String answerCandidatesXml) {
      mAnswerCandidatesXml = answerCandidatesXml;
    }

    public String getQuestion() {
      return mQuestion;
    }

    public void setQuestion(String question) {
      mQuestion = question;
    }

    public String getStartCategory() {
      return mStartCategory;
    }

    public void setStartCategory(String pStartCategory) {
      mStartCategory = pStartCategory;
    }

    public String getUserQuestion() {
      return mUserQuestion;
    }

    public void setUserQuestion(String userQuestion) {
      mUserQuestion = userQuestion;
    }

    public String getInfo() {
      return mInfo;
    }

    public void setInfo(String info) {
      mInfo = info;
    }

    /**
     * Returns the live list, so changes a caller makes are visible in this response and in its XML
     * output.
     */
    public List<String> getPriorInput() {
      return mPriorInput;
    }

    public void setPriorInput(List<String> priorInput) {
      mPriorInput = priorInput;
    }

    public DocumentSetConstraint getDocumentSets() {
      return mDocumentSets;
    }

    public void setDocumentSets(DocumentSetConstraint documentSets) {
      mDocumentSets = documentSets;
    }

    public DocumentSetConstraint getPrefAnswerConstraints() {
      return mPrefAnswerConstraints;
    }

    public void setPrefAnswerConstraints(DocumentSetConstraint prefAnswerConstraints) {
      mPrefAnswerConstraints = prefAnswerConstraints;
    }

    public DocumentSetConstraint getWeightedProperties() {
      return mWeightedProperties;
    }

    public void setWeightedProperties(DocumentSetConstraint weightedProperties) {
      mWeightedProperties = weightedProperties;
    }

    public String getRanking() {
      return mRanking;
    }

    public void setRanking(String ranking) {
      mRanking = ranking;
    }

    public String getLogicTree() {
      return mLogicTree;
    }

    public void setLogicTree(String logicTree) {
      mLogicTree = logicTree;
    }

    public ParserOptions getParserOptions() {
      return mParserOptions;
    }

    public void setParserOptions(ParserOptions parserOptions) {
      mParserOptions = parserOptions;
    }

    public QueryTerms getQueryTerms() {
      return mQueryTerms;
    }

    public void setQueryTerms(QueryTerms queryTerms) {
      mQueryTerms = queryTerms;
    }

    public QueryRule getQueryRule() {
      return mQueryRule;
    }

    public void setQueryRule(QueryRule queryRule) {
      mQueryRule = queryRule;
    }

    public QueryAction getQueryAction() {
      return mQueryAction;
    }

    public void setQueryAction(QueryAction pAction) {
      mQueryAction = pAction;
    }

    public ResponseTree getResponseTree() {
      return mResponseTree;
    }

    public void setResponseTree(ResponseTree responseTree) {
      mResponseTree = responseTree;
    }

    public FeedbackReport getFeedbackReport() {
      return mFeedbackReport;
    }

    public void setFeedbackReport(FeedbackReport feedbackReport) {
      mFeedbackReport = feedbackReport;
    }

    /**
     * @return the andFeedback
     */
    public AndFeedback getAndFeedback() {
      return mAndFeedback;
    }

    /**
     * @param pAndFeedback the andFeedback to set
     */
    public void setAndFeedback(AndFeedback pAndFeedback) {
      mAndFeedback = pAndFeedback;
    }

    /**
     * @return the refinements
     */
    public Refinements getRefinements() {
      return mRefinements;
    }

    /**
     * @param refinements the refinements to set
     */
    public void setRefinements(Refinements refinements) {
      mRefinements = refinements;
    }

    /**
     * @return the report data results
     */
    public ReportDataResults getReportDataResults() {
      return mReportDataResults;
    }

    public void setReportDataResults(ReportDataResults reportDataResults) {
      mReportDataResults = reportDataResults;
    }

    public int getDocCandidates() {
      return mDocCandidates;
    }

    public void setDocCandidates(int docCandidates) {
      mDocCandidates = docCandidates;
    }


  }

  // An enum-like type built on atg.core.util.Enum: a private constructor, one public constant per
  // allowed name with an ordinal, and a lookup by name.
  public static class Sorting extends atg.core.util.Enum {
    private Sorting(java.lang.String enumName,
        int ordinalVal) {
      super(enumName, ordinalVal);
    }

    public static final Sorting DOCUMENT= new Sorting("document" ,0); //$NON-NLS-1$
    public static final Sorting PROPERTY= new Sorting("property" ,1); //$NON-NLS-1$

    static {
      // Registering the editor with java.beans.PropertyEditorManager lets JavaBeans-based
      // configuration convert text to these constants.
      PropertyEditorManager.registerEditor(Sorting.class,
          SortingEditor.class);
    }
    public static class SortingEditor extends atg.core.util.Enum.EnumEditor {
      public Class getEnumClass(){return Sorting.class;}
    }
    /**
     * Looks up a constant by its name through Enum.lookup. fromXml and the Response constructor
     * pass attribute text here.
     */
    public static Sorting valueOf(java.lang.String pName)
    {return (Sorting)atg.core.util.Enum.lookup(Sorting.class,pName);}
    public static java.util.Iterator getIterator() {
      return atg.core.util.Enum.iterator(Sorting.class);
    }
  }

  // The allowed strategy names with their ordinals, in the same enum-like pattern as Sorting.
  public static class Strategy extends atg.core.util.Enum {
    private Strategy(java.lang.String enumName,
        int ordinalVal) {
      super(enumName, ordinalVal);
    }

    /**
     * The names written to and read from the strategy attribute are these lowercase strings, not
     * the Java field names.
     */
    public static final Strategy EVERYTHING= new Strategy("everything" ,0); //$NON-NLS-1$
    public static final Strategy EXPAND= new Strategy("expand" ,1); //$NON-NLS-1$
    public static final Strategy NORMAL= new Strategy("normal" ,2); //$NON-NLS-1$
    public static final Strategy RESTRICT= new Strategy("restrict" ,3); //$NON-NLS-1$
    public static final Strategy EXACT= new Strategy("exact" ,4); //$NON-NLS-1$

    static {
      PropertyEditorManager.registerEditor(Strategy.class,
          StrategyEditor.class);
    }
    public static class StrategyEditor extends atg.core.util.Enum.EnumEditor {
      public Class getEnumClass(){return Strategy.class;}
    }
    public static Strategy valueOf(java.lang.String pName)
    {return (Strategy)atg.core.util.Enum.lookup(Strategy.class,pName);}
    public static java.util.Iterator getIterator() {
      return atg.core.util.Enum.iterator(Strategy.class);
    }
  }

  // Document-set sort options: none, fulltree and sparsetree.
  public static class DocSetSort extends atg.core.util.Enum {
    private DocSetSort(java.lang.String enumName,
        int ordinalVal) {
      super(enumName, ordinalVal);
    }

    public static final DocSetSort NONE= new DocSetSort("none" ,0); //$NON-NLS-1$
    public static final DocSetSort FULLTREE= new DocSetSort("fulltree" ,1); //$NON-NLS-1$
    public static final DocSetSort SPARSETREE= new DocSetSort("sparsetree" ,2); //$NON-NLS-1$

    static {
      PropertyEditorManager.registerEditor(DocSetSort.class,
          DocSetSortEditor.class);
    }
    public static DocSetSort valueOf(java.lang.String pName)
    {return (DocSetSort)atg.core.util.Enum.lookup(DocSetSort.class,pName);}
    public static java.util.Iterator getIterator() {
      return atg.core.util.Enum.iterator(DocSetSort.class);
    }

    public static class DocSetSortEditor extends atg.core.util.Enum.EnumEditor {
      public Class getEnumClass(){return DocSetSort.class;}
    }
  }

  // Query modes, sent as the mode attribute and echoed back in Response.
  public static class Mode extends atg.core.util.Enum {
    private Mode(java.lang.String enumName,
        int ordinalVal) {
      super(enumName, ordinalVal);
    }

    public static final Mode NLP= new Mode("nlp" ,0); //$NON-NLS-1$
    public static final Mode BOOLEAN= new Mode("boolean" ,1); //$NON-NLS-1$
    public static final Mode BOOLEAN_STMT= new Mode("booleanstmt" ,2); //$NON-NLS-1$
    public static final Mode BOOLEAN_DOC= new Mode("booleandoc" ,3); //$NON-NLS-1$
    public static final Mode KEYWORD= new Mode("keyword" ,4); //$NON-NLS-1$
    public static final Mode AND = new Mode("and" ,5); //$NON-NLS-1$
    public static final Mode MATCHALL = new Mode("matchall" ,6); //$NON-NLS-1$

    static {
      PropertyEditorManager.registerEditor(Mode.class,
          ModeEditor.class);
    }
    public static class ModeEditor extends atg.core.util.Enum.EnumEditor {
      public Class getEnumClass(){return Mode.class;}
    }
    public static Mode valueOf(java.lang.String pName)
    {return (Mode)atg.core.util.Enum.lookup(Mode.class,pName);}
    public static java.util.Iterator getIterator() {
      return atg.core.util.Enum.iterator(Mode.class);
    }
  }

  // Values for the ruleMode attribute. This static block sits before the constants, and Java runs
  // static initializers in the order they appear in the source.
  public static class RuleMode extends atg.core.util.Enum {
    private RuleMode(java.lang.String pEnumName,
        int pOrdinalVal) {
      super(pEnumName, pOrdinalVal);
    }

    static {
      PropertyEditorManager.registerEditor(RuleMode.class,
          RuleModeEditor.class);
    }

    /** Ignore rules and just return the user question. */
    public static final RuleMode IGNORE = new RuleMode("ignore" ,0); //$NON-NLS-1$
    /** Return the 'doc' section of the rule. */
    public static final RuleMode DISPLAY = new RuleMode("display" ,1); //$NON-NLS-1$
    /** Return the rule as the query to run. This actually runs the complete rule. */
    public static final RuleMode EXEC = new RuleMode("exec" ,2); //$NON-NLS-1$

    public static java.util.Iterator getIterator() {
      return atg.core.util.Enum.iterator(RuleMode.class);
    }
    public static RuleMode valueOf(java.lang.String pName)
    {return (RuleMode)atg.core.util.Enum.lookup(RuleMode.class,pName);}
    public static class RuleModeEditor extends atg.core.util.Enum.EnumEditor {
      public Class getEnumClass(){return RuleMode.class;}
    }

  }

  /**
   * This enumeration dictates how the relevance score is calculated when a relevance question is part of the query or
   * that portion of a query that looks just like one.
   **/
  public static class RequestMode extends atg.core.util.Enum {
    /**
     * The editor registration follows the same pattern as the other enum-like classes.
     */
    private RequestMode(java.lang.String pEnumName,
        int pOrdinalVal) {
      super(pEnumName, pOrdinalVal);
    }

    static {
      PropertyEditorManager.registerEditor(RequestMode.class,
          RequestModeEditor.class);
    }

    /** Default behavior. Set when not specified in the request. */
    public static final RequestMode NORMAL = new RequestMode("normal" ,0); //$NON-NLS-1$
    /** Scores of documents that contain multiple answers are reduced - but might end up with minimum score. */
    public static final RequestMode SUBTRACT_DOC = new RequestMode("subtractDoc" ,1); //$NON-NLS-1$
    /** Like {@code subtractDoc} but done at the answer level. */
    public static final RequestMode SUBTRACT_ANS = new RequestMode("subtractAns" ,2); //$NON-NLS-1$
    /** Scores of documents that contain multiple answers are reduced a fraction of the apply weight. */
    public static final RequestMode PENALIZE_DOC = new RequestMode("penalizeDoc" ,3); //$NON-NLS-1$
    /** Like {@code penalizeDoc} but done at the answer level. */
    public static final RequestMode PENALIZE_ANS = new RequestMode("penalizeAns" ,4); //$NON-NLS-1$
    /**
     * The two within modes carry no doc comment, and their names are only known from the strings
     * here.
     */
    public static final RequestMode WITHIN_DOC = new RequestMode("withinDoc" ,5); //$NON-NLS-1$
    public static final RequestMode WITHIN_ANS = new RequestMode("withinAns" ,6); //$NON-NLS-1$

    public static java.util.Iterator getIterator() {
      return atg.core.util.Enum.iterator(RequestMode.class);
    }
    public static RequestMode valueOf(java.lang.String pName)
    {return (RequestMode)atg.core.util.Enum.lookup(RequestMode.class,pName);}
    public static class RequestModeEditor extends atg.core.util.Enum.EnumEditor {
      public Class getEnumClass(){return RequestMode.class;}
    }

  }


}
