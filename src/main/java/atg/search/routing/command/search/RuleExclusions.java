package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/****************************************************************
 * 
 *  The RuleExclusions class implements the Serializable interface
 *  Result : This class represents a set of rules
 * 
 *****************************************************************/
public class RuleExclusions extends SearchXMLObject implements Serializable {
    public static String CLASS_VERSION = 
        "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/RuleExclusions.java#3 $$Change: 1174377 $";
    
	private List<Rule> mRules;

	//---------------------------------------------------------------------------
	// all these variables are the names of the XML elements
	//---------------------------------------------------------------------------
	private static final String RULE		      = "rule";
	private static final String RULE_EXCLUSIONS   = "ruleExclusions";

	
	//---------------------------------------------------------------------------
	/** Checks if the RuleExclusions instance is equal to the specified object ie if 
	 *  the specified object is of the same class and has the same content 
	 *
	 *  @return true  if the RuleExclusions instance is equal to the specified object
	 *  @return false if the RuleExclusions instance is not equal to the specified object
	 *
	 *  @param  pObject  the object to compare to
	 */
	public boolean equals(Object pObject){
		if (pObject != null && pObject instanceof RuleExclusions){
		   RuleExclusions r = (RuleExclusions)pObject;
		   
		   // Equality depends only on the rule list, in order, as judged by Diff.compare.
		   return (Diff.compare(getRules()  , r.getRules()));
		} else {
			return false;
		}

	} 
	
	
	public int hashCode() {
	    // Hashes the same single field that equals compares, keeping the two consistent.
	    return HashUtil.hashCode(getRules());
	}

    /** 
     * Gets the list of rules
     *
     * @return a List object made of Rule objects
     */  
	public List<Rule> getRules() {
		return mRules;
	}

    /** 
     * Sets the list of rules
     *
     * @param pRules - a List object
     */  
	public void setRules(List<Rule> pRules) {
		mRules = pRules;
	}

    /** 
     * Adds a rule to the mRules List
     *
     * @param pRule - a Rule object
     */  
	void addRule(Rule pRule){
		
		// The list is created lazily; an instance built without rules keeps a null list.
		if (mRules == null){
			mRules = new ArrayList<Rule>();
		}
		
		mRules.add(pRule);		
	}


	/**
	 * This method parses the ruleExclusions child of the given element.
	 * It creates a RuleExclusions object, or returns null if there are no rules.
	 * 
	 * @param  pXml the element containing the ruleExclusions element
	 * 
	 * @return RuleExclusions
	 */	
	protected static RuleExclusions fromXmlParser(SearchMessageNode pXml) {
	
		// Created only on the first rule child, so a missing or empty ruleExclusions element
		// yields null rather than an empty object.
		RuleExclusions re = null;
		
		SearchMessageNode idx = pXml.getChild(RULE_EXCLUSIONS);
		
		if (idx != null) {
				
			for (SearchMessageNode ruleIdx : idx.getChildren(RULE)) {
				if (re == null) {
					re = new RuleExclusions();
				}

				// Each rule child is parsed by Rule.fromXmlParser and added in document order.
				re.addRule(Rule.fromXmlParser(ruleIdx));
			}
		}

		return re;
	}


    @Override
    public String getRequestTag() {
        return RULE_EXCLUSIONS;
    }
    
    protected void getBodyXML (StringBuilder sb) throws IncompleteCommandException {
        
        // A null rule list produces an empty body.
        if (getRules() != null) {
            for (Rule r : getRules()) {
                appendOptionalElem(sb, RULE, r);
            }
        }
        
    }
    
    /**
     * Appends the other set's rules after this one's with no deduplication; the Rule objects are
     * shared, not copied, and a null argument or list is ignored.
     */
    public void merge (RuleExclusions pRuleExclusions) {
        
        if (pRuleExclusions != null && pRuleExclusions.getRules() != null) {
            for (Rule r : pRuleExclusions.getRules()) {
                addRule(r);
            }
        }
        
    }
    
}
