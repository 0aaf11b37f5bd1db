package atg.search.routing.command.inspect;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.SearchMessageNode;

/**
 * Contains mapping data for an {@link Alias}object
 */
public class Mapping extends SearchXMLObject {

  public static String CLASS_VERSION =
 "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/Mapping.java#3 $$Change: 1174377 $";
  
  private String value;
  private Integer rank;
  private String target;
  
  @Override
  public String getRequestTag() {
    return "mapping";
  }
  
  /**
   * Builds a Mapping object from a search message node
   * 
   * @param root - the root node containing mapping data
   * @return a Mapping object containing mapping data from the node
   */
  public static Mapping fromXmlParser(SearchMessageNode root) {
    Mapping map = new Mapping();
    map.setValue(root.getStringAttrVal(VALUE));
    map.setRank(root.getIntegerAttrVal(RANK));
    map.setTarget(root.getStringElementVal());
    return map;
  }
  
  @Override
  protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException {
    appendRequiredAttr(sb, VALUE, getValue());
    // Rank is required on output, so a Mapping read from an element without a rank cannot be
    // written back.
    appendRequiredAttr(sb, RANK, getRank());    
  }

  @Override
  protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
    // The target is appended as is, with no escaping, and a null target is written as the text
    // "null".
    sb.append(getTarget());
  }

  /**
   * Gets the alias value
   * 
   * @return the alias value
   */
  public String getValue() {
    return value;
  }

  /**
   * Sets the alias value
   * 
   * @param value - the alias value
   */
  public void setValue(String value) {
    this.value = value;
  }

  /**
   * Gets the rank the alias is given
   * 
   * @return the rank the alias is given
   */
  public Integer getRank() {
    return rank;
  }

  /**
   * Sets the rank
   * 
   * @param rank the rank the alias is given
   */
  public void setRank(Integer rank) {
    this.rank = rank;
  }

  /**
   * Gets the lemma
   * 
   * @return the lemma
   */
  public String getTarget() {
    return target;
  }

  /**
   * Sets the lemma
   * 
   * @param target - lemma
   */
  public void setTarget(String target) {
    this.target = target;
  }

  private static final String VALUE = "value";
  private static final String RANK = "rank";
}
