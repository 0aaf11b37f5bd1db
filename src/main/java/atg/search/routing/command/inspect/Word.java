/*
 * Describes one word entry of an inspect reply, adding stem, source, item count and broken values
 * to the form and frequency it inherits from Form. fromXmlParser fills a Word from a node's
 * attributes, and getAttributeXML writes the same attribute names back out. The text and freq
 * attributes carry the inherited form and frequency.
 */
package atg.search.routing.command.inspect;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.utils.SearchMessageNode;

public class Word extends Form {

    public static String CLASS_VERSION =
     "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/Word.java#3 $$Change: 1174377 $";  
    private String stem;
    private String source;
    private Integer items;
    private String broken;
    
    /**
     * Only items and broken have constants; the other attribute names are written inline, both
     * when reading and when writing.
     */
    private static final String ITEMS = "items";
    private static final String BROKEN = "broken";
    
    public String getStem() {
        return stem;
    }
    public void setStem(String stem) {
        this.stem = stem;
    }
    public String getSource() {
        return source;
    }
    public void setSource(String source) {
        this.source = source;
    }
    public Integer getItems() {
        return items;
    }
    public void setItems(Integer items) {
        this.items = items;
    }
    public String getBroken() {
        return broken;
    }
    public void setBroken(String broken) {
        this.broken = broken;
    }
    public static Word fromXmlParser(SearchMessageNode pXml) {
        Word w = new Word();
        w.setStem(pXml.getStringAttrVal("stem"));
        w.setSource(pXml.getStringAttrVal("source"));
        w.setItems(pXml.getIntegerAttrVal(ITEMS));
        // The text attribute fills the inherited form, and freq fills the inherited frequency.
        w.setForm(pXml.getStringAttrVal("text"));
        w.setFrequency(pXml.getIntegerAttrVal("freq"));
        w.setBroken(pXml.getStringAttrVal(BROKEN));
        return w;
    }
    @Override
    public String getRequestTag() {
        return String.valueOf("word");
    }
    
    @Override
    protected void getBodyXML(StringBuilder sb)
            throws IncompleteCommandException {
        // none
    }

    @Override
    protected void getAttributeXML(StringBuilder sb)
            throws IncompleteCommandException {
        appendRequiredAttr(sb, "stem", getStem()); 
        // Source is the only optional attribute; the other five go through the required helper.
        appendOptionalAttr(sb, "source", getSource());
        appendRequiredAttr(sb, ITEMS, getItems());
        appendRequiredAttr(sb, "text", getForm());
        appendRequiredAttr(sb, "freq", getFrequency());
        appendRequiredAttr(sb, BROKEN, getBroken());
    }

}
