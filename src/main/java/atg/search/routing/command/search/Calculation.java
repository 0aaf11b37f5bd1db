/*
 * Holds an ordered list of text lines for a calculation element and converts it to and from XML.
 * fromXmlParser reads the lines from a calculation child of a given node, getBodyXML writes each
 * one back as a line element under the calculation tag, and equality and hashing depend only on
 * the line list.
 */
package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Calculation extends SearchXMLObject implements Serializable {
    public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/Calculation.java#3 $$Change: 1174377 $";

    /**
     * Stays null until setLines or addLine runs, so getLines can return null.
     */
    private List<String> mLines;

    @Override
    public boolean equals(Object pObject) {
        if (pObject == null || !(pObject instanceof Calculation))
            return false;
        Calculation r = (Calculation) pObject;
        return Diff.compare(getLines(), r.getLines());
    }

    @Override
    public int hashCode() {
        return HashUtil.hashCode(getLines());
    }

    /**
     * @return the lines
     */
    public List<String> getLines() {
        return mLines;
    }

    /**
     * @param pLines
     *            the lines to set
     */
    public void setLines(List<String> pLines) {
        mLines = pLines;
    }

    public void addLine(String pLine) {
        // Created lazily so addLine works on an object built by the default constructor or after
        // setLines(null).
        if (mLines == null)
            mLines = new ArrayList<String>();
        mLines.add(pLine);
    }

    // XML tag names
    private static final String CALCULATION = "calculation";
    private static final String LINE = "line";

    /**
     * Looks for a calculation child of pXml rather than treating pXml itself as the element, and
     * returns null when that child is absent.
     */
    protected static Calculation fromXmlParser(SearchMessageNode pXml) {
        Calculation calc = null;
        SearchMessageNode calcIdx = pXml.getChild(CALCULATION);

        if (calcIdx != null) {
            calc = new Calculation();
            calc.setLines(calcIdx.fillListWithChildren(LINE));
        }
        return calc;
    }

    /*
     * (non-Javadoc)
     * 
     * @see atg.search.routing.command.SearchXMLObject#getRequestTag()
     */
    @Override
    public String getRequestTag() {
        return CALCULATION;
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
        // A null list writes an empty body instead of failing.
        if (getLines() != null)
            for (String l : getLines())
                appendOptionalElem(sb, LINE, l);
    }

}
