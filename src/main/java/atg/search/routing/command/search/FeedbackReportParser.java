/*
 * Builds a FeedbackReport from a parsed response node. It looks for three optional child elements:
 * related phrase terms, related sentence terms and related document sets. For each one present, it
 * reads the candidates and total attributes into a container. It then turns every child node into
 * one term or set, using its score, count and frequency attributes and its text. The parser keeps
 * no state, and it returns null when none of the three elements appear.
 */
package atg.search.routing.command.search;

import atg.search.routing.utils.SearchMessageNode;

public class FeedbackReportParser {
   
  /**
   * The source revision of this class file.
   */
  public static String  CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/FeedbackReportParser.java#3 $$Change: 1174377 $";

  public FeedbackReportParser() {
  }

	private static final String RELATED_PHRASE_TERMS = "relatedPhraseTerms";
	private static final String RELATED_SENTENCE_TERMS = "relatedSentenceTerms";
	private static final String RELATED_DOCUMENT_SETS = "relatedDocumentSets";

	private static final String CANDIDATES = "candidates";
	private static final String TOTAL = "total";
	private static final String SCORE = "score";
	private static final String COUNT = "count";
	private static final String FREQ1 = "freq1";
	private static final String FREQ2 = "freq2";
	private static final String FREQ = "freq";

  public FeedbackReport getFeedbackReport(SearchMessageNode cxml) {

		// The code below treats a null child as an absent element. Each container stays null until
		// its element is found.
		SearchMessageNode relatedPhraseTermsIDX = cxml.getChild(RELATED_PHRASE_TERMS);
		RelatedPhraseTerms relatedPhraseTerms = null;
		SearchMessageNode relatedSentenceTermsIDX = cxml.getChild(RELATED_SENTENCE_TERMS);
		RelatedSentenceTerms relatedSentenceTerms = null;
		SearchMessageNode relatedDocumentSetsIDX = cxml.getChild(RELATED_DOCUMENT_SETS);
		RelatedDocumentSets relatedDocumentSets = null;
	
		if(relatedPhraseTermsIDX != null){
			relatedPhraseTerms = new RelatedPhraseTerms(relatedPhraseTermsIDX.getIntAttrVal(CANDIDATES),relatedPhraseTermsIDX.getIntAttrVal(TOTAL));

			// Every child of the element becomes a term, with no filtering by tag name.
			for(SearchMessageNode phraseTerm: relatedPhraseTermsIDX.getChildren()){
				// Phrase terms read two frequencies, freq1 and freq2, while sentence terms below
				// read a single freq.
				relatedPhraseTerms.addTerm(new RelatedPhraseTerm(phraseTerm.getFloatAttrVal(SCORE), phraseTerm.getIntAttrVal(COUNT), phraseTerm.getIntAttrVal(FREQ1),phraseTerm.getIntAttrVal(FREQ2), phraseTerm.getValue()));
			}
	
		}

		if(relatedSentenceTermsIDX != null){
			relatedSentenceTerms = new RelatedSentenceTerms(relatedSentenceTermsIDX.getIntAttrVal(CANDIDATES),relatedSentenceTermsIDX.getIntAttrVal(TOTAL));

			for(SearchMessageNode sentenceTerm: relatedSentenceTermsIDX.getChildren()){
				relatedSentenceTerms.addTerm(new RelatedSentenceTerm(sentenceTerm.getFloatAttrVal(SCORE), sentenceTerm.getIntAttrVal(COUNT), sentenceTerm.getIntAttrVal(FREQ),sentenceTerm.getValue()));
			}
	
		}

		if(relatedDocumentSetsIDX != null){
			relatedDocumentSets = new RelatedDocumentSets(relatedDocumentSetsIDX.getIntAttrVal(CANDIDATES),relatedDocumentSetsIDX.getIntAttrVal(TOTAL));

			for(SearchMessageNode documentSet: relatedDocumentSetsIDX.getChildren()){
				// Document-set scores are read as integers, unlike the float scores of phrase and
				// sentence terms.
				relatedDocumentSets.addSet(new RelatedDocumentSet(documentSet.getIntAttrVal(SCORE), documentSet.getIntAttrVal(COUNT), documentSet.getValue()));
			}
		}
		
		// A present element with no children still yields a non-null report that holds an empty
		// container. Null is returned only when all three elements are missing.
		if(relatedPhraseTerms == null && relatedSentenceTerms == null && relatedDocumentSets == null) 
		  return null;
		return new FeedbackReport(relatedPhraseTerms, relatedSentenceTerms, relatedDocumentSets);
		
	}
}
