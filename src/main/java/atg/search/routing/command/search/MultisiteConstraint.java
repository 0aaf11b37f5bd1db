/*
 * Builds the siteConstraint element from up to three sources: a ConstraintsGroup of site
 * constraints, an additional DocumentSetConstraint, and an allConstraints value. allConstraints is
 * set directly, parsed from XML, or assembled during serialization. getBodyXML writes one of these
 * in a fixed order of priority. When both site and additional constraints exist, it wraps them in
 * a new group joined by the additional-constraints operation, and the site group uses the site
 * operation. Both parsing paths fill only allConstraints.
 */
package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;
import atg.search.routing.utils.SearchMessageParser;

/**
 * Constraint for the siteConstraint tag. Site constraints and additional
 * constraints are combined in a group using the additional constraints operation.
 */
public class MultisiteConstraint extends BaseConstraint {

    public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/MultisiteConstraint.java#3 $$Change: 1174377 $"; //$NON-NLS-1$

    private static final String SITE_CONSTRAINT = "siteConstraint"; //$NON-NLS-1$

	private DocumentSetConstraint additionalConstraints;
    
    private ConstraintsGroup    siteConstraints;

    private DocumentSetConstraint allConstraints;
    
	/**
	 * Defaults to AND; this operation joins the site group and the additional constraints when
	 * both are present.
	 */
	private BooleanExpressionType additionalConstraintsOperation = BooleanExpressionType.AND;

	/**
	 * Defaults to OR; it is copied onto the site group each time the body is written.
	 */
	private BooleanExpressionType siteConstraintsOperation = BooleanExpressionType.OR;
	
    /**
     * All five fields are compared. getBodyXML can replace allConstraints, so the same instance
     * may compare differently before and after it is serialized.
     */
    @Override
    public boolean equals(Object pObject) {
        if (pObject == null || pObject instanceof MultisiteConstraint == false) return false;
        MultisiteConstraint r = (MultisiteConstraint) pObject;

        if(!Diff.compare(getAdditionalConstraints(),
                            r.getAdditionalConstraints())) return false;
        if(!Diff.compare(getSiteConstraints(),
                            r.getSiteConstraints())) return false;
        if(!Diff.compare(getAllConstraints(),
                            r.getAllConstraints())) return false;
        if(!Diff.compare(getAdditionalConstraintsOperation(),
                            r.getAdditionalConstraintsOperation())) return false;
        if(!Diff.compare(getSiteConstraintsOperation(),
                            r.getSiteConstraintsOperation())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return HashUtil.hashCode(getAdditionalConstraints())+
                HashUtil.hashCode(getSiteConstraints())+
                HashUtil.hashCode(getAllConstraints())+
                HashUtil.hashCode(getAdditionalConstraintsOperation())+
                HashUtil.hashCode(getSiteConstraintsOperation());
    }
 
    
    @Override
    public String getRequestTag() {
        return SITE_CONSTRAINT;
    }
    
    public DocumentSetConstraint getAdditionalConstraints() {
		return additionalConstraints;
	}

	public void setAdditionalConstraints(
			DocumentSetConstraint additionalConstraints) {
		this.additionalConstraints = additionalConstraints;
	}

	/**
	 * Callers must set additionalConstraints first; the result is that object's own getXml.
	 */
	public String getAdditionalConstraintsXml() {
		return additionalConstraints.getXml();
	}

	/**
	 * An empty string leaves the field unchanged, and so does a parser that comes back null. The
	 * argument must be non-null because length() is called on it.
	 */
	public void setAdditionalConstraintsXml(String additionalConstraintsXml) {
        if (additionalConstraintsXml.length()>0) {
            SearchMessageParser parser = DocumentSetConstraint.getParser(additionalConstraintsXml);
            if (parser != null)
                additionalConstraints = DocumentSetConstraint.createFromXML(parser.getRoot());
		}
	}

	public BooleanExpressionType getAdditionalConstraintsOperation() {
        return additionalConstraintsOperation;
    }

    public void setAdditionalConstraintsOperation(
            BooleanExpressionType pAllConstraintsOperation) {
        this.additionalConstraintsOperation = pAllConstraintsOperation;
    }

    public ConstraintsGroup getSiteConstraints() {
		return siteConstraints;
	}

	public void setSiteConstraints(ConstraintsGroup siteConstraints) {
		this.siteConstraints = siteConstraints;
	}

	public void setSiteConstraintsOperation(BooleanExpressionType pOperation) {
		siteConstraintsOperation = pOperation;
	}
	
	public BooleanExpressionType getSiteConstraintsOperation() {
		return siteConstraintsOperation;
	}
	
	public DocumentSetConstraint getAllConstraints() {
        return allConstraints;
    }
	
	public void setAllConstraints(DocumentSetConstraint allConstraints){
		this.allConstraints = allConstraints;
	}

	/**
	 * Returns true when any one of the three sources is set.
	 */
	public boolean hasConstraints() {
		return getSiteConstraints() != null || getAdditionalConstraints() != null
				|| getAllConstraints() != null;
	}
    
	@Override
    protected void getBodyXML(StringBuilder pBuf) throws IncompleteCommandException {
    	// Both sources are present, so a new group is built. This overwrites any allConstraints
    	// that was set or parsed earlier, and it does so again on each call.
    	if(getAdditionalConstraints() != null && getSiteConstraints() != null ){
	    		allConstraints = new ConstraintsGroup();
	    		((ConstraintsGroup)allConstraints).setOperation(getAdditionalConstraintsOperation());
	    		// This mutates the ConstraintsGroup that the caller supplied, setting its
	    		// operation to the current site operation.
	    		getSiteConstraints().setOperation(getSiteConstraintsOperation());
	    		((ConstraintsGroup)allConstraints).add(getSiteConstraints());
	    		((ConstraintsGroup)allConstraints).add(getAdditionalConstraints());
	    		
	    		appendOptionalElem(pBuf,getAllConstraints().getRequestTag(),getAllConstraints());
	    }else if(getSiteConstraints() != null){
    		// With only site constraints, the site operation is still applied to the group before
    		// it is written under its own tag.
    		getSiteConstraints().setOperation(getSiteConstraintsOperation());
			appendOptionalElem(pBuf,getSiteConstraints().getRequestTag(),getSiteConstraints());
    	}else if (getAdditionalConstraints() != null){
			// Additional constraints alone are written as they are, under their own request tag.
			appendOptionalElem(pBuf,getAdditionalConstraints().getRequestTag(),getAdditionalConstraints());
    	}else if(getAllConstraints() != null){
    		// allConstraints is used only when neither site nor additional constraints are set;
    		// when nothing is set, the body stays empty.
    		appendOptionalElem(pBuf,getAllConstraints().getRequestTag(),getAllConstraints());
    	}
    }

	/**
     * Set all constraints from the parse tree.
     *
     * @param pRoot -
     *            Node in the parse tree
     * @return This object.
     */
    @Override
    protected DocumentSetConstraint createFromParser(SearchMessageNode pRoot) {
        // A null root leaves allConstraints unchanged; either way, this same instance is returned.
        if(pRoot != null){
        		setAllConstraints(DocumentSetConstraint.createFromXML(pRoot));
        }
        return this;
    }
    
	/**
	 * Produces an instance whose site and additional constraints are null, so getBodyXML falls
	 * through to write the parsed allConstraints.
	 */
	public static MultisiteConstraint createFromXML(SearchMessageNode pXml) {
		DocumentSetConstraint dsc = DocumentSetConstraint.createFromXML(pXml);
		MultisiteConstraint msc = new MultisiteConstraint();
		msc.setAllConstraints(dsc);
		return msc;
	}
}
