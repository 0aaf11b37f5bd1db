package atg.search.routing.command.search;

/** 
 * Validation for the 'prop' tag.
 */
public class PropValidation extends BaseValidation {
    
    public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/PropValidation.java#3 $$Change: 1174377 $";
    /**
     * The name of the tag for this validation
     */
    @Override
    public String getRequestTag () {
        // Must equal PropConstraint.TAG; the two are kept as separate literals.
        return "prop";
    }    
}
