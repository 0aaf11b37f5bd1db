/*
 * Holds a stem word, its language and an array of source strings, and writes them as a "stem"
 * element. The stem is the body, and lang and source are attributes; the source attribute is built
 * from the array with "," passed as the separator. equals and hashCode use the stem, the language
 * and the source array.
 */
package atg.search.routing.command.search;

import atg.core.util.StringUtils;
import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.Language;

import java.io.Serializable;

public class Stem extends SearchXMLObject implements Serializable {
    /**
     * a version string.
     */
    static public String CLASS_VERSION =
        "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/Stem.java#3 $$Change: 1174377 $";

    private String stem;
    private Language lang;
    /**
     * Starts as an empty array, so getSourceString has an array to work on even if setSource is
     * never called. A call to setSource can still replace it with null.
     */
    private String[] mSource = {

        };

    /**
     * These constants are package-private, so other classes in this package can use the same
     * names.
     */
    static final String STEM = "stem";
    static final String LANG = "lang";
    static final String SOURCE = "source";

    @Override
    public boolean equals(final Object pObject) {
        if (pObject == null || !(pObject instanceof Stem)) {
            return false;
        }
        Stem s = (Stem) pObject;
        return
                Diff.compare(getStem(), s.getStem())
                && Diff.compare(getLang(), s.getLang())
                && Diff.compare(getSource(), s.getSource());
    }


    @Override
    public int hashCode() {
        return
            HashUtil.hashCode(getStem()) +
            HashUtil.hashCode(getLang()) +
            HashUtil.hashCode(getSource());
    }
    public String[] getSource() {
        return mSource;
    }


    public String getSourceString() {
        // Builds the source attribute text from the array, passing "," as the separator, so a
        // two-element array gives a single attribute value with one comma between the entries.
        return 	StringUtils.makeList(getSource(), ",");
    }

    public void setSource(String[] pSource) {
        mSource = pSource;
    }



    public String getStem() {
        return stem;
    }


    public void setStem(String stem) {
        this.stem = stem;
    }


    public Language getLang() {
        return lang;
    }


    public void setLang(Language lang) {
        this.lang = lang;
    }


    @Override
    public String getRequestTag() {
        // Each call returns a new String equal to STEM but not the same object as it.
        return new String(STEM);
    }


    @Override
    protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException {
        appendOptionalAttr(sb, LANG, getLang());
        // The source attribute takes the joined string form, not the array.
        appendOptionalAttr(sb, SOURCE, getSourceString());
    }


    @Override
    protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
        // The stem is the required body; lang and source are only optional attributes.
        appendRequiredValue(sb, getStem());
    }
}
