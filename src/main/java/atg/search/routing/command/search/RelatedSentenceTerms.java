package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the response object for related sentence terms.
 *
 */
public class RelatedSentenceTerms extends RelatedResponseObjects  {
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/RelatedSentenceTerms.java#3 $$Change: 1174377 $";

  public boolean equals(Object pObject) {

    if (pObject != null  &&pObject instanceof RelatedSentenceTerms) {
      // Both the inherited counters and the ordered term lists must match.
      return super.equals(pObject) &&
             Diff.compare(getTerms(),((RelatedSentenceTerms)pObject).getTerms());
    } else {
      return false;
    }
  }

  public int hashCode() {
    // Hashes only the terms list, which is consistent with equals because the list is compared
    // there.
    return HashUtil.hashCode(getTerms());
  }

  private List<RelatedSentenceTerm> terms;

  private static final String RELATED_SENTENCE_TERMS = "relatedSentenceTerms";
  private static final String TERM = "term";

  /**
   * Constructor
   * @param candidates number of unique terms candidates
   * @param total total number of terms returned
   */
  public RelatedSentenceTerms(int candidates, int total) {
    super(candidates, total);
    terms = new ArrayList<RelatedSentenceTerm>();
  }

  /**
   * add a single related sentence term to the list
   * @param term the term to add to the list
   */
  void addTerm(RelatedSentenceTerm term){
    terms.add(term);
  }

  /**
   * Getter for the terms
   * @return list of sentence terms
   */
  public List<RelatedSentenceTerm> getTerms() {
    return terms;
  }

  /**
   * setter for the list of terms
   * @param pTerms the new terms list
   */
  public void setTerms(List<RelatedSentenceTerm> pTerms) {
    // Replaces the list outright; passing null makes getBodyXML fail with a NullPointerException
    // while iterating.
    terms = pTerms;
  }


  @Override
  public String getRequestTag() {
    return RELATED_SENTENCE_TERMS;
  }

  @Override
  protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
    // Each term is written as a term element in list order.
    for (RelatedSentenceTerm t : getTerms()) {
      appendOptionalElem(sb, TERM, t);
    }
  }

}
