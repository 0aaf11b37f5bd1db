/*
 * Builds the dictionary inspect command and turns the engine's reply into a list of per-language
 * nodes. processSearchResponse parses one reply into a Response. doMerge folds several parsed
 * replies into one by keeping the first reply's nodes. getBodyXML writes the result back out. The
 * request's language steers both parsing and output: ALL parses the root as a single node, and
 * LIST limits output to language names. Any other value, or none, parses each language child and
 * also writes term details.
 */
package atg.search.routing.command.inspect;

import atg.search.routing.MergeException;
import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.RoutingCommandException;
import atg.search.routing.command.SearchEngineResponse;
import atg.search.routing.command.search.SearchRequest;
import atg.search.routing.command.search.SearchResponse;
import atg.search.routing.utils.SearchMessageNode;
import atg.search.routing.utils.SearchMessageParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Inspect request for the dictionary command.
 */
public class Dictionary extends InspectRequest {
    @SuppressWarnings("hiding")
    public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/Dictionary.java#3 $$Change: 1174377 $";

    //----------------------------------------
    // MEMBERS
    //----------------------------------------

    private String mLanguage;

    //----------------------------------------
    // ACCESSORS
    //----------------------------------------

    public String getLanguage() {
        return mLanguage;
    }

    public void setLanguage(String mLanguage) {
        this.mLanguage = mLanguage;
    }

    //----------------------------------------
    // BUSINESS METHOD
    //----------------------------------------

    @Override
    protected void getAttributeXML(StringBuilder buf) throws IncompleteCommandException {
        // Language is the only attribute this command sends, and it uses the optional-attribute
        // helper rather than the required one.
        appendOptionalAttr(buf, LANGUAGE, getLanguage());
    }

    @Override
    public String getRequestTag() {
        return Dictionary.DICTIONARY;
    }

    /**
     *
     * @see atg.search.routing.command.search.SearchRequest#isRandomPartitionOkay()
     */
    @Override
    public boolean isRandomPartitionOkay() {
        // Returns true unconditionally; the merge below keeps only the first reply's nodes, so
        // replies from any partition are treated alike.
        return true;
    }

    @Override
    protected SearchResponse doMerge(List<SearchResponse> pParsedResponses) throws MergeException {
        Response mergeResp = new Response(this, pParsedResponses);
        return mergeResp;
    }

    @Override
    public SearchResponse processSearchResponse(SearchEngineResponse response) throws RoutingCommandException {
        // The request is passed along because the parsing constructor needs its language to decide
        // how to read the reply.
        return new Response(response, this);
    }

    /**
     * The InspectResponse class for the dictionary command.
     */
    @SuppressWarnings("hiding")
    public static class Response extends InspectResponse {
        @SuppressWarnings("hiding")
        public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/Dictionary.java#3 $$Change: 1174377 $";

        /** the language nodes of this dictionary */
        private List<LanguageNode> mNodes = new ArrayList<>();
        /**
         * The request's language, kept so getBodyXML can decide whether to write term details
         * after either parsing or merging.
         */
        private String requestLang;

        public List<LanguageNode> getNodes() {
            return mNodes;
        }

        public Response(final SearchRequest pRequest, final List<SearchResponse> pParsedResponses) throws MergeException {

            handleMerge(pRequest, pParsedResponses);
        }

        /**
         * set the member variables based on the parsed responses, take the first
         * one if there are more than one.
         *
         * @see atg.search.routing.command.inspect.InspectResponse#merge(atg.search.routing.command.search.SearchRequest,
         *      java.util.List)
         **/
        @Override
        protected void merge(final SearchRequest pRequest, final List<SearchResponse> pParsedResponses) throws MergeException {
            // With an empty list the nodes stay the empty list created at construction. Otherwise
            // this response takes the first reply's list object itself, so both responses share
            // one list.
            if (pParsedResponses.size() > 0) {
                mNodes = ((Response) pParsedResponses.get(0)).getNodes();
            }
            // pRequest must be a Dictionary or this cast throws ClassCastException; the language
            // is read even when there are no replies.
            requestLang = ((Dictionary) pRequest).getLanguage();
        }

        public Response(SearchEngineResponse response, SearchRequest pRequest) {
            super(response);
            requestLang = ((Dictionary) pRequest).getLanguage();
            SearchMessageParser xml = getNonSAXParser();

            SearchMessageNode idx = xml.getRoot();
            if (idx != null) {
                // For ALL the root element itself is read as one LanguageNode. For any other
                // value, including null, each language child becomes a node, so a reply with three
                // language children yields three nodes. A null root leaves the list empty.
                if (requestLang != null && requestLang.equals(ALL)) {
                    LanguageNode n = LanguageNode.fromXmlParser(idx, requestLang);
                    mNodes.add(n);
                } else {
                    for (SearchMessageNode nodeIdx : idx.getChildren(Dictionary.LANGUAGE)) {
                        LanguageNode n = LanguageNode.fromXmlParser(nodeIdx, requestLang);
                        mNodes.add(n);
                    }
                }
            }

        }

        /**
         * Writes all languages, then the details of the first language that has terms
         * unless only the list was requested.
         */
        @Override
        protected void getBodyXML(final StringBuilder sb) throws IncompleteCommandException {
            for (LanguageNode lang : getNodes()) {
                appendOptionalElem(sb, Dictionary.LANGUAGE, lang.getLanguage());
            }

            // Details are skipped only for LIST; null or any other value, including ALL, writes
            // them.
            if (requestLang == null || !requestLang.equals(LIST)) {

                for (LanguageNode lang : getNodes()) {
                    // Only the first node whose term count is above zero is written in full.
                    // Example: nodes en with 0 terms and fr with 12 terms give language elements
                    // for both, then fr's adaptors and counts. The break then stops before any
                    // later node.
                    if (lang.getTerms() <= 0)
                        continue;
                    for (Adaptor adap : lang.getAdaptors()) {
                        appendRequiredElem(sb, "adaptor", adap);
                    }
                    appendOptionalElem(sb, "terms", lang.getTerms());
                    appendOptionalElem(sb, "core", lang.getCore());
                    appendOptionalElem(sb, "custom", lang.getCustom());
                    appendOptionalElem(sb, "learned", lang.getLearned());
                    appendOptionalElem(sb, "unknown", lang.getUnknown());
                    break;
                }
            }

        }

    }

    private static final String DICTIONARY = "dictionary";
    protected static final String LANGUAGE = "language";
    public static final String ALL = "ALL";
    public static final String LIST = "LIST";
}
