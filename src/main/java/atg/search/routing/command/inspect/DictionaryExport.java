/*
 * Builds the dictionaryexport command from a language, a term and an optional pos, and gathers the
 * exported terms the engine returns. processSearchResponse turns one reply into a Response holding
 * one DictionaryExportTerm per termexport element. doMerge combines several such responses into
 * one list without duplicates. getBodyXML writes each term back as a termexport element.
 */
package atg.search.routing.command.inspect;

import atg.search.routing.MergeException;
import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.RoutingCommandException;
import atg.search.routing.command.SearchEngineResponse;
import atg.search.routing.command.search.SearchRequest;
import atg.search.routing.command.search.SearchResponse;
import atg.search.routing.utils.Language;
import atg.search.routing.utils.SearchMessageNode;
import atg.search.routing.utils.SearchMessageParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Inspect request for the dictionaryexport command.
 */
public class DictionaryExport extends InspectRequest {

    @SuppressWarnings("hiding")
    public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/DictionaryExport.java#3 $$Change: 1174377 $";

    @Override
    public String getRequestTag() {
        return DICTIONARYEXPORT;
    }

    @Override
    protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException {
        // Language and term go through the required-attribute helper and pos through the optional
        // one, in that order.
        appendRequiredAttr(sb, LANGUAGE, getLanguage());
        appendRequiredAttr(sb, TERM, getTerm());
        appendOptionalAttr(sb, POS, getPos());

    }

    @Override
    protected SearchResponse doMerge(List<SearchResponse> pParsedResponses) throws MergeException {
        Response mergeResp = new Response(this, pParsedResponses);
        return mergeResp;
    }

    @Override
    public SearchResponse processSearchResponse(SearchEngineResponse response) throws RoutingCommandException {
        return new Response(response);
    }

    public static class Response extends InspectResponse {

        @SuppressWarnings("hiding")
        public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/DictionaryExport.java#3 $$Change: 1174377 $";

        private List<DictionaryExportTerm> terms = new ArrayList<>();

        public Response(SearchEngineResponse pResponse) {
            super(pResponse);

            SearchMessageParser xml = getNonSAXParser();
            SearchMessageNode rootIdx = xml.getRoot();
            // With no root the term list stays empty; otherwise terms are added in document order.
            if (rootIdx != null) {
                for (SearchMessageNode termIdx : rootIdx.getChildren(DictionaryExportTerm.TERMEXPORT)) {

                    getTerms().add(DictionaryExportTerm.fromXmlParser(termIdx));

                }
            }

        }

        public Response(SearchRequest pRequest, List<SearchResponse> pParsedResponses) throws MergeException {

            handleMerge(pRequest, pParsedResponses);

        }

        /**
         * Collects the distinct terms of all parsed responses.
         */
        @Override
        protected void merge(SearchRequest pRequest, List<SearchResponse> pParsedResponses) throws MergeException {

            // Terms are kept in first-seen order, and a term already present by
            // DictionaryExportTerm.equals is skipped. Example: replies holding t1, t2 and t2, t3
            // yield t1, t2, t3. Each contains call scans the whole list, so cost grows with the
            // square of the term count.
            for (SearchResponse iResp : pParsedResponses) {

                // Each parsed reply must be a DictionaryExport.Response or this cast throws
                // ClassCastException.
                Response expResp = (Response) iResp;

                for (DictionaryExportTerm term : expResp.getTerms()) {

                    if (!getTerms().contains(term)) {
                        getTerms().add(term);
                    }

                }

            }

        }

        @Override
        protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
            for (DictionaryExportTerm term : getTerms()) {
                appendRequiredElem(sb, DictionaryExportTerm.TERMEXPORT, term);
            }
        }

        public List<DictionaryExportTerm> getTerms() {
            return terms;
        }

        /**
         * Replaces the list object itself; later merges and getBodyXML use whatever list is set
         * here.
         */
        public void setTerms(List<DictionaryExportTerm> terms) {
            this.terms = terms;
        }

    }

    public Language getLanguage() {
        return language;
    }

    public void setLanguage(Language language) {
        this.language = language;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    private static final String DICTIONARYEXPORT = "dictionaryexport";

    private static final String LANGUAGE = "language";

    private static final String TERM = "term";

    private static final String POS = "pos";

    private Language language;

    private String term;

    private String pos;

}
