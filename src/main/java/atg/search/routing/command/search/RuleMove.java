package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;

import java.io.Serializable;

/****************************************************************
 * 
 *  The RuleMove class implements the Serializable interface
 *  Result : This class represents a movement in the ranking
 *  of a document.
 * 
 *****************************************************************/
public abstract class RuleMove extends SearchXMLObject implements Serializable {
    public static String CLASS_VERSION = 
        "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/RuleMove.java#3 $$Change: 1174377 $";
	private float  mScore;
	private String mRule;

	//---------------------------------------------------------------------------
	// name of the XML score attribute
	//---------------------------------------------------------------------------
	private static final String SCORE = "score";

	
	//---------------------------------------------------------------------------
	/** Checks if the RuleMove instance is equal to the specified object ie if 
	 *  the specified object is of the same class and has the same content 
	 *
	 *  @return true  if the RuleMove instance is equal to the specified object
	 *  @return false if the RuleMove instance is not equal to the specified object
	 *
	 *  @param  pObject  the object to compare to
	 */
	public boolean equals(Object pObject){
		// Equality compares score and rule text only, so instances of two different subclasses
		// with equal values count as equal.
		if (pObject != null && pObject instanceof RuleMove){
		   RuleMove r = (RuleMove)pObject;
		   
		   // The float score is compared through Diff.compare, so exactness depends on that
		   // helper.
		   return (Diff.compare(getScore()  , r.getScore())
		        && Diff.compare(getRule()  , r.getRule()));
		} else {
			return false;
		}

	} // end of equals(Object)
	
	
	public int hashCode() {
	    // Built from the same two fields that equals compares.
	    return HashUtil.hashCode(getScore()) + HashUtil.hashCode(getRule());
	}

    /** 
     * Gets the score
     *
     * @return a float
     */  
	public float getScore() {
		return mScore;
	}

    /** 
     * Sets the score 
     *
     * @param pScore - a float
     */  
	public void setScore(float pScore) {
		mScore = pScore;
	}

	
    /** 
     * Gets the rule
     *
     * @return a String object
     */  
	public String getRule() {
		return mRule;
	}

    /** 
     * Sets the rule
     *
     * @param pRule - a String object
     */  
	public void setRule(String pRule) {
		mRule = pRule;
	}

	/**
	 * Reads the rule from the element value and the score from its attribute.
	 * 
	 * @param  pRoot the element to parse
	 * 
	 */	
	protected void fromXmlParser(SearchMessageNode pRoot) {		
		// The rule is the element text content, not an attribute, while the score comes from the
		// score attribute.
		setRule(pRoot.getValue());
		setScore(pRoot.getFloatAttrVal(SCORE));
	}
	
    protected void getBodyXML (StringBuilder sb) throws IncompleteCommandException {
        // The rule text is required on output; a null rule here makes XML generation fail with
        // IncompleteCommandException.
        appendRequiredValue(sb, getRule());
    }
    
    protected void getAttributeXML (StringBuilder sb) throws IncompleteCommandException {
        // The score is a primitive, so some value is always passed, 0.0 when never set.
        appendOptionalAttr(sb, SCORE, getScore());
    }
	
}
