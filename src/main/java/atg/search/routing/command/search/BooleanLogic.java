package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;

import java.io.Serializable;

/**
 * Specifies boolean logic processing applied to a query.  
 */
public class BooleanLogic extends SearchXMLObject
  implements Serializable {

  /**
   * Class version string
   */
  public static String CLASS_VERSION = 
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/BooleanLogic.java#3 $$Change: 1174377 $";

  /**
   * BooleanMode for the logic operating on a query
   */
  private BooleanMode mMode;

  /**
   * BooleanQuoteStatus for the logic operating on a query
   */
  private BooleanQuoteStatus mQuoted;

  /**
   * Expression for the logic operating on a query
   */
  private String mExpr;

  /**
   * The processing status of the logic.
   */
  private DiagnosticStatus mStatus;

  /**
   * BooleanLogic request tag
   */
  private static final String BOOLEAN_LOGIC = "booleanLogic";

  /**
   * Mode request tag
   */
  private static final String MODE = "mode";

  /**
   * Quoted request tag
   */
  private static final String QUOTED = "quoted";

  /**
   * Expr request tag
   */
  private static final String EXPR = "expr";

  /**
   * Two logics are equal only if mode, quoted, expression and status all match.
   */
  @Override
  public boolean equals(Object pObject) {
    if ((pObject == null) || 
      !(pObject instanceof BooleanLogic)) {
        return false;
      } 

    BooleanLogic r = (BooleanLogic) pObject;
    return (Diff.compare(getMode(), r.getMode())
      && Diff.compare(getQuoted(), r.getQuoted()) && 
      Diff.compare(getExpr(), r.getExpr()) && 
      Diff.compare(getStatus(), r.getStatus()));
  }

  @Override
  public int hashCode() {
    return HashUtil.hashCode(getMode()) + 
      HashUtil.hashCode(getQuoted()) + 
      HashUtil.hashCode(getExpr()) + 
      HashUtil.hashCode(getStatus());
  }

  /**
   * Gets the status of whether the query keyword is enclosed in quotes.
   * 
   * @return a <code>BooleanQuoteStatus</code> specifying whether the query
   *         keyword is enclosed in quotes.
   */
  public BooleanQuoteStatus getQuoted() {
    return mQuoted;
  }

  /**
   * Sets the status of whether the query keyword is enclosed in quotes.
   * 
   * @param pQuoted  a <code>BooleanQuoteStatus</code> specifying the status
   *                 of whether the query keyword is enclosed in quotes.
   */
  public void setQuoted(BooleanQuoteStatus pQuoted) {
    this.mQuoted = pQuoted;
  }

  /**
   * Gets the boolean mode of the query.
   * 
   * @return a <code>BooleanMode</code> specifying the boolean mode of the query.
   */
  public BooleanMode getMode() {
    return mMode;
  }

  /**
   * Sets the boolean mode of the query.
   * 
   * @param pMode  a <code>BooleanMode</code> specifying the boolean mode of the query.
   */
  public void setMode(BooleanMode pMode) {
    this.mMode = pMode;
  }

  /**
   * Gets the expression contained in the return.
   * 
   * @return a <code>String</code> specifying the expression contained in the return.
   */
  public String getExpr() {
    return mExpr;
  }

  /**
   * Sets the expression contained in the return.
   * 
   * @param pExpr  a <code>String</code> specifying the expression contained in the return.
   */
  public void setExpr(String pExpr) {
    this.mExpr = pExpr;
  }

  /**
   * Parse XML and return BooleanLogic object.
   * 
   * @param pXml XML parser
   * @return parsed BooleanLogic
   */
  protected static BooleanLogic fromXmlParser(
    SearchMessageNode pXml) {
      // Returns null when the node has no booleanLogic child.
      BooleanLogic bl = null;
      SearchMessageNode logicIdx = pXml.getChild(
        BOOLEAN_LOGIC);
      if (logicIdx != null) {
        bl = new BooleanLogic();
        // Status is the element body, while mode, quoted and expr are attributes of the same
        // element.
        bl.setStatus(DiagnosticStatus.valueOf(
          logicIdx.getValue()));
        // Mode must be one of the names declared in BooleanMode, for example "simpleBoolean".
        bl.setMode(BooleanMode.valueOf(logicIdx
          .getStringAttrVal(MODE)));
        bl.setQuoted(BooleanQuoteStatus
          .valueOf(logicIdx.getStringAttrVal(QUOTED)));
        bl.setExpr(logicIdx.getStringAttrVal(
          EXPR));
      }
      return bl;
    }

  /**
   * Return the processing status of the logic.
   *
   * @return the processing status of the logic
   */
  public DiagnosticStatus getStatus() {
    return mStatus;
  }

  /**
   * Set the processing status for the logic.
   * 
   * @param pStatus Processing status of the logic
   */
  public void setStatus(DiagnosticStatus pStatus) {
    this.mStatus = pStatus;
  }

  /**
         * {@inheritDoc}
         */
  @Override
  public String getRequestTag() {
    return BOOLEAN_LOGIC;
  }

  /**
         * {@inheritDoc}
         */
  @Override
  protected void getAttributeXML(StringBuilder sb)
    throws IncompleteCommandException {

    // Attribute order here matches the order they are read in fromXmlParser.
    appendOptionalAttr(sb, MODE, getMode());
    appendOptionalAttr(sb, QUOTED, getQuoted());
    appendOptionalAttr(sb, EXPR, getExpr());
  }

  /**
         * {@inheritDoc}
         */
  @Override
  protected void getBodyXML(StringBuilder sb)
    throws IncompleteCommandException {

    // The status is required, so a logic without one cannot be serialized.
    appendRequiredValue(sb, getStatus());
  }

}
