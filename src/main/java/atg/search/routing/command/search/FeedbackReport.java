package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;

import java.io.Serializable;

/**
 * The model class corresponding to the <code>feedbackReport</code> element.
 */
public class FeedbackReport extends SearchXMLObject implements Serializable {
   
  /**
   * The source revision of this class file.
   */
  public static String  CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/FeedbackReport.java#3 $$Change: 1174377 $";

  private RelatedPhraseTerms relatedPhraseTerms; 
  private RelatedSentenceTerms relatedSentenceTerms; 
  private RelatedDocumentSets relatedDocumentSets;

  /**
   * Instances of FeedbackReport are considered equivalent if all of their properties
   * are equivalent.
   */
  @Override
  public boolean equals(Object pObject) {
    if ((pObject != null) &&
        (pObject instanceof FeedbackReport)) {
      FeedbackReport fr = (FeedbackReport)pObject;
      return (Diff.compare(getRelatedPhraseTerms(), fr.getRelatedPhraseTerms()) &&
              Diff.compare(getRelatedSentenceTerms(), fr.getRelatedSentenceTerms()) &&
              Diff.compare(getRelatedDocumentSets(), fr.getRelatedDocumentSets()));
    }
    return false;
  }
  
  /**
   * This object's hash code is the sum of its property's hash codes.
   */
  @Override
  public int hashCode() {
    // Sum of the part hashes, so it stays consistent with equals.
    return HashUtil.hashCode(getRelatedPhraseTerms()) + HashUtil.hashCode(getRelatedSentenceTerms()) +
      HashUtil.hashCode(getRelatedDocumentSets());
  }

  /**
   * Constructs a new FeedbackReport object.
   *
   * @param relatedPhraseTerms The related phrase terms, or null.
   * @param relatedSentenceTerms The related sentence terms, or null.
   * @param relatedDocumentSets The related document sets, or null.
   */
  public FeedbackReport(RelatedPhraseTerms relatedPhraseTerms, RelatedSentenceTerms relatedSentenceTerms,
                        RelatedDocumentSets relatedDocumentSets) {
    this.relatedPhraseTerms = relatedPhraseTerms;
    this.relatedSentenceTerms = relatedSentenceTerms;
    this.relatedDocumentSets = relatedDocumentSets;
  }

  /**
   * @return The related phrase terms.
   */
  public RelatedPhraseTerms getRelatedPhraseTerms()
  {
    return relatedPhraseTerms;
  }	

  /**
   * @param pRelatedPhraseTerms
   */
  public void setRelatedPhraseTerms(RelatedPhraseTerms pRelatedPhraseTerms)
  {
    relatedPhraseTerms = pRelatedPhraseTerms;
  }

	/**
   * @return The related sentence terms.
   */
  public RelatedSentenceTerms getRelatedSentenceTerms()
  {
    return relatedSentenceTerms;
  }	

  /**
   * @param pRelatedSentenceTerms
   */
  public void setRelatedSentenceTerms(RelatedSentenceTerms pRelatedSentenceTerms)
  {
    relatedSentenceTerms = pRelatedSentenceTerms;
  }

	/**
   * @return The related document sets.
   */
  public RelatedDocumentSets getRelatedDocumentSets()
  {
    return relatedDocumentSets;
  }	

  /**
   * @param pRelatedDocumentSets
   */
  public void setRelatedDocumentSets(RelatedDocumentSets pRelatedDocumentSets)
  {
    relatedDocumentSets = pRelatedDocumentSets;
  }
	
  // --------------------------------------
  // Constants
  // --------------------------------------

  private static final String RELATED_SENTENCE_TERMS = "relatedSentenceTerms";
  private static final String RELATED_PHRASE_TERMS = "relatedPhraseTerms";
  private static final String RELATED_DOCUMENT_SETS = "relatedDocumentSets";
	
	/**
	 * There is no tag of its own, so only the body children are written.
	 */
	public String getRequestTag() {
    return null;
  }

  /**
   * Write order is sentence terms, phrase terms, then document sets. This is not the same as the
   * field order. A null part is written only as far as appendOptionalElem allows.
   */
  protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
    appendOptionalElem(sb, RELATED_SENTENCE_TERMS, getRelatedSentenceTerms());
    appendOptionalElem(sb, RELATED_PHRASE_TERMS, getRelatedPhraseTerms());
    appendOptionalElem(sb, RELATED_DOCUMENT_SETS, getRelatedDocumentSets());  
  }
	
}
