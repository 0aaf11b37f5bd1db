/*
 * Describes which report data a search request should return, as sixteen optional flags and values
 * carried as XML attributes of a reportdata element. valueOf parses an XML string, takes the
 * reportdata element either at the root or as a child of the root, and fromXmlParser copies each
 * attribute into the matching field. toXML then takes one of three paths: it emits nothing when
 * disabled, replays a raw XML string given through setXml, or builds the element from the fields
 * through getAttributeXML. The parsers never set the raw XML or the enabled flag, so a parsed
 * instance stays enabled and builds its XML from the fields.
 */
package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.SearchMessageNode;
import atg.search.routing.utils.SearchMessageParser;

public class ReportDataControl extends SearchXMLObject {
    public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/ReportDataControl.java#3 $$Change: 1174377 $";

    /**
     * Defaults to true, so a new or parsed instance produces XML until setEnabled(false) is
     * called. When false, toXML returns an empty string.
     */
    private boolean mEnabled = true;

    /**
     * Wrapper types let each setting hold null as well as a value. These fields are
     * package-private, so other classes in this package can also reach them directly.
     */
    Boolean mDebug;
    Boolean mAutospell;
    String mAutocat;
    Integer mMinWeight;
    Integer mMaxTerms;
    Boolean mLength;
    Boolean mNumber;
    Boolean mUnknown;
    Boolean mType;
    Boolean mTopic;
    Boolean mCluster;
    Boolean mTerm;
    Boolean mCustom;
    Boolean mFinder;
    Boolean mNull;
    Boolean mNulx;
    /**
     * Raw XML that, when non-empty, replaces the generated element in toXML. It has a setter but
     * no getter, and neither parser fills it.
     */
    private String mXml;

    private static final String REPORTDATA = "reportdata";
    private static final String DEBUG = "debug";
    private static final String AUTOSPELL = "autospell";
    private static final String AUTOCAT = "autocat";
    private static final String MIN_WEIGHT = "minWeight";
    private static final String MAX_TERMS = "maxTerms";
    private static final String LENGTH = "length";
    private static final String NUMBER = "number";
    private static final String UNKNOWN = "unknown";
    private static final String TYPE = "type";
    private static final String TOPIC = "topic";
    private static final String CLUSTER = "cluster";
    private static final String TERM = "term";
    private static final String CUSTOM = "custom";
    private static final String FINDER = "finder";
    private static final String NULL = "null";
    private static final String NULX = "nulx";

    public Boolean getDebug() {
        return mDebug;
    }

    public void setDebug(Boolean debug) {
        mDebug = debug;
    }

    public Boolean getAutospell() {
        return mAutospell;
    }

    public void setAutospell(Boolean autospell) {
        mAutospell = autospell;
    }

    public String getAutocat() {
        return mAutocat;
    }

    public void setAutocat(String autocat) {
        mAutocat = autocat;
    }

    public Integer getMinWeight() {
        return mMinWeight;
    }

    public void setMinWeight(Integer minWeight) {
        mMinWeight = minWeight;
    }

    public Integer getMaxTerms() {
        return mMaxTerms;
    }

    public void setMaxTerms(Integer maxTerms) {
        mMaxTerms = maxTerms;
    }

    public Boolean getLength() {
        return mLength;
    }

    public void setLength(Boolean length) {
        mLength = length;
    }

    public Boolean getNumber() {
        return mNumber;
    }

    public void setNumber(Boolean number) {
        mNumber = number;
    }

    public Boolean getUnknown() {
        return mUnknown;
    }

    public void setUnknown(Boolean unknown) {
        mUnknown = unknown;
    }

    public Boolean getType() {
        return mType;
    }

    public void setType(Boolean type) {
        mType = type;
    }

    public Boolean getTopic() {
        return mTopic;
    }

    public void setTopic(Boolean topic) {
        mTopic = topic;
    }

    public Boolean getCluster() {
        return mCluster;
    }

    public void setCluster(Boolean cluster) {
        mCluster = cluster;
    }

    public Boolean getTerm() {
        return mTerm;
    }

    public void setTerm(Boolean term) {
        mTerm = term;
    }

    public Boolean getCustom() {
        return mCustom;
    }

    public void setCustom(Boolean custom) {
        mCustom = custom;
    }

    public Boolean getFinder() {
        return mFinder;
    }

    public void setFinder(Boolean finder) {
        mFinder = finder;
    }

    public Boolean getNull() {
        return mNull;
    }

    public void setNull(Boolean aNull) {
        mNull = aNull;
    }

    public Boolean getNulx() {
        return mNulx;
    }

    public void setNulx(Boolean nulx) {
        mNulx = nulx;
    }

    public void setXml(String pXml) {
        mXml = pXml;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean pEnabled) {
        mEnabled = pEnabled;
    }

    protected static ReportDataControl fromXmlParser(SearchMessageNode rootIdx) {
        // A null node yields null. valueOf passes whatever getChild returned, so a missing
        // reportdata element arrives here.
        ReportDataControl rdc = null;
        if (rootIdx != null) {
            rdc = new ReportDataControl();
            // Each attribute is read by its own name from this one node, using the getter that
            // matches the field type: Boolean for the flags, String for autocat, and Integer for
            // minWeight and maxTerms.
            rdc.setDebug(rootIdx.getBooleanAttrVal(DEBUG));
            rdc.setAutospell(rootIdx.getBooleanAttrVal(AUTOSPELL));
            rdc.setAutocat(rootIdx.getStringAttrVal(AUTOCAT));
            rdc.setMinWeight(rootIdx.getIntegerAttrVal(MIN_WEIGHT));
            rdc.setMaxTerms(rootIdx.getIntegerAttrVal(MAX_TERMS));
            rdc.setLength(rootIdx.getBooleanAttrVal(LENGTH));
            rdc.setNumber(rootIdx.getBooleanAttrVal(NUMBER));
            rdc.setUnknown(rootIdx.getBooleanAttrVal(UNKNOWN));
            rdc.setType(rootIdx.getBooleanAttrVal(TYPE));
            rdc.setTopic(rootIdx.getBooleanAttrVal(TOPIC));
            rdc.setCluster(rootIdx.getBooleanAttrVal(CLUSTER));
            rdc.setTerm(rootIdx.getBooleanAttrVal(TERM));
            rdc.setCustom(rootIdx.getBooleanAttrVal(CUSTOM));
            rdc.setFinder(rootIdx.getBooleanAttrVal(FINDER));
            rdc.setNull(rootIdx.getBooleanAttrVal(NULL));
            rdc.setNulx(rootIdx.getBooleanAttrVal(NULX));

        }
        return rdc;
    }

    /**
     * Factory method.
     */
    public static ReportDataControl valueOf(String pXml) {
        ReportDataControl rdc = null;
        // Null or empty input returns null without parsing.
        if (pXml != null && pXml.length() > 0) {
            char[] chars = pXml.toCharArray();
            SearchMessageParser xml = SearchMessageParser.parseMessage(chars);
            SearchMessageNode rootIdx = xml.getRoot();
            // Accepts a document whose root is reportdata as well as one that contains it. For a
            // root named query, getChild is asked for reportdata under that root instead.
            if (!(REPORTDATA.equals(rootIdx.getName()))) {
                rootIdx = rootIdx.getChild(REPORTDATA);
            }
            rdc = fromXmlParser(rootIdx);
        }
        return rdc;
    }

    /*
     * (non-Javadoc)
     * @see
     * atg.search.routing.command.SearchXMLObject#getRequestTag()
     */
    public String getRequestTag() {
        return REPORTDATA;
    }

    /*
     * (non-Javadoc)
     * @see
     * atg.search.routing.command.SearchXMLObject#getAttributeXML(java.lang.StringBuilder)
     */
    protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException {
        // Writes all sixteen fields as attributes in this fixed order, one appendOptionalAttr call
        // each. Any new field needs the same name here and in fromXmlParser so that the XML
        // round-trips.
        appendOptionalAttr(sb, DEBUG, getDebug());
        appendOptionalAttr(sb, AUTOSPELL, getAutospell());
        appendOptionalAttr(sb, AUTOCAT, getAutocat());
        appendOptionalAttr(sb, MIN_WEIGHT, getMinWeight());
        appendOptionalAttr(sb, MAX_TERMS, getMaxTerms());
        appendOptionalAttr(sb, LENGTH, getLength());
        appendOptionalAttr(sb, NUMBER, getNumber());
        appendOptionalAttr(sb, UNKNOWN, getUnknown());
        appendOptionalAttr(sb, TYPE, getType());
        appendOptionalAttr(sb, TOPIC, getTopic());
        appendOptionalAttr(sb, CLUSTER, getCluster());
        appendOptionalAttr(sb, TERM, getTerm());
        appendOptionalAttr(sb, CUSTOM, getCustom());
        appendOptionalAttr(sb, FINDER, getFinder());
        appendOptionalAttr(sb, NULL, getNull());
        appendOptionalAttr(sb, NULX, getNulx());
    }

    /*
     * (non-Javadoc)
     * @see atg.search.routing.command.SearchXMLObject#toXML()
     */
    public String toXML() throws IncompleteCommandException {
        // Disabled gives an empty string whatever the fields hold. Enabled with a non-empty mXml
        // returns mXml unchanged and ignores every field. Otherwise the inherited toXML builds the
        // element.
        if (isEnabled()) {
            if (mXml != null && mXml.length() > 0) {
                return mXml;
            } else {
                return super.toXML();
            }
        }
        return "";
    }
}
