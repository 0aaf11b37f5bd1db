package atg.search.routing.command.search;

/**
 * Specifies zone validation status for the outcome of a successful linguistic
 * processing for a sentence zone query in which active lexers have been disabled.
 */
public class ActiveSentenceZoneValidation extends BaseValidation {

  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/ActiveSentenceZoneValidation.java#3 $$Change: 1174377 $";

  /**
         * {@inheritDoc}
         */
  @Override
  public String getRequestTag() {
    // This tag is also what getType() reports, so changing it changes both the serialized element
    // name and the zone type seen by callers.
    return "activeSentenceZones";
  }

}
