package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the response object for related phrase terms.
 *
 */
public class RelatedPhraseTerms extends RelatedResponseObjects  {
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/RelatedPhraseTerms.java#3 $$Change: 1174377 $";

  /**
   * Overrides equals()
   * @param pObject object to compare
   * @return whether these objects are equal
   */
  public boolean equals(Object pObject) {

    if (pObject != null  &&pObject instanceof RelatedPhraseTerms) {
      // Both the inherited counters and the ordered term lists must match.
      return super.equals(pObject) &&
             Diff.compare(getTerms(),((RelatedPhraseTerms)pObject).getTerms());
    } else {
      return false;
    }
  }

  /**
   * Overrides hashCode()
   * @return the hash code computed
   */
  public int hashCode() {
    // Hashes only the terms list; candidates and total are left out, which stays consistent with
    // equals.
    return HashUtil.hashCode(getTerms());
  }

  private List<RelatedPhraseTerm> terms;

  private static final String RELATED_PHRASE_TERMS = "relatedPhraseTerms";
  private static final String PHRASE = "phrase";

  
  /**
   * Class constructor
   * 
   * @param candidates number of unique terms candidates
   * @param total number of unique phrase terms returned
   */
  public RelatedPhraseTerms(int candidates, int total) {
    super(candidates, total);
    // Starts empty; terms are added only through the package-private addTerm.
    terms = new ArrayList<RelatedPhraseTerm>();
  }

  /**
   * Adds the given term to the list
   * @param term the RelatedPhraseTerm to add
   */
  void addTerm(RelatedPhraseTerm term){
    terms.add(term);
  }

  /**
   * Getter for phrase terms
   * @return list of RelatedPhraseTerm
   */
  public List<RelatedPhraseTerm> getTerms() {
    return terms;
  }

  @Override
  public String getRequestTag() {
    return RELATED_PHRASE_TERMS;
  }

  @Override
  protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
    // Each term is written as a phrase element in list order.
    for (RelatedPhraseTerm t : getTerms()) {
      appendOptionalElem(sb, PHRASE, t);
    }
  }

}
