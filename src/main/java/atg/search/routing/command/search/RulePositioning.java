package atg.search.routing.command.search;

import atg.search.routing.utils.SearchMessageNode;

/**
 * Reuses the RuleExclusions list, merge and body writing; only the element name read and written
 * differs.
 */
public class RulePositioning extends RuleExclusions {
    public static String CLASS_VERSION = 
        "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/RulePositioning.java#3 $$Change: 1174377 $";
    
	private static final String RULE_POSITIONING = "rulePositioning";
	private static final String RULE             = "rule";

	/**
	 * This method parses the rulePositioning child of the given element.
	 * It creates a RulePositioning object, or returns null if there are no rules.
	 * 
	 * @param  pXml the element containing the rulePositioning element
	 * 
	 * @return RulePositioning
	 */	
	protected static RulePositioning fromXmlParser(SearchMessageNode pXml) {
	
		RulePositioning rp = null;
		
		// Looks for rulePositioning instead of ruleExclusions; like the parent, returns null when
		// the element is missing or holds no rule children.
		SearchMessageNode idx = pXml.getChild(RULE_POSITIONING);
		
		if (idx != null) {
				
			for (SearchMessageNode ruleIdx : idx.getChildren(RULE)) {
				if (rp == null) {
					rp = new RulePositioning();
				}

				rp.addRule(Rule.fromXmlParser(ruleIdx));
			}
		}

		return rp;
	}
	
    public String getRequestTag () {
        // Overrides the parent tag so these rules are written under rulePositioning; each call
        // returns a new String with the same text.
        return new String(RULE_POSITIONING);
    }

}
