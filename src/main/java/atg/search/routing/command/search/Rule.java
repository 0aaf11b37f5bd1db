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
 *  The Rule class implements the Serializable interface
 *  Result : This class represents a rule with its name, id,
 *  total and the list of documents it applies to.
 * 
 *****************************************************************/
public class Rule extends SearchXMLObject implements Serializable {
    public static String CLASS_VERSION = 
        "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/Rule.java#3 $$Change: 1174377 $";
	private String mName;
	private int    mId;
	private int    mTotal;
	
    private List<ExcludedDocument> mDocuments;

	//---------------------------------------------------------------------------
	// all these variables are the names of the XML properties or elements
	//---------------------------------------------------------------------------
	private static final String DOCUMENT    = "document";
	private static final String RULE        = "rule";
	private static final String NAME        = "name";
	private static final String ID          = "id";
	private static final String TOTAL       = "total";

	
	//---------------------------------------------------------------------------
	/** Checks if the Rule instance is equal to the specified object ie if 
	 *  the specified object is of the same class and has the same content 
	 *
	 *  @return true  if the Rule instance is equal to the specified object
	 *  @return false if the Rule instance is not equal to the specified object
	 *
	 *  @param  pObject  the object to compare to
	 */
	public boolean equals(Object pObject){
		// The instanceof test also rejects null, so the explicit null check changes nothing; a
		// subclass instance can compare equal to a plain Rule.
		if (pObject != null && pObject instanceof Rule){
		   Rule r = (Rule)pObject;
		   
		   // Name, id, total and the document list must all match; the list comparison is
		   // delegated to Diff.compare, so a null list and an empty list are equal only if Diff
		   // treats them so.
		   return (Diff.compare(getName()       , r.getName())       
		   	    && Diff.compare(getId()         , r.getId())			   	
	            && Diff.compare(getTotal()      , r.getTotal())
	            && Diff.compare(getDocuments()  , r.getDocuments()));
		} else {
			return false;
		}

	}
	
	public int hashCode() {
	    // Must use the same four fields as equals so that equal rules hash alike; the terms are
	    // summed, so swapping values between fields can give the same hash.
	    return HashUtil.hashCode(getName()) 
	        + HashUtil.hashCode(getId())
	        + HashUtil.hashCode(getTotal())
	        + HashUtil.hashCode(getDocuments());
	}

    /** 
     * Gets the rule name
     *
     * @return a String object
     */  
	public String getName() {
		return mName;
	}

    /** 
     * Sets the rule name
     *
     * @param pName - a String object
     */  
	public void setName(String pName) {
		mName = pName;
	}

    /** 
     * Gets the rule id
     *
     * @return an integer
     */  
	public int getId() {
		return mId;
	}

    /** 
     * Sets the rule id
     *
     * @param pId - an integer
     */  
	public void setId(int pId) {
		mId = pId;
	}

    /** 
     * Gets the total
     *
     * @return an integer
     */  
	public int getTotal() {
		return mTotal;
	}

    /** 
     * Sets the total
     *
     * @param pTotal - an integer
     */  
	public void setTotal(int pTotal) {
		mTotal = pTotal;
	}

    /** 
     * Gets the List of documents 
     *
     * @return a List object
     */  
	public List<ExcludedDocument> getDocuments() {
		return mDocuments;
	}

    /** 
     * Sets the List of documents 
     *
     * @param pDocuments - a List object
     */  
	public void setDocuments(List<ExcludedDocument> pDocuments) {
		mDocuments = pDocuments;
	}

    /** 
     * Adds a document to the list of documents
     *
     * @param pDocument - an ExcludedDocument object
     */  
	void addDocument(ExcludedDocument pDocument){
		
		// The list is created lazily, so a rule parsed without any document child keeps a null
		// list rather than an empty one.
		if (mDocuments == null){
			mDocuments = new ArrayList<ExcludedDocument>();
		}
		
		mDocuments.add(pDocument);		
	}
        
	
	/**
	 * This method parses a rule element and its document children.
	 * It creates a Rule object.
	 * 
	 * @param  pXml the root of a rule element
	 * 
	 * @return Rule
	 */	
	protected static Rule fromXmlParser(SearchMessageNode pXml) {

		Rule r = new Rule();
		
	    // Attributes are read through the node helpers; what a missing id or total yields is up to
	    // getIntAttrVal.
	    r.setName(pXml.getStringAttrVal(NAME));
	    r.setId(pXml.getIntAttrVal(ID));
	    r.setTotal(pXml.getIntAttrVal(TOTAL));
	    
		// Every document child becomes one ExcludedDocument, kept in document order.
		for (SearchMessageNode docIdx : pXml.getChildren(DOCUMENT)){

		    r.addDocument(ExcludedDocument.fromXmlParser(docIdx));

		}
			
		return r;
		
	}
	
    @Override
    public String getRequestTag() {
        return RULE;
    }
    
    protected void getAttributeXML (StringBuilder sb) throws IncompleteCommandException {
        // Each attribute is written as optional, so an absent name does not raise
        // IncompleteCommandException here.
        appendOptionalAttr(sb, NAME, getName());
        appendOptionalAttr(sb, ID, getId());
        appendOptionalAttr(sb, TOTAL, getTotal());
    }
    
    protected void getBodyXML (StringBuilder sb) throws IncompleteCommandException {
        
        // A null document list writes an empty body instead of failing.
        if(getDocuments() != null) {
            for (ExcludedDocument e : getDocuments()) {
                appendOptionalElem(sb, DOCUMENT, e);
            }
        }
        
    }

}
