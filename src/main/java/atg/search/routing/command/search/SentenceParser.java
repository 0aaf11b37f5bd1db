package atg.search.routing.command.search;

import atg.search.routing.utils.SearchMessageNode;

public class SentenceParser {
    public static String CLASS_VERSION =
        "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/SentenceParser.java#3 $$Change: 1174377 $";

    /**
     * Returns a Sentence object using the Xml node passed to it.
     * 
     * @param pXml the Xml parser node to construct the sentence from.
     * @return The Sentence that is described by the Xml.
     */
    public static Sentence getSentence(SearchMessageNode pXml) {
        // Delegates entirely to Sentence.fromXmlParser, which expects pXml to be the sentence node
        // itself and does not search its children.
        return (Sentence.fromXmlParser(pXml));
    }
}
