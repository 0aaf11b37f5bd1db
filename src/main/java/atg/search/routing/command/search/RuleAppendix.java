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
 *  The RuleAppendix class implements the Serializable interface
 *  Result : This class represents a set of appendix rules
 * 
 *****************************************************************/
public class RuleAppendix extends SearchXMLObject implements Serializable {
    public static String CLASS_VERSION = 
        "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/RuleAppendix.java#3 $$Change: 1174377 $";
    
	private List<AppendixRule> mRules;

	//---------------------------------------------------------------------------
	// all these variables are the names of the XML elements
	//---------------------------------------------------------------------------
	private static final String RULE_APPENDIX	= "ruleAppendix";
	private static final String RULE	 		= "rule";

	
	//---------------------------------------------------------------------------
	/** Checks if the RuleAppendix instance is equal to the specified object ie if 
	 *  the specified object is of the same class and has the same content 
	 *
	 *  @return true  if the RuleAppendix instance is equal to the specified object
	 *  @return false if the RuleAppendix instance is not equal to the specified object
	 *
	 *  @param  pObject  the object to compare to
	 */
	public boolean equals(Object pObject) {
		if (pObject != null && pObject instanceof RuleAppendix){
		   RuleAppendix r = (RuleAppendix)pObject;
		   
		   // Equality depends only on the rule list, in order, as judged by Diff.compare.
		   return (Diff.compare(getRules()  , r.getRules()));
		} else {
			return false;
		}

	} // end of equals(Object)
	
	
	public int hashCode() {
	    // Hashes the same single field that equals compares, keeping the two consistent.
	    return HashUtil.hashCode(getRules());
	}

    /** 
     * Gets the list of rules
     *
     * @return a List object made of AppendixRule objects
     */  
	public List<AppendixRule> getRules() {
		return mRules;
	}

    /** 
     * Sets the list of rules
     *
     * @param pRules - a List object
     */  
	public void setRules(List<AppendixRule> pRules) {
		mRules = pRules;
	}

    /** 
     * Adds a rule to the mRules List
     *
     * @param pRule - an AppendixRule object
     */  
	void addRule(AppendixRule pRule){
		
		if (mRules == null){
			mRules = new ArrayList<AppendixRule>();
		}
		
		mRules.add(pRule);		
	}

	
	/**
	 * Look up an appendix rule by name and id
	 * 
	 * @return the rule or null if there is no rule with this name and id
	 */	
	public AppendixRule getRule(String pName , int pId){
		
		// Returns the first match in list order, so after a merge an earlier rule with the same
		// name and id hides later ones; a null pName never matches because the rule name must be
		// non-null.
		if (mRules != null)
			for (AppendixRule rule : mRules)
				if (rule.getName() != null && rule.getName().equals(pName) && rule.getId() == pId)
					return rule;
		
		return null;
		
	}
	
	
	/**
	 * This method parses the ruleAppendix child of the given element.
	 * It creates a RuleAppendix object, or returns null if there are no rules.
	 * 
	 * @param  pXml the element containing the ruleAppendix element
	 * 
	 * @return RuleAppendix
	 */	
	protected static RuleAppendix fromXmlParser(SearchMessageNode pXml) {
	
		// The object is made only when the first rule child is seen, so callers get null both when
		// the element is missing and when it has no rule children.
		RuleAppendix ra = null;
		SearchMessageNode idx = pXml.getChild(RULE_APPENDIX);
		
		if (idx != null) {
			for (SearchMessageNode ruleIdx : idx.getChildren(RULE)) {
				if (ra == null) {
					ra = new RuleAppendix();
				}

				// Rules are appended in document order, which also decides which duplicate getRule
				// finds first.
				ra.addRule(AppendixRule.fromXmlParser(ruleIdx));
			}
		}

		return ra;
	}

    @Override
    public String getRequestTag() {
        return RULE_APPENDIX;
    }
    
    protected void getBodyXML (StringBuilder sb) throws IncompleteCommandException {
        
        // A null rule list produces an empty ruleAppendix body.
        if (getRules() != null) {
            for (AppendixRule r : getRules()) {
                appendOptionalElem(sb, RULE, r);
            }
        }
        
    }
    
    /**
     * Appends the other appendix's rules after this one's without removing duplicates; the same
     * AppendixRule objects end up shared by both appendices.
     */
    void merge (RuleAppendix pRuleAppendix) {
        
        if (pRuleAppendix != null && pRuleAppendix.getRules() != null) {
            for (AppendixRule r : pRuleAppendix.getRules()) {
                addRule(r);
            }
        }
        
    }
    
}
