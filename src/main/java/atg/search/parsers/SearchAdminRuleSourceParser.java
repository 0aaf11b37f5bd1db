package atg.search.parsers;

import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that collects the text of all pattern and action
 * elements into the given lists.
 */
public class SearchAdminRuleSourceParser extends DefaultHandler {

    /** Class version string */
    public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/parsers/SearchAdminRuleSourceParser.java#3 $$Change: 1174377 $";

    /** Reference to the list of patterns */
    private List<String> mPatterns;

    /** Reference to the list of actions */
    private List<String> mActions;

    /** Reference to the current element being parsed */
    private String mCurrentElement;

    /** Buffer for the current value being parsed */
    private StringBuilder mCharacters;
    

    /**
     * Create a new parser.
     *
     * @param pPatterns list of patterns to update
     * @param pActions list of actions to update
     */
    public SearchAdminRuleSourceParser(List<String> pPatterns, List<String> pActions) {
        mPatterns = pPatterns;
        mActions = pActions;
    }


    public List<String> getPatterns() {
        return mPatterns;
    }

    public void setPatterns(List<String> pPatterns) {
        mPatterns = pPatterns;
    }

    public List<String> getActions() {
        return mActions;
    }

    public void setActions(List<String> pActions) {
        mActions = pActions;
    }

    ////////////////////////////////////////////////////
    // SAX parser API
    ////////////////////////////////////////////////////

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) 
        throws SAXException {
        // The buffer is reset on every start tag, so for nested elements only text after the
        // innermost start tag is kept.
        mCharacters = null;
        mCurrentElement = localName;
    }
    
    @Override
    public void characters(char[] pCh, int pStart, int pLength) 
        throws SAXException {
        // Text arriving after an end tag and before the next start tag is ignored because the
        // current element is cleared on end.
        if (mCurrentElement != null) {
            if (mCharacters == null) {
                // SAX may deliver one text node in several calls, so the chunks are appended to
                // one buffer.
                mCharacters = new StringBuilder(pLength);
            }
            mCharacters.append(pCh, pStart, pLength);
        }
    }
    
    @Override
    public void endElement(String uri, String localName, String qName) 
        throws SAXException {

        // An element with no text leaves the buffer null and adds nothing, so empty pattern or
        // action elements are skipped.
        if (mCharacters != null) {
            // Matching uses localName, which is filled only when the SAX parser is
            // namespace-aware.
            if ("pattern".equals(localName)) {
                mPatterns.add(mCharacters.toString());
            } else if ("action".equals(localName)) {
                mActions.add(mCharacters.toString());
            }
        }

        mCurrentElement = null;
    }
    
}
