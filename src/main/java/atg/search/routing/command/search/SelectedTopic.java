package atg.search.routing.command.search;

import java.io.Serializable;

/**
 * Identical to Topic except for the XML tag it serializes under.
 */
public class SelectedTopic extends Topic implements Serializable {
    public static String CLASS_VERSION =
        "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/SelectedTopic.java#3 $$Change: 1174377 $";

    //---------------------------------------------------------------------------
    // Method:  getRequestTag
    //--------------------------------------------------------------------------- 
    /**
     * Returns the XML tag for this object
     * @return XML tag "SelectedTopicData"
     */
    public String getRequestTag() {
        return "SelectedTopicData";
    }
}
