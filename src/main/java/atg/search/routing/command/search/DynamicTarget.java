package atg.search.routing.command.search;

import java.util.List;

/**
 * This class is used to persist Dynamic Target definitions.
 */
public class DynamicTarget {
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/DynamicTarget.java#3 $$Change: 1174377 $";
  
  /**
   * The name of the search environment that will be generated.
   */
  private String searchEnvironmentName;

  /**
   * The list of content set identifiers that will be in the generated search environment.
   */
  private List<String> contentSets;

  /**
   * The constraints that control which of the document sets returned by the content set
   * identifiers will be queried.
   */
  private ConstraintsGroup documentSetConstraint;

  public String getSearchEnvironmentName() {
    return this.searchEnvironmentName;
  }

  public void setSearchEnvironmentName(String searchEnvironmentName) {
    this.searchEnvironmentName = searchEnvironmentName;
  }

  public List<String> getContentSets() {
    return this.contentSets;
  }

  public void setContentSets(List<String> contentSets) {
    this.contentSets = contentSets;
  }

  public ConstraintsGroup getDocumentSetConstraint() {
    return this.documentSetConstraint;
  }

  public void setDocumentSetConstraint(ConstraintsGroup documentSetConstraint) {
    this.documentSetConstraint = documentSetConstraint;
  }
}
