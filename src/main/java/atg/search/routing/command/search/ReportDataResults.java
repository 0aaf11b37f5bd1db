/*
 * Holds the report data a search returns for one input: a cluster string, a length number, and one
 * list of strings, topics or custom report entries per report kind. getBodyXML writes these as
 * child elements of reportdataResults, repeating a tag once per list entry and putting the input
 * last. equals compares the properties through Diff.compare, and hashCode sums per-property
 * hashes.
 */
package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;

import java.io.Serializable;
import java.util.List;

public class ReportDataResults extends SearchXMLObject implements Serializable {

    public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/ReportDataResults.java#3 $$Change: 1174377 $";

    /**
     * The list fields may be null or empty. getBodyXML skips a null list and writes nothing for an
     * empty one, and the setters store the caller's list itself rather than a copy.
     */
    private String mInput;
    private String mClusterData;
    private List<CustomReportData> mCustomData;
    private List<String> mFinderData;
    /**
     * A primitive int, so it defaults to 0 and is always handed to appendOptionalElem, unlike the
     * nullable fields.
     */
    private int mLengthData;
    private List<String> mNumberData;
    private List<String> mUnknownData;
    private List<Topic> mTopicData;
    private List<String> mTermData;
    private List<String> mTypeData;
    private List<String> mNullData;
    private List<String> mNulxData;
    private List<Topic> mSelectedTopicData;

    private static final String CLUSTER_DATA = "ClusterData";
    private static final String CUSTOM_DATA = "CustomData";
    private static final String FINDER_DATA = "FinderData";
    private static final String LENGTH_DATA = "LengthData";
    private static final String NUMBER_DATA = "NumberData";
    private static final String NULL_DATA = "NullData";
    private static final String NULX_DATA = "NulxData";
    private static final String SELECTED_TOPIC_DATA = "SelectedTopicData";
    private static final String TERM_DATA = "TermData";
    private static final String TOPIC_DATA = "TopicData";
    private static final String TYPE_DATA = "TypeData";
    private static final String UNKNOWN_DATA = "UnknownData";
    private static final String INPUT = "input";
    private static final String REPORTDATA_RESULTS = "reportdataResults";

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @SuppressWarnings("boxing")
    public boolean equals(Object pObject) {
        // Null and unrelated types return false, while subclass instances pass the instanceof
        // test.
        if (pObject == null || !(pObject instanceof ReportDataResults)) {
            return false;
        }
        ReportDataResults r = (ReportDataResults) pObject;
        // All thirteen properties must match under Diff.compare, and the chain stops at the first
        // mismatch.
        return (Diff.compare(getInput(), r.getInput()))
                && (Diff.compare(getLengthData(), r.getLengthData()))
                && (Diff.compare(getNumberData(), r.getNumberData()))
                && (Diff.compare(getUnknownData(), r.getUnknownData()))
                && (Diff.compare(getTopicData(), r.getTopicData()))
                && (Diff.compare(getTermData(), r.getTermData()))
                && (Diff.compare(getClusterData(), r.getClusterData()))
                && (Diff.compare(getTypeData(), r.getTypeData()))
                && (Diff.compare(getCustomData(), r.getCustomData()))
                && (Diff.compare(getFinderData(), r.getFinderData()))
                && (Diff.compare(getNullData(), r.getNullData()))
                && (Diff.compare(getNulxData(), r.getNulxData()))
                && (Diff.compare(getSelectedTopicData(), r.getSelectedTopicData()));
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // Sums per-property hashes with nulx data left out. Equal objects still get equal hashes,
        // because equals checks every property summed here. The int sum wraps on overflow.
        return HashUtil.hashCode(getInput()) + HashUtil.hashCode(getLengthData())
                + HashUtil.hashCode(getNumberData()) + HashUtil.hashCode(getUnknownData())
                + HashUtil.hashCode(getTopicData()) + HashUtil.hashCode(getTermData())
                + HashUtil.hashCode(getClusterData()) + HashUtil.hashCode(getTypeData())
                + HashUtil.hashCode(getCustomData()) + HashUtil.hashCode(getFinderData())
                + HashUtil.hashCode(getNullData()) + HashUtil.hashCode(getSelectedTopicData());
    }

    public String getClusterData() {
        return mClusterData;
    }

    public void setClusterData(String pClusterData) {
        mClusterData = pClusterData;
    }

    public String getInput() {
        return mInput;
    }

    public void setInput(String pInput) {
        mInput = pInput;
    }

    public int getLengthData() {
        return mLengthData;
    }

    public void setLengthData(int pLengthData) {
        mLengthData = pLengthData;
    }

    public List<String> getNumberData() {
        return mNumberData;
    }

    public void setNumberData(List<String> pNumberData) {
        mNumberData = pNumberData;
    }

    public List<String> getTermData() {
        return mTermData;
    }

    public void setTermData(List<String> pTermData) {
        mTermData = pTermData;
    }

    public List<Topic> getTopicData() {
        return mTopicData;
    }

    public void setTopicData(List<Topic> pTopicData) {
        mTopicData = pTopicData;
    }

    public List<String> getTypeData() {
        return mTypeData;
    }

    public void setTypeData(List<String> pTypeData) {
        mTypeData = pTypeData;
    }

    public List<String> getUnknownData() {
        return mUnknownData;
    }

    public void setUnknownData(List<String> pUnknownData) {
        mUnknownData = pUnknownData;
    }

    public List<CustomReportData> getCustomData() {
        return mCustomData;
    }

    public void setCustomData(List<CustomReportData> customData) {
        mCustomData = customData;
    }

    public List<String> getFinderData() {
        return mFinderData;
    }

    public void setFinderData(List<String> finderData) {
        mFinderData = finderData;
    }

    public List<String> getNullData() {
        return mNullData;
    }

    public void setNullData(List<String> nullData) {
        mNullData = nullData;
    }

    public List<String> getNulxData() {
        return mNulxData;
    }

    public void setNulxData(List<String> nulxData) {
        mNulxData = nulxData;
    }

    public List<Topic> getSelectedTopicData() {
        return mSelectedTopicData;
    }

    public void setSelectedTopicData(List<Topic> pSelectedTopicData) {
        mSelectedTopicData = pSelectedTopicData;
    }

    /*
     * (non-Javadoc)
     * @see atg.search.routing.command.SearchXMLObject#getRequestTag()
     */
    public String getRequestTag() {
        return REPORTDATA_RESULTS;
    }

    /*
     * (non-Javadoc)
     * @see atg.search.routing.command.SearchXMLObject#getBodyXML(java.lang.StringBuilder)
     */
    protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
        // Output order is fixed: cluster, custom, finder, length, number, null, nulx, selected
        // topic, term, topic, type and unknown data, with input last.
        appendOptionalElem(sb, CLUSTER_DATA, getClusterData());
        
        // Each list entry becomes its own element under the same tag. For example, finder data
        // ["a", "b"] yields two FinderData elements, "a" then "b", in list order.
        if (getCustomData() != null) {
            for (CustomReportData d : getCustomData()) {
                appendOptionalElem(sb, CUSTOM_DATA, d);
            }
        }
        
        if (getFinderData() != null) {
            for (String d : getFinderData()) {
                appendOptionalElem(sb, FINDER_DATA, d);
            }
        }
        
        // Length data is passed on every call, even when it is 0, because an int has no unset
        // state.
        appendOptionalElem(sb, LENGTH_DATA, getLengthData());
        
        if (getNumberData() != null) {
            for (String d : getNumberData()) {
                appendOptionalElem(sb, NUMBER_DATA, d);
            }
        }
        if (getNullData() != null) {
            for (String d : getNullData()) {
                appendOptionalElem(sb, NULL_DATA, d);
            }
        }
        
        if (getNulxData() != null) {
            for (String d : getNulxData()) {
                appendOptionalElem(sb, NULX_DATA, d);
            }
        }
        
        // Selected topic entries go under their own tag ahead of the plain topic list, and both
        // lists carry Topic objects.
        if (getSelectedTopicData() != null) {
            for (Topic d : getSelectedTopicData()) {
                appendOptionalElem(sb, SELECTED_TOPIC_DATA, d);
            }
        }
        
        if (getTermData() != null) {
            for (String d : getTermData()) {
                appendOptionalElem(sb, TERM_DATA, d);
            }
        }
        
        if (getTopicData() != null) {
            for (Topic d : getTopicData()) {
                appendOptionalElem(sb, TOPIC_DATA, d);
            }
        }
        
        if (getTypeData() != null) {
            for (String d : getTypeData()) {
                appendOptionalElem(sb, TYPE_DATA, d);
            }
        }
        
        if (getUnknownData() != null) {
            for (String d : getUnknownData()) {
                appendOptionalElem(sb, UNKNOWN_DATA, d);
            }
        }

        // Input is appended after every report element, and equals and hashCode both include it.
        appendOptionalElem(sb, INPUT, getInput());
    }
}
