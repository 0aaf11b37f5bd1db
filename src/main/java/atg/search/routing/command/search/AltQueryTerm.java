package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;

/**
 * Specifies a single term of an alternative query.
 * <p>
 * This class is a helper class for the {@link AltQuery} class.
 * 
 * @see AltQuery
 * @see AndFeedback
 */
public class AltQueryTerm extends SearchXMLObject {
  /**
   * Class version string
   */
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/AltQueryTerm.java#3 $$Change: 1174377 $";

  /**
   * Boolean to indicate if term is excluded or not
   */
  private boolean mExclude;

  /**
   * The query term
   */
  private String mTerm;

  /**
   * Term request tag
   */
  private static final String TERM = "term";

  /**
   * Exclude request tag
   */
  private static final String EXCLUDE = "exclude";

  /**
         * {@inheritDoc}
         */
  @Override
  public boolean equals(Object pObject) {
    // Equality covers only the exclude flag and the term text.
    if ((pObject == null) || !(pObject instanceof AltQueryTerm)) {
      return false;
    } 

    AltQueryTerm qt = (AltQueryTerm) pObject;
    return (Diff.compare(isExclude(), qt.isExclude()) && Diff.compare(getTerm(),
      qt.getTerm()));
  }

  @Override
  public int hashCode() {
    // Exclude adds 1 to the hash: a term "x" hashes to hash("x") when included and hash("x") + 1
    // when excluded.
    return ((isExclude()) ? 1 : 0) + HashUtil.hashCode(getTerm());
  }

  /**
   * Parse an alternative query term in accordance with search XML definition.
   * 
   * @param pT  XML node
   * @return parsed AltQueryTerm
   */
  public static AltQueryTerm fromXmlParser(SearchMessageNode pT) {
    // pT must not be null; unlike AltQuery.fromXmlParser there is no null guard here.
    AltQueryTerm t = new AltQueryTerm();
    t.setExclude(pT.getBoolAttrVal(EXCLUDE));
    // The term text is the element body, not an attribute, matching getBodyXML which writes it as
    // the value.
    t.setTerm(pT.getStringElementVal());
    return t;
  }

  /**
   * Indicates whether or not a term is excluded from the query.
   * 
   * @return <code>true</code> if the term is excluded; <code>false</code>
   *         otherwise.
   */
  public boolean isExclude() {
    return mExclude;
  }

  /**
   * Specifies whether or not a term is excluded from the query.
   * 
   * @param pExclude  <code>true</code> to exclude the term;
   *                  <code>false</code> otherwise.
   */
  public void setExclude(boolean pExclude) {
    this.mExclude = pExclude;
  }

  /**
   * Gets the text of the term as a String.
   * 
   * @return the text of the term
   */
  public String getTerm() {
    return mTerm;
  }

  /**
   * Sets the text of the term.
   * 
   * @param pTerm  a String specifying the text of the term
   */
  public void setTerm(String pTerm) {
    this.mTerm = pTerm;
  }

  /**
         * {@inheritDoc}
         */
  @Override
  public String getRequestTag() {
    return TERM;
  }

  /**
         * {@inheritDoc}
         */
  @Override
  protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException {

    // The exclude flag is written as an attribute even when false, because a primitive boolean has
    // no unset state.
    appendOptionalAttr(sb, EXCLUDE, isExclude());
  }

  /**
         * {@inheritDoc}
         */
  @Override
  protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {

    appendOptionalValue(sb, getTerm());
  }

}
