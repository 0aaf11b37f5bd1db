package atg.search.routing.command.search;

/**
 * SortPropValidation This command validates a single value to be sorted on.
 */

public class SortPropValidation extends BaseValidation {
    /**
     * a version string.
     */
    static public String CLASS_VERSION =
        "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/SortPropValidation.java#3 $$Change: 1174377 $";

    @Override
    public String getRequestTag() {
        // The tag names the element that carries the single sort value to validate.
        return "sortProp";
    }
}
