/*
 * Asks the engine for the contents of one topic definition, named by the required path attribute,
 * and parses the reply. The parsing constructor of the nested Response reads a single engine reply
 * into rule objects, the apply, notapply and program string lists, and the topicid, label and
 * patterns values. When several replies come back, doMerge builds a Response through the merging
 * constructor, whose merge copies everything from the first reply. The Response can also write
 * itself back out as XML, using the same element names it reads.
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
 * The topic definition command (TopicDefinition) is used to retrieve information from a topic definition.
 * <p/>
 * The command returns the contents of topic definition indicated by "path". 
 */
public class TopicDefinition  extends InspectRequest {

    public static String CLASS_VERSION =
     "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/TopicDefinition.java#3 $$Change: 1174377 $";  
    //request
    private static final String TOPIC = "topic";
    private static final String PATH = "path";
    
    private String path;
    
    @Override
    public String getRequestTag() {
        return TOPIC;
    }

    @Override
    public boolean isRandomPartitionOkay() {
        return true;
    }

    @Override
    protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException {
        appendRequiredAttr(sb, PATH, getPath());
    }

    @Override
    protected SearchResponse doMerge(List<SearchResponse> pParsedResponses) throws MergeException {
        // Passes this command as the request, so the merging constructor can hand both the command
        // and the replies to handleMerge.
        Response mergeResp = new Response(this, pParsedResponses);
        return mergeResp;
    }
    
    @Override
    public SearchResponse processSearchResponse(SearchEngineResponse response)
            throws RoutingCommandException {
        return new Response(response);
    }


    /**
     * Holds one topic definition, either parsed from a reply or taken over during a merge. All
     * list fields start empty and the scalar fields start null.
     */
    public static class Response extends InspectResponse {

        public static final String CLASS_VERSION =
         "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/TopicDefinition.java#3 $$Change: 1174377 $";
        
        // Second level tags
        private static final String RULE = "rule";
        private static final String APPLY = "apply";
        private static final String NOTAPPLY = "notapply";
        private static final String PROGRAM = "program";
        private static final String TOPICID = "topicid";
        private static final String LABEL = "label";
        private static final String PATTERNS = "patterns";

        /**
         * Each list keeps the order in which the reply listed its elements.
         */
        List<TopicRule> rule = new ArrayList<TopicRule>();
        List<String> apply = new ArrayList<String>();
        List<String> notapply = new ArrayList<String>();
        Integer topicid;
        String label;
        Integer patterns;
        public Response(SearchEngineResponse pResponse) {
            super(pResponse);

            // The whole reply is read as a tree so each child group can be fetched by tag name. A
            // null root leaves every list empty and every scalar null.
            SearchMessageParser xml = getNonSAXParser();
            SearchMessageNode rootIdx = xml.getRoot();

            if (rootIdx != null) {
                for (SearchMessageNode ruleIdx : rootIdx.getChildren(RULE)) {
                    TopicRule r = TopicRule.fromXmlParser(ruleIdx);
                    rule.add(r);
                }
                for (SearchMessageNode appIdx : rootIdx.getChildren(APPLY)) {
                    getApply().add(appIdx.getStringElementVal());
                }
                for (SearchMessageNode appIdx : rootIdx.getChildren(NOTAPPLY)) {
                    getNotapply().add(appIdx.getStringElementVal());
                }
                for (SearchMessageNode proIdx : rootIdx.getChildren(PROGRAM)) {
                    getProgram().add(proIdx.getStringElementVal());
                }
                // Read after all the repeated groups: topicid and patterns as integers, label as
                // text.
                setTopicid(rootIdx.getIntegerElementVal(TOPICID));
                setLabel(rootIdx.getStringElementVal(LABEL));
                setPatterns(rootIdx.getIntegerElementVal(PATTERNS));
            }

                    
        }
        
        /**
         * Starts from the field initializers instead of parsing a reply, and hands the replies to
         * the inherited handleMerge.
         */
        public Response(SearchRequest pRequest, List<SearchResponse> pParsedResponses)
                throws MergeException {

            handleMerge(pRequest, pParsedResponses);
        }

        @Override
        protected void merge(SearchRequest pRequest, 
                             List<SearchResponse> pParsedResponses)
                throws MergeException {
            // Requires a non-empty list whose first element is a TopicDefinition.Response. Any
            // other element type fails the cast with ClassCastException.
            Response td = ((Response) pParsedResponses.get(0));
            
            // The lists are taken over by reference, not copied, so this response and the first
            // reply share them.
            setRule(td.getRule());
            setApply(td.getApply());
            setNotapply(td.getNotapply());
            setProgram(td.getProgram());
            setTopicid(td.getTopicid());
            setLabel(td.getLabel());
            setPatterns(td.getPatterns());
            // Only the first response is used
        }
        
        @Override
        protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
         
            // Elements are written in the order rule, apply, notapply, program, topicid, label,
            // patterns. Only label goes through the optional helper.
            for (int i = 0; i < rule.size(); i++) {
                appendRequiredElem(sb, RULE, rule.get(i));
            }
            for (int i = 0; i < apply.size(); i++) {
                appendRequiredElem(sb, APPLY, apply.get(i));
            }
            for (int i = 0; i < notapply.size(); i++) {
                appendRequiredElem(sb, NOTAPPLY, notapply.get(i));
            }
            for (int i = 0; i < program.size(); i++) {
                appendRequiredElem(sb, PROGRAM, program.get(i));
            }
            appendRequiredElem(sb, TOPICID, getTopicid());
            appendOptionalElem(sb, LABEL, getLabel());
            appendRequiredElem(sb, PATTERNS, getPatterns());
        }
        public List<TopicRule> getRule() {
            return rule;
        }

        public void setRule(List<TopicRule> rule) {
            this.rule = rule;
        }

        public List<String> getApply() {
            return apply;
        }

        public void setApply(List<String> apply) {
            this.apply = apply;
        }

        public List<String> getNotapply() {
            return notapply;
        }

        public void setNotapply(List<String> notapply) {
            this.notapply = notapply;
        }

        public List<String> getProgram() {
            return program;
        }

        public void setProgram(List<String> program) {
            this.program = program;
        }

        /**
         * Declared below the accessors, yet its initializer runs before any constructor body, so
         * getProgram() in the parsing constructor already sees this list.
         */
        List<String> program = new ArrayList<String>();
        
        public Integer getTopicid() {
            return topicid;
        }

        public void setTopicid(Integer topicid) {
            this.topicid = topicid;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public Integer getPatterns() {
            return patterns;
        }

        public void setPatterns(Integer patterns) {
            this.patterns = patterns;
        }
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

}
