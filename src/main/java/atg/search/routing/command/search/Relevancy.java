/*
 * Holds the relevancy settings of a search request as five optional parts: calculation, rank
 * configuration, multipliers, threshold and movements. fromXmlParser builds an instance by handing
 * the same relevancy node to each part's own parser. getBodyXML writes the parts back as child
 * elements in a fixed order. Equality and hashing look only at the calculation and the rank
 * configuration.
 */
package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;

import java.io.Serializable;

public class Relevancy extends SearchXMLObject implements Serializable {
    public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/Relevancy.java#3 $$Change: 1174377 $";

    /**
     * Each part may be null, because the setters accept null and getBodyXML passes whatever is
     * stored to appendOptionalElem.
     */
    private Calculation mCalculation;
    private RankConfigCalculation mRankConfig;
    private Multipliers mMultipliers;
    private Threshold mThreshold;
    private Movements mMovements;

    private static final String RELEVANCY = "relevancy";
    private static final String CALCULATION = "calculation";
    private static final String RANK_CONFIG = "rankConfig";
    private static final String MULTIPLIERS = "multipliers";
    private static final String THRESHOLD = "threshold";
    private static final String MOVEMENTS = "movements";

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @SuppressWarnings("boxing")
    public boolean equals(Object pObject) {
        // instanceof is false for null, so null input returns false here, while subclass instances
        // pass this test.
        if (pObject == null || !(pObject instanceof Relevancy)) {
            return false;
        }
        Relevancy r = (Relevancy) pObject;
        // Only calculation and rank configuration decide equality, so two instances that differ
        // just in multipliers, threshold or movements compare equal.
        return (Diff.compare(getCalculation(), r.getCalculation()))
                && (Diff.compare(getRankConfig(), r.getRankConfig()));

    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // Sums the hashes of the same two parts that equals compares, so equal objects get equal
        // hash codes. The int sum wraps on overflow.
        return HashUtil.hashCode(getCalculation()) + HashUtil.hashCode(getRankConfig());
    }

    public Calculation getCalculation() {
        return mCalculation;
    }

    public void setCalculation(Calculation pCalculation) {
        mCalculation = pCalculation;
    }

    public RankConfigCalculation getRankConfig() {
        return mRankConfig;
    }

    public void setRankConfig(RankConfigCalculation pRankConfig) {
        mRankConfig = pRankConfig;
    }

    public Multipliers getMultipliers() {
        return mMultipliers;
    }

    public void setMultipliers(Multipliers pMultipliers) {
        mMultipliers = pMultipliers;
    }

    public Threshold getThreshold() {
        return mThreshold;
    }

    public void setThreshold(Threshold pThreshold) {
        mThreshold = pThreshold;
    }

    public Movements getMovements() {
        return mMovements;
    }

    public void setMovements(Movements pMovements) {
        mMovements = pMovements;
    }

    protected static Relevancy fromXmlParser(SearchMessageNode pXml) {
        Relevancy rel = null;
        // pXml must be non-null because getChild is called on it. When pXml has no relevancy
        // child, the method returns null rather than an empty Relevancy.
        SearchMessageNode relIdx = pXml.getChild(RELEVANCY);
        if (relIdx != null) {
            rel = new Relevancy();
            // Each part parser receives the relevancy node, not pXml.
            rel.setCalculation(Calculation.fromXmlParser(relIdx));
            rel.setRankConfig(RankConfigCalculation.fromXmlParser(relIdx));
            rel.setMultipliers(Multipliers.fromXmlParser(relIdx));
            rel.setThreshold(Threshold.fromXmlParser(relIdx));
            rel.setMovements(Movements.fromXmlParser(relIdx));
        }
        return rel;
    }

    /*
     * (non-Javadoc)
     * @see
     * atg.search.routing.command.SearchXMLObject#getRequestTag()
     */
    public String getRequestTag() {
        return RELEVANCY;
    }

    /*
     * (non-Javadoc)
     * @see
     * atg.search.routing.command.SearchXMLObject#getBodyXML(java.lang.StringBuilder)
     */
    protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
        // Parts are written in a fixed order: calculation, rank configuration, multipliers,
        // threshold, movements. Reordering these calls changes the emitted XML.
        appendOptionalElem(sb, CALCULATION, getCalculation());
        appendOptionalElem(sb, RANK_CONFIG, getRankConfig());
        appendOptionalElem(sb, MULTIPLIERS, getMultipliers());
        appendOptionalElem(sb, THRESHOLD, getThreshold());
        appendOptionalElem(sb, MOVEMENTS, getMovements());
    }
}
