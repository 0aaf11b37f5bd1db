package atg.search.routing.command.inspect;

import atg.search.routing.utils.Language;
import atg.search.routing.utils.SearchMessageNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
* Encapsulates result data found within a &lt;language&gt; tag
* of an {@link InspectResponse}result.  Contains a list of
* one or more {@link Adaptor} instances.
*/
public class LanguageNode implements Serializable {

  public static String CLASS_VERSION =
 "$Id: //product/DAF/version/11.2/Search/Base/src/classes/atg/search/routing/command/inspect/LanguageNode.java#3 $$Change: 1174377 $";

  private Language mLanguage;
  private int mTerms;
  private int mCore;
  private int mCustom;
  private int mLearned;
  private int mUnknown;
  /**
   * The adaptor list is exposed directly by getAdaptors, so callers add to the same list this
   * object holds.
   */
  private List<Adaptor> mAdaptors = new ArrayList<Adaptor>();

  /**
   * Gets the Language code (e.g. 'en')
   * 
   * @return language code (e.g. 'en')
   */
  public Language getLanguage() {
    return mLanguage;
  }
  /**
   * Sets the Language code (e.g. 'en')
   * 
   * @param language - language code (e.g. 'en')
   */
  public void setLanguage(Language language) {
    this.mLanguage = language;
  }
  /**
   * Gets the number of terms in the Lexicon
   * 
   * @return number of terms in the Lexicon
   */
  public int getTerms() {
    return mTerms;
  }
  /**
   * Sets the number of terms in the Lexicon
   * 
   * @param terms - number of terms in the Lexicon
   */
  public void setTerms(int terms) {
    this.mTerms = terms;
  }
  /**
   * Gets the number of terms originating in the Core Lexicon
   * 
   * @return number of terms originating in the Core Lexicon
   */
  public int getCore() {
    return mCore;
  }
  /**
   * Sets the number of terms originating in the Core Lexicon
   * 
   * @param core - number of terms originating in the Core Lexicon
   */
  public void setCore(int core) {
    this.mCore = core;
  }
  /**
   * Gets the number of terms originating in the Custom Lexicon
   * 
   * @return number of terms originating in the Custom Lexicon
   */
  public int getCustom() {
    return mCustom;
  }
  /**
   * Sets the number of terms originating in the Custom Lexicon
   * 
   * @param custom - number of terms originating in the Custom Lexicon
   */
  public void setCustom(int custom) {
    this.mCustom = custom;
  }
  /**
   * Gets the number of terms originating in the Learned Lexicon
   * 
   * @return number of terms originating in the Learned Lexicon
   */
  public int getLearned() {
    return mLearned;
  }
  /**
   * Sets the number of terms originating in the Learned Lexicon
   * 
   * @param learned - number of terms originating in the Learned Lexicon
   */
  public void setLearned(int learned) {
    this.mLearned = learned;
  }
  /**
   * Gets the number of terms added to the Lexicon due to an unknown spelling 
   * falling beneath the Lexicon's frequency threshold
   * 
   * @return number of terms added to the Lexicon due to an unknown spelling 
   * falling beneath the Lexicon's frequency threshold
   */
  public int getUnknown() {
    return mUnknown;
  }
  /**
   * Sets the number of terms added to the Lexicon due to an unknown spelling 
   * falling beneath the Lexicon's frequency threshold
   * 
   * @param unknown - number of terms added to the Lexicon due to an unknown spelling 
   * falling beneath the Lexicon's frequency threshold
   */
  public void setUnknown(int unknown) {
    this.mUnknown = unknown;
  }
  /**
   * Gets the list of adaptors in the &lt;language&gt; tag
   * 
   * @return the list of adaptors in the &lt;language&gt; tag
   */
  public List<Adaptor> getAdaptors() {
    return mAdaptors;
  }

  /**
   * Builds a LanguageNode object from a language node
   * 
   * @param idxLang - SearchMessageNode representing the language
   *        element
   * @param lang - two character ISO language code obtained
   *        from the inspect command. If 'lang' is non-null, adaptors
   *        and lexicon counts are only read if it matches the
   *        language of the node
   * @return LanguageNode object built from the node
   */
  public static LanguageNode fromXmlParser(SearchMessageNode idxLang, String lang) {
    LanguageNode n = new LanguageNode();
    
    // "ALL" is the only value that skips reading the node's own language; any other lang, or null,
    // reads it.
    boolean bAll = lang!=null && lang.equals("ALL");
    String respLang = "";
    if(!bAll) {
      // Outside the "ALL" case the node's text must name a Language constant; it is read before
      // the match check so it can be compared with lang.
      respLang = idxLang.getValue();
      n.setLanguage(Language.valueOf(respLang));
    }
    
    // If no language or language matches for the node, fill in the object
    if (lang == null || bAll || lang.equals(respLang)) {
      
      // Use the language node as the root if doing ALL; for a
      // specific language the root is one level higher
      SearchMessageNode idxRoot = bAll ? idxLang : idxLang.getParent();
      
      for (SearchMessageNode idxAdaptor : idxRoot.getChildren(ADAPTOR)) {
        Adaptor adap = Adaptor.fromXmlParser(idxAdaptor);
        n.mAdaptors.add(adap);
      }

      // Lexicon counts are only read if present
      if (idxRoot.getChild(TERMS) != null) {
        n.setTerms(Integer.parseInt(idxRoot.getStringElementVal(TERMS)));
        n.setCore(Integer.parseInt(idxRoot.getStringElementVal(CORE)));
        n.setCustom(Integer.parseInt(idxRoot.getStringElementVal(CUSTOM)));
        n.setLearned(Integer.parseInt(idxRoot.getStringElementVal(LEARNED)));
        n.setUnknown(Integer.parseInt(idxRoot.getStringElementVal(UNKNOWN)));
      }
    }
    // A node whose language does not match still comes back with its Language set but zero counts
    // and no adaptors.
    return n;
  }

  // Tag names
  protected static final String ADAPTOR = "adaptor";
  protected static final String TERMS = "terms";
  protected static final String CORE = "core";
  protected static final String CUSTOM = "custom";
  protected static final String LEARNED = "learned";
  protected static final String UNKNOWN = "unknown";
}
