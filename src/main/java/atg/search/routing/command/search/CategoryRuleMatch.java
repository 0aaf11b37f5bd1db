package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;

/**
 * A categoryRuleMatch command - describes a term in a query that has matched part of a search rule with some weight
 */
public class CategoryRuleMatch extends SearchXMLObject
{
    public static String CLASS_VERSION =
            "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/CategoryRuleMatch.java#3 $$Change: 1174377 $";

    private String mId;

    private int mStart;

    private int mEnd;

    private int mWeight;

    private String mPattern;

    private String mValue;

    private final static String MATCH = "match";

    private final static String _ID = "_id";

    private final static String C_WEIGHT = "cWeight";

    private final static String B_PATTERN = "bPattern";

    private final static String B_END = "bEnd";

    private final static String B_START = "bStart";

    /**
     * Equality covers all six fields, including weight, so two matches for the same id differ
     * until their weights agree.
     */
    @Override
    public boolean equals(final Object pObj)
    {
        if (pObj == null || !(pObj instanceof CategoryRuleMatch)) {
            return false;
        }

        CategoryRuleMatch r = (CategoryRuleMatch) pObj;
        return Diff.compare(getId(), r.getId())
            && Diff.compare(getStart(), r.getStart())
            && Diff.compare(getEnd(), r.getEnd())
            && Diff.compare(getWeight(), r.getWeight())
            && Diff.compare(getPattern(), r.getPattern())
            && Diff.compare(getValue(), r.getValue());

    }

    /**
     * Sums the same six fields that equals compares, so equal objects hash alike. Start 3 with end
     * 7 hashes the same as start 7 with end 3, but equals still tells them apart. An overflowing
     * sum simply wraps.
     */
    @Override
    public int hashCode()
    {
        return HashUtil.hashCode(getId()) + getStart() + getEnd() + getWeight() + HashUtil.hashCode(getPattern()) + HashUtil.hashCode(getValue());
    }

    /**
     * The complete query term that was matched by this rule
     */
    public String getValue()
    {
        return mValue;
    }

    public void setValue(String pValue)
    {
        this.mValue = pValue;
    }

    /**
     * The search concept matched by this categoryRuleMatch.
     *
     * @return the search concept ID
     */
    public String getId()
    {
        return mId;
    }

    public void setId(String id)
    {
        this.mId = id;
    }

    /**
     * Gets the start position in the match
     *
     * @return The start position in the match
     */
    public int getStart()
    {
        return mStart;
    }

    public void setStart(int start)
    {
        this.mStart = start;
    }

    /**
     * The end position in the match
     */
    public int getEnd()
    {
        return mEnd;
    }

    public void setEnd(int end)
    {
        this.mEnd = end;
    }

    /**
     * The weight associeted with the term that was matched by the pattern
     *
     * @return The weight associeted with the term that was matched by the pattern
     */
    public int getWeight()
    {
        return mWeight;
    }

    public void setWeight(int weight)
    {
        this.mWeight = weight;
    }

    /**
     * The pattern that matched the term
     *
     * @return The pattern that matched the term
     */
    public String getPattern()
    {
        return mPattern;
    }

    public void setPattern(String pattern)
    {
        this.mPattern = pattern;
    }

    /**
     * Updates this CategoryRuleMatch with the contents of RuleMatch 'pRuleMatch'.  This operation
     * is used to consolidate the contents of duplicate match results for the same Id
     *
     * @param pRuleMatch, the other RuleMatch to be merged with.
     */
    void merge(CategoryRuleMatch pRuleMatch)
    {
        // Keep the higher of the two weights
        if (pRuleMatch.getWeight() > this.getWeight())
        {
            // Only the weight changes; id, span, pattern and value stay as they are on this
            // object. Weights 5 and 8 give 8, 5 and 3 keep 5, and a tie changes nothing.
            this.setWeight(pRuleMatch.getWeight());
        }
    }

    /**
     * All five attributes are required on write. The matched term goes in the body, not in an
     * attribute.
     */
    @Override
    protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException
    {
        appendRequiredAttr(sb, _ID, getId());
        appendRequiredAttr(sb, B_START, getStart());
        appendRequiredAttr(sb, B_END, getEnd());
        appendRequiredAttr(sb, B_PATTERN, getPattern());
        appendRequiredAttr(sb, C_WEIGHT, getWeight());
    }

    @Override
    protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException
    {
        appendRequiredValue(sb, getValue());
    }

    @Override
    public String getRequestTag()
    {
        return MATCH;
    }

    /**
     * Reads back the same attribute names that getAttributeXML writes, plus the body as the value,
     * so the written fields round-trip. cxml must not be null.
     */
    static CategoryRuleMatch fromXmlParser(SearchMessageNode cxml)
    {
        CategoryRuleMatch sc = new CategoryRuleMatch();

        sc.setWeight(cxml.getIntAttrVal(C_WEIGHT));
        sc.setPattern(cxml.getStringAttrVal(B_PATTERN));
        sc.setEnd(cxml.getIntAttrVal(B_END));
        sc.setStart(cxml.getIntAttrVal(B_START));
        sc.setId(cxml.getStringAttrVal(_ID));
        sc.setValue(cxml.getValue());
        return sc;
    }
}
