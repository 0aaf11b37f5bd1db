/*
 * Builds a logic element that pairs a condition with optional search settings and document sets,
 * and can nest one further LogicNode. toXML writes each non-null setting as a single-quoted
 * attribute, then the condition, then the document sets, then the nested node, so a chain of nodes
 * renders as logic elements nested inside one another. Only the full constructor sets every field;
 * the others leave them null for the setters to fill.
 */
package atg.search.routing.command.search;

import java.io.Serializable;

public class LogicNode implements Serializable {
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/LogicNode.java#3 $$Change: 1174377 $";

  private QueryRequest.Mode mMode;
  private QueryRequest.Strategy strategy;
  private String autocat;
  private Integer mMinScore;
  private LogicExpressionGroup condition;
  private ConstraintsGroup documentSets;
  private String relQuestSettings;
  private String responseNumberSettings;
  /**
   * The nested node is written just before this node's closing tag; a chain ends at the first node
   * whose logic is null.
   */
  private LogicNode logic;

  public LogicNode( LogicExpressionGroup pCondition, QueryRequest.Mode pMode, QueryRequest.Strategy pStrategy, String pAutocat, Integer pMinScore, ConstraintsGroup pDocumentSets, String pRelQuestSettings, String pResponseNumberSettings, LogicNode pLogic ) {
    condition = pCondition;
    autocat = pAutocat;
    documentSets = pDocumentSets;
    logic = pLogic;
    mMinScore = pMinScore;
    mMode = pMode;
    relQuestSettings = pRelQuestSettings;
    responseNumberSettings = pResponseNumberSettings;
    strategy = pStrategy;
  }

  /**
   * Leaves every field but the condition null, so toXML writes a bare opening tag and only the
   * condition element.
   */
  public LogicNode( LogicExpressionGroup pCondition )  {
    condition = pCondition;
  }

  public LogicNode() {
  }

  public String getAutocat() {
    return autocat;
  }

  public void setAutocat(String pAutocat) {
    autocat = pAutocat;
  }

  public LogicExpressionGroup getCondition() {
    return condition;
  }

  public void setCondition(LogicExpressionGroup pCondition) {
    condition = pCondition;
  }

  public ConstraintsGroup getDocumentSets() {
    return documentSets;
  }

  public void setDocumentSets(ConstraintsGroup pDocumentSets) {
    documentSets = pDocumentSets;
  }

  public LogicNode getLogic() {
    return logic;
  }

  public void setLogic(LogicNode pLogic) {
    logic = pLogic;
  }

  public Integer getMinScore() {
    return mMinScore;
  }

  public void setMinScore( Integer pMinScore ) {
    mMinScore = pMinScore;
  }

  public QueryRequest.Mode getMode() {
    return mMode;
  }

  public void setMode( QueryRequest.Mode pMode ) {
    mMode = pMode;
  }

  public String getRelQuestSettings() {
    return relQuestSettings;
  }

  public void setRelQuestSettings(String pRelQuestSettings) {
    relQuestSettings = pRelQuestSettings;
  }

  public String getResponseNumberSettings() {
    return responseNumberSettings;
  }

  public void setResponseNumberSettings(String pResponseNumberSettings) {
    responseNumberSettings = pResponseNumberSettings;
  }

  public QueryRequest.Strategy getStrategy() {
    return strategy;
  }

  public void setStrategy( QueryRequest.Strategy pStrategy ) {
    strategy = pStrategy;
  }

  public String toString() { return toXML(); }

  public String toXML() {
    // The size is only an initial capacity; the builder grows as needed.
    StringBuilder buf = new StringBuilder(500);
    buf.append( "<logic " );

    // Each attribute ends with a trailing space, so the opening tag is "<logic >" when none is set
    // and ends with "' >" otherwise.
    if ( getMode() != null )
      buf.append( "mode='").append(getMode()).append("' " );

    if ( getStrategy() != null )
      buf.append( "strategy='").append(getStrategy()).append("' " );

    if ( getAutocat() != null )
      buf.append( "autocat='" ).append( getAutocat() ).append( "' " );

    // Written as the Integer's decimal text, for example minScore='40' .
    if ( getMinScore() != null ) 
      buf.append( "minScore='" ).append( getMinScore()).append("' ");

    if ( getRelQuestSettings() != null )
      buf.append( "relQuestSettings='").append(getRelQuestSettings()).append("' ");
    if ( getResponseNumberSettings() != null )
      buf.append( "responseNumberSettings='").append(getResponseNumberSettings()).append("' ");
    buf.append( ">" );
    // The condition element is always written; a null condition appends the text "null", as
    // StringBuilder does for a null reference.
    buf.append( "<condition>" ).append( getCondition() ).append("</condition>");
    if (getDocumentSets() != null )
      buf.append( "<documentSets>" ).append( getDocumentSets() ).append("</documentSets>" );
    if ( getLogic() != null )
      buf.append( getLogic() );
    buf.append( "</logic>");
    return buf.toString();
  }
}
