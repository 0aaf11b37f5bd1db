package atg.search.routing.command.search;

import atg.search.routing.command.IncompleteCommandException;
import atg.search.routing.command.SearchXMLObject;
import atg.search.routing.utils.Diff;
import atg.search.routing.utils.HashUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Query term entry in query term list. <query term> ::= <term info> <spelling
 * correction> <term> <text> </text> <linguistic info> { <stem
 * lang="language" source="resolution_module"> text </stem> } </linguistic info>
 * <expansion> <to> text </to> <frequencies> <document> tf </document>
 * <sentence> ttf </sentence> </frequencies> <ontology> types-from </ontology>
 * <ontology info> <from> </from> </ontology info> </expansion> <query terms>
 * </term>
 */

@SuppressWarnings("boxing")
public class QueryTerm extends SearchXMLObject {
  public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/search/QueryTerm.java#3 $$Change: 1174377 $";

  // attrs
  private int mIdx, mWeight, mFreq;

  private TermOp mOp;

  private boolean mExpand, mPhraseExpand, mMorph, mDisconnected, mWildcard, mOrdered;

  private Case mCase;

  private int mAdjacency;

  private String mExptype, mContext, mQuote, mPostag, mMorphEndings, mBroken;

  private SpellingType mSpelling;

  // elements
  private String text, mNorm;

  private List<String> mCorrections;

  private List<Stem> stems;

  private Expansions expansions;

  static final String IDX = "idx", OP = "op", WEIGHT = "weight", FREQ = "freq",
      B_EXPAND = "bExpand", B_PHRASE_EXPAND = "bPhraseExpand",
      B_DISCONNECTED = "bDisconnected", B_MORPH = "bMorph", B_ORDERED = "bOrdered",
      B_WILDCARD = "bWildcard", N_ADJACENCY = "nAdjacency", EXPTYPE = "exptype", POSTAG = "postag",
      MORPH = "morph", CASE = "case", SPELLING = "spelling", TEXT = "text",
      CORRECTION = "correction", NORM = "norm", EXPANSION = "expansion",
      COUNT = "count", DOCFREQ = "docfreq", SENTFREQ = "sentfreq", TO = "to",
      FROM = "from", CONTEXT = "context", SOURCE = "source", TYPE = "type", QUOTE = "quote",
      BROKEN = "broken";

  private static final String TERM = "term", STEM = "stem";

  @Override
  public boolean equals(Object pObject) {
    if (pObject == null || !(pObject instanceof QueryTerm)) {
      return false;
    }
    final QueryTerm t = (QueryTerm) pObject;
    return (Diff.compare(getIdx(), t.getIdx()) && Diff.compare(getOp(), t
      .getOp())
        && Diff.compare(getWeight(), t.getWeight()) && Diff.compare(getFreq(), t.getFreq())
        && Diff.compare(isExpand(), t.isExpand()) && Diff.compare(isPhraseExpand(), t.isPhraseExpand()) &&

        Diff.compare(isMorph(), t.isMorph()) && Diff.compare(isDisconnected(), t.isDisconnected()) &&
        Diff.compare(getCase(), t.getCase()) && Diff.compare(isOrdered(), t.isOrdered()) &&
        Diff.compare(isWildcard(), t.isWildcard()) && Diff.compare(getAdjacency(),
          t.getAdjacency()) &&
        Diff.compare(getBroken(), t.getBroken()) && Diff.compare(getExptype(), t.getExptype()) &&
        Diff.compare(getContext(), t.getContext()) && Diff.compare(getPostag(), t.getPostag()) &&
        Diff.compare(getMorphEndings(), t.getMorphEndings()) &&

        Diff.compare(getSpelling(), t.getSpelling()) && Diff.compare(getText(), t.getText()) &&
        Diff.compare(getQuote(), t.getQuote()) && Diff.compare(getCorrections(),
          t.getCorrections()) &&
        Diff.compare(getNorm(), t.getNorm()) && Diff.compare(getStems(), t.getStems()) &&
        (Diff.compare(getExpansions(), t.getExpansions())));
  }

  @Override
  public int hashCode() {
    return (HashUtil.hashCode(getIdx()) + HashUtil.hashCode(getOp()) + HashUtil.hashCode(getWeight())
        + getFreq() + (isExpand() ? 1 : 0) + (isPhraseExpand() ? 1 : 0) + (isMorph() ? 1 : 0) + (isDisconnected() ? 1 : 0) +
        HashUtil.hashCode(getCase()) + (isOrdered() ? 1 : 0) + (isWildcard() ? 1 : 0) + HashUtil.hashCode(getAdjacency())
        + HashUtil.hashCode(getBroken()) + HashUtil.hashCode(getExptype()) + HashUtil.hashCode(getContext()) +
        HashUtil.hashCode(getPostag()) + HashUtil.hashCode(getMorphEndings()) + HashUtil.hashCode(getSpelling()) +
        HashUtil.hashCode(getText()) + HashUtil.hashCode(getQuote()) + HashUtil.hashCode(getCorrections()) +
        HashUtil.hashCode(getNorm()) + HashUtil.hashCode(getStems()) + HashUtil.hashCode(getExpansions()));
  }

  public int getIdx() {
    return mIdx;
  }

  public void setIdx(int idx) {
    mIdx = idx;
  }

  public TermOp getOp() {
    return mOp;
  }

  public void setOp(TermOp op) {
    mOp = op;
  }

  public int getWeight() {
    return mWeight;
  }

  public void setWeight(int weight) {
    mWeight = weight;
  }

  public boolean isDisconnected() {
    return mDisconnected;
  }

  public void setDisconnected(boolean pDisconnected) {
    mDisconnected = pDisconnected;
  }

  public int getFreq() {
    return mFreq;
  }

  public void setFreq(int freq) {
    mFreq = freq;
  }

  public boolean isExpand() {
    return mExpand;
  }

  public void setExpand(boolean expand) {
    mExpand = expand;
  }

  public boolean isPhraseExpand() {
    return mPhraseExpand;
  }

  public void setPhraseExpand(boolean phraseExpand) {
    mPhraseExpand = phraseExpand;
  }

  public boolean isWildcard() {
    return mWildcard;
  }

  public void setWildcard(boolean pWildcard) {
    mWildcard = pWildcard;
  }

  public boolean isMorph() {
    return mMorph;
  }

  public void setMorph(boolean morph) {
    mMorph = morph;
  }

  public boolean isOrdered() {
    return mOrdered;
  }

  public void setOrdered(boolean ordered) {
    mOrdered = ordered;
  }

  public int getAdjacency() {
    return mAdjacency;
  }

  public void setAdjacency(int adjacency) {
    mAdjacency = adjacency;
  }

  public String getBroken() {
    return mBroken;
  }

  public void setBroken(String broken) {
    mBroken = broken;
  }

  public String getExptype() {
    return mExptype;
  }

  public void setExptype(String exptype) {
    mExptype = exptype;
  }

  public String getContext() {
    return mContext;
  }

  public void setContext(String context) {
    mContext = context;
  }

  public String getPostag() {
    return mPostag;
  }

  public void setPostag(String postag) {
    mPostag = postag;
  }

  public String getMorphEndings() {
    return mMorphEndings;
  }

  public void setMorphEndings(String morphEndings) {
    mMorphEndings = morphEndings;
  }

  public SpellingType getSpelling() {
    return mSpelling;
  }

  public void setSpelling(SpellingType spelling) {
    mSpelling = spelling;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public String getCorrection() {
    return mCorrections != null && mCorrections.size() > 0 ? mCorrections
        .get(0) : null;
  }

  public void setCorrections(List<String> pCorrections) {
    mCorrections = pCorrections;
  }

  void addCorrection(String pCorrection) {
    if (mCorrections == null) {
      mCorrections = new ArrayList<String>();
    }
    mCorrections.add(pCorrection);
  }

  public List<String> getCorrections() {
    return mCorrections;
  }

  public String getNorm() {
    return mNorm;
  }

  public void setNorm(String pNorm) {
    mNorm = pNorm;
  }

  public List<Stem> getStems() {
    return stems;
  }

  public void setStems(List<Stem> stems) {
    this.stems = stems;
  }

  public void addStem(Stem stem) {
    if (stems == null) {
      stems = new ArrayList<Stem>();
    }
    stems.add(stem);
  }

  public Expansions getExpansions() {
    return expansions;
  }

  public void setExpansions(Expansions expansions) {
    this.expansions = expansions;
  }

  public void setCase(Case pCase) {
    mCase = pCase;
  }

  public Case getCase() {
    return mCase;
  }

  @Override
  public String getRequestTag() {
    return new String(TERM);
  }

  @Override
  protected void getAttributeXML(StringBuilder sb)
      throws IncompleteCommandException {
    appendOptionalAttr(sb, IDX, getIdx());
    appendOptionalAttr(sb, OP, getOp());
    appendOptionalAttr(sb, WEIGHT, getWeight());
    appendOptionalAttr(sb, FREQ, getFreq());
    appendOptionalAttr(sb, B_EXPAND, isExpand());
    appendOptionalAttr(sb, B_PHRASE_EXPAND, isPhraseExpand());
    appendOptionalAttr(sb, B_MORPH, isMorph());
    appendOptionalAttr(sb, B_DISCONNECTED, isDisconnected());
    appendOptionalAttr(sb, B_ORDERED, isOrdered());
    appendOptionalAttr(sb, N_ADJACENCY, getAdjacency());
    appendOptionalAttr(sb, EXPTYPE, getExptype());
    appendOptionalAttr(sb, CONTEXT, getContext());
    appendOptionalAttr(sb, POSTAG, getPostag());
    appendOptionalAttr(sb, MORPH, getMorphEndings());
    appendOptionalAttr(sb, CASE, getCase());
    appendOptionalAttr(sb, SPELLING, getSpelling());
    appendOptionalAttr(sb, QUOTE, getQuote());
    appendOptionalAttr(sb, B_WILDCARD, isWildcard());
    appendOptionalAttr(sb, BROKEN, getBroken());
  }

  @Override
  protected void getBodyXML(StringBuilder sb) throws IncompleteCommandException {
    appendOptionalElem(sb, TEXT, getText());
    if (mCorrections != null) {
      for (String c : getCorrections()) {
        appendOptionalElem(sb, CORRECTION, c);
      }
    }
    appendOptionalElem(sb, NORM, getNorm());
    if (stems != null) {
      for (Stem s : getStems()) {
        appendOptionalElem(sb, STEM, s);
      }
    }
    appendOptionalElem(sb, EXPANSION, getExpansions());
  }

  public void setQuote(String pQuote) {
    mQuote = pQuote;
  }

  public String getQuote() {
    return mQuote;
  }
}
