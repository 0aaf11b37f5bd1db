/*
 * Represents one rule of a topic definition, made of an id, a weight, a pattern and a language, as
 * a rule XML element. fromXmlParser reads those four attributes from a rule node, and
 * getAttributeXML writes the same four under the same names, so a parsed rule serializes back to
 * matching attributes. TopicDefinition.Response uses both directions for its rule elements.
 */
package atg.search.routing.command.inspect;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Language;
import atg.search.routing.utils.SearchMessageNode;

/**
 * A TopicRule represents a pattern and a weight that are attributes of a topic definition.
 */
public class TopicRule extends SearchXMLObject {

    public static String CLASS_VERSION =
     "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/TopicRule.java#3 $$Change: 1174377 $";		
    //request
    protected static final String RULE = "rule";
    private static final String ID = "id";
    private static final String WEIGHT = "weight";
    private static final String PATTERN = "pattern";
    private static final String LANGUAGE = "language";
    
    /**
     * Package-private fields, so other classes in this package can reach them without going
     * through the accessors.
     */
    Integer id;
    Integer weight;
    String pattern;
    Language language;

    @Override
    public String getRequestTag() {
        return (RULE);
    }

    @Override
    protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException {
        appendRequiredAttr(sb, ID, getId());
        appendRequiredAttr(sb, WEIGHT, getWeight());
        appendRequiredAttr(sb, PATTERN, getPattern());
        // All four attributes go through the required helper, so none of them is treated as
        // optional.
        appendRequiredAttr(sb, LANGUAGE, getLanguage());
    }

    public static TopicRule fromXmlParser(SearchMessageNode pRoot) {
        TopicRule tr = new TopicRule();
        tr.setId(pRoot.getIntegerAttrVal(ID));
        tr.setWeight(pRoot.getIntegerAttrVal(WEIGHT));
        tr.setPattern(pRoot.getStringAttrVal(PATTERN));
        // The language attribute's text is converted through Language.valueOf. The other three
        // attributes are stored as read.
        tr.setLanguage(Language.valueOf(pRoot.getStringAttrVal(LANGUAGE)));
        return tr;
    }
    
    /***************************************************************************
     *  GETTERS AND SETTERS
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public Language getLanguage() {
        return language;
    }

    public void setLanguage(Language language) {
        this.language = language;
    }
}
