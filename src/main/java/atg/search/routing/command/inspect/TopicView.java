package atg.search.routing.command.inspect;

/**
 * The topic view command (TopicView) is used to retrieve a summary of the topic definitions
 * in a search repository. 
 */
public class TopicView extends IndexView {

    public static String CLASS_VERSION =
     "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/TopicView.java#3 $$Change: 1174377 $";  
    //request
    private static final String TOPICVIEW = "topicview";

    /**
     * Returns a fresh copy of the tag each call; it compares equal to "topicview" by equals, but
     * not by identity.
     */
    @Override
    public String getRequestTag() {
        return new String(TOPICVIEW);
    }
    
}
