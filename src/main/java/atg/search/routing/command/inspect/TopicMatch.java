/*
 * Asks the engine how a topic definition would apply to one document, which is identified by the
 * required url and contentID attributes, and collects the engine's log lines. The command marks
 * itself as partition specific. The nested Response parses a single reply into a list of log
 * strings. When replies are merged, doMerge builds a Response whose merge keeps the logs of the
 * first reply only.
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
 * The TopicMatch command (TopicMatch) is used to analyze how a given topic definition would be applied to a document.
 */
public class TopicMatch  extends InspectRequest {

    public static String CLASS_VERSION =
     "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/TopicMatch.java#3 $$Change: 1174377 $";  
    //request
    private static final String TOPICMATCH = "topicmatch";

    private static final String URL = "url";
    
    private String url;
    private String contentId;

    @Override
    public String getRequestTag() {
        return TOPICMATCH;
    }
    
    @Override
    public boolean isPartitionSpecific() {
        return true;
    }
    
    @Override
    protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException {
        appendRequiredAttr(sb, URL, getUrl());
        // The contentID attribute name is written inline rather than through a constant. Its value
        // comes from the overriding getContentId below.
        appendRequiredAttr(sb, "contentID", getContentId());
    }

    @Override
    protected SearchResponse doMerge(List<SearchResponse> pParsedResponses) throws MergeException {
        Response mergeResp = new Response(this, pParsedResponses);
        return mergeResp;
    }
    
    @Override
    public SearchResponse processSearchResponse(SearchEngineResponse response)
            throws RoutingCommandException {
        return new Response(response);
    }


    public static class Response extends InspectResponse {

        public static final String CLASS_VERSION =
         "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/TopicMatch.java#3 $$Change: 1174377 $";
        
        // Second level tags
        private static final String LOG = "log";

        /**
         * Log lines in the order the reply listed them; the list stays empty when the reply has no
         * root.
         */
        List<String> logs = new ArrayList<String>();
        
        public Response(SearchEngineResponse pResponse) {
            super(pResponse);

            SearchMessageParser xml = getNonSAXParser();
            SearchMessageNode rootIdx = xml.getRoot();

            if (rootIdx != null) {
                for (SearchMessageNode logIdx : rootIdx.getChildren(LOG)) {
                    logs.add(logIdx.getStringElementVal());
                }
            }
        }
        
        public Response(SearchRequest pRequest, List<SearchResponse> pParsedResponses)
                throws MergeException {

            handleMerge(pRequest, pParsedResponses);
        }

        @Override
        protected void merge(SearchRequest pRequest, 
                             List<SearchResponse> pParsedResponses)
                throws MergeException {
            // Requires at least one reply, and the first must be a TopicMatch.Response. Its list
            // is shared by reference, and the logs of every later reply are dropped.
            setLogs(((Response) pParsedResponses.get(0)).getLogs());
        }
        
        @Override
        protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
         
            // Each log line is written back as one required log element, in list order.
            for (int i = 0; i < logs.size(); i++) {
                appendRequiredElem(sb, LOG, logs.get(i));
            }
        }
        public List<String> getLogs() {
            return logs;
        }

        public void setLogs(List<String> logs) {
            this.logs = logs;
        }

    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }
}
