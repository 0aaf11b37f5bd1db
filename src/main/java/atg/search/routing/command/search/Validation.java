package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the validation entries of a response, grouped by resource type
 * (rule modes, rank configurations, refinement configurations, contexts and so on).
 * A resource type without entries has a null list.
 */
@SuppressWarnings("serial")
public class Validation extends SearchXMLObject implements Serializable {
    
    
    /** Holds the class version: revision and change.  */
    public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/Validation.java#3 $$Change: 1174377 $";
    
    //---------------------------------------
    // Member Variables
    //---------------------------------------
    private List<RuleModeValidation> mRuleModes;
    private List<RankConfigValidation> mRankConfigs;
    private List<RefineConfigValidation> mRefineConfigs;
    private List<ContextValidation> mContexts;
    private List<RankFormulaValidation> mRankFormulas;
    private List<RefineElementValidation> mRefineElements;
    private List<TargetLanguageValidation> mTargetLanguages;
    private List<DocSortPropValidation> mDocSortProps;
    private List<SortPropValidation> mSortProps;
    private List<ActiveSolutionZoneValidation> mActiveSolutionZones;
    private List<ActiveSentenceZoneValidation> mActiveSentenceZones;
    private List<PropValidation> mProps;
    private List<SetValidation> mSets;

    
    //---------------------------------------
    // Static final private variables
    //---------------------------------------
    private static final String VALIDATION="validation";
    private static final String RULE_MODE="ruleMode";
    private static final String RANK_CONFIG="rankConfig";
    private static final String REFINE_CONFIG="refineConfig";
    private static final String CONTEXT="context";
    private static final String RANK_FORMULA="rankFormula";
    private static final String REFINE_ELEMENT="refineElement";
    private static final String TARGET_LANGUAGE="targetLanguage";
    private static final String DOC_SORT_PROP="docSortProp";
    private static final String SORT_PROP="sortProp";
    private static final String ACTIVE_SOLUTION_ZONES="activeSolutionZones";
    private static final String ACTIVE_SENTENCE_ZONES="activeSentenceZones";
    private static final String PROP="prop";
    private static final String SET="set";


    /**
     * Compares this instance to another Validation object.
     * @param pO an object of the class
     * @return true if they are the same.
     */
    public boolean equals (Object pO ){
        // Every list is compared, including null against null; a null list and an empty list count
        // as different, since only the add methods create lists.
        if (pO != null && pO instanceof Validation) {
            Validation that = (Validation) pO;
           return 
            Diff.compare(getRuleModes(), that.getRuleModes())
            && Diff.compare(getRankConfigs(), that.getRankConfigs())
            && Diff.compare(getRefineConfigs(), that.getRefineConfigs())
            && Diff.compare(getContexts(), that.getContexts())
            && Diff.compare(getRankFormulas(), that.getRankFormulas())
            && Diff.compare(getRefineElements(), that.getRefineElements())
            && Diff.compare(getTargetLanguages(), that.getTargetLanguages())
            && Diff.compare(getDocSortProps(), that.getDocSortProps())
            && Diff.compare(getSortProps(), that.getSortProps())
            && Diff.compare(getActiveSolutionZones(), that.getActiveSolutionZones())
            && Diff.compare(getActiveSentenceZones(), that.getActiveSentenceZones())
            && Diff.compare(getProps(), that.getProps())
            && Diff.compare(getSets(), that.getSets())
            ;
        }
        return false;
    }
    
    //-----------------------------------------
    /** 
     * Provides a hashcode consistent with {@link #equals(Object)}.
     */
    public int hashCode() {
        // Sums the hash of each list in the same set of fields that equals compares; adding a
        // resource type requires updating equals, hashCode, fromXmlParser, getBodyXML and merge
        // together.
        int result;
        result = HashUtil.hashCode(getRuleModes());
        result += HashUtil.hashCode(getRankConfigs());
        result += HashUtil.hashCode(getRefineConfigs());
        result += HashUtil.hashCode(getContexts());
        result += HashUtil.hashCode(getRankFormulas());
        result += HashUtil.hashCode(getRefineElements());
        result += HashUtil.hashCode(getTargetLanguages());
        result += HashUtil.hashCode(getDocSortProps());
        result += HashUtil.hashCode(getSortProps());
        result += HashUtil.hashCode(getActiveSolutionZones());
        result += HashUtil.hashCode(getActiveSentenceZones());
        result += HashUtil.hashCode(getProps());
        result += HashUtil.hashCode(getSets());
        return result;
    }
    
    //---------------------------------------
    // Accessor methods
    //---------------------------------------
    /**
     * Returns list of SetValidation objects in this object.
     * @return List SetValidation objects.
     */
    public List<SetValidation> getSets() {
        return mSets;
    }
    /**
     * Sets list of SetValidation objects.
     * @beaninfo description The list of sets supplied with the response.
     * @beaninfo required false
     * @param pSets list of SetValidation objects.
     */
    public void setSets(List<SetValidation> pSets) {
        mSets = pSets;
    }
    
    /**
     * Adds one SetValidation object to the list.
     * @param pSet the SetValidation to add to the list.
     */
    void addSet (SetValidation pSet) {
        // The list is created on the first add, so a resource type with no entries stays null and
        // is distinguishable from one that was parsed with entries.
        if (mSets == null) {
            mSets = new ArrayList<SetValidation>();
        }
        mSets.add(pSet);
    }
    
    //---------------------------------------
    /**
     * Returns list of PropValidation objects in this object.
     * @return List PropValidation objects.
     */
    public List<PropValidation> getProps() {
        return mProps;
    }
    /**
     * Sets list of PropValidation objects.
     * @beaninfo description The list of properties supplied with the response.
     * @beaninfo required false
     * @param pProps list of PropValidation objects.
     */
    public void setProps(List<PropValidation> pProps) {
        mProps = pProps;
    }
    
    /**
     * Adds one PropValidation object to the list.
     * @param pProp the PropValidation to add to the list.
     */
    void addProp (PropValidation pProp) {
        if (mProps == null) {
            mProps = new ArrayList<PropValidation>();
        }
        mProps.add(pProp);
    }
    
    //---------------------------------------
    /**
     * Returns list of ActiveSentenceZoneValidation objects in this object.
     * @return List ActiveSentenceZoneValidation objects.
     */
    public List<ActiveSentenceZoneValidation> getActiveSentenceZones() {
        return mActiveSentenceZones;
    }
    /**
     * Sets list of ActiveSentenceZoneValidation objects.
     * @beaninfo description The list of active sentence zones supplied with 
     * the response.
     * @beaninfo required false
     * @param pActiveSentenceZones list of ActiveSentenceZoneValidation objects.
     */
    public void setActiveSentenceZones(List<ActiveSentenceZoneValidation> pActiveSentenceZones) {
        mActiveSentenceZones = pActiveSentenceZones;
    }
    
    /**
     * Adds one ActiveSentenceZoneValidation object to the list.
     * @param pActiveSentenceZone the ActiveSentenceZoneValidation to add to 
     * the list.
     */
    void addActiveSentenceZone (ActiveSentenceZoneValidation pActiveSentenceZone) {
        if (mActiveSentenceZones == null) {
            mActiveSentenceZones = new ArrayList<ActiveSentenceZoneValidation>();
        }
        mActiveSentenceZones.add(pActiveSentenceZone);
    }
    
    //---------------------------------------
    /**
     * Returns list of ActiveSolutionZoneValidation objects in this object.
     * @return List ActiveSolutionZoneValidation objects.
     */
    public List<ActiveSolutionZoneValidation> getActiveSolutionZones() {
        return mActiveSolutionZones;
    }
    /**
     * Sets list of ActiveSolutionZoneValidation objects.
     * @beaninfo description The list of active solution zones supplied with the 
     * response.
     * @beaninfo required false
     * @param pActiveSolutionZones list of ActiveSolutionZoneValidation objects.
     */
    public void setActiveSolutionZones(List<ActiveSolutionZoneValidation> pActiveSolutionZones) {
        mActiveSolutionZones = pActiveSolutionZones;
    }
    
    /**
     * Adds one ActiveSolutionZoneValidation object to the list.
     * @param pActiveSolutionZone the ActiveSolutionZoneValidation to add to the list.
     */
    void addActiveSolutionZone (ActiveSolutionZoneValidation pActiveSolutionZone) {
        if (mActiveSolutionZones == null) {
            mActiveSolutionZones = new ArrayList<ActiveSolutionZoneValidation>();
        }
        mActiveSolutionZones.add(pActiveSolutionZone);
    }
    
    //---------------------------------------
    /**
     * Returns list of SortPropValidation objects in this object.
     * @return List SortPropValidation objects.
     */
    public List<SortPropValidation> getSortProps() {
        return mSortProps;
    }
    /**
     * Sets list of SortPropValidation objects.
     * @beaninfo description The list of sort properties supplied with the 
     * response.
     * @beaninfo required false
     * @param pSortProps list of SortPropValidation objects.
     */
    public void setSortProps(List<SortPropValidation> pSortProps) {
        mSortProps = pSortProps;
    }
    
    /**
     * Adds one SortPropValidation object to the list.
     * @param pSortProp the SortPropValidation to add to the list.
     */
    void addSortProp (SortPropValidation pSortProp) {
        if (mSortProps == null) {
            mSortProps = new ArrayList<SortPropValidation>();
        }
        mSortProps.add(pSortProp);
    }
    
    //---------------------------------------
    /**
     * Returns list of DocSortPropValidation objects in this object.
     * @return List DocSortPropValidation objects.
     */
    public List<DocSortPropValidation> getDocSortProps() {
        return mDocSortProps;
    }
    /**
     * Sets list of DocSortPropValidation objects.
     * @beaninfo description The list of document sort properties supplied with 
     * the response.
     * @beaninfo required false
     * @param pDocSortProps list of DocSortPropValidation objects.
     */
    public void setDocSortProps(List<DocSortPropValidation> pDocSortProps) {
        mDocSortProps = pDocSortProps;
    }
    
    /**
     * Adds one DocSortPropValidation object to the list.
     * @param pDocSortProp the DocSortPropValidation to add to the list.
     */
    void addDocSortProp (DocSortPropValidation pDocSortProp) {
        if (mDocSortProps == null) {
            mDocSortProps = new ArrayList<DocSortPropValidation>();
        }
        mDocSortProps.add(pDocSortProp);
    }
    
    //---------------------------------------
    /**
     * Returns list of TargetLanguageValidation objects in this object.
     * @return List TargetLanguageValidation objects.
     */
    public List<TargetLanguageValidation> getTargetLanguages() {
        return mTargetLanguages;
    }
    /**
     * Sets list of TargetLanguageValidation objects.
     * @beaninfo description The list of target languages supplied with the 
     * response. 
     * @beaninfo required false
     * @param pTargetLanguages list of TargetLanguageValidation objects.
     */
    public void setTargetLanguages(List<TargetLanguageValidation> pTargetLanguages) {
        mTargetLanguages = pTargetLanguages;
    }
    
    /**
     * Adds one TargetLanguageValidation object to the list.
     * @param pTargetLanguage the TargetLanguageValidation to add to the list.
     */
    void addTargetLanguage (TargetLanguageValidation pTargetLanguage) {
        if (mTargetLanguages == null) {
            mTargetLanguages = new ArrayList<TargetLanguageValidation>();
        }
        mTargetLanguages.add(pTargetLanguage);
    }
    
    //---------------------------------------
    /**
     * Returns list of RefineElementValidation objects in this object.
     * @return List RefineElementValidation objects.
     */
    public List<RefineElementValidation> getRefineElements() {
        return mRefineElements;
    }
    /**
     * Sets list of RefineElementValidation objects.
     * @beaninfo description The list of refinement elements supplied with the 
     * response.
     * @beaninfo required false
     * @param pRefineElements list of RefineElementValidation objects.
     */
    public void setRefineElements(List<RefineElementValidation> pRefineElements) {
        mRefineElements = pRefineElements;
    }
    
    /**
     * Adds one RefineElementValidation object to the list.
     * @param pRefineElement the RefineElementValidation to add to the list.
     */
    void addRefineElement (RefineElementValidation pRefineElement) {
        if (mRefineElements == null) {
            mRefineElements = new ArrayList<RefineElementValidation>();
        }
        mRefineElements.add(pRefineElement);
    }
    
    //---------------------------------------
    /**
     * Returns list of RankFormulaValidation objects in this object.
     * @return List RankFormulaValidation objects.
     */
    public List<RankFormulaValidation> getRankFormulas() {
        return mRankFormulas;
    }
    /**
     * Sets list of RankFormulaValidation objects.
     * @beaninfo description The list of rank formulas supplied with the 
     * response.
     * @beaninfo required false
     * @param pRankFormulas list of RankFormulaValidation objects.
     */
    public void setRankFormulas(List<RankFormulaValidation> pRankFormulas) {
        mRankFormulas = pRankFormulas;
    }
    
    /**
     * Adds one RankFormulaValidation object to the list.
     * @param pRankFormula the RankFormulaValidation to add to the list.
     */
    void addRankFormula (RankFormulaValidation pRankFormula) {
        if (mRankFormulas == null) {
            mRankFormulas = new ArrayList<RankFormulaValidation>();
        }
        mRankFormulas.add(pRankFormula);
    }
    
    //---------------------------------------
    /**
     * Returns list of ContextValidation objects in this object.
     * @return List ContextValidation objects.
     */
    public List<ContextValidation> getContexts() {
        return mContexts;
    }
    /**
     * Sets list of ContextValidation objects.
     * @beaninfo description The list of contexts supplied with the response.
     * @beaninfo required false
     * @param pContexts list of ContextValidation objects.
     */
    public void setContexts(List<ContextValidation> pContexts) {
        mContexts = pContexts;
    }
    
    /**
     * Adds one ContextValidation object to the list.
     * @param pContext the ContextValidation to add to the list.
     */
    void addContext (ContextValidation pContext) {
        if (mContexts == null) {
            mContexts = new ArrayList<ContextValidation>();
        }
        mContexts.add(pContext);
    }
    
    //---------------------------------------
    /**
     * Returns list of RefineConfigValidation objects in this object.
     * @return List RefineConfigValidation objects.
     */
    public List<RefineConfigValidation> getRefineConfigs() {
        return mRefineConfigs;
    }
    /**
     * Sets list of RefineConfigValidation objects.
     * @beaninfo description The list of refinement configurations supplied with 
     * the response.
     * @beaninfo required false  
     * @param pRefineConfigs list of RefineConfigValidation objects.
     */
    public void setRefineConfigs(List<RefineConfigValidation> pRefineConfigs) {
        mRefineConfigs = pRefineConfigs;
    }
    
    /**
     * Adds one RefineConfigValidation object to the list.
     * @param pRefineConfig the RefineConfigValidation to add to the list.
     */
    void addRefineConfig (RefineConfigValidation pRefineConfig) {
        if (mRefineConfigs == null) {
            mRefineConfigs = new ArrayList<RefineConfigValidation>();
        }
        mRefineConfigs.add(pRefineConfig);
    }
    
    //---------------------------------------
    /**
     * Returns list of RankConfigValidation objects in this object.
     * @return List RankConfigValidation objects.
     */
    public List<RankConfigValidation> getRankConfigs() {
        return mRankConfigs;
    }
    /**
     * Sets list of RankConfigValidation objects.
     * @beaninfo description The list of ranking configurations supplied with 
     * the response.
     * @beaninfo required false
     * @param pRankConfigs list of RankConfigValidation objects.
     */
    public void setRankConfigs(List<RankConfigValidation> pRankConfigs) {
        mRankConfigs = pRankConfigs;
    }
    
    /**
     * Adds one RankConfigValidation object to the list.
     * @param pRankConfig the RankConfigValidation to add to the list.
     */
    void addRankConfig (RankConfigValidation pRankConfig) {
        if (mRankConfigs == null) {
            mRankConfigs = new ArrayList<RankConfigValidation>();
        }
        mRankConfigs.add(pRankConfig);
    }
    
    //---------------------------------------
    /**
     * Returns list of RuleModeValidation objects in this object.
     * @return List RuleModeValidation objects.
     */
    public List<RuleModeValidation> getRuleModes() {
        return mRuleModes;
    }
    /**
     * Sets list of RuleModeValidation objects.
     * @beaninfo description The list of modes supplied with the response.
     * @beaninfo required false
     * @param pRuleModes list of RuleModeValidation objects.
     */
    public void setRuleModes(List<RuleModeValidation> pRuleModes) {
        mRuleModes = pRuleModes;
    }
    
    /**
     * Adds one RuleModeValidation object to the list.
     * @param pRuleMode the RuleModeValidation to add to the list.
     */
    void addRuleMode (RuleModeValidation pRuleMode) {
        if (mRuleModes == null) {
            mRuleModes = new ArrayList<RuleModeValidation>();
        }
        mRuleModes.add(pRuleMode);
    }
    
    //---------------------------------------



    /**
     * Returns a validation object based on supplied XML.
     * @param pXml non-null XML document that may contain a validation element.
     * @return Validation object based on supplied XML, or null if there is no validation element.
     */
    static protected Validation fromXmlParser (SearchMessageNode pXml) {
        // Stays null when the node has no validation child, so callers can tell a response without
        // validation from one with an empty validation element.
        Validation result = null;
        SearchMessageNode parent = pXml.getChild(VALIDATION);
        // A validation element with no recognized children still yields an object, but every list
        // in it stays null.
        if (parent != null) {
            result = new Validation();
            
            // Build the ruleMode list.
            for (Iterator<SearchMessageNode> iter = parent.getChildren(RULE_MODE).iterator(); iter.hasNext(); ) {
                SearchMessageNode n = iter.next();
                RuleModeValidation ruleMode;
                ruleMode = new RuleModeValidation();
                // Each entry fills itself from its own node before being added; failures inside an
                // entry's parsing surface from here and leave the result partly built.
                ruleMode.fromXmlParser(n);
                result.addRuleMode(ruleMode);
            }
            // Build the rankConfig list.
            for (Iterator<SearchMessageNode> iter = parent.getChildren(RANK_CONFIG).iterator(); iter.hasNext(); ) {
                SearchMessageNode n = iter.next();           
                RankConfigValidation rankConfig;
                rankConfig = new RankConfigValidation();
                rankConfig.fromXmlParser(n);
                result.addRankConfig(rankConfig);
            }
            // Build the refineConfig list.
            for (Iterator<SearchMessageNode> iter = parent.getChildren(REFINE_CONFIG).iterator(); iter.hasNext(); ) {
                SearchMessageNode n = iter.next();
                RefineConfigValidation refineConfig;
                refineConfig = new RefineConfigValidation();
                refineConfig.fromXmlParser(n);
                result.addRefineConfig(refineConfig);
            }
            // Build the context list.
            for (Iterator<SearchMessageNode> iter = parent.getChildren(CONTEXT).iterator(); iter.hasNext(); ) {
                SearchMessageNode n = iter.next();
                ContextValidation context;
                context = new ContextValidation();
                context.fromXmlParser(n);
                result.addContext(context);
            }
            // Build the rankFormula list.
            for (Iterator<SearchMessageNode> iter = parent.getChildren(RANK_FORMULA).iterator(); iter.hasNext(); ) {
                SearchMessageNode n = iter.next();
                RankFormulaValidation rankFormula;
                rankFormula = new RankFormulaValidation();
                rankFormula.fromXmlParser(n);
                result.addRankFormula(rankFormula);
            }
            // Build the refineElement list.
            for (Iterator<SearchMessageNode> iter = parent.getChildren(REFINE_ELEMENT).iterator(); iter.hasNext(); ) {
                SearchMessageNode n = iter.next();
                RefineElementValidation refineElement;
                refineElement = new RefineElementValidation();
                refineElement.fromXmlParser(n);
                result.addRefineElement(refineElement);
            }
            // Build the targetLanguage list.
            for (Iterator<SearchMessageNode> iter = parent.getChildren(TARGET_LANGUAGE).iterator(); iter.hasNext(); ) {
                SearchMessageNode n = iter.next();
                TargetLanguageValidation targetLanguage;
                targetLanguage = new TargetLanguageValidation();
                targetLanguage.fromXmlParser(n);
                result.addTargetLanguage(targetLanguage);
            }
            // Build the docSortProp list.
            for (Iterator<SearchMessageNode> iter = parent.getChildren(DOC_SORT_PROP).iterator(); iter.hasNext(); ) {
                SearchMessageNode n = iter.next();
                DocSortPropValidation docSortProp;
                docSortProp = new DocSortPropValidation();
                docSortProp.fromXmlParser(n);
                result.addDocSortProp(docSortProp);
            }
            // Build the sortProp list.
            for (Iterator<SearchMessageNode> iter = parent.getChildren(SORT_PROP).iterator(); iter.hasNext(); ) {
                SearchMessageNode n = iter.next();
                SortPropValidation sortProp;
                sortProp = new SortPropValidation();
                sortProp.fromXmlParser(n);
                result.addSortProp(sortProp);
            }
            // Build the activeSolutionZones list.
            for (Iterator<SearchMessageNode> iter = parent.getChildren(ACTIVE_SOLUTION_ZONES).iterator(); iter.hasNext(); ) {
                SearchMessageNode n = iter.next();
                ActiveSolutionZoneValidation activeSolutionZone;
                activeSolutionZone = new ActiveSolutionZoneValidation ();
                activeSolutionZone.fromXmlParser(n);
                result.addActiveSolutionZone(activeSolutionZone);
            }
            // Build the activeSentenceZones list.
            for (Iterator<SearchMessageNode> iter = parent.getChildren(ACTIVE_SENTENCE_ZONES).iterator(); iter.hasNext(); ) {
                SearchMessageNode n = iter.next();
                ActiveSentenceZoneValidation activeSentenceZone;
                activeSentenceZone = new ActiveSentenceZoneValidation ();
                activeSentenceZone.fromXmlParser(n);
                result.addActiveSentenceZone(activeSentenceZone);
            }
            // Build the prop list.
            for (Iterator<SearchMessageNode> iter = parent.getChildren(PROP).iterator(); iter.hasNext(); ) {
                SearchMessageNode n = iter.next();
                PropValidation prop;
                prop = new PropValidation ();
                prop.fromXmlParser(n);
                result.addProp(prop);
            }
            // Build the set list.
            for (Iterator<SearchMessageNode> iter = parent.getChildren(SET).iterator(); iter.hasNext(); ) {
                SearchMessageNode n = iter.next();
                SetValidation set;
                set = new SetValidation ();
                set.fromXmlParser(n);
                result.addSet(set);
            }
        }
        return result;
    }
    
    @Override
    public String getRequestTag() {
        return VALIDATION;
    }

    /**
     * Lists are written in a fixed order by type, which matches the order they are read in
     * fromXmlParser; a null list writes nothing.
     */
    @Override
    protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {

        // emit xml for ruleModes, if any
        if (getRuleModes() != null) {
            List<RuleModeValidation> l = getRuleModes();
            for (RuleModeValidation e: l) {
                // Each entry is written under the same tag name the parser looks for, so output
                // from this method parses back into equal lists.
                appendOptionalElem(sb, RULE_MODE, e);
            }
        }
        
        if (getRankConfigs() != null) {
            List<RankConfigValidation> l = getRankConfigs();
            for (RankConfigValidation e: l) {
                appendOptionalElem(sb, RANK_CONFIG, e);
            }
        }
        if (getRefineConfigs() != null) {
            List<RefineConfigValidation> l = getRefineConfigs();
            for (RefineConfigValidation e: l) {
                appendOptionalElem(sb, REFINE_CONFIG, e);
            }
        }
        if (getContexts() != null) {
            List<ContextValidation> l = getContexts();
            for (ContextValidation e: l) {
                appendOptionalElem(sb, CONTEXT, e);
            }
        }
        if (getRankFormulas() != null) {
            List<RankFormulaValidation> l = getRankFormulas();
            for (RankFormulaValidation e: l) {
                appendOptionalElem(sb, RANK_FORMULA, e);
            }
        }
        if (getRefineElements() != null) {
            List<RefineElementValidation> l = getRefineElements();
            for (RefineElementValidation e: l) {
                appendOptionalElem(sb, REFINE_ELEMENT, e);
            }
        }
        if (getTargetLanguages() != null) {
            List<TargetLanguageValidation> l = getTargetLanguages();
            for (TargetLanguageValidation e: l) {
                appendOptionalElem(sb, TARGET_LANGUAGE, e);
            }
        }
        if (getDocSortProps() != null) {
            List<DocSortPropValidation> l = getDocSortProps();
            for (DocSortPropValidation e: l) {
                appendOptionalElem(sb, DOC_SORT_PROP, e);
            }
        }
        if (getSortProps() != null) {
            List<SortPropValidation> l = getSortProps();
            for (SortPropValidation e: l) {
                appendOptionalElem(sb, SORT_PROP, e);
            }
        }
        if (getActiveSolutionZones() != null) {
            List<ActiveSolutionZoneValidation> l = getActiveSolutionZones();
            for (ActiveSolutionZoneValidation e: l) {
                // The plural tag is written once for each entry, in the same form fromXmlParser
                // reads.
                appendOptionalElem(sb, ACTIVE_SOLUTION_ZONES, e);
            }
        }
        if (getActiveSentenceZones() != null) {
            List<ActiveSentenceZoneValidation> l = getActiveSentenceZones();
            for (ActiveSentenceZoneValidation e: l) {
                appendOptionalElem(sb, ACTIVE_SENTENCE_ZONES, e);
            }
        }
        if (getProps() != null) {
            List<PropValidation> l = getProps();
            for (PropValidation e: l) {
                appendOptionalElem(sb, PROP, e);
            }
        }
        if (getSets() != null) {
            List<SetValidation> l = getSets();
            for (SetValidation e: l) {
                appendOptionalElem(sb, SET, e);
            }
        }

    }

    /**
     * Fills only the lists that are still null here from the other validation; a list already
     * present, even an empty one, is kept and the other's entries for that type are dropped rather
     * than appended.
     */
    void merge (Validation pValidation) {
        // if there isn't a validation, ignore this one.
        if (pValidation == null) {
            // A null argument leaves this object unchanged.
            return;
        }
        if (getRuleModes() == null) {
            // The other object's list is shared, not copied, so later adds through either object
            // can change both.
            setRuleModes(pValidation.getRuleModes());
        }
        if (getRankConfigs() == null) {
            setRankConfigs(pValidation.getRankConfigs());
        }
        if (getRefineConfigs() == null) {
            setRefineConfigs(pValidation.getRefineConfigs());
        }
        if (getContexts() == null) {
            setContexts(pValidation.getContexts());
        }
        if (getRankFormulas() == null) {
            setRankFormulas(pValidation.getRankFormulas());
        }
        if (getRefineElements() == null) {
            setRefineElements(pValidation.getRefineElements());
        }
        if (getTargetLanguages() == null) {
            setTargetLanguages(pValidation.getTargetLanguages());
        }
        if (getDocSortProps() == null) {
            setDocSortProps(pValidation.getDocSortProps());
        }
        if (getSortProps() == null) {
            setSortProps(pValidation.getSortProps());
        }
        if (getActiveSolutionZones() == null) {
            setActiveSolutionZones(pValidation.getActiveSolutionZones());
        }
        if (getActiveSentenceZones() == null) {
            setActiveSentenceZones(pValidation.getActiveSentenceZones());
        }
        if (getProps() == null) {
            setProps(pValidation.getProps());
        }
        if (getSets() == null) {
            setSets(pValidation.getSets());
        }
    }

}
