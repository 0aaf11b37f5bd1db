package atg.search.routing.command.search;

/**
 * Docset ranking expression, written as a "set" element whose content is the docset.
 */
public class RankingExpressionGroupSet extends RankingExpressionGroupBasic {
  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/RankingExpressionGroupSet.java#3 $$Change: 1174377 $";

  private Boolean subdirs;
  private String docset;

  /**
   * Constructs a <code>RankingExpressionGroupSet</code> object.  Sets
   * the docset and specifies whether or not to search under
   * subdirectories.
   *
   * @param pDocset The docset.
   * @param pSubdirs <code>True</code> if should search under
   * subdirectories.
   */
  public RankingExpressionGroupSet(String pDocset,
                                   Boolean pSubdirs) {
    this.docset = pDocset;
    this.subdirs = pSubdirs;
  }

  /**
   * Constructs a <code>RankingExpressionGroupSet</code> object.  Sets
   * the docset. Subdirectory search behavior is not specified in this
   * case.
   *
   * @param pDocset The docset.
   */
  public RankingExpressionGroupSet(String pDocset) {
    // Subdirs stays null here, so the attributes string is empty.
    this.docset = pDocset;
  }

  /**
   * Gets the docset.
   *
   * @return The docset.
   */
  public String getDocset() {
    return this.docset;
  }

  /**
   * Sets the docset.
   *
   * @param pDocset The docset.
   */
  public void setDocset(String pDocset) {
    this.docset = pDocset;
  }

  /**
   * Gets the subdirectory behavior attribute.
   *
   * @return <code>True</code> if should search under
   * subdirectories.
   */
  public Boolean isSubdirs() {
    return this.subdirs;
  }

  /**
   * Sets the subdirectory behavior attribute.
   *
   * @param pSubdirs <code>True</code> if should search under
   * subdirectories.
   */
  public void setSubdirs(Boolean pSubdirs) {
    this.subdirs = pSubdirs;
  }

  /**
   * Gets the expression name.
   *
   * @return The string "set".
   */
  protected String getExpressionName() {
    return "set";
  }

  /**
   * Gets the attributes XML.
   *
   * @return The attributes XML.
   */
  protected String getAttributesXML() {
    // The attribute is written only when subdirs is set. Its text comes from Boolean.toString,
    // giving "subdirs='true'" or "subdirs='false'".
    return (isSubdirs() != null ? "subdirs='" + isSubdirs() + "'" : "");
  }

  /**
   * Gets the content of the element.
   *
   * @return The docset.
   */
  protected String getValue() {
    return getDocset();
  }
}
