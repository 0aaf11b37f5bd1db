package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One category in a categorization result, with counts and scores plus the rule matches that
 * placed items in it.
 */
public class Categorization extends SearchXMLObject {
    public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/Categorization.java#3 $$Change: 1174377 $";

    public Categorization() {}

    private String mPath;
    private String mLabel;
    private int mId;
    private int mSize;

    private int mTotalChildren;
    private int mScore;
    private int mRelevance;
    private int mWeight;

    /** List of CategoryRuleMatch */
    private List<CategoryRuleMatch> mMatchList = new ArrayList<CategoryRuleMatch>();
    /**
     * Maps a match ID to its index in mMatchList so merge can find an existing match without
     * scanning the list.
     */
    private Map<String, Integer> mMatchMap = new HashMap<String, Integer>();

    /**
     * Equality check that compares all member variables. Will correctly
     * compensate for null values.
     */
    @Override
    public boolean equals(Object pObj) {
        if (pObj == null || !(pObj instanceof Categorization))
            return false;
        Categorization r = (Categorization) pObj;
        // Every field takes part, but the match map is left out because it is derived from the
        // match list.
        return (Diff.compare(getPath(), r.getPath())
                && Diff.compare(getLabel(), r.getLabel())
                && Diff.compare(getId(), r.getId())
                && Diff.compare(getSize(), r.getSize())
                && Diff.compare(getTotalChildren(), r.getTotalChildren())
                && Diff.compare(getScore(), r.getScore())
                && Diff.compare(getRelevance(), r.getRelevance())
                && Diff.compare(getWeight(), r.getWeight()) && Diff.compare(
                getMatchList(), r.getMatchList()));
    }

    /**
     * Computes a hash combining all member variables. Will correctly compensate
     * for null values.
     */
    @Override
    public int hashCode() {
        // A plain sum of the fields, so it can overflow and wrap; that only changes the hash, not
        // equality.
        return HashUtil.hashCode(getPath()) + HashUtil.hashCode(getLabel())
                + getId() + getSize() + getTotalChildren() + getScore()
                + getRelevance() + getWeight()
                + HashUtil.hashCode(getMatchList());
    }

    // XML tag names
    private static final String _PATH = "_path";
    private static final String LABEL = "label";
    private static final String _ID = "_id";
    private static final String N_SIZE = "nSize";
    private static final String C_TOTAL_CHILDREN = "cTotalChildren";
    private static final String C_SCORE = "cScore";
    private static final String C_RELEV = "cRelev";
    private static final String C_WEIGHT = "cWeight";
    private static final String MATCH = "match";

    /*
     * (non-Javadoc)
     * 
     * @see
     * atg.search.routing.command.SearchXMLObject#getAttributeXML(java.lang
     * .StringBuilder)
     */
    @Override
    protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException {
        // The label is the only optional attribute; every other value is written even when it is
        // zero.
        appendRequiredAttr(sb, _PATH, getPath());
        appendOptionalAttr(sb, LABEL, getLabel());
        appendRequiredAttr(sb, _ID, getId());
        appendRequiredAttr(sb, N_SIZE, getSize());
        appendRequiredAttr(sb, C_TOTAL_CHILDREN, getTotalChildren());
        appendRequiredAttr(sb, C_SCORE, getScore());
        appendRequiredAttr(sb, C_RELEV, getRelevance());
        appendRequiredAttr(sb, C_WEIGHT, getWeight());
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * atg.search.routing.command.SearchXMLObject#getBodyXML(java.lang.StringBuilder
     * )
     */
    @Override
    protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
        // Each match is written as a child element in list order.
        for (CategoryRuleMatch crm : getMatchList())
            appendOptionalElem(sb, MATCH, crm);
    }

    /**
     * @return the matchList
     */
    public List<CategoryRuleMatch> getMatchList() {
        return mMatchList;
    }

    /**
     * @param pMatchList
     *            the matchList to set
     */
    public void setMatchList(List<CategoryRuleMatch> pMatchList) {
        mMatchList = pMatchList;
    }

    /**
     * Adds the match to the match list and to the match map (mapping match ID to
     * match list index).
     * 
     * @param pCrmIdx
     *            the match to add
     */
    public void addMatch(CategoryRuleMatch pCrmIdx) {
        // The map stores the position just taken, for example index 2 after the third add. A
        // repeated ID points the map at the newest entry while both stay in the list.
        mMatchList.add(pCrmIdx);
        mMatchMap.put(pCrmIdx.getId(), mMatchList.size() - 1);
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String pPath) {
        mPath = pPath;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLabel(String pLabel) {
        mLabel = pLabel;
    }

    public int getId() {
        return mId;
    }

    public void setId(int pId) {
        mId = pId;
    }

    public int getSize() {
        return mSize;
    }

    public void setSize(int pSize) {
        mSize = pSize;
    }

    public int getTotalChildren() {
        return mTotalChildren;
    }

    public void setTotalChildren(int pTotalChildren) {
        mTotalChildren = pTotalChildren;
    }

    public int getScore() {
        return mScore;
    }

    public void setScore(int pScore) {
        mScore = pScore;
    }

    public int getRelevance() {
        return mRelevance;
    }

    public void setRelevance(int pRelevance) {
        mRelevance = pRelevance;
    }

    public int getWeight() {
        return mWeight;
    }

    public void setWeight(int pWeight) {
        mWeight = pWeight;
    }

    /**
     * Merges the passed-in Categorization into this Categorization.
     * 
     * Set the size to the sum of the passed-in Categorization and this
     * Categorization, set the total children, weight, score and relevance to
     * the largest of those two Categorizations, and merge in the matches.
     * 
     * @param pC
     *            the Categorization to merge in.
     */
    void merge(Categorization pC) {
        // Sizes add up, for example 5 and 7 give 12; the other counts take the larger value.
        setSize(pC.getSize() + getSize());
        if (pC.getTotalChildren() > getTotalChildren())
            setTotalChildren(pC.getTotalChildren());

        if (pC.getWeight() > getWeight())
            setWeight(pC.getWeight());

        if (pC.getScore() > getScore())
            setScore(pC.getScore());

        if (pC.getRelevance() > getRelevance())
            setRelevance(pC.getRelevance());

        // Matches with a known ID are merged into the existing entry, so each ID appears once
        // after merging instead of once per source.
        for (CategoryRuleMatch m : pC.getMatchList()) {
            Integer i = mMatchMap.get(m.getId());
            if (i != null)
                // If ID already specified, merge with CategoryRuleMatch of that
                // ID. Otherwise, add.
                mMatchList.get(i).merge(m);
            else
                addMatch(m);
        }
    }

    // XML tag names

    private static final String CATEGORY = "category";

    /*
     * (non-Javadoc)
     * 
     * @see atg.search.routing.command.SearchXMLObject#getRequestTag()
     */
    @Override
    public String getRequestTag() {
        return CATEGORY;
    }

    /**
     * Extracts the values from the given SearchMessageNode and converts them to
     * a search command object.
     * 
     * @param cxml
     *            the SearchMessageNode representation of the XML.
     * @return the object form of this search command.
     */
    static Categorization fromXmlParser(SearchMessageNode cxml) {
        // Every child node is read as a match, whatever its tag name.
        Categorization cat = new Categorization();

        cat.setPath(cxml.getStringAttrVal(_PATH));
        cat.setLabel(cxml.getStringAttrVal(LABEL));
        cat.setId(cxml.getIntAttrVal(_ID));
        cat.setSize(cxml.getIntAttrVal(N_SIZE));
        cat.setTotalChildren(cxml.getIntAttrVal(C_TOTAL_CHILDREN));
        cat.setScore(cxml.getIntAttrVal(C_SCORE));
        cat.setRelevance(cxml.getIntAttrVal(C_RELEV));
        cat.setWeight(cxml.getIntAttrVal(C_WEIGHT));

        for (SearchMessageNode j : cxml.getChildren()) {
            CategoryRuleMatch sc = CategoryRuleMatch.fromXmlParser(j);
            cat.addMatch(sc);
        }
        return cat;
    }
}
