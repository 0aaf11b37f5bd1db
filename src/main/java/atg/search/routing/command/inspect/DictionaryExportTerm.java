/*
 * Holds one exported dictionary term and its synonyms, reading them from a termexport node and
 * writing them back as XML. fromXmlParser reads the term's attributes and calls
 * Synonym.fromXmlParser for each synonym child. getAttributeXML and getBodyXML then serialize that
 * tree again. equals and hashCode compare by value over the same fields, which lets
 * DictionaryExport's merge drop repeated terms with List.contains.
 */
package atg.search.routing.command.inspect;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.Language;
import atg.search.routing.utils.SearchMessageNode;

import java.util.ArrayList;
import java.util.List;

/**
 * term element class for dictionaryexport
 */
public class DictionaryExportTerm extends SearchXMLObject {

    @SuppressWarnings("hiding")
    public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/DictionaryExportTerm.java#3 $$Change: 1174377 $";

    /**
     * Element name of a term; DictionaryExport uses it both to find term nodes in a reply and to
     * write them back.
     */
    protected static final String TERMEXPORT = "termexport";

    /**
     * Attribute names shared by the term and its nested Synonym, which reads them from this
     * enclosing class.
     */
    private static final String TEXT = "text";

    private static final String LANGUAGE = "language";

    private static final String POS = "pos";

    private static final String PROPAGATE = "propagate";

    private static final String MTOK = "mtok";

    private static final String SYNONYM = "synonym";

    private String text;

    private String pos;

    private Language language;

    /**
     * Boxed Boolean, so the field can hold null as well as true and false.
     */
    private Boolean propagate;

    private Boolean mtok;

    /**
     * Starts as an empty list, so fromXmlParser can add synonyms directly; setSynonyms replaces
     * it.
     */
    private List<Synonym> synonyms = new ArrayList<>();

    @Override
    public boolean equals(Object obj) {

        // Two terms are equal only if text, pos, language, propagate, mtok and the synonym lists
        // all match through Diff.compare. A null or non-term argument gives false.
        if (obj != null && obj instanceof DictionaryExportTerm) {
            DictionaryExportTerm term = (DictionaryExportTerm) obj;
            return (Diff.compare(getText(), term.getText()) && Diff.compare(getPos(), term.getPos())
                    && Diff.compare(getLanguage(), term.getLanguage()) && Diff.compare(getPropagate(), term.getPropagate())
                    && Diff.compare(getMtok(), term.getMtok()) && Diff.compare(getSynonyms(), term.getSynonyms()));
        }
        return false;
    }

    @Override
    public int hashCode() {

        // Hashes the same six fields that equals compares and adds them, so field order does not
        // affect the sum; int addition wraps silently on overflow.
        int hash = HashUtil.hashCode(getText());
        hash += HashUtil.hashCode(getPos());
        hash += HashUtil.hashCode(getLanguage());
        hash += HashUtil.hashCode(getPropagate());
        hash += HashUtil.hashCode(getMtok());
        hash += HashUtil.hashCode(getSynonyms());

        return hash;

    }

    /**
     * synonym element class for termexport
     */
    public static class Synonym extends SearchXMLObject {

        public static final String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/DictionaryExportTerm.java#3 $$Change: 1174377 $";

        private static final String RELATIONSHIP = "relationship";

        private static final String LINK = "link";

        private static final String CONTEXT = "context";

        private String text;

        private String relationship;

        private String pos;

        private Language language;

        /**
         * Stored as a string, while the enclosing term stores its mtok as a Boolean.
         */
        private String mtok;

        private String link;

        private String context;

        @Override
        public boolean equals(Object obj) {

            // Seven fields decide equality: text, relationship, pos, language, mtok, link and
            // context.
            if (obj != null && obj instanceof Synonym) {
                Synonym term = (Synonym) obj;
                return (Diff.compare(getText(), term.getText()) && Diff.compare(getRelationship(), term.getRelationship())
                        && Diff.compare(getPos(), term.getPos()) && Diff.compare(getLanguage(), term.getLanguage())
                        && Diff.compare(getMtok(), term.getMtok()) && Diff.compare(getLink(), term.getLink()) && Diff.compare(
                        getContext(), term.getContext()));
            }
            return false;
        }

        @Override
        public int hashCode() {

            // Sums the hashes of the same seven fields equals compares.
            int hash = HashUtil.hashCode(getText());
            hash += HashUtil.hashCode(getRelationship());
            hash += HashUtil.hashCode(getPos());
            hash += HashUtil.hashCode(getLanguage());
            hash += HashUtil.hashCode(getMtok());
            hash += HashUtil.hashCode(getLink());
            hash += HashUtil.hashCode(getContext());

            return hash;

        }

        @Override
        public String getRequestTag() {
            // Returns the shared synonym tag, so reading and writing use the same element name.
            return String.valueOf(SYNONYM);
        }

        @Override
        protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException {
            // Text, relationship, pos and language use the required-attribute helper; mtok, link
            // and context use the optional one, all in this order.
            appendRequiredAttr(sb, TEXT, getText());
            appendRequiredAttr(sb, RELATIONSHIP, getRelationship());
            appendRequiredAttr(sb, POS, getPos());
            appendRequiredAttr(sb, LANGUAGE, getLanguage());
            appendOptionalAttr(sb, MTOK, getMtok());
            appendOptionalAttr(sb, LINK, getLink());
            appendOptionalAttr(sb, CONTEXT, getContext());
        }

        /**
         * Parse XML Node to create Synonym instance
         *
         * @param synIdx the synonym node
         * @return the parsed synonym
         */
        public static Synonym fromXmlParser(SearchMessageNode synIdx) {
            // Every attribute is read as a string except language, which is converted through
            // Language.valueOf.
            Synonym syn = new Synonym();
            syn.setText(synIdx.getStringAttrVal(TEXT));
            syn.setRelationship(synIdx.getStringAttrVal(Synonym.RELATIONSHIP));
            syn.setPos(synIdx.getStringAttrVal(POS));
            syn.setLanguage(Language.valueOf(synIdx.getStringAttrVal(LANGUAGE)));
            syn.setMtok(synIdx.getStringAttrVal(MTOK));
            syn.setLink(synIdx.getStringAttrVal(Synonym.LINK));
            syn.setContext(synIdx.getStringAttrVal(Synonym.CONTEXT));

            return syn;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getRelationship() {
            return relationship;
        }

        public void setRelationship(String relationship) {
            this.relationship = relationship;
        }

        public String getPos() {
            return pos;
        }

        public void setPos(String pos) {
            this.pos = pos;
        }

        public Language getLanguage() {
            return language;
        }

        public void setLanguage(Language language) {
            this.language = language;
        }

        public String getMtok() {
            return mtok;
        }

        public void setMtok(String mtok) {
            this.mtok = mtok;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }

    }

    /**
     * Parse XML node to create instance of DictionaryExportTerm.
     *
     * @param termIdx the termexport node
     * @return the parsed term
     */
    public static DictionaryExportTerm fromXmlParser(SearchMessageNode termIdx) {

        // Attributes are read before the synonym children; propagate and mtok come through
        // getBooleanAttrVal, while text and pos stay strings.
        DictionaryExportTerm term = new DictionaryExportTerm();

        term.setText(termIdx.getStringAttrVal(TEXT));
        term.setLanguage(Language.valueOf(termIdx.getStringAttrVal(LANGUAGE)));
        term.setPropagate(termIdx.getBooleanAttrVal(PROPAGATE));
        term.setPos(termIdx.getStringAttrVal(POS));
        term.setMtok(termIdx.getBooleanAttrVal(MTOK));

        // Synonyms are appended in document order, one Synonym per synonym child.
        for (SearchMessageNode synIdx : termIdx.getChildren(SYNONYM)) {

            Synonym syn = Synonym.fromXmlParser(synIdx);
            term.getSynonyms().add(syn);

        }

        return term;

    }

    @Override
    protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException {
        // Text, language, propagate and pos use the required-attribute helper and mtok the
        // optional one; synonyms are written separately as body elements.
        appendRequiredAttr(sb, TEXT, getText());
        appendRequiredAttr(sb, LANGUAGE, getLanguage());
        appendRequiredAttr(sb, PROPAGATE, getPropagate());
        appendRequiredAttr(sb, POS, getPos());
        appendOptionalAttr(sb, MTOK, getMtok());

    }

    @Override
    protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
        // Each synonym becomes one synonym element, in list order.
        for (Synonym syn : getSynonyms()) {
            appendRequiredElem(sb, SYNONYM, syn);
        }
    }

    @Override
    public String getRequestTag() {
        return String.valueOf(DictionaryExportTerm.TERMEXPORT);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public Language getLanguage() {
        return language;
    }

    public void setLanguage(Language language) {
        this.language = language;
    }

    public Boolean getPropagate() {
        return propagate;
    }

    public void setPropagate(Boolean propagate) {
        this.propagate = propagate;
    }

    public Boolean getMtok() {
        return mtok;
    }

    public void setMtok(Boolean mtok) {
        this.mtok = mtok;
    }

    public List<Synonym> getSynonyms() {
        return synonyms;
    }

    /**
     * Replacing the list also changes what equals and hashCode compare.
     */
    public void setSynonyms(List<Synonym> synonyms) {
        this.synonyms = synonyms;
    }

}
