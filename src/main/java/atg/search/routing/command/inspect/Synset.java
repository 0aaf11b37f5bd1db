/*
 * Models a named group of terms as a synset XML element, with name as its required attribute and
 * one term child per entry. fromXmlParser builds an instance from a parsed node, and
 * getAttributeXML and getBodyXML write the same names back out, so parsing and serializing mirror
 * each other.
 */
package atg.search.routing.command.inspect;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.SearchMessageNode;

import java.util.ArrayList;
import java.util.List;

/**
 * The synset command (Synset) is used to retrieve a named group of terms.
 */
public class Synset extends SearchXMLObject {

    public static String CLASS_VERSION =
     "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/Synset.java#3 $$Change: 1174377 $";  
    //request
    protected static final String SYNSET = "synset";
    private static final String NAME = "name";
    private static final String TERM = "term";

    private String name;
    /**
     * Kept in element order. setTerms replaces the list reference, and getTerms returns the live
     * list that fromXmlParser appends to.
     */
    private List<String> terms = new ArrayList<String>();

    @Override
    public String getRequestTag() {
        return SYNSET;
    }

      /***
       *   Parse the name attribute and all term elements.
       */
      public static Synset fromXmlParser(SearchMessageNode pRoot) {
          Synset ss = new Synset();

          ss.setName(pRoot.getStringAttrVal(NAME));

          for (SearchMessageNode termIdx : pRoot.getChildren(TERM)) {
              ss.getTerms().add(termIdx.getStringElementVal());
          }

          return ss;
      }



    @Override
    protected void getBodyXML(StringBuilder sb)
            throws IncompleteCommandException {
        for (int i = 0; i < terms.size(); i++) {
            appendRequiredElem(sb, TERM, terms.get(i));
        }
    }

    @Override
    protected void getAttributeXML(StringBuilder sb)
            throws IncompleteCommandException {
        // Name is the only attribute, and it always goes through the required helper.
        appendRequiredAttr(sb, NAME, getName());
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getTerms() {
        return terms;
    }

    public void setTerms(List<String> terms) {
        this.terms = terms;
    }
}
