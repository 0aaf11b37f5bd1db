package atg.search.routing.command.search;

/**
 * SetValidation This command validates the path to a content directory.
 */

public class SetValidation extends BaseValidation {
    /**
     * a version string.
     */
    static public String CLASS_VERSION =
        "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/SetValidation.java#3 $$Change: 1174377 $";

    /**
     * Shares the "set" tag with SetConstraint, so both serialize to the same element name.
     */
    @Override
    public String getRequestTag() {
        return "set";
    }
}
