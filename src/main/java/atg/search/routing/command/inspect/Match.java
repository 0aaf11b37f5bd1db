package atg.search.routing.command.inspect;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;

/**
* Represents a term returned from a {@link Match} command
* 
*/
public class Match extends SearchXMLObject {

  public static String CLASS_VERSION =
 "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/Match.java#3 $$Change: 1174377 $";

  private String stem;
  private Integer diff;
  private MatchType type;
  private String source;
  
  /**
   * Equality compares stem, diff, type and source together, so two matches differ if any one of
   * them differs.
   */
  @Override
  public boolean equals(Object obj) {
    if (obj == null || !(obj instanceof Match)) {
      return false;
      
    } else {
      Match match = (Match)obj;
      return (Diff.compare(this.getStem(), match.getStem()) &&
              Diff.compare(this.getDiff(), match.getDiff()) &&
              Diff.compare(this.getType(), match.getType()) &&
              Diff.compare(this.getSource(), match.getSource()));
    }
  }

  /**
   * The hash adds the same four fields that equals uses, so equal matches hash alike.
   */
  @Override
  public int hashCode() {
    return (HashUtil.hashCode(this.getStem()) +
              HashUtil.hashCode(this.getDiff()) +
              HashUtil.hashCode(this.getType()) +
              HashUtil.hashCode(this.getSource()));
  }

  /**
   * Gets the term
   * 
   * @return the term
   */
  public String getStem() {
    return stem;
  }
  /**
   * Sets the term
   * 
   * @param stem - term
   */
  public void setStem(String stem) {
    this.stem = stem;
  }
  /**
   * Gets the number of edits performed to match the
   * form to the reference originating the match
   * 
   * @return edit distance
   */
  public Integer getDiff() {
    return diff;
  }
  /**
   * Sets the edit distance
   * 
   * @param diff edit distance
   */
  public void setDiff(Integer diff) {
    this.diff = diff;
  }
  /**
   * Gets the match type
   * 
   * @return match type
   */
  public MatchType getType() {
    return type;
  }
  /**
   * Sets the match type
   * 
   * @param type the match type
   */
  public void setType(MatchType type) {
    this.type = type;
  }
  /**
   * Sets the match type string, which is translated to a
   * {@link MatchType} object 
   * 
   * @param typeString the match type attribute
   */
  public void setType(String typeString) {
    this.type = MatchType.valueOf(typeString);
  }
  /**
   * Gets the match source
   * 
   * @return match source
   */
  public String getSource() {
    return source;
  }
  /**
   * Sets the match source
   * 
   * @param source match source
   */
  public void setSource(String source) {
    this.source = source;
  }

  /**
   * Builds a Match object from a match node
   * 
   * @param pXml - SearchMessageNode representing the match
   *        element
   * @return Match object built from the node
   */
  public static Match fromXmlParser(SearchMessageNode pXml) {
    Match mat = new Match();
    mat.setDiff(pXml.getIntAttrVal(DIFF));
    // The type attribute is looked up by name in MatchType, so it must equal one of the declared
    // names such as "substring".
    mat.setType(MatchType.valueOf(pXml.getStringAttrVal(TYPE)));
    mat.setStem(pXml.getValue());
    mat.setSource(pXml.getStringAttrVal("source"));
    return mat;
  }

  @Override
  public String getRequestTag() {
    return String.valueOf("match");
  }

  @Override
  protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
    sb.append(getStem());
  }

  @Override
  protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException {
    // On output source, type and diff are all required attributes, while the stem is written as
    // element text.
    appendRequiredAttr(sb, "source", getSource());
    appendRequiredAttr(sb, TYPE, getType());
    appendRequiredAttr(sb, DIFF, getDiff());
  }
  
  private static final String DIFF = "diff";
  private static final String TYPE = "type";
}
