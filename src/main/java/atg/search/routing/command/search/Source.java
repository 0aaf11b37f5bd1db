package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;

import java.io.Serializable;

/**
 * Source The source element is used to specify a data source against which a posted or
 * queried document may be identified.
 * 
 * <p>
 * The Source element has two attributes, <tt>id</tt> and <tt>application</tt>.
 * Between them, these values are expected to uniquely identify the source.
 * <p>
 * <tt>id</tt> is expected to identify the particular source instance; this could be a
 * UUID or unique machine name.
 * <p>
 * <tt>application</tt> is expected to identify the application environment that hosts
 * or produces that source. Thus id <tt>FOO</tt> in application <tt>memory-cache</tt>
 * could produce an independent source to application <tt>disk-cache</tt>.
 * <pre>
 *    <tt><source application="disk-cache" id="FOO">/data/fooDir</source></tt>
 *     vs
 *    <tt><source application="memory-cache" id="FOO">/data/fooDir</source></tt>
 * </pre>
 */

public class Source extends SearchXMLObject implements Serializable {
    /**
     * a version string.
     */
    static public String CLASS_VERSION =
        "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/Source.java#3 $$Change: 1174377 $";

    private String mApplication;
    private String mId;
    private String mSource;

    static final private String ID = "id";
    static final private String APPLICATION = "application";
    static final private String SOURCE = "source";


    @Override
    public boolean equals(final Object pObject) {
        // All three fields take part in identity, matching the class rule that application and id
        // together name a source.
        if (pObject == null || !(pObject instanceof Source)) {
            return false;
        }
        Source s = (Source) pObject;
        return
                Diff.compare(getApplication(), s.getApplication())
                	&& Diff.compare(getId(), s.getId())
                	&& Diff.compare(getSource(), s.getSource());
    }


    @Override
    public int hashCode() {
        // A sum of field hashes, so swapping the same value between application and id gives the
        // same hash; equals still tells them apart.
        return
            HashUtil.hashCode(getApplication()) +
            HashUtil.hashCode(getId()) +
            HashUtil.hashCode(getSource());
    }


    /**
     * The source value, the text contained inside the "source" element.
     */
    public String getSource() {
        return mSource;
    }


    public void setSource(String pSource) {
        mSource = pSource;
    }

    /**
     * identifies the application environment which hosts
     * the source.
     */
    public String getApplication() {
        return mApplication;
    }


    public void setApplication(String pApplication) {
        mApplication = pApplication;
    }


    /**
     * Unique identifier for the particular source instance.
     */
    public String getId() {
        return mId;
    }


    public void setId(String pId) {
        mId = pId;
    }


    /**
     * Attributes absent in the XML leave the matching field as whatever getStringAttrVal returns
     * for a missing attribute.
     */
    static Source fromXmlParser(SearchMessageNode pXml) {
        Source src = new Source();
        src.setId(pXml.getStringAttrVal(ID));
        src.setApplication(pXml.getStringAttrVal(APPLICATION));
        src.setSource(pXml.getValue());
        return src;
    }


    @Override
    protected void getAttributeXML (StringBuilder sb) throws IncompleteCommandException {
        // Application and id are optional on output, while the source text in the body is
        // required.
        appendOptionalAttr(sb, APPLICATION, getApplication());
        appendOptionalAttr(sb, ID, getId());
    }


    @Override
    public String getRequestTag() {
        return SOURCE;
    }


    @Override
    protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
        appendRequiredValue(sb, getSource());
    }
}
