package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * A single sentence with its position, tag, field and feature information.
 * <p>
 * This class works as Sentence node in Sentence parser.
 * 
 */
public class Sentence extends SearchXMLObject implements Serializable {
    public static String CLASS_VERSION =
        "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/Sentence.java#3 $$Change: 1174377 $";

    private String mSentenceValue; // Value of the sentence as contained in the sentence tag
    private int mId;
    private int mStart;
    private int mEnd;
    private String mTag;
    private String mField;
    private String mFeatures;
    private List<String> mFeatureList;

    // XML Tags:
    private static final String ID = "id";
    private static final String START = "start";
    private static final String END = "end";
    private static final String TAG = "tag";
    private static final String FIELD = "field";
    private static final String FEATURES = "features";
    private static final String SENTENCE = "sentence";

    // Methods:
    /**
     * Compare two objects and returns true if object specified belong's to same class as and have same member variable
     * value as of this object. Other wise it returns false.
     * 
     * @param pObject the object to compare with this object.
     */
    public boolean equals(final Object pObject) {
        boolean isEqual = false;

        if ((pObject != null) && (pObject instanceof Sentence)) {
            Sentence s = (Sentence) pObject;

            // The feature list is derived from features during parsing but is compared on its own,
            // so two objects built through the setters can have equal feature strings and still
            // differ.
            isEqual =
                Diff.compare(getSentenceValue(), s.getSentenceValue()) && Diff.compare(getId(), s.getId()) &&
                    Diff.compare(getStart(), s.getStart()) && Diff.compare(getEnd(), s.getEnd()) &&
                    Diff.compare(getTag(), s.getTag()) && Diff.compare(getField(), s.getField()) &&
                    Diff.compare(getFeatures(), s.getFeatures()) && Diff.compare(getFeatureList(), s.getFeatureList());
        }
        return (isEqual);
    }

    /**
     * hashCode method to return result for current object. The hashCode value is the sum of the hashcode values
     * returned by each variable.
     * 
     * @return hashCode based on all values attributes.
     */
    public int hashCode() {
        return (
            HashUtil.hashCode(getSentenceValue()) + HashUtil.hashCode(getId()) + HashUtil.hashCode(getStart()) +
                HashUtil.hashCode(getEnd()) + HashUtil.hashCode(getTag()) + HashUtil.hashCode(getField()) +
                HashUtil.hashCode(getFeatures()) + HashUtil.hashCode(getFeatureList()));
    }

    /**
     * @return Returns the mSentenceValue.
     */
    public String getSentenceValue() {
        return mSentenceValue;
    }

    /**
     * @param pSentenceValue The sentenceValue to set.
     */
    public void setSentenceValue(String pSentenceValue) {
        mSentenceValue = pSentenceValue;
    }

    /**
     * @return Returns the mId.
     */
    public int getId() {
        return mId;
    }

    /**
     * @param pId The mId to set.
     */
    public void setId(int pId) {
        mId = pId;
    }

    /**
     * @return Returns the mStart.
     */
    public int getStart() {
        return mStart;
    }

    /**
     * @param pStart The mStart to set.
     */
    public void setStart(int pStart) {
        mStart = pStart;
    }

    /**
     * @return Returns the mEnd.
     */
    public int getEnd() {
        return mEnd;
    }

    /**
     * @param pEnd The mEnd to set.
     */
    public void setEnd(int pEnd) {
        mEnd = pEnd;
    }

    /**
     * @return Returns the mTag.
     */
    public String getTag() {
        return mTag;
    }

    /**
     * @param pTag The mTag to set.
     */
    public void setTag(String pTag) {
        mTag = pTag;
    }

    /**
     * @return Returns the mFeatures.
     */
    public String getFeatures() {
        return mFeatures;
    }

    /**
     * @param pFeatures The mFeatures to set.
     */
    public void setFeatures(String pFeatures) {
        mFeatures = pFeatures;
    }

    /**
     * Returns a Sentence object using the Xml node passed to it.
     * 
     * @param pXml the Xml parser node to construct the sentence from.
     * @return The Sentence that is described by the Xml.
     */
    static Sentence fromXmlParser(SearchMessageNode pXml) {
        Sentence sent = new Sentence();

        // Numeric attributes are primitive ints, so an absent attribute parses into whatever
        // getIntAttrVal yields for it.
        sent.setId(pXml.getIntAttrVal(ID));
        sent.setStart(pXml.getIntAttrVal(START));
        sent.setEnd(pXml.getIntAttrVal(END));
        sent.setTag(pXml.getStringAttrVal(TAG));
        sent.setField(pXml.getStringAttrVal(FIELD));
        sent.setFeatures(pXml.getStringAttrVal(FEATURES));

        String f = sent.getFeatures();
        // A null or empty features string leaves the feature list null instead of producing a
        // one-element list holding an empty string.
        if (f != null && f.length() > 0) {
            // The split is on commas only, with no trimming, so "a, b" yields "a" and " b".
            // Arrays.asList returns a fixed-size list, so adding to it later throws.
            sent.setFeatureList(Arrays.asList(f.split(",")));
        }

        // The node's value is the sentence text.
        sent.setSentenceValue(pXml.getValue());
        return sent;
    }

    /**
     * @return the mField
     */
    public String getField() {
        return mField;
    }

    /**
     * @param pField the field to set
     */
    public void setField(String pField) {
        this.mField = pField;
    }

    /**
     * @param pFeatureList the featureList to set
     */
    public void setFeatureList(List<String> pFeatureList) {
        this.mFeatureList = pFeatureList;
    }

    public List<String> getFeatureList() {
        return mFeatureList;
    }


    @Override
    public String getRequestTag() {
        return SENTENCE;
    }

    @Override
    protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException {
        appendOptionalAttr(sb, ID, getId());
        appendOptionalAttr(sb, START, getStart());
        appendOptionalAttr(sb, END, getEnd());
        appendOptionalAttr(sb, TAG, getTag());
        appendOptionalAttr(sb, FIELD, getField());
        appendOptionalAttr(sb, FEATURES, getFeatures());
    }

    @Override
    protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
        // The sentence text is required, so serializing a sentence without a value fails.
        appendRequiredValue(sb, getSentenceValue());
    }
}
