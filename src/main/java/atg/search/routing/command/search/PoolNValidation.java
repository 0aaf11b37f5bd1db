package atg.search.routing.command.search;

/**
 * Validation for the 'poolN' tag.
 */

public class PoolNValidation extends BaseValidation {

    public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/PoolNValidation.java#3 $$Change: 1174377 $";
    
    /**
     * The name of the tag for this validation
     */
    @Override
    public String getRequestTag () {
        // The tag name this validation applies to; it must match the request element spelled
        // exactly 'poolN'.
        return "poolN";
    }    
}
