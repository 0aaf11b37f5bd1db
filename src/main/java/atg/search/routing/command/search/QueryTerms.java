package atg.search.routing.command.search;

import atg.search.routing.MergeException;
import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;
import atg.search.routing.utils.Language;
import atg.search.routing.utils.SearchMessageNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * List of query terms that are used to call for document retrieval and sorting.
 * This just represents the query term list from the last time the query was
 * submitted to the resolution framework.
 * 
 * <pre>
 *  &lt;!ELEMENT query_terms (query_term*)&gt;
 *            
 *   &lt;!-- baseWeight- base value for term output when no weight assigned or has default weight output to assign base default values for weights which has a range of 0 to baseWeight 
 *     mode- indicates how the cherryPicked bSearchable flags are to be combined (complete = and; partial = or)
 *     totalDocs- total documents in the database 
 *     totalTerms- total sum of collection term frequencies for itemReader tables 
 *     indexSize- byte count of all term value for itemReader tables --&gt;
 *     
 *   &lt;!ATTLIST query_terms
 *            baseWeight NMTOKEN #IMPLIED
 *            mode (or | itemAnd | fullBooleanDoc | fullBooleanStmt | simpleBoolean | stmtAnd | keyword | implicitItemAnd) #IMPLIED
 *            totalDocs NMTOKEN #IMPLIED
 *            totalTerms NMTOKEN #IMPLIED
 *            indexSize NMTOKEN #IMPLIED &gt;
 *   &lt;!-- idx- query term index/weight
 *     op- boolean and/or/not operator immediately preceding the query term
 *     weight- current weight specified for query term
 *     freq- frequency of query term in query
 *     bExpand- true if query term conducts extended expansion (synonoyms, is-a, broader, narrower)
 *     bPhraseExpand- true if query term conducts expansion for all the words that are considered as phrases
 *     bDisconnected- true if query term "floats"; if false, term is a continuation of the previous term to the left
 *     bwildCard- true if query term contains a wildcard
 *     bMorph- true if query term contains specifically-generated morphological endings, including generation of 's-only possessives in english
 *     bOrdered- true if term is part of an ordered phrase
 *     nAdjacency- contiguous set of terms that the current term belongs to
 *     exptype- returns the current expansion type of all expansions returned on the query term, if any
 *     context- returns the ontology relationship of the query term to its parent, if any
 *     postag- returns the part of speech
 *     morp- returns morphological ending generated
 *     case- returns the current case/language of query term
 *     spelling- returns the current capitalization specification of query term:
 *     valued at: none/lowercase/upperFirst/upperNotFirst/upperHead/uppperTail/allCapsOnly/allCapsPlus
 *     quote- returns surround quote in which term appears, if any
 *     broken- returns broken by type
 *     text- query word text.
 *     correction- proper corrected spelling of query word (null if terms is strictly lexical)
 *     norm- normalized form of terms, if any --&gt;
 *     
 *   &lt;!ELEMENT query_term (linguistics, expansion*)&gt;
 *   &lt;!ATTLIST query_term
 *            idx NMTOKEN #IMPLIED
 *            op CDATA #IMPLIED
 *            weight NMTOKEN #IMPLIED
 *            freq NMTOKEN #IMPLIED
 *            bExpand (true | false) #IMPLIED
 *            bPhraseExpand (true | false) #IMPLIED
 *            bDisconnected (true | false) #IMPLIED
 *            bWildcard (true | false) #IMPLIED
 *            bMorph (true | false) #IMPLIED
 *            bOrdered (true | false) #IMPLIED
 *            nAdjacency NMTOKEN #IMPLIED
 *            exptype NMTOKEN #IMPLIED
 *            context CDATA #IMPLIED
 *            postag CDATA #IMPLIED
 *            morph CDATA #IMPLIED
 *            case (unspecified | us | proper | capSelected | lower | mixed | spelling) #IMPLIED
 *            spelling (none | lowercase | upperFirst | upperNotFirst | upperHead | upperTail | allCapsOnly | allCapsPlus) #IMPLIED
 *            quote CDATA #IMPLIED
 *            broken NMTOKEN #IMPLIED
 *            text CDATA #IMPLIED
 *            correction CDATA #IMPLIED
 *            norm CDATA #IMPLIED &gt;
 *  &lt;!ELEMENT linguistics (stem*)&gt;
 *   &lt;!-- Stem- Variants of a token after morphological cuts have been taken off of a string. There may have zero or more home expansions, emptiness strategy may have one, or we may be using a language-specific resolution module with any number.
 *            lang - language indicator, currently one of unknown, clus, english, french, german, spanish, italian, dutch
 *             source to talk to lemmatizer and/or other source for the stem
 *            Currently one of unknown, ontology, simStemmer, morphy, homeExpansion, resolutionModule. --&gt;   
 *   &lt;!ELEMENT stem  (#PCDATA)&gt;
 *   &lt;!ATTLIST stem
 *            lang CDATA #REQUIRED
 *            source (unknown | dictionary | ontology | categorySource | simStemmer | morphy | homeExpansion | grammarVS | argusEndings | itemReaderRule | glossary | idxNorm | resolutionModule) #IMPLIED &gt;
         
 * <!ELEMENT expansion (expTerm*)>
 *  <!-- count- number of expansion terms returned for term
 *    bSaved- true if term has been saved to and is recoverable from the ExpansionStore
 *    
 *  <!ELEMENT exp_term (rel*)>
 *  <!ATTLIST exp_term
 *  weight IDREFS #IMPLIED
 *  docfreq IDREFS #IMPLIED
 *  sentfreq IDREFS #IMPLIED
 *  lang IDREFS #IMPLIED> 
 *  
 *  <!ELEMENT rel   (#PCDATA)>
 *  <!ATTLIST rel
 *  type (unknown | exactSyn | nearSyn | lemma | exactSynHtml | nearSynHtml | baseForm | parentBaseForm | parentNode | parentSynNode | grandparentBaseForm | grandparentSynNode | greatGrandparentBaseForm | greatGrandparentSynNode | olderBaseForm | olderSynNode | youngerBaseForm | youngerSynNode |1_1BaseForm | 1_1SynNode | adjAdvFromAncestor | grandInfamily | higherFamily | sibling | related | root | fromItemReaderRule | constant | corrected) #IMPLIED> 
 * </pre>
 */

public class QueryTerms extends SearchXMLObject implements Serializable {
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/QueryTerms.java#3 $$Change: 1174377 $";

  /** List of query terms in the query region */
  private List<QueryTerm> terms;

  /** Base value for term output when no weight assigned */
  private int mBaseWeight;

  /** Total documents in database */
  private int mTotalDocs;

  /** Total sum of collection term frequencies for all item tables */
  private int mTotalTerms;

  /** Byte count of all term values for all item tables */
  private int mIndexSize;

  private QueryTermsMode mMode;

  private static final String TERM = "term", QUERY_TERMS = "queryTerms",
      BASE_WEIGHT = "baseWeight", TOTAL_DOCS = "totalDocs",
      TOTAL_TERMS = "totalTerms", INDEX_SIZE = "indexSize", MODE = "mode";

  @Override
  public boolean equals(Object pObject) {
    if (pObject == null || !(pObject instanceof QueryTerms)) {
      return false;
    }
    final QueryTerms qt = (QueryTerms) pObject;
    return (Diff.compare(getBaseWeight(), qt.getBaseWeight()) && Diff.compare(
      getTotalDocs(), qt.getTotalDocs())
        && Diff.compare(getMode(), qt.getMode()) && Diff.compare(getTotalTerms(), qt
      .getTotalTerms())
        && Diff.compare(getIndexSize(), qt.getIndexSize()) && (Diff
      .compare(getTerms(), qt.getTerms())));
  }

  @Override
  public int hashCode() {
    return (HashUtil.hashCode(getBaseWeight()) + getTotalDocs() + HashUtil
      .hashCode(getMode())
        + getTotalTerms() + getIndexSize() + HashUtil.hashCode(getTerms()));
  }

  public List<QueryTerm> getTerms() {
    return terms;
  }

  public void setTerms(List<QueryTerm> terms) {
    this.terms = terms;
  }

  /**
   * Add a term to the list, creating the list as required.
   */
  void addTerm(QueryTerm term) {
    if (terms == null) terms = new ArrayList<QueryTerm>();
    terms.add(term);
  }

  public int getBaseWeight() {
    return mBaseWeight;
  }

  public void setBaseWeight(int baseWeight) {
    mBaseWeight = baseWeight;
  }

  public QueryTermsMode getMode() {
    return mMode;
  }

  public void setMode(QueryTermsMode pMode) {
    mMode = pMode;
  }

  public int getTotalDocs() {
    return mTotalDocs;
  }

  public void setTotalDocs(int totalDocs) {
    mTotalDocs = totalDocs;
  }

  public int getTotalTerms() {
    return mTotalTerms;
  }

  public void setTotalTerms(int totalTerms) {
    mTotalTerms = totalTerms;
  }

  public int getIndexSize() {
    return mIndexSize;
  }

  public void setIndexSize(int indexSize) {
    mIndexSize = indexSize;
  }

  static QueryTerms fromXmlParser(SearchMessageNode pXml) {
    QueryTerms queryTerms = null;
    final SearchMessageNode qts = pXml.getChild(QUERY_TERMS);
    if (qts != null) {
      queryTerms = new QueryTerms();
      queryTerms.setBaseWeight(qts.getIntAttrVal(BASE_WEIGHT));
      queryTerms.setTotalDocs(qts.getIntAttrVal(TOTAL_DOCS));
      queryTerms.setTotalTerms(qts.getIntAttrVal(TOTAL_TERMS));
      queryTerms.setIndexSize(qts.getIntAttrVal(INDEX_SIZE));
      queryTerms.setMode(QueryTermsMode.valueOf(qts.getStringAttrVal(MODE)));
      for (SearchMessageNode tn : qts.getChildren()) {
        final QueryTerm term = new QueryTerm();
        term.setIdx(tn.getIntAttrVal(QueryTerm.IDX));
        term.setOp(TermOp.valueOf(tn.getStringAttrVal(QueryTerm.OP)));
        term.setWeight(tn.getIntAttrVal(QueryTerm.WEIGHT));
        term.setFreq(tn.getIntAttrVal(QueryTerm.FREQ));
        term.setExpand(tn.getIntAttrVal(QueryTerm.B_EXPAND) == 1);
        term.setPhraseExpand(tn.getIntAttrVal(QueryTerm.B_PHRASE_EXPAND) == 1);
        term.setMorph(tn.getIntAttrVal(QueryTerm.B_MORPH) == 1);
        term.setDisconnected(tn.getIntAttrVal(QueryTerm.B_DISCONNECTED) == 1);
        term.setOrdered(tn.getIntAttrVal(QueryTerm.B_ORDERED) == 1);
        term.setAdjacency(tn.getIntAttrVal(QueryTerm.N_ADJACENCY));
        term.setWildcard(tn.getIntAttrVal(QueryTerm.B_WILDCARD) == 1);
        term.setBroken(tn.getStringAttrVal(QueryTerm.BROKEN));
        term.setExptype(tn.getStringAttrVal(QueryTerm.EXPTYPE));
        term.setContext(tn.getStringAttrVal(QueryTerm.CONTEXT));
        term.setQuote(tn.getStringAttrVal(QueryTerm.QUOTE));
        term.setPostag(tn.getStringAttrVal(QueryTerm.POSTAG));
        term.setMorphEndings(tn.getStringAttrVal(QueryTerm.MORPH));
        term.setCase(Case.valueOf(tn.getStringAttrVal(QueryTerm.CASE)));
        term.setSpelling(SpellingType.valueOf(tn
          .getStringAttrVal(QueryTerm.SPELLING)));
        term.setText(tn.getStringElementVal(QueryTerm.TEXT));
        term.setCorrections(tn.fillListWithChildren(QueryTerm.CORRECTION));
        term.setNorm(tn.getStringElementVal(QueryTerm.NORM));
        for (SearchMessageNode stemIdx : tn.getChildren("stem")) {
          final Stem stem = new Stem();
          stem.setStem(stemIdx.getValue());
          stem.setLang(Language.valueOf(stemIdx.getStringAttrVal("lang")));
          final String src = stemIdx.getStringAttrVal(QueryTerm.SOURCE);
          if (src != null) {
            stem.setSource(src.split(","));
          }
          term.addStem(stem);
        }
        Expansions expansions = new Expansions();
        SearchMessageNode en = tn.getChild(QueryTerm.EXPANSION);
        if (en != null) {
          expansions.setCount(en.getIntAttrVal(QueryTerm.COUNT));
          for (SearchMessageNode te : en.getChildren()) {
            final ExpansionEntry entry = new ExpansionEntry();
            entry.setWeight(te.getIntAttrVal(QueryTerm.WEIGHT));
            entry.setDocfreq(te.getIntAttrVal(QueryTerm.DOCFREQ));
            entry.setSentfreq(te.getIntAttrVal(QueryTerm.SENTFREQ));
            entry.setLang(Language.valueOf(te
              .getStringAttrVal("lang")));
            entry.setToExpansion(te.getStringElementVal(QueryTerm.TO));

            for (SearchMessageNode from : te.getChildren(QueryTerm.FROM)) {
              final SourceTerm src = new SourceTerm();
              src.setFrom(from.getValue());
              src.setType(ExpansionType.valueOf(from
                .getStringAttrVal(QueryTerm.TYPE)));
              entry.addFromSourceTerm(src);
            }
            expansions.addExpansionEntry(entry);
          }
        }
        term.setExpansions(expansions);
        queryTerms.addTerm(term);
      }
    }
    return queryTerms;
  }

  @Override
  public String getRequestTag() {
    return new String(QUERY_TERMS);
  }

  @Override
  protected void getAttributeXML(StringBuilder sb)
      throws IncompleteCommandException {
    appendOptionalAttr(sb, BASE_WEIGHT, getBaseWeight());
    appendOptionalAttr(sb, TOTAL_DOCS, getTotalDocs());
    appendOptionalAttr(sb, TOTAL_TERMS, getTotalTerms());
    appendOptionalAttr(sb, INDEX_SIZE, getIndexSize());
    appendOptionalAttr(sb, MODE, getMode());
  }

  @Override
  protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
    if (terms != null) {
      for (QueryTerm t : getTerms()) {
        appendOptionalElem(sb, TERM, t);
      }
    }
  }

  /**
   * Merges the values from pQueryTerms into this QueryTerm by adding totalDocs,
   * totalTerms and indexSize together. They also Combine their term and
   * expansion lists together.
   * 
   * @param pQueryTerms
   *          - the QueryTerm you want to merge into this QueryTerm.
   * @throws MergeException
   *           if an unresolvable merge error occurs
   * @see QueryTermsMerge
   * @see MergeException
   */
  void merge(QueryTerms pQueryTerms) throws MergeException {
    if (pQueryTerms != null) {
      mTotalDocs += pQueryTerms.getTotalDocs();
      mTotalTerms += pQueryTerms.getTotalTerms();
      mIndexSize += pQueryTerms.getIndexSize();
      QueryTerm term, otherTerm;
      int termCount;
      if (terms != null && pQueryTerms.terms != null) {
        if ((termCount = terms.size()) == pQueryTerms.terms.size()) {
          for (int i = 0; i < termCount; i++) {
            term = terms.get(i);
            otherTerm = pQueryTerms.terms.get(i);
            if (term.getText() == null || otherTerm.getText() == null
                || !term.getText().equals(otherTerm.getText())) {
              // the terms at this position differ, so skip them.
              continue;
            }
            // add the correction list from the external QueryTerm.
            for (String correction : otherTerm.getCorrections()) {
              if (term.getCorrections().indexOf(correction) == -1) {
                term.addCorrection(correction);
              }
            }
            term.setFreq(term.getFreq() + otherTerm.getFreq());
            ExpansionEntry entry, otherEntry;
            Integer existingEntryIdx;
            int expCount = otherTerm.getExpansions().getExpansionEntries()
                .size();
            for (int j = 0; j < expCount; j++) {
              otherEntry = (ExpansionEntry) otherTerm.getExpansions().getExpansionEntries()
                  .get(j);
              existingEntryIdx = term.getExpansions().expansionMap
                  .get(otherEntry.getToExpansion());
              if (existingEntryIdx != null) {
                // they have the same expansion, so combine the doc and
                // sentence frequencies together.
                entry = (ExpansionEntry) term.getExpansions().getExpansionEntries()
                    .get(existingEntryIdx);
                entry.setDocfreq(entry.getDocfreq() + otherEntry.getDocfreq());
                entry.setSentfreq(entry.getSentfreq()
                    + otherEntry.getSentfreq());
              } else {
                // they have a different expansion, so just add the incoming
                // expansion to this QueryTerm's list of expansions.
                term.getExpansions().addExpansionEntry(otherEntry);
              }
            }
          }
        }
        // for each QueryTerm, recompute the expansion count.
        for (QueryTerm t : terms) {
          t.getExpansions().setCount(t.getExpansions().getExpansionEntries().size());
        }
      }
    }
  }

}
