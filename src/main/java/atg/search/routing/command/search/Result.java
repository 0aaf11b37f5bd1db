/*
 * Holds one search result parsed from a response element and can write itself back out as XML.
 * ResultParser fills it through the setters, including the package-private addTextMatch and
 * setOriginalAnswerGroup. getAttributeXML and getBodyXML then emit its attributes and child
 * elements under the response tag. Setting the move rule or excluded string also fills the derived
 * name and id fields, which take part in equality. A result can also stand as the representative
 * of an answer group through createNewAnswerGroup.
 */
package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Represents a single result returned in a response. The <text> elements
 *             within the result are kept as text matches.
 *
 */
public class Result extends SearchXMLObject implements Groupable, Serializable {

  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/Result.java#3 $$Change: 1174377 $";
  // Primative Attributes for Result
  private String mContentId;
  private float mScore;
  private int mId;
  private int mAnswerGroup;
  /**
   * Answer group as first parsed, kept separately so it stays available even if setAnswerGroup
   * later changes the current group.
   */
  private int mOriginalAnswerGroup;
  private String  mType;
  private String  mField;
  private String mSortProp;
  private String mFeatures;
  /**
   * Null until the first match is added or a list is set; holds matches in the order added.
   */
  private List<TextMatch> mTextMatches;
  // Sub Objects

  private Document mDocument;

  private String mDebugInfo;

  private RankConfigCalculation mRankConfig;
  private String mMoveRule;
  private String mExcluded;

  private String mMoveRuleName;

  private int mMoveRuleId;

  private String mExcludedName;

  private int mExcludedId;

  /**
   * Link back to the enclosing response; it plays no part in equals or hashCode.
   */
  private SearchResultsResponse mParentResponse;


  @Override
  public boolean equals(Object pObject) {
    // Compares every descriptive field through Diff.compare, including the derived move-rule and
    // excluded names and ids. Debug info, original answer group and parent response are not
    // compared, so two results that differ only there are equal.
    if (pObject == null || !(pObject instanceof Result)) return false;
    Result r = (Result) pObject;
    return Diff.compare(getContentId(), r.getContentId()) &&
      Diff.compare(getScore(), r.getScore()) &&
      Diff.compare(getId(), r.getId()) &&
      Diff.compare(getAnswerGroup(), r.getAnswerGroup()) &&
      Diff.compare(getType(), r.getType()) &&
      Diff.compare(getField(), r.getField()) &&
      Diff.compare(getSortProp(), r.getSortProp()) &&
      Diff.compare(getFeatures(), r.getFeatures()) &&
      Diff.compare(getTextMatches(), r.getTextMatches()) &&
      Diff.compare(getDocument(), r.getDocument()) &&
      Diff.compare(getRankConfig(), r.getRankConfig()) &&
      Diff.compare(getMoveRule(), r.getMoveRule()) &&
      Diff.compare(getExcluded(), r.getExcluded()) &&
      Diff.compare(getMoveRuleName(), r.getMoveRuleName()) &&
      Diff.compare(getMoveRuleId(), r.getMoveRuleId()) &&
      Diff.compare(getExcludedName(), r.getExcludedName())
      && Diff.compare(getExcludedId(), r.getExcludedId());
  }


  @Override
  public int hashCode() {
    // Sums per-field hashes over fields that equals also compares, with the move-rule id not
    // included, so equal results hash alike; overflow in the int sum wraps.
    return HashUtil.hashCode(getContentId()) +
      HashUtil.hashCode(getScore()) +
      HashUtil.hashCode(getId()) +
      HashUtil.hashCode(getAnswerGroup()) +
      HashUtil.hashCode(getType()) +
      HashUtil.hashCode(getField()) +
      HashUtil.hashCode(getSortProp()) +
      HashUtil.hashCode(getFeatures()) +
      HashUtil.hashCode(getTextMatches()) +
      HashUtil.hashCode(getDocument()) +
      HashUtil.hashCode(getRankConfig()) +
      HashUtil.hashCode(getMoveRule()) +
      HashUtil.hashCode(getExcluded()) +
      HashUtil.hashCode(getMoveRuleName()) +
      HashUtil.hashCode(getExcludedName())
      + HashUtil.hashCode(getExcludedId());
  }


  public Result() {

  }

  public SearchResultsResponse getParentResponse() {
    return mParentResponse;
  }

  public void setParentResponse(SearchResultsResponse pParentResponse) {
    mParentResponse = pParentResponse;
  }

  public String getContentId() {
    return mContentId;
  }

  public void setContentId(String contentId) {
    mContentId = contentId;
  }

  public float getScore() {
    return mScore;
  }

  public void setScore(float score) {
    mScore = score;
  }

  public int getId() {
    return mId;
  }

  public void setId(int id) {
    mId = id;
  }

  /**
   * Returns a group whose score and document are read from its representative, which lets a Result
   * serve as that representative.
   */
  public InternalAnswerGroup createNewAnswerGroup() {
    return new ResultAnswerGroup();
  }

  public int getAnswerGroup() {
    return mAnswerGroup;
  }

  public void setAnswerGroup(int answerGroup) {
    mAnswerGroup = answerGroup;
  }

  public int getOriginalAnswerGroup() {
    return mOriginalAnswerGroup;
  }
  
  /**
   * Package-private, so only code in this package, such as ResultParser, records the parsed group.
   */
  void setOriginalAnswerGroup(int answerGroup) {
    mOriginalAnswerGroup = answerGroup;
  }

  public String getType() {
    return mType;
  }

  public void setType(String type) {
    mType = type;
  }

  public String getField() {
    return mField;
  }

  public void setField(String field) {
    mField = field;
  }

  public String getSortProp() {
    return mSortProp;
  }

  public void setSortProp(String sortProp) {
    mSortProp = sortProp;
  }

  public String getFeatures() {
    return mFeatures;
  }

  public void setFeatures(String features) {
    mFeatures = features;
  }

  // Text of the first text match, if any
  public String getText() {

    // Null both when no list was set and when the list is empty; matches after the first are not
    // consulted.
    return mTextMatches != null && !mTextMatches.isEmpty()?mTextMatches.get(0).getText(): null;
  }

  public List<TextMatch> getTextMatches() {
    return mTextMatches;
  }

  public void setTextMatches(List<TextMatch> pTextMatches) {
    mTextMatches = pTextMatches;
  }

  /**
   * Creates the list lazily on the first call, so a result with no matches keeps a null list
   * rather than an empty one.
   */
  void addTextMatch(TextMatch pTextMatch) {
    if (mTextMatches == null) {
      mTextMatches = new ArrayList<TextMatch>();
    }
    mTextMatches.add(pTextMatch);
  }

  public Document getDocument() {
    return mDocument;
  }

  public void setDocument(Document document) {
    mDocument = document;
  }

  public String getDebugInfo() {
    return mDebugInfo;
  }

  public void setDebugInfo(String debugInfo) {
    mDebugInfo = debugInfo;
  }

  public void setRankConfig(RankConfigCalculation pRankConfig) {
    this.mRankConfig = pRankConfig;
  }

  public RankConfigCalculation getRankConfig() {
    return mRankConfig;
  }

  /**
   * Keeps the raw value and, when it splits on colons into exactly two parts, derives the name and
   * id; for example "boost:12" gives name "boost" and id 12. A value that yields another number of
   * parts, such as "a:b:c", leaves the derived fields as they were, and a non-numeric id part
   * makes Integer.parseInt throw NumberFormatException.
   */
  public void setMoveRule(String pMoveRule) {
    mMoveRule = pMoveRule;
    if (pMoveRule != null && pMoveRule.length() > 0) {
      String[] els = pMoveRule.split(":");
      if (els != null && els.length == 2) {
        setMoveRuleName(els[0]);
        setMoveRuleId(Integer.parseInt(els[1]));
      }
    }

  }

  /**
   * Parses the same name:id form as setMoveRule into the excluded name and id, with the same rules
   * on part count and numeric id.
   */
  public void setExcluded(String pExcluded) {
    mExcluded = pExcluded;
    if (pExcluded != null && pExcluded.length() > 0) {
      String[] els = pExcluded.split(":");
      if (els != null && els.length == 2) {
        setExcludedName(els[0]);
        setExcludedId(Integer.parseInt(els[1]));
      }
    }
  }
  public String getMoveRule() {
    return mMoveRule;
  }

  public String getExcluded() {
    return mExcluded;
  }

  /**
   * Private: the name and id are set only by splitting the raw move-rule string.
   */
  private void setMoveRuleName(String pMoveRuleName) {
    mMoveRuleName = pMoveRuleName;
  }

  public String getMoveRuleName() {
    return mMoveRuleName;
  }

  private void setMoveRuleId(int pMoveRuleId) {
    mMoveRuleId = pMoveRuleId;
  }

  public int getMoveRuleId() {
    return mMoveRuleId;
  }

  private void setExcludedName(String pExcludedName) {
    mExcludedName = pExcludedName;
  }

  private void setExcludedId(int pExcludedId) {
    mExcludedId = pExcludedId;
  }

  public String getExcludedName() {
    return mExcludedName;
  }

  public int getExcludedId() {
    return mExcludedId;
  }



  /**
   * Writes the attributes in a fixed order. The derived names and ids are not written separately;
   * the raw moveRule and excluded strings carry both parts.
   */
  protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException {
    appendOptionalAttr(sb, CONTENT_ID, getContentId());
    appendOptionalAttr(sb, SCORE, getScore());
    appendOptionalAttr(sb, ID, getId());
    appendOptionalAttr(sb, ANSWER_GROUP, getAnswerGroup());
    appendOptionalAttr(sb, TYPE, getType());
    appendOptionalAttr(sb, FEATURES, getFeatures());
    appendOptionalAttr(sb, FIELD, getField());
    appendOptionalAttr(sb, SORTPROP, getSortProp());
    appendOptionalAttr(sb, MOVE_RULE, getMoveRule());
    appendOptionalAttr(sb, EXCLUDED, getExcluded());
  }

  /**
   * Emits one text element per match in list order, then the document, debug and rank-config
   * elements; a null match list writes no text elements.
   */
  protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
    if (getTextMatches() != null) {
      for (TextMatch t : getTextMatches()) {
        appendOptionalElem(sb, TEXT, t);
      }
    }
    appendOptionalElem(sb, DOCUMENT, getDocument());
    appendOptionalElem(sb, DEBUG, getDebugInfo());
    appendOptionalElem(sb, RANK_CONFIG, getRankConfig());
  }

  /* (non-Javadoc)
   * @see atg.search.routing.command.SearchXMLObject#getRequestTag()
   */
  public String getRequestTag() {
    // Uses the same response tag that ResultParser reads each result from.
    return RESPONSE;
  }

  /**
   * These names match the constants ResultParser uses for the same fields.
   */
  private static final String RESPONSE = "response";
  private static final String CONTENT_ID = "contentID";
  private static final String SCORE = "score";
  private static final String ID = "id";
  private static final String ANSWER_GROUP = "answerGroup";
  private static final String TYPE = "type";
  private static final String FEATURES = "features";
  private static final String FIELD = "field";
  private static final String SORTPROP = "sortprop";

  private static final String MOVE_RULE = "moveRule";
  private static final String EXCLUDED = "excluded";
  private static final String TEXT = "text";
  private static final String DOCUMENT = "document";
  private static final String DEBUG = "debug";
  private static final String RANK_CONFIG = "rankConfig";

}
