package atg.search.routing.command.inspect;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.SearchMessageNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Ranking
 * 
 */
public class Ranking extends SearchXMLObject {
  /** Version Information */
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/Ranking.java#3 $$Change: 1174377 $";

  /** Begin, End Tags */
  private static final String RANKING = "ranking"; //$NON-NLS-1$

  /** Attribute Tags */
  private static final String METHOD = "method"; //$NON-NLS-1$

  /** Body Tags */
  private static final String PROPERTY = "property"; //$NON-NLS-1$

  /** Class Variables */
  private String method;
  private List<RankingProperty> properties = new ArrayList<RankingProperty>();

  /**
   * {@inheritDoc}
   */
  @Override
  public String getRequestTag() {
    return RANKING;
  }

  /**
   * Create ranking.
   * 
   * @param root ranking xml node
   * @return the ranking, empty if root is null
   */
  static Ranking fromXmlParser(SearchMessageNode root) {
    Ranking rank = new Ranking();
    if (root != null) {
      // Set field values
      rank.setMethod(root.getStringAttrVal(METHOD));
      // Only property children are read, in document order.
      for (SearchMessageNode prop : root.getChildren(PROPERTY)) {
        rank.getProperties().add(RankingProperty.fromXmlParser(prop));
      }
    }
    return rank;
  }

  @Override
  protected void getAttributeXML(StringBuilder sb)
      throws IncompleteCommandException {
    // The method is passed as required. A Ranking built from a null root has a null method.
    appendRequiredAttr(sb, METHOD, getMethod());
  }

  @Override
  protected void getBodyXML(StringBuilder sb)
      throws IncompleteCommandException {
    // This loop reads the field directly, so setProperties(null) makes serializing throw
    // NullPointerException.
    for (int i = 0; i < properties.size(); i++) {
      appendRequiredElem(sb, PROPERTY, properties.get(i));
    }
  }

  /**
   * @return the method
   */
  public String getMethod() {
    return method;
  }

  /**
   * @param method the method to set
   */
  public void setMethod(String method) {
    this.method = method;
  }

  /**
   * @return the properties
   */
  public List<RankingProperty> getProperties() {
    return properties;
  }

  /**
   * @param properties the properties to set
   */
  public void setProperties(List<RankingProperty> properties) {
    this.properties = properties;
  }
}
