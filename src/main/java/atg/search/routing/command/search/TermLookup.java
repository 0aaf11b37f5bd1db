package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.SearchMessageNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This class represents a term lookup operation.  It is typically used to
 * return to the client the diagnostic information about the match usage of terms in the processing of
 * a particular query.
 *
 * <p>Element attributes:
 * <ul>
 * <li><code>fields</code> - a string defining what fields to do the lookup in, such as "content"
 * </ul>
 *
 * @version $Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/TermLookup.java#3 $$Change: 1174377 $
 */
public class TermLookup extends SearchXMLObject
  implements Serializable
{
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/TermLookup.java#3 $$Change: 1174377 $";

  /**
   * Tests to see if pObject represents an equivalent object.
   *
   * @param pObject this object is considered the right hand side for the equals operation
   *
   * @return returns true if object are equal (has the exact value hierarchy)
   */
  public boolean equals(Object pObject) {
    if (pObject == null || !(pObject instanceof TermLookup)) return false;

    TermLookup t =(TermLookup) pObject;

    // Terms are compared as a list, so two lookups holding the same terms in a different order are
    // not equal.
    return Diff.compare(getFields(), t.getFields()) &&
      Diff.compare(getTerms(), t.getTerms());
  }

  /**
   * This hashCode is built from the data members
   *
   * @return a hashCode for the object
   */
  public int hashCode() {
    return HashUtil.hashCode(getFields()) + HashUtil.hashCode(getTerms());
  }

  public String getFields() {
    return mFields;
  }

  public void setFields(String pFields) {
    mFields = pFields;
  }

  /**
   * Creates the list lazily, so getTerms returns null when no terms were added.
   */
  void addTerm(Term pTerm) {
    if (mTerms==null) {
      mTerms = new ArrayList<Term>();
    }
    mTerms.add(pTerm);
  }

  public List<Term> getTerms() {
    return mTerms;
  }

  public void setTerms(List<Term> pTerms) {
    mTerms = pTerms;
  }

  private String mFields;
  private List<Term> mTerms;

  /**
   * Returns an instance of this class with data from the XML message blob
   * @param pXml the node holding the term lookup child
   * @return the term lookup, or null if the node has no term lookup child
   */
  protected static TermLookup fromXmlParser(SearchMessageNode pXml)
  {
    // Returns null when the node has no termLookup child, so callers must handle a missing lookup.
    TermLookup tl = null;
    SearchMessageNode tlidx = pXml.getChild(TERM_LOOKUP);
    if (tlidx != null) {
      tl = new TermLookup();
      tl.setFields(tlidx.getStringAttrVal(FIELDS));

      List<SearchMessageNode> termList = tlidx.getChildren(TERM);
      // Each term child is fully parsed, including its stems, before it is appended, so the list
      // keeps document order.
      for(SearchMessageNode termIdx : termList) {

        Term term = Term.fromXmlParser(termIdx);
        tl.addTerm(term);
      }
    }
    return tl;
  }

  private static final String TERM_LOOKUP = "termLookup";
  private static final String FIELDS = "fields";
  private static final String TERM = "term";

  public String getRequestTag() {
    return TERM_LOOKUP;
  }

  protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException {
    appendOptionalAttr(sb, FIELDS, getFields());
  }

  protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
    // A lookup with no terms writes only its fields attribute.
    if (getTerms() != null) {
      for(Term t : getTerms()) {
        appendOptionalElem(sb, TERM, t);
      }
    }
  }
}
