package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;

import java.util.ArrayList;
import java.util.List;

/**
 * SpellingTerm
 *	A term of the original text together with its list of spelling suggestions.
 */

public class SpellingTerm extends SearchXMLObject {
    /**
     * a version string.
     */
    static public String CLASS_VERSION =
        "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/SpellingTerm.java#3 $$Change: 1174377 $";


    // ---------------------------------------- internal constants ----------------------------------------------------------


    static private final String UNKNOWN = "_unk_";
    /**
     * Flag values all begin with an underscore, which isFlag relies on to tell them from real
     * suggestions.
     */
    static private final String UNSEARCHABLE = "_null_";
    static private final String ALTERNATE_TERM_USED = "_nulx_";


    // ----------------------------------------- property declarations ------------------------------------------------------


    protected int mOffset = 0;
    protected int mLength = 0;
    protected List<Suggestion> mSuggestions = new ArrayList<Suggestion>();
    protected String mText;

    static final private String TERM = "term";
    static final private String TEXT = "text";
    static final private String OFFSET = "offset";
    static final private String LENGTH = "length";
    static final private String SUGGESTION = "suggestion";


    // ----------------------------------------- boiler plate methods --------------------------------------------------------


    @Override
    public boolean equals(final Object pObject) {
        if (pObject == null || !(pObject instanceof SpellingTerm)) {
            return false;
        }
        SpellingTerm r = (SpellingTerm) pObject;
        // Suggestions are compared as an ordered list, so the same suggestions in a different
        // order are not equal.
        return Diff.compare(getOffset(), r.getOffset()) &&
               Diff.compare(getLength(), r.getLength()) &&
               Diff.compare(getSuggestions(), r.getSuggestions()) &&
               Diff.compare(getText(), r.getText());
    }


    @Override
    public int hashCode() {
        // The length is added as its raw int value rather than through HashUtil; either way equal
        // terms hash equally.
        return HashUtil.hashCode(getOffset()) +
        getLength() +
               HashUtil.hashCode(getSuggestions()) +
               HashUtil.hashCode(getText());
    }


    // ------------------------------------ convenience methods ---------------------------------------------------


    protected static boolean isFlag(String pSuggestion) {
        // Any value starting with '_' counts as a flag, not just the three named constants; null
        // and empty strings are not flags.
        return (pSuggestion != null && pSuggestion.length() > 0) ? pSuggestion.charAt(0) == '_' : false;
    }


    /**
     * Indicates whether the spelling engine could not find a suggestion
     *
     * @return true if the suggestion value is the string denoting unknown.
     */
    public static boolean isUnknown(String pSuggestion) {
        // Null is never a flag value, so it returns false rather than throwing.
        return (pSuggestion == null) ? false : pSuggestion.equals(SpellingTerm.UNKNOWN);
    }


    /**
     * Indicates whether or not the spelling suggestion value is the string indicating unsearchable.
     *
     * @return true if the suggestion value is the string denoting unsearchable.
     */
    public static boolean isUnsearchable(String pSuggestion) {
        return (pSuggestion == null) ? false : pSuggestion.equals(SpellingTerm.UNSEARCHABLE);
    }


    /**
     * Indicates whether or not an alternate term was used
     *
     * @return true if the suggestion.value is the string denoting an alternate term was used.
     */
    public static boolean isAlternateTermUsed(String pSuggestion) {
        return (pSuggestion == null) ? false : pSuggestion.equals(SpellingTerm.ALTERNATE_TERM_USED);
    }


    // ---------------------------------------- bean methods ------------------------------------------------------------------


    /**
     * Ordered list of suggestions.
     */
    public List<Suggestion> getSuggestions() { return mSuggestions; }


    /**
     * The text
     */
    public String getText() { return mText; }


    /**
     * Term offset in the original string.
     */
    public int getOffset() { return mOffset; }


    /**
     * Length of the original term.
     */
    public int getLength() { return mLength; }


    /**
     * Term offset in the original string.
     */
    public void setOffset(int pOffset) { mOffset = pOffset; }


    /**
     * Length of the original term.
     */
    public void setLength(int pLength) { mLength = pLength; }


    /**
     * Ordered list of suggestions.
     */
    public void setSuggestions(List<Suggestion> pSuggestions) { mSuggestions = pSuggestions; }


    /**
     * The text
     */
    public void setText(String pText) { mText = pText; }


    @Override
    public String getRequestTag() {
        return TERM;
    }


    @Override
    protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException {
        appendOptionalAttr(sb, TEXT, getText());
        // Offset and length are primitives and always written, even when they are 0.
        appendOptionalAttr(sb, OFFSET, getOffset());
        appendOptionalAttr(sb, LENGTH, getLength());
    }


    @Override
    protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
        // Each suggestion becomes its own child element, in list order.
        for (Suggestion s : getSuggestions()) {
            appendOptionalElem(sb, SUGGESTION, s);
        }

    }


    // ---------------------------------------------- xml parsing methods -------------------------------------------------------


    static SpellingTerm fromXmlParser(SearchMessageNode cxml) {
        SpellingTerm st = new SpellingTerm();
        // Offset, length and text are read before the children but set after them; the order has
        // no effect on the result.
        int currentTermOffset = cxml.getIntAttrVal(OFFSET);
        int currentTermLength = cxml.getIntAttrVal(LENGTH);
        String currentTermText = cxml.getStringAttrVal(TEXT);
        for (SearchMessageNode stIDX : cxml.getChildren(SUGGESTION)) {
            // Adds directly to the fresh list, so suggestions keep the order they appear in the
            // XML.
            st.mSuggestions.add(Suggestion.fromXmlParser(stIDX));
        }
        st.setLength(currentTermLength);
        st.setOffset(currentTermOffset);
        st.setText(currentTermText);
        return st;
    }

}
