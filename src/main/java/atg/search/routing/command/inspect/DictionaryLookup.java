/*
 * Sends a dictionarylookup command for a text, with an optional top count and parser options, and
 * gathers the engine's answer. processSearchResponse reads one reply into a Response holding a
 * language, an optional suggestion, a list of lookups and a collection of matches. doMerge folds
 * several replies into one: the first non-null language and suggestion win, lookups are merged by
 * position and matches are kept once each. The Response's getAttributeXML and getBodyXML then
 * write the combined result.
 */
package atg.search.routing.command.inspect;

import atg.search.routing.MergeException;
import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.RoutingCommandException;
import atg.search.routing.command.SearchEngineResponse;
import atg.search.routing.command.search.ParserOptions;
import atg.search.routing.command.search.SearchRequest;
import atg.search.routing.command.search.SearchResponse;
import atg.search.routing.utils.SearchMessageNode;
import atg.search.routing.utils.SearchMessageParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * DictionaryLookup is the InspectRequest that performs a dictionarylookup command for a text.
 */
public class DictionaryLookup extends InspectRequest {

    @SuppressWarnings("hiding")
    public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/DictionaryLookup.java#3 $$Change: 1174377 $";

    private static final String DICTIONARYLOOKUP = "dictionarylookup";

    private static final String TOP = "top";

    /**
     * @return the text
     */
    public String getText() {
        return text;
    }

    /**
     * @param text the text to set
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * @return the top
     */
    public Integer getTop() {
        return top;
    }

    /**
     * @param top the top to set
     */
    public void setTop(Integer top) {
        this.top = top;
    }

    private String text;

    private Integer top;

    /**
     * Written as the parserOptions body element through the optional-element helper.
     */
    private ParserOptions mOptions;

    @Override
    public String getRequestTag() {
        return DICTIONARYLOOKUP;
    }

    @Override
    protected void getAttributeXML(StringBuilder buf) throws IncompleteCommandException {
        // Text goes through the required-attribute helper and top through the optional one.
        appendRequiredAttr(buf, "text", getText());
        appendOptionalAttr(buf, TOP, getTop());

    }

    @Override
    protected void getBodyXML(StringBuilder buf) throws IncompleteCommandException {
        appendOptionalElem(buf, "parserOptions", getOptions());
    }

    /**
     * Get the Parser Options.
     *
     * @return the parser options
     */
    public ParserOptions getOptions() {
        return mOptions;
    }

    /**
     * Set the Parser Options.
     *
     * @param pOptions the parser options
     */
    public void setOptions(ParserOptions pOptions) {
        mOptions = pOptions;
    }

    @Override
    protected SearchResponse doMerge(List<SearchResponse> pParsedResponses) throws MergeException {
        Response mergeResp = new Response(this, pParsedResponses);
        return mergeResp;
    }

    @Override
    public SearchResponse processSearchResponse(SearchEngineResponse response) throws RoutingCommandException {
        // Each reply is parsed alone; the merging constructor later combines the parsed responses.
        return new Response(response);
    }

    /**
     * The InspectResponse class for the dictionarylookup command.
     */

    public static class Response extends InspectResponse {

        @SuppressWarnings("hiding")
        public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/DictionaryLookup.java#3 $$Change: 1174377 $";

        /**
         * Package-private fields, reachable from other classes in this package as well as through
         * the accessors.
         */
        String language;

        String suggestion;

        ArrayList<Lookup> lookups = new ArrayList<>();

        /**
         * Declared as a Collection but created as an ArrayList, so matches keep insertion order
         * unless setMatches supplies another kind.
         */
        Collection<Match> matches = new ArrayList<>();

        protected static final String LOOKUP = "lookup";

        protected static final String MATCH = "match";

        private static final String SUGGESTION = "suggestion";

        public Response(SearchRequest pRequest, List<SearchResponse> pParsedResponses) throws MergeException {

            handleMerge(pRequest, pParsedResponses);

        }

        /**
         * Takes the first language and suggestion found, merges the lookups by position
         * and collects the distinct matches.
         */
        @Override
        protected void merge(SearchRequest pRequest, List<SearchResponse> pParsedResponses) throws MergeException {

            // Each parsed reply must be a DictionaryLookup.Response or the cast below throws
            // ClassCastException.
            for (SearchResponse iResp : pParsedResponses) {

                Response dlResp = (Response) iResp;

                // The first reply with a non-null language sets it; a reply whose language is null
                // does not block a later one.
                if (getLanguage() == null) {
                    setLanguage(dlResp.getLanguage());
                }

                int nLookups = dlResp.getLookups().size();
                // Lookups are merged by index, and this list grows by an empty Lookup when a reply
                // has more. Example: a first reply with two lookups and a second with three leave
                // three entries. The third is built from a fresh Lookup merged only with the
                // second reply's third lookup.
                for (int i = 0; i < nLookups; i++) {
                    if (getLookups().size() == i) {
                        getLookups().add(new Lookup());
                    }
                    Lookup lu = getLookups().get(i);
                    Lookup respLu = dlResp.getLookups().get(i);
                    lu.merge(respLu);
                }

                // Same first-non-null rule as language, applied per reply in list order.
                if (getSuggestion() == null) {
                    setSuggestion(dlResp.getSuggestion());
                }

                // Matches are checked with contains, so Match.equals decides duplicates;
                // first-seen order is kept.
                for (Match match : dlResp.getMatches()) {
                    if (!getMatches().contains(match)) {
                        getMatches().add(match);
                    }
                }

            }

        }

        @Override
        protected void getAttributeXML(StringBuilder buf) throws IncompleteCommandException {
            appendRequiredAttr(buf, "language", getLanguage());

        }

        @Override
        protected void getBodyXML(StringBuilder xml) throws IncompleteCommandException {

            // Output order is fixed: all lookups, then the suggestion, then all matches.
            for (Lookup lu : getLookups()) {
                appendRequiredElem(xml, LOOKUP, lu);
            }

            appendOptionalElem(xml, SUGGESTION, getSuggestion());

            for (Match mat : getMatches()) {
                appendRequiredElem(xml, MATCH, mat);
            }

        }

        public Response(SearchEngineResponse response) {
            super(response);

            SearchMessageParser xml = getNonSAXParser();
            SearchMessageNode idx = xml.getRoot();
            if (idx != null) {
                // Language comes from the root's attribute; a missing suggestion child leaves the
                // suggestion null.
                setLanguage(idx.getStringAttrVal("language"));
                SearchMessageNode suggIndex = idx.getChild(SUGGESTION);
                if (suggIndex != null) {
                    setSuggestion(suggIndex.getValue());
                }

                // Lookups and matches are appended in document order, so merge pairs lookups by
                // their position within each reply.
                for (SearchMessageNode lookupIdx : idx.getChildren(LOOKUP)) {
                    Lookup lu = Lookup.fromXmlParser(lookupIdx);
                    getLookups().add(lu);
                }

                for (SearchMessageNode matchIdx : idx.getChildren(MATCH)) {
                    Match mat = Match.fromXmlParser(matchIdx);
                    getMatches().add(mat);
                }
            }
        }

        /**
         * @return the lookups
         */
        public ArrayList<Lookup> getLookups() {
            return lookups;
        }

        /**
         * @return the language
         */
        public String getLanguage() {
            return language;
        }

        /**
         * @param language the language to set
         */
        public void setLanguage(String language) {
            this.language = language;
        }

        /**
         * @return the matches
         */
        public Collection<Match> getMatches() {
            return matches;
        }

        /**
         * @param matches the matches to set
         */
        public void setMatches(Collection<Match> matches) {
            // Replacing the collection changes what merge checks for duplicates and what
            // getBodyXML writes.
            this.matches = matches;
        }

        /**
         * @return the suggestion
         */
        public String getSuggestion() {
            return suggestion;
        }

        /**
         * @param suggestion the suggestion to set
         */
        public void setSuggestion(String suggestion) {
            this.suggestion = suggestion;
        }

    }

}
