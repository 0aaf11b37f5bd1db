/*
 * Builds SuggestedCategory objects from the "categories" child of a search response node, one for
 * each of its child nodes, in document order.
 */
package atg.search.routing.command.search;

import atg.search.routing.utils.SearchMessageNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SuggestedCategoryParser
{
    public static String CLASS_VERSION =
        "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/SuggestedCategoryParser.java#3 $$Change: 1174377 $";

    // ------------------------------
    private static final String CATEGORIES = "categories";


    // ---------------------------------------------------------------
    /**
     * Get the list of suggested categories response to the suggestion query,
     * or null if the response has no categories element.
     */
    public static List getSuggestedCategories (SearchMessageNode pRoot)
    {
        // Stays null when there is no "categories" element, so callers can tell an absent element
        // from an empty list.
        ArrayList suggestedCats = null;
        SearchMessageNode catSuggestions = pRoot.getChild(CATEGORIES);
        if (catSuggestions != null) {
            suggestedCats = new ArrayList();
            // Every child is turned into a category, whatever its tag name.
            Iterator suggMiter = catSuggestions.getChildren().iterator();
            while (suggMiter.hasNext()) {
                SearchMessageNode categoryNode = (SearchMessageNode) suggMiter.next();
                // Reads the path, label, score and id attributes of this node.
                SuggestedCategory sc = SuggestedCategory.fromXmlParser(categoryNode);
                suggestedCats.add(sc);
            }
        }
        return suggestedCats;
    }
}
