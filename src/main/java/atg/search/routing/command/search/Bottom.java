/*
 * Names the request XML element for a bottom rule move; everything else about the move comes from
 * RuleMove.
 */
package atg.search.routing.command.search;

public class Bottom extends RuleMove {
    public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/Bottom.java#3 $$Change: 1174377 $";

    /*
     * (non-Javadoc)
     * 
     * @see atg.search.routing.command.SearchXMLObject#getRequestTag()
     */
    @Override
    public String getRequestTag() {
        return "bottom";
    }
}
