package atg.search.routing.command.search;

/**
 * Validation bound to the "refineElement" request tag.
 */
public class RefineElementValidation extends BaseValidation {
  /**
   * Class version string
   */
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/RefineElementValidation.java#3 $$Change: 1174377 $";

  /**
   * Returns a request tag.
   *
   * @return The request tag.
   */
  public String getRequestTag() {
    // This must match the request element name exactly.
    return "refineElement";
  }
}
