/*
 * Holds the diagnostic trace for one search item: its id, url, track id, relevance score and
 * language. It also holds nested summary, constraint, item retrieval, statement retrieval,
 * relevancy and result collection sections. fromXmlParser reads the scalar values from the
 * attributes of the item node and passes that same node to each section parser, which locates its
 * own child. getAttributeXML and getBodyXML write the scalars as attributes and the sections as
 * optional child elements of an item element. A linked ItemInspect can be attached, but it is
 * never parsed, written, compared or hashed.
 */
package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;

import java.io.Serializable;

public class ItemTrace extends SearchXMLObject
  implements Serializable
{
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/ItemTrace.java#3 $$Change: 1174377 $";
  
  //standard attributes
  private int mId;
  private String mUrl;
  private String mTrackId;
  /**
   * The score is read with getFloatAttrVal, and hashCode uses only its integer part.
   */
  private float mRelevance;
  private String mLanguage;

  //nested results
  private ItemSummary mSummary;
  private ConstraintDiagnostics mConstraints;
  private ItemRetrieval mItemRetrieval;
  private StatementRetrieval mStatementRetrieval;
  private Relevancy mRelevancy;
  private ResultCollection mResultCollection;

  //this is a reference to a linked item inspect command result
  private ItemInspect mLinkedItemInspect;

  private static final String ITEM = "item";
  private static final String ID = "id";
  private static final String URL = "url";
  private static final String TRACKID = "trackid";
  private static final String RELEVANCE = "relevance";
  private static final String LANGUAGE = "language";
  private static final String SUMMARY = "summary";
  private static final String CONSTRAINTS = "constraints";
  private static final String ITEM_RETRIEVAL = "itemRetrieval";
  private static final String STATEMENT_RETRIEVAL = "statementRetrieval";
  private static final String RELEVANCY = "relevancy";
  private static final String RESULT_COLLECTION = "resultCollection";

  public boolean equals(Object pObject) {
    if ((pObject != null) && (pObject instanceof ItemTrace)) {
      ItemTrace i = (ItemTrace)pObject;
      // Compares every field except the linked ItemInspect. Relevance is boxed to Float, so two
      // traces whose scores differ only in the fraction are unequal, even though their hashes can
      // match.
      return Diff.compare(Integer.valueOf(getId()),Integer.valueOf(i.getId())) &&
        Diff.compare(getUrl(),i.getUrl()) &&
        Diff.compare(getTrackId(),i.getTrackId()) &&
        Diff.compare(Float.valueOf(getRelevance()),Float.valueOf(i.getRelevance())) &&
        Diff.compare(getLanguage(),i.getLanguage()) &&
        Diff.compare(getSummary(),i.getSummary()) &&
        Diff.compare(getConstraints(),i.getConstraints()) &&
        Diff.compare(getItemRetrieval(),i.getItemRetrieval()) &&
        Diff.compare(getStatementRetrieval(),i.getStatementRetrieval()) &&
        Diff.compare(getRelevancy(),i.getRelevancy()) &&
        Diff.compare(getResultCollection(),i.getResultCollection());
    } else {
      return false;
    }
  }

  public int hashCode() {
    // The int cast truncates the float relevance, so 0.87 adds 0 and 2.5 adds 2; any scores with
    // the same whole-number part add the same amount.
    return (getId()+HashUtil.hashCode(getUrl())+HashUtil.hashCode(getTrackId())+(int)getRelevance()+
             HashUtil.hashCode(getLanguage())+HashUtil.hashCode(getSummary())+
             HashUtil.hashCode(getConstraints())+HashUtil.hashCode(getItemRetrieval())+
             HashUtil.hashCode(getStatementRetrieval())+HashUtil.hashCode(getRelevancy())+
             HashUtil.hashCode(getResultCollection()));
  }

  public int getId() {
    return mId;
  }

  public void setId(int pId) {
    mId = pId;
  }

  /**
   * The linked result lives only in this field, and no parse, write, equals or hashCode step
   * touches it, so any link is set apart from fromXmlParser.
   */
  public ItemInspect getLinkedItemInspect() {
    return mLinkedItemInspect;
  }

  public void setLinkedItemInspect(ItemInspect pLinkedItemInspect) {
    mLinkedItemInspect = pLinkedItemInspect;
  }

  public String getUrl() {
    return mUrl;
  }

  public void setUrl(String pUrl) {
    mUrl = pUrl;
  }

  public String getTrackId() {
    return mTrackId;
  }

  public void setTrackId(String pTrackId) {
    mTrackId = pTrackId;
  }


  public String getLanguage() {
    return mLanguage;
  }

  public void setLanguage(String pLanguage) {
    mLanguage = pLanguage;
  }

  public ItemSummary getSummary() {
    return mSummary;
  }

  public void setSummary(ItemSummary pSummary) {
    mSummary = pSummary;
  }

  public ConstraintDiagnostics getConstraints() {
    return mConstraints;
  }

  public void setConstraints(ConstraintDiagnostics pConstraints) {
    mConstraints = pConstraints;
  }

  public ItemRetrieval getItemRetrieval() {
    return mItemRetrieval;
  }

  public void setItemRetrieval(ItemRetrieval pItemRetrieval) {
    mItemRetrieval = pItemRetrieval;
  }

  public StatementRetrieval getStatementRetrieval() {
    return mStatementRetrieval;
  }

  public void setStatementRetrieval(StatementRetrieval pStatementRetrieval) {
    mStatementRetrieval = pStatementRetrieval;
  }

  public Relevancy getRelevancy() {
    return mRelevancy;
  }

  public void setRelevancy(Relevancy pRelevancy) {
    mRelevancy = pRelevancy;
  }

  public ResultCollection getResultCollection() {
    return mResultCollection;
  }

  public void setResultCollection(ResultCollection pResultCollection) {
    mResultCollection = pResultCollection;
  }


  protected static ItemTrace fromXmlParser(SearchMessageNode pXml) {
    // Unlike the nested section parsers, this one has no null check and always returns a new trace
    // built from the node it is given.
    ItemTrace it = new ItemTrace();
    it.setId(pXml.getIntAttrVal(ID));
    it.setUrl(pXml.getStringAttrVal(URL));
    it.setTrackId(pXml.getStringAttrVal(TRACKID));
    it.setRelevance(pXml.getFloatAttrVal(RELEVANCE));
    it.setLanguage(pXml.getStringAttrVal(LANGUAGE));
    // ItemSummary and ItemRetrieval look up their own summary and itemRetrieval children, so they
    // must receive the item node here. Passing them the child node would make them search one
    // level too deep and return null.
    it.setSummary(ItemSummary.fromXmlParser(pXml));
    it.setConstraints(ConstraintDiagnostics.fromXmlParser(pXml));
    it.setItemRetrieval(ItemRetrieval.fromXmlParser(pXml));
    it.setStatementRetrieval(StatementRetrieval.fromXmlParser(pXml));
    it.setRelevancy(Relevancy.fromXmlParser(pXml));
    it.setResultCollection(ResultCollection.fromXmlParser(pXml));
    return it;
  }

  public void setRelevance(float pRelevance) {
    mRelevance = pRelevance;
  }

  public float getRelevance() {
    return mRelevance;
  }

  public String getRequestTag() {
    return ITEM;
  }

  protected void getAttributeXML(StringBuilder sb)
    throws IncompleteCommandException
  {
    // Attributes are written in the order they are parsed: id, url, trackid, relevance, language.
    appendOptionalAttr(sb, ID, getId());
    appendOptionalAttr(sb, URL, getUrl());
    appendOptionalAttr(sb, TRACKID, getTrackId());
    appendOptionalAttr(sb, RELEVANCE, getRelevance());
    appendOptionalAttr(sb, LANGUAGE, getLanguage());
  }

  protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
    // Child section elements are written in the same order fromXmlParser reads them.
    appendOptionalElem(sb, SUMMARY, getSummary());
    appendOptionalElem(sb, CONSTRAINTS, getConstraints());
    appendOptionalElem(sb, ITEM_RETRIEVAL, getItemRetrieval());
    appendOptionalElem(sb, STATEMENT_RETRIEVAL, getStatementRetrieval());
    appendOptionalElem(sb, RELEVANCY, getRelevancy());
    appendOptionalElem(sb, RESULT_COLLECTION, getResultCollection());
  }


}
