package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.Language;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Internal representation of QueryResponse.expansion.entry
 *
 * This XML snippet:
 * <pre>
 * 		&lt;expansion count="N"&gt;
 * 			&lt;entry weight="N" sentfreq="N" docfreq="N"  lang="n"&gt;
 *		           &lt;to&gt; to translation &lt;/to&gt;
 *            &lt;from&gt; from translation &lt;/from&gt;
 *          ...
 * 		&lt;/entry&gt;
 * 	    ...
 *  &lt;/expansion&gt;
 * </pre>
 * would create this tree of objects:
 * <pre>
 *  expansion (1)
 *   entry (n)
 *    to expansion (1)
 *    sourceterm (n)
 *  </pre>
 */
public class ExpansionEntry extends SearchXMLObject implements Serializable {
   
  /**
   * The source revision of this class file.
   */
  public static String  CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/ExpansionEntry.java#3 $$Change: 1174377 $";

	/**
	 * Translation weight
	 */
	private int weight;

	/**
	 * Language code
	 */
	private Language lang;

	/**
	 * to expansion term
   */
	private String toExpansion;

	/**
	 * From source term
	 */
	private List<SourceTerm> fromSourceTerms = new ArrayList<SourceTerm>();

	/**
	 * Document frequency
	 */
	private int docfreq;

	/**
	 * Sentence frequency
	 */
	private int sentfreq;

  /**
   * Instances of ExpansionEntry are considered equivalent if all of their properties
   * are equivalent.
   */
  @Override
  public boolean equals(Object pObject) {
    if ((pObject != null) &&
        (pObject instanceof ExpansionEntry)) {
      ExpansionEntry e = (ExpansionEntry)pObject;
      // Compares the source term list as a whole, so the same terms in a different order may not
      // be equal.
      return (Diff.compare(getWeight(),  e.getWeight()) &&
              Diff.compare(getLang(), e.getLang()) &&
              Diff.compare(getToExpansion(), e.getToExpansion()) &&		
              Diff.compare(getFromSourceTerms(), e.getFromSourceTerms()) &&
              Diff.compare(getDocfreq(), e.getDocfreq()) &&
              Diff.compare(getSentfreq(), e.getSentfreq()));
    }
    return false;
  }
  
  /**
   * This object's hash code is the sum of its property's hash codes.
   */
  @Override
  public int hashCode() {
    // Plain int sum of the parts, so overflow simply wraps; equal objects still hash the same.
    return  getWeight() + HashUtil.hashCode(getLang()) + HashUtil.hashCode(getToExpansion())
      + HashUtil.hashCode(getFromSourceTerms()) + getDocfreq() +  getSentfreq();
  }
    
  public int getWeight() {
    return weight;
  }

  public void setWeight(int weight) {
    this.weight = weight;
  }

  public Language getLang() {
    return lang;
  }

  public void setLang(Language lang) {
    this.lang = lang;
  }

  public String getToExpansion() {
    return toExpansion;
  }

  public void setToExpansion(String toExpansion) {
    this.toExpansion = toExpansion;
  }

  public List<SourceTerm> getFromSourceTerms() {
    return fromSourceTerms;
  }

  public void setFromSourceTerms(List<SourceTerm> fromSourceTerms) {
    this.fromSourceTerms = fromSourceTerms;
  }

  /**
   * Appends to the current list, which may be a list given through setFromSourceTerms.
   */
  void addFromSourceTerm(SourceTerm fromSourceTerm) {
    fromSourceTerms.add(fromSourceTerm);
  }

  public int getDocfreq() {
    return docfreq;
  }

  public void setDocfreq(int docfreq) {
    this.docfreq = docfreq;
  }

  public int getSentfreq() {
    return sentfreq;
  }

  public void setSentfreq(int sentfreq) {
    this.sentfreq = sentfreq;
  }
  
  

  // --------------------------------------
  // Constants
  // --------------------------------------

  private static final String ENTRY = "entry";

  public String getRequestTag() {
    return ENTRY;
  }

    /**
     * Attribute order here fixes the order in the written XML: weight, sentfreq, docfreq, lang.
     */
    protected void getAttributeXML(StringBuilder sb) throws IncompleteCommandException {
      appendOptionalAttr(sb, "weight", getWeight());
      appendOptionalAttr(sb, "sentfreq", getSentfreq());
      appendOptionalAttr(sb, "docfreq", getDocfreq());
      appendOptionalAttr(sb, "lang", getLang());
    }

    /**
     * Writes one to element, then one from element for each source term, keeping list order.
     */
    protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
      appendOptionalElem(sb, "to", getToExpansion());
      for(SourceTerm fst: getFromSourceTerms()) {
        appendOptionalElem(sb, "from", fst);
      }
    }

}
