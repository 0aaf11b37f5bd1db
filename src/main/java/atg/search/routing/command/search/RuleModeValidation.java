/*
 * Gives BaseValidation the XML element tag ruleMode; every other behaviour is inherited unchanged
 * from BaseValidation.
 */
package atg.search.routing.command.search;

public class RuleModeValidation extends BaseValidation {
    public static String CLASS_VERSION = 
        "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/RuleModeValidation.java#3 $$Change: 1174377 $";
    
    public RuleModeValidation() { }
    
    public String getRequestTag() {
        return "ruleMode";
    }

}
