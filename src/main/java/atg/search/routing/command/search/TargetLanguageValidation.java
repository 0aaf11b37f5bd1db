/*
 * A validation element that differs from BaseValidation only in the request tag it reports.
 */
package atg.search.routing.command.search;

/**
 * Validation element for a target language.
 *
 * @version $Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/TargetLanguageValidation.java#3 $$Change: 1174377 $
 */
public class TargetLanguageValidation extends BaseValidation {
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/TargetLanguageValidation.java#3 $$Change: 1174377 $";

  /**
   * The returned name is the element tag this validation uses in its XML.
   */
  public String getRequestTag() {
    return "targetLanguage";
  }
}
